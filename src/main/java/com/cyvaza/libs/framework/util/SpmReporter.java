/*
 * Builds analytics event records as JSON, encodes them into a report URL and submits them through
 * ABReportService. Every reporting entry point ends in reportSpm, reportEvent, reportEventWithSub
 * or reportEventFull. Each of these checks AppVersionUtil.isReportingDisabled, builds the JSON
 * through buildSpmJson (directly or via the NoParent and FromBean helpers), encodes its bytes with
 * ByteEncoder and appends them as the query string. The page enter and page out wrappers also
 * update PageTracker before reporting. After each submission, registerGyroscope lazily attaches
 * one gyroscope listener, whose integrated rotation is kept in static fields and read back by
 * getRotationText.
 */
package com.cyvaza.libs.framework.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener2;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;

import syvelio.app.base.service.ABReport;
import syvelio.app.base.service.ABReportService;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.spm.SpmBean;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.MageCore;
import syvelio.mage.codec.bytes.ByteEncoder;
import syvelio.mage.log.Logger;
import syvelio.mage.util.AppVersionUtil;
import syvelio.mage.util.DeviceUtil;
import syvelio.mage.util.NetworkUtil;
import syvelio.mage.util.StringUtil2;

/**
 * spm打点管理器，用来上报spm打点信息
 */

public class SpmReporter {

    /**
     * Base of every report URL; the encoded JSON is appended after a '?'.
     */
    public static final String SPM_URL = "https://spm.example/";

    /**
     * 3 轴角度值
     */
    private static float[] rotationDegrees = new float[3];

    /**
     * 传感器更新时间戳（用于计算旋转角度）
     */
    static long lastTimestamp = 0;

    /**
     * Also acts as the once-only flag for registerGyroscope: once it is set, later calls skip
     * registration, so the listener is attached at most once per process.
     */
    private static SensorManager sensorManager;

    /**
     * 上报埋点方法
     *
     * @param spmBean 节点对象
     */
    public static void reportSpm(Context context, SpmBean spmBean) {

        // A null bean is ignored: nothing is submitted, the gyroscope is not registered and
        // PageTracker is not touched.
        if (spmBean == null) return;

        // When reporting is disabled the method returns before the submission and before any
        // PageTracker update.
        if (AppVersionUtil.isReportingDisabled(context)) return;

        ABReport abReport = new ABReport();
        // The bean's fields go through buildSpmJsonFromBean, so a bean can carry a parent page id.
        // The JSON string's bytes are encoded by ByteEncoder and make up the whole query string.
        abReport.setReportUrl(SPM_URL + "?" + ByteEncoder.encodeToString(buildSpmJsonFromBean(spmBean).getBytes()));
        abReport.setReportDesc(spmBean.getDesc());
        // Submission comes before PageTracker is touched. For event type "1" the event id is
        // recorded as a node page, for "2" PageTracker switches away from it, and any other type
        // leaves it alone.
        ABReportService.submit(context, abReport);

        //注册陀螺仪事件
        registerGyroscope(context);

        //"eventtype": "1", 1:页面进入；⒉:页面跳出；3:控件点击；4:App进入前台；5:App退入后台；6:App关闭；7:App启动；8:业务自定义事件
        // 更新延迟打点页面
        if (spmBean.getEventType().equals("1"))
            PageTracker.getInstance().updateNodePages(spmBean.getEventId());
        else if (spmBean.getEventType().equals("2"))
            PageTracker.getInstance().switchPage(spmBean.getEventId());

    }

    /**
     * 上报事件
     * <p>
     * eventType ：1:页面进入  2:页面跳出  3:控件点击  4:App进入前台  5:App退入后台  6:App关闭  7:App启动   8:业务自定义事件
     * eventId ：（当eventType 为3时）控件ID
     * eventDesc ：事件描述
     * extended ：扩展信息
     *
     * @param eventType 1:页面进入；2:页面跳出；3:控件点击；
     *                  4:App进入前台；5:App退入后台；6:App关闭；
     *                  7:App启动；8:业务自定义事件。
     */
    public static void reportEvent(Context context, String eventType, String eventId, String eventDesc, String extended) {

        // This is checked first, so when reporting is disabled nothing is submitted and the
        // gyroscope is not registered.
        if (AppVersionUtil.isReportingDisabled(context)) return;

        // 上报简单打点
        ABReport abReport = new ABReport();
        // The sub-event id and parent page both go out empty. Unlike reportSpm, this path never
        // updates PageTracker, so the page wrappers do that themselves before calling it.
        abReport.setReportUrl(SPM_URL + "?" + ByteEncoder.encodeToString(buildSpmJsonNoParent(eventType, eventId, "", eventDesc, extended).getBytes()));
        abReport.setReportDesc(eventDesc);
        ABReportService.submit(context, abReport);

        //注册陀螺仪事件
        registerGyroscope(context);
    }

