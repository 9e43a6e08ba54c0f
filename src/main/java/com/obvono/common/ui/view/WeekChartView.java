/*
 * Draws a weekly grid with seven day columns and one row per hour from startHour to endHour. Each
 * half hour is shaded when one of that day's TimeRange entries contains the slot's start time. The
 * three constructors call init, which reads the styled attributes and sets up the paints.
 * updateLayoutMetrics computes cell sizes, chartBounds and label positions; onMeasure calls it
 * while cellHeight is unset, and onDraw calls it again whenever the view size changes. Touch
 * handling tracks pressedDay and hoveredDay to draw a press highlight, and it fires
 * OnDayClickListener only when the press and the release fall in the same column. DayTouchHelper
 * exposes each column as an accessibility virtual view that can fire the same listener.
 */
package com.obvono.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.ViewCompat;
import com.obvono.tutoringtools.R;
import androidx.core.content.ContextCompat;
import unnamed.TimeRange;
import androidx.customview.widget.ExploreByTouchHelper;

/**
 * {@link View} used to display weekly availability
 */
public class WeekChartView extends View {
    /**
     * Receives a 0-based column index from 0 to 6, either from a touch release or from an
     * accessibility click action.
     */
    public interface OnDayClickListener {
        void onDayClick(int dayIndex);
    }

    private Paint gridPaint = new Paint();
    private Paint dividerPaint = new Paint();
    private TextPaint textPaint = new TextPaint();
    private Paint availablePaint = new Paint();
    private Paint selectedPaint = new Paint();
    private Paint backgroundPaint;
    /**
     * The -1 values never match a real size, so the first onDraw always calls updateLayoutMetrics;
     * setHourRange resets lastHeight for the same reason.
     */
    private int lastWidth = -1;
    private int lastHeight = -1;
    private boolean use24Hour;
    private int padding;
    private int cellHeight;
    private int cellWidth;
    private Rect chartBounds = new Rect();
    private Rect textBounds = new Rect();
    private int textOffset;
    /**
     * The chart shows endHour - startHour hour rows. The values may fall outside 0 to 23, as the
     * edit-mode preview does, and the hour labels wrap in that case.
     */
    private int startHour = 6;
    private int endHour = 23;
    /**
     * -1 means no column; pressedDay is set only between ACTION_DOWN and ACTION_UP.
     */
    private int pressedDay = -1;
    private int hoveredDay = -1;
    /**
     * The x position of each day label, centred in its column by updateLayoutMetrics.
     */
    private int[] dayColumnX = new int[7];
    private boolean readOnly;
    private OnDayClickListener clickListener;
    private DayTouchHelper touchHelper;
    private String[] dayLabels;
    /**
     * Keyed by column index 0 to 6. A missing key leaves that column unshaded, and a null map
     * skips all shading.
     */
    private Map<Integer, List<TimeRange>> weekData = new HashMap<Integer, List<TimeRange>>();

    public WeekChartView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public WeekChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public WeekChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void setWeekData(Map<Integer, List<TimeRange>> weekData) {
        // The map reference itself is kept, so later changes to it show on the next redraw.
        this.weekData = weekData;
        invalidate();
    }

    /**
     * Unlike the attribute path in init, this method does not reorder the two values, so callers
     * pass startHour no greater than endHour.
     */
    public void setHourRange(int startHour, int endHour) {
        this.startHour = startHour;
        this.endHour = endHour;
        lastHeight = -1;
        requestLayout();
        invalidate();
    }

    public void setOnWeekChartClickListener(OnDayClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        // Hover events go to the touch helper first, so accessibility explore-by-touch can focus
        // single day columns.
        return touchHelper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        touchHelper = new DayTouchHelper(this);
        ViewCompat.setAccessibilityDelegate(this, touchHelper);

        use24Hour = DateFormat.is24HourFormat(context);

        // getShortWeekdays is indexed by the Calendar day constants starting at 1, so column i
        // always reads dayLabels[i + 1].
        dayLabels = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();

        int gridColor = Color.BLACK;
        int dividerColor = Color.rgb(192, 192, 192);
        int availableColor = ContextCompat.getColor(getContext(), R.color.time_range_selected);
        int textColor = Color.BLACK;

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WeekChartView,
                    defStyle, 0);

