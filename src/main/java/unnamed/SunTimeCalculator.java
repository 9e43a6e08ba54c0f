/*
 * Computes sunrise and sunset in epoch milliseconds for a given time and place, and records
 * whether the sun is up at that time. Results live in the public fields of one lazily created
 * shared instance, so each computeSunTimes call overwrites the values from the last one.
 */
package unnamed;

public class SunTimeCalculator {

    public static SunTimeCalculator instance;

    public static SunTimeCalculator getInstance() {
        if (instance == null) {
            instance = new SunTimeCalculator();
        }
        return instance;
    }

    // 0 while the sun is up, 1 otherwise
    public int polarState;
    public long sunriseTime;
    public long sunsetTime;

    public void computeSunTimes(long requestedTime, double latitude, double longitude) {
        // days since 2000-01-01 12:00 UTC
        float requestedTimeInDays = (requestedTime - 946728000000L) / 8.64E07F;

        float inRadians = 0.01720197F * requestedTimeInDays + 6.24006F;
        double anomaly = inRadians;

        double eclipticLongitude =
                Math.sin(anomaly) * 0.03341960161924362
                        + anomaly
                        + Math.sin(2.0F * inRadians) * 0.00034906598739326
                        + Math.sin(inRadians * 3.0F) * 5.236000106378924e-06
                        + 1.796593063
                        + Math.PI;

        double longitudeHours = -longitude / 360.0;
        double jtransit = Math.round(requestedTimeInDays - 0.0009F - longitudeHours) + 0.0009F + longitudeHours
                + Math.sin(anomaly) * 0.0053 + Math.sin(2.0 * eclipticLongitude) * -0.0069;

        double altitude = Math.asin(Math.sin(eclipticLongitude) * Math.sin(0.4092797040939331));

        double latitudeRadians = 0.01745329238474369 * latitude;

        double lnr = (Math.sin(-0.10471975803375244) - Math.sin(latitudeRadians) * Math.sin(altitude))
                / (Math.cos(latitudeRadians) * Math.cos(altitude));

        // No rise or set exists here, so both times are -1, and polarState is 1 for lnr >= 1 and 0
        // for lnr <= -1.
        if (lnr >= 1) {
            polarState = 1;
            sunsetTime = -1;
            sunriseTime = -1;
        } else if (lnr <= -1) {
            polarState = 0;
            sunsetTime = -1;
            sunriseTime = -1;
        } else {
            // This value is half the span from sunrise to sunset as a fraction of a day. For
            // example, 0.25 puts sunrise 6 hours before jtransit and sunset 6 hours after, each
            // converted back to epoch milliseconds.
            double fractionRadians = (float) (Math.acos(lnr) / (2 * Math.PI));

            sunsetTime = Math.round((jtransit + fractionRadians) * 8.64E07) + 946728000000L;
            sunriseTime = Math.round((jtransit - fractionRadians) * 8.64E07) + 946728000000L;

            // Only a time strictly between sunrise and sunset counts as day.
            if (sunriseTime < requestedTime && sunsetTime > requestedTime) {
                polarState = 0; // day
            } else {
                polarState = 1;
            }
        }
    }


}
