/*
 * Media picker panel for a release screen, with a gallery tab, a video tab and an albums shortcut
 * above a MediaElementView. onFinishInflate wires the buttons and installs preview and selection
 * callbacks on the shared MediaSelectHelper, whose filter limits what may be picked. Each accepted
 * change is mirrored into ReleaseMediaCache and the presenter's media data, and the presenter is
 * told so its other panels can refresh. setPanelSetting must be called before any click or media
 * event, since nearly every path reads the presenter. Switching tabs while the other kind of media
 * is held goes through a confirmation dialog that discards what is held.
 */
package com.cyvaza.fatecircle.panel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import syvelio.framework.dialog.DialogBuilder;
import syvelio.framework.view.media.MediaElementView;
import syvelio.framework.view.media.MediaPreviewBuilder;
import syvelio.framework.view.media.listener.MediaPreviewCallback;
import syvelio.framework.view.media.listener.MediaPreviewListener;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;
import syvelio.mage.jump.builders.ActivityJump;
import syvelio.mage.jump.builders.JumpBuilder;
import syvelio.mage.media.beans.MediaBucket;
import syvelio.mage.media.beans.MediaElement;
import syvelio.mage.media.cache.PreviewCache;
import syvelio.mage.media.filter.MediaSelectFilter;
import syvelio.mage.media.helpers.MediaSelectHelper;
import syvelio.mage.media.options.MediaElementOptions;

import com.cyvaza.utils.ToastUtil;
import com.cyvaza.utils.ToastUtil2;
import com.cyvaza.fatecircle.AlbumsListActivity;
import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.presenter.ReleasePresenter;

import java.util.ArrayList;

public class ReleaseGalleryPanel extends LinearLayout implements View.OnClickListener {

    // 绑定 Presenter
    private ReleasePresenter presenter;

    // 媒体资源控件
    private MediaElementView mediaView;
    // 图片、视频切换按钮
    private RelativeLayout galleryBtn, videoBtn, tabIconBtn;
    // 按钮数组
    private ArrayList<RelativeLayout> tabButtons;
    // 当前选择的按钮id
    private int selectedButtonId;

    // 当前预览的媒体
    private MediaElement selectedMedia;
    // 图片预览回调监听
    private MediaPreviewCallback selectionListener;

    public MediaElementView getMediaElementView() {
        return mediaView;
    }

    public ReleaseGalleryPanel(Context context) {
        super(context);
    }

    public ReleaseGalleryPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReleaseGalleryPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReleaseGalleryPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /*
     * 绑定presenter
     */
    public void setPanelSetting(ReleasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        /**
         * 初始化视图
         */

        // MediaView
        mediaView = findViewById(R.id.media_elements);

        // 按钮控制
        galleryBtn = findViewById(R.id.rl_gallery_btn);
        videoBtn = findViewById(R.id.rl_video_btn);
        tabIconBtn = findViewById(R.id.rl_tab_icon);

        galleryBtn.setOnClickListener(this);
        videoBtn.setOnClickListener(this);
        tabIconBtn.setOnClickListener(this);

        // Only the gallery and video buttons go in this list, at indices 0 and 1, which
        // setButtonSelected relies on; the albums shortcut is never marked selected.
        tabButtons = new ArrayList<>();
        tabButtons.add(galleryBtn);
        tabButtons.add(videoBtn);

        // This deselects both tabs but leaves selectedButtonId at its default 0, which matches
        // neither tab id. So the first tap on either tab passes the already-current check in
        // onClick.
        clearButtonSelection();

        // 初始化媒体文件选择回调
        initMediaCallbacks();
    }

