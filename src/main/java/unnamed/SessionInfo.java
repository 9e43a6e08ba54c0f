/*
 * Getters for a session's title, description, and start and end times as Long.
 */
package unnamed;

public interface SessionInfo {
    String getTitle();
    Long getStartTime();
    Long getEndTime();
    String getDescription();
}
