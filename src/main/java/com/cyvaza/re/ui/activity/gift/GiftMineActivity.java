/*
 * Lists the user's own gifts and keeps that list current. onCreate reads the intent and creates
 * the items list. isAdvertShadeTransition binds an adapter over items, and loadGifts requests the
 * gift list and shows a loading view. A receiver registered for three gift actions calls loadGifts
 * again on each broadcast until onDestroy unregisters it. Whether toUid is set decides the
 * request's canuse value, and toUid is also handed to the adapter and the bag detail page.
 */
package com.cyvaza.re.ui.activity.gift;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.GiftInfo;
import com.cyvaza.re.data.beans.OwnGift;
import com.cyvaza.re.net.request.OwnGiftListRequest;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.widget.gift.InterceptedSender;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.GiftMineAdapter;
import com.cyvaza.re.ui.views.StoreListView;

import java.util.ArrayList;

/**
 * 我的礼物
 * 
 */
public class GiftMineActivity extends CommTitleActivity implements
		View.OnClickListener {

	GiftMineAdapter adapter;
	TextView titleView;

	/**
	 * 礼物列表
	 */
	private StoreListView listView = null;
	/**
	 * Shared with the adapter, so initTitleBar must create it before isAdvertShadeTransition
	 * builds the adapter.
	 */
	ArrayList<OwnGift> items = null;

	public String toUid = "";

	private String roomId = null;
	boolean fromMatch = false;

	@Override
	protected String getTitleString() {
		return "我的礼物";
	}

	@Override
	protected void setupTitleButtons(TextView rightTextView,
			ImageView rightImageView) {
		rightTextView.setVisibility(View.GONE);
		rightImageView.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.activity_gift_mine, null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		titleView = (TextView) this.findViewById(R.id.gift_mine_title);
		listView = (StoreListView) this.findViewById(R.id.gift_mine_list);
		adapter = new GiftMineAdapter(this, items, toUid);

		listView.setAdapter(adapter);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever page returns a result, its data is passed back unchanged with RESULT_FIRST_USER
		// and this page closes.
		this.setResult(RESULT_FIRST_USER, data);
		this.finish();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.gift_mine_item_button: {
			int index = (Integer) v.getTag();

			break;
		}
		default:
			break;
		}
	}

	private void sendGift(GiftInfo gift) {
		// The two senders differ only in whether roomId is passed, and the call on roomId picks
		// between them.
		if (com.alipay.mobilesecuritysdk.c.a_2.b(roomId))

			new InterceptedSender(ProfileNavigator.giftPayload(gift), toUid,
					false, GiftMineActivity.this, null,
					126000);
		else

			new InterceptedSender(ProfileNavigator.giftPayload(gift), toUid,
					false, roomId, GiftMineActivity.this, null,
					126000);

	}

	// 点击背包时的进入背包详情
	private void openBagDetail(GiftInfo gift) {

		Intent intent = new Intent();
		intent.putExtra("gift", gift);
		intent.putExtra("protype", gift.proType);// 区别用单选或者多选
		intent.putExtra("toUid", toUid);
		// With isBuy false, the detail page opens in mode 3 when toUid is set and in view-only
		// mode 0 when it is null.
		intent.putExtra("isBuy", false); // 是否为商店
		ActivityRouter.getInstance().startForResult(GiftMineActivity.this,
				300, 127000, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reads the intent and creates items ahead of super.onCreate, so both are ready before any
		// content setup.
		initTitleBar();
		super.onCreate(savedInstanceState);
		loadGifts();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyvaza.gift.action");
		filter.addAction("com.cyvaza.gift.bag.action");
		filter.addAction("com.cyvaza.gift.send.action");

		// Registered here and unregistered in onDestroy. Each broadcast of the three actions
		// reloads the list.
		registerReceiver(giftReceiver, filter);

	}

	private void initTitleBar() {
		toUid = this.getIntent().getStringExtra("toUid");
		fromMatch = getIntent().getBooleanExtra("fromMatch", false);
		roomId = getIntent().getStringExtra("roomId");

		items = new ArrayList<OwnGift>();
	}

	private void loadGifts() {

		OwnGiftListRequest request = new OwnGiftListRequest(this,
				new FateImageLoadCallback(this));
		request.addParam("action", "giftsystemnew");
		request.addParam("fun", "listowngift");
		request.addParam("uid", UserSession.getInstance().uid + "");
		request.addParam("findall", "1");
		// With no recipient, canuse is "0". Sending to someone sets it to "1".
		if (StringUtil.isEmpty(toUid)) {
			request.addParam("canuse", "0");
		} else {
			request.addParam("canuse", "1");
		}
		request.addParam("clientid", ProfileNavigator.getClientId());
		AppConfig.getInstance().execute(request);
		showDefaultLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		fromMatch = false;
		unregisterReceiver(giftReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsUtil.record(R.string.gift_mine_activity,
				126000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.record(R.string.gift_mine_activity,
				126000, false);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Created when the activity is constructed, so it is already non-null when onCreate registers
	 * it.
	 */
	private BroadcastReceiver giftReceiver = new ImageLoadCallback(this);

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

	/**
	 * The gift broadcasts (a gift bought, sent or put in the bag elsewhere): the user's gifts are
	 * read again (loadGifts is private to the page, so this receiver is nested).
	 */
	static class ImageLoadCallback extends BroadcastReceiver {

		private final GiftMineActivity activity;

		ImageLoadCallback(GiftMineActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(android.content.Context context, Intent intent) {
			activity.loadGifts();
		}
	}
}
