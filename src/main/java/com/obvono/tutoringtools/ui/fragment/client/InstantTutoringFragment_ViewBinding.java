/*
 * Connects InstantTutoringFragment's view fields to views found by id under a given root, and
 * sends clicks on three of them to the fragment's handler methods. Each required lookup throws
 * when its id is missing, and the text names the field, or the field and method, it was meant for.
 * unbind clears every field and listener, and the cleared target makes a second call throw.
 */
package com.obvono.tutoringtools.ui.fragment.client;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Serves as the Unbinder that the fragment keeps from ButterKnife.bind.
 */
public class InstantTutoringFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null on unbind, which is how a repeated unbind is detected.
     */
    private InstantTutoringFragment target;

    /**
     * Each clickable view is stored so unbind can remove its listener.
     */
    private View view7f0a0450;

    private View view7f0a0439;

    private View view7f0a0242;

    /**
     * Each clickable view is found once, cast into its field, stored, and given a debouncing
     * listener that calls the matching fragment method.
     */
    public InstantTutoringFragment_ViewBinding(final InstantTutoringFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.sessions_not_supported, "field 'sessionNotSupportedTextView' and method 'onSessionsNotSupportedTouched'");
        target.sessionNotSupportedTextView = Utils.castView(view, R.id.sessions_not_supported, "field 'sessionNotSupportedTextView'", TextView.class);
        view7f0a0450 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSessionsNotSupportedTouched();
            }
        });
        target.getHelpNowHeader = Utils.findRequiredViewAsType(source, R.id.get_help_now_header, "field 'getHelpNowHeader'", TextView.class);
        target.connectWithAnExpert = Utils.findRequiredViewAsType(source, R.id.connect_with_an_expert_text, "field 'connectWithAnExpert'", TextView.class);
        target.chooseYourSubjectHeader = Utils.findRequiredViewAsType(source, R.id.choose_your_subject_header, "field 'chooseYourSubjectHeader'", TextView.class);
        view = Utils.findRequiredView(source, R.id.select_subject_button, "field 'selectSubjectButton' and method 'onSelectSubjectClicked'");
        target.selectSubjectButton = Utils.castView(view, R.id.select_subject_button, "field 'selectSubjectButton'", RelativeLayout.class);
        view7f0a0439 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSelectSubjectClicked();
            }
        });
        target.selectedSubjectName = Utils.findRequiredViewAsType(source, R.id.subject_name, "field 'selectedSubjectName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.get_instant_tutoring_button, "field 'getInstantTutoringButton' and method 'onGetInstantTutoringClicked'");
        target.getInstantTutoringButton = Utils.castView(view, R.id.get_instant_tutoring_button, "field 'getInstantTutoringButton'", Button.class);
        view7f0a0242 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGetInstantTutoringClicked();
            }
        });
        target.describeYourGoalHeader = Utils.findRequiredViewAsType(source, R.id.describe_your_goal_header, "field 'describeYourGoalHeader'", TextView.class);
        target.goalText = Utils.findRequiredViewAsType(source, R.id.goal_text, "field 'goalText'", EditText.class);
        // Stays a plain View, so no type cast is needed.
        target.thirtyMinutesFreeContainerView = Utils.findRequiredView(source, R.id.thirty_mins_free_container, "field 'thirtyMinutesFreeContainerView'");
        target.thirtyMinutesFreeTextView = Utils.findRequiredViewAsType(source, R.id.thirty_mins_free_text, "field 'thirtyMinutesFreeTextView'", TextView.class);
    }

    /**
     * Fields are nulled before the listeners are removed; afterwards the views no longer refer
     * back to the fragment.
     */
    @Override
    public void unbind() {
        InstantTutoringFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sessionNotSupportedTextView = null;
        target.getHelpNowHeader = null;
        target.connectWithAnExpert = null;
        target.chooseYourSubjectHeader = null;
        target.selectSubjectButton = null;
        target.selectedSubjectName = null;
        target.getInstantTutoringButton = null;
        target.describeYourGoalHeader = null;
        target.goalText = null;
        target.thirtyMinutesFreeContainerView = null;
        target.thirtyMinutesFreeTextView = null;

        view7f0a0450.setOnClickListener(null);
        view7f0a0450 = null;
        view7f0a0439.setOnClickListener(null);
        view7f0a0439 = null;
        view7f0a0242.setOnClickListener(null);
        view7f0a0242 = null;
    }
}
