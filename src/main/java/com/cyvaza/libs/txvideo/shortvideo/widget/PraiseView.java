/*
 * Stacks an icon above a counter text in a vertical, centred LinearLayout set up from PraiseView
 * XML attributes. setCount formats the number by the chosen count level and hides it when the
 * number is negative. performClick and callOnClick first play a short shrink-and-back scale
 * animation on the icon, then run the normal click handling.
 */
package com.cyvaza.libs.txvideo.shortvideo.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.libs.txvideo.R;

import java.text.DecimalFormat;

/**
 * 控件描述的是点赞功能的View，由标题和一个图标构成
 */
public class PraiseView extends LinearLayout {

    private TextView textView;
    private ImageView imageView;
    /**
     * Holds the last value given, even a negative one, so getCount returns it unformatted.
     */
    private int count = 0;
    /**
     * One of the LEVEL_ constants; any other value leaves numbers unformatted.
     */
    private int countLevel = 0;
    private boolean hasPraise = false;
    public static final int LEVEL_PLAIN = 0;        // 不分级，即原始数字
    public static final int LEVEL_HUNDREDS = 1;     // 百级
    public static final int LEVEL_THOUSANDS = 2;    // 千级
    public static final int LEVEL_TEN_THOUSANDS = 3;// 万级
    AnimatorSet animatorSet;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        imageView = new ImageView(context);
        // 获取控制参数
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PraiseView);
        String textValue = array.getString(R.styleable.PraiseView_text);
        // Only a non-empty, all-digit text sets the starting count, so a value like -3 or 1.5
        // leaves it at 0.
        if (textValue != null && !TextUtils.isEmpty(textValue) && TextUtils.isDigitsOnly(textValue)) {
            count = Integer.parseInt(textValue);
        }
        ColorStateList textColor = array.getColorStateList(R.styleable.PraiseView_textColor);
        // The textSize attribute, default 15px, is read into imgWidth and later sets the text size
        // in pixels.
        int imgWidth = array.getDimensionPixelOffset(R.styleable.PraiseView_textSize, 15);
        // The space attribute, default 0, is read into textSize and becomes the gap above the
        // text.
        int textSize = array.getDimensionPixelOffset(R.styleable.PraiseView_space, 0);
        int imageWidth = array.getDimensionPixelOffset(R.styleable.PraiseView_imgWidth, 30);
        int imageHeight = array.getDimensionPixelOffset(R.styleable.PraiseView_imgHeight, 30);
        Drawable src = array.getDrawable(R.styleable.PraiseView_src);
        // 设置图标图片
        if (null != src) {
            imageView.setImageDrawable(src);
        } else {
            imageView.setImageResource(R.drawable.lib_txvideo_praise_white);
        }
        // Recycled only after every attribute has been read, because the array can't be used
        // afterwards.
        array.recycle();
        // 添加图标图片View
        addView(imageView, new LayoutParams(imageWidth, imageHeight));
        // 设置文字内容以及样式
        textView.setTextColor(textColor != null ? textColor : ColorStateList.valueOf(Color.WHITE));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, imgWidth);
        // The starting count is shown raw, not passed through formatCount.
        textView.setText(count + "");
        textView.setGravity(Gravity.CENTER);
        // 添加数字文字View
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, textSize, 0, 0);
        addView(textView, lp);
    }

    public void setCount(int count) {
        this.count = count;
        // 当数据小于0时，不需要显示数字
        if (count < 0) {
            textView.setText("");
            return;
        }

        String str = formatCount(count);

        textView.setText(str);
    }

    /**
     * Shortens count by countLevel. Hundreds caps at 99+ (150 shows 99+). Thousands divides by
     * 1000 with one decimal (1234 shows 1.2k). Ten-thousands divides by 10000 (12345 shows 1.2w).
     * Values at or below each threshold stay plain.
     */
    private String formatCount(int count) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String c = String.valueOf(count);
        switch (countLevel) {
            case LEVEL_HUNDREDS:
                if (count > 99) {
                    c = "99+";
                }
                break;
            case LEVEL_THOUSANDS:
                if (count > 999) {
                    c = decimalFormat.format(count / 1000.0F) + "k";
                }
                break;
            case LEVEL_TEN_THOUSANDS:
                if (count > 9999) {
                    c = decimalFormat.format(count / 10000.0F) + "w";
                }
                break;
        }
        return c;
    }

    public int getCount() {
        return count;
    }

    /**
     * Only stores the level; the shown text changes on the next setCount call.
     */
    public void setCountLevel(int countLevel) {
        this.countLevel = countLevel;
    }

    public int getCountLevel() {
        return countLevel;
    }

    public void setHasPraise(boolean praise) {
        hasPraise = praise;
    }

    public boolean isHasPraise() {
        return hasPraise;
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * The animation starts before the listener runs, for real taps and for programmatic clicks
     * alike.
     */
    @Override
    public boolean performClick() {

        playPraiseAnimation();

        return super.performClick();
    }

    @Override
    public boolean callOnClick() {

        playPraiseAnimation();

        return super.callOnClick();
    }

    private void playPraiseAnimation() {
        // Built once and reused, so each click restarts the same set; setAnimatorSet can replace
        // it, and a null brings back the default on the next click.
        if (animatorSet == null) {
            animatorSet = getDefaultAnimatorSet();
        }

        animatorSet.start();
    }

    private AnimatorSet getDefaultAnimatorSet() {
        // The icon shrinks to 75% and returns to full size on both axes together over 200ms.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageView, "scaleX", 1F, 0.75F, 1F);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageView, "scaleY", 1F, 0.75F, 1F);

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(200);

        return animatorSet;
    }

    public void setAnimatorSet(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }
}
