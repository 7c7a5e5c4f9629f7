package syvelio.mage.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import syvelio.mage.http.request.DownloadResult;
import syvelio.mage.net.config.NetworkConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MageRequestTest {

    private HttpServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) body.write(buffer, 0, n);
            boolean ok = exchange.getRequestURI().getPath().equals("/Api/ok");
            byte[] answer = ("echo:" + body).getBytes("UTF-8");
            exchange.sendResponseHeaders(ok ? 200 : 500, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        NetworkConfig.getInstance().setHostOverride("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        NetworkConfig.getInstance().setHostOverride(null);
        server.stop(0);
    }

    private NetCallbackRecorder send(String url) throws InterruptedException {
        NetCallbackRecorder recorder = new NetCallbackRecorder();
        new DownloadResult().setUrl(url).addParam("uid", 7).send(recorder);
        for (int i = 0; i < 1000 && !events.contains("finish"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder;
    }

    @Test
    public void exampleHostIsRedirectedAndSuccessReachesTheCallbackWithTheBody() throws Exception {
        send("http://napi.app.example/Api/ok");
        assertEquals("[start, success:echo:uid=7, finish]", events.toString());
    }

    @Test
    public void httpErrorGoesToOnErrorAndUnreachableHostToOnNetworkError() throws Exception {
        send("http://napi.app.example/Api/missing");
        assertEquals("[start, error:500, finish]", events.toString());

        events.clear();
        int port = server.getAddress().getPort();
        server.stop(0);
        NetworkConfig.getInstance().setHostOverride("http://127.0.0.1:" + port);
        send("http://napi.app.example/Api/ok");
        assertEquals("[start, network, finish]", events.toString());
    }

    @Test
    public void anUncheckedFailureStillEndsTheRequestWithANetworkError() throws Exception {
        new DownloadResult().setUrl("http://napi.app.example/Api/ok")
                .addParams(Collections.singletonMap("uid", (String) null)).send(new NetCallbackRecorder());
        for (int i = 0; i < 1000 && !events.contains("finish"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[start, network, finish]", events.toString());
    }

    @Test
    public void aQueryRightAfterTheHostIsKeptOnTheOverride() {
        assertTrue(NetworkConfig.getInstance().resolve("http://napi.app.example?uid=7").endsWith(server.getAddress().getPort() + "?uid=7"));
    }

    @Test
    public void loopbackIsLeftAloneAndOtherHostsGoToTheOverride() {
        assertEquals("http://127.0.0.1:9/files/1", NetworkConfig.getInstance().resolve("http://127.0.0.1:9/files/1"));
        assertTrue(NetworkConfig.getInstance().resolve("http://napi.app.example:8080/x?y=1").endsWith("/x?y=1"));
        assertFalse(NetworkConfig.getInstance().resolve("http://203.0.113.10/e/report.jsp?").contains("203.0.113.10"));
        assertFalse(NetworkConfig.getInstance().resolve("http://trail.e.mi.com/global/log?").contains("mi.com"));
    }

    private class NetCallbackRecorder extends ResponseCallback {
        @Override
        public void onStart(DownloadResult request) {
            events.add("start");
        }

        @Override
        public void onSuccess(DownloadResult request, String content) {
            events.add("success:" + content);
        }

        @Override
        public void onError(int code, String message) {
            events.add("error:" + code);
        }

        @Override
        public void onNetworkError() {
            events.add("network");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    }
}
