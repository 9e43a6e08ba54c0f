/*
 * Collects written values into a list indexed by id: each write call stores its value, boxed if it
 * is a primitive, at position id minus 1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListValueWriter implements ValueWriter {

    public List<Object> values = new ArrayList<>();

    @Override
    public void writeNull(int id) {
        setValue(id, null);
    }

    @Override
    public void writeString(int id, String v) {
        setValue(id, v);
    }

    @Override
    public void writeDouble(int id, double v) {
        setValue(id, v);
    }

    @Override
    public void writeLong(int id, long v) {
        setValue(id, v);
    }

    @Override
    public void writeBytes(int id, byte[] v) {
        setValue(id, v);
    }

    // ids are 1-based; the list grows with nulls as needed
    public final void setValue(int id, Object value) {
        // For example, id 3 on an empty list adds three nulls and then sets index 2; writing the
        // same id again overwrites it, and an id of 0 or below makes set throw.
        int idx = id - 1;
        if (idx >= values.size()) {
            for (int i = values.size(); i <= idx; i++) {
                values.add(null);
            }
        }
        values.set(idx, value);
    }

    @Override
    public void close() {

    }

    /**
     * Returns the live list rather than a copy, so later writes show through.
     */
    public List<Object> getValues() {
        return values;
    }
}
