/*
 * Binds a video entry of the photo grid hosted by a MyPhotoFragment. findViews shows the play icon
 * and sizes the thumbnail and status label once, and loadData loads the thumbnail with Glide and
 * picks a status label from auditStatus. A tap only shows a toast when no network is available,
 * routes to the login screen when no uid is cached, and otherwise tells the host fragment which
 * adapter position was selected.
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

public class MyPhotoVideoViewHolder extends MageViewHolderForFragment<Fragment, LifePhotoBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_my_home_item_my_photo;

    private ImageView imageView;
    private TextView tvStatus;

    public MyPhotoVideoViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        imageView = (ImageView) findViewById(R.id.image_view);
        findViewById(R.id.iv_play).setVisibility(View.VISIBLE);
        tvStatus = (TextView) findViewById(R.id.tv_status);

        // The square side is computed once here, not on each bind, as one third of the screen
        // width minus 40 dp; the status label gets the same width so it spans the thumbnail.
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
        // The same default drawable serves as placeholder while loading and as the image shown
        // when the load fails.
        Glide.with(getFragment())
                .load(getData().imageUrl)
                .placeholder(R.drawable.jy_default_text_logo)
                .error(R.drawable.jy_default_text_logo)
                .into(imageView);

        // Only auditStatus "2" and "4" show a label, each with its own string; any other value,
        // null included, hides it, because equals is called on the literal rather than on the
        // field.
        if ("2".equals(getData().auditStatus)) {
            tvStatus.setText(getString(R.string.jy_my_photo_audit));
            tvStatus.setVisibility(View.VISIBLE);
        } else if ("4".equals(getData().auditStatus)) {
            tvStatus.setText(getString(R.string.jy_my_photo_upload));
            tvStatus.setVisibility(View.VISIBLE);
        }else {
            tvStatus.setVisibility(View.GONE);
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
