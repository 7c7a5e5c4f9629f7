/*
 * Shows the registration page: it asks the server for a register type, then builds one or two
 * pager tabs for phone and email sign-up. onCreate fills the fragment argument bundles before
 * super.onCreate and starts the type request after it. The answer arrives through onRegisterType,
 * which fills the pager. Tab clicks and page swipes both go through viewPagerIndexMap, which ties
 * each tab view to a pager index. Both paths keep the tab selection, the page-stay statistics and
 * the registered ActivityCallback listeners in step.
 */
package com.cyvaza.re.ui.activity.register;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.net.request.RegisterRequest;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.ui.activity.ActivityCallback;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.FragmentAdapter;
import com.cyvaza.re.ui.fragment.register.RegisterEmailFragment;
import com.cyvaza.re.ui.fragment.register.RegisterPhoneFragment;
import com.cyvaza.re.ui.views.NotScrollViewPager;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;

public class RegisterActivity extends CommTitleActivity implements
		OnPageChangeListener, OnClickListener {

	private NotScrollViewPager mViewPager;
	private UnderlinePageIndicator pageIndicator;

	private View mAd;

	private TextView phoneItem;
	private TextView emailItem;
	private FragmentAdapter mFragmentAdapter;

	/**
	 * Fragment sets for type 3, type 1 and type 2, in that order; all are created with the
	 * activity, but setupTabs gives only one set to the adapter.
	 */
	private Fragment[] fragmentList1 = { new RegisterPhoneFragment(),
			new RegisterEmailFragment() };
	private Fragment[] fragmentList2 = { new RegisterPhoneFragment() };
	private Fragment[] fragmentList3 = { new RegisterEmailFragment() };

	private Context context;

	/**
	 * Argument bundles: index 0 for the phone fragment and index 1 for the email fragment.
	 * initTitleBar fills them before any tab setup reads them.
	 */
	private Bundle[] paramList = new Bundle[2];

	/**
	 * Maps each visible tab view to its pager index. Click listeners are attached only to its
	 * keys, and selectTab clears selection over them.
	 */
	private HashMap<View, Integer> viewPagerIndexMap = new HashMap<>();

	/**
	 * Told of each page change in onPageSelected; filled through addPageListener and
	 * removePageListener.
	 */
	private ArrayList<ActivityCallback> pageListeners = new ArrayList<>();

	/**
	 * Pager index last reported to statistics; reportPageSwitch and reportPageStay use it to close
	 * or resume the right page.
	 */
	private int currentPage = 0;

	/**
	 * Register type last received, 0 before the answer; onClick picks its statistics event by it.
	 */
	int pageState = 0;

	@Override
	protected String getTitleString() {
		return getString(R.string.register_title_str);
	}

	@Override
	protected void setupTitleButtons(TextView leftBtn, ImageView rightBtn) {
		rightBtn.setVisibility(View.GONE);
	}

	public void addPageListener(ActivityCallback listener) {
		pageListeners.add(listener);
	}

	public void removePageListener(ActivityCallback listener) {
		pageListeners.remove(listener);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.fragment_register_layout, null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		mAd = findViewById(R.id.register_ad_bg_layer);
		pageIndicator = (UnderlinePageIndicator) findViewById(R.id.register_indicator);
		mViewPager = (NotScrollViewPager) findViewById(R.id.register_view_pager);
		phoneItem = (TextView) findViewById(R.id.register_phone_tab);
		emailItem = (TextView) findViewById(R.id.register_email_tab);
	}

	private void applyRegisterType(int type) {
		pageIndicator.a(type);
		setupTabs(type);
	}

	// 1: phone only, 2: email only, 3: phone and email tabs
	private void setupTabs(int state) {
		switch (state) {
		case 1:
			setPagerLocked(true);
			phoneItem.setVisibility(View.VISIBLE);
			viewPagerIndexMap.put(phoneItem, 0);
			phoneItem.setText(R.string.register_tab_phone);
			fragmentList2[0].setArguments(paramList[0]);
			mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
					fragmentList2);
			break;
		case 2:
			setPagerLocked(true);
			phoneItem.setVisibility(View.VISIBLE);
			viewPagerIndexMap.put(phoneItem, 0);
			// Type 2 reuses the phone tab view, relabelled for email, so page 0 holds the email
			// fragment with the email bundle.
			phoneItem.setText(R.string.register_tab_email);
			fragmentList3[0].setArguments(paramList[1]);
			mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
					fragmentList3);
			break;
		case 3:
			setPagerLocked(false);
			phoneItem.setVisibility(View.VISIBLE);
			emailItem.setVisibility(View.VISIBLE);
			viewPagerIndexMap.put(phoneItem, 0);
			viewPagerIndexMap.put(emailItem, 1);
			fragmentList1[0].setArguments(paramList[0]);
			fragmentList1[1].setArguments(paramList[1]);
			phoneItem.setText(R.string.register_tab_phone);
			emailItem.setText(R.string.register_tab_email);
			mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
					fragmentList1);
			break;
		// Other values leave the map and adapter as they were before the pager is set up below.
		default:
			break;
		}
		// Only the tabs mapped above get this activity as click listener, so onClick always finds
		// an index for its view.
		for (Entry<View, Integer> entry : viewPagerIndexMap.entrySet()) {
			entry.getKey().setOnClickListener(this);
		}
		mViewPager.setAdapter(mFragmentAdapter);
		mViewPager.setCurrentItem(0);

		pageIndicator.a(3);
		pageIndicator.setViewPager(mViewPager);
		pageIndicator.setFades(false);
		pageIndicator.setOnPageChangeListener(this);
		// In every case page 0 sits under phoneItem, so that tab starts selected.
		findViewById(R.id.register_phone_tab).setSelected(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		context = this;

		// Fills paramList, which setupTabs hands to the fragments once the register type answers.
		initTitleBar();
		super.onCreate(savedInstanceState);
		loadData();
	}

	/** The register type answered (RegisterDataCallback): its tabs are shown. */
	void onRegisterType(int type) {
		hideCurrentLoading();
		// Kept so that onClick can choose its statistics event by the current mode.
		pageState = type;
		applyRegisterType(type);
	}

	/**
	 * When isFull (types 1 and 2), hides mAd and locks the pager to its single page. Type 3 shows
	 * mAd and allows swiping between its two pages.
	 */
	private void setPagerLocked(boolean isFull) {
		if (isFull) {
			mAd.setVisibility(View.GONE);
			mViewPager.setScrollable(false);
		} else {
			mAd.setVisibility(View.VISIBLE);
			mViewPager.setScrollable(true);
		}
	}

	/**
	 * Builds the fragment argument bundles: "type" is 10 for the phone page and 11 for the email
	 * page.
	 */
	private void initTitleBar() {
		Bundle phoneParam = new Bundle();
		phoneParam.putInt("type", 10);
		Bundle emailParam = new Bundle();
		emailParam.putInt("type", 11);
		paramList[0] = phoneParam;
		paramList[1] = emailParam;
	}

	private void loadData() {

		showDefaultLoading();
		RegisterRequest request = new RegisterRequest(this);
		// The loading indicator stays up until onRegisterType hides it.
		request.fetchRegisterType(new RegisterDataCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_phone_tab:
			// In type 2 this tab shows the email page, so its click is logged under a different
			// event than in types 1 and 3.
			if (pageState == 1 || pageState == 3)
				StatisticsUtil.trackClick(102000, R.string.sendtext);
			else if (pageState == 2)
				StatisticsUtil.trackClick(102000,
						R.string.click_register_phone);
			break;
		case R.id.register_email_tab:
			StatisticsUtil.trackClick(102000,
					R.string.click_register_phone);
			break;
		}
		mViewPager.setCurrentItem(viewPagerIndexMap.get(v));
		selectTab(v);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Statistics are updated before currentPage changes, because reportPageSwitch closes the
		// page still held in currentPage.
		reportPageSwitch(position);
		for (Entry<View, Integer> entry : viewPagerIndexMap.entrySet()) {
			int tabPage = entry.getValue();
			if (tabPage == position) {
				selectTab(entry.getKey());
			}
		}
		if (!pageListeners.isEmpty()) {
			for (ActivityCallback callback : pageListeners) {
				callback.onPageChanged(position);
			}
		}

	}

	/**
	 * Ends the stay on the page being left and starts one on the new page. For example, swiping
	 * from 0 to 1: currentPage is 0, so stay_phone is tracked with true, then stay_email with
	 * false, and currentPage becomes 1. Selecting 0 while already on 0 only starts stay_phone.
	 */
	private void reportPageSwitch(int position) {

		switch (position) {
		case 0:
			if (currentPage != 0) {
				switch (currentPage) {
				case 1:
					StatisticsUtil.trackPage(getString(R.string.stay_email),
							102002, true);
					break;
				}
			}
			StatisticsUtil
					.trackPage(getString(R.string.stay_phone),
							102001, false);
			break;
		case 1:
			switch (currentPage) {
			case 0:
				StatisticsUtil.trackPage(getString(R.string.stay_phone),
						102001, true);
				break;
			}
			StatisticsUtil
					.trackPage(getString(R.string.stay_email),
							102002, false);
			break;
		default:
			break;
		}
		currentPage = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Keeps a single tab selected: clears every mapped tab, then selects v.
	 */
	private void selectTab(View v) {
		for (Entry<View, Integer> entry : viewPagerIndexMap.entrySet()) {
			entry.getKey().setSelected(false);
		}
		v.setSelected(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		reportPageStay(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		reportPageStay(true);
	}

	/**
	 * Tracks the current page as resumed (false) or paused (true). This is the same flag
	 * reportPageSwitch uses for starting and for leaving a page.
	 */
	private void reportPageStay(boolean isPause) {
		switch (currentPage) {
		case 0:
			StatisticsUtil.trackPage(getString(R.string.stay_phone),
					102001, isPause);
			break;
		case 1:
			StatisticsUtil.trackPage(getString(R.string.stay_email),
					102002, isPause);
			break;
		default:

			break;
		}
	}

	/** The title page's content: this page's, under the name it gives it. */
	@Override
	protected View createContentView() {
		return isLoginOrRegisterTransition();
	}

	/** The title page's content set up: this page's, under the name it gives it. */
	@Override
	protected void initContent() {
		isAdvertShadeTransition();
	}
}
