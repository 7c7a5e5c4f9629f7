/*
 * Ties the double-room live-room lifecycle to a DoubleRoomPresenter. The base class gets the
 * presenter through onCreatePresenter, and the room callbacks pass init and leave on to it. Init
 * sends the room id and the anchor flag, both read from the hosting activity's intent. Destroy
 * tears the presenter down, clears it, and finishes the activity.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.fragment;

import syvelio.mage.log.Logger;
import syvelio.mage.jump.JumpParams;

import com.cyvaza.common.live.sdk.base.ui.liveroom.activity.LiveRoomActivity;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.BaseLiveRoomPresenter;
import com.cyvaza.common.live.sdk.base.ui.liveroom.fragment.LiveRoomFragment;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.activity.JYDoubleLiveRoomActivity;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.presenters.DoubleRoomPresenter;

/**
 * 直播间主界面
 */
public abstract class JYDoubleLiveRoomFragment extends
        JYDoubleLiveRoomContainerFragment {

    protected static final String TAG = "JYDoubleLiveRoomFragment";

    /**
     * Delegates to createPresenter so a subclass can supply its own DoubleRoomPresenter subtype.
     * The casts in the room callbacks below rely on the presenter being a DoubleRoomPresenter.
     */
    @Override
    protected BaseLiveRoomPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    public LiveRoomActivity getLiveRoomActivity() {
        return getDoubleRoomActivity();
    }

    @Override
    public LiveRoomFragment getLiveRoomFragment() {
        return getFragment();
    }

    /**
     * 创建直播间presenter
     *
     * @return 创建好的直播间presenter
     */
    protected DoubleRoomPresenter createPresenter() {
        return new DoubleRoomPresenter(this);
    }

    public JYDoubleLiveRoomActivity getDoubleRoomActivity() {
        return (JYDoubleLiveRoomActivity) getActivity();
    }

    public JYDoubleLiveRoomFragment getFragment() {
        return this;
    }

    @Override
    public void onRoomInitCompleted() {
        // Init completion is where the presenter first learns the room id and whether this entry
        // is an anchor entry.
        Logger.log(TAG, "liveRoom init completed!");

        // 直播间初始化完成后，通知presenter
        if (getPresenter() != null) {
            ((DoubleRoomPresenter) getPresenter()).onLiveRoomInit(getRoomId(), isAnchorEnter());
        }

    }

    @Override
    public void onRoomJoinCompleted() {
        Logger.log(TAG, "liveRoom join completed!");

    }

    @Override
    public void onRoomLeaveCompleted() {
        Logger.log(TAG, "liveRoom leave completed!");

        notifyPresenterLeft();
    }

    @Override
    public void onRoomDestroyCompleted() {
        Logger.log(TAG, "liveRoom destroy completed!");

        // The presenter is destroyed and then set to null, so later null checks in these callbacks
        // skip it rather than call a destroyed instance.
        if (getPresenter() != null) {
            ((DoubleRoomPresenter) getPresenter()).destroy();
            setPresenter(null);
        }

        // getActivity returns null once the fragment is detached, so the check avoids finishing an
        // activity that is no longer attached.
        if (null != getDoubleRoomActivity()) {
            getDoubleRoomActivity().finish();
        }
    }

    /**
     * 通知presenter离开事件
     */
    private void notifyPresenterLeft() {
        if (getPresenter() != null) {
            ((DoubleRoomPresenter) getPresenter()).onLiveRoomLeave();
        }
    }

    /**
     * 判断是否是主播进入
     *
     * @return 是否是主播进入
     */
    protected boolean isAnchorEnter() {
        // Reads the flag from the activity's intent extras. When the key is absent, the default
        // false treats the entry as not an anchor entry.
        return JumpParams.getBoolean("isAnchorEnter", getDoubleRoomActivity().getIntent(), false);
    }

    /**
     * 返回此次直播间进入的id
     *
     * @return 直播间id
     */
    protected String getRoomId() {
        // Returns an empty string rather than reading an intent when the fragment has no activity.
        return null != getDoubleRoomActivity() ? JumpParams.getString("roomId", getDoubleRoomActivity().getIntent()) : "";
    }

    @Override
    protected String[] getRequiredPermissions() {
        // An empty array hands the base class no permissions to require for this room.
        return new String[0];
    }
}
