package unnamed;

public class AnswerRevealRequest extends BaseActivityComponent {
    public RevealAnswerPayload answerRevealPeerData;

    public AnswerRevealRequest(RevealAnswerPayload answerRevealPeerData) {
        this.answerRevealPeerData = answerRevealPeerData;
    }
}
