package com.cyvaza.re.ui.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cyvaza.re.R;
import com.cyvaza.re.common.AppPath;
import com.cyvaza.re.data.beans.ChatMessage;
import com.cyvaza.re.util.BitmapCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** Part re's big chat picture: a picture saved before is shown from its file; a tap on the background closes the page. */
@RunWith(RobolectricTestRunner.class)
public class BigPictureActivityTest {

    private ActivityController<BigPictureActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        BitmapCache.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    @Test
    public void aSavedPictureShowsFromItsFileAndATapCloses() throws Exception {
        ChatMessage message = new ChatMessage();
        message.messageId = "m42";
        File file = new File(AppPath.chatImageDir + message.messageId + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        controller = Robolectric.buildActivity(BigPictureActivity.class, new Intent().putExtra("ChatIno", message)).setup();
        ImageView picture = controller.get().findViewById(R.id.chat_imageView_big);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
        controller.get().findViewById(R.id.picture_background).performClick();
        assertTrue(controller.get().isFinishing());
    }
}
