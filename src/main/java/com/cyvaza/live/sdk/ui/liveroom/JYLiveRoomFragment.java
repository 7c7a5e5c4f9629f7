/*
 * Supplies the room-facing API. It reads launch values from the host activity's intent, opens user
 * cards and guard ranks, switches to another room, and routes payment result codes to dialogs. The
 * intent getters are the source of truth for the room id, so enterOtherRoom swaps the activity
 * intent and then refetches room info through the base class.
 */
package com.cyvaza.live.sdk.ui.liveroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.utils.JsonUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.common.ClickInterceptor;
import com.cyvaza.live.sdk.ui.liveroom.beans.LiveRoomBean;
import com.cyvaza.live.sdk.ui.liveroom.callback.RoomInfoCallback;

import org.json.JSONObject;

/**
 * 公开业务相关Api
 */

public abstract class JYLiveRoomFragment extends JYLiveRoomEmotionWallFragment {
    /**
     * Created in onViewCreated, so showUserCard and showGuardRank must not run before the view
     * exists.
     */
    private ClickInterceptor liveRoomHelper;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        liveRoomHelper = new ClickInterceptor();
    }

    @Override
    public void showUserCard(LiveUser user) {
        // A null user is passed through unchanged. Otherwise it is tagged with the current room id
        // before the card opens.
        if (user != null)
            user.setRoomId(getRoomId());
        // The presenter is passed along and may still be null if room info has not arrived yet.
        liveRoomHelper.openUserCard(this, user, true, getPresenter());
    }

    @Override
    public void showGuardRank(LiveUser user) {
        if (user != null)
            user.setRoomId(getRoomId());
        liveRoomHelper.openGuardRank(this, user);
    }

    /**
     * Needs a non-null presenter for the current room id. A room equal to the current one only
     * shows a toast.
     */
    public void enterOtherRoom(LiveRoomBean room, String otherParam) {
        if (room.getRoomId().equals(getPresenter().getRoomBean().getRoomId())) {
            showToast("您已在当前相亲交友", 0);
        } else {
            // The new intent holds only these extras, so values such as orderSource or tagId from
            // the previous intent can no longer be read through the getters.
            Intent intent = new Intent();
            // An empty push URL makes getPushStreamUrl return empty for the new room.
            intent.putExtra("pushStreamUrl", "");
            intent.putExtra("roomId", room.getRoomId());
            intent.putExtra("channelId", getChannelId());
            if (!StringUtils.isEmpty(otherParam)) {
                intent.putExtra("otherParams", otherParam);
            }

            // The intent must be replaced before requestRoomInfo, because that request reads
            // getRoomId() from it.
            getActivity().setIntent(intent);
            requestRoomInfo(new RoomInfoCallback() {
                @Override
                public void onRoomInfo(LiveRoomBean liveRoomBean, JSONObject userInfo) {
                    // The presenter may have been released before the response arrives. In that
                    // case the response is ignored.
                    if (getPresenter() != null) {
                        getPresenter().updateRoom(liveRoomBean);
                        getPresenter().refresh();
                        onRoomInfoReady(liveRoomBean);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 获取主播用于推流的URL
    @Override
    public String getPushStreamUrl() {
        // Like the other getters, this reads the current activity intent on every call, so it
        // reflects any intent swapped in by enterOtherRoom.
        return JumpParams.getString("pushStreamUrl", getActivity().getIntent());
    }

    @Override
    public String getRoomId() {
        return JumpParams.getString("roomId", getActivity().getIntent());
    }

    @Override
    public String getChannelId() {
        return JumpParams.getString("channelId", getActivity().getIntent());
    }

    @Override
    public String getTagId() {
        return JumpParams.getString("tagId", getActivity().getIntent());
    }

    @Override
    public String getOrderSource() {
        return JumpParams.getString("orderSource", getActivity().getIntent());
    }

    @Override
    public String getOtherParams() {
        return JumpParams.getString("otherParams", getActivity().getIntent());
    }

    @Override
    public boolean isQuickLinkMic() {
        // Defaults to false when the extra is missing.
        return JumpParams.getBoolean("isQuickLinkMic", getActivity().getIntent(), false);
    }

    @Override
    public String getQuickLinkMicParams() {
        return JumpParams.getString("quickLinkMicParams", getActivity().getIntent());
    }

    /**
     * 处理高级付费接口方法
     */
    public void handleResultCode(JSONObject result) {
        // Both the code and the message come from the response. Each known code leads to exactly
        // one dialog or action.
        String confirmCode = JsonUtils.getString("confirmCode", result);
        String message = JsonUtils.getString("message", result);

        // Codes 200004 and 200005 share one handler, and 200012 ignores the message. Any code not
        // listed does nothing.
        if (confirmCode.equals("200002")) {
            showSpendCountDialog(message);
        } else if (confirmCode.equals("200003")) {
            showDiamondLinkDialog(message);
        } else if (confirmCode.equals("100003")) {
            showSecretChatDialog(message);
        } else if (confirmCode.equals("200004") || confirmCode.equals("200005")) {
            showBeckoningConfirm(message);
        } else if (confirmCode.equals("200006")) {
            showRealNameDialog(message);
        } else if (confirmCode.equals("200007")) {
            showCountConfirmDialog(message);
        } else if (confirmCode.equals("200008")) {
            showDiamondJoinDialog(message);
        } else if (confirmCode.equals("200010")) {
            sendRoomMessage(message);
        } else if (confirmCode.equals("200011")) {
            showOpenDiamondDialog(message);
        } else if (confirmCode.equals("200012")) {
            showPaymentDialog();
        } else if (confirmCode.equals("100004")) {
            showGuardOpenDialog(message);
        } else if (confirmCode.equals("200013")) {
            handleLinkEnter(message);
        } else if (confirmCode.equals("200014")) {
            handleLinkExit(message);
        } else if (confirmCode.equals("200009")) {
            // Only this code reads a second field, the target uid, from the same result.
            String forUid = JsonUtils.getString("forUid", result);
            showGuardOpenDialogFor(message, forUid);
        } else if (confirmCode.equals("200015")) {
            showConfirmDialog(message);
        }
    }

    /**
     * Returns this instance as the concrete fragment type.
     */
    @Override
    public JYLiveRoomFragment getLiveRoomFragment() {
        return this;
    }
}
