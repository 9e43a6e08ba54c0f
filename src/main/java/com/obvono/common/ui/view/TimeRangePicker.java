package com.obvono.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;
import com.obvono.tutoringtools.R;
import unnamed.TimeRange;
import androidx.customview.widget.ExploreByTouchHelper;

/**
 * Grid of half-hour slots in two columns, one row per hour from minHour up to maxHour, drawn with
 * a right-hand gutter; each slot can be toggled by touch, by dragging a range or through
 * accessibility click.
 */
public class TimeRangePicker extends View {
    // provides a visual selectable representation of time ranges that can be defined via time ranges

    private int autoscrollSpeed = 100;

    /**
     * One half-hour cell; startSeconds counts seconds from midnight, so the 07:30 slot holds
     * 27000.
     */
    class TimeSlot {
        String label;
        int startSeconds;

        TimeSlot(String label, int start, int left, int top, int right, int bottom) {
            this.label = label;
            this.startSeconds = start;
            // bounds is initialized at its declaration before the constructor body runs, so
            // setting it here is valid even though the field is declared below.
            bounds.set(left, top, right, bottom);
        }

        Rect bounds = new Rect();
        // whether or not this time slot is currently selected
        boolean selected = false;
        // this state is also tracked so that it can be used as our selection base during intermediate range selection
        boolean previousSelected = false;
    }

    private int lastTouchY;
    private int lastTouchX;

    private float cornerRadius;
    private float topIndent;
    private float sideIndent;

    private int mTextOffsetX;
    private int mTextOffsetY;

    private int rowHeight;

    private int gutterWidth;

    // our default scroll step for auto scrolling on drag hold
    private int scrollStep;
    private ScrollView scrollView;
    private int scrollViewHeight;
    private int scrollMargin;

    /**
     * Non-null only while an auto-scroll is running in some direction; onTouchEvent relies on that
     * to avoid restarting a timer that already scrolls the same way.
     */
    private CountDownTimer autoScrollTimer;

