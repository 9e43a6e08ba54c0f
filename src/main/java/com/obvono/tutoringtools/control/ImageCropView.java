package com.obvono.tutoringtools.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.obvono.tutoringtools.R;

/**
 * A picture view that overlays an overlay square that can be moved like an icon
 * and resized with using the scale gesture.
 */

public class ImageCropView extends View {

	/**
	 * viewHeight starts at -1 so the first onDraw always sees a size mismatch and runs
	 * updateCropLayout before anything is drawn.
	 */
	private int viewWidth = -1, viewHeight = -1;
	private Rect srcRect = new Rect();
	private Rect imageRect = new Rect();
	private int overlayX, overlayY; // Position of overlay
	private int touchOffsetX, touchOffsetY;
	private int dragX, dragY;
	private boolean dragging = false;
	private int overlayColor = Color.argb(192, 128, 128, 128);
	private Paint overlayPaint = new Paint();
	private Bitmap bitmap;
	private int overlaySize;
	private ScaleGestureDetector scaleDetector;
	/**
	 * Time of the last pinch step in milliseconds; touches within 250 ms of it are swallowed so a
	 * lifted pinch finger does not start a drag.
	 */
	private long lastScaleTime = -1;
	private Rect initialClipRect = null;
	private float scale;

	public ImageCropView(Context context) {
		super(context);
		init();
	}

	public ImageCropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ImageCropView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setImageFilename(String filename) {
		if (filename == null) {
			return;
		}
		bitmap = BitmapFactory.decodeFile(filename);
		viewHeight = -1; // Forces the layout to be recomputed on the next draw
		invalidate();
	}

	private void init() {
		// Load default image
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.profile_logo);

		overlayPaint.setStyle(Paint.Style.FILL);
		overlayPaint.setColor(overlayColor);

