package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.caverock.androidsvg.SVG;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A set of helper utilities that are commonly used to deal with images
 */
public class ImageUtils {

    public static Bitmap createTextBitmap(Context context, String text, String fontName, float fontSize, int textColor){
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTypeface(FontCache.loadTypeface(context, fontName));
        textPaint.setTextSize(fontSize);
        StaticLayout toDrawTextLayout = new StaticLayout(text, textPaint,
                9999, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0, true);
        int realWidth = (int) toDrawTextLayout.getLineWidth(0);
        int realHeight = toDrawTextLayout.getHeight();


        // Throws if the measured width or height is 0, as with empty text.
        Bitmap textBitmap = Bitmap.createBitmap(realWidth , realHeight, Bitmap.Config.ARGB_8888);


        Canvas canvas = new Canvas(textBitmap);
        // Baseline is placed at the bottom minus the descent so descenders fit inside the bitmap.
        canvas.drawText(text, 0, realHeight-textPaint.descent(), textPaint);

        return textBitmap;
    }
    public static Drawable createTextDrawable(Context context, String text, String fontName, float fontSize, int textColor){

        Bitmap textBitmap = createTextBitmap(context, text, fontName, fontSize, textColor);

        Drawable textDrawable = null;
        if(textBitmap != null) {
            textDrawable = new BitmapDrawable(context.getResources(),textBitmap);
            textDrawable.setBounds(0,0,textDrawable.getIntrinsicWidth(),textDrawable.getIntrinsicHeight());
        }
        return textDrawable;
    }

