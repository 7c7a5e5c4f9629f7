/*
 * Posts a paged request for the gifts the logged-in account has received and turns the reply into
 * a list for a GiftListView. loadReceivedGifts builds the request from login cache values and the
 * page number. Its anonymous ResponseCallback sends data to parseGifts, while result codes,
 * toasts, errors and failures go straight to the view. parseGifts maps each element of the reply's
 * data array onto a ReceiveOrSendGift and hands the whole list over in one showGiftList call. The
 * view is held in one field that may be null, so every call out to it is guarded.
 */
package com.cyvaza.lib.profile.request;

import androidx.fragment.app.Fragment;

import syvelio.mage.json.JsonUtil;

import com.cyvaza.lib.profile.bean.ReceiveOrSendGift;
import com.cyvaza.lib.profile.callback.GiftListView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我收到的礼物接口
 */
public class ReceivedGiftLoader {
    // 加载接口数据回调
    private GiftListView callback;

    /**
     * 构造器
     */
    public ReceivedGiftLoader(GiftListView giftCallback) {
        // Kept for the life of the loader; a null view is accepted and simply drops every result.
        this.callback = giftCallback;
    }

    /**
     * 加载已收礼物
     */
    public void loadReceivedGifts(Fragment fragment, int page) {
        // bind(fragment) ties the request to the fragment. The page size stays fixed at 30, and
        // only the page number, sent as a decimal string, changes between calls.
        RequestFactory.postWithAgent()
                .bind(fragment)
                .setRequestDesc("获取我收到的礼物接口")
                .setUrl(ApiUrls.APP_API_URL_2)
                .addParam("action", "giftsystem")
                .addParam("fun", "listreceivegift")
                .addParam("uid", LoginCache.getSessionKey())
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", String.valueOf(page))
                .addParam("pagenum", "30")
                .addDeviceParams()
                .send(new ResponseCallback() {
                    @Override
                    public void onResultData(int i, String s, JSONObject jsonObject, JSONObject jsonObject1) {
                        // Only the last JSONObject argument is parsed; the code, message and first
                        // object are not used on this path.
                        parseGifts(jsonObject1);
                    }


                    @Override
                    public void onResultCode(int i, String s, JSONObject jsonObject, int i1) {
                        // 向外回调一个错误
                        if (callback != null) {
                            // The message goes through showTip, the same channel as toasts, not
                            // through showGiftError.
                            callback.showTip(s);
                        }
                    }

                    @Override
                    public void showToast(String s) {
                        if (callback != null) {
                            callback.showTip(s);
                        }
                    }

                    // Errors and failures are passed to the view as a gift error.
                    @Override
                    public void showError(String s) {
                        if (callback != null) {
                            callback.showGiftError(s);
                        }
                    }

                    @Override
                    public void showFailure(String s) {
                        if (callback != null) {
                            callback.showGiftError(s);
                        }
                    }
                });
    }

    /**
     * 解析礼物数据
     */
    private void parseGifts(JSONObject response) {

        // getJsonArray may give null when data is absent, so the check below covers both a null
        // and an empty array.
        JSONArray jsonArray = JsonUtil.getJsonArray(response, "data");

        // A missing or empty list ends as an empty tip and returns before showGiftList, so the
        // view never receives an empty list from here.
        if (jsonArray == null || jsonArray.length() <= 0) {
            if (callback != null) {
                callback.showTip("");
            }
            return;
        }

        ArrayList<ReceiveOrSendGift> giftArrayList = new ArrayList<>();

        try {

            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is cast to JSONObject; a JSONException while reading aborts the
                // loop and falls to the catch below, so no partial list is delivered.
                JSONObject userJson = (JSONObject) jsonArray.get(i);
                ReceiveOrSendGift gift = new ReceiveOrSendGift();
                // Numeric keys are looked up by their decimal text, so String.valueOf(21) reads
                // the key "21".
                gift.nickname = JsonUtil.getString(String.valueOf(2), userJson);
                gift.avatarUrl = JsonUtil.getString(String.valueOf(3), userJson);
                gift.age = JsonUtil.getInt(String.valueOf(21), userJson);
                gift.livingCity = JsonUtil.getString(String.valueOf(100), userJson);
                gift.livingProvince = JsonUtil.getString(String.valueOf(101), userJson);
                gift.horoscope = JsonUtil.getInt(String.valueOf(104), userJson);
                gift.income = JsonUtil.getInt(String.valueOf(105), userJson);
                gift.maritalStatus = JsonUtil.getString(String.valueOf(112), userJson);
                gift.height = JsonUtil.getInt(String.valueOf(114), userJson);
                gift.certificationMark = JsonUtil.getInt(String.valueOf(206), userJson);
                gift.backgroundUrl = JsonUtil.getString(String.valueOf(221), userJson);
                gift.signature = JsonUtil.getString(String.valueOf(274), userJson);
                gift.pid = JsonUtil.getInt("pid", userJson);
                gift.fromId = JsonUtil.getString("fromid", userJson);
                gift.uid = JsonUtil.getString("uid", userJson);
                // The L suffix makes the multiply happen in long, so a value of 2,000,000,000
                // becomes 2,000,000,000,000 without int overflow.
                gift.sendDate = JsonUtil.getInt("senddate", userJson) * 1000L;
                gift.picUrl = JsonUtil.getString("picurl", userJson);
                gift.gifUrl = JsonUtil.getString("gifurl", userJson);
                gift.name = JsonUtil.getString("name", userJson);
                gift.charm = JsonUtil.getInt("charm", userJson);
                gift.sex = JsonUtil.getString("sex", userJson);
                gift.educationCode = JsonUtil.getString("education", userJson);
                gift.occupationCode = JsonUtil.getString("occupation", userJson);
                gift.platform = JsonUtil.getString("platform", userJson);
                // The gift-facing fields copy picurl, name and uid, so readers of either field
                // name get the same value.
                gift.giftImageUrl = gift.picUrl;
                gift.giftName = gift.name;
                gift.userId = gift.uid;
                giftArrayList.add(gift);
            }

            if (callback != null) {
                // Delivered once, after every element has been parsed, in the order the server
                // sent them.
                callback.showGiftList(giftArrayList);
            }
        } catch (JSONException e) {
            // A parse failure is reported the same way as an empty list: an empty tip and no list.
            e.printStackTrace();
            if (callback != null) {
                callback.showTip("");
            }
        }
    }
}
