/*
 * A two-option toggle showing a left and a right label, exactly one of which is marked selected.
 * init reads the styled attributes, inflates either the normal or the inverted layout into this
 * view, binds the labels, selects the left one and makes both labels equally wide after the first
 * layout. Taps reach onLeftTextClicked and onRightTextClicked through the ButterKnife binding.
 * selectLeftText and selectRightText call the same handlers, so the listener is told in either
 * case.
 */
package com.obvono.tutoringtools.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.tutoringtools.R;

import unnamed.Logger2;

public class LeftRightSwitcher extends LinearLayout {

    private LayoutInflater inflater;
    @BindView(R.id.left_text) public TextView leftText;
    @BindView(R.id.right_text) public TextView rightText;
    /**
     * Optional. While it is null, selection changes are made without notifying anyone.
     */
    private SwitcherListener switcherListener;

    public LeftRightSwitcher(Context context) {
        super(context);
        init(context, null);
    }

    public LeftRightSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LeftRightSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // Attribute indexes 0, 1 and 2 below must match the order of entries in
        // R.styleable.LeftRightSwitcher.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.LeftRightSwitcher, 0, 0);

        int leftTextResId;
        int rightTextResId;
        boolean invertContentGravity;

        try {
            // When an attribute is not set, getResourceId and getBoolean return the default given
            // here.
            leftTextResId = styledAttributes.getResourceId(1, R.string.title_left);
            rightTextResId = styledAttributes.getResourceId(2, R.string.title_right);
            invertContentGravity = styledAttributes.getBoolean(0, false);
        } finally {
            // Recycled in finally, so the TypedArray is released even if a read throws.
            styledAttributes.recycle();
        }

        inflater = LayoutInflater.from(context);
        // Because attachToRoot is true, inflate returns this view itself, and the binding searches
        // this view's children.
        View view = inflater.inflate(invertContentGravity ? R.layout.left_right_switcher_inverted : R.layout.left_right_switcher, this, true);
        ButterKnife.bind(this, view);

        // getString throws if a resource id does not resolve. The failure is only logged, and the
        // labels keep the text from the layout.
        try {
            String left = context.getString(leftTextResId);
            String right = context.getString(rightTextResId);

            leftText.setText(left);
            rightText.setText(right);
        } catch (Exception e) {
            Logger2.warn("Unable to get left and right text attributes for left right switcher");
        }

        // Sets the starting state directly rather than through onLeftTextClicked, so the listener
        // is not called during construction.
        leftText.setSelected(true);
        rightText.setSelected(false);

        // Label widths are 0 until the first layout pass, so they are read here. The listener
        // removes itself, so it runs only once. For example, widths of 120px and 90px both become
        // 120px. Text set later through setLeftText or setRightText is not measured again.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = Math.max(leftText.getWidth(), rightText.getWidth());
                leftText.setWidth(width);
                rightText.setWidth(width);
            }
        });
    }

    /**
     * Goes through the click handler, so a set listener receives onLeftSelected just as for a tap.
     */
    public void selectLeftText() {
        onLeftTextClicked();
    }

    public void selectRightText() {
        onRightTextClicked();
    }

    @OnClick(R.id.left_text)
    public void onLeftTextClicked() {
        // The labels are null before binding and after unbind. The listener is still notified in
        // that case.
        if (leftText != null && rightText != null) {
            leftText.setSelected(true);
            rightText.setSelected(false);
        }
        
        if (switcherListener != null) {
            switcherListener.onLeftSelected();
        }
    }

    @OnClick(R.id.right_text)
    public void onRightTextClicked() {
        if (leftText != null && rightText != null) {
            rightText.setSelected(true);
            leftText.setSelected(false);
        }

        if (switcherListener != null) {
            switcherListener.onRightSelected();
        }
    }

    /**
     * No null check here, unlike the click handlers, so this must not be called after unbind.
     */
    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setSwitcherListener(SwitcherListener switcherListener) {
        this.switcherListener = switcherListener;
    }

    public interface SwitcherListener {
        void onLeftSelected();
        void onRightSelected();
    }
}
