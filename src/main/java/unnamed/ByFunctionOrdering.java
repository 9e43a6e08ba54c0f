/*
 * Orders values by mapping each through the function and comparing the mapped results with the
 * wrapped ordering; equals, hashCode and toString are built from those two parts, so instances
 * made from equal parts are equal.
 */
package unnamed;

import java.io.Serializable;

/**
 * Orders elements by applying a function to them and comparing the resulting values, according to
 * an ordering for the function's return type.
 */
public final class ByFunctionOrdering<F, T> extends Ordering<F> implements Serializable {
    public final Function<F, ? extends T> function;
    public final Ordering<T> ordering;

    /**
     * Both parts are rejected when null at construction, so compare and equals never meet a null
     * function or ordering.
     */
    public ByFunctionOrdering(Function<F, ? extends T> function, Ordering<T> ordering) {
        this.function = Preconditions.checkNotNull(function);
        this.ordering = Preconditions.checkNotNull(ordering);
    }

    @Override
    public int compare(F left, F right) {
        // The function runs once per argument on every compare.
        return ordering.compare(function.apply(left), function.apply(right));
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ByFunctionOrdering) {
            ByFunctionOrdering<?, ?> that = (ByFunctionOrdering<?, ?>) object;
            return this.function.equals(that.function) && this.ordering.equals(that.ordering);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(function, ordering);
    }

    @Override
    public String toString() {
        return ordering + ".onResultOf(" + function + ")";
    }

}
