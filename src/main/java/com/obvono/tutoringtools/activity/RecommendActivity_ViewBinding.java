/*
 * Binds RecommendActivity's label field and attaches click listeners to twelve required views. One
 * calls onNotNowClicked, one calls onNeverClicked, and ten call onNumberClicked with the clicked
 * view, whose own label supplies the number. Every view given a listener is stored in a field so
 * unbind can detach it. unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.obvono.tutoringtools.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class RecommendActivity_ViewBinding
  implements Unbinder
{
  private RecommendActivity target;
  /**
   * Kept for unbind; numberViewN has id 2131362051+N, and the number a button reports comes from
   * its label, not from these names.
   */
  private View numberView1;
  private View numberView2;
  private View numberView3;
  private View numberView4;
  private View numberView5;
  private View numberView6;
  private View numberView7;
  private View numberView8;
  private View numberView9;
  private View numberView10;
  private View neverView;
  private View notNowView;

  /**
   * The anonymous listeners capture the final target, so clicks go to the activity passed here.
   */
  public RecommendActivity_ViewBinding(final RecommendActivity target, View source)
  {
    this.target = target;
    target.recommendLabelTextView = ViewFinder.findRequiredViewAsType(source, 2131362483, "field 'recommendLabelTextView'", TextView.class);
    View notNowView = ViewFinder.findRequiredView(source, 2131362070, "method 'onNotNowClicked'");
    this.notNowView = notNowView;
    notNowView.setOnClickListener(new ClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onNotNowClicked();
      }
    });
    View neverView = ViewFinder.findRequiredView(source, 2131362069, "method 'onNeverClicked'");
    this.neverView = neverView;
    neverView.setOnClickListener(new ClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onNeverClicked();
      }
    });
    View numberView1 = ViewFinder.findRequiredView(source, 2131362052, "method 'onNumberClicked'");
    this.numberView1 = numberView1;
    numberView1.setOnClickListener(new ClickListener()
    {
      @Override
      public void doClick(View v)
      {
        // v is the clicked view, which onNumberClicked casts to TextView, so each number view must
        // be a TextView.
        target.onNumberClicked(v);
      }
    });
    View numberView3 = ViewFinder.findRequiredView(source, 2131362054, "method 'onNumberClicked'");
    this.numberView3 = numberView3;
    numberView3.setOnClickListener(new ClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onNumberClicked(v);
      }
    });
    View numberView4 = ViewFinder.findRequiredView(source, 2131362055, "method 'onNumberClicked'");
    this.numberView4 = numberView4;
    numberView4.setOnClickListener(new ClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onNumberClicked(v);
      }
    });
    View numberView5 = ViewFinder.findRequiredView(source, 2131362056, "method 'onNumberClicked'");
    this.numberView5 = numberView5;
    numberView5.setOnClickListener(new ClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onNumberClicked(v);
      }
    });
    View numberView6 = ViewFinder.findRequiredView(source, 2131362057, "method 'onNumberClicked'");
    this.numberView6 = numberView6;
    numberView6.setOnClickListener(new ClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onNumberClicked(v);
      }
    });
    View numberView7 = ViewFinder.findRequiredView(source, 2131362058, "method 'onNumberClicked'");
    this.numberView7 = numberView7;
    numberView7.setOnClickListener(new ClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onNumberClicked(v);
      }
    });
    View numberView8 = ViewFinder.findRequiredView(source, 2131362059, "method 'onNumberClicked'");
    this.numberView8 = numberView8;
    numberView8.setOnClickListener(new ClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onNumberClicked(v);
      }
    });
    View numberView9 = ViewFinder.findRequiredView(source, 2131362060, "method 'onNumberClicked'");
    this.numberView9 = numberView9;
    numberView9.setOnClickListener(new ClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onNumberClicked(v);
      }
    });
    View numberView10 = ViewFinder.findRequiredView(source, 2131362061, "method 'onNumberClicked'");
    this.numberView10 = numberView10;
    numberView10.setOnClickListener(new ClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onNumberClicked(v);
      }
    });
    // numberView2 is wired last, matching its position as the last id in the @OnClick list on
    // onNumberClicked; binding order does not change which number is reported.
    View numberView2 = ViewFinder.findRequiredView(source, 2131362053, "method 'onNumberClicked'");
    this.numberView2 = numberView2;
    numberView2.setOnClickListener(new ClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onNumberClicked(v);
      }
    });
  }

  /**
   * After clearing target, each listener is removed before its field is nulled, in the same order
   * the views were bound.
   */
  @Override
  public void unbind()
  {
    RecommendActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.recommendLabelTextView = null;
    this.notNowView.setOnClickListener(null);
    this.notNowView = null;
    this.neverView.setOnClickListener(null);
    this.neverView = null;
    this.numberView1.setOnClickListener(null);
    this.numberView1 = null;
    this.numberView3.setOnClickListener(null);
    this.numberView3 = null;
    this.numberView4.setOnClickListener(null);
    this.numberView4 = null;
    this.numberView5.setOnClickListener(null);
    this.numberView5 = null;
    this.numberView6.setOnClickListener(null);
    this.numberView6 = null;
    this.numberView7.setOnClickListener(null);
    this.numberView7 = null;
    this.numberView8.setOnClickListener(null);
    this.numberView8 = null;
    this.numberView9.setOnClickListener(null);
    this.numberView9 = null;
    this.numberView10.setOnClickListener(null);
    this.numberView10 = null;
    this.numberView2.setOnClickListener(null);
    this.numberView2 = null;
  }
}
