/*
 * Records answer positions as an id-to-index map and later sorts a list back into that order,
 * matching answers by AnswerChoice.getId.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the order in which a question's answers were first shown, so that a fresh copy of the
 * question lists its answers in that same order.
 */
public final class AnswerSortOrders {

    private AnswerSortOrders() {
    }

    /** Each answer's id mapped to its position in the given list. */
    public static Map<Long, Integer> createSortOrderMap(List<AnswerChoice> answers) {
        Map<Long, Integer> sortOrders = new HashMap<>();
        if (answers != null) {
            for (int i = 0; i < answers.size(); i++) {
                // A repeated id keeps the position of its last occurrence.
                sortOrders.put(answers.get(i).getId(), i);
            }
        }
        return sortOrders;
    }

    /** Sorts the answers in place by the stored positions; answers not in the map go last. */
    public static void applySortOrder(List<AnswerChoice> answers, Map<Long, Integer> sortOrders) {
        if (answers == null) {
            return;
        }
        // Collections.sort is stable, so answers missing from the map keep their relative order at
        // the end: map {5:0, 9:1} and list [9, 7, 5] become [5, 9, 7].
        Collections.sort(answers, (a, b) -> Integer.compare(position(sortOrders, a), position(sortOrders, b)));
    }

    private static int position(Map<Long, Integer> sortOrders, AnswerChoice answer) {
        Integer position = sortOrders.get(answer.getId());
        return position != null ? position : Integer.MAX_VALUE;
    }
}
