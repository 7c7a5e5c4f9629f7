/*
 * Runs the page where a user writes a post with text plus pictures or a video and publishes it.
 * The layout hooks for the title, content area, bottom toolbar and sub-panels each inflate a view
 * and hand it to a presenter that owns that area. The draft media lives in the shared
 * ReleaseMediaList singleton: this activity resets it on a fresh start, fills it from media-picker
 * results and video-edit broadcasts, and clears it with the cached video files whenever the page
 * finishes. The publish button, the back arrow and the back key all use the same emptiness rule:
 * no text and zero draft elements. Title, topic and link values come from the launching intent on
 * a fresh start, or from CacheStore after a restore.
 */
package com.cyvaza.lib.square.v1.dynamic.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import syvelio.app.base.template.comment.SubPanel;
import syvelio.app.effect.expressions.classify.model.Expression;
import syvelio.app.effect.expressions.panels.AEPagerInputExpressionPanel;
import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.framework.view.media.MediaElementView;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;
import syvelio.mage.media.helpers.LocalMediaDbHelper;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.cmn.core.CmnSDK;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.bean.ReleaseMediaElement;
import com.cyvaza.lib.square.common.media.ReleaseMediaList;
import com.cyvaza.lib.square.v1.dynamic.presenter.ReleaseDynamicPresenter;
import com.cyvaza.lib.square.v1.dynamic.presenter.release.MediaPickerPresenter;
import com.cyvaza.lib.square.v1.dynamic.presenter.release.ReleaseContentPresenter;
import com.cyvaza.lib.square.v1.dynamic.presenter.release.ReleaseExtrasPresenter;
import com.cyvaza.lib.square.v1.dynamic.presenter.release.ReleaseMediaPresenter;
import com.cyvaza.libs.framework.db.data.DynamicVideoBean;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityKPSTitleContent;
import com.cyvaza.libs.txvideo.record.cache.CacheManager;

import java.util.ArrayList;

/**
 * Description :  发布动态
 */
public class ReleaseDynamicActivity extends JYFActivityKPSTitleContent {

    /**
     * 类型来源 ： 来自普通选项
     */
    public static final int TYPE_SOURCE_NORMAL = 1;
    /**
     * 类型来源： 来自话题跳转
     */
    public static final int TYPE_SOURCE_TOPIC = 2;
    /**
     * 定位跳转时的requestCode
     */
    public static final int REQUEST_LOCATION = 0x00000064;
    public static final int REQUEST_CODE_UNUSED = 0x00000065;
    /**
     * 内容展示模块
     */
    private ReleaseContentPresenter contentPresenter;
    /**
     * 内容工具条模块
     */
    private MediaPickerPresenter toolPresenter;
    /**
     * 扩展功能模块
     */
    private ReleaseExtrasPresenter releasePresenter;
    /**
     * 照片选择功能模块
     */
    private ReleaseMediaPresenter galleryPresenter;
    /**
     * 发布按钮
     */
    public TextView publishButton;
    /**
     * 标题
     */
    private String title;
    /**
     * 内容区域视图
     */
    private View contentView;
    /**
     * 工具条视图
     */
    private View toolView;
    /**
     * 相册面板
     */
    private View galleryView;
    /**
     * 话题
     */
    private String topicId = "";
    /**
     * 话题名称
     */
    private String topicName;
    /**
     * 话题链接地址
     */
    private String linkPath;
    /**
     * 动态类型来源
     */
    private int typeSource = TYPE_SOURCE_NORMAL;
    /**
     * 记录当前选中的面板视图
     */
    private View selectedPanelView;
    /**
     * 相册权限
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Reset to false in every onCreate, including after a restore, and set only from the location
     * page's "isShow" result in onActivityResult.
     */
    public boolean showLocation;
    /**
     * Set to true when at least one storage permission is denied and to false when all are
     * granted, both in the permission callbacks of createSubPanels and in onResume.
     */
    public boolean hasStoragePermission;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    public int getTypeSource() {
        return typeSource;
    }

    public void setTypeSource(int typeSource) {
        this.typeSource = typeSource;
    }

    /**
     * Returns the presenter built in onCreateContentLayout, or builds one over contentView on the
     * first call if none exists yet.
     */
    public ReleaseContentPresenter getContentPresenter() {
        if (null == contentPresenter) {
            contentPresenter = new ReleaseContentPresenter(this, contentView);
        }
        return contentPresenter;
    }

