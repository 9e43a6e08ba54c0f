/*
 * Connects an InstantTutoringFragment to the views of an inflated layout and later disconnects it.
 * The constructor looks up each view by id in the source view, casts it to the field's type and
 * stores it in a fragment field. For three of those views it also installs a click listener that
 * forwards to a fragment method, and keeps the view here so unbind can detach the listener. unbind
 * may run once per binding: it clears the fragment's fields and the kept views, and a second call
 * throws.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class InstantTutoringFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private InstantTutoringFragment target;

  /**
   * Views kept only so unbind can remove the click listeners installed in the constructor.
   */
  private View sessionNotSupportedView;

  private View selectSubjectView;

  private View instantTutoringButtonView;

  public InstantTutoringFragment_ViewBinding(final InstantTutoringFragment target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps here because the same view is both stored in a field and
    // given a click listener; the description string names both the field and the handler method.
    view = ViewFinder.findRequiredView(source, R.id.sessions_not_supported_text, "field 'sessionNotSupportedTextView' and method 'onSessionsNotSupportedTouched'");
    target.sessionNotSupportedTextView = ViewFinder.castView(view, R.id.sessions_not_supported_text, "field 'sessionNotSupportedTextView'", TextView.class);
    sessionNotSupportedView = view;
    // Each click calls the fragment's handler with no arguments; the clicked view itself is
    // ignored.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClicked(View view) {
        target.onSessionsNotSupportedTouched();
      }
    });
    target.getHelpNowHeader = ViewFinder.findRequiredViewAsType(source, R.id.get_help_now_header, "field 'getHelpNowHeader'", TextView.class);
    target.connectWithAnExpert = ViewFinder.findRequiredViewAsType(source, R.id.connect_with_an_expert, "field 'connectWithAnExpert'", TextView.class);
    target.chooseYourSubjectHeader = ViewFinder.findRequiredViewAsType(source, R.id.choose_your_subject_header, "field 'chooseYourSubjectHeader'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.select_subject, "field 'selectSubjectButton' and method 'onSelectSubjectClicked'");
    target.selectSubjectButton = ViewFinder.castView(view, R.id.select_subject, "field 'selectSubjectButton'", RelativeLayout.class);
    selectSubjectView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClicked(View view) {
        target.onSelectSubjectClicked();
      }
    });
    target.selectedSubjectName = ViewFinder.findRequiredViewAsType(source, R.id.selected_subject_name, "field 'selectedSubjectName'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.instant_tutoring_button, "field 'getInstantTutoringButton' and method 'onGetInstantTutoringClicked'");
    target.getInstantTutoringButton = ViewFinder.castView(view, R.id.instant_tutoring_button, "field 'getInstantTutoringButton'", Button.class);
    instantTutoringButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClicked(View view) {
        target.onGetInstantTutoringClicked();
      }
    });
    target.describeYourGoalHeader = ViewFinder.findRequiredViewAsType(source, R.id.describe_your_goal_header, "field 'describeYourGoalHeader'", TextView.class);
    target.goalText = ViewFinder.findRequiredViewAsType(source, R.id.instant_tutoring_goal_text, "field 'goalText'", EditText.class);
    // This container is stored as a plain View, so no cast is made.
    target.thirtyMinutesFreeContainerView = ViewFinder.findRequiredView(source, R.id.charlotte_30min_container, "field 'thirtyMinutesFreeContainerView'");
    target.thirtyMinutesFreeTextView = ViewFinder.findRequiredViewAsType(source, R.id.charlotte_30min_text, "field 'thirtyMinutesFreeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before any field is touched, so a second unbind finds null
    // and throws instead of clearing again.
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

    // Listeners are detached through the views kept in this class, since the matching fragment
    // fields were already set to null above.
    sessionNotSupportedView.setOnClickListener(null);
    sessionNotSupportedView = null;
    selectSubjectView.setOnClickListener(null);
    selectSubjectView = null;
    instantTutoringButtonView.setOnClickListener(null);
    instantTutoringButtonView = null;
  }
}
