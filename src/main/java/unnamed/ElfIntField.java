/*
 * Reads one 4-byte word from an ELF table entry into value, in the byte order the header declares.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfIntField extends ElfField
{
    /**
     * Entry n starts at tableOffset + n * entrySize, so n = 2, entrySize 40 and tableOffset 100
     * read from 100 + 80 + 28 = 208.
     */
    public ElfIntField(ElfReader reader, ElfHeader elfHeader, int n) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer
                .order(elfHeader.bigEndian
                        ? ByteOrder.BIG_ENDIAN
                        : ByteOrder.LITTLE_ENDIAN);
        // reads the field at byte offset 28 of entry n
        value = reader.readWord(
                buffer,
                elfHeader.tableOffset + n * elfHeader.entrySize + 28L);
    }
}
