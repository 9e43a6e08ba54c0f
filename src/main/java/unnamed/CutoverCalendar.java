/*
 * Converts between day numbers and calendar fields, using Julian rules before a settable cutover
 * and Gregorian rules from it on. applyChangeDate derives cutoverJulianDay and cutoverYear from an
 * instant. computeFields picks the rule by day number, while isLeapYear and fixedDateFromYmd pick
 * it by year. toFixedDate and fixedDateFromYmd share the gregorian and switched fields, so a date
 * whose year and day number disagree is computed again with the other rule.
 */
package unnamed;

import java.util.Date;

public class CutoverCalendar extends AbstractCalendar {
    // per month: length, leap-year length, days before it, days before it in a leap year
    public static final int[][] MONTH_DAYS_TABLE = {
        { 31, 31, 0, 0 }, { 28, 29, 31, 31 }, { 31, 31, 59, 60 },
        { 30, 30, 90, 91 }, { 31, 31, 120, 121 }, { 30, 30, 151, 152 },
        { 31, 31, 181, 182 }, { 31, 31, 212, 213 }, { 30, 30, 243, 244 },
        { 31, 31, 273, 274 }, { 30, 30, 304, 305 }, { 31, 31, 334, 335 }
    };
    // per field: minimum, greatest minimum, least maximum, maximum
    public static final int[][] LIMITS_TABLE = {
        { 0, 0, 1, 1 },
        { 1, 1, 5828963, 5838270 },
        { 0, 0, 11, 11 },
        { 1, 1, 52, 53 },
        new int[0],
        { 1, 1, 28, 31 },
        { 1, 1, 365, 366 },
        new int[0],
        { -1, -1, 4, 5 },
        new int[0],
        new int[0],
        new int[0],
        new int[0],
        new int[0],
        new int[0],
        new int[0],
        new int[0],
        { -5838270, -5838270, 5828964, 5838271 },
        new int[0],
        { -5838269, -5838269, 5828963, 5838270 },
        new int[0],
        new int[0]
    };
    public transient boolean gregorian;
    // moment of the switch from the Julian to the Gregorian rules
    public long timeMillis = -12219292800000L;
    public transient int cutoverJulianDay = 577736 + 1721425;
    public transient int cutoverYear = 1582;
    /**
     * Set by toFixedDate when its first result falls on the other side of cutoverJulianDay from
     * the rule in gregorian; while true, fixedDateFromYmd inverts its year-based choice of rule.
     */
    public transient boolean switched;
    
    public CutoverCalendar() {
        this(CalendarTimeZone.getDefault(), CalendarLocale.getDefault(CalendarLocale.Category.FORMAT));
    }
    
    public CutoverCalendar(CalendarTimeZone timezone) {
        this(timezone, CalendarLocale.getDefault(CalendarLocale.Category.FORMAT));
    }

    public CutoverCalendar(CalendarTimeZone timezone, CalendarLocale locale) {
        super(timezone, locale);
        setTimeInMillis(System.currentTimeMillis());
    }
    
    /**
     * Field 0 gets 1, the era that computeFields writes for years 1 and up. The month is
     * zero-based, since it indexes MONTH_DAYS_TABLE.
     */
    public CutoverCalendar(int year, int month, int dayOfMonth) {
        super(CalendarTimeZone.getDefault(), CalendarLocale.getDefault(CalendarLocale.Category.FORMAT));
        set(0, 1);
        set(1, year);
        set(2, month);
        set(5, dayOfMonth);
    }

    @Override
    public String getType() {
        return "gregorian";
    }

    @Override
    public int getEarliestYear() {
        // Field 19, which computeFields fills with the signed year, wins when newerField reports
        // it. Otherwise era 0 turns the era-relative year back into a signed one, so year 1 gives
        // 0 and year 2 gives -1.
        int precedence = newerField(19, 1);
        if (precedence == 19) {
            return internalGetOrDefault(19, 1970);
        }
        if (internalGetOrDefault(0, 1) == 0) {
            return 1 - internalGetOrDefault(1, 1);
        }
        return internalGetOrDefault(1, 1970);
    }

    @Override
    public int getLimitValue(int field, int limitType) {
        // Fields whose row is empty, such as field 4, throw ArrayIndexOutOfBoundsException for any
        // limitType.
        return LIMITS_TABLE[field][limitType];
    }

    @Override
    public int getMonthLength(int year, int month) {
        if (month < 0 || month > 11) {
            int[] rem = new int[1];
            year += floorDivideWithRemainder(month, 12, rem);
            month = rem[0];
        }
        return MONTH_DAYS_TABLE[month][isLeapYear(year) ? 1 : 0];
    }

    @Override
    public int getYearLength(int year) {
        return isLeapYear(year) ? 366 : 365;
    }

    public boolean isLeapYear(int year) {
        // With the default cutoverYear of 1582, 1900 is not a leap year, but 1500 is under the
        // Julian rule below.
        if (year >= cutoverYear) {
            return (year % 4 == 0 && (!(year % 100 == 0) || year % 400 == 0));
        }
        // Julian rule before the cutover year
        return year % 4 == 0;
    }
    
