package com.obvono.tutoringtools.view.calendar.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/**
 * Span to add a colored dot under a day
 */
public class DotSpan implements LineBackgroundSpan {

  public static final float DEFAULT_RADIUS = 3;
  private final float radius;
  private final int color;

  /**
   * Creates a span with default properties
   */
  public DotSpan() {
    radius = DEFAULT_RADIUS;
    // A color of 0 means no override, so the dot takes the paint's current color.
    color = 0;
  }

  /**
   * Creates a dot span with a color
   *
   * @param color the dot color
   */
  public DotSpan(int color) {
    radius = DEFAULT_RADIUS;
    this.color = color;
  }

  /**
   * Creates a dot span with a radius
   *
   * @param radius the dot radius
   */
  public DotSpan(float radius) {
    this.radius = radius;
    this.color = 0;
  }

  /**
   * Creates a dot span with a radius and color
   *
   * @param radius the dot radius
   * @param color  the dot color
   */
  public DotSpan(float radius, int color) {
    this.radius = radius;
    this.color = color;
  }

  @Override public void drawBackground(
      Canvas canvas, Paint paint,
      int left, int right,
      int top, int baseline, int bottom,
      CharSequence charSequence,
      int start, int end, int lineNumber
  ) {
    int oldColor = paint.getColor();
    // 0 is fully transparent black, so it cannot be chosen as a dot color. It means keep the paint
    // color.
    if (color != 0) {
      paint.setColor(color);
    }
    // The dot is centered across the line, with its top touching the line's bottom edge. Example:
    // left 0, right 41, bottom 50, radius 3 gives center (20, 53) after integer halving.
    canvas.drawCircle((left + right) / 2, bottom + radius, radius, paint);
    // Restores the shared paint so later drawing with it is not tinted.
    paint.setColor(oldColor);
  }
}
