package com.obvono.tutoringtools.ui.view.control;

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
 * This class implements an image cropping user interface. It allows the user to move as well as
 * resize the square selection rectangle over the image.
 */
public class ImageCropView extends View {
    private Bitmap image;                  // the image loaded from resources or the file system.
    private ScaleGestureDetector scaleGestureDetector;
    private int lastWidth = -1;            // the dimensions of the view the last time we drew the image.
    private int lastHeight = -1;
    private float sizeRatio;               // the scale factor from image size to view size.
    private Rect srcRect = new Rect();     // the rectangle we use to select sub-images from the image bitmap.
    private Rect destRect = new Rect();    // the translated image bounds for the currently loaded image
    private boolean inDrag = false;        // true if the user is dragging the clip window.
    private int clipLeft;                  // left, top, and size of the cropper clip window. Size is both width and
    private int clipTop;                   //  height. Left and top are relative to the viewport.
    private int clipSize;
    private int dragLeft;                  // position of the clip window while the user is
    private int dragTop;                   // dragging it.
    private int dragOffsetLeft;            // if the user starts dragging the clip window, the offset
    private int dragOffsetTop;             // is used when panning to prevent jumpiness.
    private int maskColor = Color.argb(192, 128, 128, 128);  // the color we use to mask cropped areas of the image
    private Paint maskPaint = new Paint(); // the paint we use to draw the mask.
    private long lastScaleTime = -1;
    private Rect clipOverride = null;

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ImageCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Maps the on-screen square back to image pixels by removing the centring offset and dividing
     * by the scale. For example, ratio 0.5, destRect.left 20 and clipLeft 120 give image left 200.
     * This is only meaningful after a draw has run updateLayout, because sizeRatio starts at 0.
     */
    public Rect getClipRect() {
        float invRatio = 1.0f / sizeRatio;
        int left = clipLeft - destRect.left;
        int top = clipTop - destRect.top;
        return new Rect((int) (left * invRatio), (int) (top*invRatio), (int) ((left+clipSize)*invRatio), (int) ((top+clipSize)*invRatio));
    }

    public Bitmap getImageBitmap() {
        return image;
    }

    /**
     * Loads the bitmap file at the given path.
     */
    public void setImageFilename(String filename) {
        if (null == filename)
            return;

        image = BitmapFactory.decodeFile(filename);
        // Resetting lastHeight forces the next draw to recompute the layout. If decoding fails,
        // the image is null and nothing is drawn.
        lastHeight = -1;
        invalidate();
    }

    /**
     * Overrides the crop rectangle.
     */
    public void setClipRect(Rect rect) {
        // The rect is in image pixels. It is applied only when the layout is next recomputed (on a
        // size change or a new file), and it is then cleared.
        clipOverride = rect;
        invalidate();
    }

    public final void updateLayout()
    {
        // calculate the bounding rectangle for the image inside the viewport.
        sizeRatio = Math.min((float) lastWidth / (float) image.getWidth(), (float) lastHeight / (float) image.getHeight());
        int height = (int) (image.getHeight() * sizeRatio);
        int width = (int) (image.getWidth() * sizeRatio);

        // the source rectangle is the whole image.
        srcRect.set(0, 0, image.getWidth(), image.getHeight());

        // the dest rectangle is where the image will be drawn to fill the viewport.
        int top = (lastHeight - height) / 2;
        int bottom = lastHeight - top;
        int left = (lastWidth - width) / 2;
        int right = lastWidth - left;
        destRect.set(left, top, right, bottom);

        // Reset the clip rectangle.
        clipSize = (destRect.right - destRect.left) > (destRect.bottom - destRect.top) ? (int) ((destRect.bottom - destRect.top) * 0.75f) : (int) ((destRect.right - destRect.left) * 0.75f);
        if (null == clipOverride) {
            clipLeft = destRect.left + (destRect.width() - clipSize) / 2;
            clipTop = destRect.top + (destRect.height() - clipSize) / 2;
        } else {
            // The override is scaled from image pixels into view coordinates. Its width sets the
            // square's size, and its height is ignored.
            clipLeft = destRect.left + (int) (clipOverride.left * sizeRatio);
            clipTop = destRect.top + (int) (clipOverride.top * sizeRatio);
            clipSize = (int) (clipOverride.width() * sizeRatio);
        }
    }

    /**
     * Initializes the instance.
     */
    public final void initialize() {
        // start with a default image.
        image = BitmapFactory.decodeResource(getResources(), R.drawable.welcome_1);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(maskColor);

        initScaleDetector();
    }

