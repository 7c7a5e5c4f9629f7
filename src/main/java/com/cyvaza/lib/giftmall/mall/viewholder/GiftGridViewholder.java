/*
 * Renders one gift cell in a module's grid: its name, the discount text in the price slot, its
 * icon, an optional corner flag and a combo badge. Tapping the cell buys the gift. findViews
 * caches the views and attaches the click listener, and loadData fills them from the bound
 * GiftBean.
 */
package com.cyvaza.lib.giftmall.mall.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.giftmall.R;
import com.cyvaza.lib.giftmall.layer.request.GiftPurchaser;
import com.cyvaza.lib.giftmall.mall.GiftMallListActivity;
import com.cyvaza.lib.giftmall.mall.bean.GiftBean;
import com.cyvaza.libs.framework.listener.ActivityListener;

/**
 * 功能描述：礼物商城，单个礼物
 */
public class GiftGridViewholder extends MageViewHolderForActivity<GiftMallListActivity, GiftBean> {

    /**
     * This is the layout that GiftGridAdapter inflates for every cell.
     */
    public static int LAYOUT_ID = R.layout.lib_giftmall_list_item_gift_layout;

    /**
     * 名称
     */
    private TextView tvName;

    /**
     * 价格
     */
    private TextView tvPrice;

    /**
     * 图标
     */
    private ImageView ivIcon;

    /**
     * 右上角标签
     */
    private ImageView ivFlagIcon;

    /**
     * 连送
     */
    private TextView tvContinueSend;

    public GiftGridViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        tvName = (TextView) findViewById(R.id.tv_title);
        tvPrice = (TextView) findViewById(R.id.tv_sub_title);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        ivFlagIcon = (ImageView) findViewById(R.id.iv_flag_icon);
        tvContinueSend = (TextView) itemView.findViewById(R.id.tv_continue_send);

        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // 购买礼物
                new GiftPurchaser(getActivity()).buyGift(getData().pid, getData().purchaseSource);
            }
        });
    }

    @Override
    public void loadData() {
        tvName.setText(getData().name);
        // The price slot shows the discount string, not the price field.
        tvPrice.setText(getData().discount);

        loadImage(ivIcon, getData().pic);
        // The flag is shown only when showIcon is non-empty. Otherwise it is set to GONE, so a
        // recycled cell does not keep the previous gift's flag.
        if (!StringUtil2.isEmpty(getData().showIcon)) {
            ivFlagIcon.setVisibility(View.VISIBLE);
            loadImage(ivFlagIcon, getData().showIcon);
        } else {
            ivFlagIcon.setVisibility(View.GONE);
        }

        // 是否展示连赠
        if (getData().comboNum > 0) {
            tvContinueSend.setVisibility(View.VISIBLE);
            tvContinueSend.setText(getData().comboNum + "连送");
        } else {
            tvContinueSend.setVisibility(View.GONE);
        }
    }
}
