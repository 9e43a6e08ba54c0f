/*
 * A yes/no dialog whose title, body, button labels and display flags are stored in fields by the
 * static factories and setters, and applied to the views only when onCreateView runs. Button
 * clicks reach onYesClicked and onNoClicked through the ButterKnife binding and are forwarded to
 * the listener if one is set. Setters called after the view exists do not refresh it, because
 * updateButtons runs only from onCreateView. onDestroyView releases the bindings created in
 * onCreateView.
 */
package com.obvono.tutoringtools.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;

import unnamed.BaseDialog;
import unnamed.ContextColors;

public class TwoOptionDialog extends BaseDialog {

    /**
     * Both callbacks receive the clicked dialog, so one listener can serve several dialogs; the
     * dialog never dismisses itself on either click, so the listener decides whether to close it.
     */
    public static interface TwoOptionDialogListener {

        public abstract void onYes(TwoOptionDialog dialog);

        public abstract void onNo(TwoOptionDialog dialog);

    }

    private TwoOptionDialogListener listener;

    /**
     * These view fields are null until onCreateView binds them, and they are set back to null by
     * unbind in onDestroyView.
     */
    @BindView(R.id.button_yes)
    Button buttonYes;
    @BindView(R.id.button_no)
    Button buttonNo;
    @BindView(R.id.body)
    TextView body;

    private Unbinder unbinder;

    /**
     * Each text stays null unless a non-null value was set; a null title falls back to a default
     * title resource, and a null button text leaves the layout's own label.
     */
    private String title;
    private String yesText;
    private String noText;
    private String bodyText;

    /**
     * These flags are read only while the view is being created.
     */
    private boolean yesHighlighted = false;
    private boolean useAltLayout = false;
    private boolean hideMissingButtons = false;

    public TwoOptionDialog() {
    }

    public void setListener(TwoOptionDialogListener listener) {
        this.listener = listener;
    }

    private static String getAppString(int resId) {
        return TutoringToolsApplication.getInstance().getString(resId);
    }

    /**
     * Resolves each resource id through the application instance, so this works before the dialog
     * is attached to an activity.
     */
    public static TwoOptionDialog newInstance(TwoOptionDialogListener listener, int titleResId, int bodyResId, int yesResId, int noResId) {
        return newInstance(listener, getAppString(titleResId), getAppString(bodyResId), getAppString(yesResId), getAppString(noResId));
    }

    public static TwoOptionDialog newInstance(TwoOptionDialogListener listener, String titleResId, String bodyResId, String yesResId, String noResId) {
        return newInstance(false, listener, titleResId, bodyResId, yesResId, noResId);
    }

    /**
     * Defaults used here are: buttons are not hidden when their text is missing, and the dialog is
     * cancelable.
     */
    public static TwoOptionDialog newInstance(boolean useAlt, TwoOptionDialogListener listener, String titleResId, String bodyResId, String yesResId, String noResId) {
        return newInstance(false, useAlt, listener, titleResId, bodyResId, yesResId, noResId, true);
    }

    /**
     * posResId becomes the yes label and negResId the no label; outsideTouchable is passed to
     * setCancelable, and null strings are ignored by the setters, so they keep the defaults.
     */
    public static TwoOptionDialog newInstance(boolean hideMissingButtons, boolean useAlt, TwoOptionDialogListener listener, String titleResId, String bodyResId, String posResId, String negResId, boolean outsideTouchable) {
        final TwoOptionDialog dialog = new TwoOptionDialog();
        dialog.setHideMissingButtons(hideMissingButtons);
        dialog.setUseAltLayout(useAlt);
        dialog.setListener(listener);
        dialog.setTitleText(titleResId);
        dialog.setBodyText(bodyResId);
        dialog.setYesText(posResId);
        dialog.setNoText(negResId);
        dialog.setCancelable(outsideTouchable);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 2131952190);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts must contain button_yes, button_no and body, because the binding looks
        // these up as required views.
        final View view = inflater.inflate((useAltLayout ? 2131558573 : 2131558572), container);
        unbinder = ButterKnife.bind(this, view);

        if (title == null) {
            getDialog().setTitle(2131886157);
        } else {
            getDialog().setTitle(title);
        }
        // Highlighting only recolors the yes label; otherwise the layout's colors stay.
        if (yesHighlighted) {
            buttonYes.setTextColor(ContextColors.getColor(getContext(), 2131099695));
        }
        updateButtons();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields and removes the click listeners; a second unbind without
        // a new bind throws IllegalStateException.
        unbinder.unbind();
        // Clear the dismiss message so a retained dialog is not dismissed along with its view.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * For each button, set text shows that label and forces the button visible; missing text with
     * hideMissingButtons set removes the button, and missing text without it leaves the layout's
     * default. Example: noText null and hideMissingButtons true gives a single-button dialog.
     */
    private void updateButtons() {
        if (bodyText != null) {
            body.setText(bodyText);
        }
        if (noText != null) {
            buttonNo.setText(noText);
            buttonNo.setVisibility(View.VISIBLE);
        } else if (hideMissingButtons) {
            buttonNo.setVisibility(View.GONE);
        }

        if (yesText != null) {
            buttonYes.setText(yesText);
            buttonYes.setVisibility(View.VISIBLE);
        } else if (hideMissingButtons) {
            buttonYes.setVisibility(View.GONE);
        }
    }

    /**
     * A null listener makes the click a no-op.
     */
    @OnClick
    public void onYesClicked() {
        if (listener != null) {
            listener.onYes(this);
        }
    }

    @OnClick
    public void onNoClicked() {
        if (listener != null) {
            listener.onNo(this);
        }
    }

    /**
     * Null is ignored here and in the other text setters, so a value once set cannot be cleared
     * back to the default.
     */
    public void setTitleText(String title) {
        if (title != null) {
            this.title = title;
        }
    }

    public void setBodyText(String bodyText) {
        if (bodyText != null) {
            this.bodyText = bodyText;
        }
    }

    public void setYesText(String yesText) {
        if (yesText != null) {
            this.yesText = yesText;
        }
    }

    public void setNoText(String noText) {
        if (noText != null) {
            this.noText = noText;
        }
    }

    public void setYesHighlighted(boolean yesHighlighted) {
        this.yesHighlighted = yesHighlighted;
    }

    public void setUseAltLayout(boolean useAltLayout) {
        this.useAltLayout = useAltLayout;
    }

    public void setHideMissingButtons(boolean hideMissingButtons) {
        this.hideMissingButtons = hideMissingButtons;
    }

}
