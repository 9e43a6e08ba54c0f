/*
 * Wraps TutorApi's avatar calls and turns every callback into an event on the EventBus. Each event
 * carries the requesting object, so subscribers can tell their own replies from others. The two
 * error-callback builders at the bottom are shared by all calls: one for uploads and one for the
 * rest. The file copy for cropping runs on its own thread, not through the API.
 */
package unnamed;

import android.graphics.Bitmap;

import org.greenrobot.eventbus.EventBus;

import com.obvono.common.data.AvatarResponse;
import com.obvono.common.data.AvatarUpdateRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The signed-in user's profile picture: loads, uploads and deletes it on the backend, and copies
 * the current picture into a local file to be cropped. Outcomes are posted as
 * {@link AvatarService} events for the object that asked.
 */
public class AvatarServiceImpl implements AvatarService {

    private final EventBus eventBus;
    private final TutorApi api;
    /**
     * Text put into every unauthorized event, in place of any server message.
     */
    private final String unauthorizedErrorMessage;

    public AvatarServiceImpl(EventBus eventBus, TutorApi api, String unauthorizedErrorMessage) {
        this.eventBus = eventBus;
        this.api = api;
        this.unauthorizedErrorMessage = unauthorizedErrorMessage;
    }

    /** The client profile's load. */
    @Override
    public void fetchAvatar(final Object from) {
        // Same API call as loadAvatar; only the event type differs, so each profile screen hears
        // just its own reply.
        api.getAvatar(response -> eventBus.post(new AvatarUpdatedEvent(from, response)),
                errorCallback(from, ERROR_CODE_GET_AVATAR));
    }

    /** The tutor profile's load. */
    @Override
    public void loadAvatar(final Object from) {
        api.getAvatar(response -> eventBus.post(new AvatarResponseEvent(from, response)),
                errorCallback(from, ERROR_CODE_GET_AVATAR));
    }

    @Override
    public void deleteAvatar(final Object from) {
        // The response body is ignored; the event carries only the requester.
        api.deleteAvatar(response -> eventBus.post(new AvatarDeletedEvent(from)),
                errorCallback(from, ERROR_CODE_DELETE_AVATAR));
    }

    /**
     * Copies the picture at url into destination, off the main thread, so that it can be cropped;
     * the picture is ready (the client and the tutor profile each wait for their own event) once
     * it is there.
     */
    @Override
    public void uploadAvatar(final Object from, final String url, final File destination) {
        // A new thread for each call, so all events from this copy are posted from that background
        // thread.
        new Thread(() -> {
            // Both streams are closed on any exit. An existing destination file is overwritten
            // from the start.
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                eventBus.post(new AvatarErrorEvent(from, ERROR_CODE_SAVE_URL_TO_FILE, e.getMessage()));
                // Returning here skips both success events, so a failed copy yields only the error
                // event.
                return;
            }
            // Posted in this order, cropped first, and only after the streams have been closed.
            eventBus.post(new AvatarCroppedEvent(from));
            eventBus.post(new AvatarReadyEvent(from));
        }).start();
    }

    @Override
    public void uploadTutorAvatar(final Object caller, AvatarUpdateRequest request, Bitmap imageData) {
        // Tutor uploads go through uploadAvatar and client uploads through replaceAvatar, but both
        // share the same success and failure handling.
        api.uploadAvatar(request, imageData, response -> onAvatarUploaded(caller, response), uploadErrorCallback(caller));
    }

    @Override
    public void uploadClientAvatar(final Object caller, AvatarUpdateRequest request, Bitmap imageData) {
        api.replaceAvatar(request, imageData, response -> onAvatarUploaded(caller, response), uploadErrorCallback(caller));
    }

    /** The crop screen hears of the new picture, and the profile screens load it again. */
    private void onAvatarUploaded(Object caller, AvatarResponse response) {
        // Only this first event carries the caller and the response. The other two have no
        // initiator, so any subscriber of those types reacts.
        eventBus.post(new AvatarUpdated(caller, response));
        eventBus.post(new AvatarChangedEvent());
        eventBus.post(new AvatarRefreshEvent());
    }

    /**
     * Upload failures become AvatarUpdateFailed events: a plain error is tagged
     * ERROR_CODE_POST_AVATAR, and an unauthorized one ERROR_CODE_UNAUTHORIZED with the configured
     * text.
     */
    private TutorApi.ErrorCallback uploadErrorCallback(final Object caller) {
        return new TutorApi.ErrorCallback() {
            @Override
            public void onError(String error) {
                eventBus.post(new AvatarUpdateFailed(caller, ERROR_CODE_POST_AVATAR, error));
            }

            @Override
            public void onUnauthorized() {
                eventBus.post(new AvatarUpdateFailed(caller, ERROR_CODE_UNAUTHORIZED, unauthorizedErrorMessage));
            }
        };
    }

    /**
     * Non-upload failures become AvatarErrorEvent with the caller's own error code. Unauthorized
     * replaces both code and text, e.g. a failed delete reports ERROR_CODE_UNAUTHORIZED, not
     * ERROR_CODE_DELETE_AVATAR.
     */
    private TutorApi.ErrorCallback errorCallback(final Object from, final int errorCode) {
        return new TutorApi.ErrorCallback() {
            @Override
            public void onError(String error) {
                eventBus.post(new AvatarErrorEvent(from, errorCode, error));
            }

            @Override
            public void onUnauthorized() {
                eventBus.post(new AvatarErrorEvent(from, ERROR_CODE_UNAUTHORIZED, unauthorizedErrorMessage));
            }
        };
    }
}
