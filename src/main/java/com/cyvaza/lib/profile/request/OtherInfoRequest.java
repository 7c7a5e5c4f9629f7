/*
 * Loads another user's profile and turns it into a JYFUser for a UserInfoView. Each load overload
 * binds a new request to a fragment or activity, then calls sendOtherInfoRequest. That method
 * posts the user id, platform, previous page id and token, and shows a loading dialog while the
 * call runs. parseUserInfo fills the user from the "userinfo" object, then builds tag groups from
 * its "profile" array, turning coded keys into display text through PListManager. Failures can
 * reach the listener's showUserError, a network-error or refresh call on the host screen, or, for
 * code 1004 on an OtherInfoActivity, a status page chosen by sex.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;
import syvelio.mage.log.Logger;
import syvelio.mage.network.download.DownloadResult;
import syvelio.mage.store.loading.MageLoading;

import com.cyvaza.lib.profile.activity.OtherInfoActivity;
import com.cyvaza.lib.profile.callback.UserInfoView;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.beans.TagGroupInfo;
import com.cyvaza.libs.framework.beans.UserTag;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import syvelio.mage.json.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取他人信息
 *
 */

public class OtherInfoRequest {

    private UserInfoView listener;

    /**
     * Replaced on each load call. sendOtherInfoRequest reads it from this field, so it must be
     * assigned first.
     */
    private JYRequest request;

    /**
     * The fragment and activity fields persist across calls. onStart prefers activity, while
     * showError and showToast try fragment first.
     */
    private Fragment fragment;

    private Activity activity;

    public OtherInfoRequest(UserInfoView listener) {
        this.listener = listener;
    }

    public void loadOtherInfo(final Fragment fragment, String userid, String platform, String preend) {
        this.fragment = fragment;
        this.request = RequestFactory.postWithAgent().bind(fragment);

        sendOtherInfoRequest(userid, platform, preend);
    }

    public void loadOtherInfo(final Activity activity, String userid, String platform, String preend) {
        this.activity = activity;
        this.request = RequestFactory.postWithAgent().bind(activity);

        sendOtherInfoRequest(userid, platform, preend);
    }

