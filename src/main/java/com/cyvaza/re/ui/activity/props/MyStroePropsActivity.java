/*
 * Lists the user's stored bag items and can hand a chosen bag on to a detail page. initTitleBar
 * runs before super.onCreate to read "toUid", "fromMatch" and "roomId" and to create the props
 * list, so isAdvertShadeTransition can give that list and toUid to the StorePropsAdapter; loadBag
 * then enqueues a StoreBagRequest whose StoreBagLoadListener takes the reply. A receiver for three
 * gift actions stays registered from onCreate to onDestroy. A result from a page opened for result
 * is passed back with code 1 and closes this page.
 */
package com.cyvaza.re.ui.activity.props;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.GiftInfo;
import com.cyvaza.re.data.beans.BagItem;
import com.cyvaza.re.net.api.StoreBagRequest;
import com.cyvaza.re.ui.send.prop.InterceptedSender;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.StorePropsAdapter;
import com.cyvaza.re.ui.views.StoreListView;

import java.util.ArrayList;

public class MyStroePropsActivity extends CommTitleActivity implements
		OnClickListener {
	StorePropsAdapter adapter;
	TextView emptyText;
	private StoreListView listView = null;
	ArrayList<BagItem> props;
	public String toUid = "";
	private String roomId = null;
	boolean fromMatch = false;
	private BroadcastReceiver refreshReceiver = new StorePropsReceiver(this);

	public MyStroePropsActivity() {
		// props stays null until initTitleBar creates the list, so initTitleBar must run before
		// anything reads it.
		props = null;
	}

	private void sendPropRequest(GiftInfo giftInfo) {
		// When a_2.b(roomId) returns true the sender is built without a room id; otherwise roomId
		// is passed. Both branches use toUid and page code 126000.
		if (com.alipay.mobilesecuritysdk.c.a_2.b(roomId)) {
			new InterceptedSender(ProfileNavigator.toInterceptBean(giftInfo), toUid,
					false, this, null,
					126000);
		}else {
			new InterceptedSender(ProfileNavigator.toInterceptBean(giftInfo), toUid,
					false, roomId, this, null,
					126000);
		}
	}

	/**
	 * Opens routed page 127000 for result with request code 300. The keys match those
	 * PropsBagDetailActivity reads; for that page, isBuy false means mode 0 when the target is the
	 * user and mode 3 for another user.
	 */
	private void startPropSend(GiftInfo gift) {
		Intent intent = new Intent();
		intent.putExtra("gift", gift);
		intent.putExtra("protype", gift.propType);
		intent.putExtra("toUid", toUid);
		intent.putExtra("isBuy", false);
		ActivityRouter.getInstance().openForResult(this, 300, Integer.valueOf(127000),
				intent);
	}

	private void initTitleBar() {
		toUid = getIntent().getStringExtra("toUid");
		fromMatch = getIntent().getBooleanExtra("fromMatch", false);
		// The room id comes from the "roomId" key here, while the other pages in this package use
		// "rid".
		roomId = getIntent().getStringExtra("roomId");
		props = new ArrayList<BagItem>();
	}

	private void loadBag() {
		showDefaultLoading();
		StoreBagRequest request = new StoreBagRequest(this, new StoreBagLoadListener(this));
		AppConfig.getInstance().enqueue(request);
		showDefaultLoading();
	}

	@Override
	protected String getTitleString() {
		return "我的道具";
	}

	@Override
	protected void setupTitleButtons(TextView leftBarButton,
			ImageView rightBarButton) {
		leftBarButton.setVisibility(View.GONE);
		rightBarButton.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.storegiftbag, null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		emptyText = (TextView) findViewById(R.id.noPropsText);
		emptyText.setText("您还没有道具哦");
		listView = (StoreListView) findViewById(R.id.listView);
		adapter = new StorePropsAdapter(this, props,
				toUid);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every request and result code ends here: the returned data goes back with result code 1
		// and this page finishes, so its caller sees the routed page's outcome.
		setResult(1, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionButton:
			// the tag holds the clicked item's position; it is read but not used further
			((Integer) v.getTag()).intValue();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initTitleBar();
		super.onCreate(savedInstanceState);
		loadBag();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyvaza.gift.action");
		filter.addAction("com.cyvaza.gift.bag.action");
		filter.addAction("com.cyvaza.gift.send.action");
		this.registerReceiver(refreshReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		fromMatch = false;
		// Matches the registration in onCreate so the receiver does not outlive the page.
		this.unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(R.string.EventsGiftGetNewGift, 276000,
				true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume and onPause send the same event and page code, differing only in the flag, so
		// the two calls stay paired.
		StatisticsUtil.trackPage(R.string.EventsGiftGetNewGift, 276000,
				false);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
