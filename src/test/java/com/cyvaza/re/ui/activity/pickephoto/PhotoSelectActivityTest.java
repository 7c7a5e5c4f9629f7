package com.cyvaza.re.ui.activity.pickephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.util.PhotoSelectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** Part re's photo picker: the media store's pictures under "全部" and by folder; a check picks one, up to the limit; done hands the paths back. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectActivityTest {

    /** The media store: three pictures in two folders, newest first. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] { 3, "/sdcard/DCIM/Camera/c.jpg" });
            cursor.addRow(new Object[] { 2, "/sdcard/Pictures/b.jpg" });
            cursor.addRow(new Object[] { 1, "/sdcard/DCIM/Camera/a.jpg" });
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private ActivityController<PhotoSelectActivity> controller;

    @Before
    public void mediaStore() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaProvider());
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        PhotoSelectionManager.getInstance().clear();
        PhotoSelectionManager.maxCount = 9;
    }

    private View check(PhotoSelectActivity page, int position) {
        GridView grid = (GridView) page.findViewById(R.id.gridview);
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.photo_item_select);
    }

    @Test
    public void theStoresPicturesShowAndThePickedPathsGoBack() {
        controller = Robolectric.buildActivity(PhotoSelectActivity.class).setup();
        PhotoSelectActivity page = controller.get();
        ListAdapter grid = ((GridView) page.findViewById(R.id.gridview)).getAdapter();
        assertEquals("the camera cell and three pictures", 4, grid.getCount());
        assertEquals("0/9", ((TextView) page.findViewById(R.id.selected_count)).getText().toString());

        check(page, 3).performClick();
        assertEquals("1/9", ((TextView) page.findViewById(R.id.selected_count)).getText().toString());

        page.findViewById(R.id.default_folder_name).performClick();
        ListView folders = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("全部 (3)", folders.getAdapter().getItem(0).toString().replace("✓ ", ""));
        folders.performItemClick(null, 2, 2);
        assertEquals("Pictures", ((TextView) page.findViewById(R.id.default_folder_name)).getText().toString());
        assertEquals("its one picture", 1, ((GridView) page.findViewById(R.id.gridview)).getAdapter().getCount());
        assertTrue("the picked picture stays picked in its folder", check(page, 0).isSelected());

        View done = new View(page);
        done.setId(R.id.done_button);
        page.onClick(done);
        assertEquals(1, Shadows.shadowOf(page).getResultCode());
        Intent result = Shadows.shadowOf(page).getResultIntent();
        assertEquals("[/sdcard/Pictures/b.jpg]", result.getSerializableExtra("fileList").toString());
    }

    @Test
    public void thePickStopsAtTheLimitAndAPickedOneIsDropped() {
        PhotoSelectionManager.maxCount = 1;
        controller = Robolectric.buildActivity(PhotoSelectActivity.class).setup();
        PhotoSelectActivity page = controller.get();
        check(page, 1).performClick();
        check(page, 3).performClick();
        assertEquals("最多只能选择1张照片", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PhotoSelectionManager.getInstance().getSelectedPhotos().size());
        assertEquals("/sdcard/DCIM/Camera/c.jpg", PhotoSelectionManager.getInstance().getSelectedPhotos().get(0).path);
        View camera = new View(page);
        camera.setId(R.id.pick_button);
        page.onClick(camera);
        assertNull("no camera at the limit", Shadows.shadowOf(page).getNextStartedActivity());

        check(page, 1).performClick();
        assertTrue(PhotoSelectionManager.getInstance().getSelectedPhotos().isEmpty());
        assertEquals("0/1", ((TextView) page.findViewById(R.id.selected_count)).getText().toString());
        controller.pause().stop().destroy();
        controller = null;
        assertEquals("the limit is the default again", 9, PhotoSelectionManager.maxCount);
    }
}
