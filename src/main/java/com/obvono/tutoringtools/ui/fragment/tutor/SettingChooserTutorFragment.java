/*
 * Builds a tutor settings menu from two parallel string-array resources, one row per setting, and
 * turns taps on rows into navigation through a host activity that implements MainNavigator.
 * onCreateView binds the views, reads optional launch arguments and fills the list. If a launch
 * screen was passed, onStart then forwards to it, clears the request and may finish the host
 * activity. Rows that carry a screen open profile settings for that screen; the availability row
 * has no screen and is routed to its own destination by id.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.ProfileSettingsActivity;
import com.obvono.tutoringtools.ui.adapter.HeaderDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.Logger2;
import unnamed.MainNavigator;
import unnamed.AddressRow;

/**
 * Profile Tutor Settings screen that navigates to child screens for tutors
 */
public class SettingChooserTutorFragment extends BaseFragment {

    /**
     * Ids given to each AddressRow; only ID_AVAILABILITY is read back, in onItemClicked, to route
     * the one row built without a screen.
     */
    private static final int ID_INFO = 1;
    private static final int ID_STATEMENT = 2;
    private static final int ID_AVAILABILITY = 3;
    private static final int ID_ADDITIONAL = 4;
    private static final int ID_NOTIFICATIONS = 5;
    private static final int ID_EMERGENCY = 6;
    private static final int ID_SCORES = 7;
    private static final int ID_SUBJECTS = 8;
    private static final int ID_ASSESSMENTS = 9;
    /**
     * Must equal the length of both string arrays and the number of rows setupSettingsList adds,
     * since it reads indices 0 through 8 directly.
     */
    private static final int NUMBER_OF_EXPECTED_TUTOR_SETTING_OPTIONS = 9;

    /**
     * ProfileSettingsActivity.ProfileSettingsScreen enum value to launch on load
     */
    public static final String PARAM_PROFILE_SETTINGS_ENUM_VALUE_TO_LAUNCH_ON_LOAD =
            "profileSettingsEnumValueToLaunchOnLoad";

    /**
     * Boolean value - whether to kill the host activity when the enum value selected in #PARAM_PROFILE_SETTINGS_ENUM_VALUE_TO_LAUNCH_ON_LOAD is launched
     */
    public static final String PARAM_PROFILE_SETTINGS_SHOULD_FINISH_LAUNCHING_ACTIVITY_ON_ENUM_LAUNCH =
            "profileSettingsShouldFinishLaunchingActivityOnEnumLaunch";

    /**
     * Set from the arguments in onCreateView and cleared in onStart once navigation has been
     * requested; a non-null value means an automatic launch is still pending.
     */
    private ProfileSettingsActivity.ProfileSettingsScreen launchThisSettingsSectionOnLoad;
    /**
     * Boxed so null can mean no launch was requested; it is only given a value when
     * launchThisSettingsSectionOnLoad is non-null, and it is only read in onStart.
     */
    private Boolean shouldFinishLaunchingActivityOnEnumLaunch;
    /**
     * Kept so onItemClicked can map a tapped position back to its AddressRow.
     */
    private HeaderDetailAdapter adapter;

    private Unbinder unbinder;

    @BindView(R.id.tutor_settings_list)
    public ListView settingsList;

    /**
     * Navigates to the supplied profile settings screen
     *
     * @param profileSettingsFragmentClass [ProfileSettingsActivity.ProfileSettingsScreen] the screen to show
     * @param bundle                       extra arguments for the screen, may be null
     */
    public final void navigateToProfileSettings(ProfileSettingsActivity.ProfileSettingsScreen profileSettingsFragmentClass, Bundle bundle) {
        // Navigation goes through the host; a host that is not a MainNavigator only gets an error
        // log and nothing opens.
        if (getActivity() instanceof MainNavigator) {
            Bundle nextArguments = new Bundle();
            // The screen is stored under the key ProfileSettingsActivity reads, and the caller's
            // bundle is merged afterwards, so an entry with that same key in the bundle would
            // replace the screen.
            nextArguments.putSerializable(ProfileSettingsActivity.KEY_SUPPORTED_PROFILE_FRAGMENT, profileSettingsFragmentClass);
            if (bundle != null) {
                nextArguments.putAll(bundle);
            }
            ((MainNavigator) getActivity()).navigateTo(MainNavigator.Destination.ProfileSettings, nextArguments);
        } else {
            Logger2.error("Unable to navigate because parent activity doesn't provide navigation");
        }
    }

