/*
 * Displays the details of one credit in a read-only dialog whose single footer button dismisses
 * it. setCredit may run before or after the view exists. populateViews returns early until both a
 * credit and the bound views are present, and onCreateView calls it again after binding, so
 * whichever happens last fills the views. A credit whose type is PaymentAdjustment, compared
 * ignoring case, shows its notes or a fallback text. Any other type hides the feedback and notes
 * areas. The instance is retained across configuration changes, which keeps the credit.
 */
package com.obvono.tutoringtools.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.tutoringtools.view.FooterButtonsContainer;

import unnamed.AnalyticsEvent;
import unnamed.AppInfo;
import unnamed.BaseDialog;
import unnamed.Credit;
import unnamed.DateFormats;
import unnamed.StringUtils;

public class DisbursementAdjustmentDialog extends BaseDialog {
  private Unbinder unbinder;
  /**
   * Read once when the dialog object is constructed and reused for every date it formats.
   */
  private final String datePattern = DateFormats.getDatePattern();
  private Credit credit;
  @BindView
  TextView creditDate;
  @BindView
  TextView creditType;
  @BindView
  TextView duration;
  @BindView
  TextView cancelAmount;
  @BindView
  TextView bonusAmount;
  @BindView
  TextView amount;
  @BindView
  TextView feedbackSection;
  @BindView
  View noteZone;
  @BindView
  TextView notes;

  public void setCredit(Credit credit) {
    this.credit = credit;
    // Refreshes at once when the views are already bound; otherwise onCreateView fills them later.
    populateViews();

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.DisbursementAdjustment)
        .setAction(AnalyticsEvent.Action.View).build());
    int style = STYLE_NORMAL;
    setStyle(style, 2131952190);
    // Retaining the instance keeps credit, which is not written to the bundle, across
    // configuration changes.
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(2131558557, container);
    unbinder = ButterKnife.bind(this, view);

    // Set Title
    getDialog().setTitle(2131887669);

    // Footer buttons are added before the views are populated; the positive button only dismisses
    // the dialog.
    addFooterButtons(view);
    // Populate views
    populateViews();

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    applyDialogWidth(2131165458);

  }

  public void addFooterButtons(View view) {
    new FooterButtonsContainer.Builder().setView(view).setDividerVisible(false)
        .setPositiveButton(getString(2131886250), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            DisbursementAdjustmentDialog.this.dismiss();
          }
        }).build();
  }

  private void populateViews() {
    // Checking creditDate stands in for checking all the bound views, since the binder sets them
    // together and unbind clears them together.
    if (credit == null || creditDate == null) {
      return;
    }
    creditDate.setText(AppInfo.formatDate(credit.getDate(), datePattern));
    // The duration is made positive and multiplied by 1000 before formatting; for example, -90 and
    // 90 both pass 90000.
    duration.setText(DateFormats.formatDuration(Math.abs(credit.getDuration()) * 1000));
    DateFormats.setAmountText(cancelAmount, credit.getCancelAmount());
    DateFormats.setAmountText(bonusAmount, credit.getBonusAmount());
    DateFormats.setAmountText(amount, credit.getAmount());
    // The literal comes first, so a null type falls to the else branch instead of throwing.
    if (("PaymentAdjustment").equalsIgnoreCase(credit.getType())) {
      creditType.setText(2131887302);
      // Empty notes show a fixed fallback string instead of a blank field.
      if (StringUtils.isEmpty(credit.getNotes())) {
        notes.setText(2131886797);
      } else {
        notes.setText(credit.getNotes());
      }
    } else {
      creditType.setText(2131887902);
      feedbackSection.setVisibility(View.GONE);
      noteZone.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDestroyView() {
    // Unbinding nulls the view fields, so a later setCredit on the retained instance makes
    // populateViews return early instead of writing to detached views.
    unbinder.unbind();
    if ((getDialog() != null) && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }
}
