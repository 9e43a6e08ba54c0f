/*
 * Converts between a day count and year, month and day for a thirteen-month year of twelve 30-day
 * months and a last month of 5 days, or 6 when the year leaves remainder 3 on division by 4.
 * Subclasses supply the epoch, and the overridden hooks feed limits, month lengths and month
 * starts to the base calendar.
 */
package unnamed;

/**
 * Base for calendars with twelve 30-day months followed by a short thirteenth month.
 */
public abstract class TabularCalendar extends AbstractCalendar {
    // Per-field limits; empty rows are not defined by this class
    public static final int[][] FIELD_LIMITS = {
        { 0, 0, 1, 1 },
        { 1, 1, 5000000, 5000000 },
        { 0, 0, 12, 12 },
        { 1, 1, 52, 53 },
        {},
        { 1, 1, 5, 30 },
        { 1, 1, 365, 366 },
        {},
        { -1, -1, 1, 5 },
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        {},
        { -5000000, -5000000, 5000000, 5000000 },
        {},
        { -5000000, -5000000, 5000000, 5000000 },
        {},
        {}
    };

    public TabularCalendar(ApiRequest apiRequest, LocaleUtil localeUtil) {
        super(apiRequest, localeUtil);
        setTimeInMillis(System.currentTimeMillis());
    }

    @Override
    public int handleGetLimit(int x, int y) {
        // An empty row throws ArrayIndexOutOfBoundsException for any column, as does a field index
        // past the table.
        return FIELD_LIMITS[x][y];
    }

    @Override
    public int handleGetMonthLength(int year, int month) {
        // Shifting to 1-based makes the thirteenth month a multiple of 13: year 7 gives 7 % 4 = 3,
        // then 3 / 3 + 5 = 6 days, while year 8 gives 0 / 3 + 5 = 5.
        month++;
        return (month % 13 != 0) ? 30 : ((year % 4)/3 + 5);
    }

    public abstract int getEpoch();

    @Override
    public int handleComputeMonthStart(int year, int month, boolean useMonth) {
        // Day 0 gives the day just before the month's first day: year 1, month 0 yields epoch +
        // 364.
        return fixedFromDate(year, month, 0, getEpoch());
    }
    
    public static int fixedFromDate(long year, int month, int day, int epoch) {
        // Months outside 0..12 carry into the year: month 14 becomes year + 1, month 1, and month
        // -1 becomes year - 1, month 12.
        if (month >= 0) {
            year = year + month / 13;
            month = month % 13;
        } else {
            month = month + 1;
            year = year + (month / 13 - 1);
            month = month % 13 + 12;
        }

        return (int) (epoch /* Cal epoch */
                + 365 * year /* + Elapsed Years */
                + AbstractCalendar.floorDivide(year, 4) /* + Leap years */
                + 30 * month /* + Elapsed Months */
                + day - 1 /* + Elapsed initial days */
        );
    }
    
    public static void dateFromFixed(int date, int epoch, int[] fields) {
        int[] remainder = new int[1];
        // A 1461-day cycle is four 365-day years plus one extra day; remainder 1460, the cycle's
        // last day, maps to year 3, day index 365, which is month 12, day 6.
        int year = (AbstractCalendar.floorDivide(date - epoch, 1461, remainder) * 4);
        int ddd = remainder[0] / 365 - remainder[0] / 1460;
        year += ddd;
        ddd = (remainder[0] == 1460) ? 365 : remainder[0] % 365;

        int month = ddd / 30;
        int day = ddd % 30;
        fields[0] = year;
        fields[1] = month;
        fields[2] = day + 1;
    }
}
