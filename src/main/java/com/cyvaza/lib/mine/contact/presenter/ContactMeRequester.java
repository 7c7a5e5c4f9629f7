/*
 * Sends the contact-list requests and turns their JSON into beans for a ContactMeView. loadPage
 * binds a request to an activity or fragment and hands it to requestRelations, which delivers
 * either a summary through onSummaryLoaded or a page of rows through onListLoaded, depending on
 * the isSer flag in the result. loadSummary uses a second endpoint, binds to the activity field
 * and delivers rows through onListLoaded. Errors go to the activity's showMessage when the view is
 * a ContactMeActivity; otherwise, in requestRelations only, they go to view.onLoadFailed.
 */
package com.cyvaza.lib.mine.contact.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import syvelio.mage.json.JsonUtil;

import com.cyvaza.lib.mine.contact.ContactMeActivity;
import com.cyvaza.lib.mine.contact.view.ContactMeView;
import com.cyvaza.lib.mine.relation.bean.AttentMeBean;
import com.cyvaza.lib.mine.relation.bean.UserRelationBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：联系过我的人列表的Requester
 */
public class ContactMeRequester {

    /**
     * Receiver of every parsed result; set once in the constructor.
     */
    private ContactMeView view;

    /**
     * Set by the loadPage overloads; requestRelations uses it, so it is only called after one of
     * them has assigned it.
     */
    private JYRequest request;

    private Fragment fragment;

    /**
     * Non-null only when the view is a ContactMeActivity; loadSummary binds to it and its error
     * handlers call it directly.
     */
    private ContactMeActivity activity;

    public ContactMeRequester(ContactMeView v) {
        view = v;
        // 由页面发起请求时，用于绑定请求和提示错误信息
        if (v instanceof ContactMeActivity) {
            activity = (ContactMeActivity) v;
        }
    }


    /**
     * Binds the request to the given activity, then asks for one page; pageIndex and pageSize are
     * forwarded unchanged.
     */
    public void loadPage(Activity context, final int pageIndex, int pageSize) {
        request = RequestFactory
                .postWithAgent()
                .bind(context);

        requestRelations(pageIndex, pageSize);
    }

    /**
     * Same as the activity overload, but the request is bound to a fragment.
     */
    public void loadPage(Fragment context, final int pageIndex, int pageSize) {
        request = RequestFactory
                .postWithAgent()
                .bind(context);

        requestRelations(pageIndex, pageSize);
    }

