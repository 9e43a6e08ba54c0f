/*
 * Compares a CharSequence's leading UTF-16 units with a code point: 0 means the text is exactly
 * that code point, a negative result means it sorts before, and a positive result means it sorts
 * after.
 */
package unnamed;

@Deprecated
public class CharSequenceUtils {

    @Deprecated
    public static int compareCodePoint(CharSequence text, int compareTo) {
        if (compareTo < 0 || compareTo > 0x10FFFF)
            throw new IllegalArgumentException();
        int textLength = text.length();

        if (textLength == 0)
            return -1;

        int firstCharacter = text.charAt(0);

        final int compareToHighSurrogate = compareTo - 0x10000;
        if (compareToHighSurrogate < 0)
            return firstCharacter - compareTo != 0 ? (firstCharacter - compareTo) : (textLength - 1);

        // The high surrogate is built from the offset above 0x10000: for 0x1F600 the offset is
        // 0xF600, which gives 0xD83D here and a low surrogate of 0xDC00 + 0x200 = 0xDE00 below.
        int diff = firstCharacter - ((compareToHighSurrogate >>> 10) + 0xd800);

        if (diff != 0)
            return diff;
        if (textLength > 1) {
            final int lowSurrogate = text.charAt(1) - ((compareToHighSurrogate & 0x3FF) + 0xdc00);
            if (lowSurrogate != 0)
                return lowSurrogate;
        }
        return textLength - 2;
    }
}
