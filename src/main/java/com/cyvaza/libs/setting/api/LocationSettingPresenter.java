/*
 * Sends a new distance limit for the current user and reports the outcome to a
 * LocationSettingActivity. The number sent as maxDis may differ from the one reported back, so the
 * caller can send one value and track another. Only onResultCode can report success, decided by
 * the "code" field of its JSON; every toast, error or failure is reported as a failed attempt with
 * the same distance.
 */
package com.cyvaza.libs.setting.api;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.setting.LocationSettingActivity;

import syvelio.mage.util.JsonUtil;

import org.json.JSONObject;

public class LocationSettingPresenter {

    private LocationSettingActivity locationActivity;

    public LocationSettingPresenter(LocationSettingActivity locationActivity) {
        this.locationActivity = locationActivity;
    }

    /**
     * 请求设置位置信息
     *
     * @param newDistance 新设置的距离，回传给页面
     * @param maxDistance 以 maxDis 参数提交的距离
     */
    public void setDistanceLimit(int newDistance, int maxDistance) {
        // Adds token, maxDis, the current user's uid and the device parameters; getCurrentUser
        // must not be null, since its uid is read directly.
        RequestFactory.postWithAgent()
                .bindActivity(locationActivity)
                .setRequestDesc("位置设置接口")
                .setUrl(ApiUrls.API2_HOST + "geo/userDis.php?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("maxDis", String.valueOf(maxDistance))
                .addParam("uid", LoginCache.getCurrentUser().uid)
                .addDeviceParams()
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultCode(int act, String msg, JSONObject p3, int code) {

                        // The "code" field inside p3 decides, not the code argument: for
                        // newDistance 50, a field value of 0 calls onDistanceSet(50) and 1 calls
                        // onDistanceSetFailed(50).
                        int responseCode = JsonUtil.getInt("code", p3);

                        if (responseCode == 0) {
                            // 设置成功
                            locationActivity.onDistanceSet(newDistance);
                        } else {
                            // 设置失败
                            locationActivity.onDistanceSetFailed(newDistance);
                        }
                    }

                    // Any message path counts as failure, so the page is always told the attempt
                    // did not go through.
                    @Override
                    public void showToast(String message) {
                        locationActivity.onDistanceSetFailed(newDistance);
                    }

                    @Override
                    public void showError(String error) {
                        locationActivity.onDistanceSetFailed(newDistance);
                    }

                    @Override
                    public void showFailure(String failure) {
                        locationActivity.onDistanceSetFailed(newDistance);
                    }

                    // Data results are ignored; outcomes arrive only through onResultCode and the
                    // message hooks.
                    @Override
                    public void onResultData(int act, String msg, JSONObject p3, JSONObject data) {

                    }
                });
    }
}
