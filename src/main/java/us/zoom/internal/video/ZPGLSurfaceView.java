/*
 * A GLSurfaceView that only passes on its two constructors, for creation in code and for XML
 * inflation with attributes, and adds no behaviour.
 */
package us.zoom.internal.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class ZPGLSurfaceView extends GLSurfaceView {

	/**
	 * 构造方法
	 * @param context
	 */
	public ZPGLSurfaceView(Context context) {
		super(context);
		
	}
	
	/**
	 * 构造方法
	 * @param context
	 * @param attrs
	 */
	public ZPGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
}
