package com.obvono.tutoringtools.ui.activity.tutor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;
import com.obvono.tutoringtools.ui.fragment.tutor.StudentListTutorFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsEvent;
import unnamed.CallRequester;
import unnamed.DialogFactory;
import unnamed.DialogUtils;
import unnamed.EventRegistrar;
import unnamed.NavigationListener;
import unnamed.SettingsSaveManager;

/**
 * Drawer screen that lists the tutor's students. It asks the loader for the list and passes the
 * result to a single StudentListTutorFragment.
 */
public class StudentListDrawerActivity extends DrawerActivity implements CallRequester, NavigationListener {

    public SettingsSaveManager studentLoader;
    public EventRegistrar eventRegistrar;

    private StudentListTutorFragment studentListTutorFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The analytics screen is set before super.onCreate so that the base class can see it
        // during its own setup.
        setAnalyticsScreen(AnalyticsEvent.Screen.StudentList);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_list);

        // mark it for view injection
        ButterKnife.bind(this);

        setupDrawer(DrawerActivity.Display.StudentList);

        setupActionBar();

        setActionBarTitle(R.string.loading_text_student_list);

        // Injection has to come before any use of studentLoader or eventRegistrar below, because
        // both are injected fields.
        TutoringToolsApplication.getComponent().inject(this);

        FragmentManager fm = getSupportFragmentManager();
        studentListTutorFragment = new StudentListTutorFragment();
        // The fragment is replaced here on every onCreate, so a recreated activity gets a new
        // fragment instance that this field keeps pointing to.
        fm.beginTransaction().replace(R.id.mainLayout, studentListTutorFragment).commit();
        // Registration has to happen before the request, so the StudentListEvent or ErrorEvent it
        // produces is not missed.
        eventRegistrar.register(this);

        openProfileIfRequested();
    }

    /**
     * Shows the progress indicator and starts the student load. The answer comes back only through
     * the onEvent handlers, which hide the progress again.
     */
    public void openProfileIfRequested() {
        showProgress(R.string.text_fetching_student_list);
        studentLoader.requestStudents(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // offer the pending document if there is one
        handleCrossDrawerNavigation();
    }

    private void handleCrossDrawerNavigation() {
        // The offer is only made once principalState exists, has loaded and holds a pending
        // document. Otherwise resuming does nothing.
        if (principalState != null && principalState.isLoaded() && principalState.hasPendingDocument()) {
            final String name = principalState.getPendingDocument().getName();
            final String url = principalState.getPendingDocument().getUrl();
            showPendingDocumentDialog(name, url);
        }
    }

    /**
     * Modal prompt with no cancel outside its buttons. Choosing the positive button opens the
     * pending document screen with this name and url.
     */
    private void showPendingDocumentDialog(final String name, final String url) {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(this);

        builder.setTitle(name);

        String info = getString(R.string.popup_document_status_info, name);

        builder.setMessage(info).setCancelable(false).setNegativeButton(getString(R.string.card_cvv_dialog_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).setPositiveButton(getString(R.string.text_okay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                Bundle arguments = new Bundle();
                arguments.putString("pendingDocName", name);
                arguments.putString("pendingDocUrl", url);

                // The drawer display travels with the bundle so the target screen shows the
                // OnlineSessionList drawer entry, not the student list.
                arguments.putSerializable("drawerActivityDisplay", DrawerActivity.Display.OnlineSessionList);

                // open Pending Documents screen
                navigateTo(ActivityNavigator.NavigationTarget.PendingDocument, arguments);
            }
        });

        // create the dialog and show it
        builder.create().show();
    }

    @Override
    public void onDestroy() {
        // Unregistering is paired with the register call in onCreate, so no events are delivered
        // to a destroyed activity.
        eventRegistrar.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate the menu
        getMenuInflater().inflate(R.menu.student_list_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            analytics.track(new AnalyticsEvent.Builder()
                    .screen(AnalyticsEvent.Screen.StudentList)
                    .action(AnalyticsEvent.Action.Refresh)
                    .activate(AnalyticsEvent.Activate.Menu)
                    .build());
            // The refresh runs through runTask. The null check covers a run that happens before
            // the fragment has been created.
            runTask(new Runnable() {
                @Override
                public void run() {
                    if (studentListTutorFragment != null) {
                        studentListTutorFragment.refreshStudents();
                    }
                }
            });
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //region Event handlers

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.StudentListEvent event) {
        // The event bus delivers to every subscriber, so only replies to this activity's own
        // request are handled.
        if (event.isFor(this)) {
            hideProgress();

            if (studentListTutorFragment != null) {
                studentListTutorFragment.showStudents(event.students);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.ErrorEvent event) {

        // this will be called when we could not get the student list from the server for some reason
        if (event.isFor(this)) {
            // A null list is passed so the fragment clears or shows its empty state. Unlike the
            // success path, there is no null check on the fragment here.
            studentListTutorFragment.showStudents(null);
            hideProgress();
            if (event.requiresLogout()) {
                MainActivity.finishSyncAndRelaunch(eventRegistrar, StudentListDrawerActivity.this, event.message);
            } else {
                // show the error
                DialogUtils.showAlertDialogWithOption(this, getString(R.string.title_error), event.message, true);
            }
        }
    }

    //endregion

    @Override
    public void onNavigate(Bundle arguments, ActivityNavigator.NavigationTarget navigationTarget) {
        // A null target is ignored instead of being navigated to.
        if (navigationTarget != null) {
            navigateTo(navigationTarget, arguments);
        }
    }
}
