/*
 * Drives one user list item. bindViews looks up the child views of the user layout and routes taps
 * on six of them through one shared listener to the matching UserItemView callback. bindData then
 * hands the views to the UserItemView setters, which decide their content. The presenter only
 * wires views, and all content and click behaviour lives in the UserItemView. bindViews must run
 * first, because bindData passes on the fields it sets.
 */
package com.cyvaza.libs.framework.template.viewholder.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.listener.ActivityListener;

/**
 * Des: 用户item显示
 **/
public class UserItemPresenter {

    /**
     * 布局ID
     */
    public static final int LAYOUT_ID = R.layout.lib_framework_user_holder;

    private UserItemView holderView;

    private ConstraintLayout layoutRoot;
    private TextView nameView;
    private TextView descView;

    private ImageView avatarView;

    private ImageView dynamicSignView;
    private ImageView baiheSignView;

    private ImageView likeView;
    private TextView advertSignView;
    private TextView liveSignView;
    private TextView rankSignView;

    private ImageView loveView;
    private ImageView deleteView;

    private TextView advertSeeView;

    private ActivityListener clickListener = null;

    public UserItemPresenter(@NonNull UserItemView holderView) {
        this.holderView = holderView;
    }

    /**
     * 绑定视图
     */
    public void bindViews(View itemView) {
        // Every looked-up view must exist in the item layout. Six of these get setOnClickListener
        // below without a null check, so a missing id among them throws.
        layoutRoot = itemView.findViewById(R.id.item_user_layout);
        nameView = itemView.findViewById(R.id.tv_name);
        descView = itemView.findViewById(R.id.tv_desc);
        avatarView = itemView.findViewById(R.id.iv_avater);
        dynamicSignView = itemView.findViewById(R.id.iv_dynamic_sign);
        baiheSignView = itemView.findViewById(R.id.iv_baihe_sign);
        likeView = itemView.findViewById(R.id.iv_like);
        advertSignView = itemView.findViewById(R.id.tv_advert_sign);
        liveSignView = itemView.findViewById(R.id.tv_live_sign);
        rankSignView = itemView.findViewById(R.id.tv_rank_sign);
        loveView = itemView.findViewById(R.id.iv_love);
        deleteView = itemView.findViewById(R.id.iv_delete);
        advertSeeView = itemView.findViewById(R.id.tv_advert_see);

        // One listener serves all clickable views and tells them apart by view id. A view whose id
        // matches no branch is silently ignored.
        clickListener = new ActivityListener() {
            @Override
            public void onClicked(View view) {
                int id = view.getId();
                if (id == R.id.iv_like) {
                    holderView.onLikeIconClicked();
                } else if (id == R.id.item_user_layout) {
                    holderView.onItemClicked();
                } else if (id == R.id.tv_live_sign) {
                    holderView.onLiveIconClicked();
                } else if (id == R.id.tv_rank_sign) {
                    holderView.onRankIconClicked();
                } else if (id == R.id.iv_dynamic_sign) {
                    holderView.onDynamicIconClicked();
                } else if (id == R.id.tv_advert_see) {
                    holderView.onAdvertSeeClicked();
                }
            }
        };

        // Each of these six views has a branch in the listener above. Making another view
        // clickable needs both a registration here and a new branch there.
        layoutRoot.setOnClickListener(clickListener);
        likeView.setOnClickListener(clickListener);
        liveSignView.setOnClickListener(clickListener);
        rankSignView.setOnClickListener(clickListener);
        dynamicSignView.setOnClickListener(clickListener);
        advertSeeView.setOnClickListener(clickListener);
    }

    /**
     * 绑定数据
     */
    public void bindData() {
        // Returns early for a null holder, even though the constructor parameter is marked
        // NonNull.
        if (holderView == null)
            return;

        holderView.setUserInfo(nameView, descView);
        holderView.setUserPhoto(avatarView);
        holderView.setDynamicSign(dynamicSignView);
        holderView.setBaiheSign(baiheSignView);
        holderView.setLiveSign(liveSignView);
        holderView.setRankSign(rankSignView);
        holderView.setLeftTopTextSign(advertSignView);
        holderView.setLikeSign(likeView);
        holderView.setAdvertSeeSign(advertSeeView);
    }

}
