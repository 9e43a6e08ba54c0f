/*
 * Decodes symbols from a canonical Huffman code given only each symbol's code length. The
 * constructor counts the codes of each length. From those counts it derives, for every length, the
 * first code and the largest valid code (the limit). It then places each symbol at its code's
 * numeric value, which works because canonical codes never repeat a value across lengths. decode
 * tries lengths from shortest to longest against those limits.
 */
package unnamed;

public class HuffmanDecoder {
    public final int minLength;

    public final int maxLength;

    public final int[] limits;

    public final int[] symbols;

    public HuffmanDecoder(int[] codeLengths) {
        this.minLength = Math.max(IntArrays.min(codeLengths), 1);
        this.maxLength = IntArrays.max(codeLengths);
        // A length outside 0..maxLength, including a negative one, throws
        // ArrayIndexOutOfBoundsException in countLengths.
        int[] lengthCounts = countLengths(codeLengths, this.maxLength);
        // results[0] receives the first code of each length, results[1] the last limit
        Object[] results = new Object[2];
        this.limits = computeLimits(lengthCounts, this.maxLength, results);
        this.symbols = buildSymbols(codeLengths, (int[]) results[0], ((Integer) results[1]).intValue());
    }

    public static int[] countLengths(int[] lengths, int maxLength) {
        int[] counts = new int[maxLength + 1];
        for (int index = 0; index < lengths.length; index++) {
            counts[lengths[index]] = counts[lengths[index]] + 1;
        }
        return counts;
    }

    public static int[] fillArray(int size, int value) {
        int[] filled = new int[size];
        for (int index = 0; index < size; index++) {
            filled[index] = value;
        }
        return filled;
    }

    public static int[] computeLimits(int[] counts, int maxLength, Object[] results) {
        int[] limits = fillArray(maxLength + 1, -1);
        // Zeroing the count of zero-length entries keeps unused symbols from shifting the first
        // code of length 1.
        counts[0] = 0;
        int[] firstCodes = new int[maxLength + 1];
        int limit = 0;
        int code = 0;
        for (int length = 1; length < counts.length; length++) {
            // Example with lengths {2,1,3,3}: counts are [0,1,1,2], first codes come out 0, 2, 6
            // and limits 0, 2, 7, giving the codes 0, 10, 110, 111. A length with no codes gets a
            // limit of first-1, which is -1 while first is still 0.
            code = (code + counts[length - 1]) << 1;
            firstCodes[length] = code;
            limit = (counts[length] + code) - 1;
            limits[length] = limit;
        }
        results[0] = firstCodes;
        results[1] = Integer.valueOf(limit);
        return limits;
    }

    public static int[] buildSymbols(int[] lengths, int[] nextCodes, int lastLimit) {
        // After the loop, lastLimit is the limit of maxLength, which is the numerically largest
        // code, so the table indexed by code needs lastLimit+1 slots.
        int[] symbols = new int[lastLimit + 1];
        for (int symbol = 0; symbol < lengths.length; symbol++) {
            int length = lengths[symbol];
            if (length != 0) {
                // Mutates the firstCodes array in place as a per-length counter, so symbols of
                // equal length get consecutive codes in symbol order.
                int code = nextCodes[length];
                nextCodes[length] = code + 1;
                symbols[code] = symbol;
            }
        }
        return symbols;
    }

    public int decode(BitReader reader, int[] bitIndex) throws DecodingException {
        for (int length = this.minLength; length <= this.maxLength; length++) {
            int limit = this.limits[length];
            if (limit >= 0) {
                int code = reader.peekBits(bitIndex[0], length);
                // Checking only the upper bound is enough: a peeked value below this length's
                // first code would have matched at a shorter length already. In the example, bits
                // 110 fail at length 1 (1>0) and length 2 (3>2), then match 6≤7 at length 3 and
                // yield symbol 2.
                if (limit >= code) {
                    int symbol = this.symbols[code];
                    // bitIndex is a one-element in/out array; it is advanced by the matched length
                    // only on success and left unchanged when the exception is thrown.
                    bitIndex[0] = bitIndex[0] + length;
                    return symbol;
                }
            }
        }
        throw new DecodingException(String.format("[%s] Bad code at the bit index '%d'.", getClass().getSimpleName(), Integer.valueOf(bitIndex[0])));
    }
}
