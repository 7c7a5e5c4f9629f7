package com.cyvaza.youplus.im.holder;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.jump.launcher.EventTrackerSimple;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.cache.UserCache;
import com.bumptech.glide.Glide;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.im.ChatActivity;

/**
 * The avatar of the youplus chat rows: a sent row shows the logged-in user's, a received row the
 * chat partner's, and a tap on the partner's opens their profile.
 */
final class UP_ChatAvatars {

    private UP_ChatAvatars() {
    }

    static void showOwn(ChatActivity activity, CircleImageView avatar) {
        // With no avatar URL, the default image is set directly.
        if (StringUtils.isEmpty(UserCache.getInstance().avatarUrl)) {
            avatar.setImageResource(R.drawable.ic_default_avatar_circle);
        } else {
            Glide.with(activity).load(UserCache.getInstance().avatarUrl).centerCrop().dontAnimate().placeholder(R.drawable.ic_default_avatar_circle).into(avatar);
        }
    }

    static void showPartner(ChatActivity activity, CircleImageView avatar) {
        Glide.with(activity).load(activity.getChatUser().getAvatar()).centerCrop().dontAnimate().placeholder(R.drawable.ic_default_avatar_circle).into(avatar);
    }

    static void openPartner(ChatActivity activity) {
        // 查看对方的用户资料页
        EventTrackerSimple.create("UPlusUserInfoActivity").putExtra("uid", activity.getChatUser().getQuid()).launch(activity);
    }
}
