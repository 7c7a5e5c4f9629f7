/*
 * Base of every on-screen message. It holds a display type, the message's view and a list of
 * lifecycle listeners, and subclasses implement showing and hiding. Subclasses build the view in
 * onShow, remove it in onHide, and broadcast to listeners through getListeners.
 */
package com.cyvaza.cmn.notification.view;

import android.app.Activity;
import android.view.View;

import com.cyvaza.cmn.notification.manager.NotificationListener;

import java.util.ArrayList;

public abstract class BaseNotification
{

    /**
     * 绑定展示位置
     */
    public static final int TYPE_TOP = 1;       // 顶部展示
    public static final int TYPE_BOTTOM = 2;    // 底部展示
    public static final int TYPE_FLOATING = 3;  // 任意指定位置摆放

    /**
     * Starts as TYPE_BOTTOM. setDisplayType stores any int without checking it against the three
     * constants.
     */
    private int displayType = TYPE_BOTTOM;

    /**
     * 通知对应的View
     */
    protected View view;

    /**
     * 生命周期监听器
     */
    protected ArrayList<NotificationListener> listeners = new ArrayList<>();

    /**
     * 获取展示类型
     *
     * @see {@link #TYPE_TOP}, {@link #TYPE_BOTTOM}, {@link #TYPE_FLOATING}
     */
    public int getDisplayType()
    {
        return displayType;
    }

    /**
     * 设置展示类型
     *
     * @param displayType
     * @see {@link #TYPE_TOP}, {@link #TYPE_BOTTOM}, {@link #TYPE_FLOATING}
     */
    public void setDisplayType(int displayType)
    {
        this.displayType = displayType;
    }

    public View getView()
    {
        return view;
    }

    public void setView(View view)
    {
        this.view = view;
    }

    /**
     * 显示消息
     */
    public abstract void onShow(Activity activity);

    /**
     * 隐藏消息
     */
    public abstract void onHide(Activity activity);

    public Object[] getListeners()
    {
        synchronized (listeners)
        {
            // Returns a fresh array taken under the list lock, so callers can loop while a
            // callback adds or removes a listener. It returns null instead of an empty array, so
            // callers must check for null.
            return listeners.size() > 0 ? listeners.toArray() : null;
        }

    }

    /**
     * 添加监听器
     */
    public void addListener(NotificationListener listener)
    {
        synchronized (listeners)
        {
            listeners.add(listener);
        }
    }

    /**
     * 移除监听器
     */
    public void removeListener(NotificationListener listener)
    {
        synchronized (listeners)
        {
            listeners.remove(listener);
        }
    }

}
