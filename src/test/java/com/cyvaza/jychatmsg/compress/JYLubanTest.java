package com.cyvaza.jychatmsg.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.cyvaza.testing.PageTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The chat picture compressor: a photo compressed in the cache folder, the run's listener told on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class JYLubanTest {

    @Test
    public void photoIsCompressedAndHandedToTheListener() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(1200, 1600, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        List<String> heard = new ArrayList<>();
        File[] result = new File[1];
        Throwable[] error = new Throwable[1];
        JYLuban.getInstance(context).setSourceFile(photo).setMode(JYLuban.MODE_PATH)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        heard.add("start");
                    }

                    @Override
                    public void onSuccess(File file) {
                        heard.add("success");
                        result[0] = file;
                    }

                    @Override
                    public void onError(Throwable e) {
                        error[0] = e;
                    }
                }).launch();
        PageTests.await(() -> result[0] != null || error[0] != null);
        assertNull(error[0]);
        assertEquals("start", heard.get(0));
        assertNotNull(result[0]);
        assertTrue(result[0].exists() && result[0].length() > 0);
        assertEquals(JYLuban.DISK_CACHE_DIR, result[0].getParentFile().getName());
    }
}
