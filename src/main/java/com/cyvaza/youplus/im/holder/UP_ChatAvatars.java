package com.cyvaza.youplus.im.holder;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.jump.launcher.EventTrackerSimple;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.cache.UserCache;
import com.bumptech.glide.d_2;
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
            d_2.a(activity).load(UserCache.getInstance().avatarUrl).b().f().e(R.drawable.ic_default_avatar_circle).a(avatar);
        }
    }

    static void showPartner(ChatActivity activity, CircleImageView avatar) {
        d_2.a(activity).load(activity.getChatUser().getAvatar()).b().f().e(R.drawable.ic_default_avatar_circle).a(avatar);
    }

    static void openPartner(ChatActivity activity) {
        // 查看对方的用户资料页
        EventTrackerSimple.create("UPlusUserInfoActivity").putExtra("uid", activity.getChatUser().getQuid()).launch(activity);
    }
}
