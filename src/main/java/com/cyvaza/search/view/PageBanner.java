/*
 * Builds a title bar in code from XML attributes. initAttributes reads the left, right and title
 * content, an optional custom layout, and a colorStyle that picks the background and text colour.
 * onFinishInflate then stacks an optional status-bar spacer above a 46 dp RelativeLayout. That
 * layout holds either the custom layout or left, right and title views, plus a bottom divider.
 * Clicks on the left and right views are routed to a single BannerClickListener. The views exist
 * only after inflation finishes, so setTitleText has no effect before that.
 */
package com.cyvaza.search.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.MageContext;
import syvelio.mage.utils.DisplayUtils;

import com.cyvaza.search.R;

import java.util.HashMap;

/**
 * 功能：  标题栏控件
 */

public class PageBanner extends LinearLayout implements View.OnClickListener {

    /**
     * Only the left and right views report clicks; the title has no click listener.
     */
    public interface BannerClickListener {
        /**
         * 作用：点击了左边控件（文本或图片）
         * 参数：当前点击的控件
         */
        void onLeftClick(View view);

        /**
         * 作用：点击了右边控件（文本或图片）
         * 参数：当前点击的控件
         */
        void onRightClick(View view);
    }

    public boolean clickable = false;

    private HashMap<Integer, Integer> colorMap = null;

    //点击事件回调
    private BannerClickListener clickListener = null;

    //布局资源ID
    private int layoutResId = -1;

    //左侧图片资源ID
    private int leftImageRes;

    //右侧图片资源ID
    private int rightImageRes;

    //标题图片资源ID
    private int titleImageRes;

    //Banner背景资源ID
    private int backgroundRes;

    //左侧文字内容
    private String leftText;

    //右侧文字内容
    private String rightText;

    //标题文字内容
    private String titleText;

    //颜色样式，取值0、1、2，决定背景和字体颜色
    private int colorStyle = 0;

    //字体颜色
    private int textColor = 0xffdc254d;

    //透明状态栏开关
    private boolean translucent = false;

    /**
     * Set only when the title is text; it stays null for an image title or a custom layout.
     */
    private TextView titleView;

    /**
     * onClick compares against these references to tell the two sides apart.
     */
    private View leftView;
    private View rightView;
    /**
     * Stored by initAttributes and used later to create the spacer and divider views.
     */
    private Context context;

