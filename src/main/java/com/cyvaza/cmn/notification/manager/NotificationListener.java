/*
 * Callbacks a notification sends its listeners when it is shown, clicked, and removed.
 */
package com.cyvaza.cmn.notification.manager;

import android.app.Activity;

public interface NotificationListener
{
    /**
     * 横幅被点击
     */
    public void onHide(Activity activity);

    public void onDismiss(Activity activity);

    public void onShow(Activity activity);
}