    // this timer times out after 8 seconds
    private void startAutoScroll() {
        // Ticks every autoscrollSpeed ms for at most 8 s; if the finger stays at an edge longer,
        // scrolling stops until the next move restarts it.
        autoScrollTimer = new CountDownTimer(8000, autoscrollSpeed) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (scrollView == null || !selecting) {
                    return;
                }
                boolean needScroll = false;
                int initialScrollY = scrollView.getScrollY();
                int newScroll = 0;
                // if we're scrolling up, make sure we're not already at the top
                if (scrollStep < 0) {
                    if (initialScrollY <= 0) {
                        return;
                    }
                    newScroll = Math.max(0, initialScrollY + scrollStep);
                    needScroll = true;
                } else {
                    // if we're scrolling down, make sure we're not already at the bottom of the scroll view
                    if (initialScrollY >= getHeight() - scrollViewHeight) {
                        return;
                    }
                    newScroll = Math.min(getHeight() - scrollViewHeight, initialScrollY + scrollStep);
                    needScroll = true;
                }
                if (!needScroll) {
                    return;
                }

                scrollView.smoothScrollBy(0, newScroll - initialScrollY);
                // The finger is fixed on screen while content moves, so its position in view
                // coordinates shifts by the scrolled amount; extending the selection uses that
                // shifted point.
                lastTouchY = lastTouchY + (newScroll - initialScrollY);
                updateRangeSelection(lastTouchX, lastTouchY);
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    // array of time slots that will be rendered in the grid
    private List<TimeSlot> slots;

    // our time format: os's preference
    private SimpleDateFormat timeFormat;

    /**
     * 86400; getTimeRanges uses it to close a range that runs to the last slot.
     */
    private static final int SecPerDay = 60 * 60 * 24;

    // time range collection that should be reflected in the grid
    private List<TimeRange> timeRanges;

    private final TextPaint textPaint = new TextPaint();
    private final Paint borderPaint = new Paint();

    private final TextPaint selectedTextPaint = new TextPaint();
    private final Paint selectedFillPaint = new Paint();

    private final Paint selectionPaint = new Paint();
    private final TextPaint selectionTextPaint = new TextPaint();

    private final Paint gutterPaint = new Paint();

    private final Paint unselectedFillPaint = new Paint();

    // the hours to start and end displaying the time range selector
    private int minHour = 6;
    private int maxHour = 23;

    /**
     * -1 forces buildSlots on the first draw; later draws rebuild only when the size changes.
     */
    private int lastWidth = -1;
    private int lastHeight = -1;

    private final Rect textBounds = new Rect();

    // whether the user is currently dragging a selection
    private boolean selecting;

    // current range the user has selected in the grid
    private int rangeStart = -1;
    private int rangeEnd = -1;
    /**
     * Slot where the drag began; rangeStart and rangeEnd always keep it between them.
     */
    private int anchorIndex = -1;
    /**
     * Value every slot in the drag range receives: the inverse of the anchor slot's state on touch
     * down.
     */
    private boolean selectionValue = false;

    // scratch rect for drawing
    private RectF scratchRect = new RectF();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Slots depend on the measured size, so they are built lazily here rather than in the
        // constructor.
        if (!(this.lastWidth == this.getWidth() && this.lastHeight == this.getHeight())) {
            buildSlots();

            this.lastWidth = this.getWidth();
            this.lastHeight = this.getHeight();
        }

        // is there any selection that's been given to us? this area will be hit every-time we enter the grid with an existing selection
        if (timeRanges != null) {
            refreshSelection();
            // we only do this selection initialization on the first update of this array
            timeRanges = null;
        }

        // render background of selection
        int currentRangeStart = -1;
        int i = 0;
        // Walks slots in time order, filling each run of consecutive selected slots as one shape.
        for (TimeSlot slot : slots) {
            if (slot.selected && currentRangeStart == -1) {
                currentRangeStart = i;
            } else if (!slot.selected && currentRangeStart != -1) {
                drawRangeFill(canvas, currentRangeStart, i - 1, selectedFillPaint);
                currentRangeStart = -1;
            }
            i++;
        }
        // base case: we selected a slot but were never able to hit an unselected slot to draw the background
        if (currentRangeStart != -1) {
            drawRangeFill(canvas, currentRangeStart, slots.size() - 1, selectedFillPaint);
        }

        // Handle selection rectangle
        if (selecting) {
            // Drag highlight is drawn over the committed fill so the range under the finger stands
            // out.
            drawRangeFill(canvas, rangeStart, rangeEnd, selectionPaint);
        }

        i = 0;
        for (TimeSlot slot : slots) {
            canvas.drawRect(slot.bounds, borderPaint);
            if (selecting && i >= rangeStart && i <= rangeEnd) {
                canvas.drawText(slot.label, slot.bounds.left + mTextOffsetX, slot.bounds.bottom - mTextOffsetY, selectionTextPaint);
            } else {
                canvas.drawText(slot.label, slot.bounds.left + mTextOffsetX, slot.bounds.bottom - mTextOffsetY, slot.selected ? selectedTextPaint : textPaint);
            }
            i++;
        }

        // Gutter is painted last, covering anything that spills into the right-hand 40 dp strip.
        canvas.drawRect(this.getWidth() - this.gutterWidth, 0, this.getWidth(), this.getHeight(), gutterPaint);
    }

