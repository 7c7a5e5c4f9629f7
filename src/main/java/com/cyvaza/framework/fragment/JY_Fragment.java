package com.cyvaza.framework.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.cyvaza.utils.StatUtils;

import org.simple.eventbus.EventBus;

/**
 * 页面Fragment的基类
 */
public abstract class JY_Fragment extends JY_PageStatusFragment {
    /**
     * 初始化完毕后，一律获得rootView，作为父容器使用。
     */
    public View rootView;

    private boolean statsEnabled = true;

    /** A drawable of the app's resources (the topic rows set their backgrounds with it). */
    public android.graphics.drawable.Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    /** A drawable of the app's resources (the search tab's ranking entry cell shows its icon so). */
    public android.graphics.drawable.Drawable getDrawableById(int resId) {
        return androidx.core.content.ContextCompat.getDrawable(requireContext(), resId);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 设置fragment是否使用统计, 默认使用
     */
    public void setStatsEnabled(boolean enable) {
        statsEnabled = enable;
    }

    /**
     * 重写findViewById，并返回泛型
     */
    public <T extends View> T findView(int viewID) {
        // Valid only after onCreateView has set rootView; before that this throws
        // NullPointerException.
        return rootView.findViewById(viewID);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);

        needRefresh = false;

    }

    public void onReady() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so no container applies the root's layout params. initData
        // runs before the view is returned, which is before onViewCreated builds the page status
        // manager.
        rootView = inflater.inflate(getLayoutResId(), null);

        initData();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //解绑EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page start and end are gated by the same flag. Changing statsEnabled between onResume
        // and onPause leaves an unmatched start or end.
        if (statsEnabled) {
            StatUtils.onPageEnd(this, this.getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset to false on every resume.
        needRefresh = false;

        if (statsEnabled) {
            StatUtils.onPageStart(this, this.getClass().getSimpleName());
        }
    }

    /**
     * 获取Fragment布局ID
     *
     * @return 布局ID
     */
    protected abstract int getLayoutResId();


    protected abstract void initData();

    /** The page's views set up, under the name the adventure pages give it (they call it from initData). */
    protected void setupViews() {
    }

    protected boolean needRefresh = false;

    /** The layout under the name myhome's pages give it (their getLayoutResId hands on to it). */
    protected int getLayoutId() {
        return 0;
    }

    /** The views set up, under the name myhome's pages give it (their initData hands on to it). */
    protected void initView() {
    }

}
