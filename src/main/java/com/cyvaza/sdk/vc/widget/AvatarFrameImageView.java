/*
 * Shows a round avatar with a decorative frame image stacked over it; both fill the view and are
 * loaded from URLs with Glide. On each measure pass, the shape mode decides how far the avatar is
 * inset from the edges and what background it gets, so the frame can sit around it. Measurement
 * uses the width spec for both dimensions, so the view's height follows its width.
 */
package com.cyvaza.sdk.vc.widget;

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
import syvelio.mage.utils.DensityUtil;

import com.bumptech.glide.Glide;
import com.cyvaza.sdk.vc.R;

public class AvatarFrameImageView extends FrameLayout {

    // 无边框和带边框两种模式
    public final static int MODE_PLAIN = 0;
    /**
     * MODE_PLAIN, MODE_BORDERED and the default MODE_RATIO are the values onMeasure tells apart;
     * any value other than 1 or 2 falls into the plain branch.
     */
    public final static int MODE_BORDERED = 1;

    // 根据和头像的比例，自动添加一个内边距，确保头像在挂件内沿内
    public final static int MODE_RATIO = 2;

    // 头像视图
    CircleImageView avatarImage;

    // 挂件视图
    ImageView frameImage;

    // 形状模式
    private int shapeMode = MODE_RATIO;

    // 边框颜色
    int borderColor = Color.WHITE;

    // 外边距比例
    double marginRatio = 0.115;

    public AvatarFrameImageView(@NonNull Context context) {
        this(context, null);
    }

    public AvatarFrameImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarFrameImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, @Nullable AttributeSet attrs) {
        // 添加原始的圆形头像
        avatarImage = new CircleImageView(context);
        FrameLayout.LayoutParams avatarParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        avatarParam.gravity = Gravity.CENTER;
        // The avatar is added first, so the frame added next draws above it.
        addView(avatarImage, avatarParam);

        // 添加挂件
        frameImage = new ImageView(context);
        FrameLayout.LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameParams.gravity = Gravity.CENTER;
        addView(frameImage, frameParams);

        // 读取圆形头像边框的颜色
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AvatarFrameImageView);
        // Falls back to white when border_color is not set; the array is recycled straight after,
        // as TypedArray requires.
        borderColor = attributes.getColor(R.styleable.AvatarFrameImageView_border_color, Color.WHITE);
        attributes.recycle();
    }

    /**
     * 设置头像的Padding
     */
    public void setAvatarPadding(Context context, int padding) {
        // padding is in dp. These margins last only until the next onMeasure, which sets the
        // margins again from shapeMode in every branch.
        FrameLayout.LayoutParams avatarParam = (LayoutParams) avatarImage.getLayoutParams();
        int padPx = DensityUtil.dp2px(context, padding);
        avatarParam.setMargins(padPx, padPx, padPx, padPx);
    }

    /**
     * 加载头像和挂件两张图
     *
     * @param avatarURL 头像URL
     * @param frameURL  挂件URL
     */
    public void loadImages(Activity activity, String avatarURL, String frameURL) {
        // Glide.with(activity) ties the load to the activity's lifecycle. dontAnimate shows the
        // image without a fade, and a failed load shows the default avatar. The frame load sets no
        // error image.
        Glide.with(activity).load(avatarURL)
                .dontAnimate()
                .error(R.drawable.lib_fc_record_default_avatar)
                .error(R.drawable.lib_fc_record_default_avatar)
                .into(avatarImage);
        Glide.with(activity).load(frameURL).into(frameImage);
    }

    /**
     * 只加载头像
     *
     * @param avatarURL 头像URL
     */
    public void loadAvatar(Activity activity, String avatarURL) {
        Glide.with(activity).load(avatarURL)
                .dontAnimate()
                .error(R.drawable.lib_fc_record_default_avatar)
                .error(R.drawable.lib_fc_record_default_avatar)
                .into(avatarImage);
    }

    /**
     * 只加载挂件
     *
     * @param frameURL 挂件URL
     */
    public void loadFrame(Activity activity, String frameURL) {
        Glide.with(activity).load(frameURL).into(frameImage);
    }

    /**
     * 设置显示的模型
     *
     * @param shapeMode 显示模型
     */
    public void setShwoModel(int shapeMode) {
        // Setting the current mode again does nothing.
        if (this.shapeMode != shapeMode) {
            this.shapeMode = shapeMode;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the height follow the width, keeping the
        // avatar and frame square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        FrameLayout.LayoutParams avatarParam = (LayoutParams) avatarImage.getLayoutParams();

        if (shapeMode == MODE_RATIO) {
            avatarImage.setBackgroundColor(Color.TRANSPARENT);
            // The inset is 11.5% of the measured width on every side: a 200px view gives (int)
            // 23.0 = 23px, leaving a 154px avatar.
            int marginPx = (int) (getMeasuredWidth() * marginRatio);
            avatarParam.setMargins(marginPx, marginPx, marginPx, marginPx);
        } else if (shapeMode == MODE_BORDERED) {
            // The bordered mode gets its background drawable and a fixed 4dp inset, whatever the
            // view's size.
            avatarImage.setBackground(getContext().getDrawable(R.drawable.lib_fc_common_avatar_bg));
            int padPx = DensityUtil.dp2px(getContext(), 4);
            avatarParam.setMargins(padPx, padPx, padPx, padPx);
        } else {
            // The plain mode clears the background and lets the avatar fill the whole view.
            avatarImage.setBackgroundColor(Color.TRANSPARENT);
            avatarParam.setMargins(0, 0, 0, 0);
        }
    }
}
