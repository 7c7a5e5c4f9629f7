/*
 * Shows a charm ranking screen with a three-page ViewPager of today, week and all-time list
 * fragments, tab views kept in step with it, the viewer's rank and charm value, an avatar, and a
 * location filter. onCreate reads the target uid, sex, avatar URL and entry type from the Intent,
 * and derives the opposite sex and the location from the current user. The fragments can read
 * these values back through the public getters. A location picked in another screen comes back
 * through onActivityResult, which sets locationChanged, reloads the list at tabIndex and updates
 * the location label. switchTab and reportTab send page statistics for the tab being left and the
 * tab being shown.
 */
package com.cyvaza.re.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.h_2;
import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.net.AppConfig;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.net.api.BlockApi;
import com.cyvaza.re.net.api.OwnGiftListRequest;
import com.cyvaza.re.util.AreaUtil;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.adapter.CharmFragmentAdapter;
import com.cyvaza.re.ui.fragment.charmlist.AllListFragment;
import com.cyvaza.re.ui.fragment.charmlist.TodayListFragment;
import com.cyvaza.re.ui.fragment.charmlist.WeekListFragment;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 魅力排行
 */
@SuppressLint("UseSparseArrays")
public class CharmActivity extends BaseActivity {
	// 当前用户信息
	UserInfo currentUser;
	// 传入的对象uid和性别
	String targetUid, sex;
	/**
	 * Set in onCreate to the sex other than the current user's: "f" when the user is "m", and "m"
	 * for any other value.
	 */
	String oppositeSex;
	private String entranceType, avatarUrl;
	/**
	 * Maps each tab view id to its page index (tab_live 0, tab_week 1, tab_all 2). It is filled in
	 * onCreate after the pager is set up.
	 */
	HashMap<Integer, Integer> tabIds = new HashMap<Integer, Integer>();
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	CharmFragmentAdapter pagerAdapter;
	ArrayList<ActivityCallback> refreshables = new ArrayList<ActivityCallback>();
	private TextView titleText;
	private ImageView moreButton;
	private TextView countText;
	ViewPager viewPager;
	private AppConfig netManager;
	/**
	 * The page whose statistics are currently open. switchTab updates it only after reporting, and
	 * onPause and onResume report it through reportTab.
	 */
	private int currentTab = 0;
	/**
	 * The page selected in onCreate, and also the page that onActivityResult reloads.
	 */
	int tabIndex = 0;
	// 弹出框
	PopupWindow popupWindow;
	TextView locationView;
	private TextView locationTextView;
	private TextView popupOption1, popupOption2;
	private LinearLayout locationContainer;
	private View popupView;
	private TextView valueText;
	ImageView avatarView;
	private String locationName;
	private int locationCode;
	/**
	 * Set to true once a location comes back from the picker in onActivityResult. Nothing in this
	 * class resets it.
	 */
	public boolean locationChanged = false;
	protected long pendingTimestamp;
	protected long baseTimestamp = 0;

	// 选项卡点击事件
	public ClickListener tabClickListener = new ImageLoadCallback(this);

	public ClickListener clickListener = new CharmClickListener(this);

	private OnPageChangeListener pageChangeListener = new CharmPageChangeListener(this);

	// 选中选项卡
	private void setTabSelected(int checkedId) {
		// The selected state of every tab is cleared first, so exactly one tab ends up selected.
		// checkedId must be a view in this layout.
		for (Map.Entry<Integer, Integer> c : tabIds.entrySet()) {
			findViewById(c.getKey()).setSelected(false);
		}
		findViewById(checkedId).setSelected(true);
	}

	// 初始化弹出框
	private void initPopup() {
		// Inflated once and reused by every PopupWindow that showPopup creates. Both options share
		// clickListener with the title buttons.
		popupView = getLayoutInflater().inflate(
				R.layout.item_charm_more_popup, null);
		popupOption1 = (TextView) popupView.findViewById(R.id.dialog_option1);
		popupOption2 = (TextView) popupView.findViewById(R.id.dialog_option2);
		popupOption1.setOnClickListener(clickListener);
		popupOption2.setOnClickListener(clickListener);
	}

