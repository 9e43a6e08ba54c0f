/*
 * A Volley Request that asks the VolleyApi singleton for its headers whenever Volley reads them,
 * so settings changed there after construction still apply. The tag set in the constructor is what
 * Volley's cancelAll(tag) matches. The reply is parsed with VolleyApi.gson, and deliverResponse
 * passes the parsed value to the listener.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A request to the backend carrying the app's headers (VolleyApi.headers(): the session's
 * Authorization, platform, time zone, impersonation). Its body is written as JSON and its answer
 * read into responseType.
 */
public class ApiRequest<T> extends Request<T> {

    private final Class<T> responseType;
    private final Object body;
    private final Response.Listener<T> listener;

    public ApiRequest(Object tag, int method, String url, Class<T> responseType, Object body,
                      Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        setTag(tag);
        this.responseType = responseType;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        return VolleyApi.getInstance().headers();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // With no body object there is no payload; otherwise the JSON tree's text is encoded as
        // UTF-8, matching getBodyContentType.
        return body == null ? null : VolleyApi.toJsonTree(body).toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Any RuntimeException while reading the reply into responseType becomes a ParseError,
        // which Volley routes to the error listener instead of the listener.
        try {
            return Response.success(VolleyApi.gson(response, responseType), HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // With no listener, the parsed result is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
