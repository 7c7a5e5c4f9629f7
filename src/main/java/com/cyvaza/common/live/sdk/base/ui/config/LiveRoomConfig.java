package com.cyvaza.common.live.sdk.base.ui.config;

import android.content.Context;

import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.constants.LiveKeys;
import com.cyvaza.libs.framework.util.SpmReporter;

import org.json.JSONObject;

import java.util.Map;

/**
 * 直播SDK配置：版本号、直播用户参数（启动时缓存在 LiveKeys 下）、统计上报与页面选项
 */
public class LiveRoomConfig {

    /** 直播SDK版本号，随请求以 sdk_version_id 发送 */
    private static final String SDK_VERSION = "4.0.0";

    private static LiveRoomConfig instance;

    private final UserConfig userConfig = new UserConfig();
    private final UserInfo userInfo = new UserInfo();
    private final Options options = new Options();
    private final StatisticsReporter statisticsReporter = new SpmStatisticsReporter();

    public static synchronized void init() {
        if (instance == null) {
            instance = new LiveRoomConfig();
        }
    }

    public static LiveRoomConfig getInstance() {
        init();
        return instance;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** getUserInfo, under the name the v1 topic detail calls. */
    public UserInfo getLiveUser() {
        return userInfo;
    }

    public Options getOptions() {
        return options;
    }

    public StatisticsReporter getStatisticsReporter() {
        return statisticsReporter;
    }

    /** Where the live pages open a web address: the app's browser. */
    public Browser getBrowser() {
        return new Browser();
    }

    public static class Browser {
        public void openUrl(android.content.Context context, String url) {
            com.cyvaza.sdk.browser.BrowserRouter.create().setUrl(url).open(context);
        }
    }

    /** 直播IM参数，读取启动时缓存的值 */
    public static class UserConfig {
        public String getImSign() {
            return CacheStore.getInstance().getString(LiveKeys.LIVE_IM_SIGN_KEY);
        }

        public String getAllUserGroupId() {
            return CacheStore.getInstance().getString(LiveKeys.LIVE_ALL_USER_GROUP_ID_KEY);
        }
    }

    /** 直播用户 */
    public static class UserInfo {
        public String getUid() {
            return CacheStore.getInstance().getString(LiveKeys.LIVE_UID_KEY);
        }

        /** The live token cached with the live uid (the topic list sends it as "livetoken"). */
        public String getToken() {
            return CacheStore.getInstance().getString(LiveKeys.LIVE_TOKEN_KEY);
        }
    }

    /** 页面选项 */
    public static class Options {
        private final boolean progressEnabled = true;

        public boolean isProgressEnabled() {
            return progressEnabled;
        }
    }

    /** 直播统计上报 */
    public interface StatisticsReporter {
        void report(Context context, Map<String, String> reportData);
    }

    /** 以业务自定义事件上报：eventid 取自数据，全部数据作扩展字段 */
    static class SpmStatisticsReporter implements StatisticsReporter {
        @Override
        public void report(Context context, Map<String, String> reportData) {
            if (reportData == null) {
                return;
            }
            SpmReporter.reportCustomEvent(context, reportData.get("eventid"), reportData.get("eventDesc"),
                    new JSONObject(reportData).toString());
        }
    }
}
