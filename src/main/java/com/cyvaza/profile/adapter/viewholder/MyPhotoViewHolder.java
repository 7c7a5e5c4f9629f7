/*
 * Binds one photo of the current user's photo grid, hosted by a MyPhotoFragment. findViews sizes
 * the square thumbnail and the status label once, and loadData loads the image with Glide, maps
 * uploadStatus to a status label and shows the pkScore line unless the score is -1. Taps follow
 * the same checks as the video cell: a toast without network, the login route without a cached
 * uid, and otherwise the host receives the adapter position as the selected index.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.launcher.RouteStarter;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.NetworkUtils;
import syvelio.mage.utils.ScreenUtils;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.profile.R;
import com.cyvaza.profile.fragment.MyPhotoFragment;
import com.cyvaza.utils.ToastUtils;

public class MyPhotoViewHolder extends MageViewHolderForFragment<Fragment, LifePhotoBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_my_home_item_my_photo;

    private ImageView imageView;
    private TextView tvStatus;
    private TextView tvScore;

    public MyPhotoViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        imageView = (ImageView) findViewById(R.id.image_view);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvScore = (TextView) findViewById(R.id.tv_score);

        // Side length is (screen width - 40 dp) / 3 with integer division, e.g. 1080 px at density
        // 3 gives 320 px; width and height both get this value so the thumbnail is square.
        int space = 20 + 10 + 10;
        int width = (ScreenUtils.getScreenWidth(getFragment().getContext()) - DensityUtils.dp2px(getFragment().getContext(), space)) / 3;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;

        RelativeLayout.LayoutParams layoutParamsStatus = (RelativeLayout.LayoutParams) tvStatus.getLayoutParams();
        layoutParamsStatus.width = width;

        imageView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // No placeholder or error drawable is set here, unlike the video cell.
        Glide.with(getFragment())
                .load(getData().imageUrl)
                .into(imageView);

        // uploadStatus "1", "5" and "4" each pick a different label string; every other value,
        // including null, hides the label.
        if ("1".equals(getData().uploadStatus)) {
            tvStatus.setText(getString(R.string.jy_my_photo_audit));
            tvStatus.setVisibility(View.VISIBLE);
        } else if ("5".equals(getData().uploadStatus)) {
            tvStatus.setText(getString(R.string.jy_my_photo_upload_fail));
            tvStatus.setVisibility(View.VISIBLE);
        } else if ("4".equals(getData().uploadStatus)) {
            tvStatus.setText(getString(R.string.jy_my_photo_upload));
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.GONE);
        }

        // 显示照片颜值分数
        if (getData().pkScore == -1) {
            tvScore.setVisibility(View.GONE);
        } else {
            String pkScoreDesc = String.format(getString(R.string.jy_profile_yanzhi_pk_score), String.valueOf(getData().pkScore));
            tvScore.setText(pkScoreDesc);
            tvScore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(getFragment().getContext())) {
            ToastUtils.show(R.string.jy_network_not_available, false);
            return;
        }
        /**
         * 未登录，去登录
         */
        if (StringUtils.isEmpty(UserCache.getUid())) {
            RouteStarter.route("LoginVcodeActivity").start(getFragment());
            return;
        }
        ((MyPhotoFragment) getFragment()).setSelectedIndex(getAdapterPosition());
    }

}
