/*
 * Links the publish page's gallery picker to ReleaseMediaCache. Each gallery tap reaches
 * onMediaSelected, which toggles the media in selectedMedia. It then adds or removes a matching
 * ReleaseMediaElement and tells the page's content panel that images or the video changed. Images
 * are cached with uploaded = false and a video with uploaded = true, the flag the caches and
 * PublishManager use to find the video. A too-long video, or any video while skipPreview is set,
 * goes to a preview page instead. Otherwise it gets a cover image, whose path becomes the
 * element's path.
 */
package com.cyvaza.lib.square.v2.publish.bottombar;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import syvelio.framework.compress.CompressListener;
import syvelio.framework.compress.ImageCompressor;
import syvelio.mage.jump.builder.ActivityJumper;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.cmn.media.selector.utils.MediaPathResolver;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.bean.ReleaseMediaElement;
import com.cyvaza.lib.square.v2.gallery.DynamicPhotoLauncher;
import com.cyvaza.lib.square.v2.gallery.controller.MediaPickerController;
import com.cyvaza.lib.square.v2.publish.ReleaseDynamicNewActivity;
import com.cyvaza.lib.square.v2.publish.ReleaseMediaCache;
import com.cyvaza.libs.txvideo.record.cache.CacheManager;
import com.cyvaza.libs.txvideo.record.manager.RecordLauncher;
import com.cyvaza.libs.txvideo.record.utils.VideoCoverUtils;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 媒体选择器封装
 */
public class ReleaseMediaSelector implements MediaPickerController.MediaSelectionListener {

    private ReleaseDynamicNewActivity activity;
    private MediaPickerController galleryFragment;
    /**
     * Membership tests and removal use Media's equals, so a re-delivered equal Media counts as the
     * same pick.
     */
    public ArrayList<Media> selectedMedia = new ArrayList<>();
    /** The same list, under the content panel's name. */
    public final ArrayList<Media> mediaList = selectedMedia;
    /**
     * When true, the next picked video goes straight to the preview page, and the flag is cleared
     * there; nothing shown here sets it.
     */
    private boolean skipPreview = false;
    /** The gallery's container on the publish page. */
    public final View galleryView;


    /**
     * initGallery runs here and reads activity.permissionDenied, so that flag's value at
     * construction decides the first view shown.
     */
    public ReleaseMediaSelector(ReleaseDynamicNewActivity activity, View galleryContainer) {

        this.activity = activity;
        this.galleryView = galleryContainer;
        this.initGallery();

    }

    public MediaPickerController getGalleryFragment() {
        return galleryFragment;
    }

    /** The gallery's picks (the gallery itself), under the content panel's name. */
    public MediaPickerController getMediaCache() {
        return galleryFragment;
    }

    /**
     * Sets the shared selector config: up to 9 picks, preview on, camera off, and the launcher's
     * query and arguments. It appends the current picks to config.selectedMedia so they show as
     * selected. It then shows either the no-permission view or the gallery in
     * media_bottom_container.
     */
    public void initGallery() {

        MediaSelectorConfig config = MediaSelectorConfig.getInstance();
        config.setMediaFilter(0, new String[0]);
        config.maxSelectNum = 9;
        config.enablePreview = true;
        config.mode = 2;//多选
        config.selectedMedia.addAll(selectedMedia);//已选择的媒体
        config.enableCamera = false;//是否展示拍摄
        config.selection = DynamicPhotoLauncher.INSTANCE.getSelectionQuery();
        config.selectionArgs = DynamicPhotoLauncher.INSTANCE.getSelectionArgs();

        galleryFragment = new MediaPickerController();
        galleryFragment.setSelectionListener(this);

        if (activity.permissionDenied) {
            galleryFragment.showNoPermissionFragment((FragmentActivity) activity, R.id.media_bottom_container);
        } else {
            galleryFragment.showInActivity(activity, R.id.media_bottom_container);
        }

    }