    @Override
    public int findLastDayOfField(int field) {
        if (field != 1) {
            return super.findLastDayOfField(field);
        }
        AbstractCalendar calendar = (AbstractCalendar) clone();
        calendar.setLenient(true);
        int era = calendar.get(0);
        Date time = calendar.getTime();
        int end = LIMITS_TABLE[1][2] + 1;
        int start = LIMITS_TABLE[1][1];
        // binary search for the largest year that stays in the same era
        while (start + 1 < end) {
            int last = (start + end) / 2;
            calendar.set(1, last);
            // start always holds a year that read back unchanged in the original era, and end
            // holds one that did not, or the bound just past LIMITS_TABLE[1][2]. The first probe
            // is (1 + 5828964) / 2 = 2914482, and restoring the saved time undoes each failed
            // probe.
            if (calendar.get(1) != last
                    || calendar.get(0) != era) {
                end = last;
                calendar.setTime(time);
            } else {
                start = last;
            }
        }
        return start;
    }

    public void applyChangeDate(Date date) {
        long time = date.getTime();
        timeMillis = time;
        if (time <= -184303902528000000L) {
            cutoverJulianDay = Integer.MIN_VALUE;
            cutoverYear = Integer.MIN_VALUE;
        } else if (time >= 183882168921600000L) {
            cutoverJulianDay = Integer.MAX_VALUE;
            cutoverYear = Integer.MAX_VALUE;
        } else {
            // Floored, so instants before 1970 fall on the earlier day; 2440588 is the day number of
            // 1 January 1970, so -1 ms gives 2440587.
            cutoverJulianDay = (int) (AbstractCalendar.floorDivideLong(time, 86400000L) + 2440588L);
            // The helper calendar keeps the initializers' default cutover, and its field 19 holds
            // the signed year, so a cutover before year 1 gives 0 or below.
            AbstractCalendar cal = new CutoverCalendar(getTimeZone());
            cal.setTime(date);
            cutoverYear = cal.get(19);
        }
    }

    @Override
    public void computeFields(int day) {
        int month;
        int date;
        int dayOfYear;
        int year;
        
        if (day >= cutoverJulianDay) {
            month = getGregorianMonth();
            date = getGregorianDayOfMonth();
            dayOfYear = getGregorianDayOfYear();
            year = getGregorianYear();
        } else {
            // Julian calendar arithmetic before the cutover
            day -= 1721424;
            // Traced for day 1721424: day becomes 0, year is floor(1464 / 1461) = 1 and
            // dayIntoYear is 0, which gives 1 January of year 1.
            year = (int) AbstractCalendar.floorDivideLong(((long) day * 4) + 1464, 1461);
            int dayIntoYear = day - (365 * (year - 1) + floorDivide(year - 1, 4));
            boolean isLeapYear = (year & 3) == 0;
            // Day 59 of a common year gives (61 * 12 + 6) / 367 = 2, March, and then date 59 - 59
            // + 1 = 1. In a leap year it gives 714 / 367 = 1, February, with date 29.
            month = (dayIntoYear + ((dayIntoYear >= (isLeapYear ? 60 : 59)) ? (isLeapYear ? 1 : 2) : 0)) * 12 + 6;
            month /= 367;
            date = dayIntoYear - MONTH_DAYS_TABLE[month][isLeapYear ? 3 : 2] + 1;
            dayOfYear = dayIntoYear + 1;
        }
        internalSet(2, month);
        internalSet(5, date);
        internalSet(6, dayOfYear);
        internalSet(19, year);
        // Field 19 keeps the signed year, while year 0 becomes era 0 year 1 and year -1 becomes
        // era 0 year 2.
        if (year < 1) {
            internalSet(0, 0);
            year = 1 - year;
        } else {
            internalSet(0, 1);
        }
        internalSet(1, year);
    }

    @Override
    public int toFixedDate(int value) {
        // Cleared first so that fixedDateFromYmd keeps its year-based rule on the first pass. A
        // second pass runs only when gregorian disagrees with the side of cutoverJulianDay the
        // result landed on.
        switched = false;
        int computedDate = super.toFixedDate(value);
        if (gregorian != (computedDate >= cutoverJulianDay)) {
            switched = true;
            computedDate = super.toFixedDate(value);
        }
        return computedDate;
    }
    
    @Override
    public int fixedDateFromYmd(int year, int month, boolean leniency) {
        if (month < 0 || month > 11) {
            int[] rem = new int[1];
            year += floorDivideWithRemainder(month, 12, rem);
            month = rem[0];
        }
        // For year 1 the Julian count is 1721423, and the Gregorian correction adds 0 - 0 + 2,
        // giving 1721425.
        boolean isLeapYear = (year % 4) == 0;
        int date = 365 * (year - 1) + floorDivide(year - 1, 4) + 1721423;
        gregorian = year >= cutoverYear;
        if (switched) {
            gregorian = !gregorian;
        }
        if (gregorian) {
            isLeapYear = isLeapYear && (year % 100 != 0 || year % 400 == 0);
            date += floorDivide(year - 1, 400) - floorDivide(year - 1, 100) + 2;
        }
        if (month != 0) {
            date += MONTH_DAYS_TABLE[month][isLeapYear ? 3 : 2];
        }
        return date;
    }
    
    @Override
    public int getWeekOfYear(int year) {
        return getMinimum(year);
    }

    @Override
    public boolean equalsCalendar(AbstractCalendar test) {
        return super.equalsCalendar(test) && timeMillis == ((CutoverCalendar) test).timeMillis;
    }

    @Override
    public int hashCode() {
        // The int cast keeps the low 32 bits of timeMillis, the same value that equalsCalendar
        // compares.
        return super.hashCode() ^ (int) timeMillis;
    }

    public boolean isTimeValid() {
        if (getTimeZone().useDaylightTime()) {
            complete();
            return internalGet(16) != 0;
        }
        return false;
    }
}