    /**
     * Draws one rounded shape for slots startSlot..endSlot inclusive. Slots alternate left
     * (bounds.left == 0) and right columns, so a range that wraps rows is drawn as several
     * overlapping round rects instead of one rectangle.
     */
    private void drawRangeFill(Canvas canvas, int startSlot, int endSlot, Paint paint) {
        TimeSlot start = slots.get(startSlot);
        TimeSlot end = slots.get(endSlot);

        // Ranges that start in the left column and end in the right stay a plain rectangle,
        // handled by the final else.
        if (startSlot != endSlot && (start.bounds.left != 0 || end.bounds.left == 0)) {
            if (start.bounds.left > 0) {
                // spans 2 slot case
                if (endSlot == startSlot + 1) {
                    // if it spans 2 slots, we should instead draw it as 2 segments: currently elbowed case
                    scratchRect.set(start.bounds.left, start.bounds.top + topIndent, start.bounds.right - sideIndent, start.bounds.bottom - topIndent);
                    canvas.drawRoundRect(scratchRect, cornerRadius, cornerRadius, paint);
                    scratchRect.set(end.bounds.left + sideIndent, end.bounds.top + topIndent, end.bounds.right, end.bounds.bottom - topIndent);
                    canvas.drawRoundRect(scratchRect, cornerRadius, cornerRadius, paint);
                    scratchRect.set(end.bounds.right - sideIndent, start.bounds.top + topIndent, start.bounds.left + sideIndent, end.bounds.bottom - topIndent);
                    canvas.drawRoundRect(scratchRect, cornerRadius, cornerRadius, paint);
                } else {
                    // 3 or more slot spanning case
                    TimeSlot mid = slots.get(startSlot + 1);

                    if (end.bounds.left > 0) {
                        // selection ends in the right column
                        scratchRect.set(mid.bounds.left + sideIndent, mid.bounds.top, end.bounds.right - sideIndent, end.bounds.bottom - topIndent);
                        canvas.drawRoundRect(scratchRect, cornerRadius, cornerRadius, paint);
                        scratchRect.set(start.bounds.left + sideIndent, start.bounds.top + topIndent, start.bounds.right - sideIndent, end.bounds.bottom - topIndent);
                        canvas.drawRoundRect(scratchRect, cornerRadius, cornerRadius, paint);
                    } else {
                        // selection ends in the left column
                        TimeSlot rightBound = slots.get(endSlot - 1);
                        scratchRect.set(start.bounds.left + sideIndent, start.bounds.top + topIndent, rightBound.bounds.right - sideIndent, rightBound.bounds.bottom - topIndent);
                        canvas.drawRoundRect(scratchRect, cornerRadius, cornerRadius, paint);
                        scratchRect.set(end.bounds.left + sideIndent, mid.bounds.top, end.bounds.right - sideIndent, end.bounds.bottom - topIndent);
                        canvas.drawRoundRect(scratchRect, cornerRadius, cornerRadius, paint);
                        scratchRect.set(mid.bounds.left + sideIndent, mid.bounds.top, rightBound.bounds.right - sideIndent, rightBound.bounds.bottom);
                        canvas.drawRoundRect(scratchRect, cornerRadius, cornerRadius, paint);
                    }
                }
            } else {
                // starts and ends in the left column, so the selection also covers the right column of the rows before the end
                TimeSlot rightBound = slots.get(endSlot - 1);
                scratchRect.set(start.bounds.left + sideIndent, start.bounds.top + topIndent, end.bounds.right - sideIndent, end.bounds.bottom - topIndent);
                canvas.drawRoundRect(scratchRect, cornerRadius, cornerRadius, paint);
                scratchRect.set(start.bounds.left + sideIndent, start.bounds.top + topIndent, rightBound.bounds.right - sideIndent, rightBound.bounds.bottom);
                canvas.drawRoundRect(scratchRect, cornerRadius, cornerRadius, paint);
            }
        } else {
            scratchRect.set(start.bounds.left + sideIndent, start.bounds.top + topIndent, end.bounds.right - sideIndent, end.bounds.bottom - topIndent);
            canvas.drawRoundRect(scratchRect, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One cell is 40 dp; e.g. at density 2 that is 80 px, giving rows of 80 px and a default
        // height of 17 * 80 = 1360 px for hours 6 to 23.
        int desiredWidth = (int) (40 *
                getContext().getResources().getDisplayMetrics().density);

        // each row is one 40 dp cell high
        int desiredHeight = (maxHour - minHour) * desiredWidth;

        // desired width needs to be 2 cells with 5 px padding to account
        // for line thickness
        desiredWidth = desiredWidth * 2 + 5;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            //Be whatever you want
            width = desiredWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            //Be whatever you want
            height = desiredHeight;
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }

    private void buildSlots() {
        ViewParent parent = this.getParent();
        // The nearest enclosing ScrollView is needed for edge auto-scroll and scrollToHour;
        // without one, dragging never scrolls.
        while (parent != null) {
            if (parent instanceof ScrollView) {
                scrollView = (ScrollView)parent;
                // Read during layout-driven drawing, so the height is stored here and refreshed
                // only when slots are rebuilt.
                scrollViewHeight = scrollView.getHeight();
                break;
            }

            parent = parent.getParent();
        }

        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.HOUR_OF_DAY, minHour);
        cal.set(Calendar.MINUTE, 0);

        int nbRows = maxHour - minHour;
        int nbCols = 2;

        // we want the gutter to be 40 dp, so calculate that up front.
        gutterWidth = (int) (40 *
                this.getContext().getResources().getDisplayMetrics().density);

        // Integer division can leave a few pixels unused at the right and bottom.
        int columnWidth = (this.getWidth() - gutterWidth) / nbCols;
        rowHeight = this.getHeight() / nbRows;

        // scale our text size to ensure it remains readable = we size our font so that the
        // text can fit within the bounds of 24dp margin
        String currentTime = timeFormat.format(cal.getTime());
        float textSize = 12;
        int heightFillage = (int) (getContext().getResources().getDisplayMetrics().density * 24);
        // Grows the size one step at a time from 12 and keeps the last that fits; if even 12
        // doesn't fit, 12 is still used.
        for (float txtSize = 12 ; txtSize < 50 ; txtSize++) {
            textPaint.setTextSize(txtSize);
            textPaint.getTextBounds(currentTime, 0, currentTime.length(), textBounds);
            // stop once the text no longer fits within the 24dp margin
            if (textBounds.height() > rowHeight - heightFillage || textBounds.width() > columnWidth - heightFillage) {
                break;
            }
            textSize = txtSize;
        }

        textPaint.setTextSize(textSize);
        selectedTextPaint.setTextSize(textSize);
        this.selectionTextPaint.setTextSize(textSize);

        // Rebuilding replaces all slots, which drops any selection; onDraw's timeRanges pass or a
        // later setTimeRanges restores it.
        slots.clear();

        textPaint.getTextBounds(currentTime, 0, currentTime.length(), textBounds);

        mTextOffsetX = (columnWidth - textBounds.width()) / 2;
        mTextOffsetY = (rowHeight - textBounds.height()) / 2;
        // Seconds from midnight of the first slot, e.g. minHour 6 gives 21600; each step adds
        // 1800.
        int slotTime = minHour * 60 * 60;
        int y = 0;
        for (int i = 0; i < nbRows; i++) {
            int x = 0;

            for (int j = 0; j < nbCols; j++) {
                loadTimeRowAtDate(slots, slotTime, columnWidth, rowHeight, cal, x, y);
                cal.add(Calendar.MINUTE, 30);
                slotTime += (30 * 60);
                x += columnWidth;
            }
            y += rowHeight;
        }

        // Slot indices back the virtual view ids, so the accessibility tree must be refreshed
        // after a rebuild.
        if (accessHelper != null) {
            accessHelper.invalidateRoot();
        }
    }

    private void loadTimeRowAtDate(List<TimeSlot> slots, int currentSlot, int columnWidth, int rowHeight, Calendar cal, int startCol, int y) {
        // Skips slots whose clock hour is at or past maxHour, so maxHour 24 wraps to hour 0 and
        // those slots are dropped.
        if (cal.get(Calendar.HOUR_OF_DAY) <= maxHour - 1) {
            slots.add(new TimeSlot(timeFormat.format(cal.getTime()), currentSlot,
                    startCol, y, startCol + columnWidth, y + rowHeight));
        }
    }

    private AccessHelper accessHelper;

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        scrollMargin = (int) (20 *
                getContext().getResources().getDisplayMetrics().density);
        accessHelper = new TimeRangePicker.AccessHelper(this);
        ViewCompat.setAccessibilityDelegate((View) this, accessHelper);
        // Follows the device's 12/24-hour setting.
        timeFormat = new SimpleDateFormat(DateFormat.is24HourFormat(getContext()) ? "HHmm" : "hh:mm a", Locale.getDefault());
        sideIndent = this.getContext().getResources().getDimension(R.dimen.time_range_side_indent);
        topIndent = this.getContext().getResources().getDimension(R.dimen.time_range_top_indent);
        cornerRadius = this.getContext().getResources().getDimension(R.dimen.time_range_corner_radius);

        textPaint.setAntiAlias(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(3f);
        borderPaint.setStyle(Paint.Style.STROKE);
        unselectedFillPaint.setAntiAlias(true);
        unselectedFillPaint.setStyle(Paint.Style.FILL);

        selectedTextPaint.setAntiAlias(true);
        selectedFillPaint.setAntiAlias(true);
        selectedFillPaint.setStyle(Paint.Style.FILL);

        selectionTextPaint.setAntiAlias(true);
        selectionPaint.setAntiAlias(true);
        selectionPaint.setStyle(Paint.Style.FILL);

        gutterPaint.setAntiAlias(true);
        gutterPaint.setStyle(Paint.Style.FILL);
        gutterPaint.setColor(Color.rgb(225, 225, 225));

        slots = new ArrayList<TimeSlot>();

        int borderColor = Color.rgb(192, 192, 192);
        int backgroundColor = Color.WHITE;
        int textColor = Color.BLACK;
        int selectedBackground = ContextCompat.getColor(getContext(), R.color.time_range_selected);
        int selectedTextColor = Color.BLACK;
        int selectionTextColor = Color.WHITE;
        int selectionBackground = Color.rgb(0, 0, 192);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TimeRangePicker, defStyle, 0);
            if (a != null) {
                borderColor = a.getColor(R.styleable.TimeRangePicker_borderColor, borderColor);
                backgroundColor = a.getColor(R.styleable.TimeRangePicker_unselectedBackground, backgroundColor);
                selectedBackground = a.getColor(R.styleable.TimeRangePicker_selectedBackground, selectedBackground);
                selectionBackground = a.getColor(R.styleable.TimeRangePicker_selectionBackground, selectionBackground);
                textColor = a.getColor(R.styleable.TimeRangePicker_textColor, textColor);
                selectedTextColor = a.getColor(R.styleable.TimeRangePicker_selectedTextColor, selectedTextColor);
                selectionTextColor = a.getColor(R.styleable.TimeRangePicker_selectionTextColor, selectionTextColor);

                // Out-of-range values fall back to the full day, and a reversed pair is swapped so
                // maxHour - minHour is never negative.
                minHour = a.getInt(R.styleable.TimeRangePicker_minHour, minHour);
                maxHour = a.getInt(R.styleable.TimeRangePicker_maxHour, maxHour);
                // if valid values aren't selected, go with the defaults instead
                if (minHour < 0 || minHour > 24) {
                    minHour = 0;
                }
                if (maxHour > 24 || maxHour < 0) {
                    maxHour = 24;
                }
                // ensure min/max are set properly
                if (minHour > maxHour) {
                    int tmp = maxHour;
                    maxHour = minHour;
                    minHour = tmp;
                }
                a.recycle();
            }
        }

