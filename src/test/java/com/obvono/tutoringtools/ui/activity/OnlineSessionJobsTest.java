package com.obvono.tutoringtools.ui.activity;

import static com.obvono.tutoringtools.ui.client.ClientPartSession.backendGet;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.idle;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obvono.standin.StandInPusher;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.client.ClientPartSession;
import com.obvono.tutoringtools.ui.fragment.OnlineSessionChatFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.obvono.common.data.TutoringAppointment;
import java.util.Calendar;
import unnamed.SessionAppointmentInfo;
import unnamed.PusherHost;

/**
 * Online session jobs F2-F4, from the program's start: signed in, the appointment's session is joined
 * through the launch screen (OnlineSessionLaunchActivity) to the session screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineSessionJobsTest {

    private StandInPusher pusher;

    @Before
    public void start() throws Exception {
        ClientPartSession.startBackend();
        pusher = StandInPusher.start(0);
        ClientPartSession.backend.attach(pusher);
        System.setProperty(PusherHost.PROPERTY, pusher.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stop() {
        System.clearProperty(PusherHost.PROPERTY);
        ClientPartSession.stopBackend();
        pusher.shutdown();
    }

    /**
     * Signs in and joins appointment 1000's online session as the launch screen does once the join
     * status is Ready (the seed's appointment lies in 2030, too early to pass that check today):
     * the session is prepared and the session screen started.
     */
    private OnlineSessionActivity joinSession(String email, String password) throws Exception {
        ClientPartSession.signIn(email, password);
        OnlineSessionLaunchActivity launch = Robolectric.buildActivity(OnlineSessionLaunchActivity.class).create().get();
        TutoringAppointment appointment = new TutoringAppointment();
        appointment.setTutoringAppointmentId(1000);
        appointment.setScheduledStart(Calendar.getInstance());
        appointment.setScheduledEnd(Calendar.getInstance());
        launch.tutoringSessionService.prepareSession(new SessionAppointmentInfo(appointment));
        OnlineSessionActivity screen = Robolectric.buildActivity(OnlineSessionActivity.class,
                new Intent(launch, OnlineSessionActivity.class)).setup().get();
        waitFor(launch.tutoringSessionService::isInSession);
        return screen;
    }

    @Test
    public void f2TheTutorsChatLineIsPostedToTheSession() throws Exception {
        OnlineSessionActivity screen = joinSession("tutor@learning.example", "tutor-pass");
        screen.bottomBar.selectTab(1);
        idle();
        OnlineSessionChatFragment chat = screen.getChatFragment();
        ((TextView) chat.getView().findViewById(R.id.chat_text)).setText("Start with question 1.");
        chat.getView().findViewById(R.id.send_button).performClick();
        waitFor(() -> {
            try {
                return backendGet("/vtwa/v2/vtop_sessions/abc-123", "tutor@learning.example", "tutor-pass").contains("Start with question 1.");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void f4TheStudentsHelpRequestReachesSupport() throws Exception {
        OnlineSessionActivity screen = joinSession("client@learning.example", "client-pass");
        screen.onRequestHelp();
        org.robolectric.shadows.ShadowActivity.IntentForResult form = shadowOf(screen).getNextStartedActivityForResult();
        Activity help = ClientPartSession.start(form.intent);
        ((android.widget.CompoundButton) help.findViewById(R.id.audio_switch)).setChecked(true);
        ((TextView) help.findViewById(R.id.describe_issue)).setText("I cannot hear my tutor");
        help.findViewById(R.id.send_help_request_button).performClick();
        assertTrue(help.isFinishing());
        shadowOf(screen).receiveResult(form.intent, shadowOf(help).getResultCode(), shadowOf(help).getResultIntent());
        waitFor(screen.tutoringSessionService::hasHelpTicket);
        String requests = backendGet("/vtwa/v2/vtop_help_requests", "client@learning.example", "client-pass");
        assertTrue(requests, requests.contains("\"audio_issue\":true") && requests.contains("\"session_member_id\":502"));
    }
}
