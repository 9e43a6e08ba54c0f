/*
 * Lists a tutor's clients and their students, with pull-to-refresh delegated to a
 * StudentListDrawerActivity host. onCreateView builds an empty adapter, and data arrives only when
 * the host later calls showStudents, which also stops the refresh spinner. A pull logs analytics
 * and asks the host to reload. Selecting a student passes its id under
 * StudentDetailsTutorFragment.TUTOR_STUDENT_ID to the StudentDetails destination on MainNavigator
 * hosts.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.TutorClient;
import com.obvono.common.data.TutorClientStudent;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.tutor.StudentListDrawerActivity;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.BusSubscriber;
import unnamed.MainNavigator;
import unnamed.StudentListAdapter;

public class StudentListTutorFragment extends BaseFragment implements BusSubscriber, StudentListAdapter.StudentSelectionListener {

    private StudentListAdapter adapter;
    private Unbinder unbinder;

    @BindView(R.id.swipe_container)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycle_view)
    public RecyclerView recyclerView;

    public StudentListTutorFragment() {
        // Required empty public constructor
    }

    /**
     * Only a user pull logs the Refresh analytics event; direct calls to refreshStudentList do
     * not.
     */
    private void onRefreshRequested() {

        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.StudentList)
                .action(AnalyticsEvent.Action.Refresh)
                .flow(AnalyticsEvent.AnalyticsFlow.Pull)
                .build());
        refreshStudentList();
    }


    /* ***********************************
     * Method Calls to Parent Activity
     *************************************/

    /**
     * Refresh the student list
     */
    public void refreshStudentList() {
        // The fragment does not load data itself; on a host that is not a
        // StudentListDrawerActivity the request is dropped and the spinner keeps running.
        if (getActivity() instanceof StudentListDrawerActivity) {
            ((StudentListDrawerActivity) getActivity()).refreshStudents();
        }
    }

    /**
     * Show the list of students
     *
     * @param studentList [List < TutorClient > list of students to display in list]
     */
    public void showStudents(List<TutorClient> studentList) {
        // swipeRefreshLayout is null before onCreateView binds it and after unbind, so
        // showStudents can be called while there is no view.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // Before the first onCreateView there is no adapter and the list passed in is dropped.
        if (adapter != null) {
            adapter.setClients(studentList);
        }
    }

    /* ***********************************
     * Fragment Lifecycle
     *************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_recycler_with_refresh, container, false);

        // Binding must come first because the refresh listener and the RecyclerView setup use the
        // bound views.
        unbinder = ButterKnife.bind(this, rootView);
        // Configure refresh listener for swipe to refresh
        swipeRefreshLayout.setOnRefreshListener(this::onRefreshRequested);

        // Setup adapter and list view
        adapter = new StudentListAdapter(this.getContext(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }


    /* ***********************************
     * TutorClientAdapter - StudentClick
     *************************************/

    @Override
    public void onStudentSelected(TutorClientStudent student) {
        if (getActivity() instanceof MainNavigator) {
            Bundle args = new Bundle();
            // Only the student's id is sent; the details screen gets it under TUTOR_STUDENT_ID.
            args.putLong(StudentDetailsTutorFragment.TUTOR_STUDENT_ID, student.getTutorStudentId());
            ((MainNavigator) getActivity()).navigateTo(MainNavigator.Destination.StudentDetails, args);
        }
    }

}
