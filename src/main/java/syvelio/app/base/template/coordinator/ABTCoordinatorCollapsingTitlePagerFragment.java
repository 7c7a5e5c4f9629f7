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

import com.google.android.material.appbar.CollapsingToolbarLayout;

import syvelio.app.base.template.pager.FragmentPageInfo;
import syvelio.app.base.template.pager.PagerItem;
import syvelio.app.base.template.pager.adapters.ABTFragmentPagerAdapter;
import syvelio.app.base.template.universal.ABUniversalFragment;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A page of fragment tabs under a header: the tab bar (its part, {@link #addIndicator}, over a
 * default indicator view that a page may hide), then the pages in a pager (the content layout,
 * where a page may lay its own views over them, {@link #addEmptyView}). {@link #setPageFragments}
 * shows the pages and builds the tab bar again; {@link #getSelectedTab} is the page shown first.
 * The JY live list names the same page otherwise: a banner ({@link #addBannerView}) and a header in
 * the collapsing layout ({@link #addHeaderView}) above the tab bar, its pages by
 * {@link #setPagerItems} from {@link #getDefaultPageIndex}, its own tab bar ({@link #addTabIndicator})
 * and views over the pages ({@link #getMagicIndicatorContainer}).
 */
public abstract class ABTCoordinatorCollapsingTitlePagerFragment extends ABUniversalFragment {

    private FrameLayout indicatorPart;
    private View defaultIndicatorView;
    private FrameLayout contentLayout;
    private ViewPager viewPager;
    private ArrayList<FragmentPageInfo> pageFragments = new ArrayList<>();
    private CollapsingToolbarLayout collapsingLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CoordinatorLayout root = new CoordinatorLayout(inflater.getContext());
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout bannerPart = new FrameLayout(inflater.getContext());
        column.addView(bannerPart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        collapsingLayout = new CollapsingToolbarLayout(inflater.getContext());
        FrameLayout headerPart = new FrameLayout(inflater.getContext());
        collapsingLayout.addView(headerPart, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(collapsingLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
        setupCoordinatorLayout(root);
        addBannerView(bannerPart);
        addHeaderView(headerPart);
        return root;
    }

    /** Shows these pages, from {@link #getDefaultPageIndex}, and builds the page's own tab bar for them. */
    public void setPagerItems(ArrayList<PagerItem> items) {
        viewPager.setAdapter(new ABTFragmentPagerAdapter(getContext(), getChildFragmentManager(), items));
        indicatorPart.removeAllViews();
        if (useDefaultTabIndicator()) {
            indicatorPart.addView(defaultIndicatorView);
        } else {
            addTabIndicator(indicatorPart, viewPager, items);
        }
        viewPager.setCurrentItem(getDefaultPageIndex());
    }

    public ViewPager getPager() {
        return viewPager;
    }

    public CollapsingToolbarLayout getCollapsingLayout() {
        return collapsingLayout;
    }

    /** Where a page lays its own views over the pages. */
    public FrameLayout getMagicIndicatorContainer() {
        return contentLayout;
    }

    public int getDefaultPageIndex() {
        return 0;
    }

    protected boolean useDefaultTabIndicator() {
        return true;
    }

    public void addBannerView(FrameLayout bannerPart) {
    }

    public void addHeaderView(FrameLayout headerPart) {
    }

    public void addTabIndicator(FrameLayout tabLayout, ViewPager viewPager, ArrayList<PagerItem> items) {
    }

    public void setupCoordinatorLayout(CoordinatorLayout rootView) {
    }

    public void onCollapsingOffsetChanged(float verticalOffset) {
    }

    public void onCollapsingExpanded() {
    }

    public void onCollapsingCollapsed() {
    }

    /** Shows these pages, from {@link #getSelectedTab}, and builds the tab bar for them. */
    public void setPageFragments(ArrayList<FragmentPageInfo> pages) {
        pageFragments = pages;
        viewPager.setAdapter(new ABTFragmentPagerAdapter(getContext(), getChildFragmentManager(), pages));
        indicatorPart.removeAllViews();
        indicatorPart.addView(defaultIndicatorView);
        addIndicator(indicatorPart, viewPager, pages);
        viewPager.setCurrentItem(getSelectedTab());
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
