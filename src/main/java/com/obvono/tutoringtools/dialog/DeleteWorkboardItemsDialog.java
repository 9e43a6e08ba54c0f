/*
 * Asks the user which workboard content to erase and reports the choice through a Listener.
 * newInstance sets the mode and the listener. onCreate restores the mode from saved state and
 * marks the instance as retained. onCreateView then binds the views and calls updateContent to set
 * the title and message and to choose which buttons show. In mathboard mode it hides the
 * whiteboard, upload, erase-all and regular cancel buttons and shows the mathboard cancel button.
 * Each button handler notifies the listener if one is set and then dismisses; both cancel buttons
 * lead to onCancelClicked.
 */
package com.obvono.tutoringtools.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import unnamed.BaseDialog;

public class DeleteWorkboardItemsDialog extends BaseDialog {
  private Unbinder unbinder;
  @BindView
  TextView messageBody;
  @BindView
  Button eraseWhiteboard;
  @BindView
  Button eraseMathboard;
  @BindView
  Button eraseUpload;
  @BindView
  Button eraseAll;
  @BindView
  Button cancel;
  @BindView
  Button mathboardCancel;
  /**
   * Not saved in the arguments, so it survives a configuration change only because the instance is
   * retained; after process recreation it is null. The mode is kept in the saved state.
   */
  private Listener listener;
  /**
   * Set before the dialog is shown; updateContent reads it each time the view is created.
   */
  private boolean mathboardMode;

  /**
   * Every button handler calls the listener, if set, before dismissing.
   */
  public static DeleteWorkboardItemsDialog newInstance(Listener listener, boolean mathboardMode) {
    DeleteWorkboardItemsDialog dialog = new DeleteWorkboardItemsDialog();
    dialog.setMathboardMode(mathboardMode);
    dialog.setListener(listener);
    return dialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int style = STYLE_NORMAL;
    setStyle(style, 2131952190);
    if (savedInstanceState != null) {
      // The current field value is the default, so a bundle without the key keeps whatever
      // newInstance set.
      mathboardMode = savedInstanceState.getBoolean("mathboardMode", mathboardMode);
    }
    // A retained instance does not rerun onCreate on a configuration change, so the saved-state
    // branch above matters only when the fragment is created anew, such as after process
    // recreation.
    setRetainInstance(true);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("mathboardMode", mathboardMode);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(2131558553, container);
    unbinder = ButterKnife.bind(this, view);
    // Runs after binding because it writes to the bound views and to the dialog title.
    updateContent();
    return view;
  }

  private void updateContent() {
    if (mathboardMode) {
      getDialog().setTitle(2131887703);
      messageBody.setText(2131887064);
      // Leaves the mathboard erase button untouched and swaps the regular cancel button for the
      // mathboard cancel button.
      eraseAll.setVisibility(View.GONE);
      eraseWhiteboard.setVisibility(View.GONE);
      cancel.setVisibility(View.GONE);
      eraseUpload.setVisibility(View.GONE);
      mathboardCancel.setVisibility(View.VISIBLE);
    } else {
      // This branch changes no visibility, so the buttons show as the layout declares them.
      getDialog().setTitle(2131887702);
      messageBody.setText(2131887175);
    }
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public void setMathboardMode(boolean mathboardMode) {
    this.mathboardMode = mathboardMode;
  }

  @OnClick
  public void onEraseWhiteboardClicked() {
    // With a null listener, for example after process recreation, the button still dismisses the
    // dialog.
    if (listener != null) listener.onEraseWhiteboard();
    dismiss();
  }

  @OnClick
  public void onEraseMathboardClicked() {
    if (listener != null) listener.onEraseMathboard();
    dismiss();
  }

  @OnClick
  public void onEraseAllClicked() {
    if (listener != null) listener.onEraseAll();
    dismiss();
  }

  @OnClick
  public void onEraseUploadClicked() {
    if (listener != null) listener.onEraseUpload();
    dismiss();
  }

  @OnClick
  public void onCancelClicked() {
    if (listener != null) listener.onCancel();
    dismiss();
  }

  public interface Listener {
    void onEraseWhiteboard();

    void onEraseMathboard();

    void onEraseUpload();

    void onEraseAll();

    void onCancel();
  }
}
