/*
 * Lists the member's beauty gifts and lets the member send them or buy more. initViews picks a
 * location code, scans the user's rights, registers with EventBus and loads the first page through
 * MemberClubApi, and refresh and load-more repeat that request. The send button joins the ids of
 * the next unused items in checkNetwork and passes them to UseGiftApi. updateGiftState marks items
 * used (status 1) in the list that adapter2 shares and lowers remaining. EventBus events and
 * activity results feed positions into updateGiftState, and the register in initViews is paired
 * with the unregister in onDestroy.
 */
package com.cyvaza.re.ui.activity.memeberclub;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.core.PageRouter;
import com.cyvaza.j_libs.core.RequestManager;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.GiftItem;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.net.api.ApiRequest;
import com.cyvaza.re.net.api.MemberClubApi;
import com.cyvaza.re.net.api.UseGiftApi;
import com.cyvaza.re.util.ClientInfo;
import com.cyvaza.re.util.FrameLockTimer;
import com.cyvaza.re.util.ProfileFormatter;
import com.cyvaza.re.util.UserManager;
import com.cyvaza.re.ui.activity.BaseRecyclerViewRefreshActivity;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BeautyListActivity extends BaseRecyclerViewRefreshActivity implements View.OnClickListener {

    RelativeLayout rootLayout;
    private ImageView headImage;
    TextView countText;
    TextView hintText;
    TextView sendGiftButton;
    TextView buyButton;

    private String locationCode;
    /**
     * Count of gifts still usable. updateGiftState lowers it, and it decides the count text and
     * whether the send or the buy button shows.
     */
    int remaining;
    /**
     * Largest number of items one send covers. checkNetwork and updateGiftState both cap their
     * selection at it.
     */
    int limit;
    int spareCount;
    private boolean hasBeautyRight;
    private UserInfo userInfo;
    /**
     * Shared with adapter2, so a status change made here appears once adapter2.updateItem is
     * called for that index.
     */
    ArrayList<GiftItem> items = new ArrayList<GiftItem>();
    com.cyvaza.re.ui.adapter.BeautyGiftAdapter adapter2;
    /**
     * Last position received from the getBeautyItemPosition event. onActivityResult marks it used
     * when request 2000 returns result code 1.
     */
    private int itemPosition;
    /**
     * Sent as the isdisplay extra when the buy page is opened.
     */
    private int displayType = 2;

    @Override
    protected String getTitleText() {
        return getString(R.string.re2_beauty_title);
    }

    @Override
    protected void hideEmptyViews(TextView textView, ImageView imageView) {
        textView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
    }

    @Subscriber(tag = "getBeautyItemPosition")
    public void getItemPosition(int position) {
        com.cyvaza.j_libs.log.Logger.debug("LLL", "position = " + position);
        itemPosition = position;
    }


    @Override
    protected void initViews() {
        super.initViews();
        rootLayout = (RelativeLayout)contentView.findViewById(R.id.rl_bottom_layout);
        headImage = (ImageView)contentView.findViewById(R.id.iv_beauty_ic);
        countText = (TextView)contentView.findViewById(R.id.tv_sparebeauty);
        hintText = (TextView)contentView.findViewById(R.id.tv_tip);
        sendGiftButton = (TextView)contentView.findViewById(R.id.bt_useitem);
        buyButton = (TextView)contentView.findViewById(R.id.bt_buybeauty);
        sendGiftButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        adapter2 = new com.cyvaza.re.ui.adapter.BeautyGiftAdapter(this, items);

        // Uses the profile's location code only when formatting it gives a non-empty result, and
        // otherwise falls back to "0".
        if(!"".equals(ProfileFormatter.format(ProfileFormatter.parse(UserManager.getUser().locationCode)))) {
            locationCode = UserManager.getUser().locationCode;
        } else {
            locationCode = "0";
        }
        com.cyvaza.j_libs.log.Logger.debug("LLL", "locationCode="+locationCode);
        userInfo = UserManager.getUser();

        // Sets hasBeautyRight if any entry equals 38. The loop does not stop early, and a null or
        // empty array leaves the flag false.
        if(userInfo.rights != null && userInfo.rights.length > 0) {
            for(int i = 0; i < userInfo.rights.length; i++) {
                if(userInfo.rights[i] == 38) {
                    hasBeautyRight = true;
                }
            }
        }

        setHeaderAdapter(adapter2);
        // Registration comes before the first request, so getItemPosition and sendGiftUpdate can
        // receive events while the list loads.
        EventBus.getDefault().register(this);
        showLoading();
        loadGifts(locationCode);
    }

    private void loadGifts(String code) {
        // Sends the current page value and the chosen location code, and BeautyListCallback, built
        // with this activity, receives the reply.
        MemberClubApi request = new MemberClubApi(this);
        request.loadBeautyList(new BeautyListCallback(this), page, code);
    }

    //更新礼物状态
    private void updateGiftState(boolean isUpdateAll, int position) {
        // With isUpdateAll set, this marks the first min(remaining, limit) unused items as used
        // (status 1) and subtracts that count. For example, remaining 7 and limit 5 with no item
        // used yet marks items 0 to 4 and leaves 2. Otherwise only the item at position is marked,
        // and remaining drops by one. items must hold position, or get() throws.
        if(isUpdateAll) {
            // When more remain than one send allows, the buttons are left untouched because
            // remaining stays above zero.
            if(remaining > limit) {
                for(int j : nextUnused(limit)) {
                    items.get(j).status = 1;
                    adapter2.updateItem(j);
                }
                remaining = remaining - limit;
                countText.setText(getString(R.string.re3_beauty_message, remaining));
            } else {
                for(int j : nextUnused(remaining)) {
                    items.get(j).status = 1;
                    adapter2.updateItem(j);
                }
                remaining = remaining - remaining;

                // remaining is 0 at this point, so this test always picks the buy button.
                if(remaining >= limit && remaining > 0) {
                    sendGiftButton.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.GONE);
                } else {
                    sendGiftButton.setVisibility(View.GONE);
                    buyButton.setVisibility(View.VISIBLE);
                }
                countText.setText(getString(R.string.re3_beauty_message, remaining));
            }
        } else {
            // For example, remaining 6 with limit 5 drops to 5 and send stays visible, while from
            // 5 it drops to 4 and the buy button shows instead.
            items.get(position).status = 1;
            adapter2.updateItem(position);
            remaining--;

            if(remaining >= limit && remaining > 0) {
                sendGiftButton.setVisibility(View.VISIBLE);
                buyButton.setVisibility(View.GONE);
            } else {
                sendGiftButton.setVisibility(View.GONE);
                buyButton.setVisibility(View.VISIBLE);
            }
            countText.setText(getString(R.string.re3_beauty_message, remaining));
        }
    }

    private void sendGifts(String netWorkCode) {
        // The loading view shows before the request, and UseGiftCallback gets the reply for the
        // joined ids.
        showLoading();
        UseGiftApi request = new UseGiftApi(this);
        request.useGifts(new UseGiftCallback(this), netWorkCode);
    }
    //拼接要使用的礼物id，以逗号分隔
    private String checkNetwork() {
        // Covers the same first min(remaining, limit) unused items that updateGiftState marks.
        // For example, gift ids 11, 12 and 13 with limit 3 give "11,12,13". When the count is 0,
        // the result is an empty string.
        StringBuilder sb = new StringBuilder();
        if(remaining > limit) {
            for(int i : nextUnused(limit)) {
                // A comma goes only between ids, never before the first one.
                if(sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(items.get(i).giftId+"");
            }
        } else {
            for(int i : nextUnused(remaining)) {
                if(sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(items.get(i).giftId+"");
            }
        }
        com.cyvaza.j_libs.log.Logger.debug("LLL", "sb = " + sb.toString());
        return sb.toString();
    }

    /**
     * Collects, in list order, the indices of at most count items whose status is not 1. It
     * returns fewer if the list runs out, and an empty list when count is 0 or less. For example,
     * statuses 1,0,0,1,0 with count 2 give [1, 2].
     */
    private ArrayList<Integer> nextUnused(int count) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        for(int i = 0; i < items.size() && result.size() < count; i++) {
            if(items.get(i).status != 1) {
                result.add(i);
            }
        }
        return result;
    }

    @Override
    protected void loadData() {
        loadGifts(locationCode);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.bt_useitem) {
            FrameLockTimer.trackClick(299000, 2131231519);
            // The ids come from checkNetwork, so the request covers the same items updateGiftState
            // would mark.
            sendGifts(checkNetwork());
        } else if(id == R.id.bt_buybeauty) {
            FrameLockTimer.trackClick(299000, 2131231514);
            Intent intent = new Intent();
            intent.putExtra("isBuy", true);
            intent.putExtra("src", 299000);
            intent.putExtra("isdisplay", displayType);
            // Request code 2001 ties the buy page to onActivityResult, which reloads owned gifts
            // when it returns RESULT_OK.
            PageRouter.getInstance().startForResult(this, 2001, 219000, intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 1 && requestCode == 2000) {
            // Marks only one item, the one at the position last stored by getItemPosition.
            updateGiftState(false, itemPosition);
        }
        if(resultCode == RESULT_OK && requestCode == 2001) {
            requestOwnGifts();
        }
    }

    private void requestOwnGifts() {
        // Asks for the user's owned gifts with fixed filter values plus uid and client id.
        // OwnGiftCallback handles the reply, and the shared RequestManager runs it.
        ApiRequest request = new ApiRequest(this, new OwnGiftCallback(this));
        request.addParam("action", "giftsystemnew");
        request.addParam("fun", "listowngift");
        request.addParam("uid", UserManager.getUser().uid + "");
        request.addParam("findall", "1");
        request.addParam("isdisplay", "2");
        request.addParam("isAdd", "0");
        request.addParam("canuse", "0");
        request.addParam("clientid", ClientInfo.getClientId());
        RequestManager.getInstance().enqueue(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initViews, so the bus stops delivering events to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume report the same page with opposite flags.
        FrameLockTimer.trackPage(getString(R.string.re2_gift_bag), 299000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FrameLockTimer.trackPage(getString(R.string.re2_gift_bag), 299000, false);
    }

    @Override
    protected void loadMore() {
        // Load-more sends the same request as a refresh, and the page it sends comes from the
        // inherited page field.
        loadGifts(locationCode);
    }

    @Subscriber(tag = "giftHasSended")
    public void sendGiftUpdate(int position) {
        com.cyvaza.j_libs.log.Logger.debug("LLL", "position = " + position);
        // The giftHasSended event marks one item used and lowers remaining by one.
        updateGiftState(false, position);
    }
}
