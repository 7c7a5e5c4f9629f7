/*
 * Shows the user's owned props in a grid and sends the one tapped. onCreate reads the target uid
 * and room id, builds the empty view, and starts a MyPropsRequest whose MyPropsLoadListener
 * receives the result; the grid's adapter is built over the gifts list. A tap picks a path from
 * the item's status and propType: a direct send through PropSender, or routing to page 220000 for
 * a bag. A receiver for "com.cyvaza.finishactivity", the action PropsBagDetailActivity.finishAll2
 * broadcasts, lets that page close this one as well.
 */
package com.cyvaza.re.ui.activity.props;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.j_libs.interceptor.bean.InterceptBean;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.Gift;
import com.cyvaza.re.net.api.MyPropsRequest;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.ui.send.prop.PropSender;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.MyPropsGridAdapter;

import java.util.ArrayList;

public class MyPropsActivity extends CommTitleActivity implements OnItemClickListener {
	MyPropsGridAdapter adapter;
	TextView emptyText;
	ImageView emptyImage;
	private GridView gridView;
	/**
	 * Created in the constructor so it exists before isAdvertShadeTransition hands it to the
	 * adapter; onItemClick indexes it by grid position, so its order must match what the grid
	 * shows.
	 */
	ArrayList<Gift> gifts;
	private long uid;
	private String roomId;
	private BroadcastReceiver finishReceiver = new MyPropsFinishReceiver(this);
	View emptyView;

	public MyPropsActivity() {
		gifts = new ArrayList<Gift>();
	}
	
	/**
	 * A null bean is skipped. fromBag is set on the bean before PropSender gets it, and uid is
	 * sent as a string, so a missing "uid" extra (default 0) goes out as "0".
	 */
	private void sendProp(InterceptBean gift, boolean isFree) {
		if (gift != null) {
			Log.i("ISbUY", "----------" + isFree);
			gift.fromBag = true;
			new PropSender(gift, uid + "", isFree, roomId, this, null,
					273000);
		}
	}
	
	/**
	 * The extra keys match those PropsBagDetailActivity reads; with isBuy true and a toUid other
	 * than empty, "0" or the user's own uid, that page takes its mode 2.
	 */
	private void startGiftSend(Gift gift) {
		
		Intent intent = new Intent();
		intent.putExtra("gift", gift);
		intent.putExtra("protype", gift.propType);
		intent.putExtra("rid", roomId);
		intent.putExtra("toUid", uid + "");
		intent.putExtra("isBuy", true);
		ActivityRouter.getInstance().open(this, Integer.valueOf(220000), intent);
	}
	
	private void sendGift(Gift gift, boolean isFree) {
		InterceptBean giftInfo = ProfileNavigator.toInterceptBean(gift);
		sendProp(giftInfo, isFree);
	}

	private void initTitleBar() {
		showDefaultLoading();
		MyPropsRequest request = new MyPropsRequest(MyPropsActivity.this, new MyPropsLoadListener(this));

		request.start();
	}

	private void initEmptyView() {
		emptyView = View.inflate(this, R.layout.empty_props_view, null);
		emptyImage = (ImageView) emptyView.findViewById(R.id.emptyImage);
		emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.myprop);
	}

	@Override
	protected void setupTitleButtons(TextView leftBarButton,
			ImageView rightBarButton) {
		rightBarButton.setVisibility(View.GONE);
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.activity_gift_list_layout, null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setOnItemClickListener(this);
		adapter = new MyPropsGridAdapter(this, gifts, R.layout.gift_item_bought3,
				R.layout.gift_item_bought_pop3);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so both fields are already set for any setup the base class
		// runs there.
		uid = getIntent().getLongExtra("uid", 0);
		roomId = getIntent().getStringExtra("rid");
		super.onCreate(savedInstanceState);
		initEmptyView();
		initTitleBar();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.cyvaza.finishactivity");
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		registerReceiver(finishReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Gift pg = gifts.get(position);
		// Status 1 sends at cost; status 2 sends propType "6" free and opens the bag page for "7".
		// Any other status or propType only logs the tap.
		if(pg.status == 1){
			sendGift(gifts.get(position), false);
		}else if(pg.status == 2){
			if(pg.propType.equals("6")){
				sendGift(gifts.get(position), true);
			}else if(pg.propType.equals("7")){
				startGiftSend(pg);
			}
		}
		Log.i("ClickGift", "点击了" + position + "-----------"
				+ gifts.get(position).name);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatisticsUtil.trackPage(R.string.EventsGiftGetNewGift, 273000,
				true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.trackPage(R.string.EventsGiftGetNewGift, 273000,
				false);
	}

}
