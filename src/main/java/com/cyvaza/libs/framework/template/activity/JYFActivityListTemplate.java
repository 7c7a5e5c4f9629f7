package com.cyvaza.libs.framework.template.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.app.base.template.list.ABTRefreshLoadMoreActivity;
import syvelio.framework.layout.PageStatusLayout;

/**
 * The app's list screen: pull-down refresh, pull-up load-more and status pages over the list.
 * The screens name some hooks differently from {@link ABTRefreshLoadMoreActivity}; each such
 * name is handed on from a hook of the page, so a screen overrides the one it knows.
 */
public abstract class JYFActivityListTemplate extends ABTRefreshLoadMoreActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // restored before the page is built, so its first refresh sees the saved state
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    // ---- saved state: save and restore pass on down the names the screens use ------------------

    public void saveState(Bundle outState) {
        onSaveState(outState);
    }

    public void onSaveState(Bundle outState) {
        saveInstanceData(outState);
    }

    public void saveInstanceData(Bundle outState) {
        onSaveData(outState);
    }

    public void onSaveData(Bundle outState) {
    }

    public void restoreState(Bundle savedInstanceState) {
        onRestoreState(savedInstanceState);
    }

    public void onRestoreState(Bundle savedInstanceState) {
        restoreInstanceData(savedInstanceState);
    }

    public void restoreInstanceData(Bundle savedInstanceState) {
        onRestoreData(savedInstanceState);
    }

    public void onRestoreData(Bundle savedInstanceState) {
    }

    // ---- status pages ----------------------------------------------------------------------------

    @Override
    public View createNoNetView(PageStatusLayout statusLayout) {
        return createNetErrorView(statusLayout);
    }

    public View createNetErrorView(PageStatusLayout statusLayout) {
        return createBadNetView(statusLayout);
    }

    public View createBadNetView(PageStatusLayout statusLayout) {
        return createLoadFailView(statusLayout);
    }

    public View createLoadFailView(PageStatusLayout statusLayout) {
        return null;
    }

    // ---- parts around the list -------------------------------------------------------------------

    @Override
    public void onCreateTitleBar(FrameLayout part) {
        initTitleBar(part);
    }

    public void initTitleBar(FrameLayout part) {
    }

    @Override
    public void initTopBar(FrameLayout part) {
        onCreateTopBar(part);
    }

    public void onCreateTopBar(FrameLayout part) {
    }

    @Override
    public void setupTopLayout(FrameLayout part) {
        initTitleView(part);
    }

    public void initTitleView(FrameLayout part) {
    }

    @Override
    public void addTopBannerView(FrameLayout part) {
        initTitleLayout(part);
    }

    public void initTitleLayout(FrameLayout part) {
    }

    @Override
    public void initTopTipsLayout(FrameLayout part) {
        setupBanner(part);
    }

    public void setupBanner(FrameLayout part) {
    }

    @Override
    public void addHeaderLayout(FrameLayout part) {
        initHeader(part);
    }

    public void initHeader(FrameLayout part) {
    }

    @Override
    public void initRefreshContainer(FrameLayout part) {
        initContentOverlay(part);
    }

    public void initContentOverlay(FrameLayout part) {
    }

    @Override
    public void initCoverLayer(FrameLayout part) {
        onCreateCoverLayer(part);
    }

    public void onCreateCoverLayer(FrameLayout part) {
    }
}
