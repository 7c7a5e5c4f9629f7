/*
 * Sets up process-wide state when the app starts. It stores a static context, configures the ad
 * library from device and profile values, and initialises the statistics manager twice. It then
 * sets network timeouts, registers a table mapping integer route ids to activity class names, and
 * starts with fresh caches. Another Application can call attach instead, which sets the static
 * context aliases and installs the same route table but skips the rest of onCreate. Pages and
 * handleAdvert open each other through ActivityRouter by numeric id, so the static context and
 * route table must be set before either is used.
 */
package com.cyvaza.re;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.cyvaza.j_libs.AdvertConfig;
import com.cyvaza.j_libs.LibInitializer;
import com.cyvaza.j_libs.advert.AdItem;
import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.j_libs.core.AdManager;
import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.AppStateManager;
import com.cyvaza.j_libs.core.StatManager;
import com.cyvaza.j_libs.exception.LibException;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.route.ActivityRoute;
import com.cyvaza.j_libs.route.RouteRedirect;
import com.cyvaza.j_libs.route.RouteTable;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.common.AppConstants;
import com.cyvaza.re.data.config.CacheHolder;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.data.handler.DataHandler;
import com.cyvaza.re.network.request.AdvertRequest2;
import com.cyvaza.re.network.request.ContextListener;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：自定义的{@link Application}
 * 
 */

public class J_Application extends Application {
	/**
	 * Process-wide application context, assigned in onCreate or attach. registerListeners,
	 * handleAdvert and the library init calls all read it, so it is null until one of those two
	 * has run.
	 */
	public static Context context;
	public static Activity activity;
	/**
	 * Single Handler shared by the whole program; the handler field below points at this same
	 * object rather than a second one.
	 */
	public static Handler mainHandler = new Handler();
	/** mainHandler under the name the self center uses. */
	public static Handler handler = mainHandler;
	/** The static context under the name the personal tag page uses (set with it by attach). */
	public static Context instance;

	/** The static context under the name the photo pages use (set with it by attach). */
	public static Context appContext;

	/**
	 * Installs the response listeners on the AppConfig singleton in a fixed order: the default
	 * listener first, then a ContextListener built from the static context. The static context
	 * must already be set, or the ContextListener is built with null.
	 */
	public static void registerListeners() {
		AppConfig.getInstance().setListener(AppConstants.defaultListener);
		AppConfig.getInstance().setListener(new ContextListener(context));
	}

	/**
	 * Checks the whole string against zero or more ASCII digits. An empty string matches, and so
	 * returns true; a sign, space or decimal point makes it false, so "123" passes and "-1" fails.
	 * handleAdvert checks that the value is non-empty before calling this.
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * Clears the AppConfig listener. The cast to ResponseListener picks the setListener overload
	 * that takes that type when passing null.
	 */
	public static void clearListener() {
		AppConfig.getInstance().setListener((ResponseListener) null);
	}

	/**
	 * What the program's Application (the manifest's) takes over from this one: the static context,
	 * and this version's route table, through which its pages open each other by route id
	 * (ActivityRouter; ids that the table lacks go to the program's page codes).
	 */
	public static void attach(Application application) {
		// All three static aliases receive the same application object, so code reading context,
		// instance or appContext sees one value whichever Application set it.
		context = application;
		instance = application;
		appContext = application;
		// registerRouteTable reads no fields of this object, only its own locals and the
		// ActivityRouter singleton. A bare instance that never went through onCreate is therefore
		// enough to install the table.
		new J_Application().registerRouteTable();
	}

