/*
 * Holds typed references to the address form's views in fragment_address: two address lines, city,
 * zip code, a state spinner and a progress bar, all under a FrameLayout root. inflate creates the
 * layout and passes it to bind, which looks up each view by id once. Callers then read the fields
 * instead of searching the view tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;

/**
 * The views of fragment_address (the address dialog).
 */
public final class FragmentAddressBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditTextValidate addressLine1Text;

  @NonNull
  public final EditTextValidate addressLine2Text;

  @NonNull
  public final EditTextValidate cityText;

  @NonNull
  public final Spinner stateSpinner;

  @NonNull
  public final EditTextValidate zipCodeText;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentAddressBinding(@NonNull FrameLayout rootView, @NonNull EditTextValidate addressLine1Text,
      @NonNull EditTextValidate addressLine2Text, @NonNull EditTextValidate cityText, @NonNull Spinner stateSpinner,
      @NonNull EditTextValidate zipCodeText, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.addressLine1Text = addressLine1Text;
    this.addressLine2Text = addressLine2Text;
    this.cityText = cityText;
    this.stateSpinner = stateSpinner;
    this.zipCodeText = zipCodeText;
    this.progressBar = progressBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that parent only supplies the layout params. The root is added
    // by hand when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressBinding bind(@NonNull View rootView) {
    // The lookups follow the constructor's argument order, and each result goes straight to its
    // field. The root must be a FrameLayout, or the cast throws ClassCastException.
    return new FragmentAddressBinding((FrameLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.address_line_1_text),
        ViewBindings.findChildViewById(rootView, R.id.address_line_2_text),
        ViewBindings.findChildViewById(rootView, R.id.city_text),
        ViewBindings.findChildViewById(rootView, R.id.state_spinner),
        ViewBindings.findChildViewById(rootView, R.id.zip_code_text),
        ViewBindings.findChildViewById(rootView, R.id.progress_bar));
  }
}
