/*
 * Computes sun and moon angles in radians for one instant, timeMillis, and searches for the
 * instant at which such an angle reaches a target. Each getter computes its value on first use and
 * caches it in a field marked unset by Double.MIN_VALUE or null; setTimeMillis and reset clear all
 * these caches. getMoonPosition needs getSunLongitude to have filled sunMeanAnomaly, and
 * getMoonLongitude reads fields that getMoonPosition fills. The find methods wrap a getter in an
 * AngleFunction for findNextAngleEvent, which moves timeMillis until the angle matches.
 */
package unnamed;

public class SunMoonCalculator {
    /**
     * Target angles at quarter turns: 0, π/2, π and 3π/2 radians. The phase classes only carry an
     * angle for findNextSolarEventFor and findNextLunarEventFor.
     */
    public static final SolarPhase SOLAR_PHASE_270 = new SolarPhase(1.5d * Math.PI);
    private static final SolarPhase SOLAR_PHASE_180 = new SolarPhase(Math.PI);
    private static final SolarPhase SOLAR_PHASE_90 = new SolarPhase(Math.PI / 2.0d);
    private static final SolarPhase SOLAR_PHASE_0 = new SolarPhase(0.0d);
    public static final LunarPhase LUNAR_PHASE_270 = new LunarPhase(1.5d * Math.PI);
    private static final LunarPhase LUNAR_PHASE_180 = new LunarPhase(Math.PI);
    private static final LunarPhase LUNAR_PHASE_90 = new LunarPhase(Math.PI / 2.0d);
    public static final LunarPhase LUNAR_PHASE_0 = new LunarPhase(0.0d);

    public interface AngleFunction {
        double getAngle();
    }

    public static class LunarPhase {
        public double angle;

        public LunarPhase(double angle) {
            this.angle = angle;
        }
    }

    public static class SolarPhase {
        public double angle;

        public SolarPhase(double angle) {
            this.angle = angle;
        }
    }

    public static final class EquatorialCoordinates {
        public final double rightAscension;
        public final double declination;

        public EquatorialCoordinates(double rightAscension, double declination) {
            this.rightAscension = rightAscension;
            this.declination = declination;
        }

        @Override
        public String toString() {
            return Double.toString(this.rightAscension * 57.29577951308232d) + "," + (this.declination * 57.29577951308232d);
        }
    }

    private static final double MILLIS_PER_DAY = 86400000.0d;
    private static final double SUN_ORBITAL_ECCENTRICITY = 0.016713d;

    /**
     * Goes through the floored modulo, so the result lies in [0, 2π) even for negative input; for
     * example, -1 becomes about 5.283.
     */
    public static final double wrapTwoPi(double value) {
        return modulo(value, 6.283185307179586d);
    }

    /**
     * Shifts by π, wraps and shifts back, giving [-π, π). For example, 3π/2 becomes π/2 - π =
     * -π/2.
     */
    public static final double wrapPi(double value) {
        return wrapTwoPi(value + 3.141592653589793d) - 3.141592653589793d;
    }

    public static final double modulo(double dividend, double divisor) {
        return dividend - (divisor * Math.floor(dividend / divisor));
    }

    // Cached values; Double.MIN_VALUE / null mark "not computed yet"
    public transient double julianDay = Double.MIN_VALUE;
    public transient double sunLongitude = Double.MIN_VALUE;
    public transient double sunMeanAnomaly = Double.MIN_VALUE;
    public transient double moonLongitude = Double.MIN_VALUE;
    public transient double moonRightAscension = Double.MIN_VALUE;
    public transient double obliquity = Double.MIN_VALUE;
    public transient EquatorialCoordinates moonCoordinates = null;
    /**
     * Assigning timeMillis directly keeps the caches from the old instant, whereas setTimeMillis
     * also calls reset.
     */
    public long timeMillis;

    public SunMoonCalculator(long currentTimeMillis) {
        this.timeMillis = currentTimeMillis;
    }

    public SunMoonCalculator() {
        this(System.currentTimeMillis());
    }

    public double getDaysSinceEpoch() {
        if (this.julianDay == Double.MIN_VALUE) {
            // Shifts timeMillis by a fixed millisecond offset and divides by MILLIS_PER_DAY to get
            // a fractional day count. The day constants subtracted elsewhere in this class are on
            // that same scale.
            this.julianDay = ((double) (this.timeMillis - -210866760000000L)) / MILLIS_PER_DAY;
        }
        return this.julianDay;
    }

    /**
     * Also stores sunMeanAnomaly as a side effect, and getMoonPosition reads that field directly.
     */
    public double getSunLongitude() {
        if (this.sunLongitude == Double.MIN_VALUE) {
            double[] result = computeSunLongitudeAndAnomaly(getDaysSinceEpoch());
            this.sunLongitude = result[0];
            this.sunMeanAnomaly = result[1];
        }
        return this.sunLongitude;
    }