    public PageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors only parse attributes; all child views are created later in
        // onFinishInflate.
        initAttributes(context, attrs);
    }

    public PageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public void setTitleText(String str) {
        // Does nothing unless a text title was built during inflation.
        if (titleView != null)
            titleView.setText(str);
    }

    /**
     * 解析属性
     *
     * @param context the context
     * @param attrs   属性集
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // Vertical orientation stacks the optional status-bar spacer above the bar itself.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PageBanner);
        // -1 marks an image attribute that is absent, and onFinishInflate tests against -1 to
        // decide what to build.
        leftImageRes = attributes.getResourceId(R.styleable.PageBanner_imageLBackground, -1);
        translucent = attributes.getBoolean(R.styleable.PageBanner_layoutTranslate, false);
        rightImageRes = attributes.getResourceId(R.styleable.PageBanner_imageRBackground, -1);
        titleImageRes = attributes.getResourceId(R.styleable.PageBanner_imageTitleBackground, -1);

        leftText = attributes.getString(R.styleable.PageBanner_textLContent);
        rightText = attributes.getString(R.styleable.PageBanner_textRContent);
        titleText = attributes.getString(R.styleable.PageBanner_titleText);
        layoutResId = attributes.getResourceId(R.styleable.PageBanner_diyLayout, -1);
        colorStyle = attributes.getInt(R.styleable.PageBanner_colorStyle, 0);

        // For example, style 1 gives a colorPrimaryDark background with white text. Values outside
        // 0 to 2 leave backgroundRes at 0 and textColor at its default, and
        // setBackgroundResource(0) clears the background.
        if (colorStyle == 0) {
            backgroundRes = R.color.whiteColor;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
            }
            textColor = 0xffdc254d;
        } else if (colorStyle == 1) {
            backgroundRes = R.color.colorPrimaryDark;
            textColor = Color.WHITE;
        } else if (colorStyle == 2) {
            backgroundRes = R.color.transparent;
            textColor = Color.WHITE;
        }
        setBackgroundResource(backgroundRes);

        // The TypedArray is recycled only after every attribute has been read; it must not be used
        // afterwards.
        attributes.recycle();
    }

    public int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, so the height stays 0 and the
        // translucent spacer collapses.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 作用：组件View装载完毕，准备装配组件
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The spacer is as tall as the system status bar and uses the same background, so the
        // bar's content sits below the status bar.
        if (translucent) {
            View view = new View(context);
            view.setBackgroundResource(backgroundRes);
            int statusBarHeight = getStatusBarHeight(context);
            view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, statusBarHeight));
            addView(view);
        }

        RelativeLayout parentLayout = new RelativeLayout(context);
        // The bar row is fixed at 46 dp, converted to pixels.
        parentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(MageContext.getInstance().getContext(), 46)));
        addView(parentLayout);

        // A custom layout replaces the left, right and title views, so their attributes are
        // ignored. The divider is added here even for colorStyle 2.
        if (layoutResId != -1) {
            //自定义布局
            View diyView = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
            parentLayout.addView(diyView);
            RelativeLayout.LayoutParams diyViewLayoutParams = (RelativeLayout.LayoutParams) diyView.getLayoutParams();
            diyViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            diyView.setLayoutParams(diyViewLayoutParams);

            View lineView = new View(context);
            lineView.setBackgroundResource(R.color.jy_framework_title_divider_color);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(MageContext.getInstance().getContext(), 2));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lineView.setLayoutParams(layoutParams);
            parentLayout.addView(lineView);
        } else {
            //添加左侧控件
            if (leftImageRes != -1 || !TextUtils.isEmpty(leftText)) {
                RelativeLayout.LayoutParams leftLayoutParam;
                if (!TextUtils.isEmpty(leftText)) {
                    leftView = new TextView(getContext());
                    ((TextView) leftView).setSingleLine();
                    ((TextView) leftView).setText(leftText);
                    ((TextView) leftView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    ((TextView) leftView).setGravity(Gravity.CENTER);
                    ((TextView) leftView).setTextColor(textColor);
                    parentLayout.addView(leftView);
                    // addView gave the new view default RelativeLayout params (wrap content),
                    // which are read back here and adjusted in place.
                    leftLayoutParam = (RelativeLayout.LayoutParams) leftView.getLayoutParams();
                    leftLayoutParam.height = LayoutParams.MATCH_PARENT;
                    leftLayoutParam.leftMargin = DisplayUtils.dp2px(MageContext.getInstance().getContext(), 15);
                } else {
                    leftView = new ImageView(getContext());
                    ((ImageView) leftView).setImageResource(leftImageRes);
                    parentLayout.addView(leftView);
                    leftLayoutParam = (RelativeLayout.LayoutParams) leftView.getLayoutParams();
                    leftLayoutParam.leftMargin = DisplayUtils.dp2px(MageContext.getInstance().getContext(), 16);
                }
                leftLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                leftLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
                leftLayoutParam.topMargin = DisplayUtils.dp2px(MageContext.getInstance().getContext(), 10);
                leftLayoutParam.bottomMargin = DisplayUtils.dp2px(MageContext.getInstance().getContext(), 10);
                // Reapplying the adjusted params makes the rule and margin changes take effect in
                // the next layout pass.
                leftView.setLayoutParams(leftLayoutParam);
                leftView.setOnClickListener(this);
            }

            //添加右侧控件
            if (!TextUtils.isEmpty(rightText) || rightImageRes != -1) {
                RelativeLayout.LayoutParams rightLayoutParam;
                if (!TextUtils.isEmpty(rightText)) {
                    rightView = new TextView(getContext());
                    ((TextView) rightView).setSingleLine();
                    ((TextView) rightView).setText(rightText);
                    ((TextView) rightView).setGravity(Gravity.CENTER);
                    ((TextView) rightView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    ((TextView) rightView).setTextColor(textColor);
                    parentLayout.addView(rightView);
                    rightLayoutParam = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
                    rightLayoutParam.height = LayoutParams.MATCH_PARENT;
                } else {
                    rightView = new ImageView(getContext());
                    ((ImageView) rightView).setImageResource(rightImageRes);
                    parentLayout.addView(rightView);
                    rightLayoutParam = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
                }

                rightLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rightLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
                rightLayoutParam.rightMargin = DisplayUtils.dp2px(MageContext.getInstance().getContext(), 10);
                rightLayoutParam.topMargin = DisplayUtils.dp2px(MageContext.getInstance().getContext(), 10);
                rightLayoutParam.bottomMargin = DisplayUtils.dp2px(MageContext.getInstance().getContext(), 10);
                rightView.setLayoutParams(rightLayoutParam);
                rightView.setOnClickListener(this);
            }

            //添加标题
            if (titleImageRes != -1 || !TextUtils.isEmpty(titleText)) {
                if (!TextUtils.isEmpty(titleText)) {
                    titleView = new TextView(getContext());
                    titleView.setGravity(Gravity.CENTER);
                    titleView.setText(titleText);
                    titleView.setTextColor(textColor);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                    parentLayout.addView(titleView);
                    RelativeLayout.LayoutParams titleParam = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                    titleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                } else {
                    // This local variable shadows the field, so the titleView field stays null
                    // when the title is an image.
                    ImageView titleView = new ImageView(getContext());
                    titleView.setImageResource(titleImageRes);
                    parentLayout.addView(titleView);
                    RelativeLayout.LayoutParams titleParam = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                    titleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                }
            }

            // A 2 dp divider along the bottom is added last, so it draws over the other children;
            // the transparent style 2 omits it.
            if (colorStyle != 2) {
                View lineView = new View(context);
                lineView.setBackgroundResource(R.color.jy_framework_title_divider_color);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(MageContext.getInstance().getContext(), 2));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lineView.setLayoutParams(layoutParams);
                parentLayout.addView(lineView);
            }

        }
    }

    /**
     * 作用：组件装配完毕
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 作用：设置点击事件回调
     */
    public void setOnBannerClickListener(BannerClickListener listener) {
        // Only one listener is kept; each call replaces it, and null turns callbacks off.
        this.clickListener = listener;
    }

    /**
     * 控件监听点击事件
     *
     * @param v 控件View
     */
    @Override
    public void onClick(View v) {
        // Without a listener, clicks are dropped. Views other than the left and right ones are
        // ignored.
        if (clickListener != null) {
            if (v == leftView) {
                clickListener.onLeftClick(v);
            } else if (v == rightView) {
                clickListener.onRightClick(v);
            }
        }
    }

}
