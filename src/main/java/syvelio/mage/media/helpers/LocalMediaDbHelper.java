package syvelio.mage.media.helpers;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import syvelio.mage.MageContext;
import syvelio.mage.media.beans.MediaElement;

/**
 * Keeps the device's media store in step with a file the app changed: delete drops its row,
 * update has the file scanned again.
 */
public class LocalMediaDbHelper {

    private static final LocalMediaDbHelper INSTANCE = new LocalMediaDbHelper();

    public static LocalMediaDbHelper getInstance() {
        return INSTANCE;
    }

    /** Drops the element's rows from the media store; the count of rows dropped. */
    public int delete(MediaElement element) {
        Context context = MageContext.getInstance().getContext();
        if (context == null || element == null || element.getPath() == null) {
            return 0;
        }
        String where = MediaStore.MediaColumns.DATA + "=?";
        String[] args = {element.getPath()};
        return context.getContentResolver().delete(element.isVideo()
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, args);
    }

    public void update(MediaElement element) {
        Context context = MageContext.getInstance().getContext();
        if (context != null && element != null && element.getPath() != null) {
            MediaScannerConnection.scanFile(context, new String[]{element.getPath()}, null, null);
        }
    }
}
