/*
 * Submits a new-account registration and, on success, loads the user profile and completes login.
 * The shorter register overload forwards to the full one with empty geetest_* values. The full
 * overload derives a carrier code, picks the one-step endpoint when sytoken is non-empty or the
 * normal endpoint with encoded mobile and code otherwise, then adds profile, device, screen and
 * location fields. The response callback chains into UserInfoApi.queryUserInfo and reports
 * outcomes back through the SwitchView that the activity must implement.
 */
package com.cyvaza.libs.login.auth;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.g.Sha1;
import com.cyvaza.libs.framework.live.LoginHelper;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.api.UserInfoApi;
import com.cyvaza.libs.framework.api.UserInfoCallback;
import com.cyvaza.libs.framework.util.AppConfig;
import com.cyvaza.libs.framework.util.RandomCodec;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.login.util.BhPasswordUtil;
import com.cyvaza.libs.login.view.SwitchView;
import com.cyvaza.libs.splash.init.XiaomiInit;

import syvelio.mage.MageContext;
import syvelio.mage.utils.DeviceUtil;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.StringUtil2;

import org.json.JSONObject;

public class RegisterApi {

    /**
     * regUrl is used when no sytoken is given; syncRegUrl takes sytoken in place of the mobile
     * number and verification code.
     */
    public static final String regUrl = ApiUrls.NAPI_HOST_2 + "Api/Reglogin/reg";
    public static final String syncRegUrl = ApiUrls.NAPI_HOST_2 + "Api/Reglogin/syreg";

    /**
     * 注册
     */
    public void register(final Activity activity,
                         String area_code,
                         String sytoken,
                         final String mobile,
                         final String code,
                         final String password,
                         String sex,
                         String nickname,
                         String birth_year,
                         String birth_month,
                         String birth_day,
                         String work_location,
                         String work_sublocation,
                         String marriage,
                         String income,
                         String education,
                         String height,
                         String isbh,
                         boolean isthird,
                         String ylcode) {
        // Empty strings for the three geetest_* arguments make the full overload leave those
        // parameters out entirely.
        register(activity, area_code, sytoken, mobile, code, password,
                sex, nickname, birth_year, birth_month, birth_day, work_location,
                work_sublocation, marriage, income, education, height, isbh, isthird, ylcode, "", "", "");
    }

