/*
 * Binds the header row of the charm change record list: two labels, each a fixed Chinese prefix
 * followed by a value from a CharmRankBean.
 */
package com.cyvaza.lib.mine.charm.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.charm.activity.CharmChangeRecordActivity;
import com.cyvaza.lib.mine.charm.bean.CharmRankBean;

public class CharmChangeHeaderHolder extends MageViewHolderForActivity<CharmChangeRecordActivity, CharmRankBean> {
    // 绑定布局-----每个ViewHolder都需要绑定一个布局，这样Adapter才能根据ViewHolder找到对应的布局
    public static int LAYOUT_ID = R.layout.jy_mine_charm_item_change_header;
    // 控件1
    private TextView weeklyTxt;
    // 控件2
    private TextView monthTxt;

    public CharmChangeHeaderHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        // 绑定控件1
        weeklyTxt = itemView.findViewById(R.id.change_weekly_txt);
        // 绑定控件2
        monthTxt = itemView.findViewById(R.id.change_month_txt);
    }

    @Override
    public void loadData() {
        // 控件1绑定数据
        weeklyTxt.setText("本周变动: " + getData().rankName);
        // 控件2绑定数据
        monthTxt.setText("本月变动: " + getData().rankValue);
    }
}
