/*
 * Binds one UserInfo to a list row that shows only an avatar. findViews looks up the image once
 * and attaches an AvatarClickListener built with this holder. loadData then loads the bound user's
 * avatarUrl into that image.
 */
package com.cyvaza.discover.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.discover.R;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;

public class SignInTodayUserViewholder extends MageViewHolderForActivity<JY_Activity, UserInfo> {
    public static int LAYOUT_ID = R.layout.jy_lovecamp_signin_user_item;

    private ImageView mAvatar;

    public SignInTodayUserViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        mAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mAvatar.setOnClickListener(new AvatarClickListener(this));
    }

    @Override
    public void loadData() {
        // findViews must have run first, since mAvatar is only assigned there.
        loadImage(mAvatar, getData().avatarUrl);
    }
}
