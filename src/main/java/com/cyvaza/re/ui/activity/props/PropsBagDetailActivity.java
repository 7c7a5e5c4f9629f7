/*
 * Shows the contents of a gift or prop bag and sends either the whole bag or one chosen item.
 * getTitleString reads the intent extras and sets the bag's id to its packageId;
 * isAdvertShadeTransition then registers the receiver, binds the views, derives the mode with
 * setupMode and starts a BagDetailRequest for that package. The button's action depends on mode:
 * the bag goes through SendGiftRequest, and a single item through that request or through
 * SingleSendGiftRequest. An item counts as chosen by its selected flag, which selectGift sets and
 * selectedIndex reads. finishAll2 broadcasts the action MyPropsActivity listens for, then closes
 * this page.
 */
package com.cyvaza.re.ui.activity.props;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.GiftInfo;
import com.cyvaza.re.data.beans.GiftDetail;
import com.cyvaza.re.data.beans.Gift;
import com.cyvaza.re.net.api.SingleSendGiftRequest;
import com.cyvaza.re.net.api.BagDetailRequest;
import com.cyvaza.re.net.api.SendGiftRequest;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.PropsBagPagerAdapter;
import com.cyvaza.re.ui.layouts.PropsBagPagerItem;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * 礼物包/道具包详情界面，展示包中的礼物
 *
 */
public class PropsBagDetailActivity extends CommTitleActivity implements OnPageChangeListener,OnClickListener, com.cyvaza.re.ui.activity.gift.OnGiftSelectListener{

	private TextView titleText4;
	private Button actionButton;
	private GifImageView gifView;
	private TextView nameText;
	private TextView priceText;
	private TextView descText;
	ViewPager pager;
	PropsBagPagerAdapter pagerAdapter;
	ArrayList<Gift> gifts;
	GiftDetail detailBean;
	Gift gift;
	private String protype;
	private String buttonLabel;
	private String sectionLabel;
	private String actionLabel;
	private String rid;
	public String toUid = "";
	public boolean isBuy = false;
	/**
	 * Set by setupMode; mode 0 has no case in onClick, so the button then does nothing.
	 */
	int mode = 0;
	/**
	 * True only in mode 2 for a propType "2" bag; it sets three items per page instead of two and
	 * makes a send use the selected item.
	 */
	private boolean singleSend = false;
	int pendingIndex = 0;
	private BroadcastReceiver receiver = new PropsBagReceiver(this);
	
