/*
 * Gson fills both private fields from the config JSON by their serialized names, and a key missing
 * from the JSON leaves its int at 0.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The parts of the session config JSON the workboard reads.
 */
public class SessionConfigContent {
    @SerializedName("workboard_page_count")
    private int workboardPageCount;
    @SerializedName("workboard_active_page")
    private int workboardActivePage;

    /**
     * The whiteboard page to show when the history loads.
     */
    public int getWorkboardActivePage() {
        return workboardActivePage;
    }

    public int pageCount() {
        return workboardPageCount;
    }
}
