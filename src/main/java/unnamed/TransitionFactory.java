/*
 * Builds a Transition from a Lottie drawable and a layer.
 */
package unnamed;

public interface TransitionFactory
{
    Transition create(LottieDrawable drawable, BaseLayer layer);
}
