/*
 * A horizontal row of equal-width segments, each showing a tinted SVG icon, with one selected
 * index tracked at a time. Segment names come from a '|'-separated layout attribute. On each draw,
 * onDraw recomputes segmentWidth from the current width, then draws the outline, the dividers, the
 * filled selected segment and the icons. onTouchEvent relies on that segmentWidth, so taps are
 * ignored until the view has been drawn once. A tap that starts and ends on the same unselected
 * segment selects it, redraws and notifies the registered listener.
 */
package com.obvono.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.obvono.tutoringtools.R;
import unnamed.ImageUtils;

public class SvgSegmentedButtons extends View {

    /**
     * Colour of the outline, the dividers and the selected segment's fill; selected icons are
     * tinted with the darker colour below so they stand out against it.
     */
    private int backgroundSelectedColor = Color.WHITE;
    private int svgForegroundColor = Color.WHITE;
    private int svgForegroundSelectedColor = Color.parseColor("#415978");

    private Paint borderPaint = new Paint();
    private Paint fillPaint = new Paint();
    private Paint foregroundPaint = new Paint();
    private Paint selectedForegroundPaint = new Paint();
    private RectF rect = new RectF();

    private int selectedItem = 0;
    /**
     * Pixel width of one segment, set on every draw; while it is -1 before the first draw,
     * onTouchEvent skips hit testing.
     */
    private int segmentWidth = -1;
    /**
     * Segment under the finger at ACTION_DOWN, or -1 when no press is pending.
     */
    private int pressedSegment = -1;
    /**
     * Used only while segmentList is null, that is when no svgNames attribute was given; two empty
     * segments are then drawn.
     */
    private int segmentCount = 2;

