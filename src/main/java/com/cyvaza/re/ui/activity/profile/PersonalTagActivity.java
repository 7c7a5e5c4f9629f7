/*
 * Lets the user pick personality tags and submit them. Chosen tags show in a grid and the rest
 * show in a pager of nine per page. onCreate asks PersonalTagApi for the tag list and passes the
 * reply to TagListListener. Selecting or removing a tag moves it between selectedTags and
 * unselectedTags, refreshes the grid and rebuilds the pager. The title's right text button submits
 * the chosen ids as a bracketed list.
 */
package com.cyvaza.re.ui.activity.profile;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyvaza.re.J_Application;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.PhotoItem2;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.net.api.PersonalTagApi;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.PersonalTagHost;
import com.cyvaza.re.ui.adapter.PersonalTagPagerAdapter;
import com.cyvaza.re.ui.adapter.SelectedTagAdapter;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;

import java.util.ArrayList;

/**
 * 性格标签选择
 *
 */
public class PersonalTagActivity extends CommTitleActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, PersonalTagHost {
	private ViewPager viewPager;
	private RadioGroup indicatorGroup;
	private PersonalTagPagerAdapter pagerAdapter;
	private int currentPage;
	private GridView tagGridView;
	/**
	 * The grid adapter holds selectedTags itself, so changes to that list appear after
	 * notifyDataSetChanged.
	 */
	SelectedTagAdapter gridAdapter;
	/**
	 * Filled on each submit with the tag names, in the same order as selectedTags.
	 */
	String[] selectedNames;
	// 已选择的标签
	ArrayList<PhotoItem2> selectedTags = new ArrayList<>();
	// 未选择的标签
	ArrayList<PhotoItem2> unselectedTags = new ArrayList<>();
	// 标签总页数
	private int pageCount = 0;
	// 标签id，用于提交服务器
	private StringBuilder selectedIds = new StringBuilder();

	@Override
	protected String getTitleString() {
		return getString(R.string._vip_personal360);
	}

	@Override
	protected void setupTitleButtons(TextView btnTitleText, ImageView ivTitleRight) {
		ivTitleRight.setVisibility(View.GONE);
		btnTitleText.setText(getString(R.string.submit_title));
		btnTitleText.setOnClickListener(this);
	}

	@Override
	public void onTagSelected(PhotoItem2 item) {
		// 最多选择6个标签
		if (selectedTags.size() < 6) {
			// The limit counts only selectedTags. An item is added here even if it is not in
			// unselectedTags, and in that case the pager is not rebuilt.
			selectedTags.add(item);
			gridAdapter.notifyDataSetChanged();
			if (unselectedTags.contains(item)) {
				unselectedTags.remove(item);
				refreshPages();
			}
		} else {
			ToastUtil.show(R.string.personal_more_tag, false);
		}
	}

	@Override
	public void onTagRemoved(PhotoItem2 item) {
		// A removed tag goes to the end of unselectedTags, so it shows on the last page.
		selectedTags.remove(item);
		gridAdapter.notifyDataSetChanged();
		if (!unselectedTags.contains(item)) {
			unselectedTags.add(item);
			refreshPages();
		}
	}

	/**
	 * 刷新pagerAdapter
	 */
	final void refreshPages() {
		if (unselectedTags != null) {
			// This is a rounded-up division by nine. For example, 10 tags give 10/9+1 = 2 pages,
			// 18 tags give 2 pages, and 0 tags give 0 pages.
			if (unselectedTags.size() % 9 != 0) {
				pageCount = unselectedTags.size() / 9 + 1;
			} else {
				pageCount = unselectedTags.size() / 9;
			}
			// A new adapter is built on each refresh, so the pager redraws the changed list.
			pagerAdapter = new PersonalTagPagerAdapter(this);
			pagerAdapter.setItems(unselectedTags);
			pagerAdapter.setPageCount(pageCount);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(this);
			createIndicators(pageCount);
			// Keeps the page within range after the list shrinks. With 0 pages, currentPage
			// becomes -1.
			if (currentPage >= pageCount) {
				currentPage = pageCount - 1;
			}
			viewPager.setCurrentItem(currentPage);
			onPageSelected(currentPage);
			// Each indicator's view id equals its page index, so this checks the dot for the
			// current page.
			indicatorGroup.check(currentPage);
		}
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.activity_personal_tag, null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		indicatorGroup = (RadioGroup) findViewById(R.id.indicator_radio_group);
		pagerAdapter = new PersonalTagPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		tagGridView = (GridView) findViewById(R.id.big_five_gridview);
		// With each column a third of the screen width, the grid fits three tags across.
		tagGridView.setColumnWidth(ScreenSize.width / 3);
		gridAdapter = new SelectedTagAdapter(this, selectedTags);
		tagGridView.setAdapter(gridAdapter);
	}

	/**
	 * 创建页标识符
	 */
	private void createIndicators(int when) {
		indicatorGroup.removeAllViews();
		for (int i = 0; i < when; i++) {
			RadioButton radioIndicator = (RadioButton) LayoutInflater.from(J_Application.instance).inflate(
					R.layout.item_indicator, null);
			radioIndicator.setId(i);
			if (i == 0) {
				radioIndicator.setChecked(true);
			}
			indicatorGroup.addView(radioIndicator);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_title_right: {
			// submit
			selectedIds.delete(0, selectedIds.length());
			selectedIds.append("[");
			selectedNames = new String[selectedTags.size()];
			for (int i = 0; i < selectedTags.size(); i++) {
				selectedIds.append(selectedTags.get(i).id);
				if (i < selectedTags.size() - 1) {
					selectedIds.append(",");
				}
				selectedNames[i] = selectedTags.get(i).name;
			}
			selectedIds.append("]");
			submitTags();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交标签给服务器
	 */
	private void submitTags() {
		// The server's reply is handled by TagSubmitListener.
		PersonalTagApi api = new PersonalTagApi(this);
		api.submitTags(new TagSubmitListener(this), selectedIds.toString());
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// This page is stored so refreshPages can return to it after a rebuild.
		currentPage = position;
		indicatorGroup.check(position);
	}

	/**
	 * 获得标签并显示
	 */
	private void initTitleBar() {
		PersonalTagApi api = new PersonalTagApi(this);
		api.requestTags(new TagListListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// These use the same name and number as onResume, with true here and false there.
		StatisticsUtil.trackPage(getString(2131427970), 119000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(2131427970), 119000, false);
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
