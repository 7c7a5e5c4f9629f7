/*
 * Specializes the right-side row for gift rankings by showing a gift count and gift image. It also
 * hides the guard, fate-value and right-state fields that the parent layers bind. The parent
 * loadData calls those middle and right setters, so the overrides here run during that call and
 * hide the views each time a row is bound. Subclasses supply only the gift count text and image
 * through two abstract setters.
 */
package com.cyvaza.live.sdk.base.ui.common.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.live.sdk.base.ui.R;

/**
 * @desc  礼物布局，根据类型显示礼物的新数量,图片等
 */
public abstract class RankListGiftViewHolder<T1, T2> extends RankListRightLayoutViewHolder<T1, T2> {
    private TextView rightGiftNumTv;
    private ImageView rightGiftImg;






    public RankListGiftViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        super.findViews();
        rightGiftNumTv = findViewById(R.id.live_ui_rank_list_gift_num_tv);
        rightGiftImg = findViewById(R.id.live_ui_rank_list_gift_img);
        // Both gift views are made visible for every gift row, whatever their state in the
        // inflated layout.
        rightGiftNumTv.setVisibility(View.VISIBLE);
        rightGiftImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadData() {
        // Runs the left, middle and right binding first, including the hiding overrides below,
        // before the gift views are filled.
        super.loadData();
        /***礼物***/
        setRightGiftNumTv(rightGiftNumTv);
        setRightGiftImg(rightGiftImg);
    }

    /** Shows the picture at that address (a gift's) in the view. */
    public void loadImage(ImageView view, String url) {
        // Glide.with(view) scopes the load to the view's host lifecycle, and into(view) replaces
        // any pending request on that view.
        com.bumptech.glide.Glide.with(view).load(url).into(view);
    }

    /**
     * 设置右侧的图片，可以根据类型需求加载资源
     */
    public abstract void setRightGiftImg(ImageView view);


    /**
     * 设置右侧数量，可以根据类型赋新值
     */
    public abstract void setRightGiftNumTv(TextView view);


    //下面全部隐藏


    /**
     * 守护总时长，隐藏
     */
    @Override
    public void setMiddleGuardTotalDuration(TextView view) {
        view.setVisibility(View.GONE);
    }

    /**
     * 守护剩余天数，隐藏
     */
    @Override
    public void setMiddleGuardResidueDuration(TextView view) {
        view.setVisibility(View.GONE);
    }

    /**
     * 缘分值，隐藏
     */
    @Override
    public void setMiddleFateValue(TextView view) {
        view.setVisibility(View.GONE);
    }


    /**
     * 守护在线时长，隐藏
     */
    @Override
    public void setMiddleGuardLinear(LinearLayout view) {
        view.setVisibility(View.GONE);
    }


    /**
     * 右侧状态，不可见
     */
    @Override
    public void setRightState(TextView view) {
        // INVISIBLE, unlike GONE above, keeps the state view's space in the row.
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * 右侧状态点击不处理
     */
    @Override
    public void onClickRightState(TextView view) {

    }
}
