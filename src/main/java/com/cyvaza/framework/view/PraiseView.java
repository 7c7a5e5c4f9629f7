/*
 * A vertical, centred layout built in code, with a heart icon above a count label, styled from the
 * PraiseView attributes. The count is shown through formatCount according to countLevel. A click
 * run through performClick or callOnClick first plays a short shrink-and-back animation on the
 * icon. hasPraise is only stored and read back; nothing here changes the icon from it.
 */
package com.cyvaza.framework.view;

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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.framework.R;

import java.text.DecimalFormat;

/**
 * 喜欢/取消喜欢的附带动画的view
 */

public class PraiseView extends LinearLayout {

    /**
     * 不限制数字多少
     */
    public static final int LEVEL_DEFAULT = 0;
    /**
     * 不超过99，超过则显示99+
     */
    public static final int LEVEL_MAX_99 = 1;
    /**
     * 保留一位小数，并显示k。如 1.1k
     */
    public static final int LEVEL_THOUSANDS = 2;
    /**
     * 保留一位小数，并显示w。如 1.1w
     */
    public static final int LEVEL_TEN_THOUSANDS = 3;

    private int count = 0;//喜欢数目
    private int countLevel = 0;//显示级别
    private ImageView imageView;//心形的imageView
    private TextView countView;//喜欢数
    private boolean hasPraise = false;// 是否是喜欢状态
    AnimatorSet praiseAnimator;//喜欢动画

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 不管那个方向，统一设为此方向
        this.setOrientation(LinearLayout.VERTICAL);
        // 居中
        this.setGravity(Gravity.CENTER);

        countView = new TextView(context);
        imageView = new ImageView(context);

        // The text attribute sets the starting count only if it is all digits. textColor defaults
        // to white, textSize to 15 px and space to 0. The icon defaults to 30 by 30 px, using a
        // built-in drawable when src is absent.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PraiseView);

        String countText = array.getString(R.styleable.PraiseView_text);
        if (countText != null && !TextUtils.isEmpty(countText) && TextUtils.isDigitsOnly(countText)) {
            count = Integer.parseInt(countText);
        }

        ColorStateList textColor = array.getColorStateList(R.styleable.PraiseView_textColor);
        int textSize = array.getDimensionPixelOffset(R.styleable.PraiseView_textSize, 15);
        int space = array.getDimensionPixelOffset(R.styleable.PraiseView_space, 0);

        int imgWidth = array.getDimensionPixelOffset(R.styleable.PraiseView_imgWidth, 30);
        int imgHeight = array.getDimensionPixelOffset(R.styleable.PraiseView_imgHeight, 30);
        Drawable src = array.getDrawable(R.styleable.PraiseView_src);
        if (src != null) {
            imageView.setImageDrawable(src);
        } else {
            imageView.setImageResource(R.drawable.jy_search_live_video_praise_icon);
        }
        array.recycle();

        addView(imageView, new LayoutParams(imgWidth, imgHeight));
        countView.setTextColor(textColor == null ? ColorStateList.valueOf(Color.WHITE) : textColor);
        // The size is already in pixels from getDimensionPixelOffset, so PX units keep it from
        // being scaled again.
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The first text is the raw count, since countLevel is still LEVEL_DEFAULT at this point.
        countView.setText(count + "");
        countView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // space is the gap between the icon and the count label.
        params.setMargins(0, space, 0, 0);
        addView(countView, params);
    }

    /**
     * 格式化要展示的数字
     */
    private String formatCount(int count) {
        DecimalFormat format = new DecimalFormat("0.0");
        String countStr = count + "";
        // Counts at or under each level's limit stay plain. LEVEL_MAX_99 turns 150 into 99+,
        // LEVEL_THOUSANDS turns 1234 into 1.2k but leaves 999, and LEVEL_TEN_THOUSANDS turns 15000
        // into 1.5w but leaves 9999. Unknown levels show the plain number.
        switch (countLevel) {
            case LEVEL_MAX_99:
                if (count > 99) {
                    countStr = "99+";
                }
                break;
            case LEVEL_THOUSANDS:
                if (count > 999) {
                    countStr = format.format(count / 1000.0f) + "k";
                }
                break;
            case LEVEL_TEN_THOUSANDS:
                if (count > 9999) {
                    countStr = format.format(count / 10000.0f) + "w";
                }
                break;
            case LEVEL_DEFAULT:
            default:
                countStr = count + "";
                break;
        }
        return countStr;
    }

    /**
     * 播放喜欢图标的动画
     */
    private void playPraiseAnimation() {
        // The set is built once and reused. A set given through setAnimatorSet replaces it, and
        // setting null brings back the default on the next play.
        if (praiseAnimator == null) {
            praiseAnimator = getDefaultAnimatorSet();
        }
        praiseAnimator.start();
    }

    /**
     * 得到默认的动画
     */
    private AnimatorSet getDefaultAnimatorSet() {
        // Scales the icon to 75% and back on both axes together over 200 ms.
        ObjectAnimator oaX = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 0.75f, 1.0f);
        ObjectAnimator oaY = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 0.75f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(oaX, oaY);
        animatorSet.setDuration(200);
        return animatorSet;
    }

    /**
     * callOnClick方法被调用时，会播放动画
     *
     */
    @Override
    public boolean callOnClick() {
        // The animation starts before the click listener runs.
        playPraiseAnimation();
        return super.callOnClick();
    }

    public int getCount() {
        return count;
    }

    public int getCountLevel() {
        return countLevel;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return countView;
    }

    /**
     * performClick方法被调用时，会播放动画
     */
    @Override
    public boolean performClick() {
        playPraiseAnimation();
        return super.performClick();
    }

    /**
     * 设置动画
     */
    public void setAnimatorSet(AnimatorSet animatorSet) {
        this.praiseAnimator = animatorSet;
    }

    public void setCount(int count) {
        this.count = count;
        // A negative count clears the label, but it is still stored and returned by getCount.
        if (count < 0) {
            countView.setText("");
        } else {
            countView.setText(formatCount(count));
        }
    }

    public void setCountLevel(int countLevel) {
        // The level is only stored and the label changes at the next setCount, so set the level
        // first.
        this.countLevel = countLevel;
    }

    /**
     * 设置是否是喜欢状态
     */
    public void setHasPraise(boolean hasPraise) {
        this.hasPraise = hasPraise;
    }

    public boolean isHasPraise() {
        return this.hasPraise;
    }

}