    /**
     * 上报带子事件id的埋点
     */
    public static void reportEventWithSub(Context context, String eventType, String eventid, String subeventid, String eventDesc, String extended) {

        // Same disabled check as reportEvent; returns before anything is built.
        if (AppVersionUtil.isReportingDisabled(context)) return;

        // 上报简单打点
        ABReport customEvent = new ABReport();
        // Same path as reportEvent, except the caller's sub-event id is kept in the JSON; the
        // parent page stays empty.
        customEvent.setReportUrl(SPM_URL + "?" + ByteEncoder.encodeToString(buildSpmJsonNoParent(eventType, eventid, subeventid, eventDesc, extended).getBytes()));
        customEvent.setReportDesc(eventDesc);
        ABReportService.submit(context, customEvent);

        //注册陀螺仪事件
        registerGyroscope(context);
    }

    /**
     * 上报-完整版
     */
    public static void reportEventFull(Context context, String eventType, String eventid, String subeventid, String eventDesc, String extended, String prePageId) {

        // Returns early when reporting is disabled, like the other submitting methods.
        if (AppVersionUtil.isReportingDisabled(context)) return;

        // 上报简单打点
        ABReport customEvent = new ABReport();
        // This is the only string-argument path that fills parentpage from the caller's prePageId
        // instead of an empty string.
        customEvent.setReportUrl(SPM_URL + "?" + ByteEncoder.encodeToString(buildSpmJson(eventType, eventid, subeventid, eventDesc, extended, prePageId).getBytes()));
        customEvent.setReportDesc(eventDesc);
        ABReportService.submit(context, customEvent);

        //注册陀螺仪事件
        registerGyroscope(context);
    }

    /**
     * 从纯文本 "描述|事件id" 上报单击事件（同 reportClickFromPipe）
     */
    public static void report(Context context, String pipeline) {
        // An alias; all parsing happens in reportClickFromPipe.
        reportClickFromPipe(context, pipeline);
    }

    /** {@link #reportClickFromPipe} under the name the brush-past list's swipes call. */
    public static void reportEvent(Context context, String pipeline) {
        reportClickFromPipe(context, pipeline);
    }

    /** {@link #reportClickFromPipe} under the name the partner login screen uses. */
    public static void reportClick(Context context, String pipeline) {
        reportClickFromPipe(context, pipeline);
    }

    /**
     * 从纯文本中解析事件打点
     */
    public static void reportClickFromPipe(Context context, String pipeline) {
        // The text is split on '|' into description, then event id. E.g. "Login|btn_1" reports
        // event id "btn_1" with description "Login".
        String[] pieces = pipeline.split("\\|");
        // Without a '|' the whole text becomes the description and the id is empty. E.g. an empty
        // string gives id "" and description "", which reportClick then replaces with "APP Click".
        reportClick(context, pieces.length > 1 ? pieces[1] : "", pieces[0]);
    }

    /**
     * 上报控件的单击事件
     * <p>
     * eventid：（当eventtype:为3时）控件id或者抽样id
     * <p>
     * eventDesc：事件描述
     */
    /** {@link #reportClickFromPipe} under the name the profile rows call. */
    public static void trackEvent(Context context, String pipeline) {
        reportClickFromPipe(context, pipeline);
    }

    /** {@link #reportClick(Context, String, String)} under the name the profile rows call. */
    public static void trackClick(Context context, String eventId, String eventDesc) {
        reportClick(context, eventId, eventDesc);
    }

    /** {@link #reportClickWithExtended} under the name the profile rows call. */
    public static void trackClickWithExtra(Context context, String eventId, String eventDesc, String extended) {
        reportClickWithExtended(context, eventId, eventDesc, extended);
    }

    /**
     * Forwards unchanged to reportClickWithExtended, the same as trackClickWithExtra.
     */
    public static void reportWithExtra(Context context, String eventId, String eventDesc, String extended) {
        reportClickWithExtended(context, eventId, eventDesc, extended);
    }

