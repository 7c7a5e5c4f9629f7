package com.cyvaza.libs.framework.template.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

import syvelio.app.base.template.pager.PagerItem;
import syvelio.app.base.template.pager.adapters.ABTFragmentPagerAdapter;

/**
 * The app's collapsing pager screen: a header (onCreateCollapsingView) that scrolls away under a
 * pinned title bar (onCreateTitleBar), the tab indicator (onCreateIndicator) and the pager of
 * {@link #createPagerItems}, and a bottom view over the body (onCreateBottomView). With the
 * collapsing title on ({@link #enableCollapsingTitle}), showTitle and hideTitle follow the header
 * as it collapses and opens. The music picker's names stand beside them: its header (getHeaderLayoutId,
 * addHeaderContent, initHeaderViews), top banner (addTopBanner, in the title bar's place, which is
 * off when isTitleBarEnabled says so), pages (createPages; getPagerItems are the pager's own, to
 * which pages may be added later), indicator, bottom view, progress and selected page.
 */
public abstract class JYFActivityCollapsingTitlePager extends JYFActivityTemplate {

    private FrameLayout rootLayout;
    private CoordinatorLayout bodyLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private ViewPager viewPager;
    private boolean collapsingTitle;
    private Boolean titleShown;
    private ArrayList<PagerItem> pagerItems;

    public ArrayList<PagerItem> createPagerItems() {
        return new ArrayList<>(createPages());
    }

    public void onCreateTitleBar(FrameLayout topBarContainer) {
    }

    public void onCreateCollapsingView(FrameLayout collapsingScrollView) {
        if (getHeaderLayoutId() != 0) {
            android.view.LayoutInflater.from(this).inflate(getHeaderLayoutId(), collapsingScrollView, true);
        }
        addHeaderContent(collapsingScrollView);
        initHeaderViews();
    }

    public void onCreateIndicator(FrameLayout topIndicatorContainer, ViewPager contentPager, ArrayList<PagerItem> pagerItems) {
        addIndicator(topIndicatorContainer, contentPager, pagerItems);
    }

    public void onCollapsingOffsetChanged(float rate) {
        onCollapsingProgress(rate);
    }

    public void onTitleChanged(String title) {
    }

    public ArrayList<PagerItem> createPages() {
        return new ArrayList<>();
    }

    public int getHeaderLayoutId() {
        return 0;
    }

    public void addHeaderContent(FrameLayout headerContainer) {
    }

    public void initHeaderViews() {
    }

    public void addTopBanner(FrameLayout topBarContainer) {
    }

    protected boolean isTitleBarEnabled() {
        return true;
    }

    public void addIndicator(FrameLayout indicatorContainer, ViewPager viewPager, ArrayList<PagerItem> pagerItems) {
    }

    public void addBottomView(CoordinatorLayout bodyLayout) {
    }

    public void onCollapsingProgress(float progress) {
    }

    public void onMusicPageSelected(int position) {
    }

    public void initExtraViews() {
    }

    /** The pager's pages (an added one shows after the pager's adapter is told of it). */
    public ArrayList<PagerItem> getPagerItems() {
        return pagerItems;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new FrameLayout(this);
        bodyLayout = new CoordinatorLayout(this);
        rootLayout.addView(bodyLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        AppBarLayout appBarLayout = new AppBarLayout(this);
        bodyLayout.addView(appBarLayout, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        collapsingToolbar = new CollapsingToolbarLayout(this);
        AppBarLayout.LayoutParams collapsingParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (configCollapsingLayout()) {
            collapsingParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        }
        appBarLayout.addView(collapsingToolbar, collapsingParams);

        FrameLayout collapsingScrollView = new FrameLayout(this);
        CollapsingToolbarLayout.LayoutParams scrollParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX);
        collapsingToolbar.addView(collapsingScrollView, scrollParams);
        onCreateCollapsingView(collapsingScrollView);

        final FrameLayout topBarContainer = new FrameLayout(this);
        CollapsingToolbarLayout.LayoutParams barParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        collapsingToolbar.addView(topBarContainer, barParams);
        if (isTitleBarEnabled()) {
            onCreateTitleBar(topBarContainer);
        }
        addTopBanner(topBarContainer);
        // the header collapses down to the title bar
        topBarContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                collapsingToolbar.setMinimumHeight(b - t);
            }
        });

        FrameLayout topIndicatorContainer = new FrameLayout(this);
        appBarLayout.addView(topIndicatorContainer, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        CoordinatorLayout.LayoutParams pagerParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pagerParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        bodyLayout.addView(viewPager, pagerParams);

        pagerItems = createPagerItems();
        onCreateIndicator(topIndicatorContainer, viewPager, pagerItems);
        viewPager.setAdapter(new ABTFragmentPagerAdapter(this, getSupportFragmentManager(), pagerItems));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabChanged(position);
            }
        });
        viewPager.setCurrentItem(getInitialPosition());

        onCreateBottomView(bodyLayout);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
                int range = appBar.getTotalScrollRange();
                float rate = range == 0 ? 0f : Math.abs(verticalOffset) / (float) range;
                onCollapsingOffsetChanged(rate);
                if (collapsingTitle) {
                    updateTitle(range > 0 && rate >= 1f);
                }
            }
        });
        setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (collapsingTitle) {
            updateTitle(false);
        }
        initExtraViews();
    }

    private void updateTitle(boolean collapsed) {
        if (titleShown != null && titleShown == collapsed) {
            return;
        }
        titleShown = collapsed;
        if (collapsed) {
            showTitle();
        } else {
            hideTitle();
        }
    }

    /** Whether the header scrolls away (true) or stays (false); the collapsing title is set up here. */
    protected boolean configCollapsingLayout() {
        return true;
    }

    /** The title is shown only while the header is collapsed (showTitle / hideTitle). */
    public void enableCollapsingTitle() {
        collapsingTitle = true;
    }

    public void showTitle() {
    }

    public void hideTitle() {
    }

    public void onCreateBottomView(CoordinatorLayout bodyLayout) {
        addBottomView(bodyLayout);
    }

    public int getInitialPosition() {
        return 0;
    }

    public void onTabChanged(int tag) {
        onMusicPageSelected(tag);
    }

    /** The page is the user's own: without a login it closes (the screens check this in onCreate). */
    public boolean needLogin() {
        return true;
    }

    public CollapsingToolbarLayout getCollapsingToolbar() {
        return collapsingToolbar;
    }

    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    public void registerActions(String... actions) {
        registerBroadcastActions(actions);
    }

    @Override
    public void onActionReceived(String action, Intent intent) {
        onReceiveAction(action, intent);
    }

    public void onReceiveAction(String action, Intent intent) {
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        onTitleChanged(title == null ? null : title.toString());
    }
}
