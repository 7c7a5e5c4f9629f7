/*
 * Builds and drives a browser page's top banner. bind stores a container and two switches, then
 * initViews inflates the banner layout, routes every clickable part to onClick and can append a
 * thin progress bar. Setters for title, icons, buttons and texts act only while the banner switch
 * is on. onClick calls the host for the two left buttons and passes the tapped view and its id
 * constant to each registered listener. The route and JS entries share one replaceable listener,
 * and setProgress animates a 0–100 value on the bar's 0–1000 scale.
 */
package com.cyvaza.sdk.browser.colleague;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.sdk.browser.BrowserConfig;
import com.cyvaza.sdk.browser.BrowserRouter;
import com.cyvaza.sdk.browser.R;
import com.cyvaza.sdk.browser.listener.BrowserItemClickListener;
import com.cyvaza.sdk.browser.host.BrowserHost;
import com.cyvaza.sdk.browser.navigation.BrowserNavigator;

import syvelio.mage.util.DensityUtil;

import java.util.LinkedList;

/**
 * 页面：浏览器控件
 * <p>
 * 功能：负责浏览器banner条的控制工作
 */

public class BrowserBannerViewColleague extends BaseBrowserColleague implements View.OnClickListener {

    /**
     * Marker annotations with no members or retention; they only document which id constants
     * getImageElement and getTextElement accept, and enforce nothing at compile time.
     */
    public @interface TextElement {

    }

    public @interface ImageElement {

    }

    ////////////////////////////////////////////////////

    public static final int LEFT_BUTTON_1 = 0;

    public static final int LEFT_BUTTON_2 = 1;

    /**
     * Reported for clicks on either the title text or the text area around it; both report the
     * title view.
     */
    public static final int TITLE = 2;

    public static final int RIGHT_BUTTON_2 = 3;

    public static final int RIGHT_BUTTON_1 = 4;

    public static final int TEXT_LEFT_1 = 5;

    public static final int TEXT_RIGHT_1 = 6;

    /**
     * getImageElement accepts this id, but no listener ever receives it, since onClick has no
     * branch for the arrow view.
     */
    public static final int TITLE_ARROW = 7;

    /**
     * Reported for clicks on the image title area.
     */
    public static final int TITLE_IMAGE = 8;

    ////////////////////////////////////////////////////

    private LinkedList<BrowserItemClickListener> listeners;

    /**
     * Set only by setupFeedbackEntry and kept apart from routeListener, so replacing a route entry
     * never removes the feedback action.
     */
    private BrowserItemClickListener feedbackListener;

    /**
     * Shared by all four setup entry methods: each removes the previous instance from listeners
     * before adding its own, so at most one route or JS action is registered at a time.
     */
    private BrowserItemClickListener routeListener;

    private ViewGroup bannerContainer;

    private LinearLayout textTitleArea;

    private ImageView imageTitleArea;

    private ImageView leftButton1;

    private ImageView leftButton2;

    private ImageView rightButton1;

    private ImageView rightButton2;

    private ImageView titleArrow;

    private TextView title;

    private TextView leftText1;

    private TextView rightText1;

    private View divideLine;

    private ProgressBar progressBar;

    /**
     * The last animation started by setProgress; a running one is stopped before a new one starts,
     * so two animations never write to the bar.
     */
    private ValueAnimator progressAnimator;

    /**
     * Set from bind's banner switch; while false the banner views are never looked up, so every
     * banner setter returns at once and both getters return null.
     */
    private boolean enabled = false;

    /**
     * Set from bind's progress switch; when true, initViews builds progressBar and resetProgress
     * writes to it.
     */
    private boolean showProgress = false;

    ////////////////////////////////////////////////////

    public BrowserBannerViewColleague(BrowserHost browserController) {
        super(browserController);
    }

    ////////////////////////////////////////////////////

    public void bind(ViewGroup container, boolean enable_banner_divider, boolean enable_progress_bar) {
        // bind must run before any setter, because initViews reads these three values to decide
        // what to build.
        this.bannerContainer = container;
        this.enabled = enable_banner_divider;
        this.showProgress = enable_progress_bar;
        initViews();
    }

