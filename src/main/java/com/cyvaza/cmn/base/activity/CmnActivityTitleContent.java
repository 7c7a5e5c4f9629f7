package com.cyvaza.cmn.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import syvelio.app.base.template.universal.ABUniversalActivity;

/**
 * 公共页面：顶部栏在上、内容在下。页面的主题（getThemeStyle，0 为清单中的主题）在创建前设置，
 * 之后页面向两个容器填入自己的视图。
 */
public abstract class CmnActivityTitleContent extends ABUniversalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int style = getThemeStyle();
        if (style != 0) {
            setTheme(style);
        }
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout topBar = new FrameLayout(this);
        FrameLayout content = new FrameLayout(this);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        onTopBarAdded(topBar);
        inflateContent(content);
    }

    public int getThemeStyle() {
        return 0;
    }

    public abstract void onTopBarAdded(FrameLayout container);

    public abstract void inflateContent(FrameLayout container);

    /** The page fills the window (a page themed as a dialog would otherwise wrap its content). */
    public void setupWindow() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public View findViewsById(View parent, int id) {
        return parent.findViewById(id);
    }
}
