/*
 * Hosts one profile-settings screen whose fragment, title, fragment tag and footer all come from a
 * ProfileSettingType enum passed in the launching intent's extras. onCreate reads the enum,
 * creates its fragment class reflectively, gives that fragment the same extras bundle, adds it
 * under the enum's tag, then sets the title and builds or hides the footer. The back, close and
 * cancel paths cast the hosted fragment to UnsavedChangesGuard to ask for pending changes or to
 * save. Leaving with pending changes shows a dialog listing them, and discarding exits through
 * onChildBackPressed, which skips that check.
 */
package com.obvono.tutoringtools.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.tutoringtools.fragment.AdditionalDetailsTutorFragment;
import com.obvono.tutoringtools.fragment.EmergencyContactTutorFragment;
import com.obvono.tutoringtools.fragment.NotificationsTutorFragment;
import com.obvono.tutoringtools.fragment.PersonalInfoTutorFragment;
import com.obvono.tutoringtools.fragment.ProfileFullClientFragment;
import com.obvono.tutoringtools.fragment.ScoresTutorFragment;
import com.obvono.tutoringtools.fragment.StatementTutorFragment;
import com.obvono.tutoringtools.fragment.TutoringAssessmentsFragment;
import com.obvono.tutoringtools.fragment.TutoringSubjectsFragment;
import com.obvono.tutoringtools.view.FooterButtonsContainer;

import java.util.ArrayList;

import unnamed.AnalyticsEvent;
import unnamed.ChildBackListener;
import unnamed.Logger;
import unnamed.UnsavedChangesGuard;

