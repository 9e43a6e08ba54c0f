/*
 * Shows a row of rating items, drawn as bitmaps from ImageUtils.tintSvgAssetSquareBitmap or as
 * rounded rectangles, lets the user pick a rating by tapping, and exposes each item to
 * accessibility services. In init, XML attributes set the assets, colors, size, gap, count,
 * starting value and minimum. Taps and accessibility clicks both turn item index i into rating i +
 * 1 and report it to the listener, while setCurrentRating changes the value silently. Drawing,
 * hit-testing and accessibility bounds all put item i at i * (ratingSize + ratingGap) from the
 * left, and measuring assumes the same spacing, so these must change together.
 */
package com.obvono.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.ViewCompat;
import unnamed.DialogUtils;
import unnamed.ImageUtils;
import com.obvono.tutoringtools.R;
import androidx.customview.widget.ExploreByTouchHelper;

public class RatingView extends View
{
    private int ratingCount = 5;
    private int minRating = 0;
    /**
     * Starting rating read from XML; init copies it into currentRating.
     */
    private int ratingValue = 5;
    private int currentRating = 3;
    private boolean editable = true;

    private String emptySvgFileName;
    private String filledSvgFileName;
    private int emptySvgColor;
    private int filledSvgColor;
    private int ratingSize;
    private int ratingGap;
    /**
     * Height seen on the last draw; -1 forces the first draw to compute topOffset.
     */
    private int lastHeight = -1;
    private int topOffset = 0;

    private Bitmap filledBitmap;
    private Bitmap emptyBitmap;

    /**
     * Item index under the last ACTION_DOWN, or -1 when there is none.
     */
    private int pressedIndex = -1;

    private final Paint emptyPaint = new Paint();
    private final Paint filledPaint = new Paint();
    private final RectF bounds = new RectF();

    private RatingAccessibilityHelper accessHelper;

    /**
     * Notified only by taps and accessibility clicks.
     */
    private OnRatingChangedListener changedListener;

    public interface OnRatingChangedListener
    {
        void onRatingChanged(RatingView view, int newValue);
    }

    public RatingView(Context context)
    {
        super(context);
        init(context, null, 0);
    }

    public RatingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void setChangedListener(OnRatingChangedListener changedListener)
    {
        this.changedListener = changedListener;
    }

    public int getCurrentRating()
    {
        return currentRating;
    }

    public void setCurrentRating(int currentRating)
    {
        // Accepts minRating through ratingCount inclusive, so 0 means no item is filled when
        // minRating is 0; any other value is ignored without calling the listener.
        if(currentRating < minRating || currentRating > ratingCount)
            return;
        this.currentRating = currentRating;
        invalidate();
    }

    private void init(Context context, AttributeSet attrs, int defStyle)
    {
        accessHelper = new RatingAccessibilityHelper(this);
        // Routes accessibility queries for the individual items through the helper.
        ViewCompat.setAccessibilityDelegate(this, accessHelper);

        ratingSize = (int) DialogUtils.dpToPx(getContext(), 32);
        ratingGap = (int) DialogUtils.dpToPx(getContext(), 4);

        if(attrs != null)
        {
            // Attribute values override the defaults set just above; without attrs those defaults
            // stay and both colors remain 0, which is transparent.
            final TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RatingView, defStyle, 0);
            if(array != null)
            {
                emptySvgFileName = array.getString(R.styleable.RatingView_emptySvgFileName);
                filledSvgFileName = array.getString(R.styleable.RatingView_filledSvgFilename);
                emptySvgColor = array.getColor(R.styleable.RatingView_emptySvgColor, Color.GREEN);
                filledSvgColor = array.getColor(R.styleable.RatingView_filledSvgColor, Color.GREEN);
                ratingSize = array.getDimensionPixelSize(R.styleable.RatingView_ratingSvgSize, ratingSize);
                ratingGap = array.getDimensionPixelOffset(R.styleable.RatingView_ratingSvgGap, ratingGap);
                ratingCount = array.getInt(R.styleable.RatingView_ratingCount, ratingCount);
                ratingValue = array.getInt(R.styleable.RatingView_ratingValue, ratingValue);
                minRating = array.getInt(R.styleable.RatingView_minRating, minRating);
                editable = array.getBoolean(R.styleable.RatingView_ratingEditable, true);
                array.recycle();
            }
        }

        currentRating = ratingValue;

        emptyPaint.setAntiAlias(true);
        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(emptySvgColor);

        filledPaint.setAntiAlias(true);
        filledPaint.setStyle(Paint.Style.FILL);
        filledPaint.setColor(filledSvgColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Items plus the gaps between them: 5 items of 96 px with 12 px gaps want 5 * 96 + 4 * 12
        // = 528 px.
        int desiredWidth = ratingCount * ratingSize + (ratingCount - 1) * ratingGap;
        int desiredHeight = ratingSize;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        if(widthMode == MeasureSpec.EXACTLY)
            width = widthSize;
        else if(widthMode == MeasureSpec.AT_MOST)
            width = Math.min(desiredWidth, widthSize);
        else
            width = desiredWidth;

        if(heightMode == MeasureSpec.EXACTLY)
            height = heightSize;
        else if(heightMode == MeasureSpec.AT_MOST)
            height = Math.min(desiredHeight, heightSize);
        else
            height = desiredHeight;

        setMeasuredDimension(width, height);
    }

