/*
 * Binds one row of the video live room settings list to a string key and runs that key's action
 * when the row is tapped. loadData picks the label and icon for the key, and onClick switches on
 * the same key to call the room function presenter, open a volume panel, or call the static stream
 * operations in HWLiveStreamOperationService. Two keys are toggles whose state is kept outside the
 * holder. The gift effect flag is stored in CacheStore under the current user id, and the mirror
 * flag is read and written through HWLiveStreamOperationService. findViews must run before
 * loadData or onClick use the two views, because it is the only place they are assigned.
 */
package com.cyvaza.common.live.sdk.hw.ui.videoliveroom.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.store.CacheStore;

import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.common.live.sdk.base.ui.liveroom.fragment.LiveRoomFragment;
import com.cyvaza.common.live.sdk.base.utils.ToastUtils;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.service.HWLiveStreamOperationService;
import com.cyvaza.common.live.sdk.hw.ui.videoliveroom.fragment.HWVideoLiveRoomFragment;
import com.cyvaza.common.live.sdk.hw.ui.videoliveroom.panel.HwVideoLiveVolumeSettingPanel;
import com.cyvaza.common.live.sdk.hw.ui.videoliveroom.presenter.HWVideoLiveRoomPresenter;

/**
 * 视频直播间设置项viewholder
 */
public class HWVideoRoomSettingViewHolder extends MageViewHolderForFragment<HWVideoLiveRoomFragment, String> implements View.OnClickListener {

    /**
     * 布局ID
     */
    public static int LAYOUT_ID = R.layout.hw_live_video_room_setting_item;

    // 控件
    private TextView hw_live_video_room_setting_item_tv;
    private ImageView hw_live_video_room_setting_item_iv;