    /** reportClick, under the name the visitors row calls. */
    public static void report(Context context, String eventId, String eventDesc) {
        reportClick(context, eventId, eventDesc);
    }

    public static void reportClick(Context context, String eventId, String eventDesc) {
        // Type "3" marks a control click. When StringUtil2.isEmpty reports the description empty
        // it becomes "APP Click", and extended is sent empty.
        reportEvent(context, "3", eventId, StringUtil2.isEmpty(eventDesc) ? "APP Click" : eventDesc, "");
    }

    /**
     * 上报控件的单击事件
     * <p>
     * eventid：（当eventtype:为3时）控件id或者抽样id
     * <p>
     * eventDesc：事件描述
     * <p>
     * subeventid：（当eventtype:为3时）控件sessionId，例如当前session
     */
    public static void reportClickWithParent(Context context, String eventId, String subEventId, String eventDesc) {
        // Like reportClick, but routed through reportEventWithSub so the sub-event id is kept.
        reportEventWithSub(context, "3", eventId, subEventId, StringUtil2.isEmpty(eventDesc) ? "APP Click" : eventDesc, "");
    }

    /**
     * 上报控件的单击事件
     * <p>
     * eventid：（当eventtype:为3时）控件id或者抽样id
     * <p>
     * eventDesc：事件描述
     * <p>
     * extended:扩展信息
     */
    /** reportClickWithExtended, under the name the new contacts row calls. */
    public static void reportClickWithExtra(Context context, String eventId, String eventDesc, String extended) {
        reportClickWithExtended(context, eventId, eventDesc, extended);
    }

    public static void reportClickWithExtended(Context context, String eventId, String eventDesc, String extended) {
        // A click with caller-supplied extended text; the description defaults the same way as in
        // reportClick.
        reportEvent(context, "3", eventId, StringUtil2.isEmpty(eventDesc) ? "APP Click" : eventDesc, extended);
    }

    /**
     * 上报-控件点击-完整
     */
    public static void reportClickFull(Context context, String eventId, String subEventId, String eventDesc, String extended) {
        // Combines a kept sub-event id with caller-supplied extended text; the description default
        // is still "APP Click".
        reportEventWithSub(context, "3", eventId, subEventId, StringUtil2.isEmpty(eventDesc) ? "APP Click" : eventDesc, extended);
    }

    /**
     * 从纯文本中解析页面进入
     */
    public static void reportPageEnterFromPipe(Context context, String pipeline) {
        // The text must contain a '|'. Unlike reportClickFromPipe there is no fallback, and
        // without one pieces[1] throws ArrayIndexOutOfBoundsException.
        String[] pieces = pipeline.split("\\|");
        reportPageEnter(context, pieces[1], pieces[0]);
    }

    /**
     * 上报页面进入
     */
    public static void reportPageEnter(Context context, String eventId, String eventDesc) {

        // PageTracker is updated before submission, and it is updated even when reporting is
        // disabled, because the disabled check lives inside reportEvent.
        String descStr = StringUtil2.isEmpty(eventDesc) ? "APP Page Enter" : eventDesc;

        // 更新延迟打点页面
        PageTracker.getInstance().updateNodePages(eventId);
        // 上报
        reportEvent(context, "1", eventId, descStr, "");
    }

    /** A page shown, with extended information (as reportPageEnter, whose event type it sends). */
    public static void reportShow(Context context, String eventId, String eventDesc, String extended) {
        // Sends type "1" without touching PageTracker and without a default description, so
        // eventDesc goes out exactly as given.
        reportEvent(context, "1", eventId, eventDesc, extended);
    }

    /** A layer shown (reportShow), under the register steps' name. */
    public static void reportExposure(Context context, String eventId, String eventDesc, String extended) {
        // Same as reportShow: type "1", no PageTracker update and no description default.
        reportShow(context, eventId, eventDesc, extended);
    }

    /** {@link #reportPageEnter} under the name the search result tabs call when shown. */
    public static void reportPageShow(Context context, String eventId, String eventDesc) {
        // Includes reportPageEnter's PageTracker update, unlike reportShow.
        reportPageEnter(context, eventId, eventDesc);
    }

    /** {@link #reportPageOut} under the name the numerology page calls when left. */
    public static void reportPageExit(Context context, String eventId, String eventDesc) {
        // Includes the switchPage call made by reportPageOut.
        reportPageOut(context, eventId, eventDesc);
    }

