/*
 * Describes how one calendar item looks (insets, shape, fill, text and stroke colors, stroke
 * width) and paints that look onto a TextView. create reads the values from a style resource
 * through the MaterialCalendarItem attributes and recycles the TypedArray; the constructor checks
 * the insets. applyTo then builds a filled, stroked shape background, wraps it in a ripple on
 * Lollipop and later, and insets it.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.widget.TextView;

public final class CalendarItemStyle {

    /**
     * Every side is non-negative, as the constructor checks. applyTo uses all four sides as
     * background insets, and getTopInset and getBottomInset expose two of them.
     */
    public final Rect insets;

    public final ShapeAppearanceModel shapeAppearanceModel;
    public final ColorStateList fillColor;
    public final ColorStateList textColor;
    /**
     * create reads this from the itemStrokeColor attribute, and applyTo uses it as the stroke
     * color. The ripple itself is drawn from textColor.
     */
    public final ColorStateList rippleColor;

    public final int strokeWidth;

    public CalendarItemStyle(
            ColorStateList fillColor,
            ColorStateList textColor,
            ColorStateList rippleColor,
            int strokeWidth,
            ShapeAppearanceModel shapeAppearanceModel,
            Rect insets) {
        // The checks run before any field is assigned, so a negative side is rejected before the
        // object is populated.
        CorePreconditions.checkArgumentNonnegative(insets.left);
        CorePreconditions.checkArgumentNonnegative(insets.top);
        CorePreconditions.checkArgumentNonnegative(insets.right);
        CorePreconditions.checkArgumentNonnegative(insets.bottom);
        this.insets = insets;
        this.textColor = textColor;
        this.fillColor = fillColor;
        this.rippleColor = rippleColor;
        this.strokeWidth = strokeWidth;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    public static CalendarItemStyle create(Context context, int styleResId) {
        // A resource id of 0 names no style, so it is rejected before any attributes are obtained.
        CorePreconditions.checkArgument(
                styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");
        TypedArray styledAttributes =
                context.obtainStyledAttributes(styleResId, MaterialStyleable.MaterialCalendarItem);

        // A missing inset attribute gives 0. getDimensionPixelOffset truncates the dimension to
        // whole pixels.
        int insetLeft =
                styledAttributes.getDimensionPixelOffset(MaterialStyleable.MaterialCalendarItem_android_insetLeft, 0);
        int insetTop =
                styledAttributes.getDimensionPixelOffset(MaterialStyleable.MaterialCalendarItem_android_insetTop, 0);
        int insetRight =
                styledAttributes.getDimensionPixelOffset(MaterialStyleable.MaterialCalendarItem_android_insetRight, 0);
        int insetBottom =
                styledAttributes.getDimensionPixelOffset(MaterialStyleable.MaterialCalendarItem_android_insetBottom, 0);
        Rect insets = new Rect(insetLeft, insetTop, insetRight, insetBottom);

        ColorStateList fillColor =
                MaterialResources.getColorStateList(
                        context,
                        styledAttributes,
                        MaterialStyleable.MaterialCalendarItem_itemFillColor);

        ColorStateList textColor =
                MaterialResources.getColorStateList(
                        context,
                        styledAttributes,
                        MaterialStyleable.MaterialCalendarItem_itemTextColor);

        ColorStateList rippleColor =
                MaterialResources.getColorStateList(
                        context,
                        styledAttributes,
                        MaterialStyleable.MaterialCalendarItem_itemStrokeColor);

        // getDimensionPixelSize rounds, and a nonzero dimension becomes at least one pixel; a
        // missing attribute gives a width of 0.
        int strokeWidth =
                styledAttributes.getDimensionPixelSize(MaterialStyleable.MaterialCalendarItem_itemStrokeWidth, 0);

        int shapeAppearanceResId =
                styledAttributes.getResourceId(MaterialStyleable.MaterialCalendarItem_itemShapeAppearance, 0);
        int shapeAppearanceOverlayResId =
                styledAttributes.getResourceId(MaterialStyleable.MaterialCalendarItem_itemShapeAppearanceOverlay, 0);

        ShapeAppearanceModel shapeAppearanceModel =
                ShapeAppearanceModel.builder(context, shapeAppearanceResId, shapeAppearanceOverlayResId)
                        .build();
        // All reads above must happen before this, because the TypedArray may not be used after it
        // is recycled.
        styledAttributes.recycle();

        return new CalendarItemStyle(
                fillColor, textColor, rippleColor, strokeWidth, shapeAppearanceModel, insets);
    }

    public int getBottomInset() {
        return insets.bottom;
    }

    public int getTopInset() {
        return insets.top;
    }

    public void applyTo(TextView textView) {
        // Both drawables share one shape. The first is filled and stroked and is the visible
        // content. The second stays bare and is used only as the ripple mask, which bounds the
        // ripple to the same shape.
        MaterialShapeDrawable materialShapeDrawableToFill = new MaterialShapeDrawable();
        MaterialShapeDrawable materialShapeDrawableToMask = new MaterialShapeDrawable();
        materialShapeDrawableToFill.setShapeAppearanceModel(shapeAppearanceModel);
        materialShapeDrawableToMask.setShapeAppearanceModel(shapeAppearanceModel);
        materialShapeDrawableToFill.setFillColor(fillColor);
        materialShapeDrawableToFill.setStroke(strokeWidth, rippleColor);
        textView.setTextColor(textColor);

        Drawable drawable;
        // RippleDrawable needs API 21, so older devices get the plain shape with no touch ripple.
        // withAlpha(30) sets every state color of textColor to alpha 30 of 255, about 12% opacity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //noinspection NewApi
            drawable =
                    new RippleDrawable(
                            /* color= */ this.textColor.withAlpha(30),
                            /* content= */ materialShapeDrawableToFill,
                            /* mask= */ materialShapeDrawableToMask);
        } else {
            drawable = materialShapeDrawableToFill;
        }
        // InsetDrawable draws the background inside the view bounds, shrunk by each inset side.
        ViewCompat.setBackground(
                textView,
                new InsetDrawable(
                        drawable,
                        insets.left,
                        insets.top,
                        insets.right,
                        insets.bottom));
    }
}
