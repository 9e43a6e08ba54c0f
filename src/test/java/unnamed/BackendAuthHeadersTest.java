package unnamed;

import static org.junit.Assert.assertEquals;

import com.obvono.common.data.AuthTokenInfo;
import com.obvono.standin.StandInBackend;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's Authorization header (AuthHeaders) against the stand-in backend on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class BackendAuthHeadersTest {

    private StandInBackend backend;

    @Before
    public void start() throws Exception {
        backend = StandInBackend.start(0);
    }

    @After
    public void stop() {
        backend.stop();
    }

    private HttpURLConnection call(String method, String path, String authorization, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(method);
        if (authorization != null) c.setRequestProperty("Authorization", authorization);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    @Test
    public void signedInTokenIsAcceptedAsBearerAndAsBasicAndAForeignOneGets401() throws Exception {
        HttpURLConnection signIn = call("POST", "/vtwa/v3/devices/authenticate", null,
                "{\"email\":\"tutor@learning.example\",\"password\":\"tutor-pass\"}");
        assertEquals(200, signIn.getResponseCode());
        String token = signIn.getHeaderField("Authorization").substring("Bearer ".length());

        String jwt = AuthHeaders.buildAuthHeader(new AuthTokenInfo(token, true));
        String basic = AuthHeaders.buildAuthHeader(new AuthTokenInfo(token, false));
        assertEquals(200, call("GET", "/vtwa/v2/users/me", jwt, null).getResponseCode());
        assertEquals(200, call("GET", "/vtwa/v2/users/me", basic, null).getResponseCode());
        assertEquals(401, call("GET", "/vtwa/v2/users/me", AuthHeaders.buildAuthHeader(new AuthTokenInfo(null, true)), null).getResponseCode());
        assertEquals(401, call("POST", "/vtwa/v3/devices/authenticate", null,
                "{\"email\":\"tutor@learning.example\",\"password\":\"wrong\"}").getResponseCode());
    }
}