	private void showPopup(View clicked) {
		locationView.setSelected(true);
		// popupView is reused, and a view can have only one parent. If the previous popup still
		// holds it, that parent is emptied before the view goes into a new PopupWindow.
		if (popupWindow != null && popupWindow.getContentView() != null
				&& popupWindow.getContentView().getParent() != null) {
			((ViewGroup) popupWindow.getContentView().getParent())
					.removeAllViews();
			popupWindow = null;
		}

		// The popup has a fixed 50dp width and a height that fits the options. It is shown just
		// below the clicked view and raised by 2dp.
		popupWindow = new PopupWindow(popupView, DensityUtil.dpToPx(50.0F),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A fully transparent background is set so that touches outside the popup, together with
		// setOutsideTouchable, can dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0,
				0)));
		popupView.setPadding(0, 0, 0, 0);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(clicked, 0, DensityUtil.dpToPx(-2.0F));
		// Each call builds a fresh PopupWindow, so a new dismiss listener is attached every time.
		popupWindow.setOnDismissListener(new PopupDismissListener(this, clicked));
	}

	// 统计当前选项卡页面
	private void reportTab(boolean isStart) {
		// Reports only the page at currentTab: 0 is list_live, 1 is list_week and 2 is list_all.
		// Any other value reports nothing. onPause passes true and onResume passes false.
		switch (currentTab) {
		case 0:
			StatisticsUtil.reportPage(R.string.list_live, 234001, isStart);
			break;
		case 1:
			StatisticsUtil.reportPage(R.string.list_week, 234002, isStart);
			break;
		case 2:
			StatisticsUtil.reportPage(R.string.list_all,
					234003, isStart);
			break;
		}
	}

	/**
	 * Reports the page being left with true and the page being entered with false, then makes
	 * tab_num current. For example, from currentTab 1, switchTab(2) reports list_week with true
	 * and list_all with false, then sets currentTab to 2. Switching to the tab that is already
	 * current sends only its false call. A tab_num outside 0–2 reports nothing but is still
	 * stored.
	 */
	final void switchTab(int tab_num) {
		switch (tab_num) {
		case 0:
			if (currentTab != 0) {
				if (currentTab == 1) {
					StatisticsUtil.reportPage(R.string.list_week, 234002,
							true);
				} else if (currentTab == 2) {
					StatisticsUtil
							.reportPage(R.string.list_all,
									234003, true);
				}
			}
			StatisticsUtil.reportPage(R.string.list_live, 234001, false);
			break;
		case 1:
			if (currentTab == 0) {
				StatisticsUtil.reportPage(R.string.list_live, 234001,
						true);
			} else if (currentTab == 2) {
				StatisticsUtil
						.reportPage(R.string.list_all,
								234003, true);
			}
			StatisticsUtil.reportPage(R.string.list_week, 234002, false);
			break;
		case 2:
			if (currentTab == 0) {
				StatisticsUtil.reportPage(R.string.list_live, 234001,
						true);
			} else if (currentTab == 1) {
				StatisticsUtil.reportPage(R.string.list_week, 234002,
						true);
			}
			StatisticsUtil.reportPage(R.string.list_all, 234003, false);
			break;
		}
		currentTab = tab_num;
	}

	private void initViews() {
		ImageView backButton = (ImageView) findViewById(R.id.title_back_button);
		backButton.setImageDrawable(ProfileNavigator.getSelector(
				R.drawable.bg_titalbar_default, R.drawable.bg_title_bar_active));
		backButton.setOnClickListener(clickListener);

		viewPager = (ViewPager) findViewById(R.id.charm_content_pop);
		titleText = (TextView) findViewById(2131492996);
		moreButton = (ImageView) findViewById(R.id.title_extra_button);
		moreButton.setOnClickListener(clickListener);
		countText = ((TextView) findViewById(R.id.charm_count));

		locationView = (TextView) findViewById(R.id.title_location_spinner);
		locationTextView = (TextView) findViewById(R.id.title_location_text);
		locationView.setOnClickListener(clickListener);
		// locationName must already be set here, which is why onCreate computes it before calling
		// initViews.
		locationTextView.setText("(" + locationName + ")");
		valueText = (TextView) findViewById(R.id.charm_value);
		avatarView = (ImageView) findViewById(R.id.charm_photo);
		locationContainer = (LinearLayout) findViewById(R.id.title_location_container);
		locationContainer.setOnClickListener(clickListener);
	}

	/**
	 * Asks for the current user's full gift list. canuse is "0" when no target uid was passed
	 * (null or empty) and "1" when one was. The request runs through the shared AppConfig
	 * instance, and the loading indicator is shown after the request is queued. GiftListCallback
	 * receives the reply.
	 */
	final void requestGiftList() {
		OwnGiftListRequest request = new OwnGiftListRequest(this,
				new GiftListCallback(this));
		request.addParam("action", "giftsystemnew");
		request.addParam("fun", "listowngift");
		request.addParam("uid", UserSession.getCurrentUser().uid + "");
		request.addParam("findall", "1");
		if (StringUtil.isEmpty(targetUid)) {
			request.addParam("canuse", "0");
		} else {
			request.addParam("canuse", "1");
		}
		request.addParam("clientid", ProfileNavigator.getClientId());
		AppConfig.getInstance().execute(request);
		showDefaultLoading();
	}

	final void requestRankList() {
        new BlockApi(this, new RankListCallback(this)).send("6", 234000);
	}

	// 显示排名和魅力值
	public void setCountAndValue(int htmlHotCount, String charmValue) {
		countText.setText("");
		valueText.setText("");
		if (htmlHotCount <= 1000 && htmlHotCount > 0) {
			countText.setText(htmlHotCount + "");
		} else {
			countText.setText("1000+");
		}
		if (TextUtils.isEmpty(charmValue) || charmValue.equals("null")) {
			valueText.setText("0");
		} else {
			valueText.setText(charmValue);
		}
	}

	/**
	 * Callbacks are kept in call order, and duplicates are not filtered.
	 */
	public void addRefreshable(ActivityCallback callback) {
		refreshables.add(callback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Everything below reads the current user. Its locationCode must be a decimal integer, or
		// parseInt throws NumberFormatException and onCreate fails.
		currentUser = UserSession.getCurrentUser();
		Intent intent = getIntent();
		targetUid = intent.getStringExtra("q_uid");
		sex = intent.getStringExtra("sex");
		avatarUrl = intent.getStringExtra("avatarurl");
		entranceType = intent.getStringExtra("extranceType");

		if (currentUser.sex.equals("m")) {
			oppositeSex = "f";
		} else {
			oppositeSex = "m";
		}

		locationCode = Integer.parseInt(currentUser.locationCode);

		locationName = AreaUtil.getAreaName(AreaUtil.findArea(currentUser.locationCode));

		Logger.debug("AAA", "location code=" + locationCode);
		Logger.debug("AAA", "location name=" + locationName);
		setContentView(R.layout.activity_charm);
		// The fragments are created in page order before the adapter is built from this list, so
		// this order fixes each page index.
		fragments.add(new TodayListFragment());
		fragments.add(new WeekListFragment());
		fragments.add(new AllListFragment());
		initViews();
		netManager = AppConfig.getInstance();

		// With no avatarurl extra, the current user's own avatar is loaded; otherwise the passed
		// URL is loaded. Both chains pass icon_default_avatar to two calls and differ only in
		// their listener.
		if (TextUtils.isEmpty(avatarUrl)) {
			h_2.b(context)
					.a(UserSession.getCurrentUser().avatarUrl)
					.a(new PhotoClickListener2(this))
					.a(R.drawable.icon_default_avatar)
					.b(R.drawable.icon_default_avatar).a(avatarView);
		} else {
			h_2.b(context)
					.a(avatarUrl)
					.a(new PhotoHolder(this))
					.a(R.drawable.icon_default_avatar)
					.b(R.drawable.icon_default_avatar).a(avatarView);
		}
		pagerAdapter = new CharmFragmentAdapter(getSupportFragmentManager(),
				this, fragments, null);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 2 keeps all three pages alive, so onActivityResult can reload any page
		// through the adapter without it being recreated.
		viewPager.setOffscreenPageLimit(2);
		UnderlinePageIndicator indicator = (UnderlinePageIndicator) findViewById(R.id.charm_underline_indicator);
		indicator.setViewPager(viewPager);
		indicator.setFades(false);
		// The indicator wraps the pager, so page changes are listened for on the indicator rather
		// than on viewPager.
		indicator.setOnPageChangeListener(pageChangeListener);

		viewPager.setCurrentItem(tabIndex);

		// Filled after the pager is set up. The loop below attaches tabClickListener to each tab
		// and marks the tabIndex tab selected. HashMap order is unspecified, but each entry is
		// handled on its own.
		tabIds.put(R.id.tab_live, 0);
		tabIds.put(R.id.tab_week, 1);
		tabIds.put(R.id.tab_all, 2);
		for (Map.Entry<Integer, Integer> c : tabIds.entrySet()) {
			findViewById(c.getKey()).setOnClickListener(tabClickListener);
			if (c.getValue() == tabIndex) {
				findViewById(c.getKey()).setSelected(true);
			}
		}
		// Runs last. clickListener is a field that is already initialised before onCreate, so the
		// popup options get a live listener.
		initPopup();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 1300 that carries data is handled. A missing
		// Location_code falls back to 0.
		if (resultCode == RESULT_OK && requestCode == 1300) {
			if (data == null) {
				return;
			}
			locationCode = data.getIntExtra("Location_code", 0);
			locationName = data.getStringExtra("Location");
			Logger.debug("AAA", "-------charm activity--tabIndex=" + tabIndex
					+ "---location_code----" + locationCode + "---location----"
					+ locationName);
			// Only the page at tabIndex reloads here. The location label is updated after the
			// reload starts.
			locationChanged = true;
			if (tabIndex == 0) {
				((TodayListFragment) fragments.get(tabIndex)).reload();
			} else if (tabIndex == 1) {
				((WeekListFragment) pagerAdapter.getItem(tabIndex)).reload();
			} else if (tabIndex == 2) {
				((AllListFragment) pagerAdapter.getItem(tabIndex)).reload();
			}
			locationTextView.setText("(" + locationName + ")");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		reportTab(true);
	}
	@Override
	protected void onResume() {
		super.onResume();
		reportTab(false);
	}

	public String getOppositeSex() {
		return oppositeSex;
	}

	public int getLocationCode() {
		return locationCode;
	}

	public String getTargetUid() {
		return targetUid;
	}

	public String getEntranceType() {
		return entranceType;
	}

}
