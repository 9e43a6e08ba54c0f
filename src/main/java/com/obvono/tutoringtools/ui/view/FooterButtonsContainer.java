package com.obvono.tutoringtools.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.tutoringtools.R;

import androidx.core.content.ContextCompat;
import unnamed.StringUtils;

public class FooterButtonsContainer {

    @BindView public Button neutralButton;
    @BindView public Button negativeButton;
    @BindView public Button positiveButton;
    @BindView public View divider;

    private Context context;

    public FooterButtonsContainer(View footerView,
                                  boolean showDivider,
                                  Integer positiveButtonTextColor,
                                  String positiveButtonText,
                                  View.OnClickListener positiveButtonClickListener,
                                  Integer negativeButtonTextColor,
                                  String negativeButtonText,
                                  View.OnClickListener negativeButtonClickListener,
                                  Integer neutralButtonTextColor,
                                  String neutralButtonText,
                                  View.OnClickListener neutralButtonClickListener) {

        ButterKnife.bind(this, footerView);
        context = footerView.getContext();

        // The divider is optional in the footer layout and the binding may leave it null, unlike
        // the three buttons.
        if (divider != null) {
            divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        }

        bindButton(positiveButtonTextColor, positiveButton, positiveButtonText, positiveButtonClickListener);
        bindButton(negativeButtonTextColor, negativeButton, negativeButtonText, negativeButtonClickListener);
        bindButton(neutralButtonTextColor, neutralButton, neutralButtonText, neutralButtonClickListener);
    }

    public final void bindButton(Integer textColor,
                                 Button button,
                                 String text,
                                 View.OnClickListener clickListener) {
        if (button != null) {
            // An empty or null label hides the button, so a footer shows only the buttons given
            // text.
            if (StringUtils.isEmpty(text)) {
                button.setVisibility(View.GONE);
            } else {
                // textColor is a color resource id, not an ARGB value, since it goes through
                // ContextCompat.getColor with the context.
                if (textColor != null) {
                    button.setTextColor(ContextCompat.getColor(context, textColor));
                } else {
                    // Without a custom color, every visible button gets SelectedButtonText, so a
                    // color from an earlier bind is always replaced.
                    button.setTextColor(ContextCompat.getColor(context, R.color.SelectedButtonText));
                }
                
                button.setVisibility(View.VISIBLE);
                button.setText(text);
            }
            
            // The listener is set even on a hidden button, and a null listener clears any earlier
            // one.
            button.setOnClickListener(clickListener);
        }
    }

    /**
     * Nothing is checked before build; footerView must be set, because the constructor binds to it
     * and reads its context at once.
     */
    public static class Builder {
        private View.OnClickListener negativeClickListener;
        private String negativeText;
        private View.OnClickListener neutralClickListener;
        private String neutralText;
        private View.OnClickListener positiveClickListener;
        private String positiveText;
        private Integer positiveCustomColor = null;
        private Integer negativeCustomColor = null;
        private Integer neutralCustomColor = null;
        /**
         * The divider is shown unless setShowDivider(false) is called.
         */
        private boolean showDivider = true;
        private View footerView;

        public Builder() {
        }

        public FooterButtonsContainer build() {
            FooterButtonsContainer footerButtonsContainer = new FooterButtonsContainer(
                    footerView,
                    showDivider,
                    positiveCustomColor,
                    positiveText,
                    positiveClickListener,
                    negativeCustomColor,
                    negativeText,
                    negativeClickListener,
                    neutralCustomColor,
                    neutralText,
                    neutralClickListener);
            return footerButtonsContainer;
        }

        public Builder setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
            return this;
        }

        public Builder setFooterView(View footerView) {
            this.footerView = footerView;
            return this;
        }

        public Builder setNegativeButton(String negativeText, View.OnClickListener negativeClickListener) {
            // The plain setters pass a null color so the button falls back to the default text
            // color.
            setNegativeButtonWithColor(null, negativeText, negativeClickListener);
            return this;
        }

        /**
         * Calling a setter again for the same button replaces its text, listener and color
         * together.
         */
        public Builder setNegativeButtonWithColor(Integer negativeCustomColor, String negativeText, View.OnClickListener negativeClickListener) {
            this.negativeText = negativeText;
            this.negativeClickListener = negativeClickListener;
            this.negativeCustomColor = negativeCustomColor;
            return this;
        }

        public Builder setNeutralButton(String neutralText, View.OnClickListener neutralClickListener) {
            setNeutralButtonWithColor(null, neutralText, neutralClickListener);
            return this;
        }

        public Builder setNeutralButtonWithColor(Integer neutralCustomColor, String neutralText, View.OnClickListener neutralClickListener) {
            this.neutralText = neutralText;
            this.neutralClickListener = neutralClickListener;
            this.neutralCustomColor = neutralCustomColor;
            return this;
        }

        public Builder setPositiveButton(String positiveText, View.OnClickListener positiveClickListener) {
            setPositiveButtonWithColor(null, positiveText, positiveClickListener);
            return this;
        }

        public Builder setPositiveButtonWithColor(Integer positiveCustomColor, String positiveText, View.OnClickListener positiveClickListener) {
            this.positiveText = positiveText;
            this.positiveClickListener = positiveClickListener;
            this.positiveCustomColor = positiveCustomColor;
            return this;
        }
    }
}
