package com.cyvaza.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import syvelio.mage.jump.JumpRoutes;
import syvelio.mage.token.TokenManager;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start in its host, Robolectric (README, "Start"): the manifest's Application is
 * created, the launcher screen (or -Dscreen=jump name or activity class, with -Dextras=key=value;key=value) is
 * started, and the app's own code goes on from there: each screen it starts is started in turn.
 * Every screen shown is saved as a PNG under target/screens/ and its visible text printed. The
 * backend stand-in runs on loopback, and the host setting points the app's requests at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("START application " + context.getClass().getName());
        if (Boolean.getBoolean("grant")) {
            // -Dgrant=true: the user allows every permission the manifest asks for
            String[] asked = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked == null ? new String[0] : asked);
        }
        String at = System.getProperty("location", "");
        if (!at.isEmpty()) {
            // -Dlocation=<latitude>,<longitude>: the device's network provider has that fix
            android.location.LocationManager manager =
                    (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Shadows.shadowOf(manager).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
            android.location.Location fix = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(Double.parseDouble(at.split(",")[0]));
            fix.setLongitude(Double.parseDouble(at.split(",")[1]));
            fix.setTime(System.currentTimeMillis());
            Shadows.shadowOf(manager).simulateLocation(fix);
        }
        String video = System.getProperty("video", "");
        if (!video.isEmpty()) {
            // -Dvideo=<file>,<ms>: the device's media framework reads that file as a video of that many ms
            com.cyvaza.testing.PageTests.deviceReadsVideo(video.substring(0, video.lastIndexOf(',')),
                    Long.parseLong(video.substring(video.lastIndexOf(',') + 1)));
        }
        // Room's invalidation service (room-runtime's manifest entry), bound as the device binds it
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(context, androidx.room.MultiInstanceInvalidationService.class),
                org.robolectric.Robolectric.setupService(androidx.room.MultiInstanceInvalidationService.class)
                        .onBind(new android.content.Intent()));
        String uid = System.getProperty("user", "");
        if (!uid.isEmpty()) {
            // -Duser=<uid>: that user of the backend stand-in is logged in, as a login would leave it
            UserInfo user = new UserInfo();
            user.uid = Long.parseLong(uid);
            UserCache.saveUser(user);
            UserCache.saveToken("token-" + uid);
            TokenManager.getInstance().getStore("mage_token_store").setToken("token-" + uid, 3_600_000);
            JYFUser current = new JYFUser();
            current.uid = uid;
            current.rawJson = "{}";
            current.authInfoJson = current.rawJson;
            // the sex and region code of the user's profile, as the login keeps them (LoginHelper)
            org.json.JSONObject info = profileOf(uid);
            current.sex = info.optString("2");
            current.locationCode = info.optString("100");
            // the nickname and profile JSON, as LoginHelper leaves them (the video match page shows both)
            current.nickname = info.optString("1");
            current.rawJson = info.toString();
            com.cyvaza.utils.ProfileUtils.applyProfileJson(user, info.toString());
            UserCache.saveUser(user);
            LoginCache.setCurrentUser(current);
            LoginCache.setSessionKey(uid);
            com.cyvaza.sdk.vc.VideoChatConfig.getInstance().setUser(new com.cyvaza.sdk.vc.framework.bean.VCUser(
                    new org.json.JSONObject().put("uid", uid).put("nickname", info.optString("1")).put("platform", "cyvaza").toString()));
        }
        String screen = System.getProperty("screen", "");
        Intent intent;
        if (screen.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                throw new IllegalStateException("the manifest names no launcher screen");
            }
        } else {
            // a jump name (or page code) goes through the app's route table, as its jumps do
            Intent routed = JumpRoutes.intent(context, screen);
            intent = routed != null ? routed : new Intent().setClassName(context, screen);
        }
        for (String pair : System.getProperty("extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        // -Dbean=key=class:{json}: a Serializable bean extra, its public fields from the JSON's (a bean
        // that a caller hands, e.g. the random video match page's MatchVideoResponse)
        String bean = System.getProperty("bean", "");
        int beanEq = bean.indexOf('=');
        int beanColon = bean.indexOf(':');
        if (beanEq > 0 && beanColon > beanEq) {
            java.io.Serializable value = (java.io.Serializable) Class.forName(bean.substring(beanEq + 1, beanColon))
                    .getDeclaredConstructor().newInstance();
            org.json.JSONObject fields = new org.json.JSONObject(bean.substring(beanColon + 1));
            for (java.util.Iterator<String> names = fields.keys(); names.hasNext(); ) {
                String name = names.next();
                value.getClass().getField(name).set(value, fields.get(name));
            }
            intent.putExtra(bean.substring(0, beanEq), value);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        int steps = Integer.getInteger("steps", 6);
        long waitMs = Long.getLong("wait", 3000);
        Activity shown = null;
        for (int step = 1; step <= steps && intent != null; step++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            shown = controller.get();
            // main-looper time in slices, with real time between them for answers from other threads
            for (long waited = 0; waited < waitMs; waited += 100) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            report(step, shown, dir);
            intent = Shadows.shadowOf(shown).getNextStartedActivity();
            if (intent == null) {
                intent = Shadows.shadowOf(RuntimeEnvironment.getApplication())
                        .getNextStartedActivity();
            }
            if (intent != null && intent.getComponent() == null) {
                System.out.println("START next intent has no screen: " + intent);
                intent = null;
            }
        }
    }

    private static void report(int step, Activity activity, File dir) throws Exception {
        String name = activity.getClass().getSimpleName();
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File file = new File(dir, step + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectText(root, texts);
        System.out.println("START screen " + step + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : "") + " -> " + file.getPath());
        for (String text : texts) {
            System.out.println("START   text: " + text);
        }
    }

    private static void collectText(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.webkit.WebView) { // a web view shows the page it loaded (re-web)
            String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) view).getLastLoadedUrl();
            if (url != null) {
                texts.add("web page " + url);
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), texts);
            }
        }
    }

    /** The profile ("info") of a user of the backend stand-in's data. */
    private static org.json.JSONObject profileOf(String uid) throws Exception {
        try (java.io.InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            org.json.JSONArray users = new org.json.JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                if (users.getJSONObject(i).getString("uid").equals(uid)) {
                    return users.getJSONObject(i).getJSONObject("info");
                }
            }
        }
        return new org.json.JSONObject();
    }
}