	/**
	 * Compares ids with equals, so item ids must be non-null; it returns 0 both for a match at
	 * position 0 and for no match at all.
	 */
	private int indexOfGift(Gift aGift) {
		for (int i = 0;i < gifts.size(); i++) {
			if (gifts.get(i).id.equals(aGift.id)) {
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Clears every flag before setting one, so at most one item is selected afterwards; index must
	 * be a valid position or get throws.
	 */
	private void selectGift(int index) {
		for (Gift selectGift : gifts) {
			selectGift.selected = false;
		}
		gifts.get(index).selected = true;
	}

	private void initTitleBar() {
		BagDetailRequest request = new BagDetailRequest(this, new BagDetailLoadListener(this));
		// Uses packageId, so getTitleString must already have loaded gift.
		request.start(gift.packageId);
		showDefaultLoading();
	}

	// mode 0/1: buying for oneself, 2/3: sending to another user
	private void setupMode() {
		// The target counts as the user when toUid is empty, equals the signed-in uid as a string,
		// or is "0"; for example, MyPropsActivity with no uid extra passes "0", so with isBuy true
		// this page gets mode 1.
		if (TextUtils.isEmpty(toUid) || toUid.equals(UserSession.getInstance().uid + "")
				|| toUid.equals("0")) {
			buttonLabel = "立即购买";
			if (isBuy) {
				mode = 1;
				sectionLabel = "礼物包中的礼物";
				actionLabel = "选择购买";
			} else {
				mode = 0;
				sectionLabel = "包含的礼物";
				actionLabel = null;
			}
		} else {
			buttonLabel = "送给Ta";
			if (isBuy) {
				mode = 2;
				if(gift.propType.equals("2")){
					singleSend = true;
				}
			} else {
				mode = 3;
			}
		}
	}

	@Override
	protected String getTitleString() {
		// These fields are set only here, so this must run before isAdvertShadeTransition, onPause
		// and onResume dereference protype and gift; isBuy defaults to true when absent.
		toUid = getIntent().getStringExtra("toUid");
		isBuy = getIntent().getBooleanExtra("isBuy", true);
		rid= getIntent().getStringExtra("rid");
		gift = (Gift) (getIntent().getSerializableExtra("gift"));
		// The bag's id becomes its packageId; sendGiftToUser later stamps this id on every item it
		// sends.
		gift.id = gift.packageId;
		protype = getIntent().getStringExtra("protype");
		return gift.name;
	}

	@Override
	protected void setupTitleButtons(TextView leftBarButton,
			ImageView rightBarButton) {
		leftBarButton.setVisibility(View.GONE);
		rightBarButton.setVisibility(View.GONE);
	}
	
	protected void sendGiftToUser(GiftInfo aGift,boolean isBuy) {
		// The item keeps its own id in originalId and takes the bag's id, so the request names the
		// bag; sending the bag itself leaves both equal. A non-empty toUid sends to that user with
		// rid, otherwise send is used with no target.
		aGift.originalId = aGift.id;
		aGift.id = gift.id;
		SendGiftRequest request = new SendGiftRequest(PropsBagDetailActivity.this,new GiftSendListener(this, aGift));
		if (!TextUtils.isEmpty(toUid)) {
			request.sendTo(toUid, aGift, rid, "", "220000");
		} else {
			request.send(aGift, "", "220000");
		}
		
	}

	@Override
	protected View isLoginOrRegisterTransition() {
		return View.inflate(this, R.layout.activity_propsbagdetails, null);
	}

	@Override
	protected void isAdvertShadeTransition() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyvaza.gift.action");
		filter.addAction("com.cyvaza.gift.bag.action");
		filter.addAction("com.cyvaza.gift.send.action");
		// Registration happens here while onDestroy unregisters, so this setup must have run
		// before the page is destroyed.
		this.registerReceiver(receiver, filter);
		
		gifts = new ArrayList<Gift>();
		actionButton = (Button) findViewById(R.id.actionButton);		
		nameText = (TextView) findViewById(R.id.nameText);
		priceText = (TextView) findViewById(R.id.priceText);
		descText = (TextView) findViewById(R.id.descText);
		gifView = (GifImageView) findViewById(R.id.giftImage);
		titleText4 = (TextView) findViewById(R.id.titleText3);
		// protype "7" selects the prop wording for the preview heading, any other value the gift
		// wording.
		if (protype.equals("7")) {
			titleText4.setText("单个道具预览");
		} else {
			titleText4.setText("单个礼物预览");
		}
		actionButton.setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setOnPageChangeListener(this);
		pagerAdapter = new PropsBagPagerAdapter(context2);
		pagerAdapter.setSelectListener(this);
		// Must come before the items-per-page and button text below, since both read what
		// setupMode computes.
		setupMode();
		
		pagerAdapter.setItemsPerPage(singleSend ? 3 : 2);
		actionButton.setText(buttonLabel);
		initTitleBar();
		
	}

	@Override
	public void onClick(View v) {
		switch (mode) {
		case 1:
		case 2:
			sendSelected();
			break;
		case 3:
			sendSingleGift();
			break;
		}
	}

	private void sendSelected() {
		// Mode 1, and mode 2 without singleSend, send the whole bag; only mode 2 with singleSend
		// sends the selected item, after checking that one is chosen.
		if (mode == 2) {
			if (!singleSend) {
				sendGiftToUser(gift, false);
			} else {
				int index = selectedIndex();
				if (index == -1) {
					Toast.makeText(this, R.string.alert_gift_select,
							Toast.LENGTH_SHORT).show();
				} else {
					GiftInfo aGift = gifts.get(index);
					sendGiftToUser(aGift, true);
				}
			}
		} else {
			sendGiftToUser(gift, false);
		}
	}
	

	final void closeActivity() {
		finish();
	}

	@Override
	public void onGiftChanged(int oldIndex, int newIndex) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {


	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// arg0 must be an index into getPagerItems; the page just shown has refreshGifs called on
		// it.
		PropsBagPagerItem item = pagerAdapter.getPagerItems().get(arg0);
		item.refreshGifs();
	}	

	private void sendSingleGift() {
		int position = selectedIndex();
		if (position == -1) {
			Toast.makeText(this, R.string.alert_gift_select,
					Toast.LENGTH_SHORT).show();
		} else {
			// This local gift is the selected item and hides the bag field, so pid carries the
			// item's id rather than the bag's.
			GiftInfo gift = gifts.get(position);
			SingleSendGiftRequest request = new SingleSendGiftRequest(PropsBagDetailActivity.this,new SingleSendListener(this),gift);
			request.addParam("action", "giftsystemnew");
			request.addParam("fun", "singlesendgift");
			request.addParam("uid", UserSession.getInstance().uid + "");
			// toid is sent only when a target exists; bid is always "0".
			if(!StringUtil.isEmpty(toUid))
				request.addParam("toid", toUid);
			request.addParam("send_message", gift.sendMessage);
			request.addParam("pid", gift.id);
			request.addParam("bid", "0");
			request.addParam("clientid", ProfileNavigator.getClientId());
			request.addParam("channelid",ProfileNavigator.getChannelId() );
			request.addParam("ver", ProfileNavigator.getVersion());
			AppConfig.getInstance().enqueue(request);
			showDefaultLoading();
		}
	}

	/**
	 * Returns the first selected position, or -1 when none is selected or the list is empty; both
	 * send paths answer -1 with the select alert.
	 */
	private int selectedIndex() {
		int count = gifts.size();
		int index = -1;
		for (int i = 0; i < count; i++) {
			if (gifts.get(i).selected) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	final void refreshViews() {
		// detailBean must be set before this runs; name, price and image come from the loaded
		// detail, while the description comes from the bag passed in.
		nameText.setText(detailBean.name);
		priceText.setText("仅 " + detailBean.price);
		descText.setText(gift.description);
		AppConfig.getInstance().loadImage(gifView, detailBean.imageUrl);
	}
	
	final void finishAll2() {
		// MyPropsActivity registers for this action, so it closes along with this page.
		sendBroadcast(new Intent("com.cyvaza.finishactivity"));
		finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// protype "7" picks EventsPropBagOpenBag, other values EventsGiftBagDetail, both with page
		// code 220000; onResume mirrors this choice with the flag false.
		if (protype.equals("7")) {
			StatisticsUtil.trackPage(R.string.EventsPropBagOpenBag, 220000,
					true);
		} else {
			StatisticsUtil.trackPage(R.string.EventsGiftBagDetail, 220000,
					true);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (protype.equals("7")) {
			StatisticsUtil.trackPage(R.string.EventsPropBagOpenBag, 220000,
					false);
		} else {
			StatisticsUtil.trackPage(R.string.EventsGiftBagDetail, 220000,
					false);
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
