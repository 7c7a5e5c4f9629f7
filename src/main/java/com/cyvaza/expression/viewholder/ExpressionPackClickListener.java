package com.cyvaza.expression.viewholder;

import android.content.Intent;
import android.view.View;

import com.cyvaza.expression.ExpressionDetailActivity;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;

import syvelio.framework.viewholder.MageViewHolderForActivity;

/**
 * 表情包的一行（商城首页、作者详情）：打开它的详情。
 */
class ExpressionPackClickListener implements View.OnClickListener {

    private final MageViewHolderForActivity<JY_Activity, ExpressionPackageInfo> holder;

    ExpressionPackClickListener(MageViewHolderForActivity<JY_Activity, ExpressionPackageInfo> holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.getActivity(), ExpressionDetailActivity.class);
        intent.putExtra("emotPackId", holder.getData().packId);
        holder.getActivity().startActivity(intent);
    }
}
