package com.cyvaza.libs.txvideo.record;

import android.content.Intent;

import syvelio.framework.statusbar.StatusBarHelper;

import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.manager.RecordLauncher;

/**
 * 录制相关页面的基类
 */
public abstract class JY_RecordBaseActivity extends JYFActivityTemplate {

    /**
     * Static, so it is shared by every recording activity and outlives any single instance.
     */
    public static RecordLauncher recordSession;

    /**
     * Subclasses may override this; FURecordVideoActivity uses it only on API 23 and above.
     */
    public void setStatusBarColor() {
        StatusBarHelper.setColor(this, getResources().getColor(R.color.statusBarColor));
    }

    /**
     * Hands a page's result on to the pages that listen for its action (a local broadcast).
     */
    public void deliverResult(Intent intent) {
        sendLocalBroadcast(intent);
    }
}
