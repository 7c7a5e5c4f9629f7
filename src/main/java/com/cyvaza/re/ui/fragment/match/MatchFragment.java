/*
 * Shows matched users one at a time by swapping two child item fragments inside the match
 * container, and pages through a server-side list. The fetched users go into userList, and index
 * marks the one on screen. cursor is the paging position handed to each list request, and both
 * index and cursor survive instance-state saves while the list itself does not. List loading
 * starts when the activity is created, after a retry tap, or when a result comes back from the
 * screen opened by the action button. An advert is also requested once per activity creation.
 */
package com.cyvaza.re.ui.fragment.match;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.re.R;
import com.cyvaza.re.api.net.AdvertRequest;
import com.cyvaza.re.api.net.MatchListRequest;
import com.cyvaza.re.data.beans.MatchUser;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.ui.fragment.BaseFragment;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.UserSession;

import java.util.ArrayList;

public class MatchFragment extends BaseFragment implements View.OnClickListener{ 
	LinearLayout bottomBar; 
	MatchItemFragment leftItemFragment;
	MatchItemFragment rightItemFragment;
	private RelativeLayout matchContainer;
	Button actionButton;
	TextView statusText;
	boolean needRetry;
	boolean loading;
	/**
	 * Filled by the list request's callback; it starts empty, which is what triggers the first
	 * load in onActivityCreated.
	 */
	ArrayList<MatchUser> userList = new ArrayList<MatchUser>();
	int cursor=0; 
	int index=0;
	private int backgroundResId;
	private UserInfo currentUser;

	public MatchFragment() {
	}

	@Override
	protected View createContentView() {
		return View.inflate(getActivity(), 2130903247, null);
	}

	/**
	 * A position at or past the end of the list shows nothing and only asks the server for more.
	 * pos is the list position to display, and anim is the exit animation for the outgoing card.
	 */
	public void showMatchItem(int pos, int anim)
	{
		if (userList == null || (pos >= userList.size())) {
			requestMatchList();
		} else {
			// 奇偶位置交替使用两个条目 Fragment
			if (pos % 2 == 0) {
				FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
				ft.setCustomAnimations(2130968615, anim);
				ft.replace(R.id.match_container, this.leftItemFragment);
				ft.commitAllowingStateLoss();
				this.leftItemFragment.setUserInfo(userList.get(pos));
			} else {
				FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
				ft.setCustomAnimations(2130968615, anim);
				ft.replace(R.id.match_container, this.rightItemFragment);
				ft.commitAllowingStateLoss();
				this.rightItemFragment.setUserInfo(userList.get(pos));
			}
			// Prefetches while at least one entry remains: with 10 users and index 5, only 5
			// remain, so another page is requested before the end is reached.
			if ((userList.size() - index) < 6)
				requestMatchList();
		}
	}

	@Override
	protected void initViews() {
		this.matchContainer = (RelativeLayout) findView(R.id.match_container);
		this.matchContainer.setBackgroundResource(this.backgroundResId);
		bottomBar = (LinearLayout) findView(R.id.bottom_bar);
		actionButton = (Button) findView(R.id.action_button);
		statusText = (TextView) findView(R.id.status_text);
		// Both card fragments are created once here and reused for every position, with only their
		// MatchUser swapped through setUserInfo.
		leftItemFragment = new MatchItemFragment();
		rightItemFragment = new MatchItemFragment();
		actionButton.setOnClickListener(this);
	}

	/**
	 * 加载广告
	 */
	private void loadAdvert(String pos, String tag, final String channeID) {
		Logger.log("ADVERT", "正在下载广告 位置 " + pos + " 广告板名称 = " + tag + " 频道 = " + channeID);
		AdvertRequest request = new AdvertRequest(this.getActivity(), new AdvertCallback(this, pos, tag, channeID));

		request.addParam("funType", "2");
		request.addParam("platform", "0");
		request.addParam("location", pos);
		request.addParam("screenWidth", String.valueOf(ScreenSize.width));
		request.addParam("screenHeight", String.valueOf(ScreenSize.height));
		request.addParam("uid", String.valueOf(UserSession.getInstance().uid));
		request.addParam("product", "2");
		request.addParam("token", UserSession.getToken());
		request.addParam("clientVer", ProfileNavigator.getClientVersion());
		request.addParam("clientID", ProfileNavigator.getClientId());
		request.addParam("channelID", ProfileNavigator.getChannelId());
		AppConfig.getInstance().execute(request);
	}

	/**
	 * Advances before showing, so stepping past the last entry falls into showMatchItem's load
	 * branch instead of reusing a card.
	 */
	public void nextPage() {
		index++;
		showMatchItem(index, 2130968610);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The position and server cursor are read back under the same keys written in
		// onSaveInstanceState.
		if (savedInstanceState != null) {
			index = savedInstanceState.getInt("index");
			cursor = savedInstanceState.getInt("cursor");
		}

		// The user list itself is not saved, so whenever it is empty the position restarts at 0 and
		// the content view is shown while the page at the cursor loads.
		if (userList.isEmpty()) {
			index = 0;
			attachContentView();
			this.requestMatchList();
		}
		this.loadAdvert("999009_1", "MatchFragment","Match");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1000 matches the navigation started from the action button in onClick.
		case 1000:
			switch (resultCode) {
			case 1003:
				attachContentView();
				this.requestMatchList();
				break;

			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_button:
			// needRetry switches the single action button between retrying the list load and
			// opening the other screen.
			if (needRetry) {
				attachContentView();
				requestMatchList();
			} else {
				ActivityRouter.getInstance().navigate(getActivity(), 1000, 140000, null);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The background is chosen before super.onCreate, and initViews applies it to the
		// container; a null session or any gender other than "f" gets the second drawable.
		this.currentUser = UserSession.getInstance();
		if (currentUser != null && currentUser.gender.equals("f"))
			this.backgroundResId = 2130838116;
		else
			this.backgroundResId = 2130838115;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("index", index);
		outState.putInt("cursor", cursor);
	}

	/**
	 * 请求匹配的列表数据
	 */
	private void requestMatchList() {
		MatchListRequest request = new MatchListRequest(getActivity(), new MatchListCallback(this));
		request.load(cursor);
	}
}
