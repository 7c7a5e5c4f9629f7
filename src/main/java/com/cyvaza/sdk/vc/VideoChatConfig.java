/*
 * Holds the process-wide settings of the video chat SDK in one lazily created instance: the
 * platform, ids and channels passed by the parent client, the logged-in user, the flash config,
 * the theme and the host's VideoChatBehavior. Most setters write both the field and a CacheStore
 * entry, and the getters fall back to that entry when the field is empty, so values survive a
 * restart; getUniqueId and the theme are read from memory only. The behavior is persisted as a
 * class name and rebuilt by reflection. init throws unless setBehavior and a platform were set in
 * this process, and only then registers the token event.
 */
package com.cyvaza.sdk.vc;

import androidx.annotation.StyleRes;

import syvelio.mage.exceptions.MageRuntimeException;
import syvelio.mage.log.Logger;
import syvelio.mage.store.CacheStore;
import syvelio.mage.token.TokenManager;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.sdk.vc.framework.bean.FlashConfig;
import com.cyvaza.sdk.vc.framework.bean.ThemeConfig;
import com.cyvaza.sdk.vc.framework.bean.VCUser;
import com.cyvaza.sdk.vc.framework.net.VideoChatTokenEvent;

public class VideoChatConfig {

    public static final String TAG = "VideoChatSDK";

    /**
     * This CacheStore section holds flash_config, platform, uniqueId, flash_user and
     * flash_behavior; clientUid, channel, plusChannel and plusCode go to global entries instead.
     */
    public static final String STORE_NAME = "video_date_sdk";

    /**
     * PLATFORM_NONE is also the default the store returns when no platform was ever saved.
     */
    public static final int PLATFORM_NONE = -1;
    public static final int PLATFORM_BAIHE = 1;
    public static final int PLATFORM_CYVAZA = 2;

    // 共享对象
    private static VideoChatConfig instance;
    /**
     * Starts with the default style; setTheme replaces it, and init restores the default only if
     * the field was set to null.
     */
    public ThemeConfig theme = new ThemeConfig(R.style.lib_fc_default_theme);// 主题设置
    // 已经登录的用户
    private VCUser user;
    private FlashConfig flashConfig;
    private VideoChatBehavior behavior;
    // 所登录的平台，初始值是-1
    private int platform = -1;
    // 父版本传过来的维度数据
    private String uniqueId;// 马甲包id
    private String clientUid;// 父版本uid
    private String channel;// 父版本流量渠道
    private String plusChannel;// 父版本加加流量渠道
    private String plusCode;// 父版本加加推广码

    /**
     * 获取唯一的配置实例
     */
    public synchronized static VideoChatConfig getInstance() {
        if (instance == null) {
            instance = new VideoChatConfig();
            Logger.info(TAG, "初始化视频");
        }
        return instance;
    }

    public FlashConfig getFlashConfig() {
        // A null result is possible: if nothing is stored, the field stays null and the store is
        // read again on every call.
        if (flashConfig == null) {
            String flashConfigJson = CacheStore.getInstance().getString(STORE_NAME, "flash_config");
            // 文件中的配置不为空，直接读取
            if (!StringUtil2.isEmpty(flashConfigJson)) {
                flashConfig = new FlashConfig(flashConfigJson);
            }
        }
        return flashConfig;
    }

    /**
     * The raw JSON is stored instead of the object so that getFlashConfig can rebuild it with
     * FlashConfig(String) after a restart; the caller passes the parsed config together with the
     * JSON it came from.
     */
    public void setFlashConfig(FlashConfig config, String originJson) {
        this.flashConfig = config;
        CacheStore.getInstance().putString(STORE_NAME, "flash_config", originJson);
    }

    /**
     * 平台是否为1
     */
    public boolean isBaihePlatform() {
        // Loads from the store only while the field is -1; if the store also holds -1, the field
        // stays -1 and the next call reads the store again. For example, a stored 1 makes this
        // return true and isCyvazaPlatform false.
        if (platform == PLATFORM_NONE) platform = CacheStore.getInstance().getInt(STORE_NAME, "platform", PLATFORM_NONE);
        return platform == PLATFORM_BAIHE;
    }

    /**
     * 平台是否为2
     */
    public boolean isCyvazaPlatform() {
        // Uses the same lazy load as isBaihePlatform.
        if (platform == PLATFORM_NONE) platform = CacheStore.getInstance().getInt(STORE_NAME, "platform", PLATFORM_NONE);
        return platform == PLATFORM_CYVAZA;
    }

    /**
     * 设置平台，并写入到本地
     *
     * @param platform -1:标识未设置
     */
    /** The primary platform (PLATFORM_BAIHE): requests prefix its uid with "100", help pages say plat 1. */
    public boolean isPrimaryPlatform() {
        return isBaihePlatform();
    }

    /** The secondary platform (PLATFORM_CYVAZA): uid prefix "101", plat 2. */
    public boolean isSecondaryPlatform() {
        return isCyvazaPlatform();
    }

    /**
     * Writes through to the store so that the platform checks report this value after a restart.
     */
    public VideoChatConfig setPlatform(int platform) {
        this.platform = platform;
        CacheStore.getInstance().putInt(STORE_NAME, "platform", platform);
        return this;
    }

