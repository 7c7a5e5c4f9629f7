/*
 * Builds the discover page: a row of top entries and sections of bottom entries inside a
 * pull-to-refresh scroll view, plus an advert billboard. onActivityCreated creates an empty
 * itemGroups and sends the advert, extra and main data requests, whose callback objects receive
 * this fragment. Group 0 of itemGroups fills the top row and each later group becomes a bottom
 * section; renderItems rebuilds both containers from scratch and then decides whether to broadcast
 * the title-hide action. onCreate registers with DesktopActivity and a fate circle receiver, and
 * onDestroy undoes both and releases the ad system. Every entry view routes taps through
 * clickListener to onItemClicked, which opens a page chosen by the entry's code.
 */
package com.cyvaza.re.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.manager.ActivityRouter;
import com.cyvaza.j_libs.manager.AdManager;
import com.cyvaza.j_libs.manager.AppConfig;
import com.cyvaza.j_libs.util.NetworkUtil;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.DiscoverItem;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.network.net.AdvertRequest;
import com.cyvaza.re.network.net.DiscoverDataRequest;
import com.cyvaza.re.network.net.DiscoverExtraRequest;
import com.cyvaza.re.ui.activity.ActivityCallback;
import com.cyvaza.re.ui.activity.DesktopActivity;
import com.cyvaza.re.ui.layouts.AdOneEightLayout;
import com.cyvaza.re.util.AppSettings;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

/**
 * 发现-fragment
 * 
 */
public class DiscoverFragment extends BaseFragment implements ActivityCallback, OnRefreshListener {

	private SmoothProgressBar progressBar;

	/** 下拉刷新 */
	private PullToRefreshLayout pullToRefreshLayout;

	/** 顶层容器 */
	private LinearLayout topContainer;

	/** 滚动容器 */
	private ScrollView scrollView;

	/** 源数据 */
	HashMap<Integer, ArrayList<DiscoverItem>> itemGroups;

	/** 底部容器 */
	private LinearLayout bottomContainer;

	/** 接收关于缘分圈数据变化的广播 */
	private FateCircleReceiver fateCircleReceiver;

	int unreadCount;

	/** 是否正在加载 */
	protected boolean isLoading = false;

	int mode = 2;

	boolean hasUnread = false;
	boolean pendingRefresh = false;

	/** 有缘人未读消息个数 */
	int noticeCount = -99;
	String cityCode;
	boolean isSelf = false;

	/**
	 * One listener shared by every entry view; each view carries its DiscoverItem as its tag.
	 */
	public ClickListener clickListener = new DiscoverItemClickListener(this);

	/**
	 * Static, so the arrays built by buildTitleArrays are shared by all instances and outlive the
	 * fragment: topTitles holds group 0's titles, otherTitles those of every later group.
	 */
	public static String[] topTitles;
	public static String[] otherTitles;

	private AdOneEightLayout adLayout;

	@Override
	protected View createContentView() {
		return View.inflate(getActivity(), R.layout.fragment_discover, null);
	}

	@Override
	public void onTabSelected(int index) {
		// Only tab index 3 reacts: it shows the bar if a load is running, redisplays cached
		// adverts or requests new ones, and refetches entry data only when nothing has been
		// loaded.
		if (index == 3) {
			if (isLoading) {
				setProgressBarVisibility(View.VISIBLE);
			}

			if (AdManager.getInstance().getAdSystem("DiscoverFragment")
					.getAds("Discover") != null
					&& AdManager.getInstance().getAdSystem("DiscoverFragment")
							.getAds("Discover").size() > 0) {
				AdManager.getInstance().getAdSystem("DiscoverFragment")
						.redisplay("Discover");
			} else {
				requestLocationData("100004_3", "DiscoverFragment", "Discover");
			}
			// itemGroups is null before onActivityCreated, so a selection that early also sends
			// both data requests.
			if (itemGroups == null || itemGroups.size() <= 0) {
				requestExtraData();
				requestDiscoverData();
			}
		}
	}

