/*
 * A horizontal row for one gift receiver, showing an avatar, a nickname and a check icon inflated
 * into this LinearLayout. bind stores the user and the fragment, may swap the check drawable,
 * applies the selection and then loads the avatar through Glide along with the nickname. The
 * checked flag lives in a field and is mirrored by the check icon's visibility. Callers read the
 * state back through isChecked and getUser.
 */
package com.cyvaza.live.sdk.ui.liveroom.panels.gift.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.view.image.CircleImageView;

import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.R;

/**
 * 礼物面板中的接收者列表条目
 */

public class GiftReceiverHolder extends LinearLayout {

    MageFragment fragment;

    CircleImageView avatarView;

    TextView nameView;

    ImageView selectorView;

    LiveUser user;

    boolean checked = false;

    public GiftReceiverHolder(Context context) {
        this(context, null);
    }

    public GiftReceiverHolder(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initView runs exactly once whichever constructor
     * is used.
     */
    public GiftReceiverHolder(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        // UI控件
        setBackground(context.getResources().getDrawable(R.drawable.live_ui_live_room_shape_gift_receiver_bkg));
        this.setOrientation(HORIZONTAL);

        // With attachToRoot true, the inflated children become children of this layout, which is
        // why the findViewById calls below resolve on this view.
        LayoutInflater.from(context).inflate(R.layout.live_ui_live_room_gift_receiver_layout, this, true);

        avatarView = (CircleImageView) findViewById(R.id.iv_receiver_avatar);
        nameView = (TextView) findViewById(R.id.tv_receiver_name);
        selectorView = (ImageView) findViewById(R.id.iv_receiver_selector);
    }

    /**
     * 绑定数据
     *
     * @param user     接收者
     * @param bkg      勾选图标，为null时不替换
     * @param selected 条目是否被选中
     */
    public void bind(MageFragment fragment, LiveUser user, Drawable bkg, boolean selected) {
        this.user = user;
        // The fragment must be stored before loadUserInfo runs, because Glide.with uses it to tie
        // the image load to that fragment's lifecycle.
        this.fragment = fragment;

        // A null drawable keeps whatever icon the selector already shows, including one set by an
        // earlier bind.
        if (bkg != null)
            selectorView.setImageDrawable(bkg);

        setChecked(selected);

        loadUserInfo();
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // With a null user, the avatar and name keep whatever they showed before.
        if (this.user == null) return;

        // The default avatar drawable is shown until the remote image arrives.
        Glide.with(fragment)
                .load(this.user.getAvatarUrl())
                .placeholder(R.drawable.live_ui_icon_default_avatar)
                .into(avatarView);

        nameView.setText(this.user.getNickName());
    }

    /**
     * 返回数据
     *
     * @return 数据
     */
    public LiveUser getUser() {
        return user;
    }

    /**
     * 条目是否被选中
     *
     * @return true，条目被选中
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * 是否选中该条目
     *
     * @param select 是否选中
     */
    public void setChecked(boolean select) {
        // GONE rather than INVISIBLE, so an unchecked row reserves no space for the icon.
        this.checked = select;

        if (select) {
            selectorView.setVisibility(View.VISIBLE);
        } else {
            selectorView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前条目的勾选
     *
     * @return 当前条目的勾选
     */
    public ImageView getSelector() {
        return selectorView;
    }
}
