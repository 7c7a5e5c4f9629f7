/*
 * Base for concrete room fragments. It filters user-list messages before passing them to the
 * presenter and reads room parameters from the hosting activity's current intent. Room switches
 * replace that intent and then ask the presenter to switch. The intent is the shared state: the
 * getters read whatever intent the activity holds, so switchRoom and the activity's onNewIntent
 * change what they return. Several small methods forward to overridable hooks with defaults, such
 * as the bottom layout, recommended items and room state.
 */
package com.cyvaza.live.sdk.base.ui.liveroom;

import android.app.Activity;
import android.content.Intent;

import syvelio.mage.intent.IntentHelper;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;

import java.util.List;

/**
 * 描述：所有直播间的基础类
 */
public abstract class LiveRoomFragment extends LiveRoomBaseFragment {

    /**
     * 方法简述：处理用户列表消息
     *
     * @param onlineMsg
     */
    public void handleUserListMessage(ProtocolMessage onlineMsg) {
        // Null messages are ignored; subclasses decide in shouldHandleUserList which of the rest
        // matter.
        if (onlineMsg == null) {
            return;
        }
        // 如果需要处理消息
        if (shouldHandleUserList(onlineMsg)) {
            // 如果用户信息中有自己，则跳过
            List<LiveUser> onlineUserList = onlineMsg.getUsers();
            // If any listed user has the signed-in user's id, the whole message is dropped, not
            // just that user. Example: with users [A, me], the presenter never sees the message.
            for (LiveUser liveUser : onlineUserList) {
                if (liveUser.getUserId().equals(LiveSdkManager.getInstance().getUserId())) {
                    return;
                }
            }
            // 交给P层处理
            if (getRoomPresenter() != null) {
                getRoomPresenter().handleUserListMessage(onlineMsg);
            }
        }
    }

    /**
     * 方法简述：是否处理用户列表消息，由具体实现类复写
     *
     * @param onlineMsg
     * @return
     */
    abstract public boolean shouldHandleUserList(ProtocolMessage onlineMsg);

    /********************************** 获取传递的参数  *************************************/

    /**
     * 方法简述：返回渠道ID
     *
     * @return
     */
    @Override
    public String getChannelId() {
        // These getters call getActivity() without a check, so they must run while the fragment is
        // attached; missing extras come back as IntentHelper's default.
        return IntentHelper.getString("channelId", getActivity().getIntent());
    }

    /**
     * 方法简述：返回房间ID
     *
     * @return
     */
    @Override
    public String getRoomId() {
        return IntentHelper.getString("roomId", getActivity().getIntent());
    }

    /**
     * 方法简述：返回推流地址
     *
     * @return
     */
    @Override
    public String getPushStreamUrl() {
        return IntentHelper.getString("pushStreamUrl", getActivity().getIntent());
    }

    /**
     * 方法简述：返回TagId
     *
     * @return
     */
    @Override
    public String getTagId() {
        return IntentHelper.getString("tagId", getActivity().getIntent());
    }

    /**
     * 方法简述：返回otherParams
     *
     * @return
     */
    @Override
    public String getOtherParams() {
        return IntentHelper.getString("otherParams", getActivity().getIntent());
    }

    /**
     * 方法简述：返回页面跳转来源
     *
     * @return
     */
    @Override
    public String getOrderSource() {
        return IntentHelper.getString("orderSource", getActivity().getIntent());
    }

    /**
     * 方法简述：是否同意连麦邀请
     *
     * @return
     */
    @Override
    public boolean isAgreeInviteLinkMic() {
        // The boolean getters and getQuickLinkMicParams check for a detached fragment and return
        // false or "" instead.
        if (getActivity() != null) {
            return IntentHelper.getBoolean("isAgreeInviteLinkMic", getActivity().getIntent(), false);
        }
        return false;
    }

    /**
     * 方法简述：主播进入
     *
     * @return
     */
    @Override
    public boolean isAnchorEnter() {
        if (getActivity() != null)
            return IntentHelper.getBoolean("isAnchorEnter", getActivity().getIntent(), false);
        return false;
    }

    /**
     * 方法简述：是否快速连麦
     *
     * @return
     */
    @Override
    public boolean isQuickLinkMic() {
        if (getActivity() != null) {
            return IntentHelper.getBoolean("isQuickLinkMic", getActivity().getIntent(), false);
        }

        return false;
    }

    /**
     * 获取快速连麦参数
     *
     * @return
     */
    @Override
    public String getQuickLinkMicParams() {
        if (getActivity() != null) {
            return IntentHelper.getString("quickLinkMicParams", getActivity().getIntent());
        }
        return "";
    }

