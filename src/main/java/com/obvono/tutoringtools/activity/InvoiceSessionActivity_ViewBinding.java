/*
 * Wires an InvoiceSessionActivity to its inflated layout. The constructor looks up each view by
 * resource id under the given root and stores it in the activity's fields. It also attaches click
 * listeners to six row views, each forwarding to a handler method on the activity. unbind reverses
 * this: it nulls the activity fields, then detaches and drops the row listeners. unbind works once
 * after construction; a second call finds target already null and throws. The row views are also
 * held here, so their listeners can be removed even for the three rows that have no activity
 * field.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.obvono.common.control.RatingView;
import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class InvoiceSessionActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings have already been
     * released.
     */
    private InvoiceSessionActivity target;
    /**
     * These are this binding's own references to the clickable rows, kept so unbind can remove
     * their listeners. For the date, student and duration rows they are the only references, since
     * the activity has no fields for those.
     */
    private View subjectRowView;
    private View typeRowView;
    private View surchargeRowView;
    private View dateRowView;
    private View studentRowView;
    private View durationRowView;

    /**
     * source is the root searched for every id. The row views it returns are used without a null
     * check, so the layout must contain all of these ids.
     */
    public InvoiceSessionActivity_ViewBinding(final InvoiceSessionActivity target, View source) {
        this.target = target;

        target.ratingView = ViewFinder.findRequiredViewAsType(source, R.id.ratingView, "field 'ratingView'", RatingView.class);
        target.ratingText = ViewFinder.findRequiredViewAsType(source, R.id.rating_text, "field 'ratingText'", TextView.class);
        target.studentText = ViewFinder.findRequiredViewAsType(source, R.id.student_name_text, "field 'studentText'", TextView.class);
        target.durationText = ViewFinder.findRequiredViewAsType(source, R.id.durationText, "field 'durationText'", TextView.class);
        target.typeText = ViewFinder.findRequiredViewAsType(source, R.id.type_text, "field 'typeText'", TextView.class);
        target.subjectText = ViewFinder.findRequiredViewAsType(source, R.id.subject_text, "field 'subjectText'", TextView.class);
        target.sessionDate = ViewFinder.findRequiredViewAsType(source, R.id.sessionDate, "field 'sessionDate'", TextView.class);
        // Row bindings share one pattern: store the view in the activity field, keep a reference
        // here for unbind, then route its click to a no-argument handler on the activity.
        View subjectRow = ViewFinder.findRequiredView(source, R.id.subject_row, "field 'subjectRow' and method 'onSubjectClicked'");
        target.subjectRow = subjectRow;
        subjectRowView = subjectRow;
        // The listener captures the constructor's final target parameter, not this.target, and
        // keeps calling that activity until unbind replaces the listener with null.
        subjectRow.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubjectClicked();
            }
        });
        View typeRow = ViewFinder.findRequiredView(source, R.id.type_row, "field 'typeRow' and method 'onRateTypeClicked'");
        target.typeRow = typeRow;
        typeRowView = typeRow;
        typeRow.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onRateTypeClicked();
            }
        });
        target.webSessionCheck = ViewFinder.findRequiredViewAsType(source, R.id.webSessionCheck, "field 'webSessionCheck'", CheckBox.class);
        target.directorIssuesCheck = ViewFinder.findRequiredViewAsType(source, R.id.directorIssuesCheck, "field 'directorIssuesCheck'", CheckBox.class);
        target.clientNotes = ViewFinder.findRequiredViewAsType(source, R.id.clientNotes, "field 'clientNotes'", EditText.class);
        target.directorNotes = ViewFinder.findRequiredViewAsType(source, R.id.directorNotes, "field 'directorNotes'", EditText.class);
        target.clientValue = ViewFinder.findRequiredViewAsType(source, R.id.clientValue, "field 'clientValue'", TextView.class);
        target.surchargeCheck = ViewFinder.findRequiredViewAsType(source, R.id.surchargeCheck, "field 'surchargeCheck'", SwitchCompat.class);
        // The click is attached to the whole surcharge row, not to the surchargeCheck switch, so
        // onBonusSwitched runs on a tap anywhere in that row.
        View surchargeRow = ViewFinder.findRequiredView(source, R.id.surcharge_row, "field 'surchargeRow' and method 'onBonusSwitched'");
        target.surchargeRow = surchargeRow;
        surchargeRowView = surchargeRow;
        surchargeRow.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onBonusSwitched();
            }
        });
        target.surchargeLabel = ViewFinder.findRequiredViewAsType(source, R.id.surcharge_label, "field 'surchargeLabel'", TextView.class);
        // The date, student and duration rows are bound only for clicks. The activity gets no view
        // field for them, so the references kept here are the only way unbind can reach them.
        View dateRow = ViewFinder.findRequiredView (source, R.id.date_row, "method 'onDateClicked'" );
        dateRowView = dateRow;
        dateRow.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
        target.onDateClicked();
        }
        });
        View studentRow = ViewFinder.findRequiredView (source, R.id.student_row, "method 'onStudentRowClicked'" );
        studentRowView = studentRow;
        studentRow.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
        target.onStudentRowClicked();
        }
        });
        View durationRow = ViewFinder.findRequiredView (source, R.id.duration_row, "method 'onDurationClicked'" );
        durationRowView = durationRow;
        durationRow.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View v) {
        target.onDurationClicked();
        }
        });
        }

        @Override
        public void unbind() {
        // The target is copied to a local and the field cleared first, so a repeated call throws
        // IllegalStateException instead of clearing twice.
        InvoiceSessionActivity target = this.target;
        if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's fields drops its references to the view hierarchy.
        target.ratingView = null;
        target.ratingText = null;
        target.studentText = null;
        target.durationText = null;
        target.typeText = null;
        target.subjectText = null;
        target.sessionDate = null;
        target.subjectRow = null;
        target.typeRow = null;
        target.webSessionCheck = null;
        target.directorIssuesCheck = null;
        target.clientNotes = null;
        target.directorNotes = null;
        target.clientValue = null;
        target.surchargeCheck = null;
        target.surchargeRow = null;
        target.surchargeLabel = null;

        // Listeners are detached before the references are dropped. This assumes the constructor
        // completed, since each row reference is dereferenced without a null check.
        subjectRowView.setOnClickListener(null);
        subjectRowView = null;
        typeRowView.setOnClickListener(null);
        typeRowView = null;
        surchargeRowView.setOnClickListener(null);
        surchargeRowView = null;
        dateRowView.setOnClickListener(null);
        dateRowView = null;
        studentRowView.setOnClickListener(null);
        studentRowView = null;
        durationRowView.setOnClickListener(null);
        durationRowView = null;
        }
        }
