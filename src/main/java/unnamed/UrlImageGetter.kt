/*
 * Supplies images for Html text. getDrawable returns an empty UrlDrawable at once and starts a
 * thread that downloads the source, decodes it and scales it to the TextView's width. The finished
 * bitmap is then passed through textView.postOnMainLooper to fill that drawable, and the text is
 * reassigned so the view lays out again with the image.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class UrlImageGetter(
    private val context: Context,
    private val textView: TextView,
) : Html.ImageGetter {

    /**
     * Before the view is measured its width is 0, so 80% of the screen width is used instead; a
     * 1080-pixel screen gives 864.
     */
    private fun getMaxWidth() : Int {
        val maxWidwth = textView.measuredWidth
        return if (maxWidwth == 0)
            (Resources.getSystem().displayMetrics.widthPixels * 0.8f).toInt()
        else
            maxWidwth
    }

    private fun downloadImage(url: String?, urlDrawable: UrlDrawable) {
        // A failed connection or an undecodable stream returns quietly, so the placeholder stays
        // empty.
        val inputSteam = openStream(StringHelper.normalizeUrl(url ?: "")) ?: return

        // Decode the image stream and convert its size from dp to pixels
        val bitmap = BitmapFactory.decodeStream(inputSteam) ?: return
        // The bitmap's pixel sizes are treated as dp and converted to pixels.
        var rawWidth = DialogUtils.dpToPx(context, bitmap.width.toFloat()).toInt()
        var rawHeight = DialogUtils.dpToPx(context, bitmap.height.toFloat()).toInt()

        // Rescale image if too big
        val maxWidth = getMaxWidth()
        Logger2.info("UrlConnectionImageGetter rawWidth:$rawWidth rawHeight:$rawHeight maxWidth:$maxWidth")
        // Only images wider than the limit shrink, keeping the aspect ratio; 1200x600 with a limit
        // of 864 becomes 864x432. Multiplying before dividing keeps the integer result exact to
        // one pixel.
        if (1 <= maxWidth && maxWidth < rawWidth) {
            rawHeight = rawHeight * maxWidth / rawWidth
            rawWidth = maxWidth
        }

        // Resize img
        val rescaledBitmap = Bitmap.createScaledBitmap(bitmap, rawWidth, rawHeight, false)

        val finalDrawable = BitmapDrawable(context.resources, rescaledBitmap)
        finalDrawable.setBounds(0, 0, rescaledBitmap.width, rescaledBitmap.height)

        // The drawable update goes through textView.postOnMainLooper rather than running on the
        // download thread.
        textView.postOnMainLooper {
            updateDrawable(urlDrawable, finalDrawable, rescaledBitmap)
        }
    }

    private fun updateDrawable(urlDrawable: UrlDrawable, newDrawable: BitmapDrawable, newBitmap: Bitmap) {
        urlDrawable.drawable = newDrawable
        urlDrawable.setBounds(0, 0, newBitmap.width, newBitmap.height)
        // Reassigning the same text makes the TextView lay out again, so it picks up the new
        // drawable bounds.
        textView.text = textView.text
    }

    /**
     * Uses a GET request with a 15-second connect timeout and a 10-second read timeout. Any
     * exception is logged and turned into null.
     */
    fun openStream(url: String): InputStream? {
        val urlConnection: HttpURLConnection?
        try {
            val _url = URL(url)
            urlConnection = _url.openConnection() as HttpURLConnection
            urlConnection.readTimeout = 10000
            urlConnection.connectTimeout = 15000
            urlConnection.requestMethod = "GET"
            urlConnection.connect()
            return urlConnection.inputStream //Get InputStream for connection
        } catch (e: Exception) {
            Logger2.error("Cannot httpGet for $url exception ${e.localizedMessage}")
        }

        return null
    }

    override fun getDrawable(source: String?): Drawable {
        val urlDrawable = UrlDrawable()

        // A null source gets an empty drawable and starts no download.
        if (source == null) {
            return urlDrawable
        }

        Thread {
            downloadImage(source, urlDrawable)
        }.start()

        return urlDrawable
    }
}
