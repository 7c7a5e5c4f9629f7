package com.cyvaza.sdk.vc;

import android.content.Context;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;
import syvelio.app.base.template.universal.ABUniversalActivity;

import com.cyvaza.sdk.vc.framework.bean.VCUser;
import com.cyvaza.sdk.vc.framework.net.PostRequestBuilder;

import org.json.JSONObject;

/**
 * 描述：视频接口
 */
public interface VideoChatBehavior {

    /**
     * Implemented by the host app. Its class name is persisted and recreated through reflection,
     * so implementations need a public no-arg constructor.
     */
    void openMain(Context context);

    /**
     * 进入用户中心
     */
    void openUserProfile(Context context, VCUser flashUser);

    /**
     * 聊天单聊窗口
     */
    void openChatByUid(Context context, String targetUid);

    /**
     * 聊天单聊窗口
     */
    void openChatByIds(Context activity, String targetUid, String plusCode);

    /**
     * Every navigation from the SDK's pages goes through these methods, so the host decides the
     * actual screens.
     */
    void openPage(Context activity, JSONObject jsonObject);

    void openWithPermissions(ABActivity activity, String jumpParam, String[] permissionsArray, JSONObject jsonObject, int requestCode, String tag);

    /**
     * 从Activity调用ABUniversalActivity，并带请求码
     *
     * @param abActivity  发起方法的Activity
     * @param requestCode 请求码
     */
    void openForResult(ABActivity abActivity, JSONObject jumpParam, int requestCode, String tag);

    /**
     * 从Activity页面调用ABUniversalActivity
     */
    void openFromActivity(ABActivity abActivity, JSONObject jsonObject);

    /**
     * 从Fragment页面调用ABUniversalActivity
     */
    void openFromFragment(ABFragment context, JSONObject params);

    /**
     * 打开通用页面
     */
    void openUniversalPage(PostRequestBuilder requestBuilder, ABUniversalActivity activity);

    /**
     * 打开Url地址跳转窗口
     */
    void openUrl(Context context, String url);

    /**
     * 打开Url地址跳转窗口
     */
    void openUrlWithTitle(Context context, String urlTitle, String url);

    /** openUniversalPage for the builders that take parameters (framework.request), as the host's behaviour names it. */
    default void openUniversalPage(com.cyvaza.sdk.vc.framework.request.PostRequestBuilder requestBuilder, ABUniversalActivity activity) {
        openUniversalPage((PostRequestBuilder) requestBuilder, activity);
    }

    /** An answer's common data (code 111) outside a video chat page: the page it names is opened. */
    default void handleCommonData(Context context, JSONObject data) {
        openPage(context, data);
    }

    /** A click event of the SDK's pages ("name|code"), for the host's statistics; kept in the log unless the host reports it. */
    default void track(Context context, String event) {
        syvelio.mage.log.Logger.debug(VideoChatConfig.TAG, "track " + event);
    }

    /** track under the appointment lists' name. */
    default void trackEvent(Context context, String event) {
        track(context, event);
    }

    /** A timed event (a layer's showing) of the appointment lists, tracked as a click event. */
    default void trackEventTimed(Context context, String event) {
        track(context, event);
    }
}