    /** {@link #reportPageOut} under the name the search result tabs call when hidden. */
    public static void reportPageHide(Context context, String eventId, String eventDesc) {
        reportPageOut(context, eventId, eventDesc);
    }

    /** {@link #reportPageEnter} under the name the hot list calls when shown. */
    public static void onPageStart(Context context, String eventId, String eventDesc) {
        reportPageEnter(context, eventId, eventDesc);
    }

    /** {@link #reportPageOut} under the name the hot list calls when hidden. */
    public static void onPageEnd(Context context, String eventId, String eventDesc) {
        reportPageOut(context, eventId, eventDesc);
    }

    /** {@link #reportPageEnter} under the name the chat settings page calls in onResume. */
    public static void reportPageResume(Context context, String eventId, String eventDesc) {
        reportPageEnter(context, eventId, eventDesc);
    }

    /** {@link #reportPageOut} under the name the chat settings page calls in onStop. */
    public static void reportPageStop(Context context, String eventId, String eventDesc) {
        reportPageOut(context, eventId, eventDesc);
    }

    /**
     * 上报-带子事件id的 页面进入
     */
    public static void reportPageEnterWithParent(Context context, String eventId, String subEventId, String eventDesc) {

        // Same description default and PageTracker update as reportPageEnter, but the sub-event id
        // is kept.
        String descStr = StringUtil2.isEmpty(eventDesc) ? "APP Page Enter" : eventDesc;

        // 更新延迟打点页面
        PageTracker.getInstance().updateNodePages(eventId);
        // 上报
        reportEventWithSub(context, "1", eventId, subEventId, descStr, "");
    }

    /**
     * 完整版：页面进入
     */
    public static void reportPageEnterFull(Context context, String eventId, String subeventid, String eventDesc, String prePageId) {

        // A page enter that also records the previous page id in parentpage, through
        // reportEventFull.
        String descStr = StringUtil2.isEmpty(eventDesc) ? "APP Page Enter" : eventDesc;

        // 更新延迟打点页面
        PageTracker.getInstance().updateNodePages(eventId);
        // 上报
        reportEventFull(context, "1", eventId, subeventid, descStr, "", prePageId);
    }

    /**
     * 从纯文本中解析页面跳出打点
     */
    public static void reportPageOutFromPipe(Context context, String pipeline) {
        // Requires a '|' in the text, like the strict page enter parser.
        String[] pieces = pipeline.split("\\|");
        reportPageOut(context, pieces[1], pieces[0]);
    }

    /**
     * 上报页面跳出打点
     */
    public static void reportPageOut(Context context, String eventId, String eventDesc) {

        // A page out defaults to "APP Page Out". It calls switchPage before submission, again
        // whether or not reporting is disabled.
        String descStr = StringUtil2.isEmpty(eventDesc) ? "APP Page Out" : eventDesc;

        // 更新延迟打点页面
        PageTracker.getInstance().switchPage(eventId);
        // 上报
        reportEvent(context, "2", eventId, descStr, "");
    }

    /**
     * 上报-页面跳出-带子事件id
     */
    public static void reportPageOutWithParent(Context context, String eventId, String subEventId, String eventDesc) {

        // Same default and switchPage call as reportPageOut, with the sub-event id kept.
        String descStr = StringUtil2.isEmpty(eventDesc) ? "APP Page Out" : eventDesc;

        // 更新延迟打点页面
        PageTracker.getInstance().switchPage(eventId);
        // 上报
        reportEventWithSub(context, "2", eventId, subEventId, descStr, "");
    }

    //==========================APP的前后台事件==========================//


    /**
     * 从纯文本中解析控件单击事件
     */
    public static void reportClickFromPipeAlt(Context context, String pipeline) {
        // The strict counterpart of reportClickFromPipe: it requires a '|' and has no empty-id
        // fallback.
        String[] pieces = pipeline.split("\\|");
        reportClick(context, pieces[1], pieces[0]);
    }

    /**
     * APP进入前台
     * eventid：设置成固定值
     * eventDesc：设置成固定值：APP Foreground
     */
    public static void reportForeground(Context context, String eventid, String eventDesc) {
        // Type "4" with the "APP Foreground" default; extended is empty.
        reportEvent(context, "4", eventid, StringUtil2.isEmpty(eventDesc) ? "APP Foreground" : eventDesc, "");
    }

