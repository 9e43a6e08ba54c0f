/*
 * Assigns PurchaseSummaryActivity's four view fields from required views in the source and
 * connects the completion view's click to onCompleteTransactionClick. That view is kept in a field
 * so unbind can detach its listener. unbind nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class PurchaseSummaryActivity_ViewBinding
  implements Unbinder
{
  private PurchaseSummaryActivity target;
  private View completeTransactionView;

  public PurchaseSummaryActivity_ViewBinding(final PurchaseSummaryActivity target, View source)
  {
    this.target = target;
    target.typeValue = ViewFinder.findRequiredViewAsType(source, 2131363193, "field 'typeValue'", TextView.class);
    target.purchaseDetails = ViewFinder.findRequiredViewAsType(source, 2131362773, "field 'purchaseDetails'", TextView.class);
    target.paymentTypeImage = ViewFinder.findRequiredViewAsType(source, 2131362720, "field 'paymentTypeImage'", ImageView.class);
    target.cardEnding = ViewFinder.findRequiredViewAsType(source, 2131362100, "field 'cardEnding'", TextView.class);
    View completeTransactionView = ViewFinder.findRequiredView(source, 2131362066, "method 'onCompleteTransactionClick'");
    this.completeTransactionView = completeTransactionView;
    // The listener captures the final target, so clicks reach the activity passed to this
    // constructor.
    completeTransactionView.setOnClickListener(new ClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onCompleteTransactionClick();
      }
    });
  }

  @Override
  public void unbind()
  {
    PurchaseSummaryActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.typeValue = null;
    target.purchaseDetails = null;
    target.paymentTypeImage = null;
    target.cardEnding = null;
    // Detaching the listener drops the view's captured reference to the activity before the field
    // is cleared.
    this.completeTransactionView.setOnClickListener(null);
    this.completeTransactionView = null;
  }
}
