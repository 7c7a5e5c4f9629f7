/*
 * Shows a store of prop groups for the logged-in user or for another target user. Setup reads the
 * target user, room and source from the launching intent, puts a shared billboard into the banner
 * area, and requests the prop list with PropsListRequest. buildItemViews turns the groups list
 * into one inflated row per group, each with an optional header and a horizontal RecyclerView.
 * Header action texts lead back through onClick to other pages, opened by PageManager ids.
 * readIntentExtras runs before super.onCreate, so its fields are set before any base-class setup,
 * and giftReceiver is registered in onResume and unregistered in onPause.
 */
package com.cyvaza.re.ui.activity.props;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.advert.Alignment;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.interceptor.core.Interceptor;
import com.cyvaza.j_libs.manager.BillBoardManager;
import com.cyvaza.j_libs.manager.PageManager;
import com.cyvaza.j_libs.manager.RequestManager;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.Gift;
import com.cyvaza.re.data.beans.PropGroup;
import com.cyvaza.re.data.beans.GroupHeader;
import com.cyvaza.re.data.device.ScreenSize;
import com.cyvaza.re.remote.net.AdvertRequest;
import com.cyvaza.re.remote.net.BlockApi;
import com.cyvaza.re.remote.net.PropsListRequest;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.PropsAdapter;
import com.cyvaza.re.ui.common.interceptor.InterceptedSender;

import java.util.ArrayList;

/**
 * @desc 道具商城
 */
public class PropsStoreActivity extends CommTitleActivity implements View.OnClickListener {
	private LinearLayout bannerContainer;
	// 是否直接购买
	public boolean isBuy = true;
	// 房间ID
	public String roomId = null;
	private LinearLayout listContainer;
	// 每个列表的外观
	private View[] itemViews;
	private LinearLayout.LayoutParams itemParams;
	// 礼包列表数据
	ArrayList<PropGroup> groups = null;
	/**
	 * Read from the "src" extra, 0 when absent; sent as text with the prop list request.
	 */
	public int src;
	/**
	 * Null when the store acts for the current user; otherwise the target user's id as text, as
	 * resolved in readIntentExtras.
	 */
	public String toUid = null;
	/**
	 * True only when src is 151000 or 262000; passed to PropsListRequest along with src.
	 */
	public boolean isSpecialSource = false;

	@Override
	protected String getTitleString() {
		return "道具商城";
	}

	@Override
	protected void setupTitleButtons(TextView left, ImageView right) {
		right.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.j_page_props_store, null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		initTitleBar();
		// A fresh empty list, so buildItemViews builds no rows until groups is filled.
		this.groups = new ArrayList<PropGroup>();
	}

	/**
	 * Registered in onResume and unregistered in onPause; unregistering a receiver that is not
	 * registered throws IllegalArgumentException, so both calls must stay in this pair of
	 * lifecycle methods.
	 */
	private BroadcastReceiver giftReceiver = new GiftReceiver(this);

	private void interceptAndSend(Interceptor interceptor) {
		// With no room id the constructor without roomId is used; both forms pass the interceptor,
		// toUid, isBuy and 219000.
		if (TextUtils.isEmpty(roomId)) {
            new InterceptedSender(interceptor, toUid, isBuy, this, null, 219000);
		} else {
            new InterceptedSender(interceptor,toUid,isBuy,roomId,this,null,219000);
		}
	}

	/**
	 * 购买一个礼包
	 */
	private void buyProp(Gift gift) {
		interceptAndSend(ProfileNavigator.buildGiftInterceptor(gift));
	}

