/*
 * Stacks a circular avatar under a frame image inside a FrameLayout. Both children fill the view
 * and are centred, and the frame is added second so it draws on top. onMeasure forces a square and
 * sets the avatar's margins and background from the display mode: margins proportional to width in
 * MODE_FRAME, a background drawable with a 4dp margin in MODE_BACKGROUND, and none otherwise.
 * Avatar and frame images are loaded through Glide.
 */
package com.cyvaza.sdk.flash.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.utils.DensityUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.sdk.flash.R;

/**
 * 头像+框的组合控件
 */
public class AvatarFrameImageView extends FrameLayout {

    // 展示方式，简单展示，绘制背景，绘制框
    public static final int MODE_PLAIN = 0;
    /**
     * Avatar gets a background drawable and a fixed small margin.
     */
    public static final int MODE_BACKGROUND = 1;
    /**
     * Avatar shrinks by borderRatio so the frame image surrounds it.
     */
    public static final int MODE_FRAME = 2;

    CircleImageView avatarView;//用户头像
    ImageView frameView;//头像框
    /**
     * Starts in frame mode; changed through setShwoModel.
     */
    private int showModel = MODE_FRAME;// 展示模式

    int borderColor = Color.WHITE;// 边框颜色
    /**
     * Example: a measured width of 200 px gives int(200 × 0.115) = 23 px on each side, so the
     * avatar spans 154 px.
     */
    double borderRatio = 0.115;// 展示框时，头像边距与控件宽度的比例

    /**
     * All three constructors chain to the three-argument one, so initViews runs exactly once
     * however the view is created.
     */
    public AvatarFrameImageView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Adding the avatar before the frame fixes the drawing order: the frame is drawn over the
     * avatar.
     */
    private void initViews(Context context, @Nullable AttributeSet attrs) {
        avatarView = new CircleImageView(context);
        LayoutParams avatarParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        avatarParams.gravity = Gravity.CENTER;
        addView(avatarView, avatarParams);
        frameView = new ImageView(context);
        LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameParams.gravity = Gravity.CENTER;
        addView(frameView, frameParams);


        // Reads only border_color, defaulting to white; the TypedArray is recycled right after
        // use.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.AvatarFrameImageView);
        borderColor = array.getColor(R.styleable.AvatarFrameImageView_border_color, Color.WHITE);
        array.recycle();
    }

    /**
     * Replaces only the frame image and leaves the avatar untouched.
     */
    public void loadFrame(Activity activity, String frameUrl) {
        // 加载头像框
        Glide.with(activity)
                .load(frameUrl)
                .into(frameView);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Measures with the width spec for both dimensions, so the view is always square with height
     * taken from width, then updates the avatar's layout params for the current mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 这里需要根据展示模式来修改头像的边距
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        LayoutParams avatarParams = (LayoutParams) avatarView.getLayoutParams();
        if (showModel == MODE_FRAME) {
            avatarView.setBackgroundColor(Color.TRANSPARENT);
            // The same width-based inset is applied to all four sides, keeping the avatar centred
            // inside the frame.
            avatarParams.setMargins((int) (this.getMeasuredWidth() * borderRatio), (int) (this.getMeasuredWidth() * borderRatio)
                    , (int) (this.getMeasuredWidth() * borderRatio), (int) (this.getMeasuredWidth() * borderRatio));
        } else if (showModel == MODE_BACKGROUND) {
            avatarView.setBackground(getContext().getDrawable(R.drawable.lib_fc_common_avatar_bg));
            int margin = DensityUtils.dp2px(getContext(), 4f);
            avatarParams.setMargins(margin, margin, margin, margin);
        } else {
            // Plain mode resets both background and margins, undoing any earlier mode.
            avatarView.setBackgroundColor(Color.TRANSPARENT);
            avatarParams.setMargins(0, 0, 0, 0);
        }
    }

    // 设置头像的展示模式
    public void setShwoModel(int showModel) {
        // Setting the current mode again does nothing; otherwise it stores the mode and requests a
        // redraw.
        if (this.showModel != showModel) {
            this.showModel = showModel;
            invalidate();
        }

    }



    public AvatarFrameImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarFrameImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);

    }

    /**
     * Converts the dp value once and applies it to all four sides; the next onMeasure pass sets
     * the margins again for the current mode, replacing these.
     */
    public void setAvatarMarginDp(Context context, int margin) {
        LayoutParams avatarParams = (LayoutParams) avatarView.getLayoutParams();
        int dp = DensityUtils.dp2px(context, margin);
        avatarParams.setMargins(dp, dp, dp, dp);
    }

    /**
     * 加载头像和头像框
     */
    public void loadAvatarWithFrame(Activity activity, String avatarUrl, String frameUrl) {
        // Avatar load shows the default record avatar if the request fails; the frame load has no
        // fallback.
        Glide.with(activity)
                .load(avatarUrl)
                .dontAnimate()
                .error(R.drawable.lib_fc_record_default_avatar)
                .error(R.drawable.lib_fc_record_default_avatar)
                .into(avatarView);
        Glide.with(activity)
                .load(frameUrl)
                .into(frameView);
    }

    /**
     * 加载头像
     */
    public void loadAvatar(Activity activity, String avatarUrl) {
        // Same avatar request as loadAvatarWithFrame, without touching the frame.
        Glide.with(activity)
                .load(avatarUrl)
                .dontAnimate()
                .error(R.drawable.lib_fc_record_default_avatar)
                .error(R.drawable.lib_fc_record_default_avatar)
                .into(avatarView);
    }
}
