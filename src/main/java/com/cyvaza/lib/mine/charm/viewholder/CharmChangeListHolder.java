/*
 * Binds one charm change record row: reason, date, and a signed charm amount shown in either an up
 * view or a down view depending on its sign.
 */
package com.cyvaza.lib.mine.charm.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.charm.activity.CharmChangeRecordActivity;
import com.cyvaza.lib.mine.charm.bean.CharmRecordBean;

public class CharmChangeListHolder extends MageViewHolderForActivity<CharmChangeRecordActivity, CharmRecordBean> {
    // 绑定布局-----每个ViewHolder都需要绑定一个布局，这样Adapter才能根据ViewHolder找到对应的布局
    public static int LAYOUT_ID = R.layout.jy_mine_charm_item_change_list;
    // 控件1
    private TextView itemReason;
    // 控件2
    private TextView itemDate;
    // 控件3
    private TextView itemValueUp, itemValueDown;

    public CharmChangeListHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        // 绑定控件1
        itemReason = itemView.findViewById(R.id.tv_change_reason);
        // 绑定控件2
        itemDate = itemView.findViewById(R.id.tv_change_date);
        // 绑定控件3
        itemValueUp = itemView.findViewById(R.id.tv_change_up);
        itemValueDown = itemView.findViewById(R.id.tv_change_down);
    }

    @Override
    public void loadData() {
        // 控件1绑定数据
        itemReason.setText(getData().typeName);
        // 控件2绑定数据
        itemDate.setText(getData().sendDate);
        // 控件3绑定数据
        int value = Integer.parseInt(getData().charm);
        // Only positive amounts use the up view; zero and negatives use the down view. Both
        // branches set both visibilities because a reused holder may carry the other branch's
        // state. For example, "-20" shows 魅力值20 in the down view, and "0" shows 魅力值0 there.
        if (value > 0) {
            itemValueUp.setVisibility(View.VISIBLE);
            itemValueDown.setVisibility(View.GONE);
            itemValueUp.setText("魅力值"+Math.abs(value));
        } else {
            itemValueUp.setVisibility(View.GONE);
            itemValueDown.setVisibility(View.VISIBLE);
            itemValueDown.setText("魅力值"+Math.abs(value));
        }
    }
}
