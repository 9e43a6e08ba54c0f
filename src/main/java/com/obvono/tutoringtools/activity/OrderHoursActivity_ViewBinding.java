/*
 * Connects the views of the order-hours screen to its activity: the constructor looks up four
 * required views in the given source view, stores three of them in the activity's fields, and
 * attaches listeners that forward list taps, spinner selections and two button clicks to the
 * activity's handler methods. Each view is also kept here so that unbind can detach its listener,
 * and unbind clears the activity's fields; it may run only once.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class OrderHoursActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call to unbind is detected.
   */
  private OrderHoursActivity target;

  private View listViewView;

  private View typeSpinnerView;

  private View placeOrderView;

  private View helpZoneView;

  /**
   * For each required view, the constructor fetches it, casts it when the activity holds it in a
   * field, remembers it in this class and gives it a listener; the local view variable is reused
   * for all four.
   */
  public OrderHoursActivity_ViewBinding(final OrderHoursActivity target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.orderHoursList, "field 'listView' and method 'onListItemClick'");
    target.listView = ViewFinder.castView(view, R.id.orderHoursList, "field 'listView'", ListView.class);
    listViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position reaches the activity; the row view and the id are dropped.
        target.onListItemClick(position);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.spinner_order_hours_type, "field 'typeSpinner' and method 'onTypeSpinnerSelected'");
    target.typeSpinner = ViewFinder.castView(view, R.id.spinner_order_hours_type, "field 'typeSpinner'", Spinner.class);
    typeSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Only the selected index is forwarded; when nothing is selected, no handler runs.
        target.onTypeSpinnerSelected(i);
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.placeOrder, "field 'placeOrder' and method 'placeOrderClicked'");
    target.placeOrder = ViewFinder.castView(view, R.id.placeOrder, "field 'placeOrder'", Button.class);
    placeOrderView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.placeOrderClicked();
      }
    });
    // The help zone has no field in the activity, so it is kept only here, so that its click
    // listener can be detached later.
    view = ViewFinder.findRequiredView(source, R.id.helpZone, "method 'onHelpZoneClicked'");
    helpZoneView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpZoneClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OrderHoursActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.typeSpinner = null;
    target.placeOrder = null;

    ((AdapterView<?>) listViewView).setOnItemClickListener(null);
    listViewView = null;
    ((AdapterView<?>) typeSpinnerView).setOnItemSelectedListener(null);
    typeSpinnerView = null;
    placeOrderView.setOnClickListener(null);
    placeOrderView = null;
    helpZoneView.setOnClickListener(null);
    helpZoneView = null;
  }
}