    private void sendOtherInfoRequest(String userid, String platform, String preend) {
        request.setDebugTag("获取他人信息接口");
        request.url(ApiUrls.NAPI_HOST + "Api/Userinfo/otherInfo?");
        request.addParam("quid", userid);
        request.addParam("platform", platform);
        request.addParam("pre_page_id", preend);
        request.addParam("token", LoginCache.getTokenValue());
        request.withCallbackLogged(new ResponseCallback() {

            @Override
            public void onStart(DownloadResult input) {
                super.onStart(input);
                // Activity is checked before fragment. With a fragment host the dialog uses the
                // fragment's activity, and if neither is set no dialog is shown.
                if (null != OtherInfoRequest.this.activity) {//activityLoading
                    Logger.log("loading", "获取用户信息接口==activityLoading");
                    MageLoading.getInstance().show((FragmentActivity) OtherInfoRequest.this.activity, 500L);
                } else {
                    if (null != OtherInfoRequest.this.fragment) {//fragmentLoading
                        Logger.log("loading", "获取用户信息接口==fragmentLoading");
                        MageLoading.getInstance().show(OtherInfoRequest.this.fragment.getActivity(), 500L);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Logger.log("loading", "获取用户信息接口==dismissLoading");
                // Dismissed on finish whichever branch showed it.
                MageLoading.getInstance().dismiss();
            }

            @Override
            public void showToast(String message) {
                // Because of the instanceof checks, hosts of any other type get no feedback from
                // this callback.
                if (fragment != null && fragment instanceof OtherInfoFragment) {
                    //用户信息加载失败展示网络错误
                    ((OtherInfoFragment) fragment).showNetworkError();
                } else if (activity != null && activity instanceof OtherInfoActivity) {
                    ((OtherInfoActivity) activity).refreshProfile();//刷新
                }
            }

            @Override
            public void onResultData(int resultCode, String message, JSONObject data, JSONObject allData) {
                // Unlike the other profile requests, the result code is not checked here: any data
                // that reaches this callback is parsed.
                parseUserInfo(data);
            }

            @Override
            public void onResultCode(int resultCode, String message, JSONObject data, int originCode) {
                // The sex value comes from a nested "data" object inside data, and only an
                // OtherInfoActivity host acts on it.
                if (originCode == 1004) {//该状态码下按返回的sex字段展示状态页
                    if (activity != null && activity instanceof OtherInfoActivity) {
                        JSONObject jsonObject = JsonUtil.getJSONObject(data, "data");
                        if (jsonObject != null) {
                            String sex = JsonUtil.getString("sex", jsonObject);

                            ((OtherInfoActivity) activity).showStatusFragment(sex);
                        }
                    }
                }
            }

            @Override
            public void showError(String message) {
                if (listener != null) {
                    listener.showUserError(message);
                }
            }

            @Override
            public void showFailure(String message) {
                if (listener != null) {
                    listener.showUserError(message);
                }
            }
        });
    }


    /**
     * 解析用户信息
     */
    private void parseUserInfo(JSONObject data) {
        JYFUser jyfUser = new JYFUser();

        jyfUser.uid = JsonUtil.getString("uid", data);
        JSONObject jsonObjectSub = JsonUtil.getJSONObject(data, "userinfo");
        // jsonObjectSub is dereferenced here and below, so the response must contain a "userinfo"
        // object. From here on, jyfUser is the bean returned by parseUserJson.
        jyfUser = UserJsonUtils.parseUserJson(jyfUser, jsonObjectSub.toString());

        try {
            //解析常用标签
            if (jsonObjectSub.has("profile")) {
                // A fresh list is created only when "profile" exists. Without that key,
                // profileGroups keeps whatever the bean already held.
                jyfUser.profileGroups = new ArrayList<>();
                JSONArray jsonArray = JsonUtil.getJSONArray(jsonObjectSub, "profile");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objItem = (JSONObject) jsonArray.get(i);
                    TagGroupInfo tagGroupInfo = new TagGroupInfo();
                    tagGroupInfo.title = JsonUtil.getString("name", objItem);
                    tagGroupInfo.count = JsonUtil.getInt("total", objItem);
                    tagGroupInfo.sortOrder = JsonUtil.getInt("current", objItem);

                    // Only the last group is marked selected: with three groups, only index 2 is
                    // selected.
                    if (i == jsonArray.length() - 1) {
                        tagGroupInfo.selected = true;
                    }
                    tagGroupInfo.tags = new ArrayList<>();
                    JSONArray array = JsonUtil.getJSONArray(objItem, "list");

                    // Tag selection alternates by group index: groups 0, 2 and 4 get selected
                    // false, and groups 1 and 3 get true.
                    int rightColor = i % 2;//奇偶数
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject objItemTag = (JSONObject) array.get(j);

                        UserTag userTag = new UserTag();

                        if (rightColor == 0) {
                            userTag.selected = false;
                        } else {
                            userTag.selected = true;
                        }

                        // Tag objects with one or two keys get a tagValue. Any other size adds a
                        // tag with no tagValue.
                        if (objItemTag.length() == 1) {//单一值
                            Iterator iterator = objItemTag.keys();
                            if (iterator.hasNext()) {
                                String key = (String) iterator.next();
                                String value = JsonUtil.getString(key, objItemTag);
                                // Keys 112 and 113 get a unit suffix; for example, value "170"
                                // under key "112" becomes "170cm". Every other key goes through
                                // Integer.parseInt for the PList lookup, so it must be numeric.
                                if (String.valueOf(112).equals(key)) {
                                    userTag.tagValue = value + "cm";
                                } else if (String.valueOf(113).equals(key)) {
                                    userTag.tagValue = value + "kg";
                                } else {
                                    userTag.tagValue = PListManager.getInstance().getValue2(Integer.parseInt(key), value);
                                }
                            }
                        } else if (objItemTag.length() == 2) {//两个值
                            // Both keys of the pair are read and combined into one tagValue.
                            Iterator iterator = objItemTag.keys();
                            String key = "";
                            String value = "";//从plist转换过的数据。
                            // 100、102、185按plist的100转换，101、103、186按plist的101转换。
                            String desc = "";
                            String desc2 = "";

                            while (iterator.hasNext()) {

                                key = (String) iterator.next();

                                String data2 = JsonUtil.getString(key, objItemTag);
                                if (String.valueOf(100).equals(key) || String.valueOf(102).equals(key) || String.valueOf(185).equals(key)) {
                                    value = PListManager.getInstance().getValue2(100, data2);
                                    if (String.valueOf(100).equals(key)) {
                                        desc = "所在地：";
                                    } else if (String.valueOf(102).equals(key)) {
                                        desc = "户口：";
                                    } else if (String.valueOf(185).equals(key)) {
                                        desc = "籍贯：";
                                    }
                                } else if (String.valueOf(101).equals(key) || String.valueOf(103).equals(key) || String.valueOf(186).equals(key)) {
                                    // If none of 101, 103 or 186 is present, desc2 stays empty and
                                    // the text ends right after the converted value.
                                    desc2 = PListManager.getInstance().getValue2(101, data2);
                                }
                            }
                            // tagValue is set only when a key converted through PList
                            // entry 100. For example, key "102" converted to "X" gives "户口：X".
                            if (!TextUtils.isEmpty(value)) {
                                userTag.tagValue = desc + value + desc2;
                            }
                        }
                        tagGroupInfo.tags.add(userTag);
                    }
                    jyfUser.profileGroups.add(tagGroupInfo);
                }
            }
            if (jsonObjectSub.has("profileBtn")) {
                jyfUser.profileBtn = JsonUtil.getString("profileBtn", jsonObjectSub);
            }

        } catch (JSONException e) {
            // A JSONException stops tag parsing midway, but the lines below still run, so the
            // listener receives the groups built so far.
            e.printStackTrace();
        }
        // basicInfoGroups and moreInfoText refer to the same list and string as profileGroups and
        // profileBtn, not copies.
        jyfUser.basicInfoGroups = jyfUser.profileGroups;
        jyfUser.moreInfoText = jyfUser.profileBtn;
        // The raw userinfo object is passed along with the parsed bean.
        if (listener != null) listener.showUserInfo(jyfUser, jsonObjectSub);
    }

    /**
     * Fragment is tried before activity, and each is cast to its Mage base type.
     */
    private void showError(String message) {
        //弹吐司
        if (fragment != null) {
            ((MageFragment) fragment).showToast(message, 0);
        } else if (activity != null) {
            ((MageActivity) activity).showToast(message, 0);
        }
    }
}
