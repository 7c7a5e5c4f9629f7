/*
 * Binds one recommended live room to a row. It shows the anchor's name, age and city with a
 * separator between the last two, loads the avatar with small rounded corners, and opens the room
 * when the avatar is tapped. findViews caches the views and registers the avatar click, so it has
 * to run before loadData uses them.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.bean.RecommendItem;

public class HNLiveSingleRecommendHolder extends MageViewHolderForFragment<LiveRoomFragment, RecommendItem> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.live_ui_single_live_room_recommend_item;

    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvAge;
    private TextView tvCity;
    private TextView tvLine;

    public HNLiveSingleRecommendHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        ivAvatar = findViewById(R.id.live_ui_base_recommend_user_avatar);
        tvName = findViewById(R.id.live_ui_base_recommend_user_name);
        tvAge = findViewById(R.id.live_ui_base_recommend_user_age);
        tvLine = findViewById(R.id.tv_line);
        tvCity = findViewById(R.id.tv_city);
        // Only the avatar is clickable; tapping the texts does not enter the room.
        ivAvatar.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        tvName.setText(getData().getLiveRoom().getAnchor().getNickName());
        // Age is hidden along with the separator when it is null or the literal string null.
        // Otherwise, for an age of 25, the text reads 25岁.
        if (getData().getLiveRoom().getAnchor().getAge()==null||getData().getLiveRoom().getAnchor().getAge().equals("null")) {
            tvAge.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
        }else {
            tvAge.setVisibility(View.VISIBLE);
            tvLine.setVisibility(View.VISIBLE);
            tvAge.setText(getData().getLiveRoom().getAnchor().getAge()+"岁");
        }
        // City is hidden when null, "null" or empty. This block runs after the age block, so the
        // separator shows only when both age and city show.
        if (getData().getLiveRoom().getAnchor().getCity()==null||getData().getLiveRoom().getAnchor().getCity().equals("null")||StringUtils.isEmpty(getData().getLiveRoom().getAnchor().getCity())) {
            tvCity.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
        }else {
            tvCity.setVisibility(View.VISIBLE);
            tvLine.setVisibility(tvAge.getVisibility());
            tvCity.setText(getData().getLiveRoom().getAnchor().getCity());
        }
        // RoundedCorners(5) rounds the avatar with a 5-pixel radius. override(75, 55) makes Glide
        // decode it at 75 by 55 pixels instead of the view's size.
        RoundedCorners vipCardBitmapTransformation = new RoundedCorners(5);
        RequestOptions options = RequestOptions.bitmapTransform(vipCardBitmapTransformation).override(75, 55);
        Glide.with(getFragment())
                .load(getData().getLiveRoom().getAnchor().getAvatarUrl())
                .apply(options)
                .into(ivAvatar);

    }

    @Override
    public void onClick(View view) {
        // The room id becomes a string through concatenation, so id 1024 is passed as "1024". The
        // second argument is an empty string.
        getFragment().enterLiveRoom("" + getData().getLiveRoom().getRoomInfo().getRoomId(), "");
    }
}
