/*
 * Shows one image for cropping and returns the cropped file by local broadcast. onCreate reads the
 * "path" extra. loadImage then applies crop settings from the shared MediaPickerConfig, compresses
 * the image on an io thread when either side exceeds the album minimum, decodes it, and shows it
 * on the main thread. The done button runs cropAndSave, which writes a JPEG next to the compressed
 * file. The view's completion listener then broadcasts ACTION_CROP_FINISH with the source,
 * compressed and cropped paths, and closes the page. Back asks for confirmation and broadcasts
 * ACTION_CROP_CANCEL.
 */
package com.cyvaza.libs.file.chooser;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import syvelio.app.base.listeners.ViewClickListener;
import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.compress.ImageCompressor;
import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 文件选择框架：图片裁剪页
 */

public class MediaImageCropper extends ABUniversalActivity implements PageSpmSource {

    private static final String TAG = "photoCrop";

    // 图片裁剪控件
    private CropImageView cropImageView;

    // 图片裁剪页返回按钮，完成按钮
    private ImageView backButton, doneButton;

    // 源图片路径
    private String sourcePath;

    // 压缩后的文件路径
    private String compressPath;

    // 最终裁剪文件路径
    private String resultPath;

    // 中央配置信息
    private MediaPickerConfig pickerConfig = MediaPickerConfig.getInstance();

    // 事件控制器
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // Both buttons share this listener, so it dispatches by view id. Back goes through
            // onBackPressed, so the button and the system back key show the same confirmation
            // dialog.
            if (v.getId() == R.id.crop_btn_back) {

                onBackPressed();

            } else if (v.getId() == R.id.crop_btn_done) {

                cropAndSave();

            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jy_media_image_cropper);

        applyStatusBarStyle();

        // 设置状态栏颜色
        setStatusBarColor(-1);

        // 如果没有配置信息，则关闭自己
        if (pickerConfig == null) {
            // pickerConfig is read from the singleton when the activity object is built. If no
            // config exists, the page closes before any view is bound, and the return keeps
            // loadImage from running.
            finish();
            return;
        }

        // 获取要裁剪的目标图片
        sourcePath = getIntent().getStringExtra("path");

        // 初始化控件
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        backButton = (ImageView) findViewById(R.id.crop_btn_back);
        doneButton = (ImageView) findViewById(R.id.crop_btn_done);

        // 给控件设置点击事件
        backButton.setOnClickListener(clickListener);
        doneButton.setOnClickListener(clickListener);

