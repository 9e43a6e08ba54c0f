/*
 * Tints the image with a color state list from the vt_tint attribute or setColorFilter, resolving
 * it against the current drawable state into one color filter; drawableStateChanged resolves it
 * again so state changes recolor the image.
 */
package com.obvono.common.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.obvono.tutoringtools.R;

public class TintableImageView extends AppCompatImageView {

    private ColorStateList tint;

    public TintableImageView(Context context) {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintableImageView, defStyle, 0);
        tint = a.getColorStateList(R.styleable.TintableImageView_vt_tint);
        a.recycle();
        if (tint != null) {
            applyTint();
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // A stateless list yields the same color in every state, so only stateful lists need
        // reapplying here.
        if (tint != null && tint.isStateful()) {
            applyTint();
        }
    }

    public void setColorFilter(final ColorStateList color) {
        tint = color;
        // 0 is used when no state in the list matches the current drawable state.
        final int newColor = color.getColorForState(getDrawableState(), 0);
        super.setColorFilter(newColor);
    }

    private void applyTint() {
        final int newColor = tint.getColorForState(getDrawableState(), 0);
        // Passing an int selects the inherited overload, so tint itself is left unchanged.
        setColorFilter(newColor);
    }
}
