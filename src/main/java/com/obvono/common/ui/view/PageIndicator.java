/*
 * Draws a centered row of dots, one per page, with the current page opaque and the rest faint. The
 * dot size fixed in init drives both the measured size and the spacing in onDraw, so the two stay
 * in step. Setters ignore out-of-range values. A count change remeasures and redraws, while a page
 * change only redraws.
 */
package com.obvono.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DialogUtils;

public class PageIndicator extends View
{
    private int currentPage = 0;
    private int pageCount = 2;
    private float dotSize;

    private Paint paint = new Paint();

    public PageIndicator(Context context)
    {
        super(context);
        init();
    }

    public PageIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        // Dot diameter; each dot sits in a cell twice this wide.
        dotSize = DialogUtils.dpToPx(getContext(), 8);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffffffff);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Asks for two dot diameters per page and one diameter of height, e.g. 3 pages with 20 px
        // dots want 120 by 20 px.
        int desiredWidth = (int) (pageCount * 2 * dotSize);
        int desiredHeight = (int) dotSize;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        if (widthMode == MeasureSpec.EXACTLY)
            width = widthSize;
        else if (widthMode == MeasureSpec.AT_MOST)
            width = Math.min(desiredWidth, widthSize);
        else
            width = desiredWidth;

        if (heightMode == MeasureSpec.EXACTLY)
            height = heightSize;
        else if (heightMode == MeasureSpec.AT_MOST)
            height = Math.min(desiredHeight, heightSize);
        else
            height = desiredHeight;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        float width = dotSize * 2 * pageCount;
        // Centers the row and starts at the middle of the first cell: in a 200 px wide view with 3
        // pages of 20 px dots the row is 120 px, so x starts at 100 - 60 + 20 = 60.
        float x = getWidth() / 2 - width / 2 + dotSize;

        for (int i = 0; i < pageCount; i++)
        {
            // Alpha 255 marks the current page; every other page gets 64 out of 255.
            paint.setAlpha(i == currentPage ? 255 : 64);
            canvas.drawCircle(x, dotSize / 2, dotSize / 2, paint);
            x += dotSize * 2;
        }
    }

    public int getCurrentPage()
    {
        return currentPage;
    }

    public void setCurrentPage(int currentPage)
    {
        if (currentPage != this.currentPage && currentPage >= 0 && currentPage < pageCount)
        {
            this.currentPage = currentPage;
            invalidate();
        }
    }

    public int getPageCount()
    {
        return pageCount;
    }

    public void setPageCount(int pageCount)
    {
        if (this.pageCount != pageCount && pageCount > 0)
        {
            this.pageCount = pageCount;
            requestLayout();
            invalidate();
        }
    }
}
