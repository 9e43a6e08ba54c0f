/*
 * Links one desired placement to one day-of-week time period by their ids, and can also hold
 * references to the linked objects themselves. copy() and syncWith() move only the three long ids,
 * so the object references are null on a copy and left unchanged on a synced target.
 */
package com.obvono.common.data;

public class DesiredPlacementDayOfWeekTimePeriod {

    /**
     * This reference and the id fields below are set separately; nothing in this class derives one
     * from the other or checks that they match.
     */
    private DayOfWeekTimePeriod dayOfWeekTimePeriod;

    private DesiredPlacement desiredPlacement;

    private long dbRowId;

    private long desiredPlacementId;

    private long dayOfWeekTimePeriodId;

    public DesiredPlacementDayOfWeekTimePeriod() {
    }

    /**
     * Fills only the three ids; dayOfWeekTimePeriod and desiredPlacement stay null.
     */
    public DesiredPlacementDayOfWeekTimePeriod(long dbRowId, long desiredPlacementId, long dayOfWeekTimePeriodId) {
        this.dbRowId = dbRowId;
        this.desiredPlacementId = desiredPlacementId;
        this.dayOfWeekTimePeriodId = dayOfWeekTimePeriodId;
    }

    public DesiredPlacementDayOfWeekTimePeriod copy() {
        return new DesiredPlacementDayOfWeekTimePeriod(
            dbRowId,
            desiredPlacementId,
            dayOfWeekTimePeriodId
        );
    }

    public DayOfWeekTimePeriod getDayOfWeekTimePeriod() {
        return this.dayOfWeekTimePeriod;
    }

    public long getDayOfWeekTimePeriodId() {
        return this.dayOfWeekTimePeriodId;
    }

    public long getDbRowId() {
        return this.dbRowId;
    }

    public DesiredPlacement getDesiredPlacement() {
        return this.desiredPlacement;
    }

    public long getDesiredPlacementId() {
        return this.desiredPlacementId;
    }

    public void setDayOfWeekTimePeriod(DayOfWeekTimePeriod dayOfWeekTimePeriod) {
        this.dayOfWeekTimePeriod = dayOfWeekTimePeriod;
    }

    public void setDayOfWeekTimePeriodId(long dayOfWeekTimePeriodId) {
        this.dayOfWeekTimePeriodId = dayOfWeekTimePeriodId;
    }

    public void setDbRowId(long dbRowId) {
        this.dbRowId = dbRowId;
    }

    public void setDesiredPlacement(DesiredPlacement desiredPlacement) {
        this.desiredPlacement = desiredPlacement;
    }

    public void setDesiredPlacementId(long desiredPlacementId) {
        this.desiredPlacementId = desiredPlacementId;
    }

    /**
     * dbRowId is taken from the argument only when syncDbRowId is true, while both link ids are
     * always overwritten; a null argument throws NullPointerException.
     */
    public void syncWith(DesiredPlacementDayOfWeekTimePeriod desiredPlacementDayOfWeekTimePeriod, boolean syncDbRowId) {
        if (syncDbRowId) {
            this.setDbRowId(desiredPlacementDayOfWeekTimePeriod.getDbRowId());
        }

        this.setDesiredPlacementId(desiredPlacementDayOfWeekTimePeriod.getDesiredPlacementId());
        this.setDayOfWeekTimePeriodId(desiredPlacementDayOfWeekTimePeriod.getDayOfWeekTimePeriodId());
    }

}
