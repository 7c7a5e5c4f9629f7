/*
 * Binds the header row of the match group member list, showing the total and online member counts
 * from the bound item's head info on one line.
 */
package com.cyvaza.live.jyui.Interact.matchgroup.fragment.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.jyui.Interact.matchgroup.fragment.LiveRoomMatchGroupForNormalFragment;
import com.cyvaza.live.jyui.Interact.matchgroup.fragment.bean.MatchGroupItem;
import com.cyvaza.live.sdk.jy.ui.R;

/**
 * 匹配群成员列表的头部 ViewHolder
 */
public class LiveRoomMatchGroupListHeadHolder extends MageViewHolderForFragment<LiveRoomMatchGroupForNormalFragment, MatchGroupItem> {

    public static final int LAYOUT_ID = R.layout.live_ui_jy_list_head_room_match_group_for;

    //总人数与在线人数
    private TextView tvHeadNumber;

    public LiveRoomMatchGroupListHeadHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        tvHeadNumber = findViewById(R.id.live_ui_match_group_item_head_number);
    }

    @Override
    public void loadData() {
        // Both counts are concatenated as they are; for example, a total of 20 with 3 online
        // displays as 共20人 | 在线3人.
        tvHeadNumber.setText("共" + getData().getHeadInfo().getTotal() + "人 | 在线" + getData().getHeadInfo().getOnline() + "人");
    }
}
