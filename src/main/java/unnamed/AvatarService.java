/*
 * Declares the avatar operations and the event classes that carry their outcomes. Each operation
 * takes a caller object, and each event passes an initiator to BaseEvent and keeps any payload in
 * a public final field set once in its constructor. The three error classes extend ServiceError
 * and share one rule: isUnauthorized is true exactly when the stored error code equals
 * ERROR_CODE_UNAUTHORIZED.
 */
package unnamed;

import android.graphics.Bitmap;

import com.obvono.common.data.AvatarDeleteResponse;
import com.obvono.common.data.AvatarResponse;
import com.obvono.common.data.AvatarUpdateRequest;

import java.io.File;

public interface AvatarService {

    /**
     * Error codes for the errorType argument of the error classes below; only
     * ERROR_CODE_UNAUTHORIZED is tested in this interface, by each isUnauthorized override.
     */
    public static final int ERROR_CODE_UNAUTHORIZED = 1;
    public static final int ERROR_CODE_GET_AVATAR = 2;
    public static final int ERROR_CODE_POST_AVATAR = 3;
    public static final int ERROR_CODE_DELETE_AVATAR = 4;
    public static final int ERROR_CODE_SAVE_URL_TO_FILE = 5;

    /**
     * Each operation returns void and takes the caller as a plain Object, the same type the event
     * constructors below take as their initiator.
     */
    public void fetchAvatar(Object caller);
    public void loadAvatar(Object caller);
    public void deleteAvatar(Object caller);
    /**
     * Unlike the two upload methods below, this one takes a URL string and a target File rather
     * than a request and a Bitmap.
     */
    public void uploadAvatar(Object caller, String url, File destination);
    /**
     * The tutor and client variants share one signature: an AvatarUpdateRequest plus the image as
     * a Bitmap.
     */
    public void uploadTutorAvatar(Object caller, AvatarUpdateRequest request, Bitmap imageData);
    public void uploadClientAvatar(Object caller, AvatarUpdateRequest request, Bitmap imageData);

    /**
     * Carries the AvatarResponse of a successful get; the field is final, so receivers see the
     * value given at construction.
     */
    public static class AvatarGetSuccess extends BaseEvent {
        public final AvatarResponse avatarResponse;

        public AvatarGetSuccess(Object initiator, AvatarResponse avatarResponse) {
            super(initiator);
            this.avatarResponse = avatarResponse;
        }
    }

    /**
     * Same single field as AvatarGetSuccess; only the class tells the two apart.
     */
    public static class AvatarPostSuccess extends BaseEvent {
        public final AvatarResponse avatarResponse;

        public AvatarPostSuccess(Object initiator, AvatarResponse avatarResponse) {
            super(initiator);
            this.avatarResponse = avatarResponse;
        }
    }

    /**
     * Unlike the other success events, this one carries an AvatarDeleteResponse.
     */
    public static class AvatarDeleteSuccess extends BaseEvent {
        public final AvatarDeleteResponse avatarDeleteResponse;

        public AvatarDeleteSuccess(Object initiator, AvatarDeleteResponse avatarDeleteResponse) {
            super(initiator);
            this.avatarDeleteResponse = avatarDeleteResponse;
        }
    }

    /**
     * Success with no payload: only the initiator is stored.
     */
    public static class AvatarEmptySuccess extends BaseEvent {
        public AvatarEmptySuccess(Object initiator) {
            super(initiator);
        }
    }

    public static class AvatarUnauthorizedError extends ServiceError {
        public AvatarUnauthorizedError(Object initiator, int errorType, String errorMessage) {
            super(initiator, errorType, errorMessage);
        }

        @Override
        public boolean isUnauthorized() {
            // Compares the inherited errorCode field with ERROR_CODE_UNAUTHORIZED (1), so any of
            // the codes 2 to 5 gives false.
            return this.errorCode == ERROR_CODE_UNAUTHORIZED;
        }
    }

    /** The current picture, for the client profile (fetchAvatar). */
    public static class AvatarUpdatedEvent extends BaseEvent {
        public final AvatarResponse avatarResponse;

        public AvatarUpdatedEvent(Object initiator, AvatarResponse avatarResponse) {
            super(initiator);
            this.avatarResponse = avatarResponse;
        }
    }

    /** The current picture, for the tutor profile (loadAvatar). */
    public static class AvatarResponseEvent extends BaseEvent {
        public final AvatarResponse avatarResponse;

        public AvatarResponseEvent(Object initiator, AvatarResponse avatarResponse) {
            super(initiator);
            this.avatarResponse = avatarResponse;
        }
    }

    public static class AvatarDeletedEvent extends BaseEvent {
        public AvatarDeletedEvent(Object initiator) {
            super(initiator);
        }
    }

    /** The picture was copied to its file and can be cropped (client profile). */
    public static class AvatarCroppedEvent extends BaseEvent {
        public AvatarCroppedEvent(Object initiator) {
            super(initiator);
        }
    }

    /** The picture was copied to its file and can be cropped (tutor profile). */
    public static class AvatarReadyEvent extends BaseEvent {
        public AvatarReadyEvent(Object initiator) {
            super(initiator);
        }
    }

    /** A new picture was uploaded: the crop screen's answer. */
    public static class AvatarUpdated extends BaseEvent {
        public final AvatarResponse avatarResponse;

        public AvatarUpdated(Object initiator, AvatarResponse avatarResponse) {
            super(initiator);
            this.avatarResponse = avatarResponse;
        }
    }

    /** A new picture was uploaded: the client profile loads it again. */
    public static class AvatarChangedEvent extends BaseEvent {
        /**
         * Has no initiator: null is passed to BaseEvent, so this event is tied to no caller.
         */
        public AvatarChangedEvent() {
            super(null);
        }
    }

    /** A new picture was uploaded: the tutor profile loads it again. */
    public static class AvatarRefreshEvent extends BaseEvent {
        /**
         * Like AvatarChangedEvent, built with a null initiator and no payload.
         */
        public AvatarRefreshEvent() {
            super(null);
        }
    }

    /**
     * Same constructor and isUnauthorized rule as AvatarUnauthorizedError; the two differ only by
     * class.
     */
    public static class AvatarUpdateFailed extends ServiceError {
        public AvatarUpdateFailed(Object initiator, int errorType, String errorMessage) {
            super(initiator, errorType, errorMessage);
        }

        @Override
        public boolean isUnauthorized() {
            return this.errorCode == ERROR_CODE_UNAUTHORIZED;
        }
    }

    /**
     * The three error classes share constructor and check, so only their class sets them apart.
     */
    public static class AvatarErrorEvent extends ServiceError {
        public AvatarErrorEvent(Object initiator, int errorType, String errorMessage) {
            super(initiator, errorType, errorMessage);
        }

        @Override
        public boolean isUnauthorized() {
            return this.errorCode == ERROR_CODE_UNAUTHORIZED;
        }
    }
}
