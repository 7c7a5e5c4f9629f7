/*
 * Posts the gift mall list request on behalf of GiftMallListActivity and turns the JSON response
 * into GiftMallBean modules, each holding GiftBean entries. The modules go back through
 * showGiftList. When the request finishes, finishRefresh ends the activity's refresh state. A
 * result code error shows the message and calls onLoadFailed, while the other error callbacks only
 * show a toast.
 */
package com.cyvaza.lib.giftmall.mall.request;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.giftmall.mall.GiftMallListActivity;
import com.cyvaza.lib.giftmall.mall.bean.GiftBean;
import com.cyvaza.lib.giftmall.mall.bean.GiftMallBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：礼物商城列表请求
 */
public class GiftMallRequest {

    /**
     * Receives the parsed list, the refresh end, and every message shown to the user.
     */
    private GiftMallListActivity activity;

    public GiftMallRequest(GiftMallListActivity activity) {
        this.activity = activity;
    }

    /**
     * isYou is sent as text, so 0 becomes "0". eventId is passed through as given.
     */
    public void loadGiftList(final int isYou, final String eventId) {

        RequestFactory
                .postWithAgent()
                .bindActivity(activity)
                .setRequestDesc("礼物商城接口请求")
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Gift/listPlat?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("eventId", eventId)
                .addParam("isyou", "" + isYou)
                .withCallbackLogged(new ResponseCallback() {

                    @Override
                    public void onRequestFinish() {
                        super.onRequestFinish();
                        // The refresh indicator is stopped after the base handling, whether the
                        // request succeeded or failed.
                        activity.finishRefresh();
                    }

                    @Override
                    public void onResultData(int code, String msg, JSONObject dataJson, JSONObject jrArrayJson) {
                        // Without a "list" key nothing is handed back, so the rows already on
                        // screen stay as they were.
                        if (JsonUtil.has(dataJson, "list")) {
                            // 获取礼物列表
                            JSONArray listArray = JsonUtil.getJSONArray(dataJson, "list");

                            // 结构整理
                            List<GiftMallBean> giftSummaryList = new ArrayList<>();
                            // Each entry in "list" becomes one module: its "title" and its
                            // "content" array of gifts.
                            for (int i = 0; i < listArray.length(); i++) {
                                JSONObject jsonObject = listArray.optJSONObject(i);
                                String title = JsonUtil.getString("title", jsonObject);

                                GiftMallBean giftSummary = new GiftMallBean();
                                giftSummary.title = title;

                                JSONArray content = JsonUtil.getJSONArray(jsonObject, "content");
                                // gifts starts as a new empty ArrayList, so this clear acts on an
                                // empty list.
                                giftSummary.gifts.clear();

                                for (int t = 0; t < content.length(); t++) {
                                    JSONObject giftJson = content.optJSONObject(t);
                                    GiftBean gift = new GiftBean();
                                    gift.pid = JsonUtil.getString("pid", giftJson);
                                    gift.name = JsonUtil.getString("name", giftJson);
                                    gift.pic = JsonUtil.getString("pic", giftJson);
                                    gift.discount = JsonUtil.getString("discount", giftJson);
                                    gift.price = JsonUtil.getString("price", giftJson);
                                    // The JSON key is lowercase "combonum", unlike the field name.
                                    // The grid cell shows a combo badge only when this value is
                                    // above 0.
                                    gift.comboNum = JsonUtil.getInt("combonum", giftJson);
                                    gift.otherTypes = JsonUtil.getString("otherTypes", giftJson);
                                    // The "show" value becomes showIcon, which the grid cell loads
                                    // as its corner flag when it is not empty.
                                    gift.showIcon = JsonUtil.getString("show", giftJson);
                                    // otherParams is read only when the key is present and its
                                    // string form is valid JSON. Otherwise orderSource, sourceSign
                                    // and purchaseSource keep the defaults GiftBean gives them.
                                    if (giftJson.has("otherParams") && JsonUtil.isJson(giftJson.optString("otherParams"))) {
                                        JSONObject otherParams = JsonUtil.getJSONObject(giftJson, "otherParams");
                                        // 记录此礼物的来源标签
                                        gift.orderSource = JsonUtil.getString("orderSource", otherParams);
                                        gift.sourceSign = JsonUtil.getString("source_sign", otherParams);
                                        // purchaseSource mirrors orderSource. The grid cell passes
                                        // it to GiftPurchaser when the gift is tapped.
                                        gift.purchaseSource = gift.orderSource;
                                    }
                                    giftSummary.gifts.add(gift);
                                }
                                giftSummaryList.add(giftSummary);
                            }

                            // 交还activity
                            activity.showGiftList(giftSummaryList);
                        }
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject dataJson, int recode) {
                        // A result code response shows the server message and then lets the
                        // activity handle the failure.
                        activity.showToast(msg, 0);
                        activity.onLoadFailed();
                    }

                    @Override
                    public void showToast(String msg) {
                        // These callbacks only show the message, with 0 passed as the second
                        // showToast argument. The list is left untouched.
                        activity.showToast(msg, 0);
                    }

                    @Override
                    public void showError(String msg) {
                        activity.showToast(msg, 0);
                    }

                    @Override
                    public void showFailure(String msg) {
                        activity.showToast(msg, 0);
                    }
                });
    }
}