    /**
     * Compresses the cover at element.path and stores the result's path in element.remark only on
     * success; start and error callbacks do nothing, so a failure leaves remark unchanged.
     */
    private void generateCover(ReleaseMediaElement element) {

        ImageCompressor.with(activity).load(new File(element.path)).setCompressListener(new CompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                element.remark = file.getAbsolutePath();
            }

            @Override
            public void onError(Throwable e) {

            }
        }).launch();

    }

    @Override
    public void onMediaSelected(@NotNull Media media) {

        // ReleaseMediaCache.removeMedia later compares this filePath with each element's file
        // path, so an unresolved path keeps the media's earlier value.
        String path = MediaPathResolver.getPath(activity, media.getUri());

        if (!StringUtil2.isEmpty(path)) {
            media.filePath = path;
        }

        // 若当前媒体已经存在，则从数组中移除
        if (selectedMedia.contains(media)) {

            selectedMedia.remove(media);

            if (media.isImage()) {

                ReleaseMediaCache.getInstance().removeMedia(media);
                activity.getContentPanel().onImagesChanged();

            } else if (media.isVideo()) {

                ReleaseMediaCache.getInstance().removeSpecialElement();
                CacheManager.clearCache(activity);
                activity.getContentPanel().onVideoChanged();

            }

        } else {

            // 已有选中的媒体时不能再选视频
            if (media.isVideo() && selectedMedia.size() > 0) {
                return;
            }

            selectedMedia.add(media);

            if (media.isImage()) {
                ReleaseMediaElement element = new ReleaseMediaElement();
                element.setMimeType(media.mimeType);
                element.setBucketName(media.bucketName);
                element.setDuration(media.duration);
                element.setDisplayPath(MediaPathResolver.resolvePath(activity, media.getUri().toString()));
                // uploaded = false makes getImageElements keep this element and findSpecialElement
                // skip it.
                element.uploaded = false;
                element.setWidth(media.width);
                element.setHeight(media.height);
                ReleaseMediaCache.getInstance().addItem(element);
                activity.getContentPanel().onImagesChanged();
            } else if (media.isVideo()) {

                ReleaseMediaElement element = new ReleaseMediaElement();
                element.setMimeType(media.mimeType);
                element.setBucketName(media.bucketName);
                element.setDuration(media.duration);
                element.setDisplayPath(MediaPathResolver.resolvePath(activity, media.getUri().toString()));
                // uploaded = true is what findSpecialElement, and through it PublishManager, use
                // to treat this element as the video.
                element.uploaded = true;
                element.setHeight(media.height);
                element.setWidth(media.width);

                // The element is cached before the checks below, so it stays in the cache and in
                // selectedMedia even when the method returns early to the preview page.
                ReleaseMediaCache.getInstance().addItem(element);

                if (skipPreview) {
                    ActivityJumper.create("LocalVideoPreview")
                            .putString("videoPath", element.getFilePath())
                            .putString("coverPath", "")
                            .go(activity);

                    skipPreview = false;

                    return;
                }

                // 视频时长超过上限时跳转到本地视频预览
                if ((int) (element.getDuration() / 1000) > (RecordLauncher.defaultMaxTime / 1000)) {
                    ActivityJumper.create("LocalVideoPreview")
                            .putString("videoPath", element.getFilePath())
                            .putString("coverPath", "")
                            .go(activity);
                    return;
                }

                // Stores the duration divided by 1000 in the recording cache.
                CacheManager.setState((int) (element.getDuration() / 1000));
                //从视频文件信息中读取封面
                TXVideoEditConstants.TXVideoInfo txVideoInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(element.getFilePath());
                if (txVideoInfo != null) {
                    // Writes the reader's cover image to a file; an empty returned path means no
                    // cover was saved.
                    String saveCutCoverPath = VideoCoverUtils.saveCutCover(element.getFilePath(), txVideoInfo.coverImage);
                    if (StringUtil2.isEmpty(saveCutCoverPath)) {
                        activity.showToastRes(R.string.lib_txvideo_record_get_video_cover_fail, 0);
                        // The video is unpicked as by a tap: dropped from the grid, the cache and
                        // selectedMedia, and the video change is signalled.
                        galleryFragment.removeMedia(media);
                        return;
                    }
                    // The cover path goes into CacheManager and replaces element.path, which
                    // PublishManager later uploads as the video's cover.
                    CacheManager.setAudioPath(saveCutCoverPath);
                    element.path = saveCutCoverPath;
                    //存储到最新本地的封面文件里
                    generateCover(element);
                    activity.getContentPanel().onVideoChanged();

                } else {
                    activity.showToastRes(R.string.lib_txvideo_record_get_video_cover_fail, 0);
                    // Without video info there is no cover, so the video is unpicked the same way
                    // as a failed cover save.
                    galleryFragment.removeMedia(media);
                }
            }
        }

    }


    /**
     * Repeats initGallery's view choice from the current permissionDenied value, without
     * rebuilding the controller or touching the config.
     */
    public void refreshGallery() {
        if (activity.permissionDenied) {
            galleryFragment.showNoPermissionFragment((FragmentActivity) activity, R.id.media_bottom_container);
        } else {
            galleryFragment.showInActivity(activity, R.id.media_bottom_container);
        }
    }


}
