/*
 * View binding for a layout whose root is a FrameLayout holding one TextView with ID call_account.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.obvono.tutoringtools.R;

public final class CallAccountBinding {
    private final FrameLayout rootView;

    public final TextView callAccount;

    public CallAccountBinding(FrameLayout rootView, TextView callAccount) {
        this.rootView = rootView;
        this.callAccount = callAccount;
    }

    public static CallAccountBinding bind(View rootView) {
        TextView callAccount = (TextView) ViewBindings.findChildViewById(rootView, R.id.call_account);
        // Fails at bind time, naming the missing resource, rather than returning a binding whose
        // field is null.
        if (callAccount == null) {
            String missingId = rootView.getResources().getResourceName(R.id.call_account);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast assumes the root is a FrameLayout, and any other root type throws
        // ClassCastException.
        return new CallAccountBinding((FrameLayout) rootView, callAccount);
    }
}
