/*
 * A post-composing screen: a title bar with a back arrow and a publish button, a content panel for
 * text and media, a bottom tool bar with an emoji suggestion row, and two sub-panels, one for
 * expressions and one for the gallery. Picked or recorded media go into the shared
 * ReleaseMediaCache singleton, and the content panel redraws from it. The publish button is
 * enabled only while there is text or at least one cached media item. Publishing hands the text,
 * active id and location to the PublishManager singleton, then closes the page. Leaving with
 * unsaved content asks first. Launch parameters come from the intent and are saved and restored
 * through CacheStore under this class's name.
 */
package com.cyvaza.lib.square.v2.publish;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.comment.SubPanelItem;
import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.app.effect.expressions.classify.image.ImageExpression;
import syvelio.app.effect.expressions.classify.model.Expression;
import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.media.helpers.MediaElementHelper;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.StringUtil2;

import com.syvelio.ui.chat.expression.classify.ExpressionClassify;
import com.cyvaza.cmn.core.CmnSDK;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.bean.ReleaseMediaElement;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicLinkBean2;
import com.cyvaza.lib.square.v2.fastcomment.EmojiCache;
import com.cyvaza.lib.square.v2.fastcomment.FastEmojiPresenter;
import com.cyvaza.lib.square.v2.publish.bottombar.PublishManager;
import com.cyvaza.lib.square.v2.publish.bottombar.PublishPanel;
import com.cyvaza.lib.square.v2.publish.bottombar.ReleaseBottomBar;
import com.cyvaza.lib.square.v2.publish.bottombar.ReleaseMediaSelector;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityKPSTitleContent;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.txvideo.last.record.JYRecordBean;
import com.cyvaza.libs.txvideo.record.cache.CacheManager;
import com.cyvaza.sdk.im.chat.ui.style.ExpressionPanelStyle;
import com.cyvaza.sdk.im.chat.ui.panel.ExpressionPanelHost;
import com.cyvaza.sdk.im.chat.ui.panel.expression.CmnExpressionPanel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseDynamicNewActivity extends JYFActivityKPSTitleContent {
    //发布按钮
    public TextView rightTextView;
    //底部工具栏
    private ReleaseBottomBar toolPanel;
    //内容输入框区域
    private PublishPanel contentPanel;
    //图片视频列表
    private ReleaseMediaSelector galleryPanel;
    // 相册面板对象
    private View galleryPanelView;
    //要选中的底部面板视图对象
    private View selectedSubPanel;
    public static final int REQUEST_CODE_GALLERY = 1;

    /**
     * onActivityResult treats a result as a recording only when both the request code and the
     * result code equal this value.
     */
    public static final int REQUEST_CODE_RECORD = 1005;

    private String title; //标题
    /**
     * 1 is also the fallback when the intent carries no typeSource.
     */
    private int typeSource = 1;
    private String linkPath;
    /**
     * Starts empty; a topic is preselected in onCreate only when both this and topicName are
     * non-empty.
     */
    private String activeId = ""; // 活动id
    private String topicName; // 话题
    /**
     * Recomputed on every onResume: true when any entry of permissions is still denied, in which
     * case the gallery is not refreshed.
     */
    public boolean permissionDenied = false;
    private View contentLayout;
    private RecyclerView bottomRecycler;
    private View bottomLayout;

    // 权限
    public String[] permissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
    };
    /** The same permissions, under the bottom bar's name for what the media pick needs. */
    public final String[] mediaPermissions = permissions;

    /**
     * Shared by the back arrow and the publish button; the view id picks the branch.
     */
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            // 隐藏所有的面板
            int viewId = v.getId();
            if (viewId == R.id.banner_title_left_arrow) { // 左箭头
                hideAllPanels();
                SpmReporter.report(ReleaseDynamicNewActivity.this, "缘分圈.动态发布.取消发布|56.45.848");

                // 退出前需要弹窗，询问用户是否放弃保存编辑内容
                if (StringUtil2.isEmpty(getContentPanel().getContent()) && ReleaseMediaCache.getInstance().getMediaCount() <= 0) {
                    finish();
                } else {
                    showGiveUpDialog();
                }

            } else if (viewId == R.id.banner_right_txt) {
                // Blocks a second tap while submitDynamic runs, since that method finishes the
                // page and a second tap would start another publish.
                rightTextView.setClickable(false);
                // 隐藏所有的面板
                hideAllPanels();
                submitDynamic();

            }
        }
    };

    public PublishPanel getContentPanel() {
        return contentPanel;
    }

    public ReleaseBottomBar getToolPanel() {
        return toolPanel;
    }

    public ReleaseMediaSelector getGalleryPanel() {
        return galleryPanel;
    }

    /** The panels under the bottom bar's names. */
    public ReleaseMediaSelector getGalleryHolder() {
        return galleryPanel;
    }

    public PublishPanel getInputHolder() {
        return contentPanel;
    }

    /**
     * Delegates to the base class helper only; unlike hideAllPanels it does not reset the tool bar
     * buttons through onAllPanelsHidden.
     */
    public void hidePanelAndKeyboard() {
        hideKeyboardAndPanel();
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    @Override
    public void onBroadcastReceived(String s, Intent intent) {
        super.onBroadcastReceived(s, intent);
        // Sent after a local video is edited; the extra holds the edited video, cover, duration
        // and size.
        if ("com.cyvaza.action.releasenewstate.localvideo.edit.refresh".equals(s)) {
            // 关闭面板
            hideAllPanels();
            // 刷新数据之后，需要刷新界面
            JYRecordBean jyRecordBean = intent.getParcelableExtra("videoBean");
            if (jyRecordBean != null) {
                // An existing special element is updated in place, so the post keeps one edited
                // video instead of gaining a second one.
                ReleaseMediaElement special = ReleaseMediaCache.getInstance().findSpecialElement();
                if (special != null) {
                    special.setPath(jyRecordBean.videoPath); // 视频路径
                    special.path = jyRecordBean.coverPath; // Video 的封面使用 path 代替
                    special.remark = jyRecordBean.coverPath; // 视频封面
                    special.setDuration(jyRecordBean.duration); // 视频时长
                    special.setWidth(jyRecordBean.width); // 视频宽
                    special.setHeight(jyRecordBean.height); // 视频高
                    special.selected = jyRecordBean.fromRecord;
                    // The element is fetched from the cache again and written through
                    // MediaElementHelper, so the stored copy matches the edited fields.
                    MediaElementHelper.getInstance().update(ReleaseMediaCache.getInstance().findSpecialElement());
                } else {
                    // With no special element, a new one is built from the same fields, marked as
                    // already uploaded, and appended to the cache.
                    ReleaseMediaElement element = new ReleaseMediaElement();
                    element.setPath(jyRecordBean.videoPath); // 视频路径
                    element.path = jyRecordBean.coverPath; // Video 的封面使用 path 代替
                    element.remark = jyRecordBean.coverPath; // 视频封面
                    element.uploaded = true; // 是否已经上传
                    element.setDuration(jyRecordBean.duration); // 视频时长
                    element.setWidth(jyRecordBean.width); // 视频宽
                    element.setHeight(jyRecordBean.height); // 视频高
                    element.selected = jyRecordBean.fromRecord;
                    ReleaseMediaCache.getInstance().addMediaElement(element);
                }
                // 刷新视频
                getContentPanel().refreshVideoPreview();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate inflates any views, or it would not apply
        // to them.
        setTheme(CmnSDK.getInstance().getThemeConfig().getThemeResId());
        // 要清空一下图片的缓存
        ReleaseMediaCache.getInstance().reset();
        // 清空视频缓存
        CacheManager.clearCache(this);

        super.onCreate(savedInstanceState);
        initStatusBar();
        setStatusBarColor(getResColor(R.color.whiteColor));

        // Launch parameters are read after super.onCreate; typeSource falls back to 1 when the
        // intent lacks it.
        title = JumpParams.getString("title", getIntent()); // 标题
        typeSource = JumpParams.getInt("typeSource", getIntent(), 1);
        linkPath = JumpParams.getString("link_path", getIntent());
        activeId = JumpParams.getString("activeid", getIntent()); // 活动id
        topicName = JumpParams.getString("topicName", getIntent()); // 话题

        // 注册广播接收器，对于特殊action的处理
        registerBroadcastActions(new String[]{
                "com.cyvaza.action.releasenewstate.localvideo.edit.refresh",
        });

        // toolPanel exists by now because the base class builds the bottom layout inside
        // super.onCreate.
        showPanel(toolPanel.PANEL_GALLERY); // 进发布页默认打开相册面板

        // Only when both an active id and a topic name arrive is a topic preselected, with
        // topicName as its title and activeId as its url.
        if (getToolPanel() != null
                && !StringUtil2.isEmpty(getActiveId())
                && !StringUtil2.isEmpty(getTopicName())) {
            dynamicBean = new DynamicLinkBean2();
            dynamicBean.setTitle(getTopicName());
            dynamicBean.setUrl(getActiveId());
            dynamicBean.setVisible(true);
            getToolPanel().selectTopic(dynamicBean);
        }
    }

    @Override
    public void initBottomLayout(FrameLayout layoutContainer) {
        // Inflated without attaching (false) so that it can be added to the container by hand once
        // the presenter is wired.
        bottomLayout = LayoutInflater.from(this).inflate(R.layout.lib_square_dynamic_release_bottom_new_tool, layoutContainer, false);
        toolPanel = new ReleaseBottomBar(this, bottomLayout);
        bottomRecycler = (RecyclerView) bottomLayout.findViewById(R.id.bottom_recycler);
        // Needs contentPanel.editText, so initContentLayout must have run before this method, or
        // this line throws on null.
        new FastEmojiPresenter((ABUniversalActivity) getActivity(), bottomRecycler, getContentPanel().editText)
                .onEmojiClick(this::onExpressionClicked);
        layoutContainer.addView(bottomLayout);
    }


    /**
     * Only records the click in the statistics; it does not change the text.
     */
    private void onExpressionClicked(Expression expression) {
        SpmReporter.report(this, "缘分圈.动态发布.推荐表情点击|56.45.687");
    }

    @Override
    public ArrayList<EditText> getInputEditTexts() {
        // The content editor is the only input the base class tracks for keyboard handling.
        ArrayList<EditText> editTexts = new ArrayList<>();
        editTexts.add(contentPanel.editText);
        return editTexts;
    }

    @Override
    public ArrayList<SubPanelItem> getSubPanels() {
        // The layout's root view must be a CmnExpressionPanel, because it is cast to that type
        // right below.
        View expressionView = LayoutInflater.from(getActivity())
                .inflate(R.layout.cim_chat_panel_expression, null);
        expressionView.setBackground(getActivity().getDrawable(R.color.cmn_color_ffffff));
        CmnExpressionPanel expressionPanel = (CmnExpressionPanel) expressionView;
        expressionPanel.setPanelSettings(new ExpressionPanelHost() {

            @Override
            public ABUniversalActivity getHostActivity() {
                return (ABUniversalActivity) getActivity();
            }

            @Override
            public CmnExpressionPanel getExpressionPanel() {
                return expressionPanel;
            }

            @Override
            public ExpressionPanelStyle getPanelStyle() {
                return new ExpressionPanelStyle<>("占位")
                        .setBackgroundColor(-1)
                        .setSelectedTabColor(-1)
                        .setTabColor(-1)
                        .setShowClassifyBar(true)
                        .setShowSendButton(false)
                        .setShowDeleteButton(true);
            }

            @Override
            public void onTextSent(String text, long id) {
            }

            @Override
            public int getColumnCount() {
                return 14;
            }

            @Override
            public void setExpressionTabIcon(ImageView tabIcon) {
            }

            @Override
            public void onClassifySelected(ExpressionClassify classify) {
            }

            @Override
            public void onExpressionSelected(ImageExpression expressionBean) {
                // The delete marker is inserted like any expression but is kept out of the
                // often-used emoji cache.
                contentPanel.editText.insertExpression(expressionBean);
                if (!TextUtils.equals(expressionBean.getName(), "[DELETE]")) {
                    EmojiCache.saveOftenEmoji(expressionBean);
                }
            }

            @Override
            public void onInputExpressionDeleteClicked(View clickTarget) {
                // Deleting from the panel replays a KEYCODE_DEL key-down on the editor, so it
                // removes text exactly as the soft keyboard's delete key would.
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                contentPanel.editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
            }
        });
        // Called only after setPanelSettings, so the helpers can read the host that was just set.
        expressionPanel.initHelpers();

        // galleryPanel is created only here, so getGalleryPanel returns null until the base class
        // has asked for the sub-panels.
        galleryPanelView = LayoutInflater.from(this)
                .inflate(R.layout.lib_square_dynamic_release_gallery_new_panel, null);

        ArrayList<SubPanelItem> resultList = new ArrayList<>();
        // Each panel view is paired with the tool bar id that showPanel uses to open it, for
        // example PANEL_GALLERY in onCreate.
        resultList.add(new SubPanelItem(expressionPanel, toolPanel.PANEL_EXPRESSION));
        resultList.add(new SubPanelItem(galleryPanelView, toolPanel.PANEL_GALLERY));

        galleryPanel = new ReleaseMediaSelector(this, galleryPanelView);
        return resultList;
    }

    @Override
    public void onKeyboardStateChanged(boolean showKeyboard) {
        // While the keyboard is up, the emoji button, the close button and the suggestion row
        // show, and the keyboard button hides.
        if (showKeyboard) {
            getToolPanel().emojiButton.setVisibility(View.VISIBLE);
            getToolPanel().keyboardButton.setVisibility(View.GONE);
            getToolPanel().closeButton.setVisibility(View.VISIBLE);
            if (bottomRecycler != null) {
                bottomRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            SpmReporter.report(getActivity(), "缘分圈.动态发布.关闭键盘|56.45.870");
            if (bottomRecycler != null) {
                bottomRecycler.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE, so the close button still takes up its space and the bar
            // does not shift.
            getToolPanel().closeButton.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onAllPanelsHidden() {
        // Clears the highlight of the panel remembered by onSubPanelShow.
        if (selectedSubPanel != null) {
            selectedSubPanel.setSelected(false);
        }

        getToolPanel().emojiButton.setVisibility(View.VISIBLE);
        getToolPanel().keyboardButton.setVisibility(View.GONE);
        getToolPanel().closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSubPanelShow(View panelView) {
        // Remembered so that onAllPanelsHidden can clear the highlight of whichever panel was
        // shown last.
        selectedSubPanel = panelView;
        panelView.setSelected(true);
    }

    @Override
    public void onSubPanelHide(View panelView) {
        panelView.setSelected(false);
    }

    @Override
    public void initContentLayout(FrameLayout centerContainer) {
        contentLayout = LayoutInflater.from(this).inflate(R.layout.lib_square_dynamic_release_content_new_layout, centerContainer, false);
        centerContainer.addView(contentLayout);
        contentPanel = new PublishPanel(this, contentLayout);
        // Lifting a finger anywhere in the content area closes the keyboard and panels; returning
        // false lets the touch still reach the views below.
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    hideAllPanels();
                }
                return false;
            }
        });
    }

    @Override
    public void initTitleLayout(FrameLayout topContainer) {
        View topLayout = LayoutInflater.from(this).inflate(R.layout.lib_square_dynamic_release_title_layout, topContainer, false);
        topContainer.addView(topLayout);

        // 左箭头
        topLayout.findViewById(R.id.banner_title_left_arrow).setOnClickListener(clickListener);

        rightTextView = (TextView) topLayout.findViewById(R.id.banner_right_txt);
        rightTextView.setOnClickListener(clickListener);

        // 默认按钮不可用
        setRightButtonEnabled(false);
    }

    @Override
    public void onPanelsInitialized() {
    }

    /**
     * 刷新右上角的发布按钮
     */
    public void refreshRightButton() {
        // Enabled if either part has content: with empty text and 2 cached items, 0 < 2, so the
        // button turns on.
        if (StringUtil2.isEmpty(getContentPanel().getContent())
                && ReleaseMediaCache.getInstance().getMediaCount() <= 0) {
            setRightButtonEnabled(false);
        } else {
            setRightButtonEnabled(true);
        }
    }

    /**
     * 设置右按钮是否可用
     */
    public void setRightButtonEnabled(boolean enabled) {
        if (enabled) {
            rightTextView.setBackgroundResource(R.drawable.lib_square_shape_dynamic_title_right_yes_bg);
        } else {
            rightTextView.setBackgroundResource(R.drawable.lib_square_shape_dynamic_title_right_bg);
        }
        rightTextView.setEnabled(enabled);
    }

    /**
     * 提交内容
     */
    private void submitDynamic() {
        //发布的图片、视频
        PublishManager.getInstance().setup(this, getContentPanel().editText.getInputText(), getActiveId(), getToolPanel().locationSelected);
        PublishManager.getInstance().startPublish(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("source", PublishManager.getInstance().mediaType);
        } catch (JSONException e) {
            // A failed put only logs the error; the report is still sent with whatever the object
            // holds.
            e.printStackTrace();
        }
        SpmReporter.reportWithExtra(this, "56.45.173", "缘分圈.动态发布.发布", jsonObject.toString());
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Any ungranted permission sets the flag and skips the gallery refresh.
        if (getUngrantedPermissions(permissions, this).size() > 0) {
            permissionDenied = true;
        } else {
            permissionDenied = false;
            // 刷新相册列表
            getGalleryPanel().refreshGallery();
        }
    }


    /**
     * 添加图片视频
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check does not return, so the later request code checks still run after finish is
        // called.
        if (requestCode == 1001 && StringUtil2.isEmpty(getContentPanel().getContent()) && ReleaseMediaCache.getInstance().getMediaCount() <= 0) {
            this.finish();
        }

        // Gallery result: the selector's list replaces selectedMedia, the gallery fragment gets
        // the same list, and the cache is rebuilt from it.
        if (requestCode == MediaSelectorConfig.getInstance().requestCode && resultCode == MediaSelectorConfig.getInstance().resultCode) {//相册返回
            getGalleryPanel().selectedMedia.clear();
            getGalleryPanel().selectedMedia.addAll(MediaSelectorConfig.getInstance().selectedMediaList);

            if (getGalleryPanel().getGalleryFragment() != null) {
                getGalleryPanel().getGalleryFragment().setSelectedMedia(getGalleryPanel().selectedMedia);
            }

            // 重新赋值
            ReleaseMediaCache.getInstance().clear();
            for (int i = 0; i < getGalleryPanel().selectedMedia.size(); i++) {
                Media media = getGalleryPanel().selectedMedia.get(i);
                ReleaseMediaElement element = new ReleaseMediaElement();
                element.setDisplayPath(media.path);
                element.setDuration(media.duration);
                element.setDisplayPath(media.filePath);
                element.setPath(media.path);
                element.uploaded = false;
                ReleaseMediaCache.getInstance().addMediaElement(element);
            }

            // 刷新列表
            getContentPanel().refreshMediaList();
        } else if (requestCode == REQUEST_CODE_RECORD && resultCode == REQUEST_CODE_RECORD) {
            // A recording is appended to both the cache and selectedMedia, so both lists grow by
            // one in step; the thumbnail delete button looks up selectedMedia by adapter position.
            JYRecordBean jyRecordBean = data.getParcelableExtra("recordBean");
            ReleaseMediaElement releaseMediaElement = new ReleaseMediaElement();
            releaseMediaElement.setPath(jyRecordBean.location);
            releaseMediaElement.setSource("Camera");
            ReleaseMediaCache.getInstance().addMediaElement(releaseMediaElement);
            Media media = new Media(jyRecordBean.location,
                    jyRecordBean.coverUri,
                    "image/jpeg",
                    jyRecordBean.createTime,
                    jyRecordBean.rotation,
                    jyRecordBean.bitrate
            );
            getGalleryPanel().selectedMedia.add(media);
            getContentPanel().refreshMediaList();
        }
    }

    /**
     * 退出前，询问用户是否放弃编辑内容的弹窗
     */
    private void showGiveUpDialog() {
        // Give up calls discardAndFinish(true); keep editing calls discardAndFinish(false), which
        // leaves the page open with its content.
        AlertDialogBuilder.create(this).setMessage(getString(R.string.lib_square_dynamic_dialog_giveup_publish_content)).setPositiveButton(R.string.lib_square_dynamic_dialog_giveup_button_txt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                discardAndFinish(true);
            }
        }).setNegativeButton(R.string.lib_square_dynamic_dialog_nogiveup_button_txt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                discardAndFinish(false);
            }
        }).show();

    }

    /**
     * Only a true argument clears both media caches and closes the page.
     */
    private void discardAndFinish(boolean discard) {
        if (discard) {
            // 清空图片缓存
            ReleaseMediaCache.getInstance().reset();
            // 清空视频缓存
            CacheManager.clearCache(this);
            finish();
        }
    }

    /**
     * 返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 捕获返回键点击事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // An empty page finishes and still passes the key to super; otherwise the dialog is
            // shown and the key is consumed by returning true.
            hideAllPanels();
            // 退出前需要弹窗，询问用户是否放弃保存编辑内容
            if (StringUtil2.isEmpty(getContentPanel().getContent()) && ReleaseMediaCache.getInstance().getMediaCount() <= 0) {
                finish();
            } else {
                showGiveUpDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 隐藏所有的面板
     */
    public void hideAllPanels() {
        // Besides closing the keyboard and panels, this resets the tool bar buttons and the
        // highlight through onAllPanelsHidden.
        hideKeyboardAndPanels();
        onAllPanelsHidden();
    }

    @Override
    public void onRestoreInstanceData(Bundle savedInstanceState) {
        super.onRestoreInstanceData(savedInstanceState);
        // Restored from CacheStore under this class's name rather than from the Bundle, using the
        // same keys that onSaveInstanceData writes.
        title = CacheStore.getInstance().getString(getClass().getName(), "title"); // 标题
        typeSource = CacheStore.getInstance().getInt(getClass().getName(), "typeSource");
        linkPath = CacheStore.getInstance().getString(getClass().getName(), "link_path");
        activeId = CacheStore.getInstance().getString(getClass().getName(), "activeid"); // 活动id
        topicName = CacheStore.getInstance().getString(getClass().getName(), "topicName"); // 话题
    }

    @Override
    public void onSaveInstanceData(Bundle outState) {
        super.onSaveInstanceData(outState);
        // Each value is written to CacheStore under this class's name so that
        // onRestoreInstanceData can read it back.
        CacheStore.getInstance().putString(getClass().getName(), "title", title); // 标题
        CacheStore.getInstance().putInt(getClass().getName(), "typeSource", typeSource);
        CacheStore.getInstance().putString(getClass().getName(), "link_path", linkPath);
        CacheStore.getInstance().putString(getClass().getName(), "activeid", activeId); // 活动id
        CacheStore.getInstance().putString(getClass().getName(), "topicName", topicName); // 话题
    }

    /**
     * Returns the subset of permissions still denied for the given context; null or empty input
     * gives an empty list.
     */
    public ArrayList<String> getUngrantedPermissions(String[] permissions, Context context) {
        if (permissions == null || permissions.length == 0) {
            return new ArrayList<>();
        }

        ArrayList<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                permissionList.add(permission);
            }
        }
        return permissionList;
    }

    @Override
    public boolean isKeyboardPanelEnabled() {
        return true;
    }


    /**
     * Set only in onCreate when a topic is preselected; otherwise it stays null.
     */
    public DynamicLinkBean2 dynamicBean;

    @Override
    public boolean isTitleOverlay() {
        return false;
    }
}
