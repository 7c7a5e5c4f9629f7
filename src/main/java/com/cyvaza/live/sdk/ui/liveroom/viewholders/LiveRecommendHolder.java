/*
 * Binds one recommended live room in a list, showing the room user's nickname, age with a "岁"
 * suffix and avatar. Tapping the avatar asks the live-room fragment to switch to that room.
 */
package com.cyvaza.live.sdk.ui.liveroom.viewholders;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.liveroom.JYLiveRoomFragment;
import com.cyvaza.live.sdk.ui.liveroom.beans.LiveRoomBean;

public class LiveRecommendHolder extends MageViewHolderForFragment<JYLiveRoomFragment, LiveRoomBean> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.live_ui_live_room_recommend_item;

    private CircleImageView ivAvatar;
    private TextView tvName;
    private TextView tvAge;

    public LiveRecommendHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }


    @Override
    public void loadData() {

        tvName.setText(getData().getUser().getNickName());
        tvAge.setText(getData().getUser().getAge() + "岁");
        loadImage(ivAvatar, getData().getUser().getAvatarUrl());

    }

    @Override
    public void findViews() {

        ivAvatar = (CircleImageView) findViewById(R.id.recommend_user_avatar);
        tvName = (TextView) findViewById(R.id.recommend_user_name);
        tvAge = (TextView) findViewById(R.id.recommend_user_age);

        // Only the avatar is clickable, not the whole row; the listener is set once here because
        // onClick reads the bound bean at tap time.
        ivAvatar.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        getFragment().enterOtherRoom(getData(), "");

    }
}
