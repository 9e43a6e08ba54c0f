/*
 * Turns SVG content into a bitmap and shows it as this view's image, taking either raw SVG text or
 * a named asset and tinting it when a color is set. Constructors and setters store their input and
 * call updateBitmap, which tries raw data first, then draws a dark-gray or tinted
 * rounded-rectangle placeholder in edit mode or when no name is set, and otherwise loads the named
 * asset. The size comes from XML attributes or defaults to 32x32. When neither svgSize nor
 * svgWidth was given, onSizeChanged adopts the laid-out size and rebuilds the bitmap.
 */
package com.obvono.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obvono.tutoringtools.R;
import unnamed.ImageUtils;

/**
 * Displays an SVG image
 *
 */
public class SvgImageView extends ImageView {
    private String svgName;
    private int svgColor;
    /**
     * The setters keep svgName and rawSvgData exclusive by clearing the other, but XML can set
     * both, and then the raw data wins in updateBitmap.
     */
    private String rawSvgData;
    /**
     * true once svgColor was set in XML or through setSvgColor.
     */
    boolean hasSvgColor = false;
    /**
     * True when svgSize or svgWidth came from XML; it stops onSizeChanged from replacing the size
     * with the view's bounds.
     */
    private boolean sizeFixed = false;
    private int svgWidth;
    private int svgHeight;

    public SvgImageView(Context context) {
        super(context);

        // This constructor skips init, so the size is set here and sizeFixed stays false, letting
        // layout replace it.
        svgWidth = 32;
        svgHeight = 32;

        updateBitmap();
    }

    public SvgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0);
        updateBitmap();
    }

    public SvgImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
        updateBitmap();
    }

    public void setSvgName(String svgName) {
        this.svgName = svgName;
        this.rawSvgData = null;

        updateBitmap();
    }

    public void setRawSvgData(String svgData) {
        this.rawSvgData = svgData;
        this.svgName = null;

        updateBitmap();
    }

    public String getSvgName() {
        return svgName;
    }

    public void setSvgColor(int value) {
        // The first call always applies because hasSvgColor starts false; later calls with the
        // same color skip the costly rebuild.
        if(!hasSvgColor || svgColor != value) {
            this.svgColor = value;
            this.hasSvgColor = true;

            updateBitmap();
        }
    }

    public int getSvgColor() {
        return svgColor;
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Load attributes
        if(attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SvgImageView, defStyle, 0);

            if(a != null) {
                svgName = a.getString(R.styleable.SvgImageView_svgFilename);
                rawSvgData = a.getString(R.styleable.SvgImageView_svgStringData);

                // A single size attribute sets both the width and the height
                int size = a.getDimensionPixelSize(R.styleable.SvgImageView_svgSize, -1);
                // getDimensionPixelSize returns the -1 default when the attribute is absent.
                if(size != -1) {
                    sizeFixed = true;
                    svgWidth =  size;
                    svgHeight = size;
                }
                else {
                    svgWidth = a.getDimensionPixelSize(R.styleable.SvgImageView_svgWidth, -1);
                    svgHeight = a.getDimensionPixelSize(R.styleable.SvgImageView_svgHeight, -1);

                    // Only a width fixes the size. With svgWidth alone at 24px, the height copies
                    // it and gives a fixed 24x24, while with svgHeight alone the width stays -1
                    // and both fall back to 32 below.
                    if(svgWidth != -1) sizeFixed = true;
                    if(svgHeight == -1) svgHeight = svgWidth;
                }

                // If not set then default to 32x32
                if(svgWidth == -1) {
                    svgWidth = 32;
                    svgHeight = 32;
                }

                // Load custom attributes
                if (a.hasValue(R.styleable.SvgImageView_svgColor)) {
                    hasSvgColor = true;
                    svgColor = a.getColor(R.styleable.SvgImageView_svgColor, Color.WHITE);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A change to a zero width or height is skipped, since Bitmap.createBitmap throws when
        // the width or height is 0.
        if(!sizeFixed && w > 0 && h > 0 && (svgWidth != w || svgHeight != h)) {
            svgWidth = w;
            svgHeight = h;

            updateBitmap();
        }
    }

    private void updateBitmap() {
        // Generate the bitmap from svg or from raw svg data
        Bitmap bitmap = null;

        if(rawSvgData != null) {
            if(hasSvgColor)
                bitmap = ImageUtils.tintSvgStringBitmap(this.rawSvgData, this.svgColor, svgWidth, svgHeight);
            else
                bitmap = ImageUtils.loadSvgStringBitmap(this.rawSvgData, svgWidth, svgHeight);
        }

        // setRawSvgData clears svgName, so raw data that yields no bitmap lands here and shows the
        // placeholder.
        if(bitmap == null && (isInEditMode() || this.svgName == null)) {
            RectF rect = new RectF(0, 0, (float)svgWidth, (float)svgHeight);

            Paint paint = new Paint();
            paint.setColor(hasSvgColor ? svgColor : Color.DKGRAY);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);

            bitmap = Bitmap.createBitmap(svgWidth, svgHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawRoundRect(rect, 8.0f, 8.0f, paint);
        }
        else if(bitmap == null) {
            if(hasSvgColor)
                bitmap = ImageUtils.tintSvgAssetBitmap(getContext(), svgColor, this.svgName, svgWidth, svgHeight);
            else
                bitmap = ImageUtils.loadSvgAssetBitmap(getContext(), this.svgName, svgWidth, svgHeight);
        }

        // When the asset load also returns null, the previous image stays on screen.
        if(bitmap != null) {
            setImageDrawable(null);
            setImageBitmap(bitmap);
        }
    }
}
