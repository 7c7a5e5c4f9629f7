/*
 * Shows the fixed add-photo tile of a photo grid hosted by a MyPhotoFragment; the bound
 * LifePhotoBean is never read, and the tile only gets a fixed drawable and a height. Tapping it
 * records a statistics event and asks the host fragment to open its media picker.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.ScreenUtils;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.profile.R;
import com.cyvaza.profile.fragment.MyPhotoFragment;
import com.cyvaza.utils.StatUtils;

public class MyPhotoHeaderViewHolder extends MageViewHolderForFragment<Fragment, LifePhotoBean> implements View.OnClickListener {

    private ImageView imageView;

    public MyPhotoHeaderViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        imageView = (ImageView) findViewById(R.id.image_view);
        imageView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Height is one third of the screen width after 40 dp are taken off, e.g. a 1080 px screen
        // at density 3 gives (1080 - 120) / 3 = 320 px; only the height is set, so the width comes
        // from the layout.
        int space = 20 + 10 + 10;
        int width = (ScreenUtils.getScreenWidth(getFragment().getContext()) - DensityUtils.dp2px(getFragment().getContext(), space)) / 3;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = width;

        imageView.setImageResource(R.drawable.jy_my_home_add_photo_selector);
    }

    @Override
    public void onClick(View v) {
        // 统计自定事件：我的照片-上传照片点击
        StatUtils.onEvent(getFragment(), R.string.jy_stat_my_home_add_photo);
        ((MyPhotoFragment) getFragment()).showMediaPicker();
    }

}
