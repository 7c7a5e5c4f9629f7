/*
 * One selectable prop cell in the prop-bag detail grid, sized so that four fit per row. Selection
 * is single-choice and tracked through the host PropBagDetailActivity's itemViewHolder field.
 * Binding a selected prop records this holder there, and a tap hides the recorded holder's check
 * overlay, clears its selected flag and then marks this holder. A cell gets a click listener only
 * when the group type is not "3" and the host has a userId.
 */
package com.cyvaza.propsmall.adapter.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.ScreenUtils;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.beans.prop.PropAccountBean;
import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.propsmall.R;
import com.cyvaza.propsmall.activity.PropBagDetailActivity;

import pl.droidsonroids.gif.GifImageView;

public class PropBagDetailItemViewHolder extends MageViewHolderForActivity<Activity, PropBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_propsmall_item_prop_bag_detail;

    private LinearLayout ivLayout;
    private GifImageView ivGif;
    private RelativeLayout checkLayout;
    private TextView tvPrice;
    private TextView tvName;
    private TextView tvCount;
    private PropAccountBean propBagBean;

    public PropBagDetailItemViewHolder(@NonNull Activity host, @NonNull View itemView, PropAccountBean propBagBean) {
        super(host, itemView);
        this.propBagBean = propBagBean;
    }

    /**
     * 绑定控件
     */
    @Override
    public void findViews() {
        ivLayout = (LinearLayout) findViewById(R.id.iv_layout);
        ivGif = (GifImageView) findViewById(R.id.iv_gif);
        checkLayout = (RelativeLayout) findViewById(R.id.check_layout);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCount = (TextView) findViewById(R.id.tv_count);
    }

    /**
     * 加载数据显示在控件上
     */
    @Override
    public void loadData() {
        // 动态计算View的宽高
        int itemWidth = (ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 50.0f)) / 4;
        // itemWidth is (screen width − 50dp) / 4 with integer division, so a 1080 px screen at
        // density 3 gives (1080 − 150) / 4 = 232 px for a square image.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivGif.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;

        // The check overlay gets the same square size, so it exactly covers the image under it.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) checkLayout.getLayoutParams();
        layoutParams1.width = itemWidth;
        layoutParams1.height = itemWidth;
        // The overlay is restored from the bean's selected flag because holders are recycled, so
        // the selection state lives in the data and not in the view.
        checkLayout.setVisibility(getData().selected ? View.VISIBLE : View.GONE);
        if (getData().selected) {
            ((PropBagDetailActivity) getActivity()).itemViewHolder = this;
        }

        // When imageUrl contains ".gif", the image is loaded from gifUrl instead of imageUrl.
        if (!StringUtils.isEmpty(getData().imageUrl) && getData().imageUrl.contains(".gif")) {
            Glide.with(getActivity()).load(getData().gifUrl).into(ivGif);
        } else {
            Glide.with(getActivity()).load(getData().imageUrl).centerCrop().into(ivGif);
        }

        tvName.setText(getData().name);
        tvCount.setTextColor(getColor(R.color.jy_framework_record_auth_green_tip));
        tvCount.setText("x" + getData().count);
        tvPrice.setText(getData().price);

        // 类型为3或没有赠送对象时不可选择
        if ("3".equals(propBagBean.type) || StringUtils.isEmpty(((PropBagDetailActivity) getActivity()).userId)) {
            // Returns before the listener is attached on this bind.
            return;
        } else {
            rootView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // 将上次选中的道具，取消选中
        if (((PropBagDetailActivity) getActivity()).itemViewHolder != null) {
            ((PropBagDetailActivity) getActivity()).itemViewHolder.checkLayout.setVisibility(View.GONE);
            ((PropBagDetailActivity) getActivity()).itemViewHolder.getData().selected = false;
        }

        // 选中当前的点击的道具
        checkLayout.setVisibility(View.VISIBLE);
        // Setting the flag on the bean makes the check reappear when this prop is bound again
        // later.
        getData().selected = true;
        ((PropBagDetailActivity) getActivity()).itemViewHolder = this;
    }

    // 选中当前道具
    public void selectView() {
        ((PropBagDetailActivity) getActivity()).itemViewHolder = this;
        // Unlike onClick, this does not clear the selection of the holder previously recorded on
        // the host.
        getData().selected = true;
        checkLayout.setVisibility(View.VISIBLE);
    }


}