        // even if someone doesn't specify the key colors, the defaults can still be replaced by
        // xml styles
        borderPaint.setColor(borderColor);
        unselectedFillPaint.setColor(backgroundColor);
        selectedFillPaint.setColor(selectedBackground);
        selectionPaint.setColor(selectionBackground);
        textPaint.setColor(textColor);
        selectedTextPaint.setColor(selectedTextColor);
        selectionTextPaint.setColor(selectionTextColor);
    }

    /*!
        @returns the selected time ranges of this range picker
     */
    public List<TimeRange> getTimeRanges() {
        List<TimeRange> ranges = new ArrayList<TimeRange>();

        int currentRangeStart = -1;

        for (TimeSlot slot : this.slots) {
            if (slot.selected) {
                if (currentRangeStart == -1) {
                    currentRangeStart = slot.startSeconds;
                }
            } else if (currentRangeStart != -1) {
                ranges.add(new TimeRange(currentRangeStart, slot.startSeconds - 60));
                currentRangeStart = -1;
            }
        }

        if (currentRangeStart != -1) {
            // Run reaching the last slot is closed at 23:59 whatever maxHour is.
            ranges.add(new TimeRange(currentRangeStart, SecPerDay - 60));
        }

        return ranges;
    }

    public void setTimeRanges(List<TimeRange> timeRanges) {
        this.timeRanges = timeRanges;
        // Before the first layout there are no slots; the ranges are kept and applied on the first
        // draw.
        if (this.slots.size() > 0) {
            this.refreshSelection();
            this.invalidate();
        }
    }

    private void refreshSelection() {
        // clear all the existing selection entries
        for (TimeSlot slot : this.slots) {
            slot.selected = false;
        }

        if (this.timeRanges != null) {
            for (TimeRange range : this.timeRanges) {
                for (TimeSlot rangeValue : this.slots) {
                    // Slot is selected when any range contains its start second; a range covering
                    // only part of a slot after its start does not select it.
                    if (range.contains(rangeValue.startSeconds)) {
                        rangeValue.selected = true;
                    }
                }
            }
        }
    }

    // convert an hour value to it's relative y offset within the bounds of this time range picker
    public int hourToY(int hour){
        // don't bother translating if we're outside the scrolling range
        if (hour < this.minHour) {
            return 0;
        }
        if (hour > this.maxHour) {
            return this.getHeight();
        }
        // currently linear: one row per hour
        return (hour - this.minHour) * rowHeight;
    }

    // scroll the enclosing scroll view to the position of the given hour
    public void scrollToHour(int hour){
        if (this.scrollView != null) {
            this.scrollView.scrollTo(0, this.hourToY(hour));
        }
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        // Hover events go to the helper first so touch exploration can report individual slots.
        return (accessHelper != null && accessHelper.dispatchHoverEvent(event))
                || super.dispatchHoverEvent(event);
    }

    public TimeRangePicker(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public TimeRangePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public TimeRangePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    // handle all of our selection/highlighting
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch down outside every slot leaves selecting false, so the rest of the gesture is
        // ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int hitIndex = this.slotAt((int)event.getX(), (int)event.getY());
            if (hitIndex != -1) {
                selecting = true;
                rangeStart = rangeEnd = anchorIndex = hitIndex;
                for (TimeSlot slot : slots) {
                    // Snapshot before the anchor toggles, so undoing the drag restores the prior
                    // states.
                    slot.previousSelected = slot.selected;
                }
                boolean selected = slots.get(hitIndex).selected;
                slots.get(hitIndex).selected = !selected;
                selectionValue = !selected;
                invalidate();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (selecting) {
                // Moves outside all slots are swallowed without updating lastTouch or scrolling.
                if (this.updateRangeSelection((int) event.getX(), (int) event.getY()) == -1) {
                    return true;
                }

                // Note where the 'finger' or pointer has been last
                lastTouchX = (int) event.getX();
                lastTouchY = (int) event.getY();

                // check to see if we need to scroll
                if (scrollView != null) {
                    // Both edges are measured in view coordinates against the visible window of
                    // the scroll view plus a 20 dp margin.
                    if (event.getY() < scrollView.getScrollY() + scrollMargin) {
                        // bail scrolling is already happening in this direction
                        if (autoScrollTimer != null && scrollStep < 0) {
                            return true;
                        }

                        if (autoScrollTimer != null) {
                            autoScrollTimer.cancel();
                        }

                        scrollStep = -scrollMargin;
                        startAutoScroll();
                    } else if (event.getY() > scrollView.getScrollY() + scrollViewHeight - scrollMargin) {
                        // bail scrolling is already happening in this direction
                        if (autoScrollTimer != null && scrollStep > 0) {
                            return true;
                        }

                        if (autoScrollTimer != null) {
                            autoScrollTimer.cancel();
                        }

                        scrollStep = scrollMargin;
                        startAutoScroll();
                    } else if (autoScrollTimer != null) {
                        autoScrollTimer.cancel();
                        autoScrollTimer = null;
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture (e.g. a parent taking over the touch) ends the drag like an up.
            selecting = false;
            if (autoScrollTimer != null) {
                autoScrollTimer.cancel();
                autoScrollTimer = null;
            }

            // our new selection state should be reflected at this point.  finalize the changes
            invalidate();
        }
        return true;
    }

    private int slotAt(int x, int y) {
        int pos = 0;
        for (TimeSlot slot : slots) {
            if (slot.bounds.contains(x, y)) {
                return pos;
            }
            pos++;
        }
        return -1;
    }

    // returns -1 if the given selection translation is outside of the bounds of the slot collection for this grid
    private int updateRangeSelection(int x, int y) {
        int hitIndex = this.slotAt(x, y);

        if (hitIndex == -1) {
            return hitIndex;
        }

        boolean invalidated = false;

        int startBounds = rangeStart;
        int endBounds = rangeEnd;

        // determine our selection boundaries
        if (hitIndex > rangeStart && hitIndex < anchorIndex) {
            // if we go from outside the anchor index back towards it, we start undoing selection
            rangeStart = hitIndex;
        } else if (hitIndex < rangeEnd && hitIndex > anchorIndex) {
            // if we go from outside the anchor index back towards it, we start undoing selection
            rangeEnd = hitIndex;
        }
        if (hitIndex == anchorIndex) {
            rangeStart = rangeEnd = anchorIndex;
        }
        // Crossing past the anchor flips the range to the other side, resetting the far end to the
        // anchor.
        if (hitIndex < rangeStart) {
            rangeStart = hitIndex;
            rangeEnd = anchorIndex;
        } else if (hitIndex > rangeEnd) {
            rangeEnd = hitIndex;
            rangeStart = anchorIndex;
        }

        // we only update our model when the boundaries have actually changed.
        if (startBounds != rangeStart || endBounds != rangeEnd) {
            // identify if we need to shrink or grow the selection
            int i = 0;
            for (TimeSlot slot : slots) {
                // if it's within the bounds of the selection, engage it
                if (i >= rangeStart && i <= rangeEnd) {
                    slot.selected = selectionValue;
                } else {
                    slot.selected = slot.previousSelected;
                }

                i++;
            }

            // mark as invalidated so that we can redraw our bits
            invalidated = true;
        }

        if (invalidated) {
            invalidate();
        }

        return hitIndex;
    }

    // our accessibility helper to allow us to focus/grab/etc. individual elements of the time grid
    class AccessHelper extends ExploreByTouchHelper {
        AccessHelper(View host) {
            super(host);
        }

        @Override
        public int getVirtualViewAt(float x, float y) {
            // translate the 2 coords passed into us into a view id
            int hitQuadrant = slotAt((int) x, (int) y);
            // Ids start at 100; a point outside every slot is reported as INVALID_ID.
            return hitQuadrant == -1 ? INVALID_ID : hitQuadrant + 100;
        }

        @Override
        public void getVisibleVirtualViews(List<Integer> virtualViewIds) {
            for (int i = 0; i < slots.size(); i++) {
                virtualViewIds.add(i + 100);
            }
        }

        @Override
        public void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
            TimeSlot slot = null;
            int actualIndex = virtualViewId - 100;

            if (actualIndex >= 0 && actualIndex < slots.size()) {
                slot = slots.get(actualIndex);
            }

            if (slot == null) {
                return;
            }

            event.setContentDescription(slot.label);
        }

        @Override
        public void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
            TimeSlot slot = null;
            int actualIndex = virtualViewId - 100;

            if (actualIndex >= 0 && actualIndex < slots.size()) {
                slot = slots.get(actualIndex);
            }

            if (slot == null) {
                return;
            }

            node.setText(slot.label);
            node.setContentDescription(slot.label);
            node.setClassName(TimeSlot.class.getName());
            node.setBoundsInParent(slot.bounds);
        }

        @Override
        public boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                TimeSlot slot = null;
                int actualIndex = virtualViewId - 100;

                if (actualIndex >= 0 && actualIndex < slots.size()) {
                    slot = slots.get(actualIndex);
                }

                if (slot == null) {
                    return false;
                }

                // on click events, we toggle their state and redraw, as a tap does
                slot.selected = !slot.selected;
                invalidate();
                sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_CLICKED);
                return true;
            }
            return false;
        }
    }
}