		setupScaleDetector();
	}

	/**
	 * Sets up the scale gesture detector to listen for scaled events
	 */
	private void setupScaleDetector() {

		scaleDetector = new ScaleGestureDetector(this.getContext(), new ScaleGestureDetector.OnScaleGestureListener() {

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				int oldSize = overlaySize;

				// The size is an int, so the float product is rounded up when growing and truncated
				// when shrinking.
				overlaySize = (int) (detector.getScaleFactor() > 1 ? Math.ceil(overlaySize * detector.getScaleFactor()) : overlaySize * detector.getScaleFactor());

				if (detector.getScaleFactor() < 1) {
					// A shrinking pinch stops at 41 pixels; the early return leaves the position
					// unchanged for that step.
					if (overlaySize < 40) {
						overlaySize = 41;
						return true;
					}
				}

				// Half the size change is taken off the position so the square grows or shrinks
				// about its centre, e.g. 100 to 120 moves x and y back by 10.
				int delta = (int) ((overlaySize - oldSize) / 2);
				overlayX -= delta;
				overlayY -= delta;
				if (overlayX < imageRect.left)
					overlayX = imageRect.left;
				if (overlayY < imageRect.top)
					overlayY = imageRect.top;
				// The size, not the position, is cut at the right and bottom edges, so growing
				// against an edge keeps the square inside the image.
				if (overlayX + overlaySize > imageRect.right)
					overlaySize = imageRect.right - overlayX;
				if (overlayY + overlaySize > imageRect.bottom)
					overlaySize = imageRect.bottom - overlayY;
				lastScaleTime = System.currentTimeMillis();
				// Ends any drag in progress so onDraw shows the committed position, not the stale
				// drag position.
				dragging = false;
				invalidate();
				return true;
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
			}

		});
	}

	/**
	 * Fits the bitmap into the view keeping its aspect ratio and centres it, e.g. a 200x100 bitmap
	 * in a 400x400 view gives scale 2, a 400x200 image rect at y 100, and a 150 pixel square.
	 */
	private void updateCropLayout() {
		// Compute the new image sizes
		float ach = ((float) viewWidth) / bitmap.getWidth();
		float acv = ((float) viewHeight) / bitmap.getHeight();
		scale = Math.min(ach, acv);
		int nh = (int) (scale * bitmap.getHeight()), nw = (int) (scale * bitmap.getWidth());

		srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		int px = (viewWidth - nw) / 2, py = (viewHeight - nh) / 2;
		imageRect.set(px, py, viewWidth - px, viewHeight - py);

		if (imageRect.right - imageRect.left > imageRect.bottom - imageRect.top) {
			overlaySize = (int) ((imageRect.bottom - imageRect.top) * 0.75f);
		} else {
			overlaySize = (int) ((imageRect.right - imageRect.left) * 0.75f);
		}

		if (initialClipRect == null) {
			overlayX = imageRect.left + (imageRect.width() - overlaySize) / 2;
			overlayY = imageRect.top + (imageRect.height() - overlaySize) / 2;
		} else {
			// A clip rect given in image coordinates is mapped to view coordinates with the
			// current scale and overrides the default centred square.
			overlayX = imageRect.left + (int) (initialClipRect.left * scale);
			overlayY = imageRect.top + (int) (initialClipRect.top * scale);
			overlaySize = (int) ((initialClipRect.right - initialClipRect.left) * scale);
		}
	}

	/**
	 * Returns the displayed image
	 */
	public Bitmap getImageBitmap() {
		return bitmap;
	}

	/**
	 * Returns the clipped area in image coordinates
	 */
	public Rect getClipRect() {
		// Inverse of the layout scale; valid only after updateCropLayout has run, since scale is 0
		// before the first draw.
		float sx = 1.0f / scale, sy = 1.0f / scale;

		int cx = overlayX - imageRect.left, cy = overlayY - imageRect.top;
		return new Rect((int) (cx * sx), (int) (cy * sy), (int) ((cx + overlaySize) * sx), (int) ((cy + overlaySize) * sy));
	}

	/**
	 * Applied on the next draw only if that draw lays out the view again; onDraw then drops it.
	 */
	public void setClipRect(Rect r) {
		this.initialClipRect = r;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		scaleDetector.onTouchEvent(event); // Let the scale gesture handle it.

		// Prevent moving immediately after scaling
		if (System.currentTimeMillis() - lastScaleTime < 250) {
			return true;
		}
		// Dont handle multi-touch events when not scaling
		if (event.getPointerCount() != 1) {
			return false;
		}
		// Make sure they are not moving out of bounds
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A drag starts only when the press falls inside the square; the offset keeps the
				// grab point under the finger.
				dragging = x >= (overlayX) && x <= overlayX + overlaySize && y >= (overlayY) && y <= overlayY + overlaySize;
				touchOffsetX = (int) x - overlayX;
				touchOffsetY = (int) y - overlayY;
				dragX = (int) x - touchOffsetX;
				dragY = (int) y - touchOffsetY;
				break;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					dragging = false;
					// The move is committed only on release; during the drag only dragX and dragY
					// change.
					overlayX = dragX;
					overlayY = dragY;
					invalidate();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					dragX = (int) x - touchOffsetX;
					if (dragX < imageRect.left) {
						dragX = imageRect.left;
					} else if (dragX + overlaySize > imageRect.right) {
						dragX = imageRect.right - overlaySize;
					}
					dragY = (int) y - touchOffsetY;
					if (dragY < imageRect.top) {
						dragY = imageRect.top;
					} else if (dragY + overlaySize > imageRect.bottom) {
						dragY = imageRect.bottom - overlaySize;
					}
					invalidate();
				}
				break;
			default:
				return false; // Other actions are not handled
		}
		invalidate();

		return true;
	}

	/**
	 * Draw overlay
	 */
	private void drawOverlay(Canvas canvas, int x, int y, int w, int h) {
		// Top
		if (y > 0) {
			canvas.drawRect(0, 0, this.getWidth(), y, overlayPaint);
		}
		// Left
		if (x > 0) {
			canvas.drawRect(0, y, x, y + h, overlayPaint);
		}
		// Bottom
		if (y + h < this.getHeight()) {
			canvas.drawRect(0, y + h, this.getWidth(), this.getHeight(), overlayPaint);
		}
		// Right
		if (x + w < this.getWidth()) {
			canvas.drawRect(x + w, y, this.getWidth(), y + h, overlayPaint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (bitmap == null) {
			return;
		}

		if (this.getWidth() != viewWidth || this.getHeight() != viewHeight) {
			// Auto resize the image to match size of cropper
			viewHeight = this.getHeight();
			viewWidth = this.getWidth();

			updateCropLayout();

			// Clear the rect
			initialClipRect = null;
		}

		// Draw image into component
		canvas.drawBitmap(bitmap, srcRect, imageRect, null);

		// Shade the area around the crop square

		if (dragging) {
			drawOverlay(canvas, dragX, dragY, overlaySize, overlaySize);
		} else {
			drawOverlay(canvas, overlayX, overlayY, overlaySize, overlaySize);
		}

	}
}
