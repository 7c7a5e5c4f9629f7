/*
 * Base response handler that turns a JSON body with an integer result code into typed callbacks.
 * onPreHandle runs first and can stop handling for code 100001. onResponse then sends 1 to
 * onSuccess, 333 to the request's FCBaseFragment and FCBaseActivity, 111 to common-data handling,
 * and -1 or any code other than 100001, -401 and -1025 to onRequestFailed. onRequestFailed splits
 * failures into session-invalid (-10001), access-denied (-10000) and general failure, each handled
 * by an abstract callback.
 */
package com.cyvaza.sdk.vc.framework.response;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import syvelio.mage.http.request.DownloadResult;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.framework.base.FCBaseActivity;
import com.cyvaza.sdk.vc.framework.base.FCBaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response 基类
 */

public abstract class BaseResponseHandler extends syvelio.mage.http.response.CheckedResponseHandler {

    /**
     * 在处理请求结果之前回调该方法
     *
     * @param responseBodyString 请求的结果
     * @return 默认继续处理；返回码为100001且请求存在时，设置结果码100并停止后续处理
     */
    @Override
    public syvelio.mage.http.response.HandlerResult onPreHandle(DownloadResult downloadResult, String responseBodyString) {
        syvelio.mage.http.response.HandlerResult result = new syvelio.mage.http.response.HandlerResult();
        // Continuing is the default, so a body that is not JSON, or that carries any other code,
        // goes on to normal handling.
        result.setContinueHandlerResult(true);

        try {
            JSONObject json = new JSONObject(responseBodyString);
            int resultCode = 0;
            if (json.has("")) {
                resultCode = JsonUtil.getInt("", json);
            }
            if (resultCode == 100001) {
                // Handling is stopped, with result code 100 set on the HandlerResult, only when
                // the handler is bound to a request.
                if (getRequest() != null) {
                    result.setResultCode(100);
                    result.setContinueHandlerResult(false);
                }
            }
        } catch (JSONException e) {
            // A parse failure here is only logged, and the default continue result is returned.
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onResponse(DownloadResult downloadResult, String resultObjStr) {

        JSONObject jsonObject = null;

        int result = 0;
        try {

            jsonObject = new JSONObject(resultObjStr);

            // If the body fails to parse, result is still 0 and onParseError reports 0; a failure
            // after this line reports the code already read.
            result = JsonUtil.getInt("", jsonObject);
            String msg = JsonUtil.getString("msg", jsonObject);

            if (result == 1) {
                onSuccess(downloadResult, msg, JsonUtil.getJsonObject(jsonObject, "data"));
            }
            else if (result == 333) {
                JSONObject data = JsonUtil.getJsonObject(jsonObject, "data");
                // The request's fragment and its activity are each notified when they are of the
                // framework base types, so one 333 response can reach two handlers.
                Fragment fragment = this.getRequest().getFragment();
                if (fragment != null && fragment instanceof FCBaseFragment) {
                    ((FCBaseFragment) fragment).onCompleteInfo(data);
                }

                Activity activity = this.getRequest().getActivity();
                if (activity != null && activity instanceof FCBaseActivity) {
                    ((FCBaseActivity) activity).onCompleteInfo(data);
                }
            }
            else if (result == 111) {
                JSONObject data = JsonUtil.getJsonObject(jsonObject, "data");
                // The request's activity is checked first; with neither an activity nor a
                // fragment, the request's context and the configured behavior handle the data.
                if (this.getRequest().getActivity() != null) {
                    Activity activity = this.getRequest().getActivity();
                    if (activity != null && activity instanceof FCBaseActivity) {
                        ((FCBaseActivity) activity).handleCommonData(data);
                    }
                }
                else if (this.getRequest().getFragment() != null) {
                    Activity activity = this.getRequest().getActivity();
                    if (activity != null && activity instanceof FCBaseActivity) {
                        ((FCBaseActivity) activity).handleCommonData(data);
                    }
                }
                else if (this.getRequest().getContext() != null) {
                    VideoChatConfig
                            .getInstance()
                            .getBehavior()
                            .handleCommonData(this.getRequest().getContext(), data);
                }
            }
            else if (result == -1) {
                onError(result, msg);
            }
            else if (result != 100001 && result != -401 && result != -1025) {
                onRequestFailed(result, msg);
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
            onParseError(result);
        }

    }

    @Override
    public void onRequestFailed(int code, String msg) {
        // Code -10001 calls onSessionInvalid, -10000 calls onAccessDenied, and a code such as 500
        // goes to onFailure with its message; the first two pass an empty string instead of the
        // server message.
        if (-10001 == code) {
            onSessionInvalid("");
        }
        else {
            if (-10000 == code) {
                onAccessDenied("");
            }
            else {
                onFailure(code, msg);
            }
        }
    }


    /**
     * onError, handleError and onParseError are overridable hooks that all default to
     * onRequestFailed; onParseError passes an empty message.
     */
    public void onError(int code, String msg) {
        onRequestFailed(code, msg);
    }

    public void handleError(int code, String msg) {
        onRequestFailed(code, msg);
    }

    public void onParseError(int code) {
        onRequestFailed(code, "");
    }

    /**
     * 返回码为1时回调
     */
    public abstract void onSuccess(DownloadResult downloadResult, String msg, JSONObject dataObject);

    /**
     * 返回码为-10001时回调
     */
    public abstract void onSessionInvalid(String errorMsg);

    /**
     * 返回码为-10000时回调
     */
    public abstract void onAccessDenied(String errorMsg);

    /**
     * 其他失败的返回码以及对应的错误信息
     */
    public abstract void onFailure(int errorCode, String errorMsg);


}
