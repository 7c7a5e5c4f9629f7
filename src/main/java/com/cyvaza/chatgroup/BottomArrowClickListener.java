package com.cyvaza.chatgroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The bottom arrow: closes the topic's results again. */
class BottomArrowClickListener implements View.OnClickListener {

    private final ImageView bottomArrow;
    private final ImageView midArrow;
    private final LinearLayout result;

    BottomArrowClickListener(ChatGroupActivity activity, ImageView bottomArrow, ImageView midArrow, LinearLayout result) {
        this.bottomArrow = bottomArrow;
        this.midArrow = midArrow;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        result.setVisibility(View.GONE);
        bottomArrow.setVisibility(View.GONE);
        midArrow.setVisibility(View.VISIBLE);
    }
}
