/*
 * Binds one PayProductBean to a cell in the recharge panel's product grid. findViews looks up the
 * name, price and tag views and routes item clicks through StartLiveClickListener to this holder.
 * loadData uses those fields, so it depends on findViews having run first. A tap asks the host
 * callback to start payment for the product id and then dismisses the panel.
 */
package com.cyvaza.live.sdk.ui.common.intercepter.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.util.StringUtils;

import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.common.intercepter.panel.RechargePanel;
import com.cyvaza.live.sdk.ui.common.intercepter.bean.PayProductBean;
import com.cyvaza.live.sdk.ui.widget.StartLiveClickListener;

/**
 * 弹出的支付充值Dialog中的Item的ViewHolder
 *
 */
public class LiveRechargeItemViewHolder extends MageViewHolderForActivity<Activity, PayProductBean> implements View.OnClickListener {

    /**
     * The panel that owns this cell; it is dismissed once payment has been started.
     */
    private RechargePanel panel;

    /**
     * ViewHolder的layout id
     */
    public static final int LAYOUT_ID = R.layout.live_ui_live_room_panel_recharge_item;

    /**
     * 控件，充值名称
     */
    private TextView tvName;

    /**
     * 控件，价格
     */
    private TextView tvPrice;

    /**
     * 控件，标签
     */
    private TextView tvTag;

    public LiveRechargeItemViewHolder(@NonNull Activity activity, @NonNull View itemView, RechargePanel panel)
    {
        super(activity, itemView);

        this.panel = panel;
    }


    @Override
    public void loadData()
    {
        tvName.setText(getData().getName());

        tvPrice.setText(getData().getPrice());

        // An empty tag is made INVISIBLE rather than GONE, so the tag keeps its space and cells
        // with and without tags stay the same size.
        if (StringUtils.isEmpty(getData().getTag()))
        {
            tvTag.setVisibility(View.INVISIBLE);
        }
        else
        {
            tvTag.setVisibility(View.VISIBLE);

            tvTag.setText(getData().getTag());
        }
    }


    @Override
    public void findViews()
    {
        tvName = (TextView) findViewById(R.id.tv_name);

        tvPrice = (TextView) findViewById(R.id.tv_price);

        tvTag = (TextView) findViewById(R.id.tv_tag);

        // This holder's onClick is reached through the StartLiveClickListener wrapper, not
        // registered directly.
        getItemView().setOnClickListener(new StartLiveClickListener(this));
    }


    @Override
    public void onClick(View v)
    {
        // Payment is started with the bound activity and the product id of the current data,
        // before the panel closes.
        LiveSdkManager.getInstance().getHostCallback().startPay(getActivity(), getData().getProductId());

        panel.dismiss();
    }
}
