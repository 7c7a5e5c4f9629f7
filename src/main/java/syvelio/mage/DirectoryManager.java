package syvelio.mage;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The app's cache folders: each name is a folder under one cache root (the external cache folder,
 * else the internal one), made when first asked for. Every cache-folder name the code uses hands
 * out the same folders.
 */
public class DirectoryManager {

    private static final DirectoryManager INSTANCE = new DirectoryManager();

    private static File root;

    public static DirectoryManager getInstance() {
        return INSTANCE;
    }

    /** Sets the cache root from the context; fails when no cache folder can be made. */
    public void init(Context context) throws IOException {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            throw new IOException("no cache folder");
        }
        root = dir;
    }

    private static File root() {
        if (root == null) {
            try {
                INSTANCE.init(MageContext.getInstance().getContext());
            } catch (IOException e) {
                root = MageContext.getInstance().getContext().getCacheDir();
            }
        }
        return root;
    }

    /** The folder of that name, made if it is missing. */
    public File getFolder(String name) {
        File dir = new File(root(), name);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    public String getPath(String name) {
        return getFolder(name).getAbsolutePath();
    }

    public String getDirPath(String name) {
        return getPath(name);
    }

    public String getDirectory(String name) {
        return getPath(name);
    }

    public String get(String name) {
        return getPath(name);
    }

    public String getCacheDir(String name) {
        return getPath(name);
    }

    public String getDir(String name) {
        return getPath(name);
    }

    /** Deletes what every cache folder holds; the folders themselves go too and come back on use. */
    public void clearCache() {
        File[] children = root().listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    public void clear() {
        clearCache();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
