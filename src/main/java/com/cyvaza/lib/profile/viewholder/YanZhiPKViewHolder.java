/*
 * Binds one row of the YanZhi PK ranking list: a medal image or a number for the rank, then the
 * avatar, nickname and a formatted score. findViews saves the avatar's layout size once, and
 * loadData scales the avatar from that saved size on each bind. It must therefore run before
 * loadData.
 */
package com.cyvaza.lib.profile.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.YanZhiPKBean;

public class YanZhiPKViewHolder extends MageViewHolderForActivity<Activity, YanZhiPKBean> {

    public static int LAYOUT_ID = R.layout.jy_profile_yanzhi_item_yanzhi_pk;

    private ImageView ivRanking;
    private TextView tvRanking;
    private CircleImageView ivAvatar;
    private TextView tvName;
    private TextView tvScore;

    /**
     * params is the avatar's own LayoutParams object, so writing its width and height resizes the
     * avatar itself.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * width and height keep the layout's starting avatar size, so a row rebound from a small rank
     * back to a medal rank returns to full size instead of shrinking further.
     */
    private int width;
    private int height;

    public YanZhiPKViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        // otherScore holds the rank here: 1, 2 and 3 get a medal image and a full-size avatar,
        // while any other value is shown as text.
        if (getData().otherScore == 1) {
                tvRanking.setVisibility(View.GONE);
                ivRanking.setVisibility(View.VISIBLE);
                loadImage(ivRanking, R.drawable.jy_profile_yanzhi_icon_yanzhi_pk_1);
                params.width = width;
                params.height = height;
            } else if (getData().otherScore == 2) {
                tvRanking.setVisibility(View.GONE);
                ivRanking.setVisibility(View.VISIBLE);
                loadImage(ivRanking, R.drawable.jy_profile_yanzhi_icon_yanzhi_pk_2);
                params.width = width;
                params.height = height;
            } else if (getData().otherScore == 3) {
                tvRanking.setVisibility(View.GONE);
                ivRanking.setVisibility(View.VISIBLE);
                loadImage(ivRanking, R.drawable.jy_profile_yanzhi_icon_yanzhi_pk_3);
                params.width = width;
                params.height = height;
            } else {
                tvRanking.setVisibility(View.VISIBLE);
                ivRanking.setVisibility(View.GONE);
                tvRanking.setText(String.valueOf(getData().otherScore));
                // Other ranks use two-thirds size, divided before multiplying: a width of 60 gives
                // 40, and a width of 100 gives 33*2 = 66.
                params.width = width / 3 * 2;
                params.height = height / 3 * 2;
            }

        loadImage(ivAvatar, getData().avatar);
        tvName.setText(getData().nickname);
        // The score text is the resource string formatted with the bean's selfAvatar field.
        String scoreStr = String.format(getString(R.string.jy_profile_yanzhi_pk_score), getData().selfAvatar);
        tvScore.setText(scoreStr);
    }

    @Override
    public void findViews() {
        ivRanking = (ImageView) findViewById(R.id.iv_ranking);
        tvRanking = (TextView) findViewById(R.id.tv_ranking);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvScore = (TextView) findViewById(R.id.tv_score);

        // The sizes are read here, once per holder, before any bind changes them.
        params = (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
        width = params.width;
        height = params.height;
    }

}
