/*
 * Wraps an inflated schedule_list layout and exposes its progress bar, list and refresh layout as
 * final fields. inflate builds the layout, optionally attaches it and passes it to bind. bind
 * looks up the three views by id in order and throws for the first one missing, so a returned
 * binding never holds a null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

import com.obvono.tutoringtools.R;

/**
 * Binds the views of schedule_list (ScheduleListFragment). The root must be a FrameLayout.
 */
public final class ScheduleListBinding {
    private final FrameLayout rootView;

    public final ProgressBar progressBar;

    public final RecyclerView recycleView;

    public final SwipeRefreshLayout refreshLayout;

    /**
     * Stores the views without checking them; only bind makes sure that none of them is null.
     */
    public ScheduleListBinding(FrameLayout rootView,
                                      ProgressBar progressBar, RecyclerView recycleView,
                                      SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recycleView = recycleView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Returns the FrameLayout that bind was given, which is the view to attach or return from the
     * owning screen.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * parent must not be null when attachToParent is true, since addView is called on it; with
     * false it may be null and the detached root is returned.
     */
    public static ScheduleListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards, so bind always receives the
        // layout root rather than the parent.
        View root = inflater.inflate(R.layout.schedule_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the last looked-up id. When a view is missing, the break leaves the block
     * and the exception names that resource.
     */
    public static ScheduleListBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.progress_bar;
            // The id is searched among the root's descendants. A view with this id but another
            // class throws ClassCastException instead of the missing-view exception.
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recycle_view;
            RecyclerView recycleView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                // With both recycle_view and refresh_layout absent, the lookups stop here, so the
                // message names only recycle_view.
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // This cast is the only check of the root's type. A root that is not a FrameLayout
            // fails here, after all three lookups have succeeded.
            return new ScheduleListBinding((FrameLayout) rootView, progressBar, recycleView,
                    refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning a binding with null views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
