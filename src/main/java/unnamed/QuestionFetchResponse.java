/*
 * Event that pairs a fetched VtopQuestion with the tag passed to BaseEvent; receivers read the
 * public response field directly.
 */
package unnamed;

import com.obvono.common.data.VtopQuestion;

/**
 * The answer to a practice test request for one session question: the question fetched.
 */
public class QuestionFetchResponse extends BaseEvent {
    public VtopQuestion response;

    public QuestionFetchResponse(Object tag, VtopQuestion response) {
        super(tag);
        this.response = response;
    }
}
