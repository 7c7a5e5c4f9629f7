/*
 * Shows two gift lists, received and sent, as fragments in a ViewPager under an underline
 * indicator, with one tab view for each page. A page change keeps the tab highlight and
 * currentPage in step, notifies the registered ActivityCallback listeners, and hides the title
 * bar. The page statistics under id 216001 are paired: the page being left is closed with true,
 * the page being entered is opened with false, and onPause and onResume close and reopen whichever
 * page is current.
 */
package com.cyvaza.re.ui.activity.profile;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.re.R;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.ui.activity.ActivityCallback;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.FragmentAdapter;
import com.cyvaza.re.ui.fragment.mygift.MyReceiveGiftFragment;
import com.cyvaza.re.ui.fragment.mygift.MySentGiftFragment;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;

public class MyGiftActivity extends CommTitleActivity implements ViewPager.OnPageChangeListener
{

	/**
	 * Index 0 is the received list and index 1 the sent list. currentPage, the tab views and the
	 * statistics all use this order.
	 */
	private final Fragment[] tabFragments = new Fragment[] { new MyReceiveGiftFragment(), new MySentGiftFragment() };

	/**
	 * Each listener gets onPageChanged with the new index on every page change. Registration is
	 * left to the listeners through add and remove.
	 */
	private ArrayList<ActivityCallback> pageListeners = new ArrayList<ActivityCallback>();

	ViewPager viewPager;

	View receiveTab;

	View sentTab;

	private int currentPage = 0;

	/**
	 * The same listener serves both tab views.
	 */
	private ClickListener tabClickListener = new FateImageLoadCallback(this);

	@Override
	protected String getTitleString()
	{
		return getString(R.string.my_gift_page_title);
	}

	@Override
	protected void setupTitleButtons(TextView tv, ImageView iv)
	{
		tv.setVisibility(View.GONE);
		iv.setVisibility(View.GONE);
	}

	public void addPageListener(ActivityCallback listener)
	{
		pageListeners.add(listener);
	}

	public void removePageListener(ActivityCallback listener)
	{
		pageListeners.remove(listener);
	}

	@Override
	protected View isLoginOrRegisterTransition()
	{
		return View.inflate(this, R.layout.my_gift_layout, null);
	}

	@Override
	protected void isAdvertShadeTransition()
	{
		receiveTab = findViewById(R.id.tab_browse);
		sentTab = findViewById(R.id.tab_like);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), tabFragments));

		UnderlinePageIndicator indicator = (UnderlinePageIndicator) findViewById(R.id.page_indicator);
		indicator.setViewPager(viewPager);
		indicator.setFades(false);
		// Page changes are taken from the indicator, since it is bound to the pager through
		// setViewPager.
		indicator.setOnPageChangeListener(this);

		// Highlights the first tab to match the initial currentPage of 0.
		receiveTab.setSelected(true);
		receiveTab.setOnClickListener(tabClickListener);
		sentTab.setOnClickListener(tabClickListener);

	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		selectTab(position);
		// The title bar is hidden again on every page change.
		titleBar.setVisibility(View.GONE);

		if (!pageListeners.isEmpty())
		{
			for (ActivityCallback listener : pageListeners)
			{
				listener.onPageChanged(position);
			}
		}

		if (position == 0)
		{
			receiveTab.setSelected(true);
			sentTab.setSelected(false);
		}
		else
		{
			receiveTab.setSelected(false);
			sentTab.setSelected(true);
		}
	}

	/**
	 * Closes the statistic of the page being left, then opens the new one. Going from 1 to 0
	 * closes send-gift and opens receive-gift. Selecting the page already shown only opens it
	 * again.
	 */
	private void selectTab(int tabPosition)
	{
		switch (tabPosition)
		{
		case 0:

			// The first test adds nothing, so this is true only when the previous page was 1.
			if (currentPage != 0 && currentPage == 1)
			{
				StatisticsUtil.trackPageRes(R.string.person_tab_send_gift, 216001, true);
			}
			// 展示统计
			StatisticsUtil.trackPageRes(R.string.person_tab_receive_gift, 216001, false);
			break;
		case 1:

			if (currentPage == 0)
			{
				StatisticsUtil.trackPageRes(R.string.person_tab_receive_gift, 216001, true);
			}
			// 展示统计
			StatisticsUtil.trackPageRes(R.string.person_tab_send_gift, 216001, false);
			break;
		}

		// Updated last, so the checks above compare against the page being left.
		currentPage = tabPosition;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Closes the current tab's statistic when the page goes to the background; onResume
		// reopens the same tab.
		if (currentPage == 0)
		{
			StatisticsUtil.trackPageRes(R.string.person_tab_receive_gift, 216001, true);
		}
		else
		{
			StatisticsUtil.trackPageRes(R.string.person_tab_send_gift, 216001, true);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (currentPage == 0)
		{
			StatisticsUtil.trackPageRes(R.string.person_tab_receive_gift, 216001, false);
		}
		else
		{
			StatisticsUtil.trackPageRes(R.string.person_tab_send_gift, 216001, false);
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
