/*
 * Sends every JSON call of the app through one started Volley queue. send writes the body with
 * BODIES and resolves the URL against getBaseUrl. When Volley performs the request it asks
 * headers() for the current session headers, then parses the answer with a ResponseParser and
 * delivers it. Any failure becomes a status and a message through statusOf and messageOf, and
 * failure() adapts the FailureListener to the TutorApi callbacks.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.Expose;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * The one Volley queue of the app and the session it talks as: every request goes to
 * BackendUrl.get() + path with the app's headers, its JSON body written and its answer read by
 * GsonProvider's Gson. The session's auth token (SessionManager) is sent as "Bearer" when it is a JWT,
 * else as "Basic".
 */
public class VolleyApi {

    private static VolleyApi instance;

    private final RequestQueue queue;
    private String baseUrl;

    public VolleyApi() {
        // NoCache keeps no answers, and start() launches the dispatch threads; requests added to a
        // queue that was never started are not processed.
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        queue.start();
    }

    public static synchronized VolleyApi getInstance() {
        if (instance == null) {
            instance = new VolleyApi();
        }
        return instance;
    }

    /** The token of the app's session (SessionManager). */
    public void setAuthToken(String token, boolean isJwt) {
        SessionManager.instance.setAuthToken(token, isJwt);
    }

    public String getAuthToken() {
        return SessionManager.instance.getToken();
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        // A null base URL, which is the default, falls back to BackendUrl.get(), read again at
        // every request.
        return baseUrl != null ? baseUrl : BackendUrl.get();
    }

    public void setImpersonateEmail(String email) {
        SessionManager.setImpersonateEmailAddress(email);
    }

    public String getImpersonateEmail() {
        return SessionManager.getImpersonateEmailAddress();
    }

    /**
     * Built anew each time Volley asks, so a token or impersonation set after send() but before
     * the request goes out is still used.
     */
    public Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json; charset=utf-8");
        headers.put("X-VT-Platform", "android");
        headers.put("X-VT-Identifier", "example.learning.tools");
        headers.put("X-VT-Timezone", TimeZone.getDefault().getID());
        if (SessionManager.instance.hasSession()) {
            headers.put("Authorization", AuthHeaders.buildAuthHeader(SessionManager.instance.getAuthTokenInfo()));
        }
        if (!SessionManager.getImpersonateEmailAddress().isEmpty()) {
            headers.put("X-VT-Impersonation", SessionManager.getImpersonateEmailAddress());
        }
        return headers;
    }

    /** What a failed call hands its caller: the HTTP status (0 with no answer) and the server's message. */
    public interface FailureListener {
        void onFailure(int statusCode, String message);
    }

    /**
     * Only a status equal to RetrofitWrapper.UNAUTHORIZED_CODE reaches onUnauthorized. Every other
     * status, including 0 for no answer, reaches onError with the message alone.
     */
    public static FailureListener failure(TutorApi.ErrorCallback onError) {
        return (code, message) -> {
            if (code == RetrofitWrapper.UNAUTHORIZED_CODE) {
                onError.onUnauthorized();
            } else {
                onError.onError(message);
            }
        };
    }

    public static FailureListener failure(TutorApi.ErrorWithCodeCallback onError) {
        return onError::onError;
    }

    /**
     * Request bodies. The request classes (TutoringAppointmentCreateRequest, TutorSettingsUpdateRequest, ...)
     * carry no @Expose marks: all their fields are written, named in snake case. A class that marks
     * fields (the models) has only those written, under their SerializedName. A Calendar goes out as the
     * ISO text CalendarDeserializer reads back.
     */
    private static final Gson BODIES = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes field) {
                    // A field is skipped only when it lacks @Expose and its declaring class or a
                    // superclass has some @Expose field. For example, a model with an @Expose id
                    // and a plain cache field writes only id, while a request class with no marks
                    // writes every field.
                    return !exposed(field) && marksFields(field.getDeclaringClass());
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeHierarchyAdapter(Calendar.class, (JsonSerializer<Calendar>) (calendar, type, context) -> new JsonPrimitive(DateFormatUtils.format(calendar)))
            .create();

    private static boolean exposed(FieldAttributes field) {
        return field.getAnnotation(Expose.class) != null;
    }

    private static boolean marksFields(Class<?> type) {
        // Walks up the declaring class's superclasses, stopping before Object, so an unmarked
        // subclass of a marked model also has its plain fields skipped.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(Expose.class) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A request body as JSON, written as BODIES describes. */
    public static JsonElement toJsonTree(Object body) {
        return BODIES.toJsonTree(body);
    }

    public <T> void send(int method, String path, Object body, Type type, TutorApi.SuccessCallback<T> onSuccess, FailureListener onFailure) {
        this.<T>send(method, path, body, response -> gson(response, type), onSuccess::onSuccess, onFailure);
    }

    /** The parser sees the whole answer, for calls that read a response header too. */
    public <T> void send(int method, String path, Object body, ResponseParser<T> parser, Response.Listener<T> onSuccess, FailureListener onFailure) {
        // A String body is taken as ready JSON and sent unchanged rather than quoted again, and a
        // null body sends nothing.
        String json = body == null ? null : body instanceof String ? (String) body : BODIES.toJson(body);
        // A path starting with "http" is used as the whole URL. Any other path is appended to the
        // base URL with no separator, so it must begin with "/", as in "/vtwa/v2/users".
        Request<T> request = new Request<T>(method, path.startsWith("http") ? path : getBaseUrl() + path, error -> onFailure.onFailure(statusOf(error), messageOf(error))) {
            @Override
            public Map<String, String> getHeaders() {
                return headers();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return json == null ? null : json.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response) {
                // Runs on Volley's network thread. A parser exception becomes a ParseError, which
                // carries no network response, so the failure listener sees status 0.
                try {
                    return Response.success(parser.parse(response), HttpHeaderParser.parseCacheHeaders(response));
                } catch (RuntimeException e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(T response) {
                onSuccess.onResponse(response);
            }
        };
        // Default timeout, zero retries and a backoff of 1 mean each request is tried once, so a
        // timed-out POST is not sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1f));
        request.setShouldCache(false);
        queue.add(request);
    }

    public interface ResponseParser<T> {
        T parse(NetworkResponse response);
    }

    /**
     * A blank or whitespace-only body gives null instead of a Gson error, so an empty answer
     * reaches onSuccess as null. Any other body must parse as the given type, or it throws.
     */
    public static <T> T gson(NetworkResponse response, Type type) {
        String text = new String(response.data, StandardCharsets.UTF_8);
        return text.trim().isEmpty() ? null : GsonProvider.getGson().fromJson(text, type);
    }

    private static int statusOf(VolleyError error) {
        // No response at all, such as a timeout or a lost connection, gives 0.
        return error.networkResponse == null ? 0 : error.networkResponse.statusCode;
    }

    /**
     * Prefers the "error" value of a JSON object body, then the raw body, then the error's own
     * message. For example, {"error":"Bad token"} gives "Bad token", while {"message":"x"} or
     * plain text is returned whole.
     */
    private static String messageOf(VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            String text = new String(error.networkResponse.data, StandardCharsets.UTF_8);
            try {
                JsonElement json = JsonParser.parseString(text);
                // An "error" value that cannot be read as a string throws here and falls back to
                // the raw text.
                if (json.isJsonObject() && ((JsonObject) json).has("error")) {
                    return ((JsonObject) json).get("error").getAsString();
                }
            } catch (RuntimeException notJson) {
                // the text itself is the message
            }
            return text;
        }
        return error.getMessage() != null ? error.getMessage() : error.toString();
    }
}
