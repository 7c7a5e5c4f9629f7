package syvelio.mage.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import syvelio.mage.media.beans.MediaAlbum;
import syvelio.mage.media.beans.MediaElement;
import syvelio.mage.media.helpers.MediaHelper;
import syvelio.mage.media.helpers.MediaSelectionHelper;
import syvelio.mage.media.options.MediaAlbumOptions;
import syvelio.mage.media.options.MediaElementOptions;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaHelperTest {

    /** A media store of two camera images, one screenshot and one camera video. */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().contains("images")) {
                cursor.addRow(new Object[]{1, "/dcim/a.jpg", "cam", "Camera", "image/jpeg", 10, 20, 100, 100});
                cursor.addRow(new Object[]{2, "/shots/s.png", "shot", "Screenshots", "image/png", 10, 20, 100, 300});
                cursor.addRow(new Object[]{3, "/dcim/b.jpg", "cam", "Camera", "image/jpeg", 10, 20, 100, 200});
            } else {
                cursor.addRow(new Object[]{4, "/dcim/v.mp4", "cam", "Camera", "video/mp4", 10, 20, 100, 400, 5000});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void albumsGroupBucketsNewestFirstAndImageOnlyListsLeaveVideoOut() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");

        List<MediaAlbum> albums = MediaHelper.getInstance().queryAlbums(app,
                new MediaAlbumOptions(2).setAllAlbumName("All"));
        assertEquals(3, albums.size());
        assertEquals("All", albums.get(0).getName());
        assertEquals(4, albums.get(0).getCount());
        assertEquals("/dcim/v.mp4", albums.get(0).getCoverPath());
        assertEquals("Camera", albums.get(1).getName());
        assertEquals(3, albums.get(1).getCount());

        List<MediaAlbum> pngOnly = MediaHelper.getInstance().queryAlbums(app,
                new MediaAlbumOptions(1).setShowAllAlbum(false).setMediaFilter("png"));
        assertEquals(1, pngOnly.size());
        assertEquals("Screenshots", pngOnly.get(0).getName());

        List<MediaElement> camera = MediaHelper.getInstance().queryElements(app,
                new MediaElementOptions(albums.get(1), 1).setCropResult("/dcim/a.jpg", "/crop/a.jpg"));
        assertEquals(2, camera.size());
        assertEquals("/dcim/b.jpg", camera.get(0).getPath());
        MediaElement cropped = camera.get(1);
        assertEquals("/crop/a.jpg", cropped.getResultPath());
        assertTrue(MediaSelectionHelper.getInstance().isSelected(cropped));
        assertEquals(1, MediaSelectionHelper.getInstance().getSelectedCount("cam"));
    }
}