    public double[] computeSunLongitudeAndAnomaly(double daysSinceEpoch) {
        // The mean anomaly grows linearly with days past 2447891.5 and is wrapped into [0, 2π).
        // solveKepler's result plus the same 4.935… offset, wrapped again, becomes the longitude.
        double meanAnomaly = wrapTwoPi(wrapTwoPi((daysSinceEpoch - 2447891.5d) * 0.017202791632524146d) + 4.87650757829735d - 4.935239984568769d);
        return new double[]{
                wrapTwoPi(solveKepler(meanAnomaly, SUN_ORBITAL_ECCENTRICITY) + 4.935239984568769d),
                meanAnomaly
        };
    }

    public final void reset() {
        this.julianDay = Double.MIN_VALUE;
        this.sunLongitude = Double.MIN_VALUE;
        this.sunMeanAnomaly = Double.MIN_VALUE;
        this.moonLongitude = Double.MIN_VALUE;
        this.moonRightAscension = Double.MIN_VALUE;
        this.obliquity = Double.MIN_VALUE;
        this.moonCoordinates = null;
    }

    public final double getObliquity() {
        if (this.obliquity == Double.MIN_VALUE) {
            // t counts 36525-day units from day 2451545.0. The cubic in t yields degrees, which
            // the next line converts to radians.
            double t = (getDaysSinceEpoch() - 2451545.0d) / 36525.0d;
            this.obliquity = 23.439292d - (0.013004166666666666d * t) - (1.6666666666666665E-7d * t * t) + (5.027777777777778E-7d * t * t * t);
            this.obliquity *= 0.017453292519943295d;
        }
        return this.obliquity;
    }

    public final EquatorialCoordinates eclipticToEquatorial(
            double eclipticLongitude,
            double eclipticLatitude) {
        double obliquity = getObliquity();
        double so = Math.sin(obliquity);
        double co = Math.cos(obliquity);
        double se = Math.sin(eclipticLongitude);
        double ce = Math.cos(eclipticLongitude);
        double sl = Math.sin(eclipticLatitude);
        double cb = Math.cos(eclipticLatitude);
        double tb = Math.tan(eclipticLatitude);
        // Right ascension comes from atan2, in (-π, π], and declination from asin, in [-π/2, π/2].
        // Here sl and cb are the sine and cosine of the latitude, and se and ce those of the
        // longitude.
        return new EquatorialCoordinates(
                Math.atan2((se * co) - (tb * so), ce),
                Math.asin((sl * co) + (cb * so * se)));
    }

    public EquatorialCoordinates getMoonPosition() {
        if (this.moonCoordinates == null) {
            // Calling getSunLongitude first ensures this.sunMeanAnomaly is filled before the
            // corrections below read it from the field.
            double sl = getSunLongitude();
            double days = getDaysSinceEpoch() - 2447891.5d;
            double el = wrapTwoPi((0.22997150421858628d * days) + 5.556284436750021d);
            double ma = wrapTwoPi((el - (0.001944368345221015d * days)) - 0.6342598060246725d);
            // periodic corrections to the moon's longitude and anomaly
            double evection = Math.sin(((el - sl) * 2.0d) - ma) * 0.022233749341155764d;
            double annualEquation = Math.sin(this.sunMeanAnomaly) * 0.003242821750205464d;
            double correctedAnomaly = ma + ((evection - annualEquation) - (Math.sin(this.sunMeanAnomaly) * 0.00645771823237902d));
            this.moonLongitude = el + evection + (Math.sin(correctedAnomaly) * 0.10975677534091541d) - annualEquation
                    + (Math.sin(correctedAnomaly * 2.0d) * 0.0037350045992678655d);
            this.moonLongitude += Math.sin((this.moonLongitude - sl) * 2.0d) * 0.011489502465878671d;
            double ascendingNode = wrapTwoPi(5.559050068029439d - (0.0009242199067718253d * days))
                    - (Math.sin(this.sunMeanAnomaly) * 0.0027925268031909274d);
            // The angle is measured from ascendingNode and projected through the fixed 0.0898…
            // angle. The atan2 term plus ascendingNode is stored in moonRightAscension and passed
            // on as the ecliptic longitude, and the asin term as the latitude.
            double moonLongitudeAdjustedForSun = this.moonLongitude - ascendingNode;
            double sm = Math.sin(moonLongitudeAdjustedForSun);
            double cm = Math.cos(moonLongitudeAdjustedForSun);
            this.moonRightAscension = Math.atan2(Math.cos(0.08980357792017056d) * sm, cm) + ascendingNode;
            this.moonCoordinates =
                    eclipticToEquatorial(
                            this.moonRightAscension,
                            Math.asin(sm * Math.sin(0.08980357792017056d)));
        }
        return this.moonCoordinates;
    }

