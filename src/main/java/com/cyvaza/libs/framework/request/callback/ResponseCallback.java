package com.cyvaza.libs.framework.request.callback;

import android.content.Context;
import android.content.DialogInterface;

import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.mage.net.callback.ParseResult;
import syvelio.mage.net.callback.StringResponseCallback;
import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.welveto.lib_golink.GoLink;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.framework.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义的 HTTP 响应处理
 */
public abstract class ResponseCallback extends StringResponseCallback {


    // 执行成功
    public static final int CODE_SUCCESS = 1;

    // 执行失败
    public static final int CODE_FAILED = -1;

    public static final int CODE_OK_200 = 200;

    public static final int CODE_ERROR_900 = 900;

    public static final int CODE_ERROR_901 = 901;

    public static final int CODE_ERROR_902 = 902;

    private int errorCode = -999;

    @Override
    public ParseResult parseResponse(DownloadResult taskManager, String result) {
        // 解析结果
        ParseResult parseResult = new ParseResult();
        // 解析是否成功
        parseResult.setSuccess(true);

        try {
            JSONObject jsonObject = new JSONObject(result);
            int retcode = 0;
            // If both keys are present, "retcode" wins over "retCode".
            if (jsonObject.has("retcode")) {
                retcode = JsonUtil.getInt("retcode", jsonObject);
            } else if (jsonObject.has("retCode")) {
                retcode = JsonUtil.getInt("retCode", jsonObject);
            }

            // Only these login-related cases mark the parse as failed. Retcode -1025 or -401 gives
            // code 100, -1 with err 100 gives 100, and -1 with err 200 gives 101. Any other
            // retcode stays successful, including 0 when neither key exists.
            if (retcode == -1025 || retcode == -401) {
                parseResult.setSuccess(false);
                parseResult.setCode(100);
            } else if (retcode == -1) {
                int errcode = JsonUtil.getInt("err", jsonObject);
                if (errcode == 100) {
                    parseResult.setSuccess(false);
                    parseResult.setCode(100);
                } else if (errcode == 200) {
                    parseResult.setSuccess(false);
                    parseResult.setCode(101);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON reports onJsonError, yet the returned result is still marked
            // successful.
            onJsonError("Json异常");
        }

        return parseResult;
    }

    @Override
    public void handleResponse(DownloadResult task, String result) {
        try {
            // The steps run in a fixed order: the next action, then onResultData or onResultCode,
            // then the jump. A JSONException at any step, including inside handleNextAction, skips
            // everything after it and goes to onJsonError.
            JSONObject jsonObject = new JSONObject(result);
            int retcode = 0;
            if (jsonObject.has("retcode")) {
                retcode = JsonUtil.getInt("retcode", jsonObject);
            } else if (jsonObject.has("retCode")) {
                retcode = JsonUtil.getInt("retCode", jsonObject);
            }

            String msg = JsonUtil.getString("msg", jsonObject);
            JSONObject dataJsonObject = JsonUtil.getJSONObject(jsonObject, "data");

            // 处理回调动作
            handleNextAction(jsonObject, msg, dataJsonObject);

            // Only retcode 1 counts as success. Every other value, including 0 when no retcode key
            // exists, goes to onResultCode.
            if (retcode == CODE_SUCCESS) { // 表示成功
                onResultData(retcode, msg, dataJsonObject, jsonObject);
            } else { // 表示失败
                handleFailure(jsonObject, retcode, msg);
            }

            // 处理跳转链接
            handleJump(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
            onJsonError("Json异常");
        }
    }


    private void handleNextAction(JSONObject jsonObject, String msg, JSONObject dataJsonObject) throws JSONException {
        int nextAction = JsonUtil.getInt("next", jsonObject);
        // next = 1, Toast 提示
        if (nextAction == 1) {
            Context ctx = getRequest().getContext();
            // The toast is skipped when the request carries no context.
            if (ctx != null) {
                ToastUtil2.showToast(ctx, msg);
            }
        }
        // next = 2, Dialog 提示
        else if (nextAction == 2) {
            JSONObject linkJsonObject = JsonUtil.getJSONObject(dataJsonObject, "link");
            String title = JsonUtil.getString("title", linkJsonObject);
            String publicMsg = JsonUtil.getString("msg", linkJsonObject);
            JSONArray jsonArray = JsonUtil.getJSONArray(linkJsonObject, "actions");

            List<JYButtonInfo> buttons = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonButton = (JSONObject) jsonArray.get(i);
                JYButtonInfo btnInfo = new JYButtonInfo();
                btnInfo.title = JsonUtil.getString("title", jsonButton);
                buttons.add(btnInfo);

            }

            // The dialog is shown only when actions holds exactly one button, and that button's
            // listener is empty. With zero or several buttons nothing is displayed.
            if (buttons.size() == 1 && getRequest().getContext() != null) {

                AlertDialogBuilder.create(getRequest().getContext())
                        // 标题
                        .setTitle(title)
                        // 内容
                        .setMessage(publicMsg)
                        .setSingleButton(true)
                        // 按钮
                        .setPositiveButton(buttons.get(0).title, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show(350);

            }


        }
        // next = 3, 交由 onAction 处理
        else if (nextAction == 3) {
            // Codes 3, 5, 6 and 7 are passed to onAction with the data object and the full
            // response. Code 4 and any other value do nothing.
            onAction(3, dataJsonObject, jsonObject);
        }
        // next = 4, 不处理
        else if (nextAction == 4) {

        }
        // next = 5, 交由 onAction 处理
        else if (nextAction == 5) {
            onAction(5, dataJsonObject, jsonObject);
        }
        // next = 6, 交由 onAction 处理
        else if (nextAction == 6) {
            onAction(6, dataJsonObject, jsonObject);
        }
        // next = 7, 交由 onAction 处理
        else if (nextAction == 7) {
            onAction(nextAction, dataJsonObject, jsonObject);
        }
    }

    private void handleJump(JSONObject jsonObject) {
        // 跳转链接处理
        if (jsonObject.has("jump")) {
            JSONObject jsonJumpObject = JsonUtil.getJSONObject(jsonObject, "jump");
            if (jsonJumpObject != null && jsonJumpObject.has("go")) {
                // The interceptor_1001 target goes to onExtraData and is never opened through
                // GoLink.
                if ("interceptor_1001".equals(JsonUtil.getString("go", jsonJumpObject))) {
                    onExtraData(jsonJumpObject, jsonObject);
                } else {
                    // 先使用用户的Fragment进行跳转
                    if (getRequest().getFragment() != null) {
                        // A fragment is preferred over an activity. If neither is set, the jump is
                        // dropped.
                        GoLink.open(getRequest().getFragment(), jsonJumpObject);
                    }
                    // 再使用用户的Activity进行跳转
                    else if (getRequest().getActivity() != null) {
                        GoLink.open(getRequest().getActivity(), jsonJumpObject);
                    }
                }
            }
        }
    }


    private void handleFailure(JSONObject jsonObject, int retcode, String msg) {
        // err字段，表示具体的失败码
        int err = JsonUtil.getInt("err", jsonObject);

        onResultCode(retcode, msg, jsonObject, err);
    }


    @Override
    public void handleError(int code, String msg) {
        // -10001 shows a toast, -10000 an error, and every other code a failure message.
        if (-10001 == code) {
            showToast("无法连接到网络");
        } else if (-10000 == code) {
            showError("请求出错了");
        } else {
            showFailure("未知错误");
        }
        onFailure((syvelio.mage.network.result.DownloadResult) null);
    }

    /** The request's answer has arrived (a hook before its parse; nothing by default). */
    public void onResponse(syvelio.mage.network.result.DownloadResult result) {
    }

    /** A failed transfer (handleError) under the name the search tag saver uses. */
    public void onFailure(syvelio.mage.network.result.DownloadResult result) {
    }

    /**
     * retcode = 1 时回调
     *
     * @param retcode          返回码
     * @param msg              msg 字段
     * @param jsonObject       data 字段
     * @param jsonObjectNormal 完整的响应 JSON
     */
    public void onResultData(int retcode, String msg, JSONObject jsonObject,
                             JSONObject jsonObjectNormal) {
        onSuccess(retcode, msg, jsonObject, jsonObjectNormal);
    }

    /** {@link #onResultData} under the name the callers written as onSuccess/onFailure use. */
    public void onSuccess(int retcode, String msg, JSONObject data, JSONObject response) {
        onAction(retcode, msg, data, response);
    }

    /** {@link #onResultData} under the name the nickname and register requests use. */
    public void onAction(int retcode, String msg, JSONObject data, JSONObject response) {
        onResponse(retcode, msg, data, response);
    }

    /** {@link #onResultData} under the name the back user list's loader uses. */
    public void onResponse(int retcode, String msg, JSONObject data, JSONObject response) {
    }


    /**
     * retcode 不为 1 时回调
     *
     * @param retCode    返回码
     * @param msg        msg 字段
     * @param jsonObject 完整的响应 JSON
     * @param errCode    err 字段
     */
    public void onResultCode(int retCode, String msg, JSONObject jsonObject,
                             int errCode) {
        onFailure(retCode, msg, jsonObject, errCode);
    }

    /** {@link #onResultCode} under the name the callers written as onSuccess/onFailure use. */
    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
    }


    /**
     * jump 中 go 为 interceptor_1001 时回调
     *
     * @param jsonObject jump 数据
     * @param url        完整的响应 JSON
     */
    public void onExtraData(JSONObject jsonObject, JSONObject url) {
    }


    /**
     * Called for next values 3, 5, 6 and 7. The third argument is the full response JSON, not a
     * jump object.
     */
    public void onAction(int nextAction, JSONObject jsonObject, JSONObject jsonJumpObject) {
    }

    /** No connection; callers that name it onNetworkError override that. */
    public void showToast(String msg) {
        onNetworkError(msg);
    }

    public void onNetworkError(String msg) {
        onNetError(msg);
    }

    public void onNetError(String msg) {
    }

    /** A request error under the name the onSuccess/onFailure callers use. */
    public void onError(String msg) {
        onRequestError(msg);
    }

    /** A request error under the name the back user list's loader uses. */
    public void onRequestError(String msg) {
    }

    /** Any other failure under the name the onSuccess/onFailure callers use. */
    public void onServerError(String msg) {
        onStatusError(msg);
    }

    public void onStatusError(String msg) {
        onFailed(msg);
    }

    /** Any other failure under the name the search word loaders use. */
    public void onFailed(String msg) {
    }

    /** An answer that is no JSON under the name the onSuccess/onFailure callers use. */
    public void onDataError(String msg) {
        onParseError(msg);
    }

    public void onParseError(String msg) {
        onResponseError(msg);
    }

    /** An answer that is no JSON under the name the back user list's loader uses. */
    public void onResponseError(String msg) {
        onException(msg);
    }

    /** An answer that is no JSON under the name the search word loaders use. */
    public void onException(String msg) {
    }

    /** A request error (handleError's -10000); callers that name it showNetError override that. */
    public void showError(String msg) {
        showNetError(msg);
    }

    /** Any other failure; callers that name it showFailureCode override that. */
    public void showFailure(String msg) {
        showFailureCode(msg);
    }

    public void showNetError(String msg) {
        onError(msg);
    }

    public void showFailureCode(String msg) {
        onServerError(msg);
    }

    public void onJsonError(String msg) {
        onDataError(msg);
    }

    /** The HTTP status of the answer, for a request error's message (0 before an answer). */
    public int getHttpError() {
        DownloadResult request = getRequest();
        return request == null ? 0 : request.getHttpCode();
    }

    /** A request that timed out: the request layer reports it as no connection ({@link #showToast}). */
    public void onTimeOut() {
    }

    /** An answer's code, message and data as read, with the request's time in ms (a hook). */
    public void onResponse(int code, String msg, JSONObject data, int executeTime) {
    }

    /** A failure's code and reason, under the names the reliability request overrides (hooks). */
    public void onErrorCode(String errorCode) {
    }

    public void onErrorReason(String errorReason) {
    }

    /** The login token could not be renewed (the "log in again" answer goes through onResultCode). */
    public void onRefreshTokenFailed(int code, String msg) {
    }


    /**
     * The request has started: onDownloadResult(request) is heard first, and
     * onDownloadResult(request, message) at its end, whatever the outcome (a pair for loading).
     */
    @Override
    public void onStart(syvelio.mage.http.request.DownloadResult request) {
        super.onStart(request);
        if (request instanceof syvelio.mage.net.beans.DownloadResult) {
            onDownloadResult((syvelio.mage.net.beans.DownloadResult) request);
        }
        onRequestStart();
        onStart();
        if (request instanceof syvelio.mage.net.request.DownloadResult) {
            // one request is each of these names; each screen hears the one it overrides
            syvelio.mage.net.request.DownloadResult r = (syvelio.mage.net.request.DownloadResult) request;
            onRequestStart((syvelio.mage.http.beans.DownloadResult) r);
            onRequestStart((syvelio.mage.net.beans.DownloadResult) r);
            onRequestStart((syvelio.mage.net.download.DownloadResult) r);
            onRequestStart((syvelio.mage.net.result.DownloadResult) r);
            onRequestStart((syvelio.mage.network.beans.DownloadResult) r);
            beforeRequest((syvelio.mage.network.beans.DownloadResult) r);
            onRequestStart((syvelio.mage.network.download.DownloadResult) r);
            onRequestStart((syvelio.mage.network.request.DownloadResult) r);
            onRequestStart((syvelio.mage.network.response.DownloadResult) r);
            onRequestStart((syvelio.mage.network.result.DownloadResult) r);
            onDownloadStart((syvelio.mage.network.result.DownloadResult) r);
            onDownloadStart((syvelio.mage.net.download.DownloadResult) r);
            onDownloadResult((syvelio.mage.net.result.DownloadResult) r);
            onStart((syvelio.mage.network.download.DownloadResult) r);
            onStart(r);
            onStart((syvelio.mage.net.response.DownloadResult) r);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DownloadResult request = getRequest();
        onDownloadResult(request, request == null ? null : request.getResponseText());
        onRequestFinish();
        onRequestFinished();
        onRequestEnd();
        onRequestEnd(request, request == null ? null : request.getResponseText());
        onDownloadOver();
        onDownloadEnd();
        if (request instanceof syvelio.mage.net.result.DownloadResult) {
            onFinish((syvelio.mage.net.result.DownloadResult) request);
            onSuccess((syvelio.mage.net.result.DownloadResult) request);
        }
    }

    /** The request has ended (answered or not), under the name the chat's message sender overrides. */
    public void onSuccess(syvelio.mage.net.result.DownloadResult request) {
    }

    /** The request has started and ended, under the names the unlock and contact requests and the moment lists override. */
    public void onStart() {
    }

    public void onFinish(syvelio.mage.net.result.DownloadResult request) {
    }

    /** The request has started, under the name the profile requests use (onDownloadOver ends it). */
    public void onDownloadStart(syvelio.mage.network.result.DownloadResult request) {
    }

    public void onDownloadOver() {
    }

    /** A download's hooks (the voice rows): its start, its end whatever the outcome, the saved file. */
    public void onDownloadStart(syvelio.mage.net.download.DownloadResult request) {
    }

    public void onDownloadEnd() {
    }

    public void onDownloadSuccess(java.io.File targetFile) {
    }

    /** A download's answer is the saved file's path, handed to onDownloadSuccess instead of being read. */
    @Override
    public boolean shouldProcess(syvelio.mage.http.request.DownloadResult request, String content) {
        if (request != null && "DOWNLOAD".equals(request.getMethod())) {
            onDownloadSuccess(new java.io.File(content));
            return false;
        }
        return super.shouldProcess(request, content);
    }

    /** The request has started, under the names the like and tag requests override. */
    public void onDownloadResult(syvelio.mage.net.result.DownloadResult request) {
    }

    public void onStart(syvelio.mage.network.download.DownloadResult request) {
    }

    /** The request has started, under the name the square's report request overrides. */
    public void onStart(syvelio.mage.net.response.DownloadResult request) {
    }

    /** The request has started, under the name the contact loaders override. */
    public void onStart(syvelio.mage.net.request.DownloadResult request) {
    }

    /** The request has started (onRequestStart and onDownloadResult are other names of this hook). */
    public void onRequestStart() {
    }

    public void onRequestStart(syvelio.mage.http.beans.DownloadResult request) {
    }

    public void onRequestStart(syvelio.mage.net.beans.DownloadResult request) {
    }

    public void onRequestStart(syvelio.mage.net.download.DownloadResult request) {
    }

    public void onRequestStart(syvelio.mage.net.result.DownloadResult request) {
    }

    public void onRequestStart(syvelio.mage.network.beans.DownloadResult request) {
    }

    /** The request has started, under the name the follow list's request overrides. */
    public void beforeRequest(syvelio.mage.network.beans.DownloadResult request) {
    }

    public void onRequestStart(syvelio.mage.network.download.DownloadResult request) {
    }

    public void onRequestStart(syvelio.mage.network.request.DownloadResult request) {
    }

    public void onRequestStart(syvelio.mage.network.response.DownloadResult request) {
    }

    public void onRequestStart(syvelio.mage.network.result.DownloadResult request) {
    }

    /** The request has ended, whatever the outcome. */
    public void onRequestFinish() {
    }

    public void onRequestFinished() {
    }

    public void onRequestEnd() {
    }

    /** The request has ended; responseRawData is the answer's text, or null when none came. */
    public void onRequestEnd(syvelio.mage.network.result.DownloadResult request, String responseRawData) {
    }

    /** The request has started. */
    public void onDownloadResult(syvelio.mage.net.beans.DownloadResult downloadResult) {
    }

    /** The request has ended; message is the answer's text, or null when none came. */
    public void onDownloadResult(syvelio.mage.net.beans.DownloadResult downloadResult, String message) {
    }

    /** The HTTP status of the failed request that showError reports, or -999 when there is none. */
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public void onHttpError(syvelio.mage.http.request.DownloadResult request, int code, String message) {
        errorCode = code;
        super.onHttpError(request, code, message);
    }

    @Override
    public void onNetworkError() {
        super.onNetworkError();
        onRequestFailed();
    }

    /** No answer came (after handleError's no-connection step). */
    public void onRequestFailed() {
    }

    @Override
    public void prepareRequest(DownloadResult task) {
        super.prepareRequest(task);

        // For login state 1, a token already in the params is swapped for the stored guest token
        // when one exists. Requests without a token param are left unchanged.
        if (LoginCache.getLoginState() == 1 && task != null) {
            if (task.getParams().containsKey("token") && !StringUtil2.isEmpty(UserPrefs.getTokenGuest())) {
                task.getParams().remove("token");
                task.getParams().put("token", UserPrefs.getTokenGuest());
            }
        }
    }


    /**
     * A loader's own handleResponse(json), which its callback calls by that name from inside this
     * class (where the name stands for the method above): the json goes to the enclosing object's
     * handleResponse(JSONObject).
     */
    public void handleResponse(JSONObject json) {
        for (java.lang.reflect.Field field : getClass().getDeclaredFields()) {
            if (!field.isSynthetic() || !field.getName().startsWith("this$")) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object outer = field.get(this);
                java.lang.reflect.Method method = outer.getClass().getDeclaredMethod("handleResponse", JSONObject.class);
                method.setAccessible(true);
                method.invoke(outer, json);
                return;
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
