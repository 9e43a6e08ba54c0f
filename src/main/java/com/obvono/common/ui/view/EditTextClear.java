/*
 * Adds a tap-to-clear icon to the right end of a text field. setup loads the clear drawable and a
 * blank drawable of the same size. A text watcher then swaps between them through updateClearIcon
 * as the text changes, and a touch listener empties the field when a finger lifts over the icon
 * area. The left, top and bottom compound drawables are passed back unchanged.
 */
package com.obvono.common.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.obvono.tutoringtools.R;

public class EditTextClear extends EditText
{
    private Drawable clearIcon;
    private Drawable emptyIcon; // we use this to not shift the text horizontally


    //region -- CONSTRUCTORS --

    public EditTextClear(Context context) {
        super(context);
        setup();
    }

    public EditTextClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    public EditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    //endregion


    //region -- SETUP --

    void setup()
    {
        // In the layout editor both drawables stay null, so the right slot is cleared and the
        // touch check on slot 2 skips.
        if (!isInEditMode()) {
            clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear_text);
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

            emptyIcon = ContextCompat.getDrawable(getContext(), R.drawable.empty_pixel);
            // Bounds use clearIcon's intrinsic size rather than the blank image's own, so both
            // icons get identical bounds.
            emptyIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }

        updateClearIcon();

        setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                EditTextClear et = EditTextClear.this;

                if (et.getCompoundDrawables()[2] != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The hit area is a strip of clearIcon's width just inside the right
                        // padding. For a 500 px field with 20 px right padding and a 48 px icon,
                        // lifts at x above 432 clear the text. The blank icon has the same strip,
                        // where clearing an empty field changes nothing.
                        if (event.getX() > et.getWidth() - et.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                            et.setText("");
                            updateClearIcon();
                        }
                    }
                }
                // Returning false lets the view's own touch handling run as well.
                return false;
            }
        });

        this.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void afterTextChanged(Editable s) { }
        });

    }

    //endregion


    //region -- METHODS --

    void updateClearIcon()
    {
        if (getText().toString().length() == 0) {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], emptyIcon, getCompoundDrawables()[3]);
        } else {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearIcon, getCompoundDrawables()[3]);
        }
    }

    //endregion
}
