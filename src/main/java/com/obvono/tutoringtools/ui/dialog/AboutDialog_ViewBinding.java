/*
 * Connects AboutDialog to its inflated layout. For each bound id it looks up the required view,
 * stores it in the dialog's field, keeps its own reference and installs a debounced click listener
 * that forwards to the matching handler. The device text also gets a long-click listener, and the
 * close button gets only a listener with no field. unbind reverses all of this and may run once
 * per binding; a second call throws.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class AboutDialog_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound. unbind clears it and uses null to detect a repeat call.
   */
  private AboutDialog target;

  /**
   * These references let unbind remove listeners even though it nulls the dialog's fields first.
   */
  private View webSiteViewRef;
  private View adminBlogViewRef;
  private View classroomViewRef;
  private View privacyViewRef;
  private View termsViewRef;
  private View licensesViewRef;
  private View contactUsViewRef;
  private View reportCopyrightViewRef;
  private View deviceBrandViewRef;
  private View closeButtonViewRef;

  public AboutDialog_ViewBinding(final AboutDialog target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout, with a message naming the field and handler that
    // need it.
    View webSiteView = Utils.findRequiredView(source, R.id.link_varsity_tutors, "field 'webSite' and method 'onVTLinkClicked'");
    // Also checks that the view is a TextView, failing with the field name otherwise.
    target.webSite = Utils.findRequiredViewAsType(webSiteView, R.id.link_varsity_tutors, "field 'webSite'", TextView.class);
    webSiteViewRef = webSiteView;
    // The debouncing listener drops a click that arrives too soon after another, so a rapid double
    // tap runs the handler once.
    webSiteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onVTLinkClicked();
      }
    });
    View adminBlogView = Utils.findRequiredView(source, R.id.link_admissions_blog, "field 'adminBlog' and method 'onAdminBlogClicked'");
    target.adminBlog = Utils.findRequiredViewAsType(adminBlogView, R.id.link_admissions_blog, "field 'adminBlog'", TextView.class);
    adminBlogViewRef = adminBlogView;
    adminBlogView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onAdminBlogClicked();
      }
    });
    View classroomView = Utils.findRequiredView(source, R.id.link_classroom_assesment, "field 'classroom' and method 'onClassroomClicked'");
    target.classroom = Utils.findRequiredViewAsType(classroomView, R.id.link_classroom_assesment, "field 'classroom'", TextView.class);
    classroomViewRef = classroomView;
    classroomView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onClassroomClicked();
      }
    });
    View privacyView = Utils.findRequiredView(source, R.id.link_privacy_policy, "field 'privacy' and method 'onPrivacyPolicyClicked'");
    target.privacy = Utils.findRequiredViewAsType(privacyView, R.id.link_privacy_policy, "field 'privacy'", TextView.class);
    privacyViewRef = privacyView;
    privacyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onPrivacyPolicyClicked();
      }
    });
    View termsView = Utils.findRequiredView(source, R.id.link_terms_of_use, "field 'terms' and method 'onTermsOfUseClicked'");
    target.terms = Utils.findRequiredViewAsType(termsView, R.id.link_terms_of_use, "field 'terms'", TextView.class);
    termsViewRef = termsView;
    termsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onTermsOfUseClicked();
      }
    });
    View licensesView = Utils.findRequiredView(source, R.id.link_licenses, "field 'licenses' and method 'onLicensesClicked'");
    target.licenses = Utils.findRequiredViewAsType(licensesView, R.id.link_licenses, "field 'licenses'", TextView.class);
    licensesViewRef = licensesView;
    licensesView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onLicensesClicked();
      }
    });
    View contactUsView = Utils.findRequiredView(source, R.id.contact_us, "field 'contactUs' and method 'onContactUsClicked'");
    target.contactUs = Utils.findRequiredViewAsType(contactUsView, R.id.contact_us, "field 'contactUs'", TextView.class);
    contactUsViewRef = contactUsView;
    contactUsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onContactUsClicked();
      }
    });
    View reportCopyrightView = Utils.findRequiredView(source, R.id.report_copyright, "field 'reportCopyright' and method 'onReportCopyrightClicked'");
    target.reportCopyright = Utils.findRequiredViewAsType(reportCopyrightView, R.id.report_copyright, "field 'reportCopyright'", TextView.class);
    reportCopyrightViewRef = reportCopyrightView;
    reportCopyrightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onReportCopyrightClicked();
      }
    });
    // The device text gets the field plus both a click and a long-click handler. The long press is
    // not debounced.
    View deviceBrandView = Utils.findRequiredView(source, R.id.device_brand, "field 'deviceBrand', method 'onDeviceBrandClicked', and method 'onDeviceBrandLongClicked'");
    target.deviceBrand = Utils.findRequiredViewAsType(deviceBrandView, R.id.device_brand, "field 'deviceBrand'", TextView.class);
    deviceBrandViewRef = deviceBrandView;
    deviceBrandView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onDeviceBrandClicked();
      }
    });
    deviceBrandView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        // Passes the handler's boolean through, so the handler decides whether the long press is
        // consumed.
        return target.onDeviceBrandLongClicked();
      }
    });
    // The close button is looked up only to attach the listener; the dialog keeps no field for it.
    closeButtonViewRef = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClicked'");
    closeButtonViewRef.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
          target.onCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutDialog target = this.target;
    // A second unbind fails here instead of dereferencing references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled at once so the check above catches any later call, while the local copy
    // finishes the work.
    this.target = null;

    // The dialog fields are nulled so the fragment no longer holds the views after its view is
    // destroyed.
    target.webSite = null;
    target.adminBlog = null;
    target.classroom = null;
    target.privacy = null;
    target.terms = null;
    target.licenses = null;
    target.contactUs = null;
    target.reportCopyright = null;
    target.deviceBrand = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // callbacks into the dialog.
    webSiteViewRef.setOnClickListener(null);
    webSiteViewRef = null;
    adminBlogViewRef.setOnClickListener(null);
    adminBlogViewRef = null;
    classroomViewRef.setOnClickListener(null);
    classroomViewRef = null;
    privacyViewRef.setOnClickListener(null);
    privacyViewRef = null;
    termsViewRef.setOnClickListener(null);
    termsViewRef = null;
    licensesViewRef.setOnClickListener(null);
    licensesViewRef = null;
    contactUsViewRef.setOnClickListener(null);
    contactUsViewRef = null;
    reportCopyrightViewRef.setOnClickListener(null);
    reportCopyrightViewRef = null;
    deviceBrandViewRef.setOnClickListener(null);
    // The device text is the only view with a long-click listener, so it needs this extra clear.
    deviceBrandViewRef.setOnLongClickListener(null);
    deviceBrandViewRef = null;
    closeButtonViewRef.setOnClickListener(null);
    closeButtonViewRef = null;
  }
}
