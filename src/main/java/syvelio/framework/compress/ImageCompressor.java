package syvelio.framework.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Compresses a photo: decodes it scaled down so that it fits the largest width and height (1280 px
 * by default), turns it upright as its EXIF orientation says and writes it as JPEG at the quality
 * set (80 by default). {@code compress()} works on the calling thread; {@link Builder#launch()} on
 * a background thread and reports to a {@link CompressListener} on the main thread.
 */
public class ImageCompressor {
    public static final int DEFAULT_MAX_SIZE = 1280;
    public static final int DEFAULT_QUALITY = 80;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private Context context;
    private File source;
    private File target;
    private int maxWidth = DEFAULT_MAX_SIZE;
    private int maxHeight = DEFAULT_MAX_SIZE;
    private int quality = DEFAULT_QUALITY;

    public ImageCompressor(File source, File target) {
        this.source = source;
        this.target = target;
    }

    /** A compressor that writes into the app's cache folder. */
    public ImageCompressor(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public ImageCompressor build() {
        return this;
    }

    /** Compresses the source into the target file and gives the target. */
    public File compress() throws IOException {
        return compress(source, target, maxWidth, maxHeight, quality);
    }

    /** Compresses the file into a new cache file; if that fails the file itself is given back. */
    public File compress(File file) {
        try {
            return compress(file, newCacheFile(context), maxWidth, maxHeight, quality);
        } catch (IOException e) {
            return file;
        }
    }

    public File compressToFile(File file) {
        return compress(file);
    }

    /** Compresses the source into the target so that it fits the width and height given. */
    public static File compress(File source, File target, int maxWidth, int maxHeight) throws IOException {
        return compress(source, target, maxWidth, maxHeight, DEFAULT_QUALITY);
    }

    static File compress(File source, File target, int maxWidth, int maxHeight, int quality) throws IOException {
        if (source == null || !source.isFile()) {
            throw new IOException("No image to compress: " + source);
        }
        if (target == null) {
            throw new IOException("No file to write the compressed image to");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + source);
        }
        int degrees = orientation(source);
        // A photo turned a quarter is measured against the box the other way round.
        boolean quarter = degrees == 90 || degrees == 270;
        int width = quarter ? options.outHeight : options.outWidth;
        int height = quarter ? options.outWidth : options.outHeight;
        int sample = 1;
        while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + source);
        }
        float scale = Math.min(1f, Math.min(maxWidth / (float) (quarter ? bitmap.getHeight() : bitmap.getWidth()),
                maxHeight / (float) (quarter ? bitmap.getWidth() : bitmap.getHeight())));
        if (scale < 1f || degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(degrees);
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (turned != bitmap) {
                bitmap.recycle();
                bitmap = turned;
            }
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("Cannot write " + target);
            }
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    private static int orientation(File file) {
        try {
            switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    static File newCacheFile(Context context) {
        File dir = new File(context.getCacheDir(), "compress");
        return new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Sets up a compression: the file, the quality and who hears the result. */
    public static class Builder {
        private final Context context;
        private File source;
        private int quality = DEFAULT_QUALITY;
        private CompressListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder load(File source) {
            this.source = source;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setListener(CompressListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCompressListener(CompressListener listener) {
            return setListener(listener);
        }

        public ImageCompressor build() {
            return new ImageCompressor(context).setQuality(quality);
        }

        /** Compresses the file on a background thread into a new cache file. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final File from = source;
            final File to = newCacheFile(context);
            if (listener != null) {
                listener.onStart();
            }
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    File result = null;
                    Throwable error = null;
                    try {
                        result = compress(from, to, DEFAULT_MAX_SIZE, DEFAULT_MAX_SIZE, quality);
                    } catch (IOException | RuntimeException e) {
                        error = e;
                    }
                    final File done = result;
                    final Throwable failure = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener == null) {
                                return;
                            }
                            if (failure != null) {
                                listener.onError(failure);
                            } else {
                                listener.onSuccess(done);
                            }
                        }
                    });
                }
            });
        }

        public void start() {
            launch();
        }
    }
}
