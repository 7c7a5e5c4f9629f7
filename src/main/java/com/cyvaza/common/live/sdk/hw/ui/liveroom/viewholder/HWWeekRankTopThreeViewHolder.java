package com.cyvaza.common.live.sdk.hw.ui.liveroom.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.bean.RankItem;

import java.util.List;

/**
 * The fixed first row of an HW room's rank list: its top three givers, each with the diamonds
 * given; a place with no one is hidden.
 */
public class HWWeekRankTopThreeViewHolder extends MageViewHolderForFragment<Fragment, List<RankItem>> {

    public static final int LAYOUT_ID = R.layout.hw_live_room_week_rank_top_three;

    private static final int[] NAMES = {R.id.hw_rank_top_name_1, R.id.hw_rank_top_name_2, R.id.hw_rank_top_name_3};
    private static final int[] VALUES = {R.id.hw_rank_top_value_1, R.id.hw_rank_top_value_2, R.id.hw_rank_top_value_3};

    public HWWeekRankTopThreeViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
    }

    @Override
    public void loadData() {
        List<RankItem> top = getData();
        for (int i = 0; i < NAMES.length; i++) {
            TextView name = findViewById(NAMES[i]);
            TextView value = findViewById(VALUES[i]);
            boolean shown = top != null && i < top.size();
            name.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
            value.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
            if (shown) {
                name.setText(top.get(i).getUserInfo().getNickName());
                value.setText(getString(R.string.hw_live_ui_rank_value, top.get(i).getRankValue()));
            }
        }
    }
}
