/*
 * Base for the app's pages. Each page joins a static list in onCreate and leaves it in onDestroy,
 * and exitApp, finishAll and the finish and is-top helpers read that list from its end, where the
 * newest page sits. Enter and exit animations are chosen by comparing the page's class name with
 * the login, register and advert pages. The update receiver is registered in onResume and
 * unregistered in onPause, so it listens only while the page is in front. Loading indicators are
 * kept per container, keyed by its hashCode, so showing and hiding must name the same container.
 */
package com.cyvaza.re.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyvaza.j_libs.activities.J_BaseFragmentActivity;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.http.AppConfig;
import com.cyvaza.re.J_Application;
import com.cyvaza.re.location.LocationManager2;
import com.cyvaza.re.data.device.ScreenSize;
import com.cyvaza.re.util.LoadingIndicator;
import com.cyvaza.re.util.DialogHelper;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.activity.advert.AdvertShadeActivity;
import com.cyvaza.re.ui.activity.pwd.FindPwdByPhoneActivity;
import com.cyvaza.re.ui.activity.register.RegisterActivity;
import com.cyvaza.re.ui.chat.activity.ConversationGroupActivity;
import com.cyvaza.re.ui.chat.activity.ConversationGroupSettingActivity;
import com.cyvaza.re.ui.chat.activity.HotGroupActivity;
import com.cyvaza.re.ui.chat.activity.InterestGroupActivity;
import com.cyvaza.re.ui.chat.activity.OppSexListActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能：所有Activity的基类
 *
 */
public abstract class BaseActivity extends J_BaseFragmentActivity {

	/** 加载状态管理 */
	private HashMap<Integer, LoadingIndicator> loadingViews = new HashMap<Integer, LoadingIndicator>();
	/**
	 * Set to this page in onCreate, as context is.
	 */
	public Context context2;
	/** This page, as the pages read it under the name "context" (J_BaseFragmentActivity's own is private). */
	protected Context context;

	/**
	 * 显示提示确定框
	 *
	 * @param msg
	 */
	private void showConfirmDialog(int showType, String msg, String okText) {
		// An empty message only shows a toast. Otherwise each occurrence in okText of the string
		// resource, then of a double space, then of a single space becomes a line break. So "A  B"
		// gives one break, not two, because the double space is replaced first.
		if (TextUtils.isEmpty(msg)) {
			ToastUtil.showToast(2131428807, true);
		} else {
            DialogHelper.showDialog(showType, this, 2131428818, okText.replace(getString(2131428821), "\r\n").replace("  ", "\r\n").replace(" ", "\r\n"), new ConfirmDialogListener(this, msg));
        }
    }

    /** The action bar a page's tool bar stands for (setSupportActionBar), or null. */
    private android.support.v7.app.ActionBar supportActionBar;

