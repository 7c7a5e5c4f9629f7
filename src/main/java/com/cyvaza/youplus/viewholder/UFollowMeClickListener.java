package com.cyvaza.youplus.viewholder;

import android.view.View;

/** A row's tap (beside its avatar): the greet is checked, and when allowed the youplus chat opens. */
class UFollowMeClickListener implements View.OnClickListener {

    private final UFollowMeViewHolder holder;

    UFollowMeClickListener(UFollowMeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.tryToGreet();
    }
}
