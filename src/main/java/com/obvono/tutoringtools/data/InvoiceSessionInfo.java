/*
 * Parcelable snapshot of one tutoring session for invoicing, copied field by field from a
 * TutoringSession and passed on through a Parcel. The session time is kept as a year plus a day of
 * year, so only the calendar day survives, and the Parcel constructor rebuilds occurredAt from
 * those two numbers. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.obvono.tutoringtools.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvono.common.data.TutoringSession;

import java.util.Calendar;

import unnamed.DateFormatUtils;

public class InvoiceSessionInfo implements Parcelable {

    private final long sessionId;
    private final long studentId;
    private Calendar occurredAt;
    private final int duration;
    private final int rating;
    private final int bonusCharge;
    private final String subject, rateType, studentNotes;
    private final String studentName;
    private final String directorNotes;
    private final boolean webUsage;
    private final boolean directorAlert;
    /**
     * Together with occurredDayOfYear, this is the only form of the session time that is written
     * to a Parcel.
     */
    private int occurredYear;
    private int occurredDayOfYear;

    public InvoiceSessionInfo(TutoringSession tutoringSession) {
        sessionId = tutoringSession.getTutoringSessionId();
        studentId = tutoringSession.getStudentId();
        studentName = tutoringSession.getStudentName();
        // Reads getOccurredAt twice; the time of day is dropped here.
        occurredYear = tutoringSession.getOccurredAt().get(Calendar.YEAR);
        occurredDayOfYear = tutoringSession.getOccurredAt().get(Calendar.DAY_OF_YEAR);
        duration = tutoringSession.getDuration();
        rateType = tutoringSession.getTutorRateType();
        subject = tutoringSession.getSubjectName();
        rating = tutoringSession.getTutorRating();
        // Several fields are renamed on copy: studentNotes from getInfoForClient, webUsage from
        // getInfoForClientOptout, directorAlert from getWarningNote, directorNotes from
        // getTutorRatingNotes.
        studentNotes = tutoringSession.getInfoForClient();
        bonusCharge = tutoringSession.getBonusCharge();
        webUsage = tutoringSession.getInfoForClientOptout();
        directorAlert = tutoringSession.getWarningNote();
        directorNotes = tutoringSession.getTutorRatingNotes();

    }

    public long getSessionId() {
        return sessionId;
    }

    public long getStudentId() {
        return studentId;
    }

    public Calendar getOccurredAt(){
        return occurredAt;
    }
    public int getDuration(){
        return duration;
    }
    public String getRateType(){
        return rateType;
    }
    public String getSubject(){
        return subject;
    }
    public int getRating(){
        return rating;
    }
    public String getStudentNotes(){
        return studentNotes;
    }

    public int getBonusCharge(){
        return bonusCharge;
    }
    public boolean isWebUsage(){
        return webUsage;
    }
    public boolean isDirectorAlert(){
        return directorAlert;
    }
    public String getDirectorNotes() {return directorNotes;}


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(sessionId);
        out.writeLong(studentId);
        out.writeString(studentName);
        out.writeInt(occurredYear);
        out.writeInt(occurredDayOfYear);
        out.writeInt(duration);
        out.writeString(rateType);
        out.writeString(subject);
        out.writeInt(rating);
        out.writeString(studentNotes);
        out.writeInt(bonusCharge);
        // Each flag is stored as one byte, 1 for true and 0 for false, and is read back as true
        // for any nonzero byte.
        out.writeByte((byte)(webUsage ? 1 : 0));
        out.writeByte((byte)(directorAlert ? 1 : 0));
        out.writeString(directorNotes);

    }

    public static final Parcelable.Creator<InvoiceSessionInfo> CREATOR = new Parcelable.Creator<InvoiceSessionInfo>() {

        public InvoiceSessionInfo createFromParcel(Parcel in) {
            return new InvoiceSessionInfo(in);
        }

        public InvoiceSessionInfo[] newArray(int size) {
            return new InvoiceSessionInfo[size];
        }
    };

    /**
     * Reads in the exact order writeToParcel writes: ids, name, year, day of year, duration, rate
     * type, subject, rating, notes, bonus, two flag bytes, director notes.
     */
    public InvoiceSessionInfo(Parcel in) {
        sessionId = in.readLong();
        studentId = in.readLong();
        studentName = in.readString();
        // Starts from the Calendar that DateFormatUtils.getInstance returns and overwrites only
        // year and day of year, so the time-of-day fields keep whatever that instance held.
        occurredAt = DateFormatUtils.getInstance();
        occurredYear = in.readInt();
        occurredDayOfYear = in.readInt();
        occurredAt.set(Calendar.YEAR, occurredYear);
        occurredAt.set(Calendar.DAY_OF_YEAR, occurredDayOfYear);
        duration = in.readInt();
        rateType = in.readString();
        subject = in.readString();
        rating = in.readInt();
        studentNotes = in.readString();
        bonusCharge = in.readInt();
        webUsage = in.readByte()!=0;
        directorAlert = in.readByte()!=0;
        directorNotes = in.readString();

    }
}
