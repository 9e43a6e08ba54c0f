/*
 * Finds where the selection mark sits in a list of tool choices and falls back to the first
 * position.
 */
package unnamed;

import com.obvono.tutoringtools.data.ToolChoice;

import java.util.List;

public class ToolChoiceHelper {

    /**
     * Position of the first selected choice; 0 when none is selected or the list is null.
     */
    public static int getSelectedPosition(List<ToolChoice> toolChoices) {
        if (toolChoices != null) {
            for (int i = 0; i < toolChoices.size(); i++) {
                if (toolChoices.get(i).isCurrentlySelectedAmongSameTypes()) {
                    return i;
                }
            }
        }
        // An empty list also gives 0, which then names no element.
        return 0;
    }
}