    public double getMoonLongitude() {
        // Called only for its side effects: it fills moonRightAscension and, through
        // getSunLongitude, sunLongitude. The result is the moon's angle ahead of the sun, in [0,
        // 2π).
        getMoonPosition();
        return wrapTwoPi(this.moonRightAscension - this.sunLongitude);
    }

    // Newton iteration for Kepler's equation, then eccentric to true anomaly
    public final double solveKepler(double ma, double e) {
        // Starts from x = ma and applies Newton steps x -= f/f', where f = x - e·sin x - ma. With
        // e = 0 the first residual is 0, so the method returns 2·atan(tan(ma/2)), which is ma
        // moved into (-π, π).
        double x = ma;
        while (true) {
            double delta = (x - (Math.sin(x) * e)) - ma;
            x -= delta / (1.0d - (Math.cos(x) * e));
            // Stops once the last residual is at most 1e-5. The negated test also stops the loop
            // on a NaN residual.
            if (!(Math.abs(delta) > 0.00001d)) {
                return 2.0d * Math.atan(Math.tan(x / 2.0d) * Math.sqrt((1.0d + e) / (1.0d - e)));
            }
        }
    }

    public long findNextLunarEvent(final double angle, boolean inFuture) {
        return findNextAngleEvent(new AngleFunction() {
            @Override
            public double getAngle() {
                return SunMoonCalculator.this.getMoonLongitude();
            }
        },
                angle,
                29.530588853d,
                60000,
                inFuture);
    }

    public long findNextLunarEventFor(LunarPhase desiredLunarPhase, boolean inFuture) {
        return findNextLunarEvent(desiredLunarPhase.angle, inFuture);
    }

    public long findNextSolarEvent(final double angle, boolean inFuture) {
        return findNextAngleEvent(new AngleFunction() {
            @Override
            public double getAngle() {
                return SunMoonCalculator.this.getSunLongitude();
            }
        },
                angle,
                365.242191d,
                60000,
                inFuture);
    }

    public long findNextSolarEventFor(SolarPhase desiredPhase, boolean inFuture) {
        return findNextSolarEvent(desiredPhase.angle, inFuture);
    }

    public void setTimeMillis(long timeInMillis) {
        this.timeMillis = timeInMillis;
        reset();
    }

    public final long findNextAngleEvent(
            AngleFunction angleFunc,
            double desiredAngle,
            double period,
            long epsilonMillis,
            boolean inFuture) {
        double currentAngle = angleFunc.getAngle();
        // dAngle is the forward gap in [0, 2π), and the first time step is that gap's share of one
        // period, minus a full period when searching backwards. For example, with current π/2,
        // desired π and a period of 29.53 days, the step is +7.38 days forward or -22.15 days
        // backward.
        double dAngle = wrapTwoPi(desiredAngle - currentAngle);
        double dMilli =
                ((dAngle
                        + (inFuture ? 0.0d : -6.283185307179586d))
                        * (period * MILLIS_PER_DAY))
                        / 6.283185307179586d;
        long startTime = this.timeMillis;
        setTimeMillis(((long) dMilli) + startTime);
        while (true) {
            double oldAngle = currentAngle;
            currentAngle = angleFunc.getAngle();
            // Secant step: the time per radian seen over the last step, taken as positive, times
            // the remaining wrapped gap in [-π, π).
            double dMilliCorrection =
                    Math.abs(dMilli / wrapPi(currentAngle - oldAngle))
                            * wrapPi(desiredAngle - currentAngle);
            // A correction larger than the step before it means the search is diverging. It then
            // restarts from this call's startTime moved an eighth of a period in the search
            // direction, and the recursive call takes that instant as its own start.
            if (Math.abs(dMilliCorrection) > Math.abs(dMilli)) {
                // overshoot: restart from an eighth of a period away
                long deltaMillis = (long) ((period * MILLIS_PER_DAY) / 8.0d);
                setTimeMillis(startTime + (inFuture ? deltaMillis : -deltaMillis));
                return findNextAngleEvent(angleFunc, desiredAngle, period, epsilonMillis, inFuture);
            }
            setTimeMillis(((long) dMilliCorrection) + this.timeMillis);
            // The search ends once a correction is no larger than epsilonMillis. The calculator
            // then stays at the returned instant, so a caller who needs the old time must set it
            // again.
            if (Math.abs(dMilliCorrection) > ((double) epsilonMillis)) {
                dMilli = dMilliCorrection;
            } else {
                return this.timeMillis;
            }
        }
    }
}
