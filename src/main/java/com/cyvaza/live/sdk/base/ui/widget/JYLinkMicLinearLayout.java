/*
 * Shows up to `maxCount` overlapping round avatars for the users passed to `setData`, plus a
 * "more" icon once the list reaches `maxCount`. The two- and three-argument constructors read the
 * count, size and overlap from XML; the one- and four-argument constructors keep the defaults 3,
 * 30 and 10. Each image is loaded with Glide into a white-bordered `CircleImageView` with a
 * default-avatar placeholder and error image. Each load gets a listener built from this layout and
 * that image view.
 */
package com.cyvaza.live.sdk.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.utils.DensityUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间-连麦头像
 */
public class JYLinkMicLinearLayout extends LinearLayout {
    // 一共包含的头像数量，一般是定义成 3 个
    private int maxCount = 3;

    // 每个头像的大小，一般是定义成 30dp
    private int avatarSize = 30;

    // 两边相邻的两个头像，应该有多少的间距在重叠，一般是成 10dp
    private int overlapMargin = 10;

    /**
     * Replaced by `setData` without copying, and must not be null when the avatars are rendered.
     */
    private List<LiveUser> users = new ArrayList<>();

    public JYLinkMicLinearLayout(Context context) {
        super(context);
    }

    public JYLinkMicLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public JYLinkMicLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public JYLinkMicLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 解析XML里面的属性，确定每个头像的大小，以及头像重叠的间距
     *
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        // All three values are read with `getInteger`, so size and overlap are plain dp numbers,
        // not dimension resources. The size attribute is named `jy_linkmic_radius` but sets the
        // full width and height. The TypedArray is recycled right after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JYLinkMicLinearLayout);

        maxCount = a.getInteger(R.styleable.JYLinkMicLinearLayout_jy_linkmic_max, 3);
        avatarSize = a.getInteger(R.styleable.JYLinkMicLinearLayout_jy_linkmic_radius, 30);
        overlapMargin = a.getInteger(R.styleable.JYLinkMicLinearLayout_jy_linkmic_magin, 10);

        a.recycle();
    }

    /**
     * 为这个头像组件，装载数据
     *
     * @param linkMicUsers
     */
    public void setData(List<LiveUser> linkMicUsers) {
        this.users = linkMicUsers;
        renderAvatars();
    }

    private void renderAvatars() {
        // Clears the previous avatars, so each `setData` call rebuilds the row from scratch.
        removeAllViews();
        // At most maxCount users get an avatar; maxCount also decides
        // whether the extra icon is added.
        for (int i = 0; i < Math.min(users.size(), maxCount); i++) {
            final CircleImageView overlapAvatarBorderView = new CircleImageView(getContext());
            LinearLayout.LayoutParams overlapAvatarParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), avatarSize), DensityUtils.dp2px(getContext(), avatarSize));
            // Each avatar after the first gets a negative left margin of `overlapMargin` dp, which
            // pulls it over the one before. With 30dp avatars and a 10dp overlap, three avatars
            // take 30 + 20 + 20 = 70dp.
            if (i != 0) {
                overlapAvatarParams.setMargins(DensityUtils.dp2px(getContext(), -overlapMargin), 0, 0, 0);
            }
            overlapAvatarBorderView.setLayoutParams(overlapAvatarParams);

            // 设置边框的宽度，颜色
            overlapAvatarBorderView.setBorderWidth(DensityUtils.dp2px(getContext(), 1));
            overlapAvatarBorderView.setBorderColor(getContext().getResources().getColor(R.color.live_ui_base_color_ffffff));

            // 设置图片会被截图
            overlapAvatarBorderView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads asynchronously. The placeholder shows until the image arrives, and the
            // same default avatar is shown if the load fails.
            Glide.with(getContext())
                    .load(users.get(i).getAvatarUrl())
                    //增加头像图片加载的监听
                    .listener(new AvatarLoadListener(this, overlapAvatarBorderView))
                    .placeholder(R.drawable.live_ui_base_icon_default_avatar)
                    .error(R.drawable.live_ui_base_icon_default_avatar)
                    .into(overlapAvatarBorderView);

            addView(overlapAvatarBorderView);
        }

        //遍历完所有的头像数据，如果头像数据的个数，已经达到控件的最多头像数，则添加更多的图标
        if (users.size() >= maxCount) {
            // The icon is added when the size is at least `maxCount`, which includes the case
            // where exactly `maxCount` users all fit. With `maxCount` 3, three users show three
            // avatars plus the icon, while two users show no icon.
            final CircleImageView overlapAvatarBorderView = new CircleImageView(getContext());
            LinearLayout.LayoutParams overlapAvatarParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), avatarSize), DensityUtils.dp2px(getContext(), avatarSize));

            // The margin is applied without a position check, so the icon always overlaps the last
            // avatar by `overlapMargin` dp.
            overlapAvatarParams.setMargins(DensityUtils.dp2px(getContext(), -overlapMargin), 0, 0, 0);

            overlapAvatarBorderView.setLayoutParams(overlapAvatarParams);

            // 设置边框的宽度，颜色
            overlapAvatarBorderView.setBorderWidth(DensityUtils.dp2px(getContext(), 1));
            overlapAvatarBorderView.setBorderColor(getContext().getResources().getColor(R.color.live_ui_base_color_ffffff));

            // 设置图片会被截图
            overlapAvatarBorderView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The icon is a local drawable, but it goes through Glide like the avatars, so it gets
            // the same placeholder, error image and a load listener.
            Glide.with(getContext())
                    .load(R.drawable.live_ui_base_list_link_mic_more_icon)
                    //增加更多图标加载的监听
                    .listener(new MoreIconLoadListener(this, overlapAvatarBorderView))
                    .placeholder(R.drawable.live_ui_base_icon_default_avatar)
                    .error(R.drawable.live_ui_base_icon_default_avatar)
                    .into(overlapAvatarBorderView);

            addView(overlapAvatarBorderView);
        }
    }


}
