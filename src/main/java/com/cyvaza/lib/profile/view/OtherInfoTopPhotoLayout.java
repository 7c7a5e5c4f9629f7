/*
 * Builds a container of up to four photo thumbnails from a list of life-photo beans, inflating one
 * item view per entry and adding it here. setData removes all children first, so each call
 * replaces the previous contents rather than appending. Cell sizes come from the screen width
 * minus 52dp, split into 31 parts: the first cell takes 10 parts and each later one 7, with a 6dp
 * left margin. Images and lock icons are set only while the cached user's avatarStatus is 0.
 */
package com.cyvaza.lib.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.ScreenUtils;

import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.cache.UserInfoCache;

import java.util.List;

public class OtherInfoTopPhotoLayout extends LinearLayout {

    /**
     * Kept from the constructor for inflating items and for the screen and dp calculations in
     * setData.
     */
    private Context context;

    public OtherInfoTopPhotoLayout(Context context) {
        super(context);
        this.context = context;
    }

    public OtherInfoTopPhotoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public OtherInfoTopPhotoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public OtherInfoTopPhotoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public void setData(List<JYFLifePhotoBean> list) {
        removeAllViews();
        // Caps the count at four. A list of 6 gives 4, a list of 2 gives 2, and an empty list
        // leaves the container empty.
        int size = list.size() > 3 ? 4 : list.size();

        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.jy_profile_activity_other_info_top_photo_item, null);
            addView(view);

            JYFLifePhotoBean photoBean = list.get(i);

            // The cast holds only while item_photo_layout is a ConstraintLayout whose layout
            // params are LinearLayout params.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ConstraintLayout) view.findViewById(R.id.item_photo_layout)).getLayoutParams();
            // Example: a 1080px screen at density 3 makes 52dp = 156px, so mWith is 924. The first
            // cell is then 924*10/31 = 298px square and the others 924*7/31 = 208px, with integer
            // division dropping the fractions.
            int mWith = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 52f);

            ImageView ivPhotoLock = view.findViewById(R.id.iv_lock);//资料锁
            TextView tvPhotoIndex = view.findViewById(R.id.tv_index);//多照片数量角标

            //第一张大宽度
            if (i == 0) {
                layoutParams.width = mWith * 10 / 31;
                layoutParams.height = layoutParams.width;

                // Called on the container, not on the item view. It therefore returns the first
                // tv_follow found among all children added so far.
                TextView tvIsFollow = findViewById(R.id.tv_follow);//关注按钮
                tvIsFollow.setVisibility(VISIBLE);
            } else {
                layoutParams.width = mWith * 7 / 31;
                layoutParams.height = layoutParams.width;
                layoutParams.leftMargin = DensityUtils.dp2px(context, 6f);
                if (i == 3) {
                    // The badge pairs 4 with the full list size, so nine photos show "4/9" even
                    // though only four cells are drawn.
                    tvPhotoIndex.setText(4 + "/" + list.size());
                    tvPhotoIndex.setVisibility(VISIBLE);
                }
            }

            RoundedImageView ivPhoto = view.findViewById(R.id.iv_avatar);

            // While avatarStatus is 0, the first cell loads thumbUrl and shows the play icon only
            // for type 2. Later cells get the lock icon, and setPhotoText does nothing with the
            // URL. For any other status the inflated defaults are left as they are.
            if (UserInfoCache.getInstance().avatarStatus == 0) {
                if (i == 0) {
                    Glide.with(context).load(photoBean.thumbUrl).into(ivPhoto);
                    if (photoBean.getType() == 2) {
                        ivPhotoLock.setImageResource(R.drawable.lib_profile_icon_video_play);
                        ivPhotoLock.setVisibility(VISIBLE);
                    } else {
                        ivPhotoLock.setVisibility(GONE);
                    }
                } else {
                    setPhotoText(photoBean.getPhotoUrl());
                    ivPhotoLock.setImageResource(R.drawable.jy_profile_icon_lock_life_photo);
                    ivPhotoLock.setVisibility(VISIBLE);
                }
            }
        }
    }

    // 照片提示文字，暂不显示
    private void setPhotoText(String text) {
    }
}
