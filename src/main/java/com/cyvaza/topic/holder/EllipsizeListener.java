package com.cyvaza.topic.holder;

import android.view.View;

import com.cyvaza.framework.view.JY_MyAlignTextView;

/** The topic text cut at its lines: the arrow that shows it all appears. */
class EllipsizeListener implements JY_MyAlignTextView.EllipsizeListener {

    private final TopicDetailTopViewHolder holder;

    EllipsizeListener(TopicDetailTopViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onEllipsize(boolean ellipsized) {
        if (ellipsized) {
            holder.mShowAllImg.setVisibility(View.VISIBLE);
        }
    }
}
