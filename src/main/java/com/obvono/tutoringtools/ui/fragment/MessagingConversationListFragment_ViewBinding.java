/*
 * Wires the conversation list fragment's views to its fields after inflation, and clears them
 * again on unbind. The constructor looks up the refresh layout, the list and the add button by id,
 * failing when one is missing or has the wrong type. It also attaches a debounced click listener
 * that calls onConversationAddClicked.
 */
package com.obvono.tutoringtools.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class MessagingConversationListFragment_ViewBinding implements Unbinder {
    private MessagingConversationListFragment target;
    private View fabAddConversationView;

    public MessagingConversationListFragment_ViewBinding(MessagingConversationListFragment fragment, View rootView) {
        this.target = fragment;
        fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(rootView,
                R.id.refresh_layout,
                "field 'swipeRefreshLayout'",
                SwipeRefreshLayout.class);

        fragment.recyclerView = Utils
                .findRequiredViewAsType(rootView, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);

        View fabView = Utils.findRequiredView(rootView,
                R.id.fab_add_conversation,
                "field 'fabAddConversation' and method 'onConversationAddClicked'");

        fragment.fabAddConversation = fabView;
        this.fabAddConversationView = fabView;

        fabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onConversationAddClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MessagingConversationListFragment fragment = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        fragment.swipeRefreshLayout = null;
        fragment.recyclerView = null;
        fragment.fabAddConversation = null;
        // The listener is removed through the binding's own view reference, because the fragment's
        // field has already been nulled above.
        this.fabAddConversationView.setOnClickListener(null);
        this.fabAddConversationView = null;
    }
}
