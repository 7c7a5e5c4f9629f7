/*
 * Shows a single row announcing that a user entered the room, built from an inflated layout with a
 * circular avatar, nickname, identity badge and a fixed message. setEnterUserInfo fills the row.
 * startEnterAnimation slides a target view in from the right over 3.5 seconds, with start, end and
 * cancel callbacks built around this instance, and stopEnterAnimation halts it while running.
 */
package com.cyvaza.live.sdk.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.framework.animator.MageAnimator;
import syvelio.framework.animator.Techniques;
import syvelio.framework.view.image.CircleImageView;

import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.R;

public class LiveUserEnterFramLayout extends FrameLayout
{

    /**
     * Kept so setEnterUserInfo can hand it to Glide.
     */
    private Context context;

    private LayoutInflater inflater;

    private FrameLayout itemView;

    private RelativeLayout container;

    private CircleImageView avatar;

    private TextView nickname;

    private ImageView identityMark;

    private TextView info;

    private ImageView bgImage;

    public LiveUserEnterFramLayout(@NonNull Context context)
    {
        // Passes null attributes so both construction paths share the same setup.
        this(context, null);
    }

    public LiveUserEnterFramLayout(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Must follow the inflater assignment, because initViews inflates with it.
        initViews();
    }

    private void initViews()
    {
        // Inflated with a null parent, so layout_ attributes on the layout's root are not applied
        // and addView below gives it this frame's default params.
        itemView = (FrameLayout) inflater.inflate(R.layout.live_ui_base_live_chat_area_user_enter_item, null);
        container = (RelativeLayout) itemView.findViewById(R.id.live_ui_live_chat_area_user_enter);
        avatar = (CircleImageView) itemView.findViewById(R.id.live_ui_live_chat_user_enter_avatar);
        nickname = (TextView) itemView.findViewById(R.id.live_ui_live_chat_user_enter_nickname);
        identityMark = (ImageView) itemView.findViewById(R.id.live_ui_live_chat_user_enter_user_identity_mark);
        info = (TextView) itemView.findViewById(R.id.live_ui_live_chat_user_enter_info);
        addView(itemView);
    }

    private MageAnimator.MageString animator;

    /**
     * The slide plays on des, which need not be this view, while all three callbacks are built
     * with this instance.
     */
    public void startEnterAnimation(LiveUserEnterFramLayout des)
    {
        animator = MageAnimator.with(Techniques.SlideInRight)
                .duration(3500)
                .onStart(new AnimationStartListener(this))
                .onEnd(new AnimationEndListener(this))
                .onCancel(new AnimationCancelListener(this))
                .playOn(des);
    }

    public void stopEnterAnimation()
    {
        // The reference is cleared only when a running animation is stopped; an idle or finished
        // one stays set.
        if (animator != null && animator.isRunning())
        {
            animator.stop();
            animator = null;
        }
    }

    public void hideContent()
    {
        // INVISIBLE keeps the row's space in layout, so showing it again causes no resize.
        container.setVisibility(INVISIBLE);
    }

    public void showContent()
    {
        container.setVisibility(VISIBLE);
    }

    public interface EnterAnimationStatusListener
    {
        void onStatusChanged(LiveUserEnterFramLayout layout);
    }

    /**
     * Package-visible; holds whatever was passed to setEnterAnimationStatusListener.
     */
    EnterAnimationStatusListener listener;

    public void setEnterAnimationStatusListener(EnterAnimationStatusListener listener)
    {
        this.listener = listener;
    }

    /**
     * 向动画设置用户数据
     *
     * @param user 进入房间的用户
     */
    public void setEnterUserInfo(LiveUser user)
    {

        // user must be non-null; only nickname and avatar vary, while the badge and message are
        // the same for every user.
        nickname.setText(user.getNickName());
        info.setText("进入了房间");
        identityMark.setImageResource(R.drawable.live_ui_base_user_lable_guardian);
        Glide.with(context).load(user.getAvatarUrl()).into(avatar);

    }
}
