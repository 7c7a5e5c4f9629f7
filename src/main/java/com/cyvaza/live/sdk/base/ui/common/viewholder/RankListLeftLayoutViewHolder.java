/*
 * Binds the left block of a rank-list row: a clickable container, avatar, ranking image and live
 * indicator. findViews looks the four views up after the base class. loadData first lets the base
 * register the row click, then registers the container with the same listener and hands each view
 * to an abstract setter in turn. onClick forwards row taps to the base and container taps to
 * onClickLeftRelat.
 */
package com.cyvaza.live.sdk.base.ui.common.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;

import com.cyvaza.live.sdk.base.ui.R;

/**
 * 最左侧布局
 *
 */
public abstract class RankListLeftLayoutViewHolder<T1, T2> extends RankListBaseViewHolder<T1, T2> {
    private RelativeLayout leftRelat;
    private CircleImageView leftUserAvatar;
    private ImageView leftUserRanking;
    private TextView leftUserliving;

    public RankListLeftLayoutViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        super.findViews();
        leftRelat = findViewById(R.id.live_ui_ranklist_left_relat);
        leftUserAvatar = findViewById(R.id.live_ui_ranklist_useravatar);
        leftUserRanking = findViewById(R.id.live_ui_ranklist_user_ranking);
        leftUserliving = findViewById(R.id.live_ui_ranklist_living);


    }

    @Override
    public void loadData() {
        // The base registers the row listener before the container is added, so both route to this
        // holder's onClick.
        super.loadData();
        //监听
        leftRelat.setOnClickListener(this);
        /**********左边*************/
        setLeftRelat(leftRelat);

        //头像
        setLeftUserHeadImg(leftUserAvatar);
        //设置排行
        setLeftUserRanking(leftUserRanking);

        //是否在线
        setleftUserLiving(leftUserliving);
    }

    /***********左边********************/

    /**
     * 点击组件事件设置
     */
    public abstract void setLeftRelat(RelativeLayout leftRelat);



    /**
     * 用户头像
     */
    public abstract void setLeftUserHeadImg(CircleImageView leftUserAvatar);


    /**
     * 设置排行位置
     */
    public abstract void setLeftUserRanking(ImageView leftUserRanking);

    /**
     * 主播在线或不在线
     */
    public abstract void setleftUserLiving(TextView leftUserliving);

    @Override
    public void onClick(View v) {
        // The base handles the row itself; since one view cannot be both the row and the
        // container, at most one handler runs per tap.
        super.onClick(v);
        if (v == leftRelat) {
            onClickLeftRelat(leftRelat);
            return;
        }
    }

    /**
     * 点击用户头像事件
     */
    public abstract void onClickLeftRelat(RelativeLayout view);
}
