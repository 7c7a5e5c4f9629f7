package com.cyvaza.profile.presenter;

import android.app.Activity;

import com.cyvaza.framework.beans.user.ReceiveOrSendGift;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.profile.behavior.ReceivedGiftBehavior;
import com.cyvaza.profile.cache.ReceivedGiftCache;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the cache's next page (30 a page) of the gifts a user received (Api/Gift/receivedGiftList:
 * "total" and the rows under "list", each a gift's picture, name and time in seconds); a first page
 * replaces what the cache held.
 */
public class ReceivedGiftPresenter {

    private static final String PAGE_SIZE = "30";

    private final ReceivedGiftBehavior behavior;

    public ReceivedGiftPresenter(ReceivedGiftBehavior behavior) {
        this.behavior = behavior;
    }

    public void loadReceivedGifts(Activity activity, long uid) {
        behavior.needShowLoading();
        final int page = ReceivedGiftCache.getInstance().getPage();
        RequestFactory.postWithAgent()
                .setRequestDesc("收到的礼物")
                .bindActivity(activity)
                .setUrl(ApiUrls.NAPI_HOST + "Api/Gift/receivedGiftList")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("touid", String.valueOf(uid))
                .addParam("page", String.valueOf(page))
                .addParam("pagenum", PAGE_SIZE)
                .send(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject response) {
                        behavior.needDismissLoading();
                        ReceivedGiftCache cache = ReceivedGiftCache.getInstance();
                        if (page == 1) {
                            cache.getGifts().clear();
                        }
                        cache.setTotal(data == null ? 0 : data.optInt("total"));
                        JSONArray rows = data == null ? null : data.optJSONArray("list");
                        if (rows == null || rows.length() == 0) {
                            behavior.onNoMoreGifts(msg);
                            return;
                        }
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject row = rows.optJSONObject(i);
                            ReceiveOrSendGift gift = new ReceiveOrSendGift();
                            gift.giftId = row.optInt("pid");
                            gift.giftName = row.optString("name");
                            gift.imageUrl = row.optString("picurl");
                            gift.giftIcon = gift.imageUrl;
                            gift.count = row.optInt("count", 1);
                            gift.receiveTime = row.optLong("senddate") * 1000L;
                            gift.nickname = row.optString("nickname");
                            cache.getGifts().add(gift);
                        }
                        cache.setPage(page + 1);
                        behavior.onGiftsLoaded();
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject response, int err) {
                        failed(msg);
                    }

                    @Override
                    public void showToast(String msg) {
                        failed(msg);
                    }

                    @Override
                    public void showError(String msg) {
                        failed(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        failed(msg);
                    }
                });
    }

    private void failed(String msg) {
        behavior.needDismissLoading();
        behavior.onLoadGiftsFailed(msg);
    }
}
