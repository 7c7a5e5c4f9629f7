package com.cyvaza.testing;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.robolectric.Shadows;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * What the list pages' tests share: the user signed in, waiting for the backend's answers, a form
 * posted to the stand-in backend, the page's list laid out.
 */
public final class PageTests {

    private PageTests() {
    }

    /** Signs user uid in with the token "token-uid". */
    public static void logIn(long uid) {
        UserInfo user = new UserInfo();
        user.uid = uid;
        UserCache.saveUser(user);
        UserCache.saveToken("token-" + uid);
        syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store").setToken("token-" + uid, 3_600_000);
    }

    /** Starts the stand-in backend on a free port and points the app's requests at it; returns its host. */
    public static String startBackend(BackendServer backend) throws Exception {
        String host = backend.start(0);
        System.setProperty("mage.http.host", host);
        return host;
    }

    /** Signs user uid in (as {@link #logIn}) and makes it the app's current user, with an empty profile. */
    public static void logInCurrent(long uid) {
        logIn(uid);
        JYFUser current = new JYFUser();
        current.uid = String.valueOf(uid);
        current.rawJson = "{}";
        LoginCache.setCurrentUser(current);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Lays the list out on a 1080 x 4000 screen, so that its rows stand as children. */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** The last request the backend received on path, or null. */
    public static BackendServer.Call lastCall(BackendServer backend, String path) {
        BackendServer.Call last = null;
        for (BackendServer.Call call : backend.getReceived()) {
            last = call.path.equals(path) ? call : last;
        }
        return last;
    }
}
