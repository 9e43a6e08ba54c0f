/*
 * Shows a bottom sheet where the user picks a minute offset from the session start and types a
 * note, then asks the API to create a bookmark at that offset. newInstance stores the access key,
 * session id and start time in the arguments. onCreate injects the API and logs a view event;
 * onCreateView computes the elapsed minutes and wires the step buttons and the footer's create and
 * cancel actions. The step handlers change offsetFromStart and updateTimeLabel renders it.
 * onCreateClicked sends the offset, and the API callbacks show a toast and close the sheet.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;

import java.util.Date;

import unnamed.TutorApi;
import unnamed.BusSubscriber;
import javax.inject.Inject;
import unnamed.Logger2;

/**
 * Bottom sheet dialog for creating a bookmark at an offset into the current session.
 */
public class CreateBookmarkDialog extends BottomSheetDialogFragment implements BusSubscriber {
    //region Constants

    public static final String TAG = "CreateBookmarkDialog";

    // Pass parameters to open the Bookmark dialog.
    public static final String PARAM_ACCESSKEY = "sessionKey";
    public static final String PARAM_SESSIONID = "sessionId";
    public static final String PARAM_STATIC_SUBJECT = "staticSubject";
    public static final String PARAM_TIME = "sessionStartTime";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_FROM = "from";

    //endregion

    //region Properties

    @Inject
    public TutorApi api;

    /**
     * Bookmark position in whole minutes from the session start. It is set to the elapsed minutes
     * when the view is created, capped above by that value and unbounded below.
     */
    private long offsetFromStart;

    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    @BindView(R.id.inputNote)
    public EditText inputNote;

    @BindView(R.id.lblTime)
    public TextView lblTime;

    @BindView(R.id.btnAdd1)
    public Button btnAdd1;

    @BindView(R.id.btnAdd5)
    public Button btnAdd5;

    @BindView(R.id.btnSubtract1)
    public Button btnSubtract1;

    @BindView(R.id.btnSubtract5)
    public Button btnSubtract5;

    @BindView(R.id.footer)
    public View footer;

    //endregion

    //region Constructor

    public static CreateBookmarkDialog newInstance(String accesskey, String sessionId, Date sessionStartTime) {
        // Only the access key, session id and start time are set here. onCreateView and
        // onCreateClicked read them back from the arguments, so a sheet created any other way
        // needs all three.
        CreateBookmarkDialog dialog = new CreateBookmarkDialog();
        Bundle args = new Bundle();
        args.putString(PARAM_ACCESSKEY, accesskey);
        args.putString(PARAM_SESSIONID, sessionId);
        args.putSerializable(PARAM_TIME, sessionStartTime);
        dialog.setArguments(args);
        return dialog;
    }

    //endregion

    //region Private methods

    private void onAdd1Clicked(long offsetMax, View view) {
        // Math.min stops the offset from passing the elapsed minutes measured when the sheet
        // opened.
        offsetFromStart = Math.min(offsetMax, offsetFromStart + 1);
        updateTimeLabel(offsetFromStart);
    }

    private void onAdd5Clicked(long offsetMax, View view) {
        // With offsetMax 42 and an offset of 40, this gives 42 rather than 45.
        offsetFromStart = Math.min(offsetMax, offsetFromStart + 5);
        updateTimeLabel(offsetFromStart);
    }

    private void onSubtract1Clicked(View view) {
        // Subtracting has no lower bound, so the offset can drop below zero; updateTimeLabel then
        // shows a leading minus.
        offsetFromStart--;
        updateTimeLabel(offsetFromStart);
    }

    private void onSubtract5Clicked(View view) {
        offsetFromStart -= 5;
        updateTimeLabel(offsetFromStart);
    }

    private void showSuccessToast() {
        Toast.makeText(getActivity(), getString(R.string.create_bookmark_dialog_success), Toast.LENGTH_SHORT).show();
    }

