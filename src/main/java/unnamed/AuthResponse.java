/*
 * Immutable pair that carries a sign-in's parsed response body and the token taken from the
 * response header together to whoever handles the result.
 */
package unnamed;

/**
 * A sign-in answer: the parsed body (the User) and the JWT the backend sends in the
 * "Authorization: Bearer ..." response header.
 */
public class AuthResponse {

    /**
     * Typed as Object, so callers cast it to the type they expect.
     */
    private final Object parsedObject;
    private final String jwtTokenFromHeader;

    public AuthResponse(Object parsedObject, String jwtTokenFromHeader) {
        this.parsedObject = parsedObject;
        this.jwtTokenFromHeader = jwtTokenFromHeader;
    }

    public Object getParsedObject() {
        return parsedObject;
    }

    public String getJwtTokenFromHeader() {
        return jwtTokenFromHeader;
    }
}
