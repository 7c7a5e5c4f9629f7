/*
 * Routes straight to the welcome screen with the ad flag on, then finishes itself, so this
 * activity shows nothing when it starts. It also holds a test menu. setupViews fills a list of
 * titled FunctionItems, shows them in a RecyclerView with a load-more helper and starts a
 * permission check. onFunctionClick maps a title, by exact string comparison, to a route, a
 * launcher id or code, or a direct call such as starting an IM service, sending a socket message
 * or simulating a crash. onCommandReceived handles the one broadcast in commands by logging the
 * selected gallery images.
 */
package com.cyvaza.modules;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.im.chatkit.config.ChatCategoryManager;
import syvelio.im.chatkit.config.category.ChatCategory;
import syvelio.mage.jump.router.ActivityLauncher;
import syvelio.mage.jump.router.ActivityRouter;
import syvelio.mage.jump.router.RouteBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.service.ServiceLocator;

import com.cyvaza.R;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.gallery.manager.SelectionManager;
import com.cyvaza.gallery.upload.AvatarUploader;
import com.cyvaza.im.ImSocketConnection;
import com.cyvaza.im.ImSocketRunnable;
import com.cyvaza.im.NioSocketService;
import com.cyvaza.im.listener.ImConnectionListener;
import com.cyvaza.im.listener.ImStatusListener;
import com.cyvaza.modules.adapter.TestAdapter2;
import com.cyvaza.modules.model.FunctionItem;
import com.cyvaza.sesamecredit.SesameCredit;
import com.cyvaza.youplus.auth.request.LevelAuthRequest;
import com.cyvaza.youplus.im.ConversationActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends JY_Activity, which supplies registerCommands, checkPermissions and the onCommandReceived
 * hook overridden below.
 */
public class MainActivity extends JY_Activity {

    /**
     * The view, layout manager and adapter are assigned only in setupViews, so they stay null
     * until it runs.
     */
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    TestAdapter2 adapter;
    /**
     * Created with the field, so each setupViews call appends to this same list; running it twice
     * would show every title twice.
     */
    ArrayList<FunctionItem> items = new ArrayList<>();

    // 声明此界面关心的广播信息
    String[] commands = new String[]{"cmd.cyvaza.image.gallery.finish"};

    //需要动态获取的权限
    String[] permissions = {"android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
    };

    /**
     * Sets no content view; it hands control to the welcome route and ends this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Android requires the superclass onCreate to run first, or the framework throws when the
        // activity is created.
        super.onCreate(savedInstanceState);

        // 打开欢迎页
        openWelcome();
    }

    /**
     * 打开欢迎页
     */
    private void openWelcome() {

        // 打开欢迎页
        RouteBuilder.link("JY_Welcome")
                .withParam("showAd", true)
                .go(this);

        // 关闭当前主页面
        finish();
    }

