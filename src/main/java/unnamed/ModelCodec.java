/*
 * Converts a ProtoModel to and from raw bytes: readModel parses everything the reader returns from
 * one read call, and writeModel hands the full serialized form to the writer in one write.
 */
package unnamed;

import java.io.CharConversionException;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class ModelCodec {
    public static ProtoModel readModel(ProtoReader reader) throws CharConversionException, FileNotFoundException, InvalidModelDataException {
        return ProtoModel.parseFrom(reader.read());
    }

    public static void writeModel(ProtoModel config, ProtoWriter writer) throws IOException {
        writer.write(config.toByteArray());
    }
}
