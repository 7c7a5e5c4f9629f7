package com.cyvaza.chatgroup.holder;

import android.text.style.ClickableSpan;
import android.view.View;

import com.cyvaza.libs.framework.util.ProfileUtil;

/** A name in a received gift line: that user's page. */
class GiftNameClickListener extends ClickableSpan {

    private final LeftGiftViewHolder holder;

    GiftNameClickListener(LeftGiftViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View widget) {
        ProfileUtil.openProfile(holder.activity, holder.giftMessage.toUid, "cyvaza");
    }
}
