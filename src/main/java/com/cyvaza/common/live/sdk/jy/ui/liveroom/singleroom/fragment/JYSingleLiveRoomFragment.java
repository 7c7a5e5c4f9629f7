/*
 * Wires a JYSingleLiveRoomPresenter into the base live-room fragment and reacts to the room's
 * lifecycle callbacks. The presenter comes from createPresenter, which subclasses may override. On
 * init it seeds the presenter with the current room id from LiveRoomManager and an anchor flag
 * from the host activity's intent. On leave it tells the presenter to leave. On destroy it
 * releases and clears the presenter, then finishes the activity. Every presenter access is
 * null-checked and cast to JYSingleLiveRoomPresenter.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.fragment;

import android.text.TextUtils;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.ActivityUtil;
import syvelio.mage.jump.JumpParams;

import com.cyvaza.common.live.sdk.base.ui.liveroom.activity.LiveRoomActivity;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.BaseLiveRoomPresenter;
import com.cyvaza.common.live.sdk.base.ui.liveroom.fragment.LiveRoomFragment;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.activity.JYSingleLiveRoomActivity;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.JYSingleLiveRoomPresenter;

/**
 * 单个直播间的Fragment
 */
public abstract class JYSingleLiveRoomFragment extends JYSingleLiveRoomContainerFragment {

    /**
     * Log tag for the lifecycle messages below.
     */
    protected static final String TAG = "JYSingleLiveRoomFragment";

    @Override
    protected BaseLiveRoomPresenter provideLiveRoomPresenter() {
        // Base-class hook. It delegates to createPresenter so subclasses only need to override
        // that one method.
        return createPresenter();
    }

    @Override
    public LiveRoomActivity provideLiveRoomActivity() {
        return getLiveRoomActivity();
    }

    @Override
    public LiveRoomFragment provideLiveRoomFragment() {
        // Hands the base class this same instance, typed as the single-room fragment.
        return asFragment();
    }

    /**
     * 构建SDK Presenter的实例
     */
    protected JYSingleLiveRoomPresenter createPresenter() {
        // Overrides must still return a JYSingleLiveRoomPresenter, because the lifecycle methods
        // cast the stored presenter to that type.
        return new JYSingleLiveRoomPresenter(this);
    }

    public JYSingleLiveRoomActivity getLiveRoomActivity() {
        // Throws ClassCastException if the host is another activity type, and is null while the
        // fragment is detached.
        return (JYSingleLiveRoomActivity) getActivity();
    }

    @Override
    public void onLiveRoomInitCompleted() {
        // After logging, it seeds the presenter with the room id (an empty string when unknown)
        // and the anchor flag. This is skipped if the presenter was already cleared.
        Logger.debug(TAG, "liveRoom init completed!");

        // 初始化存储的roomId
        if (getLiveRoomPresenter() != null) {
            ((JYSingleLiveRoomPresenter) getLiveRoomPresenter()).initRoomInfo(getRoomId(), isAnchorEnter());
        }

    }

    @Override
    public void onLiveRoomJoinCompleted() {
        Logger.debug(TAG, "liveRoom join completed!");
    }

    @Override
    public void onLiveRoomLeaveCompleted() {
        Logger.debug(TAG, "liveRoom leave completed!");

        // Delegates to the public notifyPresenterLeft, so other code can trigger the same leave
        // step.
        notifyPresenterLeft();

    }

    @Override
    public void onLiveRoomDestroyCompleted() {
        Logger.debug(TAG, "liveRoom destroy completed!");

        // 释放Presenter
        if(getLiveRoomPresenter() != null) {
            ((JYSingleLiveRoomPresenter) getLiveRoomPresenter()).release();
            // The presenter is released before the reference is cleared. Afterwards, the null
            // checks in the other callbacks and in notifyPresenterLeft make them skip presenter
            // work.
            setLiveRoomPresenter((JYSingleLiveRoomPresenter) null);
        }

        // Activity结束
        if (getLiveRoomActivity() != null) {
            // Runs after the presenter is released, so the screen closes only once room cleanup is
            // done.
            getLiveRoomActivity().finish();
        }

    }

    /**
     * 通知Presenter离开房间
     */
    public void notifyPresenterLeft() {
        // No-op when the presenter is absent, for example after destroy has cleared it.
        if (getLiveRoomPresenter() != null) {
            ((JYSingleLiveRoomPresenter) getLiveRoomPresenter()).leaveRoom();
        }
    }

    /**
     * 判断是否是主播角色进入
     */
    protected boolean isAnchorEnter() {
        // 从Activity中取值
        if (ActivityUtil.isInvalid(getActivity())) {
            // An invalid activity is treated as a non-anchor entry.
            return false;
        } else {
            // Reads the boolean extra "isAnchorEnter" from the intent, defaulting to false when it
            // is absent.
            return JumpParams.getBoolean("isAnchorEnter", getActivity().getIntent(), false);
        }
    }

    /**
     * 从直播间配置中取直播间id
     */
    protected String getRoomId() {
        // Each link (current room, its room info, the id) is checked before use, and an empty
        // string is returned if any is missing, so callers never receive null from this branch.
        if (LiveRoomManager.getInstance().getCurrentRoom() != null //
                && LiveRoomManager.getInstance().getCurrentRoom().getRoomInfo() != null //
                && !TextUtils.isEmpty(LiveRoomManager.getInstance().getCurrentRoom().getRoomInfo().getRoomId())) {
            return LiveRoomManager.getInstance().getCurrentRoom().getRoomInfo().getRoomId();
        } else {
            return "";
        }
    }


    public String getOrderSource() {
        // 从Activity中取值
        if (ActivityUtil.isInvalid(getActivity())) {
            // An invalid activity yields an empty source.
            return "";
        } else {
            // Otherwise it returns whatever JumpParams reads for the "orderSource" extra.
            return JumpParams.getString("orderSource", getActivity().getIntent());
        }
    }

    public JYSingleLiveRoomFragment asFragment() {
        // Returns this instance; provideLiveRoomFragment uses it.
        return this;
    }

}
