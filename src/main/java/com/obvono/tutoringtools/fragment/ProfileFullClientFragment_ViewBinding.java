/*
 * Binds ProfileFullClientFragment's profile form views and routes their events to it. The avatar
 * text, the avatar image and one further view all call onAvatarClicked. The address and phone
 * lists pass the tapped row's position to addressRowClicked and onPhoneItemClicked, and two more
 * views call onAddPhoneClicked and onPasswordClicked. Every view that gets a listener is also kept
 * in a private field, so unbind can detach the listener after nulling the target's fields. A
 * second unbind throws IllegalStateException.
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

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class ProfileFullClientFragment_ViewBinding implements Unbinder {
  private ProfileFullClientFragment target;

  /**
   * These seven fields each hold a view that received a listener. Three of them, add phone,
   * password and avatar, have no matching field on the target at all.
   */
  private View viewAvatarText;

  private View viewAvatarImage;

  private View viewAddresses;

  private View viewPhoneList;

  private View viewAddPhone;

  private View viewPassword;

  private View viewAvatar;

  public ProfileFullClientFragment_ViewBinding(final ProfileFullClientFragment target,
      View source) {
    this.target = target;

    target.scrollView = ViewFinder.findRequiredViewAsType(source, 2131362873, "field 'scrollView'", ScrollView.class);
    target.firstName = ViewFinder.findRequiredViewAsType(source, 2131362368, "field 'firstName'", EditTextValidate.class);
    target.lastName = ViewFinder.findRequiredViewAsType(source, 2131362492, "field 'lastName'", EditTextValidate.class);
    View view;
    // The two avatar views and the last view bound in this constructor share one handler, so
    // tapping any of the three opens the same avatar flow.
    view = ViewFinder.findRequiredView(source, 2131361938, "field 'avatarText' and method 'onAvatarClicked'");
    target.avatarText = ViewFinder.castView(view, 2131361938, "field 'avatarText'", TextView.class);
    viewAvatarText = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, 2131361937, "field 'avatarImage' and method 'onAvatarClicked'");
    target.avatarImage = ViewFinder.castView(view, 2131361937, "field 'avatarImage'", ImageView.class);
    viewAvatarImage = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClicked();
      }
    });
    target.email = ViewFinder.findRequiredViewAsType(source, 2131362307, "field 'email'", EditTextValidate.class);
    // The lists take an item listener rather than a click listener, and only the zero-based
    // position is forwarded: tapping the third address row calls addressRowClicked(2).
    view = ViewFinder.findRequiredView(source, 2131362531, "field 'addresses' and method 'addressRowClicked'");
    target.addresses = ViewFinder.castView(view, 2131362531, "field 'addresses'", ListView.class);
    viewAddresses = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.addressRowClicked(position);
      }
    });
    // The phone list works the same way as the address list, forwarding only the tapped row's
    // position to onPhoneItemClicked.
    view = ViewFinder.findRequiredView(source, 2131362535, "field 'phoneList' and method 'onPhoneItemClicked'");
    target.phoneList = ViewFinder.castView(view, 2131362535, "field 'phoneList'", ListView.class);
    viewPhoneList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onPhoneItemClicked(position);
      }
    });
    target.languageSpinner = ViewFinder.findRequiredViewAsType(source, 2131362485, "field 'languageSpinner'", Spinner.class);
    target.methodSpinner = ViewFinder.findRequiredViewAsType(source, 2131362188, "field 'methodSpinner'", Spinner.class);
    // Views that only carry a handler are found without a cast, because no field on the target
    // receives them.
    view = ViewFinder.findRequiredView(source, 2131361892, "method 'onAddPhoneClicked'");
    viewAddPhone = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddPhoneClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, 2131362716, "method 'onPasswordClicked'");
    viewPassword = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onPasswordClicked();
      }
    });
    view = ViewFinder.findRequiredView(source, 2131362090, "method 'onAvatarClicked'");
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
    ProfileFullClientFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields so that a repeated call fails at the check above.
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

    // Clearing each listener removes the anonymous class's hold on target, so the views no longer
    // reference the fragment.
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
