package unnamed;

public class AnswerRevealRequest extends BaseActivityComponent {
    public AnswerRevealPeerData answerRevealPeerData;

    public AnswerRevealRequest(AnswerRevealPeerData answerRevealPeerData) {
        this.answerRevealPeerData = answerRevealPeerData;
    }
}
