/*
 * Carries the server's answer to an upload, tagged through BaseEvent with the object that started
 * the upload; a null response means the upload failed.
 */
package unnamed;

import com.obvono.common.data.VtopSessionFileResponse;

/**
 * The server's answer to a workboard image upload, for the service that sent it; response is
 * null when the upload failed.
 */
public class FileUploadEvent extends BaseEvent {
    public final VtopSessionFileResponse response;

    public FileUploadEvent(Object initiator, VtopSessionFileResponse response) {
        super(initiator);
        this.response = response;
    }
}
