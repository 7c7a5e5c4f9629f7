/*
 * Lets the user preview and apply avatar photo frames picked from two four-column grids, a
 * colorful set and a charm set. loadFrames fetches a PhotoFrameTop, and onFrameLoaded stores it
 * and shows the avatar, frame, nickname and button. previewFrame records the chosen PhotoFrameBean
 * and draws it over the avatar. The open-diamond button either applies the colorful frame at once
 * or dispatches frameTop.action and sets pendingSave. The unlock-all broadcast then finishes the
 * save. onSaveSuccess and onFrameSaved write the frame URL into the cached user's profile JSON,
 * save the user and post an EventBus event.
 */
package com.cyvaza.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.mine.R;
import com.cyvaza.mine.callbacks.PhotoFrameBeanView;
import com.cyvaza.mine.callbacks.PhotoFrameTopView;
import com.cyvaza.mine.callbacks.PhotoFrameView;
import com.cyvaza.mine.adapter.CharmPhotoFrameAdapter;
import com.cyvaza.mine.adapter.ColorfulPhotoFrameAdapter;
import com.cyvaza.mine.data.ColorfulPhotoFrameDataManager;
import com.cyvaza.mine.bean.PhotoFrameBean;
import com.cyvaza.mine.bean.PhotoFrameTop;
import com.cyvaza.mine.presenter.CharmPhotoFrameSavePresenter;
import com.cyvaza.mine.presenter.PhotoFrameApplyPresenter;
import com.cyvaza.mine.presenter.PhotoFrameListPresenter;
import com.cyvaza.mine.viewholder.ColorfulPhotoFrameViewHolder;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ProfileUtils;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class PhotoFrameActivity extends JY_Activity implements BannerCallback, PhotoFrameView, PhotoFrameTopView, PhotoFrameBeanView,View.OnClickListener{
    /**
     * Null until showFrameTop runs; onClick reads its uid when dispatching an action, which
     * happens only after frameTop exists.
     */
    private UserInfo userInfo;
    private LinearLayout rootLayout;
    private LinearLayout contentLayout;
    ImageView avatarImage;
    ImageView avatarFrameImage;
    private TextView nicknameText;
    private RecyclerView colorfulRecycler;
    public TextView openDiamondButton;
    private ColorfulPhotoFrameAdapter colorfulAdapter;
    /**
     * Never assigned in this class; the colorful save path in onClick runs only when it holds a
     * ColorfulPhotoFrameViewHolder.
     */
    public MageViewHolderForActivity viewHolder;
    private RecyclerView charmRecycler;
    private CharmPhotoFrameAdapter charmAdapter;
    public TextView saveCharmButton;
    private ImageView noWifiImage;
    /**
     * Null until onFrameLoaded; the open-diamond click returns early while it is null.
     */
    private PhotoFrameTop frameTop;
    /**
     * Set by previewFrame and null before any preview; saveFrame and both profile updates
     * dereference it.
     */
    private PhotoFrameBean selectedBean;
    private PhotoFrameListPresenter photoFramePresenter;
    /**
     * True while a dispatched action is outstanding; the unlock broadcast saves only when it is
     * set, and onSaveSuccess clears it.
     */
    private boolean pendingSave = false;
    private void loadFrames() {
        photoFramePresenter.loadPhotoFrames(this);
    }
    private void saveFrame() {
        // Needs selectedBean set; onClick checks this first, and the broadcast path saves only
        // when pendingSave was set after that check.
        new PhotoFrameApplyPresenter(this).applyPhotoFrame(this,selectedBean.id);
    }
    private void showFrameTop() {
        contentLayout.setVisibility(View.VISIBLE);
        // The avatar and the cached user's avatarUrl are updated only for a non-empty URL.
        // userInfo is assigned here for any URL, as onClick reads its uid when dispatching an action.
        userInfo = UserCache.getUser();
        if (!StringUtils.isEmpty(frameTop.avatarUrl)) {
            // The same default logo is used as placeholder and error image, so a failed load still
            // shows an avatar.
            Glide.with(this).load(frameTop.avatarUrl).listener(new PhotoFrameAvatarListener(this)).placeholder(R.drawable.jy_default_text_logo).error(R.drawable.jy_default_text_logo).into(avatarImage);
            userInfo.avatarUrl = frameTop.avatarUrl;
        }
        if (!StringUtils.isEmpty(frameTop.frameUrl)) {
            // Draws into the same view previewFrame later uses, so a preview replaces the frame
            // shown here.
            Glide.with(this).load(frameTop.frameUrl).listener(new PhotoFrameAvatarFrameListener(this)).placeholder(R.drawable.jy_photo_frame_00).error(R.drawable.jy_photo_frame_00).into(avatarFrameImage);
        }
        nicknameText.setText(frameTop.nickname);
        openDiamondButton.setVisibility(View.VISIBLE);
        openDiamondButton.setText(frameTop.buttonText);
        // The two in-use flags are checked independently; each marks the current frame URL as
        // selected in its grid and enables that grid's button.
        if (frameTop.colorfulInUse) {
            colorfulAdapter.setSelectedId(frameTop.frameUrl);
            openDiamondButton.setEnabled(true);
        }
        if (frameTop.charmInUse) {
            charmAdapter.setSelectedId(frameTop.frameUrl);
            saveCharmButton.setEnabled(true);
        }
    }
    @Override
    public void onLoadFailed(String msg) {
        // Hides the whole layout and shows the no-wifi image, whose click calls loadFrames again.
        noWifiImage.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.GONE);
    }
    @Override
    public void onSaveSuccess(String msg) {
        ToastUtils.showToast(msg,true);
        // Clearing the flag keeps a later unlock broadcast from saving the same frame twice.
        pendingSave = false;
        openDiamondButton.setText(R.string.jy_mine_save_setting);
        try {
            UserInfo userInfo = UserCache.getUser();
            // If profileJson does not parse, the exception is only printed and the cached user is
            // left unchanged, yet the change event below is still posted.
            JSONObject jsonObject = new JSONObject(userInfo.profileJson);
            // profile entry holding the current photo frame
            jsonObject.put(String.valueOf(259),selectedBean.frameUrl);
            ProfileUtils.updateProfile(userInfo,jsonObject.toString());
            UserCache.saveUser(userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts an empty string under this tag; subscribers are notified whether or not the
        // profile update succeeded.
        EventBus.getDefault().post("","com.cyvaza.change.photo.frame");
    }
    @Override
    public void onFrameSaved() {
        try {
            UserInfo userInfo = UserCache.getUser();
            JSONObject jsonObject = new JSONObject(userInfo.profileJson);
            jsonObject.put(String.valueOf(259),selectedBean.frameUrl);
            ProfileUtils.updateProfile(userInfo,jsonObject.toString());
            UserCache.saveUser(userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post("","com.cyvaza.change.photo.frame");
    }
    @Override
    public void onSaveError(String msg) {
        ToastUtils.showToast(msg,false);
    }
    @Override
    public void needDismissLoading() {
        dismissLoading2();
    }
    @Override
    public void needDismissProgress() {
        // The progress dialog here is separate from showLoading2 and needs its own dismiss call.
        ProgressDialogUtil.dismiss();
    }
    @Override
    public void needShowLoading() {
        showLoading2();
    }
    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(this);
    }
    @Override
    public Context getContext() {
        return this;
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_no_wifi) {
            // The no-wifi image doubles as the retry button.
            loadFrames();
        } else if (id == R.id.tv_open_diamond) {
            StatUtils.onEvent(this,R.string.jy_stat_mine_photo_frame_setting);
            // Before frames load, the click only records the stat event and does nothing else.
            if (frameTop == null) {
                return;
            }
            if (selectedBean == null) {
                ToastUtils.showToast(R.string.jy_mine_select_photo_frame,false);
                return;
            } else if (viewHolder instanceof ColorfulPhotoFrameViewHolder) {
                // With no action the frame is applied at once; otherwise the action runs with the
                // action URL and uid, and the save waits for the unlock broadcast.
                if (StringUtils.isEmpty(frameTop.action)) {
                    saveFrame();
                } else {
                    pendingSave = true;
                    JSONObject param = new JSONObject();
                    try {
                        param.put("url",frameTop.actionUrl);
                        param.put("uid",userInfo.uid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ActionDispatcher.dispatch(this,frameTop.action,new JSONObject[]{param});
                }
            } else {
                // A selected frame whose holder is not colorful gets the same select-a-frame
                // toast.
                ToastUtils.showToast(R.string.jy_mine_select_photo_frame,false);
            }
        } else if (id == R.id.tv_save_charm_frame) {
            StatUtils.onEvent(this,R.string.jy_stat_mine_charm_photo_frame_save);
            // The charm save needs only a selected bean; unlike the colorful path it does not
            // check frameTop.
            if (selectedBean == null) {
                ToastUtils.showToast(R.string.jy_mine_select_photo_frame,false);
                return;
            } else {
                CharmPhotoFrameSavePresenter saveFramePresenter = new CharmPhotoFrameSavePresenter(this);
                saveFramePresenter.saveCharmFrame(selectedBean.id);
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View framework = View.inflate(this, R.layout.jy_mine_activity_photo_frame, null);
        setContentView(framework);
        JY_BannerPresenter presenter = new JY_BannerPresenter(this,framework);
        presenter.setBannerColor(Color.WHITE);
        presenter.setProgressColor(getResources().getColor(R.color.deep_red));
        presenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        presenter.setTitle(R.string.jy_mine_photo_frame_title);
        rootLayout = (LinearLayout) findViewById(R.id.ll_layout);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        avatarFrameImage = (ImageView) findViewById(R.id.iv_avatar_frame);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        colorfulRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager manager = new GridLayoutManager(this,4);
        colorfulRecycler.setLayoutManager(manager);
        colorfulAdapter = new ColorfulPhotoFrameAdapter(this);
        colorfulRecycler.setAdapter(colorfulAdapter);
        colorfulRecycler.setNestedScrollingEnabled(false);
        charmRecycler = (RecyclerView) findViewById(R.id.charm_recycler_view);
        GridLayoutManager manager1 = new GridLayoutManager(this,4);
        charmRecycler.setLayoutManager(manager1);
        charmAdapter = new CharmPhotoFrameAdapter(this);
        charmRecycler.setAdapter(charmAdapter);
        charmRecycler.setNestedScrollingEnabled(false);
        openDiamondButton = (TextView) findViewById(R.id.tv_open_diamond);
        saveCharmButton = (TextView) findViewById(R.id.tv_save_charm_frame);
        noWifiImage = (ImageView) findViewById(R.id.iv_no_wifi);
        openDiamondButton.setOnClickListener(this);
        saveCharmButton.setOnClickListener(this);
        noWifiImage.setOnClickListener(this);
        photoFramePresenter = new PhotoFrameListPresenter(this);
        loadFrames();
        // Delivers the unlock-all broadcast to onReceiveAction, which can complete a pending save.
        registerBroadcastActions(new String[]{"com.cyvaza.re.action.unlockall"});
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the colorful data manager is released here.
        ColorfulPhotoFrameDataManager.getInstance().release();
    }
    @Override
    public void onBannerItemClick(View view, int i) {
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }
    @Override
    public void onFrameLoaded(PhotoFrameTop frameTop) {
        noWifiImage.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);
        // frameTop must be stored before showFrameTop, which reads it, and the adapters are
        // notified after it has set their selected ids.
        this.frameTop = frameTop;
        showFrameTop();
        colorfulAdapter.notifyDataSetChanged();
        charmAdapter.notifyDataSetChanged();
    }
    @Override
    public void onFrameSelected() {
    }
    @Override
    public void onReceiveAction(String action, Intent intent) {
        super.onReceiveAction(action, intent);
        if ("com.cyvaza.re.action.unlockall".equals(intent.getAction())) {
            Logger.log("ACTION_UNLOCK_ALL_CONVERSATION=================","炫彩相框收到服务更新的广播");
            // A broadcast without a pending save is only logged; with one, the button text is
            // reset and the selected frame is saved.
            if(this.pendingSave){
                this.openDiamondButton.setText(R.string.jy_mine_save_setting);
                this.saveFrame();
            }
        }
    }
    public void previewFrame(PhotoFrameBean bean) {
        // The selection is recorded even when frameUrl is empty; in that case the image is not
        // replaced and the previous frame stays visible.
        selectedBean = bean;
        if (!StringUtils.isEmpty(bean.frameUrl)) {
            Glide.with(this).load(bean.frameUrl).listener(new PhotoFrameBeanListener(this))
                    .placeholder(R.drawable.jy_photo_frame_00)
                    .error(R.drawable.jy_photo_frame_00)
                    .into(avatarFrameImage);
        }
    }
    @Override
    public void onBannerTitleClick() {
    }
}
