/*
 * Shows an ad slot in the props mall list. The bound group bean supplies a positionKey, which
 * BillBoardLayout uses to load the ad for the host activity.
 */
package com.cyvaza.propsmall.adapter.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.propsmall.R;
import com.cyvaza.propsmall.bean.PropsMallGroupBean;

public class PropsMallGroupAdvertViewHolder extends MageViewHolderForActivity<MageActivity, PropsMallGroupBean> {

    public static int LAYOUT_ID = R.layout.jy_propsmall_item_group_advert;

    private BillBoardLayout billBoardLayout;

    public PropsMallGroupAdvertViewHolder(@NonNull Activity host, @NonNull View itemView) {
        super(host, itemView);
    }

    /**
     * 绑定控件
     */
    @Override
    public void findViews() {
        billBoardLayout = (BillBoardLayout) findViewById(R.id.billboard_layout);
    }

    /**
     * 加载数据显示在控件上
     */
    @Override
    public void loadData() {
        // The ad is loaded on every bind, so a recycled holder loads again with the new group's
        // positionKey.
        billBoardLayout.loadActivityAd(getActivity(), getData().positionKey);
    }

}
