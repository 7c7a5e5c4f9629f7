/*
 * Drives one chat screen: it wires a pull-to-refresh list of chat messages, an advert banner and a
 * "new message" hint, then reacts to bus events, local broadcasts and socket callbacks to keep the
 * list current. Message rows live in the list owned by ChatDbManager, which the adapter shows;
 * events posted as ChatNotifyEvent come back through notifyAdapter, which decides between a full
 * refresh, a single-row refresh, a scroll, or showing the hint. Taps on rows are routed by message
 * type to browsers, profiles, red-packet pages, action dispatch or audio playback, and long-press
 * menu items delete, copy or resend. Sending and retries go through the ChatSender singleton, and
 * socket connects are handed to a background service. The views must exist (initViews) before
 * showConversation, notifyAdapter or any scroll is used, and a conversation must be set before
 * connectSocket or onReconnectFailed read its unread count.
 */
package com.cyvaza.jychatmsg.presenters;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.refresh2.SmartRefreshLayout;

import syvelio.mage.MageContext;
import syvelio.mage.jump.route.ActivityLauncher;
import syvelio.mage.jump.route.ModuleRouter;
import syvelio.mage.jump.route.RouteBuilder;
import syvelio.mage.service.ServiceDispatcher;
import syvelio.mage.util.DensityUtils;
import syvelio.mage.util.JsonChecker;
import syvelio.mage.util.StringUtils;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.base.interfaces.PresenterContext;
import com.cyvaza.framework.cache.JY_CacheManager;
import com.cyvaza.framework.db.data.ChatInfo;
import com.cyvaza.framework.download.DownloadHelper;
import com.cyvaza.framework.helper.chat.ChatInfoDao;
import com.cyvaza.framework.layoutmanger.MyLinearLayoutManager;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.im.ImSocketConnection;
import com.cyvaza.im.ImSocketRunnable;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.adapters.ChatMsgAdapter;
import com.cyvaza.jychatmsg.beans.ChatNotifyEvent;
import com.cyvaza.jychatmsg.beans.ConversationBean;
import com.cyvaza.jychatmsg.callbacks.ChatCallback;
import com.cyvaza.jychatmsg.callbacks.ChatSocketListener;
import com.cyvaza.jychatmsg.callbacks.ChatView;
import com.cyvaza.jychatmsg.database.ChatDbManager;
import com.cyvaza.jychatmsg.decorations.SpacesItemDecoration;
import com.cyvaza.jychatmsg.listeners.CloseSoftPanListener;
import com.cyvaza.jychatmsg.request.StartChatSocketRequest;
import com.cyvaza.jychatmsg.utils.ChatInfoFactory;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ChatTextFormatter;
import com.cyvaza.utils.JsonUtil;
import com.cyvaza.utils.ToastUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ChatPagePresenter extends CM_BasePresenter implements
    // 接口
    ChatView,
    ChatCallback,
    PresenterContext,
    ChatSocketListener,
    BillBoardLayout.AdvertShowStatusListener,
    View.OnClickListener,
    RefreshCallback,
    ChatMsgAdapter.ChatMsgItemListener {

    /**
     * Created in initViews and shared with every event handler; its rows are the list that the
     * delete case edits directly.
     */
    private ChatMsgAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TextView comingText;
    private BillBoardLayout billBoardLayout;
    /**
     * Built in initData; handles playback of voice rows and is released in onDestroy.
     */
    private VisitorLoginClickListener visitorListener;
    /**
     * Built in initData; refreshData hands pull-to-refresh work to it with the current uid.
     */
    private ScrollToTopRunnable scrollToTopRunnable;
    /**
     * Set only by showConversation; stays null until then, so socket connects must wait for it.
     */
    private ConversationBean conversation;
    /**
     * Built in initData with the uid; parses the chat_info local broadcasts.
     */
    private RoomAdapterCallback roomAdapterCallback;
    /**
     * Id passed to history loading, refresh and socket requests; fixed at construction.
     */
    private long uid;

    /**
     * Package-private, so only classes in the presenters package create this presenter.
     */
    ChatPagePresenter(final View rootView, JY_Activity act, long uid) {
        super(rootView, act);
        this.uid = uid;
    }

    /**
     * Stores the conversation, tells the adapter which user is the other side, then starts loading
     * stored history for uid; adapter must already exist.
     */
    public void showConversation(ConversationBean conversation) {
        this.conversation = conversation;
        adapter.setTargetUserId(conversation.user.userId);
        new ChatHistoryLoader(activity, this).load(uid);
    }

    @Override
    protected void initViews() {
        // 刷新布局
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.pageContent);
        // Only pull-down refresh is used; loading more from the bottom is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new ChatRefreshListener(this));
        // 广告页面
        billBoardLayout = (BillBoardLayout) findView(R.id.billboard_layout);
        // 聊天列表
        recyclerView = (RecyclerView) findView(R.id.chat_listview);
        // 新消息提示
        comingText = (TextView) findView(R.id.text_msg_coming);
        // Tapping the hint runs onClick, which hides it and jumps to the last row.
        comingText.setOnClickListener(this);
        // 普通聊天列表
        layoutManager = new MyLinearLayoutManager(context);
        // Vertical list so that the last adapter position is the newest message at the bottom.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // No initial data is passed; rows arrive through later notify calls.
        adapter = new ChatMsgAdapter(activity, null);
        // The adapter reports reaching the last row through onEndReached, which hides the hint.
        adapter.setEndListener(this);
        recyclerView.setAdapter(adapter);
        // 广告显示状态监听
        billBoardLayout.setAdvertShowStatusListener(this);
        // 在分割线中进行上下间隔设置
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtils.dpToPx(MageContext.getInstance().getContext(), 15.0F));
        // Decoration and scroll listeners are added once here, so calling initViews twice would
        // add them twice.
        recyclerView.addItemDecoration(decoration);
        // 为布局设置广告版位
        billBoardLayout.setAdvertLocation(activity, "122000_1");
        // 滑动或触摸列表时收起软键盘
        CloseSoftPanListener listener = new CloseSoftPanListener();
        // The same listener covers both scrolling and touching, so either gesture hides the soft
        // keyboard.
        recyclerView.addOnScrollListener(listener);
        recyclerView.setOnTouchListener(listener);
    }

    @Override
    public void refreshData() {
        // Called by ChatRefreshListener on pull-down; completion comes back through onRefreshDone
        // or onFailed, which stop the spinner.
        scrollToTopRunnable.refresh(uid);
    }

    @Override
    protected void initData() {
        // Helpers receive this presenter as their callback target.
        scrollToTopRunnable = new ScrollToTopRunnable(activity, this);
        visitorListener = new VisitorLoginClickListener(activity, this);
        roomAdapterCallback = new RoomAdapterCallback(activity, uid);
    }

    @Override
    public Context getContext() {
        return activity;
    }

    /**
     * Undoes bindListeners: both the event bus and the local broadcast registrations are removed
     * so no event reaches a destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        visitorListener.release();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    protected void bindListeners() {
        EventBus.getDefault().register(this);
        // 广播接受器
        IntentFilter filter = new IntentFilter();
        // chat_info broadcasts go to roomAdapterCallback; the send-failure action is received but
        // not acted on in onReceive.
        filter.addAction("com.cyvaza.re.action.chat_info");
        filter.addAction("jychatmsg.jychatmsg.send.msg.fail");
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    /**
     * 消息发生变化，集中处理所有消息变化相关事件
     *
     * @param info
     */
    @Subscriber(tag = "jychatmsg.constant.notifyadapter")
    public void notifyAdapter(ChatNotifyEvent info) {
        if (info == null) return;
        if (info.isNew) {
            // 新增加的消息，需要判断是否滚动到底部
            int position = adapter.getItemCount() - 1;
            ChatInfo chatInfo = info.chatInfo;
            if (position != 0) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position - 1);
                if (holder == null) {
                    // 找不到条目，证明在界面上已经被回收
                    // 前一个条目被回收了，继续往下走刷新即可
                    comingText.setVisibility(View.VISIBLE);
                    // Formatting depends on the message type, so non-text messages get a readable
                    // summary in the hint.
                    final String contentText = ChatTextFormatter.format(chatInfo.content, chatInfo.type);
                    comingText.setText(contentText);
                    adapter.notifyDataSetChanged();
                } else {
                    // 刷新适配器
                    adapter.notifyDataSetChanged();
                    // 滚动
                    scroll2Position(position);
                }
            } else {
                // 刷新适配器
                adapter.notifyDataSetChanged();
                // 滚动
                scroll2Position(position);
            }
        } else {
            // 数据发生变化还是检查数据进行适配器刷新
            if (info.changedPosition < 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemChanged(info.changedPosition);
            }
            // 需要滚动到指定位置
            if (info.scrollPosition > -1) {
                scroll2Position(info.scrollPosition);
            }
        }
    }

    /**
     * 发送失败模块，点击重新发送或重新复制
     *
     * @param info 对象
     */
    private void resend(ChatInfo info) {
        if (info.sendStatus == 102) {
            info.sendStatus = 100;
            // insk is the per-message key used to find the row index in ChatDbManager.
            int position = ChatDbManager.getInstance().findIdByInsk(info.insk);
            new ChatNotifyEvent(info, position, -1).post();
            // 方法1：普通的发送普通消息
            if (info.type == 10) {
                ChatSender.getInstance().send(context, info, 0);
            } else {
                ChatSender.getInstance().send(activity, info, 0);
            }
        } else {
            // 方法2：插入一个新的发送信息
            ChatInfo newInfo = new ChatInfo();
            newInfo.content = info.content;
            newInfo.avatar = info.avatar;
            newInfo.dateline = ChatInfoFactory.currentDateline();
            newInfo.fuid = info.fuid;
            newInfo.gid = info.gid;
            newInfo.fileProperty = info.fileProperty;
            newInfo.localFile = info.localFile;
            newInfo.fileUrl = info.fileUrl;
            newInfo.isRead = true;
            newInfo.nickname = info.nickname;
            newInfo.sendStatus = 100;
            newInfo.source = 1;
            // The current time in milliseconds gives the copy its own insk, distinct from the
            // original.
            newInfo.insk = System.currentTimeMillis();
            newInfo.tuid = info.tuid;
            newInfo.type = info.type;
            newInfo.bubble_id = info.bubble_id;
            newInfo.bubble_link = info.bubble_link;
            // Saved before the event is posted, so the new row is already in the list
            // notifyAdapter reads.
            ChatDbManager.getInstance().insert(newInfo).save();
            // 其他插入：通知Adapter刷新到底部
            new ChatNotifyEvent(newInfo, true).post();
            // 发送
            int type = info.type;
            if (type == 10) {
                ChatSender.getInstance().send(context, newInfo, 0);
            } else if (type == 30) {
                ChatSender.getInstance().send(activity, newInfo, 0);
            } else if (type == 20) {
                // Type 20 goes through playAudio, which sends at once when a local file exists or
                // downloads it first.
                playAudio(newInfo);
            }
        }
    }

    /**
     * 消息列表中的点击查看按钮事件
     */
    @Subscriber(tag = "com.cyvaza.action.chat.detail.item.click")
    public void onChatDetailItemClick(final ChatInfo info) {
        switch (info.type) {
            case 3: {
                // 如果是文字，有可能是系统跳转的指令，进行转义操作
                if (!StringUtils.isEmpty(info.content)) {
                    // Text content may carry a command string in the form handled by
                    // handleCommand.
                    handleCommand(info.content);
                }
                break;
            }
            case 80: {
                // 用户名片，转入个人主页
                ProfileNavigator.open(activity, info.g_link, "cyvaza");
                break;
            }
            case 50:
            case 70: {
                // Types 50 and 70 open g_link in the in-app browser; an empty link shows a toast
                // instead, and the content is still checked for a command either way.
                if (!StringUtils.isEmpty(info.g_link)) {
                    RouteBuilder.create("JY_WebBrowser")
                        .putString("url", info.g_link)
                        .launch(activity);
                } else {
                    ToastUtils.show(R.string.cm_item_click_data_last, false);
                }
                // 内容中可能带有跳转指令
                if (!StringUtils.isEmpty(info.content)) {
                    handleCommand(info.content);
                }
                break;
            }
            case 30:
            case 40:
            case 60: {
                // 使用路由的方式在项目中跳转
                ActivityLauncher.create(222000)
                    .put("chatinfo", info)
                    .launch(activity);
                break;
            }
            case 20: {
                // 语音消息，需要播放
                visitorListener.play(info);
                break;
            }
            case 90: {
                if (activity != null) {
                    activity.showToast(R.string.cm_msg_function_offline, Toast.LENGTH_SHORT);
                }
                break;
            }
            case 110: {
                try {
                    // ext must be JSON text holding redEnvId; a parse error is printed and the tap
                    // ends there.
                    JSONObject extObj = new JSONObject(info.ext);
                    String redEnvId = JsonUtil.getString("redEnvId", extObj);
                    // Sources 1 and 2 open the same red-packet page; any other source does
                    // nothing.
                    if (info.source == 1) {
                        ModuleRouter.create("Hongbao1V1Open").putString("hbcode", redEnvId).launch(activity);
                    } else if (info.source == 2) {
                        ModuleRouter.create("Hongbao1V1Open").putString("hbcode", redEnvId).launch(activity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 120: {
                try {
                    JSONObject extObj = new JSONObject(info.ext);
                    // Rebuilds a new action object with go, a fixed clickAt of this page and link,
                    // then hands it to ActionDispatcher.
                    JSONObject actionObj = new JSONObject();
                    actionObj.put("go", JsonUtil.optString(extObj, "go"));
                    actionObj.put("clickAt", "122000");
                    //link可以是String|Object,因此需要单独判断参数类型
                    String linkObj = JsonUtil.optString(extObj, "link");
                    // link in ext may be JSON object text or a plain string, so object text is
                    // parsed back into a JSONObject and anything else stays a string.
                    if (JsonChecker.isJsonObject(linkObj)) {
                        actionObj.put("link", new JSONObject(linkObj));
                    } else {
                        actionObj.put("link", linkObj);
                    }
                    ActionDispatcher.dispatch(activity, actionObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only the new-message hint is handled; it hides itself and jumps to the newest row.
        if (v.getId() == R.id.text_msg_coming) {
            comingText.setVisibility(View.GONE);
            int position = adapter.getItemCount() - 1;
            scroll2Position(position);
        }
    }

    /*//*********************************************************************************************
     *   语音处理操作
     *///********************************************************************************************

    private void playAudio(ChatInfo info) {
        // 语音消息，不为空进行直接发送，为空使用回调进行发送
        if (!StringUtils.isEmpty(info.localFile)) {
            ChatSender.getInstance().send(activity, info, 0);
        } else {
            String path = JY_CacheManager.getInstance().getCachePath(JY_CacheManager.CacheType.AUDIO);
            String name = System.currentTimeMillis() + ".arm";
            File file = new File(path, name);
            DownloadHelper.getInstance()
                .with(activity)
                .url(info.fileUrl)
                .savePath(path)
                .fileName(name)
                .start(new AudioDownloadCallback(this, info));
        }
    }

    /**
     * 消息长按菜单：删除、复制、重新发送
     *
     * @param item 条目事件
     */
    @Subscriber(tag = "com.cyvaza.action.chat.detail.item.long.click")
    public void onContextItemSelected(MenuItem item) {
        ChatInfo info = (ChatInfo) item.getIntent().getSerializableExtra("chatinfo");
        if (info == null) {
            Toast.makeText(activity, R.string.cm_detail_item_data_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (item.getItemId()) {
            case 100: {
                // 删除
                if (ChatInfoDao.getInstance().deleteById(info._id)) {
                    // Voice rows also own a local audio file, which is removed when it is a
                    // regular file.
                    if (info.type == 20 && !StringUtils.isEmpty(info.localFile)) {
                        // 如果是语音条目，删除本地语音文件
                        File file = new File(info.localFile);
                        if (file.exists() && file.isFile())
                            file.delete();
                    }
                    ToastUtils.show(R.string.delete_success, true);
                    // The row is also removed from the shared in-memory list so the adapter
                    // refresh drops it.
                    ChatDbManager.getInstance().getChatList().remove(info);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(R.string.delete_fail, false);
                }
                break;
            }
            case 101: {
                // 复制
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only the content text, so non-text rows copy whatever their content field
                // holds.
                cm.setText(info.content);
                ToastUtils.show(R.string.copy_ok, true);
                break;
            }
            case 102: {
                // 重新发送
                resend(info);
                break;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores intents without an action; a parse error while handling chat_info is dropped
        // silently.
        if (intent == null || StringUtils.isEmpty(intent.getAction())) return;
        String action = intent.getAction();
        if (action.equals("jychatmsg.jychatmsg.send.msg.fail")) {
        } else if (action.equals("com.cyvaza.re.action.chat_info")) {
            try {
                roomAdapterCallback.handleIntent(intent);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 滚动到指定位置
     *
     * @param index 列表索引
     */
    @Subscriber(tag = "jychatmsg.constant.scroll.scroll2Position")
    public void scroll2Position(int index) {
        // Offset 0 places the given row at the top edge of the list; also reachable as a bus event
        // so other code can ask for a scroll.
        layoutManager.scrollToPositionWithOffset(index, 0);
    }

    /*//*********************************************************************************************
     *
     * 广告模块：显示隐藏回调
     *
     *///********************************************************************************************

    @Override
    public void statusShow() {
    }

    @Override
    public void statusHidden() {
        // A hidden banner or no advert at all both collapse the banner view.
        billBoardLayout.setVisibility(View.GONE);
    }

    @Override
    public void statusCloseShow(boolean isClose) {
    }

    @Override
    public void statusNoAdvert() {
        billBoardLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏新消息提示
     *
     * @param view
     */
    @Override
    public void onEndReached(View view) {
        comingText.setVisibility(View.GONE);
    }

    @Override
    public boolean handleBackPressed() {
        // Returning false leaves back-press handling to the caller.
        return false;
    }

    /*//*********************************************************************************************
     *
     * 指令转义操作
     *
     *///********************************************************************************************

    private void handleCommand(String content) {
        // 格式：cmd=xxx&key=value
        Map<String, String> map = ChatInfoFactory.parseParams(content);
        String cmd = map.get("cmd");
        if ("sendsms".equals(cmd)) {
            // 不做处理
        } else if ("call".equals(cmd)) {
            String number = map.get("number");
            Uri callUri = number == null ? null : Uri.parse(number);
            if (callUri != null && "tel".equalsIgnoreCase(callUri.getScheme())) {
                Intent callIntent = new Intent(Intent.ACTION_VIEW, callUri);
                // NEW_TASK lets the dial screen start as its own task.
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (activity != null)
                    activity.startActivity(callIntent);
            }
        } else if ("ljc".equals(cmd)) {
            // 不做处理
        } else if ("jump".equals(cmd)) {
            String go = null, link = null, link2 = null;
            if (map.containsKey("go_13")) {
                go = map.get("go_13");
            } else if (map.containsKey("go")) {
                go = map.get("go");
            } else {
                go = "";
            }
            if (map.containsKey("link_13")) {
                link = map.get("link_13");
            } else if (map.containsKey("link")) {
                link = map.get("link");
            } else {
                link = "";
            }
            if (map.containsKey("link_2")) {
                link2 = map.get("link_2");
            }
            try {
                // A JSON error from the dispatcher is printed and shown to the user as a data
                // error toast.
                ActionDispatcher.dispatch(activity, go, link, link2);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.show(R.string.cm_item_click_data_last, false);
            }
        }
    }

    /**
     * 重写connectSocket方法，建立连接的时候提示界面加载
     */
    @Override
    public void connectSocket() {
        // The loading view is shown before the socket request is built; conversation must already
        // be set, since its unread count goes into the request.
        activity.showLoading();
        StartChatSocketRequest request = new StartChatSocketRequest();
        request.setParams(uid, conversation.unreadCount);
        ImSocketConnection connection = new ImSocketConnection(context, request.build());
        ImSocketRunnable runnable = new ImSocketRunnable(connection);
        // The connection runs inside the named socket service, not on this thread.
        ServiceDispatcher.dispatch("NioSocketService", context, runnable);
    }

    /**
     * 用于返回刷新的Item
     *
     * @param index 条目索引
     */
    @Override
    public void onItemChanged(int index) {
        // Used by callbacks that need a single row redrawn, for example after a status change.
        adapter.notifyItemChanged(index);

    }

    /**
     * 处理拨号或短信动作
     *
     * @param type
     * @param result 结果
     */
    @Override
    public void onActionResult(String type, Object result) {
        // Only call and sms results are handled, and for those the result must be an Intent, which
        // is started directly.
        if ("call".equals(type) || "sms".equals(type)) {
            Intent intent = (Intent) result;
            activity.startActivity(intent);
        }
    }

    /**
     * 请求失败
     *
     * @param code    错误编号
     * @param message 错误信息
     */
    @Override
    public void onFailed(int code, String message) {
        // Stops the refresh spinner and shows the server message on any failed request.
        refreshLayout.finishRefresh();
        ToastUtils.show(message, false);
    }

    /**
     * 失败后的后续处理，重新建立连接
     *
     * @param code
     * @param message
     */
    @Override
    public void onReconnectFailed(int code, String message) {
        // Retries with a fresh request built from the same uid and unread count, shows loading
        // again and tells the user why the last attempt failed.
        StartChatSocketRequest request = new StartChatSocketRequest();
        request.setParams(uid, conversation.unreadCount);
        ImSocketConnection connection = new ImSocketConnection(context, request.build());
        ImSocketRunnable runnable = new ImSocketRunnable(connection);
        ServiceDispatcher.dispatch("NioSocketService", context, runnable);
        activity.showLoading();
        ToastUtils.show(message, false);
    }

    @Override
    public void onRefreshDone() {
        // Ends the pull-to-refresh spinner after ScrollToTopRunnable finishes its work.
        refreshLayout.finishRefresh();
    }
}
