/*
 * Drives a settings screen for a tutor's hobbies, preferred and other languages, travel distance,
 * transportation mode and two recruitment switches. Loading is a chain of events: onCreateView
 * asks for preferred languages, and each loaded event stores its list and requests the next one
 * (travel distances, then transportation modes, then the tutor settings). When the settings
 * arrive, the progress indicator hides, other languages are copied, and the fields are either
 * filled or an error alert sends the user back to the parent. Leaving the screen goes through
 * handleUnsavedChanges, which validates, saves when anything differs, and blocks navigation until
 * the save event returns to the parent.
 */
package com.obvono.tutoringtools.fragment;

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

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.adapter.LookupDataModelAdapter;
import com.obvono.tutoringtools.adapter.LookupDataModelSelectionAdapter;
import com.obvono.tutoringtools.dialog.GenericMultiSelectSearchableDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.BaseFragment;
import unnamed.CallRequester;
import unnamed.ChildBackListener;
import unnamed.ClientInfo;
import unnamed.CollectionUtils;
import unnamed.DialogSelection;
import unnamed.DialogUtils;
import unnamed.EventDispatcher;
import unnamed.FeedbackEvents;
import unnamed.Language;
import unnamed.Logger;
import unnamed.ProfileCompletenessChecker;
import unnamed.SettingsSaveManager;
import unnamed.TransportationMode;
import unnamed.TravelDistance;
import unnamed.TutorSettings;
import unnamed.TutorSettingsLanguages;
import unnamed.TutorSettingsRequest;
import unnamed.UnsavedChangesGuard;

/**
 * Receives results only through EventBus subscriptions on the main thread, active between register
 * in onCreateView and unregister in onDestroyView.
 */
public class AdditionalDetailsTutorFragment extends BaseFragment implements CallRequester, UnsavedChangesGuard {
    @BindView
    EditText hobbiesText;
    @BindView
    Spinner preferredLanguageSpinner;
    @BindView
    Spinner transportationModeSpinner;
    @BindView
    Spinner travelDistancesSpinner;
    @BindView
    TextView otherLanguagesText;
    @BindView
    SwitchCompat sendStudents;
    @BindView
    SwitchCompat sendSMS;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Null until populateFields runs, and getUnsavedChanges reports nothing while it is null.
     */
    private ProfileCompletenessChecker profileCompletenessChecker;

    /**
     * Each lookup list is filled by its loaded event, and its spinner's adapter is built over the
     * same list, so a spinner position indexes straight into it.
     */
    private List<Language> preferredLanguages;
    private LookupDataModelAdapter<Language> preferredLanguageAdapter;

    private List<TransportationMode> transportationModes;
    private LookupDataModelAdapter<TransportationMode> transportationModeAdapter;

    private List<TravelDistance> travelDistances;
    private LookupDataModelAdapter<TravelDistance> travelDistancesAdapter;
    /**
     * Created once and only changed in place (clear and add) by loadOtherLanguages and the
     * selection dialog, so the reference never changes.
     */
    private List<Language> otherLanguages = new ArrayList<>();

    /**
     * The first entry of the loaded settings response; it stays null if that response was empty,
     * which hasRequiredData catches.
     */
    private TutorSettings tutorSettings;

    /**
     * This and the three fields below are filled by the inject call in onCreateView.
     */
    public EventDispatcher presenter;

    public ClientInfo dataLoader;

    public SettingsSaveManager settingsSaveManager;

    public FeedbackEvents settingsCache;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment instance and its loaded lists across configuration changes; the views
        // are still rebuilt, so onCreateView reruns the load chain.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.TutorAdditionalDetails).setAction(AnalyticsEvent.Action.View).build());
        View view = inflater.inflate(R.layout.fragment_additional_details_tutor, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Injection must come before register, because presenter is only set by injection.
        TutoringToolsApplication.getComponent().inject(this);
        // Registered before the first load so that the loaded events reach the subscribers below.
        this.presenter.register(this);

        // Stays up until the settings load or a load failure calls hideProgress.
        showProgress(R.string.loading_saving, 100L);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Starts the load chain that the onEvent handlers carry on.
        dataLoader.loadPreferredLanguages();
        return view;
    }

