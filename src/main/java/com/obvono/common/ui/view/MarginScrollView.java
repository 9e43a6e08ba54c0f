/*
 * A ScrollView that lets touches outside a strip along its right edge pass through, so only that
 * strip can start a scroll. Both touch methods read the strip width, which is fixed once at
 * construction.
 */
package com.obvono.common.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MarginScrollView extends ScrollView
{
    public int edgeWidth;

    public MarginScrollView(Context context)
    {
        super(context);
        init(context, null, 0);
    }

    public MarginScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs, 0);
    }


    public MarginScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle)
    {
        final Resources res = getContext().getResources();

        // 40 times the display density, e.g. 100 px on a density-2.5 screen.
        edgeWidth = (int) (40 * res.getDisplayMetrics().density);
    }


    // Scrolling is only started from a strip along the right edge
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if(event.getAction() != MotionEvent.ACTION_DOWN)
            return super.onTouchEvent(event);
        if(event.getX() > getWidth() - edgeWidth)
            return super.onTouchEvent(event);
        else
            return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Gestures left of the strip are never intercepted, so child views keep them.
        if(ev.getX() < getWidth() - edgeWidth)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }


}
