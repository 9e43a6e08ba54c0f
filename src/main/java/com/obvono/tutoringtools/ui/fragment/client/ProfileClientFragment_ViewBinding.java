/*
 * Connects ProfileClientFragment's fields to views in its layout and attaches click and item-click
 * handlers that forward to the fragment's methods. Each view that carries a listener is also kept
 * in a private field here, so unbind can detach exactly those listeners and then drop the
 * references. The avatar text, the avatar image and the camera view all lead to onAvatarClicked.
 * Unbind nulls the fragment fields before removing the listeners.
 */
package com.obvono.tutoringtools.ui.fragment.client;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.ui.view.EditTextValidate;
import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ProfileClientFragment_ViewBinding implements Unbinder {
  private ProfileClientFragment target;

  /**
   * These seven fields hold the views given listeners; add_phone, password_button and camera have
   * no fragment field and are stored only here.
   */
  private View avatarTextView;

  private View avatarImageView;

  private View addressesView;

  private View phoneListView;

  private View addPhoneView;

  private View passwordButtonView;

  private View cameraView;

  public ProfileClientFragment_ViewBinding(final ProfileClientFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: the view is looked up once,
    // cast into the fragment field, remembered here and then given its handler.
    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name_text, "field 'firstName'", EditTextValidate.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name_text, "field 'lastName'", EditTextValidate.class);
    view = Utils.findRequiredView(source, R.id.avatar_text, "field 'avatarText' and method 'onAvatarClicked'");
    target.avatarText = Utils.castView(view, R.id.avatar_text, "field 'avatarText'", TextView.class);
    avatarTextView = view;
    // DebouncingOnClickListener lets only one of several rapid repeated clicks reach
    // onAvatarClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAvatarClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_image, "field 'avatarImage' and method 'onAvatarClicked'");
    target.avatarImage = Utils.castView(view, R.id.avatar_image, "field 'avatarImage'", ImageView.class);
    avatarImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAvatarClicked();
      }
    });
    target.email = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'email'", EditTextValidate.class);
    // Item clicks pass on only the row position; the parent, the row view and the id are not used.
    view = Utils.findRequiredView(source, R.id.list_addresses, "field 'addresses' and method 'addressRowClicked'");
    target.addresses = Utils.castView(view, R.id.list_addresses, "field 'addresses'", ListView.class);
    addressesView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.addressRowClicked(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_phone, "field 'phoneList' and method 'onPhoneItemClicked'");
    target.phoneList = Utils.castView(view, R.id.list_phone, "field 'phoneList'", ListView.class);
    phoneListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onPhoneItemClicked(position);
      }
    });
    target.languageSpinner = Utils.findRequiredViewAsType(source, R.id.language_spinner, "field 'languageSpinner'", Spinner.class);
    target.methodSpinner = Utils.findRequiredViewAsType(source, R.id.contact_spinner, "field 'methodSpinner'", Spinner.class);
    // Looked up only for its listener; the fragment has no field for this button.
    view = Utils.findRequiredView(source, R.id.add_phone, "method 'onAddPhoneClicked'");
    addPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddPhoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.password_button, "method 'onPasswordClicked'");
    passwordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPasswordClicked();
      }
    });
    // The camera view calls the same onAvatarClicked as both avatar views.
    view = Utils.findRequiredView(source, R.id.camera, "method 'onAvatarClicked'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAvatarClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileClientFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.firstName = null;
    target.lastName = null;
    target.avatarText = null;
    target.avatarImage = null;
    target.email = null;
    target.addresses = null;
    target.phoneList = null;
    target.languageSpinner = null;
    target.methodSpinner = null;

    // Removing the listeners means views that are still alive no longer hold the anonymous
    // handlers that reference the fragment.
    avatarTextView.setOnClickListener(null);
    avatarTextView = null;
    avatarImageView.setOnClickListener(null);
    avatarImageView = null;
    ((AdapterView<?>) addressesView).setOnItemClickListener(null);
    addressesView = null;
    ((AdapterView<?>) phoneListView).setOnItemClickListener(null);
    phoneListView = null;
    addPhoneView.setOnClickListener(null);
    addPhoneView = null;
    passwordButtonView.setOnClickListener(null);
    passwordButtonView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
  }
}