    /**
     * Reads each spinner's selected position and looks up the matching lookup entry's id. It
     * relies on each adapter being built from the same list in the same order, and it is only
     * called after getValidationError came back empty. The custom data is passed on as it was
     * loaded.
     */
    private TutorSettingsRequest buildSettingsRequest() {
        long preferredLanguage = preferredLanguages.get(preferredLanguageSpinner.getSelectedItemPosition()).getId();
        String about = hobbiesText.getText().toString();
        int travelDistance = travelDistances.get(travelDistancesSpinner.getSelectedItemPosition()).getId();
        long transportationMode = transportationModes.get(transportationModeSpinner.getSelectedItemPosition()).getId();
        boolean sendStudentsChecked = sendStudents.isChecked();
        boolean sendSMSChecked = sendSMS.isChecked();

        String customData = tutorSettings.getCustomData();
        // Turns the chosen other languages into their ids, e.g. two languages with ids 3 and 7
        // become [3, 7].
        List<Long> languages = CollectionUtils.map(otherLanguages, new CollectionUtils.ListTransform<Language, Long>() {
            @Override
            public Long transform(Language item) {
                return item.getId();
            }
        });
        Long[] languagesArray = CollectionUtils.toArray(languages);

        TutorSettingsRequest request = new TutorSettingsRequest(
                preferredLanguage, about, travelDistance, transportationMode,
                sendStudentsChecked, sendSMSChecked, customData, languagesArray
        );
        return request;
    }

    /**
     * The alert's runnable calls returnToParent, so a screen missing lookup data or settings is
     * left instead of being shown half filled.
     */
    private void populateOrShowError() {
        if (!hasRequiredData()) {
            DialogUtils.showAlert(getActivity(), getString(R.string.title_error),
                    getString(R.string.error_user_settings_data), false, new Runnable() {
                        public void run() {
                            returnToParent();
                        }
                    });
        } else {
            populateFields();
        }
    }

    // Lookup definitions

    private void setUpSpinnerAdapters() {
        // preferred languages
        List<Language> languages = preferredLanguages;
        // Each spinner gets an adapter over its lookup list and selects the entry whose name
        // matches the saved value, falling back to position 0 when positionOf returns -1.
        preferredLanguageAdapter = new LookupDataModelAdapter<>(getContext(), R.layout.item_spinner, languages);
        preferredLanguageSpinner.setAdapter(preferredLanguageAdapter);
        int preferredLanguageIndex = preferredLanguageAdapter.positionOf(tutorSettings.getPreferredLanguage().getName());
        preferredLanguageSpinner.setSelection(preferredLanguageIndex != -1 ? preferredLanguageIndex : 0);
        List<TransportationMode> modes = transportationModes;
        transportationModeAdapter = new LookupDataModelAdapter<>(getContext(), R.layout.item_spinner, modes);
        transportationModeSpinner.setAdapter(transportationModeAdapter);
        int transportationModeIndex = transportationModeAdapter.positionOf(tutorSettings.getTransportationMode().getName());
        transportationModeSpinner.setSelection(transportationModeIndex != -1 ? transportationModeIndex : 0);
        List<TravelDistance> distances = travelDistances;
        travelDistancesAdapter = new LookupDataModelAdapter<>(getContext(), R.layout.item_spinner, distances);
        // The miles unit, with a leading space, is handed to setPrefix for the distance labels.
        travelDistancesAdapter.setPrefix(" " + getString(R.string.unit_miles));
        travelDistancesSpinner.setAdapter(travelDistancesAdapter);
        // Distances are matched by the string form of the saved number, e.g. a saved distance of
        // 10 is looked up as "10".
        int distanceIndex = travelDistancesAdapter.positionOf(String.valueOf(tutorSettings.getTravelDistance()));
        travelDistancesSpinner.setSelection(distanceIndex != -1 ? distanceIndex : 0);
    }

    private void createProfileChecker() {
        // The checker gets the loaded settings and the hobbies field, and getUnsavedChanges
        // compares the current spinner, switch and language values against it.
        profileCompletenessChecker = new ProfileCompletenessChecker(tutorSettings, hobbiesText);
    }

    private void updateOtherLanguagesText() {
        // With no other languages the hint string is shown; otherwise names are joined with ", ",
        // e.g. "French, German".
        if (otherLanguages.isEmpty()) {
            otherLanguagesText.setText(R.string.heading_other_languages_hint);
        } else {
            String[] otherLanguageNames = new String[otherLanguages.size()];
            for (int i = 0; i < otherLanguages.size(); i++) {
                otherLanguageNames[i] = otherLanguages.get(i).getName();
            }

            otherLanguagesText.setText(TextUtils.join(", ", otherLanguageNames));
        }
    }

    // View content manipulation

    private void populateFields() {
        // Spinners need the lookup lists and the settings, which populateOrShowError has already
        // checked.
        setUpSpinnerAdapters();
        updateOtherLanguagesText();
        hobbiesText.setText(tutorSettings.getHobbies());
        sendSMS.setChecked(tutorSettings.isSendSms());
        sendStudents.setChecked(tutorSettings.isSendStudents());

        // Created last, after every field holds its loaded value.
        createProfileChecker();
    }

