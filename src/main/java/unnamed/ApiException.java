package unnamed;

public class ApiException extends BaseException {
    public ApiException() {
    }

    public ApiException(Throwable t) {
        super(t);
    }

    /** The failed request's URL and the body the server answered with. */
    public ApiException(String url, String body) {
        super(url + ": " + body);
    }
}
