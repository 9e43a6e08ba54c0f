/*
 * Runs the tutor's personal-statement editor. The field starts disabled with a loading message
 * while the presenter is attached, and the matching StatementLoaded event from the event bus fills
 * it and enables it. Save results come back the same way, as StatementSaved or SaveFailed events,
 * each filtered with isFor(this), and both end by handing control back to a ChildBackListener
 * activity. hasUnsavedChanges is the exit hook: it previews a draft notice when the field is
 * empty, starts a save when the draft has changes, and otherwise lets the caller leave.
 */
package com.obvono.tutoringtools.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.BaseFragment;
import unnamed.CallRequester;
import unnamed.ChildBackListener;
import unnamed.DialogUtils;
import unnamed.EventDispatcher;
import unnamed.SettingsSaveManager;
import unnamed.StatementDraft;
import unnamed.UnsavedChangesGuard;

/**
 * Tutor Edit-Statement panel
 */
public class StatementTutorFragment extends BaseFragment
    implements CallRequester, UnsavedChangesGuard {

  @BindView(R.id.statement)
  EditText statementText;

  /**
   * Filled by the injection in onCreateView; it is not assigned anywhere else here.
   */
  public SettingsSaveManager presenter;

  private Unbinder unbinder;

  public EventDispatcher eventBus;

  /**
   * Stays null until the first StatementLoaded event, so getPendingWarnings reports nothing while
   * loading.
   */
  StatementDraft pendingStatement;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The instance, including pendingStatement, outlives configuration changes and only the view
    // is rebuilt, which is why the bus registration follows the view's lifetime.
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    analytics.track(new AnalyticsEvent.Builder()
        .screen(AnalyticsEvent.Screen.TutorPersonalStatement)
        .action(AnalyticsEvent.Action.View)
        .build());

    View root = inflater.inflate(R.layout.fragment_statement_tutor, container, false);
    unbinder = ButterKnife.bind(this, root);

    // presenter and eventBus are used right after this, so injection must come before register and
    // loadStatement.
    TutoringToolsApplication.getComponent().inject(this);
    eventBus.register(this);

    // Editing stays off until the loaded text arrives, so the user can't type over the
    // placeholder.
    showPlaceholder();
    loadStatement();

    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    return root;
  }

  private void showPlaceholder() {
    statementText.setText(getString(R.string.loading_message));
    statementText.setEnabled(false);
  }

  private void loadStatement() {
    showDelayed(R.string.loading_message, 100L);
    // The statement text comes back only through the StatementLoaded handler below, not as a
    // return value.
    presenter.attach(this);
  }

  private void returnToPrevious() {
    // Activities that don't implement ChildBackListener get no callback, and the panel stays open.
    if (getActivity() instanceof ChildBackListener) {
      ((ChildBackListener)getActivity()).onChildBack(getClass());
    }
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();
    // Pairs with register in onCreateView, so a retained instance without a view stops receiving
    // events.
    eventBus.unregister(this);
    super.onDestroyView();
  }

  @Override
  public List<String> getPendingWarnings() {
    List<String> docs = new ArrayList<>();

    if (pendingStatement == null) {
      return docs;
    }

    if (pendingStatement.hasChanges()) {
      docs.add(getString(R.string.file_statement));
    }

    return docs;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SettingsSaveManager.StatementLoaded event) {
    if (event.isFor(this)) {
      hideProgress();
      // A null statement shows as an empty field.
      statementText.setText(event.text != null ? event.text : "");
      statementText.setEnabled(true);

      // The draft is built from the loaded text and the live field, and getPendingWarnings asks it
      // for hasChanges.
      pendingStatement = new StatementDraft(event.text, statementText);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SettingsSaveManager.StatementSaved event) {
    if (event.isFor(this)) {
      hideProgress();
      Toast.makeText(getActivity(), getString(R.string.saved_message), Toast.LENGTH_LONG).show();

      analytics.track(new AnalyticsEvent.Builder()
          .screen(AnalyticsEvent.Screen.TutorPersonalStatement)
          .action(AnalyticsEvent.Action.Save)
          .status(AnalyticsEvent.EventStatus.Success)
          .build());

      returnToPrevious();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SettingsSaveManager.SaveFailed event) {
    if (event.isFor(this)) {
      hideProgress();

      analytics.track(new AnalyticsEvent.Builder()
          .screen(AnalyticsEvent.Screen.TutorPersonalStatement)
          .action(AnalyticsEvent.Action.Save)
          .error(event.message)
          .build());

      // The Runnable calls returnToPrevious, so once DialogUtils runs it, a failure ends in the
      // same navigation as a success.
      DialogUtils.showMessageDialog(getActivity(), getString(R.string.network_error), event.message, false, new Runnable() {
        @Override
        public void run() {
          returnToPrevious();
        }
      });
    }
  }

  @Override
  public boolean hasUnsavedChanges() {

    String statementStr = getStatementText();

    // A non-empty result here means the field itself is empty, because getStatementText inverts
    // the check.
    if (statementStr.length() != 0) {

      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());

      dialogBuilder.setTitle(getString(R.string.preview_statement_title));

      dialogBuilder.setCancelable(false)
          .setPositiveButton(getString(R.string.okay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
              dialog.dismiss();
            }
          });

      AlertDialog alertDialog = dialogBuilder.create();
      View dialogView = alertDialog.getLayoutInflater().inflate(R.layout.dlg_preview_profile, null);
      ((TextView)dialogView.findViewById(R.id.profile_text)).setText(statementStr);
      alertDialog.setView(dialogView);
      alertDialog.show();

      return true;
    }

    if (!getPendingWarnings().isEmpty()) {
      showProgress(R.string.saving_message);
      // The raw field text is saved, and the outcome arrives as StatementSaved or SaveFailed.
      presenter.save(this, statementText.getText().toString());
      return true;
    }

    return false;
  }

  // Returns a message when the statement is empty, otherwise an empty string.
  public String getStatementText() {
    return statementText.getText().toString().length() > 0 ? "" : getString(R.string.draft_statement);
  }
}
