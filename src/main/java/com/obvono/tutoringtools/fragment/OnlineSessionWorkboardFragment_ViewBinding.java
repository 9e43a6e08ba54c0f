/*
 * Binds the workboard fragment's views and click handlers from an inflated layout, and later
 * releases them. The constructor looks up each view under source by resource id and stores a typed
 * reference in the target fragment's field. It also attaches click listeners that forward to the
 * fragment's handler methods. Four views that received listeners are also kept in private fields
 * so unbind can detach them. Construction must come first; unbind may then run once to clear the
 * fragment's fields and the listeners, and a second call throws IllegalStateException.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvono.common.control.SvgImageView;
import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class OnlineSessionWorkboardFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private OnlineSessionWorkboardFragment target;

  /**
   * Holds the same view object as target.fabDrag, because unbind nulls the fragment's fields
   * before it removes listeners and so needs its own reference to reach this view.
   */
  private View viewFabDrag;

  private View viewFabBoardSwitcher;

  private View viewVideoQualityIndicator;

  /**
   * The OK view has no fragment field, so this reference is the only way unbind can reach it to
   * detach its listener.
   */
  private View viewOkHoldIcon;

  /**
   * Writes the target's fields directly, so those fields must be accessible from this package. The
   * target parameter is final because the anonymous listeners below capture it.
   */
  public OnlineSessionWorkboardFragment_ViewBinding(final OnlineSessionWorkboardFragment target,
      View source) {
    this.target = target;

    View view;
    target.loadingAffordance = ViewFinder.findRequiredViewAsType(source, R.id.loading_affordance, "field 'loadingAffordance'", TextView.class);
    // A view that carries both a field and a click handler is fetched once as a plain View and
    // then cast for the field. That way the same instance gets the listener and is remembered for
    // unbind.
    view = ViewFinder.findRequiredView(source, R.id.fab_drag, "field 'fabDrag' and method 'onDragToggleSelected'");
    target.fabDrag = ViewFinder.castView(view, R.id.fab_drag, "field 'fabDrag'", FloatingActionButton.class);
    viewFabDrag = view;
    // The listener captures target, so the view holds a reference to the fragment until unbind
    // removes it. A tap calls onDragToggleSelected with no arguments and ignores the clicked view.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onDragToggleSelected();
      }
    });
    // Same field-plus-handler pattern as the drag button; a tap on the board switcher reaches
    // onBoardSelected.
    view = ViewFinder.findRequiredView(source, R.id.fab_board_switcher, "field 'fabBoardSwitcher' and method 'onBoardSelected'");
    target.fabBoardSwitcher = ViewFinder.castView(view, R.id.fab_board_switcher, "field 'fabBoardSwitcher'", FloatingActionButton.class);
    viewFabBoardSwitcher = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onBoardSelected();
      }
    });
    // The fields from here to the subscriber views have no handler, so each is looked up and cast
    // in a single call.
    target.webView = ViewFinder.findRequiredViewAsType(source, R.id.fragment_online_session_whiteboard_webview, "field 'webView'", WebView.class);
    target.shapeOutBottom = ViewFinder.findRequiredViewAsType(source, R.id.shape_out_bottom, "field 'shapeOutBottom'", RelativeLayout.class);
    target.shapeOutBottomLeft = ViewFinder.findRequiredViewAsType(source, R.id.shape_out_bottom_left, "field 'shapeOutBottomLeft'", RelativeLayout.class);
    target.shapeOutBottomRight = ViewFinder.findRequiredViewAsType(source, R.id.shape_out_bottom_right, "field 'shapeOutBottomRight'", RelativeLayout.class);
    target.shapeOutTop = ViewFinder.findRequiredViewAsType(source, R.id.shape_out_top, "field 'shapeOutTop'", RelativeLayout.class);
    target.shapeOutTopLeft = ViewFinder.findRequiredViewAsType(source, R.id.shape_out_top_left, "field 'shapeOutTopLeft'", RelativeLayout.class);
    target.shapeOutTopRight = ViewFinder.findRequiredViewAsType(source, R.id.shape_out_top_right, "field 'shapeOutTopRight'", RelativeLayout.class);
    target.shapeOutLeft = ViewFinder.findRequiredViewAsType(source, R.id.shape_out_left, "field 'shapeOutLeft'", RelativeLayout.class);
    target.shapeOutRight = ViewFinder.findRequiredViewAsType(source, R.id.shape_out_right, "field 'shapeOutRight'", RelativeLayout.class);
    target.toolsWrapper = ViewFinder.findRequiredViewAsType(source, R.id.fragment_online_session_whiteboard_display_tools, "field 'toolsWrapper'", RelativeLayout.class);
    target.whiteboardToolsWrapper = ViewFinder.findRequiredViewAsType(source, R.id.fragment_online_session_whiteboard_tools, "field 'whiteboardToolsWrapper'", LinearLayout.class);
    target.selectButton = ViewFinder.findRequiredViewAsType(source, R.id.whiteboard_tool_bar_select_icon, "field 'selectButton'", RelativeLayout.class);
    target.drawToolButton = ViewFinder.findRequiredViewAsType(source, R.id.whiteboard_tool_bar_draw_icon, "field 'drawToolButton'", RelativeLayout.class);
    target.shapeToolButton = ViewFinder.findRequiredViewAsType(source, R.id.whiteboard_tool_bar_shape_icon, "field 'shapeToolButton'", RelativeLayout.class);
    target.textToolButton = ViewFinder.findRequiredViewAsType(source, R.id.whiteboard_tool_bar_text_icon, "field 'textToolButton'", RelativeLayout.class);
    target.gridToolButton = ViewFinder.findRequiredViewAsType(source, R.id.whiteboard_tool_bar_grid_icon, "field 'gridToolButton'", RelativeLayout.class);
    target.lineSizeToolButton = ViewFinder.findRequiredViewAsType(source, R.id.whiteboard_tool_bar_size_icon, "field 'lineSizeToolButton'", RelativeLayout.class);
    target.colorToolButton = ViewFinder.findRequiredViewAsType(source, R.id.whiteboard_tool_bar_color_icon, "field 'colorToolButton'", RelativeLayout.class);
    target.whiteboardEraseButton = ViewFinder.findRequiredViewAsType(source, R.id.fragment_online_sesion_whiteboard_erase_button, "field 'whiteboardEraseButton'", RelativeLayout.class);
    target.mathboardToolsWrapper = ViewFinder.findRequiredViewAsType(source, R.id.fragment_online_session_mathboards_tools, "field 'mathboardToolsWrapper'", LinearLayout.class);
    target.comparisonButton = ViewFinder.findRequiredViewAsType(source, R.id.fragment_online_session_mathboard_tools_comparison_button, "field 'comparisonButton'", RelativeLayout.class);
    target.greekButton = ViewFinder.findRequiredViewAsType(source, R.id.fragment_online_session_mathboard_tools_greek_button, "field 'greekButton'", RelativeLayout.class);
    target.symbolsButton = ViewFinder.findRequiredViewAsType(source, R.id.fragment_online_session_mathboard_tools_symbol_button, "field 'symbolsButton'", RelativeLayout.class);
    target.trigonometryButton = ViewFinder.findRequiredViewAsType(source, R.id.fragment_online_session_mathboard_tools_trigonometry_button, "field 'trigonometryButton'", RelativeLayout.class);
    target.logarithmsButton = ViewFinder.findRequiredViewAsType(source, R.id.fragment_online_session_mathboard_tools_logarithms_button, "field 'logarithmsButton'", RelativeLayout.class);
    target.expSqrFrcButton = ViewFinder.findRequiredViewAsType(source, R.id.fragment_online_session_mathboard_tools_exponents_squareroots_fractions_button, "field 'expSqrFrcButton'", RelativeLayout.class);
    target.newLinebutton = ViewFinder.findRequiredViewAsType(source, R.id.fragment_online_session_mathboard_tools_newline_button, "field 'newLinebutton'", RelativeLayout.class);
    target.mathboardEraseButton = ViewFinder.findRequiredViewAsType(source, R.id.fragment_online_sesion_mathboard_erase_button, "field 'mathboardEraseButton'", RelativeLayout.class);
    // The fragment sees these two containers only through the ViewGroup type, so it can add or
    // remove child views without knowing the concrete layout class.
    target.subscriberWrapper = ViewFinder.findRequiredViewAsType(source, R.id.fragment_online_session_whiteboard_subscriber, "field 'subscriberWrapper'", ViewGroup.class);
    target.subscriberViewContainer = ViewFinder.findRequiredViewAsType(source, R.id.fragment_online_session_whiteboard_subscriber_view_container, "field 'subscriberViewContainer'", ViewGroup.class);
    target.subscriberNoVideoSvg = ViewFinder.findRequiredViewAsType(source, R.id.fragment_online_session_whiteboard_subscriber_no_video_svg, "field 'subscriberNoVideoSvg'", SvgImageView.class);
    // The video quality indicator is both a field, as an ImageView, and a click target that
    // forwards to onVideoQualityIndicatorClicked.
    view = ViewFinder.findRequiredView(source, R.id.fragment_online_session_whiteboard_video_quality_indicator, "field 'videoQualityIndicatorImageView' and method 'onVideoQualityIndicatorClicked'");
    target.videoQualityIndicatorImageView = ViewFinder.castView(view, R.id.fragment_online_session_whiteboard_video_quality_indicator, "field 'videoQualityIndicatorImageView'", ImageView.class);
    viewVideoQualityIndicator = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoQualityIndicatorClicked();
      }
    });
    target.holdIconToChangeWrapper = ViewFinder.findRequiredViewAsType(source, R.id.fragment_online_sesion_whiteboard_text_mathboard_hold_same_font_wrapper, "field 'holdIconToChangeWrapper'", RelativeLayout.class);
    target.whiteboardText = ViewFinder.findRequiredViewAsType(source, R.id.white_board_text, "field 'whiteboardText'", EditText.class);
    target.mathboardText = ViewFinder.findRequiredViewAsType(source, R.id.math_board_text, "field 'mathboardText'", EditText.class);
    // Bound only for its click handler: the description names just the method, and no fragment
    // field receives the view.
    view = ViewFinder.findRequiredView(source, R.id.fragment_web_rtc_whiteboard_text_font_mathboard_text_pop_up_ok, "method 'onOkHoldIconClicked'");
    viewOkHoldIcon = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkHoldIconClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local before nulling the field lets the rest of unbind use it, while any
    // later call sees null and throws before touching anything.
    OnlineSessionWorkboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled so the old view hierarchy is no longer referenced
    // by the fragment. Fragment code that reads these fields after unbind gets null.
    target.loadingAffordance = null;
    target.fabDrag = null;
    target.fabBoardSwitcher = null;
    target.webView = null;
    target.shapeOutBottom = null;
    target.shapeOutBottomLeft = null;
    target.shapeOutBottomRight = null;
    target.shapeOutTop = null;
    target.shapeOutTopLeft = null;
    target.shapeOutTopRight = null;
    target.shapeOutLeft = null;
    target.shapeOutRight = null;
    target.toolsWrapper = null;
    target.whiteboardToolsWrapper = null;
    target.selectButton = null;
    target.drawToolButton = null;
    target.shapeToolButton = null;
    target.textToolButton = null;
    target.gridToolButton = null;
    target.lineSizeToolButton = null;
    target.colorToolButton = null;
    target.whiteboardEraseButton = null;
    target.mathboardToolsWrapper = null;
    target.comparisonButton = null;
    target.greekButton = null;
    target.symbolsButton = null;
    target.trigonometryButton = null;
    target.logarithmsButton = null;
    target.expSqrFrcButton = null;
    target.newLinebutton = null;
    target.mathboardEraseButton = null;
    target.subscriberWrapper = null;
    target.subscriberViewContainer = null;
    target.subscriberNoVideoSvg = null;
    target.videoQualityIndicatorImageView = null;
    target.holdIconToChangeWrapper = null;
    target.whiteboardText = null;
    target.mathboardText = null;

    // Listeners are removed through the saved views, not through the fragment fields, which are
    // already null at this point. Removing them drops the fragment reference each anonymous
    // listener captured.
    viewFabDrag.setOnClickListener(null);
    viewFabDrag = null;
    viewFabBoardSwitcher.setOnClickListener(null);
    viewFabBoardSwitcher = null;
    viewVideoQualityIndicator.setOnClickListener(null);
    viewVideoQualityIndicator = null;
    viewOkHoldIcon.setOnClickListener(null);
    viewOkHoldIcon = null;
  }
}
