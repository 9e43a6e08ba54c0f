/*
 * A dialog for choosing a whiteboard text style: it starts from the style given to newInstance,
 * hosts a WhiteboardTextStyleFragment in font_wrapper that reports each change through
 * onStyleChanged, and on OK hands the latest style to the StyleListener and closes. Cancel closes
 * without calling the listener. Creating the view also sends a WhiteboardText view event to the
 * inherited analyticsService.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.data.TextStyle;
import com.obvono.tutoringtools.ui.fragment.WhiteboardTextStyleFragment;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;

import unnamed.BaseDialogFragment;

public class WhiteboardTextInputDialog extends BaseDialogFragment implements WhiteboardTextStyleFragment.TextStyleListener
{
    private WhiteboardTextStyleFragment textFontFragment;
    /**
     * Overwritten on every change from the child fragment, so OK submits the last style chosen
     * there rather than the one passed in.
     */
    private TextStyle currentTextStyle;
    private WhiteboardTextInputDialog.StyleListener listener;

    private Unbinder unbinder;
    private RelativeLayout footer;
    private FooterButtonsContainer footerButtonsContainer;

    @BindView(R.id.font_wrapper)
    public FrameLayout fontWrapper;

    private void onOkClicked(View view) {
        submitStyle();
    }

    private void onCancelPressed(View view) {
        onCancelButtonClicked();
    }

    public static WhiteboardTextInputDialog newInstance(WhiteboardTextInputDialog.StyleListener listener, TextStyle textStyle)
    {
        WhiteboardTextInputDialog dialog = new WhiteboardTextInputDialog();
        dialog.setCurrentTextStyle(textStyle);
        dialog.setListener(listener);
        return dialog;
    }

    /**
     * Calls the listener before dismissing, so it needs the listener given to newInstance.
     */
    public final void submitStyle()
    {
        listener.onStyleSelected(currentTextStyle);
        dismiss();
    }

    public void setCurrentTextStyle(TextStyle currentTextStyle)
    {
        // A null style falls back to TextStyle.getDefault(), so the child fragment gets a real
        // starting style.
        if (currentTextStyle == null)
        {
            currentTextStyle = TextStyle.getDefault();
        }
        this.currentTextStyle = currentTextStyle;
    }

    public void setListener(WhiteboardTextInputDialog.StyleListener listener)
    {
        this.listener = listener;
    }

    public void buildFooterButtons()
    {
        // Needs footer already found, which onCreateView does just before; the divider is turned
        // off, and OK routes to submitStyle while Cancel routes to dismiss.
        footerButtonsContainer = new FooterButtonsContainer.Builder().setFooterView(footer)
                .setShowDivider(false)
                .setPositiveButton(this.getString(R.string.button_ok), view -> onOkClicked(view))
                .setNegativeButton(this.getString(R.string.button_cancel), view -> onCancelPressed(view))
                .build();
    }

    public final void showFontFragment()
    {
        // Passes this dialog as the child's TextStyleListener; replace swaps out any fragment
        // already in font_wrapper.
        textFontFragment = WhiteboardTextStyleFragment.newInstance(currentTextStyle, this);
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.font_wrapper, textFontFragment);
        transaction.commit();
    }

    @Override public void onStyleChanged(TextStyle currentStyle)
    {
        this.currentTextStyle = currentStyle;
    }

    public final void onCancelButtonClicked() {
        dismiss();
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
        View view = inflater.inflate(R.layout.dialog_workboard_text_input, container);
        analyticsService.trackEvent(new AnalyticsEvent.AnalyticsEventBuilder().setCategory(AnalyticsEvent.AnalyticsCategory.WhiteboardText).setAction(AnalyticsEvent.Action.View).build());
        unbinder = ButterKnife.bind(this, view);
        getDialog().setTitle(R.string.title_text_style);
        // Looked up by hand because footer has no @BindView; it has to be set before
        // buildFooterButtons.
        footer = (RelativeLayout) view.findViewById(R.id.footer);
        buildFooterButtons();
        showFontFragment();

        return view;
    }

    public interface StyleListener
    {
        void onStyleSelected(TextStyle textStyle);
    }
}
