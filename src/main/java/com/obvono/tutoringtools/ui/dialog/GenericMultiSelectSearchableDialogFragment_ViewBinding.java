/*
 * Wires the views of a GenericMultiSelectSearchableDialogFragment layout into that fragment's
 * fields, routes four click handlers to its methods, and undoes all of it in unbind. The
 * constructor looks up each view by id in the source view and casts it to the field's type. For
 * the search, search-cancel, cancel and OK views it also keeps a private reference, so unbind can
 * still detach their listeners after the target's fields are cleared. unbind may run only once for
 * each binding.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class GenericMultiSelectSearchableDialogFragment_ViewBinding implements Unbinder {
  private GenericMultiSelectSearchableDialogFragment target;

  private View searchButtonView;

  private View searchCancelView;

  private View cancelButtonView;

  private View okButtonView;

  public GenericMultiSelectSearchableDialogFragment_ViewBinding(final GenericMultiSelectSearchableDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw an exception that names the quoted field
    // when the id is absent or the view has another type, so a layout missing any of these ids
    // cannot be bound.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onSearchClicked'");
    target.searchButton = Utils.castView(view, R.id.search_button, "field 'searchButton'", ImageView.class);
    searchButtonView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still
    // pending, so a quick double tap calls onSearchClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onSearchCancelClicked'");
    target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", ImageView.class);
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchCancelClicked();
      }
    });
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'onCancelClicked'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_button, "field 'okButton' and method 'onOkClicked'");
    target.okButton = Utils.castView(view, R.id.ok_button, "field 'okButton'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Because this.target is set to null first, a second call hits the check and throws instead of
    // touching the views again.
    GenericMultiSelectSearchableDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.searchButton = null;
    target.searchCancel = null;
    target.searchText = null;
    target.cancelButton = null;
    target.okButton = null;

    // The listeners are removed through the saved views because the target's matching fields were
    // just set to null.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
