/*
 * Header row of the charm change record, binding a CharmChangeHeaderBean into two labelled text
 * views. findViews must run before loadData, which prefixes the weekly and monthly change strings
 * with fixed labels. A null field is shown as the text "null", because of string concatenation.
 */
package com.cyvaza.charm.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.charm.CharmChangeRecordActivity;
import com.cyvaza.charm.R;
import com.cyvaza.charm.bean.CharmChangeHeaderBean;

/**
 * 魅力变动 头部视图
 */
public class CharmChangeHeaderHolder extends MageViewHolderForActivity<CharmChangeRecordActivity, CharmChangeHeaderBean> {

    public static int LAYOUT_ID = R.layout.jy_charm_change_header;
    private TextView weeklyTxt;
    private TextView monthTxt;

    public CharmChangeHeaderHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        weeklyTxt = (TextView) itemView.findViewById(R.id.change_weekly_txt);
        monthTxt = (TextView) itemView.findViewById(R.id.change_month_txt);
    }

    @Override
    public void loadData() {
        CharmChangeHeaderBean headerBean = getData();

        weeklyTxt.setText("本周变动: " + headerBean.weeklyChange);

        monthTxt.setText("本月变动: " + headerBean.monthChange);

    }


}
