/*
 * Runs the top banner bar inside a MagicIndicator-based screen. At construction it looks up the
 * title, side image buttons, side text labels, divider and indicator inside the given view, colors
 * them from the LiveSdkManager singleton and makes itself the click listener of each clickable
 * view. Setters then switch each side slot between an image button and a text label, hiding the
 * other one, and images get their tint from getDrawable2. A click becomes a fixed slot index that
 * goes first to the host BannerClickListener and then to each BannerItemListener in the list. The
 * host also supplies the Context for resources and dp conversion.
 */
package com.cyvaza.live.sdk.ui.widget.banner;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.app.effect.indicator.magicindicator.MagicIndicator;
import syvelio.mage.util.DensityUtil;

import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;

import java.util.ArrayList;

public class JYLiveBannerIndicatorPresenter implements View.OnClickListener {

    /**
     * Gets every click first and supplies the Context for string, drawable and dp lookups, so it
     * must be non-null whenever a setter or click runs.
     */
    private BannerClickListener host;

    private View topBanner;
    private LinearLayout textTitleArea;
    private ImageView imageTitleArea;
    private ImageView btnLeft1;
    private ImageView btnLeft2;
    private ImageView btnRight1;
    private ImageView btnRight2;
    private TextView titleText;

    /**
     * 标题右箭头（目前不显示）
     */
    private ImageView titleRightArrow;
    private TextView textLeft1;
    private TextView textRight1;
    /**
     * Found from the root view passed in rather than from topBanner, so it may sit outside the
     * banner layout.
     */
    private View dividerLine;

    /**
     * 指示器
     */
    private MagicIndicator magicIndicator;

    private int maxIndex = 1000;

    /**
     * Stays null until a list is created; notifyListeners treats null and empty the same.
     */
    private ArrayList<BannerItemListener> listeners;

    /**
     * All lookups and styling happen here. Most views are used right after being found, so the
     * given view must contain the banner ids, or binding fails with a NullPointerException.
     */
    public JYLiveBannerIndicatorPresenter(BannerClickListener clickListener, View view) {
        host = clickListener;
        bindViews(view);
    }

    /**
     * 绑定视图
     */
    private void bindViews(View view) {
        topBanner = view.findViewById(R.id.top_banner);
        topBanner.setBackgroundColor(LiveSdkManager.getInstance().getBannerBgColor());
        textTitleArea = (LinearLayout) topBanner.findViewById(R.id.banner_text_title_area);
        imageTitleArea = (ImageView) topBanner.findViewById(R.id.banner_image_title_area);

        btnLeft1 = (ImageView) topBanner.findViewById(R.id.banner_btn_left1);
        btnLeft2 = (ImageView) topBanner.findViewById(R.id.banner_btn_left2);

        btnRight1 = (ImageView) topBanner.findViewById(R.id.banner_btn_right1);
        btnRight2 = (ImageView) topBanner.findViewById(R.id.banner_btn_right2);

        titleText = (TextView) topBanner.findViewById(R.id.banner_title);
        titleRightArrow = (ImageView) topBanner.findViewById(R.id.banner_title_right_arrow);

        textLeft1 = (TextView) topBanner.findViewById(R.id.banner_text_left1);
        textRight1 = (TextView) topBanner.findViewById(R.id.banner_text_right1);

        dividerLine = view.findViewById(R.id.divide_line);

        magicIndicator = (MagicIndicator) topBanner.findViewById(R.id.magic_indicator);

        titleText.setTextColor(LiveSdkManager.getInstance().getBannerTitleColor());
        textLeft1.setTextColor(LiveSdkManager.getInstance().getBannerTextColor());
        textRight1.setTextColor(LiveSdkManager.getInstance().getBannerTextColor());
        // The arrow is hidden once here, and nothing in this class shows it again.
        titleRightArrow.setVisibility(View.GONE);

        // Nine views share this one listener, and onClick tells them apart by view id.
        textTitleArea.setOnClickListener(this);
        btnLeft1.setOnClickListener(this);
        btnLeft2.setOnClickListener(this);
        imageTitleArea.setOnClickListener(this);
        titleText.setOnClickListener(this);
        btnRight1.setOnClickListener(this);
        btnRight2.setOnClickListener(this);
        textLeft1.setOnClickListener(this);
        textRight1.setOnClickListener(this);
        // All four image buttons start GONE and appear only when an image setter gives them a
        // drawable.
        btnLeft1.setVisibility(View.GONE);
        btnLeft2.setVisibility(View.GONE);
        btnRight1.setVisibility(View.GONE);
        btnRight2.setVisibility(View.GONE);
    }

    public void setDividerVisibility(int visibility) {
        dividerLine.setVisibility(visibility);
    }

    /**
     * 设置左边的控件1为图片
     */
    public void setLeftImage(@DrawableRes int src, boolean isGrary) {
        // Image and text share the left slot: the text label becomes INVISIBLE, which keeps its
        // space, rather than GONE.
        btnLeft1.setVisibility(View.VISIBLE);
        btnLeft1.setImageDrawable(getDrawable2(src, isGrary));
        textLeft1.setVisibility(View.INVISIBLE);
    }

    /**
     * Passes false, so the image is tinted with the banner text color.
     */
    public void setLeftImage(@DrawableRes int src) {
        setLeftImage(src, false);
    }

    /**
     * 设置右边控件1为图片
     */
    public void setRightImage(@DrawableRes int resId, boolean isGrey) {
        btnRight1.setVisibility(View.VISIBLE);
        btnRight1.setImageDrawable(getDrawable2(resId, isGrey));
        textRight1.setVisibility(View.INVISIBLE);
    }

    public void setRightImage(@DrawableRes int resId) {
        setRightImage(resId, false);
    }

