package com.cyvaza.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.framework.statusbar.StatusBarUtils;
import syvelio.mage.jump.IntentHelper;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.R;
import com.cyvaza.live.protocol.im.message.CustomMessage;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 页面基类
 */

public class JY_Activity extends JY_StatusActivity implements PageEventListener {

    /**
     * Static, so it is shared by every page: a mark set on one page is seen, and cleared, by
     * whichever page resumes next.
     */
    private static boolean needRefresh = false;

    public static final String ACTION_WHEN_DESTROY = "actionWhenDestroy";
    public static final String ACTION_STRING_PARAMS = "actionStringParams";

    protected boolean isDestroyed = false;

    /** Whether the list load under way was started by a pull (search's list pages then show no loading dialog). */
    protected boolean isPullRefresh = false;

    /**
     * Null or empty list: this page finishes. Otherwise it finishes unless its class is listed.
     * finishSpecifiedActivities takes the same argument type but the opposite meaning, under its own tag.
     */
    @Subscriber(tag = "finishAll")
    private void finishAllPage(String[] exceptionActivities) {
        if (exceptionActivities == null || exceptionActivities.length == 0) {
            finish();
            return;
        }

        boolean isException = false;
        for (String exception : exceptionActivities) {
            // Matched against the fully qualified class name, so a subclass must be listed under
            // its own name.
            if (getClass().getName().equals(exception)) {
                isException = true;
                break;
            }
        }
        if (!isException) {
            finish();
        }
    }

    @Subscriber(tag = "finishAll")
    private void finishAllPage(String exceptionActivity) {
        // A null name matches no class, so every page finishes.
        if (!getClass().getName().equals(exceptionActivity)) {
            finish();
        }
    }

