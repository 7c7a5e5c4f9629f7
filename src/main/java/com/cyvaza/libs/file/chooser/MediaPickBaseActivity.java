/*
 * Base activity for the shared steps of the picker flow: launching the recording screen for a
 * result, opening MediaImageCropper, and handing selected images to the callback stored in
 * MediaPickerConfig. processResults checks each element's size on an io thread. It compresses
 * images larger than the album maximum into MediaFileBrowser's cache location when one exists.
 * Then, on the main thread, it passes the same list to the callback and closes the page. The crop
 * finish and cancel actions declared here are sent by MediaImageCropper and received by
 * MediaPickCameraProxyActivity.
 */
package com.cyvaza.libs.file.chooser;

import android.content.Intent;
import android.graphics.BitmapFactory;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.compress.ImageCompressor;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.media.beans.MediaElement;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MediaPickBaseActivity extends ABUniversalActivity {

    // 日志打印的TAG
    public static final String LOG_TAG = "MediaPicker";

    // 拍摄的请求码
    public static final int REQUEST_CODE_RECORD = 52;

    // 侦听图片裁剪完毕的广播Action
    public static final String ACTION_CROP_FINISH = "com.cyvaza.libs.file.chooser.crop.finish";

    // 侦听取消裁剪操作的广播Action
    public static final String ACTION_CROP_CANCEL = "com.cyvaza.libs.file.chooser.crop.cancel";

    // 侦听图片编辑的广播Action
    public static final String ACTION_IMAGE_EDIT = "com.cyvaza.image.edit";

    // 选择的图片源地址
    public String srcPath;


    // 压缩后图片地址
    public String compressPath;

    // 图片的结果地址
    public String resultPath;

    // 保存中央配置信息
    public MediaPickerConfig pickerConfig;

    /**
     * 文件选择基类构造函数
     **/
    public MediaPickBaseActivity() {
        // Read once when the activity object is created, so a config created later by a factory
        // method is not seen here. onDestroy sets the field to null.
        pickerConfig = MediaPickerConfig.getInstance();
    }

    /**
     * 启动拍摄功能
     */
    public void startVideoRecord() {
        Intent intent = new Intent();
        try {
            // targetFile comes from resolvePhotoPath. MediaPickCameraProxyActivity calls that
            // again in onActivityResult, so the photo is looked up at this path rather than in the
            // result Intent.
            intent.putExtra("openFront", pickerConfig.getSelectConfig().getPreviewEnabled());
            intent.putExtra("onlyCapture", true);
            intent.putExtra("isNeedBeauty", pickerConfig.getSelectConfig().getCropEnabled());
            intent.putExtra("targetFile", pickerConfig.getSelectConfig().resolvePhotoPath(this));
            // The recording activity is looked up by class name at run time. If the class is
            // absent, the exception is only printed, no screen opens, and this activity stays on
            // screen.
            intent.setClass(this, Class.forName("com.cyvaza.libs.txvideo.record.FURecordVideoActivity"));
            startActivityForResult(intent, REQUEST_CODE_RECORD);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到图片裁剪界面
     */
    public void startImageCrop(String original_file_path) {
        Intent crop_image_intent = new Intent();
        // "path" is the key MediaImageCropper reads in onCreate. The cropper answers by local
        // broadcast, not by an activity result.
        crop_image_intent.putExtra("path", original_file_path);
        crop_image_intent.setClass(this, MediaImageCropper.class);
        startActivity(crop_image_intent);
    }

    /**
     * 用一个图片文件作为返回值，返回给拍摄的请求界面
     *
     * @param photoElement 图片选择结果的封装对象
     */
    public void handleSingleResult(MediaElement photoElement) {

        // 将单个图片加入到返回列表中，这样就只有一张；
        ArrayList<MediaElement> selectedPhotos = new ArrayList<MediaElement>();
        selectedPhotos.add(photoElement);

        processResults(selectedPhotos);

    }

    /**
     * 对选中的图片按需压缩，然后回调结果并结束自己
     *
     * @param selectedPhotos 选择到的图片集
     */
    public void processResults(final ArrayList<MediaElement> selectedPhotos) {

        // The final local copy lets the io-thread step and the completion step use the config held
        // when processing started, even after onDestroy clears the field.
        final MediaPickerConfig config = pickerConfig;

        // Elements are mapped one by one and changed in place. The list later given to onResult is
        // selectedPhotos itself, which holds these same objects.
        Observable
                .from(selectedPhotos)
                .subscribeOn(Schedulers.io())
                .map(new Func1<MediaElement, MediaElement>() {
                    @Override
                    public MediaElement call(MediaElement element) {

                        try {
                            Logger.debug(MediaPickBaseActivity.LOG_TAG, "-----返回结果检查------");

                            // 如果结果地址为空，就把原地址填进去
                            if (StringUtil2.isEmpty(element.getResultPath())) {
                                element.setResultPath(element.getPath());
                            }
                            Logger.debug(MediaPickBaseActivity.LOG_TAG, "--->ResultPath : " + element.getResultPath());

                            File image = new File(element.getResultPath());
                            // Dimensions and compression both read getResultPath().
                            int[] widthHeight = getImageSize(element.getResultPath());
                            int width = widthHeight[0];
                            int height = widthHeight[1];

                            Logger.debug(MediaPickBaseActivity.LOG_TAG, "--->width = " + width + " , height = " + height);
                            Logger.debug(MediaPickBaseActivity.LOG_TAG, "--->fileSize = " + image.length());

                            // 图片尺寸满足要求，不走压缩逻辑
                            if (width <= config.getPickConfig().getMaxImageWidth()
                                    && height <= config.getPickConfig().getMaxImageHeight()) {

                                // Limits are inclusive: a 1080x1920 image with a 1080x1920 maximum
                                // is kept, while one 1081 pixels wide goes to compression.
                                Logger.debug(MediaPickBaseActivity.LOG_TAG, "--->判定：合法");
                            } else {

                                // 如果源图片尺寸超出要求，就压缩
                                Logger.debug(MediaPickBaseActivity.LOG_TAG, "--->判定：需要压缩");
                                if (MediaFileBrowser.getCompressCacheFile(MediaPickBaseActivity.this) != null) {

                                    // After compression, both compressPath and resultPath point to
                                    // the new cache file, so the callback receives the compressed
                                    // copy as the result.
                                    File compress_file = new ImageCompressor(image, MediaFileBrowser.getCompressCacheFile(MediaPickBaseActivity.this)).compress();

                                    Logger.debug(MediaPickBaseActivity.LOG_TAG, "--->压缩后路径 ：" + compress_file.getAbsolutePath());

                                    int[] widthHeight2 = getImageSize(compress_file.getAbsolutePath());
                                    Logger.debug(MediaPickBaseActivity.LOG_TAG, "--->压缩后 : width = " + widthHeight2[0]
                                            + " , height = " + widthHeight2[1]);
                                    Logger.debug(MediaPickBaseActivity.LOG_TAG, "--->压缩后 : fileSize = " + compress_file.length());

                                    element.setCompressPath(compress_file.getAbsolutePath());
                                    element.setResultPath(compress_file.getAbsolutePath());

                                } else {
                                    // With no cache location, the image stays as it is and
                                    // compressPath takes the current result path.
                                    if (!StringUtil2.isEmpty(element.getResultPath())) {
                                        element.setCompressPath(element.getResultPath());
                                        element.setResultPath(element.getResultPath());
                                    } else {
                                        element.setCompressPath(element.getPath());
                                        element.setResultPath(element.getPath());
                                    }
                                }
                            }

                        } catch (Exception e) {
                            // A failure in one element is only printed. That element is returned
                            // as far as it was updated, so the stream continues and onCompleted
                            // still runs.
                            e.printStackTrace();
                        }

                        return element;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {

                        // Runs once, on the main thread, after every element has been mapped.
                        config.getCallback().onResult(selectedPhotos);

                        // 结束自己
                        finish();
                    }
                })
                .subscribe();

    }

    /**
     * 当单张图片已经选择完成，且已经压缩完毕
     *
     * @param path 已经准备好的图片路径
     */
    public void onImageReady(String path) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pickerConfig = null;

        Logger.info(getLocalClassName(), "MediaPickBaseActivity：onDestroy");

    }

    @Override
    public void parseParams(JSONObject target_json) {

    }

    /**
     * The same bounds-only read as in MediaImageCropper: it returns {width, height}, with -1 for
     * an undecodable file.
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

}
