package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns touches outside the dialog's content into an outside touch delivered to the dialog.
 */
public class DialogOutsideTouchListener implements View.OnTouchListener {
    public final int top;
    public final int left;
    public final int touchSlop;
    public final Dialog dialog;

    // This information is used to define the semi-click region to close the dialog.
    public DialogOutsideTouchListener(Dialog dialog, Rect dialogBounds) {
        this.dialog = dialog;
        // The window's top-left offset is captured once, so later moves of the window are not
        // seen.
        this.left = dialogBounds.left;
        this.top = dialogBounds.top;

        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Create a rectangle area surrounding the dialog to
        // differentiate between the inner and outer dialog views
        View dialogView = v.findViewById(android.R.id.content);
        // v must contain android.R.id.content. The content view's offsets are relative to the
        // window, so left and top are added.
        final int dialogLeft = left + dialogView.getLeft();
        final int dialogRight = dialogLeft + dialogView.getWidth();
        final int dialogTop = top + dialogView.getTop();
        final int dialogBottom = dialogTop + dialogView.getHeight();

        RectF dialogBounds = new RectF(
            dialogLeft,
            dialogTop,
            dialogRight,
            dialogBottom
        );

        // If the user clicks inside the rectangle area, then
        // don't do anything and let the dialog handle the click as normal
        if(dialogBounds.contains(event.getX(), event.getY())) {
            return false;
        }

        // The click is outside of the rectangle area, so pass a copy
        // of this event to the dialog; a release becomes an outside touch.
        MotionEvent copy = MotionEvent.obtain(event);
        final boolean isRelease = event.getAction() == MotionEvent.ACTION_UP;
        if (isRelease) {
            copy.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        if (isRelease && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // We replace the action and the coordinates of the MotionEvent, so it
            // occurs just outside of the window's top-left corner.
            copy.setAction(MotionEvent.ACTION_DOWN);
            // One pixel beyond the scaled window touch slop; a slop of 16 gives (-17, -17).
            copy.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        // Reports the click for accessibility, as expected of touch listeners that handle touches.
        v.performClick();

        // The dialog's result becomes this listener's consumed flag.
        return dialog.onTouchEvent(copy);
    }

}
