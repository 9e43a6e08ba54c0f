/*
 * Caps a button's measured width at a maxWidth pixel size read from the ButtonMaxWidth styleable.
 * Constructors that receive attributes load the limit, and onMeasure shrinks the width after the
 * normal measurement.
 */
package com.obvono.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.obvono.tutoringtools.R;

public class ButtonMaxWidth extends Button {

    /**
     * Zero or negative means no limit. The one-argument constructor leaves it at 0, and an absent
     * attribute gives -1.
     */
    private int maxWidth = 0;


    //region -- CONSTRUCTORS --

    public ButtonMaxWidth(Context context) {
        super(context);
    }

    public ButtonMaxWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public ButtonMaxWidth(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ButtonMaxWidth, defStyle, 0);
            if (a != null) {
                maxWidth = a.getDimensionPixelSize(R.styleable.ButtonMaxWidth_maxWidth, -1);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int setWidth = getMeasuredWidth();

        // Example: a measured width of 400 px with maxWidth 300 becomes 300 px wide with the
        // height unchanged, while a 250 px measurement stays as it is.
        if (setWidth > maxWidth && maxWidth > 0) {
            this.setMeasuredDimension(maxWidth, getMeasuredHeight());
            invalidate();
        }
    }

    //endregion
}
