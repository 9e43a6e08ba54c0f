/*
 * Animates a TextView's scale between two scene states. It records the horizontal scale at the
 * start and end of a transition and, when the two differ, runs a float animator that applies each
 * interpolated value to both axes. Both capture calls store under one shared key, and
 * createAnimator reads that key back from each snapshot.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

import java.util.Map;

/**
 * The Transition which animates the scale of TextViews.
 */
public class TextScaleTransition extends Transition {

  @Override public void captureStartValues(TransitionValues values) {
    captureTextScale(values);
  }

  @Override public void captureEndValues(TransitionValues values) {
    captureTextScale(values);
  }

  /**
   * Only TextViews are recorded, and the horizontal scale alone stands for both axes because the
   * animator later sets X and Y together.
   */
  public final void captureTextScale(TransitionValues values) {
    View view = values.view;
    if (view instanceof TextView) {
      TextView textView = (TextView) view;
      values.values.put("android:textscale:scale", textView.getScaleX());
    }
  }

  @Override public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues,
      TransitionValues endValues) {
    if (startValues == null || endValues == null || !(startValues.view instanceof TextView)
        || !(endValues.view instanceof TextView)) {
      return null;
    }
    final TextView textView = (TextView) endValues.view;
    Map<String, Object> startScaleElements = startValues.values;
    Map<String, Object> endScaleElements = endValues.values;
    // A missing entry falls back to 1.0, the unscaled size; the stored value is a boxed Float, so
    // the cast unboxes it.
    float startScale = startScaleElements.get("android:textscale:scale") != null
        ? (float) startScaleElements.get("android:textscale:scale") : 1.0f;
    float endScale = endScaleElements.get("android:textscale:scale") != null
        ? (float) endScaleElements.get("android:textscale:scale") : 1.0f;
    // Equal scales produce no animator, so the transition leaves this view alone.
    if (startScale == endScale) {
      return null;
    }
    ValueAnimator valueAnimator = ValueAnimator.ofFloat(startScale, endScale);
    // Each frame copies the value onto both axes; for example, going from 1.0 to 1.5 keeps scaleX
    // and scaleY equal on every frame until both reach 1.5.
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float newScale = (float) valueAnimator.getAnimatedValue();
        textView.setScaleX(newScale);
        textView.setScaleY(newScale);
      }
    });
    return valueAnimator;
  }
}