    /**
     * Create an temporary image file for capturing
     */
    public static File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // createTempFile adds a unique part between the prefix and the ".jpg" suffix, so two calls
        // in the same second still get different files in the app's private files directory.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                context.getFilesDir()      /* directory */
                );

        return image;
    }
    public static Bitmap toBitmap(final Drawable drawable) {
        // An existing bitmap is returned as is, not copied, so callers share it with the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap;
        if(drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0){
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            // Drawables without an intrinsic size, such as solid colours, are rendered into a 1x1
            // bitmap.
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        final Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the canvas size; this changes the drawable's own bounds as a side
        // effect.
        drawable.setBounds(0,0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


	public static Uri getDataUri(Intent data){
		return data == null ? null : data.getData();
	}
	
	/**
	 * Get the orientation of the image referred to by the URI.
	 * 
	 * @param c the context
	 * @param uri the uri of the image
	 * @return the orientation in degrees, 0 if it cannot be determined
	 */
	public static int queryOrientation(Context c, Uri uri){
        Cursor cursor = c.getContentResolver().query(uri, new String[]{
                MediaStore.Images.ImageColumns.ORIENTATION
        }, null, null, null);
        if (cursor == null) {
			return 0;
        }
        // Zero rows or several rows are treated as unknown orientation and give 0.
        if (cursor.getCount() != 1) {
            cursor.close();
            return 0;
        } else {
            cursor.moveToFirst();
            int result = cursor.getInt(0);
            cursor.close();
            return result;
        }
    }
	
	/**
	 * Get image rotation for an image saved in a local file using the Exif flags.
	 * 
	 * @param filepath path of the image file
	 * @return the rotation in degrees
	 */
	public static int getExifRotation(String filepath){
		ExifInterface exif;
		int result = 0;
		try {
			exif = new ExifInterface(filepath);
			// Missing tags default to ORIENTATION_NORMAL. Mirrored and transposed values fall
			// through the switch and also give 0.
			int attribute = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch(attribute){
			case ExifInterface.ORIENTATION_NORMAL: 
				result = 0;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90: 
				result = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180: 
				result = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270: 
				result = 270;
				break;
			}
		} catch (IOException e) {
			//noop, just return regular rotation
		}
		return result;
	}
	
	/**
	 * Compute a scale factor that would cause an image with the given dimensions to fit inside of a max
	 * dimension.
	 * 
	 * @param w image width
	 * @param h image height
	 * @param mw max width
	 * @param mh max height
	 * @return the scale factor
	 */
	public static float computeScaleFactor(float w, float h, float mw, float mh){
		// A zero dimension yields factor 1 on that axis instead of dividing by zero; the smaller
		// factor keeps both sides inside the box. Example: 400x200 into 100x100 gives min(0.25,
		// 0.5) = 0.25.
		float factorW = w == 0 ? 1 : mw / w;
		float factorH = h == 0 ? 1 : mh / h;
		return Math.min(factorW, factorH);
	}


    public static Bitmap loadSvgAssetSquareBitmap(Context c, String asset, int size) {
        return loadSvgAssetBitmap(c, asset, size, size);
    }
    public static Bitmap loadSvgAssetBitmap(Context c, String asset, int w, int h) {

        try {
            SVG svg = SVG.getFromAsset(c.getAssets(), asset);
            // With width and height at 100% the SVG scales to whatever canvas it is rendered into,
            // so the bitmap size decides the output size.
            svg.setDocumentWidth("100%");
            svg.setDocumentHeight("100%");

            Bitmap newBM = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas bmcanvas = new Canvas(newBM);

            svg.renderToCanvas(bmcanvas);

            return newBM;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }
    public static Drawable loadSvgAssetSquareDrawable(Context c, String asset, int size){
        return loadSvgAssetDrawable(c, asset, size, size);
    }
    public static Drawable loadSvgAssetDrawable(Context c, String asset, int w, int h){
        Drawable drawable = null;
        Bitmap svg = loadSvgAssetBitmap(c, asset, w, h);
        if(svg != null) {
            drawable = new BitmapDrawable(c.getResources(),svg);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }


    public static Drawable tintSvgAssetSquareDrawable(Context c, int color, String asset, int size) {
        return tintSvgAssetDrawable(c, color, asset, size, size);
    }
    public static Drawable tintSvgAssetDrawable(Context c, int color, String asset, int w, int h) {

        Drawable drawable = null;

        Bitmap bitmap = loadSvgAssetBitmap(c, asset, w, h);

        if(bitmap != null) {

            Paint paint = new Paint();
            // SRC_IN keeps the source alpha and replaces every colour with the tint, so the shape
            // stays and only the colour changes.
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

            // the copy is one pixel smaller than the source in each dimension
            Bitmap bmTemp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1);
            Canvas canvas = new Canvas(bmTemp);
            // The bitmap is drawn over itself. Pixels that are already opaque come out in the tint
            // colour and transparent ones stay transparent.
            canvas.drawBitmap(bitmap, 0, 0, paint);

            drawable = new BitmapDrawable(c.getResources(), bmTemp);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;

    }

    public static Bitmap tintSvgAssetSquareBitmap(Context c, int color, String asset, int size) {
        return tintSvgAssetBitmap(c, color, asset, size, size);
    }
    public static Bitmap tintSvgAssetBitmap(Context c, int color, String asset, int w, int h){
        Bitmap bitmap = loadSvgAssetBitmap(c, asset, w, h);

        if(bitmap != null) {
            Paint paint = new Paint();
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

            // For a full-size region this may return the same bitmap rather than a copy; the tint
            // is then drawn onto that bitmap.
            Bitmap bmTemp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            Canvas canvas = new Canvas(bmTemp);
            canvas.drawBitmap(bitmap, 0, 0, paint);

            return bmTemp;
        }
        return null;
    }

    public static Bitmap loadSvgStringBitmap(String svgSource, int w, int h) {

        try {
            SVG svg = SVG.getFromString(svgSource);
            svg.setDocumentWidth("100%");
            svg.setDocumentHeight("100%");

            Bitmap newBM = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

            Canvas bmcanvas = new Canvas(newBM);

            svg.renderToCanvas(bmcanvas);

            return newBM;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    public static Bitmap tintSvgStringBitmap(String svgSource, int color, int w, int h) {
        Bitmap bitmap = loadSvgStringBitmap(svgSource, w, h);

        if(bitmap != null) {
            Paint paint = new Paint();
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

            Bitmap bmTemp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            Canvas canvas = new Canvas(bmTemp);
            canvas.drawBitmap(bitmap, 0, 0, paint);

            return bmTemp;
        }
        return null;
    }

    /**
     * Rotate the bitmap by the orientation the content resolver reports for the uri
     *
     * @param c the context
     * @param uri the uri of the image
     * @param bitmap the bitmap to rotate
     * @return the rotated bitmap
     */
    public static Bitmap rotateBitmapByExif(Context c, Uri uri, Bitmap bitmap){
        if (bitmap == null) {
            return null;
        }

        Bitmap newBM;
        int rotation = queryOrientation(c, uri);

        // The orientation comes from the content resolver, not from Exif in the file; when no
        // orientation is found the same bitmap instance is returned.
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            newBM = Bitmap
                    .createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else {
            newBM = bitmap;
        }

        return newBM;
    }


    /**
     * Download a url into a local file.
     * 
     * @param targetUrl the url to download
     * @param localFile path of the file to write
     * @return true if the number of bytes written equals the reported content length
     * @throws IOException
     */
    public static boolean downloadFile(String targetUrl, String localFile) throws IOException {
      java.net.URL url = new URL(targetUrl);
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      connection.connect();

      boolean result = false;

      File localFileObj = new File(localFile);
      InputStream is = null;
      // The output file is opened before the try blocks. If getInputStream throws, fos is still
      // closed by the outer finally.
      FileOutputStream fos = new FileOutputStream(localFileObj);


      try {
        is = connection.getInputStream();
        try {
          final int length = connection.getContentLength();
          byte[] buf = new byte[8 * 1024];
          int total = 0;
          int c;
          // read returns -1 at end of stream, and a 0 return also ends the loop.
          while ((c = is.read(buf)) > 0) {
            fos.write(buf, 0, c);
            total += c;
          }

          // getContentLength returns -1 when the server sends no length, so such downloads report
          // false even though they completed.
          result = (total == length);
        } finally {
          is.close();
        }
      } finally {
        fos.close();
      }

      return result;
    }

	/**
	 * Get an image from a file, scale it to a given max dimension and rotate
	 * it by its Exif flags.
	 * 
	 * @param ctx the context
	 * @param imgFile the image file
	 * @param mw max width in pixels
	 * @param mh max height in pixels
	 * @return the decoded bitmap
	 * @throws FileNotFoundException
	 */
	public static Bitmap decodeScaledBitmapFromFile(Context ctx, File imgFile, int mw, int mh) throws FileNotFoundException{

		// Orientation comes from the file's Exif data, while the Uri overload asks the content
		// resolver.
		int orientation = getExifRotation(imgFile.getAbsolutePath());
		Uri uri = Uri.fromFile(imgFile);
		return decodeScaledBitmap(ctx, uri, mw, mh, orientation);
	}
	
	/**
	 * Get an image by URI, scale it to a given max dimension and rotate
	 * if necessary.
	 *
	 * @param ctx the context
	 * @param uri the uri of the image
	 * @param mw max width in pixels
	 * @param mh max height in pixels
	 * @return the decoded bitmap
	 * @throws FileNotFoundException
	 */
	public static Bitmap decodeScaledBitmapFromUri(Context ctx, Uri uri, int mw, int mh) throws FileNotFoundException{
		int orientation = queryOrientation(ctx, uri);
		return decodeScaledBitmap(ctx, uri, mw, mh, orientation);

	}
	/**
	 * Get a bitmap from URI, compute and set scale and then optionally rotate
	 * 
	 * @param ctx the context
	 * @param uri the uri of the image
	 * @param mw max width in pixels
	 * @param mh max height in pixels
	 * @param orientation rotation in degrees
	 * @return the decoded bitmap
	 * @throws FileNotFoundException
	 */
	public static Bitmap decodeScaledBitmap(Context ctx, Uri uri, int mw, int mh, int orientation) throws FileNotFoundException{
		
		BitmapFactory.Options options;
		InputStream is;
		
		// Decode image size
		options = new BitmapFactory.Options();
	    // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
	    // allocated, so the stream has to be opened a second time for the real decode.
	    options.inJustDecodeBounds = true;

	    // decode bounds only
	    is = ctx.getContentResolver().openInputStream(uri);
	    // Called with a null stream if the resolver returned none; outWidth and outHeight then
	    // stay at their defaults.
	    BitmapFactory.decodeStream(is, null, options);

	    if(is != null){
	    	try { is.close(); } catch (IOException e) {}  	
	    }
	    
	    Logger2.d("scaleAndRotate:decodebounds w:%d h:%d mw:%d mh:%d", options.outWidth, 
	    		options.outHeight, mw, mh);

	    // small enough already and no rotation needed, decode as it is
	    if(orientation == 0 && options.outWidth <= mw && options.outHeight <= mh){
	        is = ctx.getContentResolver().openInputStream(uri);
	        Bitmap original = BitmapFactory.decodeStream(is);
	        if(is != null){
	            try { is.close(); } catch (IOException e) {}
	        }
	        return original;
	    }

	    // calculate scale
	    int width_tmp = options.outWidth; 
        int height_tmp = options.outHeight; 
        int scale = 1; 
        
        // Halve while both halves stay at or above the max, so inSampleSize is a power of two and
        // the decoded image is never smaller than mw x mh. Example: 4000x3000 into 1000x1000
        // halves to 2000x1500, then stops because 1500/2 < 1000, giving scale 2.
        while(true) {
            // get half width and height of current scale
            if(width_tmp/2 < mw || height_tmp/2 < mh) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        
        // decode with computed scale
        options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;

        is = null;
        Bitmap result = null;
        Bitmap scaled = null;
        Bitmap rotated = null;
        try {
	        is = ctx.getContentResolver().openInputStream(uri);
	        if(is != null){
	        	try{
					result = BitmapFactory.decodeStream(is, null, options);
                    // rotated tracks the newest bitmap so that, once a scaled copy exists, the
                    // superseded one can be recycled.
                    rotated = result;
					if(orientation != 0){
						Matrix matrix = new Matrix();
						matrix.postRotate(orientation);
						result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), 
								matrix, true);
                        rotated = result;
                        Logger2.d("scaleAndRotate:orient w:%d h:%d mw:%d mh:%d", result.getWidth(),
								result.getHeight(), mw, mh);

					}
                    Logger2.d("scaleAndRotate:decodesample w:%d h:%d mw:%d mh:%d", options.outWidth,
                            options.outHeight, mw, mh);

                    // inSampleSize only gets within a factor of two, and rotating by 90 or 270
                    // swaps width and height, so the size is checked again after rotation.
                    if(result.getWidth() > mw || result.getHeight() > mh){
                        float factor = ImageUtils.computeScaleFactor(result.getWidth(), result.getHeight(), mw, mh);
                        Logger2.d("scaleAndRotate:scalefactor f:%f", factor);
                        Matrix matrix = new Matrix();
                        matrix.postScale(factor, factor);
                        scaled = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(),
                                matrix, false);

                        //now recycle the first one when we are sure the second exists
                        rotated.recycle();

                        result = scaled;

                        Logger2.d("scaleAndRotate:scaled w:%d h:%d mw:%d mh:%d", scaled.getWidth(),
                                scaled.getHeight(), mw, mh);
                    }

	        	} catch(Exception e) {
                    // keep the last bitmap that was produced
                    Logger2.e("Unable to get image orientation, skipping rotation");
                } finally{
	        		try {
						is.close();
					} catch (IOException e) {
						Logger2.e("Unable to close input stream");
					}
	        	}
	        }
		} catch(Exception e) {
            Logger2.e("Unable to get image orientation, skipping rotation");
            if(is != null){
                try {
                    is.close();
                } catch (IOException e1) {
                    Logger2.e("Unable to close input stream");
                }
            }
        }
		
		// Null if the stream could not be opened or decoding failed. If a later step throws, the
		// last bitmap produced is returned, which may be unrotated or unscaled.
		return result;
	}
	
	/**
	 * Scales an image to be smaller than a certain max dimension and uses Bitmap.createScaledBitmap()
	 * 
	 * @param b the bitmap to scale
	 * @param mw max width
	 * @param mh max height
	 * @param filter whether to filter when scaling
	 * @return the scaled bitmap
	 */
	public static Bitmap scaleBitmapToFit(Bitmap b, float mw, float mh, boolean filter){
		if(b == null) return null;
		float factor = ImageUtils.computeScaleFactor(b.getWidth(), b.getHeight(), mw, mh);
		// Rounding means a result may be one pixel off the exact product. Example: 333 * 0.3 =
		// 99.9 rounds to 100.
		int width = Math.round(b.getWidth() * factor);
		int height = Math.round(b.getHeight() * factor);
		return Bitmap.createScaledBitmap(b, width, height, filter);
	}
}
