/*
 * Kotlin extension helpers for Android views, exposed to Java as LinkifyUtils. They set system UI
 * flags, margins and HTML text, tint buttons by an on/off flag, and run short view animations that
 * take optional Runnables for completion. linkifyText parses a TextView's text as HTML and swaps
 * each URLSpan for a ClickableSpan through replaceUrlSpan, so link taps reach a caller lambda.
 * moveViewToGroup detaches a view from its parent before adding it to a group, and addViewTo calls
 * it from the group side.
 */
@file:JvmName("LinkifyUtils")

package unnamed

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import com.google.android.material.button.MaterialButton
import com.obvono.tutoringtools.R

/**
 * Length of one pass; the scale animation plays forward and then back, so it takes 220 ms in
 * total.
 */
private const val SPLASH_ANIMATION_DURATION_MS = 110L

fun View.postOnMainLooper(runnable: Runnable) {
    // The runnable is queued on the main looper, so it runs later on the UI thread even when
    // called from there.
    Handler(context.mainLooper).post(runnable)
}

fun View.setRelativeMargins(left: Int, top: Int, right: Int, bottom: Int) {
    // The cast throws ClassCastException unless the view has RelativeLayout params; assigning
    // layoutParams back requests a new layout.
    val params = this.layoutParams as RelativeLayout.LayoutParams
    params.setMargins(left, top, right, bottom)
    this.layoutParams = params
}

fun TextView.setHtmlText(htmlContent: String, getter: Html.ImageGetter?) {
    // Compact mode with these separator flags puts single line breaks between blocks such as
    // paragraphs, divs, headings, lists and blockquotes; no TagHandler is given.
    val rawContent = HtmlCompat
        .fromHtml(
            htmlContent,
            HtmlCompat.FROM_HTML_MODE_COMPACT or
                    HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE or
                    HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or
                    HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or
                    HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or
                    HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or
                    HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH,
            getter,
            null
        )

    text = rawContent
}

fun View.hideSystemUi() {
    systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
}


fun visibilityOf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

fun View.playScaleAnimation(onStartRunnable: Runnable?, onEndRunnable: Runnable?) {
    // Shrinks from full size to zero around the view's centre (both pivots 0.5 of itself); REVERSE
    // with repeatCount 1 grows it back, so the view ends at full size.
    val animation = ScaleAnimation(
        1f, 0f, 1f, 0f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )

    animation.duration = SPLASH_ANIMATION_DURATION_MS
    animation.repeatMode = Animation.REVERSE
    animation.repeatCount = 1

    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {

        }

        override fun onAnimationEnd(animation: Animation?) {
            onEndRunnable?.run()
        }

        override fun onAnimationStart(animation: Animation?) {
            onStartRunnable?.run()
        }

    })

    startAnimation(animation)
}

/**
 * nullWhenInactive matters only when inactive: it clears the background tint instead of setting it
 * to white.
 */
fun ImageButton.tintIconButton(isActive: Boolean, nullWhenInactive: Boolean = false) {
    val imageTint = if (isActive) {
        ColorStateList.valueOf(Color.WHITE)
    } else {
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpDark))
    }

    val background = when {
        isActive -> {
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpButton))
        }
        nullWhenInactive -> {
            null
        }
        else -> {
            ColorStateList.valueOf(Color.WHITE)
        }
    }

    imageTintList = imageTint
    ViewCompat.setBackgroundTintList(this, background)
}

/**
 * When enabled the button has white text on an LlpButton fill with no stroke. When disabled it is
 * outlined: LlpButton text and stroke on a transparent fill.
 */
fun MaterialButton.tintMaterialButton(isToggleEnabled: Boolean) {
    val textColor = if (isToggleEnabled) {
        ColorStateList.valueOf(Color.WHITE)
    } else {
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpButton))
    }

    val buttonBackground = if (isToggleEnabled) {
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpButton))
    } else {
        ColorStateList.valueOf(Color.TRANSPARENT)
    }

    val buttonStrokeColor = if (isToggleEnabled) {
        ColorStateList.valueOf(Color.TRANSPARENT)
    } else {
        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpButton))
    }

    strokeColor = buttonStrokeColor
    setTextColor(textColor)
    ViewCompat.setBackgroundTintList(this, buttonBackground)
}

