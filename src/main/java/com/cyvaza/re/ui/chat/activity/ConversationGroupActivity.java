/*
 * Runs a group chat room screen. It reads the room and its topic options from ConversationParams,
 * shows the room's MessageStore messages in a list, and holds a bottom input fragment plus an
 * expression or addition panel that can be swapped in. Room type "1" and "2" request an advert
 * unless the user is ad-free, and "3" builds a business banner and loads a server background. Type
 * "2" also draws per-option count and percentage bars and opens a RankDialog when no option is
 * selected yet. Locally added messages go into the store, and the socket service is restarted
 * after a delay when it is down. Result animations play one at a time from a queue guarded by
 * gifPlaying, and onDestroy clears the room's messages and sends a leave protocol unless leaving
 * is set.
 */
package com.cyvaza.re.ui.chat.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.h_2;
import com.cyvaza.j_libs.AdvertConfig;
import com.cyvaza.j_libs.advert.Alignment;
import com.cyvaza.j_libs.advert.BillBoard;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.manager.ActivityRouter;
import com.cyvaza.j_libs.manager.AdManager;
import com.cyvaza.j_libs.manager.AppConfig;
import com.cyvaza.j_libs.manager.SocketManager;
import com.cyvaza.re.R;
import com.cyvaza.re.cache.MessageStore;
import com.cyvaza.re.data.beans.HotGroupInfo;
import com.cyvaza.re.data.beans.TopicOption;
import com.cyvaza.re.data.device.ScreenSize;
import com.cyvaza.re.data.protocol.ProtocolCache;
import com.cyvaza.re.net.entity.RequestParams;
import com.cyvaza.re.net.request.AdvertRequest;
import com.cyvaza.re.net.request.FatePhotoHolder;
import com.cyvaza.re.net.socket.protocol.BaseProtocol;
import com.cyvaza.re.net.socket.protocol.LeaveRoomProtocol;
import com.cyvaza.re.service.GroupSocketService;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.GroupMessageAdapter;
import com.cyvaza.re.ui.chat.data.ConversationParams;
import com.cyvaza.re.ui.chat.fragment.ChatFragmentListener;
import com.cyvaza.re.ui.chat.fragment.ConversationAdditionFragment;
import com.cyvaza.re.ui.chat.fragment.ConversationBottomFragment;
import com.cyvaza.re.ui.chat.fragment.ConversationExpressionFragment;
import com.cyvaza.re.ui.chat.model.message.ChatMessage;
import com.cyvaza.re.ui.chat.model.message.impl.ImageMessage;
import com.cyvaza.re.ui.chat.model.message.impl.PendingMessage;
import com.cyvaza.re.ui.chat.model.message.impl.VoiceMessage;
import com.cyvaza.re.ui.dialog.RankDialog;
import com.cyvaza.re.util.ActionTask;
import com.cyvaza.re.util.ActivityNavigator;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.DialogHelper;
import com.cyvaza.re.util.EmojiManager;
import com.cyvaza.re.util.FileHelper;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.util.ViewHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ConversationGroupActivity extends CommTitleActivity implements View.OnClickListener, ChatFragmentListener {

    private static String pendingText = "";

    private LinearLayout leftPanel, rightPanel;

    private FrameLayout frameLayout;
    public RelativeLayout fragmentLayout;
    public RelativeLayout bottomLayout;
    private ImageView backgroundImage;
    private static final ChatMessage nullMessage = null;

    /**
     * Static, so it holds the room most recently set by getTitleString on any instance; onDestroy
     * and every request builder read its roomId and roomType.
     */
    public static HotGroupInfo chatRoom;
    String title;
    private String bgUrl;

    private String countDown;
    private String topicAlertTitle;
    GroupMessageAdapter chatAdapter;

    View rootView, rootContent, toggleButton, expandView;
    TextView hiddenText;
    ImageView closeImage;

    TextView toolbarText;
    private ConversationExpressionFragment expressionFragment;
    private ConversationAdditionFragment additionFragment;
    ConversationBottomFragment bottomFragment;
    Animation showAnimation, hideAnimation;

    /**
     * When true, onDestroy skips sending the leave-room protocol over the group socket.
     */
    public static boolean leaving = false;
    /**
     * Set to true by showLongClickMenu when the long-click popup opens.
     */
    public static boolean longClickActive = false;
    private ConversationReceiver receiver;
    ListView messageList;
    int lastVisibleIndex = -1;
    int lastChoiceIndex = -1;
    boolean isSending = false;
    boolean hasSpecial;

    LinearLayout bottomBannerLayout, bannerContainer;
    LinearLayout rankContainer, topicLayout;
    TextView tipText;
    List<TopicOption> rankList;
    /**
     * Keyed by TopicOption id and filled while the topic bars are built, so an option's count
     * label and percentage bar can be found by id.
     */
    Map<String, TextView> countViews, percentViews;
    /**
     * Natural height of the topic layout, measured after its bars are added; used as the top
     * margin that places the rank container just below it.
     */
    int topLayoutHeight;

    /**
     * Besides returning the title, this caches the room, intent extras and topic options into
     * fields; isAdvertShadeTransition and onClick read chatRoom and rankList, which are set only
     * here, and chatRoom must be non-null or reading its name throws.
     */
    @Override
    protected String getTitleString() {
        Intent intent = getIntent();
        chatRoom = ConversationParams.group;
        countDown = intent.getStringExtra("countDown");
        bgUrl = intent.getStringExtra("bgURL");
        topicAlertTitle = intent.getStringExtra("topicAlertTitle");
        rankList = ConversationParams.topicOptions;
        return chatRoom.name;
    }

    @Override
    protected void setupTitleButtons(TextView left, ImageView right) {
        right.setVisibility(View.GONE);
        left.setText(getString(R.string.layout_group_conversation_activity_title_hint));
        left.setOnClickListener(this);
    }

    /**
     * Builds the root view that createContentView returns; rootView must exist before
     * isAdvertShadeTransition runs, because most lookups there go through it.
     */
    @Override
    protected View isLoginOrRegisterTransition() {
        rootView = View.inflate(this, R.layout.activity_conversation_group_new, null);
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        rootContent = rootView.findViewById(R.id.rl_group_root_layout);
        // KeyboardLayoutListener is told about every global layout pass of the root content, which
        // changes size when the keyboard resizes the window under ADJUST_RESIZE.
        rootContent.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        return rootView;
    }

    /**
     * Binds all views for the room and is reached through initContent; the branch for the room
     * type decides which banner, advert and topic UI appear.
     */
    @Override
    protected void isAdvertShadeTransition() {
        countViews = new HashMap<String, TextView>();
        percentViews = new HashMap<String, TextView>();
        // Replaces the STATE_HIDDEN mode set while inflating with ALWAYS_HIDDEN, keeping
        // ADJUST_RESIZE.
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        frameLayout = (FrameLayout) findViewById(R.id.fl_group_conversation_base_layout);
        backgroundImage = (ImageView) findViewById(R.id.iv_group_conversation_background_image);

        messageList = (ListView) rootView.findViewById(R.id.lv_group_message_list);
        messageList.setOnTouchListener(new MessageListTouchListener(this));
        // The adapter gets the store's messages for this room; onMessageAdded appends to the store
        // and refreshMessages tells the adapter to redraw.
        chatAdapter = new GroupMessageAdapter(this, MessageStore.getMessages(chatRoom.roomId), chatRoom);
        messageList.setAdapter(chatAdapter);

        leftPanel = (LinearLayout) rootView.findViewById(R.id.ll_group_chat_msg_panel_left);
        rightPanel = (LinearLayout) rootView.findViewById(R.id.ll_group_chat_msg_panel_right);

        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.rl_group_conversation_bottom_layout);
        fragmentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_group_conversation_fragment_layout);
        toolbarText = (TextView) rootView.findViewById(R.id.toolbar_text);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down_in);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down_out);

        bottomFragment = new ConversationBottomFragment();
        // The input fragment goes into the bottom layout; hideBottomFragment then hides only the
        // separate fragment layout used by the expression and addition panels.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_group_conversation_bottom_layout, bottomFragment).commit();
        hideBottomFragment();

        // The receiver listens for six actions and is unregistered in onDestroy, so each
        // registration here has one matching removal.
        receiver = new ConversationReceiver(this);
        IntentFilter intentFilter = new IntentFilter("com.cyvaza.re.action.group.msg");
        intentFilter.addAction("com.cyvaza.re.action.group.notice");
        intentFilter.addAction("com.cyvaza.re.action.group.leave");
        intentFilter.addAction("com.cyvaza.re.action.use.prop");
        intentFilter.addAction("com.cyvaza.re.action.group.weektopic");
        intentFilter.addAction("com.cyvaza.re.action.unlockall");

        registerReceiver(receiver, intentFilter);

        topicLayout = (LinearLayout) findViewById(R.id.ll_group_conversation_top_layout);
        topicLayout.setVisibility(View.GONE);
        LinearLayout countLayout = (LinearLayout) findViewById(R.id.ll_cluster_count_layout);
        LinearLayout percentLayout = (LinearLayout) findViewById(R.id.ll_cluster_percent_layout);
        percentLayout.setVisibility(View.GONE);
        // Expand and collapse are a swap: the divider shows the percentage bars and the toggle,
        // and the toggle hides both and brings the divider back.
        toggleButton = findViewById(R.id.iv_group_conversation_top_layout_toggle);
        expandView = findViewById(R.id.v_group_conversation_top_layout_divider);
        expandView.setVisibility(View.GONE);
        expandView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                percentLayout.setVisibility(View.VISIBLE);
                toggleButton.setVisibility(View.VISIBLE);
                expandView.setVisibility(View.GONE);
            }
        });
        toggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                percentLayout.setVisibility(View.GONE);
                toggleButton.setVisibility(View.GONE);
                expandView.setVisibility(View.VISIBLE);
            }
        });

        // The rank tip starts hidden, its close image hides it again, and for topic rooms its top
        // margin is set to topLayoutHeight.
        rankContainer = (LinearLayout) findViewById(R.id.ll_group_conversation_tip_layout);
        rankContainer.setVisibility(View.GONE);
        tipText = (TextView) findViewById(R.id.tv_group_conversation_topic);
        closeImage = (ImageView) rankContainer.findViewById(R.id.iv_rank_top_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rankContainer.setVisibility(View.GONE);
            }
        });

        bottomBannerLayout = (LinearLayout) findViewById(R.id.ll_conversation_group_bottom_banner_layout);
        bottomBannerLayout.setVisibility(View.GONE);
        bannerContainer = (LinearLayout) rootView.findViewById(R.id.ll_conversation_group_advert_layout);
        hiddenText = (TextView) rootView.findViewById(R.id.tv_bottom_banner_adver_hidden);
        hiddenText.setVisibility(View.GONE);

        // Only types "1" and "3" are handled in this chain; the topic type "2" is checked in the
        // separate if below, which also requests the same advert.
        if ("1".equals(chatRoom.roomType)) {
            if (UserSession.getInstance().adFree == false) {
                loadAdvertAndBind("265000_1", "ConGroup", "banner111");
            }
        } else if ("3".equals(chatRoom.roomType)) {
            //商业包厢
            bottomBannerLayout.setVisibility(View.VISIBLE);
            setupBusinessBanner();
        }

        if ("2".equals(chatRoom.roomType)) {
            //话题
            if (UserSession.getInstance().adFree == false) {
                loadAdvertAndBind("265000_1", "ConGroup", "banner111");
            }
            topicLayout.setVisibility(View.VISIBLE);
            if (rankList != null && rankList.size() > 0) {
                // Sum of all option counts, used as the denominator for each percentage bar width.
                int count = 0;
                for (int i = 0; i < rankList.size(); i++) {
                    count += rankList.get(i).count;
                }
                for (int i = 0; i < rankList.size(); i++) {
                    TopicOption rank = rankList.get(i);

                    View countColorView = View.inflate(context2, R.layout.cluter_count_color_layout, null);
                    ImageView dotView = (ImageView) countColorView.findViewById(R.id.iv_cluster_count_color_indicator);
                    GradientDrawable gd = new GradientDrawable();
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so each option's color must be a valid color string such as a hex
                    // code.
                    gd.setColor(Color.parseColor(rank.color));
                    gd.setShape(GradientDrawable.OVAL);
                    dotView.setBackgroundDrawable(gd);

                    TextView countText = (TextView) countColorView.findViewById(R.id.tv_cluster_count_color_indicator);
                    countText.setText(rank.count + "");
                    countText.setTextColor(Color.parseColor(rank.color));
                    countViews.put(rank.id, countText);

                    countLayout.addView(countColorView);

                    View percentColorView = View.inflate(context2, R.layout.cluster_percent_layout, null);
                    TextView nameText = (TextView) percentColorView.findViewById(R.id.tv_cluster_percent_color_indicator);
                    nameText.setText(rank.name);
                    nameText.setTextColor(Color.parseColor(rank.color));

                    TextView percentText = (TextView) percentColorView.findViewById(R.id.tv_cluster_percent_color_bg_indicator);
                    LinearLayout.LayoutParams percentParams = (LinearLayout.LayoutParams) percentText.getLayoutParams();
                    // Width is taken from the space left after 20dp. A zero count gets one sixth
                    // of it; otherwise 20dp plus that option's share of five sixths. For example,
                    // at 1080px wide with 20dp as 60px, the space is 1020px; a zero option gets
                    // 170px, and an option with 3 of 10 votes gets 60 + 850 × 0.3 = 315px.
                    if (rank.count == 0) {
                        percentParams.width = (int) ((ScreenSize.width - DensityUtil.dp2px(20)) * 1.0 / 6.0);
                    } else {
                        // This branch runs only when this option's count is nonzero, so with
                        // non-negative counts the total is nonzero as well.
                        percentParams.width = (int) (DensityUtil.dp2px(20) + (ScreenSize.width - DensityUtil.dp2px(20)) * 5.0 / 6.0 * ((rank.count * 1.0) / count));
                    }
                    percentText.setLayoutParams(percentParams);
                    GradientDrawable percentGradient = new GradientDrawable();
                    percentGradient.setColor(Color.parseColor(rank.color));
                    percentGradient.setCornerRadius(DensityUtil.dp2px(10));
                    percentText.setBackgroundDrawable(percentGradient);
                    percentText.setText(rank.count + "");
                    percentViews.put(rank.id, percentText);

                    percentLayout.addView(percentColorView);
                }

                countLayout.postInvalidate();
                // Measuring with UNSPECIFIED specs gives the layout's natural height before it is
                // laid out, so the rank container can be placed below it right away.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                topicLayout.measure(w, h);
                topLayoutHeight = topicLayout.getMeasuredHeight();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rankContainer.getLayoutParams();
                params.topMargin = topLayoutHeight;
                rankContainer.setLayoutParams(params);

                // The dialog opens only if no option has selected equal to 1; TopicSelectListener
                // receives the user's choice.
                boolean needPop = true;
                for (int i = 0; i < rankList.size(); i++) {
                    if (rankList.get(i).selected == 1) {
                        needPop = false;
                        break;
                    }
                }
                if (needPop) {
                    RankDialog rankDialog = new RankDialog(this, false, topicAlertTitle, rankList, new TopicSelectListener(this));
                    rankDialog.show();
                }
            }
        }
    }

    /**
     * Returns the countDown intent extra, which is null when the intent did not carry it.
     */
    public String initTitleBar() {
        return countDown;
    }

    @Override
    public void onClick(View v) {
        // Only the title text is handled: it opens the router target with the room as "bean", and
        // topic rooms also pass their alert title.
        switch (v.getId()) {
        case R.id.tv_action_bar_title:
        	StatisticsUtil.onEvent(265000, R.string.stat_group_101);
            Intent intent = new Intent();
            intent.putExtra("bean", chatRoom);
            if("2".equals(chatRoom.roomType)){
                intent.putExtra("topicAlertTitle", topicAlertTitle);
            }
            ActivityRouter.getInstance().open(context2, 270000, intent);
            break;
        }
    }

    /**
     * Hides the panel area for expressions and additions; the bottom input fragment stays visible.
     */
    public void hideBottomFragment() {
        fragmentLayout.setVisibility(View.GONE);
    }

    /**
     * Each call makes a new fragment and replaces whatever the panel area held, so only one of the
     * two panels exists at a time.
     */
    public void showAdditionFragment() {
        fragmentLayout.setVisibility(View.VISIBLE);
        additionFragment = new ConversationAdditionFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_group_conversation_fragment_layout, additionFragment).commit();
    }

    public void showExpressionFragment() {
        fragmentLayout.setVisibility(View.VISIBLE);
        expressionFragment = new ConversationExpressionFragment();
        // Registering this activity as page listener is what routes emoji picks to insertText and
        // delete presses to deleteText.
        expressionFragment.setPageListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_group_conversation_fragment_layout, expressionFragment).commit();
    }

    public void refreshMessages() {
        chatAdapter.notifyDataSetChanged();
        // After the adapter redraw, PhotoHolder runs 400 ms later on this activity's handler.
        handler.postDelayed(new PhotoHolder(this), 400);
    }

    public void scrollToLatest() {
        // With an empty adapter this selects index -1.
        messageList.setSelection(chatAdapter.getCount() - 1);
    }

    /**
     * Appends the message to the store, then checks the socket; socketReconnecting is set here, so
     * only the first call while it is set stops the service and schedules ReconnectTask for 2000
     * ms later.
     */
    public void onMessageAdded(PendingMessage pendingMsg) {
        Logger.log("Coder", "消息上屏");
        MessageStore.getMessages(chatRoom.roomId).add(pendingMsg);
        Logger.log("Coder", "消息列表长度" + MessageStore.getMessages(chatRoom.roomId).size());
        if (!GroupSocketService.socketEnabled) {
            if (!socketReconnecting) {
                socketReconnecting = true;
                Logger.log("Coder", "socket状态：断开");
                Logger.log("Coder", "重新连接socket");
                stopService(new Intent(getApplicationContext(), GroupSocketService.class));
                handler.postDelayed(new ReconnectTask(this), 2000);
            }
        }
    }

    /**
     * 发送消息
     */
    public void sendMessageIfAllowed(final ChatMessage message) {
        // A null message or a message with no sender counts as the user's own; otherwise the
        // sender is compared with the login name, and the result decides which confirmation
        // confirmSend shows before SendConfirmListener sends the message.
        boolean isSelf = false;
        if (message != null && message.getSender() != null) {
            isSelf = message.getSender().equals(UserSession.getInstance().loginName);
        } else {
            isSelf = true;
        }
        DialogHelper.confirmSend(context2, isSelf, new SendConfirmListener(this, message));
    }

    /**
     * 为输入框添加表情
     */
    @Override
    public void insertText(String name, int position) {
        if (bottomFragment != null) {
            // The emoji name is turned into a spannable and appended at the end of the input text.
            bottomFragment.inputEdit.append(EmojiManager.getInstance().toSpannable("" + name));
        }
    }

    /**
     * 上传文件消息
     */
    public void uploadFileMessage(String filePath, ChatMessage message) {
        final String URL = "http://api.chat-service.example/chat_new/wireless_file_upload_msg_ql.php?";
        HashMap<String, String> params = new HashMap<String, String>();
        // Parameters differ by message type: type 8 is cast to VoiceMessage to send its length,
        // type 6 sends pixel size, and every other type sends neither.
        params.put("cmd", "2013");

        if (message.getType() == 8) {
            params.put("msgtype", "1");
            params.put("length", String.valueOf(((VoiceMessage) message).getLength()));
        } else if (message.getType() == 6) {
            params.put("msgtype", "6");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding reads the image's size without loading its pixels; when
            // decoding fails, BitmapFactory leaves outWidth and outHeight at -1, and that is what
            // gets sent.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);

            int width = options.outWidth;
            int height = options.outHeight;

            params.put("width", width + "");
            params.put("height", height + "");
        }

        params.put("from", String.valueOf(UserSession.getInstance().uid));
        params.put("to", String.valueOf(chatRoom.roomId));
        params.put("insk", String.valueOf(message.getInsk()));

        params.put("clientid", ProfileNavigator.getClientId());
        params.put("channelid", ProfileNavigator.getChannelId());
        params.put("ver", ProfileNavigator.getVersionName());
        params.put("lang", "zh-Hans");

        FileUploadSession session = new FileUploadSession(this, message);
        String fileKey = "stream";
        // The file goes under the multipart field "stream", and UploadResultCallback is given the
        // message so the result can be tied back to it.
        AppConfig.getInstance().upload(URL, params, filePath, fileKey, new UploadResultCallback(this, message));
    }

    /**
     * Created with the activity instance; refreshMessages, onMessageAdded and postGifFrame post
     * their delayed or queued work through it.
     */
    Handler handler = new MessageHandler(this);

    public void setLeftPanelVisible(boolean show) {
        if (show) {
            leftPanel.setVisibility(View.VISIBLE);
        } else {
            leftPanel.setVisibility(View.GONE);
        }
    }

    public void setRightPanelVisible(boolean show) {
        if (show) {
            rightPanel.setVisibility(View.VISIBLE);
        } else {
            rightPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteText(String name) {
        if (bottomFragment != null) {
            // Sends a synthetic delete key-down to the input, so its own key handling removes the
            // text before the cursor.
            bottomFragment.inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
    }

    /**
     * 发送协议广播
     */
    final void sendProtocolBroadcast(String title) {
        // Looks up a cached protocol by title and returns quietly when none is cached or its
        // action is empty; otherwise it broadcasts the protocol under its own action.
        BaseProtocol protocol = ProtocolCache.getInstance().get(title);
        if (protocol == null || TextUtils.isEmpty(protocol.getAction())) {
            return;
        }
        Logger.log("Coder", "sendProtocolBroadcast---action:" + protocol.getAction());
        Intent intent = new Intent(protocol.getAction());
        intent.putExtra("protocol", protocol);
        sendBroadcast(intent);
    }

    boolean socketReconnecting = false;

    /**
     * Posts the chosen option with the room and user ids; FateCallback handles the server's reply.
     */
    final void selectTopicOption(String optionId) {
        FatePhotoHolder req = new FatePhotoHolder(this, new FateCallback(this));
        req.addParam("action", "chatroomlist");
        req.addParam("fun", "selecttopic");
        req.addParam("roomid", chatRoom.roomId);
        req.addParam("optionid", optionId);
        req.addParam("uid", String.valueOf(UserSession.getInstance().uid));
        AppConfig.getInstance().execute(req);
    }

    int startIndex = -1;
    int endIndex = -1;
    int selectedIndex = -1;
    /**
     * Paths of result animations waiting to play, taken in arrival order; gifPlaying is true while
     * one is being shown.
     */
    ConcurrentLinkedQueue<String> gifQueue = new ConcurrentLinkedQueue<String>();
    boolean gifPlaying = false;

    /**
     * Plays at most one queued animation at a time: while gifPlaying is true a call does nothing,
     * so the error path in loadGifImage clears the flag and calls again to move on.
     */
    final void showResultAnimation() {
        Logger.log("GGIIFF", "___________________showResultAnimation()______________________");
        if (gifPlaying) {
            // 当前gif图正在播放
        	Logger.log("GGIIFF", "其他Gif图正在播放...");
        } else {
            gifPlaying = true;
                Logger.log("GGIIFF", "即将播放...");
                String path = gifQueue.poll();
                Logger.log("GGIIFF", "播放地址:"+path);
                // An empty entry is skipped by clearing the flag and calling again, which recurses
                // once per empty entry; when the queue is empty, playback stops with the flag
                // cleared.
                if (TextUtils.isEmpty(path)) {
                    Logger.log("GGIIFF", "地址为空");
                    if (gifQueue.size() == 0) {
                        Logger.log("GGIIFF", "剩余个数为 0");
                        gifPlaying = false;
                        return;
                    }else{
                        gifPlaying = false;
                        showResultAnimation();
                        return;
                    }
                }
                final View containerView = findViewById(R.id.rl_group_conversation_gif_container);
                if(containerView.getVisibility() != View.VISIBLE){
                    containerView.setVisibility(View.VISIBLE);
                }
                GifImageView gif = new GifImageView(context2);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                gif.setLayoutParams(rlp);
                RelativeLayout r = (RelativeLayout) findViewById(R.id.rl_group_conversation_gif_container);
                // Clearing the container first leaves only the new animation view on screen.
                r.removeAllViews();
                r.addView(gif);
                if (!TextUtils.isEmpty(path)) {
                    // Paths containing ".gif" go through loadGifImage to play as animated
                    // drawables; other paths are handed to h_2.
                    if (path != null && path.contains(".gif")) {
                        loadGifImage(containerView, gif, path);
                    } else {
                        h_2.b(context2).a(path).a(gif);
                    }
                }
            }
        }

    /**
     * An existing local path is used as is; otherwise the target is the advert download directory
     * plus the URL's last segment, for example "a/b/x.gif" gives "x.gif". A present target is
     * decoded at once, and a missing one is downloaded there and handed to DownloadGifCallback.
     */
    public void loadGifImage(View containerView, GifImageView gifImageView, String imgUrlString) {
        Logger.log("GGIIFF", "loadGifImg()");
        String fileName = lastPathSegment(imgUrlString);
        Logger.log("Gift", "loadGif=" + imgUrlString);
        String gifPath = "";
        File file = new File(imgUrlString);
        if (file.exists()) {
            gifPath = imgUrlString;
        } else {
            gifPath = AdvertConfig.downloadDir + fileName;
        }
        file = new File(gifPath);
        if (file.exists()) {
            try {
                Logger.log("GGIIFF", "已在本地发现此图");
                postGifFrame(containerView, gifImageView, new GifDrawable(file));
            } catch (IOException e) {
                e.printStackTrace();
                containerView.setVisibility(View.GONE);
                gifPlaying = false;
                showResultAnimation();
            }
        } else {
            AppConfig.getInstance().download(imgUrlString, gifPath, new DownloadGifCallback(this, gifPath, containerView, gifImageView));
        }
    }

    /**
     * The drawable is attached through a handler post, so the view change runs on the handler's
     * thread.
     */
    private void postGifFrame(View containerView, GifImageView gifImageView, GifDrawable gifFromFile) {
        handler.post(new GifFrameRunnable(this, gifImageView, gifFromFile, containerView));
    }

    /**
     * Hides the panel area and the keyboard before showing the popup, so neither covers it.
     */
    final void showLongClickMenu() {
        longClickActive = true;
        View view = View.inflate(this, R.layout.group_bottom_panel_chat_panel, null);
        ImageView imgView = (ImageView) view.findViewById(R.id.iv_group_chatpanel_view);
        imgView.setPadding(0, DensityUtil.dp2px(15), 0, DensityUtil.dp2px(15));
        hideBottomFragment();
        ViewHelper.hideSoftInput(this,rootView);
        ProfileNavigator.showPopup(this, R.id.view_pop_showgrouponlongclick, view, "showGroupOnLongClick");
    }

    /**
     * 请求广告数据
     */
    private void loadAdvert(String location, String boardName, String userChannel) {
        Logger.log("ADVERT", "正在下载广告 位置 " + location + " 广告板名称 = " + boardName + " 频道 = " + userChannel);

        AdvertRequest advertRequest = new AdvertRequest(this, new ImageLoadCallback(this, location, boardName, userChannel));

        advertRequest.addParam("funType", "2");
        advertRequest.addParam("platform", "0");
        advertRequest.addParam("location", location);
        advertRequest.addParam("screenWidth", ScreenSize.width + "");
        advertRequest.addParam("screenHeight", ScreenSize.height + "");
        advertRequest.addParam("uid", UserSession.getInstance().uid + "");
        advertRequest.addParam("product", "2");
        advertRequest.addParam("token", UserSession.getToken());
        advertRequest.addParam("clientVer", ProfileNavigator.getVersionName());
        advertRequest.addParam("clientID", ProfileNavigator.getClientId());
        advertRequest.addParam("channelID", ProfileNavigator.getChannelId());

        JSONObject object = new JSONObject();

        try {
            object.put("chatroomtype", chatRoom.roomType);
            object.put("chatroomid", chatRoom.roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // otherParams carries the room type and id as a JSON string.
        advertRequest.addParam("otherParams", object.toString());
        AppConfig.getInstance().execute(advertRequest);
    }

    /**
     * 请求广告数据
     */
    private void loadAdvertAndBind(String location, String boardName, String userChannel) {
        Logger.log("ADVERT", "正在下载广告 位置 " + location + " 广告板名称 = " + boardName + " 频道 = " + userChannel);

        AdvertRequest advertRequest = new AdvertRequest(this, new FateImageLoadCallback(this, location));

        advertRequest.addParam("funType", "2");
        advertRequest.addParam("platform", "0");
        advertRequest.addParam("location", location);
        advertRequest.addParam("screenWidth", ScreenSize.width + "");
        advertRequest.addParam("screenHeight", ScreenSize.height + "");
        advertRequest.addParam("uid", UserSession.getInstance().uid + "");
        advertRequest.addParam("product", "2");
        advertRequest.addParam("token", UserSession.getToken());
        advertRequest.addParam("clientVer", ProfileNavigator.getVersionName());
        advertRequest.addParam("clientID", ProfileNavigator.getClientId());
        advertRequest.addParam("channelID", ProfileNavigator.getChannelId());

        JSONObject object = new JSONObject();

        try {
            object.put("chatroomtype", chatRoom.roomType);
            object.put("chatroomid", chatRoom.roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        advertRequest.addParam("otherParams", object.toString());
        AppConfig.getInstance().execute(advertRequest);
    }

    /**
     * Wraps the given params in an ActionTask whose results go to ActionTaskListener.
     */
    private void sendAdvertRequest(RequestParams params) {
        ActionTask task = new ActionTask(265000, params, new ActionTaskListener(this));
        task.start(this);
    }

    /**
     * Reuses the "BusinessRoom" board if AdManager has one, or creates it, then places it in the
     * banner container. It loads ads only when the board has none for "busibanner" and otherwise
     * redisplays them, then sends a second advert request and starts AdvertTask.
     */
    private void setupBusinessBanner() {
        // 商业广告
        BillBoard billBoardBusiness = AdManager.getInstance().getBoard("BusinessRoom");
        if (billBoardBusiness == null) {
            billBoardBusiness = AdManager.getInstance().createBoard(getApplicationContext(), "BusinessRoom");
        }
        billBoardBusiness.setPointsVisible(true);
        billBoardBusiness.setAlignment(Alignment.BOTTOM_RIGHT);
        // A view can have only one parent, and addView throws IllegalStateException for a child
        // that still has one, so a reused board must be detached first.
        ViewGroup parent = (ViewGroup) billBoardBusiness.getParent();
        if (parent != null) {
            parent.removeView(billBoardBusiness);
        }
        billBoardBusiness.switchInterval = 2000;
        bannerContainer.removeAllViews();
        bannerContainer.addView(billBoardBusiness);
        if (!AdManager.getInstance().getBoard("BusinessRoom").hasAds("busibanner")) {
            loadAdvert("265000_2", "BusinessRoom", "busibanner");
        } else {
            AdManager.getInstance().getBoard("BusinessRoom").redisplay("busibanner");
        }
        AdvertRequest adverBannerBusiness = new AdvertRequest(this, new AdvertListener(this));
        adverBannerBusiness.addParam("funType", "2");
        adverBannerBusiness.addParam("platform", "0");
        adverBannerBusiness.addParam("location", "265000_3");
        adverBannerBusiness.addParam("screenWidth", ScreenSize.width + "");
        adverBannerBusiness.addParam("screenHeight", ScreenSize.height + "");
        adverBannerBusiness.addParam("uid", UserSession.getInstance().uid + "");
        adverBannerBusiness.addParam("product", "2");
        adverBannerBusiness.addParam("token", UserSession.getToken());
        adverBannerBusiness.addParam("clientVer", ProfileNavigator.getVersionName());
        adverBannerBusiness.addParam("clientID", ProfileNavigator.getClientId());
        adverBannerBusiness.addParam("channelID", ProfileNavigator.getChannelId());

        JSONObject busibanner = new JSONObject();
        try {
            busibanner.put("chatroomtype", chatRoom.roomType);
            busibanner.put("chatroomid", chatRoom.roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adverBannerBusiness.addParam("otherParams", busibanner.toString());
        AppConfig.getInstance().execute(adverBannerBusiness);

        AdvertTask task = new AdvertTask(this);
        task.execute();
    }

    /**
     * Splits on "/" and takes the last piece; a string with no slash comes back whole, and because
     * split drops trailing empty strings, "a/b/" gives "b".
     */
    private String lastPathSegment(String s) {
        String[] splitPath = s.split("/");
        return splitPath[splitPath.length - 1];
    }

    /**
     * Clears the room's stored messages and unregisters the receiver, then tells the server the
     * user left, unless leaving is already true.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatisticsUtil.onPage(R.string.stat_common_90, 265000, true);
        MessageStore.getMessages(chatRoom.roomId).clear();
        unregisterReceiver(receiver);
        if (!leaving) {
            LeaveRoomProtocol protocol = new LeaveRoomProtocol();
            protocol.setup(chatRoom.roomId, UserSession.getInstance().uid);
            Logger.log("Coder", "用户离开聊天室：" + protocol.getContent());
            SocketManager.getInstance().send("groupSocket", protocol.getContent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.onPage(R.string.stat_common_90, 265000, false);
        // Business rooms use the bgURL extra, and every other room uses the locally saved chat
        // background file.
        if ("3".equals(chatRoom.roomType)) {
            h_2.b(context2).a(bgUrl).a(backgroundImage);
        } else {
            Log.i("HHHHH", UserSession.getChatBackgroundPath());
            h_2.b(context2).a(new File(UserSession.getChatBackgroundPath())).a(backgroundImage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Request 100 carries a content URI: it is turned into a path and compressed, and only an
        // existing non-empty result becomes a type-6 image message.
        case 100:
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    File selectedFile = FileHelper.getCompressedFile(this, FileHelper.getPathFromUri(uri, ConversationGroupActivity.this), -1);
                    if (selectedFile.exists() && selectedFile.length() > 0) {
                        ImageMessage localImage = new ImageMessage();
                        localImage.init(chatRoom.roomId, 6, "", selectedFile.getAbsolutePath());
                        onMessageAdded(localImage);

                        refreshMessages();
                    }
                }
            }
            break;

        case 200:
            // Request 200 reads the path where ActivityNavigator saved the camera photo,
            // compresses it, and adds the image only if the result is a non-empty file.
            File cameraFile = FileHelper.getCompressedFile(this, ActivityNavigator.cameraPhotoPath, -1);
            if (cameraFile.exists() && cameraFile.length() > 0) {
                ImageMessage localImage = new ImageMessage();
                localImage.init(chatRoom.roomId, 6, "", cameraFile.getAbsolutePath());
                onMessageAdded(localImage);

                refreshMessages();
            }
            break;
        }

    }

	/** The title page's content: this page's, under the name it gives it. */
	@Override
	protected View createContentView() {
		return isLoginOrRegisterTransition();
	}

	/** The title page's content set up: this page's, under the name it gives it. */
	@Override
	protected void initContent() {
		// Needs createContentView to have run first, since the view setup it calls reads rootView,
		// which only isLoginOrRegisterTransition sets.
		isAdvertShadeTransition();
	}
}
