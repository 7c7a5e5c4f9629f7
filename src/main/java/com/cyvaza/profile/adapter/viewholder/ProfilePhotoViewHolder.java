/*
 * Shows one life photo in the profile page's list as a square sized from the screen width and
 * loads its image. Taps are passed back to the hosting fragment along with the item's adapter
 * position.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DisplayUtil;
import syvelio.mage.utils.ScreenUtil;

import com.cyvaza.framework.beans.LifePhotoBean;
import com.cyvaza.profile.R;
import com.cyvaza.profile.fragment.ProfileInfoFragment;

/**
 * 资料页-生活照片
 */

public class ProfilePhotoViewHolder extends MageViewHolderForFragment<Fragment, LifePhotoBean> implements View.OnClickListener {


    /**
     * 布局ID
     */
    public static int LAYOUT_ID = R.layout.jy_profile_item_photo;

    /**
     * 生活照控件
     */
    private ImageView imageView;

    public ProfilePhotoViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // 计算控件的宽高
        // 取控件宽度: （屏幕宽度-padding-40）除以4.5
        int padding = DisplayUtil.dp2px(getFragment().getContext(), 15.0F);
        // The 15dp padding is converted to pixels, but the two 20 terms are raw pixels. The double
        // result is then truncated. For example, a 1080 px screen at density 3 gives (1080 - 45 -
        // 20 - 20) / 4.5 = 221.1, so the size is 221 px.
        int wight = (int) ((ScreenUtil.getScreenWidth(getFragment().getContext()) - padding - 20 - 20) / 4.5);
        // This cast requires the image view's parent to be a RelativeLayout. Width and height get
        // the same value, so the photo stays square.
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        mLayoutParams.width = wight;
        mLayoutParams.height = wight;

        // 加载照片图片
        loadImage(imageView, getData().url);
    }

    @Override
    public void findViews() {
        // loadData resizes and fills the image view assigned here.
        imageView = (ImageView) findViewById(R.id.image_view);
        imageView.setOnClickListener(this);
    }

    /**
     * This cast requires the holder to have been built with a ProfileInfoFragment as its fragment.
     */
    @Override
    public void onClick(View v) {
        ((ProfileInfoFragment)getFragment()).onPhotoItemClick(getAdapterPosition());
    }
}
