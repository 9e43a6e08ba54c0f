/*
 * Binds the seven views of a session row's holder: the constructor looks each one up by id in the
 * row and assigns it to the matching holder field, and unbind clears every one of them along with
 * the stored target. Six views are fetched with their expected type, and the status indicator is
 * fetched as a plain View, which matches its field's declared type.
 */
package com.obvono.tutoringtools.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class OnlineSessionListAdapter$OnlineSessionViewHolder_ViewBinding implements Unbinder {
    private OnlineSessionListAdapter.OnlineSessionViewHolder target;

    public OnlineSessionListAdapter$OnlineSessionViewHolder_ViewBinding(OnlineSessionListAdapter.OnlineSessionViewHolder target, View source) {
        this.target = target;
        target.subject = ViewFinder.findViewAsType(source, 2131362840, "field \'subject\'", TextView.class);
        target.joinSessionForStudent = ViewFinder.findViewAsType(source, 2131362838, "field \'joinSessionForStudent\'", TextView.class);
        target.scheduled = ViewFinder.findViewAsType(source, 2131362835, "field \'scheduled\'", TextView.class);
        target.joinText = ViewFinder.findViewAsType(source, 2131362480, "field \'joinText\'", TextView.class);
        target.wrapper = ViewFinder.findViewAsType(source, 2131362926, "field \'wrapper\'", LinearLayout.class);
        // Fetched untyped because sessionStatus is declared as View and only has its background
        // set.
        target.sessionStatus = ViewFinder.findView(source, 2131362924, "field \'sessionStatus\'");
        target.sessionTypeText = ViewFinder.findViewAsType(source, 2131362925, "field \'sessionTypeText\'", TextView.class);
    }

    @Override
    public void unbind() {
        OnlineSessionListAdapter.OnlineSessionViewHolder target = this.target;
        // A second unbind throws, because the first one already set the target to null.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.subject = null;
            target.joinSessionForStudent = null;
            target.scheduled = null;
            target.joinText = null;
            target.wrapper = null;
            target.sessionStatus = null;
            target.sessionTypeText = null;
        }
    }
}
