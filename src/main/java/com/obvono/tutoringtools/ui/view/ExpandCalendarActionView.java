/*
 * A RelativeLayout that gives itself the theme's borderless touch-feedback background and then
 * inflates its content from R.layout.action_calendar_view_expand. All three constructors run init
 * once, after the superclass has stored the context. Callers reach the arrow image through
 * getArrow().
 */
package com.obvono.tutoringtools.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvono.tutoringtools.R;

public class ExpandCalendarActionView extends RelativeLayout {

    public LayoutInflater inflater;

    public ExpandCalendarActionView(Context context) {
        super(context);
        init(context);
    }

    public ExpandCalendarActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpandCalendarActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * First looks for an attribute named selectableItemBackgroundBorderless in the app's own
     * package. getIdentifier returns 0 when there is none, and the platform attribute is then used
     * instead. The theme resolves the attribute with reference resolution on, and the drawable id
     * found is returned.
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

    public final void init(Context context) {
        // Ripple background
        setBackgroundResource(getRippleBackgroundResource(getContext()));
        inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated children are added straight into this layout.
        inflater.inflate(R.layout.action_calendar_view_expand, this, true);
    }

    /**
     * The lookup runs on every call. The layout must hold an ImageView with id arrow, or the cast
     * fails or null is returned.
     */
    public ImageView getArrow() {
        return (ImageView)findViewById(R.id.arrow);
    }
}
