package syvelio.mage.token;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import syvelio.mage.MageContext;
import syvelio.mage.net.config.NetworkConfig;
import syvelio.mage.net.request.DownloadResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenRefreshTest {

    private HttpServer server;
    /** Static: the manager is one for the whole run and keeps the tasks of earlier tests. */
    private static final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        MageContext.getInstance().init(RuntimeEnvironment.getApplication());
        calls.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            calls.add(path);
            byte[] answer = (path.endsWith("ok")
                    ? "{\"token\":\"new\",\"tokenl\":\"L2\"}" : "{\"err\":100}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        NetworkConfig.getInstance().setHostOverride("http://127.0.0.1:" + server.getAddress().getPort());
        TokenManager manager = TokenManager.getInstance();
        manager.addTokenListener(new MageTokenHandler("test") {
            @Override
            public TokenParam getTokenParam(DownloadResult request) {
                if (!request.getParams().containsKey("token")) return null;
                TokenParam param = new TokenParam();
                param.setNeedToken(true);
                param.setTokenKey("token");
                param.setToken((String) request.getParams().get("token"));
                return param;
            }

            @Override
            public boolean replaceToken(DownloadResult request, String key, String newToken) {
                request.getParams().put(key, newToken);
                return true;
            }
        });
        manager.addTokenTask(task("t_ok"));
        manager.addTokenTask(task("t_gone"));
    }

    @After
    public void tearDown() {
        NetworkConfig.getInstance().setHostOverride(null);
        server.stop(0);
    }

    private MageTokenTask task(final String store) {
        MageTokenTask task = new MageTokenTask() {
            @Override
            public DownloadResult buildRefreshRequest() {
                DownloadResult request = new DownloadResult<Void>();
                request.setUrl("http://napi.app.example/newToken/" + store).setTokenStoreKey(store);
                return request;
            }

            @Override
            public MageTokenResultAfterSend parseRefreshResult(String serverResponse) {
                MageTokenResultAfterSend result = new MageTokenResultAfterSend();
                boolean ok = serverResponse.contains("new");
                result.setSuccess(ok);
                result.setResultCode(ok ? 0 : 21);
                result.setToken(ok ? "new" : "");
                result.setTokenExpireMillis(60_000);
                result.setLongToken(ok ? "L2" : "");
                result.setLongTokenExpireMillis(120_000);
                return result;
            }

            @Override
            public void onTokenExpired() {
                calls.add("expired:" + store);
            }
        };
        task.setEnabled(true);
        return task;
    }

    private DownloadResult requestWithToken(String store, String token) {
        DownloadResult request = new DownloadResult<Void>();
        request.addParam("token", token).setTokenStoreKey(store);
        TokenManager.getInstance().prepare(request);
        return request;
    }

    @Test
    public void expiredTokenIsRefreshedOnceWithTheLongTokenAndPutIntoTheRequest() {
        TokenStore store = TokenManager.getInstance().getStore("t_ok");
        store.setToken("old", -1);
        store.setLongToken("L1", 60_000);

        assertEquals("new", requestWithToken("t_ok", "old").getParams().get("token"));
        assertEquals("new", requestWithToken("t_ok", "stale").getParams().get("token"));
        assertEquals("[/newToken/t_ok]", calls.toString());
        assertEquals("L2", store.getLongToken().getValue());
    }

    @Test
    public void refreshRefusedWithCode21ReportsTheLoginGoneAndKeepsTheRequestToken() {
        TokenStore store = TokenManager.getInstance().getStore("t_gone");
        store.setToken("old", -1);
        store.setLongToken("L1", 60_000);

        assertEquals("old", requestWithToken("t_gone", "old").getParams().get("token"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[/newToken/t_gone, expired:t_gone]", calls.toString());
    }
}
