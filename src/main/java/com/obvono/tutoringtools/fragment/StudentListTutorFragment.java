/*
 * Lists the tutor's students in a pull-to-refresh RecyclerView. A new adapter is built for each
 * view, and the list itself is pushed in from outside through showStudents. A pull only asks a
 * StudentListDrawerActivity host to act through openProfileIfRequested. Tapping a row navigates to
 * that student's details by id through an ActivityNavigator host.
 */
package com.obvono.tutoringtools.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.activity.StudentListDrawerActivity;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsEvent;
import unnamed.BaseFragment;
import unnamed.CallRequester;
import unnamed.ListItemAnimator;
import unnamed.StudentListAdapter;
import unnamed.StudentSummary;
import unnamed.TutorStudent;

public class StudentListTutorFragment extends BaseFragment
    implements StudentListAdapter.Listener, CallRequester {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;

  private StudentListAdapter studentAdapter;

  private Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_student_list_tutor, container, false);
    unbinder = ButterKnife.bind(this, view);

    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Each pull is logged before the refresh request.
        analytics.track(new AnalyticsEvent.Builder()
            .screen(AnalyticsEvent.Screen.StudentList)
            .action(AnalyticsEvent.Action.Refresh)
            .activate(AnalyticsEvent.Activate.Pull)
            .build());
        refreshStudents();
      }
    });

    studentAdapter = new StudentListAdapter(getContext(), this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new ListItemAnimator());
    recyclerView.setAdapter(studentAdapter);

    return view;
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();
    super.onDestroyView();
  }

  /**
   * swipeRefreshLayout is null outside a bound view, and studentAdapter is null before the first
   * view, so a call then skips those steps; students delivered before the first onCreateView are
   * dropped.
   */
  public void showStudents(List<StudentSummary> students) {
    if (swipeRefreshLayout != null) {
      // The spinner started by a pull stops only here.
      swipeRefreshLayout.setRefreshing(false);
    }
    if (studentAdapter != null) {
      studentAdapter.setStudents(students);
    }
  }

  public void refreshStudents() {
    // Other hosts ignore the pull, leaving the spinner running until showStudents is called.
    if (getActivity() instanceof StudentListDrawerActivity) {
      ((StudentListDrawerActivity)getActivity()).openProfileIfRequested();
    }
  }

  @Override
  public void onStudentClicked(TutorStudent student) {
    if (getActivity() instanceof ActivityNavigator) {
      Bundle args = new Bundle();
      // The details screen receives only the id, under TutorStudentId.
      args.putLong("TutorStudentId", student.getId());
      ((ActivityNavigator)getActivity()).navigateTo(ActivityNavigator.NavigationTarget.StudentDetails, args);
    }
  }
}
