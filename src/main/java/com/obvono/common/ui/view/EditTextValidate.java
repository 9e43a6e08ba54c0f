/*
 * Text field that shows a validity icon at its right end and shows a tooltip toast when that icon
 * is tapped. init sizes and optionally tints the good, bad and neutral SVG icons, reads validation
 * options from the EditTextValidate styleable, and installs the touch and text listeners. Each
 * option setter and each text change calls updateStatusIcon, which asks isValid and picks the
 * icon. Until showStatus turns true, only the neutral icon shows.
 */
package com.obvono.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.DialogUtils;
import unnamed.ImageUtils;
import com.obvono.tutoringtools.R;
import unnamed.StringUtils;

public class EditTextValidate extends AppCompatEditText
{
    private Drawable validIcon;
    private Drawable invalidIcon;
    private Drawable noneIcon; // we use this to not shift the text horizontally


    private String toolTip;
    /**
     * The first text change turns this on for good, so the icon stays neutral only until the user
     * types or setShowStatus(true) is called.
     */
    private boolean showStatus = false;
    private boolean checkPhone = false;
    private boolean checkEmail = false;
    private boolean optionalEmail = false;
    /**
     * -1 disables the bound, and isValid consults minLength and maxLength only when no email or
     * phone check is on.
     */
    private int minLength = -1;
    private int maxLength = -1;


    //region -- CONSTRUCTORS --

    public EditTextValidate(Context context) {
        super(context);
        init(context, null, 0);
    }

    public EditTextValidate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public EditTextValidate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    //endregion


    //region -- GETTERS/SETTERS --

    public void setCheckPhone(boolean checkPhone) {
        this.checkPhone = checkPhone;
        updateStatusIcon();
    }

    public void setCheckEmail(boolean checkEmail) {
        this.checkEmail = checkEmail;
        updateStatusIcon();
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
        updateStatusIcon();
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        updateStatusIcon();
    }

    public String getToolTip() {
        return toolTip;
    }

    public void setToolTip(String toolTip) {
        this.toolTip = toolTip;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
        updateStatusIcon();
    }

    /**
     * Only replaces an icon that is already loaded, reusing its intrinsic height so the size
     * chosen in init is kept. In the layout editor the icon is null and the call does nothing.
     */
    public void setValidImageFilterColor(int color) {
        if (validIcon != null) {
            int height = validIcon.getIntrinsicHeight();
            validIcon = ImageUtils.tintSvgAssetSquareDrawable(getContext(), color, "status_good.svg", height);
            updateStatusIcon();
        }
    }

    public void setInvalidImageFilterColor(int color) {
        if (invalidIcon != null) {
            int height = invalidIcon.getIntrinsicHeight();
            invalidIcon = ImageUtils.tintSvgAssetSquareDrawable(getContext(), color, "status_bad.svg", height);
            updateStatusIcon();
        }
    }
    //endregion


    //region -- METHODS --

