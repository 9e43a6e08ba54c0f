/*
 * Connects the About dialog's layout to its fields and click handlers, and later undoes the link.
 * The constructor looks up each required view by id, stores it as a TextView in the target's
 * field, keeps its own reference to the view and attaches a listener that forwards the event to
 * the matching handler. The close button gets a listener but no field. unbind clears the target's
 * fields, removes every listener and drops the view references, and it refuses to run twice.
 */
package com.obvono.tutoringtools.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.obvono.tutoringtools.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class AboutDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private AboutDialog target;

    /**
     * Each view reference is kept here so unbind can still remove its listener after the target's
     * fields have been cleared.
     */
    private View webSiteView;

    private View adminBlogView;

    private View classroomView;

    private View privacyView;

    private View termsView;

    private View licensesView;

    private View whatsNewView;

    private View contactUsView;

    private View reportCopyrightView;

    private View deviceBrandView;

    private View closeView;

    public AboutDialog_ViewBinding(AboutDialog target, View source) {
        this.target = target;

        View view;
        // The description string names the field and handler that depend on this view.
        view = ViewFinder.findRequiredView(source, R.id.about_web_site, "field 'webSite' and method 'onVTLinkClicked'");
        // A second lookup on the found view types it as TextView before it is stored in the
        // target's field.
        target.webSite = ViewFinder.findRequiredViewAsType(view, R.id.about_web_site, "field 'webSite'", TextView.class);
        webSiteView = view;
        // The listener ignores the view argument and just calls the handler on the target captured
        // at binding time.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVTLinkClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.about_admin_blog, "field 'adminBlog' and method 'onAdminBlogClicked'");
        target.adminBlog = ViewFinder.findRequiredViewAsType(view, R.id.about_admin_blog, "field 'adminBlog'", TextView.class);
        adminBlogView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdminBlogClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.about_classroom, "field 'classroom' and method 'onClassroomClicked'");
        target.classroom = ViewFinder.findRequiredViewAsType(view, R.id.about_classroom, "field 'classroom'", TextView.class);
        classroomView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClassroomClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.about_privacy, "field 'privacy' and method 'onPrivacyPolicyClicked'");
        target.privacy = ViewFinder.findRequiredViewAsType(view, R.id.about_privacy, "field 'privacy'", TextView.class);
        privacyView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrivacyPolicyClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.about_terms, "field 'terms' and method 'onTermsOfUseClicked'");
        target.terms = ViewFinder.findRequiredViewAsType(view, R.id.about_terms, "field 'terms'", TextView.class);
        termsView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTermsOfUseClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.about_licenses, "field 'licenses' and method 'onLicensesClicked'");
        target.licenses = ViewFinder.findRequiredViewAsType(view, R.id.about_licenses, "field 'licenses'", TextView.class);
        licensesView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLicensesClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, 2131363259, "field 'whatsNew' and method 'onWhatsNewClicked'");
        target.whatsNew = ViewFinder.findRequiredViewAsType(view, 2131363259, "field 'whatsNew'", TextView.class);
        whatsNewView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWhatsNewClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, 2131362189, "field 'contactUs' and method 'onContactUsClicked'");
        target.contactUs = ViewFinder.findRequiredViewAsType(view, 2131362189, "field 'contactUs'", TextView.class);
        contactUsView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContactUsClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, 2131362807, "field 'reportCopyright' and method 'onReportCopyrightClicked'");
        target.reportCopyright = ViewFinder.findRequiredViewAsType(view, 2131362807, "field 'reportCopyright'", TextView.class);
        reportCopyrightView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReportCopyrightClicked();
            }
        });
        // This is the one view with both listeners: the click counts taps and the long click arms
        // or clears the trigger. The long click passes the handler's boolean back, so true
        // consumes the press.
        view = ViewFinder.findRequiredView(source, 2131362258, "field 'deviceBrand', method 'onDeviceBrandClicked', and method 'onDeviceBrandLongClicked'");
        target.deviceBrand = ViewFinder.findRequiredViewAsType(view, 2131362258, "field 'deviceBrand'", TextView.class);
        deviceBrandView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeviceBrandClicked();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View p0) {
                return target.onDeviceBrandLongClicked();
            }
        });
        // The close view only gets a listener, which is why the target has no field for it and
        // unbind clears only closeView.
        view = ViewFinder.findRequiredView(source, 2131362155, "method 'onCloseClicked'");
        closeView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AboutDialog target = this.target;
        // Guards against a second unbind, which would otherwise dereference the nulled view
        // references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so an exception later in unbind still leaves it marked as
        // unbound.
        this.target = null;

        // Nulls the ten bound fields so the target no longer holds the views after unbinding.
        target.webSite = null;
        target.adminBlog = null;
        target.classroom = null;
        target.privacy = null;
        target.terms = null;
        target.licenses = null;
        target.whatsNew = null;
        target.contactUs = null;
        target.reportCopyright = null;
        target.deviceBrand = null;

        webSiteView.setOnClickListener(null);
        webSiteView = null;
        adminBlogView.setOnClickListener(null);
        adminBlogView = null;
        classroomView.setOnClickListener(null);
        classroomView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        termsView.setOnClickListener(null);
        termsView = null;
        licensesView.setOnClickListener(null);
        licensesView = null;
        whatsNewView.setOnClickListener(null);
        whatsNewView = null;
        contactUsView.setOnClickListener(null);
        contactUsView = null;
        reportCopyrightView.setOnClickListener(null);
        reportCopyrightView = null;
        // deviceBrandView carries two listeners, so both are removed before the reference is
        // dropped.
        deviceBrandView.setOnClickListener(null);
        deviceBrandView.setOnLongClickListener(null);
        deviceBrandView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
