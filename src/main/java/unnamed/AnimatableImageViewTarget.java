/*
 * Image-view load target that puts placeholder and error drawables straight into the view and,
 * when the delivered resource is Animatable, starts its animation and stops it on clear or stop.
 * Each state change (start, failure, clear) first resets the resource to null through
 * setResourceInternal, which also drops the stored animatable, then shows the given drawable. On
 * success an optional transition may take over display, in which case only the animation is
 * started.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class AnimatableImageViewTarget<Z> extends ViewTarget<ImageView, Z> implements ResourceDecoder2.Callback {
    /**
     * Set only by maybeStartAnimation and null whenever the current resource is not Animatable, so
     * start2 and onStop then do nothing.
     */
    public Animatable animatable;

    public abstract void setResource(Z resource);

    public AnimatableImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        this.setResourceInternal(null);
        this.setDrawable(placeholder);
    }

    @Override
    public void start2() {
        if (this.animatable != null) {
            this.animatable.start();
        }

    }

    @Override
    public void onResourceReady(Z resource, ResourceDecoder2<? super Z> transition) {
        // A null transition, or one that returns false, means this target must show the resource
        // itself.
        if (transition == null || !transition.transition(resource, this)) {
            this.setResourceInternal(resource);
        } else {
            this.maybeStartAnimation(resource);
        }

    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        this.setResourceInternal(null);
        this.setDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
        if (this.animatable != null) {
            this.animatable.stop();
        }

        this.setResourceInternal(null);
        this.setDrawable(placeholder);
    }

    public final void maybeStartAnimation(Z resource) {
        if (resource instanceof Animatable) {
            this.animatable = (Animatable) resource;
            this.animatable.start();
        } else {
            this.animatable = null;
        }
    }

    public void setDrawable(Drawable drawable) {
        ((ImageView) this.view).setImageDrawable(drawable);
    }

    @Override
    public void onStop() {
        if (this.animatable != null) {
            this.animatable.stop();
        }

    }

    public final void setResourceInternal(Z resource) {
        this.setResource(resource);
        this.maybeStartAnimation(resource);
    }
}
