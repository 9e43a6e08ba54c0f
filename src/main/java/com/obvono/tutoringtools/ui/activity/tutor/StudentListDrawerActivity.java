package com.obvono.tutoringtools.ui.activity.tutor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.obvono.common.analytics.AnalyticsEvent;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.fragment.tutor.StudentListTutorFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import unnamed.DialogUtils;
import unnamed.MainNavigator;
import unnamed.TutorMeService;
import unnamed.TutorUtils;

/**
 * Drawer screen that lists the tutor's students. It asks the loader for the list and passes the
 * result to a single StudentListTutorFragment.
 */
public class StudentListDrawerActivity extends DrawerActivity {

    @Inject
    public TutorMeService tutorMeService;
    @Inject
    public EventBus eventBus;

    private StudentListTutorFragment studentListTutorFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The analytics screen is set before super.onCreate so that the base class can see it
        // during its own setup.
        setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.StudentList);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_list);

        // mark it for view injection
        ButterKnife.bind(this);

        setupDrawer(DrawerActivity.DrawerDestination.StudentList);

        setupCustomActionBar();

        setTitleFromResource(R.string.loading_text_student_list);

        // Injection has to come before any use of tutorMeService or eventBus below, because
        // both are injected fields.
        TutoringToolsApplication.getComponent().inject(this);

        FragmentManager fm = getSupportFragmentManager();
        studentListTutorFragment = new StudentListTutorFragment();
        // The fragment is replaced here on every onCreate, so a recreated activity gets a new
        // fragment instance that this field keeps pointing to.
        fm.beginTransaction().replace(R.id.mainLayout, studentListTutorFragment).commit();
        // DrawerActivity's onCreate has registered this screen on the bus already, before the
        // request, so the TutorClientsResult or TutorError it produces is not missed.

        refreshStudents();
    }

    /**
     * Shows the progress indicator and starts the student load. The answer comes back only through
     * the onEvent handlers, which hide the progress again.
     */
    public void refreshStudents() {
        showProgress(R.string.text_fetching_student_list);
        tutorMeService.loadClients(this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // offer the pending document if there is one
        handleCrossDrawerNavigation();
    }

    private void handleCrossDrawerNavigation() {
        // The offer is only made once the principal is known and its tutor holds a pending
        // document. Otherwise resuming does nothing.
        if (principalService != null && TutorUtils.hasPendingSignDoc(principalService.getTutorMe())) {
            final String name = principalService.getTutorMe().getPendingSignDocTitle();
            final String url = principalService.getTutorMe().getPendingSignDocUrl();
            showPendingDocumentDialog(name, url);
        }
    }

    /**
     * Modal prompt with no cancel outside its buttons. Choosing the positive button opens the
     * pending document screen with this name and url.
     */
    private void showPendingDocumentDialog(final String name, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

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
                // Schedule drawer entry, not the student list.
                arguments.putSerializable("drawerActivityDisplay", DrawerActivity.DrawerDestination.Schedule);

                // open Pending Documents screen
                navigateTo(MainNavigator.Destination.PendingDocument, arguments);
            }
        });

        // create the dialog and show it
        builder.create().show();
    }

    @Override
    public void onDestroy() {
        // Unregistering is paired with the register call in onCreate, so no events are delivered
        // to a destroyed activity.
        eventBus.unregister(this);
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
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .screen(AnalyticsEvent.AnalyticsCategory.StudentList)
                    .action(AnalyticsEvent.Action.Refresh)
                    .flow(AnalyticsEvent.AnalyticsFlow.Menu)
                    .build());
            // The refresh runs through runWithNetworkCheck. The null check covers a run that happens before
            // the fragment has been created.
            runWithNetworkCheck(new Runnable() {
                @Override
                public void run() {
                    if (studentListTutorFragment != null) {
                        studentListTutorFragment.refreshStudentList();
                    }
                }
            });
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //region Event handlers

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.TutorClientsResult event) {
        // The event bus delivers to every subscriber, so only replies to this activity's own
        // request are handled.
        if (event.isFor(this)) {
            hideProgress();
            setTitleFromResource(R.string.title_students);

            if (studentListTutorFragment != null) {
                studentListTutorFragment.showStudents(event.tutorClients);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.TutorError event) {

        // this will be called when we could not get the student list from the server for some reason
        if (event.isFor(this)) {
            // A null list is passed so the fragment clears or shows its empty state. Unlike the
            // success path, there is no null check on the fragment here.
            studentListTutorFragment.showStudents(null);
            hideProgress();
            if (event.isUnauthorized()) {
                MainActivity.showUnauthorizedError(StudentListDrawerActivity.this);
            } else {
                // show the error
                DialogUtils.showAlertDialogWithOption(this, getString(R.string.title_error), event.message, true);
            }
        }
    }

    //endregion

    public void onNavigate(Bundle arguments, MainNavigator.Destination navigationTarget) {
        // A null target is ignored instead of being navigated to.
        if (navigationTarget != null) {
            navigateTo(navigationTarget, arguments);
        }
    }
}
