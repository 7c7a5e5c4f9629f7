/*
 * Drives the release page's submit flow. It either compresses and uploads the selected images one
 * at a time, or uploads a video's cover and then the video, and at the end hands the collected ids
 * to PublishFateshipPresenter. For source type 1 the uploads go through ReleaseDynamicPresenter3,
 * which reports each result to onActionResult; that callback records the id and then starts the
 * next step or publishes. Source type 2 sends the video through ReleaseDynamicPresenter2 instead
 * and reports through uploadListener. Videos of 10 MB or more are compressed to a temp file first.
 * index, picIds and params are kept across callbacks and are not reset by submit.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import android.widget.Toast;

import androidx.annotation.NonNull;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.square.common.media.ReleaseMediaList;
import com.cyvaza.lib.square.v1.dynamic.activity.ReleaseDynamicActivity;
import com.cyvaza.lib.square.v1.dynamic.listener.ActionListener;
import com.cyvaza.lib.square.v1.dynamic.listener.OperationListener;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.txvideo.record.cache.CacheManager;
import com.cyvaza.libs.txvideo.util.JYFVideoProcessor;

import image.compress.core.ImageCompressor;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布动态页Presenter
 */

public class ReleaseDynamicPresenter implements ActionListener {
    private ReleaseDynamicActivity activity;

    /**
     * Position of the image currently being compressed and uploaded. It moves forward only in
     * onActionResult, and is set back to 0 only by the retry branch in compressNextImage.
     */
    private int index = 0;
    /**
     * Upload ids of finished images in upload order, stored as strings and sent as the JSON array
     * text.
     */
    private JSONArray picIds = new JSONArray();
    /**
     * Video fields collected across the cover and video uploads: pid, vid, vidw, vidh and time.
     */
    private JSONObject params = new JSONObject();

    /**
     * Chooses the branch onActionResult takes; it has to be set before the first upload starts.
     */
    private boolean isVideoMode = false;

    // 图片上传逻辑Presenter3
    private ReleaseDynamicPresenter3 imageUploader;

    // 视频上传逻辑Presenter2
    private ReleaseDynamicPresenter2 videoUploader;

    public ReleaseDynamicPresenter(ReleaseDynamicActivity activity) {
        this.activity = activity;
    }

    public void submit() {
        // Source type 1 uses the image or cover path and type 2 the video uploader; any other
        // value does nothing.
        if (activity.getTypeSource() == 1) {
            if (ReleaseMediaList.getInstance().getMediaCount() > 0) {
                imageUploader = new ReleaseDynamicPresenter3(this, activity);
                // A video in the media list means the cover is uploaded first and the video
                // follows from onActionResult.
                if (ReleaseMediaList.getInstance().getVideo() != null) {
                    isVideoMode = true;
                    imageUploader.uploadImage(ReleaseMediaList.getInstance().getVideo().coverPath);
                } else {
                    isVideoMode = false;
                    compressNextImage();
                }
            } else {
                // With no media, the text is published at once.
                publishDynamic();
            }
        } else if (activity.getTypeSource() == 2) {
            videoUploader = new ReleaseDynamicPresenter2(uploadListener);
            // Without a video this returns silently, after the uploader has already been created.
            if(ReleaseMediaList.getInstance().getVideo()==null){
                return;
            }
            // The video may be replaced by a compressed temp file before publishing. The location
            // text joins city and district with no separator.
            processMedia(ReleaseMediaList.getInstance().getVideo().getPath(), new PathCallback() {
                @Override
                public void onPathReady(String filePath) {
                    videoUploader.publish(activity,ReleaseMediaList.getInstance().getVideo().coverPath, filePath,activity.getContentPresenter().getContent(),LocationStore.loadLocation().address.city+LocationStore.loadLocation().address.district);
                }
            });
        }

    }

