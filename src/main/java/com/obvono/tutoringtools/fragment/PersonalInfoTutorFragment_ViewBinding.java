/*
 * Binds the tutor personal-info fragment's views and handlers from an inflated layout, and
 * releases them in unbind. The constructor stores typed views in the fragment's fields and wires
 * click listeners and two list item-click listeners that forward to the fragment. Every view that
 * got a listener is kept in a private field. unbind clears the fragment's fields, then detaches
 * each saved listener; calling it a second time throws IllegalStateException.
 */
package com.obvono.tutoringtools.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.common.control.EditTextValidate;
import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class PersonalInfoTutorFragment_ViewBinding implements Unbinder {
  private PersonalInfoTutorFragment target;

  /**
   * avatarText, avatarImage and avatar all forward to onAvatarClicked, so a tap on any of the
   * three reaches the same handler.
   */
  private View viewAvatarText;

  private View viewAvatarImage;

  /**
   * Saved as a plain View; unbind casts it back to AdapterView because setOnItemClickListener is
   * not declared on View.
   */
  private View viewAddresses;

  private View viewPhoneList;

  private View viewAddPhone;

  private View viewPassword;

  private View viewAvatar;

  /**
   * target is final because each anonymous listener captures it. That keeps the fragment reachable
   * from these views until unbind clears the listeners.
   */
  public PersonalInfoTutorFragment_ViewBinding(final PersonalInfoTutorFragment target,
      View source) {
    this.target = target;

    View view;
    target.scrollView = ViewFinder.findRequiredViewAsType(source, R.id.profile_scrollview, "field 'scrollView'", ScrollView.class);
    target.firstName = ViewFinder.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditTextValidate.class);
    target.lastName = ViewFinder.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", EditTextValidate.class);
    view = ViewFinder.findRequiredView(source, R.id.avatar_text, "field 'avatarText' and method 'onAvatarClicked'");
    target.avatarText = ViewFinder.castView(view, R.id.avatar_text, "field 'avatarText'", TextView.class);
    viewAvatarText = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.avatar_image, "field 'avatarImage' and method 'onAvatarClicked'");
    target.avatarImage = ViewFinder.castView(view, R.id.avatar_image, "field 'avatarImage'", ImageView.class);
    viewAvatarImage = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClicked();
      }
    });
    target.email = ViewFinder.findRequiredViewAsType(source, R.id.email, "field 'email'", EditTextValidate.class);
    target.genderSpinner = ViewFinder.findRequiredViewAsType(source, R.id.gender, "field 'genderSpinner'", Spinner.class);
    target.companyTypeSpinner = ViewFinder.findRequiredViewAsType(source, R.id.company_type, "field 'companyTypeSpinner'", Spinner.class);
    target.companyName = ViewFinder.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", EditTextValidate.class);
    target.companyTax = ViewFinder.findRequiredViewAsType(source, R.id.company_vat, "field 'companyTax'", EditTextValidate.class);
    // The address list gets an item-click listener rather than a click listener. Only the row
    // position reaches addressRowClicked, so tapping the third row calls addressRowClicked(2); the
    // row view and id are dropped.
    view = ViewFinder.findRequiredView(source, R.id.addresses, "field 'addresses' and method 'addressRowClicked'");
    target.addresses = ViewFinder.castView(view, R.id.addresses, "field 'addresses'", ListView.class);
    viewAddresses = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.addressRowClicked(position);
      }
    });
    // Same pattern as the address list: onPhoneItemClicked receives the zero-based position of the
    // tapped phone row.
    view = ViewFinder.findRequiredView(source, R.id.phone_list, "field 'phoneList' and method 'onPhoneItemClicked'");
    target.phoneList = ViewFinder.castView(view, R.id.phone_list, "field 'phoneList'", ListView.class);
    viewPhoneList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onPhoneItemClicked(position);
      }
    });
    // add_phone, password and avatar are bound for their handlers only and have no fragment field,
    // so the saved View is the sole reference unbind has to them.
    view = ViewFinder.findRequiredView(source, R.id.add_phone, "method 'onAddPhoneClicked'");
    viewAddPhone = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddPhoneClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.password, "method 'onPasswordClicked'");
    viewPassword = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onPasswordClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.avatar, "method 'onAvatarClicked'");
    viewAvatar = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment usable for clearing fields after this.target is set to
    // null, which makes any second call fail at the check below.
    PersonalInfoTutorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields that the constructor set are cleared; views bound for a method alone never had a
    // fragment field.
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

    // Each saved view has the kind of listener it was given removed. Plain views lose their click
    // listeners, and the two lists lose their item-click listeners through an AdapterView cast,
    // since that setter is not on View.
    viewAvatarText.setOnClickListener(null);
    viewAvatarText = null;
    viewAvatarImage.setOnClickListener(null);
    viewAvatarImage = null;
    ((AdapterView<?>) viewAddresses).setOnItemClickListener(null);
    viewAddresses = null;
    ((AdapterView<?>) viewPhoneList).setOnItemClickListener(null);
    viewPhoneList = null;
    viewAddPhone.setOnClickListener(null);
    viewAddPhone = null;
    viewPassword.setOnClickListener(null);
    viewPassword = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
  }
}
