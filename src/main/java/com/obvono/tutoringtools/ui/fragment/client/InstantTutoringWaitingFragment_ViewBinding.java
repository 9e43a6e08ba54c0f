/*
 * Binds the instant-tutoring waiting fragment's views from an inflated layout root into its fields
 * and connects three buttons to its click handlers, and unbind reverses all of it. The constructor
 * finds each required id and stores some views both in single fields and in ordered lists. It
 * keeps its own references to the clickable views so that unbind can detach their listeners later.
 * Construction has to come before unbind, and unbind works only once per instance: it clears
 * target, and a second call throws IllegalStateException.
 */
package com.obvono.tutoringtools.ui.fragment.client;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.ui.view.SvgImageView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class InstantTutoringWaitingFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields this instance fills. It is set to null on the first unbind, and
     * that null is how a repeated unbind is detected.
     */
    private InstantTutoringWaitingFragment target;

    /**
     * The clickable views are kept here only so unbind can remove their listeners. The cancel
     * button has no fragment field, so cancelInstantTutoringView is the only reference to it.
     */
    private View notifyHookupView;

    private View retryView;

    private View cancelInstantTutoringView;

    /**
     * Each required lookup throws if the id is absent or the view has the wrong type. Construction
     * therefore fails with an exception instead of leaving a field null, and the layout must
     * contain every id used below.
     */
    public InstantTutoringWaitingFragment_ViewBinding(final InstantTutoringWaitingFragment instantTutoringWaitingFragment, View view) {
        this.target = instantTutoringWaitingFragment;
        instantTutoringWaitingFragment.contentWrapper = Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.content_wrapper, "field 'contentWrapper'", LinearLayout.class);
        instantTutoringWaitingFragment.mainWrapper = Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.main_wrapper, "field 'mainWrapper'", LinearLayout.class);
        instantTutoringWaitingFragment.waitingMessageTextView = Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.message_instant_waiting, "field 'waitingMessageTextView'", TextView.class);
        instantTutoringWaitingFragment.loadingCircleWrappers = Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.progress_wrapper, "field 'loadingCircleWrappers'", LinearLayout.class);
        instantTutoringWaitingFragment.requestingWrapper = Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.requesting_wrapper, "field 'requestingWrapper'", LinearLayout.class);
        instantTutoringWaitingFragment.requestingText = Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.requesting_text, "field 'requestingText'", TextView.class);
        instantTutoringWaitingFragment.matchingWrapper = Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.matching_wrapper, "field 'matchingWrapper'", LinearLayout.class);
        instantTutoringWaitingFragment.matchingText = Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.matching_text, "field 'matchingText'", TextView.class);
        instantTutoringWaitingFragment.waitingWrapper = Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.waiting_wrapper, "field 'waitingWrapper'", LinearLayout.class);
        instantTutoringWaitingFragment.waitingText = Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.waiting_text, "field 'waitingText'", TextView.class);
        instantTutoringWaitingFragment.errorWrapper = Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.error_wrapper, "field 'errorWrapper'", LinearLayout.class);
        instantTutoringWaitingFragment.errorMessage = Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.error_message, "field 'errorMessage'", TextView.class);
        // The view is looked up once and the same object serves both the field and the listener.
        // That is why the description names both the field and the method: an error message then
        // identifies both users of the id.
        View notifyHookup = Utils.findRequiredView(view, com.obvono.tutoringtools.R.id.notify_hookup_button, "field 'notifyHookupButton' and method 'onNotifyHookupClicked'");
        instantTutoringWaitingFragment.notifyHookupButton = Utils.castView(notifyHookup, com.obvono.tutoringtools.R.id.notify_hookup_button, "field 'notifyHookupButton'", Button.class);
        this.notifyHookupView = notifyHookup;
        // The debouncing listener drops rapid repeat taps, so a quick double tap leads to one
        // onNotifyHookupClicked call rather than two.
        notifyHookup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                instantTutoringWaitingFragment.onNotifyHookupClicked();
            }
        });
        View retry = Utils.findRequiredView(view, com.obvono.tutoringtools.R.id.retry_button, "field 'retryButton' and method 'onRetryClicked'");
        instantTutoringWaitingFragment.retryButton = Utils.castView(retry, com.obvono.tutoringtools.R.id.retry_button, "field 'retryButton'", Button.class);
        this.retryView = retry;
        retry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                instantTutoringWaitingFragment.onRetryClicked();
            }
        });
        // This button gets only a click listener and no fragment field, so the fragment reaches it
        // only through onCancelInstantTutoringClicked.
        View cancelInstantTutoring = Utils.findRequiredView(view, com.obvono.tutoringtools.R.id.cancel_instant_tutoring_button, "method 'onCancelInstantTutoringClicked'");
        this.cancelInstantTutoringView = cancelInstantTutoring;
        cancelInstantTutoring.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                instantTutoringWaitingFragment.onCancelInstantTutoringClicked();
            }
        });
        // The list holds the same wrapper objects already bound to requestingWrapper,
        // matchingWrapper and waitingWrapper, in that order. Index 0 is therefore the requesting
        // stage in both wrappers and textViews. listFilteringNull skips nulls, but required
        // lookups never return null, so each list has all three entries.
        instantTutoringWaitingFragment.wrappers = Utils.listFilteringNull(Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.requesting_wrapper, "field 'wrappers'", LinearLayout.class), Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.matching_wrapper, "field 'wrappers'", LinearLayout.class), Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.waiting_wrapper, "field 'wrappers'", LinearLayout.class));
        instantTutoringWaitingFragment.textViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.requesting_text, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.matching_text, "field 'textViews'", TextView.class), Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.waiting_text, "field 'textViews'", TextView.class));
        // The five circles go in id order, so circle_1 is index 0 and circle_5 is index 4. Code
        // that animates by index depends on this order.
        instantTutoringWaitingFragment.loadingCircles = Utils.listFilteringNull(Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.circle_1, "field 'loadingCircles'", SvgImageView.class), Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.circle_2, "field 'loadingCircles'", SvgImageView.class), Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.circle_3, "field 'loadingCircles'", SvgImageView.class), Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.circle_4, "field 'loadingCircles'", SvgImageView.class), Utils.findRequiredViewAsType(view, com.obvono.tutoringtools.R.id.circle_5, "field 'loadingCircles'", SvgImageView.class));
    }

    @Override
    public void unbind() {
        // The target is read into a local first and then cleared, so the fields below are nulled
        // on the captured fragment.
        InstantTutoringWaitingFragment instantTutoringWaitingFragment = this.target;
        if (instantTutoringWaitingFragment != null) {
            this.target = null;
            instantTutoringWaitingFragment.contentWrapper = null;
            instantTutoringWaitingFragment.mainWrapper = null;
            instantTutoringWaitingFragment.waitingMessageTextView = null;
            instantTutoringWaitingFragment.loadingCircleWrappers = null;
            instantTutoringWaitingFragment.requestingWrapper = null;
            instantTutoringWaitingFragment.requestingText = null;
            instantTutoringWaitingFragment.matchingWrapper = null;
            instantTutoringWaitingFragment.matchingText = null;
            instantTutoringWaitingFragment.waitingWrapper = null;
            instantTutoringWaitingFragment.waitingText = null;
            instantTutoringWaitingFragment.errorWrapper = null;
            instantTutoringWaitingFragment.errorMessage = null;
            instantTutoringWaitingFragment.notifyHookupButton = null;
            instantTutoringWaitingFragment.retryButton = null;
            instantTutoringWaitingFragment.wrappers = null;
            instantTutoringWaitingFragment.textViews = null;
            instantTutoringWaitingFragment.loadingCircles = null;
            // Removing the listeners stops these views from keeping the fragment reachable through
            // the anonymous listeners after unbind.
            this.notifyHookupView.setOnClickListener(null);
            this.notifyHookupView = null;
            this.retryView.setOnClickListener(null);
            this.retryView = null;
            this.cancelInstantTutoringView.setOnClickListener(null);
            this.cancelInstantTutoringView = null;
            return;
        }
        // This is reached when unbind runs a second time, because the first call already set
        // target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
