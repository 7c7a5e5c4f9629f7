/*
 * Turns a JSON response envelope into business callbacks for subclasses. checkResponse runs as a
 * pre-check and marks code 100001 as not passed, while handleResponse reads the code and msg,
 * dispatches on the code, and then shows msg as a toast when the next field is 1. Error codes
 * funnel into onError, which sends -10001 to onTokenInvalid, -10000 to onForbidden and the rest to
 * onUnknownError; subclasses supply onSuccess and those three callbacks.
 */
package com.cyvaza.cmn.request.callback;

import android.content.Context;
import android.widget.Toast;

import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.net.response.HandleResult;
import syvelio.mage.net.response.ResponseCallback;
import syvelio.mage.utils.JsonUtil;

import com.welveto.lib_golink.GoLink;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求回调处理器
 */

public abstract class ResponseHandler extends ResponseCallback {

    @Override
    public void handleResponse(DownloadResult request, String responseString) {

        // Stays 0 when the text is not JSON, so onParseError then receives 0.
        int code = 0;

        try {

            JSONObject responseJson = new JSONObject(responseString);

            code = JsonUtil.getInt("", responseJson);

            String msg = JsonUtil.getString("msg", responseJson);

            // 业务处理成功
            if (code == 1) {

                onSuccess(request,
                        msg,
                        JsonUtil.getJSONObject(responseJson, "data"));
            }
            // 333不做处理
            else if (code == 333) {

            }
            // 按data中的jump字段跳转
            else if (code == 111) {

                JSONObject data = JsonUtil.getJSONObject(responseJson, "data");
                // The jump object is opened with the request's activity, else its fragment's
                // context, else its context; with none of them nothing opens.
                JSONObject jumpObj = JsonUtil.getJSONObject(data, "jump");

                if (getRequest().getActivity() != null) {
                    GoLink.open(getRequest().getActivity(), jumpObj);
                } else if (getRequest().getFragment() != null) {
                    GoLink.open(getRequest().getFragment().getContext(), jumpObj);
                } else if (getRequest().getContext() != null) {
                    GoLink.open(getRequest().getContext(), jumpObj);
                }

            }
            // 业务处理异常
            else if (code == -1) {
                // Goes through onBusinessError so subclasses can treat -1 apart from other errors;
                // by default it ends in onError.
                onBusinessError(code, msg);
            }
            // 100001、-401、-1025不做处理
            else if (code == 100001) {

            } else if (code == -401 || code == -1025) {

            } else {
                onError(code, msg);
            }

            // Runs after every branch, including the codes that are otherwise ignored.
            showNextToast(responseJson, msg, JsonUtil.getJSONObject(responseJson, "data"));

        } catch (JSONException e) {

            e.printStackTrace();

            onParseError(code);
        }
    }

    /**
     * 适配NEXT协议，next为1时用toast展示msg
     *
     * @param responseJson 外层Json
     * @param msg          msg字段
     * @param data         data字段
     */
    protected void showNextToast(JSONObject responseJson, String msg, JSONObject data) throws JSONException {
        // Only a next value of 1 shows the toast, and only when the request can find a context.
        if (1 == JsonUtil.getInt("next", responseJson)) {
            Context context = getRequest().findContext();
            if (context != null) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        // These two codes drop the server msg and pass a fixed text instead; every other code
        // keeps both code and msg, e.g. 500 goes to onUnknownError(500, msg).
        if (-10001 == code) {
            onTokenInvalid("");
        } else if (-10000 == code) {
            onForbidden("");
        } else {
            onUnknownError(code, msg);
        }
    }

    @Override
    public HandleResult checkResponse(DownloadResult request, String responseString) {
        HandleResult handleResult = new HandleResult();
        // The result starts as passed; only code 100001 with a bound request flips it to failed
        // with code 100, and unparsable text or a missing code field leaves it passed.
        handleResult.setSuccess(true);
        try {
            JSONObject responseJson = new JSONObject(responseString);
            if (responseJson.has("")) {

                int code = JsonUtil.getInt("", responseJson);
                // code为100001时标记为未通过
                if (100001 == code && getRequest() != null) {
                    handleResult.setCode(100);
                    handleResult.setSuccess(false);
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return handleResult;
    }

    /**
     * code为1，业务请求成功，回调具体业务数据
     */
    public abstract void onSuccess(DownloadResult request, String msg, JSONObject data);

    /**
     * 业务处理异常
     */
    public void onBusinessError(int code, String msg) {
        onError(code, msg);
    }

    /**
     * code为-10001时回调
     */
    public abstract void onTokenInvalid(String msg);

    /**
     * code为-10000时回调
     */
    public abstract void onForbidden(String msg);

    /**
     * 其他错误回调
     */
    public abstract void onUnknownError(int code, String msg);

    /**
     * 响应数据无法按json解析时回调
     *
     * @param code 错误编码。
     */
    public void onParseError(int code) {
        // This also goes through onError, so a parse failure with code 0 ends in onUnknownError(0,
        // ...) unless overridden.
        onError(code, "");
    }

    public void onCodeError(int code, String msg) {
        onError(code, msg);
    }

}
