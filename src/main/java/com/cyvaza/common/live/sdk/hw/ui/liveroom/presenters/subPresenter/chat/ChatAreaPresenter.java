/*
 * Drives the live room chat area. It inflates the chat layout into the room fragment's root
 * container, sizes it, and shows live protocol events as rows in a RecyclerView, picking each
 * row's holder from the event's type code. Every event reaching onLiveEvent goes first to the
 * message and side sub presenters, then is filtered, split or converted before addMessage stores
 * it in the shared ChatDataModel. On entering the room it also adds a tip, starts a speech task
 * for the anchor, shows the activity banner and fetches activity buttons from the server. User
 * messages flagged for it are also sent as barrage items, and a lazily built FileDownloader
 * reports cached images so the list can redraw.
 */
package com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.chat;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.effect.embed.barrage.EmbedBarrage;
import syvelio.app.effect.embed.barrage.level.IBarrageLevelWeb;
import syvelio.app.effect.embed.barrage.model.BarrageItem;
import syvelio.app.effect.embed.barrage.view.EmbedBarrageView;
import syvelio.framework.MageApplication;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.FileUtil;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.ScreenUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.common.live.protocol.LiveEventParser;
import com.cyvaza.common.live.protocol.events.GiftEvent;
import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.protocol.events.msg.HWSecretaryMsgEvent;
import com.cyvaza.common.live.protocol.events.msg.LiveSystemEvent;
import com.cyvaza.common.live.protocol.events.msg.UserMsgEvent;
import com.cyvaza.common.live.protocol.events.user.userentrancee.UserEntranceEvent;
import com.cyvaza.common.live.protocol.model.LiveUser;
import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.common.live.sdk.base.ui.http.ApiCallback;
import com.cyvaza.common.live.sdk.base.ui.http.ApiRequest;
import com.cyvaza.common.live.sdk.base.ui.http.LiveHttp;
import com.cyvaza.common.live.sdk.base.ui.liveroom.contract.BaseLiveRoomPresenter;
import com.cyvaza.common.live.sdk.base.utils.FileDownloader;
import com.cyvaza.common.live.sdk.base.utils.FileNameUtil;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.contract.LiveChatHost;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.fragment.HWLiveRoomFragment;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.model.ActivityEntry;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.LiveRoomPresenter;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.ActivityBannerTask;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.speech.task.RoomSpeechTask;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.viewholder.chatarea.HWLiveChatGiftMessageHolder;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.viewholder.chatarea.HWLiveChatSecretaryMessageHolder;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.viewholder.chatarea.HWLiveChatSystemMessageHolder;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.viewholder.chatarea.HWLiveChatUserEnterMessageHolder;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.viewholder.chatarea.HWLiveChatUserExpressHolder;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.viewholder.chatarea.HWLiveChatUserMessageHolder;
import com.cyvaza.common.live.sdk.hw.ui.utils.BadgeFactory;
import com.cyvaza.common.live.sdk.hw.ui.utils.ChatActionHandler;
import com.cyvaza.common.live.sdk.hw.ui.utils.ChatMessageFactory;
import com.cyvaza.common.live.sdk.hw.ui.utils.ImageLoaderUtil;
import com.cyvaza.common.live.sdk.middleware.chat.ChatBasePresenter;
import com.cyvaza.common.live.sdk.middleware.chat.data.ChatDataModel;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：聊天区
 */
public class ChatAreaPresenter extends ChatBasePresenter implements FileDownloader.DownloadListener2, LiveChatHost {

    /**
     * Message window sub presenter. It is created in initSubPresenters and is null until then, so
     * every use of it is null-checked.
     */
    private ChatMessagePresenter chatMessagePresenter;

    /**
     * Side bar sub presenter. It has the same lifecycle as the message presenter, but it is
     * constructed without an onCreate call.
     */
    private ChatSidePresenter chatSidePresenter;

    // 当前文件下载器
    private FileDownloader fileDownloader;

