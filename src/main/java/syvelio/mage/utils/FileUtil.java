package syvelio.mage.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File checks and image files.
 */
public class FileUtil {

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean exists(String path) {
        return path != null && exists(new File(path));
    }

    public static boolean isFileExist(File file) {
        return exists(file) && file.isFile();
    }

    /** The file's last-modified time, the closest the file system keeps to its creation. */
    public static long getCreateTime(File file) {
        return file == null ? 0L : file.lastModified();
    }

    /** Writes the bitmap to file as JPEG; false when it cannot be written. */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) return false;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return path != null && saveBitmap(bitmap, new File(path));
    }

    /** {width, height} of the image file, read from its header; {0, 0} when unreadable. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