	@Override
	protected void initViews() {
		scrollView = (ScrollView) findView(R.id.sl_content);

		progressBar = (SmoothProgressBar) getBaseActivity().findViewById(
				R.id.progress_loading);

		pullToRefreshLayout = new PullToRefreshLayout(getBaseActivity());
		ActionBarPullToRefresh.from(getBaseActivity()).insertLayoutInto((ViewGroup) contentView)
				.theseChildrenArePullable(new View[] { scrollView }).listener(this)
				.options(new uk.co.senab.actionbarpulltorefresh.library.i().a(0).a())
				.setup(pullToRefreshLayout);

		topContainer = (LinearLayout) findView(R.id.ll_content_top);
		bottomContainer = (LinearLayout) findView(R.id.ll_content_bottom);

		adLayout = (AdOneEightLayout) findView(R.id.ad_layout);

		// While ScreenSize.width is not positive the layout params are left as inflated; otherwise
		// the scroll view gets a bottom margin of one eighth of the width, e.g. 1080 gives 135 by
		// integer division.
		if (ScreenSize.width > 0) {
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			param.bottomMargin = ScreenSize.width / 8;
			scrollView.setLayoutParams(param);
		}

		// The billboard is added during initViews, so each new content view gets its own copy.
		showBillboard(adLayout);
	}

	/**
	 * 控制顶部progressbar显示
	 * 
	 * @param visible
	 *            显示还是隐藏
	 */
	protected void setProgressBarVisibility(int visible) {
		progressBar.setVisibility(visible);
	}

	/** 重置加载状态 */
	protected void resetLoading() {
		// Ends a load: clears isLoading, hides the shared bar and ends the pull gesture.
		isLoading = false;
		setProgressBarVisibility(View.GONE);
		pullToRefreshLayout.setRefreshComplete();
	}

	/** 增加头部DiscoverItem */
	private void addTopItem(DiscoverItem item) {
		View itemView = View.inflate(getActivity(),
				R.layout.item_discover_top_v2, null);
		ImageView ivIcon = (ImageView) itemView
				.findViewById(R.id.iv_discover_icon);
		ImageView itemGifts = (ImageView) itemView.findViewById(R.id.itemGift);
		ImageView ivRedPot = (ImageView) itemView
				.findViewById(R.id.iv_discover_red_pot);
		TextView tvTitle = (TextView) itemView
				.findViewById(R.id.tv_discover_title);
		TextView tvRedPotNum = (TextView) itemView
				.findViewById(R.id.tv_discover_red_pot_num);

		// The gift badge shows only on the entry with code 262000, and only until onItemClicked
		// records that the gift entry was opened.
		if (!StringUtil.isEmpty(item.code) && item.code.equals("262000")) {
			if (UserSession.isGiftClicked()) {
				itemGifts.setVisibility(View.GONE);
			} else {

				itemGifts.setVisibility(View.VISIBLE);
			}
		} else {
			itemGifts.setVisibility(View.GONE);
		}

		if (item.redDot == 1) {
			ivRedPot.setVisibility(View.VISIBLE);
		} else {
			ivRedPot.setVisibility(View.GONE);
		}

		tvTitle.setText(item.title);

		Glide.with(getBaseActivity()).load(item.iconUrl)
				.override(DensityUtil.dpToPx(35.0F), DensityUtil.dpToPx(35.0F)).into(ivIcon);

		// Only code 249000 keeps a dot: the final else hides it for every other code, overriding
		// the redDot check above. A positive noticeCount shows a count badge capped at 99+, e.g.
		// 150 shows 99+ and 7 shows 7, unless notices were cleared, which also zeroes noticeCount.
		// With no count, including the initial -99, the dot depends on cityCode and the match flag
		// instead.
		if (!StringUtil.isEmpty(item.code) && item.code.equals("249000")) {

			if (noticeCount <= 0) {

				tvRedPotNum.setVisibility(View.GONE);
				Logger.log("LLL", "---isSelf---" + isSelf);
				if (!StringUtil.isEmpty(cityCode) && !UserSession.isMatchClicked()) {
					ivRedPot.setVisibility(View.VISIBLE);
				} else {
					ivRedPot.setVisibility(View.GONE);
				}
			} else {
				if (UserSession.isNoticeCleared()) {
					noticeCount = 0;
					tvRedPotNum.setVisibility(View.GONE);
				} else {
					tvRedPotNum.setVisibility(View.VISIBLE);
					if (noticeCount > 99) {
						tvRedPotNum.setText("99+");
					} else {
						tvRedPotNum.setText(noticeCount + "");
					}

					// 有缘人显示数字时，取消红点儿
					if (item.redDot == 1) {
						ivRedPot.setVisibility(View.GONE);
					}
				}
			}

		} else {
			ivRedPot.setVisibility(View.GONE);
		}

		itemView.setTag(item);
		itemView.setOnClickListener(clickListener);

		// 使其平分
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1f;
		itemView.setLayoutParams(lp);

		topContainer.addView(itemView);
	}