    /**
     * Pairs headers[i] with details[i] into AddressRows in a fixed order and attaches them to the
     * bound list, so it must run after ButterKnife.bind has set settingsList.
     */
    public final void setupSettingsList() {

        String[] headers = getResources().getStringArray(R.array.tutor_settings_headers);
        String[] details = getResources().getStringArray(R.array.tutor_settings_details);

        // Fails loudly instead of dropping or misreading rows: for example, a tenth header added
        // to the resources gives length 10, which is not 9, and throws here.
        if (headers.length != details.length || headers.length != NUMBER_OF_EXPECTED_TUTOR_SETTING_OPTIONS) {
            throw new RuntimeException("Tutor Settings have a disproportionate amount of headers and details, must update logic if changed.");
        }

        List<AddressRow> settings = new ArrayList<>();

        settings.add(new AddressRow(ID_INFO, headers[0], details[0], ProfileSettingsActivity.ProfileSettingsScreen.TUTOR_PERSONAL_INFO));
        settings.add(new AddressRow(ID_STATEMENT, headers[1], details[1], ProfileSettingsActivity.ProfileSettingsScreen.TUTOR_STATEMENT));
        // Unlike the other rows, this one is constructed without a screen argument; onItemClicked
        // sends rows with no screen to the id check, where ID_AVAILABILITY is the only id handled.
        settings.add(new AddressRow(ID_AVAILABILITY, headers[2], details[2]));
        settings.add(new AddressRow(ID_ADDITIONAL, headers[3], details[3], ProfileSettingsActivity.ProfileSettingsScreen.TUTOR_ADDITIONAL_DETAILS));
        settings.add(new AddressRow(ID_NOTIFICATIONS, headers[4], details[4], ProfileSettingsActivity.ProfileSettingsScreen.TUTOR_NOTIFICATION_SETTINGS));
        settings.add(new AddressRow(ID_EMERGENCY, headers[5], details[5], ProfileSettingsActivity.ProfileSettingsScreen.TUTOR_EMERGENCY_CONTACT));
        settings.add(new AddressRow(ID_SCORES, headers[6], details[6], ProfileSettingsActivity.ProfileSettingsScreen.TUTOR_SCORES));
        settings.add(new AddressRow(ID_SUBJECTS, headers[7], details[7], ProfileSettingsActivity.ProfileSettingsScreen.TUTOR_SUBJECTS));
        settings.add(new AddressRow(ID_ASSESSMENTS, headers[8], details[8], ProfileSettingsActivity.ProfileSettingsScreen.TUTOR_ASSESSMENTS));

        adapter = new HeaderDetailAdapter(getContext(), R.layout.row_setting, settings);
        settingsList.setAdapter(adapter);
    }

    @OnItemClick(R.id.tutor_settings_list)
    public void onItemClicked(int i) {
        // The position comes straight from the list click, so it indexes the same list that
        // setupSettingsList built.
        AddressRow item = adapter.getItem(i);

        if (item != null) {
            // A row with a screen goes to profile settings with no extra arguments; the cast is
            // needed because the row hands back its screen as a wider type.
            if (item.getScreen() != null) {
                navigateToProfileSettings((ProfileSettingsActivity.ProfileSettingsScreen) item.getScreen(), null);
            } else {
                // Rows with no screen and any id other than ID_AVAILABILITY do nothing when
                // tapped.
                if (item.getId() == ID_AVAILABILITY) {
                    navigateToTutorAvailability();
                }
            }

        }
    }

    public final void navigateToTutorAvailability() {
        if (getActivity() instanceof MainNavigator) {
            ((MainNavigator) getActivity()).navigateTo(MainNavigator.Destination.TutorAvailability, null);
        } else {
            Logger2.error("Unable to navigate because parent activity doesn't provide navigation");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_profile_settings_chooser_tutor, container, false);

        unbinder = ButterKnife.bind(this, fragmentView);
        ButterKnife.setDebug(true);

        // Reset on every view creation so a flag from an earlier view cannot finish the activity
        // when no launch is requested now.
        shouldFinishLaunchingActivityOnEnumLaunch = null;

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(PARAM_PROFILE_SETTINGS_ENUM_VALUE_TO_LAUNCH_ON_LOAD)) {
                // The key is read only when present, so a bundle without it leaves any earlier
                // value in place.
                launchThisSettingsSectionOnLoad = (ProfileSettingsActivity.ProfileSettingsScreen) bundle.getSerializable(PARAM_PROFILE_SETTINGS_ENUM_VALUE_TO_LAUNCH_ON_LOAD);
            }

            if (launchThisSettingsSectionOnLoad != null) {
                // Defaults to false when the key is absent, so the host activity is only finished
                // when the caller asks for it explicitly.
                shouldFinishLaunchingActivityOnEnumLaunch = bundle.getBoolean(PARAM_PROFILE_SETTINGS_SHOULD_FINISH_LAUNCHING_ACTIVITY_ON_ENUM_LAUNCH,
                        false);
            }
        }

        // Runs after binding because it writes the adapter into settingsList.
        setupSettingsList();

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears settingsList and detaches its click listener before the view goes away.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        Logger2.debug("launch section: %s", launchThisSettingsSectionOnLoad == null ? "null" : launchThisSettingsSectionOnLoad);

        // The pending launch runs once, on the first onStart that follows the view's creation.
        if (launchThisSettingsSectionOnLoad != null) {
            // Pass these arguments on to the child settings screen.
            navigateToProfileSettings(launchThisSettingsSectionOnLoad, getArguments());
            launchThisSettingsSectionOnLoad = null;
            // Removing the key stops a later onCreateView from reading it again and relaunching.
            // The screen already forwarded keeps its own copy, because navigateToProfileSettings
            // copied these arguments into a new bundle.
            getArguments().remove(PARAM_PROFILE_SETTINGS_ENUM_VALUE_TO_LAUNCH_ON_LOAD);
            // The null check is needed because unboxing a null Boolean would throw.
            if (shouldFinishLaunchingActivityOnEnumLaunch != null && shouldFinishLaunchingActivityOnEnumLaunch) {
                getActivity().finish();
            }
        }
    }
}
