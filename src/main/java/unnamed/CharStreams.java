/*
 * Feeds each line from a LineReader over the Readable to a LineProcessor until input ends or
 * processLine returns false, then returns getResult. createCharBuffer supplies a fresh 2048-char
 * buffer.
 */
package unnamed;

import java.io.IOException;
import java.nio.CharBuffer;

public final class CharStreams {
  public static  CharBuffer createCharBuffer() {
    return CharBuffer.allocate(2048);
  }
  public static <T> T readLines(Readable readable, LineProcessor<T> processor)
      throws IOException {
    Preconditions.checkNotNull(readable);
    Preconditions.checkNotNull(processor);

    LineReader lineReader = new LineReader(readable);
    String line;
    while ((line = lineReader.readLine()) != null) {
      if (!processor.processLine(line)) {
        break;
      }
    }
    return processor.getResult();
  }
}
