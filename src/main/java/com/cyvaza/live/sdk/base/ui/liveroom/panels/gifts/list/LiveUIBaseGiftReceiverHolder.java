/*
 * Shows one gift receiver as a horizontal row: a circular avatar, a nickname and a selection mark
 * whose visibility mirrors a checked flag. Every constructor chains to initView, which sets the
 * background and orientation, inflates the row layout into itself and looks up the three child
 * views. bind sets the fragment used by Glide and must run before setUser with a non-null user.
 * setUser reuses that fragment. bind, setUser and toggle all go through setChecked, which keeps
 * the flag and the mark's visibility together.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.view.image.CircleImageView;

import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.R;

/**
 * 礼物接收者的昵称和头像，以及选择器
 */
public class LiveUIBaseGiftReceiverHolder extends LinearLayout {

    /**
     * Set only by bind; refreshInfo uses it as the Glide owner.
     */
    MageFragment fragment;

    CircleImageView avatarView;
    TextView nameView;
    ImageView selectorView;

    /**
     * Changed only through setChecked, so it stays in step with selectorView.
     */
    boolean checked = false;

    /**
     * The receiver shown here; a null value makes refreshInfo do nothing.
     */
    LiveUser user;

    public LiveUIBaseGiftReceiverHolder(Context context) {
        this(context, null);
    }

    public LiveUIBaseGiftReceiverHolder(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveUIBaseGiftReceiverHolder(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Runs after super so the background, orientation and inflation apply to this layout.
        this.initView(context);
    }

    private void initView(Context context) {
        //设置背景
        setBackground(context.getResources().getDrawable(R.drawable.live_ui_base_live_room_shape_gift_receiver_bkg));

        setOrientation(HORIZONTAL);

        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.live_ui_base_live_room_gift_receiver_layout, this, true);

        avatarView = findViewById(R.id.live_ui_base_iv_receiver_avatar);
        nameView = findViewById(R.id.live_ui_base_tv_receiver_name);
        selectorView = findViewById(R.id.live_ui_base_iv_receiver_selector);
    }

    private void refreshInfo() {
        // A null user returns early, leaving the avatar and name from the previous user on screen.
        if (null == user) return;

        // On a failed load the default avatar drawable is shown instead.
        Glide
                .with(fragment)
                .load(user.getAvatarUrl())
                .error(R.drawable.live_ui_base_icon_default_avatar)
                .into(avatarView);
        nameView.setText(user.getNickName());
    }

    public void bind(MageFragment fragment, LiveUser user, Drawable checkedIcon, boolean isSelected) {
        this.user = user;
        this.fragment = fragment;

        // A null icon keeps whatever image the selector already has.
        if (null != checkedIcon)
            selectorView.setImageDrawable(checkedIcon);
        // Visibility is set before the info is refreshed, so the mark is correct even when the
        // user is null.
        setChecked(isSelected);

        refreshInfo();
    }

    /**
     * Depends on fragment having been set by an earlier bind.
     */
    public void setUser(LiveUser user, boolean isSelected) {
        this.user = user;
        setChecked(isSelected);

        refreshInfo();
    }

    public LiveUser getUser() {
        return user;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * GONE rather than INVISIBLE, so an unchecked row does not reserve the mark's space.
     */
    public void setChecked(boolean value) {
        checked = value;
        if (value)
            selectorView.setVisibility(View.VISIBLE);
        else
            selectorView.setVisibility(View.GONE);
    }

    /**
     * Flips the flag through setChecked, so visibility follows.
     */
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Exposes the mark view so callers can change it beyond what bind sets.
     */
    public ImageView getSelector() {
        return selectorView;
    }

}
