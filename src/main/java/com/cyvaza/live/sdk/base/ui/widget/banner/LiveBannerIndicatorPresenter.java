/*
 * Binds the top banner of a page view. It looks up the title, left and right icon buttons, side
 * texts, divider and tab indicator inside the given view, colors them from the LiveSdkManager
 * singleton and hides the buttons until a show method is called. Show and set methods keep views
 * on the same side exclusive: the image title against the text title area, the right buttons
 * against the right text, and the left buttons against the left text. Every bound click goes
 * through onClick, which maps the view id to an element code and reports it first to the host,
 * then to each added listener. The third right button can alternate between an icon face and a
 * text face through a delayed Y-axis flip, guarded by the animationEnabled and animating flags.
 */
package com.cyvaza.live.sdk.base.ui.widget.banner;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.graphics.drawable.DrawableCompat;

import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.mage.utils.DensityUtils;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.widget.badge.LiveBadgeView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

/**
 * 顶部Banner布局的Presenter
 */
public class LiveBannerIndicatorPresenter
        implements View.OnClickListener
{

    //region 常量定义

    // 存放顶部Banner的容器View
    private View topBanner;

    // 存放标题文本跟箭头的容器View
    private LinearLayout textTitleArea;

    // 标题图片
    private ImageView imageTitle;

    // 板块左边第一个按钮
    private ImageView leftButton1;

    // 板块左边第二个按钮
    private ImageView leftButton2;

    // 板块右边第一个按钮
    private ImageView rightButton1;

    // 板块右边第二个按钮
    private ImageView rightButton2;
    
    // 板块右边第四个按钮
    private ImageView rightButton4;

    // 板块中间的标题文字
    private TextView titleText;
    /**
     * Arrow next to the title text; initViews hides it with GONE, and showTitleArrow makes it
     * visible again.
     */
    private ImageView titleArrow;

    // 板块左边的文字
    private TextView leftText;

    // 板块右侧的文字
    private TextView rightText;

    // 下划线
    private View dividerLine;

    // 顶部Banner选择器
    private MagicIndicator magicIndicator;

    // 所有监听器
    private ArrayList<BannerIndicatorListener> listeners;

    /**
     * Element codes passed with the clicked view to the host and listeners, and accepted by
     * getImageByElement and getTextByElement; onClick never reports TITLE_ARROW or RESERVED_9.
     */
    public final static int LEFT_BUTTON1 = 0;
    public final static int LEFT_BUTTON2 = 1;

    public final static int TITLE = 2;
    public final static int RIGHT_BUTTON2 = 3;
    public final static int RIGHT_BUTTON1 = 4;
    public final static int LEFT_TEXT = 5;
    public final static int RIGHT_TEXT = 6;
    public final static int TITLE_ARROW = 7;
    public final static int IMAGE_TITLE = 8;
    public final static int RESERVED_9 = 9;
    public final static int RIGHT_BUTTON3 = 10;
    public final static int RIGHT_BUTTON4 = 11;

    private int flipInterval = 1000;
    private RelativeLayout rightButton3;
    private ImageView rightButton3Icon;
    private TextView rightButton3Text;
    private ValueAnimator animator;
    /**
     * Set through setAnimationEnabled and cleared by hideRightButton3; while it is false,
     * playFlipAnimation clears animating and returns without starting any animator.
     */
    private boolean animationEnabled = false;
    /**
     * Set to true right after playFlipAnimation starts its first animator; while it is set,
     * resumeFlipAnimation schedules nothing, so that path cannot start a second flip over a
     * running one.
     */
    private boolean animating = false;
    /**
     * The badge made by the latest showRightButton4Badge or showRightButton4BadgeIcon call; null
     * until one of them runs, and then setBadgeDotMode does nothing. Each call builds a new badge
     * bound to rightButton4 and replaces this reference.
     */
    private LiveBadgeView badge;

    /**
     * Banner元素定义
     */
    public @interface ImageElement {}
    /**
     * Supplies the Context for strings, drawables, dp conversion and badges, and hears every
     * element click before the added listeners do.
     */
    private BannerIndicatorHost host;

    /**
     * Both element annotations are plain markers with no members or value range, so the int
     * parameters they mark are not checked; an unknown code simply makes the lookup methods return
     * null.
     */
    public @interface TextElement {}

    //endregion

    //region 构造方法

    public LiveBannerIndicatorPresenter(BannerIndicatorHost host, View dash) {
        // initViews needs only the passed view, but every later method that loads a resource or
        // converts units goes through host.getContext(), so the host must not be null.
        this.host = host;
        // 初始化View布局
        initViews(dash);
    }

    /** A host that hears the elements' clicks as a {@link BannerClickListener} (the JY live list). */
    public LiveBannerIndicatorPresenter(final BannerClickListener listener, View dash) {
        // Adapts the listener into a host: getContext and onElementClick are forwarded as they
        // are, so onBannerClick receives the same view and element code that the added listeners
        // get.
        this(new BannerIndicatorHost() {
            @Override
            public android.content.Context getContext() {
                return listener.getContext();
            }

            @Override
            public void onElementClick(View v, int element) {
                listener.onBannerClick(v, element);
            }
        }, dash);
    }

    //endregion

    public void setTitleArrowIcon(@DrawableRes int resid) {
        setTitleArrowDrawable(resid);
    }

    //region 公共方法

    public void showImageTitle(@DrawableRes int res) {
        // The image and text titles share the centre: showing one hides the other with INVISIBLE,
        // which keeps its space in the layout, and the visibility checks skip setters that would
        // change nothing.
        if (imageTitle.getVisibility() != View.VISIBLE) {
            imageTitle.setVisibility(View.VISIBLE);
        }
        if (textTitleArea.getVisibility() == View.VISIBLE) {
            textTitleArea.setVisibility(View.INVISIBLE);
        }
        imageTitle.setImageResource(res);
    }

    /**
     * Passing false as isOriginBgColor is what makes getIconDrawable apply the theme tint; every
     * method named ...IconTinted works this way.
     */
    public void showLeftButton1IconTinted(@DrawableRes int resid) {
        showLeftButton1Icon(resid, false);
    }

    /**
     * Showing the arrow also brings back the text title area and hides the image title, since the
     * arrow sits in the text title layout.
     */
    public void showTitleArrow(@DrawableRes int resid, boolean tinted) {
        if (imageTitle.getVisibility() == View.VISIBLE) {
            imageTitle.setVisibility(View.INVISIBLE);
        }

        if (textTitleArea.getVisibility() != View.VISIBLE) {
            textTitleArea.setVisibility(View.VISIBLE);
        }

        titleArrow.setVisibility(View.VISIBLE);
        if (tinted) {
            titleArrow.setImageDrawable(getIconDrawable(resid, tinted));
        } else {
            titleArrow.setImageResource(resid);
        }
    }

    public void setLeftTextById(@StringRes int labelResIds) {
        // getString throws Resources.NotFoundException for an id that is not a string resource;
        // the result then goes through setLeftText, which also hides both left buttons.
        String label = host.getContext().getResources().getString(labelResIds);
        setLeftText(label);
    }

    public void showRightButton1IconTinted(@DrawableRes int resid) {
        showRightButton1Icon(resid, false);
    }

    public void hideTitleArrow() {
        titleArrow.setVisibility(View.GONE);
    }

    /**
     * The resource is set as it is, without the theme tint. Like every right-button show method,
     * it hides the right text with INVISIBLE, because the right text and right buttons share that
     * side.
     */
    public void showRightButton2Res(@DrawableRes int res) {
        rightButton2.setVisibility(View.VISIBLE);
        rightButton2.setImageResource(res);
        rightText.setVisibility(View.INVISIBLE);
    }

    /**
     * The list object is kept and only emptied; before the first addListener it is null and this
     * does nothing.
     */
    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Schedules nothing unless the container and both faces were found in the layout; otherwise
     * the icon is the front face, the wait is 2000 ms and the turn takes 400 ms.
     */
    public void showRightButton3Animation(){

        if(rightButton3 == null || rightButton3Icon == null || rightButton3Text == null){
            return;
        }

        rightButton3.setVisibility(View.VISIBLE);

        startDelayedFlip(rightButton3Icon, rightButton3Text, 400, 2000);
    }

    /**
     * Overrides the theme color set in initViews until setRightTextStyle(false) applies the theme
     * color again.
     */
    public void setRightTextColor(int color){
        rightText.setTextColor(color);
    }

    /**
     * The reverse of showImageTitle: the image title goes INVISIBLE, the text area VISIBLE, and
     * the title comes from a string resource.
     */
    public void showTitleTextById(@StringRes int labelRes) {
        if (imageTitle.getVisibility() == View.VISIBLE) {
            imageTitle.setVisibility(View.INVISIBLE);
        }

        if (textTitleArea.getVisibility() != View.VISIBLE) {
            textTitleArea.setVisibility(View.VISIBLE);
        }

        titleText.setText(labelRes);
        titleText.setVisibility(View.VISIBLE);
    }

    //endregion

    //region 事件定义

    @Override
    public void onClick(View v) {

        // 板块左边第一个按钮
        if (v.getId() == R.id.banner_btn_left1) {
            // In every branch the host is told before dispatchClick reaches the added listeners,
            // and the reported view is the bound field rather than v.
            host.onElementClick(leftButton1, LEFT_BUTTON1);
            dispatchClick(leftButton1, LEFT_BUTTON1);
        }

        // 板块左边第二个按钮
        else if (v.getId() == R.id.banner_btn_left2) {
            host.onElementClick(leftButton2, LEFT_BUTTON2);
            dispatchClick(leftButton2, LEFT_BUTTON2);
        }

        // 标题文字
        else if (v.getId() == R.id.banner_title || v.getId() == R.id.banner_text_title_area) {
            // Both the text area container and the title text report TITLE with titleText as the
            // view, so receivers cannot tell which of the two was tapped.
            host.onElementClick(titleText, TITLE);
            dispatchClick(titleText, TITLE);
        }

        // 板块右边第二个按钮
        else if (v.getId() == R.id.banner_btn_right2) {
            host.onElementClick(rightButton2, RIGHT_BUTTON2);
            dispatchClick(rightButton2, RIGHT_BUTTON2);
        }

        // 板块右边第一个按钮
        else if (v.getId() == R.id.banner_btn_right1) {
            host.onElementClick(rightButton1, RIGHT_BUTTON1);
            dispatchClick(rightButton1, RIGHT_BUTTON1);
        }

        // 板块左边文字
        else if (v.getId() == R.id.banner_text_left1) {
            host.onElementClick(leftText, LEFT_TEXT);
            dispatchClick(leftText, LEFT_TEXT);
        }

        // 板块右侧文字按钮
        else if (v.getId() == R.id.banner_text_right1) {
            host.onElementClick(rightText, RIGHT_TEXT);
            dispatchClick(rightText, RIGHT_TEXT);
        }

        // 板块中标题图片
        else if (v.getId() == R.id.banner_image_title_area) {
            host.onElementClick(imageTitle, IMAGE_TITLE);
            dispatchClick(imageTitle, IMAGE_TITLE);
        }
        // 板块右边第三个按钮
        else if (v.getId() == R.id.banner_btn_right3) {
            // rightButton3 is the RelativeLayout container, so the reported view is not an
            // ImageView, unlike the other button codes.
            host.onElementClick(rightButton3, RIGHT_BUTTON3);
            dispatchClick(rightButton3, RIGHT_BUTTON3);
        }
        // 头部右边按钮4
        else if (v.getId() == R.id.banner_btn_right4) {
            // Reached only when rightButton4 exists in the layout, since initViews binds this
            // listener to it only when the view was found.
            host.onElementClick(rightButton4, RIGHT_BUTTON4);
            dispatchClick(rightButton4, RIGHT_BUTTON4);
        }
    }

    //endregion

    //region 基础方法

    public void setTitleArrowDrawable(@DrawableRes int arrowDrawable) {
        showTitleArrow(arrowDrawable, true);
    }

    public void hideLeftButton1() {
        leftButton1.setVisibility(View.GONE);
    }

    /**
     * isOriginBgColor true keeps the drawable as loaded; false applies the theme tint. Showing the
     * button hides the right text with INVISIBLE, and setRightText in turn hides both right
     * buttons with GONE.
     */
    public void showRightButton1Icon(@DrawableRes int res, boolean isOriginBgColor) {
        rightButton1.setVisibility(View.VISIBLE);
        rightButton1.setImageDrawable(getIconDrawable(res, isOriginBgColor));
        rightText.setVisibility(View.INVISIBLE);
    }

    public void hideRightButton2() {
        rightButton2.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE, not GONE, so the text keeps its place in the layout.
     */
    public void hideRightText() {
        rightText.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides only the text view; the text title area and its arrow keep their visibility.
     */
    public void hideTitle() {
        titleText.setVisibility(View.INVISIBLE);
    }

    public void showRightButton2IconTinted(@DrawableRes int resid) {
        showRightButton2Icon(resid, false);
    }

    /**
     * Maps TITLE, LEFT_TEXT and RIGHT_TEXT to their views; any other code, including an image
     * element, returns null.
     */
    public TextView getTextByElement(@TextElement int element) {
        if (element == TITLE) {
            return titleText;
        } else if (element == LEFT_TEXT) {
            return leftText;
        } else if (element == RIGHT_TEXT) {
            return rightText;
        }
        return null;
    }
    
    /**
     * Builds a new LiveBadgeView bound to rightButton4 at its top end corner, with
     * setGravityOffset(1, 1, true), a red background and number 0, then shows the button with the
     * drawable untinted. Calling it again binds another badge and keeps only the newest in the
     * badge field.
     */
    public void showRightButton4Badge (Drawable drawable) {
        badge = new LiveBadgeView(this.host.getContext());
        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
        badge.setGravityOffset(1.0F, 1.0F, true);
        badge.setBadgeBackgroundColor(Color.RED); 
        badge.bindTarget(rightButton4);
        badge.setBadgeNumber(0);
        
        rightButton4.setVisibility(View.VISIBLE);
        rightButton4.setImageDrawable(drawable);
    }
    
    /**
     * Same badge set-up as showRightButton4Badge, but the icon comes from a resource and is tinted
     * when isOriginBgColor is false.
     */
    public void showRightButton4BadgeIcon(@DrawableRes int resId, boolean isOriginBgColor) {
        badge = new LiveBadgeView(this.host.getContext());
        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
        badge.setGravityOffset(1.0F, 1.0F, true);
        badge.setBadgeBackgroundColor(Color.RED);
        badge.bindTarget(rightButton4);
        badge.setBadgeNumber(0);
        rightButton4.setVisibility(View.VISIBLE);
        rightButton4.setImageDrawable(getIconDrawable(resId, isOriginBgColor));
    }
    
    /**
     * Loads the drawable through the host context. In the tinted case it wraps the drawable and
     * calls mutate, so the tint lands on this drawable's own state rather than on state shared
     * with other drawables from the same resource; the tint is a single color for all states, the
     * theme color from LiveSdkManager.
     */
    public Drawable getIconDrawable(int resId, boolean isOriginBgColor) {
        Drawable drawable = host.getContext().getResources().getDrawable(resId);
        if (isOriginBgColor) {
            return drawable;
        } else {
            Drawable newDrawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTintList(newDrawable, ColorStateList.valueOf(com.cyvaza.live.sdk.base.ui.LiveSdkManager.getInstance().getThemeColor()));
            return newDrawable;
        }
    }
    
    public void showRightButton4BadgeIconTinted(@DrawableRes int resId) {
        showRightButton4BadgeIcon(resId, false);
    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    /**
     * The right-side twin of setLeftTextById: the resolved string goes through setRightText, which
     * hides both right buttons.
     */
    public void setRightTextById(@StringRes int labelResIds) {
        String label = host.getContext().getResources().getString(labelResIds);
        setRightText(label);
    }

    public void hideLeftButton2() {
        leftButton2.setVisibility(View.GONE);
    }

    public void showLeftButton1Icon(@DrawableRes int res, boolean isOriginBgColor) {
        leftButton1.setVisibility(View.VISIBLE);
        leftButton1.setImageDrawable(getIconDrawable(res, isOriginBgColor));
        leftText.setVisibility(View.INVISIBLE);
    }

    /**
     * true gives the highlighted look: the live_ui_base_visitor_login_bg background recolored with
     * the theme color, wrap-content height, 11 dp side and 4 dp top and bottom padding, and 12 sp
     * text. false sets a white background, 14 sp text, no padding and theme-colored text, and does
     * not change the layout height.
     */
    public void setRightTextStyle(boolean isVipExclusive){

        if(isVipExclusive){
            // The GradientDrawable cast below needs this resource to inflate to a
            // GradientDrawable; any other drawable type throws ClassCastException there.
            rightText.setBackgroundResource(R.drawable.live_ui_base_visitor_login_bg);

            // 调整高度
            ViewGroup.LayoutParams params = rightText.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rightText.setLayoutParams(params);

            int leftPadding = DensityUtils.dpToPx(host.getContext(), 11);
            rightText.setPadding(leftPadding, DensityUtils.dpToPx(host.getContext(), 4), leftPadding, DensityUtils.dpToPx(host.getContext(), 4));
            rightText.setTextSize(12);

            // 调整颜色
            ((GradientDrawable) rightText.getBackground()).setColor(com.cyvaza.live.sdk.base.ui.LiveSdkManager.getInstance().getThemeColor());
        }else{
            rightText.setBackgroundColor(Color.WHITE);

            rightText.setTextSize(14);

            rightText.setPadding(0, 0, 0, 0);
            rightText.setTextColor(com.cyvaza.live.sdk.base.ui.LiveSdkManager.getInstance().getThemeColor());
        }
    }

    /**
     * Takes a View visibility constant; the divider was found in the outer view, not inside the
     * banner.
     */
    public void setDividerVisibility(int visible) {
        dividerLine.setVisibility(visible);
    }

    public void hideRightButton1() {
        rightButton1.setVisibility(View.GONE);
    }

    public void showRightButton2Icon(@DrawableRes int res, boolean isOriginBgColor) {
        rightButton2.setVisibility(View.VISIBLE);
        rightButton2.setImageDrawable(getIconDrawable(res, isOriginBgColor));
        rightText.setVisibility(View.INVISIBLE);
    }

    /**
     * Also clears animationEnabled, so a later playFlipAnimation call returns without animating
     * while the button is hidden.
     */
    public void hideRightButton3() {
        rightButton3.setVisibility(View.GONE);
        setAnimationEnabled(false);
    }

    public void showRightButton2Drawable(Drawable drawable) {
        rightButton2.setVisibility(View.VISIBLE);
        rightButton2.setImageDrawable(drawable);
        rightText.setVisibility(View.INVISIBLE);
    }

    public void showLeftButton2IconTinted(@DrawableRes int resid) {
        showLeftButton2Icon(resid, false);
    }

    /**
     * Does nothing before a badge exists. true passes an empty text to the badge; false sets the
     * number 0, as the show methods do.
     */
    public void setBadgeDotMode(boolean isSelectedPosition){
        if(badge == null){
            return;
        }
        if(isSelectedPosition){
            badge.setBadgeText("");
        }else{
            badge.setBadgeNumber(0);
        }
    }

    /**
     * The String overload; an int argument selects setRightText(int) instead, which treats it as a
     * string resource id.
     */
    public void setRightText(@NonNull String textString) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(textString);

        // 设置文字之后，右侧第一个按钮和第二个按钮就可以隐藏掉了
        rightButton1.setVisibility(View.GONE);
        rightButton2.setVisibility(View.GONE);
    }

    public void showLeftButton2Icon(@DrawableRes int res, boolean isOriginBgColor) {
        leftButton2.setVisibility(View.VISIBLE);
        leftButton2.setImageDrawable(getIconDrawable(res, isOriginBgColor));
        leftText.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the indicator found in initViews or the one given later to setMagicIndicator; it is
     * null if the layout has no magic_indicator id and none was set.
     */
    public MagicIndicator getMagicIndicator() {
        return magicIndicator;
    }

    /**
     * The parameter sets animationEnabled, not the animating field.
     */
    public void setAnimationEnabled(boolean animating) {
        this.animationEnabled = animating;
    }

    /**
     * The list is created on first use. Duplicates are kept, so a listener added twice hears each
     * click twice, and removeListener takes out one copy per call.
     */
    public void addListener(BannerIndicatorListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList<BannerIndicatorListener>();
        }
        this.listeners.add(listener);
    }

    public void removeListener(BannerIndicatorListener listener) {
        if (this.listeners != null) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Covers the two left buttons, the title arrow, right buttons 1 and 2 and the image title;
     * RIGHT_BUTTON3, RIGHT_BUTTON4 and the text codes return null.
     */
    public ImageView getImageByElement(@ImageElement int element) {
        if (element == LEFT_BUTTON1) {
            return leftButton1;
        } else if (element == LEFT_BUTTON2) {
            return leftButton2;
        } else if (element == TITLE_ARROW) {
            return titleArrow;
        } else if (element == RIGHT_BUTTON2) {
            return rightButton2;
        } else if (element == RIGHT_BUTTON1) {
            return rightButton1;
        } else if (element == IMAGE_TITLE) {
            return imageTitle;
        }
        return null;
    }

    /** The JY channel page's names: the left icon tinted, a right text by id, its highlight, the title. */
    public void setLeftIcon(@DrawableRes int resid) {
        showLeftButton1IconTinted(resid);
    }

    public void setRightText(@StringRes int labelResId) {
        setRightTextById(labelResId);
    }

    public void setRightTextHighlighted(boolean highlighted) {
        setRightTextStyle(highlighted);
    }

    public void setTitle(CharSequence text) {
        setTitleText(text);
    }

    public void setRightIcon1(@DrawableRes int resid) {
        showRightButton1IconTinted(resid);
    }

    public void setRightIcon2(@DrawableRes int resid) {
        showRightButton2IconTinted(resid);
    }

    /**
     * Same swap as showTitleTextById, but it takes any CharSequence, so spans in styled text are
     * kept.
     */
    public void setTitleText(CharSequence text) {
        if (imageTitle.getVisibility() == View.VISIBLE) {
            imageTitle.setVisibility(View.INVISIBLE);
        }

        if (textTitleArea.getVisibility() != View.VISIBLE) {
            textTitleArea.setVisibility(View.VISIBLE);
        }

        titleText.setText(text);
        titleText.setVisibility(View.VISIBLE);
    }

    public void showTitleArrowIcon(@DrawableRes int resid, boolean isOriginBgColor) {
        showTitleArrow(resid, isOriginBgColor);
    }

    /**
     * The drawable is set as it is, without the theme tint, and the right text is hidden as in
     * showRightButton1Icon.
     */
    public void showRightButton1Drawable(Drawable iconDrawable) {
        rightButton1.setVisibility(View.VISIBLE);
        rightButton1.setImageDrawable(iconDrawable);
        rightText.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of setRightText on the left: the text becomes visible and both left buttons go GONE,
     * while the left-button show methods hide the text with INVISIBLE.
     */
    public void setLeftText(@NonNull String textString) {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText(textString);

        // 设置文字之后，左侧第一个按钮和第二个按钮就可以隐藏掉了
        leftButton1.setVisibility(View.GONE);
        leftButton2.setVisibility(View.GONE);
    }
    
    /**
     * textSize is in sp, the unit TextView.setTextSize(float) uses; setLeftText does not reset it,
     * so later left texts keep this size.
     */
    public void setLeftTextWithSize(@NonNull String textString, int textSize) {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText(textString);
        leftText.setTextSize(textSize);
        
        // 设置文字之后，左侧第一个按钮和第二个按钮就可以隐藏掉了
        leftButton1.setVisibility(View.GONE);
        leftButton2.setVisibility(View.GONE);
    }
    
    /**
     * Listeners run in insertion order on the caller's thread. A listener that adds or removes
     * listeners during its callback makes the for-each loop throw ConcurrentModificationException.
     */
    private void dispatchClick(View v, int element) {
        if (this.listeners == null || this.listeners.size() == 0) {
            return;
        }

        for (BannerIndicatorListener listener : listeners) {
            listener.onElementClick(v, element);
        }
    }

    //endregion

    //region 内部方法

    private void initViews(View dash) {

        // Most views are looked up inside top_banner, but the divider comes from the outer view.
        // Each cast assumes the layout's view types, and any view other than rightButton4 that is
        // missing causes a NullPointerException when it is configured below.
        topBanner = dash.findViewById(R.id.top_banner);

        topBanner.setBackgroundColor(com.cyvaza.live.sdk.base.ui.LiveSdkManager.getInstance().getBannerBackgroundColor());

        textTitleArea = (LinearLayout) topBanner.findViewById(R.id.banner_text_title_area);
        imageTitle = (ImageView) topBanner.findViewById(R.id.banner_image_title_area);

        leftButton1 = (ImageView) topBanner.findViewById(R.id.banner_btn_left1);
        leftButton2 = (ImageView) topBanner.findViewById(R.id.banner_btn_left2);

        rightButton1 = (ImageView) topBanner.findViewById(R.id.banner_btn_right1);
        rightButton2 = (ImageView) topBanner.findViewById(R.id.banner_btn_right2);
        rightButton3 = (RelativeLayout) topBanner.findViewById(R.id.banner_btn_right3);
        rightButton4 = (ImageView) topBanner.findViewById(R.id.banner_btn_right4);

        rightButton3Icon = (ImageView) topBanner.findViewById(R.id.banner_btn_right3_1);
        rightButton3Text = (TextView) topBanner.findViewById(R.id.banner_btn_right3_2);

        titleText = (TextView) topBanner.findViewById(R.id.banner_title);
        titleArrow = (ImageView) topBanner.findViewById(R.id.banner_title_right_arrow);

        leftText = (TextView) topBanner.findViewById(R.id.banner_text_left1);

        rightText = (TextView) topBanner.findViewById(R.id.banner_text_right1);

        dividerLine = dash.findViewById(R.id.divide_line);

        magicIndicator = (MagicIndicator) topBanner.findViewById(R.id.magic_indicator);

        // Colors are read from LiveSdkManager once, here; later calls apply the theme color again
        // only where a method such as setRightTextStyle sets it.
        titleText.setTextColor(com.cyvaza.live.sdk.base.ui.LiveSdkManager.getInstance().getTitleTextColor());
        leftText.setTextColor(com.cyvaza.live.sdk.base.ui.LiveSdkManager.getInstance().getThemeColor());
        rightText.setTextColor(com.cyvaza.live.sdk.base.ui.LiveSdkManager.getInstance().getThemeColor());

        // 初始化标题箭头不可见
        titleArrow.setVisibility(View.GONE);

        // Every clickable element uses this presenter as its listener, and onClick tells them
        // apart by view id.
        textTitleArea.setOnClickListener(this);
        leftButton1.setOnClickListener(this);
        leftButton2.setOnClickListener(this);
        imageTitle.setOnClickListener(this);
        titleText.setOnClickListener(this);
        rightButton1.setOnClickListener(this);
        rightButton2.setOnClickListener(this);
        rightButton3.setOnClickListener(this);
        // rightButton4 is optional in the layout, so it is the only view checked for null here.
        if (rightButton4 != null){
            rightButton4.setOnClickListener(this);
        }
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);

        // The buttons start GONE so that none shows until a show method is called; the texts and
        // titles keep the state given by the layout.
        leftButton1.setVisibility(View.GONE);
        leftButton2.setVisibility(View.GONE);
        rightButton1.setVisibility(View.GONE);
        rightButton2.setVisibility(View.GONE);
        rightButton3.setVisibility(View.GONE);
        if(rightButton4 != null){
            rightButton4.setVisibility(View.GONE);
        }

    }

    public void setMagicIndicator(MagicIndicator magicIndicator){
        this.magicIndicator = magicIndicator;
    }

    /**
     * 开启一个Icon图标翻转动画
     *
     * @param topView     正面的View视图
     * @param bottomView  反面的View视图
     * @param duration    翻转动画时长
     * @param delayedTime 延迟多久
     */
    public void startDelayedFlip(final View topView, final View bottomView, long duration, long delayedTime) {
        // The flip is posted through rightButton3, so nothing can be scheduled when that container
        // is missing, even for other views.
        if (rightButton3 == null || topView == null || bottomView == null) {
            return;
        }
        // The task gets this presenter, both views and the duration; delayedTime is in
        // milliseconds, as View.postDelayed expects, and the task runs on the thread that owns the
        // view.
        rightButton3.postDelayed(new DelayedFlipTask(this, topView, bottomView, duration), delayedTime);
    }

    /**
     * 恢复正方向和翻转反方向的View状态
     */
    public void resumeFlipAnimation() {
        // Nothing is scheduled when a part is missing or GONE, or while a flip is running.
        if(rightButton3 == null || rightButton3Icon == null || rightButton3Text == null){
            return;
        }
        if(rightButton3.getVisibility() == View.GONE || rightButton3Icon.getVisibility() == View.GONE || rightButton3Text.getVisibility() == View.GONE){
            return;
        }

        if (animating) {
            return;
        }

        // The INVISIBLE face is the hidden one, so the visible face is the front. For example, an
        // invisible icon means the text shows, so the text turns away and the icon comes back. If
        // neither face is INVISIBLE, nothing is scheduled.
        if (rightButton3Icon.getVisibility() == View.INVISIBLE) {
            startDelayedFlip(rightButton3Text, rightButton3Icon, 400, 2000);
        } else if (rightButton3Text.getVisibility() == View.INVISIBLE) {
            startDelayedFlip(rightButton3Icon, rightButton3Text, 400, 2000);
        }
    }

    /**
     * 开始播放图标翻转的动画
     *
     * @param frontView  正面View
     * @param behindView 反面View
     * @param duration   翻转动画时长
     */
    public void playFlipAnimation(final View frontView, final View behindView, final long duration) {
        // Callers must first enable flips with setAnimationEnabled(true); when flips are off,
        // clearing animating here lets resumeFlipAnimation schedule again later.
        if (!isAnimationEnabled()) {
            // 控制标志位
            animating = false;
            return;
        }

        // With a null view it returns without touching animating, so the flag keeps its value.
        if (frontView == null || behindView == null) {
            return;
        }

        // The front turns from 0 to 90 degrees around the Y axis and ends edge-on, and the back
        // turns from -90 to 0 and ends face-on, giving one half turn in all. Only the front
        // animator is started here; the back animator, the duration and the back view are handed
        // to the front animator's listener, and the back animator's listener holds both views and
        // the duration.
        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(frontView, "rotationY", 0f, 90f);
        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(behindView, "rotationY", -90f, 0f);
        //监听第一个动画的结束
        topAnimator.addListener(new FlipStartListener(this, frontView, bottomAnimator, duration,behindView));
        bottomAnimator.addListener(new FlipEndListener(this,behindView,frontView, duration));

        topAnimator.setDuration(duration).start();
        // 控制标志位
        animating = true;
    }

    //endregion


}
