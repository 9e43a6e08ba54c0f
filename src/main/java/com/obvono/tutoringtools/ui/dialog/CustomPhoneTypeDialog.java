/*
 * Asks the user for a custom phone type label and reports it through onActivityResult to the
 * fragment that opened the dialog. setCustomText may supply text before the view exists, and
 * onCreateView copies it into the validating edit field. Add sends RESULT_ADD with the entered
 * text only when the field validates; otherwise it shows an alert and stays open. Cancel logs an
 * analytics event and sends RESULT_CANCEL, and both buttons dismiss after sending.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;

import unnamed.BaseDialogFragment;
import unnamed.DialogUtils;

/**
 * Dialog for entering a custom phone number type.
 */
public class CustomPhoneTypeDialog extends BaseDialogFragment {

    //region Constants

    public static final String PARAM_CUSTOM_TEXT = "customText";

    public static final int RESULT_ADD = 1;
    public static final int RESULT_CANCEL = 2;

    //endregion

    //region Properties

    private Unbinder unbinder;

    /**
     * Initial text held until onCreateView fills the edit field. It is not saved in the instance
     * state, and null leaves the field as the layout has it.
     */
    private String customText;

    @BindView(R.id.custom_text)
    public EditTextValidate customTextEdit;

    //endregion

    //region Constructor

    public CustomPhoneTypeDialog() {
    }

    //endregion

    //region Private methods

    public final void sendResult(int resultCode) {
        // The intent is always non-null. Only RESULT_ADD carries the text under PARAM_CUSTOM_TEXT,
        // so a cancel result has no extra.
        Intent resultIntent = new Intent();
        if (resultCode == RESULT_ADD) {
            String customText = customTextEdit.getText().toString();
            resultIntent.putExtra(PARAM_CUSTOM_TEXT, customText);
        }

        // Without a target fragment the result is dropped and no caller is told.
        if (getTargetFragment()!=null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, resultIntent);
        }
    }

    //endregion

    //region Public methods

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    @OnClick(R.id.add_button)
    public void onAddButtonClicked() {
        if (customTextEdit.isValid()) {
            sendResult(RESULT_ADD);
            this.dismiss();
        }
        else {
            // Invalid input keeps the dialog open so the user can correct it.
            DialogUtils.showAlertDialog(getActivity(), getString(R.string.profile_title_custom_phone_type), getString(R.string.profile_error_custom_type));
        }
    }

    @OnClick(R.id.cancel_button)
    public void onCancelButtonClicked() {
        AnalyticsEvent event = new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(AnalyticsEvent.AnalyticsCategory.PhoneNumber)
                .setAction(AnalyticsEvent.Action.Save)
                .setOutcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                .build();
        analyticsService.logEvent(event);

        // The result goes out before dismiss, in the same order as the add path.
        sendResult(RESULT_CANCEL);
        this.dismiss();
    }

    //endregion

    //region Dialog lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsEvent event = new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(AnalyticsEvent.AnalyticsCategory.CustomPhoneType)
                .setAction(AnalyticsEvent.Action.View)
                .build();
        analyticsService.logEvent(event);

        setStyle(STYLE_NORMAL, R.style.vt_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_custom_text, container);
        unbinder = ButterKnife.bind(this, view);

        getDialog().setTitle(R.string.profile_title_custom_phone_type);

        if (customText != null) {
            customTextEdit.setText(customText);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();

        // For a retained instance, clearing the dismiss message stops the old dialog from sending
        // it as its view is torn down.
        if ((getDialog() != null) && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        resizeDialog();
    }

    //endregion
}