    /**
     * 上报指定类型的事件
     * eventDesc：为空时使用：Custom Event
     */
    public static void reportEventWithType(Context context,String eventType, String eventid, String eventDesc,String extended) {
        // The event type is taken from the caller unchanged; only the description gets the "Custom
        // Event" default.
        reportEvent(context, eventType, eventid, StringUtil2.isEmpty(eventDesc) ? "Custom Event" : eventDesc, extended);
    }

    /**
     * 上报-App进入前台-带子事件id
     */
    public static void reportForegroundWithParent(Context context, String eventid, String subeventid, String eventDesc) {
        // Type "4" sent through reportEventWithSub, so the sub-event id is kept.
        reportEventWithSub(context, "4", eventid, subeventid, StringUtil2.isEmpty(eventDesc) ? "APP Foreground" : eventDesc, "");
    }

    /**
     * 从纯文本中解析 APP退入后台
     */
    public static void reportForegroundFromPipe(Context context, String pipeline) {
        String[] pieces = pipeline.split("\\|");
        // Parses "description|event id", requiring the '|', and forwards the pair to
        // reportBackground, which sends type "5".
        reportBackground(context, pieces[1], pieces[0]);
    }

    /**
     * APP退入后台
     * eventid：设置成固定值
     * eventDesc：，建议设置成固定值：APP Background
     */
    public static void reportBackground(Context context, String eventid, String eventDesc) {
        // Type "5" with the "APP Background" default.
        reportEvent(context, "5", eventid, StringUtil2.isEmpty(eventDesc) ? "APP Background" : eventDesc, "");
    }
    /**
     * 业务自定义事件-带子事件id
     * eventDesc：为空时使用：Custom Event
     */
    public static void reportCustomEventWithParent(Context context, String eventid,String subeventid, String eventDesc,String extended) {
        // Type "8", keeping both the sub-event id and the caller's extended text.
        reportEventWithSub(context, "8", eventid,subeventid, StringUtil2.isEmpty(eventDesc) ? "Custom Event" : eventDesc, extended);
    }

    /**
     * 上报-App退入后台-带子事件id
     */
    public static void reportBackgroundWithParent(Context context, String eventid, String subeventid, String eventDesc) {
        // Type "5" with a sub-event id; extended is empty.
        reportEventWithSub(context, "5", eventid, subeventid, StringUtil2.isEmpty(eventDesc) ? "APP Background" : eventDesc, "");
    }

    /**
     * 从纯文本中解析 APP关闭
     */
    public static void reportBackgroundFromPipe(Context context, String pipeline) {
        String[] pieces = pipeline.split("\\|");
        // Requires a '|'; the pair is passed to reportClosed, which sends type "6".
        reportClosed(context, pieces[1], pieces[0]);
    }

    /**
     * APP关闭
     * eventid：设置成固定值
     * eventDesc：，建议设置成固定值：APP Closed
     */
    public static void reportClosed(Context context, String eventid, String eventDesc) {
        // Type "6" with the "APP Closed" default.
        reportEvent(context, "6", eventid, StringUtil2.isEmpty(eventDesc) ? "APP Closed" : eventDesc, "");
    }

    /**
     * 上报-App关闭-带子事件id
     */
    public static void reportClosedWithParent(Context context, String eventid, String subeventid, String eventDesc) {
        // Type "6" with a sub-event id.
        reportEventWithSub(context, "6", eventid,subeventid, StringUtil2.isEmpty(eventDesc) ? "APP Closed" : eventDesc, "");
    }

    /**
     * 从纯文本中解析 APP启动
     */
    public static void reportClosedFromPipe(Context context, String pipeline) {
        String[] pieces = pipeline.split("\\|");
        // Requires a '|'; the pair is passed to reportStarted, which sends type "7".
        reportStarted(context, pieces[1], pieces[0]);
    }

    /**
     * APP启动
     * eventid：设置成固定值
     * eventDesc：，建议设置成固定值：APP Started
     */
    public static void reportStarted(Context context, String eventid, String eventDesc) {
        // Type "7" with the "APP Started" default.
        reportEvent(context, "7", eventid, StringUtil2.isEmpty(eventDesc) ? "APP Started" : eventDesc, "");
    }

    /**
     * 上报-App启动-带子事件id
     */
    public static void reportStartedWithParent(Context context, String eventid, String subeventid, String eventDesc) {
        // Type "7" with a sub-event id.
        reportEventWithSub(context, "7", eventid, subeventid, StringUtil2.isEmpty(eventDesc) ? "APP Started" : eventDesc, "");
    }