            if (null != a) {
                gridColor = a.getColor(R.styleable.WeekChartView_weekBorderColor, gridColor);
                dividerColor = a.getColor(R.styleable.WeekChartView_weekDividerColor, dividerColor);
                availableColor = a.getColor(R.styleable.WeekChartView_weekAvailableColor,
                        availableColor);
                textColor = a.getColor(R.styleable.WeekChartView_weekTextColor, textColor);
                startHour = a.getInt(R.styleable.WeekChartView_weekStartHour, startHour);
                endHour = a.getInt(R.styleable.WeekChartView_weekEndHour, endHour);
                readOnly = a.getBoolean(R.styleable.WeekChartView_weekReadOnly, false);

                // The values are swapped so that the hour loops and the row counts below never go
                // negative.
                if (startHour > endHour) {
                    int temp = startHour;
                    startHour = endHour;
                    endHour = temp;
                }

                // The background paint is created only when the attribute is present; otherwise it
                // stays null and onDraw fills nothing.
                if (a.hasValue(R.styleable.WeekChartView_weekChartBackground)) {
                    int background = a.getColor(R.styleable.WeekChartView_weekChartBackground, Color.WHITE);
                    backgroundPaint = new Paint();
                    backgroundPaint.setAntiAlias(true);
                    backgroundPaint.setStyle(Paint.Style.FILL);
                    backgroundPaint.setColor(background);
                }

                a.recycle();
            }
        }

        gridPaint.setColor(gridColor);
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);

        dividerPaint.setColor(dividerColor);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(1);

        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);

        availablePaint.setAntiAlias(true);
        availablePaint.setColor(availableColor);
        availablePaint.setStyle(Paint.Style.FILL);

        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        // Uses the same RGB as the available colour at alpha 64 of 255, so the press highlight is
        // about a quarter opaque over the grid.
        selectedPaint.setColor(Color.argb(64, Color.red(availableColor), Color.green(availableColor),
                Color.blue(availableColor)));

        // The text size is 16 scaled by screen density; at density 2 this is 32 px.
        float textSize = 16 * getContext().getResources().getDisplayMetrics().density;
        textPaint.setTextSize(textSize);

        // In the layout editor the range -2 to 26 and the sample segments show the hour wrap and
        // the slot shading without any real data.
        if (isInEditMode()) {
            startHour = -2;
            endHour = 26;
            List<TimeRange> daySegments = new ArrayList<TimeRange>();
            daySegments.add(new TimeRange(-60 * 60, 0));
            daySegments.add(new TimeRange(6 * 60 * 60, 6 * 60 * 60 + 59 * 60));
            daySegments.add(new TimeRange(8 * 60 * 60, 9 * 60 * 60 + 59 * 60));
            daySegments.add(new TimeRange(12 * 60 * 60, 13 * 60 * 60 + 59 * 60));
            daySegments.add(new TimeRange(17 * 60 * 60, 17 * 60 * 60 + 59 * 60));
            weekData.put(0, daySegments);
            daySegments = new ArrayList<TimeRange>();
            daySegments.add(new TimeRange(12 * 60 * 60, 15 * 60 * 60 + 59 * 60));
            daySegments.add(new TimeRange(24 * 60 * 60, 25 * 60 * 60));
            weekData.put(2, daySegments);
            daySegments = new ArrayList<TimeRange>();
            daySegments.add(new TimeRange(9 * 60 * 60, 11 * 60 * 60 + 59 * 60));
            daySegments.add(new TimeRange(14 * 60 * 60, 15 * 60 * 60 + 59 * 60));
            daySegments.add(new TimeRange(19 * 60 * 60 + 30 * 60, 19 * 60 * 60 + 59 * 60));
            weekData.put(5, daySegments);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // cellHeight stays 0 until metrics are first computed, so the first measure pass computes
        // them.
        if (cellHeight <= 0) {
            updateLayoutMetrics();
        }

        // One header row, one row per hour and one spare row, plus padding; with hours 6 to 23
        // this is 19 cells.
        int prefHeight = cellHeight * ((endHour - startHour) + 2) + padding;
        int prefWidth = chartBounds.right + 5;
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        else if (widthMode == View.MeasureSpec.AT_MOST) {
            width = Math.min(prefWidth, widthSize);
        }
        else {
            width = prefWidth;
        }

        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        else if (heightMode == View.MeasureSpec.AT_MOST) {
            height = Math.min(prefHeight, heightSize);
        }
        else {
            height = prefHeight;
        }

        setMeasuredDimension(width, height);
    }

    private void updateLayoutMetrics() {
        // The widest expected hour label sets the cell width and cell height, so every label fits
        // its row.
        String maxNum = use24Hour ? "1200" : "12a";
        textPaint.getTextBounds(maxNum, 0, maxNum.length(), textBounds);

        padding = (int)(8 * getContext().getResources().getDisplayMetrics().density);
        cellHeight = textBounds.height() + padding;
        cellWidth = textBounds.width() + padding;
        if (!use24Hour) {
            // The compound assignment truncates back to int, so 40 becomes 48 and 41 becomes 49.
            cellWidth *= 1.2;
        }

        // The hour label column keeps the unscaled label width
        int left = textBounds.width() + padding;
        int top = cellHeight;
        // The top is one cell down to leave room for the day labels. The bottom is cellHeight *
        // (endHour - startHour + 1), so with cellHeight 30 and hours 6 to 23 the chart runs from
        // 30 to 540.
        chartBounds.set(left, top, left + cellWidth * 7, cellHeight * (endHour - startHour + 1));

        left = chartBounds.left;
        for (int i = 0; i < dayColumnX.length; ++i) {
            // Each measurement overwrites textBounds, so the textOffset below uses the height of
            // the last day label measured.
            textPaint.getTextBounds(dayLabels[i + 1], 0, dayLabels[i + 1].length(), textBounds);
            dayColumnX[i] = left + (cellWidth - textBounds.width()) / 2;
            left += cellWidth;
        }

        textOffset = (cellHeight - textBounds.height()) / 2;

        if (null != touchHelper) {
            // Column geometry has changed, so the helper rebuilds its virtual nodes with the new
            // bounds.
            touchHelper.invalidateRoot();
        }
    }

    /**
     * Both edges are inclusive and the y coordinate is ignored; with left 40 and cellWidth 48, x =
     * 88 resolves to column 0 because that column is checked first.
     */
    private int dayAt(int x) {
        int left = chartBounds.left;
        for (int i = 0; i < 7; ++i) {
            if (x >= left && x <= (left + cellWidth)) {
                return i;
            }

            left += cellWidth;
        }

        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (readOnly) {
            // Every event is consumed, but nothing is highlighted and no click is reported.
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedDay = dayAt((int)event.getX());
            hoveredDay = pressedDay;
            invalidate();
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            int dayIndex = dayAt((int)event.getX());
            // A release reports a click only in the column that received the press, so dragging
            // into another column cancels it.
            if (dayIndex == pressedDay && dayIndex != -1) {
                if (null != clickListener) {
                    clickListener.onDayClick(dayIndex);
                }
            }

            pressedDay = -1;
            hoveredDay = -1;
            invalidate();
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE && pressedDay != -1) {
            hoveredDay = dayAt((int)event.getX());
            invalidate();
        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Metrics depend on the current size, so they are recomputed before any drawing that uses
        // chartBounds.
        if (lastHeight != getHeight() || lastWidth != getWidth()) {
            lastWidth = getWidth();
            lastHeight = getHeight();
            updateLayoutMetrics();
        }

        if (null != backgroundPaint) {
            canvas.drawRect(chartBounds, backgroundPaint);
        }

        canvas.drawRect(chartBounds, gridPaint);

        if (null != weekData) {
            for (int i = 0; i < 7; ++i) {
                List<TimeRange> daySegments = weekData.get(i);
                if (null != daySegments) {
                    // Slot times are seconds since midnight, starting at startHour; 6 gives 21600.
                    int time = startHour * 60 * 60;
                    int left = chartBounds.left + cellWidth * i;
                    int top = chartBounds.top;
                    // There are two half-hour slots per hour. A slot is filled when any segment
                    // contains its start time, and overlapping segments repaint the same
                    // rectangle.
                    for (int k = 0; k < 2 * (endHour - startHour); ++k) {
                        for (TimeRange segment : daySegments) {
                            if (segment.contains(time)) {
                                canvas.drawRect(left, top, left + cellWidth, top + cellHeight / 2, availablePaint);
                            }
                        }

                        // Alternating the two half heights keeps each hour exactly one cellHeight
                        // even when it is odd: 31 gives 15 and then 16.
                        int y = k % 2 == 0 ? cellHeight / 2 : cellHeight - cellHeight / 2;
                        top += y;
                        time += 30 * 60;
                    }
                }
            }
        }

        int left = chartBounds.left;
        // Index i walks the weekday labels from 1, and each label is drawn over column i - 1.
        for (int i = 1; i < dayLabels.length; ++i) {
            canvas.drawLine(left, chartBounds.top, left, chartBounds.bottom, gridPaint);
            canvas.drawText(dayLabels[i], dayColumnX[i - 1], cellHeight - padding / 2, textPaint);

            int top = chartBounds.top + cellHeight;
            for (int hour = startHour; hour < endHour; ++hour) {
                // A lighter divider marks the half-hour line in the middle of each hour row.
                canvas.drawLine(left, top - cellHeight / 2, left + cellWidth, top - cellHeight / 2, dividerPaint);
                top += cellHeight;
            }

            left += cellWidth;
        }

        // Starts at the bottom of the first hour row, chartBounds.top + cellHeight. Each label
        // sits textOffset above its row's bottom line, which is drawn at the same y.
        int top = cellHeight * 2;
        int right = chartBounds.left - padding;
        for (int i = startHour; i < endHour; ++i) {
            // Hours outside the day wrap around, so -2 shows as 22 and 26 as 2.
            int hour = i < 0 ? 24 + i : (i > 24 ? i - 24 : i);
            String label;

            if (use24Hour) {
                // In 24-hour format, 7 gives "0700" and 13 gives "1300".
                label = (hour < 10 ? "0" : "") + Integer.toString(hour) + "00";
            }
            else if (hour < 12) {
                // 0 gives "12a" and 9 gives "9a".
                label = (hour == 0 ? Integer.toString(12) : Integer.toString(hour)) + 'a';
            }
            else {
                // 12 keeps "12p" and 15 becomes "3p".
                hour = hour != 12 ? hour - 12 : hour;
                label = Integer.toString(hour) + 'p';
            }

            textPaint.getTextBounds(label, 0, label.length(), textBounds);
            // Labels are right-aligned so they end padding pixels left of the chart.
            canvas.drawText(label, right - textBounds.width(), top - textOffset, textPaint);
            canvas.drawLine(chartBounds.left, top, chartBounds.right, top, gridPaint);

            top += cellHeight;
        }

        if (pressedDay != -1 && pressedDay == hoveredDay) {
            left = chartBounds.left + pressedDay * cellWidth;
            // The highlight runs from the top of the view down to chartBounds.bottom, so it covers
            // the day label as well as the column.
            canvas.drawRect(left, 0, left + cellWidth, cellHeight * (endHour + 1 - startHour),
                    selectedPaint);
        }
    }

    // Virtual view ids are the day index plus 100
    class DayTouchHelper extends ExploreByTouchHelper {
        DayTouchHelper(View view) {
            super(view);
        }

        @Override
        public int getVirtualViewAt(float x, float y) {
            // INVALID_ID is returned for points outside every day column. Day columns map to 100
            // to 106, which keeps them clear of that value.
            int i = dayAt((int)x);
            if (i == -1) {
                i = INVALID_ID;
            }
            else {
                i += 100;
            }

            return i;
        }

        @Override
        public void getVisibleVirtualViews(List<Integer> virtualViewIds) {
            // All seven columns are always reported, whatever their current size.
            for (int i = 0; i < 7; ++i) {
                virtualViewIds.add(100 + i);
            }
        }

        @Override
        public void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
            // Ids outside 100 to 106 fall through and leave the event unchanged.
            int viewIndex = virtualViewId - 100;
            if (viewIndex >= 0 && viewIndex <= 6) {
                CharSequence text = dayLabels[viewIndex + 1];
                event.setContentDescription(text);
            }
        }

        @Override
        public void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
            int i = virtualViewId - 100;
            if (i >= 0 && i <= 6) {
                String label = dayLabels[i + 1];
                node.setText(label);
                node.setContentDescription(dayLabels[i + 1]);
                node.setClassName(String.class.getName());

                // The node bounds are the column strip of chartBounds, in the view's own
                // coordinates.
                Rect bounds = new Rect(chartBounds);
                bounds.left += i * cellWidth;
                bounds.right = bounds.left + cellWidth;
                node.setBoundsInParent(bounds);
            }
        }

        @Override
        public boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
            // readOnly is not checked here. A valid column returns true even when no listener is
            // set, and any other action or id returns false.
            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                int i = virtualViewId - 100;
                if (i >= 0 && i <= 6) {
                    if (null != clickListener) {
                        clickListener.onDayClick(i);
                    }

                    return true;
                }
            }

            return false;
        }
    }
}
