/*
 * Shows link-mic users as a row of overlapping 30dp circles. When there are three or more users,
 * one more circle with a fixed more icon is added at the end. setData stores the list, and
 * refreshAvatars clears the row and adds one CircleImageView per user, whose image Glide loads
 * from the avatar URL. Each Glide listener writes the decoded bitmap into the view it was created
 * for.
 */
package com.cyvaza.live.sdk.ui.livelist.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.util.DensityUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.R;

import java.util.ArrayList;
import java.util.List;

public class LinkMicLinearLayout extends LinearLayout {

    /**
     * Empty until setData runs. setData keeps the caller's list reference as given.
     */
    private List<LiveUser> users = new ArrayList<>();

    public LinkMicLinearLayout(Context context) {
        super(context);
    }

    public LinkMicLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkMicLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LinkMicLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setData(List<LiveUser> users) {
        this.users = users;
        refreshAvatars();
    }

    /**
     * Because removeAllViews runs first, each call leaves exactly users.size() avatars, plus one
     * more icon when that size is at least three.
     */
    private void refreshAvatars() {
        removeAllViews();
        for (int i = 0; i < users.size(); i++) {
            // Declared final so the anonymous listener below can set the bitmap on this exact
            // view, even after the loop has moved on to later users.
            final CircleImageView avatarView = new CircleImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(DensityUtil.dp2px(getContext(), 30), DensityUtil.dp2px(getContext(), 30));
            // Every avatar after the first gets a -10dp left margin, so it overlaps the one before
            // it by 10dp. For example, three users plus the more icon make four 30dp circles that
            // span 30 + 3 × 20 = 90dp instead of 120dp.
            if (i != 0) {
                layoutParams.setMargins(DensityUtil.dp2px(getContext(), -10), 0, 0, 0);
            }
            avatarView.setLayoutParams(layoutParams);
            avatarView.setBorderWidth(DensityUtil.dp2px(getContext(), 1));
            avatarView.setBorderColor(getContext().getResources().getColor(R.color.color_white));
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext())
                    .load(users.get(i).getAvatarUrl())
                    .l()
                    .listener(new RequestListener<String, Bitmap>() {
                        // Returning false hands a failed load back to Glide's normal failure
                        // handling.
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        // The listener sets the bitmap itself and returns true, which tells Glide
                        // the resource has been handled, so the target is not also given it.
                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            avatarView.setImageBitmap(resource);
                            return true;
                        }
                    })
                    .a(R.drawable.live_ui_icon_default_avatar)
                    .b(R.drawable.live_ui_icon_default_avatar)
                    .into(avatarView);
            addView(avatarView);
        }
        // Extra "more" icon once there are at least three link-mic users
        if (users.size() >= 3) {
            final CircleImageView avatarView = new CircleImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(DensityUtil.dp2px(getContext(), 30), DensityUtil.dp2px(getContext(), 30));
            // The more icon always follows at least one avatar, so it gets the -10dp overlap
            // unconditionally instead of through the i != 0 check used in the loop.
            layoutParams.setMargins(DensityUtil.dp2px(getContext(), -10), 0, 0, 0);
            avatarView.setLayoutParams(layoutParams);
            avatarView.setBorderWidth(DensityUtil.dp2px(getContext(), 1));
            avatarView.setBorderColor(getContext().getResources().getColor(R.color.color_white));
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The icon is requested by drawable resource id instead of by URL, which is why this
            // listener is typed on Integer where the avatar listener uses String.
            Glide.with(getContext())
                    .load(R.drawable.live_ui_list_link_mic_more_icon)
                    .l()
                    .listener(new RequestListener<Integer, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, Integer model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Integer model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            avatarView.setImageBitmap(resource);
                            return true;
                        }
                    })
                    .a(R.drawable.live_ui_icon_default_avatar)
                    .b(R.drawable.live_ui_icon_default_avatar)
                    .into(avatarView);
            addView(avatarView);
        }
    }

}