    private boolean hasRequiredData() {
        // Checks run in a fixed order, and only the first missing piece is logged before false is
        // returned.
        if(preferredLanguages == null || preferredLanguages.isEmpty()) {
            Logger.debug("Preferred languages were not successfully pulled from API");
            return false;
        } else if(travelDistances == null || travelDistances.isEmpty()) {
            Logger.debug("Travel distances were not successfully pulled from API");
            return false;
        } else if(transportationModes == null || transportationModes.isEmpty()) {
            Logger.debug("Transportation modes were not successfully pulled from API ");
            return false;
        } else if(tutorSettings == null) {
            Logger.debug("Tutor settings were not successfully pulled from API ");
            return false;
        }

        return true;
    }

    private void returnToParent() {
        // If the host activity does not implement ChildBackListener, nothing happens.
        if (getActivity() instanceof ChildBackListener) {
            ChildBackListener listener = (ChildBackListener) getActivity();
            listener.onChildBack(getClass());
        }
    }

    @Override
    public void onDestroyView() {
        // Views are unbound and the fragment unregistered before the superclass tears the view
        // down, so no event handler runs against released views.
        unbinder.unbind();
        presenter.unregister(this);
        super.onDestroyView();
    }

    // UnsavedChangesGuard

    @Override
    public List<String> getUnsavedChanges() {
        // Adds one message for each changed group of settings, so an empty list means nothing
        // changed.
        List<String> unsavedChanges = new ArrayList<>();

        if(profileCompletenessChecker == null) {
            return unsavedChanges;
        }

        // Preferred language and other languages share one message, and each spinner value is the
        // selected adapter item's model id.
        if (profileCompletenessChecker.hasPreferredLanguageChanged(preferredLanguageAdapter.getItem(preferredLanguageSpinner.getSelectedItemPosition()).getModel().getId())
                || profileCompletenessChecker.haveOtherLanguagesChanged(otherLanguages)) {
            unsavedChanges.add(getString(R.string.unsaved_changes_preferred_language));
        }

        if (profileCompletenessChecker.hasHobbiesChanged()) {
            unsavedChanges.add(getString(R.string.unsaved_changes_hobbies));
        }

        if (profileCompletenessChecker.hasTravelDistanceChanged(travelDistancesAdapter.getItem(travelDistancesSpinner.getSelectedItemPosition()).getModel().getId())) {
            unsavedChanges.add(getString(R.string.unsaved_changes_travel_distance));
        }

        if (profileCompletenessChecker.hasTransportationModeChanged(transportationModeAdapter.getItem(transportationModeSpinner.getSelectedItemPosition()).getModel().getId())) {
            unsavedChanges.add(getString(R.string.unsaved_changes_transportation_mode));
        }

        // Both recruitment switches are compared in one call and reported as one message.
        if (profileCompletenessChecker.haveRecruitmentPreferencesChanged(sendStudents.isChecked(), sendSMS.isChecked())) {
            unsavedChanges.add(getString(R.string.unsaved_changes_recruitment_preferences));
        }
        return unsavedChanges;
    }

    @OnClick
    void onOtherLanguageClicked() {
        // The choices come from the full preferred language list, and languages already in
        // otherLanguages start selected by key.
        LookupDataModelSelectionAdapter<Language> dialogFactory = new LookupDataModelSelectionAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, preferredLanguages);
        for (Language language : otherLanguages) {
            dialogFactory.setSelected(language.getKey(), true);
        }

