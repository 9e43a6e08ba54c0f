/*
 * Lists nine tutor profile settings sections and opens the one the user taps, or one named in the
 * fragment arguments once the fragment starts. onCreateView reads the pending section and a finish
 * flag from the arguments and fills the list from two string arrays. onStart then navigates to
 * that section once and removes it from the arguments. Navigation only works if the activity
 * implements ConnectedNavigationProvider; otherwise an error is logged. Each row carries its
 * section type except availability, which is recognised by its row id of 3.
 */
package com.obvono.tutoringtools.fragment;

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
import com.obvono.tutoringtools.activity.ProfileSettingsActivity;
import com.obvono.tutoringtools.adapter.HeaderDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AddressRow;
import unnamed.BaseFragment;
import unnamed.ConnectedNavigationProvider;
import unnamed.Logger;

public class SettingChooserTutorFragment extends BaseFragment {
    @BindView(R.id.tutor_settings_list) ListView settingsList;

    private HeaderDetailAdapter adapter;
    private Unbinder unbinder;
    /**
     * Section to open in onStart; it is set from the arguments and cleared after one launch.
     */
    private ProfileSettingsActivity.ProfileSettingType pendingSection;
    /**
     * Null means no decision was read; true ends the host activity after the pending section is
     * launched.
     */
    private Boolean shouldFinishOnLaunch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558606, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Turns on ButterKnife's debug logging each time this view is created.
        ButterKnife.setDebug(true);

        // read any section to launch from the arguments
        shouldFinishOnLaunch = null;
        Bundle args = getArguments();

        if (args != null) {
            if (args.containsKey("profileSettingsEnumValueToLaunchOnLoad")) {
                pendingSection = (ProfileSettingsActivity.ProfileSettingType) args.getSerializable("profileSettingsEnumValueToLaunchOnLoad");
            }

            if (pendingSection != null) {
                // The finish flag is read only when a section is pending and defaults to false;
                // with no section it stays null.
                shouldFinishOnLaunch = args.getBoolean("profileSettingsShouldFinishLaunchingActivityOnEnumLaunch", false);
            }
        }

        setupSettingsList();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // switch to the profile settings screen, clear anything we might have been passed in.
        Logger.debug("launch section: %s", pendingSection == null ? "null" : pendingSection);
        if (pendingSection != null) {
            // The full arguments, still holding the launch key and the finish flag, are forwarded
            // to the settings screen.
            navigateToProfileSettings(pendingSection, getArguments());
            pendingSection = null;
            // Removing the key after navigating means a later onCreateView on the same arguments
            // finds no section to launch again.
            getArguments().remove("profileSettingsEnumValueToLaunchOnLoad");

            if (shouldFinishOnLaunch != null && shouldFinishOnLaunch) {
                // Ends the host activity after forwarding when the flag was true.
                getActivity().finish();
            }
        }
    }

    @Override public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    private void setupSettingsList() {
        String[] headers = getResources().getStringArray(2130903052);
        String[] details = getResources().getStringArray(2130903051);

        // Both arrays must hold exactly nine entries, matching the nine rows built below by index;
        // any other count throws when the view is created.
        if( headers.length != details.length || headers.length != 9 ){
            throw new RuntimeException("Tutor Settings have a disproportionate amount of headers and details, must update logic if changed.");
        }

        // Row ids run from 1 to 9 in array order; row 3 is built without a section type, so it is
        // reached only through the id check in onItemClicked.
        List<AddressRow> rows = new ArrayList<>();
        // 1 Personal information
        rows.add(new AddressRow(1, headers[0], details[0], ProfileSettingsActivity.ProfileSettingType.TUTOR_PERSONAL_INFO));
        // 2 Statement
        rows.add(new AddressRow(2, headers[1], details[1], ProfileSettingsActivity.ProfileSettingType.TUTOR_STATEMENT));
        // 3 Availability
        rows.add(new AddressRow(3, headers[2], details[2]));
        // 4 Additional Details
        rows.add(new AddressRow(4, headers[3], details[3], ProfileSettingsActivity.ProfileSettingType.TUTOR_ADDITIONAL_DETAILS));
        // 5 Notification Settings
        rows.add(new AddressRow(5, headers[4], details[4], ProfileSettingsActivity.ProfileSettingType.TUTOR_NOTIFICATION_SETTINGS));
        // 6 Emergency Contact
        rows.add(new AddressRow(6, headers[5], details[5], ProfileSettingsActivity.ProfileSettingType.TUTOR_EMERGENCY_CONTACT));
        // 7 Test Scores
        rows.add(new AddressRow(7, headers[6], details[6], ProfileSettingsActivity.ProfileSettingType.TUTOR_SCORES));
        // 8 Tutor Subjects
        rows.add(new AddressRow(8, headers[7], details[7], ProfileSettingsActivity.ProfileSettingType.TUTOR_SUBJECTS));
        // 9 Tutor Assessments
        rows.add(new AddressRow(9, headers[8], details[8], ProfileSettingsActivity.ProfileSettingType.TUTOR_ASSESSMENTS));


        adapter = new HeaderDetailAdapter(getContext(), 2131558714, rows);
        settingsList.setAdapter(adapter);
    }

    private void navigateToAvailability() {
        // Availability is opened with no arguments.
        if (getActivity() instanceof ConnectedNavigationProvider) {
            ((ConnectedNavigationProvider) getActivity()).navigateTo(ActivityNavigator.NavigationTarget.TutorAvailability, null);
        } else {
            Logger.error("Unable to navigate because parent activity doesn't provide navigation");
        }
    }

    private void navigateToProfileSettings(ProfileSettingsActivity.ProfileSettingType enumVal, Bundle args) {
        if (getActivity() instanceof ConnectedNavigationProvider) {
            // The section type is written first and args are merged over it, so an args entry
            // under the same key would replace it.
            Bundle copy = new Bundle();
            copy.putSerializable(ProfileSettingsActivity.profileFragmentKey, enumVal);
            if (args != null) {
                copy.putAll(args);
            }
            ((ConnectedNavigationProvider) getActivity()).navigateTo(ActivityNavigator.NavigationTarget.ProfileSettings, copy);
        } else {
            Logger.error("Unable to navigate because parent activity doesn't provide navigation");
        }
    }

    @OnItemClick(R.id.tutor_settings_list) void onItemClicked(int position) {
        // With rows in the order built above, tapping position 2 gives the availability row, which
        // has a null value and id 3, so navigateToAvailability runs; position 0 opens
        // TUTOR_PERSONAL_INFO.
        AddressRow row = adapter.getItem(position);
        if (row != null) {
            if (row.getValue() != null) {
                //noinspection unchecked
                navigateToProfileSettings((ProfileSettingsActivity.ProfileSettingType) row.getValue(), null);
            } else if (row.getId() == 3) {
                // launch availability settings
                navigateToAvailability();
            }
        }
    }
}
