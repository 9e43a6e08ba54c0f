/*
 * Models a response body with a totals block and a list of ledger entries, each field mapped by
 * Gson through its @SerializedName key. Totals is a non-static inner class, so code that builds
 * one directly needs an enclosing instance, as in response.new Totals(...). The getters hand back
 * the stored list and Totals object themselves, so changes made through them show in this
 * response.
 */
package com.obvono.common.data;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorLedgersResponse {

    public TutorLedgersResponse() {
    }

    /**
     * Six int sums read from the totals object; nothing here computes or checks them, so
     * totalAmount is whatever the source supplied and need not equal the other fields added up.
     */
    public class Totals {

        public Totals() {
        }

        @Expose
        @SerializedName("bonus")
        private int bonus;

        @Expose
        @SerializedName("cancellation")
        private int cancellation;

        @Expose
        @SerializedName("tutoring_amount")
        private int tutoringAmount;

        @Expose
        @SerializedName("tutoring_duration")
        private int tutoringDuration;

        @Expose
        @SerializedName("adjustment")
        private int adjustment;

        @Expose
        @SerializedName("total_amount")
        private int totalAmount;

        /**
         * Stores the six values in parameter order; tutoringAmount and tutoringDuration are
         * neighbouring ints, so swapping those arguments compiles without error.
         */
        public Totals(int bonus,
                      int cancellation,
                      int tutoringAmount,
                      int tutoringDuration,
                      int adjustment,
                      int totalAmount) {
            this.bonus = bonus;
            this.cancellation = cancellation;
            this.tutoringAmount = tutoringAmount;
            this.tutoringDuration = tutoringDuration;
            this.adjustment = adjustment;
            this.totalAmount = totalAmount;
        }

        public int getAdjustment() {
            return this.adjustment;
        }

        public int getBonus() {
            return this.bonus;
        }

        public int getCancellation() {
            return this.cancellation;
        }

        public int getTotalAmount() {
            return this.totalAmount;
        }

        public int getTutoringAmount() {
            return this.tutoringAmount;
        }

        public int getTutoringDuration() {
            return this.tutoringDuration;
        }

        public void setAdjustment(int adjustment) {
            this.adjustment = adjustment;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }

        public void setCancellation(int cancellation) {
            this.cancellation = cancellation;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setTutoringAmount(int tutoringAmount) {
            this.tutoringAmount = tutoringAmount;
        }

        public void setTutoringDuration(int tutoringDuration) {
            this.tutoringDuration = tutoringDuration;
        }
    }

    @Expose
    @SerializedName("totals")
    private Totals totals;

    @Expose
    @SerializedName("tutor_ledgers")
    private List<TutorLedger> tutorLedgers;

    /**
     * Keeps the given list reference rather than a copy, so a null or later-modified list is seen
     * as it is through getTutorLedgers().
     */
    public TutorLedgersResponse(Totals totals,
                                List<TutorLedger> tutorLedgers) {
        this.totals = totals;
        this.tutorLedgers = tutorLedgers;
    }

    public Totals getTotals() {
        return this.totals;
    }

    public List<TutorLedger> getTutorLedgers() {
        return this.tutorLedgers;
    }

    public void setTotals(Totals totals) {
        this.totals = totals;
    }

    public void setTutorLedgers(List<TutorLedger> tutorLedgers) {
        this.tutorLedgers = tutorLedgers;
    }
}
