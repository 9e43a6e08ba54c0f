/*
 * Connects FindTutorFragment's three view fields and four handler methods to views in its inflated
 * layout, and later disconnects them. The constructor looks up each view by id, assigns the
 * fields, and attaches listeners that forward clicks to the fragment; it keeps each clickable view
 * so unbind can detach its listener. unbind may run only once per binding.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class FindTutorFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings are already cleared.
   */
  private FindTutorFragment target;

  private View viewClearSearch;

  private View viewUseMyLocation;

  private View viewCallForTutoring;

  private View viewGrid;

  public FindTutorFragment_ViewBinding(final FindTutorFragment target, View source) {
    this.target = target;

    View view;
    target.zipCode = ViewFinder.findRequiredViewAsType(source, R.id.fa_zipCode, "field 'zipCode'", EditText.class);
    target.subjectSearch = ViewFinder.findRequiredViewAsType(source, R.id.fa_search, "field 'subjectSearch'", AutoCompleteTextView.class);
    // The clear-search view is both a field and a click source, so it is looked up once and then
    // cast for the field.
    view = ViewFinder.findRequiredView(source, R.id.fa_clear_search, "field 'clearSearch' and method 'onClearSearchClicked'");
    target.clearSearch = ViewFinder.castView(view, R.id.fa_clear_search, "field 'clearSearch'", ImageView.class);
    viewClearSearch = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearSearchClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.fa_use_my_location, "method 'locationClicked'");
    viewUseMyLocation = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.locationClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.fa_call_for_tutoring, "method 'callTutoringClicked'");
    viewCallForTutoring = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.callTutoringClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.fa_grid, "method 'onGridItemClick'");
    viewGrid = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onGridItemClick(position);
      }
    });
  }

  @Override
  public void unbind() {
    FindTutorFragment target = this.target;
    // A second unbind throws instead of silently clearing already-null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zipCode = null;
    target.subjectSearch = null;
    target.clearSearch = null;

    viewClearSearch.setOnClickListener(null);
    viewClearSearch = null;
    viewUseMyLocation.setOnClickListener(null);
    viewUseMyLocation = null;
    viewCallForTutoring.setOnClickListener(null);
    viewCallForTutoring = null;
    ((AdapterView<?>) viewGrid).setOnItemClickListener(null);
    viewGrid = null;
  }
}
