/*
 * A yes/no dialog whose title, message and button labels come from the caller; the factory methods
 * fill fields through setters, onCreateView picks a horizontal or vertical layout, sets the title
 * and destructive color, and updateViews copies the text onto the bound views. Button clicks go to
 * a ChoiceListener, which gets the dialog itself and decides whether to dismiss it.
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
import androidx.core.content.ContextCompat;

public class TwoOptionDialog extends BaseDialogFragment
{
    /**
     * Read only in onCreateView, so setDestructiveAction must be called before the view is created
     * to color the yes button.
     */
    private boolean isDestructiveAction = false;
    private boolean useVerticalButtonLayout = false;
    /**
     * When true, a button whose text is null is hidden; when false, that button keeps the layout's
     * own text and visibility.
     */
    private boolean removeButtonIfTextNull = false;
    private Unbinder unbinder;

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private TwoOptionDialog.ChoiceListener listener;

    @BindView(R.id.yes_button)
    public Button buttonYes;

    @BindView(R.id.no_button)
    public Button buttonNo;

    @BindView(R.id.body)
    public TextView body;

    public static TwoOptionDialog create(TwoOptionDialog.ChoiceListener listener, String title, String message, String positiveText, String negativeText)
    {
        // Shortcut for the horizontal button layout.
        return TwoOptionDialog.createWithLayout(false, listener, title, message, positiveText, negativeText);
    }

    public static TwoOptionDialog createWithLayout(boolean isVertical, TwoOptionDialog.ChoiceListener listener, String title, String message, String positiveText, String negativeText)
    {
        // Always passes removeIfTextNull false and cancelable true, so null button texts leave the
        // layout defaults in place.
        return createFull(false, isVertical, listener, title, message, positiveText, negativeText, true);
    }

    public static TwoOptionDialog createFull(boolean removeIfTextNull, boolean isVertical, TwoOptionDialog.ChoiceListener listener, String title, String message, String positiveText, String negativeText, boolean cancelable)
    {
        TwoOptionDialog dialog = new TwoOptionDialog();
        dialog.setRemoveButtonIfTextNull(removeIfTextNull);
        dialog.setUseVerticalButtonLayout(isVertical);
        dialog.setListener(listener);
        dialog.setTitle3(title);
        dialog.setMessage(message);
        dialog.setPositiveText(positiveText);
        dialog.setNegativeText(negativeText);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Runs after binding. Example: createFull(true, ..., positiveText "Delete", negativeText null)
     * shows yes labeled "Delete" and hides no; the same call with removeIfTextNull false leaves no
     * as the layout has it. A null message keeps the layout's body text.
     */
    public final void updateViews() {
        if (message != null)
        {
            body.setText(message);
        }

        if (negativeText != null)
        {
            buttonNo.setText(negativeText);
            buttonNo.setVisibility(View.VISIBLE);
        } else if (removeButtonIfTextNull) {
            buttonNo.setVisibility(View.GONE);
        }

        if (positiveText != null)
        {
            buttonYes.setText(positiveText);
            buttonYes.setVisibility(View.VISIBLE);
        } else if (removeButtonIfTextNull) {
            buttonYes.setVisibility(View.GONE);
        }
    }

    public void setDestructiveAction(boolean val)
    {
        isDestructiveAction = val;
    }

    public void setListener(TwoOptionDialog.ChoiceListener listener)
    {
        this.listener = listener;
    }

    /**
     * A null argument is ignored rather than clearing an earlier value, so null always means "not
     * given" when updateViews reads the field.
     */
    public void setMessage(String message)
    {
        if (message != null)
        {
            this.message = message;
        }
    }

    public void setNegativeText(String negativeText)
    {
        if (negativeText != null)
        {
            this.negativeText = negativeText;
        }
    }

    public void setPositiveText(String positiveText)
    {
        if (positiveText != null)
        {
            this.positiveText = positiveText;
        }
    }

    public void setRemoveButtonIfTextNull(boolean val)
    {
        removeButtonIfTextNull = val;
    }

    public void setUseVerticalButtonLayout(boolean val)
    {
        useVerticalButtonLayout = val;
    }

    public void setTitle3(String title)
    {
        if (title != null)
        {
            this.title = title;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.vt_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(useVerticalButtonLayout ? R.layout.dialog_two_option_vertical : R.layout.dialog_two_option, container);
        unbinder = ButterKnife.bind(this, view);
        // No title given falls back to the are_you_sure string.
        if (title == null)
        {
            getDialog().setTitle(R.string.are_you_sure);
        }
        else
        {
            getDialog().setTitle(title);
        }

        if (isDestructiveAction)
        {
            // Only the yes button gets the destructive accent; the no button keeps its layout
            // color.
            buttonYes.setTextColor(ContextCompat.getColor(this.getContext(), R.color.DestructiveAccent));
        }

        updateViews();

        return view;
    }

    @Override
    public void onDestroyView()
    {
        // unbinder is set in onCreateView, so this expects the view to have been created; the
        // retain branch acts only when getRetainInstance is true, which nothing in this class
        // sets.
        unbinder.unbind();
        // Clear the dismiss message so a retained dialog is not dismissed along with its view
        if (getDialog() != null && getRetainInstance())
        {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.yes_button)
    public void onYesClicked() {
        // Without a listener, clicks do nothing and the dialog stays open.
        if (listener != null)
        {
            listener.onYes(this);
        }
    }

    @OnClick(R.id.no_button)
    public void onNoClicked() {
        if (listener != null)
        {
            listener.onNo(this);
        }
    }

    public interface ChoiceListener
    {
        void onYes(TwoOptionDialog dialogFrag);
        void onNo(TwoOptionDialog dialogFrag);
    }
}
