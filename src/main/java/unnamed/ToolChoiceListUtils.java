/*
 * Writes and reads the selected flag over a whole list, so after select at most one choice is
 * marked.
 */
package unnamed;

import com.obvono.tutoringtools.data.ToolChoice;

import java.util.List;

/**
 * Keeps one choice of a tool's list marked as the selected one.
 */
public class ToolChoiceListUtils {

    /**
     * Marks choice selected and every other choice of the list unselected.
     */
    public static void select(List<ToolChoice> toolChoices, ToolChoice choice) {
        for (ToolChoice toolChoice : toolChoices) {
            // Compared by identity, so a choice that is not in the list, or an equal copy, leaves
            // every choice unselected.
            toolChoice.setCurrentlySelectedAmongSameTypes(toolChoice == choice);
        }
    }

    /**
     * The first selected choice, or null when none is.
     */
    public static ToolChoice findSelected(List<ToolChoice> toolChoices) {
        for (ToolChoice toolChoice : toolChoices) {
            if (toolChoice.isCurrentlySelectedAmongSameTypes()) {
                return toolChoice;
            }
        }
        return null;
    }
}
