package unnamed;

/**
 * What ConferenceService.postMathEvent hands its subscribers; the session service only
 * passes it through.
 */
public class MathPayload {
}
