/*
 * A button that draws its own rounded background and a tinted SVG icon, and flips a selected state
 * each time a press is released inside it. onDraw sets rect to the view bounds, and onTouchEvent
 * reuses that same rect for hit tests, so touch results depend on an earlier draw. During a press,
 * touch handling tracks whether the finger is still inside the bounds, which decides whether the
 * pressed background shows. The selected flag chooses both the background fill and the icon tint.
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
import android.widget.Button;

import com.obvono.tutoringtools.R;
import unnamed.ImageUtils;

public class SvgToggleButton extends Button {

    private int backgroundSelectedColor = Color.WHITE;
    private int svgForegroundColor = Color.WHITE;
    private int svgForegroundSelectedColor = Color.parseColor("#415978");
    /**
     * Fill shown while pressed but not selected.
     */
    private int backgroundColor = Color.parseColor("#AAAAAA");

    private Paint selectedBackgroundPaint = new Paint();
    private Paint backgroundPaint = new Paint();
    private Paint foregroundPaint = new Paint();
    private Paint selectedForegroundPaint = new Paint();
    private RectF rect = new RectF();

    private String svgName;
    private Bitmap bitmap;
    /**
     * touching is true from ACTION_DOWN until ACTION_UP, and pressedInside tracks whether the
     * finger is currently inside rect; together they drive the pressed background.
     */
    private boolean touching;
    private boolean pressedInside;
    /**
     * Kept here instead of the inherited selected state; the overrides below read and write only
     * this field.
     */
    private boolean selected;

    public SvgToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        readAttributes(context, attrs, 0);
    }

    public SvgToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.SvgToggleButton, defStyleAttr, 0);
            svgName = a.getString(R.styleable.SvgToggleButton_svgName);
        }
    }

    private void initPaints() {
        selectedBackgroundPaint.setColor(backgroundSelectedColor);
        selectedBackgroundPaint.setAntiAlias(true);
        selectedBackgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        foregroundPaint.setAntiAlias(true);
        ColorFilter filter = new PorterDuffColorFilter(svgForegroundColor, PorterDuff.Mode.SRC_IN);
        foregroundPaint.setColorFilter(filter);
        selectedForegroundPaint.setAntiAlias(true);
        ColorFilter selectedFilter = new PorterDuffColorFilter(svgForegroundSelectedColor, PorterDuff.Mode.SRC_IN);
        selectedForegroundPaint.setColorFilter(selectedFilter);
        // Clears the Button's own background so that only the shapes drawn in onDraw appear.
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setSelected(boolean value) {
        // Redraws only on an actual change.
        if (selected != value) {
            selected = value;
            invalidate();
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedInside = true;
            touching = true;
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            pressedInside = false;
            touching = false;
            // Toggles only if the release falls inside the last drawn bounds. The new state is set
            // before performClick, so click listeners can read it through isSelected.
            if (rect.contains(event.getX(), event.getY())) {
                setSelected(!selected);
                if (hasOnClickListeners()) {
                    performClick();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Crossing the edge in either direction flips pressedInside and redraws, so the
            // pressed background follows the finger.
            if (pressedInside != rect.contains(event.getX(), event.getY())) {
                if (touching) {
                    pressedInside = !pressedInside;
                    invalidate();
                }
            }
        }
        return true;
    }

    public int getBackgroundSelectedColor() {
        return backgroundSelectedColor;
    }

    public void setBackgroundSelectedColor(int backgroundSelectedColor) {
        this.backgroundSelectedColor = backgroundSelectedColor;
        selectedBackgroundPaint.setColor(backgroundSelectedColor);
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
     * Clearing the cached bitmap makes the next draw load the new icon.
     */
    public void setSvgName(String name) {
        svgName = name;
        bitmap = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // For a 48 by 40 view the icon is 38 pixels square, placed at left (48 - 38) / 2 = 5 and
        // top 1.
        int bitmapSize = Math.min(getWidth(), getHeight()) - 2;
        rect.set(0, 0, getWidth() - 1, getHeight() - 1);
        // Layout previews always show the selected background, and selection takes priority over
        // the pressed look.
        if (selected || isInEditMode()) {
            canvas.drawRoundRect(rect, 8f, 8f, selectedBackgroundPaint);
        } else if (pressedInside) {
            canvas.drawRoundRect(rect, 8f, 8f, backgroundPaint);
        }

        if (svgName != null) {
            int bitmapLeft = (getWidth() - bitmapSize) / 2;
            // Loaded once at the current size and then reused; a null result leaves the icon out,
            // and loading is tried again on the next draw.
            if (bitmap == null) {
                bitmap = ImageUtils.loadSvgAssetSquareBitmap(getContext(), svgName, bitmapSize);
            }
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, bitmapLeft, 1, selected ? selectedForegroundPaint : foregroundPaint);
            }
        }
    }
}
