/*
 * Holds the options shared by the layer data classes and puts a layer on screen. Setters return
 * the subclass type T so that calls chain. attach records the activity and stamps a request key
 * from the clock. It then registers the layer with InterceptorManager and shows it by that key.
 */
package com.cyvaza.libs.framework.interceptor.data;

import android.app.Activity;

import com.cyvaza.libs.framework.interceptor.InterceptorManager;

/**************************************************
 * 功能描述：
 * <p>
 * 拦截器数据类的基类
 ***************************************************/

public class BaseInfo<T> {

    /**
     * 附加到谁身上
     */
    private Activity activity;

    /**
     * Off by default; DialogInfoParser turns it on for parsed dialogs.
     */
    private boolean dismissOnBack = false;

    /**
     * 是否可以取消
     */
    private boolean cancelable = true;

    /**
     * 是否是全屏拦截器
     */
    private boolean fullScreen = false;

    /**
     * 额外的拦截器携带的额外信息
     */
    private String extra = "";

    /**
     * 本次请求的 key
     */
    private String requestKey;

    public void attach(Activity activity) {

        this.activity = activity;

        // The current time in milliseconds, as text, becomes the key. It is set before addLayer,
        // so the registered object already carries the key that showLayer gets.
        requestKey = String.valueOf(System.currentTimeMillis());
        InterceptorManager.addLayer(activity, this);
        InterceptorManager.showLayer(requestKey);

    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isDismissOnBack() {
        return dismissOnBack;
    }

    public T setDismissOnBack(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
        // An unchecked cast; it holds only when the subclass names itself as T, as DialogInfo
        // extends BaseInfo<DialogInfo> does.
        return (T) this;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public T setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return (T) this;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public T setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return (T) this;
    }

    public String getExtra() {
        return extra;
    }

    public T setExtra(String extra) {
        this.extra = extra;
        return (T) this;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        // attach overwrites any value set here.
        this.requestKey = requestKey;
    }

    /** {@link #attach}, under the name the layers' callers use. */
    public void execute(Activity activity) {
        attach(activity);
    }

    /** Shows the layer ({@link #execute}). */
    public void show(Activity activity) {
        execute(activity);
    }

    public void start(Activity activity) {
        // Same as show and execute; all three end in attach.
        execute(activity);
    }
}