    /**
     * 压缩图片
     */
    private void compressNextImage() {

        // Nothing happens when the current media path is empty, and the upload chain stops there.
        try {
            if (!StringUtil2.isEmpty(ReleaseMediaList.getInstance().getMedia(index).getPath())) {
                // finished is true only when the compressed-flags list has an entry at index and
                // that entry is true, so an image compressed on an earlier attempt is not
                // compressed again.
                boolean finished; // 避免压缩过的图片被重复压缩
                if (ReleaseMediaList.getInstance().getCompressedFlags().size() > 0) {
                    if (index <= ReleaseMediaList.getInstance().getCompressedFlags().size() - 1) {
                        boolean isFinished = false;
                        for (int i = 0; i < ReleaseMediaList.getInstance().getCompressedFlags().size(); i++) {
                            if (ReleaseMediaList.getInstance().getCompressedFlags().get(index)) {
                                isFinished = true;
                                break;
                            }
                        }
                        finished = isFinished;
                    } else {
                        finished = false;
                    }
                } else {
                    finished = false;
                }
                if (!finished) {
                    String compressPath;
                    // Compresses at quality 100, appends the result to the compressed paths and
                    // inserts a true flag at index.
                    ImageCompressor.Builder builder = new ImageCompressor.Builder(activity)
                            .setQuality(100);
                    compressPath = builder.build().compress(new File(ReleaseMediaList.getInstance().getMedia(index).getPath())).getPath();
                    Logger.info("LLL", "压缩图片 tempPath = " + compressPath);
                    ReleaseMediaList.getInstance().getCompressedPaths().add(compressPath);
                    ReleaseMediaList.getInstance().getCompressedFlags().add(index, true);
                }

                // Uploads the compressed path at the same position as index, so the
                // compressed-path list has to stay in media order.
                if (ReleaseMediaList.getInstance().getCompressedPaths().size() > 0) {
                    if (index < ReleaseMediaList.getInstance().getMediaCount()) {
                        imageUploader.uploadImage(ReleaseMediaList.getInstance().getCompressedPaths().get(index));
                    }
                } else {
                    // With no compressed paths recorded, the chain starts over from the first
                    // image.
                    index = 0;
                    compressNextImage();
                }
            }
        } catch (Exception e) {
            // Any exception, such as a compression error or an index out of range, shows a retry
            // toast and ends the chain.
            activity.showToast("压缩失败，请重试", Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }

    /**
     * 发布动态
     */
    private void publishDynamic() {
        // data is set only in image mode with media and param only when there is a video. Two
        // images uploaded with ids 5 and 7 give data ["5","7"].
        String data = "";
        String param = "";
        if (ReleaseMediaList.getInstance().getVideo() == null && ReleaseMediaList.getInstance().getMediaCount() > 0) {
            data = picIds.toString();
        }
        if (ReleaseMediaList.getInstance().getVideo() != null) {
            param = params.toString();
        }
        String dynamic_msg = "";
        // The text stays empty when the page has no content presenter.
        if (activity.getContentPresenter() != null) {
            dynamic_msg = activity.getContentPresenter().getContent();
        }
        // 发布缘分圈
        PublishFateshipPresenter publishFateshipPresenter = new PublishFateshipPresenter(activity);
        publishFateshipPresenter.publishFateship(dynamic_msg, data, param);
    }

    // ======== 图片上传逻辑回调 ======== //

    @Override
    public void onActionResult(boolean isSucceed, long pid) {
        // In video mode a false isSucceed is taken as the cover result: its pid is stored under
        // pid and the video upload begins. A true isSucceed is taken as the video result.
        if (isVideoMode) {
            try {
                if (!isSucceed) {
                    params.put("pid", "" + pid);
                    if(ReleaseMediaList.getInstance().getVideo()==null){
                        return;
                    }
                    processMedia(ReleaseMediaList.getInstance().getVideo().getPath(), new PathCallback() {
                        @Override
                        public void onPathReady(String filePath) {
                            imageUploader.uploadVideo(filePath);
                        }
                    });

                } else {
                    // 视频上传成功
                    params.put("vid", "" + pid);
                    // Width, height and the cache state are stored as strings, and then the post
                    // is published.
                    params.put("vidw", "" + ReleaseMediaList.getInstance().getVideo().getWidth());
                    params.put("vidh", "" + ReleaseMediaList.getInstance().getVideo().getHeight());
                    params.put("time", "" + CacheManager.getState());
                    publishDynamic();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Extra callbacks after index reaches the media count are ignored. With 3 images, the
            // third callback moves index from 2 to 3 and publishes instead of compressing again.
            if (index < ReleaseMediaList.getInstance().getMediaCount()) {
                picIds.put(String.valueOf(pid));
                index++;
                if (index < ReleaseMediaList.getInstance().getMediaCount()) {
                    compressNextImage();
                } else {
                    publishDynamic();
                }
            }
        }
    }

    @Override
    public void onAction() {
    }

    // 上传监听
    private OperationListener uploadListener = new OperationListener() {
        // Success and notify both show the given text and disable the publish button; a failure
        // shows the text and closes the page.
        @Override
        public void onSuccess(int type, String localFilePath) {
            activity.showToast(localFilePath, Toast.LENGTH_SHORT);
            activity.publishButton.setClickable(false);

        }

        @Override
        public void onNotify(int type, String localFilePath) {
            activity.showToast(localFilePath, Toast.LENGTH_SHORT);
            activity.publishButton.setClickable(false);

        }

        @Override
        public void onFailure(String localFilePath) {
            activity.showToast(localFilePath, Toast.LENGTH_SHORT);
            activity.finish();
        }
    };

    /**
     * Receives the path to upload: either the source file or the compressed temp file.
     */
    private interface PathCallback {
        void onPathReady(String path);
    }

    /**
     * 处理媒体文件：大于10MB压缩，小于10MB直接回调
     *
     * @param srcPath  原始文件路径
     * @param callback 路径回调
     */
    private void processMedia(String srcPath, @NonNull PathCallback callback) {
        // The threshold is 10 × 1024 × 1024 = 10485760 bytes, and a file of exactly that size is
        // compressed. A missing file has length 0, so its source path is passed straight on.
        File srcFile = new File(srcPath);
        long sizeBytes = srcFile.length();
        long threshold = 10L * 1024 * 1024; // 10MB

        if (sizeBytes >= threshold) {
            JYFVideoProcessor.ProcessCallback videoCallback = new JYFVideoProcessor.ProcessCallback() {
                @Override
                public void onSuccess(String outputPath) {
                    callback.onPathReady(outputPath);
                }

                @Override
                public void onFailure(String errorMsg) {
                    // On compression failure only a toast is shown; the path callback is never
                    // called, so the flow stops.
                    activity.showToast(errorMsg, Toast.LENGTH_SHORT);
                }
            };
            JYFVideoProcessor qVideoDealModel = new JYFVideoProcessor(activity, videoCallback);
            qVideoDealModel.setDeleteTempFiles(true);
            qVideoDealModel.compressToTempFile(srcPath, 2);
        } else {
            // 直接回调源文件路径
            callback.onPathReady(srcPath);
        }
    }

    /** submit, under the name the publish page calls. */
    public void publish() {
        // Runs the same flow as submit.
        submit();
    }
}
