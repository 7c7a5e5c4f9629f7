/*
 * Base for list pages that refresh on a pull-down and load the next page when scrolled to the
 * bottom. createContentView inflates the layout into contentView. initContent then builds the list
 * and its pull-to-refresh wiring before the page's own initView runs. setupListView must be called
 * to attach the scroll listener and the MoreView footer, because onScroll does nothing without it.
 * A pull resets paging and calls initTitleBar, reaching the bottom bumps page and calls loadMore,
 * and onRefreshComplete ends either cycle.
 */
package com.cyvaza.re.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyvaza.j_libs.utils.NetworkUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.ui.views.MoreView;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public abstract class AbsRefreshActivity extends CommTitleActivity implements AbsListView.OnScrollListener,
        OnRefreshListener {

    // 底部加载更多的进度圈控件
    private MoreView moreView;

    // 列表的滚动状态
    private int scrollState;

    // 是否正在加载数据，其布尔型变量
    protected boolean loading = false;

    // 是否还有下一页未加载，其布尔型变量
    public boolean canLoadMore = true;

    private ListView listView;

    private PullToRefreshLayout refreshLayout;

    /**
     * One-based page number: onRefreshStarted sets it back to 1 and onScroll increments it just
     * before loadMore, so loadMore reads the page it must fetch (page 2 on the first bottom scroll
     * after a refresh).
     */
    public int page = 1;

    public void setStatusVisibility(int visibility) {
        titleBar.setVisibility(visibility);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listView.setOnItemClickListener(new RefreshItemClickListener(this, listener));
    }

    public void setAdapter2(BaseAdapter adapter) {
        this.listView.setAdapter(adapter);

        if (moreView != null) {
            moreView.setState(30);
        }
    }

    /** {@link #setAdapter2} under the name some list pages use. */
    public void setAdapter(BaseAdapter adapter) {
        setAdapter2(adapter);
    }

    public void addHeaderView(View view) {
        this.listView.addHeaderView(view);
    }

    public void addViewTop(View view) {
        ((ViewGroup) contentView).addView(view);
    }

    public void setFastScroll(boolean flag) {
        this.listView.setFastScrollEnabled(flag);
    }

    protected View contentView;

    @Override
    protected View createContentView() {
        // The root is kept in contentView, which addViewTop, setEmptyView and removeEmptyView
        // later cast to ViewGroup and RelativeLayout, so the layout's root must be a
        // RelativeLayout.
        contentView = View.inflate(this, 2130903411, null);
        return contentView;
    }

    /** The title page's content set up: the list's views, then the page's own. */
    @Override
    protected void initContent() {
        // The list's views are made first so that a page's initView can already use getListView.
        isAdvertShadeTransition();
        initView();
    }

    /** The list's views; the pages add theirs after calling this. */
    @Override
    protected void isAdvertShadeTransition() {
        initViews();
    }

    // 下拉刷新时调用
    protected abstract void initTitleBar();

    /**
     * 得到ListView对象
     */
    public ListView getListView() {
        return listView;
    }

    @Override
    protected void initViews() {
        // This finds the list only once createContentView's layout is the content. The
        // pull-to-refresh layout then wraps contentLayout, with the list as its only pullable
        // child and this page as the listener.
        listView = (ListView) findViewById(R.id.listview);
        refreshLayout = new PullToRefreshLayout(this);

        ActionBarPullToRefresh.from(this)
                .insertLayoutInto(contentLayout)
                .theseChildrenArePullable(new View[] {
                    listView
                })
                .listener(this)
                .options(new uk.co.senab.actionbarpulltorefresh.library.i().a(0).a())
                .setup(refreshLayout);
    }

    public void showEmptyView() {
        if (this.emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void removeEmptyView() {
        if (this.emptyView != null) {
            ((RelativeLayout) contentView).removeView(emptyView);
        }
    }

    public void showList() {
        if (this.emptyView != null) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /** The list's rows changed: the empty view shows when there are none, the list otherwise. */
    public void onListDataChanged() {
        android.widget.ListAdapter adapter = listView.getAdapter();
        // A list with headers or footers wraps its adapter, and the count includes them, so they
        // are subtracted. With 12 items, 1 header and 1 footer, rows is 10 and the list shows;
        // with a header only, rows is 0 and the empty view shows.
        int rows = adapter == null ? 0 : adapter.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
        if (rows > 0) {
            showList();
        } else {
            showEmptyView();
        }
    }

    public void setupListView() {
        this.listView.setOnScrollListener(this);
        moreView = new MoreView(this);
        moreView.setListView(this.listView);
    }

    public void onRefreshComplete() {
        // Clearing loading lets the next pull or bottom scroll start a load; this class only ever
        // clears it. The title bar that onRefreshStarted showed is hidden again.
        loading = false;
        this.setStatusVisibility(View.GONE);
        this.refreshLayout.setRefreshComplete();

        if (moreView != null) {
            moreView.setState(30);
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        // A pull during a load is ignored, so page is not reset under a running request. Otherwise
        // paging and the one-time no-more toast start over from page 1.
        if (!loading) {
            canLoadMore = true; // 下拉刷新时重置可加载更多的状态
            moreToastShown = false;
            page = 1;
            setStatusVisibility(View.VISIBLE);
            initTitleBar();
        }
    }

    protected abstract void loadMore();

    /**
     * 分页加载监控，滚到底部时触发
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (moreView == null) {
            return;
        }

        // Fires only while the list is moving and its last visible position is the last item:
        // first 15, 5 visible and 20 total give 19 == 19.
        if (scrollState != SCROLL_STATE_IDLE
                && firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1) {
            if (!canLoadMore || loading) {
                // The no-more toast needs the list to have left the bottom or stopped since the
                // last check (moreReset). It shows at most once until the next pull clears
                // moreToastShown.
                if (!canLoadMore && moreReset && !moreToastShown) {
                    // 没有更多数据时只提示一次
                    moreReset = false;
                    moreToastShown = true;
                    ToastUtil.showToast(2131428575, false);
                }
                return;
            }

            // Checked before page is bumped, so a bottom scroll while offline does not skip a
            // page.
            if (!checkNetworkAndNotify()) {
                return;
            }

            moreView.setState(10);

            page++;

            loadMore();
        } else {
            moreReset = true;
        }

    }

    private boolean networkAvailable = true;

    /**
     * 检查网络连接是否可用，如果不可用则进行toast提示，并返回当前网络可用状态 此方法在加载更多的流程才使用
     */
    private boolean checkNetworkAndNotify() {
        // Toasts only on the change from online to offline: online, offline, offline gives one
        // toast, and going online and then offline again gives another.
        boolean cur = NetworkUtil.isNetworkAvailable(this);
        if (!cur) // 仅在网络刚断开的时候提示
        {
            if (networkAvailable) {
                ToastUtil.showToast(2131428830, false);
            }
        }

        networkAvailable = cur;
        return cur;
    }

    /**
     * 记录列表的滚动状态
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    private boolean moreReset = true;
    private boolean moreToastShown = false;

    private View emptyView;

    public void setEmptyView(View view) {
        // The empty view fills contentView and starts hidden. This must follow createContentView,
        // since contentView is null before it.
        emptyView = view;
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        ((RelativeLayout) contentView).addView(this.emptyView, p);
        emptyView.setVisibility(View.GONE);
    }

    // The members the message lists of another version (msg/Common*ListActivity) use under their names.

    /** The page's title; {@link #getTitleString} hands it on. */
    protected String getTitleText() {
        return null;
    }

    @Override
    protected String getTitleString() {
        return getTitleText();
    }

    /** The title bar's right text and image, which the title page hands; {@link #setupTitleButtons} hands them on. */
    protected void hideEmptyViews(android.widget.TextView textView, android.widget.ImageView imageView) {
    }

    @Override
    protected void setupTitleButtons(android.widget.TextView textView, android.widget.ImageView imageView) {
        hideEmptyViews(textView, imageView);
    }

    /** The page's own view set-up, run after the list's views are made. */
    protected void initView() {
    }

    /** The next page asked (the lists that have none complete the refresh). */
    protected void onLoadMore() {
    }

    /** The list has no rows (run by {@link #showEmpty}). */
    protected void onDataEmpty() {
    }

    public ListView getRefreshListView() {
        return listView;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setListAdapter(BaseAdapter adapter) {
        setAdapter2(adapter);
    }

    /** The empty view instead of the list (the list stays when the page has none: {@link #showList} brings it back only with one). */
    public void showEmpty() {
        // The list is hidden only when an empty view exists, so a page without one keeps showing
        // its list; onDataEmpty runs either way.
        if (emptyView != null) {
            listView.setVisibility(View.GONE);
        }
        showEmptyView();
        onDataEmpty();
    }

    public void completeRefresh() {
        onRefreshComplete();
    }

    public void dismissLoading() {
        hideCurrentLoading();
    }
}
