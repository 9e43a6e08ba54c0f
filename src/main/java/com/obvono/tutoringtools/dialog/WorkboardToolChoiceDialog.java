/*
 * Shows a list of tool choices for a workboard and reports the tapped one to the listener. mode
 * chooses the analytics screen, whiteboard or mathboard, both for the view event logged in
 * onCreate and for each selection event. onCreateView binds the views, sets the title and builds
 * the list. An empty tool list hides the list and shows an empty message instead. Tapping a tool
 * does not dismiss the dialog; only cancel does.
 */
package com.obvono.tutoringtools.dialog;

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

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.adapter.ToolChoiceAdapter;

import java.util.List;

import unnamed.AnalyticsEvent;
import unnamed.BaseDialog;
import unnamed.ToolChoice;
import unnamed.ToolChoices;
import unnamed.Workboard;

public class WorkboardToolChoiceDialog extends BaseDialog {

  public static interface WorkboardToolListener {
    public abstract void onToolSelected(ToolChoice choice);
  }

  private WorkboardToolListener listener;
  private List<ToolChoice> tools;
  private ToolChoiceAdapter adapter;

  private String title;
  /**
   * Set directly by newInstance; any value other than WHITEBOARD is logged as the mathboard
   * screen.
   */
  private Workboard.BoardType mode;

  @BindView(R.id.list_view)
  ListView listView;

  @BindView(R.id.empty_msg)
  TextView emptyMessage;
  /**
   * Captured in setupList; setTools uses it together with adapter to tell whether the list has
   * already been built.
   */
  private Context context;
  private Unbinder unbinder;

  public static WorkboardToolChoiceDialog newInstance(Workboard.BoardType mode,
      List<ToolChoice> tools, WorkboardToolListener listener, String title) {
    final WorkboardToolChoiceDialog dialog = new WorkboardToolChoiceDialog();
    dialog.setListener(listener);
    dialog.setTitleText(title);
    dialog.setTools(tools);
    dialog.mode = mode;
    return dialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder()
        .setScreen(mode == Workboard.BoardType.WHITEBOARD ? AnalyticsEvent.Screen.WhiteboardTools : AnalyticsEvent.Screen.MathboardTools)
        .setAction(AnalyticsEvent.Action.View);
    analytics.track(builder.build());
    setStyle(0, 2131952190);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View view = inflater.inflate(2131558574, container);
    unbinder = ButterKnife.bind(this, view);
    // A null title falls back to a default string resource.
    getDialog().setTitle(title == null ? getActivity().getString(2131887796) : title);
    setupList();
    return view;
  }

  private void setupList() {
    context = getContext();
    adapter = new ToolChoiceAdapter(context, tools);
    if (!adapter.isEmpty()) {
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder()
              .setScreen(mode == Workboard.BoardType.WHITEBOARD ? AnalyticsEvent.Screen.WhiteboardTools : AnalyticsEvent.Screen.MathboardTools)
              .setAction(AnalyticsEvent.Action.Selected)
              .setElement(AnalyticsEvent.Element.Tool);
          analytics.track(builder.build());
          if (listener != null) {
            // position indexes into tools, the same list the adapter shows, so row order matches
            // list order.
            listener.onToolSelected(tools.get(position));
          }
        }
      });
      // Single-choice mode lets the list mark one row; setSelection moves the list to the index
      // that ToolChoices.indexOfSelected returns for these tools.
      listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
      listView.requestFocusFromTouch();
      listView.setSelection(ToolChoices.indexOfSelected(tools));
    } else {
      listView.setVisibility(View.GONE);
      emptyMessage.setVisibility(View.VISIBLE);
    }
  }

  public void setTitleText(String titleId) {
    this.title = titleId;
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();
    super.onDestroyView();
  }

  @OnClick(R.id.button_cancel)
  void onCancelClicked() {
    dismiss();
  }

  public void setListener(WorkboardToolListener listener) {
    this.listener = listener;
  }

  /**
   * Before the view exists, this only stores the list, which setupList later hands to the adapter;
   * afterwards it also updates the adapter, and later clicks index the new list.
   */
  public void setTools(List<ToolChoice> tools) {
    if (adapter != null && context != null) {
      adapter.setChoices(tools);
    }
    this.tools = tools;
  }

}