	private void addBottomItem(DiscoverItem item, boolean isLast) {
		View itemView = View.inflate(getActivity(),
				R.layout.item_discover_bottom_v2, null);
		ImageView ivIcon = (ImageView) itemView
				.findViewById(R.id.iv_discover_icon);
		TextView tvTitle = (TextView) itemView
				.findViewById(R.id.tv_discover_title);
		TextView tvDesc = (TextView) itemView
				.findViewById(R.id.tv_discover_desc);
		TextView tvRedPotNum = (TextView) itemView
				.findViewById(R.id.tv_discover_red_pot_num);
		ImageView ivRedPot = (ImageView) itemView
				.findViewById(R.id.iv_discover_dot);
		ImageView tvTag = (ImageView) itemView.findViewById(R.id.tv_discover_tag);
		ImageView ivRecommend = (ImageView) itemView.findViewById(R.id.iv_recommend);
		View vLine = itemView.findViewById(R.id.v_line);

		// INVISIBLE rather than GONE keeps the last row the same height as the others.
		if (isLast) {
			vLine.setVisibility(View.INVISIBLE);
		} else {
			vLine.setVisibility(View.VISIBLE);
		}

		tvTitle.setText(item.title);

		if (StringUtil.isEmpty(item.description)) {
			tvDesc.setVisibility(View.GONE);
		} else {
			tvDesc.setVisibility(View.VISIBLE);
			tvDesc.setText(item.description);
		}

		Glide.with(getBaseActivity()).load(item.iconUrl)
				.override(DensityUtil.dpToPx(44.0F), DensityUtil.dpToPx(44.0F)).into(ivIcon);

		// A redDot of 1 always shows the dot. Otherwise code 200000 follows the fate circle count,
		// and 162000 follows the remind settings for a female user, writing the result back to
		// item.redDot so updateTitleVisibility sees it.
		if (item.redDot == 0) {
			if (!StringUtil.isEmpty(item.code)) {

				if (item.code.equals("200000")) {
					if (UserSession.getFateCircleCount() > 0) {
						ivRedPot.setVisibility(View.VISIBLE);
					} else {
						ivRedPot.setVisibility(View.GONE);
					}
				} else if (item.code.equals("162000")) {
					if (AppSettings.shouldRemind(UserSession.getUser().uid)
							&& UserSession.getUser().gender.equals("f")
							&& !AppSettings.hasReminded(UserSession.getUser().uid)) {
						item.redDot = 1;
						ivRedPot.setVisibility(View.VISIBLE);
					} else {
						item.redDot = 0;
						ivRedPot.setVisibility(View.GONE);
					}
				} else {
					ivRedPot.setVisibility(View.GONE);
				}
			} else {
				ivRedPot.setVisibility(View.GONE);
			}
		} else {
			ivRedPot.setVisibility(View.VISIBLE);
		}

		// The count badge, recommend icon and tag stay hidden on every bottom entry rendered here.
		tvRedPotNum.setVisibility(View.GONE);
		ivRecommend.setVisibility(View.GONE);
		tvTag.setVisibility(View.GONE);

		itemView.setTag(item);
		itemView.setOnClickListener(clickListener);

		bottomContainer.addView(itemView);
	}

