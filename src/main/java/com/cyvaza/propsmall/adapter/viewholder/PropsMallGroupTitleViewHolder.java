package com.cyvaza.propsmall.adapter.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.router.launcher.ActivityLauncher;

import com.cyvaza.propsmall.R;
import com.cyvaza.propsmall.bean.PropsMallGroupBean;
import com.cyvaza.propsmall.activity.GiftAccountActivity;
import com.cyvaza.propsmall.activity.PropAccountActivity;
import com.cyvaza.propsmall.activity.PropsMallActivity;

/**
 * "道具商城"页面分组的标题
 */
public class PropsMallGroupTitleViewHolder extends MageViewHolderForActivity<Activity, PropsMallGroupBean> implements View.OnClickListener {
    public static int LAYOUT_ID = R.layout.jy_propsmall_item_group_title;

    // Views区
    private TextView tvTitle;    // 标题
    private TextView tvViceTitle;  // 副标题
    private TextView tvDesc;        // 描述

    public PropsMallGroupTitleViewHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        // 在这里绑定View
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvViceTitle = (TextView) findViewById(R.id.tv_vice_title);
        tvDesc = (TextView) findViewById(R.id.tv_desc);

        // 绑定点击事件
        tvViceTitle.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        tvTitle.setText(getData().titleInfo.title);
        tvViceTitle.setText(getData().titleInfo.viceTitle);
        tvDesc.setText(getData().titleInfo.desc);
    }

    @Override
    public void onClick(View v) {
        // 副标题为“我的礼物”时按礼物账户处理
        if (getData().titleInfo.viceTitle.equals("我的礼物")) {
            getData().titleInfo.linkCode = "126000";
        }
        if (getData().titleInfo.linkCode.equals("126000")) {
            // 去看我的礼物
            ActivityLauncher.from(GiftAccountActivity.class).putExtra("uid", ((PropsMallActivity) getActivity()).userId)
                    .putExtra("isDisplay", ((PropsMallActivity) getActivity()).displayMode).launch(getActivity());

        } else if (getData().titleInfo.linkCode.equals("276000")) {
            // 去看我的道具
            ActivityLauncher.from(PropAccountActivity.class).launch(getActivity());

        }
    }

}
