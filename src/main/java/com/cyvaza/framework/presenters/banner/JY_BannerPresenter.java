/*
 * Drives a top bar view. The constructor looks up the bar's buttons, texts, title areas, progress
 * bar and divider once. Show, hide and set methods then toggle those views and keep paired ones
 * apart: the title text against the title image, and each side's text against that side's buttons.
 * A click on a wired view is mapped to an ELEMENT_* index and reported to the BannerCallback, then
 * to each added BannerClickListener. A shared textColor colours the progress fill, texts set
 * afterwards and tinted icons, and progress is animated on a 0–1000 scale.
 */
package com.cyvaza.framework.presenters.banner;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.graphics.drawable.DrawableCompat;

import com.cyvaza.framework.R;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

/**
 * Registered as the click listener of every clickable bar view in initViews, so onClick tells them
 * apart by view id.
 */
public class JY_BannerPresenter implements View.OnClickListener {

    /**
     * 图片元素：左1按钮
     **/
    public static final int ELEMENT_LEFT1_BUTTON = 0;
    /**
     * 图片元素：左2按钮
     **/
    public static final int ELEMENT_LEFT2_BUTTON = 1;
    /**
     * 文本元素：标题
     **/
    public static final int ELEMENT_TITLE = 2;
    /**
     * 图片元素：右2按钮
     **/
    public static final int ELEMENT_RIGHT2_BUTTON = 3;
    /**
     * 图片元素：右1按钮
     **/
    public static final int ELEMENT_RIGHT1_BUTTON = 4;
    /**
     * 文本元素：左1文本
     **/
    public static final int ELEMENT_LEFT_TEXT = 5;
    /**
     * 文本元素：右侧第1文本
     **/
    public static final int ELEMENT_RIGHT_TEXT = 6;
    /**
     * 图片元素：标题箭头
     **/
    public static final int ELEMENT_TITLE_ARROW = 7;
    /**
     * 图片元素：标题图片
     **/
    public static final int ELEMENT_TITLE_IMAGE = 8;
    /**
     * 文本元素：右侧第1文本（带图片背景）
     **/
    public static final int ELEMENT_IMAGE_TEXT = 9;

    /**
     * 一群用于图片元素的索引
     **/
    public @interface ImageElement {
    }

    /**
     * 一群用于文本元素的索引
     **/
    public @interface TextElement {
    }

    /**
     * 自定义监听器
     **/
    private ArrayList<BannerClickListener> listeners;
    /**
     * banner相关的视图元素
     **/
    private TextView leftText1, rightText1, titleText;
    private TextView rightImageText;//右侧文字按钮的另一种样式
    private ImageView leftButton1, leftButton2, titleArrow, rightButton1, rightButton2;
    private LinearLayout textTitleArea;// 包含标题文字和箭头的整个LinearLayout作为可点击区域
    /**
     * Its visibility is driven by setProgressPercent, which shows it, and hideProgressBar, which
     * hides it and resets it to 0.
     */
    ProgressBar progressBar;
    private ImageView imageTitleArea;//作为标题的图片区域
    private View bannerView, divideLine;
    /**
     * The animator currently driving the bar; animateProgress cancels a running one before
     * starting the next.
     */
    private ValueAnimator progressAnimator;
    /**
     * A solid-colour fill clipped from the left according to the bar's level; it is rebuilt
     * whenever the progress colour changes.
     */
    private ClipDrawable progressDrawable;

    /**
     * progressBar的最大进度，实际显示百分比的10倍
     **/
    int progressMax = 1000;

    /**
     * Initial colours. initViews, which the constructor calls after these initialisers, applies
     * backgroundColor to the bar and textColor to the progress fill.
     */
    private int textColor = Color.WHITE, backgroundColor = Color.parseColor("#3F51B5");

    /**
     * 初始化BannerPresenter实例
     *
     * @param project_main_banner 用这个view的实例化banner内容
     **/
    public JY_BannerPresenter(BannerCallback callback, View project_main_banner) {
        // Stored before the views are looked up; later methods resolve drawables and strings
        // through callback.getContext().
        this.callback = callback;
        initViews(project_main_banner);
    }

    BannerCallback callback;

    /**
     * 设置进度条和文字的颜色
     */
    public void setProgressColor(@ColorInt int color) {
        // textColor is updated even without a progress bar, so texts and tinted icons set
        // afterwards use it; views already showing text keep their old colour.
        textColor = color;
        if (progressBar != null) {
            // A new ClipDrawable is needed because the old one holds the previous colour.
            progressDrawable = new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            progressBar.setProgressDrawable(progressDrawable);
        }
    }