    /**
     * Only passes the arguments to the base class, so both view fields stay null until findViews
     * assigns them.
     */
    public HWVideoRoomSettingViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // A switch on a String throws NullPointerException when getData() is null, so every bound
        // item needs a non-null key. A key that matches no case leaves the text and icon as they
        // were.
        switch (getData()) {
            case "SETTING_SHARE":
                //分享
                hw_live_video_room_setting_item_tv.setText("分享");
                hw_live_video_room_setting_item_iv.setImageResource(R.drawable.hw_live_video_room_setting_item_share);
                break;
            case "SETTING_GIFT_EFFECT":
                //礼物效果
                hw_live_video_room_setting_item_tv.setText("礼物效果");
                // The stored flag defaults to true, so a user with nothing saved sees the "on"
                // icon.
                if (isGiftEffectSwitch()) {
                    hw_live_video_room_setting_item_iv.setImageResource(R.drawable.hw_live_video_room_setting_item_effect_on);
                } else {
                    hw_live_video_room_setting_item_iv.setImageResource(R.drawable.hw_live_video_room_setting_item_effect_off);
                }
                break;
            case "SETTING_ROOM_MANAGER":
                //房间管理
                hw_live_video_room_setting_item_tv.setText("房间管理");
                hw_live_video_room_setting_item_iv.setImageResource(R.drawable.hw_live_video_room_setting_item_room_manager);
                break;
            case "SETTING_VOLUME_CONTROL":
                //音量控制
                hw_live_video_room_setting_item_tv.setText("音量控制");
                hw_live_video_room_setting_item_iv.setImageResource(R.drawable.hw_live_video_room_setting_item_volume);
                break;
            case "SETTING_BEAUTY":
                //美颜
                hw_live_video_room_setting_item_tv.setText("美颜");
                hw_live_video_room_setting_item_iv.setImageResource(R.drawable.hw_live_video_room_setting_item_beauty);
                break;
            case "SETTING_CAMERA":
                //相机反转
                hw_live_video_room_setting_item_tv.setText("相机反转");
                hw_live_video_room_setting_item_iv.setImageResource(R.drawable.hw_live_video_room_setting_item_camera);
                break;
            case "SETTING_SCENE":
                //镜像开启/关闭
                if (HWLiveStreamOperationService.isMirrorEnabled()) {
                    hw_live_video_room_setting_item_tv.setText("镜像开启");
                    hw_live_video_room_setting_item_iv.setImageResource(R.drawable.hw_live_video_room_setting_item_scene_on);
                } else {
                    hw_live_video_room_setting_item_tv.setText("镜像关闭");
                    hw_live_video_room_setting_item_iv.setImageResource(R.drawable.hw_live_video_room_setting_item_scene_off);
                }
                break;
            case "SETTING_MUSIC":
                //背景音乐
                hw_live_video_room_setting_item_tv.setText("背景音乐");
                hw_live_video_room_setting_item_iv.setImageResource(R.drawable.hw_live_video_room_setting_item_music);
                break;
        }
    }

    @Override
    public void findViews() {
        hw_live_video_room_setting_item_tv = (TextView) findViewById(R.id.hw_live_video_room_setting_item_tv);
        hw_live_video_room_setting_item_iv = (ImageView) findViewById(R.id.hw_live_video_room_setting_item_iv);
        // The listener is set on the item view itself, so the whole row is tappable, and onClick
        // ignores the clicked view and switches only on the bound key.
        getItemView().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Uses the same keys as loadData, and any other key does nothing.
        switch (getData()) {
            case "SETTING_SHARE":
                //分享
                ((HWVideoLiveRoomPresenter) getFragment().getPresenter()).getRoomFunctionPresenter().share();
                break;
            case "SETTING_GIFT_EFFECT":
                //礼物效果
                if (isGiftEffectSwitch()) {
                    //关闭礼物效果
                    ToastUtils.showToast(getFragment().getContext(), "礼物动效已关闭");
                    hw_live_video_room_setting_item_iv.setImageResource(R.drawable.hw_live_video_room_setting_item_effect_off);
                } else {
                    //开启礼物效果
                    ToastUtils.showToast(getFragment().getContext(), "礼物动效已开启");
                    hw_live_video_room_setting_item_iv.setImageResource(R.drawable.hw_live_video_room_setting_item_effect_on);

                }
                // Saving must come after the UI update. saveGiftEffectSwitch re-reads the flag and
                // stores its negation, so with the default true the toast and icon show "off" and
                // then false is stored. If the save came first, the branch above would read the
                // new value and show the opposite of what was stored.
                saveGiftEffectSwitch();
                break;
            case "SETTING_ROOM_MANAGER":
                //房间管理
                ((HWVideoLiveRoomPresenter) getFragment().getPresenter()).getRoomFunctionPresenter().showRoomManager((LiveRoomFragment) getFragment());
                break;
            case "SETTING_VOLUME_CONTROL":
                //音量控制
                new HwVideoLiveVolumeSettingPanel(getFragment()).show();
                break;
            case "SETTING_BEAUTY":
                //美颜
                HWLiveStreamOperationService.showBeautyPanel(getFragment().getBeautyPanelHost());
                break;
            case "SETTING_CAMERA":
                //相机反转
                HWLiveStreamOperationService.switchCamera();
                break;
            case "SETTING_SCENE":
                //镜像
                boolean scene = HWLiveStreamOperationService.isMirrorEnabled();
                if (scene) {
                    ToastUtils.showToast(getFragment().getContext(), "镜像已关闭");
                    hw_live_video_room_setting_item_tv.setText("镜像关闭");
                    hw_live_video_room_setting_item_iv.setImageResource(R.drawable.hw_live_video_room_setting_item_scene_off);
                } else {
                    ToastUtils.showToast(getFragment().getContext(), "镜像已开启");
                    hw_live_video_room_setting_item_tv.setText("镜像开启");
                    hw_live_video_room_setting_item_iv.setImageResource(R.drawable.hw_live_video_room_setting_item_scene_on);
                }
                // Example: with mirror on, scene is true, so the row shows "镜像关闭" and then
                // setMirrorEnabled(false) is called.
                HWLiveStreamOperationService.setMirrorEnabled(!scene);
                break;
            case "SETTING_MUSIC":
                //背景音乐
                ((HWVideoLiveRoomPresenter) getFragment().getPresenter()).getRoomFunctionPresenter().showBackgroundMusic();
                break;
        }
    }

    /**
     * 礼物效果开关是否开启
     */
    private boolean isGiftEffectSwitch() {
        // When there is no live room or no current user, the id falls back to the literal
        // "userID", so every such case shares one cache entry.
        String userId = LiveRoomManager.getInstance().getLiveRoom() == null ? "userID" : LiveRoomManager.getInstance().getLiveRoom().getCurrentUser() == null ? "userID" : LiveRoomManager.getInstance().getLiveRoom().getCurrentUser().getUserId();
        // Reads the HW_GIFT_EFFECT_SWITCH entry in the user id's group and returns true when
        // nothing is stored.
        return CacheStore.getInstance().getBoolean(userId, "HW_GIFT_EFFECT_SWITCH", true);
    }

    /**
     * 保存礼物效果开关
     */
    private void saveGiftEffectSwitch() {
        String userId = LiveRoomManager.getInstance().getLiveRoom() == null ? "userID" : LiveRoomManager.getInstance().getLiveRoom().getCurrentUser() == null ? "userID" : LiveRoomManager.getInstance().getLiveRoom().getCurrentUser().getUserId();
        // This flips the flag rather than setting it: each call stores the negation of the current
        // value. It resolves the user id the same way as isGiftEffectSwitch, so both methods use
        // the same entry.
        CacheStore.getInstance().putBoolean(userId, "HW_GIFT_EFFECT_SWITCH", !isGiftEffectSwitch());
    }
}
