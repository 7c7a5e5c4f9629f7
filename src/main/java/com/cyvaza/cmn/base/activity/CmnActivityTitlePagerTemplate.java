package com.cyvaza.cmn.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.base.template.pager.PagerItem;
import syvelio.app.base.template.pager.adapters.ABTFragmentPagerAdapter;
import syvelio.app.base.template.universal.ABUniversalActivity;

import java.util.ArrayList;

/**
 * 公共的标题+分页页面：顶部栏、页头、各页（getPagerItems 的 Fragment）与页脚，自上而下；
 * 从 getStartPage 那页开始。
 */
public abstract class CmnActivityTitlePagerTemplate extends ABUniversalActivity {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout topBar = new FrameLayout(this);
        FrameLayout header = new FrameLayout(this);
        FrameLayout footer = new FrameLayout(this);
        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        root.addView(topBar, new LinearLayout.LayoutParams(match, wrap));
        root.addView(header, new LinearLayout.LayoutParams(match, wrap));
        root.addView(viewPager, new LinearLayout.LayoutParams(match, 0, 1));
        root.addView(footer, new LinearLayout.LayoutParams(match, wrap));
        setContentView(root);
        viewPager.setAdapter(new ABTFragmentPagerAdapter(this, getSupportFragmentManager(), getPagerItems()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CmnActivityTitlePagerTemplate.this.onPageSelected(position);
            }
        });
        buildTopBar(topBar);
        buildHeader(header, viewPager);
        buildFooter(footer, viewPager);
        viewPager.setCurrentItem(getStartPage());
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    public abstract void buildTopBar(FrameLayout parent);

    public abstract void buildHeader(FrameLayout header, ViewPager content);

    public abstract void buildFooter(FrameLayout footer, ViewPager content);

    public abstract ArrayList<PagerItem> getPagerItems();

    public abstract void onPageSelected(int position);

    public int getStartPage() {
        return 0;
    }

    public void restoreState(Bundle savedState) {
    }

    public void saveState(Bundle outState) {
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void applyStatusBarStyle() {
        initStatusBar();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(View parent, int id) {
        return (V) parent.findViewById(id);
    }
}