    @Subscriber(tag = "finishSpecified")
    private void finishSpecifiedActivities(String[] activities) {
        // Unlike finishAllPage, a null or empty list finishes nothing.
        if (activities == null || activities.length == 0) {
            return;
        }
        for (String activity : activities) {
            if (getClass().getName().equals(activity)) {
                finish();
                return;
            }
        }
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarColor2() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.statusBarColor));
    }


    public void hideKeyboard() {
        StatUtils.hideKeyboard(this);
    }

    /** The app's one loading dialog over this page (onDestroy takes it down). */
    public void showProgress() {
        ProgressDialogUtil.show(this);
    }

    public void dismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    /** {@link #showProgress}, under the name the old live pages call. */
    public void showProgressDialog() {
        showProgress();
    }

    public void dismissProgressDialog() {
        dismissProgress();
    }

    public Context getContext() {
        return this;
    }


    /**
     * showNoTitle 为 true 时同时设置状态栏颜色
     */
    public void setContentViewWithFlag(View v, boolean showNoTitle) {
        // Only the true branch sets the status bar color. Both branches still set up the page
        // status views in JY_StatusActivity.
        if (showNoTitle) {
            setContentView(v);
        } else {
            super.setContentView(v);
        }
    }


    /**
     * @return true 表示具备处理直播间自定义消息的能力，false 则反之
     */
    public boolean canHandleMessage(CustomMessage customMessage) {
        return true;
    }


    /**
     * 标记需要被刷新
     */
    @Override
    public void markNeedRefresh() {
        needRefresh = true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once the base onCreate has run; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // 标记页面未被销毁
        isDestroyed = false;
    }

    /** Receives the command broadcasts that registerCommands asked for, until the page is destroyed. */
    private BroadcastReceiver commandReceiver;

    /** Listens for these command broadcasts (sent with sendBroadcast); each arrives at onCommandReceived. */
    public void registerCommands(String[] actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        if (commandReceiver != null) {
            unregisterReceiver(commandReceiver);
        }
        commandReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onCommandReceived(intent.getAction(), intent);
            }
        };
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(commandReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(commandReceiver, filter);
        }
    }

    public void onCommandReceived(String action, Intent intent) {
        onCommand(action, intent);
    }

    public void onCommand(String action, Intent intent) {
    }

    /** registerBroadcastActions (local broadcasts, to onBroadcastReceived) under the name the expression shop's own list calls. */
    /** The actions given one by one (the topic list's), as the other pages' bases take them. */
    @Override
    public void registerActions(String... actions) {
        super.registerActions(actions);
    }

    /** A registered action's broadcast (a code countdown's tick of ValidCodeService among them). */
    @Override
    public void onLocalBroadcast(String action, Intent intent) {
        onValidCodeReceived(action, intent);
    }

    /** A registered action's broadcast, under the name the phone binding page hears it by. */
    public void onValidCodeReceived(String action, Intent intent) {
    }

    public void registerBroadcasts(String[] actions) {
        registerBroadcastActions(actions);
    }

    public void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        ProgressDialogUtil.destroy();//对话框销毁
        if (commandReceiver != null) {
            unregisterReceiver(commandReceiver);
            commandReceiver = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // If the launch intent names an action, a local broadcast with that action, plus the
        // string params when present, goes out as the page is destroyed. An empty action sends
        // nothing.
        if (getIntent() != null) {
            String action = IntentHelper.getString(ACTION_WHEN_DESTROY, getIntent());
            if (StringUtils.isEmpty(action)) {
                return;
            }
            Intent intent = new Intent(action);

            String actionParams = IntentHelper.getString(ACTION_STRING_PARAMS, getIntent());
            if (!StringUtils.isEmpty(actionParams)) {
                intent.putExtra(ACTION_STRING_PARAMS, actionParams);
            }

            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver lives only while the page is resumed; onResume registers it again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        dispatchPagePause();

        StatUtils.onPageEnd(this, getClass().getSimpleName());
        // A pending refresh mark is handed to StatUtils on pause; the next onResume clears both.
        if (needRefresh) {
            StatUtils.markPendingRefresh();
        }
    }

    private BroadcastReceiver localReceiver = new ActionReceiver(this);

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            clearRefreshFlag();
        }

        dispatchPageResume();
        StatUtils.onPageStart(this, getClass().getSimpleName());

        LiveSdkManager.getInstance().register(this, 1);

        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.cyvaza.live.im.msg_custom");
        // Only local broadcasts with this action reach ActionReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, localIntentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * ABUniversalActicity的劫持方法开始
     */
    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        // Both overloads set the status bar color after JY_StatusActivity has set up the page
        // status views.
        super.setContentView(layoutResId);
        setStatusBarColor2();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setStatusBarColor2();
    }
    /**
     * ABUniversalActicity的劫持方法结束
     */

    /**
     * 清除页面刷新标记
     */
    @Override
    public void clearRefreshFlag() {
        needRefresh = false;
        StatUtils.clearPendingRefresh();
    }

    @Override
    public void onPageResumed() {
        StatUtils.onPageResumed();
    }

    /** The page is set up; a page that hears it overrides it (nothing by default). */
    public void onPageLoaded() {
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        // Becoming visible marks a refresh, which the next onResume clears.
        markNeedRefresh();
    }

    /** Asks for the permissions not yet granted; the answer comes to onPermissionsGranted or onPermissionDenied. */
    public void checkPermissions(String[] permissions) {
        checkPermissions(new syvelio.framework.activity.permission.PermissionRequest(permissions) {
            @Override
            public void onGranted() {
                onPermissionsGranted();
            }

            @Override
            public void onDenied(String[] deniedPermissions) {
                onPermissionDenied(deniedPermissions);
            }
        });
    }

    public void onPermissionsGranted() {
        onResumeLocate();
    }

    /** Asks for the permissions (the search result page's location ones) as checkPermissions does. */
    public void onRequestPermissions(String[] permissions) {
        checkPermissions(permissions);
    }

    /** The location permissions are granted: a page that locates goes on (nothing by default). */
    public void onResumeLocate() {
    }

    public void onPermissionDenied(String[] deniedPermissions) {
    }

    /** Told that a page's data came back empty (the matchmaker's wires page hears it); nothing by default. */
    public void onEmpty() {
    }
}
