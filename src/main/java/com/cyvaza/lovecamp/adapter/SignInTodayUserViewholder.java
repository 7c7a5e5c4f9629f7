/*
 * Binds one signed-in user's avatar into a list row and, on tap, records a stat event and then
 * opens the JY_Profile route for that user.
 */
package com.cyvaza.lovecamp.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.launcher.RouteStarter;

import com.cyvaza.util.StatUtil;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.lovecamp.R;

/**
 * 签到会员列表项
 */
public class SignInTodayUserViewholder extends MageViewHolderForActivity<JY_Activity, UserInfo> {

    public static int LAYOUT_ID = R.layout.jy_lovecamp_signin_user_item;

    // 头像
    private ImageView mAvatar;

    public SignInTodayUserViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        // 头像
        loadImage(mAvatar, getData().avatarUrl);
    }

    @Override
    public void findViews() {
        // mAvatar is assigned only here, so loadData depends on findViews having run first.
        mAvatar = (ImageView) findViewById(R.id.iv_avatar);
        // The listener reads getData() when clicked, not when it is set, so it uses whichever user
        // is bound at that moment.
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 统计：签到用户头像
                StatUtil.onEvent(getActivity(), R.string.jy_lovecamp_stat_signin_user);

                // uid is sent as a string, sex as stored, and src fixed at 62.
                RouteStarter.create("JY_Profile")
                        .put("uid", getData().uid + "")
                        .put("sex", getData().sex)
                        .put("src", 62)
                        .start(getActivity());

            }
        });
    }
}
