package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * An implementation of {@link View.OnTouchListener} that forwards touch
 * events from a source view to a popup.
 */
public abstract class ForwardingListener implements View.OnTouchListener, View.OnAttachStateChangeListener {

    /**
     * Scaled touch slop, used for detecting movement outside bounds.
     */
    public final float touchSlop;

    /**
     * Timeout before disallowing intercept.
     */
    public final int tapTimeout;

    /**
     * Timeout before accepting a long-press to start forwarding.
     */
    public final int longPressTimeout;

    /**
     * Source view from which events are forwarded.
     */
    public final View srcView;

    /**
     * Runnable used to prevent conflicts with scrolling parents.
     */
    public Runnable disallowInterceptRunnable;

    /**
     * Runnable used to resolve forwarding state.
     */
    public Runnable forwardingRunnable;

    /**
     * Whether this listener is currently forwarding touch events.
     */
    public boolean forwarding;

    /**
     * Temporary [x, y] coordinates array.
     */
    public final int[] tmpLocation = new int[2];

    /**
     * Id of the touch being forwarded. When in a resting state, this is
     * {@link MotionEvent#INVALID_POINTER_ID}.
     */
    public int activePointerId;

    public ForwardingListener(View srcView) {
        this.srcView = srcView;
        // Because the source is made long-clickable here, forwardCancelEvent returns early unless
        // something later clears this flag.
        srcView.setLongClickable(true);
        // Registering for attach changes lets detaching reset the forwarding state.
        srcView.addOnAttachStateChangeListener(this);
        touchSlop = ViewConfiguration.get(srcView.getContext()).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // Use a medium-press timeout. Halfway between tap and long-press.
        longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    /**
     * Returns whether the given position lies inside the view, extended by the slop on every side.
     *
     * @return true if position inside view
     */
    public static boolean isTouchInside(View e1, float x, float y, float slop) {
        // Coordinates are relative to the view, and width comes from right minus left. For
        // example, a view 100 px wide with slop 8 accepts x from -8 up to, but not including, 108.
        return x >= -slop
                && y >= -slop
                && x < (e1.getRight() - e1.getLeft() + slop)
                && y < (e1.getBottom() - e1.getTop() + slop);
    }

    /**
     * Returns the popup to which this listener is forwarding events.
     *
     * @return the popup to which this listener is forwarding events
     */
    public abstract Popup getPopup();

    /**
     * Called when forwarding would like to start.
     *
     * @return whether forwarding should start
     */
    public abstract boolean canForwardTouch();

    /**
     * Called when forwarding would like to stop.
     * <p>
     * By default, this will dismiss the popup returned by
     * {@link #getPopup()}. It may be overridden to perform some other
     * action.
     *
     * @return whether forwarding should stop
     */
    public boolean dismissPopup() {
        final Popup popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }

    /**
     * The runnables are created on the first ACTION_DOWN, so both may still be null here.
     */
    public final void cancelPending() {
        if (forwardingRunnable != null) {
            srcView.removeCallbacks(forwardingRunnable);
        }
        if (disallowInterceptRunnable != null) {
            srcView.removeCallbacks(disallowInterceptRunnable);
        }
    }

    /**
     * This runs from forwardingRunnable once longPressTimeout has passed without an up, cancel or
     * exit from the view.
     */
    public void forwardCancelEvent() {
        cancelPending();
        final View src = srcView;
        if (!src.isEnabled() || src.isLongClickable()) {
            // Don't fall back to drag if this view is long-clickable.
            return;
        }
        if (!canForwardTouch()) {
            return;
        }
        src.getParent().requestDisallowInterceptTouchEvent(true);

        final long now = SystemClock.uptimeMillis();
        // A synthetic cancel ends the source's own handling of the gesture before the popup takes
        // over.
        final MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        src.onTouchEvent(cancelEvent);
        cancelEvent.recycle();
        // Setting this routes the next onTouch call to forwardEventToPopup.
        forwarding = true;
    }

    public final boolean forwardEventToPopup(MotionEvent event) {
        final View src = srcView;
        final Popup popup = getPopup();
        if (popup == null || !popup.isShowing()) {
            return false;
        }
        final ListPopup dst = (ListPopup) popup.getListView();
        if (dst == null || !dst.isShown()) {
            return false;
        }
        // Convert event to destination-local coordinates.
        final MotionEvent dstEvent = MotionEvent.obtainNoHistory(event);
        offsetToScreen(src, dstEvent);
        // Both offsets reuse tmpLocation, so each call reads the position it just stored before
        // the next call overwrites it.
        offsetFromScreen(dst, dstEvent);
        // Forward converted event to destination view, then recycle it.
        final boolean handled = dst.forwardEvent(dstEvent, activePointerId);
        dstEvent.recycle();
        // Always cancel forwarding when the touch stream ends.
        final int action = event.getActionMasked();
        final boolean keepForwarding = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        // On up or cancel this returns false even when the popup handled the event, so onTouch
        // then calls dismissPopup.
        return handled && keepForwarding;
    }

    /**
     * Updates internal state when a new event is dispatched to this listener.
     *
     * @return true if the listener has entered a forwarding state
     */
    public final boolean updateTouchState(MotionEvent event) {
        final View src = srcView;
        if (!src.isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                // Set up our longpress runnable and post it later.
                if (disallowInterceptRunnable == null) {
                    disallowInterceptRunnable = new DisallowInterceptRunnable();
                }
                // disallowInterceptRunnable fires at tapTimeout and forwardingRunnable fires later
                // at longPressTimeout. Any up or cancel before then removes both.
                src.postDelayed(disallowInterceptRunnable, tapTimeout);

                if (forwardingRunnable == null) {
                    forwardingRunnable = new ForwardingRunnable();
                }
                src.postDelayed(forwardingRunnable, longPressTimeout);
                break;
            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = event.findPointerIndex(activePointerId);
                // findPointerIndex returns -1 once the tracked pointer is gone, and such moves are
                // ignored.
                if (activePointerIndex >= 0) {
                    final float x = event.getX(activePointerIndex);
                    final float y = event.getY(activePointerIndex);
                    // Has the pointer moved outside of the view?
                    if (!isTouchInside(src, x, y, touchSlop)) {
                        cancelPending();
                        src.getParent().requestDisallowInterceptTouchEvent(true);
                        // Dragging out of the view by more than the slop starts forwarding at
                        // once, without waiting for the timeouts.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                cancelPending();
                break;
        }
        return false;
    }

    public final boolean offsetToScreen(View view, MotionEvent event) {
        final int[] pos = tmpLocation;
        view.getLocationOnScreen(pos);
        event.offsetLocation(pos[0], pos[1]);
        return true;
    }

    public final boolean offsetFromScreen(View view, MotionEvent event) {
        final int[] pos = tmpLocation;
        view.getLocationOnScreen(pos);
        event.offsetLocation(-pos[0], -pos[1]);
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final boolean wasForwarding = forwarding;
        boolean touch;
        if (wasForwarding) {
            // Keep forwarding while the popup handles the event or refuses to be dismissed.
            touch = forwardEventToPopup(event) || !dismissPopup();
        } else {
            touch = updateTouchState(event) && canForwardTouch();
            if (touch) {
                // Make sure we cancel any ongoing source event stream.
                final long now = SystemClock.uptimeMillis();
                final MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                srcView.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
        }
        forwarding = touch;
        // The event that ends forwarding is still reported as consumed, so the source does not
        // receive a stray up.
        return touch || wasForwarding;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Reset internal state.
        forwarding = false;
        // Only disallowInterceptRunnable is removed here; forwardingRunnable keeps any pending
        // post.
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (disallowInterceptRunnable != null) {
            srcView.removeCallbacks(disallowInterceptRunnable);
        }
    }

    public class ForwardingRunnable implements Runnable {
        @Override
        public void run() {
            forwardCancelEvent();
        }
    }

    public class DisallowInterceptRunnable implements Runnable {
        @Override
        public void run() {
            final ViewParent parent = srcView.getParent();
            // The parent is null once the view has left its hierarchy before this runnable runs.
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }
}
