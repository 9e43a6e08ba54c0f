/*
 * Builds the session help dialog from the values that newInstance stores in its fields. Each
 * button calls the matching Listener method: positive resets the connection, negative cancels, and
 * neutral requests help. The neutral button exists only when requestText is non-null. With a null
 * listener, every button just closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import android.app.AlertDialog;

/**
 * The session's "get help" dialog: reset the connection, request help (or cancel the open
 * request), or close. A null request label leaves that button out.
 */
public class HelpDialog extends BaseDialogFragment {

    private String title;
    private String message;
    private String resetText;
    private String requestText;
    private String cancelText;
    private Listener listener;

    public static HelpDialog newInstance(String title, String message, String resetText, String requestText,
                                         String cancelText, boolean cancelable, Listener listener) {
        HelpDialog dialog = new HelpDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.resetText = resetText;
        dialog.requestText = requestText;
        dialog.cancelText = cancelText;
        dialog.listener = listener;
        // Decides whether back or a touch outside may dismiss the dialog. A dismissal that way
        // calls no Listener method.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DialogUtils supplies the builder for the host activity. The fragment must be attached,
        // because requireActivity throws otherwise.
        AlertDialog.Builder builder = DialogUtils.createAlertDialogBuilder(requireActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(resetText, (dialog, which) -> {
                    if (listener != null) {
                        listener.onResetConnection();
                    }
                })
                .setNegativeButton(cancelText, (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                });
        if (requestText != null) {
            builder.setNeutralButton(requestText, (dialog, which) -> {
                if (listener != null) {
                    listener.onRequestHelp();
                }
            });
        }
        return builder.create();
    }

    public interface Listener {
        void onRequestHelp();

        void onResetConnection();

        void onCancel();
    }
}
