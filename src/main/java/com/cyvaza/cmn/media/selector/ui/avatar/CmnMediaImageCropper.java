/*
 * Lets the user crop the image in MediaSelectorConfig's currentMedia and returns the result
 * through the same config. onCreate reads the source path and onCreateView asks for storage
 * permissions. Only after a grant does startCropping apply the config's size settings. It then
 * shrinks the image into a cache file on an IO thread if it exceeds the configured maximum,
 * decodes the image and shows it in the CropImageView. The done button calls saveCroppedImage,
 * which saves a crop of that image asynchronously. The completion listener then writes the paths
 * into currentMedia, sets avatarMedia and the result code, and finishes the activity.
 */
package com.cyvaza.cmn.media.selector.ui.avatar;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.app.base.listeners.BaseClickListener;
import syvelio.framework.activity.permission.PermissionCallback;
import syvelio.framework.compress.ImageCompressor;
import syvelio.framework.fragment.MageFragment;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.cmn.media.R;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.track.SelectorTracker;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.cmn.utils.ToastUtil;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 图片裁剪器
 */
public class CmnMediaImageCropper extends MageFragment {

    /**
     * Subdirectory of the app cache that holds compressed copies; getDiskCacheDir creates it when
     * needed.
     */
    private static final String LUBAN_CACHE_DIR = "luban_disk_cache";

    // Log 标记
    // -------------------------------------------------------------------
    private static final String LOG_TAG = "photoCrop";

    // 页面里的组件
    // -------------------------------------------------------------------
    private CropImageView cropView;
    private TextView backButton;
    private TextView doneButton;

    // 图片地址
    // -------------------------------------------------------------------
    /**
     * 原始图。
     */
    private String sourcePath;
    /**
     * 压缩后的图片。
     */
    private String compressedPath;
    /**
     * 裁剪后的图片地址
     */
    private String croppedPath;

    // 需要的权限
    // -------------------------------------------------------------------
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Stays null unless the host activity implements SelectorTracker, so every tracking call
     * checks it first; getCallback fills it lazily.
     */
    private SelectorTracker callback;

    public SelectorTracker getCallback() {
        if (callback == null && getActivity() instanceof SelectorTracker) {
            callback = (SelectorTracker) getActivity();
        }
        return callback;
    }