    /**
     * 注册
     */
    public void register(final Activity activity,
                         String area_code,
                         String sytoken,
                         final String mobile,
                         final String code,
                         final String password,
                         String sex,
                         String nickname,
                         String birth_year,
                         String birth_month,
                         String birth_day,
                         String work_location,
                         String work_sublocation,
                         String marriage,
                         String income,
                         String education,
                         String height,
                         String isbh,
                         boolean isthird,
                         String ylcode,
                         String geetest_challenge,
                         String geetest_validate,
                         String geetest_seccode) {

        // 运营商信息
        Application app = MageContext.getInstance().getApplication();
        // carrier defaults to "0"; the three CHINA_MOBILE constants map to "1", CHINA_UNICOM to
        // "2" and CHINA_TELECOM to "3". For example an operatorType equal to
        // DeviceUtil.CHINA_TELECOM yields "3", while an empty or unmatched value stays "0".
        String operatorType = DeviceUtil.getOperatorType();
        String carrier = "0";
        if (!StringUtil2.isEmpty(operatorType)) {
            if (DeviceUtil.CHINA_MOBILE.equals(operatorType)) {
                carrier = "1";
            } else if (DeviceUtil.CHINA_MOBILE_2.equals(operatorType)) {
                carrier = "1";
            } else if (DeviceUtil.CHINA_MOBILE_3.equals(operatorType)) {
                carrier = "1";
            } else if (DeviceUtil.CHINA_TELECOM.equals(operatorType)) {
                carrier = "3";
            } else if (DeviceUtil.CHINA_UNICOM.equals(operatorType)) {
                carrier = "2";
            }
        }

        // 获取定位信息
        UserLocation location = LocationStore.loadLocation();

        // No URL is set yet; the sytoken check below chooses the endpoint and its extra
        // parameters.
        JYRequest request = RequestFactory.getWithAgent().bind(activity);

        // A non-empty sytoken selects one-step registration and sends neither mobile nor code; an
        // empty one sends both, each passed through RandomCodec.encodeRandomized.
        if (!StringUtil2.isEmpty(sytoken)) {

            request.setUrl(RegisterApi.syncRegUrl).setRequestDesc("一键完成注册").addParam("sytoken", sytoken);

        } else {

            request.setUrl(RegisterApi.regUrl).setRequestDesc("正常完成注册").addParam("v2_mobile", RandomCodec.encodeRandomized(mobile))
                    .addParam("v2_code", RandomCodec.encodeRandomized(code));

        }
        // v2_pwd is the Sha1.digestString result passed through RandomCodec.encodeRandomized, and
        // an empty password sends the encoding of an empty string instead of a hash. bh_pwd is
        // derived separately from the raw password by BhPasswordUtil.encode. isthird becomes "1"
        // or "0".
        request
                .addParam("area_code", area_code)
                .addParam("v2_pwd", RandomCodec.encodeRandomized(StringUtil2.isEmpty(password) ? "" : Sha1.digestString(password, "SHA-1")))
                .addParam("sex", sex)
                .addParam("nickname", nickname)
                .addParam("birth_year", birth_year)
                .addParam("birth_month", birth_month)
                .addParam("birth_day", birth_day)
                .addParam("work_location", work_location)
                .addParam("work_sublocation", work_sublocation)
                .addParam("marriage", marriage)
                .addParam("income", income)
                .addParam("education", education)
                .addParam("height", height)
                .addParam("isbh", isbh)
                .addParam("bh_pwd", BhPasswordUtil.encode(password))
                .addParam("isthird", isthird ? "1" : "0")
                .addParam("ylcode", ylcode);

        // Called for its effect only; the returned instance is discarded before the static
        // LiveRoomConfig.getSdkVersion is read below.
        LiveRoomConfig.getInstance();
        // Numeric device values are turned into strings with + ""; geo_lon and geo_lat fall back
        // to empty strings when LocationStore has no saved location.
        request
                .addParam("sdk_version_id", LiveRoomConfig.getSdkVersion())
                .addParam("miu_version_id", "3.0.0")
                .addParam("make", DeviceUtil.getManufacturer())
                .addParam("oaid", DeviceUtil.getOaid())
                .addParam("os_type", "android")
                .addParam("connection_type", NetworkUtil.getNetworkType(activity) + "")
                .addParam("orientation", "1")
                .addParam("screenWidth", DeviceUtil.getScreenWidth(app) + "")
                .addParam("screenHeight", DeviceUtil.getScreenHeight(app) + "")
                .addParam("screen_dpi", DeviceUtil.getScreenDpi(app) + "")
                .addParam("geo_accu", DeviceUtil.getGeoAccuracy(app) + "")
                .addParam("geo_lon", location == null ? "" : location.getLongitude())
                .addParam("geo_accu", DeviceUtil.getGeoAccuracy(app) + "")
                .addParam("geo_lat", location == null ? "" : location.getLatitude())
                .addParam("product", "2")
                .addParam("carrier", carrier);

        // Each geetest_* field is added only when non-empty, so the shorter overload's empty
        // strings leave all three out of the request.
        if (!StringUtil2.isEmpty(geetest_challenge)) {
            request.addParam("geetest_challenge", geetest_challenge);
        }
        if (!StringUtil2.isEmpty(geetest_validate)) {
            request.addParam("geetest_validate", geetest_validate);
        }
        if (!StringUtil2.isEmpty(geetest_seccode)) {
            request.addParam("geetest_seccode", geetest_seccode);
        }

        // addBaseParams and addDeviceIdParam are applied last, after every field above is set, and
        // then the request is sent.
        request.addBaseParams().addDeviceIdParam().send(new ResponseCallback() {

            @Override
            public void onAction(int errorCode, String errorMsg, final JSONObject dataObj, JSONObject resultObj) {

                // 声明UID和Token
                String uid = JsonUtil.getString("uid", dataObj);
                // uid and token from the data object go to queryUserInfo; dataObj is final so the
                // nested callback can hand it on to LoginHelper.handleLoginSuccess.
                String token = JsonUtil.getString("token", dataObj);

                // 查询用户信息并登录
                new UserInfoApi().queryUserInfo(activity, uid, "cyvaza", token, new UserInfoCallback() {

                    @Override
                    public void onSuccess(JSONObject userInfoObj) {
                        // Login state is handled before the view is told. onToggle receives true
                        // for normal registration and false for one-step registration, keyed on
                        // the same sytoken test that chose the URL.
                        LoginHelper.handleLoginSuccess(activity, dataObj, userInfoObj);
                        if (StringUtil2.isEmpty(sytoken)) {
                            // 普通注册
                            ((SwitchView) activity).onToggle(true);
                        } else {
                            // 一键注册
                            ((SwitchView) activity).onToggle(false);
                        }
                        // reportRegister runs only when AppConfig.getChannelId() equals "086";
                        // other channels skip it.
                        if (AppConfig.getChannelId().equals("086")) {
                            XiaomiInit.reportRegister(activity);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // A profile lookup failure after the server accepted the registration goes
                        // through LoginHelper.handleLoginError and is then shown via
                        // onTextChanged2.
                        LoginHelper.handleLoginError(errorMsg);
                        ((SwitchView) activity).onTextChanged2(errorMsg);
                    }
                });
            }

            // Server result codes reach the view only through onTextChanged2, with no toast.
            @Override
            public void onResultCode(int errorCode, String errorMsg, JSONObject errorObj, int resultCode) {
                ((SwitchView) activity).onTextChanged2(errorMsg);
            }

            @Override
            public void showToast(String errorMsg) {
                // The toast is skipped for an empty message, but onTextChanged2 still receives the
                // message either way.
                if (!TextUtils.isEmpty(errorMsg))
                    ToastUtil2.showToast(activity, errorMsg);
                ((SwitchView) activity).onTextChanged2(errorMsg);
            }

            // Errors take the same path as result codes: only onTextChanged2 is called.
            @Override
            public void showError(String errorMsg) {
                ((SwitchView) activity).onTextChanged2(errorMsg);
            }

            // Failures are handled like errors, with onTextChanged2 as the only reaction.
            @Override
            public void showFailure(String errorMsg) {
                ((SwitchView) activity).onTextChanged2(errorMsg);
            }
        });
    }

}
