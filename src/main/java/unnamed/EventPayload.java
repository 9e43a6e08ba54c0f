package unnamed;

/**
 * What the online session hands on to its subscribers as a session event of the session (ConferenceService
 * posts it wrapped in its event); the session reads nothing of it.
 */
public class EventPayload {
}
