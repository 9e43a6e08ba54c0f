/*
 * Lets the user choose a text style for the whiteboard. The dialog embeds a
 * WhiteboardTextStyleFragment as a child fragment and keeps each selection it reports in the style
 * field. The footer's confirm button passes the latest style to the listener and dismisses the
 * dialog. Cancel dismisses without calling the listener, so selections are discarded.
 */
package com.obvono.tutoringtools.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.fragment.WhiteboardTextStyleFragment;
import com.obvono.tutoringtools.view.FooterButtonsContainer;

import unnamed.AnalyticsEvent;
import unnamed.BaseDialog;
import unnamed.ChildFragmentTransaction;
import unnamed.TextStyle;

/**
 * A text input window that allows users to style text options.
 */
public class WhiteboardTextInputDialog extends BaseDialog implements
    WhiteboardTextStyleFragment.StyleListener {

  /** Notified with the chosen style when the user confirms. */
  public static interface WhiteboardTextListener {
    public abstract void onStyleConfirmed(TextStyle style);
  }

  @BindView(R.id.font_wrapper)
  FrameLayout fontWrapper;

  private WhiteboardTextStyleFragment styleFragment;
  private RelativeLayout footerAnchor;
  private FooterButtonsContainer footerButtons;

  /**
   * Holds the pending style, which starts as the one given to newInstance, or the default style
   * when that is null, and is replaced on each selection.
   */
  private TextStyle style;

  private WhiteboardTextListener listener;

  private Unbinder unbinder;

  public WhiteboardTextInputDialog() {
    super();
  }

  public static WhiteboardTextInputDialog newInstance(
      WhiteboardTextListener mListener, TextStyle style) {
    final WhiteboardTextInputDialog dialog = new WhiteboardTextInputDialog();
    dialog.setTextStyle(style);
    dialog.setListener(mListener);
    return dialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(0, 2131952190);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View view = inflater.inflate(2131558576, container);
    // The view event is logged on every onCreateView, so a recreated view logs again.
    analytics.track(new AnalyticsEvent.Builder().setScreen(AnalyticsEvent.Screen.WhiteboardText)
        .setAction(AnalyticsEvent.Action.View).build());

    unbinder = ButterKnife.bind(this, view);
    getDialog().setTitle(2131887787);
    // The anchor must be found before setupFooter, which builds the footer buttons into it.
    footerAnchor = (RelativeLayout) view.findViewById(R.id.footer_anchor);
    setupFooter();
    addStyleFragment();

    return view;
  }

  private void addStyleFragment() {
    // The fragment gets the current style and this dialog as its StyleListener; replace swaps out
    // any earlier fragment in font_wrapper instead of stacking another one.
    styleFragment = WhiteboardTextStyleFragment.newInstance(style, this);
    final ChildFragmentTransaction ft = getChildFragmentManager().beginTransaction();
    ft.replace(R.id.font_wrapper, styleFragment);
    ft.commit();
  }

  public void setupFooter() {

    footerButtons = new FooterButtonsContainer.Builder()
        .setView(footerAnchor)
        .setDividerVisible(false)
        .setPositiveButton(getString(2131886287),
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                onConfirmClicked();
              }
            })
        .setNegativeButton(getString(2131886244),
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                onCancelClicked();
              }
            }).build();
  }

  /**
   * Sends the last selected style, or the initial one if nothing was selected, and only then
   * dismisses.
   */
  private void onConfirmClicked() {
    listener.onStyleConfirmed(style);
    dismiss();
  }

  private void onCancelClicked() {
    dismiss();
  }

  /**
   * Only updates the pending style; nothing reaches the listener until confirm.
   */
  @Override
  public void onStyleSelected(TextStyle style) {
    this.style = style;
  }

  public void setTextStyle(TextStyle style) {
    this.style = style == null ? TextStyle.defaultStyle() : style;
  }

  public void setListener(WhiteboardTextListener listener) {
    this.listener = listener;
  }
}