    /**
     * 配置媒体项回调监听
     */
    private void initMediaCallbacks() {

        // 清除之前的选择
        MediaSelectHelper.getInstance().clearSelected();

        // The preview callbacks keep selectedMedia on the page shown: onPageSelected loads it from
        // PreviewCache, and onDismiss sets it back to null. onBeautyClick sends it to the photo
        // editor only while it is set.
        selectionListener = new MediaPreviewCallback() {

            @Override
            public void onFinishClick() {
                super.onFinishClick();
            }

            @Override
            public void onBeautyClick() {
                super.onBeautyClick();

                if (selectedMedia != null) {

                    // 启动FU编辑器
                    openFaceunityEditor(selectedMedia.getPath());
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                selectedMedia = null;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectedMedia = PreviewCache.getInstance().get(position);
            }
        };

        mediaView.setPreviewListener(new MediaPreviewListener() {
            @Override
            public void onPreview(MediaElement media) {
                Logger.debug("即将预览：" + media.toString());

                // An image opens a full-screen preview with finish, beauty, page index, select box
                // and zoom, wired to selectionListener. While selectedMedia is still non-null from
                // an earlier preview, the tap does nothing.
                if (media.isImage()) {

                    if (selectedMedia == null) {
                        MediaPreviewBuilder.from(media).setFinishText(presenter.getView().getActivity().getResString(com.cyvaza.framework.R.string.jy_image_picker_select_finish))
                                .showFinishButton(true).setBeautyText(presenter.getView().getActivity().getResString(com.cyvaza.framework.R.string.jy_image_picker_beauty))
                                .showBeautyButton(true).showPageIndex(true).showSelectBox(true).enableZoom(true).setCallback(selectionListener).start(presenter.getView().getActivity());
                    }
                }
                // 处理当前点击的是否为视频
                else if (media.isVideo()) {
                    // A video the presenter already holds blocks any new one: tapping a different
                    // video shows a tip, and tapping the same one does nothing.
                    if (!StringUtils.isEmpty(presenter.getMediaData().getVideoPath())) {
                        if (!media.getPath().equals(presenter.getMediaData().getVideoPath())) {
                            ToastUtil2.show(R.string.jy_fatecircle_choose_video_over_tip, false);
                        }
                    } else {
                        // 选中视频的时候执行此操作
                        com.cyvaza.fatecircle.cache.ReleaseMediaCache.getInstance().toggle(media);

                        // 判断是否需要在播放器上播放
                        if(media.getDuration()/1000 > 10) {
                            // The duration is divided by 1000 before the check. So 12000 gives 12
                            // and goes to the LocalVideoPreview route with the path and an empty
                            // cover, while 10000 gives 10, which is not above 10, and takes the
                            // branch below.
                            JumpBuilder.from("LocalVideoPreview")
                                    .put("videoPath", media.getPath())
                                    .put("coverPath", "")
                                    .go(presenter.getView().getActivity());
                        } else {
                            // A short video is handed over through static VideoRecordConfig
                            // values, not extras, so path and duration are set before the jump;
                            // the FUVideoPreview route itself gets only videoFromSource 3.
                            com.cyvaza.libs.txvideo.record.config.VideoRecordConfig.setVideoPath(media.getPath());
                            com.cyvaza.libs.txvideo.record.config.VideoRecordConfig.setVideoDuration((int)(media.getDuration()/1000));
                            JumpBuilder.from("FUVideoPreview").put("videoFromSource", 3).go(presenter.getView().getActivity());
                        }
                    }
                }
            }
        });

        // Installed on the shared MediaSelectHelper instance: canSelect decides each tap, and
        // onSelectChanged mirrors the result into ReleaseMediaCache and the presenter.
        MediaSelectHelper.getInstance().setSelectFilter(new MediaSelectFilter() {

            @Override
            public boolean canSelect(MediaElement media, ArrayList<MediaElement> alreadySelecteds) {

                // Once the presenter holds a video path, every pick is refused, with a tip that
                // depends on whether an image or a video was tapped.
                if (!StringUtils.isEmpty(presenter.getMediaData().getVideoPath()) ) {
                    // 判断当前点击的是否为图片
                    if (media.isImage()) {
                        ToastUtil2.show(R.string.jy_fatecircle_choose_only_image_video_one, false);
                    }
                    // 判断当前点击的是否为视频
                    else if (media.isVideo()) {
                        ToastUtil2.show(R.string.jy_fatecircle_choose_video_over_tip, false);
                    }
                    return false;

                }
                // 判断是否可选
                else {

                    // 判断当前点击的是否为图片
                    if (media.isImage()) {
                        // An image is refused when the helper's selected list has exactly 9
                        // entries or the cache counts exactly 9 images; with 8 entries one more is
                        // still allowed.
                        if(alreadySelecteds.size() == 9 || com.cyvaza.fatecircle.cache.ReleaseMediaCache.getInstance().getImageCount()==9) {
                            presenter.getView().getActivity().showToast(R.string.jy_fatecircle_choose_image_over_tip, Toast.LENGTH_SHORT);
                        } else {
                            return true;
                        }
                    }
                    // 判断当前点击的是否为视频
                    else if (media.isVideo()) {
                        // A duration of zero or less is reported as a damaged file. Otherwise a
                        // video is refused when the selected list already has exactly one entry.
                        if (media.getDuration() <= 0) {
                            presenter.getView().getActivity().showToast(R.string.jy_fatecircle_choose_video_format_damage, Toast.LENGTH_SHORT);
                        } else if (alreadySelecteds.size() == 1) {
                            presenter.getView().getActivity().showToast(R.string.jy_fatecircle_choose_video_over_tip, Toast.LENGTH_SHORT);
                        } else {
                            return true;
                        }
                    } else {
                        // Media that is neither image nor video is always accepted.
                        return true;
                    }

                    return false;
                }
            }

            @Override
            public boolean canUnselect(MediaElement media, ArrayList<MediaElement> alreadySelecteds) {
                // 本例不处理取消选中时的情况，故该项直接返回true
                return true;
            }

            @Override
            public void onDataChanged() {
                mediaView.refresh();
            }

            @Override
            public void onSelectChanged(final MediaElement media, final ArrayList<MediaElement> alreadySelecteds, boolean isSelected) {

                // Deselecting an image toggles it in the cache and refreshes the image panel.
                // Deselecting a video clears the cached video and the presenter's video data, then
                // tells the presenter it was removed.
                if (!isSelected) {
                    // 判断当前点击的是否为图片
                    if (media.isImage()) {
                        com.cyvaza.fatecircle.cache.ReleaseMediaCache.getInstance().toggle(media);
                        presenter.getImagePanel().refresh();
                    }
                    // 判断当前点击的是否为视频
                    else if (media.isVideo()) {

                        com.cyvaza.fatecircle.cache.ReleaseMediaCache.getInstance().clearVideo();
                        presenter.getMediaData().resetVideo();
                        presenter.onVideoRemoved();
                    }
                } else {
                    // 判断当前点击的是否为图片
                    if (media.isImage()) {
                        com.cyvaza.fatecircle.cache.ReleaseMediaCache.getInstance().toggle(media);
                        presenter.getImagePanel().refresh();
                    }
                    // 判断当前点击的是否为视频
                    else if (media.isVideo()) {

                        // Selecting a video toggles it in the cache and uses the same over-10
                        // check as onPreview. A long video goes to the preview route; a short one
                        // stores its duration and gets its path set on the presenter's media data
                        // before onVideoChosen.
                        com.cyvaza.fatecircle.cache.ReleaseMediaCache.getInstance().toggle(media);

                        // 判断是否需要在播放器上播放
                        if(media.getDuration()/1000 > 10) {
                            JumpBuilder.from("LocalVideoPreview")
                                    .put("videoPath", media.getPath())
                                    .put("coverPath", "")
                                    .go(presenter.getView().getActivity());

                        } else {

                            // Unlike onPreview, this branch puts the short video's path into the
                            // presenter's media data, not VideoRecordConfig, and opens no screen.
                            com.cyvaza.libs.txvideo.record.config.VideoRecordConfig.setVideoDuration((int)(media.getDuration()/1000));
                            presenter.getMediaData().setVideoPath(media.getPath());
                            presenter.onVideoChosen();
                        }
                    }
                }
            }
        });
    }

    /**
     * 开启图片编辑器
     *
     * @param srcPath
     */
    private void openFaceunityEditor(String srcPath) {
        try {
            Intent intent = new Intent();
            intent.putExtra("srcPath", srcPath);
            // The editor activity is looked up by class name at run time. If it is not on the
            // classpath, ClassNotFoundException is caught and printed, and nothing opens.
            intent.setClass(presenter.getView().getActivity(), Class.forName("com.faceunity.fulivedemo.FUPhotoEditActivity"));
            presenter.getView().getActivity().startActivity(intent);

        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        }
    }

    /**
     * 设置相册按钮是否显示
     *
     * @param show
     */
    public void setGalleryVisible(boolean show) {

        if (show == true)
            galleryBtn.setVisibility(View.VISIBLE);
        else {
            galleryBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按钮选中状态
     *
     * @param index
     */
    public void setButtonSelected(int index) {
        // Index 0 is the gallery button and 1 the video button. Only the matching button is marked
        // and its id stored, so any other index, such as 2, deselects both and keeps the previous
        // selectedButtonId.
        for (int i = 0; i < tabButtons.size(); i++) {
            if (i == index) {
                tabButtons.get(i).setSelected(true);
                selectedButtonId = tabButtons.get(i).getId();
            } else {
                tabButtons.get(i).setSelected(false);
            }
        }
    }

    /**
     * 清除video和gallery两个按钮的选中状态
     */
    public void clearButtonSelection() {
        // Only the visual state is cleared; selectedButtonId keeps its value, so onClick still
        // treats the last tab as current.
        for (int i = 0; i < tabButtons.size(); i++) {
            tabButtons.get(i).setSelected(false);
        }
    }

    /**
     * 显示媒体项目预览列表条目
     *
     * @param galleryElement 图片资源项目引用
     */
    public void showMediaElement(MediaBucket galleryElement) {

        showMediaElementOptions(galleryElement, false, null, null);
    }

    /**
     * 显示媒体项目列表，并可以选中其中一项
     *
     * @param galleryElement 所要展示的项
     * @param needSelect     是否需要选中
     * @param paramName      当需要选中时，自动选择文件的名称
     * @param paramValue     当需要选中时，自动选择文件的值
     */
    public void showMediaElementOptions(MediaBucket galleryElement, boolean needSelect, String paramName, String paramValue) {

        MediaElementOptions mediaOptions = new MediaElementOptions(galleryElement, 1);
        mediaOptions.setSelectable(true);
        mediaOptions.setShowPreview(true);

        // Auto-selection by the given name and value pair applies only when needSelect is true;
        // showMediaElement passes false with null values.
        if (needSelect)
            mediaOptions.setAutoSelect(paramName, paramValue);

        mediaView.show(mediaOptions, 4);
    }

    /**
     * 展示所有相册
     */
    public void showAllAlbums() {

        MediaBucket galleryElement_all = new MediaBucket();
        // The bucket is built here rather than loaded: id "-1", a localized all-albums title and
        // the all-media flag set.
        galleryElement_all.setBucketId("-1");
        galleryElement_all.setBucketName(getContext().getString(R.string.jy_image_gallery_all_albums));
        galleryElement_all.setAllMedia(true);

        MediaElementOptions albumsOptions = new MediaElementOptions(galleryElement_all, 2);
        albumsOptions.setSelectable(true);

        mediaView.show(albumsOptions, 4);
    }

    /**
     * 清空当前媒体库内容
     */
    public void clearMedia() {
        // The shared MediaSelectHelper selection is cleared too, so later taps start from an empty
        // selection.
        mediaView.clear();
        MediaSelectHelper.getInstance().clearSelected();
    }

    /**
     * 图片、视频切页确认操作
     */
    public void confirmSwitchKind() {
        // The yes button clears the shared selection, then discards the media of the tab named by
        // selectedButtonId and switches to the other tab. No does nothing, and if selectedButtonId
        // matches neither tab, yes only clears the selection.
        DialogBuilder.create(presenter.getView().getActivity()).setTitle(R.string.jy_fatecircle_change_media_kind_title)
                .setNegativeButton(R.string.jy_framework_dialog_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消切换
                    }
                })
                .setPositiveButton(R.string.jy_framework_dialog_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 确认切换，清除之前选项
                        MediaSelectHelper.getInstance().clearSelected();
                        /**
                         * 确认切换后，取消之前已选中的样式
                         */
                        if (selectedButtonId == R.id.rl_gallery_btn) {
                            // Leaving the gallery tab drops all cached images, refreshes the image
                            // panel, marks the video tab and shows the all-media list. Leaving the
                            // video tab, below, clears the video, zeroes the recorded duration,
                            // blanks the path and covers, and returns to the gallery bucket.
                            com.cyvaza.fatecircle.cache.ReleaseMediaCache.getInstance().clearImages();
                            presenter.getImagePanel().refresh();
                            setButtonSelected(1);
                            showAllAlbums();

                        } else if (selectedButtonId == R.id.rl_video_btn) {

                            com.cyvaza.fatecircle.cache.ReleaseMediaCache.getInstance().clearVideo();
                            com.cyvaza.libs.txvideo.record.config.VideoRecordConfig.setVideoDuration(0);
                            presenter.getMediaData().setVideoPath("");
                            presenter.getMediaData().setCoverPath("");
                            presenter.getMediaData().setCoverUrl("");
                            presenter.onVideoRemoved();

                            setButtonSelected(0);
                            presenter.onGalleryTabSelected();

                            // 显示相册内容
                            showMediaElement(presenter.getMediaData().galleryBucket);
                        }
                    }
                }).show();
    }

    @Override
    public void onClick(View view) {
        // A tap on the tab that is already current is ignored. The gallery tab switches directly
        // when the presenter has no video path or the cache holds no video; otherwise it asks for
        // confirmation.
        if (view.getId() == R.id.rl_gallery_btn && selectedButtonId != R.id.rl_gallery_btn) {
            // Each accepted tap first reports an event to ToastUtil.onEvent with its own string
            // resource.
            ToastUtil.onEvent(presenter.getView().getActivity(), R.string.dynamic_release_gallery_tab_click);

            if (StringUtils.isEmpty(presenter.getMediaData().getVideoPath()) || com.cyvaza.fatecircle.cache.ReleaseMediaCache.getInstance().getVideo() == null) {
                setButtonSelected(0);
                presenter.onGalleryTabSelected();
                // 显示相册内容
                showMediaElement(presenter.getMediaData().galleryBucket);

            } else {
                confirmSwitchKind();
            }
        }
        // 跳转相册列表
        else if (view.getId() == R.id.rl_tab_icon) {

            ToastUtil.onEvent(presenter.getView().getActivity(), R.string.dynamic_release_gallery_jump_click);
            // The albums shortcut works on every tap, whatever tab is current, and opens
            // AlbumsListActivity with elementType 1.
            ActivityJump.from(AlbumsListActivity.class).put("elementType", 1).go(presenter.getView().getActivity());
        } else if (view.getId() == R.id.rl_video_btn && selectedButtonId != R.id.rl_video_btn) {
            ToastUtil.onEvent(presenter.getView().getActivity(), R.string.dynamic_release_video_tab_click);
            // The video tab switches directly only when the cache counts no images; otherwise the
            // same confirmation dialog decides.
            if (com.cyvaza.fatecircle.cache.ReleaseMediaCache.getInstance().getImageCount() <= 0) {
                setButtonSelected(1);
                showAllAlbums();
            } else {
                confirmSwitchKind();
            }
        }
    }
}
