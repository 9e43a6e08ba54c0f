/*
 * Shows a filterable list for picking one item. The title, hint, layouts, items and selection
 * listener are all supplied in code through newInstance or the setters, never through arguments or
 * saved state. onCreateView closes the dialog when the listener is missing. Otherwise it inflates
 * the caller's layout, binds the list and the filter field, and builds an adapter over the items.
 * Each change in the filter field passes the full text to the adapter's filter. The listener is
 * handed to the adapter, and the dialog's own checker marks no item as selected.
 */
package com.obvono.tutoringtools.dialog;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.tutoringtools.adapter.FilterableKeyValueDataSelectAdapter;

import java.util.List;

import unnamed.BaseDialog;
import unnamed.ContextColors;
import unnamed.DialogSelection;

public class FilterableKeyValueDataSelectDialog<T> extends BaseDialog {
  private Unbinder unbinder;
  @BindView
  ListView listView;
  @BindView
  AppCompatEditText filterEditText;
  private FilterableKeyValueDataSelectAdapter<T> adapter;
  private List<DialogSelection<Long, String, T>> items;
  private FilterableKeyValueDataSelectAdapter.SelectionListener<T> selectionListener;
  private String title;
  /**
   * Layout for the whole dialog; it must contain the views with ids list and filterEditText that
   * the binder looks up.
   */
  private int layoutRes;
  /**
   * Row layout handed to the adapter for each item.
   */
  private int itemLayout;
  private String hint;

  public static <T> FilterableKeyValueDataSelectDialog<T> newInstance(String title, String hint,
      int layoutRes, int itemLayout, List<DialogSelection<Long, String, T>> items,
      FilterableKeyValueDataSelectAdapter.SelectionListener<T> selectionListener) {
    FilterableKeyValueDataSelectDialog<T> dialog = new FilterableKeyValueDataSelectDialog<>();
    dialog.setItems(items);
    dialog.setSelectionListener(selectionListener);
    dialog.setDialogTitle(title);
    dialog.setLayoutRes(layoutRes);
    dialog.setItemLayout(itemLayout);
    dialog.setHint(hint);
    return dialog;
  }

  public void setItems(List<DialogSelection<Long, String, T>> items) {
    this.items = items;
  }

  public void setSelectionListener(FilterableKeyValueDataSelectAdapter.SelectionListener<T> selectionListener) {
    this.selectionListener = selectionListener;
  }

  public void setDialogTitle(String title) {
    this.title = title;
  }

  public void setHint(String hint) {
    this.hint = hint;
  }

  public void setLayoutRes(int layoutRes) {
    this.layoutRes = layoutRes;
  }

  public void setItemLayout(int itemLayout) {
    this.itemLayout = itemLayout;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int style = STYLE_NORMAL;
    int theme = 2131952190;
    setStyle(style, theme);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Recreated by the system, the dialog has none of the values newInstance set, so it closes;
    // the caller opens it again.
    if (selectionListener == null) {
      dismiss();
      return null;
    }
    View view = inflater.inflate(layoutRes, container);
    unbinder = ButterKnife.bind(this, view);

    // Set Title
    getDialog().setTitle(title);

    setupViews();

    return view;
  }

  @Override
  public void onDestroyView() {
    // unbinder stays null when onCreateView returned early, and this check keeps that path from
    // throwing.
    if (unbinder != null) unbinder.unbind();
    if ((getDialog() != null) && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  private void setupViews() {
    // The adapter must exist before setupFilter runs, because its text watcher calls
    // adapter.getFilter on every change.
    setupAdapter();
    setupFilter();
  }

  private void setupFilter() {
    // Tints the filter field's background with a fixed color before applying the caller's hint.
    ColorStateList tintList =
        ColorStateList.valueOf(ContextColors.getColor(getContext(), 2131099772));
    filterEditText.setSupportBackgroundTintList(tintList);
    filterEditText.setHint(hint);

    filterEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change sends the whole current text, so filtering always works from the full query,
        // not from the edited part.
        adapter.getFilter().filter(s.toString());
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  private void setupAdapter() {
    adapter = new FilterableKeyValueDataSelectAdapter<>(getContext(), itemLayout, items,
        selectionListener, new FilterableKeyValueDataSelectAdapter.SelectionChecker<T>() {
          @Override
          public boolean isSelected(Object item) {
            return false;
          }
        });
    listView.setAdapter(adapter);
  }
}
