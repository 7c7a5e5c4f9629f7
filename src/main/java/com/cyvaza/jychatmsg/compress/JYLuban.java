/*
 * Compresses one image file into a JPEG in a cache directory, using one of two sizing schemes
 * selected by mode. Callers share one instance from getInstance, set the source file, mode, suffix
 * and listener through chained setters, then call launch. launch runs the work on the io scheduler
 * and delivers on the main thread; asObservable runs it straight away on the caller's thread. For
 * each image the pipeline reads the bounds and EXIF rotation, picks a target size and a KB budget,
 * decodes with sampling, rotates the bitmap, and lowers JPEG quality until the result fits the
 * budget before writing it. All settings live on the shared instance, so two callers that
 * configure it in turn overwrite each other's source file, mode and listener.
 */
package com.cyvaza.jychatmsg.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class JYLuban {

    private static final String TAG = "JYLuban";

    public static final int MODE_FILE = 1;
    public static final int MODE_PATH = 3;

    /**
     * Path mode is used unless setMode is called.
     */
    private int mode = MODE_PATH;
    /**
     * Appended only by compressPath; file names from compressFile never carry a suffix.
     */
    private CompressSuffix suffix = CompressSuffix.SuffixNONE;

    /**
     * Created on the first getInstance call; setCacheDir and setSuffix return this shared
     * instance.
     */
    private static volatile JYLuban instance = null;
    private File cacheDir;

    OnCompressListener compressListener;
    File sourceFile;

    /**
     * Read only when getInstance first creates the instance, so changing it afterwards does not
     * move the cache.
     */
    public static String DISK_CACHE_DIR = "jiyuan_disk_cache";

    JYLuban(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    private File compressPath(@NonNull String sourceFilePath) {
        String thumbFilePath =
                cacheDir.getAbsolutePath() + "/" + System.currentTimeMillis() + suffix.getSuffix();

        int angle = readExifRotation(sourceFilePath);
        int[] thumbSize = computeSize(sourceFilePath);
        int MAX_WIDTH = thumbSize[0];
        int MAX_HEIGHT = thumbSize[1];
        // Both sides are rounded up to even numbers; for example, 3001 becomes 3002.
        if (MAX_WIDTH % 2 == 1) {
            MAX_WIDTH += 1;
        }
        if (MAX_HEIGHT % 2 == 1) {
            MAX_HEIGHT += 1;
        }

        // width and height here are the short and long sides, whatever the orientation, so scale
        // is at most 1.
        int width = MAX_HEIGHT > MAX_WIDTH ? MAX_WIDTH : MAX_HEIGHT;
        int height = MAX_HEIGHT > MAX_WIDTH ? MAX_HEIGHT : MAX_WIDTH;
        double scale = ((double) width / height);

        // The full evened size is kept only in the first tier below. Other tiers divide its
        // sides by a factor.
        double thumbWidth = MAX_WIDTH;
        double thumbHeight = MAX_HEIGHT;
        //生成的缩略图的最终尺寸
        double targetSize;
        // Aspect ratios between 9:16 and square. For example, 1080x1440 has a long side below
        // 1664, so it keeps full size with a budget of 1080*1440/1664²*150 ≈ 84 KB.
        if (scale <= 1 && scale > 0.5625) {
            if (height < 1664) {
                targetSize = (width * height) / Math.pow(1664d, 2) * 150;
                targetSize = (targetSize < 60) ? 60 : targetSize;
            } else if (height >= 1664 && height < 4990) {
                thumbWidth = MAX_WIDTH / 2;
                thumbHeight = MAX_HEIGHT / 2;
                targetSize = (thumbWidth * thumbHeight) / Math.pow(2495d, 2) * 300;
                targetSize = (targetSize < 60) ? 60 : targetSize;
            } else if (height >= 4990 && height < 10240) {
                thumbWidth = MAX_WIDTH / 4;
                thumbHeight = MAX_HEIGHT / 4;
                targetSize = (thumbWidth * thumbHeight) / Math.pow(2560d, 2) * 300;
                targetSize = (targetSize < 100) ? 100 : targetSize;
            } else {
                // Divides the sides by the long side over 1280, rounded down with a minimum of 1;
                // for example, a long side of 12000 gives 9.
                int multiple = (height == 0) ? 1 : (height / 1280);
                multiple = (multiple == 0) ? 1 : multiple;
                thumbWidth = MAX_WIDTH / multiple;
                thumbHeight = MAX_HEIGHT / multiple;
                targetSize = (thumbWidth * thumbHeight) / Math.pow(2560d, 2) * 300;
                targetSize = (targetSize < 100) ? 100 : targetSize;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            // Aspect ratios between 1:2 and 9:16 use the same divisor rule with a 1440x2560
            // reference.
            int multiple = (height == 0) ? 1 : (height / 1280);
            multiple = (multiple == 0) ? 1 : multiple;
            thumbWidth = MAX_WIDTH / multiple;
            thumbHeight = MAX_HEIGHT / multiple;
            targetSize = ((thumbWidth * thumbHeight) / (1440d * 2560d)) * 200;
            targetSize = (targetSize < 100) ? 100 : targetSize;
        } else {
            // Narrower than 1:2. For example, 1000x3000 has scale 1/3, so multiple =
            // ceil(3000/3840) = 1, and the budget is 3,000,000/(3840*1280)*500 ≈ 305 KB.
            int multiple = (int) Math.ceil(height / (1280d / scale));
            thumbWidth = MAX_WIDTH / multiple;
            thumbHeight = MAX_HEIGHT / multiple;
            targetSize =
                    ((thumbWidth * thumbHeight) / ((1280d / scale) * 1280d)) * 500;
            targetSize = (targetSize < 100) ? 100 : targetSize;
        }

        // Both casts truncate; targetSize becomes the whole-KB limit that saveBitmap uses.
        return compressImage(sourceFilePath, thumbFilePath, (int) thumbWidth, (int) thumbHeight,
                angle, (long) targetSize);
    }


    /**
     * Returns null when the app cache dir is missing or the subfolder cannot be made. mkdirs also
     * returns false for a folder that already exists, which is then accepted if it is a directory.
     */
    public static File getCacheDirectory(Context context, String cacheName) {
        File appCacheDir = context.getCacheDir();
        if (appCacheDir == null) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "default disk cache dir is null");
            }
            return null;
        }
        File individualCacheDir = new File(appCacheDir, cacheName);
        if (!individualCacheDir.mkdirs()) {
            if (!individualCacheDir.exists() || !individualCacheDir.isDirectory()) {
                return null;
            }
        }
        return individualCacheDir;
    }


    public static File getDefaultCacheDirectory(Context context) {
        return getCacheDirectory(context, DISK_CACHE_DIR);
    }

    public JYLuban setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
        return instance;
    }


    public JYLuban launch() {
        // onStart runs on the calling thread, before any compression starts.
        if (compressListener != null) {
            compressListener.onStart();
        }
        // Captured at launch time, so a later setSourceFile does not change the file the
        // background task reads.
        final File source = sourceFile;
        switch (mode) {
            case MODE_FILE:
                // defer() runs compression on the io thread when subscribed, and an exception
                // from it reaches doOnError. Delivery moves to the main thread.
                Observable.defer(new Func0<Observable<File>>() {
                            @Override
                            public Observable<File> call() {
                                return Observable.just(compressFile(source));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new FileCompressErrorHandler(this))
                        .onErrorResumeNext(Observable.<File>empty())
                        .filter(new FileCompressFilter(this))
                        .subscribe(new FileCompressSubscriber(this));
                break;
            case MODE_PATH:
                Observable.defer(new Func0<Observable<File>>() {
                            @Override
                            public Observable<File> call() {
                                return Observable.just(compressPath(source.getAbsolutePath()));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new PathCompressErrorHandler(this))
                        .onErrorResumeNext(Observable.<File>empty())
                        .filter(new PathCompressFilter(this))
                        .subscribe(new PathCompressSubscriber(this));
                break;
        }
        return this;
    }


    public static JYLuban getInstance(Context context) {
        if (instance == null) {
            // The cache directory is chosen only once; contexts passed to later calls are ignored.
            instance = new JYLuban(getDefaultCacheDirectory(context));
        }
        return instance;
    }

    public JYLuban setSuffix(CompressSuffix suffix) {
        this.suffix = suffix;
        return instance;
    }

    public JYLuban setSourceFile(File file) {
        this.sourceFile = file;
        return this;
    }

    public JYLuban setCompressListener(OnCompressListener listener) {
        this.compressListener = listener;
        return this;
    }

    public JYLuban setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Compression runs eagerly here. An unknown mode gives an empty Observable.
     */
    public Observable<File> asObservable() {
        // A decode failure therefore throws IllegalArgumentException from this call itself, not
        // through the Observable.
        switch (mode) {
            case MODE_FILE:
                return Observable.just(compressFile(sourceFile));
            case MODE_PATH:
                return Observable.just(compressPath(sourceFile.getAbsolutePath()));
        }
        return Observable.empty();
    }

    /**
     * Reads only the header, so no pixel memory is allocated; index 0 holds the width and index 1
     * the height.
     */
    public int[] computeSize(String srcImg) {
        int[] size = new int[2];

        int width;
        int height;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        BitmapFactory.decodeFile(srcImg, options);

        width = options.outWidth;
        height = options.outHeight;

        size[0] = width;
        size[1] = height;

        return size;
    }

    /**
     * 读取照片旋转角度
     *
     * @param path 照片路径
     * @return 角度
     */
    private int readExifRotation(String path) {
        // An IOException and any other orientation value, including mirrored ones, both give 0.
        int degree = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            degree = 0;
        }
        return degree;
    }

    /**
     * 采样压缩
     *
     * @param imagePath:原文件路径
     * @param width:输出图片宽度
     * @param height:输出图片高度
     * @return Bitmap：返回处理压缩后的图片
     */
    private Bitmap decodeSampledBitmap(String imagePath, int width, int height) {
        // 首次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // 第二次解析将inJustDecodeBounds设置为false，开始正式解析
        int sampleSize = 1;
        if (options.outHeight > height || options.outWidth > width) {
            final int halfHeight = options.outHeight / 2;
            final int halfWidth = options.outWidth / 2;
            while ((halfHeight / sampleSize) > height && (halfWidth / sampleSize) > width) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;

        options.inJustDecodeBounds = false;

        // The sample size that takes effect is the larger of the two rounded-up ratios; for
        // example, a 3000x4000 source for a 1500x2000 target gives 2. BitmapFactory rounds
        // non-power-of-two values down.
        final int heightRatio = (int) Math.ceil(options.outHeight / (float) height);
        final int widthRatio = (int) Math.ceil(options.outWidth / (float) width);

        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                options.inSampleSize = heightRatio;
            } else {
                options.inSampleSize = widthRatio;
            }
        }
        options.inJustDecodeBounds = false;

        // Returns null if the file cannot be decoded, which compressImage turns into an exception.
        return BitmapFactory.decodeFile(imagePath, options);
    }

    private File compressFile(@NonNull File file) {
        String sourceImgPath = file.getAbsolutePath();
        String thumbFilePath = cacheDir.getAbsolutePath() + "/" + System.currentTimeMillis();
        // Default budget of one fifth of the source size in KB: a 1 MB file gives 204 KB. Only the
        // narrow-ratio branches keep it.
        long size = file.length() / 1024 / 5;
        //原始宽高
        int[] imgWidthHeight = computeSize(sourceImgPath);
        int angle = readExifRotation(sourceImgPath);
        //最终缩略图的宽度和高度
        int width = 0, height = 0;
        // Portrait or square. For example, 3000x4000 has ratio 0.75, giving width 1280, height
        // 1280*4000/3000 = 1706 and a 60 KB budget.
        if (imgWidthHeight[0] <= imgWidthHeight[1]) {
            double ratio = (double) imgWidthHeight[0] / (double) imgWidthHeight[1];
            if (ratio <= 1 && ratio > 0.5625) {
                width = imgWidthHeight[0] > 1280 ? 1280 : imgWidthHeight[0];
                height = width * imgWidthHeight[1] / imgWidthHeight[0];
                size = 60;
            } else if (ratio <= 0.5625) {
                height = imgWidthHeight[1] > 720 ? 720 : imgWidthHeight[1];
                width = height * imgWidthHeight[0] / imgWidthHeight[1];
            } else {
                // Leaves width and height at 0 and sets the budget to 0 KB.
                size = 0;
            }
        } else {
            // Landscape mirror of the branch above, with caps applied to the height first. For
            // example, 4000x3000 becomes 1706x1280.
            double ratio = (double) imgWidthHeight[1] / imgWidthHeight[0];
            if (ratio <= 1 && ratio > 0.5625) {
                height = imgWidthHeight[1] > 1280 ? 1280 : imgWidthHeight[1];
                width = height * imgWidthHeight[0] / imgWidthHeight[1];
                size = 60;
            } else if (ratio <= 0.5625) {
                width = imgWidthHeight[0] > 720 ? 720 : imgWidthHeight[0];
                height = width * imgWidthHeight[1] / imgWidthHeight[0];
            } else {
                size = 0;
            }

        }
        return compressImage(sourceImgPath, thumbFilePath, width, height, angle, size);

    }


    private File compressImage(String sourceImgPath, String thumbFilePath, int width, int height,
                               int angle, long size) {

        // The bitmap comes out at the source size divided by the sample size, so its sides only
        // approximate width and height.
        Bitmap thbBitmap = decodeSampledBitmap(sourceImgPath, width, height);
        if (thbBitmap == null) {
            throw new IllegalArgumentException("Cannot decode image: " + sourceImgPath);
        }

        // Rotating before saving makes the budget apply to the upright image that gets written.
        thbBitmap = rotateBitmap(angle, thbBitmap);

        return saveBitmap(thumbFilePath, thbBitmap, size);
    }

    private static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();

        // A 0 angle gives an identity matrix; filtering is on so rotated pixels are smoothed.
        matrix.postRotate(angle);

        Bitmap bp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);

        return bp;
    }

    private File saveBitmap(String filePath, Bitmap bitmap, long size) {
        // The parent folder is the path up to its last slash.
        File result = new File(filePath.substring(0, filePath.lastIndexOf("/")));

        if (!result.exists() && !result.mkdirs()) {
            return null;
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        int options = 100;

        // Always encoded as JPEG, whatever suffix the file name carries.
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, stream);

        // 逐步降低质量直到不超过目标大小（KB），质量不低于 0
        while (stream.toByteArray().length / 1024 > size && options > 6) {

            stream.reset();

            options -= 6;

            bitmap.compress(Bitmap.CompressFormat.JPEG, options, stream);

        }
        FileOutputStream fos = null;

        try {
            // A failed write is logged, the partial file is removed and null is returned.
            fos = new FileOutputStream(filePath);

            fos.write(stream.toByteArray());

            fos.flush();

            fos.close();

        } catch (IOException e) {

            e.printStackTrace();
            new File(filePath).delete();
            return null;

        } finally {
            // Covers the case where write or flush threw before the close inside the try block
            // ran.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }

        return new File(filePath);

    }

    /**
     * 压缩文件后缀
     */
    public enum CompressSuffix {

        /**
         * 无后缀
         */
        SuffixNONE(""),
        /**
         * PNG
         */
        SuffixPNG(".png"),

        /**
         * JPG
         */
        SuffixJPG(".jpg");

        /**
         * The text that path mode appends to the output file name.
         */
        private String suffix;

        CompressSuffix(String suffix) {
            this.suffix = suffix;
        }

        public String getSuffix() {
            return suffix;
        }
    }
}
