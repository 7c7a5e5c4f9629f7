/*
 * Drives the chat area of the video live room. Each incoming LiveEvent first goes to the two
 * helper objects, then its type code decides whether it is added to the message list, shown as a
 * floating barrage item, or turned into a tip line. Lifecycle callbacks forward onResume, onPause
 * and onStop to the helpers. onResume also adds a notice, may start a RoomSpeechTask, starts the
 * top banner and fetches the outside activity panel over HTTP, whose first open entry is rendered
 * with a looping wobble. A lazily built FileDownloader refreshes the list adapter whenever a
 * resource file finishes downloading.
 */
package com.cyvaza.common.live.sdk.hw.ui.videoliveroom.presenter.chat;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.app.effect.embed.barrage.BarrageManager;
import syvelio.app.effect.embed.barrage.item.BarrageItem;
import syvelio.app.effect.embed.barrage.line.BarrageLine;
import syvelio.app.effect.embed.barrage.view.EmbedBarrageView;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.util.DensityUtil;
import syvelio.mage.util.FileUtil;
import syvelio.mage.util.JsonUtil;
import syvelio.mage.util.StringUtil2;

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
import com.cyvaza.common.live.sdk.base.utils.FileDownloader;
import com.cyvaza.common.live.sdk.base.utils.FileNameUtil;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.contract.LiveChatHost;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.model.ActivityEntry;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.ActivityBannerTask;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.speech.task.RoomSpeechTask;
import com.cyvaza.common.live.sdk.hw.ui.utils.BadgeFactory;
import com.cyvaza.common.live.sdk.hw.ui.utils.ChatActionHandler;
import com.cyvaza.common.live.sdk.hw.ui.utils.ChatMessageFactory;
import com.cyvaza.common.live.sdk.hw.ui.utils.ImageLoaderUtil;
import com.cyvaza.common.live.sdk.hw.ui.videoliveroom.fragment.HWVideoLiveRoomFragment;
import com.cyvaza.common.live.sdk.hw.ui.videoliveroom.presenter.HWVideoLiveRoomPresenter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：聊天表现器
 */
public class LiveChatPresenter extends BasePresenter implements LiveChatHost {

    // 子表现器
    private ChatMessageHelper chatMessageHelper;
    /**
     * Created in initSubPresenters. Every lifecycle forward and handleEvent checks it for null, so
     * calls made before onCreate skip the helpers.
     */
    private RoomEventHelper roomEventHelper;

    /**
     * Built on the first getResourceDownloader call, not in the constructor. Read it through that
     * getter so the listener is attached.
     */
    private FileDownloader resourceDownloader;
    /**
     * Only completion matters here; the other callbacks do nothing.
     */
    private FileDownloader.DownloadListener2 resourceListener = new FileDownloader.DownloadListener2() {
        @Override
        public void onStarted() {

        }

        @Override
        public void onComplete(File file, LiveEvent liveEvent) {
            // onStop sets rootView to null, so after stop the view may be missing and the refresh
            // is skipped.
            if (adapter != null && getRootView() != null) {
                // The redraw is posted on the root view with a 60 ms delay, so it runs on the
                // view's thread rather than inside the download callback.
                getRootView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 60);
            }
        }

        @Override
        public void onFailed() {

        }

