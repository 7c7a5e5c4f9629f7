/*
 * Binds one row of the new contacts list from a ChatterUserInfo and handles its taps. While
 * lockState is 0, the avatar is shown blurred with a lock icon. In that state, tapping the chat
 * button, the avatar or the lock posts the bean on the EventBus under the unlock tag, with
 * unlockSource 0 for the chat button or 1 for the avatar and lock, instead of navigating. Once
 * unlocked, the chat button opens chat detail with src 30 and the avatar opens the profile.
 */
package com.cyvaza.contacts.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.glide.BlurTransformation;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.router.builder.RouteBuilder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.contacts.R;
import com.cyvaza.contacts.bean.ChatterUserInfo;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.utils.StatUtils;

import org.simple.eventbus.EventBus;

public class NewContactViewHolder extends MageViewHolderForFragment<JY_Fragment, ChatterUserInfo> implements View.OnClickListener {
    public static int LAYOUT_ID = R.layout.jy_contacts_item_chatters;
    /**
     * Locked avatars are decoded at BLUR_WIDTH by BLUR_HEIGHT before the blur of radius
     * BLUR_RADIUS is applied, and the result is scaled into the avatar view.
     */
    public static final int BLUR_RADIUS = 10;
    public static final int BLUR_HEIGHT = 50;
    public static final int BLUR_WIDTH = 50;
    private View layoutData;
    private JY_RoundedImageView ivAvatar;
    private ImageView ivLock;
    private TextView tvName;
    private TextView tvChat;

    public NewContactViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        ivAvatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);
        ivLock = (ImageView) findViewById(R.id.iv_lock);
        tvName = (TextView) findViewById(R.id.tv_name);
        // In this list, the star icon of the shared row layout is always hidden and the chat
        // button is always shown.
        findViewById(R.id.iv_star).setVisibility(View.GONE);
        tvChat = (TextView) findViewById(R.id.tv_chat);
        tvChat.setVisibility(View.VISIBLE);
        layoutData = findViewById(R.id.rl_layout);
    }

    @Override
    public void loadData() {
        layoutData.setVisibility(View.VISIBLE);
        // lockState 0 means locked, and only then does the lock icon get a click listener. Any
        // other value loads the avatar normally and hides the lock.
        if (getData().lockState == 0) {
            ivLock.setVisibility(View.VISIBLE);
            ivLock.setOnClickListener(this);
            Glide.with(getFragment())
                    .load(getData().avatarUrl)
                    .override(BLUR_WIDTH, BLUR_HEIGHT)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(BLUR_RADIUS, 3)))
                    .into(ivAvatar);
        } else {
            ivLock.setVisibility(View.GONE);
            loadImage(ivAvatar, getData().avatarUrl);
        }
        if (getData().isVip) {
            tvName.setTextColor(getColor(R.color.deep_red));
        } else {
            tvName.setTextColor(getColor(R.color.et_text_color));
        }
        tvName.setText(getData().nickName);
        // Listeners are reset on every bind. onClick reads the currently bound bean, so a recycled
        // view acts on its new data.
        tvChat.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_chat) {
            StatUtils.recordEvent(getFragment(), R.string.jy_stat_new_contact_item_click);
            // The bean itself is posted, so the receiver can read unlockSource 0 to learn that the
            // chat button was the origin.
            if (getData().lockState == 0) {
                getData().unlockSource = 0;
                EventBus.getDefault().post(getData(), "com.cyvaza.action.unlock");
            } else {
                // The uid is boxed as a Long for the route.
                RouteBuilder.create("JY_ChatDetail")
                        .put("uid", Long.valueOf(getData().uid))
                        .put("src", Integer.valueOf(30))
                        .go(getFragment());
            }
        } else if (viewId == R.id.iv_avatar || viewId == R.id.iv_lock) {
            StatUtils.recordEvent(getFragment(), R.string.jy_stat_new_contact_item_avatar_click);

            // The avatar and the lock icon share this path, and unlockSource 1 marks it.
            if (getData().lockState == 0) {
                getData().unlockSource = 1;
                EventBus.getDefault().post(getData(), "com.cyvaza.action.unlock");
            } else {
                ProfileNavigator.openProfile(getFragment(), getData().uid, getData().profileType);
            }
        }
    }
}
