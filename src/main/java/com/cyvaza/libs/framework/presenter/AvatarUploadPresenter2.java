/*
 * Uploads a user avatar image and, on success, writes the returned URL into the cached logged-in
 * user. Callers pick an Activity or Fragment overload, which builds a request bound to that host
 * and hands the file to doUpload. The response callback shows and hides a loading dialog on the
 * host, updates LoginCache, and reports to the MessageListener. Server actions open a
 * CompleteTaskDialog whose style depends on the task fields set through setTaskInfo.
 */
package com.cyvaza.libs.framework.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.listener2.MessageListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.dialog.CompleteTaskDialog;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import syvelio.mage.network.beans.DownloadResult;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户头像上传，一个简单工具类
 */
public class AvatarUploadPresenter2 {

    // 类别：头像
    public static final String TYPE_AVATAR = "avatar";

    // 请求
    private JYRequest request;

    // 使用的Fragment
    private Fragment fragment;

    // 使用的Activity
    private Activity activity;

    // 监听
    private MessageListener listener;

    // 完成任务后的taskCode编码，如果是空则使用默认的弹框样式
    private String taskCode;
    // 完成任务后的taskCode扩展信息，配合taskCode使用
    private String taskExtra;

    /**
     * The two values are only read when a server action arrives in onAction, so they must be set
     * before that callback fires, normally before uploading; a null or empty taskCode selects the
     * two-argument dialog.
     */
    public void setTaskInfo(String taskCode, String taskExtra) {
        this.taskCode = taskCode;
        this.taskExtra = taskExtra;
    }

    /**
     * 构造器
     *
     * @param listener 引用创建此类的监听，当出现错误码，空数据，和错误时，可以提醒用户errorCode处理
     */
    public AvatarUploadPresenter2(MessageListener listener) {
        // Every callback calls the listener without a null check, so a non-null listener is
        // required.
        this.listener = listener;
    }

    /**
     * 上传头像
     *
     * @param activity 使用此方法的Activity
     * @param file     图片文件
     */
    public void uploadAvatar(Activity activity, File file) {
        // showLoading and hideLoading check the fragment field first, so a fragment stored by an
        // earlier call on this same instance takes precedence over this activity.
        this.activity = activity;
        // A fresh request is created and bound to the host on every upload, so each call sends its
        // own parameters and callback.
        this.request = RequestFactory.uploadWithAgent().bind(activity);
        doUpload(file);
    }

    /**
     * 上传头像
     *
     * @param fragment 使用此类的Fragment
     * @param file     图片文件
     */
    public void uploadAvatar(Fragment fragment, File file) {
        this.fragment = fragment;
        this.request = RequestFactory.uploadWithAgent().bind(fragment);
        doUpload(file);
    }


    /**
     * 执行头像上传操作
     *
     * @param file 头像文件
     */
    private void doUpload(File file) {
        // Sends a multipart request carrying the login token, type "avatar" and the image under
        // the field "upload_file".
        request.setDescription("上传头像接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/uploadPhoto?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("type", TYPE_AVATAR)
                .addFile("upload_file", file).withCallbackLogged(new ResponseCallback() {

            @Override
            public void onRequestStart(DownloadResult result) {
                // Loading is shown at request start and hidden in onRequestFinish, so the dialog
                // is paired across the request's lifetime.
                super.onRequestStart(result);
                showLoading();
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                hideLoading();
            }

            @Override
            public void onResultData(int errorCode, String errorMessage, JSONObject resultData, JSONObject targetUser) {
                // 返回码为1时表示上传成功
                if (errorCode == 1) {

                    // Only errorCode 1 reaches here as a success; any other code passed to
                    // onResultData is ignored without notifying the listener.
                    String avatarUrl = JsonUtil.getString("avatar_url", resultData);

                    // 头像上传成功后，更新用户资料
                    JYFUser user = LoginCache.getCurrentUser();

                    try {
                        // The cached user's userData JSON is parsed and patched: the new URL goes
                        // under key "221" and the value 1 under key "115", and the user is rebuilt
                        // through parseUserJson so later LoginCache reads return the patched data.
                        JSONObject userdataJson = new JSONObject(user.userData);
                        userdataJson.put(String.valueOf(221), avatarUrl);
                        userdataJson.put(String.valueOf(115), 1);
                        // 更新缓存的用户资料
                        LoginCache.setCurrentUser(UserJsonUtils.parseUserJson(user, userdataJson.toString()));

                    } catch (JSONException e) {
                        // A parse failure only prints the stack trace; execution still falls
                        // through to onSuccess, leaving the cached user unchanged.
                        e.printStackTrace();
                    }

                    // onSuccess is called after the cache update, so a listener reading LoginCache
                    // here already sees the new data.
                    listener.onSuccess(avatarUrl);
                }
            }

            @Override
            public void onResultCode(int errorCode, String errorMessage, JSONObject resultInfo, int bannerType) {
                // Non-success result codes are forwarded as failures using the server's message.
                listener.onFailure(errorMessage);
            }

            @Override
            public void onAction(int actionId, JSONObject actionInfo, JSONObject actionData) {
                super.onAction(actionId, actionInfo, actionData);

                // The dialog text is read from the "msg" key of actionData; the dialog is built on
                // the activity held by the request, which covers fragment-bound requests too.
                String msg = JsonUtil.getString("msg", actionData);

                // 优先判断taskCode是否有数据，有数据就用taskCode的展现风格，如果没有，则使用老接口的展现
                if (StringUtil2.isEmpty(taskCode)) {
                    CompleteTaskDialog dialog = new CompleteTaskDialog(getRequest().getActivity(), msg);
                    dialog.show();
                } else {
                    CompleteTaskDialog dialog = new CompleteTaskDialog(getRequest().getActivity(), msg, taskCode, taskExtra);
                    dialog.show();
                }
            }

            @Override
            public void showToast(String message) {
                // Toast, error and failure messages are not shown directly; all three are routed
                // to listener.onFailure so the caller decides how to present them.
                listener.onFailure(message);
            }

            @Override
            public void showError(String message) {
                listener.onFailure(message);
            }

            @Override
            public void showFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    /**
     * 显示错误信息
     *
     * @param message 要展示的内容
     */
    private void showMessage(String message) {
        if (fragment != null) {
            ((MageFragment) fragment).showToast(message, 0);
        } else if (activity != null) {
            ((MageActivity) activity).showToast(message, 0);
        }
    }

    /**
     * 打开加载框
     */
    private void showLoading() {
        if (fragment != null) {
            // A fragment gets a loading dialog only if it is an ABFragment, whereas an activity is
            // cast unconditionally, so activity hosts must extend ABActivity.
            if (fragment instanceof ABFragment) {
                ((ABFragment) fragment).showLoading();
            }
        } else if (activity != null) {
            ((ABActivity) activity).showLoading();
        }
    }

    /**
     * 关闭加载框
     */
    private void hideLoading() {
        // Mirrors showLoading, so the same host type checks apply when dismissing.
        if (fragment != null) {
            if (fragment instanceof ABFragment) {
                ((ABFragment) fragment).dismissLoading();
            }
        } else if (activity != null) {
            ((ABActivity) activity).dismissLoading();
        }
    }
}
