/*
 * Displays one tutoring session with its matching ledger entries and lets the tutor edit it, close
 * the detail pane or delete it. The host passes data in through setSessionData, which stores the
 * session that showInvoice, the delete dialog and the delete-result handler all read, so it has to
 * be called before those buttons are used. Deletion is asynchronous: the dialog's Yes branch calls
 * the service, and the outcome comes back as a SessionDeleteResult or TutorError event on the main
 * thread. Because onCreateView registers with the event bus and onDestroyView unregisters, only a
 * fragment with a live view gets those events.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.TutorLedger;
import com.obvono.common.data.TutoringSession;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.data.InvoiceSessionInfo;
import com.obvono.tutoringtools.ui.activity.DrawerActivityMasterDetail;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.activity.tutor.ActivityLogTutorDrawerActivity;
import com.obvono.tutoringtools.ui.dialog.TwoOptionDialog;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LedgerItem;
import unnamed.SessionDetailsAdapter;
import androidx.core.content.ContextCompat;
import unnamed.TutorMeService;
import unnamed.DialogUtils;
import javax.inject.Inject;
import org.greenrobot.eventbus.EventBus;
import unnamed.BusSubscriber;
import unnamed.BaseFragment;
import unnamed.MainNavigator;

public class ActivityLogDetailsTutorFragment extends BaseFragment implements BusSubscriber {

  /**
   * A session that occurred more than this many days before now has its footer buttons hidden in
   * setSessionData.
   */
  private static final int MAX_DAYS_OLD = 15;
  /**
   * Fragment-manager tag under which the delete confirmation dialog is shown.
   */
  private static final String DLG_ARE_SURE = "areSure";

  @BindView(R.id.recycle_view)
  public RecyclerView recyclerView;

  @Inject
  public EventBus eventBus;

  @Inject
  public TutorMeService tutorService;

  private TutoringSession tutoringSession;

  private Unbinder unbinder;
  private View rootView;

  /**
   * Reads the footer from rootView, so onCreateView must have run first; it runs there and again
   * at the end of setSessionData, building the footer anew each time.
   */
  public void setupFooter() {
    FooterButtonsContainer footerButtonsContainer = new FooterButtonsContainer.Builder()
        .setFooterView(rootView.findViewById(R.id.footer))
        .setPositiveButton(getString(R.string.button_edit), this::onEditClicked)
        .setNegativeButton(getString(R.string.button_cancel), this::onCancelClicked)
        .setNeutralButton(getString(R.string.button_delete), this::onDeleteClicked)
        .build();

    // The delete button is tinted with the destructive colour only when it exists and the fragment
    // is attached, since getContext is null otherwise.
    if (footerButtonsContainer.neutralButton != null && getContext() != null) {
      footerButtonsContainer.neutralButton.setTextColor(ContextCompat.getColor(getContext(), R.color.DestructiveAccent));
    }
  }

  private void onEditClicked(View v) {
    showInvoice();
  }

  private void onCancelClicked(View v) {
    onCloseClicked();
  }

  private void onDeleteClicked(View v) {
    showDeleteConfirmation();
  }

  /**
   * Yes shows progress and starts the delete, and progress is hidden later by the result or error
   * handler below; No only logs a cancelled-delete analytics event.
   */
  public void showDeleteConfirmation() {

    // Ask for confirmation
    TwoOptionDialog dialog = TwoOptionDialog.create(new TwoOptionDialog.ChoiceListener() {
      @Override
      public void onYes(TwoOptionDialog dialog) {
        showProgress(R.string.progress_deleting);
        // Passing this fragment pairs with the isForFragment(this) checks in the handlers below,
        // which ignore events for other fragments.
        tutorService.deleteSession(ActivityLogDetailsTutorFragment.this, tutoringSession.getTutoringSessionId());
        dialog.dismiss();
      }

      @Override
      public void onNo(TwoOptionDialog dialog) {
        analyticsService.sendEvent(
            new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(AnalyticsEvent.AnalyticsCategory.ActivityLog)
                .setAction(AnalyticsEvent.Action.Delete)
                .setOutcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                .build());

        dialog.dismiss();
      }

    }, getString(R.string.title_delete_tutoring_session),
        getString(R.string.message_delete_tutoring_session), getString(R.string.button_delete),
        getString(R.string.button_cancel));

    dialog.setDestructiveAction(true);
    dialog.show(getActivity().getSupportFragmentManager(), DLG_ARE_SURE);
  }


  /**
   * Wraps the current session in an InvoiceSessionInfo under the key "invoiceParcelable"; if the
   * host is not a MainNavigator nothing happens.
   */
  public void showInvoice() {
    InvoiceSessionInfo invoiceSessionInfo = new InvoiceSessionInfo(tutoringSession);
    Bundle args = new Bundle();
    args.putParcelable("invoiceParcelable", invoiceSessionInfo);
    if (getActivity() instanceof MainNavigator) {
      ((MainNavigator) getActivity()).navigateTo(MainNavigator.Destination.InvoiceSession, args);
    }
  }

  /**
   * Keeps only ledger entries whose ledgerable id equals this session's id, adding adjustments
   * (flagged true) before disbursements, and skips a null list. For session 42 with adjustments
   * for 42 and 7 and one disbursement for 42, the adapter gets two items: the adjustment, then the
   * disbursement.
   */
  public void setSessionData(final TutoringSession tutoringSession, List<TutorLedger> disbursements, List<TutorLedger> adjustments) {
    this.tutoringSession = tutoringSession;

    List<LedgerItem> ledgers = new ArrayList<>();
    if(adjustments != null) {
      for(TutorLedger adjustment : adjustments) {
        if(adjustment.getTutorLedgerableId() == tutoringSession.getTutoringSessionId()) {
          ledgers.add(new LedgerItem(adjustment, true));
        }
      }
    }
    if(disbursements != null) {
      for(TutorLedger disbursement : disbursements) {
        if(disbursement.getTutorLedgerableId() == tutoringSession.getTutoringSessionId()) {
          ledgers.add(new LedgerItem(disbursement));
        }
      }
    }

    SessionDetailsAdapter adapter = new SessionDetailsAdapter(getContext(), tutoringSession, ledgers);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(adapter);

    // The cutoff is now minus MAX_DAYS_OLD days: a session 16 days old falls before it and loses
    // the footer, while one 10 days old keeps it.
    Calendar maxEditWindow = Calendar.getInstance();
    maxEditWindow.add(Calendar.DAY_OF_YEAR, -MAX_DAYS_OLD);

    boolean pastEdit = tutoringSession.getOccurredAt().before(maxEditWindow);
    // Before the view exists getView is null and the footer's visibility is left as it was.
    if (getView() != null) {
      getView().findViewById(R.id.footer).setVisibility(pastEdit ? View.GONE : View.VISIBLE);
    }

    setupFooter();
  }

  /**
   * Only a host of type ActivityLogTutorDrawerActivity reacts; in any other host the button does
   * nothing.
   */
  public void onCloseClicked() {
    /** return to fragment to bring up list */
    if(getActivity() instanceof ActivityLogTutorDrawerActivity) {
      ((ActivityLogTutorDrawerActivity)getActivity()).resetDetailPane();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_ledger_details, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    // Injection has to come before register, because eventBus is one of the injected fields.
    TutoringToolsApplication.getAppComponent().inject(this);
    eventBus.register(this);


    setupFooter();
    return rootView;
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();
    // Unregistering here matches the register in onCreateView, so no events reach the fragment
    // once its views are unbound.
    eventBus.unregister(this);

    super.onDestroyView();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TutorMeService.SessionDeleteResult event) {
    if(event.isForFragment(this)) {
      analyticsService.sendEvent(new AnalyticsEvent.AnalyticsEventBuilder()
          .setCategory(AnalyticsEvent.AnalyticsCategory.TutorActivityDetails)
          .setAction(AnalyticsEvent.Action.Delete)
          .setLabel(AnalyticsEvent.AnalyticsLabel.Value, tutoringSession.getTutoringSessionId())
          .setOutcome(AnalyticsEvent.AnalyticsOutcome.Success)
          .build());

      hideProgress();
      eventBus.post(new ActivityLogTutorDrawerActivity.ResetPeriodEvent());
      Toast.makeText(getContext(), getString(R.string.success_delete), Toast.LENGTH_LONG).show();

      // pop this fragment and update period.
      if(getActivity() instanceof DrawerActivityMasterDetail) {
        ((DrawerActivityMasterDetail) getActivity()).showMaster();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TutorMeService.TutorError error) {
    if(error.isForFragment(this)) {
      hideProgress();

      if (error.isUnauthorized()) {
        MainActivity.showUnauthorizedError(getActivity());

      } else {
        analyticsService.sendEvent(
            new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(AnalyticsEvent.AnalyticsCategory.TutorActivityDetails)
                .setAction(AnalyticsEvent.Action.Delete)
                .setErrorMessage(error.message)
                .build());

        DialogUtils.showAlertDialogWithOption(getActivity(), getString(R.string.title_activity_main), error.message, true);
      }
    }
  }

}