    /**
     * The tool bar as this page's action bar (the own home page's): the support library's own
     * tool bar action bar, which also takes the page's menu (its window callback). (The library's
     * delegate is not used: its window layouts are androidx's here, which it cannot cast.)
     */
    public void setSupportActionBar(android.support.v7.widget.Toolbar toolbar) {
        // The action bar is built from the current window callback first, and only then does its
        // wrapped callback replace that one. invalidateOptionsMenu makes the menu be built again
        // through it, and any reflection failure is rethrown as IllegalStateException.
        try {
            java.lang.reflect.Constructor<?> make = Class.forName("android.support.v7.app.ToolbarActionBar")
                    .getDeclaredConstructor(android.support.v7.widget.Toolbar.class, CharSequence.class,
                            android.view.Window.Callback.class);
            make.setAccessible(true);
            supportActionBar = (android.support.v7.app.ActionBar) make.newInstance(toolbar, getTitle(), getWindow().getCallback());
            java.lang.reflect.Method wrapped = supportActionBar.getClass().getDeclaredMethod("getWrappedWindowCallback");
            wrapped.setAccessible(true);
            getWindow().setCallback((android.view.Window.Callback) wrapped.invoke(supportActionBar));
            invalidateOptionsMenu();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The action bar setSupportActionBar gave, or null. */
    public android.support.v7.app.ActionBar getSupportActionBar() {
        return supportActionBar;
    }

    /**
     * 全局管理方法
     */
    private static ArrayList<BaseActivity> activityStack = new ArrayList<BaseActivity>();

    /**
     * 功能：获取当前页面名称
     *
     * @return
     */
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * 功能：结束当前加载 说明
     *
     */
    public void hideCurrentLoading() {
        // Uses the same hashCode key as showLoading, so it does nothing when there is no target or
        // no indicator was shown on it.
        if (getLoadingTarget() != null) {
            hideLoading(getLoadingTarget().hashCode());
        }
    }

    private final int TYPE_NONE = 0x0;
    private final int TYPE_SLIDE = 0x1;
    private final int TYPE_FADE = 0x2;

    private boolean isLoginOrRegisterTransition() {
        String cur = this.getClass().getSimpleName();
        // Matches by substring, so the test is true for a page named LoginActivity. It is also
        // true for RegisterActivity, whose name lies inside the qualified register name, and for
        // any shorter name found in that string.
        String loginRegist = LoginActivity.class.getSimpleName() + "-"
                + RegisterActivity.class.getName();
        return loginRegist.contains(cur);
    }

    private boolean isAdvertShadeTransition() {
        String cur = this.getClass().getSimpleName();
        // True for AdvertShadeActivity itself and for any class whose simple name is a part of
        // that name.
        return AdvertShadeActivity.class.getSimpleName().contains(cur);
    }

    protected void onCreate(Bundle arg0) {
        context2 = this;
        context = this;
        // The enter animation is set before super.onCreate; the page joins the list and becomes
        // J_Application.activity only after it.
        if (isLoginOrRegisterTransition()) {
            overridePendingTransition(2130968597,
                    2130968590);
        } else if (isAdvertShadeTransition()) {
            overridePendingTransition(2130968595,
                    2130968590);
        } else {
            overridePendingTransition(2130968601,
                    2130968586);
        }
        super.onCreate(arg0);
        // 加入全局管理
        activityStack.add(this);

        J_Application.activity = this;
    }

    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared J_Application.activity whichever page it points at, then removes this
        // page from the list.
        if (J_Application.activity != null) {
            J_Application.activity = null;
        }
        activityStack.remove(this);
    }

    /**
     * Statistics hooks: first creation and session resume start flow counting, while session start
     * and stopStatistics stop it and save it.
     */
    @Override
    protected void onFirstCreate() {
        Logger.log("", "");
        StatisticsUtil.track(999998, 2131427923);
        com.cyvaza.j_libs.traffic.flow.FlowStatistics.getInstance().start();
    }

    @Override
    protected void onSessionStart() {
        Logger.log("", "");
        StatisticsUtil.track(999999, 2131427925);
        com.cyvaza.j_libs.traffic.flow.FlowStatistics.getInstance().stop();
        com.cyvaza.j_libs.traffic.flow.FlowStatistics.getInstance().save(1);
    }

    @Override
    protected void onSessionResume() {
        Logger.log("", "");
        StatisticsUtil.track(999997, 2131427926);
        com.cyvaza.j_libs.traffic.flow.FlowStatistics.getInstance().start();
    }

    /** The deferred resume of the base class is this page's session resume. */
    @Override
    protected void onDeferredResume() {
        onSessionResume();
    }

    /** The update broadcast (UpdateReceiver): its message ("msg", "okText") in a dialog of its "showType". */
    void onUpdate(android.content.Intent intent) {
        // A broadcast without showType gives 0.
        showConfirmDialog(intent.getIntExtra("showType", 0), intent.getStringExtra("msg"), intent.getStringExtra("okText"));
    }

    @Override
    protected void stopStatistics() {
        Logger.log("", "");
        StatisticsUtil.track(999996, 2131427924);
        com.cyvaza.j_libs.traffic.flow.FlowStatistics.getInstance().stop();
        com.cyvaza.j_libs.traffic.flow.FlowStatistics.getInstance().save(1);
    }

    protected void onPause() {
        super.onPause();

        // Paired with the register in onResume, so each resume adds one registration that the next
        // pause removes.
        unregisterReceiver(updateReceiver);
    }

    protected void onResume() {
        super.onResume();

        // add filter for update
        IntentFilter updateFilter = new IntentFilter(
                "com.update.action");
        registerReceiver(updateReceiver, updateFilter);
    }

    /**
     * 监听更新
     */
    private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

    /**
     * 功能：结束所有Activity并退出程序
     *
     */
    public void exitApp() {
        new ExitTask(BaseActivity.this).execute();
        // finish does not remove a page from the list (onDestroy does, later), so the list does
        // not change during this loop. System.exit then ends the process right after.
        for (BaseActivity act : activityStack) {
            act.finish();
        }

        LocationManager2.getInstance().stop();

        System.exit(0);
    }

    /**
     * 功能：结束所有Activity
     *
     */
    public void finishAll() {
        for (BaseActivity act : activityStack) {
            act.finish();
        }
    }

    /**
     * 结束注册页面
     *
     */
    public void finishRegisterPage() {
        // Needs at least two pages on the list. With [home, register, next], the index is 1 and
        // the register page is closed.
        Activity act = BaseActivity.activityStack.get(activityStack.size() - 2); // 得到上一个页面的句柄
        if (act instanceof RegisterActivity) {
            act.finish();
        }
    }

    /**
     * 找回密码流程结束
     *
     */
    public void finishFindPwdFlow() {
        Activity act = BaseActivity.activityStack.get(activityStack.size() - 2); // 得到上一个页面的句柄
        if (act instanceof FindPwdByPhoneActivity) {
            act.finish();
        }
        // Needs a third page on the list, or get throws IndexOutOfBoundsException.
        Activity act2 = BaseActivity.activityStack.get(activityStack.size() - 3); // 得到上两个页面的句柄
        if (act2 instanceof LoginActivity) {
            act2.finish();
        }
    }

    public void finishConversationGroupFlow() {
        Activity act = BaseActivity.activityStack.get(activityStack.size() - 2); // 得到上一个页面的句柄
        if (act instanceof ConversationGroupSettingActivity) {
            act.finish();
        }
        Activity act2 = BaseActivity.activityStack.get(activityStack.size() - 3); // 得到上两个页面的句柄
        if (act2 instanceof ConversationGroupActivity) {
            act2.finish();
        }
    }

    public boolean isHotGroupTop() {
        // Size minus one is the newest page; an empty list would throw here.
        Activity act = BaseActivity.activityStack.get(activityStack.size() - 1); // 得到栈顶页面的句柄
        if (act instanceof HotGroupActivity) {
            return true;
        }
        return false;
    }

    public boolean isInterestGroupTop() {
        Activity act = BaseActivity.activityStack.get(activityStack.size() - 1); // 得到栈顶页面的句柄
        if (act instanceof InterestGroupActivity) {
            return true;
        }
        return false;
    }

    public boolean isConversationGroupTop() {
        Activity act = BaseActivity.activityStack.get(activityStack.size() - 1); // 得到栈顶页面的句柄
        if (act instanceof ConversationGroupActivity) {
            return true;
        }
        return false;
    }

    /**
     * 结束列表页面
     *
     */
    public void finishOppSexList() {
        Activity act = BaseActivity.activityStack.get(activityStack.size() - 1); // 得到栈顶页面的句柄
        if (act instanceof OppSexListActivity) {
            act.finish();
        }
    }

    @Override
    public void finish() {
        // The exit animation follows the same class-name rules as onCreate, with its own pair of
        // animations for each case. Before that, loading is hidden and AppConfig's cancel is
        // called for this page.
        super.finish();
        hideCurrentLoading();
        AppConfig.getInstance().cancel(this);
        if (isLoginOrRegisterTransition()) {
            this.overridePendingTransition(2130968590, 2130968596);
        } else if (isAdvertShadeTransition()) {
            this.overridePendingTransition(2130968590, 2130968598);
        } else {
            this.overridePendingTransition(2130968585, 2130968602);
        }

    }

    // ///////////////////////////////////////界面工具函数//////////////////////////////////////////////////////////////////

    /**
     * 功能：若界面显示loadingindicator，返回需要显示的容器
     *
     * @return
     */
    public ViewGroup getLoadingTarget() {
        // Returning null by default makes showLoading(String), showDefaultLoading and
        // hideCurrentLoading do nothing until a page returns a container.
        return null;
    }

    /** The loading target under the name the video pages give it (they hand it on to getLoadingTarget). */
    public ViewGroup getContentContainer() {
        return null;
    }

    /**
     * 功能：显示默认提示语的加载提示
     *
     */
    /** {@link #showDefaultLoading} under the name some pages call (protected: the refresh list page overrides it so). */
    protected void showLoading() {
        showDefaultLoading();
    }

    /** {@link #hideCurrentLoading} under the name the video pages call, the pair of showLoading(). */
    protected void hideLoading() {
        hideCurrentLoading();
    }

    /**
     * The cast picks the String overload; a bare null would be ambiguous with
     * showLoading(ViewGroup).
     */
    public void showDefaultLoading() {
        // 显示默认提示的加载提示
        showLoading((String) null);
    }

    /**
     * 功能：显示带提示语的加载提示
     *
     * @param viewGroup 显示插入的容器,只要显示了就隐藏
     */
    public void showLoading(ViewGroup viewGroup) {
        showLoading(null, viewGroup);
    }

    /**
     * 功能：显示带提示语的加载提示
     *
     * @param desc 提示语 在原本声明了LoadingIndicator后可以使用这种模式
     */
    public void showLoading(String desc) {
        if (getLoadingTarget() != null) {
            showLoading(desc, getLoadingTarget());
        }
    }

    /**
     * 功能：显示带提示语的加载指示器 说明
     *
     * @param desc
     */
    public void showLoading(String desc, ViewGroup container) {
        // A second call for a container that already shows an indicator is ignored, its text
        // included. hideLoading with that container's hashCode must run before a new indicator can
        // show.
        if (!loadingViews.containsKey(container.hashCode())) {
            LoadingIndicator lv = new LoadingIndicator(container);
            lv.show(desc);
            loadingViews.put(container.hashCode(), lv);
        }
    }

    /**
     * 功能：结束指定容器显示的加载提示
     *
     * @param key
     */
    public void hideLoading(int key) {
        if (loadingViews.containsKey(key)) {
            // Dismissed and removed together, so the container can show a new indicator later.
            loadingViews.get(key).dismiss();
            loadingViews.remove(key);
        }
    }

    /**
     * 进行流量统计 上传到服务器
     */
    public void uploadFlowStats() {
        com.cyvaza.re.net.request.UploadLogRequest f = new com.cyvaza.re.net.request.UploadLogRequest(
                this, new FlowStatsCallback(this));
        // The values go as one comma-joined line in a fixed order. The order is user id, platform,
        // channel, protocol version, screen width, app version and serial, then total, wifi and
        // mobile upload and download. Only position tells them apart.
        String params = String.valueOf(UserSession.getInstance().uid) + ","
                + ProfileNavigator.getPlatformId() + ","
                + ProfileNavigator.getChannelId() + ","
                + ProfileNavigator.getProtocolVersion() + ","
                + ScreenSize.width + ","
                + ProfileNavigator.getAppVersion() + ","
                + ProfileNavigator.getSerialNumber() + ","
                + com.cyvaza.j_libs.traffic.flow.FlowStatistics.getInstance().getFlow("FLOW_TOTAL_UPLOAD") + ","
                + com.cyvaza.j_libs.traffic.flow.FlowStatistics.getInstance().getFlow("FLOW_TOTAL_DOWNLOAD") + ","
                + com.cyvaza.j_libs.traffic.flow.FlowStatistics.getInstance().getFlow("FLOW_WIFI_UPLOAD") + ","
                + com.cyvaza.j_libs.traffic.flow.FlowStatistics.getInstance().getFlow("FLOW_WIFI_DOWNLOAD") + ","
                + com.cyvaza.j_libs.traffic.flow.FlowStatistics.getInstance().getFlow("FLOW_MOBILE_UPLOAD") + ","
                + com.cyvaza.j_libs.traffic.flow.FlowStatistics.getInstance().getFlow("FLOW_MOBILE_DOWNLOAD");

        f.addParam("log", params);
        AppConfig.getInstance().execute(f);
    }

    /**
     * 功能：显示提示
     *
     * @param msg
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 功能：显示带提示语的加载提示
     *
     * @param id
     */
    public void showToastRes(int id) {
        // Shows the string as the text of a loading indicator, not as a toast.
        showLoading(getString(id));
    }

    /**
     * 功能：显示提示
     *
     * @param id
     */
    public void showToastRes2(int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

}
