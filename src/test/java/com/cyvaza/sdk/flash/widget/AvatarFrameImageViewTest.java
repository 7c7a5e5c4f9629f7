package com.cyvaza.sdk.flash.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.cyvaza.sdk.flash.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The flash chat's avatar in its frame loads through Glide's request builder under the first
 * commit's shortened names (d(), b(int), c(int): stubs/com/bumptech/glide/RequestBuilder).
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarFrameImageViewTest {

    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void loadsTheAvatarAndShowsTheDefaultOneForNoUrl() throws Exception {
        Activity activity = controller.get();
        AvatarFrameImageView view = new AvatarFrameImageView(activity);
        activity.setContentView(view);

        view.loadAvatar(activity, null);
        assertEquals(R.drawable.lib_fc_record_default_avatar,
                shadowOf(view.avatarView.getDrawable()).getCreatedFromResId());

        File file = new File(activity.getCacheDir(), "avatar.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        view.loadAvatar(activity, file.getAbsolutePath());
        for (int i = 0; i < 100 && !(view.avatarView.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(view.avatarView.getDrawable() instanceof BitmapDrawable);
    }
}
