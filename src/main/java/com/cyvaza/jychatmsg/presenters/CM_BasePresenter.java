/*
 * Base for screen presenters that hold a root view plus an optional activity or fragment. init()
 * calls initData, then initViews, then bindListeners, so view binding can rely on data prepared
 * first. It extends BroadcastReceiver so subclasses can also receive broadcasts. submitTask wraps
 * a request into a PresenterTask and has the activity run it.
 */
package com.cyvaza.jychatmsg.presenters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.net.request.PresenterContext;

/**
 * 基础业务
 * 公共模块Presenter
 */
public abstract class CM_BasePresenter extends BroadcastReceiver {

    protected JY_Activity activity;
    /**
     * Always taken from rootView, so every constructor needs a non-null root view.
     */
    protected Context context;
    protected View rootView;
    protected Fragment fragment;

    /**
     * 只绑定根视图
     */
    CM_BasePresenter(View rootView) {
        this.rootView = rootView;
        this.context = rootView.getContext();
    }

    /**
     * 通用型
     */
    CM_BasePresenter(View rootView, JY_Activity activity) {
        this.rootView = rootView;
        this.activity = activity;
        this.context = rootView.getContext();

    }

    /**
     * 专用于 Fragment
     */
    CM_BasePresenter(View rootView, Fragment fragment) {
        this.rootView = rootView;
        this.fragment = fragment;
        this.context = rootView.getContext();
    }

    /**
     * 初始化实例数据
     */
    protected abstract void initData();

    /**
     * 视图绑定
     */
    protected abstract void initViews();

    /**
     * 事件绑定
     */
    protected abstract void bindListeners();

    /**
     * 查找视图
     */
    protected <T extends View> T findView(int viewId) {
        // Unchecked cast: the caller's target type decides T, and a mismatch only surfaces as a
        // ClassCastException where the result is assigned.
        return (T) rootView.findViewById(viewId);
    }

    /**
     * 资源管理器
     */
    public Resources getResources() {
        return context.getResources();
    }

    /**
     * 任务提交方法
     */
    protected void submitTask(String url,
                              Object parser,
                              final String[] encryptFields,
                              PresenterContext presenterContext) {
        // Bundles this presenter, the fields to encrypt, the request context, the url and the
        // parser into one task.
        PresenterTask task = new PresenterTask(
                this,
                encryptFields,
                presenterContext,
                url,
                parser);
        // Needs the constructor that takes an activity; the root-view-only and fragment
        // constructors leave activity unset.
        activity.execute(task);
    }

    /**
     * 初始化方法
     */
    public void init() {
        initData();
        initViews();
        bindListeners();
    }

    /**
     * 处理返回键
     *
     * @return true 代表此Presenter事件处理完毕；false代表Activity应当去处理Back键
     */
    public abstract boolean handleBackPressed();

    /**
     * 信息界面被摧毁的时候要做的事情
     * ------------------------------
     * 尽可能快速的回收资源，不要阻塞 UI 线程。
     * 对于绑定生命周期的事件，在此解除注册。
     */
    public void onDestroy() {
    }

    /**
     * 当前Activity被暂停的时候，需要做的事情：
     * -------------------------------
     * 停止动画和其他的占用 CPU 的事件，发送本地事件和推送，关闭或者修改数据库等等
     */
    public void onPause(){}
}
