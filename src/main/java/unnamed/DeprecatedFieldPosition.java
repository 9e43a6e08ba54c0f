/*
 * Deprecated FieldPosition built with field identifier -1; its recordField ignores both arguments.
 */
package unnamed;

import java.text.FieldPosition;

@Deprecated
public class DeprecatedFieldPosition extends FieldPosition {
     @Deprecated
     public DeprecatedFieldPosition() {
        super(-1);
     }

     @Deprecated
     public void recordField(final int field, final long value) {

     }
}
