/*
 * Draws a one-line progress row: a "current/max" label on the left, then a bordered bar filled in
 * proportion to progress, with a shadowed percentage at its right end. updateMeasurements
 * recomputes the percentage and label width after each accepted value change and triggers a
 * redraw, while onMeasure measures the text height that onDraw relies on. Progress counts from 1,
 * so a current value of 1 shows an empty bar and 0%.
 */
package com.obvono.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DialogUtils;

public class PercentCompleteView extends View
{
    private int textColor = 0xFFFFFFFF;
    private int shadowColor = 0xFF444444;
    private int progressColor = Color.rgb(0xfe, 0xcb, 0x2f);

    private int textSize = 12;
    private int maxValue = 10;
    private int currentValue = 1;

    private TextPaint textPaint = new TextPaint();
    private TextPaint shadowPaint = new TextPaint();
    private Paint progressPaint = new Paint();
    private Paint borderPaint = new Paint();

    private int padding;
    private int textHeight;
    private int labelWidth;
    private int percent;
    private int percentTextWidth;

    private RectF bounds = new RectF();
    private Rect textBounds = new Rect();

    public PercentCompleteView(Context context)
    {
        super(context);
        init();
    }

    public PercentCompleteView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public PercentCompleteView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(DialogUtils.dpToPx(getContext(), textSize));

        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(shadowColor);
        shadowPaint.setTextSize(DialogUtils.dpToPx(getContext(), textSize));

        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);

        borderPaint.setAntiAlias(true);
        borderPaint.setColor(progressColor);
        borderPaint.setStyle(Paint.Style.STROKE);

        updateMeasurements();
    }

    public void setMaxValue(int maxValue)
    {
        // Only positive values that differ from the current one are applied; setCurrentValue
        // follows the same rule.
        if (this.maxValue != maxValue && maxValue > 0)
        {
            this.maxValue = maxValue;
            updateMeasurements();
        }
    }

    public int getMaxValue()
    {
        return maxValue;
    }

    public void setCurrentValue(int currentValue)
    {
        if (this.currentValue != currentValue && currentValue > 0)
        {
            this.currentValue = currentValue;
            updateMeasurements();
        }
    }

    public int getCurrentValue()
    {
        return currentValue;
    }

    private void updateMeasurements()
    {
        padding = (int) DialogUtils.dpToPx(getContext(), 4);
        // Step n counts n - 1 steps as done: current 6 of max 10 gives 5 / 10, so 50%.
        percent = currentValue == 1 ? 0 : Math.round(((float) (currentValue - 1) / maxValue) * 100);

        // Measuring "max/max" reserves room for the widest label, e.g. "10/10" for a max of 10,
        // plus one padding.
        String labelText = maxValue + "/" + maxValue;
        textPaint.getTextBounds(labelText, 0, labelText.length(), textBounds);
        labelWidth = textBounds.width() + padding;

        String sampleText = "50%";
        textPaint.getTextBounds(sampleText, 0, sampleText.length(), textBounds);
        percentTextWidth = textBounds.width();

        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        String sample = "Ay";
        textPaint.getTextBounds(sample, 0, sample.length(), textBounds);
        // Height of a string with both an ascender and a descender, used as the line height in
        // onDraw; it is only set here, so drawing depends on a prior measure pass.
        textHeight = textBounds.height();

        int w = MeasureSpec.getSize(widthMeasureSpec);
        // Takes whatever width the parent offers, and a height of the text plus four paddings.
        int h = textHeight + padding * 4;

        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        String progressText = currentValue + "/" + maxValue;
        canvas.drawText(progressText, padding, textHeight + padding + textPaint.descent(), textPaint);

        // The border fills the space right of the label column, inset by one padding on every
        // side.
        bounds.set(labelWidth + padding, padding, canvas.getWidth() - padding, canvas.getHeight() - padding);
        canvas.drawRoundRect(bounds, 4, 4, borderPaint);

        String percentText = Integer.toString(percent) + "%";
        textPaint.getTextBounds(percentText, 0, percentText.length(), textBounds);
        // Read before bounds is reset below, so the percentage is right-aligned against the full
        // bar rather than the filled part.
        float textLeft = bounds.right - textBounds.width() - padding;
        float textBaseline = padding + textHeight + textPaint.descent();

        // Same ratio as percent, applied to the bar width: 5 of 10 steps on a 200 px bar fill 100
        // px.
        int progressWidth = currentValue == 1 ? 0 : (int) (((float) (currentValue - 1) / maxValue) * bounds.width());
        bounds.set(labelWidth + padding, padding, labelWidth + padding + progressWidth, canvas.getHeight() - padding);
        canvas.drawRoundRect(bounds, 4, 4, progressPaint);
        // The shadow goes first, one pixel down and right, so the text drawn after it sits on top.
        canvas.drawText(percentText, textLeft + 1, textBaseline + 1, shadowPaint);
        canvas.drawText(percentText, textLeft, textBaseline, textPaint);
    }
}
