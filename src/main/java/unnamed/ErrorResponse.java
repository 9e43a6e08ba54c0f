/*
 * An ApiException variant built from a URL and a response body.
 */
package unnamed;

public class ErrorResponse extends ApiException {
    public ErrorResponse(String url, String body) {
        super(url, body);
    }
}
