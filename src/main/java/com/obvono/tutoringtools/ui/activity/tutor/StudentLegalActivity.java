/*
 * Lists a student's legal agreement details in a RecyclerView. It finishes at once when AppInfo
 * reports no current user. Otherwise it reads the signed flag, student name, signing date and IP
 * address from the intent extras and hands them to a LegalAdapter.
 */
package com.obvono.tutoringtools.ui.activity.tutor;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.tutoringtools.R;

import com.obvono.tutoringtools.ui.activity.VTActivity;
import unnamed.AppInfo;
import unnamed.LegalAdapter;
import unnamed.Logger2;
import unnamed.StringUtils;

public class StudentLegalActivity extends VTActivity {
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.StudentLegal);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_legal);

		ButterKnife.bind(this);

		if (AppInfo.getCurrentUser() == null) {
			finish();
			// Returning here keeps the rest of onCreate from setting up the toolbar and list after
			// finish() has been called.
			return;
		}

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		showDrawerToggle();
		setToolbarIcon("students.svg");
		setToolbarTitle(R.string.title_activity_student_legal);

		String dateSigned, studentName, ipAddress;
		boolean agreementSigned;

		// Without extras, every value falls back to null or false, so the adapter still receives a
		// full set of arguments.
		if (getIntent().getExtras() != null) {
			ipAddress = getIntent().getStringExtra("ipAddress");
			dateSigned = getIntent().getStringExtra("dateSigned");
			studentName = getIntent().getStringExtra("student");
			agreementSigned = getIntent().getBooleanExtra("agreementSigned", false);
		}
		else {
			dateSigned = null;
			studentName = null;
			ipAddress = null;
			agreementSigned = false;
		}

		// A missing name or date is only logged; the list is still built from whatever values were
		// read.
		if (StringUtils.isEmpty(dateSigned) || StringUtils.isEmpty(studentName)) {
			Logger2.warn("Student legal requires student and date signed");
		}

		LegalAdapter adapter = new LegalAdapter(this, agreementSigned, studentName, dateSigned, ipAddress);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		// The linear layout manager stacks the adapter's rows vertically by default, giving a
		// single scrolling list.
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);
	}
}
