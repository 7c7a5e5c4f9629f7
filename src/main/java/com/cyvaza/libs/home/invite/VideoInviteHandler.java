/*
 * Answers the video-chat module's navigation requests for the host app. Page jumps from a context,
 * activity or fragment all go through one lazily created InterceptHelper, and profile views become
 * a JSON page descriptor that takes the same path, while URLs open through BrowserRouter.
 * openForResult turns a JSON charge description into a CommonDialog whose clicks either check a
 * level through LevelPresenter or send a local charge broadcast. openUniversalPage adds
 * page-tracking ids to an outgoing request builder.
 */
package com.cyvaza.libs.home.invite;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;
import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.mage.util.StringUtil2;
import syvelio.mage.util.JsonUtil;
import syvelio.mage.jump.activity.ActivityJumper;

import com.cyvaza.libs.framework.dialog.CommonDialog;
import com.cyvaza.libs.framework.dialog.model.DialogButton;
import com.cyvaza.libs.framework.dialog.model.DialogConfig;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.presenter.LevelPresenter;
import com.cyvaza.libs.framework.util.InterceptHelper;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.sdk.browser.BrowserRouter;
import com.cyvaza.sdk.vc.VideoChatBehavior;
import com.cyvaza.sdk.vc.framework.bean.VCUser;
import com.cyvaza.sdk.vc.framework.request.PostRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频约会模块跳转处理类
 */

public class VideoInviteHandler implements VideoChatBehavior {

    private InterceptHelper helper;

    public InterceptHelper getHelper() {
        // The first caller builds the helper and later calls reuse it, so all jumps from one
        // handler share one instance.
        if (helper == null) {
            helper = new InterceptHelper();
        }
        return helper;
    }

    @Override
    public void openMain(Context context) {
        ActivityJumper.create("LSDK_Force_Offline").go(context);
    }

    @Override
    public void openChatByUid(Context context, String recieverUid) {
        SpmReporter.reportClickFromPipe(context, recieverUid);
    }

    @Override
    public void openUrl(Context context, String url) {
        BrowserRouter.create().setUrl(url).open(context);
    }

    /**
     * Only the "cyvaza" and "baihe" platforms open a profile. Any other value, including a null
     * platform, shows a toast instead.
     */
    @Override
    public void openUserProfile(Context context, VCUser opponentUser) {
        // opponentUser must be non-null: a null user throws NullPointerException, which the
        // JSONException catch does not handle.
        try {
            if ("cyvaza".equals(opponentUser.getPlatform())) {
                // Example: a cyvaza user with uid "42" becomes
                // {"go":"userinfo_1001","uid":"42","platform":"cyvaza"}. The baihe branch differs
                // only in the platform value.
                JSONObject json = new JSONObject();
                json.put("go", "userinfo_1001")
                        .put("uid", opponentUser.getUid())
                        .put("platform", "cyvaza");
                openPage2(context, json);
            } else if ("baihe".equals(opponentUser.getPlatform())) {
                JSONObject json = new JSONObject();
                json.put("go", "userinfo_1001")
                        .put("uid", opponentUser.getUid())
                        .put("platform", "baihe");
                openPage2(context, json);
            } else {
                ToastUtil2.showToast(context, "无法查看TA的资料");
            }
        } catch (JSONException e) {
            // If building the descriptor fails, the stack trace is printed and no page opens.
            e.printStackTrace();
        }
    }

    @Override
    public void openPage(Context context, JSONObject page) {

        // A null context is ignored silently, as are a null activity, fragment or openPage2
        // context below.
        if (context != null) {
            getHelper().jump(context, page);
        }
    }

    @Override
    public void openFromActivity(ABActivity activity, JSONObject jsonObject) {
        if (activity != null) {
            getHelper().jump(activity, jsonObject);
        }
    }

    @Override
    public void openFromFragment(ABFragment fragment, JSONObject page) {
        if (fragment != null) {
            getHelper().jump(fragment, page);
        }
    }

