/*
 * Shows the current user's avatar, frame and nickname, and lets the user pick and save a frame
 * from two four-column grids. onCreate builds the banner and views, then a PhotoFrameLoader
 * fetches a PhotoFrameTop, which arrives at onFrameTopLoaded or onFrameTopError. selectCharmFrame
 * stores the chosen frame in selectedFrame and previews it. The two save buttons pass that frame's
 * id to FramePhotoSaver or CharmPhotoSaver, whose results come back through the FrameSetView and
 * CharmFrameView callbacks. When frameTop has a goUrl, the diamond save is deferred:
 * pendingDiamondSet is raised, handleJson is called, and the save runs only when the
 * service-update broadcast arrives. On success the frame picture is written into the cached user's
 * extra info, and a frame-change broadcast is sent.
 */
package com.cyvaza.lib.mine.photoframe;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.photoframe.adapter.CharmPhotoFrameAdapter;
import com.cyvaza.lib.mine.photoframe.adapter.ColorfulPhotoFrameAdapter;
import com.cyvaza.lib.mine.photoframe.bean.PhotoFrameBean;
import com.cyvaza.lib.mine.photoframe.bean.PhotoFrameTop;
import com.cyvaza.lib.mine.photoframe.cache.ColorfulPhotoFrameManager;
import com.cyvaza.lib.mine.photoframe.presenter.CharmPhotoSaver;
import com.cyvaza.lib.mine.photoframe.presenter.FramePhotoSaver;
import com.cyvaza.lib.mine.photoframe.presenter.PhotoFrameLoader;
import com.cyvaza.lib.mine.photoframe.view.CharmFrameView;
import com.cyvaza.lib.mine.photoframe.view.FrameSetView;
import com.cyvaza.lib.mine.photoframe.view.PhotoFrameView;
import com.cyvaza.lib.mine.photoframe.viewholder.ColorfulPhotoFrameViewHolder;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：相框界面
 */
public class PhotoFrameActivity extends JYFActivityTemplate implements PhotoFrameView , CharmFrameView , FrameSetView {

    /**
     * Shown or hidden opposite to noWifiView: a successful load shows this layout, and a failed
     * load hides it and shows the no-network image.
     */
    private LinearLayout mainLayout;//主布局
    private LinearLayout contentLayout;//内容布局

    private ImageView avatarView;//头像
    private ImageView avatarFrameView;//头像框
    private TextView nicknameView;//昵称

    private RecyclerView frameRecyclerView;//相框列表
    public TextView openDiamondView;//开通钻石会员
    private ColorfulPhotoFrameAdapter colorfulAdapter;//列表适配器

    /**
     * Not assigned in this class. The diamond-save click goes ahead only when this holds a
     * ColorfulPhotoFrameViewHolder; otherwise it shows the select-frame toast.
     */
    public MageViewHolderForActivity viewHolder;//当前选中的相框条目

    private RecyclerView charmRecyclerView;//魅力相框列表
    public TextView saveCharmView;//保存魅力头像框
    private CharmPhotoFrameAdapter charmAdapter;//魅力相框列表适配器

    private ImageView noWifiView;//无网提示

    /**
     * Null until the first successful load. The diamond-save click returns silently while it is
     * null.
     */
    private PhotoFrameTop frameTop;//头像框信息

    //选中的相框
    private PhotoFrameBean selectedFrame;

    //待设置钻石相框，用于检测到服务更新广播后处理
    private boolean pendingDiamondSet = false;

    //当前用户
    private JYFUser user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must run before initBanner and initViews, because both look up views by
        // id in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_mine_photo_frame_activity_photo_frame);

        initBanner();

        initStatusBar();
        setStatusBarColor(getResColor(R.color.whiteColor));

