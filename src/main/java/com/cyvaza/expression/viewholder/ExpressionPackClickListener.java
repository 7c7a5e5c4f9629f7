package com.cyvaza.expression.viewholder;

import android.content.Intent;
import android.view.View;

import com.cyvaza.expression.ExpressionDetailActivity;

/**
 * 表情商城首页的一个表情包：打开它的详情。
 */
class ExpressionPackClickListener implements View.OnClickListener {

    private final MainExpressionPackViewholder holder;

    ExpressionPackClickListener(MainExpressionPackViewholder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.getActivity(), ExpressionDetailActivity.class);
        intent.putExtra("emotPackId", holder.getData().packId);
        holder.getActivity().startActivity(intent);
    }
}
