package com.cyvaza.re.ui.activity.msg.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cyvaza.re.R;
import com.cyvaza.re.util.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The chat background clip page: the picked image under the frame, the framed part saved as the chat background. */
@RunWith(RobolectricTestRunner.class)
public class ClipPictureActivityTest {

    private ActivityController<ClipPictureActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
        UserSession.setChatBackgroundPath(null);
    }

    @Test
    public void theFramedPartBecomesTheChatBackground() throws Exception {
        File picked = File.createTempFile("background", ".png");
        ImageIO.write(new BufferedImage(600, 900, BufferedImage.TYPE_INT_RGB), "png", picked);
        controller = Robolectric.buildActivity(ClipPictureActivity.class,
                new Intent().putExtra("BgPath", picked.getPath())).setup().visible();
        ClipPictureActivity page = controller.get();
        View decor = page.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));

        // the frame is over the window and the picked image under it
        assertNotNull(page.clipView);
        assertTrue(page.clipView.getClipWidth() > 0);
        assertNotNull(page.photoView.getDrawable());

        page.findViewById(R.id.btn_save).performClick();
        Intent result = Shadows.shadowOf(page).getResultIntent();
        assertEquals(203, Shadows.shadowOf(page).getResultCode());
        assertTrue(result.getStringExtra("bgPath").contains("chatBg"));
        assertEquals(result.getStringExtra("bgPath"), UserSession.getChatBackgroundPath());
        assertTrue(page.isFinishing());
    }
}
