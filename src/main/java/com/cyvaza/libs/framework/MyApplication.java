/*
 * Abstract application base that leaves page opening, tips and dialogs, dynamic actions, video
 * comments and the permission list to a concrete subclass, while filling in the remaining
 * framework hooks itself. Both statistics callbacks ignore their events, initPlist loads the
 * shared PlistStore, and initEventHandlers registers two handlers on the TokenManager singleton.
 */
package com.cyvaza.libs.framework;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import syvelio.app.base.ABApplication;
import syvelio.app.base.statistics.events.ABCustomStatisticsEvent;
import syvelio.app.base.statistics.events.ABStatisticsEvent;
import syvelio.mage.token.TokenManager;

import com.cyvaza.lib.square.dynamic.presenter.DynamicActionHandler;
import com.cyvaza.lib.square.dynamic.presenter.DynamicPresenter;
import com.cyvaza.libs.framework.plist.store.PlistStore;
import com.cyvaza.libs.framework.token.handler.DefaultEventHandler;
import com.cyvaza.libs.framework.token.handler.NamedEventHandler;
import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.VideoCommentHandler;

import org.json.JSONObject;

public abstract class MyApplication extends ABApplication {

    /**
     * Each abstract hook from here to getPermissionList has no default body, so a concrete
     * subclass must implement every one of them before the application class can be instantiated.
     */
    public abstract void openActivityPage(Activity activity);

    public abstract void openFragmentPage(Fragment fragment);

    public abstract void openActivityWithThreeParams(Activity activity, String event, String label, String extra);

    public abstract void openActivityWithTwoParams(Activity activity, String event, String label);

    public abstract void openFragmentWithThreeParams(Fragment fragment, String event, String label, String extra);

    public abstract void openFragmentWithTwoParams(Fragment fragment, String event, String label);

    public abstract void showFragmentTip(Fragment fragment,String title, String message);

    public abstract void showActivityDialog(Activity activity,String title, String message,String extra);

    public abstract void showFragmentDialog(Fragment fragment,String title, String message);

    public abstract void showFragmentDialogWithParam(Fragment fragment,String title, String message,String extra);

    public abstract void sendDynamicAction(DynamicPresenter presenter, Fragment fragment,String id, int type, String content, String userId, String targetUserId,String extra, JSONObject jsonObject);

    public abstract void sendDynamicActivityAction(DynamicActionHandler handler, Activity activity,String id, String content, JSONObject jsonObject);

    public abstract void sendDynamicFragmentAction(DynamicActionHandler handler, Fragment fragment,String id, String content, JSONObject jsonObject);

    public abstract void sendVideoComment(VideoCommentHandler handler, Activity activity,String videoId, String content,String userId,String targetUserId,String replyId, String extra, JSONObject jsonObject);

    public abstract String[] getPermissionList();

    /**
     * 统计之类的
     */
    @Override
    public void onStatisticsEvent(Context context, ABStatisticsEvent event) {

    }

    /**
     * Like the overload above, this body is empty, so custom statistics events are dropped unless
     * a subclass overrides it.
     */
    @Override
    public void onStatisticsEvent(Context context, ABCustomStatisticsEvent event) {

    }

    /**
     * 初始化PList容器
     */
    @Override
    public void initPlist() {
        // Loads through the PlistStore singleton, so every caller of getInstance works with the
        // same loaded store.
        PlistStore.getInstance().load();
    }

    /**
     * 初始化事件处理器
     */
    @Override
    public void initEventHandlers() {
        // Registers a default handler first, then one named CyvaZa, both on the shared
        // TokenManager instance.
        TokenManager.getInstance().register(new DefaultEventHandler());
        TokenManager.getInstance().register(new NamedEventHandler("CyvaZa"));
    }
}
