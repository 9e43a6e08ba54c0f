/*
 * Links the tutor notifications fragment's recyclerView field to the required view under a root;
 * unbind clears the field and throws if called a second time.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;

public class NotificationsTutorFragment_ViewBinding implements Unbinder {
    private NotificationsTutorFragment target;

    public NotificationsTutorFragment_ViewBinding(NotificationsTutorFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NotificationsTutorFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
    }
}
