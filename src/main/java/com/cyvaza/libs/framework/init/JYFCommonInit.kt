/*
 * Runs the app's shared startup through AndroidX App Startup: create hands off to initApp, which
 * resolves the channel id on the calling thread and then does the rest of the setup in one
 * background coroutine. The channel value goes into InitConfig2 first because the coroutine reads
 * it when filling the common SDK parameters. Inside the coroutine the steps run one after another:
 * configuration loading, web and browser styling, GoLink interceptor registration, page tracking,
 * caches and reporting hooks, user-agent storage, the region database copy and third-party
 * pre-initialization. The returned string is only a label, and callers receive it before the
 * background work has finished.
 */
package com.cyvaza.libs.framework.init

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.http.HttpResponseCache
import android.text.TextUtils

import androidx.startup.Initializer

import syvelio.app.effect.expressions.manager.ExpressionManager
import syvelio.mage.Mage
import syvelio.mage.dir.CacheDirProvider
import syvelio.mage.log.Logger
import syvelio.mage.net.DownloadCallback
import syvelio.mage.net.DownloadManager
import syvelio.mage.net.task.DownloadResult
import syvelio.mage.utils.AppVersionUtil
import syvelio.mage.utils.StringUtil2
import syvelio.mage.store.CacheStore
import syvelio.mage.store.loading.MageLoading

import com.welveto.lib_golink.GoLinkManager
import com.welveto.lib_golink.command.RequestBhCommand
import com.cyvaza.cmn.core.CmnSDK
import com.cyvaza.cmn.interceptor.CmnCommandInterceptor
import com.cyvaza.cmn.interceptor.CmnPageInterceptor
import com.cyvaza.cmn.interceptor.route.CmnRouteInterceptor
import com.cyvaza.cmn.notification.manager.GlobalMsgManager
import com.cyvaza.cmn.report.manager.ReportManager
import com.cyvaza.cmn.report.network.NetworkReportService
import com.cyvaza.common.live.sdk.base.utils.FileDownloader
import com.cyvaza.common.live.web.WebConfig
import com.cyvaza.libs.framework.FrameworkConfig
import com.cyvaza.libs.framework.JYFApplication
import com.cyvaza.libs.framework.dialog.api.HttpRequestInterceptor
import com.cyvaza.libs.framework.dialog.json.JsonDialogAction
import com.cyvaza.libs.framework.golink.BlindCommandInterceptor
import com.cyvaza.libs.framework.golink.GiftCommandInterceptor
import com.cyvaza.libs.framework.golink.InterceptorCommandHandler
import com.cyvaza.libs.framework.golink.JumpInterceptor
import com.cyvaza.libs.framework.golink.UploadAvatarInterceptor
import com.cyvaza.libs.framework.interceptor.GoLinkInterceptor
import com.cyvaza.libs.framework.javascript.AvatarUploader
import com.cyvaza.libs.framework.javascript.ConversationGame
import com.cyvaza.libs.framework.javascript.JY_JS_Image
import com.cyvaza.libs.framework.javascript.WechatAuth
import com.cyvaza.libs.framework.loading.LoadingDialogFactory
import com.cyvaza.libs.framework.pagetrack.PageTracker
import com.cyvaza.libs.framework.pagetrack.node.ChatLevelOneNode
import com.cyvaza.libs.framework.plist.core.PlistManager
import com.cyvaza.libs.framework.util.AppConfig
import com.cyvaza.libs.framework.util.JYN_FileMD5Util
import com.cyvaza.libs.framework.util.FileUtil
import com.cyvaza.sdk.abtest.AbTestManager
import com.cyvaza.sdk.abtest.golink.AbTestGoLinkInterceptor
import com.cyvaza.sdk.browser.CmnBrowserManager
import com.lzy.okgo.model.Response
import com.umeng.commonsdk.UMConfigure

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.xml.sax.SAXException

import javax.xml.parsers.ParserConfigurationException

/**
 * libs_framework APP 公共初始化
 *
 * 渠道信息同步加载，其余互不依赖的初始化在后台协程中执行
 */
class JYFCommonInit : Initializer<String> {

    /**
     * Called by the startup framework with a Context; returns as soon as the channel id is set and
     * the coroutine is launched.
     */
    override fun create(context: Context): String {

        return initApp(context)
    }

