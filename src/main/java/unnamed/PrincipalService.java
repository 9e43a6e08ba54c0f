/*
 * Declares what the rest of the app asks of the holder of the signed-in principal: reading its
 * role and parts; replacing, merging, saving or clearing it; and starting loads whose answers come
 * back as the events declared below. Methods that take a caller pass it into the events they
 * produce, so a screen can pick out answers to its own requests. refreshUserData and
 * loadPrincipalForUser take no caller. Failures arrive as ErrorEvent, where errorContext and
 * errorCode together say what failed.
 */
package unnamed;

import android.graphics.Bitmap;

import com.obvono.common.data.ActiveSessionResponse;
import com.obvono.common.data.AvatarUpdateRequest;
import com.obvono.common.data.Client;
import com.obvono.common.data.FeedbackType;
import com.obvono.common.data.OnlineAppointmentsRequest;
import com.obvono.common.data.TutorMe;
import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.data.User;

import java.util.List;

/**
 * Holds the signed-in principal (client or tutor), loads it and the data hanging off it, and
 * answers with the events below, tagged with the caller.
 */
public interface PrincipalService {

    PartyRole getRole();

    void setMainPrincipal(Principal mainPrincipal);

    void clearPrincipal();

    void savePrincipal(Principal principal);

    void mergePrincipal(Principal newP);

    Principal getMainPrincipal();

    boolean isClient();

    boolean isTutor();

    TutorMe getTutorMe();

    Client getClient();

    MainNavigator.DrawerDestination getDrawerSection();

    void loadUserData(Object caller);

    void uploadAvatar(Object caller, AvatarUpdateRequest request, Bitmap uploadBitmap);

    void fetchOnlineAppointments(Object caller, OnlineAppointmentsRequest request);

    void requestActiveSession(Object caller);

    void fetchAppointments(Object caller);

    void refreshUserData();

    void fetchFeedbackTypes(Object caller);

    void loadPrincipalForUser(User user);

    PartyRole resolveRole(User user);

    boolean isAccountActive();

    boolean isClientInstantTrialEligible();

    Integer getInstantTrialMinutes();

    void clearPendingDocuments();

    boolean isOnFreeTrial();

    void updateTutorMe(TutorMe tutorMe);

    String getClientReferralUrl();

    String getTutorReferralUrl();

    boolean hasReferralLink();

    void saveToRepositories(Principal principal);

    /**
     * NEITHER is the role when no client or tutor is held, as Principal.getRole returns.
     */
    enum PartyRole {
        CLIENT,
        TUTOR,
        NEITHER
    }

    /**
     * errorContext 1: the principal's own account (codes 5: local data, 6 and 7: account states),
     * 2: a tutor service error, 3: a client service error (each with that service's code).
     */
    class ErrorEvent extends ServiceError {
        /**
         * Returned as is by isRecoverable.
         */
        public final boolean recoverable;
        public final int errorContext;

        public ErrorEvent(Object caller, boolean recoverable, int errorContext, int errorCode, String message) {
            // The caller, code and message are kept by ServiceError, which these overrides read
            // errorCode from.
            super(caller, errorCode, message);
            this.recoverable = recoverable;
            this.errorContext = errorContext;
        }

        /** Code 6 of the tutor and client services is their unauthorized answer. */
        @Override
        public boolean isUnauthorized() {
            // Example: errorContext 1 with code 6 is an account state, so the result is false;
            // errorContext 3 with code 6 gives true; errorContext 2 with code 5 gives false.
            return errorContext != 1 && errorCode == 6;
        }

        @Override
        public boolean isRecoverable() {
            return recoverable;
        }
    }

    class FeedbackTypesEvent extends BaseEvent {
        public final List<FeedbackType> feedbackTypes;

        public FeedbackTypesEvent(Object caller, List<FeedbackType> feedbackTypes) {
            super(caller);
            this.feedbackTypes = feedbackTypes;
        }
    }

    class PrincipalEvent extends BaseEvent {
        public final Principal principal;

        public PrincipalEvent(Object caller, Principal principal) {
            super(caller);
            this.principal = principal;
        }
    }

    /** Posted sticky when a refresh finds the principal's account state changed. */
    class PrincipalChangedEvent extends BaseEvent {
        /**
         * Built without a caller, so this event is not tied to any one request.
         */
        public final Principal newlyChangedPrincipal;

        public PrincipalChangedEvent(Principal newlyChangedPrincipal) {
            this.newlyChangedPrincipal = newlyChangedPrincipal;
        }
    }

    class AppointmentsEvent extends BaseEvent {
        public final List<TutoringAppointment> appointments;

        public AppointmentsEvent(Object caller, List<TutoringAppointment> appointments) {
            super(caller);
            this.appointments = appointments;
        }
    }

    class ActiveSessionEvent extends BaseEvent {
        public final ActiveSessionResponse activeSessionResponse;

        public ActiveSessionEvent(Object caller, ActiveSessionResponse activeSessionResponse) {
            super(caller);
            this.activeSessionResponse = activeSessionResponse;
        }
    }

    class SessionListEvent extends BaseEvent {
        /**
         * One entry per session appointment, wrapped in SessionAppointmentInfo rather than the raw
         * appointment type used by AppointmentsEvent.
         */
        public final List<SessionAppointmentInfo> sessionAppointmentInfoList;

        public SessionListEvent(Object caller, List<SessionAppointmentInfo> sessionAppointmentInfoList) {
            super(caller);
            this.sessionAppointmentInfoList = sessionAppointmentInfoList;
        }
    }
}