    /**
     * 方法简述:房间切换进入
     *
     * @param roomId      房间id
     * @param otherParams 其他参数
     */
    @Override
    public void switchRoom(String roomId, String otherParams) {
        // 如果是当前直播间
        if (getRoomPresenter() != null
                && getRoomPresenter().getRoomInfo() != null
                && roomId.equals(getRoomPresenter().getRoomInfo().getRoomId())) {
            // Switching to the room already shown only shows a toast; a null roomId throws at the
            // equals call above.
            showMessage("您已在当前交友房间", 0);
            return;
        }
        // getChannelId() is read while the new intent is built, before setIntent replaces the old
        // one, so the channel carries over. tagId, orderSource and other earlier extras are not
        // copied, so their getters return defaults after a switch.
        Intent intent = new Intent();
        intent.putExtra("pushStreamUrl", "");
        intent.putExtra("roomId", roomId);
        intent.putExtra("channelId", getChannelId());
        intent.putExtra("isAnchorEnter", false);
        // 其他参数
        if (!StringUtils.isEmpty(otherParams)) {
            intent.putExtra("otherParams", otherParams);
        }
        // The intent is replaced first, so the getters already return the new room's values when
        // the presenter's switchRoom runs.
        getActivity().setIntent(intent);
        if (getRoomPresenter() != null) {
            getRoomPresenter().switchRoom(roomId, false);
        }
    }

    /**
     * 方法简述：当前所在的Activity
     *
     * @return
     */
    @Override
    public Activity getLiveActivity() {
        return getActivity();
    }

    /**
     * 返回自己
     *
     * @return
     */
    @Override
    public LiveRoomFragment getLiveRoomFragment() {
        return this;
    }

    /** A user's page ("OtherInfoActivity") from the room, with where it was opened from. */
    public void openUserInfo(String uid, String source) {
        // Opens the "OtherInfoActivity" route with the user id as "uid" and the source as "src".
        syvelio.mage.router.builder.RouteBuilder.build("OtherInfoActivity").put("uid", uid).put("src", source).go(this);
    }

    /** The presenter the room fragment creates ({@link #createRoomPresenter}). */
    @Override
    protected com.cyvaza.live.sdk.base.ui.liveroom.presenter.LiveRoomPresenter createPresenter(com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig config) {
        // Both abstract factories lead to createRoomPresenter, so room fragments only need to
        // implement that one.
        return createRoomPresenter(config);
    }

    /** The broadcast actions a room fragment listens for, under the name the JY room asks with. */
    public void requestPermissions(String[] actions) {
        // Registers the given strings as broadcast actions to listen for; it requests no
        // permission.
        registerBroadcastActions(actions);
    }

    /** The room's state, built under the names the HN room gives it and kept as the room's. */
    protected com.cyvaza.live.sdk.base.ui.liveroom.state.LiveRoomState roomBackground;

    /**
     * roomState first comes from resolveRoomState(open). A non-null roomBackground then overrides
     * it, so a subclass that sets that field fixes the state whatever open is.
     */
    @Override
    public void setRoomBackground(boolean open) {
        applyRoomState(open);
        if (roomBackground != null) {
            roomState = roomBackground;
        }
    }

    public void applyRoomState(boolean open) {
        roomState = resolveRoomState(open);
    }

    /**
     * Returns the resolved state without storing it, unlike applyRoomState.
     */
    public com.cyvaza.live.sdk.base.ui.liveroom.state.LiveRoomState buildRoomBackground(boolean open) {
        return resolveRoomState(open);
    }

    @Override
    public android.widget.FrameLayout getBottomLayout() {
        return getLiveBottomLayout();
    }

    /**
     * The default is null; subclasses with a bottom area override this, since getBottomLayout
     * forwards here.
     */
    public android.widget.FrameLayout getLiveBottomLayout() {
        return null;
    }

    @Override
    public void onRecommendItem(com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveRecommendItem item) {
        showRecommendItem(item);
    }

    /**
     * Empty by default, so recommended items are ignored unless a subclass overrides this.
     */
    public void showRecommendItem(com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveRecommendItem item) {
    }

    /** The room this fragment shows, and who hears of its presenter's results: the fragment. */
    public com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig getRoomConfig() {
        return this;
    }

    /**
     * Returns the fragment itself, the same as getRoomConfig.
     */
    public com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig getRoomCallback() {
        return this;
    }
}
