/*
 * Wires RecommendActivity to its layout. It stores the label TextView in the activity's field and
 * attaches a click listener to each of twelve buttons. Each listener forwards to onNotNowClicked,
 * onNeverClicked or, for the ten numbered buttons, onNumberClicked with the clicked view. Every
 * bound button is kept in its own field so unbind can detach its listener; unbind then clears the
 * label field and the stored views. The constructor must run before any click, and unbind may run
 * only once.
 */
package com.obvono.tutoringtools.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class RecommendActivity_ViewBinding implements Unbinder
{
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    private RecommendActivity target;

    /**
     * Each view field holds one bound button so that unbind can remove its listener. Which field
     * belongs to which button is fixed by the assignments in the constructor.
     */
    private View view7f0a00ed;

    private View view7f0a00ec;

    private View view7f0a00df;

    private View view7f0a00e1;

    private View view7f0a00e2;

    private View view7f0a00e3;

    private View view7f0a00e4;

    private View view7f0a00e5;

    private View view7f0a00e6;

    private View view7f0a00e7;

    private View view7f0a00e8;

    private View view7f0a00e0;

    public RecommendActivity_ViewBinding(RecommendActivity target, View source)
    {
        this.target = target;

        // Reused for each lookup before the result is copied into its own field.
        View view;
        // findRequiredViewAsType fails with an exception naming the field if the layout lacks
        // R.id.label_recommend or that view is not a TextView.
        target.recommendLabelTextView = Utils.findRequiredViewAsType(
                source, R.id.label_recommend, "field 'recommendLabelTextView'", TextView.class);
        // The description string is used in the exception message if the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.button_not_now, "method 'onNotNowClicked'");
        view7f0a00ed = view;
        // DebouncingOnClickListener drops further clicks that arrive before the first one has been
        // handled, so rapid taps do not post several events.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onNotNowClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_never, "method 'onNeverClicked'");
        view7f0a00ec = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onNeverClicked();
            }
        });
        // Each numbered button gets its own listener, but all of them call onNumberClicked with
        // the clicked view, whose text supplies the score.
        view = Utils.findRequiredView(source, R.id.button_1, "method 'onNumberClicked'");
        view7f0a00df = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                // Passing clickedView rather than a fixed id lets one handler serve all ten
                // buttons.
                target.onNumberClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_2, "method 'onNumberClicked'");
        view7f0a00e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onNumberClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_3, "method 'onNumberClicked'");
        view7f0a00e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onNumberClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_4, "method 'onNumberClicked'");
        view7f0a00e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onNumberClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_5, "method 'onNumberClicked'");
        view7f0a00e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onNumberClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_6, "method 'onNumberClicked'");
        view7f0a00e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onNumberClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_7, "method 'onNumberClicked'");
        view7f0a00e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onNumberClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_8, "method 'onNumberClicked'");
        view7f0a00e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onNumberClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_9, "method 'onNumberClicked'");
        view7f0a00e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onNumberClicked(clickedView);
            }
        });
        // button_10 is the last listener attached; unbind detaches the buttons in the same order
        // they were bound.
        view = Utils.findRequiredView(source, R.id.button_10, "method 'onNumberClicked'");
        view7f0a00e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onNumberClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind()
    {
        RecommendActivity target = this.target;
        // Reading target into a local before nulling the field lets the rest of unbind clear the
        // activity's field after the binding is marked cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's label reference so it no longer points at the view.
        target.recommendLabelTextView = null;

        // Removing each listener releases the anonymous listener and the target it captured; then
        // the stored view reference is dropped.
        view7f0a00ed.setOnClickListener(null);
        view7f0a00ed = null;
        view7f0a00ec.setOnClickListener(null);
        view7f0a00ec = null;
        view7f0a00df.setOnClickListener(null);
        view7f0a00df = null;
        view7f0a00e1.setOnClickListener(null);
        view7f0a00e1 = null;
        view7f0a00e2.setOnClickListener(null);
        view7f0a00e2 = null;
        view7f0a00e3.setOnClickListener(null);
        view7f0a00e3 = null;
        view7f0a00e4.setOnClickListener(null);
        view7f0a00e4 = null;
        view7f0a00e5.setOnClickListener(null);
        view7f0a00e5 = null;
        view7f0a00e6.setOnClickListener(null);
        view7f0a00e6 = null;
        view7f0a00e7.setOnClickListener(null);
        view7f0a00e7 = null;
        view7f0a00e8.setOnClickListener(null);
        view7f0a00e8 = null;
        view7f0a00e0.setOnClickListener(null);
        view7f0a00e0 = null;
    }
}