    /**
     * Only loadChannelInfo runs on the caller's thread; everything after it is queued on
     * Dispatchers.Default, so code that relies on the browser setup, the interceptors or the
     * region database cannot assume they are ready when this returns.
     */
    fun initApp(context: Context): String {

        // 初始化APP设置的渠道信息
        loadChannelInfo(context)

        // GlobalScope binds the job to no lifecycle, and because the steps run in sequence inside
        // one coroutine, an exception not caught here stops every step after it.
        GlobalScope.launch(Dispatchers.Default) {

            // 加载plist配置
            PlistManager.getInstance().load()

            // 配置公共SDK的客户端与渠道参数
            CmnSDK.getInstance().setProduct("cyvaza")
                .putParam("clientid", "13")
                .putParam("channelid", InitConfig2.getValue())
                .putParam("plusChannel", InitConfig2.getValue())
                .putParam("plusCode", InitConfig2.getValue())

            FileDownloader.init()

            //web 相关配置
            WebConfig.getInstance()
                .setClientId("")
                .setChannelId("")
                .setTitleBackgroundColor(Color.WHITE)
                .setTitleTextColor(Color.parseColor("#C41940"))
                .setIconColor(Color.parseColor("#C41940"))
                .setSecondaryTextColor(Color.parseColor("#565656"))

            // Runs on the background thread, after WebConfig and before any interceptor is
            // registered.
            setupBrowser()

            //注册golink拦截器
            GoLinkManager.getInstance()
                .addInterceptor(InterceptorCommandHandler())
            // Every interceptor goes into the same GoLinkManager singleton in the order of these
            // calls; the upload-avatar one is given a JsonDialogAction handler, and the request
            // one wraps HttpRequestInterceptor through RequestBhCommand.
            GoLinkManager.getInstance()
                .addInterceptor(GiftCommandInterceptor())
            GoLinkManager.getInstance()
                .addInterceptor(CmnCommandInterceptor())
            GoLinkManager.getInstance()
                .addInterceptor(CmnPageInterceptor())
            GoLinkManager.getInstance().addInterceptor(GoLinkInterceptor())

            //注册上传头像golink拦截器
            GoLinkManager.getInstance()
                .addInterceptor(UploadAvatarInterceptor().setHandler(JsonDialogAction()))

            //注册自定义请求回调
            GoLinkManager.getInstance()
                .addInterceptor(RequestBhCommand().intercept(HttpRequestInterceptor()))

            GoLinkManager.getInstance().addInterceptor(BlindCommandInterceptor())

            //注册跳转拦截器
            GoLinkManager.getInstance().addInterceptor(JumpInterceptor())

            //注册路由拦截器
            GoLinkManager.getInstance().addInterceptor(CmnRouteInterceptor())

            //注册ABTest协议拦截器
            GoLinkManager.getInstance().addInterceptor(AbTestGoLinkInterceptor())

            //页面生命周期回调注册
            PageTracker.getInstance().registerLifecycle(JYFApplication.instance)

            //添加聊天子节点
            PageTracker.getInstance().addNode("chat", ChatLevelOneNode())

            // 设置全局Loading
            MageLoading.getInstance().setLoadingFactory(LoadingDialogFactory())

            // 全局消息通知注册
            GlobalMsgManager.getInstance().register(JYFApplication.instance)

            // Only IOException, ParserConfigurationException and SAXException are caught and
            // printed, so a failure of these kinds does not block the cache-directory setup below;
            // any other exception type ends the coroutine here.
            try {
                ExpressionManager.getInstance().init(context)
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: ParserConfigurationException) {
                e.printStackTrace()
            } catch (e: SAXException) {
                e.printStackTrace()
            }

            // 初始化文件目录配置
            try {
                // Same three caught types as the expression setup; a failure is printed and the
                // remaining steps still run.
                CacheDirProvider.getInstance().init(
                    context
                )
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: ParserConfigurationException) {
                e.printStackTrace()
            } catch (e: SAXException) {
                e.printStackTrace()
            }

            //调试模式下开启上报
            if (FrameworkConfig.IS_DEBUG) {
                // Reporting is set up only when FrameworkConfig.IS_DEBUG is true.
                ReportManager.getInstance().init(JYFApplication.instance)
            }

            // 安装HTTP响应缓存
            try {
                val responseCacheDir = File(context.cacheDir, "http")
                // The size works out as 128 * 1024 * 1024L = 134,217,728 bytes (128 MiB), stored
                // in the "http" subfolder of the app cache directory; an IOException skips the
                // install without affecting later steps.
                HttpResponseCache.install(responseCacheDir, 128 * 1024 * 1024.toLong())
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // 配置通用网络请求结果上报
            DownloadManager.getInstance().setCallback(object : DownloadCallback() {
                // Both overrides pass the download result and the raw response to
                // NetworkReportService, so string and file responses delivered to this callback
                // are reported the same way.
                override fun onStringResponse(
                    result: DownloadResult<*>?,
                    response: Response<String>
                ) {
                    NetworkReportService.report(result, response)
                }

                override fun onFileResponse(
                    result: DownloadResult<*>?,
                    response: Response<File>
                ) {
                    NetworkReportService.report(result, response)
                }
            })

            // 保存WEB_UA
            val userAgent = AppVersionUtil.getWebUserAgent()
            // The value is saved under "web_ua" in the private "system_info" preferences, reached
            // through Mage's context rather than the Context parameter; apply updates the
            // in-memory preferences at once and writes to disk in the background.
            val preferences = Mage.getInstance().context
                .getSharedPreferences("system_info", Context.MODE_PRIVATE)
            val edit = preferences.edit()
            edit.putString("web_ua", userAgent)
            edit.apply()

            // Opens an asset with no catch around it, so if that throws, AbTestManager and the
            // pre-init below are skipped.
            copyRegionDatabase(context)

            AbTestManager.init(context)

            // 友盟预初始化
            UMConfigure.preInit(
                context, "YOUR_UMENG_APP_KEY", "umeng"
            )
        }
        // A fixed label; it says nothing about whether the background steps succeeded.
        return "APP 公共初始化"
    }


    /**
     * 配置内置浏览器
     */
    private fun setupBrowser() {
        // The browser's channel and client ids come from AppConfig, not from the InitConfig2 value
        // given to CmnSDK, and the title and icon colors repeat the WebConfig ones; each JS
        // interface is registered by class.
        CmnBrowserManager.getInstance().setChannelId(AppConfig.getChannelId())
        CmnBrowserManager.getInstance().setClientId(AppConfig.getClientId())
        CmnBrowserManager.getInstance().setTitleBackgroundColor(Color.WHITE)
        CmnBrowserManager.getInstance().setTitleTextColor(Color.parseColor("#C41940"))
        CmnBrowserManager.getInstance().setIconColor(Color.parseColor("#C41940"))
        CmnBrowserManager.getInstance().setTokenStoreName("mage_token_store")
        CmnBrowserManager.getInstance().addJsInterface(WechatAuth::class.java)
        CmnBrowserManager.getInstance().addJsInterface(ConversationGame::class.java)
        CmnBrowserManager.getInstance().addJsInterface(JY_JS_Image::class.java)
        CmnBrowserManager.getInstance().addJsInterface(AvatarUploader::class.java)
    }

    /**
     * An empty list, so App Startup does not need to run any other Initializer before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    /**
     * 从 app.properties 或 manifest meta-data 加载渠道信息，均无则使用 000
     */
    private fun loadChannelInfo(context: Context) {
        // Resolution order is the CHANNEL entry of app.properties, then the first comma-separated
        // item of the CHANNEL_NAME meta-data, then "000".
        val properties = AppVersionUtil.loadProperties(context, "app.properties")
        properties?.run {
            val channel = getProperty("CHANNEL")
            InitConfig2.setValue(channel)
        }

        // 如果渠道号没有获取到，从 manifest meta-data 中读取
        if (StringUtil2.isEmpty(InitConfig2.getValue())) {
            try {

                val ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA
                );
                val key1 = ai.metaData?.getString("CHANNEL_NAME")
                // A missing meta-data bundle or key becomes "" through orEmpty; splitting
                // "abc,def" keeps "abc", while "" splits to [""], which the check below then
                // replaces.
                InitConfig2.setValue(key1.orEmpty().split(",").toTypedArray()[0])
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }

        // Final fallback, so the channel params set in the coroutine are never empty.
        if (StringUtil2.isEmpty(InitConfig2.getValue())) {
            InitConfig2.setValue("000")
        }
    }

    /**
     * Keeps the app's region.db database in step with the bundled asset by comparing the asset's
     * MD5 with the one cached after the last copy.
     */
    private fun copyRegionDatabase(context: Context) {
        var need = false

        // 判断是否需要copy
        val dbFile = context.getDatabasePath("region.db")

        // 获取assets中的数据库文件MD5
        val md5 = JYN_FileMD5Util.fileToMD5(context.assets.open("region.db"))
        // Cases: the file exists and the asset hash is non-empty and differs from the cached one,
        // so it is deleted and recopied; the file exists and the hashes match, or the asset hash
        // is empty, so it is kept; the file is missing, so it is always copied. For example, a
        // first install copies and caches the hash, and a later update with a changed asset
        // triggers a recopy.
        if (dbFile.exists()) {
            Logger.debug("城市地区region.db数据库已存在，路径：" + dbFile.absolutePath)
            val cacheMd5 = CacheStore.getInstance().getString("region_db_file_md5")
            if (!TextUtils.isEmpty(md5) && md5 != cacheMd5) {
                // md5不相等才需要进行copy
                Logger.debug("城市地区region.db数据库有更新，需要copy")
                dbFile.delete()
                need = true
            } else {
                Logger.debug("城市地区region.db新老数据库一致")
            }
        } else {
            Logger.debug("城市地区region.db数据库不存在，需要copy")
            need = true
        }

        // copy文件
        if (need) {
            // 判断文件夹是否存在
            if (!dbFile.parentFile.exists()) {
                // mkdir creates only the last directory level; after the copy, the asset hash is
                // cached so the next start can skip an unchanged file.
                dbFile.parentFile!!.mkdir()
            }
            // 开始copy文件
            FileUtil.copyAsset(context.assets, "region.db", dbFile)
            // 更新md5的缓存
            CacheStore.getInstance().putString("region_db_file_md5", md5)
        }
    }
}
