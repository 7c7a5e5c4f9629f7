/*
 * Wires the publish page's camera and video buttons to a photo picker and a short-video recorder.
 * Each captured item goes into the ReleaseMediaList singleton, and the page's content presenter is
 * then asked to redraw. The constructor looks up the buttons and registers the shared click
 * listener. For a fixed set of link path codes, it also starts recording at once with a request
 * code. Photos and video exclude each other: the camera refuses while a flagged element exists in
 * the list, and the video button refuses once the list reports it can be released. Both capture
 * paths end by adding an element and calling showImages or showVideo.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter.release;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.media.beans.MediaElement;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.bean.ReleaseMediaElement;
import com.cyvaza.lib.square.common.media.ReleaseMediaList;
import com.cyvaza.lib.square.v1.dynamic.activity.ReleaseDynamicActivity;
import com.cyvaza.libs.file.chooser.MediaPickCallback;
import com.cyvaza.libs.file.chooser.MediaPickerConfig;
import com.cyvaza.libs.file.chooser.options.crop.CropCallback;
import com.cyvaza.libs.file.chooser.options.crop.CropOptions;
import com.cyvaza.libs.file.chooser.options.compress.CompressCallback;
import com.cyvaza.libs.file.chooser.options.compress.CompressOptions;
import com.cyvaza.libs.file.chooser.options.album.AlbumCallback;
import com.cyvaza.libs.file.chooser.options.album.AlbumOptions;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.txvideo.record.cache.CacheManager;
import com.cyvaza.libs.txvideo.record.callback.RecordCallback;
import com.cyvaza.libs.txvideo.record.manager.RecordLauncher;

import java.util.ArrayList;

/**
 * 发布动态页的拍照、录像入口
 */

public class MediaPickerPresenter {

    // 相册、相机、视频、表情 四个按钮的布局
    public ImageView albumView, cameraView, videoView, emojiView;

    /**
     * The publish page that owns this presenter; it is used to dismiss panels, show toasts and
     * reach the content presenter once a capture finishes.
     */
    private ReleaseDynamicActivity activity;

    /**
     * Set true only when the constructor starts recording on its own; nothing in this class reads
     * it afterwards.
     */
    public boolean videoEnabled = false;

    /** The emoji and gallery panels' triggers (the emoji and album buttons), as the page names them. */
    public View PANEL_EMOJI, PANEL_GALLERY;


    /**
     * 构造器
     */
    public MediaPickerPresenter(ReleaseDynamicActivity activity, View rootView) {

        this.activity = activity;
        albumView = rootView.findViewById(R.id.iv_album);
        cameraView = rootView.findViewById(R.id.iv_camera);
        videoView = rootView.findViewById(R.id.iv_video);

        emojiView = rootView.findViewById(R.id.iv_emoji);
        // The two panel fields point at the same ImageView objects as emojiView and albumView, so
        // changing either name affects one view.
        PANEL_EMOJI = emojiView;
        PANEL_GALLERY = albumView;

        // Only the camera and video buttons get the shared listener here; album and emoji clicks
        // are not handled in this class.
        cameraView.setOnClickListener(clickListener);
        videoView.setOnClickListener(clickListener);


        // 从这些入口进入时直接开始录制视频
        if (!StringUtil2.isEmpty(activity.getLinkPath()) &&
                (activity.getLinkPath().equals("330010") ||
                        activity.getLinkPath().equals("330011") ||
                        activity.getLinkPath().equals("345009") ||
                        activity.getLinkPath().equals("121001") ||
                        activity.getLinkPath().equals("100021"))) {
            // Reached only when the link path matches one of five fixed codes; recording then
            // starts during construction, so the recorder opens as soon as the page builds this
            // presenter.
            videoEnabled = true;
            recordVideoForResult(activity);
        } else {
            videoEnabled = false;
        }
    }


    /**
     * Toggles the album and camera buttons only; the video and emoji buttons keep whatever enabled
     * state they had.
     */
    public void setButtonsEnabled(boolean enable) {
        albumView.setEnabled(enable);
        cameraView.setEnabled(enable);
    }


    /**
     * 按钮监听器
     */
    private ActivityListener clickListener = new ActivityListener() {

        @Override
        public void onViewClick(View v) {

            int id = v.getId();


            // 相机按钮
            if (id == R.id.iv_camera) {

                // Panels close on every camera click, including one that ends in a toast.
                activity.dismissPanels();

                // 已经有视频了，就不能再拍照了
                if (ReleaseMediaList.getInstance().findFlaggedElement() != null) {
                    activity.showToastRes(R.string.lib_square_dynamic_choose_only_image_video_one, Toast.LENGTH_SHORT);
                } else if (ReleaseMediaList.getInstance().findFlaggedElement() == null &&
                        ReleaseMediaList.getInstance().getSelectedCount() < 9) {
                    // The picker opens only when no flagged element exists and fewer than 9 items
                    // are selected; at 9 or more the click does nothing after closing the panels.
                    showPicker();
                }
            }


            // 视频按钮
            else if (id == R.id.iv_video) {

                activity.dismissPanels();

                // Recording starts only while the shared list reports it cannot yet be released;
                // otherwise the same one-kind-only toast is shown as for the camera.
                if (!ReleaseMediaList.getInstance().canRelease()) {
                    recordVideo();
                } else {
                    activity.showToastRes(R.string.lib_square_dynamic_choose_only_image_video_one, Toast.LENGTH_SHORT);
                }
            }
        }
    };