        initViews();
    }

    /**
     * 初始化
     */
    private void initBanner() {
        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(clickListener);
        ((TextView)findViewById(R.id.banner_title)).setText(R.string.jy_mine_photo_frame_title);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        //初始化各个控件
        mainLayout = (LinearLayout) findViewById(R.id.ll_layout);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);

        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        avatarFrameView = (ImageView) findViewById(R.id.iv_avatar_frame);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);

        frameRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Both grids use four columns and have nested scrolling off, so they scroll with the outer
        // page rather than on their own.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        frameRecyclerView.setLayoutManager(manager);
        colorfulAdapter = new ColorfulPhotoFrameAdapter(this);
        frameRecyclerView.setAdapter(colorfulAdapter);
        frameRecyclerView.setNestedScrollingEnabled(false);

        charmRecyclerView = (RecyclerView) findViewById(R.id.charm_recycler_view);
        GridLayoutManager charmManager = new GridLayoutManager(this, 4);
        charmRecyclerView.setLayoutManager(charmManager);
        charmAdapter = new CharmPhotoFrameAdapter(this);
        charmRecyclerView.setAdapter(charmAdapter);
        charmRecyclerView.setNestedScrollingEnabled(false);

        openDiamondView = (TextView) findViewById(R.id.tv_open_diamond);
        saveCharmView = (TextView) findViewById(R.id.tv_save_charm_frame);
        noWifiView = (ImageView) findViewById(R.id.iv_no_wifi);

        openDiamondView.setOnClickListener(clickListener);
        saveCharmView.setOnClickListener(clickListener);
        noWifiView.setOnClickListener(clickListener);

        //拉取相框数据
        loadFrameTop();

        // Registers for the service-update action so that onReceiveBroadcast can finish a diamond
        // save deferred by the click handler.
        registerReceiverActions(new String[]{"com.cyvaza.re.action.service.update"});
    }

    /**
     * 加载头像框信息
     */
    private void loadFrameTop() {
        // A new loader is made on every call, including each retry from a tap on the no-network
        // image.
        PhotoFrameLoader loader = new PhotoFrameLoader(this);
        loader.loadFrameData(PhotoFrameActivity.this);
    }

    /**
     * 头像框数据加载成功
     */
    @Override
    public void onFrameTopLoaded(PhotoFrameTop frameTop) {
        noWifiView.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);

        // frameTop must be stored before renderFrame, which reads it. The adapters are then
        // notified so they redraw with the selected ids set there.
        this.frameTop = frameTop;
        renderFrame();

        colorfulAdapter.notifyDataSetChanged();
        charmAdapter.notifyDataSetChanged();
    }

    /**
     * 头像框数据加载失败
     */
    @Override
    public void onFrameTopError(String error) {
        // The screen stays in this state until the user taps noWifiView, which calls loadFrameTop
        // again.
        noWifiView.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }

    /**
     * 显示加载进度
     */
    @Override
    public void needShowLoading() {
        showLoading();
    }

    /**
     * 隐藏加载进度
     */
    @Override
    public void needDismissLoading() {
        dismissLoading();
    }

    /**
     * 渲染头像框视图
     */
    private void renderFrame() {
        contentLayout.setVisibility(View.VISIBLE);

        // The avatar is loaded only when a URL is present; otherwise the view keeps its layout
        // image.
        if (!StringUtil2.isEmpty(frameTop.avatarUrl)) {
            Glide
                .with(PhotoFrameActivity.this)
                .load(frameTop.avatarUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        avatarView.setImageDrawable(resource);
                        // Returning true tells Glide the listener has handled the result, so Glide
                        // does not set it on the target itself; the drawable is set here instead.
                        return true;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its normal failure handling,
                        // such as showing the error drawable for the frame below.
                        return false;
                    }
                })
                .into(avatarView);
            // The only place this field is set. Its avatar is replaced with the loaded URL, and
            // the diamond click later reads its uid.
            user = LoginCache.getCurrentUser();
            user.avatar = frameTop.avatarUrl;
        }
        if (!StringUtil2.isEmpty(frameTop.frameUrl)) {
            Glide
                    .with(PhotoFrameActivity.this)
                    .load(frameTop.frameUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            avatarFrameView.setImageDrawable(resource);
                            return true;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .fallback(R.drawable.jy_mine_photo_frame_00)
                    .error(R.drawable.jy_mine_photo_frame_00)
                    .into(avatarFrameView);
        }


        nicknameView.setText(frameTop.nickname);

        openDiamondView.setVisibility(View.VISIBLE);
        openDiamondView.setText(frameTop.openDiamondText);

        //有权限设置彩色相框显示选中状态
        if (frameTop.colorfulEnabled) {
            // The selected id given to each adapter is the frame URL. The buttons are enabled only
            // here; when a flag is false, the button keeps whatever state the layout gives it.
            colorfulAdapter.setSelectedId(frameTop.frameUrl);
            openDiamondView.setEnabled(true);
        }

        //有魅力相框权限，显示选中状态
        if (frameTop.charmEnabled) {
            charmAdapter.setSelectedId(frameTop.frameUrl);
            saveCharmView.setEnabled(true);
        }
    }

    @Override
    public void onReceiveBroadcast(String broadcastId, Intent intent) {
        super.onReceiveBroadcast(broadcastId, intent);
        // The match is on the intent's action, not on broadcastId.
        if ("com.cyvaza.re.action.service.update".equals(intent.getAction())) {
            Logger.log("ACTION_UNLOCK_ALL_CONVERSATION=================", "炫彩相框收到服务更新的广播");

            // Acts only when a diamond save was deferred. The flag is cleared only in
            // onFrameSetSuccess, so after an error a later update broadcast submits again.
            if (pendingDiamondSet)
            {
                openDiamondView.setText(R.string.jy_mine_save_setting);
                submitDiamondFrame();
            }
        }
    }

    private void submitDiamondFrame() {
        FramePhotoSaver framePhotoSaver = new FramePhotoSaver(PhotoFrameActivity.this);
        // selectedFrame is non-null here: the click handler checks it before calling, and before
        // raising pendingDiamondSet.
        framePhotoSaver.saveFramePic(PhotoFrameActivity.this , selectedFrame.id);
    }

    @Override
    public void onFrameSetSuccess(String successMoto) {
        showToast(successMoto, 0);
        // Clearing the flag stops later service-update broadcasts from submitting the same frame
        // again.
        pendingDiamondSet = false;
        openDiamondView.setText(R.string.jy_mine_save_setting);

        try {
            JYFUser user = LoginCache.getCurrentUser();
            // extraInfo is parsed as a JSON object, and key "259" is set to the chosen frame's
            // pic. The user is then reparsed from it and stored back. On JSONException the cache
            // is left as it was, but the broadcast below is still sent.
            JSONObject object = new JSONObject(user.extraInfo);
            object.put(String.valueOf(259), selectedFrame.pic);
            LoginCache.setCurrentUser(UserJsonUtils.parseUserJson(user, object.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //发送头像框更改的广播
        Intent sender = new Intent("com.cyvaza.re.change.photo.frame");
        // Tells receivers of this action that the user's frame has changed.
        dispatchBroadcast(sender);
    }

    @Override
    public void onFrameSetError(String failMotto) {
        showToast(failMotto, 0);
    }

    /**
     * 选中相框并预览
     */
    public void selectCharmFrame(PhotoFrameBean frame) {
        // selectedFrame is replaced even when pic is empty; in that case the preview is left
        // unchanged.
        selectedFrame = frame;

        if (!StringUtil2.isEmpty(frame.pic)) {
            Glide
                    .with(PhotoFrameActivity.this)
                    .load(frame.pic)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            avatarFrameView.setImageDrawable(resource);
                            return true;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .fallback(R.drawable.jy_mine_photo_frame_00)
                    .error(R.drawable.jy_mine_photo_frame_00)
                    .into(avatarFrameView);
        }
    }

    private void saveCharmFrame() {
        CharmPhotoSaver charmPhotoSaver = new CharmPhotoSaver(PhotoFrameActivity.this);
        // Relies on the click handler's null check of selectedFrame, the only caller shown.
        charmPhotoSaver.saveCharmPic(PhotoFrameActivity.this , selectedFrame.id);
    }

    @Override
    public void onCharmFrameSaved(String successMoto) {
        // Same cache update and broadcast as onFrameSetSuccess, but no pending flag is involved.
        showToast(successMoto, 0);
        try {
            JYFUser user = LoginCache.getCurrentUser();
            JSONObject object = new JSONObject(user.extraInfo);
            object.put(String.valueOf(259), selectedFrame.pic);
            LoginCache.setCurrentUser(UserJsonUtils.parseUserJson(user, object.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //发送头像框更改的广播
        Intent sender = new Intent("com.cyvaza.re.change.photo.frame");
        dispatchBroadcast(sender);
    }

    @Override
    public void onCharmFrameDone() {

    }

    /**
     * 点击事件监听
     */
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClicked(View v) {
            int viewId = v.getId();
            // The banner arrow id is taken from the profile module's R, while the other ids come
            // from this module's R.
            if (viewId == com.cyvaza.lib.profile.R.id.banner_title_left_arrow) {
                //退出
                finish();
            } else if (viewId == R.id.iv_no_wifi) {
                //加载头像框
                loadFrameTop();
            } else if (viewId == R.id.tv_open_diamond) {
                //钻石会员
                SpmReporter.reportClick(PhotoFrameActivity.this, "39.162.725", "我.炫彩相框.开启钻石会员保存设置");

                // Clicks before the first successful load are ignored without feedback.
                if (frameTop == null) return;

                if (selectedFrame == null) {
                    showToastById(R.string.jy_mine_select_photo_frame, 0);
                    return;
                }

                // For example, with goUrl empty the save is submitted at once. With goUrl set,
                // pendingDiamondSet becomes true and a JSON object with url, uid and go is passed
                // to handleJson. The save then waits for the service-update broadcast.
                if (viewHolder instanceof ColorfulPhotoFrameViewHolder) {
                    if(StringUtil2.isEmpty(frameTop.goUrl)){
                        submitDiamondFrame();
                    }else{
                        //有跳转地址则先跳转，收到服务更新广播后再保存
                        pendingDiamondSet = true;

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("url", frameTop.diamondUrl);
                            // uid comes from the user captured in renderFrame, or from the current
                            // login when no avatar URL was present.
                            jsonObject.put("uid",(user != null ? user : LoginCache.getCurrentUser()).uid);
                            jsonObject.put("go",frameTop.goUrl);
                            handleJson(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    showToastById(R.string.jy_mine_select_photo_frame, 0);
                }
            } else if (viewId == R.id.tv_save_charm_frame) {
                // Unlike the diamond path, the charm save checks neither frameTop nor viewHolder.
                if (selectedFrame == null) {
                    showToastById(R.string.jy_mine_select_photo_frame, 0);
                    return;
                }

                saveCharmFrame();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared manager singleton when the screen is destroyed.
        ColorfulPhotoFrameManager.getInstance().release();
    }
}
