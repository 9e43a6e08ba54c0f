/*
 * Lets a tutor edit the additional profile details: a primary language from a spinner, other
 * languages from a searchable multi-select dialog, free-text interests, and two switches for
 * wanting more students and receiving SMS. Loading runs in two event-bus steps: onCreateView asks
 * the user service for the language list, the LanguagesLoaded handler then asks for the tutor
 * record, and the TutorMeResult handler fills the fields. The host calls handleSave, which
 * validates, compares against the snapshot taken when the fields were filled, and sends an update
 * only when a section changed. The SettingsResult handler then caches the returned settings and
 * leaves the page, while errors from either service show a dialog whose close navigates back.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsOutcome;
import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.data.KeyValueData;
import com.obvono.common.data.PreferredLanguage;
import com.obvono.common.data.TutorSettings;
import com.obvono.common.data.TutorSettingsUpdateRequest;
import com.obvono.common.data.util.TutorSettingsUtil;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.adapter.LookupDataModelAdapter;
import com.obvono.tutoringtools.ui.adapter.LookupDataModelSelectionAdapter;
import com.obvono.tutoringtools.ui.dialog.GenericMultiSelectSearchableDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppEventBus;
import unnamed.BaseFragment;
import unnamed.DialogUtils;
import unnamed.BusSubscriber;
import javax.inject.Inject;
import unnamed.CollectionUtils;
import unnamed.Logger2;
import unnamed.ProfileSettingsHost;
import unnamed.PrincipalService;
import unnamed.ProfileSettingsPage;
import unnamed.TutorMeService;
import unnamed.TutorMeService.TutorError;
import unnamed.TutorSettingsState;
import unnamed.UserService;
import unnamed.UserService.ErrorOccurred;

public class AdditionalDetailsTutorFragment extends BaseFragment implements ProfileSettingsPage, BusSubscriber {

    /**
     * Tag under which the other-languages dialog is shown in the fragment manager.
     */
    private static final String DLG_ID_LANGUAGE = "language";
    private Unbinder unbinder;

    @Inject
    public AppEventBus eventBus;

    @Inject
    public TutorMeService tutorMeService;

    @Inject
    public PrincipalService principalService;

    @BindView(R.id.language_spinner)
    public Spinner preferredLanguageSpinner;

    @BindView(R.id.other_language_text)
    public TextView otherLanguagesText;

    @BindView(R.id.hobbies_text)
    public EditText hobbiesText;

    @BindView(R.id.send_more)
    public SwitchCompat sendStudents;

    @BindView(R.id.send_sms)
    public SwitchCompat sendSMS;

    @Inject
    public UserService userService;
    /**
     * Snapshot taken at the end of populateFields; while it is null getChangeList reports no
     * changes, so handleSave sends nothing before data has loaded.
     */
    private TutorSettingsState originalState;
    private LookupDataModelAdapter<PreferredLanguage> preferredLanguageAdapter;

    /**
     * Full lookup list from LanguagesLoaded, backing both the spinner and the multi-select dialog;
     * buildUpdateRequest indexes it by spinner position, so its order must match the spinner
     * adapter, which is built from a copy of it.
     */
    private List<PreferredLanguage> preferredLanguages;

    /**
     * First entry of the tutor's settings list from TutorMeResult; it stays null if that list was
     * empty on every load, which makes hasRequiredData fail.
     */
    private TutorSettings tutorSettings;

    /**
     * Working selection of secondary languages: filled from the loaded settings, replaced on each
     * dialog confirmation, compared in getChangeList and sent as ids.
     */
    private List<PreferredLanguage> otherLanguages = new ArrayList<>();

    /**
     * Method-reference target that maps the other languages to ids for the update request.
     */
    public static Long toLanguageId(PreferredLanguage language) {
        return language.getPreferredLanguageId();
    }


    private void exitAfterError() {
        navigateBack();
    }

    /**
     * Close action of the tutor-service error dialog; like the other exit callbacks it only leaves
     * the page.
     */
    private void exitAfterSaveError() {
        navigateBack();
    }

    private void onOtherLanguagesSelected(BaseAdapter adapter) {
        // The cast assumes the adapter passed back is the selection adapter created in
        // onOtherLanguageClicked. Clearing first makes the confirmed selection replace the old
        // one, so deselected languages drop out, and an empty selection brings back the hint text.
        List<KeyValueData<Long, String, PreferredLanguage>> preferredLanguageKeyVals = ((LookupDataModelSelectionAdapter<PreferredLanguage>) adapter).getSelectedObjects();
        otherLanguages.clear();
        for (KeyValueData<Long, String, PreferredLanguage> keyValueData : preferredLanguageKeyVals) {
            otherLanguages.add(keyValueData.getKeyValueData());
        }
        showOtherLanguages();
    }


    /**
     * Runs when the validation-error dialog is closed; records the save as cancelled and leaves
     * the user on the page.
     */
    private void onErrorDialogClosed(DialogInterface dialog, int which) {
        analyticsService.track(new AnalyticsEventBuilder()
                .setCategory(AnalyticsCategory.TutorAdditionalDetails)
                .setAction(Action.Save)
                .setOutcome(AnalyticsOutcome.Cancelled)
                .build());
        dialog.dismiss();
    }


    private void exitAfterSettingsError() {
        navigateBack();
    }

    /**
     * Returns the message of the first failing rule, or an empty string when both pass; handleSave
     * treats any non-empty result as an error. Because the text is trimmed first, interests made
     * only of spaces count as empty.
     */
    public String getValidationError() {
        if (hobbiesText.getText() == null || hobbiesText.getText().toString().trim().length() <= 0) {
            return getString(R.string.error_interests);
        }

        // -1 means the spinner has no selected item, for example when it holds no items.
        if (preferredLanguageSpinner.getSelectedItemPosition() == -1) {
            return getString(R.string.error_primary_language);
        }

        return "";
    }

    /**
     * Copies the tutor's saved secondary languages into the working list; when the helper returns
     * null, the list keeps what it already held.
     */
    public final void loadOtherLanguages() {
        List<PreferredLanguage> otherLanguagess = TutorSettingsUtil.getOtherLanguages(tutorSettings);
        if (otherLanguagess != null) {
            otherLanguages.clear();
            for (PreferredLanguage preferredLanguage : otherLanguagess) {
                otherLanguages.add(preferredLanguage);
            }
        }
    }

    @Override
    public List<String> getChangeList() {
        // One label per changed section: languages, interests, other settings. The primary
        // language is compared by the id of the spinner's current item and the secondary ones by
        // the working list; the interests check takes no argument because the snapshot was given
        // the EditText itself.
        List<String> sections = new ArrayList<>();
        if (originalState == null) {
            return sections;
        }

        if (originalState.languageChanged(preferredLanguageAdapter.getItem(preferredLanguageSpinner.getSelectedItemPosition()).getKeyValueData().getPreferredLanguageId()) ||
                originalState.otherLanguagesChanged(otherLanguages)) {
            sections.add(getString(R.string.profile_header_languages));
        }

        if (originalState.hobbiesChanged()) {
            sections.add(getString(R.string.profile_header_interests_hobbies));
        }

        if (originalState.settingsChanged(sendStudents.isChecked(), sendSMS.isChecked())) {
            sections.add(getString(R.string.profile_header_other_settings));
        }

        return sections;
    }

    public final TutorSettingsUpdateRequest buildUpdateRequest() {
        // The spinner position indexes preferredLanguages directly; validation has already ruled
        // out -1 by the time handleSave calls this.
        long keyValueId = preferredLanguages.get(preferredLanguageSpinner.getSelectedItemPosition()).getPreferredLanguageId();
        String hobbies = hobbiesText.getText().toString();
        boolean wantMore = sendStudents.isChecked();
        boolean sendSms = sendSMS.isChecked();
        // Gender is not edited on this page, so the loaded value is sent back unchanged.
        String gender = tutorSettings.getGender();

        // Other languages are sent as ids, e.g. two selected languages become a two-element array.
        List<Long> otherLanguageIds = CollectionUtils.mapList(otherLanguages, AdditionalDetailsTutorFragment::toLanguageId);
        return new TutorSettingsUpdateRequest(keyValueId, hobbies, wantMore, sendSms, gender, CollectionUtils.toArray(otherLanguageIds));
    }

    public final void navigateBack() {
        // Only a host that implements ProfileSettingsHost is told to finish; with any other
        // activity nothing happens and the page stays.
        if (getActivity() instanceof ProfileSettingsHost) {
            ((ProfileSettingsHost) getActivity()).onFragmentFinished(getClass());
        }
    }

    public final void showOtherLanguages() {
        // With no selection the view shows the tap-to-select hint; otherwise the display names are
        // joined, e.g. French and German give "French, German".
        if (otherLanguages.isEmpty()) {
            otherLanguagesText.setText(R.string.hint_tap_select);
        } else {
            String[] names = new String[otherLanguages.size()];
            for (int i = 0; i < otherLanguages.size(); i++) {
                names[i] = otherLanguages.get(i).getKeyValueDataValue();
            }
            otherLanguagesText.setText(TextUtils.join(", ", names));
        }
    }

    /**
     * Needs both loads to have succeeded; the snapshot is taken last so it records the values just
     * placed in the views.
     */
    public final void populateFields() {
        setupLanguageSpinner();
        showOtherLanguages();
        hobbiesText.setText(tutorSettings.getInterests());
        sendSMS.setChecked(tutorSettings.getSendSms());
        sendStudents.setChecked(tutorSettings.getWantsMoreStudents());
        originalState = new TutorSettingsState(tutorSettings, hobbiesText);
    }

    public final void setupLanguageSpinner() {
        preferredLanguageAdapter = new LookupDataModelAdapter<>(getContext(), R.layout.spinner_item_right, new ArrayList<KeyValueData<Long, String, PreferredLanguage>>(preferredLanguages));
        preferredLanguageSpinner.setAdapter(preferredLanguageAdapter);
        // The saved language is matched by display name, not id; when no item has that name, index
        // 0 is used, so the first entry appears selected.
        int index = preferredLanguageAdapter.indexOfValue(tutorSettings.getPreferredLanguage().getKeyValueDataValue());
        if (index == -1) {
            index = 0;
        }
        preferredLanguageSpinner.setSelection(index);
    }

    public final void populateOrFail() {
        // Without the language list or the settings, a non-cancelable dialog explains the problem
        // and its close leaves the page.
        if (hasRequiredData()) {
            populateFields();
        } else {
            DialogUtils.buildAlertDialog(getActivity(), getString(R.string.dialog_title_tutor_profile), getString(R.string.error_settings_data), false, this::exitAfterSettingsError);
        }
    }

    public final boolean hasRequiredData() {
        if (preferredLanguages == null || preferredLanguages.isEmpty()) {
            Logger2.error("Preferred languages were not successfully pulled from API");
            return false;
        }

        if (tutorSettings == null) {
            Logger2.error("Tutor settings were not successfully pulled from API ");
            return false;
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the loaded lists and working selection on the same fragment
        // object across configuration changes; the views are rebound in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        analyticsService.track(new AnalyticsEventBuilder()
                .setCategory(AnalyticsCategory.TutorAdditionalDetails)
                .setAction(Action.View)
                .build());
        View view = inflater.inflate(R.layout.fragment_profile_additional_tutor, container, false);
        unbinder = ButterKnife.bind(AdditionalDetailsTutorFragment.this, view);
        // Injection has to come before the register call below, because eventBus and the services
        // are injected fields.
        TutoringToolsApplication.getAppComponent().inject(AdditionalDetailsTutorFragment.this);
        eventBus.register(AdditionalDetailsTutorFragment.this);
        // The progress indicator is hidden in the TutorMeResult handler and in both error
        // handlers.
        showDelayedProgress(R.string.progress_loading, 100L);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Starts the load chain; the result arrives as a LanguagesLoaded event.
        userService.loadPreferredLanguages();

        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        // Pairs with the register call in onCreateView, so each created view holds exactly one
        // subscription.
        eventBus.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserService.LanguagesLoaded event) {
        this.preferredLanguages = event.preferredLanguages;
        // Tutor data is requested only after the languages arrive, because populating needs both;
        // passing this lets the TutorMeResult handler recognise its own reply through isFor.
        tutorMeService.loadTutorMe(this, true, true, true, true);
    }

    @OnClick(R.id.other_language_zone)
    public void onOtherLanguageClicked() {
        // A fresh adapter on each click, over a copy of the full language list, so the dialog
        // always opens from the current working selection.
        LookupDataModelSelectionAdapter<PreferredLanguage> selectionAdapter =
                new LookupDataModelSelectionAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, new ArrayList<KeyValueData<Long, String, PreferredLanguage>>(preferredLanguages));

        // Set the previous selections.
        for (PreferredLanguage id : otherLanguages) {
            // Entries are pre-checked by matching each language's key.
            selectionAdapter.setValueSelected(id.getKeyValueDataKey(), true);
        }

        GenericMultiSelectSearchableDialogFragment
                .newInstance(getString(R.string.dialog_title_other_languages), selectionAdapter, this::onOtherLanguagesSelected)
                .show(getFragmentManager(), DLG_ID_LANGUAGE);
    }

    @OnClick(R.id.send_more_zone)
    public void onSendMoreStudentsClicked() {
        // Tapping anywhere in the row flips the switch.
        sendStudents.setChecked(!sendStudents.isChecked());
    }

    @OnClick(R.id.send_sms_zone)
    public void onSendSMSClicked() {
        sendSMS.setChecked(!sendSMS.isChecked());
    }

    @Override
    public boolean handleSave() {
        // True when the save was acted on, either by showing the error dialog or by sending an
        // update; false means the input is valid but nothing changed.
        boolean attemptedSave = false;
        String error = getValidationError();
        if (error.length() != 0) {
            attemptedSave = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.profile_title));
            // Not cancelable, so the dialog closes only through the button, which records the
            // cancelled outcome.
            builder.setCancelable(false).setPositiveButton(getString(R.string.button_close),
                    (di, i) -> onErrorDialogClosed(di, i));
            AlertDialog dialog = builder.create();
            LayoutInflater layoutInflater = dialog.getLayoutInflater();
            // The error text goes into a custom layout set as the dialog's view, not into the
            // standard message.
            View view = layoutInflater.inflate(R.layout.dialog_wrap_text, null);
            TextView wrapTextView = view.findViewById(R.id.wrap_text);
            wrapTextView.setText(error);
            dialog.setView(view);
            dialog.show();
        } else {
            List<String> changes = getChangeList();
            if (!changes.isEmpty()) {
                attemptedSave = true;
                tutorMeService.updateSettings(this, buildUpdateRequest());
            }
        }

        return attemptedSave;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.SettingsResult event) {
        // Only results for a request made by this fragment are handled.
        if (event.isFor(this)) {
            // The cached tutor record's settings list is replaced by a one-element list holding
            // the settings returned by the save.
            principalService.getTutorMe().setTutorSettingss(new ArrayList<TutorSettings>() {{
                add(event.tutorSettings);
            }});
            Toast.makeText(getActivity(), getString(R.string.success_saved), Toast.LENGTH_LONG).show();
            analyticsService.track(new AnalyticsEventBuilder()
                    .setCategory(AnalyticsCategory.TutorAdditionalDetails)
                    .setAction(Action.Save)
                    .setOutcome(AnalyticsOutcome.Success)
                    .build());
            navigateBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.TutorMeResult event) {
        if (!event.isFor(this)) {
            return;
        }

        // An empty settings list leaves tutorSettings at any earlier value; if it was never set,
        // populateOrFail shows the data error.
        if (!event.tutorMe.getTutorSettingss().isEmpty()) {
            tutorSettings = event.tutorMe.getTutorSettingss().get(0);
        }

        hideProgress();
        loadOtherLanguages();
        populateOrFail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorOccurred error) {
        hideProgress();
        DialogUtils.buildAlertDialog(getActivity(), getString(R.string.dialog_title_tutor_profile),
                error.message, false, this::exitAfterError);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorError error) {
        hideProgress();
        // Records the failed save with the error message and no outcome.
        analyticsService.track(new AnalyticsEventBuilder()
                .setCategory(AnalyticsCategory.TutorAdditionalDetails)
                .setAction(Action.Save)
                .setMessage(error.message)
                .build());
        DialogUtils.buildAlertDialog(getActivity(), getString(R.string.dialog_title_tutor_profile),
                error.message, false, this::exitAfterSaveError);
    }
}
