package unnamed;

/**
 * Coptic calendar.
 */
public final class CopticCalendar extends TabularCalendar {
    /**
     * FIXED date of the epoch.
     */
    private static final int EPOCH = 1824665;

    public CopticCalendar(ApiRequest request, LocaleUtil util) {
        super(request, util);
    }

    /**
     * Returns the calendar type.
     *
     * @return The calendar type.
     */
    @Override
    public String getCalendarType() {
        return "coptic";
    }


    /**
     * Returns the fixed date of the epoch.
     */
    @Deprecated
    @Override
    public int getEpoch() {
        return EPOCH;
    }

    /**
     * Returns the extended year: field 19 when it was set more recently than field 1, otherwise the
     * year (field 1) counted backwards when the era (field 0) is 0.
     */
    @Override
    @Deprecated
    public int getYear() {
        // Inverse of the era mapping in setFixedDate. For example, era 0 year 5 gives extended
        // year -4.
        return newerField(19, 1) == 19 ? getFieldValue(19, 1)
                : getFieldValue(0, 1) == 0 ? 1 - getFieldValue(1, 1) : getFieldValue(1, 1);
    }

    /**
     * Sets the date fields from the given fixed date.
     *
     * @param fixedDate date to set
     */
    @Override
    @Deprecated
    public void setFixedDate(int fixedDate) {
        int m = 0, y = 0;
        int[] date = new int[3];
        // date receives the extended year first, then the values stored in fields 2 and 5.
        TabularCalendar.dateFromFixed(fixedDate, getEpoch(), date);
        // Extended years above 0 use era 1. Year 0 and below use era 0, counted back: 0 becomes
        // year 1 and -4 becomes year 5.
        if (date[0] > 0) {
            y = date[0];
            m = 1;
        } else {
            y = 1 - date[0];
            m = 0;
        }
        internalSet(19, date[0]);
        internalSet(0, m);
        internalSet(1, y);
        internalSet(2, date[1]);
        internalSet(5, date[2]);
        // Field 6 is date[1] * 30 + date[2]. For example, 2 and 5 give 65.
        internalSet(6, date[1] * 30 + date[2]);
    }

}
