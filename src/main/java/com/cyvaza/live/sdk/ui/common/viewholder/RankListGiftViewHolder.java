/*
 * Gift-count variant of the rank-list row: it shows the gift number text and the gift image, and
 * turns off the parts of the row it does not use. The hide hooks below run from the parent
 * loadData, because every loadData calls super first. So they always run before this class's own
 * two gift hooks.
 */
package com.cyvaza.live.sdk.ui.common.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.live.sdk.ui.R;

/**
 * 排行榜，送礼物数量...
 */
public abstract class RankListGiftViewHolder<T1, T2> extends RankListRightLayoutViewHolder<T1, T2> {

    private TextView rightGiftNumTv;
    /**
     * "礼物数量：xx"文字右边的礼物框中的控件（ImageView或者控件）
     */
    private ImageView rightGiftImg;

    public RankListGiftViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void loadData() {
        super.loadData();
        setRightGiftNumTv(rightGiftNumTv);
        setRightGiftImg(rightGiftImg);
    }

    @Override
    public void findViews() {
        super.findViews();
        rightGiftNumTv = findViewById(R.id.live_ui_rank_list_gift_num_tv);
        rightGiftImg = findViewById(R.id.live_ui_rank_list_gift_img);
        // Both views are made visible when they are looked up, so every gift row shows them
        // whatever the layout default is. The subclass hooks called in loadData can still change
        // them.
        rightGiftNumTv.setVisibility(View.VISIBLE);
        rightGiftImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRightState(TextView textView) {
        // INVISIBLE rather than GONE hides the state text but keeps its space in the layout.
        textView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClickRightState(TextView textView) {
    }

    @Override
    public void setMiddleFateValue(TextView textView) {
        // GONE removes the fate value and the guard views from the layout entirely.
        textView.setVisibility(View.GONE);
    }

    @Override
    public void setMiddleGuardLinear(LinearLayout linearLayout) {
        linearLayout.setVisibility(View.GONE);
    }

    @Override
    public void setMiddleGuardTotalDuration(TextView textView) {
        textView.setVisibility(View.GONE);
    }

    @Override
    public void setMiddleGuardResidueDuration(TextView textView) {
        textView.setVisibility(View.GONE);
    }

    public abstract void setRightGiftNumTv(TextView textView);

    public abstract void setRightGiftImg(ImageView view);
}
