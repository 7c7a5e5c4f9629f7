/*
 * Shows one received gift as an icon loaded from its URL plus a count label, reusing the auth icon
 * item layout. findViews enlarges the icon to a 40dp square and sets an 18dp right margin, and
 * loadData fills in the image and the count.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.util.DensityUtil;

import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.beans.JYFGiftBean;

public class InfoReceiverGiftItemViewHolder extends MageViewHolderForFragment<Fragment, JYFGiftBean> {

    // Holder的布局ID
    public static int LAYOUT_ID = R.layout.lib_profile_item_info_real_name_info_item;
    private ImageView ivIcon;//礼物图标
    private TextView tvCount;//个数

    public InfoReceiverGiftItemViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    // 绘制数据
    @Override
    public void loadData() {
        // loadImage comes from the base holder and takes the gift's icon URL.
        loadImage(ivIcon, getData().getIconUrl());
        tvCount.setText("x" + getData().getCount());
        // The auth item holder hides this label in the same layout, so it is shown explicitly
        // here; a count of 3 displays as x3.
        tvCount.setVisibility(View.VISIBLE);
    }

    // 初始化控件
    @Override
    public void findViews() {
        // 礼物图标
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        // The params object is edited in place before the item is laid out; only the right margin
        // changes, to 18dp, and the other three margins are kept.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivIcon.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(getFragment().getContext(), 40);
        layoutParams.height = DensityUtil.dp2px(getFragment().getContext(), 40);
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, DensityUtil.dp2px(getFragment().getContext(), 18), layoutParams.bottomMargin);
        //个数
        tvCount = (TextView) findViewById(R.id.tv_count);
    }
}