    /**
     * 设置右边的控件2为图片
     */
    public void setRightImage2(@DrawableRes int resId, boolean isGrey) {
        btnRight2.setVisibility(View.VISIBLE);
        btnRight2.setImageDrawable(getDrawable2(resId, isGrey));
        // The second right image also hides the right text label, as setRightImage does.
        textRight1.setVisibility(View.INVISIBLE);
    }

    public void setRightImage2(@DrawableRes int resId) {
        setRightImage2(resId, false);
    }

    /**
     * 设置右文字
     */
    public void setRightText(@StringRes int textRes) {
        // Resolves the string with the host's Context, then calls the String overload, which shows
        // the label and hides both right image buttons.
        setRightText(host.getContext().getResources().getString(textRes));
    }

    public void setRightTextColor(int color) {
        textRight1.setTextColor(color);
    }

    /**
     * 右边文字切换为带背景的样式，或恢复为无背景样式
     */
    public void setRightTextStyle(boolean withBackground) {
        if (withBackground) {
            // This resource must be a GradientDrawable (a shape), because it is cast below to
            // recolor it; any other type throws ClassCastException.
            textRight1.setBackgroundResource(R.drawable.live_ui_visitor_login_bg);
            ViewGroup.LayoutParams params = textRight1.getLayoutParams();
            // WRAP_CONTENT lets the 11dp by 4dp padding set the label's height instead of a fixed
            // layout height.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textRight1.setLayoutParams(params);
            textRight1.setPadding(DensityUtil.dp2px(host.getContext(), 11),
                    DensityUtil.dp2px(host.getContext(), 4),
                    DensityUtil.dp2px(host.getContext(), 11),
                    DensityUtil.dp2px(host.getContext(), 4));
            // The single-argument setTextSize uses sp, so this is 12sp, and the other branch uses
            // 14sp.
            textRight1.setTextSize(12);
            GradientDrawable drawable = (GradientDrawable) textRight1.getBackground();
            // The shape is filled with the banner text color, and the text color is left as it
            // was.
            drawable.setColor(LiveSdkManager.getInstance().getBannerTextColor());
        } else {
            textRight1.setBackgroundColor(Color.WHITE);
            textRight1.setTextSize(14);
            textRight1.setPadding(0, 0, 0, 0);
            textRight1.setTextColor(LiveSdkManager.getInstance().getBannerTextColor());
        }
    }

    public void setRightText(@NonNull String rightText) {
        // Text and images exclude each other on the right: the label shows and both image buttons
        // go GONE, which undoes an earlier setRightImage or setRightImage2.
        textRight1.setVisibility(View.VISIBLE);
        textRight1.setText(rightText);
        btnRight1.setVisibility(View.GONE);
        btnRight2.setVisibility(View.GONE);
    }

    /**
     * Loads the drawable through the host's Resources. When isGrey is true it returns the drawable
     * as loaded; otherwise it returns a tinted, mutated copy.
     */
    public Drawable getDrawable2(int imageRes, boolean isGrey) {
        Drawable drawable2 = host.getContext().getResources().getDrawable(imageRes);
        if (isGrey) {
            return drawable2;
        }
        // 用Banner文字颜色给图片着色
        drawable2 = DrawableCompat.wrap(drawable2).mutate();
        ColorStateList csl = ColorStateList.valueOf(LiveSdkManager.getInstance().getBannerTextColor());
        DrawableCompat.setTintList(drawable2, csl);
        return drawable2;
    }

    /**
     * 元素被点击了
     */
    @Override
    public void onClick(View v) {
        // Slot indexes: 0 left image, 1 second left image, 2 title, 3 second right image, 4 right
        // image, 5 left text, 6 right text, 8 image title. The host is always told before the
        // registered listeners.
        if (v.getId() == R.id.banner_btn_left1) {
            host.onBannerElementClick(btnLeft1, 0);
            notifyListeners(btnLeft1, 0);
        } else if (v.getId() == R.id.banner_btn_left2) {
            host.onBannerElementClick(btnLeft2, 1);
            notifyListeners(btnLeft2, 1);
        } else if (v.getId() == R.id.banner_title || v.getId() == R.id.banner_text_title_area) {
            host.onBannerElementClick(titleText, 2);
            notifyListeners(titleText, 2);
        } else if (v.getId() == R.id.banner_btn_right2) {
            host.onBannerElementClick(btnRight2, 3);
            notifyListeners(btnRight2, 3);
        } else if (v.getId() == R.id.banner_btn_right1) {
            host.onBannerElementClick(btnRight1, 4);
            notifyListeners(btnRight1, 4);
        } else if (v.getId() == R.id.banner_text_left1) {
            host.onBannerElementClick(textLeft1, 5);
            notifyListeners(textLeft1, 5);
        } else if (v.getId() == R.id.banner_text_right1) {
            host.onBannerElementClick(textRight1, 6);
            notifyListeners(textRight1, 6);
        } else if (v.getId() == R.id.banner_image_title_area) {
            host.onBannerElementClick(imageTitleArea, 8);
            notifyListeners(imageTitleArea, 8);
        }
    }

    /**
     * 通知其他注册的Listener，有元素点击了
     */
    private void notifyListeners(View clickItem, int index) {
        // Null and empty both mean there is nobody to notify.
        if (listeners == null || listeners.size() == 0) {
            return;
        }

        for (BannerItemListener l : listeners) {
            l.onElementClick(clickItem, index);
        }
    }

    /**
     * Banner上面的地点元素类型
     */
    public @interface TextElement {
    }

    public @interface ImageElement {
    }

    /**
     * 获取指示器
     */
    public MagicIndicator getIndicator() {
        // Returns the indicator found at construction; this class never sets it up, so the caller
        // does all configuration.
        return magicIndicator;
    }

}
