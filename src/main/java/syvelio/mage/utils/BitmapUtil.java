package syvelio.mage.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap files: the recorder's snapshot is written as a JPEG at the given path; a write that fails
 * throws, which the caller handles.
 */
public class BitmapUtil {

    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("the bitmap was not written to " + path);
            }
        }
    }
}
