package syvelio.app.base.template.coordinator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import syvelio.app.base.template.pager.FragmentPageInfo;
import syvelio.app.base.template.pager.adapters.ABTFragmentPagerAdapter;
import syvelio.app.base.template.universal.ABUniversalFragment;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A page of fragment tabs under a header: the tab bar (its part, {@link #addIndicator}, over a
 * default indicator view that a page may hide), then the pages in a pager (the content layout,
 * where a page may lay its own views over them, {@link #addEmptyView}). {@link #setPageFragments}
 * shows the pages and builds the tab bar again; {@link #getSelectedTab} is the page shown first.
 */
public abstract class ABTCoordinatorCollapsingTitlePagerFragment extends ABUniversalFragment {

    private FrameLayout indicatorPart;
    private View defaultIndicatorView;
    private FrameLayout contentLayout;
    private ViewPager viewPager;
    private ArrayList<FragmentPageInfo> pageFragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CoordinatorLayout root = new CoordinatorLayout(inflater.getContext());
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPart = new FrameLayout(inflater.getContext());
        defaultIndicatorView = new View(inflater.getContext());
        indicatorPart.addView(defaultIndicatorView);
        column.addView(indicatorPart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout = new FrameLayout(inflater.getContext());
        viewPager = new ViewPager(inflater.getContext());
        viewPager.setId(View.generateViewId());
        contentLayout.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        column.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        onHeaderLayout(root);
        onPagerLayout(contentLayout);
        addEmptyView(contentLayout);
        return root;
    }

    /** Shows these pages, from {@link #getSelectedTab}, and builds the tab bar for them. */
    public void setPageFragments(ArrayList<FragmentPageInfo> pages) {
        pageFragments = pages;
        viewPager.setAdapter(new ABTFragmentPagerAdapter(getContext(), getChildFragmentManager(), pages));
        indicatorPart.removeAllViews();
        indicatorPart.addView(defaultIndicatorView);
        addIndicator(indicatorPart, viewPager, pages);
    }

    public ArrayList<FragmentPageInfo> getPageFragments() {
        return pageFragments;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    public View getDefaultIndicatorView() {
        return defaultIndicatorView;
    }

    /** The page shown first. */
    public int getSelectedTab() {
        return 0;
    }

    /** Builds the tab bar in its part, once the pages are set. */
    public void addIndicator(FrameLayout indicatorPart, ViewPager viewPager, ArrayList<FragmentPageInfo> pages) {
    }

    /** Lays a page's own views over the pages (an empty view). */
    public void addEmptyView(FrameLayout contentLayout) {
    }

    public void onHeaderLayout(CoordinatorLayout coordinatorLayout) {
    }

    public void onPagerLayout(FrameLayout pagerLayout) {
    }

    public void onHeaderExpanded() {
    }

    public void onHeaderCollapsed() {
    }

    public void onScrollProgress(float progress) {
    }

    public void setScrollOffset(int offset) {
    }

    public void onExtraData(JSONObject data) {
    }

    /** True keeps room for a header above the tab bar; this page has none. */
    protected boolean needsHeaderSpace() {
        return false;
    }
}
