package com.cyvaza.libs.framework.request.params;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.standin.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A cacheable request (the message tab's presenters) answers with its last answer when the network
 * fails; a download (the square's voice rows) hands its saved file to the callback's download hooks.
 */
@RunWith(RobolectricTestRunner.class)
public class JYRequestTest {

    @Test
    public void cacheableRequestAnswersFromItsKeptAnswerWithoutNetwork() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        List<String> names = new ArrayList<>();
        send(names);
        backend.stop();
        send(names);
        assertEquals("[Ben, Ben]", names.toString());
    }

    @Test
    public void downloadHandsItsSavedFileToTheDownloadHooks() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        boolean enabled = syvelio.mage.http.request.DownloadResult.enabled;
        syvelio.mage.http.request.DownloadResult.enabled = true;
        File dir = Files.createTempDirectory("voice").toFile();
        final List<String> heard = new ArrayList<>();
        try {
            RequestFactory.download()
                    .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/otherInfo?quid=100002&token=token-100001")
                    .setSavePath(dir.getPath())
                    .setFileName("voice.amr")
                    .send(new ResponseCallback() {
                        @Override
                        public void onDownloadStart(syvelio.mage.net.download.DownloadResult request) {
                            heard.add("start");
                        }

                        @Override
                        public void onDownloadSuccess(File targetFile) {
                            heard.add(targetFile.getName() + " " + (targetFile.length() > 0));
                        }

                        @Override
                        public void onDownloadEnd() {
                            heard.add("end");
                        }
                    });
            for (int i = 0; i < 334 && !heard.contains("end"); i++) {
                Thread.sleep(30);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("[start, voice.amr true, end]", heard.toString());
        } finally {
            syvelio.mage.http.request.DownloadResult.enabled = enabled;
            backend.stop();
        }
    }

    private static void send(final List<String> names) throws InterruptedException {
        int before = names.size();
        RequestFactory.postWithAgent()
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/otherInfo?")
                .addParam("quid", "100002")
                .addParam("token", "token-100001")
                .setCacheable(true)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String message, JSONObject data, JSONObject all) {
                        names.add(data.optString("1"));
                    }
                });
        for (int i = 0; i < 334 && names.size() == before; i++) {
            Thread.sleep(30);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
