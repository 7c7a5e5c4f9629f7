/*
 * Shows a list of reply reminders. Tapping a row or an avatar opens a profile, and tapping reply
 * starts a reply that first requests the other user's info. As in the recent-contacts page,
 * loading starts in loadData when the "load" argument is true, and otherwise on the first
 * selection of page 6 of ContactsActivity. loadMore does nothing, so each load is a single
 * UpRemindListRequest. Responses go to requestListener, an UpRemindListListener built when the
 * fragment is constructed.
 */
package com.cyvaza.re.ui.fragment.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.core.RequestListener;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.ReplyUpdate;
import com.cyvaza.re.network.request.UpRemindListRequest;
import com.cyvaza.re.network.request.UserInfoRequest;
import com.cyvaza.re.ui.activity.ActivityCallback;
import com.cyvaza.re.ui.activity.contacts.ContactsActivity;
import com.cyvaza.re.ui.adapter.UpRemindAdapter;
import com.cyvaza.re.ui.fragment.AbsRefreshFragment;
import com.cyvaza.re.ui.views.MoreView;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.ArrayList;

public class UpRemindFragment extends AbsRefreshFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ActivityCallback {

	/** 提醒列表 */
	ArrayList<ReplyUpdate> upRemindList;
	/** 提醒列表的适配器 */
	UpRemindAdapter adapter;
	/** 无数据的时候的图片 */
	ImageView emptyImage;
	/** 无数据的时候的提示文字 */
	TextView emptyText;
	/** 更多按钮 */
	MoreView footerView;

	/** 是否由参数指定直接加载 */
	private boolean loadFromArgs = false;
	/** 是否需要从网络加载 */
	private boolean needsLoad = true;

	/** 点击锁，避免连续点击 */
	boolean clickLocked = false;

	@Override
	protected void loadData() {
		upRemindList = new ArrayList<ReplyUpdate>();
		setFastScrollEnabled(true);
		footerView = new MoreView(getActivity());
		// Adding a footer before setAdapter makes a ListView wrap the adapter so footers can be
		// attached later; removing it right away keeps it off screen while footerView stays
		// available.
		getListView().addFooterView(footerView);
		adapter = new UpRemindAdapter(upRemindList, this);
		setAdapter(adapter);
		getListView().removeFooterView(footerView);
		setOnItemClickListener(this);
		checkNetworkConnected();

		if (loadFromArgs){
			showLoadingView();
			loadUpRemindList();
		}
	}

	/**
	 * 重新加载数据
	 */
	@Override
	protected void reloadData() {
		loadUpRemindList();
	}

	/** 加载更多数据中的“加载更多” */
	@Override
	protected void loadMore() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The avatar stores its row position under tag key -10, while the reply button uses
			// its plain tag; both values index upRemindList.
			case R.id.jh_head_img:
				// 头像被点击
				int position = (Integer) v.getTag(-10);
				StatisticsUtil.trackEvent(132005, getString(2131428901)
																						+ ":" + position
						+ "\u884c\u5934\u50cf\u88ab\u70b9\u51fb");
				ProfileNavigator.openProfileWithOptions(v.getContext(), upRemindList.get(position).uid, 11, "", Boolean.valueOf(true),
						null);
				break;
			case R.id.jh_reply:
				// 回复
				if (clickLocked)
					break;
				// Once clickLocked is set, later reply taps skip the request; nothing in this
				// class clears it.
				clickLocked = true;
				StatisticsUtil.trackEvent(132005,
						getString(2131428901) + ":" + ((TextView)v).getText().toString()
								+ "\u88ab\u70b9\u51fb");
				requestUserInfo((Integer) v.getTag());
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing arguments count as false. Only otherwise is the page listener registered, and
		// onDestroy removes it again.
		loadFromArgs = getArguments() != null?getArguments().getBoolean("load", false):false;
		if (!loadFromArgs){
			((ContactsActivity) getBaseActivity()).addPageListener(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (!loadFromArgs){
			((ContactsActivity) getBaseActivity()).removePageListener(this);
		}
	}

	/**
	 * A row tap opens the profile of the adapter entry at that position, passing 23.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StatisticsUtil.trackEvent(132005,
				getActivity().getString(2131427754));
		ProfileNavigator.openProfile(getActivity(),
				adapter.getEntry(position).uid, 23);
	}

	@Override
	public void onPageSelected(int index) {
		// Only index 6 is this page. needsLoad limits the automatic load to the first selection,
		// and a request still running keeps its progress bar shown.
		if (index == 6) {
			StatisticsUtil.trackPage(2131427939,
					132005,
					false);
			if (loading) {
				setProgressBarVisibility(View.VISIBLE);
			}
			if (needsLoad) {
				showLoadingView();
				loadUpRemindList();
				needsLoad = false;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(2131427939,
				132005,
				true);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/** 加载提醒列表 */
	private void loadUpRemindList() {
		// requestListener is a field initializer, so it already exists by the time any lifecycle
		// call reaches this method.
		new UpRemindListRequest(getActivity(), requestListener)
				.request();
		loading = true;
	}

	/** 初始化无数据时的视图 */
	private void checkNetworkConnected() {
		View emptyView = View.inflate(getActivity(), 2130903388, null);
		emptyImage = (ImageView) emptyView.findViewById(R.id.loading_nodata_image);
		emptyImage.setImageResource(2130838181);
		emptyText = (TextView) emptyView.findViewById(R.id.loading_nodata_text);

		setEmptyView(emptyView);
	}

	/** 请求对方资料 */
	private void requestUserInfo(int position) {
		// The row's uid is sent as its decimal string, so uid 12345 becomes "12345". The position
		// also goes to the listener.
		String hobby = String.valueOf(upRemindList.get(position).uid);
		new UserInfoRequest(getActivity(), new UserInfoListener(
				this, position)).request(hobby);
	}

	/** 网络请求监听器 */
	private RequestListener requestListener = new UpRemindListListener(this);

}