	/**
	 * Requests banner ads for the given location; BannerCallback gets tag and pos, which
	 * initBanner passes as the billboard key and the ad slot. It reads UserSession.getUser().uid,
	 * so a user must be logged in.
	 */
	private void loadBanner(String location, String tag, String pos) {
		AdvertRequest req = new AdvertRequest(this, new BannerCallback(this, tag, pos));
		req.addParam("funType", "2");
		req.addParam("platform", "0");
		req.addParam("location", location);
		req.addParam("screenWidth", ScreenSize.width + "");
		req.addParam("screenHeight", ScreenSize.height + "");
		req.addParam("uid", UserSession.getUser().uid + "");
		req.addParam("product", "2");
		req.addParam("token", UserSession.getToken());
		req.addParam("clientVer", ProfileNavigator.getClientVersion());
		req.addParam("clientID", ProfileNavigator.getClientId());
		req.addParam("channelID", ProfileNavigator.getChannelId());
		RequestManager.getInstance().execute(req);
	}

	// 查看礼包
	private void openGiftDetail(Gift gift) {
		// The detail page gets the gift and its proType plus toUid and isBuy, so it receives the
		// same target and buy mode as this store.
		Intent i = new Intent();
		i.putExtra("gift", gift);
		i.putExtra("protype", gift.proType);
		i.putExtra("toUid", toUid);
		i.putExtra("isBuy", isBuy);
		PageManager.getInstance().startPage(this, 220000, i);
	}

    private void queryProps(String type) {
        // The loading dialog is shown before the request goes out; GiftCallback gets this activity
        // to handle the result.
        DialogUtil.showLoading(this);
        BlockApi api = new BlockApi(this, new GiftCallback(this));
        api.query(type, 219000);
    }

	private void initTitleBar() {
		listContainer = (LinearLayout) findViewById(R.id.list_container);
		bannerContainer = (LinearLayout) findViewById(R.id.layout_ad);
		initBanner();
	}

	private void initBanner() {
		// The billboard is cached in BillBoardManager under "PropsStroe"; the same key is used
		// below and in onDestroy, so the spelling must match everywhere.
		BillBoard bb = BillBoardManager.getInstance().getBillBoard("PropsStroe");
		if (bb == null) {
			bb = BillBoardManager.getInstance().createBillBoard(this, "PropsStroe");
		}
		bb.setPointsVisible(true);
		bb.setAlignment(Alignment.BOTTOM_RIGHT);
		// A view can have only one parent and addView throws IllegalStateException otherwise, so a
		// reused billboard is first detached from its old container.
		ViewGroup vg = (ViewGroup) bb.getParent();
		if (vg != null)
			vg.removeView(bb);
		bb.switchInterval = 2000;

		bannerContainer.removeAllViews();
		bannerContainer.addView(bb);

		// Ads already cached in the "banner" slot are redisplayed; only when there are none is a
		// request sent for location "219000_1".
		if (!BillBoardManager.getInstance().getBillBoard("PropsStroe").hasAds("banner")) {
			loadBanner("219000_1", "PropsStroe", "banner");
		} else {
			BillBoardManager.getInstance().getBillBoard("PropsStroe").redisplay("banner");
		}
	}

