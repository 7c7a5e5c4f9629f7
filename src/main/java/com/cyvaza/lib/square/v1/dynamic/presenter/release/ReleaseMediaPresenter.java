/*
 * Runs the media part of the publish screen: a gallery tab for images and a video tab for one
 * video, each opening a MediaPickerHost in media_bottom_container set up through the shared
 * MediaSelectorConfig. Switching kind when media of the other kind is chosen goes through a dialog
 * that clears that kind first. The picker reports each pick or unpick to onMediaSelected, which
 * keeps selectedMedia, mirrors it into the ReleaseMediaList instance as ReleaseMediaElement
 * objects and refreshes the activity's media preview. A picked video is sent to a
 * LocalVideoPreview page when a preview is pending or it runs over RecordLauncher.defaultMaxTime;
 * otherwise it gets a cover frame whose compressed copy lands in element.remark. selectedTabId,
 * set by selectTab, decides which kind the dialog clears.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter.release;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import syvelio.framework.compress.ImageCompressor;
import syvelio.framework.compress.OnCompressListener;
import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.mage.jump.route.ActivityJumper;
import syvelio.mage.media.helpers.UploadService;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.cmn.media.MediaPickerLauncher;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.util.MediaPathResolver;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.cmn.media.selector.ui.host.MediaPickerHost;
import com.cyvaza.cmn.media.selector.ui.media.CmnMediaListFragment;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.bean.ReleaseMediaElement;
import com.cyvaza.lib.square.common.media.ReleaseMediaList;
import com.cyvaza.lib.square.v1.dynamic.activity.ReleaseDynamicActivity;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.txvideo.record.cache.CacheManager;
import com.cyvaza.libs.txvideo.record.manager.RecordLauncher;
import com.cyvaza.libs.txvideo.record.utils.VideoCoverUtils;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 类说明：发布动态媒体管理器，管理图片和视频的选择
 */
public class ReleaseMediaPresenter implements MediaPickerHost.PickerListener {

    private ReleaseDynamicActivity activity; // 动态发布界面的上下文
    /**
     * Replaced each time a picker is opened; refreshMediaSelector shows again the last one made.
     */
    private MediaPickerHost mediaSelector;
    private RelativeLayout galleryLayout; // 图片栏
    private RelativeLayout videoLayout; // 视频栏
    private RelativeLayout cameraTabLayout; // 照相机tab
    /**
     * Holds only the gallery and video tabs, so selectTab index 0 is gallery and 1 is video; the
     * camera layout has a click listener but is not in this list.
     */
    private ArrayList<RelativeLayout> tabLayouts;

    public ArrayList<Media> selectedMedia = new ArrayList<>(); // 被选择的媒体
    /**
     * Set only by selectTab to the view id of the chosen tab, and compared with R.id values in the
     * click and dialog handlers.
     */
    private int selectedTabId; // 被选择的Tab了ID

    public MediaPickerHost getMediaSelector() {
        return mediaSelector;
    }

    public ReleaseMediaPresenter(ReleaseDynamicActivity activity, View attachPanel) {
        // #1. 初始化当前的附件面板
        this.activity = activity;

        // #2. 初始化布局控件
        galleryLayout = (RelativeLayout) attachPanel.findViewById(R.id.rl_gallery_btn);
        videoLayout = (RelativeLayout) attachPanel.findViewById(R.id.rl_video_btn);
        cameraTabLayout = (RelativeLayout) attachPanel.findViewById(R.id.rl_tab_icon);

        // #3. 绑定点击事件
        galleryLayout.setOnClickListener(tabClickListener);
        videoLayout.setOnClickListener(tabClickListener);
        cameraTabLayout.setOnClickListener(tabClickListener);

        // #4. 初始化当前页面的tabs，并且默认选择的是第一个tab
        tabLayouts = new ArrayList<>();
        tabLayouts.add(galleryLayout);
        tabLayouts.add(videoLayout);
        // Starts with gallery selected and its picker open, so the page opens in image mode.
        deselectAllTabs();
        selectTab(0);
        // 这里直接显示为图片选择模式
        openGalleryPicker();

    }