	/** 显示广告 */
	private void showBillboard(ViewGroup advertContainer) {
		BillBoard billBoard = AdManager.getInstance().getBillBoard(
				getActivity(), "DiscoverFragment");
		AdManager.getInstance().getAdSystem("DiscoverFragment");
		billBoard.switchInterval = 2000;
		// The container is made visible before the billboard is added, in case the layout starts
		// it hidden.
		if (advertContainer.getVisibility() != View.VISIBLE) {
			advertContainer.setVisibility(View.VISIBLE);
		}
		advertContainer.addView(billBoard);
	}

	/** 发现-请求广告数据 */
	private void requestLocationData(String location, String pageName,
			String tabName) {
		// Location, page and tab are passed in, and the callback is given the page and tab names,
		// so the same request serves onActivityCreated, onTabSelected and onRefreshStarted.
		AdvertRequest request = new AdvertRequest(getActivity(),
				new DiscoverLocationCallback(this, pageName, tabName));
		request.addParam("funType", "2");
		request.addParam("platform", "0");
		request.addParam("location", location);
		request.addParam("screenWidth", ScreenSize.width + "");
		request.addParam("screenHeight", ScreenSize.height + "");
		request.addParam("uid", UserSession.getUser().uid + "");
		request.addParam("product", "2");
		request.addParam("token", UserSession.getToken());

		request.addParam("clientVer", ProfileNavigator.getClientVersion());
		request.addParam("clientID", ProfileNavigator.getClientId());
		request.addParam("channelID", ProfileNavigator.getChannelId());

		AppConfig.getInstance().execute(request);

	}

	/** A tapped entry (DiscoverItemClickListener) opens its page. */
	final void itemClicked(DiscoverItem item) {
		onItemClicked(item);
	}

	/** 需要跳转到对应的功能 */
	private void onItemClicked(DiscoverItem item) {
		StatisticsUtil.onEvent(100004,
				String.format(getString(R.string.discover_item_click_desc),
						item.title));
		// Null, empty, non-numeric and unknown codes do nothing. Clearing redDot changes only the
		// model, and the view updates on the next renderItems.
		int code;
		try {
			code = Integer.parseInt(item.code);
		} catch (NumberFormatException e) {
			return;
		}
		// Each code opens the router target of the same number except 132002, which opens 259000.
		// Codes 200000, 210000, 243000 and 249000 check the network first; when offline they only
		// show a toast and leave redDot unchanged.
		switch (code) {
		case 115000:
			item.redDot = 0;
			Intent priceIntent = new Intent();
			priceIntent.putExtra("params_url", item.url);
			priceIntent.putExtra("params_title", item.title);
			ActivityRouter.getInstance().open(getActivity(), Integer.valueOf(115000),
					priceIntent);
			break;

		case 132002:
			item.redDot = 0;
			ActivityRouter.getInstance().open(getActivity(), Integer.valueOf(259000),
					null);
			break;

		case 160000:
			ActivityRouter.getInstance().open(getActivity(), Integer.valueOf(160000),
					null);
			break;

		case 162000:
			item.redDot = 0;
			ActivityRouter.getInstance().open(getActivity(), Integer.valueOf(162000),
					null);
			break;

		case 163000:
			ActivityRouter.getInstance().open(getActivity(), Integer.valueOf(163000),
					null);
			break;

		case 200000:
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				ToastUtil.show(R.string.reminding_no_network, false);
				break;
			}
			item.redDot = 0;
			ActivityRouter.getInstance().open(getActivity(), Integer.valueOf(200000),
					null);
			break;

		case 210000:
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				ToastUtil.show(R.string.reminding_no_network, false);
				break;
			}
			ActivityRouter.getInstance().open(getActivity(), Integer.valueOf(210000),
					null);
			break;

