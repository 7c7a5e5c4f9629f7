/*
 * Displays one prop in the user's prop grid and handles taps according to displayType. Type 1
 * shows a green "x" count, and a tap starts a "999006" request that targets the host
 * MyPropsActivity's userId with a PropDetailCallback. Type 2 shows the price in red, and a tap
 * opens PropBagDetailActivity with the prop, its id and the host's userId and recordId when
 * propType is "7". For other display types the price text keeps its layout value and taps do
 * nothing.
 */
package com.cyvaza.propsmall.adapter.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.ScreenUtils;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.protocol.builder.RequestBuilder;
import com.cyvaza.protocol.request.HttpRequest;
import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.framework.task.prop.SendPropTask;
import com.cyvaza.propsmall.R;
import com.cyvaza.propsmall.activity.MyPropsActivity;
import com.cyvaza.propsmall.activity.PropBagDetailActivity;

import pl.droidsonroids.gif.GifImageView;

public class MyPropsViewHolder extends MageViewHolderForActivity<Activity, PropBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_propsmall_item_my_props;

    private GifImageView ivGif;
    private TextView tvPrice;
    private TextView tvName;

    public MyPropsViewHolder(@NonNull Activity host, @NonNull View itemView) {
        super(host, itemView);
    }

    /**
     * 赠送道具
     */
    final void sendProp(PropBean propBean) {
        // Both ids are read from the host as they are, with no empty check before the task is
        // built.
        String userId = ((MyPropsActivity) getActivity()).userId;
        String recordId = ((MyPropsActivity) getActivity()).recordId;

        new SendPropTask(propBean, userId, recordId).send(getActivity());

    }

    /**
     * 查看道具详情
     */
    private void showPropDetail() {
        ((HttpRequest) new RequestBuilder<>("999006")
                .build())
                .setEnabled(true)
                .setData(getData())
                .setCancelable(false)
                .setTargetUid(((MyPropsActivity) getActivity()).userId)
                .setCallback(new PropDetailCallback(this))
                .start(getActivity());
    }

    /**
     * 绑定控件
     */
    @Override
    public void findViews() {
        ivGif = (GifImageView) findViewById(R.id.iv_gif);

        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvName = (TextView) findViewById(R.id.tv_name);

        // The listener is attached once; onClick reads getData() at tap time, so a recycled holder
        // acts on the prop currently bound to it.
        rootView.setOnClickListener(this);
    }

    /**
     * 加载数据显示在控件上
     */
    @Override
    public void loadData() {
        // 动态计算View的宽高
        int itemWidth = (ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 60.0f)) / 3;
        // itemWidth is (screen width − 60dp) / 3 with integer division, so a 1080 px screen at
        // density 3 gives (1080 − 180) / 3 = 300 px; any URL that contains ".gif" gets a square
        // cell.
        if (!StringUtils.isEmpty(getData().imageUrl) && getData().imageUrl.contains(".gif")) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivGif.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            Glide.with(getActivity()).load(getData().imageUrl).into(ivGif);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivGif.getLayoutParams();
            layoutParams.width = itemWidth;
            // Non-GIF cells are taller than wide, and multiplying before dividing keeps the
            // rounding to one step: 300 × 307 / 288 = 319.
            layoutParams.height = itemWidth * 307 / 288;
            Glide.with(getActivity()).load(getData().imageUrl).centerCrop().into(ivGif);
        }

        tvName.setText(getData().name);

        // The displayType checked here also picks the tap behaviour in onClick, so the two methods
        // have to stay in step.
        if (getData().displayType == 1) {
            tvPrice.setText("x" + getData().count);
            tvPrice.setTextColor(getColor(R.color.jy_framework_record_auth_green_tip));
        } else if (getData().displayType == 2) {
            tvPrice.setText(getData().price);
            tvPrice.setTextColor(getColor(R.color.red_color));
        }
    }

    @Override
    public void onClick(View v) {
        if (getData().displayType == 1) {
            showPropDetail();
        } else if (getData().displayType == 2) {
            // Only propType "7" opens the detail screen; other type-2 props ignore the tap.
            if (getData().propType.equals("7")) {
                ActivityLauncher.create(PropBagDetailActivity.class)
                        .put("prop", getData())
                        .putString("statisticsId", getData().id)
                        .putString("uid", ((MyPropsActivity) getActivity()).userId)
                        .putString("rid", ((MyPropsActivity) getActivity()).recordId)
                        .launch(getActivity());
            }
        }

    }
}
