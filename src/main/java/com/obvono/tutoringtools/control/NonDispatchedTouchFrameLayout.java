package com.obvono.tutoringtools.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A frame layout whose subtree gets no touch events at all.
 */
public class NonDispatchedTouchFrameLayout extends FrameLayout {

	public NonDispatchedTouchFrameLayout(Context context) {
		super(context);
	}

	/**
	 * Create an object from an XML element.
	 * 
	 * @param context
	 *            The context in which the widget is used
	 * @param attrs
	 *            The XML attributes
	 */
	public NonDispatchedTouchFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Create an object from an XML element.
	 * 
	 * @param context
	 *            The context in which the widget is used
	 * @param attrs
	 *            The XML attributes
	 * @param defStyle
	 *            The style to apply by default
	 */
	public NonDispatchedTouchFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Never handles touch events, so neither this layout nor its children receive them.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return false;
	}

}