		case 243000:
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				ToastUtil.show(R.string.reminding_no_network, false);
				break;
			}
			ActivityRouter.getInstance().open(getActivity(), Integer.valueOf(243000),
					null);
			break;

		case 249000:
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				ToastUtil.show(R.string.reminding_no_network, false);
				break;
			}
			item.redDot = 0;
			UserSession.setMatchClicked(true);

			// 隐藏第一项的提示图标
			bottomContainer.getChildAt(0).findViewById(R.id.tv_discover_tag)
					.setVisibility(View.GONE);

			bottomContainer.getChildAt(0)
					.findViewById(R.id.iv_recommend)
					.setVisibility(View.GONE);

			Intent matchIntent = new Intent();
			// The current noticeCount goes to the match page as is, including the initial -99 if
			// no count has been set.
			matchIntent.putExtra("noticeNum", noticeCount);

			ActivityRouter.getInstance().open(getActivity(), Integer.valueOf(249000),
					matchIntent);
			break;

		case 262000:

			item.redDot = 0;

			if (!UserSession.isGiftClicked()) {
				UserSession.setGiftClicked(true);
			}

			ActivityRouter.getInstance().open(getActivity(), Integer.valueOf(262000),
					null);
			break;

		default:
			break;
		}

	}

	/** 根据topItems与bottomItems的HashMap生成字符串数组。用于标题标签的筛选 */
	final void buildTitleArrays() {
		// Group keys are read as 0 to size()-1, and missing or empty groups are skipped. For
		// example, groups {0:[A,B], 1:[C], 2:[D,E]} give topTitles [A,B] and otherTitles [C,D,E].
		// When group 0 or every later group is empty, the matching array keeps its previous
		// contents.
		if (itemGroups == null || itemGroups.size() <= 0)
			return;

		List<String> ot = new ArrayList<String>();

		for (int a = 0; a < itemGroups.size(); a++) {
			if (itemGroups.get(a) == null || itemGroups.get(a).size() <= 0)
				continue;
			ArrayList<DiscoverItem> tempItems = itemGroups.get(a);

			if (a == 0) {
				topTitles = new String[tempItems.size()];
			}

			for (int i = 0; i < tempItems.size(); i++) {
				if (a == 0) {
					topTitles[i] = tempItems.get(i).title;
				} else {
					ot.add(tempItems.get(i).title);
				}
			}
		}

		if (ot != null && ot.size() > 0) {
			otherTitles = new String[ot.size()];
			for (int i = 0; i < ot.size(); i++) {
				otherTitles[i] = ot.get(i);
			}
		}
	}

	/** 渲染界面 */
	final void renderItems() {
		if (itemGroups == null || itemGroups.size() <= 0)
			return;

		// Both containers are cleared first, so repeated calls, such as the one in onResume, do
		// not duplicate entries.
		topContainer.removeAllViews();
		bottomContainer.removeAllViews();

		for (int a = 0; a < itemGroups.size(); a++) {
			if (itemGroups.get(a) == null || itemGroups.get(a).size() <= 0)
				continue;
			ArrayList<DiscoverItem> tempItems = itemGroups.get(a);
			for (int i = 0; i < tempItems.size(); i++) {
				if (a == 0) {
					addTopItem(tempItems.get(i));
				} else {
					addBottomItem(tempItems.get(i), i == tempItems.size() - 1);
					// A divider follows each bottom section except the group with the highest
					// index, e.g. groups 0, 1, 2 give section 1, divider, section 2.
					if (i == tempItems.size() - 1 && a != itemGroups.size() - 1) {
						addDivider();
					}
				}
			}
		}

		updateTitleVisibility();
	}

	/** 没有任何提示时通知隐藏发现标题的提示 */
	private void updateTitleVisibility() {
		// A redDot of 1 on any entry other than 200000 keeps the marker, and so does a positive
		// noticeCount while at least one such entry exists; the hide broadcast goes out only when
		// neither holds, and nothing is sent to show the marker.
		boolean hasRed = false;
		for (int a = 0; a < itemGroups.size(); a++) {
			if (itemGroups.get(a) == null || itemGroups.get(a).size() <= 0)
				continue;

			for (int i = 0; i < itemGroups.get(a).size(); i++) {
				// Codes are compared as text, so empty or non-numeric codes are allowed. Any
				// noticeCount above 0 counts as a marker, and break leaves only the inner loop.
				String typeId = itemGroups.get(a).get(i).code;
				if (!"200000".equals(typeId)) {
					if (itemGroups.get(a).get(i).redDot == 1 || noticeCount > 0) {
						hasRed = true;
						break;
					}
				}
			}
		}

		if (!hasRed) {

			Intent titleShowIntent = new Intent(
					"com.cyvaza.re.action.discovertitle.hide");

			getBaseActivity().sendBroadcast(titleShowIntent);
		}
	}

	private void addDivider() {
		View lineView = View.inflate(getActivity(),
				R.layout.item_bottom_divider, null);

		bottomContainer.addView(lineView);
	}

	/** 请求发现页数据 */
	final void requestDiscoverData() {
		// Cleared again by resetLoading; while set, pulls are ignored and selecting the tab shows
		// the bar.
		isLoading = true;

		DiscoverDataRequest request = new DiscoverDataRequest(getActivity(),
				new DiscoverDataCallback(DiscoverFragment.this));
		request.send();
	}

	/** 请求附加数据 */
	private void requestExtraData() {
		// The extra data request does not touch isLoading.
		DiscoverExtraRequest request = new DiscoverExtraRequest(getActivity(),
				new DiscoverExtraCallback(DiscoverFragment.this));
		request.send();
	}

	@SuppressLint("UseSparseArrays")
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Starts empty, so renderItems and buildTitleArrays return early until entries arrive.
		itemGroups = new HashMap<Integer, ArrayList<DiscoverItem>>();
		// 广告
		requestLocationData("100004_3", "DiscoverFragment", "Discover");

		requestExtraData();
		requestDiscoverData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((DesktopActivity) getBaseActivity()).addListener(this);

		fateCircleReceiver = new FateCircleReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.cyvaza.re.action.fatecircle");

		// Registered here and unregistered in onDestroy, so the receiver lives for the whole
		// fragment, not just while it is visible.
		getBaseActivity().registerReceiver(fateCircleReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DesktopActivity desktopActivity = (DesktopActivity) getBaseActivity();
		desktopActivity.removeListener(this);
		desktopActivity.unregisterReceiver(fateCircleReceiver);

		// Releases the ad system that showBillboard and requestLocationData used under the
		// DiscoverFragment name.
		AdManager.getInstance().releaseAdSystem("DiscoverFragment");
	}

	/** 下拉刷新开始的回调 */
	@Override
	public void onRefreshStarted(View view) {
		// Unlike the first load in onActivityCreated, a pull refetches only the main data and
		// adverts, not the extra data.
		if (!isLoading) {
			setProgressBarVisibility(View.VISIBLE);

			requestDiscoverData();
			if (AdManager.getInstance().getAdSystem("DiscoverFragment")
					.getAds("Discover") != null
					&& AdManager.getInstance().getAdSystem("DiscoverFragment")
							.getAds("Discover").size() > 0) {
				AdManager.getInstance().getAdSystem("DiscoverFragment")
						.redisplay("Discover");
			} else {
				requestLocationData("100004_3", "DiscoverFragment", "Discover");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-rendering on return picks up model changes such as redDot cleared in onItemClicked
		// and session flags set on the pages opened from here.
		if (itemGroups != null && itemGroups.size() > 0) {
			renderItems();
		}

	}

}
