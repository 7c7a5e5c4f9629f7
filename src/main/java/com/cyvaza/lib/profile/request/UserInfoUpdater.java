/*
 * Submits an edited user-info string to the Userinfo updateInfo API. On retcode 1 it converts the
 * returned data object into a map plus two index-aligned lists for the listener. Each of the four
 * overloads stores its host, binds a new POST request and, in the three-argument forms, records an
 * event id before calling submit. submit attaches that event id to this one request and then
 * clears it. The listener is asked to show and dismiss loading, and short toasts go through the
 * stored host.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;
import syvelio.mage.network.request.BaseRequest;
import syvelio.mage.utils.JsonUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.lib.profile.callback.UserInfoUpdateView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.net.request.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 更新个人信息曹操作
 */
public class UserInfoUpdater {
    /**
     * Drives the loading UI through needShowLoading and needDismissLoading, and receives parsed
     * results only on success.
     */
    private UserInfoUpdateView listener;

    private ApiRequest request;

    private Activity activity;

    private Fragment fragment;
    /**
     * 事件ID
     */
    private String eventId;

    public UserInfoUpdater(UserInfoUpdateView listener) {
        this.listener = listener;
    }

    /**
     * 更新个人信息
     *
     * @param activity 上下文
     * @param data     需提交的数据
     */
    public void updateUserInfo(Activity activity, String data) {
        // The fragment field is not reset here, so if both hosts have been set, showError still
        // prefers the fragment.
        this.activity = activity;
        request = (ApiRequest) RequestFactory.postWithAgent().bindContext(activity);

        submit(data);
    }

    /**
     * 更新个人信息
     *
     * @param fragment 上下文
     * @param data     需提交的数据
     */
    public void updateUserInfo(Fragment fragment, String data) {
        this.fragment = fragment;
        request = (ApiRequest) RequestFactory.postWithAgent().bindContext(fragment);

        submit(data);
    }

    /**
     * 更新个人信息
     *
     * @param activity 上下文
     * @param data     需提交的数据
     * @param eventId  事件ID
     */
    public void updateUserInfo(Activity activity, String data, String eventId) {
        this.activity = activity;
        request = (ApiRequest) RequestFactory.postWithAgent().bindContext(activity);

        this.eventId = eventId;

        submit(data);
    }

    /**
     * 更新个人信息
     *
     * @param fragment 上下文
     * @param data     需提交的数据
     * @param eventId  事件ID
     */
    public void updateUserInfo(Fragment fragment, String data, String eventId) {
        this.fragment = fragment;
        request = (ApiRequest) RequestFactory.postWithAgent().bindContext(fragment);

        this.eventId = eventId;

        submit(data);
    }

    private void submit(String userinfo) {
        // A null or empty event id adds no event parameters.
        if (!StringUtils.isEmpty(eventId)) {
            request.addParam("eventType", "3").addParam("eventId", eventId);
        }
        // Cleared on every submit so a later two-argument call does not resend the previous event
        // id.
        eventId = null;

        request
                .setRequestName("修改用户资料信息接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/updateInfo?")
                .addParam("userinfo", userinfo)
                .addParam("token", LoginCache.getTokenValue())
                .execute(new ResponseCallback() {
                    @Override
                    public void showToast(String string) {
                        // Only this callback shows feedback, through the host toast; showError and
                        // showFailure below are empty.
                        UserInfoUpdater.this.showError(string);
                    }

                    @Override
                    public void showError(String string) {

                    }

                    @Override
                    public void showFailure(String string) {

                    }

                    @Override
                    public void onStart(BaseRequest baseRequest) {
                        super.onStart(baseRequest);
                        listener.needShowLoading();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        listener.needDismissLoading();
                    }

                    @Override
                    public void onResultCode(int errno, String errdes, JSONObject all, int status) {

                    }

                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject all) {
                        // Any retcode other than 1 is ignored, with no callback to the listener.
                        if (retcode == 1) {
                            notifyUpdateSuccess(data);
                        }
                    }
                });

    }

    /**
     * Each key of the returned data must be a decimal integer string, or Integer.parseInt throws
     * NumberFormatException. For example, {"5":"a","12":"b"} yields a map 5→a and 12→b, ids [5,
     * 12] and values [a, b], in whatever order keys() yields them. The two lists always share one
     * order.
     */
    private void notifyUpdateSuccess(JSONObject userinfo) {
        Map<String, String> infoMap = new HashMap<>();

        Iterator<String> keyIterator = userinfo.keys();
        String key;
        String value;

        List<Integer> ids = new ArrayList<>();
        List<String> values = new ArrayList<>();

        while (keyIterator.hasNext()) {
            key = keyIterator.next();
            value = JsonUtils.getString(key, userinfo);

            infoMap.put(key, value);

            ids.add(Integer.parseInt(key));
            values.add(value);
        }

        listener.onUpdateUserInfoSuccess(infoMap, ids, values);
    }

    /**
     * Prefers the fragment over the activity. The host must be a MageFragment or MageActivity, or
     * the cast throws.
     */
    private void showError(String msg) {
        if (fragment != null) {
            ((MageFragment) fragment).showToast(msg, Toast.LENGTH_SHORT);
        } else if (activity != null) {
            ((MageActivity) activity).showToast(msg, Toast.LENGTH_SHORT);
        }
    }
}
