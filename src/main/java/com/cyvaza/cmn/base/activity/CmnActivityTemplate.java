package com.cyvaza.cmn.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.statusbar.StatusBarHelper;

/**
 * The cmn screens' base: a screen may name its own theme ({@link #getThemeStyleId}), which is set
 * before the window is made, and colours its status bar.
 */
public abstract class CmnActivityTemplate extends ABUniversalActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        int theme = getThemeStyleId();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
    }

    /** The theme of this screen; 0 keeps the manifest's. */
    public int getThemeStyleId() {
        return 0;
    }

    public void setStatusColor(int color) {
        StatusBarHelper.setStatusBarColor(this, color);
    }
}