    private int indexAt(int x)
    {
        // Each gap counts toward the item on its left: with 96 px items and 12 px gaps, x = 150
        // gives 150 / 108 = 1, the second item.
        int index = x / (ratingSize + ratingGap);
        return index < 0 || index >= ratingCount ? -1 : index;
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event)
    {
        // The helper sees hover events first, so touch exploration lands on single items; events
        // it does not handle fall back to the view.
        return (accessHelper != null && accessHelper.dispatchHoverEvent(event)) || super.dispatchHoverEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // A read-only view still returns true, consuming the whole gesture.
        if(!editable)
            return true;

        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            pressedIndex = indexAt((int) event.getX());
        }
        else if(event.getAction() == MotionEvent.ACTION_UP)
        {
            int index = indexAt((int) event.getX());
            // The rating changes only when the finger lifts over the same item it went down on,
            // and only if that item's rating is at least minRating.
            if(index == pressedIndex && index != -1 && index + 1 >= minRating)
            {
                currentRating = index + 1;
                if(changedListener != null)
                    changedListener.onRatingChanged(this, currentRating);
            }
            pressedIndex = -1;
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Bitmaps are built once, on the first draw outside the layout editor; whenever a bitmap
        // is null, the loop below draws a rounded rectangle instead.
        if (emptyBitmap == null && !isInEditMode())
        {
            emptyBitmap = ImageUtils.tintSvgAssetSquareBitmap(getContext(), emptySvgColor, emptySvgFileName, ratingSize);
            filledBitmap = ImageUtils.tintSvgAssetSquareBitmap(getContext(), filledSvgColor, filledSvgFileName, ratingSize);
        }

        if(lastHeight != getHeight())
        {
            lastHeight = getHeight();
            // Centers the items vertically: a 120 px tall view with 96 px items gets a 12 px top
            // offset.
            topOffset = (lastHeight - ratingSize) / 2;
            if (accessHelper != null)
                accessHelper.invalidateRoot();
        }

        for (int i = 0, x = 0; i < ratingCount; i++, x += ratingSize + ratingGap)
        {
            // A rating of 3 fills items 0, 1 and 2.
            final boolean filled = i < currentRating;
            final Bitmap bitmap = filled ? filledBitmap : emptyBitmap;
            if (bitmap == null)
            {
                bounds.set(x, topOffset, x + ratingSize, topOffset + ratingSize);
                canvas.drawRoundRect(bounds, 8, 8, filled ? filledPaint : emptyPaint);
            }
            else
            {
                canvas.drawBitmap(bitmap, x, topOffset, null);
            }
        }
    }

    // Virtual view ids are the rating index offset by 100
    class RatingAccessibilityHelper extends ExploreByTouchHelper
    {
        public RatingAccessibilityHelper(View view)
        {
            super(view);
        }

        /**
         * Hit-tests on x alone through indexAt, so the item found matches the one a tap at that x
         * would pick.
         */
        @Override
        public int getVirtualViewAt(float screenX, float screenY)
        {
            // A touch that misses every item is reported as the invalid id.
            int index = indexAt((int) screenX);
            if (index == -1)
                index = INVALID_ID;
            else
                index += 100;
            return index;
        }

        @Override
        public void getVisibleVirtualViews(List<Integer> virtualViewIds)
        {
            // One id is exposed for each rating item.
            for (int i = 0; i < ratingCount; i++)
            {
                virtualViewIds.add(i + 100);
            }
        }

        @Override
        public void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event)
        {
            // Ids outside the item range are ignored, leaving the event as it was.
            int index = virtualViewId - 100;
            if (index < 0 || index >= ratingCount)
                return;

            event.setContentDescription(RatingView.this.getContext().getString(R.string.cd_rating, index + 1));
        }

        @Override
        public void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node)
        {
            int index = virtualViewId - 100;
            if (index < 0 || index >= ratingCount)
                return;

            // The 1-based rating is passed to the cd_rating string.
            final String description = RatingView.this.getContext().getString(R.string.cd_rating, index + 1);
            node.setText(description);
            node.setContentDescription(description);
            node.setClassName(String.class.getName());
            // Same left edge as the item in onDraw, e.g. index 2 with 96 px items and 12 px gaps
            // starts at 216 px.
            final int left = ratingSize * index + index * ratingGap;
            node.setBoundsInParent(new Rect(left, topOffset, left + ratingSize, topOffset + ratingSize));
        }

        @Override
        public boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments)
        {
            // Only clicks are handled, and only on an editable view, matching the touch rule.
            if(action != AccessibilityNodeInfo.ACTION_CLICK || !editable)
                return false;
            int index = virtualViewId - 100;
            // Same minimum check as a tap. Within range, setCurrentRating always accepts index +
            // 1, and the listener is told even if the rating already had that value.
            if(index + 1 < minRating || index >= ratingCount)
                return false;
            setCurrentRating(index + 1);
            if(changedListener != null)
                changedListener.onRatingChanged(RatingView.this, currentRating);
            return true;
        }
    }
}
