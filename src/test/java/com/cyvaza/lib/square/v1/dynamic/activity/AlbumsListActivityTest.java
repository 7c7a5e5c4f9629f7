package com.cyvaza.lib.square.v1.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.square.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.media.MediaHelperTest;
import syvelio.mage.media.beans.MediaAlbum;

/**
 * The publish page's album list: "all pictures" first, then one album a folder of the media store
 * (the newest first); a tapped album is handed back to the page that asked.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumsListActivityTest {

    @Test
    public void listsTheAlbumsAndHandsBackTheTappedOne() throws Exception {
        Robolectric.setupContentProvider(MediaHelperTest.FakeMediaStore.class, "media");
        ActivityController<AlbumsListActivity> controller = Robolectric.buildActivity(AlbumsListActivity.class,
                new Intent().putExtra("elementType", 1)).setup();
        try {
            AlbumsListActivity page = controller.get();
            RecyclerView albums = page.findViewById(R.id.media_albums);
            for (int i = 0; i < 200 && albums.getAdapter().getItemCount() < 3; i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            albums.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            albums.layout(0, 0, 480, 2000);
            assertEquals(3, albums.getAdapter().getItemCount());

            Thread.sleep(600);
            albums.getChildAt(1).performClick();
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
            MediaAlbum album = (MediaAlbum) Shadows.shadowOf(page).getResultIntent().getSerializableExtra("curAlbum");
            assertEquals("Screenshots", album.getName());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aPageRestoredWithoutItsTypeClosesWithoutACrash() {
        ActivityController<AlbumsListActivity> controller = Robolectric.buildActivity(AlbumsListActivity.class).create(new Bundle());
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
