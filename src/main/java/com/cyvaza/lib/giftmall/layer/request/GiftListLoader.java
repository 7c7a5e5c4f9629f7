/*
 * Fetches the signed-in user's owned gifts from the gift list endpoint and hands them to a
 * GiftListCallback as a list of GiftBean. A load overload reads page ids from the host Fragment or
 * Activity when it implements the matching interfaces, builds a POST request bound to that host,
 * tags it, and calls request(source) to add the parameters and register the callback. On a data
 * result, parseGifts turns the "data" array into beans. Every other callback outcome shown here
 * delivers an empty list instead of skipping the listener.
 */
package com.cyvaza.lib.giftmall.layer.request;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.giftmall.layer.data.GiftListCallback;
import com.cyvaza.lib.giftmall.mall.bean.GiftBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载礼物列表
 */
public class GiftListLoader {

    // 礼物加载回调接口
    private GiftListCallback listener;

    // 礼物加载请求
    private JYRequest request;

    /**
     * Both load overloads assign these two fields when the host provides them. Otherwise they are
     * sent as empty strings, or as values left from an earlier load on this loader.
     */
    private String prePageId = "";
    private String pageId = "";

    /**
     * The listener may be null: each delivery below checks it first, so with a null listener a
     * load runs but reports nothing.
     */
    public GiftListLoader(GiftListCallback listener) {
        this.listener = listener;
    }

    public void load(Fragment fragment, String source, String tag) {
        if (fragment != null && fragment instanceof ABFragment) {
            prePageId = ((ABFragment) fragment).getPrePageId();
        }
        // instanceof is false for null, so a null fragment leaves pageId as it was without a
        // separate null check.
        if (fragment instanceof PageSpmSource) {
            pageId = ((PageSpmSource) fragment).getPageId();
        }

        // A fresh request replaces the field on every load, so one loader can be reused for
        // several loads; the caller's tag is set on this new request.
        request = RequestFactory
                .getPostRequestWithAgent()
                .getRequest(fragment);
        request.setRequestTag(tag);

        // Must run after the page id fields are assigned, because request() reads both fields when
        // it adds the page_id and pre_page_id parameters.
        request(source);
    }

    public void load(Activity activity, String source, String tag) {
        if (activity != null && activity instanceof ABActivity) {
            prePageId = ((ABActivity) activity).getPrePageId();
        }
        if (activity != null && activity instanceof PageSpmSource) {
            pageId = ((PageSpmSource) activity).getPageId();
        }

        request = RequestFactory.getPostRequestWithAgent().getRequest(activity);
        request.setRequestTag(tag);

        request(source);
    }

    /**
     * Builds the parameters at call time: source goes out as eventId, the token is read from
     * LoginCache now, and ent_page_id comes from the tracker's "chat" node. withCallbackLogged
     * takes the callback whose branches decide what the listener receives.
     */
    private void request(String source) {
        request
                .setTag("礼物背包接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Gift/listOwnGift?")
                .addParam("eventId", source)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page_id", pageId)
                .addParam("pre_page_id", prePageId)
                .addParam("ent_page_id", PageTracker.Companion.getInstance().getNodePageId("chat"))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int resultCode, String message, JSONObject data, JSONObject timing) {
                        // parseGifts calls the listener itself, including the empty-list cases, so
                        // nothing else is needed here.
                        parseGifts(data);
                    }

                    @Override
                    public void onResultCode(int resultCode, String message, JSONObject data, int bizCode) {
                        // A result code without data still gets an answer: an empty list, so the
                        // caller can clear or reset its gift UI.
                        if (listener != null) {
                            listener.onGiftListLoaded(new ArrayList<GiftBean>());
                        }
                    }

                    @Override
                    public void showToast(String msg) {
                        if (listener != null) {
                            listener.onGiftListLoaded(new ArrayList<GiftBean>());
                        }
                    }

                    @Override
                    public void showError(String msg) {
                        if (listener != null) {
                            listener.onGiftListLoaded(new ArrayList<GiftBean>());
                        }
                    }

                    @Override
                    public void showFailure(String msg) {
                        if (listener != null) {
                            listener.onGiftListLoaded(new ArrayList<GiftBean>());
                        }
                    }
                });
    }

    /**
     * Maps each array entry to a GiftBean. Per-entry JSONException is caught inside the loop, so
     * one bad entry is skipped rather than ending the parse; for example, 3 entries where get
     * throws on one yield a list of 2.
     */
    private void parseGifts(JSONObject jsonObject) {
        JSONArray dataJson = JsonUtil.getJsonArray(jsonObject, "data");
        // A missing, null or zero-length "data" array falls through to the else branch and
        // delivers an empty list.
        if (dataJson != null && dataJson.length() > 0) {
            List<GiftBean> gifts = new ArrayList<>();
            for (int i = 0; i < dataJson.length(); i++) {
                try {
                    JSONObject userJson = (JSONObject) dataJson.get(i);
                    GiftBean giftBean = new GiftBean();
                    giftBean.comboNum = JsonUtil.getInt("combonum", userJson);  // 连击数
                    giftBean.showIcon = JsonUtil.getString("show", userJson);  // 显示标识
                    giftBean.discount = JsonUtil.getString("discount", userJson);  // 折扣
                    giftBean.pid = JsonUtil.getString("pid", userJson);       // 系统礼物ID
                    giftBean.bid = JsonUtil.getString("bid", userJson);       // 背包礼物ID
                    giftBean.name = JsonUtil.getString("name", userJson);      // 礼物名称
                    giftBean.pic = JsonUtil.getString("pic", userJson);       // 图标地址
                    giftBean.amount = JsonUtil.getInt("amount", userJson);       // 礼物数量
                    giftBean.price = JsonUtil.getString("price", userJson);     // 礼物价格

                    // 接口下发用于流量统计的字段
                    giftBean.pageId = JsonUtil.getString("page_id", userJson);
                    giftBean.prePageId = JsonUtil.getString("pre_page_id", userJson);
                    giftBean.entPageId = JsonUtil.getString("ent_page_id", userJson);

                    // orderSource is read from the nested "otherparams" object;
                    // GiftPurchaser.buyAndSend and SelectedGiftSender later send it as eventId, as
                    // they do the page ids above.
                    JSONObject extendsJson = JsonUtil.getJsonObject(userJson, "otherparams");
                    giftBean.orderSource = JsonUtil.getString("orderSource", extendsJson);
                    gifts.add(giftBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Delivered even when every entry was skipped, in which case the list is empty.
            if (listener != null) {
                listener.onGiftListLoaded(gifts);
            }
        } else {
            if (listener != null) {
                listener.onGiftListLoaded(new ArrayList<GiftBean>());
            }
        }
    }
}