    /**
     * 设置进度，自动展示progressBar
     */
    public void setProgressPercent(@IntRange(from = 0L, to = 100L) int percent) {
        // Clamps to 0..100 before scaling, e.g. 130 becomes 100 and -5 becomes 0.
        percent = percent < 0 ? 0 : percent;
        percent = percent > 100 ? 100 : percent;

        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Animates from the bar's current value to percent*10 on the 0..1000 scale; e.g. from 300
        // with percent 45 it runs 300→450 over 250 ms.
        animateProgress(progressBar.getProgress(), percent * 10);
    }

    /**
     * 隐藏ProgressBar
     */
    public void hideProgressBar() {
        // Resetting to 0 makes the next setProgressPercent animate from the left edge instead of
        // from the last value.
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 显示title的图片
     */
    public void showTitleImage(@DrawableRes int drawable) {

        // The image and text title areas exclude each other; the text area becomes INVISIBLE
        // rather than GONE, so it keeps its layout space.
        if (imageTitleArea.getVisibility() != View.VISIBLE) {
            imageTitleArea.setVisibility(View.VISIBLE);
        }
        if (textTitleArea.getVisibility() == View.VISIBLE) {
            textTitleArea.setVisibility(View.INVISIBLE);
        }
        imageTitleArea.setImageResource(drawable);
    }

    /**
     * 显示title的箭头图标
     */
    public void showTitleArrow(@DrawableRes int drawable, boolean keepOriginColor) {

        // Reverses showTitleImage: the image area is hidden and the text area, which holds the
        // arrow, is revealed.
        if (imageTitleArea.getVisibility() == View.VISIBLE) {
            imageTitleArea.setVisibility(View.INVISIBLE);
        }
        if (textTitleArea.getVisibility() != View.VISIBLE) {
            textTitleArea.setVisibility(View.VISIBLE);
        }
        // The arrow starts GONE from initViews, so it has to be made visible here.
        titleArrow.setVisibility(View.VISIBLE);
        if (keepOriginColor) {
            // With keepOriginColor true the drawable is used as loaded; with false it is tinted
            // with the current textColor.
            titleArrow.setImageDrawable(tintedDrawable(drawable, keepOriginColor));
        } else {
            titleArrow.setImageDrawable(tintedDrawable(drawable, false));
        }
    }

    /**
     * 显示title的箭头图标,并保持原来的彩色
     */
    public void showTitleArrowUntinted(@DrawableRes int drawable) {
        // This and the next two showTitleArrow variants all end in showTitleArrow; the image
        // variant passes true, so the arrow is not tinted.
        showTitleArrow(drawable, true);
    }

    /**
     * 显示Title的箭头图标
     */
    public void showTitleArrowIcon(@DrawableRes int drawable, boolean keepOriginColor) {
        showTitleArrow(drawable, keepOriginColor);
    }

    /**
     * 显示Title的箭头图片
     *
     * @param drawable 不进行着色操作
     */
    public void showTitleArrowImage(@DrawableRes int drawable) {
        showTitleArrowUntinted(drawable);
    }

    /**
     * 显示title的文字
     */
    public void setTitle(@StringRes int stringResID) {
        // Uses the same visibility steps as setTitleText(CharSequence). textColor is applied at
        // call time, so a later colour change does not recolour this title.
        if (imageTitleArea.getVisibility() == View.VISIBLE) {
            imageTitleArea.setVisibility(View.INVISIBLE);
        }
        if (textTitleArea.getVisibility() != View.VISIBLE) {
            textTitleArea.setVisibility(View.VISIBLE);
        }
        titleText.setText(stringResID);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextColor(textColor);
    }

    public void setTitleRes(@StringRes int stringResID) {
        setTitle(stringResID);
    }

    public void setRightTextRes(@StringRes int stringId) {
        setRightText(stringId);
    }

    /**
     * Routes to setTitleText(CharSequence), not to setTitle(int); Java picks the overload from the
     * argument's static type.
     */
    public void setTitle(CharSequence charSequence) {
        setTitleText(charSequence);
    }

    /** The title's colour, as setProgressColor sets it for the bar's texts and icons. */
    /** {@link #setTitleColor} under the name the member club's pages call. */
    public void setTitleTextColor(@ColorInt int color) {
        setTitleColor(color);
    }

    /** The title's colour, under the name the fate circle's topic pages set it by. */
    public void setTextColor(@ColorInt int color) {
        setTitleColor(color);
    }

    /**
     * Stores the colour and recolours only the progress fill; the title and other texts take the
     * new colour on their next set call.
     */
    public void setTitleColor(@ColorInt int color) {
        setProgressColor(color);
    }

    public void setBackgroundColor(@ColorInt int color) {
        setBannerColor(color);
    }

    /**
     * Tinted with textColor, because showLeftButton1Image passes keepOriginColor false.
     */
    public void setLeftIcon(@DrawableRes int image) {
        showLeftButton1Image(image);
    }

    public void setLeftButtonIcon(@DrawableRes int image) {
        setLeftIcon(image);
    }

    /**
     * 显示title的文字
     */
    public void setTitleText(@StringRes int stringResID) {
        setTitle(stringResID);
    }

    public void setBannerBackgroundColor(@ColorInt int color) {
        setBannerColor(color);
    }

    public void setTitleText(CharSequence charSequence) {
        if (imageTitleArea.getVisibility() == View.VISIBLE) {
            imageTitleArea.setVisibility(View.INVISIBLE);
        }
        if (textTitleArea.getVisibility() != View.VISIBLE) {
            textTitleArea.setVisibility(View.VISIBLE);
        }
        titleText.setText(charSequence);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextColor(textColor);
    }

    /**
     * 隐藏标题文本
     */
    public void hideTitle() {
        // Only the text goes INVISIBLE. The title area stays visible and clickable, and the next
        // setTitle call shows the text again.
        titleText.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏标题箭头
     */
    public void hideTitleArrow() {
        // GONE rather than INVISIBLE, so the arrow gives up its width inside the title area.
        titleArrow.setVisibility(View.GONE);
    }

    /**
     * 添加banner按钮的点击事件监听器
     */
    public void addListener(BannerClickListener l) {
        // The list is created on first use. The same listener can be added twice, and it would
        // then be notified twice per click.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(l);
    }

    /**
     * 去除监听器
     */
    public void removeListener(BannerClickListener l) {
        if (listeners != null) {
            // ArrayList.remove drops only the first matching entry.
            listeners.remove(l);
        }
    }

    /**
     * 清空监听器
     */
    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * 根据元素Id 取出对应的ImageView实例
     **/
    public ImageView getImageView(@ImageElement int element) {
        // Text element indices and any other value give null.
        if (element == ELEMENT_LEFT1_BUTTON) {
            return leftButton1;
        } else if (element == ELEMENT_LEFT2_BUTTON) {
            return leftButton2;
        } else if (element == ELEMENT_TITLE_ARROW) {
            return titleArrow;
        } else if (element == ELEMENT_RIGHT2_BUTTON) {
            return rightButton2;
        } else if (element == ELEMENT_RIGHT1_BUTTON) {
            return rightButton1;
        } else if (element == ELEMENT_TITLE_IMAGE) {
            return imageTitleArea;
        }
        return null;
    }

    /** The element's view, text or image (the result page's anchor text is ELEMENT_RIGHT_TEXT). */
    public View getView(int element) {
        // Text views are checked first and the two index sets do not overlap. For example,
        // ELEMENT_RIGHT_TEXT (6) returns rightText1, ELEMENT_TITLE_IMAGE (8) falls through to
        // imageTitleArea, and an unknown index returns null.
        View view = getTextView(element);
        return view != null ? view : getImageView(element);
    }

    /**
     * 根据元素Id 取出对应的TextView实例
     **/
    public TextView getTextView(@TextElement int element) {
        if (element == ELEMENT_TITLE) {
            return titleText;
        } else if (element == ELEMENT_LEFT_TEXT) {
            return leftText1;
        } else if (element == ELEMENT_RIGHT_TEXT) {
            return rightText1;
        } else if (element == ELEMENT_IMAGE_TEXT) {
            return rightImageText;
        }
        return null;
    }

    /**
     * 进度条动画
     */
    private void animateProgress(int originProgress, int targetProgress) {
        // A running animator is detached and stopped so only the new one drives the bar.
        if (this.progressAnimator != null && progressAnimator.isRunning()) {
            this.progressAnimator.removeAllUpdateListeners();
            this.progressAnimator.cancel();
        }
        // A fresh animator starts from the caller's start value each time; each frame goes to a
        // BannerProgressListener built around this presenter.
        progressAnimator = ValueAnimator.ofInt(originProgress, targetProgress);
        progressAnimator.setDuration(250);
        progressAnimator.addUpdateListener(new BannerProgressListener(this));
        progressAnimator.start();
    }

    /**
     * 通知自定义的OnClickListener
     */
    private void notifyListeners(View v, int element) {
        // Called in onClick after callback.onBannerElementClick, with the presenter's own field
        // view for that element.
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (BannerClickListener l : listeners) {
            l.onBannerClick(v, element);
        }
    }

    /**
     * 初始化用到的所有视图元素
     */
    private void initViews(View rootView) {

        //锁定banner视图
        bannerView = rootView.findViewById(R.id.top_banner);
        // Applies the initial backgroundColor; setBannerColor later updates both the field and
        // this view.
        bannerView.setBackgroundColor(backgroundColor);
        //初始化标题区域

        textTitleArea = bannerView.findViewById(R.id.banner_text_title_area);
        imageTitleArea = bannerView.findViewById(R.id.banner_image_title_area);

        //锁定按钮和文本
        leftButton1 = bannerView.findViewById(R.id.banner_btn_left1);
        leftButton2 = bannerView.findViewById(R.id.banner_btn_left2);
        rightButton1 = bannerView.findViewById(R.id.banner_btn_right1);
        rightButton2 = bannerView.findViewById(R.id.banner_btn_right2);
        titleText = bannerView.findViewById(R.id.banner_title);
        titleArrow = bannerView.findViewById(R.id.banner_title_right_arrow);

        leftText1 = bannerView.findViewById(R.id.banner_text_left1);
        rightText1 = bannerView.findViewById(R.id.banner_text_right1);
        rightImageText = bannerView.findViewById(R.id.banner_image_text_right1);

        // Unlike the bar's own views, the progress bar and divider are looked up on rootView, so
        // they can sit outside the bar.
        progressBar = rootView.findViewById(R.id.top_bar_progress);
        divideLine = rootView.findViewById(R.id.divide_line);
        // The fill uses textColor, so the bar and the texts start in the same colour.
        progressDrawable = new ClipDrawable(new ColorDrawable(textColor), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(progressDrawable);
        //进度条的最大值
        progressBar.setMax(progressMax);

        //默认隐藏标题箭头
        titleArrow.setVisibility(View.GONE);

        // Both the title area and the title text are wired, and onClick maps either id to
        // ELEMENT_TITLE.
        textTitleArea.setOnClickListener(this);
        leftButton1.setOnClickListener(this);
        leftButton2.setOnClickListener(this);
        imageTitleArea.setOnClickListener(this);
        titleText.setOnClickListener(this);
        rightButton1.setOnClickListener(this);
        rightButton2.setOnClickListener(this);

        leftText1.setOnClickListener(this);
        rightText1.setOnClickListener(this);
        rightImageText.setOnClickListener(this);
        // The buttons and the progress bar start GONE, and the show methods make each one visible;
        // the texts keep their layout visibility.
        leftButton1.setVisibility(View.GONE);
        leftButton2.setVisibility(View.GONE);
        rightButton1.setVisibility(View.GONE);
        rightButton2.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * If untinted is true, the resource is returned as loaded. Otherwise it is wrapped for
     * DrawableCompat, and mutate() gives it its own state so the tint does not reach other users
     * of the same resource.
     */
    public Drawable tintedDrawable(int res, boolean untinted) {
        Drawable drawable = callback.getContext().getResources().getDrawable(res);

        if (untinted) {
            return drawable;
        }

        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        wrappedDrawable = wrappedDrawable.mutate();
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(textColor));

        return wrappedDrawable;
    }

    @Override
    public void onClick(View v) {
        // Each branch passes the same view and ELEMENT_* index to callback.onBannerElementClick
        // first and then to notifyListeners. An id that matches no branch, such as the title
        // arrow's, does nothing.
        if (v.getId() == R.id.banner_btn_left1) {
            callback.onBannerElementClick(leftButton1, ELEMENT_LEFT1_BUTTON);
            notifyListeners(leftButton1, ELEMENT_LEFT1_BUTTON);
        } else if (v.getId() == R.id.banner_btn_left2) {
            callback.onBannerElementClick(leftButton2, ELEMENT_LEFT2_BUTTON);
            notifyListeners(leftButton2, ELEMENT_LEFT2_BUTTON);
        } else if (v.getId() == R.id.banner_title || v.getId() == R.id.banner_text_title_area) {
            callback.onBannerElementClick(titleText, ELEMENT_TITLE);
            notifyListeners(titleText, ELEMENT_TITLE);
        } else if (v.getId() == R.id.banner_btn_right2) {
            callback.onBannerElementClick(rightButton2, ELEMENT_RIGHT2_BUTTON);
            notifyListeners(rightButton2, ELEMENT_RIGHT2_BUTTON);
        } else if (v.getId() == R.id.banner_btn_right1) {
            callback.onBannerElementClick(rightButton1, ELEMENT_RIGHT1_BUTTON);
            notifyListeners(rightButton1, ELEMENT_RIGHT1_BUTTON);
        }
        //文本type的响应
        else if (v.getId() == R.id.banner_text_left1) {
            callback.onBannerElementClick(leftText1, ELEMENT_LEFT_TEXT);
            notifyListeners(leftText1, ELEMENT_LEFT_TEXT);
        } else if (v.getId() == R.id.banner_text_right1) {
            callback.onBannerElementClick(rightText1, ELEMENT_RIGHT_TEXT);
            notifyListeners(rightText1, ELEMENT_RIGHT_TEXT);
        }
        //标题图片
        else if (v.getId() == R.id.banner_image_title_area) {
            callback.onBannerElementClick(imageTitleArea, ELEMENT_TITLE_IMAGE);
            notifyListeners(imageTitleArea, ELEMENT_TITLE_IMAGE);
        }
        //带背景图片的文字
        else if (v.getId() == R.id.banner_image_text_right1) {
            callback.onBannerElementClick(rightImageText, ELEMENT_IMAGE_TEXT);
            notifyListeners(rightImageText, ELEMENT_IMAGE_TEXT);
        }
    }

    /**
     * 隐藏banner
     */
    public void hideBanner() {

        // Only the bar goes GONE; the progress bar and divider, found on rootView, keep their
        // visibility.
        bannerView.setVisibility(View.GONE);
    }

    /**
     * 隐藏左侧按钮1
     */
    public void hideLeftButton1() {

        leftButton1.setVisibility(View.GONE);
    }

    /**
     * 隐藏左侧按钮2
     */
    public void hideLeftButton2() {

        leftButton2.setVisibility(View.GONE);
    }

    /**
     * 隐藏右侧按钮1
     */
    public void hideRightButton1() {

        rightButton1.setVisibility(View.GONE);

    }

    /**
     * 隐藏右侧按钮2
     */
    public void hideRightButton2() {

        rightButton2.setVisibility(View.GONE);
    }

    /**
     * 显示左侧按钮1
     */
    public void showLeftButton1Image(@DrawableRes int image) {
        // Tinted with textColor; showLeftButton1Drawable with true keeps the image's own colours.
        showLeftButton1Drawable(image, false);
    }

    /**
     * 显示左侧按钮2
     */
    public void showLeftButton2Image(@DrawableRes int image) {
        showLeftButton2Drawable(image, false);
    }

    /**
     * 显示右侧按钮1
     */
    public void showRightButton1Image(@DrawableRes int image) {
        showRightButton1Drawable(image, false);
    }

    /**
     * 显示右侧按钮2
     */
    public void showRightButton2Image(@DrawableRes int image) {
        showRightButton2Drawable(image, false);
    }

    /**
     * 显示右侧按钮2
     */
    public void showRightButton2Resource(@DrawableRes int res) {
        // setImageResource leaves the image untinted, unlike showRightButton2Drawable.
        rightButton2.setVisibility(View.VISIBLE);
        rightButton2.setImageResource(res);
        rightText1.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示右侧按钮1
     */
    public void showRightButton1Drawable(@DrawableRes int drawable, boolean keepOriginColor) {
        rightButton1.setVisibility(View.VISIBLE);
        rightButton1.setImageDrawable(tintedDrawable(drawable, keepOriginColor));
        // Showing any right button makes rightText1 INVISIBLE, so the text keeps its space.
        // setRightText in turn sets both right buttons GONE.
        rightText1.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示右侧按钮2
     */
    public void showRightButton2Drawable(@DrawableRes int drawable, boolean keepOriginColor) {
        rightButton2.setVisibility(View.VISIBLE);
        rightButton2.setImageDrawable(tintedDrawable(drawable, keepOriginColor));
        rightText1.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示左侧按钮1
     */
    public void showLeftButton1Drawable(@DrawableRes int drawable, boolean keepOriginColor) {
        leftButton1.setVisibility(View.VISIBLE);
        leftButton1.setImageDrawable(tintedDrawable(drawable, keepOriginColor));
        leftText1.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示左侧按钮2
     */
    public void showLeftButton2Drawable(@DrawableRes int drawable, boolean keepOriginColor) {
        leftButton2.setVisibility(View.VISIBLE);
        leftButton2.setImageDrawable(tintedDrawable(drawable, keepOriginColor));
        // Either left button hides leftText1, but showing one left button does not hide the other.
        leftText1.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示左侧文本1
     */
    public void setLeftText(@StringRes int stringId) {
        // Resolves the string through the callback's context, then uses the String overload.
        setLeftText(callback.getContext().getResources().getString(stringId));
    }

    /**
     * 显示左侧文本1
     */
    public void setLeftText(@NonNull String text) {
        leftText1.setVisibility(View.VISIBLE);
        leftText1.setText(text);
        leftText1.setTextColor(textColor);
        // A left text replaces both left buttons.
        leftButton1.setVisibility(View.GONE);
        leftButton2.setVisibility(View.GONE);
    }

    /**
     * 显示右侧文本1
     */
    public void setRightText(@StringRes int stringId) {
        setRightText(callback.getContext().getResources().getString(stringId));
    }

    /**
     * 显示右侧文本1
     */
    public void setRightText(@NonNull String text) {
        rightText1.setVisibility(View.VISIBLE);
        rightText1.setText(text);
        rightText1.setTextColor(textColor);
        rightButton1.setVisibility(View.GONE);
        rightButton2.setVisibility(View.GONE);
    }

    /** An icon after the right text (the charm page's filter arrow), tinted unless keepOriginColor. */
    public void setRightIcon(@DrawableRes int drawable, boolean keepOriginColor) {
        // Sets only the end drawable of rightText1 and clears any start, top or bottom drawable;
        // the tint uses textColor at call time.
        rightText1.setCompoundDrawablesWithIntrinsicBounds(null, null, tintedDrawable(drawable, keepOriginColor), null);
    }

    /** The view of a bar element (ELEMENT_*), text or image. */
    public View getBannerView(int element) {
        // Same lookup as getView: text views first, then image views, and null for an unknown
        // index.
        View view = getTextView(element);
        return view != null ? view : getImageView(element);
    }

    /**
     * 隐藏右侧文本1
     */
    public void hideRightText() {

        // INVISIBLE rather than GONE, so the text keeps its place in the layout.
        rightText1.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示右侧第1图文
     */
    public void setRightImageText(@StringRes int textResId) {
        // Hides only rightButton1; rightButton2 and rightText1 are left as they are.
        rightImageText.setVisibility(View.VISIBLE);
        rightImageText.setText(callback.getContext().getResources().getString(textResId));
        rightImageText.setTextColor(textColor);
        rightButton1.setVisibility(View.GONE);
    }

    /**
     * 显示右侧第1图文
     */
    public void setRightImageText(@NonNull String text) {
        rightImageText.setVisibility(View.VISIBLE);
        rightImageText.setText(text);
        rightImageText.setTextColor(textColor);
        rightButton1.setVisibility(View.GONE);
    }

    /**
     * 隐藏右侧第1图文
     */
    public void hideRightImageText() {
        // Leaves the slot empty, because rightButton1 is also set GONE and nothing is restored.
        rightImageText.setVisibility(View.INVISIBLE);
        rightButton1.setVisibility(View.GONE);
    }

    /**
     * @param color 给banner设置背景颜色
     */
    public void setBannerColor(@ColorInt int color) {
        // A colour background replaces any image set by setBackgroundResource, and the reverse
        // also holds.
        backgroundColor = color;
        if (bannerView != null) {
            bannerView.setBackgroundColor(color);
        }
    }

    /**
     * @param resId 给banner设置背景图
     */
    public void setBackgroundResource(@DrawableRes int resId) {
        // backgroundColor is not changed, so the stored colour no longer matches what is shown
        // until setBannerColor runs again.
        bannerView.setBackgroundResource(resId);
    }

    /**
     * 设置分割线的可见性
     */
    public void setDivideLineVisibility(int visibility) {
        // Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
        divideLine.setVisibility(visibility);
    }

    /** The load progress ({@link #setProgressPercent}) and a title text element ({@link #getTextView}), under the names the web browser calls. */
    public void setProgress(@IntRange(from = 0L, to = 100L) int percent) {
        // Same clamping and 0..1000 scaling as setProgressPercent.
        setProgressPercent(percent);
    }

    /**
     * Returns null for image element indices.
     */
    public TextView getTitleButton(@TextElement int element) {
        return getTextView(element);
    }
}
