/*
 * Drives one publish through a single shared object. startPublish reads ReleaseMediaDraftCache and
 * takes one of three paths. A video is compressed from 10 MiB and uploaded, then its cover. Images
 * are compressed and uploaded one at a time. With no media, publishing starts at once. Uploader
 * callbacks into onPieceUploaded and onFailure trigger each next step. Every path ends in
 * publishDynamic, which sends the post and collected JSON through PublishDynamicPresenter.
 * Progress fields are reset at each start, and each stage is announced by local broadcast. setup
 * must precede startPublish, since without an activity nothing is sent.
 */
package com.cyvaza.lib.square.v2.publish.bottombar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.square.common.bean.ReleaseMediaElement;
import com.cyvaza.lib.square.common.bean.ReleaseMediaMark;
import com.cyvaza.lib.square.common.bean.ReleaseMediaPushBean;
import com.cyvaza.lib.square.v1.dynamic.presenter.PublishDynamicPresenter;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.lib.square.v2.publish.ReleaseMediaCache;
import com.cyvaza.lib.square.v2.publish.ReleaseMediaDraftCache;
import com.cyvaza.lib.square.v2.publish.UploadListener;
import com.cyvaza.libs.framework.constants.LiveKeys;
import com.cyvaza.libs.txvideo.record.cache.CacheManager;
import com.cyvaza.libs.txvideo.util.JYFVideoProcessor;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishManager implements UploadListener {

    private static PublishManager instance;
    private String location;
    private String content;
    private MageActivity activity;
    private PublishDynamicPresenter presenter;
    private boolean anonymous;
    /**
     * Created anew for each publish that has media, with this manager as its listener, so its
     * callbacks land in onPieceUploaded and onFailure.
     */
    private DynamicImageUploader uploader;
    /**
     * Index into the draft cache of the image being compressed or uploaded; only onPieceUploaded's
     * image branch advances it.
     */
    private int currentIndex = 0;
    /**
     * Holds one {pid, picw, pich} object per uploaded image, in cache order; it is sent only when
     * the post has no video.
     */
    private JSONArray pictureArray = new JSONArray();
    /**
     * Collects vid, vidw, vidh and time from the video upload, and pid from the cover upload.
     */
    private JSONObject videoInfo = new JSONObject();
    /**
     * Selects the branch in onPieceUploaded and is passed to every uploadFile call; startPublish
     * sets it once per media publish.
     */
    private boolean isVideo = false;
    /**
     * Set to the video's path, the first image's path, or empty text, and sent as the image path
     * in every state broadcast.
     */
    private String mediaPath;
    public int mediaType;
    private int resultCode;//保存回传的 resultCode
    private NSquareDynamicModel dynamicModel;//保存回传的 model

    /**
     * Synchronized, so concurrent first calls still create only one manager.
     */
    public synchronized static PublishManager getInstance() {

        if (instance == null) {
            instance = new PublishManager();
        }

        return instance;

    }

    public PublishManager() {

    }

    /**
     * Returns the static instance field, which is this object only when it came from
     * getInstance().
     */
    public PublishManager setup(MageActivity context, String content, String location, boolean anonymous) {

        this.activity = context;
        this.content = content;
        this.location = location;
        this.anonymous = anonymous;

        return instance;

    }

    public void startPublish(boolean isFromCache) {

        // Publishing from the editing cache first replaces the draft's items, flags and marks with
        // ReleaseMediaCache's; if isFromCache is false, the draft keeps what it already holds.
        if (isFromCache) {
            ReleaseMediaDraftCache.getInstance().clear();
            ReleaseMediaDraftCache.getInstance().addItems(ReleaseMediaCache.getInstance().getItems());

            ReleaseMediaDraftCache.getInstance().getCompressedFlags().addAll(ReleaseMediaCache.getInstance().getCompressedFlags());
            ReleaseMediaDraftCache.getInstance().getMediaFiles().addAll(ReleaseMediaCache.getInstance().getMediaFiles());
        }

        if (activity == null) return;

        activity.showToast("发布中", 0);

        // Per-publish state is reset here, and the draft's marks and flags are emptied, so every
        // image gets compressed again on this run.
        currentIndex = 0;
        pictureArray = new JSONArray();
        videoInfo = new JSONObject();
        resultCode = 0;
        dynamicModel = null;
        ReleaseMediaDraftCache.getInstance().getMediaFiles().clear();
        ReleaseMediaDraftCache.getInstance().getCompressedFlags().clear();

        if (ReleaseMediaDraftCache.getInstance().getCount() > 0) {

            // The page closes as soon as the publish starts, so the requests go out with the
            // application context: a request bound to the closed page would drop its answer.
            uploader = new DynamicImageUploader(this, activity.getApplicationContext());

            // 如果包含视频
            if (ReleaseMediaDraftCache.getInstance().findSpecialElement() != null) {

                ReleaseMediaElement element = ReleaseMediaDraftCache.getInstance().findSpecialElement();
                mediaPath = element.getFilePath();
                // mediaType becomes 2 when the video element's selected flag is set, otherwise 1.
                mediaType = element.selected ? 2 : 1;
                notifyStarted();

                isVideo = true;
                // The upload begins only once processVideo returns a path: the compressed copy
                // (compressed = true) for large files, else the original file.
                processVideo(mediaPath, new CompressCallback() {
                    @Override
                    public void onResult(String path, boolean compressed) {
                        uploader.uploadFile(path, isVideo, false, compressed);
                    }
                });

                return;

            }

            isVideo = false;

            // 不包含视频
            if (StringUtil2.isEmpty(ReleaseMediaDraftCache.getInstance().getItem(0).getFilePath())) return;

            // mediaType is 2 if any element's bucket name is exactly "Camera", else 1; for
            // example, buckets Download, Camera, Camera give 2 at the second element.
            mediaType = 1;
            for (int i = 0; i < ReleaseMediaDraftCache.getInstance().getCount(); i++) {
                if (!StringUtil2.isEmpty(ReleaseMediaDraftCache.getInstance().getItem(i).getBucketName()) &&
                        ReleaseMediaDraftCache.getInstance().getItem(i).getBucketName().equals("Camera")) {
                    mediaType = 2;
                    break;
                }
            }

            // Compression starts at currentIndex 0; each later image is started from the upload
            // callback, not from a loop here.
            mediaPath = ReleaseMediaDraftCache.getInstance().getItem(0).getFilePath();
            notifyStarted();
            compressNextImage();

        } else {

            // With no media, the post goes out at once with mediaType 0 and an empty mediaPath,
            // and publishDynamic leaves both server-info strings empty.
            mediaType = 0;
            mediaPath = "";
            notifyStarted();
            publishDynamic();

        }

    }

    private void compressNextImage() {

        try {

            // An empty path at this index stops the chain here, with no upload and no publish.
            if (StringUtil2.isEmpty(ReleaseMediaDraftCache.getInstance().getItem(currentIndex).getFilePath())) return;

            // has is true only when a flag exists at currentIndex and is true; startPublish
            // empties the flags, so index k meets k flags and is compressed.
            boolean has = false;
            if (ReleaseMediaDraftCache.getInstance().getCompressedFlags().size() > 0 &&
                    currentIndex <= ReleaseMediaDraftCache.getInstance().getCompressedFlags().size() - 1) {

                for (int i = 0; i < ReleaseMediaDraftCache.getInstance().getCompressedFlags().size(); i++) {
                    if (ReleaseMediaDraftCache.getInstance().getCompressedFlags().get(currentIndex)) {
                        has = true;
                        break;
                    }
                }
            }

            if (!has) {

                // The compressor runs at quality 100 on the element's file, and the returned
                // file's path becomes the mark's text.
                String tempPath = new syvelio.framework.compress.ImageCompressor.Builder(activity).setQuality(100).build().compressToFile(new File(ReleaseMediaDraftCache.getInstance().getItem(currentIndex).getFilePath())).getPath();
                Logger.debug("LLL", "压缩图片 tempPath = " + tempPath);
                // 只读取压缩后图片的尺寸
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without
                // decoding pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(tempPath, options);

                ReleaseMediaMark mark = new ReleaseMediaMark();
                mark.setText(tempPath);
                // The mark keeps width in startPos and height in endPos; the picture JSON later
                // takes the element's own width and height instead.
                mark.setStartPos(options.outWidth);
                mark.setEndPos(options.outHeight);

                ReleaseMediaDraftCache.getInstance().getMediaFiles().add(mark);
                // The flag is inserted at currentIndex, while the mark is appended; both line up
                // with the items because images are handled from index 0 upward.
                ReleaseMediaDraftCache.getInstance().getCompressedFlags().add(currentIndex, true);

            }

            // Uploads the mark at currentIndex, which is the one just added when every earlier
            // index was compressed on this run.
            if (ReleaseMediaDraftCache.getInstance().getMediaFiles().size() > 0) {
                if (currentIndex < ReleaseMediaDraftCache.getInstance().getCount()) {
                    uploader.uploadFile(ReleaseMediaDraftCache.getInstance().getMediaFiles().get(currentIndex).getText(), isVideo, false, false);
                }
            } else {
                currentIndex = 0;
                compressNextImage();
            }

        } catch (Exception e) {
            // Any exception while compressing or starting the upload ends the publish with the
            // failed state.
            Log.i("视屏压缩", "压缩失败，请重试");
            notifyFailed();
            e.printStackTrace();
        }


    }

    /**
     * Attaches the picture JSON only when there is no video and at least one item, and the video
     * JSON only when there is a video; otherwise each stays empty text.
     */
    private void publishDynamic() {

        String pictureServerInfo = "";
        if (ReleaseMediaDraftCache.getInstance().findSpecialElement() == null &&
                ReleaseMediaDraftCache.getInstance().getCount() > 0) {
            pictureServerInfo = pictureArray.toString();
        }

        String videoServerInfo = "";
        if (ReleaseMediaDraftCache.getInstance().findSpecialElement() != null) {
            videoServerInfo = videoInfo.toString();
        }

        // Built once with the application context and reused across publishes.
        if (presenter == null) {
            presenter = new PublishDynamicPresenter(activity.getApplicationContext());
        }

        presenter.publish(content, pictureServerInfo, videoServerInfo, location, anonymous, new PublishDynamicPresenter.PublishCallback() {
            @Override
            public void onPublished(int resultCode, NSquareDynamicModel model) {
                // Result code and model are stored before the broadcast, so the publishing-state
                // message carries them.
                PublishManager.this.resultCode = resultCode;
                PublishManager.this.dynamicModel = model;
                notifyPublishing();
            }

            @Override
            public void onFailed() {
                notifyFailed();
            }
        });

    }


    private interface CompressCallback {

        void onResult(String tempPath, boolean compressed);

    }

    private void processVideo(String path, @NonNull final CompressCallback callback) {

        // The size limit is 10 * 1024 * 1024 = 10,485,760 bytes. At or above it, JYFVideoProcessor
        // compresses with its temp files kept, and a failure reports the failed state without
        // calling back. Smaller files go straight to the callback with compressed = false.
        if (new File(path).length() >= 10 * 1024 * 1024) {

            JYFVideoProcessor compressor = new JYFVideoProcessor(activity, new JYFVideoProcessor.ProcessCallback() {
                @Override
                public void onSuccess(String outputPath) {
                    callback.onResult(outputPath, true);
                }

                @Override
                public void onFailure(String error) {
                    notifyFailed();
                }
            });

            // 压缩
            compressor.setDeleteTempFiles(false);
            compressor.compressToTempFile(path, 2);
        } else {
            callback.onResult(path, false);
        }

    }

    // ========================== 图片/视屏/视频Cover 上传回调 =================================

    @Override
    public void onPieceUploaded(boolean isVideoFile, boolean coverOrVideo, String pid) {

        // Branches on this manager's own isVideo field, not on the isVideoFile argument.
        if (isVideo) {

            // 视频逻辑
            try {

                // Without a video element in the draft, the callback stores nothing and publishes
                // nothing.
                if (ReleaseMediaDraftCache.getInstance().findSpecialElement() == null) return;

                // The video upload passes false and the cover upload true in uploadFile's third
                // argument, and coverOrVideo picks the matching step here: the cover's pid ends in
                // publishing.
                if (coverOrVideo) {

                    videoInfo.put("pid", pid);
                    publishDynamic();

                } else {
                    videoInfo.put("vid", pid);
                    // Size and duration come from the cached element, not from the possibly
                    // compressed file that was uploaded.
                    videoInfo.put("vidw", ReleaseMediaDraftCache.getInstance().findSpecialElement().getWidth());
                    videoInfo.put("vidh", ReleaseMediaDraftCache.getInstance().findSpecialElement().getHeight());
                    videoInfo.put("time", ReleaseMediaDraftCache.getInstance().findSpecialElement().getDuration());

                    // element.path holds the cover image path that ReleaseMediaSelector saved, so
                    // this second upload sends the cover.
                    uploader.uploadFile(ReleaseMediaDraftCache.getInstance().findSpecialElement().path, isVideo, true, false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {

            // 图片逻辑
            if (currentIndex >= ReleaseMediaDraftCache.getInstance().getCount()) {
                // Callbacks that arrive after every image has been recorded are ignored.
                return;
            }

            try {

                // If building the entry throws a JSONException, the image is left out of
                // pictureArray, but the chain still advances.
                JSONObject object = new JSONObject();
                object.put("pid", pid);
                object.put("picw", ReleaseMediaDraftCache.getInstance().getItem(currentIndex).getWidth());// 尺寸
                object.put("pich", ReleaseMediaDraftCache.getInstance().getItem(currentIndex).getHeight());
                pictureArray.put(object);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // With three images, the callbacks at index 0 and 1 move on to compress images 1 and
            // 2. The third makes currentIndex 3, equal to the count, and the post is published
            // with three picture entries.
            currentIndex += 1;

            if (currentIndex < ReleaseMediaDraftCache.getInstance().getCount()) {
                if (!StringUtil2.isEmpty(ReleaseMediaDraftCache.getInstance().getItem(currentIndex).getFilePath())) {

                    compressNextImage();

                } else {

                    // An element with an empty path ends the chain by publishing whatever has been
                    // collected so far.
                    publishDynamic();

                }
            } else {
                publishDynamic();
            }

        }

    }

    @Override
    public void onFailure() {

        // Any upload failure ends the publish with the failed state; nothing is retried here.
        notifyFailed();

    }


    // ======================= 发布状态广播 ==============================

    private void notifyStarted() {

        broadcastState(1);

    }

    private void notifyPublishing() {

        broadcastState(3);

    }

    private void notifyFailed() {

        broadcastState(4);

    }

    /**
     * Sends a local broadcast with a ReleaseMediaPushBean of text, media path, model, result code
     * as type, state and mediaType as source. The state is also stored in LiveKeys.liveFlag.
     * notifyStarted, notifyPublishing and notifyFailed pass 1, 3 and 4. Without an activity,
     * neither the broadcast nor the flag update happens.
     */
    @SuppressLint("LongLogTag")
    public void broadcastState(int state) {

        Log.i("NDynamicMainListFragment", "通知发布状态：" + state);

        if (activity == null) return;

        LiveKeys.liveFlag = state;

        Intent intent = new Intent();
        intent.setAction("com.cyvaza.square.dynamic.publish_video_STATE");

        ReleaseMediaPushBean mBean = new ReleaseMediaPushBean();
        mBean.setContextEdit(content);
        mBean.setImagePath(mediaPath);
        mBean.setDynamicModel(dynamicModel);
        mBean.setPushType(resultCode);

        mBean.setPushStatus(state);
        mBean.setPushSource(mediaType);

        intent.putExtra("pushMessage", mBean);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

    }


    /**
     * Clears both caches, the video cache (only when an activity is set), the text, location and
     * media path, and sets liveFlag to 0. The activity, presenter and progress fields stay until
     * the next startPublish resets them.
     */
    public void reset() {

        ReleaseMediaDraftCache.getInstance().clear();
        ReleaseMediaCache.getInstance().clear();
        if (activity != null) {
            CacheManager.clearCache(activity);
        }

        location = null;
        content = null;
        mediaPath = null;
        LiveKeys.liveFlag = 0;

    }


}
