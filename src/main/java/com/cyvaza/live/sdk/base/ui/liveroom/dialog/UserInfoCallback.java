package com.cyvaza.live.sdk.base.ui.liveroom.dialog;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.R;

import org.json.JSONObject;

/**
 * The visit card's user (hylive/api/user/userinfo): the live user's keys (name, avatar, frame, age,
 * follow, services) and the card's city, education, work and real name, shown unless the card
 * was closed meanwhile.
 */
class UserInfoCallback extends ResponseCallback {

    private final LiveRoomVisitCardDialog dialog;

    UserInfoCallback(LiveRoomVisitCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
        if (dialog.visitTracker.isReleased() || dialog.fragment == null || data == null) {
            return;
        }
        LiveUser user = dialog.user;
        user.instanceFromLiveEvent(data);
        dialog.nickname.setText(user.getNickName());
        show(dialog.realName, data.optInt("isRealName") == 1 ? "实名" : "");
        show(dialog.city, data.optString("cityName"));
        show(dialog.age, user.getAge() > 0 ? user.getAge() + "岁" : "");
        show(dialog.education, data.optString("education"));
        show(dialog.work, data.optString("occupation"));
        show(dialog.serviceIdentification, data.optString("serviceDesc"));
        Glide.with(dialog.fragment).load(user.getAvatarUrl())
                .error(R.drawable.live_ui_base_icon_default_avatar).into(dialog.avatar);
        if (syvelio.mage.utils.StringUtils.isEmpty(user.getPhotoFrames())) {
            dialog.avatarFrame.setVisibility(View.GONE);
        } else {
            dialog.avatarFrame.setVisibility(View.VISIBLE);
            Glide.with(dialog.fragment).load(user.getPhotoFrames()).into(dialog.avatarFrame);
        }
        dialog.medalData.setMedals(user.getServicesList());
        dialog.medalAdapter.notifyDataSetChanged();
        dialog.setFollowed(user.isHasFollow());
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
