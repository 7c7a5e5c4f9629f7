/*
 * A title bar inflated from a layout, with a back button, a title and a right-side text that pass
 * clicks to one listener. setupStatusBar adds a colored view the height of the status bar at the
 * top, grows the banner by that height and pins the buttons and title to the bottom. onScroll then
 * maps scroll distance to the banner's alpha and the title's visibility, using setTitleTransparent
 * at both ends of the range. Call setupStatusBar first; until then, status bar color changes are
 * ignored.
 */
package com.cyvaza.fatecircle.util;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.utils.DensityUtil;
import com.cyvaza.fatecircle.R;
import com.cyvaza.framework.activity.JY_Activity;

/**
 * 姻缘圈title
 */

public class FateCircleTitle extends RelativeLayout {

    private static final String LOG_TAG = FateCircleTitle.class.getSimpleName();

    private View topBanner; // 顶部视图，用来调节背景透明度的
    private View statusBarView; // 模拟状态栏的视图
    private ImageView backButton; // 返回按钮
    private TextView titleText; // 标题文本
    private TextView rightText; // 右上角按钮

    private int statusBarHeight; // 状态栏高度

    /**
     * Last color applied to statusBarView. It starts at 0, which equals Color.TRANSPARENT and
     * matches the background the view gets when it is created.
     */
    private int statusBarColor;

    private final String emptyText = "";

    public FateCircleTitle(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Children are attached to this layout, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.jy_fatecircle_title_layout, this, true);

