/*
 * Base for list pages that combine pull-to-refresh with load-more paging. BaseFragment's
 * onCreateView calls initViews, which finds the list, borrows the host activity's top progress bar
 * and wraps the content in a pull-to-refresh layout with this fragment as listener;
 * onActivityCreated then calls loadData. A pull resets page and hasMore and calls reloadData.
 * Scrolling to the last row while more pages exist, no load is running and the network is up
 * increments page and calls loadMore. Subclasses call onLoadComplete after each load to clear
 * loading, hide the bar and end the pull gesture.
 */
package com.cyvaza.re.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyvaza.j_libs.util.NetworkUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.ui.views.MoreView;
import com.cyvaza.re.util.ToastUtil;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public abstract class AbsRefreshFragment extends BaseFragment implements OnRefreshListener, OnScrollListener
{
    /** 下拉刷新 */
    private PullToRefreshLayout refreshLayout;

    private SmoothProgressBar progressBar;

    /** 加载更多 */
    private MoreView moreView;

    private ListView listView;

    /**
     * Set by onScroll just before loadMore and cleared only by onLoadComplete; while it is true,
     * pulls and further load-more triggers are both ignored.
     */
    public boolean loading = false;

    /**
     * Reset to true on each pull; while false, reaching the last row shows the no-more toast
     * instead of calling loadMore.
     */
    public boolean hasMore = true;

    /**
     * Page numbers start at 1: a pull resets page to 1 and each load-more increments it before
     * calling loadMore, so the first scroll to the end loads page 2.
     */
    public int page = 1;

    private View emptyView;

    @Override
    protected View createContentView()
    {
        return View.inflate(getBaseActivity(), R.layout.fragment_abs_refresh,
                null);
    }

    /**
     * @see ListView#addHeaderView(View)
     * */
    public void addHeaderView(View v)
    {
        // Every header gets the row selector background so it highlights like a list row.
        v.setBackgroundResource(R.drawable.selector_row_background);
        listView.addHeaderView(v);
    }

    public void setOnScrollListener(OnScrollListener l)
    {
        listView.setOnScrollListener(l);
    }

    public void setOnItemClickListener(OnItemClickListener l)
    {
        listView.setOnItemClickListener(new ItemClickListenerWrapper(this, l));
    }

    /**
     * @see ListView#setAdapter(android.widget.ListAdapter)
     * */
    public void setAdapter(BaseAdapter adapter)
    {
        listView.setAdapter(adapter);

        // moreView exists only after initMoreView; a new adapter puts it back to state 30, the
        // same state onLoadComplete sets.
        if (moreView != null)
        {
            moreView.setState(30);
        }
    }

    public void setFastScrollEnabled(boolean enabled)
    {
        listView.setFastScrollEnabled(enabled);
    }

    @Override
    protected void initViews()
    {
        listView = (ListView) findView(R.id.lv_content);
        listView.setBackgroundColor(Color.WHITE);

        // The bar is looked up in the host activity's layout rather than the fragment's, so it is
        // shared with whatever else the activity shows.
        progressBar = (SmoothProgressBar) getBaseActivity().findViewById(R.id.progress_loading);

        // Only the list is pullable, and this fragment receives onRefreshStarted.
        refreshLayout = new PullToRefreshLayout(getBaseActivity());
        ActionBarPullToRefresh.from(getBaseActivity()).insertLayoutInto((ViewGroup) contentView)
                .theseChildrenArePullable(new View[] { listView }).listener(this)
                .options(new uk.co.senab.actionbarpulltorefresh.library.i().a(0).a())
                .setup(refreshLayout);
    }

    /**
     * 控制顶部progressbar显示
     * 
     * @param visible
     *            显示还是隐藏
     */
    protected void setProgressBarVisibility(int visible)
    {
        progressBar.setVisibility(visible);
    }

    /** Shows the top progress bar while the first page loads (onLoadComplete hides it). */
    public void startLoading()
    {
        setProgressBarVisibility(View.VISIBLE);
    }

    public void setEmptyView(View emptyView)
    {
        this.emptyView = emptyView;

        // The cast requires the inflated root to be a RelativeLayout; the empty view is stacked
        // over the whole content and starts hidden.
        RelativeLayout parent = (RelativeLayout) contentView;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        parent.addView(emptyView, params);

        emptyView.setVisibility(View.GONE);
        emptyView.setClickable(false);
    }

    protected abstract void loadData();

    protected abstract void reloadData();

    public ListView getListView()
    {
        return listView;
    }

    /**
     * Only reveals the empty view; the list's own visibility is left as it is.
     */
    public void showEmptyView()
    {
        if (emptyView != null)
        {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when no empty view was set, not even showing the list.
     */
    public void showListView()
    {
        if (emptyView != null)
        {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public void initMoreView()
    {
        // Replaces any listener set through setOnScrollListener, because load-more depends on this
        // fragment seeing scroll events; a later setOnScrollListener call would stop paging.
        listView.setOnScrollListener(this);
        moreView = new MoreView(getBaseActivity());
        moreView.setListView(listView);
    }

    public MoreView getMoreView()
    {
        return moreView;
    }

    public void onLoadComplete()
    {
        loading = false;
        // Hides the shared bar shown by startLoading or a pull, then ends the pull gesture.
        setProgressBarVisibility(View.GONE);
        refreshLayout.setRefreshComplete();

        if (moreView != null)
        {
            moreView.setState(30);
        }
    }

    protected abstract void loadMore();

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The first load starts only once the host activity exists, after initViews has set up the
        // list.
        loadData();
    }

    /** 下拉刷新开始的回调 */
    @Override
    public void onRefreshStarted(View view)
    {
        // A pull during a running load-more is ignored; otherwise paging restarts at page 1 with
        // hasMore reset before reloadData.
        if (!loading)
        {
            hasMore = true;
            page = 1;
            setProgressBarVisibility(View.VISIBLE);

            reloadData();
        }
    }

    /**
     * Last value from onScrollStateChanged; 0 is AbsListView's SCROLL_STATE_IDLE.
     */
    private int scrollState;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount)
    {
        if (moreView != null)
        {
            // firstVisibleItem + visibleItemCount - 1 is the last visible position, so the test
            // holds when the final row is on screen, e.g. 10 + 5 - 1 == 15 - 1. Idle scroll events
            // are skipped, so onScroll calls made while the list is idle never start a load.
            if (scrollState != 0
                    && (firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1))
            {
                // The network check runs last, so it is skipped, with no toast, when there is
                // nothing to load or a load is running.
                if (hasMore && !loading && checkNetworkConnected())
                {
                    moreView.setState(10);
                    page++;
                    loading = true;
                    loadMore();
                }
                else if (!hasMore && noMoreTipShown)
                {
                    noMoreTipShown = false;
                    ToastUtil.show("没有更多数据", false);
                }
            }
            else
            {
                noMoreTipShown = true;
            }
        }
    }

    /**
     * Keeps the previous result so the no-network toast appears only when the state changes from
     * connected to disconnected, not on every scroll event.
     */
    private boolean wasConnected = true;
    private boolean noMoreTipShown = true;

    private boolean checkNetworkConnected()
    {
        boolean connected = NetworkUtil.isNetworkAvailable(getActivity());
        if (!connected && wasConnected)
        {
            ToastUtil.show(R.string.reminding_no_network, false);
        }
        wasConnected = connected;
        return connected;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        this.scrollState = scrollState;
    }
}