    /**
     * 设置图库按钮可不可见
     *
     * @param visible true可见；false不可见
     */
    public void setGalleryVisible(boolean visible) {
        if (visible) {
            galleryLayout.setVisibility(View.VISIBLE);
        } else {
            galleryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 选择一个tab
     */
    public void selectTab(int tabIndex) {
        // Marks tabIndex selected and all others not; an index outside 0..1 leaves every tab
        // unselected and selectedTabId unchanged.
        for (int i = 0; i < tabLayouts.size(); i++) {
            if (i == tabIndex) {
                tabLayouts.get(i).setSelected(true);
                selectedTabId = tabLayouts.get(i).getId();
            } else {
                tabLayouts.get(i).setSelected(false);
            }
        }
    }

    /**
     * 取消所有tab的选择
     */
    public void deselectAllTabs() {
        for (int i = 0; i < tabLayouts.size(); i++) {
            tabLayouts.get(i).setSelected(false);
        }
    }

    /**
     * Tab点击事件处理
     */
    private ActivityListener tabClickListener = new ActivityListener() {
        @Override
        public void onSingleClick(View v) {

            // A tap on the tab already selected does nothing because of the selectedTabId check.
            if (v.getId() == R.id.rl_gallery_btn && selectedTabId != R.id.rl_gallery_btn) { // 选择了图库

                // When ReleaseMediaList reports a flagged element, the switch goes through
                // confirmChangeMediaKind instead of opening the gallery.
                if (ReleaseMediaList.getInstance().findFlaggedElement() != null) { // 检测要不要提醒图片变视频
                    confirmChangeMediaKind();
                } else {
                    selectTab(0);
                    openGalleryPicker();
                }

            } else if (v.getId() == R.id.rl_tab_icon) { // 选择了摄像头

                // The camera tab is ignored while a flagged element exists.
                if (ReleaseMediaList.getInstance().findFlaggedElement() != null) {
                    return;
                }

                if (galleryLayout.isSelected()) {
                    MediaSelectorConfig config = MediaSelectorConfig.getInstance();
                    // Cleared before the copy so the launched picker sees exactly the current
                    // picks.
                    config.selectedMediaList.clear();
                    config.selectedMediaList.addAll(selectedMedia);
                    MediaPickerLauncher
                            .launch(activity);
                } else {
                    openGalleryPicker();
                }

                // Runs after either branch, so the gallery tab ends up selected.
                selectTab(0);

            } else if (v.getId() == R.id.rl_video_btn && selectedTabId != R.id.rl_video_btn) { // 选择了视频

                // Any chosen image makes the video switch ask first.
                if (ReleaseMediaList.getInstance().getSelectedCount() > 0) {
                    confirmChangeMediaKind();
                } else {
                    selectTab(1);
                    openVideoPicker();
                }
            }

        }
    };

    /**
     * 打开图库选择器
     */
    public void openGalleryPicker() {

        MediaSelectorConfig config = MediaSelectorConfig.getInstance();
        config.setMediaType(2);
        config.maxSelectable = 9;
        config.allowMultiSelect = true;
        config.showCamera = false;
        // Appends to the list already in the config; openAlbumPicker starts from resetInstance
        // instead.
        config.selectedMediaList.addAll(selectedMedia);

        mediaSelector = new MediaPickerHost();
        mediaSelector.setPickerListener(ReleaseMediaPresenter.this);
        // The storage permission flag picks between the above-keyboard display and the plain one;
        // refreshMediaSelector makes the same choice.
        if (activity.hasStoragePermission) {
            mediaSelector.showAboveKeyboard(activity, R.id.media_bottom_container);
        } else {
            mediaSelector.show(activity, R.id.media_bottom_container);
        }

    }


    private boolean pendingVideoPreview = false;

    /**
     * 打开视频选择器
     */
    public void openVideoPicker() {
        MediaSelectorConfig config = MediaSelectorConfig.getInstance();
        config.setSelectedMedia(selectedMedia);
        config.setMediaType(5, "5000");
        config.maxSelectable = 1;
        config.showCamera = false;

        mediaSelector = new MediaPickerHost(new CmnMediaListFragment.OnMediaClickListener() {
            @Override
            public void onMediaClicked(@Nullable Media media, int position) {
                // A click selects only when nothing is chosen yet and the item is a video; all
                // other clicks are ignored here.
                if (selectedMedia.size() == 0) {
                    if (media.isVideo()) {
                        mediaSelector.selectMedia(media);
                    }
                }
            }
        });
        mediaSelector.setPickerListener(ReleaseMediaPresenter.this);
        mediaSelector.show(activity, R.id.media_bottom_container);
    }

    /**
     * 打开相册选择器
     */
    public void openAlbumPicker() {

        MediaSelectorConfig config = MediaSelectorConfig.resetInstance();
        config.setMediaType(2);
        config.maxSelectable = 9;
        config.allowMultiSelect = true;
        config.showCamera = false;
        config.selectedMediaList.addAll(selectedMedia);
        mediaSelector = new MediaPickerHost();
        mediaSelector.setPickerListener(ReleaseMediaPresenter.this);
        mediaSelector.show(activity, R.id.media_bottom_container);

    }

    public void onPickerDismissed() {

    }

    /**
     * 确认要不要在媒体种类变化的时候删除之前已经选择过的媒体
     */
    public void confirmChangeMediaKind() {

        // 由用户确定要不要清空
        AlertDialogBuilder.create(activity)
                .setTitle(R.string.lib_square_dynamic_change_media_kind_title)
                .setNegativeButton(R.string.cr_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.cr_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Any running upload is stopped before the chosen media are cleared.
                        UploadService.getInstance().stop();

                        // From gallery, images are cleared and the video tab opens; from video,
                        // the video and its cached duration are cleared and the gallery opens. The
                        // negative button has no action.
                        if (selectedTabId == R.id.rl_gallery_btn) {

                            ReleaseMediaList.getInstance().clearImages();
                            selectedMedia.clear();
                            activity.getMediaPreview().refreshImages();

                            selectTab(1);
                            openVideoPicker();

                        } else if (selectedTabId == R.id.rl_video_btn) {

                            ReleaseMediaList.getInstance().clearVideo();
                            CacheManager.setVideoDuration(0);
                            selectedMedia.clear();
                            activity.getMediaPreview().refreshVideo();

                            selectTab(0);
                            openGalleryPicker();

                        }

                    }
                })
                .show();

    }


