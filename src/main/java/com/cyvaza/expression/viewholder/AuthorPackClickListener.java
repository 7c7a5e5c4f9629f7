package com.cyvaza.expression.viewholder;

import android.content.Intent;
import android.view.View;

import com.cyvaza.expression.ExpressionDetailActivity;

/**
 * 作者详情里的一个表情包：打开它的详情。
 */
class AuthorPackClickListener implements View.OnClickListener {

    private final AuthorDetailPackItemViewholder holder;

    AuthorPackClickListener(AuthorDetailPackItemViewholder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.getActivity(), ExpressionDetailActivity.class);
        intent.putExtra("emotPackId", holder.getData().packId);
        holder.getActivity().startActivity(intent);
    }
}
