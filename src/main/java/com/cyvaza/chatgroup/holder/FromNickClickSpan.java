package com.cyvaza.chatgroup.holder;

import android.text.style.ClickableSpan;
import android.view.View;

import com.cyvaza.libs.framework.util.ProfileUtil;

/** A name in a gift line: that user's page. */
class FromNickClickSpan extends ClickableSpan {

    private final RightGiftViewHolder holder;

    FromNickClickSpan(RightGiftViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View widget) {
        ProfileUtil.openProfile(holder.activity, holder.message12.fromUid, "cyvaza");
    }
}