    /**
     * 从纯文本中解析 自定义事件
     */
    public static void reportCustomEventFromPipe(Context context, String pipeline) {
        String[] pieces = pipeline.split("\\|");
        // Requires a '|'; extended goes out empty.
        reportCustomEvent(context, pieces[1], pieces[0], "");
    }

    /**
     * 业务自定义事件
     * <p>
     * eventid：设置成固定值
     * <p>
     * eventDesc：，建议设置成固定值：Custom Event
     */
    public static void reportCustomEvent(Context context, String eventid, String eventDesc) {
        // Delegates to the four-argument overload with extended set to an empty string.
        reportCustomEvent(context, eventid, eventDesc, "");
    }

    public static void reportCustomEvent(Context context, String eventid, String eventDesc, String extended) {
        // Type "8"; the description falls back to "Custom Event".
        reportEvent(context, "8", eventid, StringUtil2.isEmpty(eventDesc) ? "Custom Event" : eventDesc, extended);
    }

    /**
     * 包装完整的打点信息
     * <p>
     * 生成打点信息
     */
    public static String buildSpmJsonFromBean(SpmBean spmBean) {
        // Maps each bean getter onto buildSpmJson in parameter order, including the bean's
        // prePageId.
        return buildSpmJson(spmBean.getEventType(),
                spmBean.getEventId(),
                spmBean.getSubEventId(),
                spmBean.getDesc(),
                spmBean.getExtended(),
                spmBean.getPrePageId());
    }

    /**
     * 无上级页面参数
     */
    public static String buildSpmJsonNoParent(String eventType, String eventid, String subeventid, String eventDesc, String extended) {

        // Fixes parentpage to an empty string; every other argument passes through unchanged.
        return buildSpmJson(eventType, eventid, subeventid, eventDesc, extended, "");
    }

    /**
     * 包装完整的打点信息
     */
    public static String buildSpmJson(String eventType, String eventid, String subeventid, String eventDesc, String extended, String prePageId) {

        JSONObject json = new JSONObject();

        // Logs the call's fields before building the JSON; prePageId is not part of this log line.
        Logger.log("tag_spm", String.format(Locale.CHINA, "打点上报 eventtype:%s, eventId:%s, subeventid:%s, eventDesc:%s, extended:%s", eventType, eventid, subeventid, eventDesc, extended));

        // The fields fall into three groups. Some are fixed values. Some are app, user and device
        // data looked up at call time from AppConfig, LoginCache, DeviceUtil and NetworkUtil. The
        // rest are the caller's event fields. The brand is written as both brand and mbrand.
        try {
            // 子母公司编号
            json.put("com", "demo");

            // 品牌
            json.put("brand", DeviceUtil.getBrand());

            // 毫秒级时间戳
            json.put("time", System.currentTimeMillis());

            // platform（见平台定义）
            json.put("platform", AppConfig.getClientId());

            // 获取渠道信息
            json.put("channel", AppConfig.getChannelId());

            // Context-dependent lookups use MageCore's context, not the context passed to the
            // report methods.
            json.put("version", AppVersionUtil.getVersionName(MageCore.getInstance().getContext()));

            // uid 用户ID
            json.put("uid", LoginCache.getSessionKey());

            // 设备id
            String deviceId = DeviceUtil.getDeviceId(MageCore.getInstance().getContext());

            // The device id is fetched once and the same value fills both deviceid and deviceid2.
            json.put("deviceid", deviceId);

            json.put("deviceid2", deviceId);

            // idfa（仅iOS有效）
            json.put("idfa", "");

            // 事件类型
            json.put("eventtype", eventType);

            // 控件id或者抽样id
            json.put("eventid", eventid);

            // 子事件id
            json.put("subeventid", subeventid);

            // 事件描述
            json.put("eventdesc", eventDesc);

            // 上级页面ID
            json.put("parentpage", prePageId);

            // 手机品牌
            json.put("mbrand", DeviceUtil.getBrand());

            // 设备型号
            json.put("mtype", DeviceUtil.getModel());

            // 操作系统类型
            json.put("mos", "android");

            // 操作系统版本
            json.put("osver", DeviceUtil.getOsVersion());

            // 联网方式
            json.put("mnet", NetworkUtil.getNetworkType(MageCore.getInstance().getContext()));

            // ISP网络运营商
            json.put("isp", DeviceUtil.getOperatorName(MageCore.getInstance().getContext()));

            // 屏幕大小
            json.put("screen", "");

            // 设备信息
            json.put("deviceinfo", "");

            // 扩展信息
            json.put("extended", extended);

        } catch (JSONException e) {
            // Any JSONException drops the partly built object.
            e.printStackTrace();
            // The empty string goes back to the caller, which still submits a report whose query
            // is the encoding of zero bytes.
            return "";
        }

        return json.toString();
    }

