/*
 * Links the conversation list fragment's three view fields to views found under a root and sends
 * clicks on the add button to onConversationAddClicked. unbind clears those fields and the click
 * listener, and it may run only once.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class MessagingConversationListFragment_ViewBinding implements Unbinder {
    private MessagingConversationListFragment target;
    private View source;

    public MessagingConversationListFragment_ViewBinding(final MessagingConversationListFragment target, View source) {
        this.target = target;
        target.swipeRefreshLayout = ViewFinder.findViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = ViewFinder.findViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view = ViewFinder.findView(source, R.id.fabAddConversation, "field 'fabAddConversation' and method 'onConversationAddClicked'");
        target.fabAddConversation = view;
        // Keeps the add button view so unbind can remove its click listener.
        this.source = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onConversationAddClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MessagingConversationListFragment target = this.target;
        if (target == null) {
            // A second unbind call fails here, because target was already set to null by the
            // first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.fabAddConversation = null;
        // Removing the listener stops a stale click from reaching the fragment after the bindings
        // are cleared.
        source.setOnClickListener(null);
        source = null;
    }
}
