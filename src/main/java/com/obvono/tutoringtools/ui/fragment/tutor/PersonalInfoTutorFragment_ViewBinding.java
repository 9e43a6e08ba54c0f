/*
 * Wires PersonalInfoTutorFragment's views to its fields and click handlers, and removes both
 * again. The constructor finds each view by id, throwing when one is missing or of another type,
 * fills twelve fields and attaches listeners. The avatar text, avatar image and camera views all
 * call onAvatarClicked, the add-phone and password buttons call their own handlers, and the
 * address and phone lists pass the clicked position. Views that carry listeners are also kept here
 * so unbind can detach them after nulling the fragment's fields.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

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

public class PersonalInfoTutorFragment_ViewBinding implements Unbinder {
  private PersonalInfoTutorFragment target;

  /**
   * Kept only so unbind can remove the listener, because the fragment's own field is already null
   * by the time listeners are removed.
   */
  private View avatarTextView;

  private View avatarImageView;

  private View addressListView;

  private View phoneListView;

  /**
   * The add-phone, password and camera views have no field in the fragment, so these references
   * are the only way unbind can reach them.
   */
  private View addPhoneButton;

  private View passwordButton;

  private View cameraButton;

  public PersonalInfoTutorFragment_ViewBinding(final PersonalInfoTutorFragment target,
      View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name_text, "field 'firstName'", EditTextValidate.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name_text, "field 'lastName'", EditTextValidate.class);
    view = Utils.findRequiredView(source, R.id.avatar_text, "field 'avatarText' and method 'onAvatarClicked'");
    target.avatarText = Utils.castView(view, R.id.avatar_text, "field 'avatarText'", TextView.class);
    avatarTextView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onAvatarClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAvatarClicked();
      }
    }
    );
    view = Utils.findRequiredView(source, R.id.avatar_image, "field 'avatarImage' and method 'onAvatarClicked'");
    target.avatarImage = Utils.castView(view, R.id.avatar_image, "field 'avatarImage'", ImageView.class);
    avatarImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAvatarClicked();
      }
    }
    );
    target.email = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'email'", EditTextValidate.class);
    target.genderSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_gender, "field 'genderSpinner'", Spinner.class);
    target.companyTypeSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_company_type, "field 'companyTypeSpinner'", Spinner.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name_text, "field 'companyName'", EditTextValidate.class);
    target.companyTax = Utils.findRequiredViewAsType(source, R.id.tax_number_text, "field 'companyTax'", EditTextValidate.class);
    view = Utils.findRequiredView(source, R.id.list_addresses, "field 'addresses' and method 'addressRowClicked'");
    target.addresses = Utils.castView(view, R.id.list_addresses, "field 'addresses'", ListView.class);
    addressListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> view, View arg1, int pos, long arg3) {
        target.addressRowClicked(pos);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_phone, "field 'phoneList' and method 'onPhoneItemClicked'");
    target.phoneList = Utils.castView(view, R.id.list_phone, "field 'phoneList'", ListView.class);
    phoneListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> view, View arg1, int pos, long arg3) {
        // The row position goes straight to onPhoneItemClicked, just as address rows do.
        target.onPhoneItemClicked(pos);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_phone, "method 'onAddPhoneClicked'");
    addPhoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAddPhoneClicked();
      }
    }
    );
    view = Utils.findRequiredView(source, R.id.password_button, "method 'onPasswordClicked'");
    passwordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPasswordClicked();
      }
    }
    );
    view = Utils.findRequiredView(source, R.id.camera, "method 'onAvatarClicked'");
    cameraButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAvatarClicked();
      }
    }
    );
  }

  @Override
  public void unbind() {
    PersonalInfoTutorFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields are nulled first; the listener views can still be reached afterwards
    // because this class holds its own references to them.
    target.scrollView = null;
    target.firstName = null;
    target.lastName = null;
    target.avatarText = null;
    target.avatarImage = null;
    target.email = null;
    target.genderSpinner = null;
    target.companyTypeSpinner = null;
    target.companyName = null;
    target.companyTax = null;
    target.addresses = null;
    target.phoneList = null;

    // Removing the listeners lets go of the anonymous classes, each of which holds the fragment as
    // target; the stored views are then nulled too.
    avatarTextView.setOnClickListener(null);
    avatarTextView = null;
    avatarImageView.setOnClickListener(null);
    avatarImageView = null;
    ((AdapterView<?>) addressListView).setOnItemClickListener(null);
    addressListView = null;
    ((AdapterView<?>) phoneListView).setOnItemClickListener(null);
    phoneListView = null;
    addPhoneButton.setOnClickListener(null);
    addPhoneButton = null;
    passwordButton.setOnClickListener(null);
    passwordButton = null;
    cameraButton.setOnClickListener(null);
    cameraButton = null;
  }
}
