/*
 * Reads a whole stream as UTF-8 text in chunks of up to bufferSize chars and returns it as a
 * String.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

public class StreamUtils {
    public static String readStreamToString(InputStream inputStream, int bufferSize) {
        char[] in = new char[bufferSize];
        StringBuilder out = new StringBuilder();
        try {
            Reader reader = new InputStreamReader(inputStream, "UTF-8");
            int read;
            while (true) {
                read = reader.read(in, 0, bufferSize);
                if (read < 0)
                    break;

                out.append(in, 0, read);
            }
        } catch (UnsupportedEncodingException e) {
            // Errors are printed, not thrown, and the text read before the failure is returned,
            // which may be empty.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return out.toString();
    }
}
