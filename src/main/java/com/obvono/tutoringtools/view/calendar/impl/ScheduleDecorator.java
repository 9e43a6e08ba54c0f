/*
 * Base for the schedule day decorators. It gives them static helpers that build an oval drawable
 * filled with one color.
 */
package com.obvono.tutoringtools.view.calendar.impl;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.obvono.tutoringtools.view.calendar.DayViewDecorator;

/**
 * Utils for making colored circle backgrounds
 */
public abstract class ScheduleDecorator implements DayViewDecorator {

	public static Drawable generateStatelessBackground(int color) {
		return generateCircleDrawable(color);
	}

	public static Drawable generateCircleDrawable(final int color) {
		ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
		drawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
			@Override
			public Shader resize(int width, int height) {
				// The start and end colors are equal and the gradient line has zero length, so the
				// oval is filled with that single color at any size it is resized to.
				return new LinearGradient(0, 0, 0, 0,
						color, color,
						Shader.TileMode.REPEAT);
			}
		});
		return drawable;
	}
}
