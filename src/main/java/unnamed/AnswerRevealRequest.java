/*
 * Event that carries a RevealAnswerPayload in a public field, stored exactly as passed in.
 */
package unnamed;

public class AnswerRevealRequest extends BaseEvent {
    public RevealAnswerPayload answerRevealPeerData;

    public AnswerRevealRequest(RevealAnswerPayload answerRevealPeerData) {
        this.answerRevealPeerData = answerRevealPeerData;
    }
}