    /**
     * Same lazy pattern as getContentPresenter, over the toolbar view from onCreateBottomLayout.
     */
    public MediaPickerPresenter getToolPresenter() {
        if (null == toolPresenter) {
            toolPresenter = new MediaPickerPresenter(this, toolView);
        }
        return toolPresenter;
    }

    public ReleaseExtrasPresenter getReleasePresenter() {
        return releasePresenter;
    }

    /**
     * Null until one of the two storage-permission callbacks set up in createSubPanels has run,
     * since only those callbacks assign galleryPresenter.
     */
    public ReleaseMediaPresenter getGalleryPresenter() {
        return galleryPresenter;
    }

    @Override
    public void onBroadcastReceived(String key, Intent intent) {
        super.onBroadcastReceived(key, intent);
        // A null videoBean in the video-edit broadcast means the edited video was dropped, so its
        // database row, draft entry and cache files are removed. A non-null bean carries the new
        // path and covers, which either update the video already being edited or become a new
        // video element.
        if ("com.cyvaza.action.releasenewstate.localvideo.edit.refresh".equals(key)) {
            DynamicVideoBean dynamicVideoBean = (DynamicVideoBean) intent.getSerializableExtra("videoBean");
            if (dynamicVideoBean == null) {
                // 再次清空视频文件
               if (ReleaseMediaList.getInstance().getEditingVideo() != null){
                   //删除本地未上传过本地视频新增的数据库
                   LocalMediaDbHelper.getInstance().delete(ReleaseMediaList.getInstance().getEditingVideo());
                   //清空被编辑的视频文件的数据暂存元素列表
                   ReleaseMediaList.getInstance().clearEditingVideo();
                   //在清空视频缓存文件
                   CacheManager.clearVideoCache(this);
                   //删除未上传的视频设置相册数据
                   if (getGalleryPresenter().selectedMedia != null && getGalleryPresenter().selectedMedia.size() == 1){
                       // The gallery pick is removed from the adapter only when exactly one media
                       // item is selected. With two or more picks, nothing is unselected.
                       Media media = getGalleryPresenter().selectedMedia.get(0);
                       if (media != null){
                           getGalleryPresenter().getMediaAdapter().removeMedia(media);
                       }
                   }
                   //刷新页面显示
                   getContentPresenter().refreshVideoElement();
               }
            }else {
                // 修改过视频文件 刷新本地库以及界面
                if (ReleaseMediaList.getInstance().getEditingVideo() != null) {
                    //修改原未上传过的视频新增的数据库
                    ReleaseMediaList.getInstance().getEditingVideo().setPath(dynamicVideoBean.videoPath);
                    // The edited element is changed in place and then written back to the local
                    // media database, so the stored row matches the new file and covers.
                    ReleaseMediaList.getInstance().getEditingVideo().coverUrl = dynamicVideoBean.coverUrl;
                    ReleaseMediaList.getInstance().getEditingVideo().compressCoverPath = dynamicVideoBean.compressCoverPath;
                    LocalMediaDbHelper.getInstance().update(ReleaseMediaList.getInstance().getEditingVideo());
                } else {
                    //创建一个需要新增的视频元素进行保存
                    ReleaseMediaElement element = new ReleaseMediaElement();
                    element.setPath(dynamicVideoBean.videoPath);
                    element.coverUrl = dynamicVideoBean.coverUrl;
                    element.compressCoverPath = dynamicVideoBean.compressCoverPath;
                    element.isVideo = true;
                    // The new element enters the shared draft list flagged as video, so it is
                    // counted by getElementCount and the publish checks.
                    ReleaseMediaList.getInstance().addElement(element);
                }
                //刷新页面显示
                getContentPresenter().refreshVideoElement();
            }
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate, because views inflated from then on
        // take their styling from it.
        setTheme(CmnSDK.getInstance().getThemeConfig().getThemeResId());
        // On a fresh start the draft and the cached video files are reset before the layout is
        // built. This keeps a new page from showing elements left by an earlier one.
        if (savedInstanceState == null) {
            ReleaseMediaList.getInstance().resetDraft();
            CacheManager.clearVideoCache(this);
        }
        // The lines after this use contentView and toolPresenter, which are assigned in
        // onCreateContentLayout and onCreateBottomLayout. Those hooks must therefore have run by
        // the time this call returns.
        super.onCreate(savedInstanceState);

        initStatusBar();
        setStatusBarColor(resolveColor(R.color.whiteColor));

        //拿到外部传递进来的参数
        if (!isRestored()) {
            // The intent is read only on a fresh start; after a restore, restoreState has already
            // filled these fields. typeSource falls back to TYPE_SOURCE_NORMAL when the extra is
            // absent.
            title = JumpParams.getString("title", getIntent());
            typeSource = JumpParams.getInt("typeSource", getIntent(), ReleaseDynamicActivity.TYPE_SOURCE_NORMAL);
            linkPath = JumpParams.getString("link_path", getIntent());
            topicId = JumpParams.getString("topicId", getIntent());
            topicName = JumpParams.getString("topicName", getIntent());
        }

        // The location choice is not part of the saved state, so each creation starts with the
        // location hidden until the location page returns.
        showLocation = false;

        // 创建扩展功能模块
        releasePresenter = new ReleaseExtrasPresenter(this, contentView);

        //注册视频编辑刷新的广播
        registerBroadcastActions(new String[]{"com.cyvaza.action.releasenewstate.localvideo.edit.refresh"});

        // 显示照片面板
        showPanel(toolPresenter.PANEL_GALLERY);
    }

    /**
     * Builds the toolbar view and its presenter. Apart from the lazy getter, this is the only
     * place that assigns toolPresenter.
     */
    @Override
    public void onCreateBottomLayout(FrameLayout bottomlayout) {
        // 创建工具条视图
        toolView = LayoutInflater.from(this).inflate(R.layout.lib_square_dynamic_release_bottom_tool, bottomlayout, false);
        // 创建工具条模块
        toolPresenter = new MediaPickerPresenter(this, toolView);
        // The toolbar is added to the bottom container only after its presenter has been attached
        // to it.
        bottomlayout.addView(toolView);
    }

    @Override
    public ArrayList<EditText> getInputEditTexts() {
        // The list holds only the content editor, so contentPresenter must already have been built
        // in onCreateContentLayout.
        ArrayList<EditText> editTextArrayList = new ArrayList<>();
        editTextArrayList.add(contentPresenter.editText);
        return editTextArrayList;
    }

    /**
     * Builds the emoji and gallery panels, keyed by the toolbar's panel ids, and starts the
     * storage-permission request. The gallery presenter is created in both the denied and the
     * granted callback, so it exists either way once the request resolves.
     */
    @Override
    public ArrayList<SubPanel> createSubPanels() {

        // 创建表情面板
        final AEPagerInputExpressionPanel emojiPanel = (AEPagerInputExpressionPanel) LayoutInflater.from(this).inflate(R.layout.lib_square_question_publish_panel_emoji, null);
        emojiPanel.setOnExpressionClickedListener(new AEPagerInputExpressionPanel.OnExpressionClickedListener() {
            @Override
            public void onExpressionClicked(Expression expression) {
                // A tapped expression is inserted into the post's editor at the current cursor.
                contentPresenter.editText.insertExpression(expression);
            }
        });

        // 创建图库面板
        galleryView = LayoutInflater.from(this).inflate(R.layout.lib_square_dynamic_release_gallery_panel, null);
        final MediaElementView elementView = (MediaElementView) galleryView.findViewById(R.id.media_elements);

        ArrayList<SubPanel> panelList = new ArrayList<>();
        panelList.add(new SubPanel(emojiPanel, toolPresenter.PANEL_EMOJI));
        panelList.add(new SubPanel(galleryView, toolPresenter.PANEL_GALLERY));

        // Both callbacks build the gallery presenter over the same galleryView; they differ only
        // in the hasStoragePermission value they set.
        PermissionRequest permission = new PermissionRequest(permissions) {
            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                hasStoragePermission = true;
                // 创建图库展示模块
                galleryPresenter = new ReleaseMediaPresenter(ReleaseDynamicActivity.this, galleryView);
            }
            @Override
            public void onPermissionGranted() {
                Logger.debug("全部权限已申请成功!");
                hasStoragePermission = false;
                // 创建图库展示模块
                galleryPresenter = new ReleaseMediaPresenter(ReleaseDynamicActivity.this, galleryView);
            }
        };
        // No rationale dialog and no settings dialog are shown, and a denial leaves the activity
        // open.
        permission.setShowRationale(false);
        permission.setShowSettingsDialog(false);
        permission.setFinishOnDenied(false);
        requestPermission(permission);

        // The list order is emoji first, then gallery, each tagged with its toolbar panel id.
        return panelList;
    }