    /**
     * 马甲包id
     */
    public VideoChatConfig setUniqueId(String uniqueId) {
        // The store copy is written, but getUniqueId reads only the field, so after a restart it
        // returns null until this is called again.
        this.uniqueId = uniqueId;
        CacheStore.getInstance().putString(STORE_NAME, "uniqueId", uniqueId);
        return this;
    }

    /**
     * 获取马甲包id
     */
    public String getUniqueId() {
        return uniqueId;
    }

    public String getClientUid() {
        // An empty field falls back to the global entry that setClientUid also writes; the field
        // is not refilled from the store, so each call reads the store while the field is empty.
        if (StringUtil2.isEmpty(clientUid)) return CacheStore.getInstance().getGlobalString("clientUid");
        else return clientUid;
    }

    /**
     * 设置父客户端的uid
     */
    public VideoChatConfig setClientUid(String clientUid) {
        this.clientUid = clientUid;
        CacheStore.getInstance().putGlobalString("clientUid", clientUid);
        return this;
    }

    public String getChannel() {
        // Uses the same fallback as getClientUid.
        if (StringUtil2.isEmpty(channel)) return CacheStore.getInstance().getGlobalString("channel");
        else return channel;
    }

    public VideoChatConfig setChannel(String channel) {
        this.channel = channel;
        CacheStore.getInstance().putGlobalString("channel", channel);
        return this;
    }

    public String getPlusChannel() {
        // Uses the same fallback as getClientUid.
        if (StringUtil2.isEmpty(plusChannel)) return CacheStore.getInstance().getGlobalString("plusChannel");
        else return plusChannel;
    }

    public VideoChatConfig setPlusChannel(String plusChannel) {
        this.plusChannel = plusChannel;
        CacheStore.getInstance().putGlobalString("plusChannel", plusChannel);
        return this;
    }

    public String getPlusCode() {
        // Uses the same fallback as getClientUid.
        if (StringUtil2.isEmpty(plusCode)) return CacheStore.getInstance().getGlobalString("plusCode");
        else return plusCode;
    }

    public VideoChatConfig setPlusCode(String plusCode) {
        this.plusCode = plusCode;
        CacheStore.getInstance().putGlobalString("plusCode", plusCode);
        return this;
    }

    public VCUser getUser() {
        if (user == null) {
            String userJson = CacheStore.getInstance().getString(STORE_NAME, "flash_user");
            // Unlike getFlashConfig, a VCUser is built even when nothing is stored, so this never
            // returns null; what an absent string yields depends on the VCUser constructor.
            user = new VCUser(userJson);
        }
        return user;
    }

    /**
     * 闪聊加载用户信息
     */
    public VideoChatConfig setUser(VCUser user) {
        this.user = user;
        // The user must not be null, because toJsonString is called on it.
        CacheStore.getInstance().putString(STORE_NAME, "flash_user", user.toJsonString());
        return this;
    }

    /**
     * 闪聊登录行为
     */
    public VideoChatConfig setBehavior(VideoChatBehavior behavior) {
        this.behavior = behavior;
        // Only the class name is persisted, so a behavior restored after a restart is a new
        // instance and keeps none of the earlier object's state.
        CacheStore.getInstance().putString(STORE_NAME, "flash_behavior", behavior.getClass().getName());
        return instance;
    }

    public VideoChatBehavior getBehavior() {
        // 进来之后先去内存取一下
        if (behavior == null) {
            // 如果内存中的behavior不存在，那么就读取本地存储
            String behaviorName = CacheStore.getInstance().getString(STORE_NAME, "flash_behavior");
            // 如果持久化数据中的行为对象不为空，则开始实例化
            if (!StringUtil2.isEmpty(behaviorName)) {
                try {
                    // 通过持久化数据实例化行为对象
                    behavior = (VideoChatBehavior) Class.forName(behaviorName).newInstance();
                } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        return behavior;
    }

    /**
     * 闪聊自定义主题
     */
    public VideoChatConfig setTheme(@StyleRes int resourceId) {
        // Activities read theme.themeResId in onCreate, so a new theme applies to pages created
        // after this call.
        this.theme = new ThemeConfig(resourceId);
        Logger.info(TAG, "设置自定义主题");
        return instance;
    }

    /**
     * 闪聊初始化配置信息
     */
    public void init() {
        // The field is checked, not getBehavior, so a behavior that exists only in the store does
        // not pass; the platform likewise must have been set or loaded earlier in this process.
        if (behavior == null) throw new MageRuntimeException("需要设置登录监听器");
        if (platform == -1) throw new MageRuntimeException("请设置loginPlatform");
        // The token event is registered only after both checks have passed.
        TokenManager.getInstance().register(new VideoChatTokenEvent("VideoChat"));
        Logger.info(TAG, "闪聊初始化");
        // The field is public, so it is null here only if outside code assigned null.
        if (theme == null) {
            theme = new ThemeConfig(R.style.lib_fc_default_theme);
            Logger.info(TAG, "初始化默认主题");
        }
    }

    /** {@link #isBaihePlatform} under the name the dialogs use. */
    public boolean isBaihe() {
        return isBaihePlatform();
    }

    /** {@link #isCyvazaPlatform} under the name the dialogs use. */
    public boolean isCyvaza() {
        return isCyvazaPlatform();
    }

    /**
     * Clears no field and writes nothing to the store.
     */
    public void reset() {
    }
}
