package unnamed;

/**
 * What ConferenceService.postCountdownEvent hands its subscribers; the session service only
 * passes it through.
 */
public class CountdownPayload {
}