    /**
     * ====================================== 图片选择器 ======================================
     **/

    /**
     * 拍摄照片
     */
    private void showPicker() {

        // Builds a gallery config but launches it through startCamera; the album cap of 9, no
        // circle crop and no compression are applied before launch, and results arrive in the
        // anonymous callback.
        MediaPickerConfig
                .createForGallery()
                .applyAlbumConfig(new AlbumCallback() {
                    @Override
                    public void accept(AlbumOptions options) {
                        options.setMaxCount(9);
                    }
                })
                .applyCropConfig(new CropCallback() {
                    @Override
                    public void accept(CropOptions options) {
                        // 在这里设置裁剪选项
                        options.setCircleCrop(false);
                    }
                })
                .applyCompressConfig(new CompressCallback() {
                    @Override
                    public void accept(CompressOptions options) {
                        // 如果你项目中已经包含了第三方的压缩库，可以关闭这里关闭
                        options.setCompressEnabled(false);
                    }
                })
                .startCamera(activity, new MediaPickCallback() {
                    @Override
                    public void onCancel() {
                        Logger.log("Picker", "onCancel()");
                    }

                    @Override
                    public void onResult(ArrayList<MediaElement> elements) {

                        Logger.log("Picker", "onResult(),共选择 " + elements.size() + " 张");

                        // Only the first returned element is kept: if three came back, the second
                        // and third are dropped.
                        if (elements != null && elements.size() > 0) {

                            // 添加到选择列表中
                            ReleaseMediaElement element = new ReleaseMediaElement();
                            element.setFilePath(elements.get(0).getFilePath());

                            // 标记一下这个Element是来自拍摄
                            element.setSource("Camera");
                            // Adding before showImages matters because showImages reads the
                            // uploadable elements straight from this same singleton.
                            ReleaseMediaList.getInstance().addElement(element);

                            // 刷新列表显示
                            activity.getContentPresenter().showImages();
                        }
                    }

                    @Override
                    public void onPermissionResult(String[] permissions) {
                        // A permission denial is only logged, so the page stays as it was.
                        Logger.log("Picker", "onPermissionDenied() 权限被拒绝");

                        // 你可以在这里重新请求权限，或者弹出弹窗给用户提示，引导用户前往设置开启权限。
                        // 如果你不处理，将什么也不会发生
                    }
                });

    }


    /**
     * ====================================== 视频录制器 ======================================
     **/

    /**
     * 录制短视频
     */
    private void recordVideo() {
        RecordLauncher
                .create()
                .start(activity, new RecordCallback() {
                    @Override
                    public void onAction() {

                        // 读取刚刚录制成功、并保存于本地的视频缓存
                        ReleaseMediaElement element = new ReleaseMediaElement();
                        // The recording is added as already uploaded, with its file path, cover
                        // path and remark all read from the recorder's cache; path is the image
                        // that showVideo later decodes for the cover.
                        element.uploaded = true;
                        element.setFilePath(CacheManager.getVideoPath());
                        element.path = CacheManager.getPath();
                        element.remark = CacheManager.getRemark();

                        ReleaseMediaList.getInstance().addElement(element);
                        activity.getContentPresenter().showVideo();
                    }
                });
    }

    /**
     * Request code handed to startWithRequestCode for the recording started from the constructor.
     */
    public static final int REQUEST_CODE_RECORD = 1001;

    /**
     * 录制短视频
     */
    private void recordVideoForResult(MageActivity activity) {
        // Same steps as recordVideo but started with REQUEST_CODE_RECORD; the parameter shadows
        // the field, which is why the callback reaches the content presenter through
        // MediaPickerPresenter.this.activity.
        RecordLauncher
                .create()
                .startWithRequestCode(activity, new RecordCallback() {
                    @Override
                    public void onAction() {

                        // 读取刚刚录制成功、并保存于本地的视频缓存
                        ReleaseMediaElement element = new ReleaseMediaElement();
                        element.uploaded = true;
                        element.setFilePath(CacheManager.getVideoPath());
                        element.path = CacheManager.getPath();
                        element.remark = CacheManager.getRemark();

                        ReleaseMediaList.getInstance().addElement(element);
                        MediaPickerPresenter.this.activity.getContentPresenter().showVideo();
                    }
                }, REQUEST_CODE_RECORD);

    }


}
