package com.cyvaza.discover.adapter;

import android.view.View;

import com.cyvaza.libs.framework.util.ProfileNavigator;

/** 今天签到的人的头像：打开他的主页。 */
public class AvatarClickListener implements View.OnClickListener {

    private final SignInTodayUserViewholder holder;

    public AvatarClickListener(SignInTodayUserViewholder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ProfileNavigator.openProfile(holder.getActivity(), holder.getData().uid, "cyvaza");
    }
}
