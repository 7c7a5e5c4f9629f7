package com.cyvaza.fatecircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import syvelio.mage.media.MediaHelperTest;
import syvelio.mage.media.beans.MediaAlbum;

/**
 * The fate circle's album list: "all albums" first, then one album a folder of the media store;
 * a tapped album is posted to the release page and the list closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumsListActivityTest {

    private MediaAlbum posted;

    @Subscriber(tag = "ReleaseNewStateActivity_refresh_albums_elements")
    private void onAlbum(MediaAlbum album) {
        posted = album;
    }

    @Test
    public void aTappedAlbumIsPostedToTheReleasePage() throws Exception {
        Robolectric.setupContentProvider(MediaHelperTest.FakeMediaStore.class, "media");
        EventBus.getDefault().register(this);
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
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Screenshots", posted.getName());
            assertTrue(page.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
            controller.pause().stop().destroy();
        }
    }
}