fun ViewGroup.addViewTo(view: View?) {
    view?.moveViewToGroup(this)
}

/**
 * Moves to an absolute x within the parent, not by an offset; withEndAction runs only if the
 * animation ends normally, not if it is cancelled.
 */
fun View.translateXThen(targetX: Float, runnable: Runnable?) {
    animate().x(targetX).withEndAction {
        runnable?.run()
    }
}

fun View.translateYThen(targetY: Float, runnable: Runnable?) {
    animate().y(targetY).withEndAction {
        runnable?.run()
    }
}

fun View.fadeIn(runnable: Runnable? = null) {
    fadeInToAlpha(1f, runnable)
}

fun View.fadeInToAlpha(alpha: Float, runnable: Runnable? = null) {
    // The view is made visible first so the fade can be seen; alpha is not reset, so a view at
    // alpha 0 rises from 0.
    this.visibility = View.VISIBLE
    animate().alpha(alpha).withEndAction {
        runnable?.run()
    }
}

fun View.fadeOutInvisible(runnable: Runnable? = null) {
    animate().alpha(0f).withEndAction {
        // Visibility changes only after the fade ends; INVISIBLE keeps the view's layout space,
        // while GONE in fadeOutGone gives it up.
        this.visibility = View.INVISIBLE
        runnable?.run()
    }
}

fun View.fadeOutGone(runnable: Runnable? = null) {
    animate().alpha(0f).withEndAction {
        this.visibility = View.GONE
        runnable?.run()
    }
}

/**
 * Unlike hideSystemUi, this also hides the status and navigation bars; with sticky immersive mode
 * a swipe shows them only for a short time.
 */
fun View.setImmersiveUi() {
    systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
}

fun TextView.linkifyText(onUrlClick: (String) -> Unit) {
    // toString drops any spans the text already has, so only anchors in the re-parsed HTML become
    // URLSpans.
    val rawContent = StringHelper.normalizeText(this.text.toString())
    val textWithLinks = HtmlCompat.fromHtml(rawContent, HtmlCompat.FROM_HTML_MODE_LEGACY)
    val spannableString = SpannableStringBuilder(textWithLinks)
    // getSpans returns an array, so replacing spans inside the loop does not disturb the
    // iteration.
    spannableString.getSpans(0, textWithLinks.length, URLSpan::class.java).forEach { urlSpan ->
        replaceUrlSpan(spannableString, urlSpan, onUrlClick)
    }
    this.text = spannableString
    this.movementMethod = LinkMovementMethod.getInstance()
}

private fun replaceUrlSpan(
    builder: SpannableStringBuilder,
    urlSpan: URLSpan,
    onUrlClick: (String) -> Unit
) {
    // The new span takes the URLSpan's range and flags before the old span is removed, so the text
    // stays clickable while the URLSpan's own click handling is gone.
    builder.setSpan(
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                onUrlClick(urlSpan?.url ?: "")
            }
        },
        builder.getSpanStart(urlSpan),
        builder.getSpanEnd(urlSpan),
        builder.getSpanFlags(urlSpan)
    )
    builder.removeSpan(urlSpan)
}

fun View.moveViewToGroup(group: ViewGroup?) {
    (parent as? ViewGroup)?.removeView(this)
    group?.addView(this)
}

fun View.rotateView(
    fromDegrees: Float,
    toDegrees: Float
) {
    // fromDegrees is applied when the animation starts, so the view jumps to that angle before it
    // rotates.
    ObjectAnimator.ofFloat(
        this@rotateView,
        "rotation",
        fromDegrees,
        toDegrees
    ).start()
}
