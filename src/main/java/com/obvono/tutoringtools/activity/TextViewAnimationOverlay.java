/*
 * Plays a fly-over animation of text labels above another screen, then reveals the real views and
 * closes itself. onCreate reads the "transInfoArray" intent extra and adds one TextView per entry
 * to baseLayout. Each visible entry is placed at its start point, shifted by ExpandAnimator's
 * start offset, and translated toward its end point. When the last animation ends, every view
 * queued through the static addShowView list is made visible, the labels are hidden and the
 * activity finishes. The static queue is cleared on each exit path: animation end, no visible
 * entries, an empty array and a configuration change.
 */
package com.obvono.tutoringtools.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.datamodel.TextViewTransitionInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExpandAnimator;

public class TextViewAnimationOverlay extends Activity {

    /**
     * Static, so views queued by any caller stay here, with references held, until an overlay
     * instance reveals and clears them.
     */
    private static List<View> showViews = new ArrayList<>();
    /**
     * Every TextView this instance created, invisible entries included, so all of them can be
     * hidden when the animation ends.
     */
    private List<TextView> views = new ArrayList<>();

    @BindView
    RelativeLayout baseLayout;

    /**
     * Queues a view to be shown once the overlay's animation ends, or at once if nothing animates.
     * Duplicates are not checked; a view added twice is just set visible twice.
     */
    public static void addShowView(View v) {
        showViews.add(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_view_overlay);
        ButterKnife.bind(this);

        // get start and end Y for translation offset
        int startY = ExpandAnimator.getStartOffset(TextViewAnimationOverlay.this);
        // The difference startY - endY is added to every vertical translation below, so each label
        // finishes relative to the end offset rather than the start offset.
        int endY = ExpandAnimator.getEndOffset(TextViewAnimationOverlay.this);

        List<TranslateAnimation> list = new ArrayList<>();
        TranslateAnimation ta;

        // has contents
        Parcelable[] ia = getIntent().getParcelableArrayExtra("transInfoArray");

        // An empty array takes the else branch, which clears the queue and finishes without
        // showing anything.
        if (ia.length != 0) {
            TextViewTransitionInfo[] array = new TextViewTransitionInfo[ia.length];
            // Copies the Parcelable[] into a typed array; System.arraycopy throws
            // ArrayStoreException if any element is not a TextViewTransitionInfo.
            System.arraycopy(ia, 0, array, 0, ia.length);

            for (TextViewTransitionInfo info : array) {
                // we need new textview for each
                TextView tv = new TextView(this);

                // A label is added for every entry, but only visible entries get text, position
                // and an animation below.
                baseLayout.addView(tv);
                views.add(tv);

                if (info.visible) {
                    tv.setText(info.text);
                    tv.setTextColor(info.textColor);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, info.textSize);

                    // set layout
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins put the label at its start point. Example: fromY 300 and startY 100
                    // give topMargin 200.
                    lp.topMargin = info.fromY - startY;
                    lp.leftMargin = info.fromX;
                    tv.setLayoutParams(lp);
                    tv.requestLayout();

                    // make visible
                    tv.setVisibility(View.VISIBLE);

                    // animate
                    ta = new TranslateAnimation(0, info.toX - info.fromX, 0, info.toY - info.fromY + (startY - endY));
                    tv.setAnimation(ta);
                    list.add(ta);
                }
            }

            // set durations, the last animation finishes the overlay
            for (int i = 0; i < list.size(); i++) {
                ta = list.get(i);
                // All animations read the same duration resource, which is what lets the last one
                // stand for all of them.
                ta.setDuration(getResources().getInteger(R.integer.anim_expand_time));

                // Only the last animation gets the finishing listener, on the assumption that all
                // of them share one duration. If no entry was visible the list is empty and the
                // overlay reveals the queued views and finishes at once.
                if (i == list.size() - 1) {
                    ta.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // the last one followed by action
                            // set all actual views to visible
                            for (View v : showViews) {
                                v.setVisibility(View.VISIBLE);
                            }
                            // Clearing the queue means a later overlay will not reveal these views
                            // a second time.
                            showViews.clear();

                            // hide all overlay views
                            for (TextView tv : views) {
                                // The animations do not fill after, so without hiding, the labels
                                // would jump back to their start positions before the activity
                                // closes.
                                tv.setVisibility(View.INVISIBLE);
                            }

                            // we're done here
                            TextViewAnimationOverlay.this.finish();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    // start the last animation
                    ta.start();
                }
            }

            if (list.isEmpty()) {
                for (View v : showViews) {
                    v.setVisibility(View.VISIBLE);
                }
                showViews.clear();
                finish();
            }
        } else {
            // no contents
            showViews.clear();
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any configuration change aborts the animation: the queue is cleared without revealing
        // its views, and the overlay finishes.
        showViews.clear();
        finish();
    }
}
