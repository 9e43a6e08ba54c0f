/*
 * Supplies a character sequence on demand through getText.
 */
package unnamed;

public interface TextProvider {
  CharSequence getText();
}
