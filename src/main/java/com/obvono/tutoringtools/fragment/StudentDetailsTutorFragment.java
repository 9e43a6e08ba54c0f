/*
 * Shows one student's details in a RecyclerView whose adapter reports taps back through the
 * Listener callbacks. The student arrives later through bindStudent, after the view is bound;
 * until then the empty message stays visible, reading no_students when hasStudents is false. Each
 * contact callback records an analytics event and then opens messaging, an email chooser, the
 * dialer, the legal screen or a map. Messaging and the legal screen open only when the host
 * activity implements the needed interface.
 */
package com.obvono.tutoringtools.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.model.LatLng;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.activity.DrawerActivity;

import unnamed.ActivityCallbacks;
import unnamed.ActivityNavigator;
import unnamed.Address2;
import unnamed.Agreement;
import unnamed.AnalyticsEvent;
import unnamed.BaseFragment;
import unnamed.DateFormats;
import unnamed.DialogUtils;
import unnamed.ListItemAnimator;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.NameFormatter;
import unnamed.StringUtils;
import unnamed.StudentDetailsAdapter;
import unnamed.TutorStudent;

public class StudentDetailsTutorFragment extends BaseFragment implements StudentDetailsAdapter.Listener {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.empty_message)
  TextView emptyMessage;

  private StudentDetailsAdapter studentAdapter;

  private Unbinder unbinder;
  /**
   * False by default. Only newInstance sets it true, and it only decides whether the empty message
   * text is replaced.
   */
  private boolean hasStudents;
  /**
   * Set by bindStudent; onLegalClicked and onMapClicked read it, so they expect bindStudent to
   * have run.
   */
  private TutorStudent student;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_student_details_tutor, container, false);
    unbinder = ButterKnife.bind(this, view);

    // When hasStudents is true, the layout's own text stays.
    if (!hasStudents) {
      emptyMessage.setText(R.string.no_students);
    }

    return view;
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();
    // Without this, bindStudent on a new view would only call setStudent on an adapter still
    // attached to the old RecyclerView.
    studentAdapter = null;
    super.onDestroyView();
  }

  public static StudentDetailsTutorFragment newInstance() {
    StudentDetailsTutorFragment f = new StudentDetailsTutorFragment();
    f.setHasStudents(true);
    return f;
  }

  public void setHasStudents(boolean isStudent) {
    hasStudents = isStudent;
  }

  /**
   * The adapter and list setup run only on the first call for each view; later calls just swap the student. The
   * view must already be bound.
   */
  public void bindStudent(TutorStudent student) {
    this.student = student;

    if (studentAdapter == null) {
      studentAdapter = new StudentDetailsAdapter(getContext(), student, this);
      LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setItemAnimator(new ListItemAnimator());
      recyclerView.setAdapter(studentAdapter);
      // Once a student is bound, the empty message is hidden and never shown again for this view.
      emptyMessage.setVisibility(View.GONE);
    } else {
      studentAdapter.setStudent(student);
    }
  }

  @Override
  public void onMessageClicked(String contact) {

    if (getActivity() instanceof ActivityCallbacks) {

      // Only this event carries the contact value, and it is logged only when navigation can
      // happen.
      analytics.track(new AnalyticsEvent.Builder()
          .screen(AnalyticsEvent.Screen.StudentDetails)
          .action(AnalyticsEvent.Action.Contact)
          .activate(AnalyticsEvent.Activate.Message)
          .param(AnalyticsEvent.AnalyticsParam.Value, contact)
          .param(AnalyticsEvent.AnalyticsParam.Type, "Student")
          .build());

      Bundle args = new Bundle();
      args.putString("messagingContactIdentity", contact);
      args.putString("paramEmptyText", "");
      ((ActivityCallbacks)getActivity()).navigate(DrawerActivity.NavigationTarget.Messaging, args,
          ActivityNavigator.NavigationTarget.MessagingConversation);
    }
  }

  @Override
  public void onEmailClicked(String email) {
    analytics.track(new AnalyticsEvent.Builder()
        .screen(AnalyticsEvent.Screen.StudentDetails)
        .action(AnalyticsEvent.Action.Contact)
        .activate(AnalyticsEvent.Activate.Email)
        .param(AnalyticsEvent.AnalyticsParam.Type, "Student")
        .build());

    // A SENDTO intent with a mailto URI addresses the email and limits the chooser to apps that
    // handle that scheme.
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));

    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.info_sent_from));
    intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.tutoring_tools_app_sent));

    String message = getString(R.string.email);
    startActivity(Intent.createChooser(intent, message));
  }

  @Override
  public void onCallClicked(String phone) {
    // A blank number neither dials nor records analytics.
    if (!StringUtils.isBlank(phone)) {
      analytics.track(new AnalyticsEvent.Builder()
          .screen(AnalyticsEvent.Screen.StudentDetails)
          .action(AnalyticsEvent.Action.Contact)
          .activate(AnalyticsEvent.Activate.Call)
          .param(AnalyticsEvent.AnalyticsParam.Type, "Student")
          .build());

      DialogUtils.dial(getContext(), phone);
    }
  }

  @Override
  public void onLegalClicked() {
    if (getActivity() instanceof ActivityNavigator) {
      Bundle args = new Bundle();
      // The agreement may be null, and each of the four extras still gets a value then.
      Agreement agreement = student.getAgreement();
      args.putString("student",
          agreement == null ? getString(R.string.not_available_short) : NameFormatter.format(agreement));

      // Example: an agreement that is present but unsigned gives the formatted name under student,
      // not_available_short for dateSigned and ipAddress, and false for agreementSigned.
      if ((agreement != null) && agreement.isSigned()) {
        args.putString("dateSigned",
            DateFormats.getDisplayFormat().format(agreement.getSignedDate().getTime()));
        args.putString("ipAddress", agreement.getIpAddress());
        args.putBoolean("agreementSigned", agreement.isSigned());
      } else {
        args.putString("dateSigned", getString(R.string.not_available_short));
        args.putString("ipAddress", getString(R.string.not_available_short));
        args.putBoolean("agreementSigned", false);
      }

      ((ActivityNavigator)getActivity()).navigateTo(ActivityNavigator.NavigationTarget.StudentLegal, args);
    }
  }

  @Override
  public void onMapClicked(Address2 address) {
    // Logged before the checks below, so taps that open nothing still count.
    analytics.track(new AnalyticsEvent.Builder()
        .screen(AnalyticsEvent.Screen.StudentDetails)
        .action(AnalyticsEvent.Action.Contact)
        .activate(AnalyticsEvent.Activate.Map)
        .param(AnalyticsEvent.AnalyticsParam.Type, "Student")
        .build());

    if (address == null) {
      Logger.d("Student's address is null, unable to send user to directions activity");
      return;
    }

    // A missing coordinate returns without logging.
    if ((address.getLatitude() == null) || (address.getLongitude() == null)) {
      return;
    }

    LatLng currentLatLng = LocationHelper.getLastKnownLatLng(getActivity());
    // With no known location, the origin falls back to 0,0.
    String currentAddress = currentLatLng != null ? currentLatLng.latitude + "," + currentLatLng.longitude : "0,0";

    // Example: origin 40.1,-73.2 and destination 40.7,-74.0 give
    // geo:40.1,-73.2?q=40.7,-74.0(name), with the label formatted from the student's agreement.
    String destinationAddress =
        "q=" + address.getLatitude() + "," + address.getLongitude() + "(" + NameFormatter.format(student.getAgreement()) + ")";

    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + currentAddress + "?" + destinationAddress));

    // If no app handles the geo URI, nothing opens and no error shows.
    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
      startActivity(intent);
    }
  }
}