	/**
	 * Startup sequence. The static context is set first because LibInitializer, the statistics
	 * init and later requests all take it. clearCaches runs last, so every run starts with empty
	 * cache maps regardless of what ran before it.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		context = this;
		// XXX 广告SDK基础参数配置
		AdvertConfig _config = new AdvertConfig();
		// The ad library config is filled from ProfileNavigator and ScreenSize as they are when
		// onCreate runs. Values that change later are not picked up by this config object.
		_config.setDataHandler(new DataHandler());
		_config.versionName = ProfileNavigator.getVersionName();
		_config.channel = ProfileNavigator.getChannel();
		_config.clientId = ProfileNavigator.getClientId();
		_config.deviceId = ProfileNavigator.getDeviceId();
		_config.screenSize = ScreenSize.value;

		// Device model and OS release come straight from android.os.Build, for example a model
		// name and a release string such as "13".
		_config.deviceModel = android.os.Build.MODEL;
		_config.osVersion = android.os.Build.VERSION.RELEASE;
		_config.extraInfo = "";
		_config.debug = false;

		// A static array on AdvertConfig, replaced on every onCreate. It is set before
		// LibInitializer.init so that it is already present when the library is initialised.
		AdvertConfig.mimeTypes = new String[] { "image/*", "file/*", "image/jpeg;charset=utf-8", "image/jpeg; charset=utf-8",
				"image/jpeg", "application/octet-stream", "application/zip", "image/gif", "image/png" };

		// Initialises the ad library with the config filled in above and the application context.
		// It must come after every _config field and the mimeTypes array are assigned.
		LibInitializer.init(_config, context);

		/**
		 * 调试工具
		 */
		initDebugTools();

		/**
		 * 控制Activity的生命周期，路由表
		 */
		this.initActivityLifecycle();

		// 统计SDK初始化
		initStatistics();

		/**
		 * 配置超时时长
		 */
		configureTimeouts();

		/**
		 * 初始化AppStateManager
		 */
		AppStateManager.getInstance();

		// The AppStateManager.getInstance() call above discards its return value; it is made only
		// so that the instance exists from startup on.
		initPlaceholder();

