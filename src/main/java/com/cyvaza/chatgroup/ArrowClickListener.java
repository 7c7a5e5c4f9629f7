package com.cyvaza.chatgroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The middle arrow: opens the topic's results, the arrow moving below them. */
class ArrowClickListener implements View.OnClickListener {

    private final ImageView midArrow;
    private final ImageView bottomArrow;
    private final LinearLayout result;

    ArrowClickListener(ChatGroupActivity activity, ImageView midArrow, ImageView bottomArrow, LinearLayout result) {
        this.midArrow = midArrow;
        this.bottomArrow = bottomArrow;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        result.setVisibility(View.VISIBLE);
        bottomArrow.setVisibility(View.VISIBLE);
        midArrow.setVisibility(View.GONE);
    }
}
