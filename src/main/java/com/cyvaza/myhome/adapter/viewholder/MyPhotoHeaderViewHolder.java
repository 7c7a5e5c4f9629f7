/*
 * Draws the "add photo" cell in the MyPhotoFragment photo grid. Its height is a third of the
 * screen width minus 40dp, and it shows the add-photo selector drawable. A tap logs a stat event
 * and calls pickPhotos on the host fragment, which must be a MyPhotoFragment or the cast throws.
 */
package com.cyvaza.myhome.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.util.DisplayUtil;
import syvelio.mage.util.ScreenUtil;

import com.cyvaza.util.StatUtil;
import com.cyvaza.framework.beans.LifePhotoBean;
import com.cyvaza.myhome.R;
import com.cyvaza.myhome.fragment.MyPhotoFragment;

/**
 * 我的照片-添加照片item 的ViewHolder
 *
 */
public class MyPhotoHeaderViewHolder extends MageViewHolderForFragment<Fragment, LifePhotoBean> implements View.OnClickListener{

    private ImageView imageView;

    public MyPhotoHeaderViewHolder(@NonNull Fragment fragment, @NonNull View view) {
        super(fragment, view);
    }

    @Override
    public void loadData() {
        // Example: a 1080px-wide screen at density 3 turns 40dp into 120px, so (1080 − 120) / 3 =
        // 320px. Only the height is set here; the width comes from the layout.
        int realWidth = (ScreenUtil.getScreenWidth(getFragment().getContext()) - DisplayUtil.dpToPx(getFragment().getContext(), 40.0F))/3;
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imgParams.height = realWidth;
        imageView.setImageResource(R.drawable.jy_my_home_add_photo_selector);

    }

    @Override
    public void findViews() {
        imageView = (ImageView) findViewById(R.id.image_view);

        // The listener is attached once, in findViews, and not again on each bind.
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        StatUtil.logEvent(getFragment(), R.string.jy_stat_my_home_add_photo);

        ((MyPhotoFragment)getFragment()).pickPhotos();

    }
}
