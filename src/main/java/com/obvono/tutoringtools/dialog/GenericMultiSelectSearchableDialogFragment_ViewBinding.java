/*
 * Wires six view fields and four click handlers of GenericMultiSelectSearchableDialogFragment to
 * the inflated layout, and clears them on unbind. For each clickable view the constructor looks
 * the view up once, casts it into the typed field and keeps the plain View so its listener can be
 * detached later. It then routes clicks to the matching fragment method. listView and searchText
 * are bound without click handling.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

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
    target.listView = ViewFinder.findRequiredViewAsType(source, com.obvono.tutoringtools.R.id.list, "field 'listView'", ListView.class);
    // This id comes from the app R class, like the other ids here; it must resolve to the view in
    // this layout.
    view = ViewFinder.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onSearchClicked'");
    // Casts the view already found instead of searching again, and checks that it really is an
    // ImageView.
    target.searchButton = ViewFinder.castRequiredView(view, R.id.search_button, "field 'searchButton'", ImageView.class);
    // Kept apart from the typed field so unbind can still detach the listener after the target's
    // fields are nulled.
    searchButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        // Like the other listeners here, it holds the fragment through the final constructor
        // parameter until unbind detaches it.
        target.onSearchClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, com.obvono.tutoringtools.R.id.search_cancel, "field 'searchCancel' and method 'onSearchCancelClicked'");
    target.searchCancel = ViewFinder.castRequiredView(view, com.obvono.tutoringtools.R.id.search_cancel, "field 'searchCancel'", ImageView.class);
    searchCancelView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchCancelClicked();
      }
    });
    // No click binding here; the fragment attaches its own text watcher to this field.
    target.searchText = ViewFinder.findRequiredViewAsType(source, com.obvono.tutoringtools.R.id.search_text, "field 'searchText'", EditText.class);
    view = ViewFinder.findRequiredView(source, com.obvono.tutoringtools.R.id.cancel_button, "field 'cancelButton' and method 'onCancelClicked'");
    target.cancelButton = ViewFinder.castRequiredView(view, com.obvono.tutoringtools.R.id.cancel_button, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, com.obvono.tutoringtools.R.id.ok_button, "field 'okButton' and method 'onOkClicked'");
    target.okButton = ViewFinder.castRequiredView(view, com.obvono.tutoringtools.R.id.ok_button, "field 'okButton'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GenericMultiSelectSearchableDialogFragment target = this.target;
    // target is nulled before anything else, so a second unbind throws instead of touching views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.searchButton = null;
    target.searchCancel = null;
    target.searchText = null;
    target.cancelButton = null;
    target.okButton = null;

    // Removing each listener releases the fragment it captured, even though the views themselves
    // may live on.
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
