/*
 * Holds a theme style resource and six colors resolved from attributes of a context's theme. Every
 * color starts at -1, meaning not yet resolved; applyThemeColors fills only those still at -1, so
 * colors assigned beforehand are kept, and uses black when the theme lacks the attribute.
 * getThemeRes returns the stored style and substitutes the base theme for any negative value.
 */
package com.cyvaza.cmn.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.StyleRes;

import com.cyvaza.cmn.base.R;

public class ThemeColors {

    /**
     * -1 marks "no style set"; the no-argument constructor replaces it with the base theme.
     */
    private int themeRes = -1;

    @ColorInt
    public int defaultThemeColor = -1;

    @ColorInt
    public int dialogBtn1Color = -1;

    @ColorInt
    public int dialogBtn2Color = -1;

    @ColorInt
    public int btnGradientStart = -1;

    @ColorInt
    public int btnGradientCenter = -1;

    @ColorInt
    public int btnGradientEnd = -1;

    /**
     * 使用默认主题
     */
    public ThemeColors() {
        this(R.style.cmn_base_theme);
    }

    public ThemeColors(@StyleRes int themeRes) {
        this.themeRes = themeRes;
    }

    public void applyThemeColors(Context context) {
        // -1 is also the int form of opaque white (0xFFFFFFFF), so a color assigned as pure white
        // counts as unresolved and is read again from the theme.
        if (defaultThemeColor == -1) {
            // The attribute is read from the context's own theme; themeRes plays no part in this
            // lookup.
            TypedArray themeColor = context.getTheme().obtainStyledAttributes(new int[]{R.attr.cmn_base_default_theme_color});
            defaultThemeColor = themeColor.getColor(0, Color.parseColor("#000000"));
            // Each TypedArray is recycled before the next lookup obtains a new one.
            themeColor.recycle();
        }

        if (dialogBtn1Color == -1) {
            TypedArray themeColor = context.getTheme().obtainStyledAttributes(new int[]{R.attr.cmn_base_dialog_btn1_color});
            dialogBtn1Color = themeColor.getColor(0, Color.parseColor("#000000"));
            themeColor.recycle();
        }

        if (dialogBtn2Color == -1) {
            TypedArray themeColor = context.getTheme().obtainStyledAttributes(new int[]{R.attr.cmn_base_dialog_btn2_color});
            dialogBtn2Color = themeColor.getColor(0, Color.parseColor("#000000"));
            themeColor.recycle();
        }

        if (btnGradientStart == -1) {
            TypedArray themeColor = context.getTheme().obtainStyledAttributes(new int[]{R.attr.cmn_base_btn_gradient_start});
            btnGradientStart = themeColor.getColor(0, Color.parseColor("#000000"));
            themeColor.recycle();
        }

        if (btnGradientCenter == -1) {
            TypedArray themeColor = context.getTheme().obtainStyledAttributes(new int[]{R.attr.cmn_base_btn_gradient_center});
            btnGradientCenter = themeColor.getColor(0, Color.parseColor("#000000"));
            themeColor.recycle();
        }

        if (btnGradientEnd == -1) {
            TypedArray themeColor = context.getTheme().obtainStyledAttributes(new int[]{R.attr.cmn_base_btn_gradient_end});
            btnGradientEnd = themeColor.getColor(0, Color.parseColor("#000000"));
            themeColor.recycle();
        }
    }

    public void setThemeRes(@StyleRes int themeRes) {
        this.themeRes = themeRes;
    }

    public int getThemeResId() {
        return getThemeRes();
    }

    public int getThemeRes() {
        // Any negative value, including the -1 default, falls back to the base theme.
        if (themeRes < 0)
            themeRes = R.style.cmn_base_theme;
        return themeRes;
    }
}