    /**
     * Exposes the owning room presenter through the LiveChatHost contract.
     */
    @Override
    public BaseLiveRoomPresenter getPresenter() {
        return getLiveRoomPresenter();
    }

    /**
     * The base class keeps the room presenter in the presenter field, and getLiveRoomPresenter
     * recovers it with a cast.
     */
    public ChatAreaPresenter(LiveRoomPresenter presenter) {
        super(presenter);
    }

    /**
     * Returns null while the fragment has no root container. It inflates with attachToRoot false,
     * so the container only supplies layout params and attachView adds the view later.
     */
    @Override
    protected View inflateView() {
        if (((HWLiveRoomFragment) getLiveRoomPresenter().getFragment()).getRootContainer() == null) {
            return null;
        }

        return LayoutInflater
                .from(((HWLiveRoomFragment) getLiveRoomPresenter().getFragment()).getLiveActivity())
                .inflate(R.layout.hw_live_ui_live_chat_area,
                        ((HWLiveRoomFragment) getLiveRoomPresenter().getFragment()).getRootContainer(), false);
    }

    /**
     * Built on first use, with this presenter registered as its listener, so finished downloads
     * arrive in onFileReady.
     */
    public FileDownloader getFileDownloader() {
        if (fileDownloader == null) {
            fileDownloader = new FileDownloader();
            fileDownloader.setDownloadListener(this);
        }
        return fileDownloader;
    }

    @Override
    public View getView() {
        return rootView;
    }

    public LiveRoomPresenter getLiveRoomPresenter() {
        return (LiveRoomPresenter) presenter;
    }

