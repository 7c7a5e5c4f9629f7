/*
 * Adds a clickable state label at the right of a rank-list row on top of the middle layer.
 * loadData binds the inherited blocks, then registers the label with the shared click listener and
 * passes it to setRightState. onClick lets the row and left handlers check the tap first, then
 * sends label taps to onClickRightState.
 */
package com.cyvaza.live.sdk.base.ui.common.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.live.sdk.base.ui.R;

/**
 * 最右侧一个事件
 *
 */
public abstract class RankListRightLayoutViewHolder<T1, T2> extends RankListMiddleLayoutViewHolder<T1, T2> {

    private TextView rightState;

    public RankListRightLayoutViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        super.findViews();
        rightState = findViewById(R.id.live_ui_ranklist_state);
    }

    /**
     * Exposes the state label so its text can be updated after binding, outside loadData.
     */
    public TextView getRightState() {
        return rightState;
    }

    @Override
    public void loadData() {
        super.loadData();
        rightState.setOnClickListener(this);
        setRightState(rightState);
    }


    /**
     * 设置状态
     */
    public abstract void setRightState(TextView mState);

    @Override
    public void onClick(View v) {
        // The row and left-container checks run first; this branch handles only the state label.
        super.onClick(v);
        if (v == rightState) {
            onClickRightState(rightState);
            return;
        }
    }

    /**
     * 点击事件
     */
    public abstract void onClickRightState(TextView mState);
}
