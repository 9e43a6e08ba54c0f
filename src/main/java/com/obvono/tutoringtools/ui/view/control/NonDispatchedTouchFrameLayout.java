/*
 * A FrameLayout that swallows touch input at dispatch.
 */
package com.obvono.tutoringtools.ui.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class NonDispatchedTouchFrameLayout extends FrameLayout {

    public NonDispatchedTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NonDispatchedTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        // Skipping super means neither this layout nor its children ever see a touch, and false
        // tells the parent the event went unhandled.
        return false;
    }
}
