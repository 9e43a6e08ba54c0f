package unnamed;

/**
 * What ConferenceService.postEvent hands its subscribers; the session service only
 * passes it through.
 */
public class EventPayload {
}