    public SvgSegmentedButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        readAttributes(context, attrs, 0);
    }

    public SvgSegmentedButtons(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Called only for selections made by touch; setSelectedItem does not call it.
     */
    public interface OnSegmentItemChangedListener {
        void onItemChanged(SvgSegmentedButtons view, int index);
    }

    private OnSegmentItemChangedListener itemChangedListener;

    public void setOnSegmentItemChanged(OnSegmentItemChangedListener listener) {
        itemChangedListener = listener;
    }

    /**
     * Builds one Segment per name, so the attribute alone sets the segment count; for example
     * "a|b|c" gives three segments. Without the attribute, segmentList stays null and segmentCount
     * keeps its default.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.SvgSegmentedButtons, defStyleAttr, 0);
            String names = a.getString(R.styleable.SvgSegmentedButtons_svgNames);
            if (names != null) {
                // Segment icon names are separated by '|'
                String[] segments = names.split("\\|");
                segmentList = new ArrayList<>();
                for (String segment : segments) {
                    segmentList.add(new Segment(segment));
                }
                segmentCount = segments.length;
            }
        }
    }

    private void initPaints() {
        borderPaint.setColor(backgroundSelectedColor);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setColor(backgroundSelectedColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        foregroundPaint.setAntiAlias(true);
        // SRC_IN keeps the bitmap's alpha but replaces its colour, so each icon is drawn as a flat
        // silhouette in the filter colour.
        ColorFilter filter = new PorterDuffColorFilter(svgForegroundColor, PorterDuff.Mode.SRC_IN);
        foregroundPaint.setColorFilter(filter);
        selectedForegroundPaint.setAntiAlias(true);
        ColorFilter selectedFilter = new PorterDuffColorFilter(svgForegroundSelectedColor, PorterDuff.Mode.SRC_IN);
        selectedForegroundPaint.setColorFilter(selectedFilter);
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returning true below keeps the view receiving the rest of the gesture after
        // ACTION_DOWN.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (segmentWidth > 0) {
                pressedSegment = segmentAt(event.getX());
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Releases past the right or bottom edge are ignored.
            if (segmentWidth > 0 && event.getX() < getWidth() && event.getY() < getHeight()) {
                int segment = segmentAt(event.getX());
                // Requiring the same segment as at ACTION_DOWN cancels a press that slides onto
                // another segment; re-tapping the selected segment changes nothing.
                if (segment == pressedSegment && segment != selectedItem) {
                    selectedItem = segment;
                    invalidate();
                    if (itemChangedListener != null) {
                        itemChangedListener.onItemChanged(SvgSegmentedButtons.this, selectedItem);
                    }
                }
                pressedSegment = -1;
            }
        }
        return true;
    }

    /**
     * Maps x to an index by integer division and clamps it to the last segment, so pixels left
     * over from dividing the width belong to it. With width 301 and three segments, segmentWidth
     * is 100, and x = 300 gives 3, which is clamped to 2.
     */
    private int segmentAt(float x) {
        int count = (segmentList == null ? segmentCount : segmentList.size());
        return Math.min((int)x / segmentWidth, count - 1);
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Sets the index directly, with no range check and no listener call, then redraws.
     */
    public void setSelectedItem(int value) {
        selectedItem = value;
        invalidate();
    }

    public int getBackgroundSelectedColor() {
        return backgroundSelectedColor;
    }

    public void setBackgroundSelectedColor(int backgroundSelectedColor) {
        this.backgroundSelectedColor = backgroundSelectedColor;
        borderPaint.setColor(backgroundSelectedColor);
        fillPaint.setColor(backgroundSelectedColor);
        invalidate();
    }

    public int getSvgForegroundColor() {
        return svgForegroundColor;
    }

    public void setSvgForegroundColor(int svgForegroundColor) {
        this.svgForegroundColor = svgForegroundColor;
        ColorFilter filter = new PorterDuffColorFilter(svgForegroundColor, PorterDuff.Mode.SRC_IN);
        foregroundPaint.setColorFilter(filter);
        invalidate();
    }

    public int getSvgForegroundSelectedColor() {
        return svgForegroundSelectedColor;
    }

    public void setSvgForegroundSelectedColor(int svgForegroundSelectedColor) {
        this.svgForegroundSelectedColor = svgForegroundSelectedColor;
        ColorFilter filter = new PorterDuffColorFilter(svgForegroundSelectedColor, PorterDuff.Mode.SRC_IN);
        selectedForegroundPaint.setColorFilter(filter);
        invalidate();
    }

    /**
     * Pairs an icon name with its bitmap, which onDraw loads lazily and then keeps.
     */
    class Segment {
        public String svgName;
        public Bitmap bitmap;

        public Segment(String name) { svgName = name; }
    }

    private List<Segment> segmentList;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int segmentCount = (segmentList == null ? this.segmentCount : segmentList.size());

        // Integer division leaves any remainder pixels at the right; segmentAt's clamp and the
        // last segment's full-width fill cover them.
        segmentWidth = getWidth() / segmentCount;

        rect.set(0, 0, getWidth() - 1, getHeight() - 1);
        canvas.drawRoundRect(rect, 8f, 8f, borderPaint);

        // Dividers are drawn only for three or more segments; with two, the selected fill marks
        // the boundary.
        if (segmentCount > 2) {
            for (int i = 1; i < segmentCount; i++) {
                canvas.drawLine(segmentWidth * i, 0, segmentWidth * i, getHeight(), borderPaint);
            }
        }

        // The fill is the outline's rounded rectangle clipped to the selected segment, so only the
        // first and last segments get rounded outer corners. Save and restore remove the clip
        // before the icons are drawn.
        canvas.save();
        int clipLeft = (selectedItem == 0 ? 0 : segmentWidth * selectedItem);
        canvas.clipRect(clipLeft, 0, (selectedItem == segmentCount - 1 ? getWidth() : clipLeft + segmentWidth), getHeight());
        canvas.drawRoundRect(rect, 8f, 8f, fillPaint);
        canvas.restore();

        if (segmentList != null) {
            // Icons are square, sized to the smaller of the segment width and the view height less
            // 2, centred horizontally in their segment and drawn 1 pixel from the top.
            int bitmapSize = Math.min(segmentWidth - 2, getHeight() - 2);
            int bitmapLeft = (segmentWidth - bitmapSize) / 2;
            int offsetLeft = 0;
            for (int i = 0; i < segmentList.size(); i++) {
                Segment segment = segmentList.get(i);
                // Each bitmap is loaded once, at the size of the draw that loads it. If the loader
                // returns null, that icon is skipped and loading is tried again on the next draw.
                if (segment.bitmap == null) {
                    segment.bitmap = ImageUtils.loadSvgAssetSquareBitmap(getContext(), segment.svgName, bitmapSize);
                }
                if (segment.bitmap != null) {
                    canvas.drawBitmap(segment.bitmap, offsetLeft + bitmapLeft, 1, i == selectedItem ? selectedForegroundPaint : foregroundPaint);
                }
                offsetLeft += segmentWidth;
            }
        }
    }
}
