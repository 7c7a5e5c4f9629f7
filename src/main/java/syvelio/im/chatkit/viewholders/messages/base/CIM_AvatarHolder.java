/*
 * Adds avatar and message-source views to message rows. findViews looks up the avatar, the source
 * text and the source logo. loadData first lets the superclass bind, then lets the subclass draw
 * the avatar, then shows or hides the logo and text. Subclasses decide how the avatar looks and
 * what a tap on it does through initAvatar and onAvatarClicked. onClick passes every click up the
 * chain before checking for the avatar.
 */
package syvelio.im.chatkit.viewholders.messages.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.im.chatkit.R;
import syvelio.im.chatkit.beans.messages.CIM_BaseMessage;
import syvelio.im.chatkit.template.activities.CIM_ChatPanelBaseActivity;
import syvelio.mage.utils.StringUtils;

/**
 * 功能：包含头像相关逻辑的消息类型基类容器
 */
public abstract class CIM_AvatarHolder<T1 extends CIM_ChatPanelBaseActivity, T2 extends CIM_BaseMessage> extends CIM_MessageStatusHolder<T1, T2> {

    ///////////////////////////////////////////////////////////////////////
    // 布局文件中的头像区域
    ///////////////////////////////////////////////////////////////////////
    private CircleImageView ivAvatar;

    ///////////////////////////////////////////////////////////////////////////
    // 消息来源
    ///////////////////////////////////////////////////////////////////////////
    private TextView tvSourceDescription;
    private ImageView ivSourceIcon;

    public CIM_AvatarHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期方法
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void findViews() {
        super.findViews();

        // 头像
        this.ivAvatar = findViewById(R.id.cim_iv_avatar);

        // 消息来源文案
        tvSourceDescription = findViewById(R.id.cim_tv_source_desc);

        // 消息来源Logo
        ivSourceIcon = findViewById(R.id.cim_iv_source_icon);

        // 初始化头像点击事件
        if (ivAvatar != null) {
            // The avatar is optional in the layout, so the listener is set only when the view
            // exists; initAvatar may then be passed null.
            this.ivAvatar.setOnClickListener(this);
        }

    }

    public CircleImageView getAvatarImageView() {
        return ivAvatar;
    }

    public TextView getSourceDescriptionTextView() {
        return tvSourceDescription;
    }

    public ImageView getSourceIconImageView() {
        return ivSourceIcon;
    }

    /**
     * 初始化头像视图
     */
    public abstract void initAvatar(CircleImageView ivAvatar);

    /**
     * 初始化消息来源文案
     */
    public void initSourceDescription(TextView tvSourceDesc) {

        String sourceDesc = this.getMessage().getSourceDescription();

        // An empty description sets the view to GONE, so it takes no space and a recycled row does
        // not keep an earlier message's text.
        if (!StringUtils.isEmpty(sourceDesc)) {
            tvSourceDesc.setVisibility(View.VISIBLE);
            tvSourceDesc.setText(sourceDesc);
        } else {
            tvSourceDesc.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化消息来源Logo
     */
    public void initSourceIcon(ImageView ivIcon) {

        // The logo is shown and loaded through the inherited loadImage only when a URL is present;
        // otherwise it is removed from the layout.
        if (!StringUtils.isEmpty(this.getMessage().getSourceLogoUrl())) {
            ivIcon.setVisibility(View.VISIBLE);
            this.loadImage(ivIcon, this.getMessage().getSourceLogoUrl());
        } else {
            ivIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
        // The superclass binds first; then the avatar is set up, then the source logo, then the
        // source text.
        super.loadData();

        // 初始化头像
        this.initAvatar(ivAvatar);

        // 初始化消息来源
        this.initSourceIcon(ivSourceIcon);

        // 初始化消息来源文案
        this.initSourceDescription(tvSourceDescription);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 点击事件
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Matching on the avatar's id lets subclasses route other views to this holder and handle
        // them in their own onClick after calling super.
        if (v.getId() == R.id.cim_iv_avatar) {
            this.onAvatarClicked(ivAvatar);
        }
    }

    /**
     * 点击头像
     */
    public abstract void onAvatarClicked(CircleImageView ivAvatar);

}
