/*
 * Asks the user which workboard items to erase and forwards the choice to a Listener. newInstance
 * sets the mode and the listener. onCreate restores the mode from saved state and retains the
 * instance. onCreateView binds the views and calls updateContent to set the title, message and
 * visible buttons for that mode. Every button handler notifies the listener if one is set and then
 * dismisses.
 */
package com.obvono.tutoringtools.ui.dialog;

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

import com.obvono.tutoringtools.R;

import unnamed.BaseDialogFragment;

/**
 * Dialog allowing the user to control how to delete workboard items.
 */
public class DeleteWorkboardItemsDialog extends BaseDialogFragment {

    //region Constants

    public interface Listener {
        /**
         * Each method matches one button; onCancel is shared by the normal and the mathboard
         * cancel buttons.
         */
        void onCancel();
        void onEraseAll();
        void onEraseWhiteboard();
        void onEraseMathboard();
        void onEraseUpload();
    }

    //endregion

    //region Properties

    private Unbinder unbinder;

    @BindView(R.id.message_body)
    public TextView messageBody;

    @BindView(R.id.erase_whiteboard)
    public Button eraseWhiteboard;

    @BindView(R.id.erase_mathboard)
    public Button eraseMathboard;

    @BindView(R.id.erase_upload)
    public Button eraseUpload;

    @BindView(R.id.erase_all)
    public Button eraseAll;

    @BindView(R.id.cancel)
    public Button cancel;

    @BindView(R.id.mathboard_cancel)
    public Button mathboardCancel;

    private Listener listener;
    /**
     * Chooses between the mathboard layout and the general erase layout. It is set before display
     * and saved across recreation under "isMathboard".
     */
    private boolean isMathboard;

    //endregion

    //region Constructor

    public static DeleteWorkboardItemsDialog newInstance(Listener listener, boolean isMathboard) {
        // The listener and mode live in fields, not arguments; the mode is kept in the saved
        // instance state, while the listener survives only through setRetainInstance in onCreate.
        DeleteWorkboardItemsDialog dialog = new DeleteWorkboardItemsDialog();
        dialog.setMathboard(isMathboard);
        dialog.setListener(listener);
        return dialog;
    }

    public void setMathboard(boolean isMathboard) {
        this.isMathboard = isMathboard;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    //endregion

    //region Private methods

    public final void updateContent() {
        // This calls getDialog, so it must run once the dialog exists, as it does from
        // onCreateView. Mathboard mode hides erase all, erase whiteboard, erase upload and the
        // normal cancel, and shows the separate mathboard cancel. The other mode changes only the
        // title and message and leaves the buttons as the layout sets them.
        if (isMathboard) {
            getDialog().setTitle(R.string.title_confirm_erase_mathboard);
            messageBody.setText(R.string.message_are_you_sure_delete_mathboard);
            eraseAll.setVisibility(View.GONE);
            eraseWhiteboard.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            eraseUpload.setVisibility(View.GONE);
            mathboardCancel.setVisibility(View.VISIBLE);
        }
        else {
            getDialog().setTitle(R.string.title_confirm_erase);
            messageBody.setText(R.string.message_no_shapes_selected_confirm_erase);
        }
    }

    //endregion

    //region Event handlers

    @OnClick({R.id.cancel, R.id.mathboard_cancel})
    public void onCancelClicked() {
        // The listener may be null after recreation; every handler calls it, if set, before dismissing.
        if (listener != null) listener.onCancel();
        dismiss();
    }

    @OnClick(R.id.erase_all)
    public void onEraseAllClicked() {
        if (listener != null) listener.onEraseAll();
        dismiss();
    }

    @OnClick(R.id.erase_whiteboard)
    public void onEraseWhiteboardClicked() {
        if (listener != null) listener.onEraseWhiteboard();
        dismiss();
    }

    @OnClick(R.id.erase_mathboard)
    public void onEraseMathboardClicked() {
        if (listener != null) listener.onEraseMathboard();
        dismiss();
    }

    @OnClick(R.id.erase_upload)
    public void onEraseUploadClicked() {
        if (listener != null) listener.onEraseUpload();
        dismiss();
    }

    //endregion

    //region Dialog lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.vt_dialog);
        if (savedInstanceState != null) {
            // The current field value is the fallback, so a bundle without the key keeps what
            // newInstance set.
            isMathboard = savedInstanceState.getBoolean("isMathboard", isMathboard);
        }
        setRetainInstance(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read back in onCreate.
        outState.putBoolean("isMathboard", isMathboard);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm_delete_workboard, container);
        unbinder = ButterKnife.bind(this, view);

        // Content is applied on every view creation, so a recreated view gets the restored mode.
        updateContent();

        return view;
    }

    //endregion
}
