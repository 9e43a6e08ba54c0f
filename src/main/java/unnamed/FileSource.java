/*
 * Wraps a File by passing it to the ValueHolder constructor.
 */
package unnamed;

import java.io.File;

public class FileSource extends ValueHolder<File> {
    public FileSource(File file) {
        super(file);
    }
}
