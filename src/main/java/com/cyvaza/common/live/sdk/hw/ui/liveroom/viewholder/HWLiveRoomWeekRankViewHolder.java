package com.cyvaza.common.live.sdk.hw.ui.liveroom.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.bean.RankItem;

/**
 * A row of an HW room's rank list below its top three: the place (the fixed top-three row is the
 * first, so a row's adapter position plus three), the giver and the diamonds given.
 */
public class HWLiveRoomWeekRankViewHolder extends MageViewHolderForFragment<Fragment, RankItem> {

    public static final int LAYOUT_ID = R.layout.hw_live_room_week_rank_item;

    private TextView place;
    private ImageView avatar;
    private TextView nickname;
    private TextView value;

    public HWLiveRoomWeekRankViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        place = findViewById(R.id.hw_rank_item_place);
        avatar = findViewById(R.id.hw_rank_item_avatar);
        nickname = findViewById(R.id.hw_rank_item_nickname);
        value = findViewById(R.id.hw_rank_item_value);
    }

    @Override
    public void loadData() {
        place.setText(String.valueOf(getAdapterPosition() + 3));
        loadImage(avatar, getData().getUserInfo().getAvatarUrl());
        nickname.setText(getData().getUserInfo().getNickName());
        value.setText(getString(R.string.hw_live_ui_rank_value, getData().getRankValue()));
    }
}
