/*
 * Shows the non-solicitation agreement. On creation it asks SettingsSaveManager for the document;
 * when the DocumentLoadedEvent for this activity arrives, it loads the document's HTML into the
 * web view. A ContactSaveFailedEvent for this activity is tracked in analytics and shown as an
 * alert. Without a current account the activity finishes at once.
 */
package com.obvono.tutoringtools.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountStore;
import unnamed.AnalyticsEvent;
import unnamed.CallRequester;
import unnamed.DialogUtils;
import unnamed.SettingsSaveManager;

public class NonSolicitationLegalActivity extends VTActivity
        implements CallRequester {

    @Inject
    public SettingsSaveManager presenter;

    @BindView(R.id.webView)
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setAnalyticsScreen(AnalyticsEvent.Screen.LegalDocument);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);
        ButterKnife.bind(this);
        TutoringToolsApplication.getInstance().inject(this);

        // Checked after injection and binding but before the request, so no document is requested
        // when there is no account.
        if (AccountStore.getCurrentAccount() == null) {
            finish();
            return;
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().a(true);
        }

        setTitle(R.string.non_solicitation_agreement);

        // Progress stays until one of the two event handlers for this request hides it.
        showProgress(R.string.progress_wait);

        presenter.requestNonSolicitationDocument(this);
    }

    /**
     * Adds the document type to this screen's analytics events, matching the parameter sent with
     * the error event below.
     */
    @Override
    protected void addAnalyticsParams(AnalyticsEvent.Builder builder) {
        builder.param(AnalyticsEvent.Param.DocumentType, AnalyticsEvent.DocumentKind.NonSolicitation.getValue());
    }

    //region callbacks
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.DocumentLoadedEvent event) {
        if (event.isRequestedBy(this)) {
            hideProgress();

            String html = event.document.getHtml();

            // A base URL is supplied so relative references in the HTML resolve against it, and
            // the charset in the MIME type makes the content decode as UTF-8.
            webView.loadDataWithBaseURL("https://www.learning.example", html, "text/html; charset=UTF-8", null, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.ContactSaveFailedEvent event) {
        if (event.isRequestedBy(this)) {
            hideProgress();

            analyticsTracker.track(new AnalyticsEvent.Builder()
                    .screen(AnalyticsEvent.Screen.LegalDocument)
                    .action(AnalyticsEvent.Action.View)
                    .param(AnalyticsEvent.Param.DocumentType, AnalyticsEvent.DocumentKind.NonSolicitation.getValue())
                    .error(event.errorMessage)
                    .build());
            DialogUtils.showAlert(this, getString(R.string.non_solicitation_agreement), event.errorMessage, false);
        }
    }
    //endregion
}
