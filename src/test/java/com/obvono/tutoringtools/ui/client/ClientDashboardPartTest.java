/*
 * Drives the client's dashboard in Robolectric through the real sign-in flow, then checks the
 * tutor list, the tutor profile screen, and the order-hours web page with its download handling.
 * The backend server is started once for the class. Each test signs in again with
 * ClientPartSession.signIn and starts the landing intent. It finds dashboard rows by adapter
 * position with row, and follows every click with nextScreen and start, so screens are reached in
 * the order a user reaches them. Nothing in this class resets the server between tests.
 */
package com.obvono.tutoringtools.ui.client;

import static com.obvono.tutoringtools.ui.client.ClientPartSession.assertScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.nextScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.signIn;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.start;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvono.tutoringtools.R;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * C1-C3 signed in as the stand-in's client: the dashboard lists the client's tutor and hours, a
 * tutor's profile opens from it, and "order hours" opens the portal page with the user's token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClientDashboardPartTest {

    /**
     * Must run before any activity is created, because it sets the backend.url system property the
     * screens are started against.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        ClientPartSession.startBackend();
    }

    /**
     * Clears the backend property and stops the server once all tests have run.
     */
    @AfterClass
    public static void stopBackend() {
        ClientPartSession.stopBackend();
    }

    /**
     * Returns the item view at an adapter position once the list has an adapter, holds at least
     * position+1 items and has bound a holder there. For position 3 that means four items and a
     * bound fourth row. It polls through waitFor because the rows appear only after later
     * main-looper work.
     */
    private static View row(Activity dashboard, int position) {
        RecyclerView list = dashboard.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void dashboardListsTheTutorAndHoursAndOpensTheTutorsProfile() throws Exception {
        // The returned intent is the first screen the start-up gate opens, which for this account
        // must be the client dashboard.
        Intent landing = signIn("client@learning.example", "client-pass");
        assertScreen("com.obvono.tutoringtools.ui.activity.client.DashboardDrawerActivity", landing);
        Activity dashboard = start(landing);

        // Row 1 holds the hours balance and its order-hours button. Its text is polled because the
        // balance arrives after the row is first bound.
        View balance = row(dashboard, 1);
        waitFor(() -> ((TextView) balance.findViewById(R.id.balance_hours)).getText().toString().startsWith("9"));
        // the tutors can come in after the balance: until then row 3 is the empty-list row
        waitFor(() -> row(dashboard, 3).findViewById(R.id.tutor_name) != null);
        // Fetched again after the wait, as the view at position 3 is replaced when the tutor rows
        // arrive.
        View tutor = row(dashboard, 3);
        assertEquals("Tara T.", ((TextView) tutor.findViewById(R.id.tutor_name)).getText().toString());

        // The row's view button must start the tutor detail screen. nextScreen answers any alert
        // shown before it with its negative button.
        tutor.findViewById(R.id.view_button).performClick();
        Intent profile = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.client.TutorDetailActivity", profile);
        Activity detail = start(profile);
        assertEquals("Tara T.", ((TextView) detail.findViewById(R.id.tutor_name)).getText().toString());
        // The name must appear both in the body and in the custom action bar title.
        assertEquals("Tara T.", ((TextView) detail.findViewById(R.id.action_bar_title)).getText().toString());
    }

    @Test
    public void orderHoursOpensThePortalPageWithTheSignedInToken() throws Exception {
        Activity dashboard = start(signIn("client@learning.example", "client-pass"));
        row(dashboard, 1).findViewById(R.id.order_hours).performClick();
        Intent web = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.WebProvidedScreenActivity", web);
        Activity screen = start(web);

        WebView page = screen.findViewById(R.id.appContentWebView);
        // The page must load exactly this URL, including the platform query parameter.
        assertEquals("https://www.learning-portal.example/order-hours?platform=android", shadowOf(page).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(page).getLastAdditionalHttpHeaders();
        // Only the Bearer scheme is checked, not the token value. The header itself is the failure
        // message, so a wrong value shows in the report.
        assertTrue(headers.get("Authorization"), headers.get("Authorization").startsWith("Bearer "));
        assertEquals("android", headers.get("X-VT-Platform"));
    }

    @Test
    public void aDownloadOnThePortalPageStartsOnceStorageIsAllowed() throws Exception {
        Activity dashboard = start(signIn("client@learning.example", "client-pass"));
        row(dashboard, 1).findViewById(R.id.order_hours).performClick();
        Activity screen = start(nextScreen());
        WebView page = screen.findViewById(R.id.appContentWebView);
        // Simulates the page starting a 100-byte PDF download through the WebView's download
        // listener. The screen must ask for storage permission before anything is enqueued.
        shadowOf(page).getDownloadListener().onDownloadStart("https://www.learning-portal.example/receipt.pdf", "agent",
                "attachment; filename=receipt.pdf", "application/pdf", 100);

        // The request the download triggered; its code and permission names are echoed back below,
        // as the system would echo them.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granted both in the shadow application and in the callback's result array, since the
        // screen may consult either.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ClientPartSession.idle();
        // Exactly one request must reach DownloadManager, so a download enqueued twice or not at
        // all both fail.
        assertEquals(1, shadowOf(screen.getSystemService(DownloadManager.class)).getRequestCount());
    }
}
