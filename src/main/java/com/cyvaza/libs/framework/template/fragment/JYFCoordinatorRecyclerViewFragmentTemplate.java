package com.cyvaza.libs.framework.template.fragment;

import com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.json.JSONObject;

/**
 * The app's collapsing list fragment: in a coordinator layout, a header (onCreateCollapsingView)
 * that scrolls away under a pinned top banner (onCreateTopBanner) when collapsing is on, a search
 * bar under them (onCreateTopSearch), the list (onInitRecyclerView, or the fragment's own layout,
 * getCustomLayoutId), an error container over the list and a bottom view (onCreateBottomView).
 * The header reports how far it is open (onExpandedProgress) and when it is fully open or
 * collapsed (onExpanded, onCollapsed).
 */
public abstract class JYFCoordinatorRecyclerViewFragmentTemplate extends JYFFragmentTemplate implements PageSpmSource {

    private static final int STATE_EXPANDED = 1;
    private static final int STATE_COLLAPSED = 2;

    private boolean restoredInstance;
    private FrameLayout contentView;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private FrameLayout errorContainer;
    private int headerState;

    public abstract void onCreateTopBanner(FrameLayout collapsingLayout);

    public abstract void onCreateCollapsingView(FrameLayout mainLayout);

    public abstract void onInitRecyclerView(RecyclerView recyclerView);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        restoredInstance = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = new FrameLayout(getContext());
        coordinatorLayout = new CoordinatorLayout(getContext());
        contentView.addView(coordinatorLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        appBarLayout = new AppBarLayout(getContext());
        coordinatorLayout.addView(appBarLayout, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        collapsingToolbarLayout = new CollapsingToolbarLayout(getContext());
        AppBarLayout.LayoutParams collapsingParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isCollapsingEnabled()) {
            collapsingParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        }
        appBarLayout.addView(collapsingToolbarLayout, collapsingParams);

        FrameLayout collapsingView = new FrameLayout(getContext());
        CollapsingToolbarLayout.LayoutParams viewParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX);
        collapsingToolbarLayout.addView(collapsingView, viewParams);
        onCreateCollapsingView(collapsingView);

        FrameLayout topBanner = new FrameLayout(getContext());
        CollapsingToolbarLayout.LayoutParams bannerParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        collapsingToolbarLayout.addView(topBanner, bannerParams);
        onCreateTopBanner(topBanner);
        // the header collapses down to the banner
        topBanner.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                collapsingToolbarLayout.setMinimumHeight(b - t);
            }
        });

        FrameLayout topSearch = new FrameLayout(getContext());
        appBarLayout.addView(topSearch, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        onCreateTopSearch(topSearch);

        View body;
        if (getCustomLayoutId() != 0) {
            body = inflater.inflate(getCustomLayoutId(), coordinatorLayout, false);
        } else {
            RecyclerView recyclerView = new RecyclerView(getContext());
            onInitRecyclerView(recyclerView);
            body = recyclerView;
        }
        CoordinatorLayout.LayoutParams bodyParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bodyParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        coordinatorLayout.addView(body, bodyParams);

        errorContainer = new FrameLayout(getContext());
        coordinatorLayout.addView(errorContainer, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        onCreateBottomView(coordinatorLayout);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
                int range = appBar.getTotalScrollRange();
                float expanded = range == 0 ? 1f : 1f - Math.abs(verticalOffset) / (float) range;
                onExpandedProgress(expanded);
                int state = expanded >= 1f ? STATE_EXPANDED : expanded <= 0f ? STATE_COLLAPSED : 0;
                if (state != 0 && state != headerState) {
                    headerState = state;
                    if (state == STATE_EXPANDED) {
                        onExpanded();
                    } else {
                        onCollapsed();
                    }
                }
            }
        });
        return contentView;
    }

    /** Whether the fragment was re-created from saved state (its ids then come from onRestoreState). */
    public boolean isRestoredInstance() {
        return restoredInstance;
    }

    protected boolean isCollapsingEnabled() {
        return false;
    }

    /** A layout shown in place of the list; 0 for the list. */
    public int getCustomLayoutId() {
        return 0;
    }

    public void onCreateTopSearch(FrameLayout topSearch) {
    }

    public void onCreateBottomView(CoordinatorLayout mainLayout) {
    }

    public void onExpandedProgress(float onExpandedProgress) {
    }

    public void onExpanded() {
    }

    public void onCollapsed() {
    }

    public View getContentView() {
        return contentView;
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public CollapsingToolbarLayout getCollapsingToolbarLayout() {
        return collapsingToolbarLayout;
    }

    public FrameLayout getErrorContainer() {
        return errorContainer;
    }

    public void showLoadingView() {
        showLoading();
    }

    public void dismissLoadingView() {
        dismissLoading();
    }

    /** The page's extra statistics data (JSON text); none here. */
    public String getExtended() {
        return null;
    }

    /** Opens the app link ({"go": route, ...}) that the fragment builds. */
    public void handleJson(JSONObject json) {
        dispatchJump(json);
    }
}