    /**
     * 建立界面
     */
    private void setupViews() {

        // Must come before findViewById below; without the layout inflated, the list lookup
        // returns null and setAdapter would throw.
        setContentView(R.layout.content_main);

        // 注册关心的广播指令
        registerCommands(commands);

        // Each title doubles as the key that onFunctionClick compares with equals, so changing a
        // title here means changing the matching branch too. The empty second argument is passed
        // unchanged to FunctionItem.
        items.add(new FunctionItem("Mage基础功能", ""));

        items.add(new FunctionItem("欢迎页", ""));

        items.add(new FunctionItem("Scheme启动", ""));

        items.add(new FunctionItem("佳缘登录", ""));

        items.add(new FunctionItem("找回缘分", ""));

        items.add(new FunctionItem("丘比特之箭", ""));

        items.add(new FunctionItem("碰面", ""));

        items.add(new FunctionItem("推送模块", ""));

        items.add(new FunctionItem("DeskTop", ""));

        items.add(new FunctionItem("缘分圈", ""));

        items.add(new FunctionItem("我的资料页", ""));

        items.add(new FunctionItem("浏览器", ""));

        items.add(new FunctionItem("拦截层", ""));

        items.add(new FunctionItem("佳缘提醒", ""));

        items.add(new FunctionItem("佳缘订阅", ""));

        items.add(new FunctionItem("搜索页", ""));

        items.add(new FunctionItem("发现页", ""));

        items.add(new FunctionItem("图片选择器", ""));

        items.add(new FunctionItem("头像上传工具", ""));

        items.add(new FunctionItem("附近的人", ""));

        items.add(new FunctionItem("擦肩而过", ""));

        items.add(new FunctionItem("投票", ""));

        items.add(new FunctionItem("谁看过我", ""));

        items.add(new FunctionItem("会员俱乐部", ""));

        items.add(new FunctionItem("绑定手机号", ""));

        items.add(new FunctionItem("佳缘许愿", ""));

        items.add(new FunctionItem("分享", ""));

        items.add(new FunctionItem("地图交友", ""));

        items.add(new FunctionItem("签到墙", ""));

        items.add(new FunctionItem("视频社区", ""));

        items.add(new FunctionItem("联系人", ""));

        items.add(new FunctionItem("芝麻信用", ""));

        items.add(new FunctionItem("热聊群组", ""));

        items.add(new FunctionItem("聊天背景", ""));

        items.add(new FunctionItem("聊天气泡", ""));

        items.add(new FunctionItem("佳缘直播", ""));

        items.add(new FunctionItem("新手注册引导任务", ""));

        items.add(new FunctionItem("使用道具", ""));

        items.add(new FunctionItem("道具商城送给TA", ""));

        items.add(new FunctionItem("1V1红包发送", ""));

        items.add(new FunctionItem("1V1红包打开", ""));

        items.add(new FunctionItem("腾讯bugly模拟崩溃", ""));

        items.add(new FunctionItem("优+IM", ""));

        items.add(new FunctionItem("优+IM聊天", ""));

        items.add(new FunctionItem("优选瞬间", ""));

        items.add(new FunctionItem("实名信息", ""));

        items.add(new FunctionItem("优选入口", ""));

        // Fetches the list from the layout just set and wires it to a vertical linear layout
        // manager and to an adapter that gets this activity and the items list.
        recyclerView = (RecyclerView) findViewById(R.id.function_list);
        layoutManager = new LinearLayoutManager(this);
        adapter = new TestAdapter2(this, items);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        //下滑加载帮助类
        LoadMoreHelper.with(adapter)
                //加载是不是可用
                .setEnabled(true)
                //加载数据回调接口
                .setLoadMoreListener(new MainLoadMoreListener(this))
                //应用到控件上
                .attachTo(recyclerView);

        //启动权限检查
        checkPermissions(new MainPermissionCallback(this, permissions));
    }

    /**
     * 接收到广播信息
     *
     * @param command 指令名称
     * @param intent  Intent 对象
     */
    @Override
    public void onCommandReceived(String command, Intent intent) {

        // 图片选择完毕的回调
        if (command.equals("cmd.cyvaza.image.gallery.finish")) {

            // 打印调试信息
            Logger.debug("-----图片选择完毕------");

            // 拿到已经选择完的图片集合
            Logger.debug("count = " + SelectionManager.getCount());
            // The loop rereads SelectionManager's count on every pass and fetches each selected
            // entry by index, logging its path.
            for (int index = 0; index < SelectionManager.getCount(); index++) {
                Logger.debug("path = " + SelectionManager.getSelectedList().get(index).getPath());
            }
        }
    }

