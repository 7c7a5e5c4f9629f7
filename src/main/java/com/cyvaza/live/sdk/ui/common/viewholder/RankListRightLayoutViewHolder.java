/*
 * Right-most part of the rank-list row: a single clickable state text, also exposed through
 * getRightState. It is set up after the left and middle parts, and its click check runs after
 * theirs in onClick.
 */
package com.cyvaza.live.sdk.ui.common.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.live.sdk.ui.R;

/**
 * 排行榜，最右边的布局
 */

public abstract class RankListRightLayoutViewHolder<T1, T2> extends RankListMiddleLayoutViewHolder<T1, T2> {
    private TextView rightState;

    public RankListRightLayoutViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }
    public abstract void setRightState(TextView textView);
    public abstract void onClickRightState(TextView textView);
    @Override
    public void loadData() {
        super.loadData();
        // The listener is set before the hook, so a subclass may replace it inside setRightState.
        rightState.setOnClickListener(this);
        setRightState(rightState);
    }

    @Override
    public void findViews() {
        super.findViews();
        rightState = this.findViewById(R.id.live_ui_ranklist_state);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == rightState){
            onClickRightState(rightState);
        }
    }

    public TextView getRightState() {
        return rightState;
    }
}
