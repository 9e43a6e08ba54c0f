/*
 * Scores the similarity in three passes. The first pass pairs equal characters that lie within a
 * window of each other. The second counts the matched pairs that appear in a different order. The
 * third raises the Jaro score for up to four characters of common prefix. A null input scores 0
 * and identical strings score 1 before any of this work.
 */
package unnamed;

/**
 * How alike two strings are, for search filters that forgive typos: the Jaro-Winkler similarity,
 * from 0 (nothing in common) to 1 (equal). Case counts.
 */
public class LooseStringComparator {

    private static final double PREFIX_SCALE = 0.1;
    private static final int MAX_PREFIX = 4;

    public double compare(String first, String second) {
        if (first == null || second == null) {
            return 0;
        }
        if (first.equals(second)) {
            return 1;
        }
        // The window is half the longer length minus one, never negative. For two 6-character
        // strings it is 2, so first[i] may pair with second[i-2..i+2].
        int window = Math.max(0, Math.max(first.length(), second.length()) / 2 - 1);
        boolean[] firstMatched = new boolean[first.length()];
        boolean[] secondMatched = new boolean[second.length()];
        int matches = 0;
        for (int i = 0; i < first.length(); i++) {
            int from = Math.max(0, i - window);
            int to = Math.min(second.length(), i + window + 1);
            for (int j = from; j < to; j++) {
                // Each character of second pairs at most once, with the first unmatched equal
                // character in the window.
                if (!secondMatched[j] && first.charAt(i) == second.charAt(j)) {
                    firstMatched[i] = true;
                    secondMatched[j] = true;
                    matches++;
                    break;
                }
            }
        }
        if (matches == 0) {
            return 0;
        }
        int transpositions = 0;
        int k = 0;
        // Walks the matched characters of both strings in order. A mismatch at a step means those
        // pairs are out of order, and each swap is counted on both of its sides, hence the halving
        // below.
        for (int i = 0; i < first.length(); i++) {
            if (firstMatched[i]) {
                while (!secondMatched[k]) {
                    k++;
                }
                if (first.charAt(i) != second.charAt(k)) {
                    transpositions++;
                }
                k++;
            }
        }
        double m = matches;
        // Example, MARTHA against MARHTA: 6 matches and 2 mismatches give 1 transposition, so jaro
        // = (1 + 1 + 5/6) / 3 ≈ 0.944. The prefix MAR is 3 characters, so the result is 0.944 + 3
        // × 0.1 × 0.056 ≈ 0.961.
        double jaro = (m / first.length() + m / second.length() + (m - transpositions / 2.0) / m) / 3.0;
        int prefix = 0;
        while (prefix < Math.min(MAX_PREFIX, Math.min(first.length(), second.length()))
                && first.charAt(prefix) == second.charAt(prefix)) {
            prefix++;
        }
        return jaro + prefix * PREFIX_SCALE * (1 - jaro);
    }
}
