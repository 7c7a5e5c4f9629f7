/*
 * Left part of the rank-list row: the avatar, the ranking image, the live marker text and the
 * container around them. findViews looks them up after the base class does. loadData makes the
 * container clickable and then hands each view to its abstract hook, so subclasses only supply the
 * content.
 */
package com.cyvaza.live.sdk.ui.common.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.view.image.CircleImageView;

import com.cyvaza.live.sdk.ui.R;

/**
 * 排行榜左边布局
 */

public abstract class RankListLeftLayoutViewHolder<T1, T2> extends RankListBaseViewHolder<T1, T2> {
    //布局
    private CircleImageView leftUserAvatar;
    private ImageView leftUserRanking;
    private TextView leftUserliving;
    private RelativeLayout leftRelat;

    public RankListLeftLayoutViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }


    public abstract void onClickLeftRelat(RelativeLayout layout);

    public abstract void setLeftRelat(RelativeLayout layout);

    public abstract void setleftUserLiving(TextView textView);

    public abstract void setLeftUserRanking(ImageView textView);

    public abstract void setLeftUserHeadImg(CircleImageView circleImageView);

    @Override
    public void loadData() {
        super.loadData();
        // The listener is set on every load, with this holder as the listener, so clicks on the
        // container arrive in onClick below.
        leftRelat.setOnClickListener(this);
        setLeftRelat(leftRelat);
        setLeftUserHeadImg(leftUserAvatar);
        setLeftUserRanking(leftUserRanking);
        setleftUserLiving(leftUserliving);
    }

    @Override
    public void findViews() {
        super.findViews();
        leftRelat = this.findViewById(R.id.live_ui_ranklist_left_relat);
        leftUserAvatar = this.findViewById(R.id.live_ui_ranklist_useravatar);
        leftUserRanking = this.findViewById(R.id.live_ui_ranklist_user_ranking);
        leftUserliving = this.findViewById(R.id.live_ui_ranklist_living);
    }

    @Override
    public void onClick(View v) {
        // super runs first so the row-level check still happens. The identity test then picks out
        // the container. The row and the container are different views, so only one hook fires for
        // a given click.
        super.onClick(v);
        if (v == leftRelat) {
            this.onClickLeftRelat(leftRelat);
        }

    }
}