        GenericMultiSelectSearchableDialogFragment.create(
                getString(R.string.other_languages_selection_title),
                dialogFactory,
                new GenericMultiSelectSearchableDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm(BaseAdapter adapter) {
                        // The adapter passed back is the selection adapter built above; the
                        // confirmed selection replaces the list contents, and the text is
                        // refreshed.
                        List<DialogSelection> selected = ((LookupDataModelSelectionAdapter<Language>) adapter).getSelectedItems();
                        otherLanguages.clear();

                        for (DialogSelection selection : selected) {
                            otherLanguages.add(selection.getModel());
                        }

                        updateOtherLanguagesText();
                    }
                }).show(getFragmentManager(), "language");
    }

    /**
     * Tapping the row flips the switch's checked state.
     */
    @OnClick void onSendMoreStudentsClicked() {
        sendStudents.setChecked(!sendStudents.isChecked());
    }

    /**
     * Tapping the row flips the switch's checked state.
     */
    @OnClick void onSendSMSClicked() {
        sendSMS.setChecked(!sendSMS.isChecked());
    }

    /**
     * Returns the first failing check's message, or an empty string when all pass. Whitespace-only
     * hobbies count as empty, e.g. "   " trims to length 0, and a spinner position of -1 means
     * nothing is selected.
     */
    public String getValidationError() {
        if (hobbiesText.getText() == null || hobbiesText.getText().toString().trim().length() <= 0) {
            return getString(R.string.error_empty_hobbies);
        } else if (preferredLanguageSpinner.getSelectedItemPosition() == -1) {
            return getString(R.string.error_empty_preferredLanguage);
        } else {
            int travelDistanceIndex = travelDistancesSpinner.getSelectedItemPosition();
            int transportationModeIndex = transportationModeSpinner.getSelectedItemPosition();
            if (travelDistanceIndex == -1 || transportationModeIndex == -1) {
                return getString(R.string.error_empty_travellocation_or_transportationmode);
            }
        }

        return "";
    }

    @Override
    public boolean handleUnsavedChanges() {
        // True blocks navigation: while the validation alert is up, while a save is running, and
        // false only when nothing changed.
        boolean shouldBlockNavigation;
        String validationError = getValidationError();
        if (validationError.length() != 0) {
            // The OK button only records a cancelled save and closes the alert, so the user stays
            // on the screen to fix the fields.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
            alertDialogBuilder.setTitle(getString(R.string.enter_required_fields_error));
            alertDialogBuilder.setCancelable(false)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.TutorAdditionalDetails).setAction(AnalyticsEvent.Action.Save).setStatus(AnalyticsEvent.EventStatus.Cancelled).build());
                            dialog.dismiss();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();

            // The alert's own inflater builds the custom message view, which is set before show so
            // the validation text appears.
            LayoutInflater inflater = alertDialog.getLayoutInflater();
            View alertDialogView = inflater.inflate(R.layout.alert_dialog, null);
            TextView errorMessageTextView = alertDialogView.findViewById(R.id.alert_dialog_message);
            errorMessageTextView.setText(validationError);

            alertDialog.setView(alertDialogView);
            alertDialog.show();
            shouldBlockNavigation = true;
        } else if (!getUnsavedChanges().isEmpty()) {
            // Navigation stays blocked, and the SettingsSaved handler leaves the screen once the
            // save finishes.
            settingsSaveManager.saveSettings(this, buildSettingsRequest());
            shouldBlockNavigation = true;
        } else {
            shouldBlockNavigation = false;
        }

        return shouldBlockNavigation;
    }


    // Data loading

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientInfo.PreferredLanguagesLoaded event) {
        // First link of the load chain; each handler stores its list and then requests the next
        // one, so the lists arrive in a fixed order.
        preferredLanguages = event.items;
        dataLoader.loadTravelDistances();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientInfo.TravelDistancesLoaded event) {
        travelDistances = event.items;
        dataLoader.loadTransportationModes();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientInfo.TransportationModesLoaded event) {
        transportationModes = event.items;
        // The last lookup is in, so the tutor settings are requested next.
        settingsSaveManager.loadSettings(this, true, true, true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.SettingsSaved event) {
        // isFor filters out save results that belong to other requesters.
        if (event.isFor(this)) {
            // The saved settings go into the settings store as a one-element list.
            settingsCache.getSettingsStore().update(new ArrayList<TutorSettings>() {{ add(event.settings); }});

            Toast.makeText(getActivity(), getString(R.string.settings_save_success), Toast.LENGTH_LONG).show();
            analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.TutorAdditionalDetails).setAction(AnalyticsEvent.Action.Save).setStatus(AnalyticsEvent.EventStatus.Success).build());
            // A successful save ends the blocked navigation by returning to the parent.
            returnToParent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.SettingsLoaded event) {
        if (event.isFor(this)) {
            // An empty response leaves tutorSettings as it was, which on a first load is null.
            if (!event.response.getTutorSettings().isEmpty()) {
                tutorSettings = event.response.getTutorSettings().get(0);
            }

            hideProgress();
            // Other languages are copied before populateOrShowError so that their text is filled
            // along with the other fields.
            loadOtherLanguages();
            populateOrShowError();
        }
    }

    private void loadOtherLanguages() {
        List<Language> otherLanguagesById = TutorSettingsLanguages.getOtherLanguages(tutorSettings);
        // A null list leaves the current other languages as they are.
        if ((otherLanguagesById != null)) {
            otherLanguages.clear();
            for (Language language : otherLanguagesById) {
                otherLanguages.add(language);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientInfo.LoadFailed event) {
        // Any step of the lookup chain failing stops the chain; the alert shows the event's
        // message, and its runnable returns to the parent.
        hideProgress();
        DialogUtils.showAlert(getActivity(), getString(R.string.title_error), event.message, false, new Runnable() {
            public void run() {
                returnToParent();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.SaveFailed event) {
        hideProgress();

        // The failure is recorded with the event's message before the alert, whose runnable
        // returns to the parent, so unsaved edits are left behind.
        analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.TutorAdditionalDetails).setAction(AnalyticsEvent.Action.Save).setErrorMessage(event.message).build());
        DialogUtils.showAlert(getActivity(), getString(R.string.title_error), event.message, false, new Runnable() {
            public void run() {
                returnToParent();
            }
        });
    }
}
