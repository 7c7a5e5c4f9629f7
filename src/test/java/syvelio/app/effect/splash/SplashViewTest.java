package syvelio.app.effect.splash;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import syvelio.app.effect.splash.listener.SplashListener;
import syvelio.app.effect.splash.widget.SplashView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class SplashViewTest {

    private final List<String> events = new ArrayList<>();

    private final SplashListener listener = new SplashListener() {
        @Override public void onTick(long millisUntilFinished, long second) { events.add("tick " + second); }
        @Override public void onFinish() { events.add("finish"); }
        @Override public void onLoaded(int mediaType) { events.add("loaded " + mediaType); }
        @Override public void onLoadFailed(int mediaType) { events.add("failed " + mediaType); }
        @Override public boolean isMuteDefault() { return true; }
    };

    private String imageFile() throws Exception {
        File file = File.createTempFile("splash", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void countsDownFromLoadToFinish() throws Exception {
        SplashView view = new SplashView(RuntimeEnvironment.getApplication());
        view.setup(3, listener);
        view.showImage(imageFile());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("loaded 1", events.get(0));
        assertEquals("tick 3000", events.get(1));
        assertEquals("finish", events.get(events.size() - 1));
    }

    @Test
    public void skipStopsWithoutFinish() throws Exception {
        SplashView view = new SplashView(RuntimeEnvironment.getApplication());
        view.setup(3, listener);
        view.showImage(imageFile());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        view.stop();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(-1, events.indexOf("finish"));
    }

    @Test
    public void unreadableMediaFailsWithoutCountdown() {
        SplashView view = new SplashView(RuntimeEnvironment.getApplication());
        view.setup(3, listener);
        view.showSvga(new File("missing.svga").getAbsolutePath());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(List.of("failed 3"), events);
    }
}
