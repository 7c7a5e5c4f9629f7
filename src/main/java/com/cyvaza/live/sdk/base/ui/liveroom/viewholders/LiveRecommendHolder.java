/*
 * Binds one recommended user in the live room: the nickname, the age with the 岁 suffix, and the
 * avatar, which is loaded through the base holder's loadImage. findViews caches the three views
 * and wires the avatar's click listener. loadData fills the views from the nested user object of
 * getData(). Tapping the avatar asks the owning LiveRoomFragment to open that user's info.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveRecommendItem;

/**
 * 直播间 推荐VIewHolder
 */

public class LiveRecommendHolder extends MageViewHolderForFragment<LiveRoomFragment, LiveRecommendItem> implements View.OnClickListener {

    /**
     * The layout this holder expects; every id looked up in findViews must exist in it.
     */
    public static final int LAYOUT_ID = R.layout.live_ui_base_live_room_recommend_item;

    private CircleImageView ivAvatar;
    private TextView tvName;
    private TextView tvAge;

    public LiveRecommendHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        ivAvatar = (CircleImageView) findViewById(R.id.live_ui_base_recommend_user_avatar);
        tvName = (TextView) findViewById(R.id.live_ui_base_recommend_user_name);
        tvAge = (TextView) findViewById(R.id.live_ui_base_recommend_user_age);

        ivAvatar.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        tvName.setText(getData().getUser().getNickName());
        tvAge.setText(getData().getUser().getAge() + "岁");

        loadImage(ivAvatar, getData().getUser().getAvatarUrl());
    }

    @Override
    public void onClick(View view) {
        // The uid is read from the item itself rather than from the nested user object used for
        // display, and an empty string is passed as the second argument.
        getFragment().openUserInfo(getData().getUid(), "");
    }

}