    @Override
    public void resetPanelSelection() {
        // Only the panel recorded by onSubPanelShow is cleared; if no panel was ever shown,
        // nothing happens.
        if (null != selectedPanelView) {
            selectedPanelView.setSelected(false);
        }
    }

    @Override
    public void onSubPanelShow(View panelView) {
        // The shown panel is remembered so that resetPanelSelection can clear its selected state
        // later.
        selectedPanelView = panelView;
        selectedPanelView.setSelected(true);
    }

    @Override
    public void onSubPanelHide(View panelView) {
        panelView.setSelected(false);
    }

    /**
     * Inflates the post area, attaches it, and binds the content presenter that owns the editor
     * and the media previews.
     */
    @Override
    public void onCreateContentLayout(FrameLayout contentlayout) {
        // 创建内容视图
        contentView = LayoutInflater.from(this).inflate(R.layout.lib_square_dynamic_release_content_layout, contentlayout, false);
        contentlayout.addView(contentView);
        // 创建内容展示模块
        contentPresenter = new ReleaseContentPresenter(this, contentView);

        // Lifting a finger anywhere in the content area closes the keyboard and panels. Returning
        // false leaves the touch to the view's own handling.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismissPanels();
                }
                return false;
            }
        });
    }

    @Override
    public void onCreateTitleLayout(FrameLayout rightlayout) {
        // 创建右侧布局
        View right = LayoutInflater.from(this)
                .inflate(R.layout.cr_top_banner_layout_right, rightlayout, false);
        rightlayout.addView(right);
        // The right layout holds the back arrow, the title and the publish button, all wired up in
        // initTitleBar.
        initTitleBar(right);
    }

    /**
     * 初始化控件
     */
    private void initTitleBar(View right) {

        /**
         * 返回键
         */
        right.findViewById(R.id.banner_title_left_arrow).setOnClickListener(clickListener);

        /**
         * 标题
         */
        TextView txt = (TextView) right.findViewById(R.id.banner_title);
        // With no "title" extra (or an empty one), the default publish title string is shown.
        if (StringUtil2.isEmpty(title)) {
            txt.setText(R.string.lib_square_dynamic_publish_title_text);
        } else {
            txt.setText(title);
        }

        /**
         * 发布按钮
         */
        publishButton = (TextView) right.findViewById(R.id.banner_right_txt);
        publishButton.setText(R.string.lib_square_publish_text);
        // Publishing starts disabled; updatePublishButton or setPublishEnabled turn it on later.
        publishButton.setEnabled(false);
        publishButton.setOnClickListener(clickListener);
    }

    /**
     * 点击事件
     */
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            // The back arrow first closes any panels. It leaves at once when there is no text and
            // no media, and otherwise asks whether to give up the post.
            if (v.getId() == R.id.banner_title_left_arrow) {

                //首先关闭掉面板
                dismissPanels();

                // 没有内容时直接退出，否则询问是否放弃
                if (StringUtil2.isEmpty(getContentPresenter().getContent()) && ReleaseMediaList.getInstance().getElementCount() <= 0) {
                    finish();
                } else {
                    showGiveUpDialog();
                }

            } else if (v.getId() == R.id.banner_right_txt) {
                //首先关闭掉面板
                dismissPanels();

                // Panels are closed first so the keyboard and emoji or gallery panel do not stay
                // over the loading view.
                publish();
            }
        }
    };

    public void setPublishEnabled(boolean isClickable) {
        publishButton.setEnabled(isClickable);
    }

    /**
     * 更新发布按钮状态
     */
    public void updatePublishButton() {
        // The button turns on as soon as either text or media exists. For example, empty text with
        // zero elements keeps it off, while empty text with one picture turns it on.
        if (StringUtil2.isEmpty(getContentPresenter().getContent()) && ReleaseMediaList.getInstance().getElementCount() <= 0) {
            publishButton.setEnabled(false);
        } else {
            publishButton.setEnabled(true);
        }
    }

    /**
     * 发布动态的请求
     */
    private void publish() {
        // 显示加载等待框
        showLoading();
        // 初始化器并发布
        ReleaseDynamicPresenter presenter = new ReleaseDynamicPresenter(this);
        // The loading view is shown before the presenter starts; the presenter receives this
        // activity to read the draft and topic values from.
        presenter.publish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extras presenter is checked because onResume can run before it is created.
        if (null != getReleasePresenter()) {
            getReleasePresenter().refreshLocation();
        }

        //检测相册权限，已授权时加载相册
        ArrayList<String> deniedPermissions = filterDeniedPermissions(permissions, this);
        // Any denied storage permission skips the gallery load; only when both are granted does
        // loadMedia run on the gallery presenter.
        if (deniedPermissions.size() > 0) {
            hasStoragePermission = true;
        } else {
            hasStoragePermission = false;
            getGalleryPresenter().loadMedia();
        }
    }

    @Override
    public void finish() {
        // Every exit path (the back arrow, the back key, the discard dialog and a finished
        // publish) goes through here, so this cleanup of the picker, the draft elements and the
        // cached video runs for all of them.
        super.finish();
        if (galleryPresenter != null) {
            galleryPresenter.onPickerDismissed();
        }
        //清除草稿
        ReleaseMediaList.getInstance().clearElements();
        //清理缓存的视频
        CacheManager.clearVideoCache(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch handles the location page's result: "isShow" and "hasGet" both default to
        // false when missing, and are passed on to the extras presenter.
        if (requestCode == REQUEST_LOCATION && resultCode == RESULT_OK && data != null) {
            showLocation = JumpParams.getBoolean("isShow", data, false);
            boolean hasLocation = JumpParams.getBoolean("hasGet", data, false);
            getReleasePresenter().updateLocation(showLocation, hasLocation);
        }

        // For request code 1001, the page closes whenever the draft is still empty, whatever the
        // result code.
        if (requestCode == 1001 && StringUtil2.isEmpty(getContentPresenter().getContent()) && ReleaseMediaList.getInstance().getElementCount() <= 0) {
            finish();
        }

        // 对返回的相片或者视频进行处理
        if (requestCode == MediaSelectorConfig.getInstance().requestCode && resultCode == MediaSelectorConfig.getInstance().resultCode) {
            // 更新已选择的媒体
            getGalleryPresenter().selectedMedia.clear();
            // The gallery selection is replaced with the picker's current list, not merged with
            // it.
            getGalleryPresenter().selectedMedia.addAll(MediaSelectorConfig.getInstance().selectedMedia);

            // 刷新相册面板的选中列表
            if (getGalleryPresenter().getMediaAdapter() != null) {
                // The adapter may not exist yet, so the panel's selection marks are synced only
                // when it does.
                getGalleryPresenter().getMediaAdapter().setSelectedMedia(getGalleryPresenter().selectedMedia);
            }

            //编辑的时候，可能是删除最后一张图片，全部清空，保证草稿是最新的
            ReleaseMediaList.getInstance().clearElements();
            //显示图片进行编辑
            for (int i = 0; i < getGalleryPresenter().selectedMedia.size(); i++) {
                // Each pick becomes a non-video element carrying its mime type, duration, size and
                // path. For example, three picks yield a cleared draft followed by three new
                // elements in pick order.
                Media media = getGalleryPresenter().selectedMedia.get(i);
                ReleaseMediaElement element = new ReleaseMediaElement();
                element.setMimeType(media.mimeType);
                element.setDuration(media.duration);
                element.setSize(media.size);
                element.setPath(media.path);
                element.isVideo = false;
                ReleaseMediaList.getInstance().addElement(element);
            }
            //刷新界面显示
            getContentPresenter().refreshMediaElements();
        }
    }

    /**
     * 展示放弃编辑动态的对话框
     */
    private void showGiveUpDialog() {
        // The positive button discards the draft and leaves. The negative button calls
        // exitWithoutSaving(false), which does nothing, so the dialog closes and the page stays
        // open.
        AlertDialogBuilder
                .create(this)
                .setMessage(getString(R.string.lib_square_dynamic_dialog_giveup_publish_content))
                .setPositiveButton(R.string.lib_square_dynamic_dialog_giveup_button_txt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitWithoutSaving(true);
                    }
                })
                .setNegativeButton(R.string.lib_square_dynamic_dialog_nogiveup_button_txt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitWithoutSaving(false);
                    }
                })
                .show();
    }

    /**
     * 关闭当前页面并放弃内容的保存
     */
    private void exitWithoutSaving(boolean exit) {
        // Only a true argument acts: it resets the draft, clears the video cache and finishes, and
        // finish then clears the elements and cache once more.
        if (exit) {
            ReleaseMediaList.getInstance().resetDraft();
            CacheManager.clearVideoCache(this);
            finish();
        }
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isVisible) {

    }

    @Override
    public boolean isKeyboardPanelEnabled() {
        return true;
    }

    @Override
    public boolean isTitleOverlay() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes panels first. An empty draft finishes and lets the base class handle
        // the key; otherwise the give-up dialog is shown and the key is consumed by returning
        // true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            //首先关闭掉面板
            dismissPanels();

            if (StringUtil2.isEmpty(getContentPresenter().getContent()) && ReleaseMediaList.getInstance().getElementCount() <= 0) {
                finish();
                return super.onKeyDown(keyCode, event);
            }
            showGiveUpDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPanelsReady() {

    }

    /**
     * Closes the keyboard and any open panel, and removes the selected mark from the last shown
     * panel.
     */
    public void dismissPanels() {
        hideKeyboardAndPanel();
        resetPanelSelection();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Reads the five values under this class's name, using the same keys saveState writes;
        // "link_path" here differs from the linkPath field name.
        title = CacheStore.getInstance().getString(this.getClass().getName(), "title");
        typeSource = CacheStore.getInstance().getInt(this.getClass().getName(), "typeSource");
        linkPath = CacheStore.getInstance().getString(this.getClass().getName(), "link_path");
        topicId = CacheStore.getInstance().getString(this.getClass().getName(), "topicId");
        topicName = CacheStore.getInstance().getString(this.getClass().getName(), "topicName");
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // Values go to CacheStore under the class name instead of into outState, matching what
        // restoreState reads.
        CacheStore.getInstance().putString(this.getClass().getName(), "title", title);
        CacheStore.getInstance().putInt(this.getClass().getName(), "typeSource", typeSource);
        CacheStore.getInstance().putString(this.getClass().getName(), "link_path", linkPath);
        CacheStore.getInstance().putString(this.getClass().getName(), "topicId", topicId);
        CacheStore.getInstance().putString(this.getClass().getName(), "topicName", topicName);
    }

    //筛选出未授予的权限
    public ArrayList<String> filterDeniedPermissions(String[] requestedPermissions, Context context) {
        // A null or empty array yields an empty list, which onResume treats as all permissions
        // granted.
        if (null == requestedPermissions || requestedPermissions.length == 0) {
            return new ArrayList<>();
        }

        final ArrayList<String> deniedRequiredPermissions = new ArrayList<>();

        for (String requestedPermission : requestedPermissions) {
            final int permissionCheck = ContextCompat.checkSelfPermission(context,
                    requestedPermission);

            // Only permissions reported as PERMISSION_DENIED are collected, in the order given.
            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                deniedRequiredPermissions.add(requestedPermission);
            }

        }

        return deniedRequiredPermissions;
    }

    // ---- the names the publish presenters and thumbnails call ----

    /** The content area (pictures, video) that shows the picks. */
    public ReleaseContentPresenter getMediaPreview() {
        return getContentPresenter();
    }

    public com.cyvaza.cmn.media.selector.ui.host.MediaPickerHost getMediaSelector() {
        // Returns null while the gallery presenter has not yet been created by a permission
        // callback.
        return getGalleryPresenter() == null ? null : getGalleryPresenter().getMediaSelector();
    }

    public com.cyvaza.lib.square.v1.dynamic.adapter.ReleaseImageThumbAdapter getThumbAdapter() {
        // Delegates to the content presenter, whose lazy getter builds it over contentView if
        // needed.
        return getContentPresenter().getThumbAdapter();
    }

    /** A moment is published: the page closes. */
    public void onPublishFinished() {
        // Goes through finish, so the draft and video cache are cleared as on any other exit.
        finish();
    }
}
