/*
 * Provides a title bar over a list inside a pull-to-refresh layout, with paging built in.
 * Subclasses supply setupTitleButtons, initData, loadData and loadMore. A pull calls
 * onRefreshStarted, which resets paging to page 1 and calls loadData. Once initMoreView has added
 * the footer, scrolling to the last item raises pageIndex and calls loadMore. It shows an "all
 * loaded" toast when hasMore is false. onLoadFinished clears isLoading and ends the refresh
 * animation. isLoading, hasMore and pageIndex are the shared state between this class and the
 * subclass's load code.
 */
package com.cyvaza.re.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.util.NetworkUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.ui.views.AvoidRepeatClickTextView;
import com.cyvaza.re.ui.views.MoreView;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.ToastUtil;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/**
 * 包含一个列表和标题栏的 Activity，继承此 Activity 可以省去实现刷新的部分。
 */
public abstract class LeftTitleRefreshActivity extends BaseActivity implements
		AbsListView.OnScrollListener, uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener {

	protected ViewGroup contentContainer;
	protected View listContainer;
	protected RelativeLayout rootLayout;
	private View headerView;
	private ImageView loadingIcon;
	protected TextView titleText;
	public ImageView rightIcon;
	private PullToRefreshLayout pullToRefreshLayout;
	private AvoidRepeatClickTextView rightTextView;
	private ImageView rightImageView;

	private void initListView() {
		headerView = findViewById(R.id.title_layout);
		// The title-bar header starts hidden. onRefreshStarted shows it while a pull refresh runs,
		// and onLoadFinished hides it again.
		headerView.setVisibility(View.GONE);

		listContainer = LayoutInflater.from(this).inflate(R.layout.comm_list,
				null);
		contentContainer.addView(listContainer);
		listView = (ListView) listContainer.findViewById(2131492930);
		pullToRefreshLayout = new PullToRefreshLayout(this);
		// Wraps contentContainer in the pull-to-refresh layout with only listView pullable and
		// this activity as the listener, so a pull calls onRefreshStarted.
		uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh.from(this).insertLayoutInto(contentContainer)
				.theseChildrenArePullable(new View[] { listView }).listener(this)
				.options(new uk.co.senab.actionbarpulltorefresh.library.i().a(0).a())
				.setup(pullToRefreshLayout);

	}

	private ListView listView;
	/**
	 * isLoading blocks a second refresh or load-more while one is running. hasMore and pageIndex
	 * track paging and are public, so load code outside this class can update them.
	 */
	public boolean isLoading = false;
	public boolean hasMore = true;
	public int pageIndex = 1;
	private boolean lastNetworkState = true;

	/**
	 * Shows the network-failed toast only when the state turns from connected to disconnected. For
	 * example, three offline checks in a row after being online give one toast. Returns the
	 * current state.
	 */
	private boolean checkNetwork() {
		boolean b = NetworkUtil.isConnected(this);
		if (!b) {
			if (lastNetworkState) {
				ToastUtil.show(R.string.network_failed, false);
			}
		}
		lastNetworkState = b;
		return b;
	}

	@Override
	public ViewGroup getLoadingTarget() {
		return contentContainer;
	}

	protected void setHeaderVisibility(int visibility) {
		headerView.setVisibility(visibility);
	}

	public void setAdapter(BaseAdapter adapter) {
		listView.setAdapter(adapter);
		// When a footer exists, it is given the same state that onLoadFinished sets.
		if (moreView != null) {
			moreView.setState(30);
		}
	}

	protected abstract void setupTitleButtons(TextView titleText1,
			ImageView titleImage);

	/**
	 * 设置是否显示表示加载的图标。
	 * 
	 * @param visible
	 *            是否显示。
	 */
	public void setLoadingVisible(boolean visible) {
		if (visible) {
			loadingIcon.setVisibility(View.VISIBLE);
		} else {
			loadingIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标题文字。
	 * 
	 * @param title
	 *            设置的文字。
	 */
	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setFastScrollEnabled(boolean value) {
		listView.setFastScrollEnabled(value);
	}

	protected abstract void initData();

	public ListView getListView() {
		return listView;
	}

	protected abstract void loadData();

	// 空视图
	private View emptyView;

	/**
	 * Only shows the empty view and does not hide the list. hideEmptyView does make the list
	 * visible again.
	 */
	public void showEmptyView() {
		if (emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	public void hideEmptyView() {
		if (emptyView != null) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	private MoreView moreView;

	public void initMoreView() {
		// Until this runs, moreView is null and onScroll returns at once, so load-more paging is
		// off.
		listView.setOnScrollListener(this);
		moreView = new MoreView(this);
		moreView.setListView(listView);
	}

	/**
	 * Ends the loading state, hides the header and stops the pull-to-refresh animation. The next
	 * refresh or load-more waits for isLoading to be cleared here.
	 */
	public void onLoadFinished() {
		isLoading = false;
		setHeaderVisibility(View.GONE);
		pullToRefreshLayout.setRefreshComplete();
		if (moreView != null) {
			moreView.setState(30);
		}
	}

	private View.OnClickListener titleClickListener = new RefreshTitleClickListener(
			this);

	private int scrollState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_refresh);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		titleText = (TextView) findViewById(R.id.title_text);
		rightIcon = (ImageView) findViewById(R.id.title_extra_image_button);
		rightTextView = (AvoidRepeatClickTextView) findViewById(R.id.title_text3);
		rightImageView = (ImageView) findViewById(R.id.title_image);

		ImageView backButton = (ImageView) findViewById(R.id.title_back_button);
		loadingIcon = (ImageView) findViewById(R.id.title_extra_image_button2);
		backButton.setImageDrawable(ProfileNavigator.getSelector(
				R.drawable.bg_titalbar_default, R.drawable.bg_title_bar_active));
		backButton.setOnClickListener(titleClickListener);
		// contentContainer is found before setupTitleButtons and initListView, because
		// initListView adds the list into it. initData runs last, once the list exists.
		contentContainer = (ViewGroup) findViewById(R.id.title_content);
		setupTitleButtons(rightTextView, rightImageView);
		initListView();
		initData();
	}

	@Override
	public void onRefreshStarted(View view) {
		// A pull while loading is ignored. Otherwise paging restarts at page 1, and the "all
		// loaded" toast can show once more.
		if (!isLoading) {
			hasMore = true;
			toastShown = false;
			pageIndex = 1;
			setHeaderVisibility(View.VISIBLE);
			loadData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (moreView == null) {
			return;
		}
		// Fires only while the list is moving and its last item is visible. For example, first 15,
		// visible 5 and total 20 gives 19 == 19.
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& firstVisibleItem + visibleItemCount - 1 == totalItemCount - 1) {
			if (hasMore && !isLoading && checkNetwork()) {
				moreView.setState(10);
				// pageIndex is raised before loadMore is called, so loadMore sees the page it
				// should fetch.
				pageIndex++;
				loadMore();
			} else if (!hasMore && toastReady && !toastShown) {
				toastReady = false;
				toastShown = true;
				ToastUtil.show(R.string.have_load_finished, false);
			}
		} else {
			toastReady = true;
		}
	}

	/**
	 * toastShown is cleared only by onRefreshStarted, and toastReady is cleared only when the
	 * toast shows.
	 */
	private boolean toastReady = true, toastShown = false;

	protected abstract void loadMore();

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
		// listContainer is the inflated comm_list root and must be a RelativeLayout for this cast.
		// The empty view fills it and starts hidden.
		RelativeLayout rl = (RelativeLayout) listContainer;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rl.addView(this.emptyView, lp);
		this.emptyView.setVisibility(View.GONE);
	}

	/** The page's content, built once the list is in place (a page that writes this hands {@link #initData} on to it). */
	protected void initContentView() {
	}

	/** A reload from the top (a page that writes this hands {@link #loadData} on to it). */
	protected void refreshData() {
	}

	/** The next page (a page that writes this hands {@link #loadMore} on to it). */
	protected void loadMoreData() {
	}

	/** The "load more" footer's text and animation, set up by the page once the footer is made. */
	protected void initFooterView(TextView footerText, ImageView footerAnim) {
	}

	/** The list's "load more" footer, null until {@link #initMoreView}. */
	protected MoreView getMoreView() {
		return moreView;
	}
}