    @Override
    public void initViews() {
        // Without a container nothing is built and every view field stays null.
        if (this.bannerContainer == null) {
            return;
        }

        // 加载Banner条
        if (enabled) {

            // With attachToRoot true, the layout is added to the container and the container
            // itself is returned, so the lookups below search it.
            View titleBar = LayoutInflater.from(host.getContext()).inflate(R.layout.common_base_top_banner, this.bannerContainer, true);
            textTitleArea = titleBar.findViewById(R.id.browser_banner_text_title_area);
            imageTitleArea = titleBar.findViewById(R.id.browser_banner_image_title_area);
            leftButton1 = titleBar.findViewById(R.id.browser_banner_btn_left1);
            leftButton2 = titleBar.findViewById(R.id.browser_banner_btn_left2);
            rightButton1 = titleBar.findViewById(R.id.browser_banner_btn_right1);
            rightButton2 = titleBar.findViewById(R.id.browser_banner_btn_right2);
            title = titleBar.findViewById(R.id.browser_banner_title);
            titleArrow = titleBar.findViewById(R.id.browser_banner_title_right_arrow);
            leftText1 = titleBar.findViewById(R.id.browser_banner_text_left1);
            rightText1 = titleBar.findViewById(R.id.browser_banner_text_right1);
            divideLine = titleBar.findViewById(R.id.browser_divide_line);

            // Colours come from BrowserConfig: title colour for the title, theme colour for the
            // left text, accent colour for the right text; the arrow stays hidden until a title
            // icon is set.
            title.setTextColor(BrowserConfig.getInstance().getTitleColor());
            leftText1.setTextColor(BrowserConfig.getInstance().getThemeColor());
            rightText1.setTextColor(BrowserConfig.getInstance().getAccentColor());
            titleArrow.setVisibility(View.GONE);

            textTitleArea.setOnClickListener(this);

            leftButton1.setOnClickListener(this);
            leftButton2.setOnClickListener(this);

            imageTitleArea.setOnClickListener(this);
            title.setOnClickListener(this);

            rightButton1.setOnClickListener(this);
            rightButton2.setOnClickListener(this);

            leftText1.setOnClickListener(this);
            rightText1.setOnClickListener(this);

            // All four buttons start hidden; the next call then shows left button 1 with the back
            // arrow, and since it passes false the arrow is tinted in the theme colour.
            leftButton1.setVisibility(View.GONE);
            leftButton2.setVisibility(View.GONE);
            rightButton1.setVisibility(View.GONE);
            rightButton2.setVisibility(View.GONE);

            setLeftButton1ResTinted(R.drawable.ic_arrow_back_white_24dp);

            // 设置反馈入口
            setupFeedbackEntry();
        }

        // 是否显示进度条
        if (showProgress) {
            // 加载progress条
            progressBar = new ProgressBar(host.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            // The bar is built in code with the horizontal style and stays hidden until
            // setProgress. Its max of 1000 lets the 0–100 input map to steps of 10.
            progressBar.setVisibility(View.GONE);
            progressBar.setIndeterminate(false);
            progressBar.setMax(1000);
            // A solid colour, clipped from the left, forms the fill: the accent colour, or the
            // theme colour when the accent is 0.
            if (BrowserConfig.getInstance().getAccentColor() != 0) {
                progressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(BrowserConfig.getInstance().getAccentColor()), Gravity.LEFT, ClipDrawable.HORIZONTAL));
            } else {
                progressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(BrowserConfig.getInstance().getThemeColor()), Gravity.LEFT, ClipDrawable.HORIZONTAL));
            }
            // Appended after any banner views, full width and 2 dp tall.
            LinearLayout.LayoutParams progress_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(host.getContext(), 2.0F));
            this.bannerContainer.addView(progressBar, progress_params);
        }

        // The container gets the banner background and is shown only if something was added; with
        // both switches off it is hidden.
        if (this.bannerContainer.getChildCount() > 0) {
            this.bannerContainer.setBackgroundColor(BrowserConfig.getInstance().getBannerBackgroundColor());
            this.bannerContainer.setVisibility(View.VISIBLE);
        } else {
            this.bannerContainer.setVisibility(View.GONE);
        }
    }

    private void setupFeedbackEntry() {
        // The feedback entry depends on the web view already holding its URL when initViews runs;
        // a null or empty URL skips it.
        String cfg_url = host.getWebViewColleague().getUrl();

        if (cfg_url == null || TextUtils.isEmpty(cfg_url)) {
            return;
        }

        // 只对帮助页开放反馈入口
        if (cfg_url.startsWith("http://w.appsite.example/w/hylive/common/help.jsp?")) {
            // Only pages whose URL starts with the fixed help-page prefix get the feedback text on
            // the right.
            this.setRightText("意见反馈");

            // When the host has a page controller, the text is shown but no feedback listener is
            // added here.
            if (host.getPageController() == null) {
                this.feedbackListener = new BrowserItemClickListener() {
                    @Override
                    public void onItemClick(View tag, int controlID) {
                        // 如果是意见反馈
                        if (controlID == TEXT_RIGHT_1) {
                            // A tap on the right text opens the feedback page through
                            // BrowserRouter in the host activity.
                            BrowserRouter.getInstance().setUrl("http://w.appsite.example/w/hylive/common/recomend.jsp").start(host.getActivity());
                        }
                    }
                };

                // 添加意见反馈的监听
                this.addListener(feedbackListener);
            }
        }
    }

    ////////////////////////////////////////////////////

    /**
     * 添加一个点击事件的监听器
     */
    public void addListener(BrowserItemClickListener listener) {
        // The list is created on the first add. Duplicates are kept and each copy is called. A
        // null listener must not be added, because notifyListeners calls every entry.
        if (this.listeners == null) {
            this.listeners = new LinkedList<BrowserItemClickListener>();
        }
        this.listeners.add(listener);
    }

    /**
     * 删除一个点击事件的监听器
     */
    public void removeListener(BrowserItemClickListener listener) {
        if (this.listeners != null) {
            // Removes the first entry equal to the argument; a listener that was never added, or
            // null, leaves the list unchanged.
            this.listeners.remove(listener);
        }
    }

    /**
     * 清理所有监听器
     */
    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * 返回一个图片控件
     */
    public ImageView getImageElement(@ImageElement int elementID) {
        // Maps an id constant to its ImageView. Text ids and unknown ids give null, and so does
        // every id before initViews or while the banner is off.
        if (elementID == LEFT_BUTTON_1) {
            return leftButton1;
        } else if (elementID == LEFT_BUTTON_2) {
            return leftButton2;
        } else if (elementID == TITLE_ARROW) {
            return titleArrow;
        } else if (elementID == RIGHT_BUTTON_2) {
            return rightButton2;
        } else if (elementID == RIGHT_BUTTON_1) {
            return rightButton1;
        } else if (elementID == TITLE_IMAGE) {
            return imageTitleArea;
        }
        return null;
    }

    /**
     * 返回一个文字控件
     */
    public TextView getTextElement(@TextElement int elementID) {
        // Accepts only the three text ids; image ids and unknown ids give null.
        if (elementID == TITLE) {
            return title;
        } else if (elementID == TEXT_LEFT_1) {
            return leftText1;
        } else if (elementID == TEXT_RIGHT_1) {
            return rightText1;
        }
        return null;
    }

    /**
     * 设置banner条标题为一段文字
     *
     * @param titleText 标题文字
     */
    public void setTitle(CharSequence titleText) {

        // This early return, repeated in every banner setter, stops the method from touching views
        // that were never looked up while the banner is off.
        if (!enabled) {
            return;
        }

        // 允许用户在设置标题的时候，无需先清掉仨按钮的痕迹
        if (imageTitleArea.getVisibility() == View.VISIBLE) {
            // INVISIBLE rather than GONE keeps the image title's layout space while the text title
            // takes over.
            imageTitleArea.setVisibility(View.INVISIBLE);
        }

        if (this.textTitleArea.getVisibility() != View.VISIBLE) {
            this.textTitleArea.setVisibility(View.VISIBLE);
        }

        this.title.setText(titleText);
        this.title.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题的颜色
     */
    public void setTitleColor(int color) {

        if (!enabled) {
            return;
        }

        this.title.setTextColor(color);
    }

    /**
     * 设置banner条标题为一段文字
     *
     * @param titleStresID 标题文字的资源ID
     */
    public void setTitleRes(@StringRes int titleStresID) {

        if (!enabled) {
            return;
        }

        // 允许用户在设置标题的时候，无需先清掉仨按钮的痕迹
        if (imageTitleArea.getVisibility() == View.VISIBLE) {
            imageTitleArea.setVisibility(View.INVISIBLE);
        }

        if (this.textTitleArea.getVisibility() != View.VISIBLE) {
            this.textTitleArea.setVisibility(View.VISIBLE);
        }

        // Same steps as setTitle, but the text comes from a string resource.
        this.title.setText(titleStresID);
        this.title.setVisibility(View.VISIBLE);
    }

    /**
     * 设置banner条标题为一张图片
     *
     * @param imageResID 标题图片的资源ID
     */
    public void setTitleImage(@DrawableRes int imageResID) {

        if (!enabled) {
            return;
        }

        // The mirror of setTitle: the image area is shown, the text area is made INVISIBLE, and
        // only then is the resource set.
        if (imageTitleArea.getVisibility() != View.VISIBLE) {
            imageTitleArea.setVisibility(View.VISIBLE);
        }

        if (textTitleArea.getVisibility() == View.VISIBLE) {
            textTitleArea.setVisibility(View.INVISIBLE);
        }

        imageTitleArea.setImageResource(imageResID);
    }

    /**
     * 切换成带title icon的标题
     */
    public void showTitleIcon(@DrawableRes int iconResID) {

        if (!enabled) {
            return;
        }

        // Passing true makes getTintedDrawable return the icon as loaded, without the theme tint.
        this.setTitleIconWithTint(iconResID, true);
    }

    /**
     * 隐藏titleArrow箭头
     */
    public void hideTitleArrow() {
        if (!enabled) {
            return;
        }

        this.titleArrow.setVisibility(View.GONE);
    }

    /**
     * 隐藏所有右侧按钮
     */
    public void hideRightButtons() {
        if (!enabled) {
            return;
        }

        hideRightButton1();
        hideRightButton2();
        hideRightText();
    }

    /**
     * 切换成带title icon的标题
     */
    public void showTitleIconRaw(@DrawableRes int iconResID) {
        if (!enabled) {
            return;
        }

        // Delegates to showTitleIcon, so the icon is likewise shown untinted.
        showTitleIcon(iconResID);
    }

    /**
     * 设置标题旁的图标资源，tint为true时使用原图
     */
    public void setTitleIcon(@DrawableRes int iconResID, boolean tint) {

        if (!enabled) {
            return;
        }

        setTitleIconWithTint(iconResID, tint);
    }

    /**
     * 设置标题旁的图标资源，tint为true时使用原图
     */
    public void setTitleIconWithTint(@DrawableRes int iconResID, boolean tint) {

        if (!enabled) {
            return;
        }

        // 允许用户在设置标题的时候，无需先清掉仨按钮的痕迹
        if (imageTitleArea.getVisibility() == View.VISIBLE) {
            imageTitleArea.setVisibility(View.INVISIBLE);
        }

        if (this.textTitleArea.getVisibility() != View.VISIBLE) {
            this.textTitleArea.setVisibility(View.VISIBLE);
        }

        // The arrow view carries the icon next to the text title and stays visible until
        // hideTitleArrow.
        this.titleArrow.setVisibility(View.VISIBLE);

        // 如果标题图标不需要tint
        if (tint) {
            this.titleArrow.setImageDrawable(getTintedDrawable(iconResID, tint));
        } else {
            this.titleArrow.setImageResource(iconResID);
        }
    }

    /**
     * 设置底部divider的可见性
     */
    public void setDividerVisibility(int visibility) {
        if (!enabled) {
            return;
        }

        // Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        this.divideLine.setVisibility(visibility);
    }

    /**
     * 设置左1按钮的图标资源，tint为true时使用原图
     */
    public void setLeftButton1Icon(@DrawableRes int iconResID, boolean tint) {
        if (!enabled) {
            return;
        }

        // An icon and left text 1 are never shown together: showing an icon makes the text
        // INVISIBLE, and setLeftText hides both left buttons.
        this.leftButton1.setVisibility(View.VISIBLE);
        this.leftButton1.setImageDrawable(getTintedDrawable(iconResID, tint));
        this.leftText1.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置左1按钮的图标资源
     */
    public void setLeftButton1ResTinted(@DrawableRes int iconResID) {
        if (!enabled) {
            return;
        }

        // Passes false, so getTintedDrawable tints the icon with the theme colour.
        this.setLeftButton1Icon(iconResID, false);
    }

    /**
     * 隐藏左1按钮
     */
    public void hideLeftButton1() {
        if (!enabled) {
            return;
        }

        this.leftButton1.setVisibility(View.GONE);
    }

    /**
     * 设置右1按钮的图标资源
     */
    public void setRightButton1Icon(@DrawableRes int iconResID, boolean tint) {
        if (!enabled) {
            return;
        }

        // Right button 1 and right text 1 follow the same rule: showing the button makes the text
        // INVISIBLE.
        this.rightButton1.setVisibility(View.VISIBLE);
        this.rightButton1.setImageDrawable(getTintedDrawable(iconResID, tint));
        this.rightText1.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置右1按钮的图标资源
     */
    public void setRightButton1ResTinted(@DrawableRes int iconResID) {

        if (!enabled) {
            return;
        }

        this.setRightButton1Icon(iconResID, false);
    }

    /**
     * 隐藏右1按钮
     */
    public void hideRightButton1() {
        if (!enabled) {
            return;
        }

        rightButton1.setVisibility(View.GONE);
    }

    /**
     * 隐藏标题
     */
    public void hideTitle() {
        if (!enabled) {
            return;
        }

        title.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏右2按钮
     */
    public void hideRightButton2() {
        if (!enabled) {
            return;
        }

        this.rightButton2.setVisibility(View.GONE);
    }

    /**
     * 设置右2按钮的图标资源
     */
    public void setRightButton2Icon(@DrawableRes int iconResID, boolean tint) {
        if (!enabled) {
            return;
        }

        this.rightButton2.setVisibility(View.VISIBLE);
        this.rightButton2.setImageDrawable(getTintedDrawable(iconResID, tint));
        // Right button 2 also hides right text 1, as right button 1 does.
        this.rightText1.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置右2按钮的图标资源
     */
    public void setRightButton2ResTinted(@DrawableRes int iconResID) {
        if (!enabled) {
            return;
        }

        this.setRightButton2Icon(iconResID, false);
    }

    /**
     * 设置右二按钮的图标资源
     */
    public void setRightButton2Res(@DrawableRes int iconResID) {
        if (!enabled) {
            return;
        }

        this.rightButton2.setVisibility(View.VISIBLE);
        // Unlike setRightButton2Icon, the resource is set directly without going through
        // getTintedDrawable, so no theme tint is applied.
        this.rightButton2.setImageResource(iconResID);
        this.rightText1.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏左2按钮
     */
    public void hideLeftButton2() {
        if (!enabled) {
            return;
        }

        this.leftButton2.setVisibility(View.GONE);
    }

    /**
     * 设置左2按钮的图标资源
     */
    public void setLeftButton2Icon(@DrawableRes int iconResID, boolean tint) {
        if (!enabled) {
            return;
        }

        this.leftButton2.setVisibility(View.VISIBLE);
        this.leftButton2.setImageDrawable(getTintedDrawable(iconResID, tint));
        this.leftText1.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置左2按钮的图标资源
     */
    public void setLeftButton2ResTinted(@DrawableRes int iconResID) {
        if (!enabled) {
            return;
        }

        this.setLeftButton2Icon(iconResID, false);
    }

    /**
     * 设置左文案的text资源
     */
    public void setLeftTextRes(@StringRes int stringResID) {
        if (!enabled) {
            return;
        }

        // Resolves the string through the host activity's resources and reuses setLeftText.
        this.setLeftText(host.getActivity().getResources().getString(stringResID));
    }

    /**
     * 设置左文案的text资源
     */
    public void setLeftText(@NonNull String text) {
        if (!enabled) {
            return;
        }

        // Showing left text hides both left buttons with GONE.
        this.leftText1.setVisibility(View.VISIBLE);
        this.leftText1.setText(text);
        this.leftButton1.setVisibility(View.GONE);
        this.leftButton2.setVisibility(View.GONE);
    }

    /**
     * 设置右文案的Text资源
     */
    public void setRightTextRes(@StringRes int stringResID) {
        if (!enabled) {
            return;
        }

        this.setRightText(host.getActivity().getResources().getString(stringResID));
    }

    /**
     * 设置右文案颜色
     */
    public void setRightTextColor(int color) {

        if (!enabled) {
            return;
        }

        this.rightText1.setTextColor(color);
    }

    /**
     * 设置右文案是否使用游客登录样式
     */
    public void setVisitorLoginStyle(boolean visitorLoginStyle) {

        if (!enabled) {
            return;
        }

        // The visitor style turns the right text into a padded badge on the visitor login
        // background: 11 dp at the sides, 4 dp at top and bottom, 12 sp text and wrapped height.
        if (visitorLoginStyle) {
            this.rightText1.setBackgroundResource(R.drawable.browser_visitor_login_bg);

            ViewGroup.LayoutParams lp = this.rightText1.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.rightText1.setLayoutParams(lp);

            this.rightText1.setPadding(DensityUtil.dpToPx(host.getActivity(), 11.0F), DensityUtil.dpToPx(host.getActivity(), 4.0F), DensityUtil.dpToPx(host.getActivity(), 11.0F), DensityUtil.dpToPx(host.getActivity(), 4.0F));
            this.rightText1.setTextSize(12);

            // The cast needs browser_visitor_login_bg to load as a GradientDrawable; its fill is
            // then set to the theme colour at run time.
            GradientDrawable drawable = (GradientDrawable) this.rightText1.getBackground();
            drawable.setColor(BrowserConfig.getInstance().getThemeColor());
        } else {
            // The plain style uses a white background, 14 sp text, no padding and text in the
            // theme colour.
            this.rightText1.setBackgroundColor(0xffffffff);
            this.rightText1.setTextSize(14);
            this.rightText1.setPadding(0, 0, 0, 0);
            this.rightText1.setTextColor(BrowserConfig.getInstance().getThemeColor());
        }
    }

    /**
     * 隐藏右1文案
     */
    public void hideRightText() {
        if (!enabled) {
            return;
        }

        this.rightText1.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置右文案的text资源
     */
    public void setRightText(@NonNull String text) {
        if (!enabled) {
            return;
        }

        // Showing the right text hides both right buttons with GONE; the feedback, route and JS
        // entries all use this to turn the right side into a text entry.
        this.rightText1.setVisibility(View.VISIBLE);
        this.rightText1.setText(text);
        this.rightButton1.setVisibility(View.GONE);
        this.rightButton2.setVisibility(View.GONE);
    }

    /**
     * 获取着色后的Drawable
     */
    public Drawable getTintedDrawable(int srcDrawableResID, boolean forceUseColor) {
        // When forceUseColor is true, the drawable is returned as loaded and untinted; otherwise
        // it is tinted with the theme colour.
        Drawable drawable = host.getContext().getResources().getDrawable(srcDrawableResID);

        if (forceUseColor) {
            return drawable;
        }

        // mutate gives the wrapped drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        Drawable tinted = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(tinted, ColorStateList.valueOf(BrowserConfig.getInstance().getThemeColor()));
        return tinted;
    }

    /**
     * 重置进度条，进度=0，并显示左2关闭按钮
     */
    public void resetProgress() {
        // Each step is guarded by its own switch; with the banner on, left button 2 shows the
        // close icon tinted in the theme colour.
        if (showProgress) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
        }

        if (enabled) {
            setLeftButton2ResTinted(R.drawable.browser_ui_close_icon);
        }
    }

    ////////////////////////////////////////////////////

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.browser_banner_btn_left1) {
            // The left buttons act on the host first and then notify listeners.
            host.goBack();
            this.notifyListeners(this.leftButton1, LEFT_BUTTON_1);
        }

        if (v.getId() == R.id.browser_banner_btn_left2) {
            host.close();
            this.notifyListeners(this.leftButton2, LEFT_BUTTON_2);
        }

        // Title, right-button and text clicks are dispatched to the registered listeners.
        if (v.getId() == R.id.browser_banner_title || v.getId() == R.id.browser_banner_text_title_area) {
            this.notifyListeners(this.title, TITLE);
        } else if (v.getId() == R.id.browser_banner_btn_right2) {
            this.notifyListeners(this.rightButton2, RIGHT_BUTTON_2);
        } else if (v.getId() == R.id.browser_banner_btn_right1) {
            this.notifyListeners(this.rightButton1, RIGHT_BUTTON_1);
        } else if (v.getId() == R.id.browser_banner_text_left1) {
            this.notifyListeners(this.leftText1, TEXT_LEFT_1);
        } else if (v.getId() == R.id.browser_banner_text_right1) {
            this.notifyListeners(this.rightText1, TEXT_RIGHT_1);
        } else if (v.getId() == R.id.browser_banner_image_title_area) {
            this.notifyListeners(this.imageTitleArea, TITLE_IMAGE);
        }
    }

    /**
     * 当按钮被点击时，回调所有监听器
     */
    private void notifyListeners(View clickView, int controlID) {
        // Listeners run in insertion order. None may add or remove a listener during its callback,
        // because the loop walks the LinkedList directly and would throw
        // ConcurrentModificationException.
        if (this.listeners == null) {
            return;
        }

        if (this.listeners.size() == 0) {
            return;
        }

        for (BrowserItemClickListener l : this.listeners) {
            l.onItemClick(clickView, controlID);
        }
    }

    /**
     * 隐藏掉进度条
     */
    public void hideProgressBar() {
        // Does nothing when the progress bar was never built.
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置进度,0~100
     */
    public void setProgress(int progress) {

        // Does nothing without a progress bar; otherwise the value is clamped to 0–100, so -5
        // becomes 0 and 150 becomes 100, and is then scaled by 10.
        if (progressBar == null) {
            return;
        }

        if (progress < 0) {
            progress = 0;
        }

        if (progress > 100) {
            progress = 100;
        }

        progressBar.setVisibility(View.VISIBLE);

        // The running animation loses its update listener before it is cancelled, so none of its
        // frames can overwrite the new target.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }

        // Animates from the bar's current value to the new target over 250 ms; with the bar at
        // 300, setProgress(45) moves it from 300 to 450.
        progressAnimator = ValueAnimator.ofInt(progressBar.getProgress(), progress * 10);
        progressAnimator.setDuration(250);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                progressBar.setProgress(val);

                // Reaching 1000, as setProgress(100) does, resets the bar to 0 and hides it, so a
                // finished load leaves no bar behind.
                if (val >= 1000) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        progressAnimator.start();
    }

    /**
     * 设置右1按钮，文字
     */
    public void setupRouteEntry(String title, final String routeUrl, final String routeParam) {

        // Needs a host with a page controller; without one nothing changes.
        if (host == null || host.getPageController() == null) {
            return;
        }

        this.hideRightButton1();

        // setRightText shows the title on the right and hides right button 2, but only while the
        // banner is on; the listener is still registered when it is off.
        this.setRightText(title);

        // 设置路由入口
        this.removeListener(routeListener);
        // Whichever setup method made the previous route listener, it is removed first and
        // replaced, so only the newest entry reacts to taps.
        routeListener = null;
        if (routeListener == null) {
            routeListener = new BrowserItemClickListener() {
                @Override
                public void onItemClick(View tag, int controlID) {
                    if (controlID == TEXT_RIGHT_1) {
                        // BrowserNavigator receives the route URL and parameter captured from this
                        // call.
                        BrowserNavigator.navigate(host.getActivity(), routeUrl, routeParam);
                    }
                }
            };

            this.addListener(routeListener);
        }
    }

    /**
     * 设置右1按钮，图片
     */
    public void setupImageRouteEntry(String imageURL, final String routeUrl, final String routeParam) {

        // Unlike the text entries, this one also returns when the banner is off.
        if (host == null || host.getPageController() == null || !enabled) {
            return;
        }

        this.hideRightText();

        // Non-null only when the banner is enabled, which the check above ensures.
        final ImageView imageView = this.getImageElement(RIGHT_BUTTON_1);
        imageView.setVisibility(View.VISIBLE);
        // Glide loads the image into right button 1 in the background. onResourceReady sets the
        // drawable itself and returns true, so the target does not set it again; returning false
        // on failure leaves that case to Glide.
        Glide.with(host.getActivity()).load(imageURL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                imageView.setImageDrawable(resource);
                return true;
            }
        }).into(imageView);

        // 设置路由入口
        this.removeListener(routeListener);
        routeListener = null;
        if (routeListener == null) {
            routeListener = new BrowserItemClickListener() {
                @Override
                public void onItemClick(View tag, int controlID) {
                    // This listener answers clicks on right button 1, not on the right text.
                    if (controlID == RIGHT_BUTTON_1) {
                        BrowserNavigator.navigate(host.getActivity(), routeUrl, routeParam);
                    }
                }
            };

            this.addListener(routeListener);
        }
    }

    /**
     * 设置右1文案，点击执行JS代码
     */
    public void setupJsEntry(String title, final String routeJS) {

        // Like setupRouteEntry, this needs the host's page controller.
        if (host.getPageController() == null) {
            return;
        }

        this.hideRightButton1();

        this.setRightText(title);

        // 设置路由入口
        this.removeListener(routeListener);
        routeListener = null;
        if (routeListener == null) {
            routeListener = new BrowserItemClickListener() {
                @Override
                public void onItemClick(View tag, int controlID) {
                    if (controlID == TEXT_RIGHT_1) {
                        // The javascript: prefix makes loadUrl run the script in the current page;
                        // routeJS "refresh()" becomes "javascript:refresh()".
                        host.getWebViewColleague().loadUrl("javascript:" + routeJS);
                    }
                }
            };

            this.addListener(routeListener);
        }
    }

    /**
     * 设置右1文案，点击执行JS代码
     */
    public void setupJsRightEntry(String title, final String routeJS) {

        // Same body as setupJsEntry: the script runs on a tap of the right text and replaces any
        // earlier route or JS listener.
        if (host.getPageController() == null) {
            return;
        }

        this.hideRightButton1();

        this.setRightText(title);

        // 设置路由入口
        this.removeListener(routeListener);
        routeListener = null;
        if (routeListener == null) {
            routeListener = new BrowserItemClickListener() {
                @Override
                public void onItemClick(View tag, int controlID) {
                    if (controlID == TEXT_RIGHT_1) {
                        host.getWebViewColleague().loadUrl("javascript:" + routeJS);
                    }
                }
            };

            this.addListener(routeListener);
        }
    }

    /** Back a page: the progress starts over ({@link #resetProgress}). */
    public void onPageBack() {
        resetProgress();
    }

    /** The right-hand entries, under the names the JS bridge calls. */
    public void setRightTextButton(String title, String routeUrl, String routeParam) {
        setupRouteEntry(title, routeUrl, routeParam);
    }

    public void setRightIconButton(String imageURL, String routeUrl, String routeParam) {
        setupImageRouteEntry(imageURL, routeUrl, routeParam);
    }

    public void setRightTextAction(String title, String routeJS) {
        setupJsEntry(title, routeJS);
    }

    /**
     * Delegates to setupJsRightEntry, so title is shown as the right text and routeJS runs when it
     * is tapped.
     */
    public void setRightIconAction(String title, String routeJS) {
        setupJsRightEntry(title, routeJS);
    }

    /** {@link #bind}, under the name the X5 browser page calls. */
    public void setup(ViewGroup container, boolean enable_banner_divider, boolean enable_progress_bar) {
        bind(container, enable_banner_divider, enable_progress_bar);
    }
}