    /**
     * 响应功能点击事件
     *
     * @param item FunctionItem 对象
     */
    public void onFunctionClick(FunctionItem item) {

        // The chain compares item.title with equals in order and runs only the first match. A
        // title with no branch does nothing, and a null title would throw here.
        if (item.title.equals("Mage基础功能"))
            startActivity(new Intent(this, MageFunctionActivity.class));

        else if(item.title.equals("佳缘登录"))
            ActivityRouter.target("LoginVcodeActivity")
                    .go(this);

        else if (item.title.equals("找回缘分")) {

            // 跳转到找回缘分界面
            RouteBuilder.link("JY_FindTheFate")
                    .go(this);
        } else if (item.title.equals("丘比特之箭")) {

            // 跳转到丘比特之箭页面
            RouteBuilder.link("JY_Cupid")
                    .go(this);
        } else if (item.title.equals("碰面")) {

            // 跳转到碰面页面
            RouteBuilder.link("JY_Meet")
                    .go(this);
        } else if (item.title.equals("DeskTop"))
            RouteBuilder.link("JY_Desktop")
                    .go(this);

        else if (item.title.equals("推送模块")) {
            // This title opens the chat detail route, not a push-specific screen.
            RouteBuilder.link("JY_ChatDetail")
                    .go(this);
        } else if (item.title.equals("我的资料页")) {
            // ActivityRouter branches resolve by target name, while RouteBuilder branches resolve
            // by link name.
            ActivityRouter.target("MyHomeActivity")
                    .go(this);
        } else if (item.title.equals("缘分圈")) {
            // 缘分圈不做处理
        } else if (item.title.equals("浏览器")) {
            // Launches whatever is registered under this string id, passing a fixed url parameter.
            ActivityLauncher.ofId("115000")
                    .withParam("url", "http://w.example/w/android_app/app/6.3/d.jsp")
                    .go(this);
        } else if (item.title.equals("拦截层"))
            //打开拦截层
            ActivityLauncher.ofId("888012")
                    .go(this);
        else if (item.title.equals("佳缘提醒"))
            //查看提醒
            RouteBuilder.link("JY_Reminder")
                    .go(this);
        else if (item.title.equals("佳缘订阅"))
            //查看订阅
            RouteBuilder.link("JY_Subscriber")
                    .go(this);
        else if (item.title.equals("搜索页"))
            //打开搜索页
            RouteBuilder.link("JY_Desktop")
                    .withParam("index",1)
                    .go(this);
        else if (item.title.equals("发现页"))
            //打开发现页
            RouteBuilder.link("JY_Discover")
                    .go(this);
        else if (item.title.equals("图片选择器")) {

            // ofCode takes a numeric code, unlike the string ids passed to ofId.
            ActivityLauncher.ofCode(888017)
                    .go(this);
        } else if (item.title.equals("投票")) {
            // The following branches each open one named route with no parameters.
            RouteBuilder.link("JY_Vote")
                    .go(this);
        } else if (item.title.equals("附近的人")) {
            RouteBuilder.link("JY_Neighbor")
                    .go(this);
        } else if (item.title.equals("擦肩而过")) {
            RouteBuilder.link("JY_Miss")
                    .go(this);
        } else if (item.title.equals("谁看过我")) {
            RouteBuilder.link("JY_LookedMe")
                    .go(this);
        } else if (item.title.equals("欢迎页")) {

            // Same route and parameter as openWelcome, but this activity is not finished
            // afterwards.
            RouteBuilder.link("JY_Welcome")
                    .withParam("showAd", true)
                    .go(this);
        } else if (item.title.equals("Scheme启动")) {

            // Launches the entry registered under this id with no parameters.
            ActivityLauncher.ofId("888015")
                    .go(this);
        } else if (item.title.equals("会员俱乐部")) {

            RouteBuilder.link("JY_MemberClub")
                    .go(this);
        } else if (item.title.equals("绑定手机号")) {

            RouteBuilder.link("JY_BindPhone")
                    .go(this);
        } else if (item.title.equals("佳缘许愿")) {
            RouteBuilder.link("JY_Wish")
                    .go(this);
        } else if (item.title.equals("分享")) {
            // Launched by numeric code, like the image picker branch.
            ActivityLauncher.ofCode(888016)
                    .go(this);
            //打开地图交友
        } else if (item.title.equals("地图交友")) {
            RouteBuilder.link("JY_MapSocial")
                    .go(this);
        } else if (item.title.equals("签到墙")) {
            //打开签到墙
            RouteBuilder.link("JY_LoveCamp")
                    .go(this);
        } else if (item.title.equals("视频社区")) {
            RouteBuilder.link("JY_VideoChat")
                    .go(this);
        } else if (item.title.equals("联系人")) {
            RouteBuilder.link("JY_Contacts")
                    .go(this);
        } else if (item.title.equals("芝麻信用")) {

            // Reads the cached user twice for uid and token; a null cached user would throw here.
            SesameCredit.getInstance().startAuth(this, UserCache.getUser().uid, UserCache.getUser().token);
        } else if (item.title.equals("头像上传工具")) {
            //初始化工具
            AvatarUploader uploader = new AvatarUploader();
            // The callback is built around this activity, so upload results come back through it.
            uploader.start(this, new AvatarUploadCallback(this));
        } else if (item.title.equals("热聊群组")) {
            RouteBuilder.link("JY_ChatGroup")
                    .go(this);
        } else if (item.title.equals("聊天背景")) {
            RouteBuilder.link("JY_ChatBackground")
                    .go(this);
        } else if (item.title.equals("聊天气泡")) {
            RouteBuilder.link("JY_ChatBubble")
                    .go(this);
        } else if (item.title.equals("佳缘直播")) {
            RouteBuilder.link("JY_Live")
                    .go(this);
        } else if (item.title.equals("新手注册引导任务")) {
            RouteBuilder.link("JY_NewbieTask")
                    .go(this);
        } else if (item.title.equals("使用道具")) {
            // Passes fixed uid and rid strings instead of values from the cached user.
            ActivityRouter.target("MyPropsActivity")
                    .withParam("uid", "95658772")
                    .withParam("rid", "27")
                    .go(this);
        } else if (item.title.equals("道具商城送给TA")) {
            ActivityRouter.target("GiftAccountActivity")
                    .withParam("uid", "95658772")
                    .withParam("rid", "27")
                    .go(this);
        } else if (item.title.equals("靠谱度改版")) {
            // setupViews adds no item with this title, nor with the two titles in the next branch.
            RouteBuilder.link("JY_Reliability")
                    .withParam("touid", "127277989")
                    .withParam("nickname", "XXX")
                    .go(this);
        } else if (item.title.equals("脉脉认证") || item.title.equals("认证")) {
            // 认证不做处理
        } else if (item.title.equals("腾讯bugly模拟崩溃")) {
            // Uses the Bugly crash-reporting library to throw a Java exception on purpose, so
            // crash reporting can be checked.
            CrashReport.testJavaCrash();
        }
        else if (item.title.equals("1V1红包发送")) {
            // The current user's numeric uid is converted to a string before being passed as
            // touid.
            ActivityRouter.target("Hongbao1V1Send")
                    .withParam("touid",String.valueOf(UserCache.getUser().uid))
                    .go(this);
        }
        else if (item.title.equals("1V1红包打开")) {
            ActivityRouter.target("Hongbao1V1Open")
                    .withParam("hbcode","ar20170524173015139671")
                    .go(this);
        }
        else if (item.title.equals("优+IM")) {
            // The service is registered under a name before it is started. The 优+IM聊天 branch later
            // executes work on this same name, so the three strings must stay equal.
            ServiceLocator.register("NioSocketService", NioSocketService.class);
            ServiceLocator.start("NioSocketService", this);

            try {

                // The category is keyed by a fixed string plus the cached user's IM id, and the
                // same object is added to the manager below.
                ChatCategory chatCategory = new ChatCategory("com.cyvaza.im.uplus", UserCache.getUser().imUserId);

                // The chain runs in order.
                // init runs last, after every setter. If the chat activity class
                // cannot be loaded, the catch below skips both this category and the manager
                // setup, but the conversation screen is still opened.
                chatCategory.setEnabled(true).setMessageHandler(new UplusMessageHandler(this)).setChatActivity(Class.forName("com.cyvaza.youplus.im.ChatActivity")).setTimeFormat("yyyy-MM-dd HH:mm:ss").setChatListener(new UplusChatListener(this)).init(this.getApplicationContext());

                // The manager is initialised with the application context before its database
                // name, version, category and listeners are set. Both listeners are built around
                // this activity.
                ChatCategoryManager.getInstance().init(this.getApplicationContext()).setDatabaseName("im_db_new_uplus").setDatabaseVersion(1).addCategory(chatCategory).setConnectionListener(new ImConnectionListener(this)).setStatusListener(new ImStatusListener(this));

            } catch (ClassNotFoundException e) {
                // The failure is only printed; no category or manager setup is retried.
                e.printStackTrace();
            }

            // Opened whether or not the setup above succeeded.
            ActivityLauncher.ofClass(ConversationActivity.class)
                    .go(this);
        }
        else if(item.title.equals("优+IM聊天"))
        {
            // Builds the message payload with fixed field values; insk carries the current time in
            // milliseconds when the click happens.
            JSONObject json = new JSONObject();

            try {
                json.put("cmd", 2040);
                json.put("to","127277989");
                json.put("chatmsg", "111");
                json.put("insk", System.currentTimeMillis());
                json.put("pay", 1);
                json.put("msgtype", 0);
                json.put("src", 0);
                json.put("brandID", "");
                json.put("ext","");
            } catch (JSONException e) {
                // If a put fails, the partially filled object is still logged and sent below.
                e.printStackTrace();
            }

            // Logs the exact serialized string that is handed to the connection.
            Logger.debugTag("NioSocket", "sendMessage=" + json.toString());

            // The connection is given the JSON text and wrapped in an ImSocketRunnable. It is
            // executed on the service that the 优+IM branch registers and starts.
            ImSocketConnection runnable = new ImSocketConnection(this, json.toString());
            ServiceLocator.execute("NioSocketService", this, new ImSocketRunnable(runnable));
        }
        else if (item.title.equals("优选瞬间")) {
            ActivityLauncher.ofId("345009")
                    .go(this);
        } else if (item.title.equals("实名信息")) {
            //实名认证
            LevelAuthRequest levelAuth = new LevelAuthRequest();
            // The request is sent for a fixed user id with this activity as context.
            levelAuth.request(this, "127277989");
        } else if (item.title.equals("优选入口")) {

            // Launched by numeric code with a url parameter that nests a second url inside a query
            // string.
            ActivityLauncher.ofCode(289000)
                    .withParam("url", "http://mobile-app-service.example/mobile_service.php?file=goto_url" +
                            "&url=http://m.example/product/soulmatch/?index_source=cognition")
                    .go(this);
        }
    }
}