        // View lookups and listeners are skipped in the layout editor preview.
        if (!isInEditMode()) {

            // 初始化View
            topBanner = findViewById(R.id.top_banner);
            backButton = (ImageView) findViewById(R.id.banner_back);
            titleText = (TextView) findViewById(R.id.banner_title);
            rightText = (TextView) findViewById(R.id.banner_right_text);

            // 初始化按钮
            backButton.setImageDrawable(com.syvelio.ui.drawable.TintUtil.tintDrawable(context, R.drawable.ic_arrow_back_white_48dp, R.color.whiteColor));
            // Clicks do nothing until a listener is set.
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (titleClickListener != null) {
                        titleClickListener.onBackClick();
                    }
                }
            });
            rightText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (titleClickListener != null) {
                        titleClickListener.onRightClick();
                    }
                }
            });
        }
    }

    public FateCircleTitle(Context context) {
        this(context, null);
    }

    /**
     * 设置标题文字
     */
    public void setTitleText(String titleText) {
        this.titleText.setText(titleText);
    }

    /**
     * 设置标题文字
     */
    public void setTitleText(@StringRes int titleTextRes) {
        this.titleText.setText(titleTextRes);
    }

    /**
     * 设置右上角按钮的文字
     */
    public void setRightText(String rightText) {
        this.rightText.setText(rightText);
    }

    /**
     * 设置右上角按钮的文字
     */
    public void setRightText(@StringRes int rightText){
        this.rightText.setText(rightText);
    }

    /**
     * Title点击监听器
     */
    private OnTitleClickListener titleClickListener;

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    /**
     * Title监听接口
     */
    public interface OnTitleClickListener {

        void onBackClick();

        void onRightClick();
    }

    /**
     * 为Title设置一个全屏的状态栏
     */
    public void setupStatusBar(JY_Activity activity) {

        // 获取绝对状态栏高度
        statusBarHeight = syvelio.framework.statusbar.StatusBarUtil.getStatusBarHeight((Context) activity);

        // 初始化模拟状态栏的视图
        statusBarView = new View(activity);
        // Full width, status bar height and pinned to the top. Because it is added last, it draws
        // above the banner.
        RelativeLayout.LayoutParams statusBarParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, TRUE);
        statusBarView.setBackgroundColor(Color.TRANSPARENT);
        addView(statusBarView, statusBarParams);

        // 由于topBanner包含状态栏，所以要手动变高
        LayoutParams topBannerParams = (LayoutParams) topBanner.getLayoutParams();
        // The banner grows by the status bar height, and the 48dp controls are pinned to the
        // bottom, so they sit below the status bar area.
        topBannerParams.height = topBannerParams.height + statusBarHeight;

        //调节按钮的位置，底部贴在底部
        LayoutParams backLp = (LayoutParams) backButton.getLayoutParams();
        backLp.height = DensityUtil.dp2px(activity, 48);
        backLp.addRule(ALIGN_PARENT_BOTTOM);

        //调节标题的位置，底部贴在底部
        LayoutParams titleLp = (LayoutParams) titleText.getLayoutParams();
        titleLp.height = DensityUtil.dp2px(activity, 48);
        titleLp.addRule(ALIGN_PARENT_BOTTOM);

        //调节右上按钮的位置，底部贴在底部
        LayoutParams rightLp = (LayoutParams) rightText.getLayoutParams();
        rightLp.height = DensityUtil.dp2px(activity, 48);
        rightLp.addRule(ALIGN_PARENT_BOTTOM);

        // Starts transparent, matching a list scrolled to the top.
        setTitleTransparent(true); // 默认透明
    }

    /**
     * 设置标题是否透明
     *
     * @param needToBeTransparent 是否设置标题透明
     */
    public void setTitleTransparent(boolean needToBeTransparent) {

        // 核心逻辑：透明状态下，屏蔽标题文字
        int transparentColor = 0; // 目标背景色

        // While transparent the title is hidden and the status bar is clear. When opaque the title
        // shows and the status bar gets a solid color.
        if (needToBeTransparent) {
            transparentColor = com.cyvaza.fatecircle.util.ColorUtil.getAlphaColor(emptyText, 0f);
            titleText.setVisibility(View.INVISIBLE);
            setStatusBarBgColor(Color.TRANSPARENT);
        } else {
            transparentColor = com.cyvaza.fatecircle.util.ColorUtil.getAlphaColor(emptyText, 1f);
            titleText.setVisibility(View.VISIBLE);
            setStatusBarBgColor(0xffdc254d);
        }
        // The banner background only changes when the computed color is nonzero.
        if (transparentColor != 0) {
            topBanner.setBackgroundColor(transparentColor);
        }
    }

    /**
     * 滚动列表时，改变标题的透明度
     *
     * @param currentYDistance 垂直方向滚动的距离
     */
    public void onScroll(JY_Activity activity, int currentYDistance) {

        if (activity == null) {
            return;
        }

        // 最大透明滚动距离
        int TRANS_SCROLL = DensityUtil.dp2px(activity, 230);
        if (TRANS_SCROLL <= 0) {
            setTitleTransparent(true);
            return;
        }

        // 标题滚动百分比，达到此百分比时才有文字
        int TRANSFORMATION_LIMIT = (int) (TRANS_SCROLL * 0.65f);

        // There are three bands: at or above the top it is fully transparent, up to TRANS_SCROLL
        // it fades, and beyond that it is opaque. For example, 230px of 460px gives a 0.5 alpha,
        // and the title stays hidden because 230 is at most 299.
        if (currentYDistance <= 0) {

            // 在最顶部：透明
            setTitleTransparent(true);

        } else if (currentYDistance > 0 && currentYDistance <= TRANS_SCROLL) {

            // 百分比 = 当前移动距离 / 最大移动距离
            float scrollPercent = (float) currentYDistance / (float) TRANS_SCROLL;
            int colorTrans = com.cyvaza.fatecircle.util.ColorUtil.getAlphaColor(emptyText, scrollPercent);

            // 控制文字显示隐藏渐变

            if (currentYDistance > TRANSFORMATION_LIMIT) {
                showTitle();
            } else {
                hideTitle();
            }

            topBanner.setBackgroundColor(colorTrans);
            setStatusBarBgColor(colorTrans);

        } else if (currentYDistance > TRANS_SCROLL) {

            // 在最底部：不透明
            setTitleTransparent(false);

        }
    }

    /**
     * 设置状态栏颜色
     */
    private void setStatusBarBgColor(int color) {
        // Does nothing before setupStatusBar. The cached color skips setting the same background
        // again on every scroll event.
        if (statusBarView == null) {
            return;
        }
        if (statusBarColor != color) {
            statusBarView.setBackgroundColor(color);
            this.statusBarColor = color;
        }
    }

    public void showTitle() {
        // Only animates from a hidden state, so repeated scroll calls past the limit do not
        // restart the fade-in.
        if (titleText.getVisibility() == View.INVISIBLE || titleText.getVisibility() == View.GONE) {
            titleText.setVisibility(View.VISIBLE);
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(200);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(anim);
            titleText.setAnimation(animationSet);
        }
    }

    public void hideTitle() {
        // The fade-out animation is set before the title becomes INVISIBLE, and it only runs when
        // the title is visible, so repeated calls do nothing.
        if (titleText.getVisibility() == View.VISIBLE) {
            Animation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.setDuration(200);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(anim);
            titleText.setAnimation(animationSet);
            titleText.setVisibility(View.INVISIBLE);
        }
    }
}
