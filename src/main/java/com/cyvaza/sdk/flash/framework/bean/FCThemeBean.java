/*
 * Carries a style resource plus three colors, one for the theme and two for dialog buttons.
 * initTheme fills any color still at -1 from the context's current theme attributes, falling back
 * to black when an attribute gives no color.
 */
package com.cyvaza.sdk.flash.framework.bean;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.StyleRes;

import com.cyvaza.sdk.flash.R;

/**
 * 关于主题的封装
 */

public class FCThemeBean {

    /**
     * 主题
     */
    @StyleRes
    public int theme;

    /**
     * 主题颜色
     */
    @ColorInt
    public int themeColor = -1;

    /**
     * 弹窗按钮1颜色
     */
    @ColorInt
    public int dialogBtn1Color = -1;

    /**
     * 弹窗按钮2颜色
     */
    @ColorInt
    public int dialogBtn2Color = -1;

    /**
     * Only the style is stored here, and each color stays -1 until initTheme runs. As an ARGB int,
     * -1 equals opaque white, so a color preset to white is also replaced.
     */
    public FCThemeBean(@StyleRes int theme) {
        this.theme = theme;
    }

    /**
     * 初始化主题
     */
    public void initTheme(Context context) {

        /// 初始化主题颜色
        if (themeColor == -1) {

            // Reads the attribute from the context's theme, not from the stored style id; recycle
            // releases the TypedArray once the value has been read.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{R.attr.fc_theme_color});
            themeColor = typedArray.getColor(0, Color.parseColor("#000000"));
            typedArray.recycle();

        }

        /// 初始化弹窗重点按钮颜色
        if (dialogBtn1Color == -1) {

            TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{R.attr.fc_dialog_btn1_color});
            dialogBtn1Color = typedArray.getColor(0, Color.parseColor("#000000"));
            typedArray.recycle();

        }

        /// 初始化弹窗次点按钮颜色
        if (dialogBtn2Color == -1) {

            TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{R.attr.fc_dialog_btn2_color});
            dialogBtn2Color = typedArray.getColor(0, Color.parseColor("#000000"));
            typedArray.recycle();

        }

    }

}
