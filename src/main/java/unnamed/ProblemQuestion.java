package unnamed;

public class ProblemQuestion {

    /**
     * Populated from the "question_id" key.
     */
    @Exposed
    @FieldKey("question_id")
    private long problemQuestionId;

    public ProblemQuestion() {
    }

    public long getProblemQuestionId() {
        return problemQuestionId;
    }

}
