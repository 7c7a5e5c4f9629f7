/*
 * Shows and loads a floating advert through an AdvertPresenter, and tells a floating advert layout
 * when a RecyclerView starts being dragged and when it comes to rest. showAdvert and loadAdvert
 * only pass their arguments on. The scroll listener drives the layout given to setAdvertLayout,
 * not the one passed to showAdvert, so both setAdvertLayout and bindScrollListener must be called
 * before the scroll callbacks reach anything.
 */
package com.cyvaza.libs.search.v2.helper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.fragments.ABFragment;

import com.cyvaza.libs.framework.advert.JYFFloatAdvertLayout;
import com.cyvaza.libs.search.v1.controller.AdvertPresenter;

/**
 * <p>Title: FloatAdvertController</p>
 * <p/>
 * <p>Description: 浮层广告控制器 </p>
 */
public class FloatAdvertController {

    private JYFFloatAdvertLayout advertLayout;

    /**
     * Whether onScrollStarted was the last call made on the layout. Each drag therefore produces
     * one onScrollStarted and the rest that follows produces one onScrollIdle, however many state
     * changes arrive in between.
     */
    private boolean advertShown = false;

    // 广告控制器
    private final AdvertPresenter advertController = new AdvertPresenter();

    public void setAdvertLayout(JYFFloatAdvertLayout advertLayout) {
        this.advertLayout = advertLayout;
    }

    /**
     * 显示广告
     */
    public void showAdvert(ABFragment fragment, View anchorView, JYFFloatAdvertLayout advertLayout, String position) {
        advertController.showAdvert(fragment, anchorView, advertLayout, position);
    }

    /**
     * 加载广告
     */
    public void loadAdvert(ABFragment fragment, String position) {
        advertController.loadAdvert(fragment, position);
    }

    /**
     * 绑定滚动监听
     */
    public void bindScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView's idle state and 1 its dragging state; the settling state, 2,
                // that follows a fling changes nothing here.
                if (newState == 0) {
                    // 停止滚动时
                    if (null != advertLayout && advertShown) {
                        advertLayout.onScrollIdle();
                        advertShown = false;
                    }
                }
                if (newState == 1) {
                    // 开始拖动时
                    if (null != advertLayout && !advertShown) {
                        advertLayout.onScrollStarted();
                        advertShown = true;
                    }
                }
            }
        });
    }

    // The main result page's names for the steps above.

    public void setRecyclerView(RecyclerView recyclerView) {
        bindScrollListener(recyclerView);
    }

    public void setFloatLayout(JYFFloatAdvertLayout advertLayout) {
        setAdvertLayout(advertLayout);
    }

    public void loadFloatAdvert(ABFragment fragment, View anchorView, JYFFloatAdvertLayout advertLayout, String position) {
        showAdvert(fragment, anchorView, advertLayout, position);
    }
}
