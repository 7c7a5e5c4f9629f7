/*
 * Fragment base that inflates the layout returned by getLayoutId() in onCreateView, stores it in
 * rootView and only then calls initViews(), so subclasses can look up their views through findView
 * inside initViews.
 */
package com.cyvaza.live.sdk.base.ui.framework.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import syvelio.framework.fragment.MageFragment;

/**
 * 描述：Fragment 基类
 */
public abstract class BaseFragment extends MageFragment {

    // ==========================
    // 重要变量
    // ==========================

    public View rootView;

    // ==========================
    // 抽象方法
    // ==========================

    /**
     * 获取视图布局的ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化 Fragment 视图
     */
    protected abstract void initViews();

    // ==========================
    // 重写接口
    // ==========================

    /**
     * 查找View
     */
    public <T extends View> T findView(int id) {
        // Works only after onCreateView has set rootView; the return type is inferred from the
        // assignment, so a wrong target type fails there with a ClassCastException.
        return rootView.findViewById(id);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), null);
        // 初始化
        initViews();
        return rootView;
    }
}
