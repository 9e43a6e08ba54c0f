package unnamed;

/**
 * What ConferenceService.postCardEvent hands its subscribers; the session service only
 * passes it through.
 */
public class CardPayload {
}