        // 先读取并显示要裁剪的图片
        loadImage();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("MediaImageCropper：onDestroy");
    }

    private void loadImage() {

        // 1.根据配置显示要裁剪的图片
        if (pickerConfig == null) {
            finish();
            return;
        }

        // 如果指定了宽高比，就采用用户指定的宽高比
        if (pickerConfig.getCameraConfig().getAspectX() != -1
                && pickerConfig.getCameraConfig().getAspectY() != -1) {
            // Each setting pair is applied only when both of its values differ from -1. When both
            // the aspect pair and the output pair are set, the output pair is applied second.
            cropImageView.a(
                    pickerConfig.getCameraConfig().getAspectX(),
                    pickerConfig.getCameraConfig().getAspectY());
        }

        // 如果强制设定了最终输出的图片宽高比，
        // 就采用用户强制设定的输出宽高比
        if (pickerConfig.getCameraConfig().getOutputX() != -1
                && pickerConfig.getCameraConfig().getOutputY() != -1) {
            cropImageView.a(
                    pickerConfig.getCameraConfig().getOutputX(),
                    pickerConfig.getCameraConfig().getOutputY());
        }

        // 设置剪裁框尺寸占原图比例
        cropImageView.c(
                pickerConfig.getCameraConfig().getWidthRatio(),
                pickerConfig.getCameraConfig().getHeightRatio());

        // 呈现目标图片
        Observable
                .just(sourcePath)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    // Runs on an io thread because of the observeOn above, so the bounds read in
                    // needsCompression and the compression itself stay off the main thread.
                    @Override
                    public String call(String path) {

                        File srcFile = new File(path);

                        // An IOException leaves compressPath unchanged, which is null on the first
                        // load. cropAndSave's empty check then keeps showing its wait toast.
                        try {

                            // 压缩图片
                            if (needsCompression(path)
                                    && MediaFileBrowser.getCompressCacheFile(MediaImageCropper.this) != null) {

                                File compress_file = new ImageCompressor(srcFile, MediaFileBrowser.getCompressCacheFile(MediaImageCropper.this)).compress();
                                Logger.debug(TAG, "压缩后的：" + compress_file.getAbsolutePath());

                                // 修改压缩后的文件名，加上.jpeg后缀
                                compressPath = toJpegFile(compress_file);
                            } else {

                                // Compression is skipped both for small images and when
                                // MediaFileBrowser has no cache location. compressPath then equals
                                // sourcePath, so the cropped file is later written next to the
                                // original.
                                compressPath = sourcePath;

                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        return compressPath;
                    }
                })
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String path) {
                        return BitmapFactory.decodeFile(path);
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
                        cropImageView.setImageBitmap(bitmap);
                    }
                });

        // Fires after saveCroppedImageAsync finishes. cropAndSave sets resultPath before starting
        // the save, so the broadcast carries the path that was written.
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView cv, CropImageView.CropResult result) {

                // 延迟200毫秒后回传裁剪结果并关闭自己
                cropImageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // finish() runs even without a config; only the broadcast depends on it.
                        // MediaPickCameraProxyActivity reads these three extras under the same
                        // keys.
                        if (pickerConfig != null) {

                            // 把裁剪后的图片发送回去
                            Intent broadcastIntent = new Intent(MediaPickBaseActivity.ACTION_CROP_FINISH);

                            // 原图片路径
                            broadcastIntent.putExtra("srcPath", sourcePath);

                            // 压缩后的路径
                            broadcastIntent.putExtra("compressPath", compressPath);

                            // 裁剪后的路径
                            broadcastIntent.putExtra("resultPath", resultPath);

                            // 发送广播消息
                            Logger.info("media", "原图片路径：" + sourcePath);
                            Logger.info("media", "原图片压缩路径：" + compressPath);
                            Logger.info("media", "原图片压缩裁剪后的路径：" + resultPath);

                            sendLocalBroadcast(broadcastIntent);
                        }

                        finish();
                    }
                }, 200);
            }
        });

    }

    /**
     * 裁剪并保存到设备
     */
    public void cropAndSave() {

        // 如果配置信息为空，直接关闭
        if (pickerConfig == null) {
            Logger.info("picker=null");
            finish();
            return;
        }

        // 如果压缩后的路径为空
        if (StringUtil2.isEmpty(compressPath)) {
            // compressPath is filled asynchronously by loadImage, so an empty value means loading
            // has not finished. The user can press done again later.
            showToast("图片正在处理中，请稍后再试！", 1);
            return;
        }

        // 先拿到要裁剪的文件
        File file = new File(compressPath);

        // 拿到要生成的裁剪文件位置
        String parent_path = file.getParentFile().getAbsolutePath();
        // The crop goes beside the cropped file with a crop_ prefix, so dir/photo.jpeg gives
        // dir/crop_photo.jpeg. An existing file with that name is deleted first.
        File result_file = new File(parent_path, "crop_" + file.getName());
        if (result_file.exists()) {
            result_file.delete();
        }
        resultPath = result_file.getAbsolutePath();
        Logger.debug("--目标文件-->" + result_file.getAbsolutePath());

        // 生成裁剪并保存到设备
        if (pickerConfig.getCameraConfig().getMaxWidth() == -1
                && pickerConfig.getCameraConfig().getMaxHeight() == -1) {
            // When both limits are -1, the crop is saved as a quality-100 JPEG at its own size. If
            // either limit is set, both values are passed as they are.
            cropImageView.saveCroppedImageAsync(Uri.fromFile(result_file), Bitmap.CompressFormat.JPEG, 100);
        } else {
            cropImageView.saveCroppedImageAsync(Uri.fromFile(result_file),
                    Bitmap.CompressFormat.JPEG, 100,
                    pickerConfig.getCameraConfig().getMaxWidth(),
                    pickerConfig.getCameraConfig().getMaxHeight());
        }

    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the back key never closes the page directly. Only the positive
        // button closes it, after sending ACTION_CROP_CANCEL. The negative button's handler is
        // empty.
        AlertDialogBuilder.createConfirmDialog(this)
                .setMessage(R.string.jy_media_picker_crop_give_up)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // 发送广播取消裁剪
                        Intent intent = new Intent(MediaPickBaseActivity.ACTION_CROP_CANCEL);
                        sendLocalBroadcast(intent);

                        // 关闭自己
                        finish();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show(350);
    }

    /**
     * True when either side is larger than the album minimum. For example, a 600x1000 image with a
     * 720x720 minimum gives 600>720 false and 1000>720 true, so it is compressed.
     */
    public boolean needsCompression(String original_path) {
        int[] widthHeight = getImageSize(original_path);
        int publish_min_width = MediaPickerConfig.getInstance().getPickConfig().getMinWidth();
        int publish_min_height = MediaPickerConfig.getInstance().getPickConfig().getMinHeight();
        return widthHeight[0] > publish_min_width || widthHeight[1] > publish_min_height;
    }

    /**
     * inJustDecodeBounds makes decodeFile read only the image header and fill outWidth and
     * outHeight without allocating pixels. The result is {width, height}, and BitmapFactory sets
     * -1 when the file cannot be decoded.
     */
    public int[] getImageSize(String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, options);

        int width = options.outWidth;
        int height = options.outHeight;

        int[] results = new int[]{width, height};
        return results;

    }

    /**
     * 把任意格式图片压缩后文件转换为Jpeg文件
     */
    public static String toJpegFile(File compress_file) {

        // The suffix is the lowercased text after the last dot. photo.PNG gives png and is renamed
        // photo.PNG.jpeg. With no dot, lastIndexOf returns -1, so the whole name is the suffix and
        // photo becomes photo.jpeg. Names ending in jpg or jpeg are returned unchanged.
        StringBuffer buffer = new StringBuffer(compress_file.getName());
        String suffix = buffer.substring(buffer.lastIndexOf(".") + 1).toLowerCase();
        Logger.info("media", "压缩后的图片后缀：" + suffix);
        if (suffix.equals("jpeg") || suffix.equals("jpg")) {
            return compress_file.getAbsolutePath();
        }

        // 如果文件不是jpg也不是jpeg文件，则把压缩后的文件重命名为：file_name + ".jpeg"
        File result_file = new File(compress_file.getAbsolutePath() + ".jpeg");
        if (result_file.exists()) {
            result_file.delete();
        }
        boolean isRenameDone = compress_file.renameTo(result_file);
        Logger.info("media", "重命名：" + isRenameDone);
        return result_file.getAbsolutePath();
    }

    @NotNull
    @Override
    public String getPageId() {
        return "filechooser_1002";
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public String getExtended() {
        return null;
    }

    @Override
    public void parseParams(JSONObject target_json) {

    }
}
