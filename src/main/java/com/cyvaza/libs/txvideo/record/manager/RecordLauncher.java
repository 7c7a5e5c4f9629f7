/*
 * Collects recording options through chained setters and starts the recording screen with them.
 * Each launcher copies the static default min and max times when it is built, so later changes to
 * those statics affect only launchers created afterwards, as well as other readers such as the cut
 * screen's length check. Starting stores the callback, places the launcher in
 * JY_RecordBaseActivity.recordSession, and routes to "Lib_TXVideo" with the options as extras.
 */
package com.cyvaza.libs.txvideo.record.manager;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.jump.builder.RouteJump;

import com.cyvaza.libs.txvideo.record.JY_RecordBaseActivity;
import com.cyvaza.libs.txvideo.record.callback.RecordCallback;

/**
 * 录制视频管理类，用于录制视频的参数设置，发起录制
 */
public class RecordLauncher {

    // 录制的最长时间
    public static int defaultMaxTime = 15 * 1000;
    // 录制的最短时间
    public static int defaultMinTime = 5 * 1000;

    // 录制时间的最小值
    private int minTime = defaultMinTime;
    // 录制时间的最大值
    private int maxTime = defaultMaxTime;

    // 是否展开特效选择面板
    private boolean showEffect = true;
    // 是否展开音乐选择面板
    private boolean showMusic = true;

    // 是否需要美颜
    private boolean needBeauty = true;

    // 录制回调接口
    private RecordCallback callback;

    /**
     * Instances can only be obtained through create().
     */
    private RecordLauncher() {

    }

    public static RecordLauncher create() {
        return new RecordLauncher();
    }

    /**
     * Null until start or startWithRequestCode has stored a callback.
     */
    public RecordCallback getCallback() {
        return callback;
    }

    /**
     * Values are stored as given; both times are in milliseconds, matching the defaults.
     */
    public RecordLauncher setMaxTime(int maxTime) {
        this.maxTime = maxTime;
        return this;
    }

    public RecordLauncher setMinTime(int minTime) {
        this.minTime = minTime;
        return this;
    }

    public RecordLauncher setShowEffect(boolean showEffect) {
        this.showEffect = showEffect;
        return this;
    }

    public RecordLauncher setShowMusic(boolean showMusic) {
        this.showMusic = showMusic;
        return this;
    }

    public RecordLauncher setNeedBeauty(boolean needBeauty) {
        this.needBeauty = needBeauty;
        return this;
    }

    /**
     * 开启录制
     *
     * @param activity
     * @param callback
     */
    public void start(MageActivity activity, RecordCallback callback) {
        this.callback = callback;
        // The session is published before routing so the started screen can reach this launcher
        // and its callback.
        JY_RecordBaseActivity.recordSession = this;
        RouteJump.create("Lib_TXVideo")
                .put("recordTimeMax", this.maxTime)
                .put("recordTimeMin", this.minTime)
                .put("isShowEffect", this.showEffect)
                .put("isShowMusic", this.showMusic)
                .put("isNeedBeauty", this.needBeauty)
                .go(activity);
    }

    /**
     * 开启录制，请求码小于0时按普通方式开启
     *
     * @param activity
     * @param callback
     * @param requestCode
     */
    public void startWithRequestCode(MageActivity activity, RecordCallback callback,int requestCode) {
        // Any negative code falls back to a plain start; 0 and above are passed to the route as a
        // request code.
        if(requestCode < 0){
            start(activity,callback);
            return;
        }
        this.callback = callback;
        JY_RecordBaseActivity.recordSession = this;
        RouteJump.create("Lib_TXVideo")
                .put("recordTimeMax", this.maxTime)
                .put("recordTimeMin", this.minTime)
                .put("isShowEffect", this.showEffect)
                .put("isShowMusic", this.showMusic)
                .put("isNeedBeauty", this.needBeauty)
                .go(activity,requestCode);
    }
}