    public final void initScaleDetector() {
        scaleGestureDetector = new ScaleGestureDetector(this.getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                int oldSize = clipSize;
                // clipSize is an int, so the product is rounded up when growing and truncated when
                // shrinking; a slow spread of 100 times 1.004 still gives 101.
                clipSize = (int) (detector.getScaleFactor() > 1.0f ? Math.ceil(clipSize * detector.getScaleFactor()) : clipSize * detector.getScaleFactor());
                // Shrinking below 40 snaps the size to 41 and skips the recentring and the bounds
                // clamps below.
                if(detector.getScaleFactor() < 1.0f && clipSize < 40) {  //Don't let user make image too small.
                    clipSize = 41;
                    return true;
                }
                // Half the size change comes off the left and the top, so the square scales around
                // its centre.
                int dx = (clipSize - oldSize) / 2;
                clipLeft -= dx;
                clipTop -= dx;

                // These clamps keep the square inside the drawn image. At the right and bottom
                // edges the size shrinks instead of the square moving.
                if(clipLeft < destRect.left) clipLeft = destRect.left;
                if(clipTop < destRect.top) clipTop = destRect.top;
                if(clipLeft + clipSize > destRect.right) clipSize = destRect.right - clipLeft;
                if(clipTop + clipSize > destRect.bottom) clipSize = destRect.bottom - clipTop;
                // The timestamp lets onTouchEvent ignore single-finger moves for 250 ms after a
                // pinch, so the square doesn't jump when one finger lifts.
                lastScaleTime = System.currentTimeMillis();
                inDrag = false;
                invalidate();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        });
    }

    public final void drawMask(Canvas canvas, int clipLeft, int clipTop, int clipWidth, int clipHeight) {
        // Four bands shade everything outside the window: full width above and below, and strips
        // at the window's height on the left and right, so no area is painted twice.
        if (clipTop > 0)
            canvas.drawRect(0, 0, getWidth(), clipTop, maskPaint);
        if (clipLeft > 0)
            canvas.drawRect(0, clipTop, clipLeft, clipTop + clipHeight, maskPaint);
        if (clipTop + clipHeight < getHeight())
            canvas.drawRect(0, clipTop + clipHeight, getWidth(), getHeight(), maskPaint);
        if (clipLeft + clipWidth < getWidth())
            canvas.drawRect(clipLeft + clipWidth, clipTop, getWidth(), clipTop + clipHeight, maskPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null == image)
            return;

        // Guarantee we calculate our view layout correctly.
        if (getWidth() != lastWidth || getHeight() != lastHeight) {
            lastHeight = getHeight();
            lastWidth = getWidth();
            updateLayout();
            clipOverride = null;
        }

        // draw the image to the canvas.
        canvas.drawBitmap(image, srcRect, destRect, null);

        // draw the alpha mask.
        if (inDrag)
            drawMask(canvas, dragLeft, dragTop, clipSize, clipSize);
        else
            drawMask(canvas, clipLeft, clipTop, clipSize, clipSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        float x = event.getX();
        float y = event.getY();

        // The detector sees every event first, so it can track pinches across all pointers.
        scaleGestureDetector.onTouchEvent(event);

        if(System.currentTimeMillis() - lastScaleTime < 250)
            return true;

        if (pointerCount == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // start a drag...
                    inDrag = x >= clipLeft && x <= clipLeft + clipSize && y >= clipTop && y <= clipTop + clipSize;
                    // The finger's offset inside the square is kept, so the square moves with the
                    // finger instead of snapping its corner to it.
                    dragOffsetLeft = (int) x - clipLeft;
                    dragOffsetTop = (int) y - clipTop;
                    dragLeft = (int) x - dragOffsetLeft;
                    dragTop = (int) y - dragOffsetTop;
                    break;

                case MotionEvent.ACTION_UP:
                    if (inDrag) {
                        inDrag = false;
                        clipLeft = dragLeft;
                        clipTop = dragTop;
                        invalidate();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (inDrag) {
                        dragLeft = (int) x - dragOffsetLeft;
                        // Each axis is clamped so the square stays within the drawn image.
                        if (dragLeft < destRect.left)
                            dragLeft = destRect.left;

                        else if (dragLeft + clipSize > destRect.right)
                            dragLeft = destRect.right - clipSize;

                        dragTop = (int) y - dragOffsetTop;
                        if (dragTop < destRect.top)
                            dragTop = destRect.top;

                        else if (dragTop + clipSize > destRect.bottom)
                            dragTop = destRect.bottom - clipSize;
                        invalidate();
                    }
                    break;

                // Other actions are not consumed.
                default:
                    return false;
            }

            invalidate();
            return true;
        }
        // Events with two or more pointers have already gone to the scale detector and are
        // reported as unconsumed here.
        return false;
    }
}
