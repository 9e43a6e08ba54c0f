/*
 * Binds the workboard fragment's views into its fields: a loading label, two floating action
 * buttons, a web view, eight edge regions, the whiteboard and mathboard tool rows, a subscriber
 * video panel and two text inputs. Four of these views also get debounced click handlers that call
 * fragment methods. Each handler view is kept in a private field so that unbind can detach its
 * listener after nulling every bound fragment field. Bind once per inflated view and unbind once;
 * a second unbind throws.
 */
package com.obvono.tutoringtools.ui.fragment;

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
import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class OnlineSessionWorkboardFragment_ViewBinding implements Unbinder
{

	/**
	 * Fragment receiving the bindings. unbind sets it to null so that repeat calls are caught.
	 */
	private OnlineSessionWorkboardFragment target;
	
	/**
	 * Every lookup is required. A missing id, or a view of the wrong class, throws
	 * IllegalStateException carrying the quoted description, so the layout must contain all of
	 * these ids.
	 */
	public OnlineSessionWorkboardFragment_ViewBinding(OnlineSessionWorkboardFragment target,View source)
	{
		this.target=target;
		target.loadingAffordance=Utils.findRequiredViewAsType(source,R.id.loading_affordance,"field 'loadingAffordance'",TextView.class);
		View fabDragView;
		// Found untyped first because the same view feeds both the fabDrag field and the
		// drag-toggle handler. castView then checks that it is a FloatingActionButton.
		fabDragView=Utils.findRequiredView(source,R.id.fab_drag,"field 'fabDrag' and method 'onDragToggleSelected'");
		target.fabDrag=Utils.castView(fabDragView,R.id.fab_drag,"field 'fabDrag'",FloatingActionButton.class);
		this.fabDragView=fabDragView;
		// Debounced, so repeat taps that arrive before the main thread runs again are ignored. The
		// listener captures the fragment until unbind removes it.
		fabDragView.setOnClickListener(new DebouncingOnClickListener()
		{
		
			@Override
			public void doClick(View source)
			{
				target.onDragToggleSelected();
			}
		
		});
		View fabBoardSwitcherView;
		// Uses the same field-plus-handler pattern as the drag button, this time for the board
		// switcher.
		fabBoardSwitcherView=Utils.findRequiredView(source,R.id.fab_whiteboard_mathboard_switch,"field 'fabBoardSwitcher' and method 'onBoardSelected'");
		target.fabBoardSwitcher=Utils.castView(fabBoardSwitcherView,R.id.fab_whiteboard_mathboard_switch,"field 'fabBoardSwitcher'",FloatingActionButton.class);
		this.fabBoardSwitcherView=fabBoardSwitcherView;
		fabBoardSwitcherView.setOnClickListener(new DebouncingOnClickListener()
		{
		
			@Override
			public void doClick(View source)
			{
				target.onBoardSelected();
			}
		
		});
		target.webView=Utils.findRequiredViewAsType(source,R.id.webview,"field 'webView'",WebView.class);
		// Eight edge regions, one per side and one per corner, each looked up as a RelativeLayout.
		target.shapeOutBottom=Utils.findRequiredViewAsType(source,R.id.oob_bottom,"field 'shapeOutBottom'",RelativeLayout.class);
		target.shapeOutBottomLeft=Utils.findRequiredViewAsType(source,R.id.oob_bottom_left,"field 'shapeOutBottomLeft'",RelativeLayout.class);
		target.shapeOutBottomRight=Utils.findRequiredViewAsType(source,R.id.oob_bottom_right,"field 'shapeOutBottomRight'",RelativeLayout.class);
		target.shapeOutTop=Utils.findRequiredViewAsType(source,R.id.oob_top,"field 'shapeOutTop'",RelativeLayout.class);
		target.shapeOutTopLeft=Utils.findRequiredViewAsType(source,R.id.oob_top_left,"field 'shapeOutTopLeft'",RelativeLayout.class);
		target.shapeOutTopRight=Utils.findRequiredViewAsType(source,R.id.oob_top_right,"field 'shapeOutTopRight'",RelativeLayout.class);
		target.shapeOutLeft=Utils.findRequiredViewAsType(source,R.id.oob_left,"field 'shapeOutLeft'",RelativeLayout.class);
		target.shapeOutRight=Utils.findRequiredViewAsType(source,R.id.oob_right,"field 'shapeOutRight'",RelativeLayout.class);
		target.toolsWrapper=Utils.findRequiredViewAsType(source,R.id.tools_wrapper,"field 'toolsWrapper'",RelativeLayout.class);
		// The whiteboard tool row and its buttons. The buttons are bound as plain layouts, and
		// none gets a click handler here.
		target.whiteboardToolsWrapper=Utils.findRequiredViewAsType(source,R.id.whiteboard_tools,"field 'whiteboardToolsWrapper'",LinearLayout.class);
		target.selectButton=Utils.findRequiredViewAsType(source,R.id.select_button,"field 'selectButton'",RelativeLayout.class);
		target.drawToolButton=Utils.findRequiredViewAsType(source,R.id.draw_tool_button,"field 'drawToolButton'",RelativeLayout.class);
		target.shapeToolButton=Utils.findRequiredViewAsType(source,R.id.shape_tool_button,"field 'shapeToolButton'",RelativeLayout.class);
		target.textToolButton=Utils.findRequiredViewAsType(source,R.id.text_tool_button,"field 'textToolButton'",RelativeLayout.class);
		target.gridToolButton=Utils.findRequiredViewAsType(source,R.id.grid_tool_button,"field 'gridToolButton'",RelativeLayout.class);
		target.lineSizeToolButton=Utils.findRequiredViewAsType(source,R.id.line_size_tool_button,"field 'lineSizeToolButton'",RelativeLayout.class);
		target.colorToolButton=Utils.findRequiredViewAsType(source,R.id.color_tool_button,"field 'colorToolButton'",RelativeLayout.class);
		target.whiteboardEraseButton=Utils.findRequiredViewAsType(source,R.id.whiteboard_erase_button,"field 'whiteboardEraseButton'",RelativeLayout.class);
		// The mathboard tool row and its buttons, likewise bound without handlers.
		target.mathboardToolsWrapper=Utils.findRequiredViewAsType(source,R.id.mathboard_tools,"field 'mathboardToolsWrapper'",LinearLayout.class);
		target.comparisonButton=Utils.findRequiredViewAsType(source,R.id.comparison_button,"field 'comparisonButton'",RelativeLayout.class);
		target.greekButton=Utils.findRequiredViewAsType(source,R.id.greek_button,"field 'greekButton'",RelativeLayout.class);
		target.symbolsButton=Utils.findRequiredViewAsType(source,R.id.symbols_button,"field 'symbolsButton'",RelativeLayout.class);
		target.trigonometryButton=Utils.findRequiredViewAsType(source,R.id.trigonometry_button,"field 'trigonometryButton'",RelativeLayout.class);
		target.logarithmsButton=Utils.findRequiredViewAsType(source,R.id.logarithms_button,"field 'logarithmsButton'",RelativeLayout.class);
		target.expSqrFrcButton=Utils.findRequiredViewAsType(source,R.id.expsqrfrc_button,"field 'expSqrFrcButton'",RelativeLayout.class);
		target.newLinebutton=Utils.findRequiredViewAsType(source,R.id.mathboard_new_line_button,"field 'newLinebutton'",RelativeLayout.class);
		target.mathboardEraseButton=Utils.findRequiredViewAsType(source,R.id.mathboard_delete_button,"field 'mathboardEraseButton'",RelativeLayout.class);
		// The wrapper and container are requested only as ViewGroup, so any layout subclass in the
		// XML passes the type check.
		target.subscriberWrapper=Utils.findRequiredViewAsType(source,R.id.subscriber_wrapper,"field 'subscriberWrapper'",ViewGroup.class);
		target.subscriberViewContainer=Utils.findRequiredViewAsType(source,R.id.subscriber_container,"field 'subscriberViewContainer'",ViewGroup.class);
		target.subscriberNoVideoSvg=Utils.findRequiredViewAsType(source,R.id.subscriber_no_video,"field 'subscriberNoVideoSvg'",SvgImageView.class);
		View qualityIndicatorView;
		// The field-plus-handler pattern again. The raw view is stored in qualityIndicatorView so
		// unbind can reach it.
		qualityIndicatorView=Utils.findRequiredView(source,R.id.video_quality_indicator,"field 'videoQualityIndicatorImageView' and method 'onVideoQualityIndicatorClicked'");
		target.videoQualityIndicatorImageView=Utils.castView(qualityIndicatorView,R.id.video_quality_indicator,"field 'videoQualityIndicatorImageView'",ImageView.class);
		this.qualityIndicatorView=qualityIndicatorView;
		qualityIndicatorView.setOnClickListener(new DebouncingOnClickListener()
		{
		
			@Override
			public void doClick(View source)
			{
				target.onVideoQualityIndicatorClicked();
			}
		
		});
		target.holdIconToChangeWrapper=Utils.findRequiredViewAsType(source,R.id.hold_icon_to_change_wrapper,"field 'holdIconToChangeWrapper'",RelativeLayout.class);
		target.whiteboardText=Utils.findRequiredViewAsType(source,R.id.whiteboard_text,"field 'whiteboardText'",EditText.class);
		target.mathboardText=Utils.findRequiredViewAsType(source,R.id.mathboard_text,"field 'mathboardText'",EditText.class);
		View okHoldIconView;
		// The hold-icon confirm view is bound only for its click handler and has no fragment
		// field.
		okHoldIconView=Utils.findRequiredView(source,R.id.ok_hold_icon,"method 'onOkHoldIconClicked'");
		this.okHoldIconView=okHoldIconView;
		okHoldIconView.setOnClickListener(new DebouncingOnClickListener()
		{
		
			@Override
			public void doClick(View source)
			{
				target.onOkHoldIconClicked();
			}
		
		});
	}
	
	@Override
	public void unbind()
	{
		OnlineSessionWorkboardFragment target;
		
		target=this.target;
		// Throws when the bindings were already cleared, because target is nulled on the first
		// call.
		if(target==null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target=null;
		// The fields are nulled so the fragment does not keep the views of a discarded layout
		// alive.
		target.loadingAffordance=null;
		target.fabDrag=null;
		target.fabBoardSwitcher=null;
		target.webView=null;
		target.shapeOutBottom=null;
		target.shapeOutBottomLeft=null;
		target.shapeOutBottomRight=null;
		target.shapeOutTop=null;
		target.shapeOutTopLeft=null;
		target.shapeOutTopRight=null;
		target.shapeOutLeft=null;
		target.shapeOutRight=null;
		target.toolsWrapper=null;
		target.whiteboardToolsWrapper=null;
		target.selectButton=null;
		target.drawToolButton=null;
		target.shapeToolButton=null;
		target.textToolButton=null;
		target.gridToolButton=null;
		target.lineSizeToolButton=null;
		target.colorToolButton=null;
		target.whiteboardEraseButton=null;
		target.mathboardToolsWrapper=null;
		target.comparisonButton=null;
		target.greekButton=null;
		target.symbolsButton=null;
		target.trigonometryButton=null;
		target.logarithmsButton=null;
		target.expSqrFrcButton=null;
		target.newLinebutton=null;
		target.mathboardEraseButton=null;
		target.subscriberWrapper=null;
		target.subscriberViewContainer=null;
		target.subscriberNoVideoSvg=null;
		target.videoQualityIndicatorImageView=null;
		target.holdIconToChangeWrapper=null;
		target.whiteboardText=null;
		target.mathboardText=null;
		// Each clickable view drops its listener, which held the fragment, and then the stored
		// reference is cleared.
		this.fabDragView.setOnClickListener(null);
		this.fabDragView=null;
		this.fabBoardSwitcherView.setOnClickListener(null);
		this.fabBoardSwitcherView=null;
		this.qualityIndicatorView.setOnClickListener(null);
		this.qualityIndicatorView=null;
		this.okHoldIconView.setOnClickListener(null);
		this.okHoldIconView=null;
	}
	
	/**
	 * Raw handler views, kept only so that unbind can remove their listeners.
	 */
	private View fabDragView;
	private View fabBoardSwitcherView;
	private View qualityIndicatorView;
	private View okHoldIconView;
}
