package syvelio.app.base.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ABReportServiceTest {

    @Test
    public void submittedReportIsSentAsGetWithLocationHeader() throws Exception {
        LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("location"));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            ABReport report = new ABReport();
            report.setReportUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/spm?e=1");
            report.setLocation("appstartpage");
            Application app = RuntimeEnvironment.getApplication();
            ABReportService.submit(app, report);
            Intent started = Shadows.shadowOf(app).getNextStartedService();
            Robolectric.buildService(ABReportService.class, started).create().startCommand(0, 1);
            assertEquals("GET /spm?e=1 appstartpage", received.poll(10, TimeUnit.SECONDS));

            ABReportService.submit(app, new ABReport());
            assertEquals(null, Shadows.shadowOf(app).getNextStartedService());
        } finally {
            server.stop(0);
        }
    }
}