    /**
     * The lookup here only succeeds if an activity is already present; getCallback repeats it
     * later for onResume and the done button.
     */
    public CmnMediaImageCropper() {
        if (getActivity() instanceof SelectorTracker) {
            callback = (SelectorTracker) getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 拿到预览图片地址
        Media previewMedia = MediaSelectorConfig.getInstance().currentMedia;
        // When there is no current media or its path is empty, sourcePath stays null and the
        // activity is asked to finish; onPermissionGranted checks sourcePath again and skips
        // cropping.
        if (previewMedia != null && !StringUtil2.isEmpty(previewMedia.path)) {
            sourcePath = previewMedia.path;
        } else {
            showToast("数据有误", 0);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 装载布局
        View rootView = inflater.inflate(R.layout.cmn_media_image_cropper, container, false);

        // 找到布局中的所有组件
        cropView = rootView.findViewById(R.id.cropImageView);
        backButton = rootView.findViewById(R.id.crop_btn_back);
        doneButton = rootView.findViewById(R.id.crop_btn_done);

        // 设置点击事件
        backButton.setOnClickListener(clickListener);
        doneButton.setOnClickListener(clickListener);

        // 检查读写权限
        checkPermission(new PermissionCallback(permissions) {
            // A denial closes the whole host activity, so the cropper never runs without both
            // storage permissions.
            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            // Compression, decoding and display all start only here, after a grant and for a
            // non-empty sourcePath.
            @Override
            public void onPermissionGranted() {
                if (!StringUtil2.isEmpty(sourcePath)) {
                    startCropping();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getCallback() != null) {
            getCallback().trackEvent("avatar_crop_show");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 开始工作
     */
    private void startCropping() {

        // 获取裁剪参数配置
        final MediaSelectorConfig photoPicker = MediaSelectorConfig.getInstance();

        // 相框比例显示设置
        if (photoPicker.aspectRatioX != -1 && photoPicker.aspectRatioY != -1) {
            // A value of -1 in either aspect setting skips the call; the minimum size below
            // follows the same rule, while the maximum pair is passed unchecked.
            cropView.a(photoPicker.aspectRatioX, photoPicker.aspectRatioY);
        }

        // 相框最小尺寸
        if (photoPicker.minCropWidth != -1 && photoPicker.minCropHeight != -1) {
            cropView.setMinResultSize(photoPicker.minCropWidth, photoPicker.minCropHeight);
        }

        // 相框最大尺寸
        cropView.c(photoPicker.maxCropWidth, photoPicker.maxCropHeight);

        // 一系列图片处理方法
        Observable.just(sourcePath)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    // Runs on the IO scheduler. It writes the compressedPath field, which
                    // saveCroppedImage reads on the main thread; the field is null until this step
                    // finishes.
                    @Override
                    public String call(String imagePath) {

                        // 对本机的图片进行压缩
                        Logger.log(LOG_TAG, "开始对图片进行压缩");
                        Logger.log(LOG_TAG, "图片地址：" + imagePath);
                        try {

                            // 获取原始图片文件
                            File imageFile = new File(imagePath);

                            // For example, with a maximum of 1080x1920, a 4000x3000 photo is
                            // compressed into a new cache file, while a 1000x1500 photo is used
                            // from sourcePath as it is.
                            if (isOversized(imagePath)) {
                                // 如果是过大的图片，才进行压缩
                                File compressedFile = new ImageCompressor(imageFile, createCompressFile(getContext())).compress();
                                Logger.log(LOG_TAG, "压缩后的：" + compressedFile.getAbsolutePath());
                                compressedPath = compressedFile.getAbsolutePath();
                            } else {
                                // 压缩好的地址，就设置为原来的图片路径
                                compressedPath = sourcePath;
                            }

                        } catch (Exception e) {
                            // Any exception while compressing falls back to the original file, so
                            // cropping still proceeds on sourcePath.
                            e.printStackTrace();
                            Logger.log(LOG_TAG, "图片压缩出现问题");
                            compressedPath = sourcePath;
                        }
                        return compressedPath;
                    }
                })
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String compressedPath) {
                        // BitmapFactory returns null for a file it cannot decode, and that null is
                        // what reaches the subscriber.
                        return BitmapFactory.decodeFile(compressedPath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // Runs on the main thread because of the second observeOn.
                        cropView.setImageBitmap(bitmap);
                    }
                });

        // 裁减好会执行此监听
        // 把裁剪好的图片地址放在Media的cropPath字段里
        // 最后调起当前页面的finish()即可
        cropView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {

                view.clearImage();

                // 200毫秒后，调用回调函数
                cropView.postDelayed(new Runnable() {
                    // After 200 ms on the view's handler, the paths go into the shared config and
                    // the activity closes; nothing happens if currentMedia or the activity is gone
                    // by then.
                    @Override
                    public void run() {

                        // 获取Config
                        MediaSelectorConfig photoPicker = MediaSelectorConfig.getInstance();

                        // Media项数据
                        if (photoPicker.currentMedia != null) {

                            //Intent的result接收
                            if (getActivity() != null) {
                                // 把这项数据设置给通知返回列表的存放地址
                                photoPicker.currentMedia.cropPath = croppedPath;
                                // cropPath and croppedPath receive the same path. originPath
                                // receives the uncompressed source, even when the crop came from a
                                // compressed copy.
                                photoPicker.currentMedia.croppedPath = croppedPath;
                                photoPicker.currentMedia.originPath = sourcePath;
                                // croppedPath was set in saveCroppedImage before the asynchronous
                                // save started. The avatar's readers take it from avatarMedia.
                                photoPicker.avatarMedia = photoPicker.currentMedia;
                                // The result carries only a code and no Intent data, so the caller
                                // tells this outcome apart by avatarResultCode.
                                getActivity().setResult(photoPicker.avatarResultCode);
                                getActivity().finish();
                            }
                        }
                    }
                }, 200);
            }
        });
    }

    /**
     * 保存裁剪后的图片
     */
    public void saveCroppedImage() {

        // 如果经过压缩的图片不存在，就不进行下面的步骤
        if (TextUtils.isEmpty(compressedPath) && getActivity() != null) {
            // An early tap on done, before the IO step has set compressedPath, only shows this
            // toast.
            ToastUtil.show(getActivity(), "图片正在处理中，请稍后再试！");
            return;
        }

        // 创建要裁剪的文件
        File image = new File(compressedPath);
        // The crop is saved beside the image it is cut from: for
        // /cache/luban_disk_cache/12345642.jpg the target is
        // /cache/luban_disk_cache/crop_12345642.jpg. Without compression, that directory is the
        // original's.
        String absPath = image.getParentFile().getAbsolutePath();

        // 给裁剪图片，追加"crop_"命名
        File croppedFile = new File(absPath, "crop_" + image.getName());
        // A crop left from an earlier run under the same name is deleted first.
        if (croppedFile.exists()) {
            croppedFile.delete();
        }

        // 设置裁剪后的地址
        croppedPath = croppedFile.getAbsolutePath();
        // croppedPath is set before the asynchronous save starts, so the completion listener can
        // read it; the save writes a JPEG at quality 100.
        Logger.print("--目标文件-->" + croppedFile.getAbsolutePath());
        // 裁剪压缩图，而不是原始图，最后保存到croppedPath即可。
        cropView.saveCroppedImageAsync(Uri.fromFile(croppedFile), Bitmap.CompressFormat.JPEG, 100);
    }


    /**
     * 是否需要对图片进行压缩
     *
     * @return true 需要压缩
     */
    public boolean isOversized(String imgPath) {
        int[] imageBounds = getImageBounds(imgPath);
        int maxWidth = MediaSelectorConfig.getInstance().maxImageWidth;
        int maxHigh = MediaSelectorConfig.getInstance().maxImageHeight;
        // The sizes come from the header only. A file BitmapFactory cannot read reports -1 for
        // both, which exceeds no non-negative maximum, so such a file is not compressed.
        return imageBounds[0] > maxWidth || imageBounds[1] > maxHigh;
    }

    public static File createCompressFile(Context mContext) {
        File diskCacheDir = getDiskCacheDir(mContext);
        if (diskCacheDir != null) {
            // The name joins the time in milliseconds and a random number from 0 to 999 with no
            // separator: 123456 and 42 give 12345642.jpg. A missing cache directory yields null.
            return new File(getDiskCacheDir(mContext) + "/" + System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
        }
        return null;
    }

    public static File getDiskCacheDir(Context context) {
        // The external cache is preferred, and the internal cache is used when external storage is
        // unavailable.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }

        if (cacheDir != null) {
            File result = new File(cacheDir, LUBAN_CACHE_DIR);
            // mkdirs returns false for a directory that already exists, so these checks reject
            // only a failed creation or a plain file with that name.
            if (!result.mkdirs() && (!result.exists() || !result.isDirectory())) {
                return null;
            }
            return result;
        }
        return null;
    }

    /**
     * 获取图片的宽高大小
     *
     * @param imgPaht 图片地址。
     * @return 整形数组{宽、高}
     */
    public int[] getImageBounds(String imgPaht) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
        // pixels, and its return value is ignored.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPaht, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 点击事件的监听
     */
    private BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onViewClick(View v) {
            // Back closes the activity without a result. Done records the expose event and starts
            // the save, whose completion listener closes the activity.
            if (v.getId() == R.id.crop_btn_back) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else if (v.getId() == R.id.crop_btn_done) {
                if (getCallback() != null) {
                    getCallback().trackExpose("avatar_crop_done");
                }
                saveCroppedImage();
            }
        }
    };

}
