package unnamed;

public class ApiException extends BaseException {
    public ApiException() {
    }

    public ApiException(Throwable t) {
        super(t);
    }
}
