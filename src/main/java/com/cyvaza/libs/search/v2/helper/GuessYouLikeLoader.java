/*
 * Fetches the search page's "guess you like" users with a POST request and turns each entry of the
 * response's user_data array into a SearchResultBean. requestGuessYouLike sends the request with
 * the login token. Its response callback passes every entry to fillUserData, which copies the
 * known keys into a bean, and then marks each bean with item type 0 and card style 0. A non-empty
 * list goes to the listener's onResultsLoaded. An empty list, a response without user_data, and
 * every error or failure path call onLoadStart instead. The listener is fixed at construction and
 * may be null, in which case nothing is reported.
 */
package com.cyvaza.libs.search.v2.helper;

import android.app.Activity;

import syvelio.mage.json.JsonUtil;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.search.v2.callback.SearchResultCallback;
import com.cyvaza.libs.search.v2.bean.SearchAvatarLabelBean;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.bean.SearchUserDataBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuessYouLikeLoader {
    private SearchResultCallback listener;

    public GuessYouLikeLoader(SearchResultCallback listener) {
        this.listener = listener;
    }

    /**
     * The tab argument is sent as the page parameter and the page argument as the type parameter,
     * while module is always search.
     */
    public void requestGuessYouLike(Activity activity, int tab, String page) {
        RequestFactory.postWithAgent()
                .bind(activity)
                .setRequestDesc("搜索猜你喜欢")
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Search/guessYouLike?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("type", page)
                .addParam("page", String.valueOf(tab))
                .addParam("module", "search")
                .send(new ResponseCallback() {
                    @Override
                    public void onResultData(int errorcode, String errormsg, JSONObject data, JSONObject params) {
                        if(data.has("user_data")) {
                            JSONArray userArray = JsonUtil.getJSONArray(data, "user_data");
                            ArrayList<SearchResultBean> list = new ArrayList<>();
                            // The try wraps the whole loop, so a JSONException at entry i stops
                            // parsing there but keeps the beans already built. For example, if
                            // user_data has three entries and the third is not an object, a list
                            // of two is still delivered.
                            try {
                                for (int i = 0; i < userArray.length(); i++) {
                                    JSONObject object = userArray.getJSONObject(i);
                                    SearchResultBean bean = new SearchResultBean();
                                    // The entry is turned back into text and parsed again by
                                    // fillUserData, which fills and returns the same bean
                                    // instance.
                                    bean = fillUserData(bean, object.toString());
                                    bean.setItemType(0);
                                    bean.setCardStyle(0);
                                    list.add(bean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The list is empty both when user_data is an empty array and when its
                            // very first entry fails to parse.
                            if (list.size() > 0) {
                                if (listener != null) {
                                    listener.onResultsLoaded(list);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onLoadStart();
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onLoadStart();
                            }
                        }
                    }

                    @Override
                    public void onResultCode(int errorcode, String errormsg, JSONObject data, int resultCode) {
                        if (listener != null) {
                            listener.onLoadStart();
                        }
                    }

                    @Override
                    public void showToast(String msg) {
                        if (listener != null) {
                            listener.onLoadStart();
                        }
                    }

                    @Override
                    public void showError(String msg) {
                        if (listener != null) {
                            listener.onLoadStart();
                        }
                    }

                    @Override
                    public void showFailure(String msg) {
                        if (listener != null) {
                            listener.onLoadStart();
                        }
                    }
                });
    }

    /**
     * Copies each key present in a user JSON text into bean and returns it, and absent keys leave
     * the bean's current values. Parsing stops at the first JSONException, which is printed, and
     * the partly filled bean is still returned rather than null.
     */
    public SearchResultBean fillUserData(SearchResultBean bean, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("uid")) {
                bean.uid = JsonUtil.getString("uid", jsonObject);
            }
            // numeric keys are profile item ids
            if (jsonObject.has(String.valueOf(2))) {
                bean.profileItem2 = JsonUtil.getString(String.valueOf(2), jsonObject);
            }
            if (jsonObject.has(String.valueOf(21))) {
                bean.profileItem21 = JsonUtil.getInt(String.valueOf(21), jsonObject);
                bean.age = bean.profileItem21; // the like row reads it as age
            }
            if (jsonObject.has(String.valueOf(104))) {
                bean.profileItem104 = JsonUtil.getInt(String.valueOf(104), jsonObject);
            }
            if (jsonObject.has(String.valueOf(112))) {
                bean.profileItem112 = JsonUtil.getString(String.valueOf(112), jsonObject);
            }
            if (jsonObject.has(String.valueOf(113))) {
                bean.profileItem113 = JsonUtil.getString(String.valueOf(113), jsonObject);
            }
            if (jsonObject.has(String.valueOf(114))) {
                bean.profileItem114 = JsonUtil.getInt(String.valueOf(114), jsonObject);
            }
            if (jsonObject.has(String.valueOf(100))) {
                bean.profileItem100 = JsonUtil.getString(String.valueOf(100), jsonObject);
            }
            if (jsonObject.has(String.valueOf(101))) {
                bean.profileItem101 = JsonUtil.getString(String.valueOf(101), jsonObject);
            }
            if (jsonObject.has(String.valueOf(274))) {
                bean.profileItem274 = JsonUtil.getString(String.valueOf(274), jsonObject);
            }
            if (jsonObject.has("avatar")) {
                bean.avatar = JsonUtil.getString("avatar", jsonObject);
                bean.avatarUrl = bean.avatar; // the like row reads it as avatarUrl
            }
            if (jsonObject.has("nickname")) {
                bean.nickname = JsonUtil.getString("nickname", jsonObject);
            }
            if (jsonObject.has("dis")) {
                bean.distance = JsonUtil.getString("dis", jsonObject);
            }
            // Unlike the fields above, color is set whether or not the key is present. A missing
            // key therefore overwrites any earlier color with whatever JsonUtil.getString returns
            // for an absent key.
            bean.setColor(JsonUtil.getString("color", jsonObject));
            if (jsonObject.has("canSayHi")) {
                bean.canSayHi = JsonUtil.getBoolean("canSayHi", jsonObject);
            }

            // Icons are appended to the bean's existing list rather than replacing it, so filling
            // the same bean twice repeats them. Each array entry is cast to String.
            if (jsonObject.has("icons")) {
                JSONArray sign = JsonUtil.getJSONArray(jsonObject, "icons");
                for (int i = 0; i < sign.length(); i++) {
                    bean.getIcons().add((String) sign.get(i));
                }
            }
            // Each label's text becomes the tag name and its style becomes the tag level. The list
            // is attached only at the end, after the avatar label, so a JSONException inside this
            // loop leaves both the labels and the avatar label unset.
            JSONArray labels = JsonUtil.getJSONArray(jsonObject, "labels");
            List<SearchUserDataBean.SpecialtyTag> labelInfoList = new ArrayList<>();
            for (int i = 0; i < labels.length(); i++) {
                JSONObject glod = labels.getJSONObject(i);
                SearchUserDataBean.SpecialtyTag labelInfo = new SearchUserDataBean.SpecialtyTag();
                labelInfo.setName(JsonUtil.getString("text", glod));
                labelInfo.setLevel(JsonUtil.getInt("style", glod));
                labelInfoList.add(labelInfo);
            }

            //处理头像角标的数据
            JSONObject avatarLabelJson = JsonUtil.getJSONObject(jsonObject, "avatarLabel");
            // A new avatar label bean is attached on every successful pass, with its icon and jump
            // read from the avatarLabel object.
            SearchAvatarLabelBean avatarLabelBean = new SearchAvatarLabelBean();
            avatarLabelBean.setIcon(JsonUtil.getString("icon", avatarLabelJson));
            avatarLabelBean.setJump(JsonUtil.getString("jump", avatarLabelJson));
            bean.setAvatarLabel(avatarLabelBean);

            bean.setLabels(labelInfoList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
