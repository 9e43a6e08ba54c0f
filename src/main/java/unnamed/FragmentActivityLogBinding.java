/*
 * Holds typed references to the views of the fragment_activity_log layout: a progress bar, a list,
 * and the swipe-to-refresh layout, all under a FrameLayout root. inflate builds the layout and
 * passes it to bind, which finds each view by id once. After that, callers use the fields instead
 * of searching the view tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.obvono.tutoringtools.R;

/**
 * The views of fragment_activity_log (the client activity log list).
 */
public final class FragmentActivityLogBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentActivityLogBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that parent only supplies the layout params. The root is added
    // by hand when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityLogBinding bind(@NonNull View rootView) {
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycle_view);
    SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
    // Any missing view fails here, at bind time, instead of later at first use.
    if (progressBar == null || recyclerView == null || refreshLayout == null) {
      throw new NullPointerException("Missing required view in fragment_activity_log");
    }
    // The root must be a FrameLayout, or the cast throws ClassCastException.
    return new FragmentActivityLogBinding((FrameLayout) rootView, progressBar, recyclerView, refreshLayout);
  }
}
