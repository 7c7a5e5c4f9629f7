package syvelio.app.base.template.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshFooter;

/**
 * The view of a {@link RefreshLoadMorePage}: a top bar, the list in a refresh layout (pull down
 * reloads, pull up loads the next page) with status pages laid over it, a bottom bar, and layers
 * over all of it. Each part is handed to one of the page's hooks once, as the layout is built.
 */
public class RefreshLoadMoreLayout extends FrameLayout {

    public static final String STATUS_EMPTY = "ab_page_status_empty";
    public static final String STATUS_ERROR = "ab_page_status_error";
    public static final String STATUS_VISITOR = "ab_page_status_visitor";
    public static final String STATUS_NO_FRIEND = "ab_page_status_no_friend";
    public static final String STATUS_LOADING = "ab_page_status_loading";

    private final RecyclerView recyclerView;
    private final SmartRefreshLayout refreshLayout;
    private final PageStatusLayout statusLayout;
    private RecyclerView.Adapter<?> adapter;

    public RefreshLoadMoreLayout(Context context, RefreshLoadMorePage page) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.VERTICAL);
        top.setVisibility(page.isTitleVisible() ? VISIBLE : GONE);
        column.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(context);
        column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        column.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        refreshLayout = new SmartRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        // The list stands in a column of its own (a screen may set its LinearLayout margins),
        // which scrolls as far as the list does.
        LinearLayout listColumn = new LinearLayout(context) {
            @Override
            public boolean canScrollVertically(int direction) {
                return recyclerView.canScrollVertically(direction);
            }
        };
        listColumn.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.addView(listColumn, matchParent());
        FrameLayout listContainer = new FrameLayout(context);
        listContainer.addView(refreshLayout, matchParent());
        content.addView(listContainer, matchParent());
        statusLayout = new PageStatusLayout(context);
        statusLayout.setVisibility(GONE);
        content.addView(statusLayout, matchParent());

        RefreshFooter footer = page.createFooter();
        if (footer != null) {
            refreshLayout.setRefreshFooter(footer);
        }
        refreshLayout.setOnRefreshListener(page);
        refreshLayout.setOnLoadMoreListener(page);
        refreshLayout.setEnableRefresh(page.isRefreshEnabled());
        refreshLayout.setEnableLoadMore(page.isLoadMoreEnabled());
        addStatus(STATUS_EMPTY, page.createEmptyView(statusLayout));
        addStatus(STATUS_ERROR, page.createErrorView(statusLayout));
        addStatus(STATUS_VISITOR, page.createVisitorView(statusLayout));
        addStatus(STATUS_NO_FRIEND, page.createNoFriendView(statusLayout));
        addStatus(STATUS_LOADING, page.createLoadingView(statusLayout));

        // Each hook gets a part of its own: the bars' parts stack, the layers' parts overlap.
        page.onCreateTitleBar(slot(top));
        page.setupTitleBar(slot(top));
        page.initTopBar(slot(top));
        if (page.isTopLayoutEnabled()) {
            page.initTopLayout(slot(top));
        }
        page.initTopContainer(slot(top));
        page.initTopBanner(slot(top));
        page.addTopBanner(slot(top));
        page.addTopBannerView(slot(top));
        page.initBannerLayout(slot(top));
        page.addAdvertView(slot(top));
        page.initTopTipsLayout(slot(top));
        page.addFreeCountsTipsView(slot(top));
        page.addFreeCountsBanner(slot(top));
        page.initHeadContainer(slot(top));
        page.addHeaderView(slot(top));
        page.addHeaderLayout(slot(top));
        page.initBottomLayout(slot(bottom));
        page.initTailContainer(slot(bottom));
        page.addFooterView(slot(bottom));
        page.initBottomContainer(slot(bottom));
        page.initListContainer(listContainer);
        page.initContentLayout(layer(content));
        page.initRefreshContainer(layer(content));
        page.initLoadingContainer(layer(content));
        page.initCoverLayer(layer(this));
        page.onCreateContentLayer(layer(this));
        page.initFloatLayout(layer(this));
        page.initFloatContainer(layer(this));
        page.initFragmentLayout(layer(this));
        page.initExtraLayout(layer(this));
        page.addExtraContainerView(layer(this));
        page.addStartLiveView(layer(this));
        page.addStartLiveButton(layer(this));
    }

    /** The page's layout manager and adapter, made once the page holds this layout (a page's
     * createLayoutManager or createAdapter may reach its list or content). */
    void attachAdapter(RefreshLoadMorePage page) {
        recyclerView.setLayoutManager(page.createLayoutManager());
        adapter = page.createAdapter();
        recyclerView.setAdapter(adapter);
    }

    private static LayoutParams matchParent() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private FrameLayout slot(LinearLayout bar) {
        // a view added to a bar without layout params (inflated without a parent, as the topic
        // detail's banner) takes its content's height, not the whole page's
        FrameLayout part = new FrameLayout(getContext()) {
            @Override
            protected LayoutParams generateDefaultLayoutParams() {
                return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        bar.addView(part, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return part;
    }

    private FrameLayout layer(FrameLayout parent) {
        FrameLayout part = new FrameLayout(getContext());
        parent.addView(part, matchParent());
        return part;
    }

    private void addStatus(String status, View view) {
        if (view != null) {
            statusLayout.addStatusView(status, view);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public PageStatusLayout getStatusLayout() {
        return statusLayout;
    }

    /** Pulls the list down to reload it, as a user would. */
    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }
}