    /**
     * 提取视频第一帧作为封面
     */
    public ReleaseMediaElement fetchVideoCover(final ReleaseMediaElement element) {
        // #2. 没有视频文件路径时无法提取封面
        if (StringUtil2.isEmpty(element.getFilePath())) {
            // Without a file path the element comes back unchanged and no cover is made.
            return element;
        }

        // The element is returned at once; path and remark are filled later, so a caller reading
        // them right after return does not see them yet.
        Observable.just(element.getFilePath()) // 原始视频
                // 在后台线程提取封面
                .observeOn(Schedulers.io())
                // 提取视频第一帧图片
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String file) {
                        // 提取第一帧作为封面图
                        return VideoCoverUtils.extractCoverFrame(file);
                    }
                })
                // 结果回到UI线程处理
                .observeOn(AndroidSchedulers.mainThread())
                // 拿到封面文件
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String filePath) {
                        // An empty frame path gives a toast and leaves the element without a
                        // cover.
                        if (StringUtil2.isEmpty(filePath)) {
                            activity.showToast(R.string.lib_txvideo_record_get_video_cover_fail,Toast.LENGTH_SHORT);
                            return;
                        }

                        // 设置路径
                        element.path = filePath;
                        // 压缩保存封面
                        saveCoverFile(element);
                    }
                });

        return element;
    }

    /**
     * 压缩视频封面，并把压缩后文件的位置保存在element的remark里
     *
     * @param element 视频元素
     */
    private void saveCoverFile(final ReleaseMediaElement element) {
        // Compression is asynchronous; remark is set only in onSuccess, and an error leaves it as
        // it was.
        ImageCompressor.with(activity)
                .load(new File(element.path))
                .setListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        element.remark = file.getAbsolutePath();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                }).start();
    }

    /**
     * 在被选择或者取消选择的时候调用
     */
    @Override
    public void onMediaSelected(@NotNull Media media) {

        // A media already in selectedMedia is unpicked, so a second tap on the same item toggles
        // it off.
        if (selectedMedia.contains(media)) { // #1. 处理取消选择后的UI

            selectedMedia.remove(media);

            if (media.isImage()) {
                ReleaseMediaList.getInstance().removeMedia(media);
                activity.getMediaPreview().refreshImages();

            } else if (media.isVideo()) {
                // Unpicking a video also clears CacheManager's cache.
                ReleaseMediaList.getInstance().clearVideo();
                CacheManager.clear(activity);
                activity.getMediaPreview().refreshVideo();
            }

        } else { // 处理选中之后的的UI


            // A video picked while anything is already chosen is dropped and nothing is added;
            // e.g. with one image chosen, tapping a video returns here.
            if (media.isVideo() && selectedMedia.size() > 0) {
                return;
            } else {
                selectedMedia.add(media);
            }


            if (media.isImage()) {

                // #3. 把选择的图片转换成上传元素
                ReleaseMediaElement ele = new ReleaseMediaElement();
                ele.setName(media.name);
                ele.setDuration(media.duration);
                ele.setPreviewPath(media.previewPath);
                ele.setFilePath(MediaPathResolver.resolve(activity, media.filePath));
                // Images start with uploaded false, videos below with true.
                ele.uploaded = false;

                // #4. 把上传的对象放到上传列表中
                ReleaseMediaList.getInstance().addElement(ele);
                activity.getMediaPreview().refreshImages();

            } else if (media.isVideo()) {

                final ReleaseMediaElement ele = new ReleaseMediaElement();
                ele.setName(media.name);
                ele.setDuration(media.duration);
                ele.setPreviewPath(media.previewPath);
                ele.setFilePath(MediaPathResolver.resolve(activity, media.filePath));
                ele.uploaded = true;

                ReleaseMediaList.getInstance().addElement(ele);

                // Otherwise the duration in ms is cut to whole seconds and compared with
                // defaultMaxTime / 1000: with 60000 that is 60, so 65500 ms gives 65 and goes to
                // preview, while 60999 ms gives 60 and stays.
                if (pendingVideoPreview) {
                    ActivityJumper.create("LocalVideoPreview")
                            .put("videoPath", ele.getFilePath())
                            .put("coverPath", "")
                            .start(activity);
                    pendingVideoPreview = false;
                } else if ((int) (ele.getDuration() / 1000L) > RecordLauncher.defaultMaxTime / 1000) {
                    // 超过最大时长的视频进入本地视频预览
                    ActivityJumper.create("LocalVideoPreview")
                            .put("videoPath", ele.getFilePath())
                            .put("coverPath", "")
                            .start(activity);
                } else {
                    // 缓存视频的的时长
                    CacheManager.setVideoDuration((int) (ele.getDuration() / 1000L));
                    // 从本地的视频中抓取一帧封面
                    TXVideoEditConstants.TXVideoInfo videoInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(ele.getFilePath());
                    // The element is already in ReleaseMediaList, so a failure here leaves it
                    // listed without a cover.
                    if (videoInfo != null) {
                        String coverPath = VideoCoverUtils.saveCutCover(ele.getFilePath(), videoInfo.coverImage);
                        if (StringUtil2.isEmpty(coverPath)) {
                            activity.showToast(R.string.lib_txvideo_record_get_video_cover_fail,Toast.LENGTH_SHORT);
                            // Returns before refreshVideo, so the preview is not redrawn for this
                            // pick.
                            return;
                        }
                        // 缓存本地视频的封面
                        CacheManager.setCoverPath(coverPath);
                        ele.path = coverPath;
                        // The cover path is both cached and put on the element before its
                        // compressed copy is made.
                        saveCoverFile(ele);
                        activity.getMediaPreview().refreshVideo();
                    } else {
                        activity.showToast(R.string.lib_txvideo_record_get_video_cover_fail,Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }

    public void refreshMediaSelector() {
        // Reuses the picker the last open call made; the constructor opens one, so it is set from
        // the start.
        if (activity.hasStoragePermission) {
            mediaSelector.showAboveKeyboard(activity, R.id.media_bottom_container);
        } else {
            mediaSelector.show(activity, R.id.media_bottom_container);
        }
    }

    /** The picker host (getMediaSelector), under the publish page's name. */
    public MediaPickerHost getMediaAdapter() {
        return getMediaSelector();
    }

    /** The picker's media shown again (refreshMediaSelector). */
    public void loadMedia() {
        // Shows the current picker again with the same permission rule.
        refreshMediaSelector();
    }
}