	private void readIntentExtras() {
		// An explicit toUid extra wins; otherwise the long "uid" extra is used. Example: uid 42
		// with logged-in user 7 gives toUid "42", while uid -1 (absent) or 7 gives null.
		toUid = getIntent().getStringExtra("toUid");
		if (TextUtils.isEmpty(toUid)) {
			long uid = getIntent().getLongExtra("uid", -1);
			if (uid == -1 || (UserSession.getUser() != null && uid == UserSession.getUser().uid)) {
				toUid = null;
			} else {
				toUid = String.valueOf(uid);
			}
		}
		isBuy = getIntent().getBooleanExtra("isBuy", true);
		roomId = getIntent().getStringExtra("roomId");
		src = getIntent().getIntExtra("src", 0);

		if (src == 151000 || src == 262000) {
			isSpecialSource = true;
		}
		// Every row that buildItemViews adds to listContainer uses these match-parent params.
		itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	private void loadData() {
		// Without a logged-in user the page closes at once; otherwise the list is requested with
		// src as text and the default loading view is shown.
		if (UserSession.getUser() == null) {
			finish();
		} else {

			PropsListRequest propsListRequest = new PropsListRequest(this, new PropsListCallback(this));
			propsListRequest.request(src + "", isSpecialSource);
			showDefaultLoading();
		}
	}

	/**
	 * 绘制出所有的列表
	 */
	final void buildItemViews() {
		// Builds one row per group, in list order, and appends each to listContainer; itemViews
		// keeps the rows by the same index.
		int c = groups.size();
		itemViews = new View[c];
		for (int i = 0; i < c; i++) {
			itemViews[i] = LayoutInflater.from(context2).inflate(R.layout.j_item_props, null);
			// header
			View headerRoot = itemViews[i].findViewById(R.id.header_root);
			TextView name = (TextView) itemViews[i].findViewById(R.id.header_name);
			TextView action = (TextView) itemViews[i].findViewById(R.id.header_action);
			TextView count = (TextView) itemViews[i].findViewById(R.id.header_count);

			// props
			TextView groupName = (TextView) itemViews[i].findViewById(R.id.text_group_name);
			RecyclerView recycler = (RecyclerView) itemViews[i].findViewById(R.id.recycler_view);
			LinearLayoutManager llm = new LinearLayoutManager(this);
			llm.setOrientation(LinearLayoutManager.HORIZONTAL);
			recycler.setLayoutManager(llm);

			PropGroup pGroup = groups.get(i);
			GroupHeader header = pGroup.header;
			ArrayList<Gift> list = pGroup.gifts;

			// A null header hides the header bar; otherwise its count shows in parentheses, e.g.
			// count 3 gives "(3)", and its action text is wired to onClick.
			if (header != null) {
				headerRoot.setVisibility(View.VISIBLE);
				name.setText(header.title);
				action.setText(header.action);
				count.setText("(" + header.count + ")");
				action.setOnClickListener(this);
			} else {
				headerRoot.setVisibility(View.GONE);
			}

			// The group title is hidden when empty but its text is set either way.
			if (StringUtil.isEmpty(pGroup.title)) {
				groupName.setVisibility(View.GONE);
			} else {
				groupName.setVisibility(View.VISIBLE);
			}
			groupName.setText(pGroup.title);
			recycler.setAdapter(new PropsAdapter(this, list));

			listContainer.addView(itemViews[i], itemParams);
		}
	}

	@Override
	public void onClick(View v) {
		// The click is dispatched on the header action's text, not its view id, so any other text
		// does nothing; the cast assumes only TextViews use this listener.
		String text = ((TextView) v).getText().toString();
		if (text.equals("我的礼物")) {
			StatisticsUtil.trackEvent(219000, R.string.map_props_01);
			Intent i = new Intent();
			i.putExtra("isBuy", isBuy);
			i.putExtra("toUid", toUid);
			PageManager.getInstance().startPage(this, 126000, i);
		} else if (text.equals("我的道具")) {
			StatisticsUtil.trackEvent(219000, R.string.gif_props_01);
			PageManager.getInstance().startPage(this, 276000, null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate so that itemParams and the target fields are set
		// before any base-class setup runs.
		readIntentExtras();
		super.onCreate(savedInstanceState);
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the cached billboard so that a later visit creates a new one in initBanner.
		BillBoardManager.getInstance().removeBillBoard("PropsStroe");
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(giftReceiver);
		// trackPage is called with true when leaving the page and false when entering it.
		StatisticsUtil.trackPage(getString(R.string.gif_props_store_page_load), 219000, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(getString(R.string.gif_props_store_page_load), 219000, false);
		// 注册BroadcastReceivers
		IntentFilter ginf = new IntentFilter();
		ginf.addAction("com.cyvaza.gift.action");
		ginf.addAction("com.cyvaza.gift.props.action");
		ginf.addAction("com.cyvaza.gift.bag.action");
		ginf.addAction("com.cyvaza.gift.send.action");
		registerReceiver(giftReceiver, ginf);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
