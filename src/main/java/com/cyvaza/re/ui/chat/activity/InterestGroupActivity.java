/*
 * Interest-group list page. Each onResume requests the "morelist" room list for group id "1" and
 * the current user, showing the loading state only while no adapter exists. Content setup
 * registers a receiver for the "com.cyvaza.re.action.unlockall" broadcast, which is unregistered
 * in onDestroy.
 */
package com.cyvaza.re.ui.chat.activity;

import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvaza.j_libs.manager.AppConfig;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.HotGroupInfo;
import com.cyvaza.re.remote.net.ChatMoreListRequest;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.InterestGroupAdapter;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;

public class InterestGroupActivity extends CommTitleActivity {
	ListView listView;
	HotGroupInfo groupBean;
	InterestGroupAdapter adapter;
	private InterestGroupUnlockReceiver unlockReceiver;

	private void initTitleBar() {
		// A null adapter means nothing is listed yet, so only that case shows the loading state.
		if (null == adapter) {
			showDefaultLoading();
		}
		ChatMoreListRequest request = new ChatMoreListRequest(this,
				new ChatMoreListCallback(this));
		request.addParam("action", "chatroomlist");
		request.addParam("fun", "morelist");
		request.addParam("uid", String.valueOf(UserSession.getUser().uid));
		request.addParam("groupid", "1");
		AppConfig.getInstance().addRequest(request);
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.home_interest_group);
	}

	@Override
	protected void setupTitleButtons(TextView leftButton, ImageView rightButton) {
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		View contentView = View.inflate(InterestGroupActivity.this,
				R.layout.activity_interest_group, null);
		return contentView;
	}

	@Override
	protected void isAdvertShadeTransition() {
		// The list is looked up through the activity rather than the inflated view, so it resolves
		// only once that view is attached as the activity's content.
		listView = (ListView) findViewById(R.id.list);
		unlockReceiver = new InterestGroupUnlockReceiver(this);
		IntentFilter filter = new IntentFilter("com.cyvaza.re.action.unlockall");
		context2.registerReceiver(unlockReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		StatisticsUtil.trackPage(2131428040, 264000,
				true);
		// unlockReceiver is null if content setup never ran, so it is unregistered only when it
		// was registered.
		if (null != unlockReceiver) {
			context2.unregisterReceiver(unlockReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tracking starts after super.onResume, and the matching end call is in onDestroy.
		StatisticsUtil.trackPage(2131428040, 264000,
				false);
		initTitleBar();
	}

	@Override
	protected void onStop() {
		super.onStop();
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
