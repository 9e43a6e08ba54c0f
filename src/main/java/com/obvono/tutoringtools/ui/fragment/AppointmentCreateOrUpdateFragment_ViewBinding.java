/*
 * Connects the appointment create-or-update fragment to its layout. The constructor finds each
 * required view by id, casts it, and stores it in the target's fields, then wires the click rows
 * and the two switches to the target's handler methods. Click rows get debouncing click listeners;
 * switches get checked-change listeners that call their handlers with no arguments. The views that
 * carry listeners are also kept here, so unbind can detach them after clearing the target's
 * fields. Unbind works once; a second call throws.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AppointmentCreateOrUpdateFragment_ViewBinding implements Unbinder
{
	/**
	 * The fragment whose fields are filled. unbind sets it to null, which also marks the binding
	 * as cleared.
	 */
	private AppointmentCreateOrUpdateFragment target;

	/**
	 * This field and the View fields below hold only the views given listeners, so unbind can
	 * remove those listeners; views bound without a handler are not kept here.
	 */
	private View rowWhenDateView;

	private View rowWhenStartView;

	private View rowWhenEndView;

	private View rowPrefRecursView;

	private View switchPrefRecursView;

	private View rowPrefRepeatsEveryView;

	private View rowPrefEndsView;

	private View switchPrefEndsView;

	private View rowPrefEndsDateView;

	private View rowDetailsStudentView;

	private View rowDetailsSubjectView;

	private View rowDetailsVenueView;

	public AppointmentCreateOrUpdateFragment_ViewBinding(final AppointmentCreateOrUpdateFragment target, View source)
	{
		this.target = target;

		// Reused for each view that also needs a listener; the same reference is cast into the
		// target's field and kept in this binding's own field.
		View view;
		// A missing id or a view of another type fails here with the quoted description, so a
		// layout mismatch shows up at bind time.
		target.coordinatorWrapper = Utils.findRequiredViewAsType(source, R.id.coordinator_wrapper, "field 'coordinatorWrapper'", CoordinatorLayout.class);
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
		// For handler rows the view is found first, with a description naming both the field and
		// the method, then cast and given its listener.
		view = Utils.findRequiredView(source, R.id.row_when_date, "field 'rowWhenDate' and method 'onWhenDateClicked'");
		target.rowWhenDate = Utils.castView(view, R.id.row_when_date, "field 'rowWhenDate'", RelativeLayout.class);
		rowWhenDateView = view;
		// DebouncingOnClickListener drops a second tap that lands before it re-enables, so a quick
		// double tap calls the handler once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onWhenDateClicked();
			}
		});

		target.whenDateValue = Utils.findRequiredViewAsType(source, R.id.when_date_value, "field 'whenDateValue'", TextView.class);
		view = Utils.findRequiredView(source, R.id.row_when_start, "field 'rowWhenStart' and method 'onWhenStartClicked'");
		target.rowWhenStart = Utils.castView(view, R.id.row_when_start, "field 'rowWhenStart'", RelativeLayout.class);
		rowWhenStartView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onWhenStartClicked();
			}
		});

		target.whenStartValue = Utils.findRequiredViewAsType(source, R.id.when_start_value, "field 'whenStartValue'", TextView.class);
		view = Utils.findRequiredView(source, R.id.row_when_end, "field 'rowWhenEnd' and method 'onWhenEndClicked'");
		target.rowWhenEnd = Utils.castView(view, R.id.row_when_end, "field 'rowWhenEnd'", RelativeLayout.class);
		rowWhenEndView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onWhenEndClicked();
			}
		});

		target.whenEndValue = Utils.findRequiredViewAsType(source, R.id.when_end_value, "field 'whenEndValue'", TextView.class);
		// The student-start row and its value are bound without any listener.
		target.rowStudentStart = Utils.findRequiredViewAsType(source, R.id.row_student_start, "field 'rowStudentStart'", RelativeLayout.class);
		target.studentStartValue = Utils.findRequiredViewAsType(source, R.id.student_start_value, "field 'studentStartValue'", TextView.class);
		view = Utils.findRequiredView(source, R.id.row_pref_recurs, "field 'rowPrefRecurs' and method 'onRecursClicked'");
		target.rowPrefRecurs = Utils.castView(view, R.id.row_pref_recurs, "field 'rowPrefRecurs'", RelativeLayout.class);
		rowPrefRecursView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onRecursClicked();
			}
		});

		view = Utils.findRequiredView(source, R.id.switch_pref_recurs, "field 'switchPrefRecurs' and method 'onRecursSwitched'");
		target.switchPrefRecurs = Utils.castView(view, R.id.switch_pref_recurs, "field 'switchPrefRecurs'", SwitchCompat.class);
		// Switches get a checked-change listener instead of a click listener. The new state is not
		// passed on, so onRecursSwitched must read switchPrefRecurs itself. The listener also
		// fires when the state is set from code.
		switchPrefRecursView = view;
		((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				target.onRecursSwitched();
			}
		});

		view = Utils.findRequiredView(source, R.id.row_pref_repeatsEvery, "field 'rowPrefRepeatsEvery' and method 'onRepeatsEveryClicked'");
		target.rowPrefRepeatsEvery = Utils.castView(view, R.id.row_pref_repeatsEvery, "field 'rowPrefRepeatsEvery'", RelativeLayout.class);
		rowPrefRepeatsEveryView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onRepeatsEveryClicked();
			}
		});

		target.prefRepeatsEveryValue = Utils.findRequiredViewAsType(source, R.id.pref_repeatsEvery_value, "field 'prefRepeatsEveryValue'", TextView.class);
		view = Utils.findRequiredView(source, R.id.row_pref_ends, "field 'rowPrefEnds' and method 'onEndsClicked'");
		target.rowPrefEnds = Utils.castView(view, R.id.row_pref_ends, "field 'rowPrefEnds'", RelativeLayout.class);
		rowPrefEndsView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onEndsClicked();
			}
		});

		// Same pattern as the recurs switch: onEndsSwitched receives no state.
		view = Utils.findRequiredView(source, R.id.switch_pref_ends, "field 'switchPrefEnds' and method 'onEndsSwitched'");
		target.switchPrefEnds = Utils.castView(view, R.id.switch_pref_ends, "field 'switchPrefEnds'", SwitchCompat.class);
		switchPrefEndsView = view;
		((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				target.onEndsSwitched();
			}
		});

		view = Utils.findRequiredView(source, R.id.row_pref_ends_date, "field 'rowPrefEndsDate' and method 'onPrefEndDateClicked'");
		target.rowPrefEndsDate = Utils.castView(view, R.id.row_pref_ends_date, "field 'rowPrefEndsDate'", RelativeLayout.class);
		rowPrefEndsDateView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onPrefEndDateClicked();
			}
		});

		target.prefEndsDateValue = Utils.findRequiredViewAsType(source, R.id.pref_ends_date_value, "field 'prefEndsDateValue'", TextView.class);
		view = Utils.findRequiredView(source, R.id.row_details_student, "field 'rowDetailsStudent' and method 'onDetailsStudentClicked'");
		target.rowDetailsStudent = Utils.castView(view, R.id.row_details_student, "field 'rowDetailsStudent'", RelativeLayout.class);
		rowDetailsStudentView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onDetailsStudentClicked();
			}
		});

		target.detailsStudentValue = Utils.findRequiredViewAsType(source, R.id.details_student_value, "field 'detailsStudentValue'", TextView.class);
		view = Utils.findRequiredView(source, R.id.row_details_subject, "field 'rowDetailsSubject' and method 'onDetailsSubjectClicked'");
		target.rowDetailsSubject = Utils.castView(view, R.id.row_details_subject, "field 'rowDetailsSubject'", RelativeLayout.class);
		rowDetailsSubjectView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onDetailsSubjectClicked();
			}
		});

		target.detailsSubjectValue = Utils.findRequiredViewAsType(source, R.id.details_subject_value, "field 'detailsSubjectValue'", TextView.class);
		view = Utils.findRequiredView(source, R.id.row_details_venue, "field 'rowDetailsVenue' and method 'onDetailsVenueClicked'");
		target.rowDetailsVenue = Utils.castView(view, R.id.row_details_venue, "field 'rowDetailsVenue'", RelativeLayout.class);
		rowDetailsVenueView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onDetailsVenueClicked();
			}
		});

		target.detailsVenueValue = Utils.findRequiredViewAsType(source, R.id.details_venue_value, "field 'detailsVenueValue'", TextView.class);
		// The last two fields are plain lookups with no handler.
		target.recursExpandArea = Utils.findRequiredViewAsType(source, R.id.recurs_expand_area, "field 'recursExpandArea'", LinearLayout.class);
		target.footerButtons = Utils.findRequiredViewAsType(source, R.id.fragment_appointment_create_update_footer_button_area, "field 'footerButtons'", RelativeLayout.class);
	}

	@Override
	public void unbind()
	{
		// The target is read into a local so its fields can still be cleared after this.target is
		// nulled; a null target means unbind already ran.
		final AppointmentCreateOrUpdateFragment target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		} else
		{
			// Nulling the target first is what makes any later call throw.
			this.target = null;

			// Every view field set in the constructor is cleared, dropping the fragment's
			// references to the layout.
			target.coordinatorWrapper = null;
			target.scrollView = null;
			target.rowWhenDate = null;
			target.whenDateValue = null;
			target.rowWhenStart = null;
			target.whenStartValue = null;
			target.rowWhenEnd = null;
			target.whenEndValue = null;
			target.rowStudentStart = null;
			target.studentStartValue = null;
			target.rowPrefRecurs = null;
			target.switchPrefRecurs = null;
			target.rowPrefRepeatsEvery = null;
			target.prefRepeatsEveryValue = null;
			target.rowPrefEnds = null;
			target.switchPrefEnds = null;
			target.rowPrefEndsDate = null;
			target.prefEndsDateValue = null;
			target.rowDetailsStudent = null;
			target.detailsStudentValue = null;
			target.rowDetailsSubject = null;
			target.detailsSubjectValue = null;
			target.rowDetailsVenue = null;
			target.detailsVenueValue = null;
			target.recursExpandArea = null;
			target.footerButtons = null;

			// Listeners are removed from the retained views and those references dropped. The two
			// switches are cleared through CompoundButton because their listeners were set with
			// setOnCheckedChangeListener, not as click listeners.
			rowWhenDateView.setOnClickListener(null);
			rowWhenDateView = null;
			rowWhenStartView.setOnClickListener(null);
			rowWhenStartView = null;
			rowWhenEndView.setOnClickListener(null);
			rowWhenEndView = null;
			rowPrefRecursView.setOnClickListener(null);
			rowPrefRecursView = null;
			((CompoundButton)switchPrefRecursView).setOnCheckedChangeListener(null);
			switchPrefRecursView = null;
			rowPrefRepeatsEveryView.setOnClickListener(null);
			rowPrefRepeatsEveryView = null;
			rowPrefEndsView.setOnClickListener(null);
			rowPrefEndsView = null;
			((CompoundButton)switchPrefEndsView).setOnCheckedChangeListener(null);
			switchPrefEndsView = null;
			rowPrefEndsDateView.setOnClickListener(null);
			rowPrefEndsDateView = null;
			rowDetailsStudentView.setOnClickListener(null);
			rowDetailsStudentView = null;
			rowDetailsSubjectView.setOnClickListener(null);
			rowDetailsSubjectView = null;
			rowDetailsVenueView.setOnClickListener(null);
			rowDetailsVenueView = null;
		}
	}
}