    void init(Context context, AttributeSet attrs, int defStyleAttr)
    {
        // Load attributes
        if (!isInEditMode())
        {
            // calculate the height we want
            // measure first so we have a proper height
            this.measure(View.MeasureSpec.makeMeasureSpec(999, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(999, View.MeasureSpec.AT_MOST));
            // The field has just been measured with an AT_MOST 999 px limit on both axes. Icons
            // are sized to that height minus the DialogUtils.dpToPx result for 16. For example, a
            // 120 px field with a 48 px result gives 72 px icons.
            int padding = (int)DialogUtils.dpToPx(getContext(), 16);
            int iconHeight = this.getMeasuredHeight() - padding;

            if (attrs != null)
            {
                // Passing defStyleAttr lets theme styles supply these attributes. A color
                // attribute replaces the plain icon only when it is present.
                final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EditTextValidate, defStyleAttr, 0);
                if (a != null)
                {
                    if (a.hasValue(R.styleable.EditTextValidate_validIconColor)) {
                        int color = a.getColor(R.styleable.EditTextValidate_validIconColor, 0);
                        validIcon = ImageUtils.tintSvgAssetSquareDrawable(getContext(), color, "status_good.svg", iconHeight);
                    }

                    if (a.hasValue(R.styleable.EditTextValidate_invalidIconColor)) {
                        int color = a.getColor(R.styleable.EditTextValidate_invalidIconColor, 0);
                        invalidIcon = ImageUtils.tintSvgAssetSquareDrawable(getContext(), color, "status_bad.svg", iconHeight);
                    }

                    checkEmail = a.getBoolean(R.styleable.EditTextValidate_validateEmail, false);
                    checkPhone = a.getBoolean(R.styleable.EditTextValidate_validatePhone, false);
                    optionalEmail = a.getBoolean(R.styleable.EditTextValidate_validateEmailOptional, false);
                    minLength = a.getInt(R.styleable.EditTextValidate_validateMinLength, -1);
                    maxLength = a.getInt(R.styleable.EditTextValidate_validateMaxLength, -1);
                }
            }

            // empty icon is default
            noneIcon = ImageUtils.loadSvgAssetSquareDrawable(getContext(), "status_none.svg", iconHeight);

            // make sure we're using the right color
            if (validIcon == null)
                validIcon = ImageUtils.loadSvgAssetSquareDrawable(getContext(), "status_good.svg", iconHeight);

            // Icons that were not tinted from attributes fall back to the untinted assets, so
            // outside the layout editor all three icons are non-null after init.
            if (invalidIcon == null)
                invalidIcon = ImageUtils.loadSvgAssetSquareDrawable(getContext(), "status_bad.svg", iconHeight);
        }

        // Runs in the layout editor too, where the icons are null and the right drawable slot is
        // cleared.
        updateStatusIcon();

        setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                EditTextValidate et = EditTextValidate.this;

                // Toasts only when a tooltip was set, the right slot holds an icon, and the finger
                // lifts within validIcon's width of the right padding edge.
                if (et.toolTip != null)
                {
                    if (et.getCompoundDrawables()[2] != null)
                    {
                        if (event.getAction() == MotionEvent.ACTION_UP)
                        {
                            if (event.getX() > et.getWidth() - et.getPaddingRight() - validIcon.getIntrinsicWidth())
                            {
                                // show the tool tip under the field
                                int offsetX = et.getLeft();
                                // The toast is anchored at the field's left edge, just below its
                                // bottom, using getLeft and getTop, which are relative to the
                                // parent view.
                                int offsetY = et.getTop() + et.getHeight();
                                Toast toast = Toast.makeText(EditTextValidate.this.getContext(), toolTip, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.LEFT, offsetX, offsetY);
                                toast.show();
                            }
                        }
                    }
                }
                return false;
            }
        });

        this.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including setText from code, turns status display on before
                // re-evaluating.
                showStatus = true;
                updateStatusIcon();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void afterTextChanged(Editable s) { }
        });
    }

    /**
     * Validates the trimmed text, so leading or trailing spaces never count toward the length
     * limits or affect the email pattern.
     */
    public boolean isValid() {
        String val = this.getText().toString().trim();

        // email, optional email and phone checks take precedence over the length limits
        if (this.checkEmail) {
            return Patterns.EMAIL_ADDRESS.matcher(val).matches();

        } else if (this.optionalEmail) {
            return (StringUtils.isEmpty(val) || Patterns.EMAIL_ADDRESS.matcher(val).matches());

        } else if (this.checkPhone) {
            // The phone form needs exactly 14 characters, with parentheses at index 0 and 4 as in
            // "(555) 123-4567", or dashes at index 5 and 9. Only those positions are checked, not
            // whether the other characters are digits.
            return (val.length() == 14 && ((val.charAt(0) == '(' && val.charAt(4) == ')') || (val.charAt(5) == '-' && val.charAt(9) == '-')));
        }

        // With minLength 8 and maxLength -1, "abc" fails and any text of 8 or more characters
        // passes. With no limits set, every value passes.
        if (minLength != -1 && val.length() < minLength) {
            return false;
        }
        if (maxLength != -1 && val.length() > maxLength) {
            return false;
        }

        return true;
    }


    /**
     * Replaces only the right compound drawable and keeps the other three slots.
     */
    void updateStatusIcon()
    {
        if (showStatus) {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], isValid() ? validIcon : invalidIcon, getCompoundDrawables()[3]);
        } else {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], noneIcon, getCompoundDrawables()[3]);
        }
    }

    //endregion
}
