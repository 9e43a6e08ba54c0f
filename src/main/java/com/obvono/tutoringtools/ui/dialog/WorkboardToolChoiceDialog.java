/*
 * A list dialog for picking a board tool: newInstance stores the board type, tool choices,
 * listener and title, onCreateView inflates the list, and populateList fills it through a
 * ToolChoiceAdapter. Picking a row logs an analytics event and passes the chosen ToolChoice to the
 * listener; the dialog closes only through cancel or, when recreated without a listener, in
 * onCreateView. The board type only picks the analytics category.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.data.ToolChoice;
import com.obvono.tutoringtools.ui.adapter.ToolChoiceAdapter;
import com.obvono.tutoringtools.util.BoardMessageUtils;

import java.util.List;

import unnamed.BaseDialogFragment;
import unnamed.ToolChoiceHelper;

public class WorkboardToolChoiceDialog extends BaseDialogFragment
{
    private BoardMessageUtils.BoardType boardState;
    private ToolListener listener;
    /**
     * Must be in the same order as the adapter's rows, since a click position is looked up here.
     */
    private List<ToolChoice> toolChoiceList;
    private Unbinder unbinder;
    private Context context;
    private ToolChoiceAdapter adapter;
    private String title;

    @BindView(R.id.listview)
    public ListView listView;

    @BindView(R.id.empty_message)
    public TextView emptyMessage;

    /**
     * The category is WhiteboardTools when boardState is WHITEBOARD and MathboardTools for
     * anything else, null included. The row position indexes straight into toolChoiceList.
     */
    private void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        analyticsService.trackEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(boardState == BoardMessageUtils.BoardType.WHITEBOARD ? AnalyticsEvent.AnalyticsCategory.WhiteboardTools : AnalyticsEvent.AnalyticsCategory.MathboardTools)
                .setAction(AnalyticsEvent.Action.Selected)
                .setFlow(AnalyticsEvent.AnalyticsFlow.Tool)
                .build());
        if (listener != null)
        {
            listener.onToolSelected(toolChoiceList.get(position));
        }
    }

    public static WorkboardToolChoiceDialog newInstance(BoardMessageUtils.BoardType boardType, List<ToolChoice> toolChoiceList, ToolListener listener, String title)
    {
        WorkboardToolChoiceDialog dialog = new WorkboardToolChoiceDialog();
        dialog.setListener(listener);
        dialog.setDialogTitle(title);
        dialog.setToolChoices(toolChoiceList);
        dialog.boardState = boardType;
        return dialog;
    }

    public void setListener(ToolListener listener)
    {
        this.listener = listener;
    }

    public void setDialogTitle(String title)
    {
        this.title = title;
    }

    /**
     * Before the view exists, adapter is null and only the field is set; afterwards the adapter is
     * handed the new list as well, keeping clicks and rows in step.
     */
    public void setToolChoices(List<ToolChoice> toolChoiceList)
    {
        if (adapter != null && context != null)
        {
            adapter.setToolChoiceList(toolChoiceList);
        }
        this.toolChoiceList = toolChoiceList;
    }

    /**
     * Storing context lets setToolChoices tell that the list has been built. An empty adapter
     * hides the list and shows emptyMessage instead; otherwise single-choice mode is set and the
     * list moves to the position ToolChoiceHelper reports.
     */
    public final void populateList()
    {
        context = this.getContext();

        adapter = new ToolChoiceAdapter(context, toolChoiceList);
        if (!adapter.isEmpty())
        {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, position, id) -> onItemSelected(parent, view, position, id));
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.requestFocusFromTouch();
            listView.setSelection(ToolChoiceHelper.getSelectedPosition(toolChoiceList));
        }
        else
        {
            listView.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClicked() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before the view is created; boardState is already set when the dialog comes from
        // newInstance but is null after recreation, which logs MathboardTools.
        analyticsService.trackEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(boardState == BoardMessageUtils.BoardType.WHITEBOARD ? AnalyticsEvent.AnalyticsCategory.WhiteboardTools : AnalyticsEvent.AnalyticsCategory.MathboardTools)
                .setAction(AnalyticsEvent.Action.View)
                .build());
        setStyle(0, R.style.vt_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Recreated by the system, the dialog has none of the values newInstance set, so it closes;
        // the user opens it again from the board.
        if (listener == null)
        {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_vt_list, container);
        unbinder = ButterKnife.bind(this, view);
        // A null title falls back to the title_tool_selection string.
        getDialog().setTitle(title == null ? getActivity().getString(R.string.title_tool_selection) : title);
        populateList();
        return view;
    }

    @Override
    public void onDestroyView()
    {
        // unbinder stays null when onCreateView returned early for a missing listener, hence the
        // check.
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }

    public interface ToolListener
    {
        void onToolSelected(ToolChoice toolChoice);
    }
}
