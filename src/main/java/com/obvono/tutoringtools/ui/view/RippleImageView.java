/*
 * An ImageView whose background is set at construction to the theme's borderless touch-feedback
 * drawable. Each constructor runs init after the superclass has stored the context.
 */
package com.obvono.tutoringtools.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class RippleImageView extends ImageView {

    public RippleImageView(Context context) {
        super(context);
        init();
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Prefers an attribute with this name in the app package and falls back to the platform
     * attribute when getIdentifier returns 0. The drawable id is then resolved through the current
     * theme.
     */
    public int getRippleBackgroundResource(Context context) {
        int resourceId = context.getResources().getIdentifier("selectableItemBackgroundBorderless", "attr", context.getPackageName());
        if (resourceId == 0) {
            resourceId = android.R.attr.selectableItemBackgroundBorderless;
        }

        TypedValue v = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(resourceId, v, true);

        return v.resourceId;
    }

    /**
     * Reads getContext(), which is already set because every constructor calls super first.
     */
    public final void init() {
        // Ripple background
        setBackgroundResource(getRippleBackgroundResource(getContext()));
    }
}
