/*
 * Shows one student's details in a RecyclerView and acts on the adapter's contact callbacks. The
 * view opens with an empty message until showStudent is called, which builds the adapter on first
 * use. Email and phone taps hand off to system intents or a dialer helper, each after an analytics
 * event. A legal tap packs the student's signed-agreement data into arguments for the StudentLegal
 * destination. A message tap opens the messaging drawer, but only on VTActivity hosts.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.TutorClientStudent;
import com.obvono.common.data.TutorStudent;
import com.obvono.common.data.util.TutorStudentUtil;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.adapter.StudentDetailsAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.BaseFragment;
import unnamed.DateFormatter2;
import unnamed.DialogUtils;
import unnamed.MainNavigator;
import unnamed.StringUtils;

/**
 * Shows the details of a selected student
 */
public class StudentDetailsTutorFragment extends BaseFragment implements StudentDetailsAdapter.ContactListener {

    public static final long NO_ID = -1;
    /**
     * Argument key under which StudentListTutorFragment passes the selected student's id.
     */
    public static final String TUTOR_STUDENT_ID = "TutorStudentId";
    /**
     * The student most recently passed to showStudent; onLegalClick reads it, so a legal tap needs
     * showStudent to have run first.
     */
    private TutorClientStudent clientStudent;
    private StudentDetailsAdapter adapter;
    private Unbinder unbinder;
    /**
     * True only for instances built by newInstance; it decides which empty message the view shows.
     */
    private boolean isStandaloneInstance;

    @BindView(R.id.recycle_view)
    public RecyclerView recyclerView;

    @BindView(R.id.empty_message)
    public TextView emptyMessage;

    public StudentDetailsTutorFragment() {
        // Empty constructor
    }

    public static StudentDetailsTutorFragment newInstance() {
        StudentDetailsTutorFragment fragment = new StudentDetailsTutorFragment();
        fragment.setStandaloneInstance(true);
        return fragment;
    }

    /**
     * The first call for each view sets up the RecyclerView and hides the empty message; later calls only swap
     * the student in the adapter. The view must already exist, because the bound views are used
     * here.
     */
    public void showStudent(TutorClientStudent clientStudent) {
        this.clientStudent = clientStudent;
        if (adapter == null) {
            adapter = new StudentDetailsAdapter(getContext(), clientStudent, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            emptyMessage.setVisibility(View.GONE);
        } else {
            // An existing adapter only swaps its student, leaving the layout manager and the empty
            // message as they are.
            adapter.setClientStudent(clientStudent);
        }
    }

    public void setStandaloneInstance(boolean standaloneInstance) {
        isStandaloneInstance = standaloneInstance;
    }

    // Contact Listener
    @Override
    public void onEmailClick(String email) {
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.StudentDetails)
                .action(AnalyticsEvent.Action.Contact)
                .flow(AnalyticsEvent.AnalyticsFlow.Email)
                .param(AnalyticsEvent.AnalyticsLabel.Type, "Student")
                .build());

        // A mailto URI built with fromParts, wrapped in a chooser so the user picks the mail app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.student_email_subject));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.student_email_body));
        startActivity(Intent.createChooser(intent, getString(R.string.student_email_message)));
    }

    @Override
    public void onPhoneClick(String phone) {
        // Blank numbers are ignored before any analytics event is logged.
        if (StringUtils.isBlank(phone)) {
            return;
        }

        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.StudentDetails)
                .action(AnalyticsEvent.Action.Contact)
                .flow(AnalyticsEvent.AnalyticsFlow.Call)
                .param(AnalyticsEvent.AnalyticsLabel.Type, "Student")
                .build());
        DialogUtils.dialPhoneNumber(getContext(), phone);
    }

    @Override
    public void onLegalClick() {
        if (getActivity() instanceof MainNavigator) {
            Bundle args = new Bundle();
            TutorStudent tutorStudent = clientStudent.getTutorStudent();
            // Falls back to the n_a string when the student has no TutorStudent.
            args.putString("student", tutorStudent == null ? getString(R.string.n_a) :
                    TutorStudentUtil.getDisplayName(tutorStudent));
            // Signing details are only filled when the agreement was accepted; otherwise every
            // field is n_a and agreementSigned is false.
            if (tutorStudent != null && tutorStudent.getLegalAccepted()) {
                Calendar legalSignedAt = tutorStudent.getLegalSignedAt();
                SimpleDateFormat sdf = DateFormatter2.getDateFormat(requireContext());
                // Formats the signing time with the date format DateFormatter2 returns for this
                // context.
                String date = sdf.format(legalSignedAt.getTime());
                args.putString("dateSigned", date);
                args.putString("ipAddress", tutorStudent.getLegalIp());
                args.putBoolean("agreementSigned", tutorStudent.getLegalAccepted());
            } else {
                args.putString("dateSigned", getString(R.string.n_a));
                args.putString("ipAddress", getString(R.string.n_a));
                args.putBoolean("agreementSigned", false);
            }

            ((MainNavigator) getActivity()).navigateTo(MainNavigator.Destination.StudentLegal, args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Standalone instances keep the layout's default empty text; others prompt the user to
        // choose a student.
        if (!isStandaloneInstance) {
            emptyMessage.setText(R.string.message_choose_student);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        // Cleared so that the first showStudent after the next onCreateView sets up the new
        // RecyclerView again instead of only swapping data.
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onMessageClick(String identity) {
        // On any other host a message tap does nothing and is not logged.
        if (getActivity() instanceof VTActivity) {
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.StudentDetails)
                    .action(AnalyticsEvent.Action.Contact)
                    .flow(AnalyticsEvent.AnalyticsFlow.Message)
                    .param(AnalyticsEvent.AnalyticsLabel.Value, identity)
                    .param(AnalyticsEvent.AnalyticsLabel.Type, "Student")
                    .build());
            Bundle args = new Bundle();
            args.putString("messagingContactIdentity", identity);
            args.putString("paramEmptyText", "");
            ((VTActivity) getActivity()).openCrossDrawer(DrawerActivity.DrawerDestination.Messaging, args, MainNavigator.Destination.MessagingConversation);
        }
    }
}