    /**
     * 获取电池当前电流
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static int getBatteryLevel(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Reads BATTERY_PROPERTY_CURRENT_NOW, the instantaneous battery current in microamperes,
        // as the existing comment says; it is not a charge percentage. The call needs API 21.
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
    }

    @SuppressWarnings("deprecation")
    private static void registerGyroscope(Context context) {
        // Only the first call gets past this check; after that every report skips straight back.
        if (sensorManager == null) {
            sensorManager = (SensorManager) (context.getSystemService(Context.SENSOR_SERVICE));
            // getDefaultSensor returns null on devices that have no gyroscope.
            Sensor sensorGyroscopes = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            sensorManager.registerListener(new SensorEventListener2() {
                @Override
                public void onFlushCompleted(Sensor sensor) {

                }

                @Override
                public void onSensorChanged(SensorEvent event) {

                    // Events from any other sensor type are ignored, even though only the
                    // gyroscope is registered here.
                    if (event.sensor.getType() != Sensor.TYPE_GYROSCOPE) return;

                    // The first event only seeds lastTimestamp, because there is no earlier time
                    // to form an interval with.
                    if (lastTimestamp != 0) {
                        // Event timestamps are in nanoseconds, so dividing by 1e9 gives seconds;
                        // e.g. two events 20,000,000 ns apart give dT = 0.02 s.
                        final float dT = (event.timestamp - lastTimestamp) / 1000000000.0f;
                        // 弧度转角度
                        rotationDegrees[0] += (float) Math.toDegrees(event.values[0] * dT);
                        // Each axis adds angular speed in rad/s times dT, converted to degrees;
                        // e.g. 1.5 rad/s over 0.02 s is 0.03 rad, about 1.72 degrees added.
                        rotationDegrees[1] += (float) Math.toDegrees(event.values[1] * dT);
                        rotationDegrees[2] += (float) Math.toDegrees(event.values[2] * dT);
                    }
                    // Stored after the integration so the next event measures its interval from
                    // this one.
                    lastTimestamp = event.timestamp;

                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            }, sensorGyroscopes, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public static String getRotationText() {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < rotationDegrees.length; index++) {
            sb.append(rotationDegrees[index]);
        }
        return sb.toString();
    }



    // search v2 and its banner: the reports under the names they call

    /** A click from "description|event id". */
    public static void onEvent(Context context, String pipeline) {
        // Uses the lenient parser, so text without a '|' is still reported with an empty id.
        reportClickFromPipe(context, pipeline);
    }

    public static void onEvent(Context context, SpmBean spmBean) {
        // Routes the bean through reportSpm, so the null check and PageTracker handling there
        // apply.
        reportSpm(context, spmBean);
    }

    public static void onEventWithExtra(Context context, String eventId, String eventDesc, String extended) {
        // Goes through reportClickWithExtra to reportClickWithExtended, as a type "3" click.
        reportClickWithExtra(context, eventId, eventDesc, extended);
    }

    /** A show from "description|event id", with extended information. */
    public static void onShowEvent(Context context, String pipeline, String subEventId, String extended) {
        String[] pieces = pipeline.split("\\|");
        // Type "1", parsed like reportClickFromPipe with the empty-id fallback. The sub-event id
        // and extended come from the caller, and the first piece goes out as the description with
        // no default and no PageTracker update.
        reportEventWithSub(context, "1", pieces.length > 1 ? pieces[1] : "", subEventId, pieces[0], extended);
    }

    public static void reportShowFromPipe(Context context, String pipeline) {
        // A show event with an empty sub-event id and empty extended text.
        onShowEvent(context, pipeline, "", "");
    }

    /** {@link #reportClickFromPipe} under the name the contact fragment's row calls. */
    public static void getBatteryLevel(Context context, String pipeline) {
        // Sends a click parsed from "description|event id", just like reportClickFromPipe; no
        // battery data is read.
        reportClickFromPipe(context, pipeline);
    }
}
