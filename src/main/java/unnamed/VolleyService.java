/*
 * Sends the account calls through a VolleyApi, the shared one unless another is given. loginUser
 * reads the user and the token from the same answer and remembers the user before the caller hears
 * of it. Register and upgrade send the same body, by POST and by PUT. Every failure goes through
 * VolleyApi.failure, so the unauthorized status reaches onUnauthorized.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obvono.common.data.SyncTime;
import com.obvono.common.data.User;

import java.util.HashMap;
import java.util.Map;

/**
 * The account calls (sign in, register, upgrade an anonymous user, the sync time whose signature
 * encrypts passwords) over the shared VolleyApi.
 */
public class VolleyService {

    private final VolleyApi api;
    /**
     * Set only by a successful loginUser and never cleared here.
     */
    private User currentUser;

    public VolleyService() {
        this(VolleyApi.getInstance());
    }

    public VolleyService(VolleyApi api) {
        this.api = api;
    }

    /** The user the last sign-in on this service returned, or null. */
    public User getCurrentUser() {
        return currentUser;
    }

    public void authenticate(String email, String password, Response.Listener<AuthResponse> onSuccess, TutorApi.ErrorCallback onError) {
        loginUser(email, password, onSuccess, onError);
    }

    public void loginUser(String email, String password, Response.Listener<AuthResponse> onSuccess, TutorApi.ErrorCallback onError) {
        // Map keys are written as they are, so these are the JSON names sent.
        Map<String, Object> body = new HashMap<>();
        body.put("email", email);
        body.put("password", password);
        api.send(Request.Method.POST, "/vtwa/v3/devices/authenticate", body, response -> {
            // The token comes from the Authorization header of the answer: "Bearer abc" gives
            // "abc" (7 is the length of "Bearer "), a header without that prefix is kept whole,
            // and no header gives a null token.
            String header = response.headers == null ? null : response.headers.get("Authorization");
            User user = VolleyApi.gson(response, User.class);
            return new AuthResponse(user, header != null && header.startsWith("Bearer ") ? header.substring(7) : header);
        }, response -> {
            // Runs before the caller's listener, so getCurrentUser already returns the new user
            // inside onSuccess.
            currentUser = (User) response.getParsedObject();
            onSuccess.onResponse(response);
        }, VolleyApi.failure(onError));
    }

    public void registerUser(String email, String firstName, String lastName, String encryptedPassword, Response.Listener<User> onSuccess, TutorApi.ErrorCallback onError) {
        api.send(Request.Method.POST, "/vtwa/v2/users", userBody(email, firstName, lastName, encryptedPassword), User.class, onSuccess::onResponse, VolleyApi.failure(onError));
    }

    public void upgradeUser(String email, String firstName, String lastName, String encryptedPassword, Response.Listener<User> onSuccess, TutorApi.ErrorCallback onError) {
        api.send(Request.Method.PUT, "/vtwa/v2/users/me", userBody(email, firstName, lastName, encryptedPassword), User.class, onSuccess::onResponse, VolleyApi.failure(onError));
    }

    public void getSyncTime(Response.Listener<SyncTime> onSuccess, TutorApi.ErrorCallback onError) {
        api.send(Request.Method.GET, "/vtwa/v3/devices/sync_time", null, SyncTime.class, onSuccess::onResponse, VolleyApi.failure(onError));
    }

    private static Map<String, Object> userBody(String email, String firstName, String lastName, String encryptedPassword) {
        Map<String, Object> body = new HashMap<>();
        body.put("email", email);
        body.put("first_name", firstName);
        body.put("last_name", lastName);
        body.put("encrypted_password", encryptedPassword);
        // Both register and upgrade send is_anonymous as false.
        body.put("is_anonymous", false);
        return body;
    }
}