public class ProfileSettingsActivity extends VTActivity
  implements ChildBackListener
{
  /**
   * Extras key for the ProfileSettingType; the whole bundle, this key included, also becomes the
   * fragment's arguments.
   */
  public static String profileFragmentKey = "SupportedProfileFragment";

  /**
   * addFragment targets the same view id, so the fragment is placed inside this container.
   */
  @BindView(2131362388)
  FrameLayout fragmentContainer;
  /**
   * Created in loadArguments; stays null when the enum is missing or its class cannot be
   * instantiated, and then addFragment adds nothing.
   */
  protected Fragment fragment;
  protected ProfileSettingType settingType;

  /**
   * The fragment's tag is settingType.fragmentTag, e.g. "StatementFragment" for TUTOR_STATEMENT.
   */
  private void addFragment()
  {
    if (this.fragment != null)
      k().a().b(2131362388, this.fragment, this.settingType.fragmentTag).b();
  }

  private void loadArguments(Bundle bundle)
  {
    if (bundle == null)
      Logger.d("ProfileSettingsActivity wasn't passed any arguments");
    this.settingType = ((ProfileSettingType)bundle.getSerializable(profileFragmentKey));
    if (this.settingType == null)
      Logger.d("ProfileSettingsActivity wasn't passed appropriate enum");
    try
    {
      // newInstance needs an accessible no-arg constructor; any failure here, including the
      // NullPointerException from a null settingType, is caught below and leaves fragment null.
      this.fragment = ((Fragment)this.settingType.fragmentClass.newInstance());
    }
    catch (Exception exception)
    {
      Logger.d("ProfileSettingsActivity wasn't able to parse profileSettingEnum's class");
    }
    // The fragment can read any other values the caller put in the intent extras.
    if (this.fragment != null)
      this.fragment.setArguments(bundle);
  }

  private void markReady()
  {
    this.ready = true;
  }

  /**
   * Needs settingType set, since the title comes from settingType.titleId.
   */
  private void setupActionBar()
  {
    if (c() != null)
      c().a(true);
    setupToolbar();
    setScreenTitle(this.settingType.titleId);
  }

  /**
   * Ignores fragmentClass and goes straight to the superclass back handling, skipping this class's
   * unsaved-changes check.
   */
  @Override
  public void onChildBackPressed(Class fragmentClass)
  {
    super.onBackPressed();
  }

  /**
   * Throws ClassCastException unless the hosted fragment implements UnsavedChangesGuard, so the
   * fragment classes used with this activity must implement it.
   */
  public UnsavedChangesGuard currentFragment()
  {
    return (UnsavedChangesGuard)this.fragment;
  }

  /**
   * Logs a cancelled Profile/Save event, then goes through onBackPressed so pending changes still
   * raise the discard dialog.
   */
  public void onCancelClicked()
  {
    this.analyticsTracker.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.Profile).setAction(AnalyticsEvent.Action.Save).setStatus(AnalyticsEvent.EventStatus.Cancelled).build());
    onBackPressed();
  }

  /**
   * If handleSave returns false the activity finishes at once; true leaves it open.
   */
  public void onCloseClicked()
  {
    if (!currentFragment().handleSave())
      finish();
  }

  /**
   * loadArguments must run before addFragment and setupActionBar because both read what it sets;
   * setupFooter runs last.
   */
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(2131558453);
    ButterKnife.bind(this);
    loadArguments(getIntent().getExtras());
    addFragment();
    setupActionBar();
    markReady();
    setupFooter();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(2131623937, menu);
    return true;
  }

  /**
   * Reached by the back key, the toolbar home item and the footer cancel button; with no pending
   * changes it falls through to normal back handling.
   */
  @Override
  public void onBackPressed()
  {
    ArrayList unsavedChanges = new ArrayList(currentFragment().getUnsavedChanges());
    if (unsavedChanges.isEmpty())
    {
      super.onBackPressed();
    }
    else
    {
      // Puts each change on its own line: changes "Name" and "Phone" give a newline, "Name", a
      // newline, "Phone".
      String changesText = "\n" + TextUtils.join("\n", unsavedChanges);
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(getString(2131887408));
      // Not cancelable, so neither the back key nor a tap outside dismisses it; only the two
      // buttons do.
      builder.setCancelable(false).setPositiveButton(getString(2131886244), new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialogInterface, int which)
        {
          // Only closes the dialog, keeping the user on the screen with the edits intact.
          dialogInterface.cancel();
        }
      }).setNegativeButton(getString(2131887321), new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialogInterface, int which)
        {
          ProfileSettingsActivity.this.analyticsTracker.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.Profile).setAction(AnalyticsEvent.Action.Save).setStatus(AnalyticsEvent.EventStatus.Cancelled).build());
          dialogInterface.cancel();
          // Exiting through onChildBackPressed avoids rechecking the still-pending changes, which
          // would open this dialog again.
          ProfileSettingsActivity.this.onChildBackPressed(ProfileSettingsActivity.this.settingType.fragmentClass);
        }
      });
      AlertDialog dialog = builder.create();
      // The message is shown in a custom layout whose TextView is filled before setView and show.
      View dialogView = dialog.getLayoutInflater().inflate(2131558577, null);
      String message = getString(2131887389, new Object[] { changesText });
      ((TextView)dialogView.findViewById(2131363280)).setText(message);
      dialog.setView(dialogView);
      dialog.show();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // The home item takes the same unsaved-changes path as the back key.
    if (item.getItemId() != android.R.id.home)
      return super.onOptionsItemSelected(item);
    onBackPressed();
    return true;
  }

  /**
   * A null settingType shows the footer; setVisibility(8) is View.GONE and 0 is View.VISIBLE.
   */
  public void setupFooter()
  {
    if (this.settingType != null && this.settingType.hideFooter)
    {
      findViewById(2131362381).setVisibility(8);
    }
    else
    {
      findViewById(2131362381).setVisibility(0);
      new FooterButtonsContainer.Builder().setView(findViewById(2131362381)).setPositiveButton(getString(2131886307), new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          ProfileSettingsActivity.this.onCloseClicked();
        }
      }).setNegativeButton(getString(2131886244), new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          ProfileSettingsActivity.this.onCancelClicked();
        }
      }).build();
    }
  }

  /**
   * Each constant ties a fragment class, title string resource, footer flag, fragment tag and
   * analytics screen; TUTOR_SCORES, TUTOR_SUBJECTS and TUTOR_ASSESSMENTS are the three that hide
   * the footer.
   */
  public static enum ProfileSettingType
  {
    TUTOR_PERSONAL_INFO(PersonalInfoTutorFragment.class, 2131887747, false, "SettingsFragment", AnalyticsEvent.Screen.TutorProfilePersonalInfo),
    TUTOR_ADDITIONAL_DETAILS(AdditionalDetailsTutorFragment.class, 2131886540, false, "AdditionalDetailsFragment", AnalyticsEvent.Screen.TutorAdditionalDetails),
    TUTOR_STATEMENT(StatementTutorFragment.class, 2131887748, false, "StatementFragment", AnalyticsEvent.Screen.TutorPersonalStatement),
    TUTOR_NOTIFICATION_SETTINGS(NotificationsTutorFragment.class, 2131886551, false, "NotificationsTutorFragment", AnalyticsEvent.Screen.TutorNotifications),
    TUTOR_EMERGENCY_CONTACT(EmergencyContactTutorFragment.class, 2131886547, false, "EmergencyContactFragment", AnalyticsEvent.Screen.TutorEmergencyContact),
    TUTOR_SCORES(ScoresTutorFragment.class, 2131886562, true, "ScoresTutorFragment", AnalyticsEvent.Screen.TutorTestScores),
    TUTOR_SUBJECTS(TutoringSubjectsFragment.class, 2131886563, true, "TutoringSubjectsFragment", AnalyticsEvent.Screen.TutoringSubjects),
    TUTOR_ASSESSMENTS(TutoringAssessmentsFragment.class, 2131886560, true, "TutoringAssessmentsFragment", AnalyticsEvent.Screen.TutorAssessmentsMenu),
    CLIENT_FULL_PROFILE(ProfileFullClientFragment.class, 2131887404, false, "ClientFullProfile", AnalyticsEvent.Screen.Profile);

    public Class fragmentClass;
    public int titleId;
    public boolean hideFooter;
    public String fragmentTag;
    public AnalyticsEvent.Screen eventPage;

    private ProfileSettingType(Class fragmentClass, int titleId, boolean hideFooter, String fragmentTag, AnalyticsEvent.Screen eventPage)
    {
      this.fragmentClass = fragmentClass;
      this.titleId = titleId;
      this.hideFooter = hideFooter;
      this.fragmentTag = fragmentTag;
      this.eventPage = eventPage;
    }
  }
}