    private void requestRelations(final int pageIndex, int pageSize) {
        // Page and page size are sent as decimal strings along with the login token; pageIndex 1
        // and pageSize 20 become "1" and "20".
        request.setRequestDesc("\u8054\u7cfb\u8fc7\u6211\u7684\u4eba")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/getRelationMe?")
                .addParam("page", String.valueOf(pageIndex))
                .addParam("pagesize", String.valueOf(pageSize))
                .addParam("token", LoginCache.getTokenValue())
                .addParam("eventId", "39.178.759")
                .send(new ResponseCallback() {
                    @Override
                    public void onResultData(int requestCode, String url, JSONObject dataResult, JSONObject params) {
                        try {
                            // isSer picks the response shape: 0 carries summary counts, 1 carries
                            // rows under "list", and any other value delivers nothing to the view.
                            int isSer = JsonUtil.getInt("isSer", dataResult);

                            if (isSer == 0) {
                                AttentMeBean summary = new AttentMeBean();
                                summary.countNum = JsonUtil.getInt("countnum", dataResult);
                                summary.minDisc = JsonUtil.getInt("minDisc", dataResult);
                                summary.minAge = JsonUtil.getInt("minage", dataResult);
                                summary.surNum = JsonUtil.getInt("surnum", dataResult);
                                summary.cityNum = JsonUtil.getInt("cityNum", dataResult);
                                summary.houseNum = JsonUtil.getInt("houseNum", dataResult);
                                summary.autoNum = JsonUtil.getInt("autoNum", dataResult);
                                summary.go = JsonUtil.getString("go", dataResult);
                                summary.link = JsonUtil.getString("link", dataResult);
                                // totalCount is read from the same countnum key as countNum, so
                                // both fields hold one value.
                                summary.totalCount = JsonUtil.getInt("countnum", dataResult);
                                // shareCounts runs only after every summary field has been filled,
                                // and before the summary reaches the view.
                                summary.shareCounts();
                                view.onSummaryLoaded(summary);
                            } else if (isSer == 1) {
                                JSONArray array = JsonUtil.getJSONArray(dataResult, "list");

                                List<UserRelationBean> data = new ArrayList<>();

                                // Each array element becomes one bean in server order; a
                                // JSONException from getJSONObject jumps to the catch, so that
                                // response delivers no rows.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    UserRelationBean member = new UserRelationBean();
                                    member.uid = JsonUtil.getString("uid", item);
                                    // Profile fields sit under numeric keys built as strings; the
                                    // same codes are requested by buildUserInfoTypes.
                                    member.age = JsonUtil.getInt(String.valueOf(2), item);
                                    member.height = JsonUtil.getString(String.valueOf(221), item);
                                    member.nickname = JsonUtil.getString(String.valueOf(3), item);
                                    member.emotionalState = JsonUtil.getString(String.valueOf(112), item);
                                    member.gender = JsonUtil.getString(String.valueOf(21), item);
                                    member.province = JsonUtil.getString(String.valueOf(100), item);
                                    member.city = JsonUtil.getString(String.valueOf(101), item);
                                    member.degree = JsonUtil.getInt(String.valueOf(114), item);

                                    // The flag is true only for the value 1; 0 or any other number
                                    // gives false.
                                    member.hasCar = JsonUtil.getInt(String.valueOf(239), item) == 1;
                                    member.vipLevel = JsonUtil.getInt(String.valueOf(244), item);
                                    // 来源
                                    member.platform = JsonUtil.getString(String.valueOf(274), item);

                                    member.isSur = JsonUtil.getInt("isSur", item) == 1;
                                    member.extraInfo = JsonUtil.getString(String.valueOf(233), item);

                                    // The row reads the sex and the region codes under these names.
                                    member.sex = member.gender; member.workLocation = member.province; member.workSubLocation = member.city;
                                    // code100 and code101 copy province and city, which were read
                                    // from keys 100 and 101.
                                    member.code100 = member.province; member.code101 = member.city;
                                    data.add(member);
                                }

                                // The whole page reaches the view in one call, after the loop
                                // ends.
                                view.onListLoaded(data);
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed; neither onListLoaded nor onLoadFailed
                            // is called.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResultCode(int requestCode, String resultCode, JSONObject data, int t) {

                    }

                    @Override
                    public void showToast(String s) {

                    }

                    @Override
                    public void showError(String s) {
                        // Errors go to the activity's message display; a fragment, which has no
                        // activity here, gets them through view.onLoadFailed.
                        if (activity == null) {
                            view.onLoadFailed(s);
                            return;
                        }
                        activity.showMessage(s, 0);
                    }

                    @Override
                    public void showFailure(String s) {
                        // Same routing as showError: with no activity the text reaches
                        // onLoadFailed, otherwise the activity shows it.
                        if (activity == null) {
                            view.onLoadFailed(s);
                            return;
                        }
                        activity.showMessage(s, 0);
                    }
                });
    }

    public void loadSummary() {
        // Requests rows from the app.php endpoint, bound to the activity field, so the requester
        // must have been built with a ContactMeActivity; uid comes from the session key and
        // userinfotypes from buildUserInfoTypes.
        RequestFactory
                .postWithAgent()
                .bind(activity)
                .setRequestDesc("\u8054\u7cfb\u8fc7\u6211\u7684\u4eba")
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addHeader("User-Agent", UserPrefs.getWebUa())
                .addCommonParams()
                .addParam("action", "personcenter")
                .addParam("fun", "listsecondpage")
                .addParam("uid", String.valueOf(LoginCache.getSessionKey()))
                .addParam("type", "3")
                .addParam("userinfotypes", buildUserInfoTypes())
                .addParam("token", LoginCache.getTokenValue())
                .send(new ResponseCallback() {
                    @Override
                    public void onResultData(int requestCode, String url, JSONObject dataResult, JSONObject params) {
                        // Rows are read from the info array of the params argument, not from
                        // dataResult.
                        JSONArray array = JsonUtil.getJSONArray(params, "info");

                        ArrayList<UserRelationBean> data = new ArrayList<>();

                        for (int i = 0; i < array.length(); i++) {
                            // optJSONObject, unlike getJSONObject in requestRelations, does not
                            // throw; an element that is not an object yields null.
                            JSONObject obj = array.optJSONObject(i);

                            UserRelationBean rBean = new UserRelationBean();
                            rBean.uid = JsonUtil.getString("uid", obj);
                            rBean.age = JsonUtil.getInt(String.valueOf(2), obj);
                            rBean.height = JsonUtil.getString(String.valueOf(221), obj);
                            rBean.nickname = JsonUtil.getString(String.valueOf(3), obj);
                            rBean.gender = JsonUtil.getString(String.valueOf(21), obj);
                            rBean.emotionalState = JsonUtil.getString(String.valueOf(112), obj);
                            rBean.province = JsonUtil.getString(String.valueOf(100), obj);
                            rBean.city = JsonUtil.getString(String.valueOf(101), obj);
                            rBean.degree = JsonUtil.getInt(String.valueOf(114), obj);
                            // Key 233 is read here as a long into extraValue, while
                            // requestRelations reads it as a string into extraInfo.
                            rBean.extraValue = JsonUtil.getLong(String.valueOf(233), obj);
                            // Any string other than "0" makes hasSignDate true.
                            rBean.hasSignDate = !"0".equals(JsonUtil.getString(String.valueOf(234), obj));
                            rBean.hasCar = JsonUtil.getInt(String.valueOf(239), obj) == 1;
                            rBean.vipLevel = JsonUtil.getInt(String.valueOf(244), obj);

                            // Example: 1 and 0 map to two fixed platform labels; any other value,
                            // say 2, leaves platform unset.
                            int business = JsonUtil.getInt(String.valueOf(274), obj);
                            if (business == 1) {
                                rBean.platform = "cyvaza";
                            } else if (business == 0) {
                                rBean.platform = "baihe";
                            }

                            // The row reads the sex and the region codes under these names.
                            rBean.sex = rBean.gender; rBean.workLocation = rBean.province; rBean.workSubLocation = rBean.city;
                            data.add(rBean);
                        }

                        // All rows go to the view in one call; whether an empty list means no data
                        // or no more pages is decided in onListLoaded.
                        view.onListLoaded(data);
                    }

                    @Override
                    public void onResultCode(int requestCode, String method, JSONObject result, int resultCode) {

                    }

                    @Override
                    public void showToast(String s) {

                    }

                    @Override
                    public void showError(String s) {
                        // Errors are shown by the activity directly; this method has no
                        // onLoadFailed route.
                        activity.showMessage(s, 0);
                    }

                    @Override
                    public void showFailure(String s) {
                        activity.showMessage(s, 0);
                    }
                });
    }

    /**
     * Builds the JSON array of field codes sent as userinfotypes, such as the text
     * [2,3,21,100,...]; onResultData reads each row under these same codes.
     */
    private String buildUserInfoTypes() {
        JSONArray array = new JSONArray();
        array.put(2);
        array.put(3);
        array.put(21);
        array.put(100);
        array.put(101);
        array.put(114);
        array.put(112);
        array.put(221);
        array.put(233);
        array.put(234);
        array.put(239);
        array.put(244);
        array.put(244);
        array.put(274);
        return array.toString();
    }
}
