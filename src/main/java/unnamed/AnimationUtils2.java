package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Handler;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles animation, toast and validation tasks for views
 */
public class AnimationUtils2
{
	private static final int FORCE_RIPPLE_ANIMATION_DURATION_MS = 250;
	private static final int DEFAULT_COLLAPSED_HEIGHT = 0;

	public static void animateCollapse(final View collapsingView, final int duration, int collapsedHeight)
	{
		ValueAnimator valueAnimator = ValueAnimator.ofInt
		(
			collapsingView.getHeight(),
			collapsedHeight
		);


		//The animation starts decelerating as it approaches the designated end-point new value.
		valueAnimator.setInterpolator( new DecelerateInterpolator() );

		valueAnimator.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationEnd(final Animator animation)
			{
				collapsingView.setVisibility( View.GONE );
			}

			@Override
			public void onAnimationCancel(final Animator animation)
			{

			}

			@Override
			public void onAnimationRepeat(final Animator animation)
			{

			}

			@Override
			public void onAnimationStart(final Animator animation)
			{
			}
		});

		valueAnimator.addUpdateListener
		(
			animation -> setAnimatedHeight( collapsingView, animation )
		);


		valueAnimator.setInterpolator( new DecelerateInterpolator() );
		valueAnimator.setDuration( duration );
		valueAnimator.start();
	}

	public static void collapseIfShown(View view, int collapseDuration, int collapsedHeight)
	{
		if(view.getHeight() != DEFAULT_COLLAPSED_HEIGHT)
		{
			animateCollapse(view, collapseDuration, collapsedHeight);
		}
	}

	public static void animateExpand(final View expandingView, final int duration, final int targetHeight)
	{
		int previousHeight = expandingView.getHeight();
		expandingView.setVisibility( View.VISIBLE );
		ValueAnimator valueAnimator = ValueAnimator.ofInt( previousHeight, targetHeight );

		valueAnimator.addUpdateListener
		(
			animation -> setAnimatedHeightOnExpand( expandingView, animation )
		);

		// Fast at the start, slowing down toward the end
		valueAnimator.setInterpolator( new DecelerateInterpolator() );

		valueAnimator.setDuration( duration );
		valueAnimator.start();
	}

	public static void animateExpandMeasured(final View view, final int duration, int widthMeasureSpec, int heightMeasureSpec, boolean setHeightTo0)
	{
		//This is done in order to get the intrinsic size of the view in order to have a value to animate to
		view.measure(widthMeasureSpec, heightMeasureSpec);
		final int targetHeight = view.getMeasuredHeight();

		if(setHeightTo0)
			view.getLayoutParams().height = 0;

		view.setVisibility(View.VISIBLE);

		Animation animation = new Animation()
		{
			@Override
			public void applyTransformation(float interpolatedTime, Transformation transformation)
			{
				final int newHeight =
					interpolatedTime == 1
						? ViewGroup.LayoutParams.WRAP_CONTENT
						: (int) (targetHeight * interpolatedTime);

				view.getLayoutParams().height = newHeight;
				view.requestLayout();
			}

			@Override
			public boolean willChangeBounds()
			{
				return true;
			}
		};

		//Setting the duration of the animation
		animation.setDuration(duration);

		view.requestLayout();

		view.startAnimation(animation);
	}

	public static void expandIfCollapsedBelow(View view, int animationDuration, int expandHeight, int threshold)
	{
		if(view.getHeight() <= threshold)
		{
			animateExpand(view, animationDuration, expandHeight);
		}
	}

	public static void flashRipple(View view)
	{
		Drawable background = view.getBackground();

		if( background instanceof RippleDrawable )
		{
			final RippleDrawable rippleDrawable = ( RippleDrawable ) background;
			rippleDrawable.setState( new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled } );

			// we need a handler, for the 250ms delay
			Handler handler = new Handler();

			handler.postDelayed( () -> resetRippleState( rippleDrawable ), FORCE_RIPPLE_ANIMATION_DURATION_MS);
		}
	}

	public static int getActionBarHeight(Activity activity)
	{
		int actionBarHeight = 10;

		TypedValue typedValue = new TypedValue();
		if ( activity.getTheme().resolveAttribute( android.R.attr.actionBarSize, typedValue, true ) )
		{
			actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, activity.getResources().getDisplayMetrics() );
		}

		int statusBarHeightInt = activity.getResources().getIdentifier("status_bar_height", "dimen", "android" );
		if (statusBarHeightInt > 0)
		{
			actionBarHeight -= activity.getResources().getDimensionPixelSize(statusBarHeightInt);
		}

		return actionBarHeight;
	}

	public static void setAnimatedHeight(View collapsingView, ValueAnimator animation)
	{
		collapsingView.getLayoutParams().height = (Integer) animation.getAnimatedValue();   // The current animated value
		collapsingView.requestLayout();
	}

	public static void setAnimatedHeightOnExpand(View expandingView, ValueAnimator animation)
	{
		expandingView.getLayoutParams().height = (Integer) animation.getAnimatedValue();   // The current animated value
		expandingView.requestLayout();
	}

	public static void resetRippleState(final RippleDrawable rippleDrawable)
	{
		rippleDrawable.setState( new int[] {} );
	}

	/**
	 * Moves the text cursor to the end of text in an edit text
	 * @param editText EditText whose cursor is moved
	 */
	public static void moveCursorToEnd(final EditText editText)
	{
		if (null != editText && null != editText.getText())
		{
			final int length = editText.getText().length();
			editText.setSelection(length, length);
		}
	}

	/**
	 * Positions a {@link Toast} so that it is centered horizontally just below a view.
	 * @param toast the toast notification to position
	 * @param anchor the view that provides the location where the toast should appear
	 * @param window the window for the view
	 * @param xOffset the number of pixels to adjust the horizontal position by
	 * @param yOffset the number of pixels to adjust the vertical position by
	 */
	public static void positionToastAbove(Toast toast, View anchor, Window window, int xOffset, int yOffset)
	{
		Rect r = new Rect();
		Window w = window;
		w.getDecorView().getWindowVisibleDisplayFrame(r);

		final int[] loc = new int[2];
		anchor.getLocationInWindow(loc);

		final int containerOffsetX = loc[0] - r.left;
		final int containerOffsetY = loc[1] - r.top;

		final DisplayMetrics dm = new DisplayMetrics();
		w.getWindowManager().getDefaultDisplay().getMetrics(dm);

		int toastWidth = 400;

		final int widthSpec = View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.UNSPECIFIED);
		final int heightSpec = View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.UNSPECIFIED);

		if (null != toast.getView())
		{
			toast.getView().measure(widthSpec, heightSpec);
			toastWidth = toast.getView().getMeasuredWidth();
		}

		final int xPos = containerOffsetX + ((anchor.getWidth() - toastWidth) / 2);
		final int yPos = containerOffsetY + anchor.getHeight();
		toast.setGravity(Gravity.TOP | Gravity.START, xPos + xOffset, yPos + yOffset);
	}

	public static void setSessionSubjectText(TextView textView, Context context,
											 String subject, String awaitingConfirmationText, String initials,
											 boolean isLinkable)
	{
		List<CharacterStyle> styles = new ArrayList<>();
		styles.add(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.ListLightText)));

		if (isLinkable)
		{
			styles.add(new UnderlineSpan());
		}

		CharSequence text;

		if( StringUtils.isEmpty(initials))
		{
			text = StringUtils.format(context.getString(R.string.format_session_subject_with),
				new StringUtils.SpanArgument("", subject, new StyleSpan(Typeface.BOLD)),
				new StringUtils.SpanArgument("", awaitingConfirmationText, styles.toArray(new CharacterStyle [0])));
		}

		else
		{
			text = StringUtils.format(context.getString(R.string.format_session_subject_with_for),
				new StringUtils.SpanArgument( "", subject, new StyleSpan(Typeface.BOLD)),
				new StringUtils.SpanArgument( "", awaitingConfirmationText, styles.toArray( new CharacterStyle [0])),
				new StringUtils.SpanArgument( "", initials, new CharacterStyle[1]));
		}

		textView.setText(text);
	}

	/**
	 * Method that shows Toast beneath specified view
	 */
	@SuppressLint ("RtlHardcoded")
	public static void showToastFromResource(Context context, View v, int resource)
	{
		showToastAtView(context, v, context.getString(resource));
	}

	/**
	 * Shows a toast anchored to a view (but may not point precisely at the view).
	 *
	 * @param context the context
	 * @param view the view to which the toast is anchored; the toast appears below the view, aligned with its left edge
	 * @param textToDisplay localized text to display
	 * @see AnimationUtils2#showToastFromResource(Context, View, int)
	 */
	public static void showToastAtView(Context context, View view, String textToDisplay)
	{
		int x = view.getLeft();
		int y = view.getTop() + view.getHeight() + view.getHeight();

		Toast toast = Toast.makeText(context, textToDisplay, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP | Gravity.START, x, y);
		toast.show();
	}

	/**
	 * Appends the specified message to builder if the edit text doesn't pass validation
	 *
	 * @param context method context
	 * @param builder a patching string builder
	 * @param editText edit text view
	 * @param messageStringId message resource ID
	 * @param firstValidationViewId first edit text that fails to validate, or -1 if none yet
	 * @return ID of the first edit text that fails to validate, or firstValidationViewId if unchanged
	 */
	public static int appendValidationError(Context context, StringBuilder builder, EditTextValidate editText,
										 int messageStringId, int firstValidationViewId)
	{
		int result = firstValidationViewId;

		if (!editText.isValid())
		{
			builder.append('\n');
			builder.append(context.getString(messageStringId));

			if (-1 == firstValidationViewId)
			{
				result = editText.getId();
			}
		}

		return result;
	}

	/**
	 * Looks up an edit text in a view and appends the specified message to builder
	 * if the edit text doesn't pass validation
	 *
	 * @param view a view that contains the edit text
	 * @param builder a patching string builder
	 * @param editTextId edit text view ID
	 * @param messageStringId message resource ID
	 * @param firstValidationViewId first edit text that fails to validate, or -1 if none yet
	 * @return ID of the first edit text that fails to validate, or firstValidationViewId if unchanged
	 */
	public static int appendValidationErrorById(View view, StringBuilder builder, int editTextId,
											 int messageStringId, int firstValidationViewId)
	{
		int result = firstValidationViewId;

		if (null == view)
		{
			return result;
		}

		EditTextValidate editTextView = view.findViewById(editTextId);
		return appendValidationError(view.getContext(), builder, editTextView, messageStringId,
			firstValidationViewId);
	}
}
