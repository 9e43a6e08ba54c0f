/*
 * Models a point on an ordered line of Comparable values, lying either next to an endpoint or
 * beyond every value, for describing the ends of ranges. BelowValue and AboveValue hold an
 * endpoint, while AboveAll and BelowAll are singletons with a null endpoint that sort above or
 * below all other boundaries. Equality comes from compareTo, and describeLeft and describeRight
 * write the boundary into a StringBuilder as a lower or an upper range end.
 */
package unnamed;

import java.io.Serializable;

public abstract class Boundary<C extends Comparable> implements Comparable<Boundary<C>>, Serializable {

    // Static Methods
    public static <C extends Comparable> Boundary<C> aboveAll() {
        // The raw double cast lets the one AboveAll instance serve as a Boundary of any C, since
        // it never holds or reads a C value.
        return (Boundary<C>) (Boundary) AboveAll.getInstance();
    }

    public static <C extends Comparable> Boundary<C> belowValue(C endPoint) {
        return new BelowValue<C>(endPoint);
    }

    public static <C extends Comparable> Boundary<C> belowAll() {
        return (Boundary<C>) (Boundary) BelowAll.getInstance();
    }

    public static <C extends Comparable> Boundary<C> aboveValue(C endPoint) {
        return new AboveValue<C>(endPoint);
    }

    // Abstract Methods

    public abstract void describeLeft(StringBuilder sb);

    @Override public abstract int hashCode();

    public abstract void describeRight(StringBuilder sb);

    public Boundary(C endPoint) {
        this.endPoint = endPoint;
    }

    // Override Methods
    @Override public boolean equals(Object obj) {
        if (obj instanceof Boundary) {
            try {
                // Two boundaries are equal when compareTo returns 0, and a ClassCastException
                // thrown while comparing endpoints of different types makes them unequal.
                return compareTo((Boundary<C>) obj) == 0;
            } catch (ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    @Override public int compareTo(Boundary<C> that) {
        // The singletons have a null endPoint, so they are matched by identity before endPoint is
        // read; AboveAll and BelowAll override this method for their own side.
        if (that == belowAll()) {
            return 1;
        }
        if (that == aboveAll()) {
            return -1;
        }
        int result = Comparisons.compare(endPoint, that.endPoint);
        if (result != 0) {
            return result;
        }
        // When the endpoints are equal, the order depends on which of the two is a BelowValue,
        // settled by BooleanComparisons.
        return BooleanComparisons.compare(
                this instanceof BelowValue,
                that instanceof BelowValue);
    }

    // Fields
    public final C endPoint;

    public abstract boolean isBelow(C value);

    /**
     * A BelowValue with endpoint 5 is below 6 but not below 5, so it lies just above 5 and writes
     * itself as "(5" or "5]".
     */
    public static final class BelowValue<C extends Comparable> extends Boundary<C> {
        public BelowValue(C endPoint) {
            super(NullChecks.checkNotNull(endPoint));
        }

        @Override public void describeLeft(StringBuilder sb) {
            sb.append('(');
            sb.append(endPoint);
        }

        @Override public int hashCode() {
            // Complementing the hash keeps it distinct from an AboveValue with the same endpoint,
            // which uses the plain endpoint hash.
            return ~endPoint.hashCode();
        }

        @Override public void describeRight(StringBuilder sb) {
            sb.append(endPoint);
            sb.append(']');
        }

        @Override public boolean isBelow(C value) {
            return Comparisons.compare(endPoint, value) < 0;
        }

        @Override public String toString() {
            return "/" + endPoint + "\\";
        }
    }

    /**
     * An AboveValue with endpoint 5 counts as below 5 itself, so it lies just below 5 and writes
     * itself as "[5" or "5)".
     */
    public static final class AboveValue<C extends Comparable> extends Boundary<C> {
        public AboveValue(C endPoint) {
            super(NullChecks.checkNotNull(endPoint));
        }

        @Override public void describeLeft(StringBuilder sb) {
            sb.append('[');
            sb.append(endPoint);
        }

        @Override public int hashCode() {
            return endPoint.hashCode();
        }

        @Override public void describeRight(StringBuilder sb) {
            sb.append(endPoint);
            sb.append(')');
        }

        @Override public boolean isBelow(C value) {
            return Comparisons.compare(endPoint, value) <= 0;
        }

        @Override public String toString() {
            return "\\" + endPoint + "/";
        }
    }

    public static final class AboveAll extends Boundary<Comparable<?>> {
        public static final Boundary.AboveAll INSTANCE = new Boundary.AboveAll();

        public AboveAll() {
            super(null);
        }

        public static Boundary.AboveAll getInstance() {
            return INSTANCE;
        }

        @Override public void describeLeft(StringBuilder sb) {
            // Positive infinity can only end a range on the right, so asking for it as a left end
            // is an error; BelowAll does the reverse.
            throw new AssertionError();
        }

        @Override public int hashCode() {
            return System.identityHashCode(this);
        }

        @Override public void describeRight(StringBuilder sb) {
            sb.append("+\u221e)");
        }

        @Override public int compareTo(Boundary<Comparable<?>> that) {
            return that == this ? 0 : 1;
        }

        @Override public boolean isBelow(Comparable<?> value) {
            return false;
        }

        @Override public String toString() {
            return "+\u221e";
        }
    }

    public static final class BelowAll extends Boundary<Comparable<?>> {
        public static final Boundary.BelowAll INSTANCE = new Boundary.BelowAll();

        public BelowAll() {
            super(null);
        }

        public static Boundary.BelowAll getInstance() {
            return INSTANCE;
        }

        @Override public void describeLeft(StringBuilder sb) {
            sb.append("(-\u221e");
        }

        @Override public int hashCode() {
            return System.identityHashCode(this);
        }

        @Override public void describeRight(StringBuilder sb) {
            throw new AssertionError();
        }

        @Override public int compareTo(Boundary<Comparable<?>> that) {
            return that == this ? 0 : -1;
        }

        @Override public boolean isBelow(Comparable<?> value) {
            return true;
        }

        @Override public String toString() {
            return "-\u221e";
        }
    }
}
