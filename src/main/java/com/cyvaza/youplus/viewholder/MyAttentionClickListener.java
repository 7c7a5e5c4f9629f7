package com.cyvaza.youplus.viewholder;

import android.view.View;

/** A row's tap (beside its avatar): the greet is checked, and when allowed the youplus chat opens. */
class MyAttentionClickListener implements View.OnClickListener {

    private final MyAttentionViewHolder holder;

    MyAttentionClickListener(MyAttentionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.tryToGreet();
    }
}
