/*
 * Base for the schedule decorators, offering static helpers that build circular backgrounds in a
 * single color.
 */
package com.obvono.tutoringtools.ui.view.calendar.impl;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.obvono.tutoringtools.ui.view.calendar.DayViewDecorator;

public abstract class ScheduleDecorator implements DayViewDecorator {

    public static Drawable generateCircleDrawable(final int color) {
        ShapeDrawable coloredCircle = new ShapeDrawable(new OvalShape());
        ShapeDrawable.ShaderFactory factory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // Both ends of the gradient use the same color, so the shader fills the oval with
                // that one color at whatever size it is resized to.
                return new LinearGradient(0, 0, 0, 0, color, color, Shader.TileMode.REPEAT);
            }
        };
        coloredCircle.setShaderFactory(factory);
        return coloredCircle;
    }

    public static Drawable generateStatelessBackground(int color) {
        // Only delegates; each call returns a new drawable.
        return generateCircleDrawable(color);
    }

}
