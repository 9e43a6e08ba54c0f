/*
 * Holds one ledger entry for a tutor as a plain data object whose @Expose fields map to snake_case
 * JSON keys through Gson. dbRowId and the tutorMe back-reference carry no annotations, so they
 * stay outside that mapping when Gson is set to require @Expose. The full constructor and copy()
 * move the twelve row and mapped fields. syncWith() overwrites an existing instance from another
 * one, so a caller can keep one object identity while refreshing its data. None of these touch
 * tutorMe, which is set only through setTutorMe().
 */
package com.obvono.common.data;

import java.util.Calendar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorLedger {

    /**
     * Leaves every field at its Java default (0 or null), ready for a reflective deserializer such
     * as Gson to fill.
     */
    public TutorLedger() {
    }

    /**
     * Not assigned by either constructor, copy() or syncWith(), so it stays null until
     * setTutorMe() is called.
     */
    private TutorMe tutorMe;

    /**
     * Row id kept apart from the JSON id in tutorLedgerId; it has no JSON key, and syncWith()
     * copies it only on request.
     */
    private long dbRowId;

    @Expose
    @SerializedName("id")
    private long tutorLedgerId;

    @Expose
    @SerializedName("tutor_id")
    private long tutorId;

    /**
     * Together with tutorLedgerableId this names the record the entry refers to as a type string
     * plus an id; both are copied as given, with no check that they agree.
     */
    @Expose
    @SerializedName("tutor_ledgerable_type")
    private String tutorLedgerableType;

    @Expose
    @SerializedName("tutor_ledgerable_id")
    private long tutorLedgerableId;

    @Expose
    @SerializedName("cents")
    private int cents;

    @Expose
    @SerializedName("duration")
    private int duration;

    @Expose
    @SerializedName("cancellation_charge")
    private int cancellationCharge;

    @Expose
    @SerializedName("bonus_charge")
    private int bonusCharge;

    /**
     * Both timestamps are mutable Calendar objects stored by reference; the constructor, copy()
     * and syncWith() pass the same instances along, so changing one through a getter changes it
     * for every object that shares it.
     */
    @Expose
    @SerializedName("occurred_at")
    private Calendar occurredAt;

    @Expose
    @SerializedName("created_at")
    private Calendar createdAt;

    @Expose
    @SerializedName("note")
    private String note;

    public TutorLedger(long dbRowId,
                       long tutorLedgerId,
                       long tutorId,
                       String tutorLedgerableType,
                       long tutorLedgerableId,
                       int cents,
                       int duration,
                       int cancellationCharge,
                       int bonusCharge,
                       Calendar occurredAt,
                       Calendar createdAt,
                       String note) {
        this.dbRowId = dbRowId;
        this.tutorLedgerId = tutorLedgerId;
        this.tutorId = tutorId;
        this.tutorLedgerableType = tutorLedgerableType;
        this.tutorLedgerableId = tutorLedgerableId;
        this.cents = cents;
        this.duration = duration;
        this.cancellationCharge = cancellationCharge;
        this.bonusCharge = bonusCharge;
        this.occurredAt = occurredAt;
        this.createdAt = createdAt;
        this.note = note;
    }

    /**
     * Primitives and strings in the result are independent of this object, but occurredAt and
     * createdAt point to the same Calendar objects, and tutorMe is not passed on, so it is null in
     * the copy.
     */
    public TutorLedger copy() {
        return new TutorLedger(
            dbRowId,
            tutorLedgerId,
            tutorId,
            tutorLedgerableType,
            tutorLedgerableId,
            cents,
            duration,
            cancellationCharge,
            bonusCharge,
            occurredAt,
            createdAt,
            note
        );
    }

    public int getBonusCharge() {
        return this.bonusCharge;
    }

    public int getCancellationCharge() {
        return this.cancellationCharge;
    }

    public int getCents() {
        return this.cents;
    }

    public Calendar getCreatedAt() {
        return this.createdAt;
    }

    public long getDbRowId() {
        return this.dbRowId;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getNote() {
        return this.note;
    }

    public Calendar getOccurredAt() {
        return this.occurredAt;
    }

    public long getTutorId() {
        return this.tutorId;
    }

    public long getTutorLedgerId() {
        return this.tutorLedgerId;
    }

    public long getTutorLedgerableId() {
        return this.tutorLedgerableId;
    }

    public String getTutorLedgerableType() {
        return this.tutorLedgerableType;
    }

    public TutorMe getTutorMe() {
        return this.tutorMe;
    }

    public void setBonusCharge(int bonusCharge) {
        this.bonusCharge = bonusCharge;
    }

    public void setCancellationCharge(int cancellationCharge) {
        this.cancellationCharge = cancellationCharge;
    }

    public void setCents(int cents) {
        this.cents = cents;
    }

    public void setCreatedAt(Calendar createdAt) {
        this.createdAt = createdAt;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOccurredAt(Calendar occurredAt) {
        this.occurredAt = occurredAt;
    }

    public void setTutorId(long tutorId) {
        this.tutorId = tutorId;
    }

    public void setTutorLedgerId(long tutorLedgerId) {
        this.tutorLedgerId = tutorLedgerId;
    }

    public void setTutorLedgerableId(long tutorLedgerableId) {
        this.tutorLedgerableId = tutorLedgerableId;
    }

    public void setTutorLedgerableType(String tutorLedgerableType) {
        this.tutorLedgerableType = tutorLedgerableType;
    }

    public void setTutorMe(TutorMe tutorMe) {
        this.tutorMe = tutorMe;
    }

    /**
     * Overwrites every mapped field with other's values through the setters, and dbRowId only when
     * overrideDbRowId is true. With false, a local row 7 keeps 7 while taking other's
     * tutorLedgerId. tutorMe is never changed, and a null other throws NullPointerException at the
     * first getter call.
     */
    public void syncWith(TutorLedger other, boolean overrideDbRowId) {
        if (overrideDbRowId) {
            setDbRowId(other.getDbRowId());
        }
        setTutorLedgerId(other.getTutorLedgerId());
        setTutorId(other.getTutorId());
        setTutorLedgerableType(other.getTutorLedgerableType());
        setTutorLedgerableId(other.getTutorLedgerableId());
        setCents(other.getCents());
        setDuration(other.getDuration());
        setCancellationCharge(other.getCancellationCharge());
        setBonusCharge(other.getBonusCharge());
        setOccurredAt(other.getOccurredAt());
        setCreatedAt(other.getCreatedAt());
        setNote(other.getNote());
    }
}