    private void onBookmarkCreated(Object response) {
        // The toast is posted to the UI thread because the callback may arrive on another thread;
        // it is skipped when the dialog is no longer attached to an activity.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> Toast.makeText(activity, R.string.create_bookmark_dialog_success, Toast.LENGTH_SHORT).show());
            this.dismiss();
        }
    }

    private void onCreateClicked(View view) {
        String sessionId = getArguments().getString(PARAM_SESSIONID);

        String note = inputNote.getText().toString();

        // Sends the current minute offset and the note exactly as typed. Success goes to
        // onBookmarkCreated, which shows a toast and dismisses only while an activity is attached.
        api.createBookmark(getArguments().getString(CreateBookmarkDialog.PARAM_ACCESSKEY),
                getArguments().getString(CreateBookmarkDialog.PARAM_SESSIONID),
                offsetFromStart,
                inputNote.getText().toString(),
                response -> onBookmarkCreated(response),
                new TutorApi.ErrorCallback() {
                    private void showErrorToast() {
                        Toast.makeText(getActivity(), getString(R.string.create_bookmark_dialog_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String errorText) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> showErrorToast());
                        }

                        // Unlike onUnauthorized, the sheet is dismissed even when no activity is
                        // attached; only the toast depends on the activity.
                        CreateBookmarkDialog.this.dismiss();
                    }

                    @Override
                    public void onUnauthorized() {
                        // Like onError, the toast is posted to the UI thread and skipped when
                        // there is no activity.
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(() -> Toast.makeText(activity, R.string.create_bookmark_dialog_error, Toast.LENGTH_LONG).show());
                            CreateBookmarkDialog.this.dismiss();
                        }
                        // The warning is logged whether or not an activity was present.
                        Logger2.warn("Unauthorized.  Bookmark not created.");
                    }
                });
    }

    private void onCancelClicked(View view) {
        // Track a user canceling this dialog.
        AnalyticsEvent event = new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(AnalyticsEvent.AnalyticsCategory.CreateBookmark)
                .setAction(AnalyticsEvent.Action.Selected)
                .setOutcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                .build();
        TutoringToolsApplication.getAppComponent().getAnalyticsService().logEvent(event);

        // Cancel sends nothing to the API; it only logs the cancel event and closes the sheet.
        this.dismiss();
    }

    // Offset is in minutes; shown as hours:minutes.
    public final void updateTimeLabel(long offsetFromStart) {
        // Java integer division truncates toward zero, so hours and minutes share the offset's
        // sign. For -75, hours is -1 and minutes is -15, giving "-1:15"; 125 gives "2:05". The
        // sign is written separately because hours can be 0: -30 gives "-0:30", where abs values
        // alone would print "0:30".
        long hours = offsetFromStart / 60;
        long minutes = offsetFromStart - (60 * hours);
        lblTime.setText(String.format("%s%d:%02d", offsetFromStart < 0 ? "-" : "", Math.abs(hours), Math.abs(minutes)));
    }

    //endregion

    //region Dialog lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here, before the dialog is created, so the bottom-dialog theme applies.
        setStyle(STYLE_NORMAL, R.style.vt_bottom_dialog);

        // Track viewing this dialog.
        AnalyticsEvent event = new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(AnalyticsEvent.AnalyticsCategory.CreateBookmark)
                .setAction(AnalyticsEvent.Action.View)
                .build();
        TutoringToolsApplication.getAppComponent().getAnalyticsService().logEvent(event);

        // Injection fills api, which onCreateClicked needs; onCreate runs before onCreateView
        // wires the buttons.
        TutoringToolsApplication.getAppComponent().inject(CreateBookmarkDialog.this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_create_bookmark, container);
        unbinder = ButterKnife.bind(this, view);

        getDialog().setTitle(R.string.create_bookmark_dialog_title);

        // The start time must be present in the arguments, because getTime is called on it
        // directly.
        Date startTime = (Date)getArguments().getSerializable(PARAM_TIME);
        Date currentTime = new Date();
        // Elapsed time is truncated to whole minutes: 90.5 minutes after the start gives 90.
        long diffInMinutes = (currentTime.getTime() - startTime.getTime()) / (60 * 1000);

        offsetFromStart = diffInMinutes;

        // diffInMinutes is captured as the upper bound. The add buttons therefore can't move the
        // bookmark past the moment the sheet opened, even if it stays open longer.
        btnAdd1.setOnClickListener(p -> onAdd1Clicked(diffInMinutes, p));
        btnAdd5.setOnClickListener(p -> onAdd5Clicked(diffInMinutes, p));
        btnSubtract1.setOnClickListener(p -> onSubtract1Clicked(p));
        btnSubtract5.setOnClickListener(p -> onSubtract5Clicked(p));

        updateTimeLabel(offsetFromStart);

        FooterButtonsContainer.Builder builder = new FooterButtonsContainer.Builder();
        // The builder attaches the create and cancel actions to the bound footer view; build is
        // called for that effect and its result is not kept.
        builder.setFooterView(footer).setShowDivider(false)
            .setPositiveButton(getString(R.string.create_bookmark_dialog_btn_create), v -> onCreateClicked(v))
            .setNegativeButton(getString(R.string.button_cancel), v -> onCancelClicked(v))
            .build();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding first nulls the bound view fields before the base class tears the view down.
        unbinder.unbind();

        if ((getDialog() != null) && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //endregion
}
