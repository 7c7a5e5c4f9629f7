/*
 * Base for the swipeable tabs of the true-words home screen. It records when onViewCreated has
 * run, so callers can check isViewCreated before touching views. Each tab must supply loadData and
 * handle visibility changes, which arrive with the page position.
 */
package com.cyvaza.truewords.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvaza.framework.fragment.JY_Fragment;

/**
 * 功能描述 : 真心话主页的Fragment基类, 对左右滑动的页面进行管理
 */
public abstract class TrueWordsTabBaseFragment extends JY_Fragment {
    // 标记view是否加载完成
    private boolean viewCreated = false;

    /**
     * 判断当前View是否已经被创建了
     */
    public boolean isViewCreated() {
        return viewCreated;
    }

    /**
     * view创建完成后，需要将viewCreated置为true
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    public abstract void loadData();

    /**
     * 左右滑动，进行view显隐变化时，需要做的操作
     */
    public abstract void onVisibilityChanged(boolean isVisibleToUser,int position);
}