		/**
		 * 清除静态变量数据
		 */
		clearCaches();
	}

	private void initDebugTools() {
	}

	private void initPlaceholder() {
	}

	/**
	 * Sets the static AppConfig timeouts. Connect gets 100 * 1000 = 100000, and read and write
	 * each get 600 * 1000 = 600000, six times the connect value, in whatever unit AppConfig reads
	 * them.
	 */
	private void configureTimeouts() {
		AppConfig.connectTimeout = 100 * 1000;
		AppConfig.readTimeout = 600 * 1000;
		AppConfig.writeTimeout = 600 * 1000;
	}

	/**
	 * Initialises the same StatManager twice: first with the full settings bundle under stat type
	 * 1, then with a bundle carrying only stat type 3. The static StatManager.statType is set to
	 * match just before each init call.
	 */
	private void initStatistics() {
		Bundle _bundle = new Bundle();
		// Settings for the type 1 init: crash logging, debug mode and sending logs over Wi-Fi are
		// switched on, and both the crash-log send delay and the send interval are 20.
		_bundle.putString("j_app_key", "YOUR_APP_KEY");
		_bundle.putString("j_app_channel", ProfileNavigator.getChannel());
		_bundle.putBoolean("j_crash_log_enable", true);
		_bundle.putBoolean("j_is_debug_on", true);
		_bundle.putBoolean("j_send_log_with_wifi", true);
		_bundle.putInt("j_stat_type", 1);
		_bundle.putInt("j_crash_log_send_delay", 20);
		_bundle.putInt("j_send_log_interval", 20);

		// XXX 统计SDK默认类型
		StatManager.statType = 1;

		// The same StatManager instance is used for both init calls below.
		StatManager _statManager = StatManager.getInstance();

		// A LibException is printed and swallowed, so startup continues, and the second init still
		// runs even if this one fails.
		try {
			_statManager.init(context, _bundle);
		} catch (LibException e) {
			e.printStackTrace();
		}

		// The second bundle carries only j_stat_type = 3, with none of the keys from the first
		// bundle.
		Bundle _bundle_ad = new Bundle();
		_bundle_ad.putInt("j_stat_type", 3);

		// After this line StatManager.statType stays 3 for the rest of the process, unless other
		// code changes it.
		StatManager.statType = 3;

		try {
			_statManager.init(context, _bundle_ad);
		} catch (LibException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 注册Activity Callbacks，并注册路由表
	 * 
	 */
	private void initActivityLifecycle() {
		// Registers an ActivityCallback that holds this Application with AdManager, then fills the
		// route table. Both steps run from onCreate, before the statistics init.
		AdManager.getInstance().registerActivityCallback(new ActivityCallback(this));

		registerRouteTable();
	}

	/**
	 * Builds the id-to-page table used by ActivityRouter.navigate. Most ids are a page number
	 * times 1000, so 115 * 1000 = 115000 opens CommonWebActivity. The message pages use 103 * 1000
	 * plus a small offset, giving 103003, 103004, 103007, 103008 and 103009. Several classes are
	 * registered under two ids, and both ids open the same class. Redirects at the end send alias
	 * ids to a registered id.
	 */
	private void registerRouteTable() {
		RouteTable _routeTable = new RouteTable();

		// The table is handed to the router before any routes are added; the same object is then
		// filled below.
		ActivityRouter.getInstance().setRouteTable(_routeTable);

		/**
		 * 引导界面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.GuideActivity", 275 * 1000));
		/**
		 * 闪屏界面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.SplshActivity", 150 * 1000));

		/**
		 * 主导航
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.DesktopActivity", 100 * 1000));
		/**
		 * 主导航 - 个人中心
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.profile.ProfileActivity", 106 * 1000));

		/**
		 * 相册
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.profile.ProfilePhotoActivity", 144 * 1000));

		/**
		 * 登录
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.LoginActivity", 101 * 1000));

		/**
		 * 位置选择
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.LocationSelectedActivity", 235 * 1000));

		/**
		 * 注册引导页
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.register.RegisterActivity", 102 * 1000));
		/**
		 * 快速填写个人信息
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.register.RegisterInfoActivity", 113 * 1000));
		/**
		 * 搜索条件设置
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.search.SearchConditionActivity", 114 * 1000));
		/**
		 * 搜索结果页
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.search.SearchResultActivity", 116 * 1000));
		/**
		 * 通用Webview
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.CommonWebActivity", 115 * 1000));

		// PropsStoreActivity is registered here under 109000 and again later under 219000, so
		// either id opens it.
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.props.PropsStoreActivity", 109 * 1000));

		/**
		 * 礼包（接收礼物）
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.gift.GiftMineActivity", 126 * 1000));
		/**
		 * 礼物账户
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.gift.GiftAccountActivity", 117 * 1000));
		/**
		 * 礼包详情
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.gift.GiftBagDetailActivity", 127 * 1000));

		/**
		 * 用户信息主页
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.profile.MyHomeActivity", 107 * 1000));
		/**
		 * 我的相册
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.profile.MyPhotoActivity", 134 * 1000));
		/**
		 * 礼物账户
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.gift.GiftAccountActivity", 118 * 1000));
		/**
		 * 在线用户
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.OnlineUserActivity", 121 * 1000));
		/**
		 * 聊天详情
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.ChatDetailActivity", 122 * 1000));
		/**
		 * 已读信件
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.ReadLetterActivity", 123 * 1000));
		/**
		 * 新闻与订阅列表
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.CyvazaNewsAndSubscribeList", 103 * 1000 + 3));
		/**
		 * 聊天 ---- 信箱
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.CommonMsgActivity", 103 * 1000 + 8));
		/**
		 * 消息详情列表
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.MsgDetailsListActivity", 103 * 1000 + 4));

		// QyhListActivity takes offset 7 in the 103000 family, between MsgDetailsListActivity at
		// 103004 and CommonMsgActivity at 103008.
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.QyhListActivity", 103 * 1000 + 7));

		/**
		 * 通用列表
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.CommonListActivity", 103 * 1000 + 9));
		/**
		 * 支付Web页面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.pay.WebActivity", 125 * 1000));

		/**
		 * 发现-- 附近的人
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.discover.NeighborsActivity", 160 * 1000));
		/**
		 * 发现-- 丘比特介绍
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.discover.cupid.CupidIntroduceActivity", 161 * 1000));
		/**
		 * 发现-- 丘比特射箭
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.discover.cupid.CupidShootActivity", 162 * 1000));
		/**
		 * 发现-- 错过
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.discover.MissActivity", 163 * 1000));

		/**
		 * “设置” 主界面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.setting.SettingActivity", 170 * 1000));
		/**
		 * “设置” -- 通知设置
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.setting.PushSettingActivity", 171 * 1000));
		/**
		 * “设置” -- 位置设置
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.setting.LocationSettingActivity", 172 * 1000));
		/**
		 * “设置” -- 设置匹配条件
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.setting.MatchSettingActivity", 173 * 1000));

		/**
		 * “设置“ -- 关于
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.setting.AboutActivity", 175 * 1000));
		/**
		 * “设置“ -- 意见反馈
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.setting.FeedbackActivity", 174 * 1000));
		/**
		 * “设置” - “功能介绍”
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.setting.IntroduceActivity", 176 * 1000));

		/**
		 * 信箱—小秘书
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.AdminMailActivity", 128 * 1000));
		// These five ids, 129000, 130000, 133000, 131000 and 132000, are added in that order, not
		// sorted. Every addRoute call in this method takes a full class name plus an id, whatever
		// the order.
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.report.ReportActivity", 129 * 1000));
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.ReadAdminActivity", 130 * 1000));
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.gift.ShoppingCenter", 133 * 1000));
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.ContentActivity", 131 * 1000));

		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.contacts.ContactsActivity", 132 * 1000));
		/**
		 * 通过手机找回密码
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.pwd.FindPwdByPhoneActivity", 135 * 1000));
		/**
		 * 通过邮箱找回密码
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.pwd.FindPwdByEmailActivity", 136 * 1000));
		/**
		 * 重新设置密码
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.pwd.ResetPwdActivity", 137 * 1000));
		/**
		 * “注册” - 服务条款
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.register.RegisterServiceTermActivity", 138 * 1000));

		/**
		 * 个性标签
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.profile.PersonalTagActivity", 119 * 1000));
		/**
		 * 填写备注
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.profile.UpdateNoteActivity", 120 * 1000));

		/**
		 * 编辑资料 - 基本资料
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.profile.UpdateBasicInfoActivity", 139 * 1000));
		/**
		 * 编辑资料 - 择偶标准
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.profile.UpdateMateInfoActivity", 140 * 1000));
		/**
		 * 编辑资料 - 家庭信息
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.profile.UpdateFamilyInfoActivity", 141 * 1000));
		/**
		 * 编辑资料 - 爱情宣言
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.profile.UpdateLoveInfoActivity", 142 * 1000));
		/**
		 * 编辑资料 - 交友宣言
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.profile.UpdateFriendInfoActivity", 143 * 1000));

		/**
		 * 会员中心
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.memberplan.MemberPlanActivity", 200 * 1000));
		/**
		 * “会员中心”——“喊话”
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.memberplan.CallBoardActivity", 204 * 1000));
		/**
		 * “会员中心”——“签到墙”
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.memberplan.SignInWallActivity", 201 * 1000));
		/**
		 * 最近来访
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.selfcenter.RecentlyLoginActivity", 153 * 1000));
		/**
		 * 喜欢我的
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.selfcenter.LikeMeActivity", 154 * 1000));
		/**
		 * “会员俱乐部”
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.memeberclub.MemberClubHomeActivity", 210 * 1000));
		/**
		 * “会员专享匹配”界面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.memeberclub.MemberMatchActivity", 212 * 1000));
		/**
		 * “真心热线”
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.memeberclub.ReliableHotActivity", 215 * 1000));
		/**
		 * “会员中心”——“每日签到”
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.memberplan.SignInDaylyActivity", 203 * 1000));
		/**
		 * “会员中心”—”任务“
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.memberplan.TaskCenterActivity", 202 * 1000));
		// TaskBindMobileActivity is 206000, in the member plan range of 200000 to 206000 alongside
		// the task centre at 202000.
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.memberplan.TaskBindMobileActivity", 206 * 1000));
		/**
		 * 我的真爱
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.memberplan.MyReliabilityActivity", 214 * 1000));
		/**
		 * TA的真爱
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.memberplan.OppReliabilityActivity", 224 * 1000));
		/**
		 * 提示界面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.PromptActivity", 205 * 1000));
		/**
		 * “我”界面-我的礼物
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.profile.MyGiftActivity", 216 * 1000));
		
		/**
		 * “我”界面-我的关注
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.selfcenter.PCUserActivity", 217 * 1000));
		
		/**
		 * “我”界面-“谁关注我”
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.selfcenter.PCUserActivity", 218 * 1000));
		/**
		 * “我”界面-“道具门店”
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.props.PropsStoreActivity", 219 * 1000));
		
		/**
		 * “我”界面-“道具包”
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.props.PropsBagDetailActivity", 220 * 1000));
		
		/**
		 * 娱乐-约会
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.QDateWebActivity", 221 * 1000));
		
		/**
		 * 娱乐-美食
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.QRestrantWebActivity", 277 * 1000));
		
		/**
		 * 大图页面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.BigPictureActivity", 222 * 1000));
		/**
		 * 大礼物页面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.BigGiftActivity", 223 * 1000));
		
		/**
		 * 广告遮罩页
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.advert.AdvertShadeActivity", 999 * 1000 + 9));
	
		/**
		 *   聊天-表情界面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.expression.ChatExpressionActivity", 230 * 1000));
		
		/**
		 *   我的表情页面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.expression.MyExpressionActivity", 231 * 1000));
		
		/**
		 *    表情界面-表情详情页面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.expression.ExpressionDetailActivity", 232 * 1000));
		
		/**
		 *    表情界面-作者详情页面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.expression.AuthorDetailActivity", 233 * 1000));
		
		/**
		 *   魅力大厅
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.CharmActivity", 234 * 1000));
		
		/**
		 *   教育认证页面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.profile.EducationIdentifyActivity", 240 * 1000));
		/**
		 *   房产认证页面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.profile.EstateIdentifyActivity", 241 * 1000));
		/**
		 *   身份认证页面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.profile.StatusIdentifyActivity", 242 * 1000));
		
		/**
		 *    发现-找姻缘
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.findthefate.FindTheFateActivity", 243 * 1000));	
		/**
		 *    发现-找姻缘-一周红娘
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.findthefate.FateWeekActivity", 244 * 1000));	
		/**
		 *    发现-找姻缘-未找到缘分
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.findthefate.NoChanceofFoundActivity", 245 * 1000));	
		/**
		 *    寻缘站-缘分搜索
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.findthefate.SearchFateActivity", 246 * 1000));	
		/**
		 *    寻缘站--已找到姻缘
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.findthefate.SuccessFoundActivity", 247 * 1000));	
		
		/**
		 *    图片选择器
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.pickephoto.PhotoSelectActivity", 248 * 1000));	
		/**
		 *    FateCircle页面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.fatecircle.FateCircleActivity", 249 * 1000));	
		/**
		 * 我的动态页面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.fatecircle.MyDynamicActivity", 250 * 1000));	
		/**
		 *缘分圈 -好友圈
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.fatecircle.FriendDynamicActivity", 251 * 1000));	
		/**
		 * 选择提醒人界面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.fatecircle.SelectReminderActivity", 252 * 1000));	
		/**
		 * 消息通知页面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.fatecircle.DynamicNoticeActivity", 253 * 1000));	
		/**
		 * 发布新状态页面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.fatecircle.ReleaseNewStateActivity", 254 * 1000));	
		/**
		 * 缘分圈-举报界面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.report.ReportMsgActivity", 257 * 1000));	
		/**
		 * 举报补充说明
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.report.ReportAdditionalActivity", 258 * 1000));	
		/**
		 * 动态详情界面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.fatecircle.DynamicDetailActivity", 255 * 1000));	
		/**
		 * 缘分圈-大图
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.fatecircle.FatePhotoViewActivity", 256 * 1000));	
		/**
		 * 会话设置主页
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.expression.ConversationSettingActivity", 261 * 1000));	
		/**
		 * 视频会话设置
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.ConversationSettingVideoActivity", 283 * 1000));
		/**
		 * 见过我
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.discover.WhoLookmeActivity", 259 * 1000));
		/**
		 * 热门群
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.chat.activity.HotGroupActivity", 262 * 1000));	
		/**
		 * 群聊大图
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.chat.activity.BigPhotoViewActivity", 263 * 1000));	
		/**
		 * 兴趣群
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.chat.activity.InterestGroupActivity", 264 * 1000));	
		/**
		 * 群会话主页
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.chat.activity.ConversationGroupActivity", 265 * 1000));	
		/**
		 * 群详情页
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.chat.activity.GroupDetailActivity", 266 * 1000));	
		/**
		 * 群聊分享
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.chat.activity.ShareGroupActivity", 267 * 1000));	
		/**
		 * 查看群成员
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.chat.activity.OppSexListActivity", 268 * 1000));	
		/**
		 * 气泡界面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.chat.activity.ConversationBubbleActivity", 269 * 1000));
		/**
		 * 群设置
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.chat.activity.ConversationGroupSettingActivity", 270 * 1000));	
		
		 /**
		  * 聊天背景图片界面
		  */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.background.ChatBackgroundActivity", 271 * 1000));	
		 /**
		  * 聊天背景图截取界面
		  */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.background.ClipPictureActivity", 272 * 1000));	
		/**
		 * 我的界面-我的道具
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.props.MyPropsActivity", 273 * 1000));	
		/**
		 * 我的界面-道具门店
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.props.MyStroePropsActivity", 276 * 1000));	
		/**
		 * 会话界面-礼物互动
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.gift.GiftInteractActivity", 278 * 1000));	
		/**
		 * 在线客服H5交互页面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.profile.OnlineServiceWebViewActivity", 279 * 1000));	
		
		/**
		 * 我的—已收礼物
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.profile.ProfileReceivedGiftActivity", 286 * 1000));	
		
		/**
		 * 芝麻信用激活界面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.sesame.ActiveSesameCreditActivity", 280 * 1000));
	
		/**
		 * 我的芝麻信用等级界面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.sesame.MySesameCreditActivity", 281 * 1000));
		
		/**
		 * 对方的芝麻信用等级
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.sesame.OppSesameCreditActivity", 287 * 1000));
		
		
		/**
		 * 缘分圈-我的动态
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.profile.ProfileDynamicActivity1", 282 * 1000));
		
		/**
		 * 视频
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.video.VideoActivity", 284 * 1000));
		
		/**
		 * 1V1视频聊天语音视频
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.video.VoIPCallActivity", 285 * 1000));
		
		/**
		 * 游戏Web页面
		 */
		_routeTable.addRoute(new ActivityRoute("com.cyvaza.re.ui.activity.msg.GameWebActivity", 288 * 1000));
		
		
		// 路由重定向：前一个ID指向后一个ID的页面
		_routeTable.addRedirect(new RouteRedirect(100 * 1000 + 1, 100 * 1000));
		// Each redirect maps its first id to the second, registered one. For example, 100 * 1000 +
		// 2 = 100002 is sent to 100000, which is DesktopActivity.
		_routeTable.addRedirect(new RouteRedirect(100 * 1000 + 2, 100 * 1000));
		_routeTable.addRedirect(new RouteRedirect(100 * 1000 + 3, 100 * 1000));
		_routeTable.addRedirect(new RouteRedirect(100 * 1000 + 4, 100 * 1000));
		_routeTable.addRedirect(new RouteRedirect(100 * 1000 + 5, 100 * 1000));
		// 100 * 1000 + 51 * 1000 adds up to 151000, which falls outside the 100001 to 100005 run
		// yet is still sent to DesktopActivity at 100000.
		_routeTable.addRedirect(new RouteRedirect(100 * 1000 + 51 * 1000, 100 * 1000));
		// 102001 and 102002 are sent to RegisterActivity at 102000.
		_routeTable.addRedirect(new RouteRedirect(102 * 1000 + 1, 102 * 1000));
		_routeTable.addRedirect(new RouteRedirect(102 * 1000 + 2, 102 * 1000));
		// 234001, 234002 and 234003 are sent to CharmActivity at 234000.
		_routeTable.addRedirect(new RouteRedirect(234 * 1000 + 1, 234 * 1000));
		_routeTable.addRedirect(new RouteRedirect(234 * 1000 + 2, 234 * 1000));
		_routeTable.addRedirect(new RouteRedirect(234 * 1000 + 3, 234 * 1000));
	}

	/**
	 * 清除缓存数据
	 */
	private void clearCaches() {
		// Both cache fields are replaced with new ConcurrentHashMap objects. Any map reference
		// taken before this call keeps its old contents and no longer matches CacheHolder.
		CacheHolder.primaryCache = new ConcurrentHashMap<>();
		CacheHolder.secondaryCache = new ConcurrentHashMap<>();

		// Clearing maps that were just created leaves them empty.
		CacheHolder.primaryCache.clear();
		CacheHolder.secondaryCache.clear();

		// ProfileNavigator.resetData is the last step of onCreate, called after both caches have
		// been replaced.
		ProfileNavigator.resetData();

	}

	/**
	 * 处理广告点击
	 * 
	 * @param _ad
	 *            广告对象
	 */
	public void handleAdvert(AdItem _ad) {
		// Reports the ad click first, by building an AdvertRequest2 with an AdvertCallback that
		// holds this Application. It then logs a statistics event and finally opens the target
		// page. The request and the navigation are independent, so the page opens whatever the
		// request returns.
		AdvertRequest2 _request = new AdvertRequest2(context, new AdvertCallback(this));
		// The request parameters are copied field by field from the AdItem, each under the name
		// the request uses, for example adId under "ad_id" and clientId under "clientID".
		_request.addParam("location", _ad.location);
		_request.addParam("uid", _ad.uid);
		_request.addParam("ad_id", _ad.adId);
		_request.addParam("product", _ad.product);
		_request.addParam("clientVer", _ad.clientVer);
		_request.addParam("clientID", _ad.clientId);
		_request.addParam("channelID", _ad.channelId);
		_request.addParam("screenWidth", _ad.screenWidth);
		_request.addParam("screenHeight", _ad.screenHeight);
		// The request is handed to AppConfig to execute, and this method carries on without
		// waiting for the result.
		AppConfig.getInstance().execute(_request);

		// Event id 999995, with a label made of the advert_statistics string followed by the ad
		// location. For example, location "home" produces that string plus "home".
		StatisticsUtil.logEvent(999995,getString(R.string.advert_statistics) + _ad.location);

		// A null or empty linkType ends the method after the report and the log, with no
		// navigation.
		if (!StringUtil.isEmpty(_ad.linkType)) {
			// For "www" links, adType 3 puts landingUrl in params_url and every other adType uses
			// linkValue. Both cases open route 115000, which is CommonWebActivity.
			if (_ad.linkType.equals("www")) {
				Intent _intent = new Intent();
				// FLAG_ACTIVITY_NEW_TASK is needed because the static context is the Application,
				// and Android requires this flag when an activity is started from a non-Activity
				// context.
				_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (_ad.adType == 3)
					_intent.putExtra("params_url", _ad.landingUrl);
				else
					_intent.putExtra("params_url", _ad.linkValue);

				ActivityRouter.getInstance().navigate(context, 115 * 1000, _intent);
			} else if (_ad.linkType.equals("view")) {
				// For "view" links, linkValue names a route id as a string. An empty value or one
				// with non-digits opens nothing.
				if (!StringUtil.isEmpty(_ad.linkValue)) {
					if (isNumeric(_ad.linkValue)) {
						Intent _intent = new Intent();
						_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The digit string is parsed and used directly as a route id. For example,
						// "170000" opens SettingActivity, and "100002" goes through the redirect
						// to DesktopActivity.
						ActivityRouter.getInstance().navigate(context, Integer.parseInt(_ad.linkValue), _intent);
					}
				}

			}
		}
	}
}
