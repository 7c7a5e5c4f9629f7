/*
 * Binds one row of the face-score PK list. loseCount decides how the rank is shown: 1, 2 and 3 get
 * medal images with a full-size avatar, and any other value is shown as plain text with the avatar
 * shrunk to two thirds. The avatar's original size is saved once in findViews, so every bind
 * scales from that size rather than from an earlier bind's result.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.profile.R;
import com.cyvaza.profile.bean.YanZhiPKBean;

/**
 * 颜值PKViewHolder
 */
public class YanZhiPKViewHolder extends MageViewHolderForActivity<Activity, YanZhiPKBean> {
    public static int LAYOUT_ID = R.layout.jy_profile_item_yanzhi_pk;

    private ImageView ivRanking;
    private TextView tvRanking;
    private CircleImageView ivAvatar;
    private TextView tvName;
    private TextView tvScore;

    /**
     * These hold the avatar's own layout params object plus its original width and height,
     * captured once when the views are found.
     */
    private RelativeLayout.LayoutParams params;
    private int width;
    private int height;

    public YanZhiPKViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        ivRanking = (ImageView) findViewById(R.id.iv_ranking);
        tvRanking = (TextView) findViewById(R.id.tv_ranking);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvScore = (TextView) findViewById(R.id.tv_score);

        // Saving the original size here lets loadData restore full size for the top three, even
        // after a recycled holder was shrunk while showing a lower rank.
        params = (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
        width = params.width;
        height = params.height;
    }

    @Override
    public void loadData() {
        if (getData().loseCount == 1) {
            tvRanking.setVisibility(View.GONE);
            ivRanking.setVisibility(View.VISIBLE);
            loadImage(ivRanking, R.drawable.icon_yanzhi_pk_1);
            params.width = width;
            params.height = height;
        } else if (getData().loseCount == 2) {
            tvRanking.setVisibility(View.GONE);
            ivRanking.setVisibility(View.VISIBLE);
            loadImage(ivRanking, R.drawable.icon_yanzhi_pk_2);
            params.width = width;
            params.height = height;
        } else if (getData().loseCount == 3) {
            tvRanking.setVisibility(View.GONE);
            ivRanking.setVisibility(View.VISIBLE);
            loadImage(ivRanking, R.drawable.icon_yanzhi_pk_3);
            params.width = width;
            params.height = height;
        } else {
            tvRanking.setVisibility(View.VISIBLE);
            ivRanking.setVisibility(View.GONE);
            // Ranks outside 1–3 are shown as their number, for example "7".
            tvRanking.setText(String.valueOf(getData().loseCount));
            // The division happens before the multiplication. A width of 90 gives 90 / 3 * 2 = 60,
            // and a width of 100 gives 33 * 2 = 66 instead of 66.67.
            params.width = width / 3 * 2;
            params.height = height / 3 * 2;
        }

        loadImage(ivAvatar, getData().avatar);
        tvName.setText(getData().name);
        // The score line formats opponentName into the resource string, while the name line above
        // uses name.
        String score = String.format(getString(R.string.jy_profile_yanzhi_pk_score), getData().opponentName);
        tvScore.setText(score);
    }
}