    @Override
    public void openForResult(ABActivity activity, JSONObject chargeInfo, int callbackCode, String eventId) {

        DialogConfig mConfig = new DialogConfig();
        mConfig.setTitle(JsonUtil.getString("title",chargeInfo));
        // Without a "button" entry no dialog is shown and neither callback can fire.
        if(JsonUtil.has(chargeInfo,"button")){
            List<DialogButton> buttons = new ArrayList<>();
            JSONArray jsonArray = JsonUtil.getJSONArray(chargeInfo, "button");
            // Each array entry becomes one button: its "button" value is the type, its
            // "level_type" value is the tag the left click parses, and the text is empty. Example:
            // [{"button":"b","level_type":"3"}] yields one button tagged "3".
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObject = jsonArray.optJSONObject(i);
                DialogButton mDialogButton = new DialogButton();
                mDialogButton.setType(JsonUtil.getString("button",itemObject));
                mDialogButton.setTag(JsonUtil.getString("level_type",itemObject));
                mDialogButton.setText("");
                buttons.add(mDialogButton);
            }

            mConfig.setButtons(buttons);
            mConfig.setContent(JsonUtil.getString("content",chargeInfo));
            CommonDialog dialog = new CommonDialog(activity,mConfig, new CommonDialog.ActionListener() {
                @Override
                public void onLeftClick(DialogButton dialogButton) {
                    // A button with an empty tag does nothing here. Tag "3" calls
                    // checkLevelForEvent(activity, 3, 0, eventId); a non-numeric tag throws
                    // NumberFormatException.
                    if(!StringUtil2.isEmpty(dialogButton.getTag())){
                        SpmReporter.reportClickWithParent(activity,"60.246.905", "2", "视频约会邀请页-视频约会二选一弹层-开通服务");
                        LevelPresenter levelPresenter = new LevelPresenter();
                        int level = Integer.parseInt(dialogButton.getTag());
                        levelPresenter.checkLevelForEvent(activity, level, 0, eventId);
                    }
                }

                @Override
                public void onRightClick(DialogButton dialogButton) {
                    SpmReporter.reportClickFromPipe(activity, "视频约会邀请页-视频约会二选一弹层-立即使用|60.246.906");
                    // Only receivers registered through LocalBroadcastManager in this process for
                    // this action see the request. It carries the caller's callbackCode as
                    // chargeType and its eventId.
                    Intent intent = new Intent("com.cyvaza.sdk.vc.action.charge.fee.start");
                    intent.putExtra("chargeType", callbackCode);
                    intent.putExtra("eventId", eventId);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

                }
            });
            dialog.show();
        }

    }

    @Override
    public void openWithPermissions(ABActivity activity, String title, String[] permissions, JSONObject chargeInfo, int callbackCode, String eventId) {

    }

    @Override
    public void openChatByIds(Context context, String recieverUid, String eventId) {
        SpmReporter.reportClick(context, recieverUid, eventId);
    }

    @Override
    public void openUrlWithTitle(Context context, String url, String title) {
        BrowserRouter.create().setUrl(url).open(context);
    }

    @Override
    public void openUniversalPage(PostRequestBuilder postRequestBuilder,
                                  ABUniversalActivity universalActivity) {
        // Given a null builder, nothing is added.
        if (postRequestBuilder != null) {

            // 设置当前页面 ID
            postRequestBuilder.addParam("page_id", "dateInvite_1001");

            if (universalActivity != null) {
                // The previous page id comes from the hosting activity and is omitted when none is
                // passed.
                postRequestBuilder.addParam("pre_page_id", universalActivity.getPageId());
            }

            postRequestBuilder.addParam("ent_page_id", PageTracker.Companion.getInstance().getEntPageId("chat"));
        }
    }

    /** The interface's builder: one that takes parameters (the video chat's requests are) is handled as above. */
    @Override
    public void openUniversalPage(com.cyvaza.sdk.vc.framework.net.PostRequestBuilder requestBuilder,
                                  ABUniversalActivity universalActivity) {
        // Any other builder, and null, reaches the overload above as null, so no parameters are
        // added.
        openUniversalPage(requestBuilder instanceof PostRequestBuilder ? (PostRequestBuilder) requestBuilder : null, universalActivity);
    }

    /**
     * Used by openUserProfile; same null guard and shared helper as openPage.
     */
    public void openPage2(Context context, JSONObject page) {
        if (context != null) {
            getHelper().jump(context, page);
        }
    }
}
