/*
 * Holds typed references to the dashboard fragment's views. inflate creates the layout and passes
 * its root to bind, which looks up each required child by id and builds the binding. bind fails if
 * any of those children is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

import com.obvono.tutoringtools.R;

public final class FragmentDashboardBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CallAccountBinding helpZone;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public FragmentDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull CallAccountBinding helpZone, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.helpZone = helpZone;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards only on request; with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and control falls out of this
    // labeled block, id names the first missing view.
    missingId: {
      id = R.id.help_zone;
      View helpZone = ViewBindings.findChildViewById(rootView, R.id.help_zone);
      if (helpZone != null) {
        // The help zone gets its own nested binding for its children.
        CallAccountBinding binding_helpZone = CallAccountBinding.bind(helpZone);
        id = R.id.progress_bar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar != null) {
          id = R.id.recycler_view;
          RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
          if (recyclerView != null) {
            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
            if (refreshLayout != null) {
              // The root is cast to RelativeLayout, so bind expects the layout's top-level view.
              return new FragmentDashboardBinding((RelativeLayout) rootView, binding_helpZone,
                  progressBar, recyclerView, refreshLayout);
            }
          }
        }
      }
    }
    // getResourceName turns the numeric id into a readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