    /**
     * Maps event type codes to holders: 1000 is user chat, 1002 system, 1001 entrance, 4003
     * secretary and 1032 expression, and both 1004 and 1033 use the gift holder. A type not listed
     * here has no holder registered in this adapter.
     */
    @Override
    protected AdapterForFragment createAdapter() {
        return AdapterFactory.create(getLiveRoomPresenter().getFragment(), new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                // The row type is read straight from the stored item, so every item in the data
                // model has to be a LiveEvent or this cast fails.
                return ((LiveEvent) dataModel.getItem(position)).getType();
            }
        }).addHolder(1000, HWLiveChatUserMessageHolder.class) // 聊天消息
                .addHolder(1002, HWLiveChatSystemMessageHolder.class) // 系统消息
                .addHolder(1001, HWLiveChatUserEnterMessageHolder.class) // 用户进入
                .addHolder(4003, HWLiveChatSecretaryMessageHolder.class) // 小秘书消息
                .addHolder(1032, HWLiveChatUserExpressHolder.class) // 表情消息
                .addHolder(1004, HWLiveChatGiftMessageHolder.class) // 礼物消息
                .addHolder(1033, HWLiveChatGiftMessageHolder.class) // 礼物消息
                .setDataSource(dataModel)
                .build();
    }

    /**
     * Vertical, non-reversed list built on the live activity's context.
     */
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(((HWLiveRoomFragment) getLiveRoomPresenter().getFragment()).getLiveActivity(),
                RecyclerView.VERTICAL, false);
    }

    @Override
    protected ChatDataModel createDataModel() {
        return new ChatDataModel();
    }

    /**
     * Only the presenter and fragment are checked. The root container and the inflated view are
     * taken as present here.
     */
    @Override
    protected void attachView() {
        if (getLiveRoomPresenter() == null || getLiveRoomPresenter().getFragment() == null) {
            return;
        }

        ((HWLiveRoomFragment) getLiveRoomPresenter().getFragment())
                .getRootContainer()
                .addView(getView());
    }

    /**
     * Null before inflation and after onDestroy clears rootView.
     */
    @Override
    protected RecyclerView findRecyclerView() {
        if (rootView == null) {
            return null;
        }

        return rootView.findViewById(R.id.live_ui_chat_recycler_view);
    }

    @Override
    protected FrameLayout findQuickSpeechContainer() {
        if (getView() == null) {
            return null;
        }

        return getView().findViewById(R.id.live_ui_chat_quick_speech_container);
    }

    /**
     * Creates the message presenter and runs its onCreate at once, while the side presenter is
     * only constructed. It is reached from updateChatAreaWidth.
     */
    @Override
    protected void initSubPresenters() {
        // 初始化消息主窗口
        chatMessagePresenter = new ChatMessagePresenter(this);
        chatMessagePresenter.onCreate();

        // 初始化边栏视图
        chatSidePresenter = new ChatSidePresenter(this);
    }

    @Override
    public void onCreate() {
        // After the base setup, updateChatAreaWidth reads getView and chatContainer. If either is
        // null it returns before creating the sub presenters.
        super.onCreate();

        // 更新聊天区宽度
        updateChatAreaWidth();

    }

    /**
     * The steps run in order: the entrance tip is added first, the speech task starts only when
     * the live activity reports isAnchor, then the sub presenters are notified, and after that the
     * banner and the activity buttons load.
     */
    @Override
    public void onEnterRoom() {
        // 提示进入房间
        addMessage(ChatMessageFactory.createEnterRoomTip());

        if (getLiveRoomPresenter() != null
                && getLiveRoomPresenter().getFragment() != null
                && ((HWLiveRoomFragment) getLiveRoomPresenter().getFragment()).getLiveActivity() != null
                && ((HWLiveRoomFragment) getLiveRoomPresenter().getFragment()).getLiveActivity().isAnchor()) {
            RoomSpeechTask robotSpeechTask = new RoomSpeechTask(this);
            robotSpeechTask.start(getLiveRoomPresenter().getFragment(),
                    LiveRoomManager.getInstance().getLiveRoom().getRoomInfo().getRoomId());
        }
        if (chatMessagePresenter != null) {
            chatMessagePresenter.onEnterRoom();
        }

        if (chatSidePresenter != null) {

            chatSidePresenter.onEnterRoom();

        }

        // 活动信息加载
        FrameLayout activity_banner_view = ((HWLiveRoomFragment) getLiveRoomPresenter().getFragment())
                .getActivityBannerContainer();

        // A missing banner container returns here, so loadActivityButtons is skipped as well.
        if (activity_banner_view == null) return;

        activity_banner_view.setVisibility(View.VISIBLE);
        // The banner is loaded for the anchor user id of the current live room.
        ActivityBannerTask bannerTask = new ActivityBannerTask(((HWLiveRoomFragment) getLiveRoomPresenter()
                .getFragment())
                .getLiveActivity(), activity_banner_view, LiveRoomManager
                .getInstance()
                .getLiveRoom()
                .getAnchor()
                .getUserId());
        bannerTask.load();

        // 加载活动按钮信息数据
        loadActivityButtons();

    }

    /**
     * Clears the rows and refreshes the adapter only when both exist. It then adds a fresh
     * entrance tip before letting the sub presenters reset.
     */
    @Override
    public void onReset() {
        super.onReset();

        if (dataModel != null && adapter != null) {
            dataModel.clear();
            adapter.notifyDataSetChanged();
        }
        // 提示进入房间
        addMessage(ChatMessageFactory.createEnterRoomTip());
        if (chatMessagePresenter != null) {
            chatMessagePresenter.onReset();
        }

        if (chatSidePresenter != null) {

            chatSidePresenter.onReset();

        }

    }

    /**
     * 设置聊天区宽度
     */
    private void updateChatAreaWidth() {
        // Sets the chat container's width and then creates the sub presenters. If any early return
        // here fires, this method does not create them, and the null checks elsewhere allow for
        // that.
        if (getView() == null || chatContainer == null) {
            return;
        }

        if (getLiveRoomPresenter() == null || getLiveRoomPresenter().getFragment() == null) {
            return;
        }

        // The screen width comes from the application context, not from the fragment.
        int screenWidth = ScreenUtil.getScreenWidth(MageApplication.CONTEXT);

        ViewGroup.LayoutParams params = chatContainer.getLayoutParams();
        if (screenWidth > 0) {
            // Example: a 1080 px wide screen gives 1080 * 540 / 750 = 777 px, because integer
            // division drops the .6.
            params.width = screenWidth * 540 / 750; // 按 540/750 的比例占据屏幕宽度
        } else {
            params.width = screenWidth - DensityUtil.dp2px(MageApplication.CONTEXT, 100);
        }
        chatContainer.setLayoutParams(params);

        // Sub presenter creation depends on reaching this line.
        initSubPresenters();
    }

    /**
     * Both sub presenters see every event before filtering, including the converted events that
     * the gift branches dispatch again. It returns true for handled 1000, 1002, 4003 and 1004
     * events and false for 1001 events, and passes any other type to the base class.
     */
    @Override
    public boolean onLiveEvent(LiveEvent event) {

        // 交给消息窗口处理
        if (chatMessagePresenter != null) {
            chatMessagePresenter.onLiveEvent(event);
        }

        // 交给侧边栏处理
        if (chatSidePresenter != null) {

            chatSidePresenter.onLiveEvent(event);

        }

        if (event.getType() == 1000) {

            UserMsgEvent userMsgEvent = (UserMsgEvent) event;
            addMessage(userMsgEvent);
            // Only showType 1 also goes to the barrage. The chat row is added either way.
            if (userMsgEvent.getShowType() == 1) { // 需要弹幕显示
                showBulletScreen(userMsgEvent);
            }

            return true;

        }

        if (event.getType() == 1002) {

            LiveSystemEvent systemEvent = (LiveSystemEvent) event;
            // A system event with subType 1 is consumed without a row. Any other subtype is shown.
            if (systemEvent.getSubType() != 1) { // 子类型为 1 的系统消息不显示
                addMessage(event);
            }

            return true;

        }

        if (event.getType() == 4003) { // 小秘书消息

            addMessage(event);
            // The row is added before the statistics event is reported.
            showSecretaryMessage(event);
            return true;

        }

        // Entrance events from invisible users are dropped. When the anchor has no occupy info,
        // every visible entrance is shown; when it has some, only users whose occupy flag is 1 are
        // shown. If the room or the anchor is unknown, nothing is added. Every path returns false
        // and skips the base class.
        if (event.getType() == 1001) {
            UserEntranceEvent join = (UserEntranceEvent) event;

            if (join.user.isInvisible()) { // 如果是隐身状态，则不显示
                return false;
            }

            if (LiveRoomManager.getInstance().getLiveRoom() != null
                    && LiveRoomManager.getInstance().getLiveRoom().getAnchor() != null) {
                if (LiveRoomManager.getInstance()
                        .getOccupyInfo(LiveRoomManager.getInstance().getLiveRoom().getAnchor().getUserId()) == null) {
                    addMessage(join);
                } else if (join.user.getOccupyFlag() == 1) {
                    addMessage(join);
                }
            }

            return false;
        }

        // With no gift text, each gift is rebuilt as its own single-gift event. For example, three
        // gifts give three events, and each is added only if the rebuilt event has gift text. A
        // failure while rebuilding drops only that gift. With gift text, the event is added as it
        // is.
        if (event.getType() == 1004) {

            GiftEvent giftevent = ((GiftEvent) event);
            if (StringUtil2.isEmpty(giftevent.getGiftText())) {
                // 将每个礼物拆分为单独的礼物消息
                for (int i = 0; i < giftevent.gifts.size(); i++) {
                    ArrayList list = new ArrayList<>();
                    list.add(giftevent.gifts.get(i));
                    try {
                        GiftEvent event1 = new GiftEvent(new JSONObject(LiveEventParser.buildGiftJson(giftevent.sender,
                                giftevent.receivers, list, giftevent.getExtra())));
                        if (!StringUtil2.isEmpty(event1.getGiftText())) {
                            addMessage(event1);
                        }
                    } catch (Exception e) {
                    }
                }
            } else {
                addMessage(event);
            }
            // This recursive call sends the converted event through both sub presenters and this
            // type check again.
            onLiveEvent(LiveEventParser.convertGiftEvent(giftevent));
            return true;

        }

        // Type 1033 adds no row here. Its converted event is dispatched again, and the original
        // event still falls through to the base class.
        if (event.getType() == 1033) {
            onLiveEvent(LiveEventParser.convertGiftEvent((GiftEvent) event));
        }

        return super.onLiveEvent(event);
    }

    /**
     * Clearing rootView last makes getView, findRecyclerView and findQuickSpeechContainer return
     * null for any callback that comes later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatMessagePresenter != null) {
            chatMessagePresenter.onDestroy();
        }

        if (chatSidePresenter != null) {

            chatSidePresenter.onDestroy();

        }

        rootView = null;
    }

    /**
     * 上报小秘书消息的统计事件
     *
     * @param event
     */
    public void showSecretaryMessage(LiveEvent event) {

        // Only secretary events that carry a statistics id are reported, and only when the room
        // config provides an event tracker. The event name appends the id, so id 7 becomes
        // live_1001_7.
        if (event instanceof HWSecretaryMsgEvent) {

            HWSecretaryMsgEvent secretaryEvent = (HWSecretaryMsgEvent) event;

            if (StringUtil2.isEmpty(secretaryEvent.getStatisticsId())) {
                return;
            }

            if (LiveRoomConfig.getInstance().getEventTracker() == null) {
                return;
            }

            String mGaId = secretaryEvent.getStatisticsId().equals("") ? "公平分享提示曝光" : "";
            LiveRoomConfig.getInstance().getEventTracker().onEvent(
                    ((HWLiveRoomFragment) getLiveRoomPresenter().getFragment()).getContext(), "live_1001_"
                    + secretaryEvent.getStatisticsId(), mGaId, "");

        }

    }

    /**
     * 显示提示消息
     *
     * @param tipMessage
     */
    @Override
    public void showTipMessage(String tipMessage) {

        // An empty tip falls back to a fixed welcome text, so both branches add a tip row.
        if (!StringUtil2.isEmpty(tipMessage)) {

            addMessage(ChatMessageFactory.createTip(tipMessage));

        } else {

            addMessage(ChatMessageFactory.createTip("欢迎来我的房间！"));

        }


    }

    public ChatMessagePresenter getChatMessagePresenter() {
        return chatMessagePresenter;
    }


    public ChatSidePresenter getChatSidePresenter() {
        return chatSidePresenter;
    }

    /**
     * The LiveChatHost call and secretary callbacks have empty bodies in this presenter.
     */
    @Override
    public void call() {

    }

    @Override
    public void hangUp() {

    }

    @Override
    public void resetCall() {

    }

    @Override
    public void showSecretary() {

    }

    @Override
    public void unlockCall() {

    }


    private void loadActivityButtons() {

        // Queries the panel endpoint with the current room id and anchor uid, bound to the
        // fragment. The live room and its room info are read without null checks.
        ApiRequest request = (ApiRequest) LiveHttp.request("hwroom/api/room/tf/panel_out_info")
                .bind(getLiveRoomPresenter().getFragment())
                .setRequestDesc("")
                .addParam("roomId", LiveRoomManager.getInstance().getLiveRoom().getRoomInfo().getRoomId())
                .addParam("toUid", LiveRoomManager.getInstance().getLiveRoom().getRoomInfo().getAnchorUid());

        request.send(new ApiCallback() {

            @Override
            public void onSuccess(ApiRequest apiRequest, JSONObject data) {
                // The button container is read when the response arrives, not when the request is
                // sent.
                FrameLayout activity_container_view = ((HWLiveRoomFragment) getLiveRoomPresenter().getFragment())
                        .getActivityButtonContainer();
                // A missing outPanelInfo key or an empty array leaves the button container
                // untouched. A non-empty array with no open entries hides it through
                // showActivityBanner.
                if (data != null && data.has("outPanelInfo")) {
                    ArrayList infos = new ArrayList<ActivityEntry>();
                    JSONArray array = JsonUtil.getJsonArray(data, "outPanelInfo");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                JSONObject item = (JSONObject) array.get(i);
                                ActivityEntry entry = new ActivityEntry();
                                // isOpen is stored as 1 or 0, and only entries with 1 are kept in
                                // order. For example, flags true, false, true keep the first and
                                // third entries.
                                entry.setIsOpen(JsonUtil.getBoolean("isOpen", item) ? 1 : 0);
                                entry.setIcon(JsonUtil.getString("icon", item));
                                entry.setTitle(JsonUtil.getString("title", item));
                                entry.setKey(JsonUtil.getString("key", item));
                                entry.setJump(JsonUtil.getString("jump", item));
                                if (entry.getIsOpen() == 1) {
                                    infos.add(entry);
                                }

                            } catch (JSONException e) {
                                // A malformed element is skipped and the loop goes on with the
                                // next one.
                                e.printStackTrace();
                            }
                        }

                        showActivityBanner(activity_container_view, infos);

                    }

                }
            }

            @Override
            public void onError(int code, String message) {
                // Errors are left to ApiCallback's own handling.
                super.onError(code, message);
            }
        });
    }

    /**
     * 显示活动与banner
     *
     * @param container
     */
    private void showActivityBanner(FrameLayout container, final ArrayList<ActivityEntry> list) {

        // Only the first entry of the list is shown; any later open entries are ignored. It logs
        // an exposure event, replaces the container's children with a freshly inflated layout,
        // loads that entry's icon, and wires a click that logs a click event and follows the
        // entry's jump.
        if (container == null) return;

        if (list != null && list.size() > 0) {
            LiveRoomConfig.getInstance()
                    .getEventTracker()
                    .onEvent(((HWLiveRoomFragment) getLiveRoomPresenter().getFragment())
                                    .getLiveActivity(),
                            "live_1001_32", "", "");
            container.setVisibility(View.VISIBLE);

            View view = View.inflate(((HWLiveRoomFragment) getLiveRoomPresenter().getFragment())
                    .getLiveActivity(), R.layout.hw_live_room_huodong_layout, null);
            // Old children are removed before adding, so repeated responses do not stack layouts.
            container.removeAllViews();
            container.addView(view);

            ImageView mActivityIcon_TV = (ImageView) view.findViewById(R.id.huodong_icon);
            ImageLoaderUtil.getInstance().loadImage(
                    ((HWLiveRoomFragment) getLiveRoomPresenter().getFragment()).getLiveActivity(),
                    list.get(0).getIcon(), mActivityIcon_TV);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LiveRoomConfig.getInstance()
                            .getEventTracker()
                            .onEvent(((HWLiveRoomFragment) getLiveRoomPresenter().getFragment())
                                            .getLiveActivity(),
                                    "live_1001_33", "", "");
                    // Jump text that is empty or is not JSON is ignored, but the click is still
                    // tracked. A JSON parse failure only prints the stack trace.
                    if (list.get(0) != null && !StringUtil2.isEmpty(list.get(0).getJump())
                            && JsonUtil.isJson(list.get(0).getJump())) {
                        try {
                            JSONObject jumpJson = new JSONObject(list.get(0).getJump());
                            ChatActionHandler.handleJump(
                                    ((HWLiveRoomFragment) getLiveRoomPresenter().getFragment()).getLiveActivity(),
                                    jumpJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            });

            // Rotation keyframes in degrees swing to ±20, then ±10, then ±8, and return to 0 each
            // time, so each run ends where it started.
            ObjectAnimator craneAnimator = ObjectAnimator.ofFloat(mActivityIcon_TV,
                    "rotation", 0, -20, +0, 20, 0, -10, 0, +10, 0, -8, 0, 8, 0);

            craneAnimator.setInterpolator(new AccelerateInterpolator());
            // One swing run lasts 900 ms, and the first run starts after 300 ms.
            craneAnimator.setDuration(900);
            craneAnimator.setStartDelay(300);
            craneAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Each time a run ends, the listener sets a 10000 ms delay and starts it
                    // again. The wiggle therefore loops about every 10.9 s.
                    animation.setStartDelay(10000);
                    animation.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            craneAnimator.start();


        } else {

            // A null or empty list hides the container and drops its children.
            container.setVisibility(View.GONE);
            container.removeAllViews();

        }

    }

    /**
     * 预加载用户之间交互的图片
     *
     * @param url 图片地址
     */
    public void preloadImage(String url) {
        // 本地存在缓存文件，则不做下载
        if (FileUtil.exists(new File(FileDownloader.getCachePath(FileNameUtil.toFileName(url) + FileDownloader.CACHE_DIR)))) {
            // A cache hit means no download and so no onFileReady callback. The path is built from
            // the url's converted file name joined with CACHE_DIR.
            return;
        }

        // Downloads with no associated event. Completion arrives in onFileReady through the
        // listener set in getFileDownloader.
        getFileDownloader().download(url, getLiveRoomPresenter().getFragment(), null);
    }

    /**
     * 图片文件缓存成功了
     *
     * @param file
     * @param event
     */
    @Override
    public void onFileReady(File file, LiveEvent event) {
        // 让列表刷新一次
        if (adapter != null && findRecyclerView() != null) {
            // Redraws the whole list 60 ms after a cached file is ready, posted through the
            // RecyclerView. The file and the event passed in are not used.
            findRecyclerView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            }, 60);
        }
    }

    // 发送弹幕
    private void showBulletScreen(UserMsgEvent event) {

        // Returns without a barrage when the room presenter, the fragment or the live activity is
        // missing.
        if (getLiveRoomPresenter() == null || getLiveRoomPresenter().getFragment() == null) {
            return;
        }

        if (((HWLiveRoomFragment) getLiveRoomPresenter().getFragment()).getLiveActivity() == null) {
            return;
        }

        final BarrageItem barrageItem = new BarrageItem() {
            @Override
            public void onBindView(EmbedBarrageView barrageView, View itemView, BarrageItem item) {
                // The data read here is the UserMsgEvent set below through setData, and it is cast
                // back to that type.
                Object object = item.getData();
                if (object == null) {
                    return;
                }
                UserMsgEvent event = (UserMsgEvent) object;
                LiveUser user = event.sender;
                RelativeLayout layout = itemView.findViewById(R.id.hw_bullet_screen_layout);
                CircleImageView avatarView = itemView.findViewById(R.id.hw_bullet_screen_avatar);
                LinearLayout levelLayout = itemView.findViewById(R.id.hw_bullet_screen_level_layout);
                TextView nicknameTV = itemView.findViewById(R.id.hw_bullet_screen_nickname);
                TextView contentTV = itemView.findViewById(R.id.hw_bullet_screen_chat_tv);
                ImageView avatarFrame = itemView.findViewById(R.id.hw_bullet_screen_avatar_frame);
                nicknameTV.setText(user.getNickName());
                contentTV.setText(event.content);

                Glide.with(avatarView)
                        .load(user.getAvatarUrl())
                        .placeholder(R.drawable.hw_live_cr_default_cover)
                        .error(R.drawable.hw_live_cr_default_cover)
                        .into(avatarView);
                // The avatar frame loads without the placeholder and error images the avatar uses.
                Glide.with(avatarFrame).load(user.getAvatarFrameUrl()).into(avatarFrame);

                // 移除所有图标
                levelLayout.removeAllViews();

                // After the clear, badges are added in level, gender, age order, with right
                // margins of 2, 2 and 4 dp.
                if (user.getLevelInfo() != null) { // 等级标识
                    View levelImageView = BadgeFactory.createLevelBadge(((HWLiveRoomFragment) getLiveRoomPresenter()
                            .getFragment())
                            .getContext(), user.getLevelInfo().getLevelTag());
                    if (levelImageView != null) {
                        levelLayout.addView(levelImageView);

                        LinearLayout.LayoutParams tempParams1 = (LinearLayout.LayoutParams) levelImageView
                                .getLayoutParams();
                        tempParams1.setMargins(0, 0, DensityUtil.dp2px(((HWLiveRoomFragment) getLiveRoomPresenter()
                                                                           .getFragment())
                                                                           .getContext(),
                                                                   2), 0);
                        levelImageView.setLayoutParams(tempParams1);
                    }

                    // Example: level 107 or 120 uses the second background and level 106 the
                    // first. The background only changes when level info is present.
                    if (user.getLevelInfo()
                            .getLevel() >= 107) { // 等级达到 107 及以上时使用另一种背景
                        layout.setBackgroundResource(R.drawable.hw_live_ui_chat_user_msg_bullet_screen_bg_2);
                    } else {
                        layout.setBackgroundResource(R.drawable.hw_live_ui_chat_user_msg_bullet_screen_bg);
                    }
                }

                View iconGenderIconView = BadgeFactory.createGenderBadge(((HWLiveRoomFragment) getLiveRoomPresenter()
                        .getFragment())
                        .getContext(), user.getGender());
                if (iconGenderIconView != null) {
                    levelLayout.addView(iconGenderIconView);
                    LinearLayout.LayoutParams tempParams1 = (LinearLayout.LayoutParams) iconGenderIconView
                            .getLayoutParams();
                    tempParams1.setMargins(0, 0, DensityUtil.dp2px(((HWLiveRoomFragment) getLiveRoomPresenter()
                            .getFragment())
                            .getContext(), 2), 0);
                    iconGenderIconView.setLayoutParams(tempParams1);
                }
                View iconAgeIconView = BadgeFactory.createAgeBadge(((HWLiveRoomFragment) getLiveRoomPresenter()
                        .getFragment())
                        .getContext(), user.getAge(), user.getAgeStyle());
                if (null != iconAgeIconView) {
                    levelLayout.addView(iconAgeIconView);
                    LinearLayout.LayoutParams tempParams1 = (LinearLayout.LayoutParams) iconAgeIconView
                            .getLayoutParams();
                    tempParams1.setMargins(0, 0, DensityUtil.dp2px(((HWLiveRoomFragment) getLiveRoomPresenter()
                            .getFragment())
                            .getContext(), 4), 0);
                    iconAgeIconView.setLayoutParams(tempParams1);
                }

            }
        };
        // The item uses the bullet screen layout, carries this event as its data and gets the live
        // activity as its context.
        barrageItem.setLayoutId(R.layout.hw_live_ui_chat_user_msg_bullet_screen_layout);
        barrageItem.setData(event);
        barrageItem.setItemHeight(75);
        barrageItem.setTextColor(Color.WHITE);
        barrageItem.setBackgroundColor(Color.WHITE);
        barrageItem.setDuration(11000);
        barrageItem.setContext(((HWLiveRoomFragment) getLiveRoomPresenter().getFragment()).getLiveActivity());

        // Asks for an idle level among 3, 4 and 5. If none is idle, the item is still added on
        // level 3.
        IBarrageLevelWeb levelWeb = EmbedBarrage.getInstance()
                .findIdleLevel(3, 4, 5);
        if (levelWeb != null) {
            barrageItem.setLevel(levelWeb.getLevel());
            EmbedBarrage.getInstance().addBarrage(barrageItem);
        } else {
            barrageItem.setLevel(3);
            EmbedBarrage.getInstance().addBarrage(barrageItem);
        }

    }
}
