/*
 * Writes a whole character sequence through a writer that subclasses open on each call, then
 * flushes it; the closer's close runs in the finally block on success and failure alike.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.Writer;

public abstract class CharSequenceWriter {

  public abstract Writer openWriter() throws FileNotFoundException;

  public void write(CharSequence charSequence) {
    NullChecks.checkNotNull(charSequence);
    ResourceCloser closer = ResourceCloser.create();
    try {
      Writer out = closer.register(openWriter());
      out.append(charSequence);
      out.flush();
    } catch (Throwable e) {
      throw closer.rethrow(e);
    } finally {
      closer.close();
    }
  }
}
