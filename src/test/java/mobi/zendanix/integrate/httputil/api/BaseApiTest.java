package mobi.zendanix.integrate.httputil.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.net2.ApiCallback;
import mobi.zendanix.integrate.game.SdkJobTest;
import mobi.zendanix.integrate.sensitiveword.api.GetSensitiveWordApi;
import stub.server.Req;

/**
 * A failed HTTP exchange, through one real API class on the stand-in server: no job test reaches BaseApi's
 * network error and its switch to the backup domain (init's failure test answers with a server code).
 */
public class BaseApiTest extends SdkJobTest {
    private static final String PATH = "detect/get_sensitive_word";

    /** Sends the request and returns what the callback got: "ok [words]" or "code message". */
    private static String call(long timestamp) {
        AtomicReference<String> out = new AtomicReference<>();
        GetSensitiveWordApi.Params params = new GetSensitiveWordApi.Params();
        params.timestamp = timestamp;
        new GetSensitiveWordApi().request(RuntimeEnvironment.getApplication(), params,
                new ApiCallback<GetSensitiveWordApi.Results>() {
                    public void onSuccess(GetSensitiveWordApi.Results r) { out.set("ok " + r.data.wordList); }
                    public void onError(int code, String message) { out.set(code + " " + message); }
                });
        await(() -> out.get() != null);
        return out.get();
    }

    @Test
    public void networkFailureIsMinus20004AndSwitchesToTheBackupDomain() {
        SERVER.failHttp(PATH, 502);
        assertTrue(call(0).startsWith(BaseApi.ERROR_NETWORK + " "));
        SERVER.clearFailures();
        assertTrue(call(0).startsWith("ok "));
        List<Req> sent = SERVER.requests(PATH);
        assertEquals("api.backuphost.example", sent.get(sent.size() - 1).host);
    }
}
