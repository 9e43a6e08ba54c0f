/*
 * Describes an HTTP response as a success flag, a status message, a content type and a body
 * stream; because it is Closeable, callers close it after use.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface HttpResponse extends Closeable {
    boolean isSuccessful();
    String getStatusMessage();
    String getContentType();
    InputStream openStream() throws IOException;
}
