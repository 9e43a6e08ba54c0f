/*
 * Holds data, its encoder and options until the file cache calls write, which encodes the data
 * into the given file and returns whether that succeeded.
 */
package unnamed;

import java.io.File;

public class DataFileWriter<DataType> implements FileCache.Writer {
    public final Encoder<DataType> encoder;
    public final DataType data;
    public final DecodeOptions options;

    public DataFileWriter(Encoder<DataType> encoder, DataType data, DecodeOptions options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    public boolean write(File file) {
        return encoder.encode(data, file, options);
    }
}
