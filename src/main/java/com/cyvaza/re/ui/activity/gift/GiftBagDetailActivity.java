/*
 * Shows a gift bag's sub-gifts in a list under a header with the bag's count, charm value, price
 * and description. The user can buy the bag, buy one chosen sub-gift, or send one sub-gift.
 * readIntent sets mode, the texts and the single-choice flag from the intent, and it runs before
 * the views are built because the adapter and header read those fields. The gifts list is shared
 * with the adapter: selectGift keeps at most one entry checked and findCheckedIndex reads it back.
 * The action button dispatches on mode to buyGift or sendGift, which fill a request and hand it to
 * AppConfig to execute.
 */
package com.cyvaza.re.ui.activity.gift;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.GiftInfo;
import com.cyvaza.re.net.request.BuyGiftRequest;
import com.cyvaza.re.net.request.SendGiftRequest;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.GiftBagAdapter;

import java.util.ArrayList;

/**
 * 礼物包详情：查看、购买或赠送礼物包中的礼物
 */
public class GiftBagDetailActivity extends CommTitleActivity implements
        View.OnClickListener {

    /**
     * The bag itself, taken from the intent. Its subGifts list becomes gifts, and requestBuy
     * always sends this bag's id as pid.
     */
    GiftInfo gift;
    private ArrayList<GiftInfo> gifts;
    private GiftBagAdapter adapter;

    private TextView summaryView;
    private TextView priceView;
    private TextView titleView;
    private TextView tipView;
    private Button actionButton;
    private View headerView;

    private String selectText;
    private String buttonText;
    private String hintText;
    private String proType;

    public String toUid = "";
    public boolean isBuy = false;
    private ListView listView = null;
    /**
     * 0 shows the bag only, 1 buys it, 2 buys for toUid, and 3 sends a sub-gift to toUid. Only
     * readIntent sets it.
     */
    int mode = 0;

    /**
     * True only in mode 2 when protype is "2". buyGift then buys the one checked sub-gift instead
     * of the whole bag.
     */
    private boolean singleChoice = false;

    /**
     * Clearing every flag first keeps at most one sub-gift checked. For example, if 0 is checked
     * and 2 is ticked, only 2 ends up checked. Unticking leaves none checked, so findCheckedIndex
     * then returns -1.
     */
    private void selectGift(int position, boolean checked) {
        for (GiftInfo gift : gifts) {
            gift.checked = false;

        }
        if (checked) {
            gifts.get(position).checked = true;
        } else {
            gifts.get(position).checked = false;
        }

        adapter.notifyDataSetChanged();
    }

    private void onGiftCheckChanged(final View view) {
        // The clicked view's tag must be its Integer list position and the view must be a
        // CheckBox, or the casts throw ClassCastException.
        selectGift((Integer) view.getTag(), ((CheckBox) view).isChecked());
    }

    private void initTitleBar() {
        // Despite its name, this runs the action button's work: modes 1 and 2 buy, mode 3 sends,
        // and mode 0 does nothing.
        switch (mode) {
            case 1:
                buyGift();
                break;
            case 2:
                buyGift();
                break;
            case 3:
                sendGift();
                break;
            default:
                break;
        }

    }

    private void buyGift() {
        // Only mode 2 with single choice buys a sub-gift, and it needs one checked. Every other
        // case buys the whole bag with no cid.
        if (mode == 2) {
            if (singleChoice) {

                final int index = findCheckedIndex();
                if (index == -1) {
                    Toast.makeText(this, R.string.select_gift, Toast.LENGTH_SHORT).show();
                } else {
                    GiftInfo gift = gifts.get(index);
                    requestBuy(gift, true);
                }
            } else {
                requestBuy(gift, false);
            }
        } else {
            requestBuy(gift, false);
        }
    }

    private void sendGift() {
        // Sends the single checked sub-gift. With none checked, it only shows a toast and sends no
        // request.
        int index = findCheckedIndex();
        if (index == -1) {
            Toast.makeText(this, R.string.select_gift, Toast.LENGTH_SHORT).show();
        } else {
            GiftInfo gift = gifts.get(index);
            SendGiftRequest request = new SendGiftRequest(this, new SendGiftCallback(
                    this), gift);
            request.addParam("action", "giftsystemnew");
            request.addParam("fun", "singlesendgift");
            // Appending "" turns the numeric uid into the String that addParam takes.
            request.addParam("uid", UserSession.getInstance().uid + "");
            if (!StringUtil.isEmpty(toUid)) {
                request.addParam("toid", toUid);
            }

            request.addParam("send_message", gift.sendMessage);
            request.addParam("pid", gift.id);
            request.addParam("bid", "0");
            request.addParam("clientid", ProfileNavigator.getClientId());
            request.addParam("channelid", ProfileNavigator.getChannelId());
            request.addParam("ver", ProfileNavigator.getVersion());
            AppConfig.getInstance().execute(request);
        }
    }

    /**
     * Returns the first checked index, or -1 when none is checked. Because selectGift clears the
     * others, the first is the only one.
     */
    private int findCheckedIndex() {
        int size = gifts.size();
        for (int i = 0; i < size; i++) {
            if (gifts.get(i).checked) {
                return i;
            }
        }
        return -1;
    }

    private void readIntent() {
        // Gives null when the extra is absent, and that null picks the no-recipient branch below.
        toUid = getIntent().getStringExtra("toUid");
        isBuy = getIntent().getBooleanExtra("isBuy", false);
        gift = (GiftInfo) this.getIntent().getSerializableExtra("gift");
        proType = this.getIntent().getStringExtra("protype");
        gifts = gift.subGifts;
        // Pre-checks the first sub-gift so sending or a single-choice buy has a default. A null or
        // empty list leaves nothing checked.
        if (gifts != null && gifts.size() > 0) {
            gifts.get(0).checked = true;
        }
        // No recipient gives mode 1 when buying and mode 0 otherwise. A recipient gives mode 2
        // when buying and mode 3 otherwise.
        if (toUid == null) {

            buttonText = "立即购买";

            if (isBuy) {
                mode = 1;// 购买礼物
                hintText = "礼物包中的礼物";
                selectText = "选择购买";
            } else {
                mode = 0;
                hintText = "包含的礼物";
                selectText = null;
            }
        } else {
            if (isBuy) {
                mode = 2;// 发送购买的礼物

                // Only protype "2" turns on single choice. With any other value, mode 2 buys the
                // whole bag.
                if (proType.equals("2")) {
                    singleChoice = true;
                }
            } else {
                mode = 3;// 发送礼物包中的礼物
            }

            buttonText = "送礼物";
            hintText = "请挑选要赠送的礼物（仅单选）";
            selectText = "选择赠送";
        }
    }

    final void closePage() {
        finish();
    }

    @Override
    public void showToastRes2(int resId) {
        Toast toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate so gifts, mode and the texts are already set if the base
        // class builds the content during its own onCreate.
        readIntent();

        super.onCreate(savedInstanceState);

    }

    @Override
    protected View isLoginOrRegisterTransition() {
        return View.inflate(this, R.layout.activity_gift_bag_detail, null);
    }

    @Override
    protected void isAdvertShadeTransition() {
        listView = (ListView) findViewById(R.id.listView);
        headerView = View.inflate(this, R.layout.header_gift_bag_detail, null);
        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        listView.addHeaderView(headerView);
        summaryView = ((TextView) headerView.findViewById(R.id.summary));
        priceView = (TextView) headerView.findViewById(R.id.price);
        titleView = (TextView) headerView.findViewById(R.id.title);
        tipView = (TextView) headerView.findViewById(R.id.tip);
        actionButton = (Button) headerView.findViewById(R.id.action_button);
        adapter = new GiftBagAdapter(this, gifts, selectText, singleChoice);
        listView.setAdapter(adapter);
        actionButton.setOnClickListener(this);
        actionButton.setText(buttonText);
        tipView.setText(hintText);
        // With count 3 and charmValue 50, this reads "含3件礼物，魅力值50".
        summaryView.setText("含" + gift.count + "件礼物，魅力值" + gift.charmValue);
        priceView.setText("优惠价：" + gift.price);
        titleView.setText(gift.description);
    }

    @Override
    protected String getTitleString() {
        return gift.name;
    }

    @Override
    protected void setupTitleButtons(final TextView rightTextView, final ImageView rightImageView) {
        rightImageView.setVisibility(View.GONE);
    }


    /**
     * The gift parameter hides the field. cid and send_message come from the passed gift, while
     * pid is always the bag's own id taken from this.gift.
     */
    protected void requestBuy(GiftInfo gift, boolean isSingleChoice) {
        BuyGiftRequest buyGiftRequest = new BuyGiftRequest(this,
                new BuyGiftCallback(this));
        buyGiftRequest.addParam("action", "giftsystemnew");
        buyGiftRequest.addParam("fun", "buygift");
        if (isSingleChoice)
            buyGiftRequest.addParam("cid", gift.id);
        buyGiftRequest.addParam("uid", UserSession.getInstance().uid
                + "");

        // isEmpty also covers the null toUid that readIntent stores when there is no recipient, so
        // toid is then left out.
        if (!StringUtil.isEmpty(toUid)) {
            buyGiftRequest.addParam("toid", toUid);
        }

        buyGiftRequest.addParam("send_message", gift.sendMessage);
        buyGiftRequest.addParam("pid", this.gift.id);
        buyGiftRequest.addParam("clientid", ProfileNavigator.getClientId());
        buyGiftRequest.addParam("channelid", ProfileNavigator.getChannelId());
        buyGiftRequest.addParam("ver", ProfileNavigator.getVersion());
        AppConfig.getInstance().execute(buyGiftRequest);
    }

    @Override
    public void onClick(View v) {
        // Every clicked view except the action button is treated as a gift checkbox.
        switch (v.getId()) {
            case R.id.action_button:
                initTitleBar();
                break;
            default:
                onGiftCheckChanged(v);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, which records false, so the two calls bracket the time the page is
        // in the foreground.
        StatisticsUtil.record(R.string.gift_bag_detail_activity,
                127000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.record(R.string.gift_bag_detail_activity,
                127000, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