        @Override
        public void onCanceled() {

        }
    };

    /**
     * Lazily creates one downloader and attaches resourceListener once. Later calls return the
     * same instance.
     */
    public FileDownloader getResourceDownloader() {
        if (resourceDownloader == null) {
            resourceDownloader = new FileDownloader();
            resourceDownloader.setListener(resourceListener);
        }
        return resourceDownloader;
    }

    /**
     * The casts below assume this presenter's fragment is an HWVideoLiveRoomFragment.
     */
    public LiveChatPresenter(HWVideoLiveRoomPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The helpers exist only after this call.
        initSubPresenters();
    }

    @Override
    protected void initSubPresenters() {
        // 消息帮助器
        chatMessageHelper = new ChatMessageHelper(this);
        // init is called here at once; RoomEventHelper gets no init call.
        chatMessageHelper.init();

        // 房间事件处理
        roomEventHelper = new RoomEventHelper(this);
    }


    @Override
    public void onResume() {
        // A notice is added on every resume and onPause adds another, so each pause and resume
        // cycle adds two notice entries.
        addMessage(ChatMessageFactory.createNotice());

        // A RoomSpeechTask for the current room id starts only when the presenter is active and
        // the room activity reports a re-entry.
        if (isActive() && ((HWVideoLiveRoomFragment) ((HWVideoLiveRoomPresenter) presenter).getFragment()).getRoomActivity().isReentered()) {
            RoomSpeechTask task = new RoomSpeechTask(this);
            task.request(((HWVideoLiveRoomPresenter) presenter).getFragment(),
                    LiveRoomManager.getInstance().getRoomSession().getRoomInfo().getRoomId());
        }

        if (chatMessageHelper != null) {
            chatMessageHelper.onResume();
        }

        if (roomEventHelper != null) {
            roomEventHelper.onResume();
        }

        // 顶部横幅
        final FrameLayout bannerLayout = ((HWVideoLiveRoomFragment) ((HWVideoLiveRoomPresenter) presenter).getFragment()).getBannerLayout();
        // Without a banner layout the method returns here, so neither the banner task nor
        // loadOutPanelInfo runs.
        if (bannerLayout == null) {
            return;
        }
        bannerLayout.setVisibility(View.VISIBLE);
        // The banner list comes from the room session's current user, and a new task starts on
        // every resume.
        new ActivityBannerTask(getContext(), bannerLayout,
                LiveRoomManager.getInstance().getRoomSession().getCurrentUser().getBannerList()).start();
        // Fetched on every resume; a successful result replaces whatever the activity panel layout
        // held.
        loadOutPanelInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // On pause, floating items are cleared and the list redrawn, but only when both views are
        // bound.
        if (barrageView != null && adapter != null) {
            barrageView.reset();
            adapter.notifyDataSetChanged();
        }
        addMessage(ChatMessageFactory.createNotice());
        if (chatMessageHelper != null) {
            chatMessageHelper.onPause();
        }

        if (roomEventHelper != null) {
            roomEventHelper.onPause();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        super.onStop();
        if (chatMessageHelper != null) {
            chatMessageHelper.onStop();
        }
        if (roomEventHelper != null) {
            roomEventHelper.onStop();
        }
        // Cleared after the helpers stop; the download listener checks getRootView for null before
        // posting.
        rootView = null;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Every event reaches both helpers first, whatever its type, and then its type code picks the
     * chat handling below. True means the event was consumed here. Entrance events return false
     * even when listed, and any type not matched, including 1033, goes on to the base class.
     */
    @Override
    public boolean handleEvent(LiveEvent liveEvent) {

        // 消息帮助器
        if (chatMessageHelper != null) {
            chatMessageHelper.handleEvent(liveEvent);
        }

        // 房间事件帮助器
        if (roomEventHelper != null) {
            roomEventHelper.handleEvent(liveEvent);
        }

        // The event is cast to UserMsgEvent and always listed; a barrage type of 1 also shows it
        // as a floating item.
        if (liveEvent.getType() == 1000) {
            // 用户消息
            UserMsgEvent userMsgEvent = (UserMsgEvent) liveEvent;
            // 列表中显示
            addMessage(userMsgEvent);

            if (userMsgEvent.getBarrageType() == 1){
                // 弹幕展示
                showBulletScreen(userMsgEvent);
            }
            return true;
        }

        if (liveEvent.getType() == 1002) {
            // 系统提醒
            LiveSystemEvent systemEvent = (LiveSystemEvent) liveEvent;
            // A showType of 1 keeps the system event out of the list, but it is still reported as
            // handled.
            if (systemEvent.getShowType() != 1) {
                addMessage(liveEvent);
            }
            return true;
        }

        if (liveEvent.getType() == 4003) {
            // 秘书消息
            addMessage(liveEvent);

            // Only sends a statistics record; the list entry was already added above.
            handleSecretaryMsg(liveEvent);


            return true;
        }

        if (liveEvent.getType() == 1001) {
            // 进房提醒
            UserEntranceEvent entranceEvent = (UserEntranceEvent) liveEvent;
            // Guests are never listed, and the event is left unconsumed.
            if (entranceEvent.user.isGuest()){
                // 游客身份进房不显示消息
                return false;
            }
            // The entrance line is added only when a room session with a current user exists.
            if (LiveRoomManager.getInstance().getRoomSession() != null
                    && LiveRoomManager.getInstance().getRoomSession().getCurrentUser() != null) {
                addMessage(entranceEvent);
            }
            return false;
        }

        if (liveEvent.getType() == 1004) {
            // 礼物消息
            GiftEvent giftEvent = (GiftEvent) liveEvent;
            // With no combo id, a multi-gift event is split. For each gift, a one-gift JSON is
            // rebuilt with the same sender, receiver and extra, then parsed into a new GiftEvent.
            // For example, gifts [a, b] yield two events, each listed only if its rebuilt combo id
            // is non-empty. Any exception drops just that gift.
            if (StringUtil2.isEmpty(giftEvent.getComboId())) {
                // 逐个礼物拆分显示
                for (int i = 0; i < giftEvent.gifts.size(); i++) {
                    ArrayList models = new ArrayList<>();
                    models.add(giftEvent.gifts.get(i));
                    try {
                        GiftEvent event = new GiftEvent(new JSONObject(LiveEventParser.buildGiftJson(giftEvent.sender, giftEvent.receiver, models, giftEvent.getExtra())));
                        if (!StringUtil2.isEmpty(event.getComboId())) {
                            addMessage(event);
                        }
                    } catch (Exception e) {

                    }
                }
            } else {
                addMessage(liveEvent);
            }

            // The tip is built from the original, unsplit event. An empty tip falls back to the
            // default greeting inside showWelcomeMessage.
            showWelcomeMessage(LiveEventParser.buildGiftTip((GiftEvent) liveEvent));
            return true;
        }

        // Type 1033 is also cast to GiftEvent and only gets a tip line, then still reaches the
        // base handler.
        if (liveEvent.getType() == 1033) {
            showWelcomeMessage(LiveEventParser.buildGiftTip((GiftEvent) liveEvent));
        }

        return super.handleEvent(liveEvent);
    }

    /**
     * function：处理秘书消息
     */
    public void handleSecretaryMsg(LiveEvent liveEvent) {
        // Events of other classes are ignored. A statistics event is sent only when the stat key
        // is non-empty and a statistics handler is configured, and its id is the stat key prefixed
        // with live_1001_.
        if (liveEvent instanceof HWSecretaryMsgEvent) { // 秘书消息
            HWSecretaryMsgEvent secretaryMsgEvent = (HWSecretaryMsgEvent) liveEvent;
            if (StringUtil2.isEmpty(secretaryMsgEvent.getStatKey()) || LiveRoomConfig.getInstance().getStatisticsHandler() == null) {
                return;
            }

            String cgKey = "";
            if ("".equals(secretaryMsgEvent.getStatKey())) {
                cgKey = "公平分享提示曝光";
            }

            LiveRoomConfig.getInstance().getStatisticsHandler().onEvent(
                    ((HWVideoLiveRoomFragment) ((HWVideoLiveRoomPresenter) presenter).getFragment()).getContext(),
                    "live_1001_" + secretaryMsgEvent.getStatKey(), cgKey, "");
        }
    }

    @Override
    public void showWelcomeMessage(String msg) {
        // An empty tip is replaced by the fixed greeting, so each call adds one tip entry.
        if (!StringUtil2.isEmpty(msg)) {
            addMessage(ChatMessageFactory.createTip(msg));
        } else {
            addMessage(ChatMessageFactory.createTip("欢迎来我的房间！"));
        }
    }

    public ChatMessageHelper getChatMessageHelper() {
        return chatMessageHelper;
    }

    public RoomEventHelper getRoomEventHelper() {
        return roomEventHelper;
    }

    private void loadOutPanelInfo() {
        // Asks for the outside activity panel for the current room and anchor. The request is
        // bound to the room fragment.
        ApiRequest apiRequest = (ApiRequest) LiveHttp.request("hwroom/api/room/tf/panel_out_info")
                .bind(((HWVideoLiveRoomPresenter) presenter).getFragment()).setDesc("").addParam("roomId",
                        LiveRoomManager.getInstance().getRoomSession().getRoomInfo().getRoomId())
                .addParam("toUid", LiveRoomManager.getInstance().getRoomSession().getRoomInfo().getAnchorId());
        apiRequest.send(new ApiCallback() {
            @Override
            public void onSuccess(ApiRequest request, JSONObject body) {
                // An absent key or empty array returns before rendering and leaves the panel as it
                // was. In contrast, a list with no open entries hides and clears the panel.
                final FrameLayout frameLayout = ((HWVideoLiveRoomFragment) ((HWVideoLiveRoomPresenter) presenter).getFragment()).getActivityPanelLayout();

                if (body == null || !body.has("outPanelInfo")) {
                    return;
                }

                final ArrayList<ActivityEntry> entries = new ArrayList<>();
                JSONArray results = JsonUtil.getJSONArray(body, "outPanelInfo");
                if (results == null || results.length() <= 0) {
                    return;
                }
                // A JSONException on one element is logged and that element skipped; the remaining
                // elements are still parsed.
                for (int i = 0; i < results.length(); i++) {
                    try {
                        final JSONObject temp = (JSONObject) results.get(i);
                        ActivityEntry entry = new ActivityEntry();
                        // 1为开启运营位，0为未开启运营位
                        entry.setIsOpen(JsonUtil.getBoolean("isOpen", temp) ? 1 : 0);
                        // 运营位图标
                        entry.setIcon(JsonUtil.getString("icon", temp));
                        // 运营位标题
                        entry.setTitle(JsonUtil.getString("title", temp));
                        // 运营位key
                        entry.setKey(JsonUtil.getString("key", temp));
                        // 点击跳转
                        entry.setJump(JsonUtil.getString("jump", temp));

                        // 开启即显示
                        if (entry.getIsOpen() == 1){
                            // Open entries keep their server order. Example: [closed A, open B,
                            // open C] becomes [B, C], and only B is rendered.
                            entries.add(entry);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Called even when no entry is open, so that case hides and empties the panel.
                showActivityBanner(frameLayout, entries);
            }

            @Override
            public void onFailure(int errorNumber, String msg) {
                super.onFailure(errorNumber, msg);
            }
        });
    }

    private void showActivityBanner(final FrameLayout frameLayout, final ArrayList<ActivityEntry> entries) {
        // A null layout means there is nowhere to render, so nothing changes.
        if (frameLayout == null) {
            return;
        }
        if (entries == null || entries.size() <= 0) {
            frameLayout.setVisibility(View.GONE);
            frameLayout.removeAllViews();
            return;
        }

        // Statistics id live_1001_32 is sent each time the panel renders; clicks send
        // live_1001_33.
        LiveRoomConfig.getInstance().getStatisticsHandler().onEvent(
                ((HWVideoLiveRoomFragment) ((HWVideoLiveRoomPresenter) presenter).getFragment()).getRoomActivity(),
                "live_1001_32", "", "");

        frameLayout.setVisibility(View.VISIBLE);
        View view = View.inflate(((HWVideoLiveRoomFragment) ((HWVideoLiveRoomPresenter) presenter).getFragment()).getRoomActivity(),
                R.layout.hw_live_room_huodong_layout, null);
        // Old content is removed before adding, so repeated resumes keep a single panel view.
        frameLayout.removeAllViews();
        frameLayout.addView(view);

        ImageView imageView = view.findViewById(R.id.huodong_icon);
        ImageLoaderUtil.getInstance().load(((HWVideoLiveRoomFragment) ((HWVideoLiveRoomPresenter) presenter).getFragment()).getRoomActivity(),
                entries.get(0).getIcon(), imageView);
        // The click uses the first entry captured at render time. Its jump string goes to
        // ChatActionHandler only when it is non-empty and parses as a JSON object; a parse error
        // is logged.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveRoomConfig.getInstance().getStatisticsHandler().onEvent(
                        ((HWVideoLiveRoomFragment) ((HWVideoLiveRoomPresenter) presenter).getFragment()).getRoomActivity(),
                        "live_1001_33", "", "");

                if (entries.get(0) != null && !StringUtil2.isEmpty(entries.get(0).getJump()) && JsonUtil.isJsonObject(entries.get(0).getJump())) {
                    try {
                        JSONObject jsonObject = new JSONObject(entries.get(0).getJump());
                        ChatActionHandler.handle(((HWVideoLiveRoomFragment) ((HWVideoLiveRoomPresenter) presenter).getFragment()).getRoomActivity(),
                                jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The icon swings by ±20, ±10 and ±8 degrees, returning to 0 between swings, over 900 ms
        // after a 300 ms delay.
        ObjectAnimator bounceAnim = ObjectAnimator.ofFloat(imageView, "rotation", 0, -20, 0, 20, 0, -10, 0, 10, 0, -8, 0, 8, 0);
        bounceAnim.setInterpolator(new AccelerateInterpolator());
        bounceAnim.setDuration(900);
        bounceAnim.setStartDelay(300);
        bounceAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting the same animator from its end callback makes the wobble loop, with a
                // 10000 ms delay before every run after the first.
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
        bounceAnim.start();
    }

    public void downloadResource(String url) {
        // Downloads only when no file exists at the cache path built from the URL's file name
        // followed by CACHE_DIR. The listener then refreshes the list on completion.
        if (!FileUtil.exists(new File(FileDownloader.getCachePath(FileNameUtil.getFileName(url) + FileDownloader.CACHE_DIR)))) {
            getResourceDownloader().download(url, getRoomPresenter().getFragment(), null);
        }
    }

    private void showBulletScreen(final UserMsgEvent userMsgEvent) {
        // Nothing is shown while the presenter is inactive.
        if (!isActive()){
            return;
        }
        // The barrage library binds the view later through onBindView, using the event stored with
        // setData below.
        final BarrageItem barrageItem = new BarrageItem() {
            @Override
            public void onBindView(EmbedBarrageView embedBarrageView, View itemView, BarrageItem item) {
                Object msgEvent = item.getData();
                if (msgEvent != null) {
                    final UserMsgEvent msgEvent1 = (UserMsgEvent) msgEvent;
                    LiveUser liveUser = msgEvent1.user;

                    RelativeLayout relativeLayout = itemView.findViewById(R.id.hw_bullet_screen_layout);
                    CircleImageView avatarImage = itemView.findViewById(R.id.hw_bullet_screen_avatar);
                    LinearLayout levelLayout = itemView.findViewById(R.id.hw_bullet_screen_level_layout);
                    TextView nicknameText = itemView.findViewById(R.id.hw_bullet_screen_nickname);
                    TextView chatText = itemView.findViewById(R.id.hw_bullet_screen_chat_tv);
                    ImageView frameImage = itemView.findViewById(R.id.hw_bullet_screen_avatar_frame);

                    // 昵称
                    nicknameText.setText(liveUser.getNickname());

                    // 聊天内容
                    chatText.setText(msgEvent1.content);

                    // 头像
                    Glide.with(avatarImage).load(liveUser.getAvatar()).placeholder(R.drawable.hw_live_cr_default_cover).error(R.drawable.hw_live_cr_default_cover).into(avatarImage);
                    // 头像挂件
                    Glide.with(frameImage).load(liveUser.getAvatarFrame()).into(frameImage);

                    // Badges are cleared first, so binding the same view again does not stack
                    // them.
                    levelLayout.removeAllViews();

                    // 等级徽章，等级达到107时切换弹幕背景
                    if (liveUser.getLevelInfo() != null) {
                        View myLevelView = BadgeFactory.createLevelView(((HWVideoLiveRoomFragment) getRoomPresenter().getFragment()).getContext(), liveUser.getLevelInfo().getBadgeLevel());
                        if (myLevelView != null) {
                            levelLayout.addView(myLevelView);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myLevelView.getLayoutParams();
                            layoutParams.setMargins(0, 0, DensityUtil.dp2px(((HWVideoLiveRoomFragment) getRoomPresenter().getFragment()).getContext(), 2), 0);
                            myLevelView.setLayoutParams(layoutParams);
                        }
                        // The background is set only when level info exists. Level 107 or higher
                        // uses bg_2, so 106 keeps the default background.
                        if (liveUser.getLevelInfo().getLevel() >= 107) {
                            relativeLayout.setBackgroundResource(R.drawable.hw_live_ui_chat_user_msg_bullet_screen_bg_2);
                        } else {
                            relativeLayout.setBackgroundResource(R.drawable.hw_live_ui_chat_user_msg_bullet_screen_bg);
                        }
                    }

                    // 管理等级
                    View myManageLevelView = BadgeFactory.createManageLevelView(((HWVideoLiveRoomFragment) getRoomPresenter().getFragment()).getContext(), liveUser.getManageLevel());
                    // Each badge view that the factory returns is appended with a 2 dp right
                    // margin; the age and device badge gets 4 dp.
                    if (myManageLevelView != null) {
                        levelLayout.addView(myManageLevelView);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myManageLevelView.getLayoutParams();
                        layoutParams.setMargins(0, 0, DensityUtil.dp2px(((HWVideoLiveRoomFragment) getRoomPresenter().getFragment()).getContext(), 2), 0);
                        myManageLevelView.setLayoutParams(layoutParams);
                    }

                    // 年龄以及设备类型
                    View myAgeAndDeviceView = BadgeFactory.createAgeAndDeviceView(((HWVideoLiveRoomFragment) getRoomPresenter().getFragment()).getContext(), liveUser.getAge(), liveUser.getDeviceType());
                    if (myAgeAndDeviceView != null) {
                        levelLayout.addView(myAgeAndDeviceView);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myAgeAndDeviceView.getLayoutParams();
                        layoutParams.setMargins(0, 0, DensityUtil.dp2px(((HWVideoLiveRoomFragment) getRoomPresenter().getFragment()).getContext(), 4), 0);
                        myAgeAndDeviceView.setLayoutParams(layoutParams);
                    }
                }
            }
        };
        // Layout, data, height, colors and duration are all set before the item is queued in the
        // manager.
        barrageItem.setLayoutId(R.layout.hw_live_ui_chat_user_msg_bullet_screen_layout);
        barrageItem.setData(userMsgEvent);
        barrageItem.setHeight(75);
        barrageItem.setTextColor(-1);
        barrageItem.setBackgroundColor(-1);
        barrageItem.setDuration(11000);
        barrageItem.setContext(((HWVideoLiveRoomFragment) getRoomPresenter().getFragment()).getRoomActivity());
        BarrageLine idleLine = BarrageManager.getInstance().findIdleLine(3, 4, 5);
        if (idleLine != null){
            barrageItem.setLine(idleLine.getIndex());
        } else {
            barrageItem.setLine(3);
        }
        BarrageManager.getInstance().add(barrageItem);
    }
}
