/*
 * Row of the charm change record that shows the reason, the date and a value in one of two text
 * views. loadData parses value as an int. Values above zero show in the up view, and zero or
 * negative values show in the down view, with only the absolute number displayed. For example,
 * "-5" hides the up view and shows "魅力值5" in the down view. A value that is not an integer, or is
 * null, makes parseInt throw NumberFormatException.
 */
package com.cyvaza.charm.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.charm.CharmChangeRecordActivity;
import com.cyvaza.charm.R;
import com.cyvaza.charm.bean.CharmChangeListBean;

/**
 * 魅力变动 列表视图
 */
public class CharmChangeListHolder extends MageViewHolderForActivity<CharmChangeRecordActivity, CharmChangeListBean> {

    public static int LAYOUT_ID = R.layout.jy_charm_change_list_item;
    private TextView itemReason;
    private TextView itemDate;
    private TextView itemValueUp;
    private TextView itemValueDown;

    public CharmChangeListHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        itemReason = (TextView) itemView.findViewById(R.id.charm_change_item_reason);
        itemDate = (TextView) itemView.findViewById(R.id.charm_change_item_date);
        itemValueUp = (TextView) itemView.findViewById(R.id.charm_change_item_value_up);
        itemValueDown = (TextView) itemView.findViewById(R.id.charm_change_item_value_down);
    }

    @Override
    public void loadData() {
        CharmChangeListBean changeListBean = getData();

        itemReason.setText(changeListBean.reason);

        itemDate.setText(changeListBean.date);

        // Each bind sets both views' visibility, because a recycled holder may still show the
        // other view from its earlier row.
        int itemValue = Integer.parseInt(changeListBean.value);

        if (itemValue > 0) {
            itemValueUp.setVisibility(View.VISIBLE);
            itemValueDown.setVisibility(View.GONE);
            itemValueUp.setText("魅力值" + Math.abs(itemValue));
        } else {
            itemValueUp.setVisibility(View.GONE);
            itemValueDown.setVisibility(View.VISIBLE);
            itemValueDown.setText("魅力值" + Math.abs(itemValue));
        }

    }


}
