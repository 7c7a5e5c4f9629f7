/*
 * Runs the group chat screen. onCreate reads the open group and its topic options from
 * ChatGroupSession, then builds the header, the optional topic vote bars, the ad strip, the
 * message list and the input fragments, and registers a local broadcast receiver last. Server
 * pushes arrive as local broadcasts carrying a serialized protocol extra. MessageReceiver matches
 * acks to pending messages by insk, or turns protocols into message beans, appends them to the
 * per-group list from MessageFactory, then sorts, notifies and either scrolls or shows a prompt.
 * Prop animations are queued and played one at a time. onDestroy unregisters the receiver, clears
 * the group's messages and, unless skipPause is set, sends a pause message to the server.
 */
package com.cyvaza.chatgroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.dialog.PopupBuilder;
import syvelio.framework.layout.RatioFrameLayout;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.intent.launcher.ActivityLauncher;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.AppUtils;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.ScreenUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.chatbackground.ChatBackgroundUtils;
import com.cyvaza.chatgroup.adapters.ChatGroupAdapter;
import com.cyvaza.chatgroup.bean.ChatGroupListItem;
import com.cyvaza.chatgroup.bean.ChatGroupPauseMessage;
import com.cyvaza.chatgroup.bean.ChatGroupSession;
import com.cyvaza.chatgroup.bean.OptionData;
import com.cyvaza.chatgroup.bean.message.ChatGroupAudioMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupBaseMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupGifImageMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupGiftMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupGoLinkMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupGreetMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupImageMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupSystemMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupTextMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupTipMessage;
import com.cyvaza.chatgroup.comparator.MessageComparator;
import com.cyvaza.chatgroup.contract.GroupSettingView;
import com.cyvaza.chatgroup.fragment.ChatGroupBottomFragment;
import com.cyvaza.chatgroup.fragment.ChatGroupEmojiFragment;
import com.cyvaza.chatgroup.fragment.ChatGroupExpandFragment;
import com.cyvaza.chatgroup.util.KeyboardHelper;
import com.cyvaza.chatgroup.util.PanelHelper;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.http.DownloadHelper;
import com.cyvaza.framework.http.DownloadRequest;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.service.socket.SocketSender;
import com.cyvaza.framework.sockets.presenters.SocketPresenter;
import com.cyvaza.framework.sockets.protocols.group.ChatGroupLeaveProtocol;
import com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol;
import com.cyvaza.framework.sockets.protocols.group.ChatGroupNoticeProtocol;
import com.cyvaza.framework.sockets.protocols.group.ChatGroupPauseProtocol;
import com.cyvaza.framework.sockets.protocols.group.ChatGroupPropsProtocol;
import com.cyvaza.framework.sockets.protocols.group.ChatGroupWeekTopicProtocol;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.CoverageManager;
import com.cyvaza.utils.DeviceInfo;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

import pl.droidsonroids.gif.GifImageView;

/**
 * Function : 聊天室Activity
 */
public class ChatGroupActivity extends JY_Activity implements BannerCallback, GroupSettingView {

    /**
     * Endpoint used by uploadMessageFile for voice and image files. The fields that go with the
     * file are added there as request params.
     */
    public static final String uploadUrl = ApiPaths.BASE_URL + "chat_new/wireless_file_upload_msg_ql.php?";

    /**
     * Static, so it is shared by every instance and outlives this one. When true, onDestroy does
     * not send the pause message. No method in this class sets it.
     */
    public static boolean skipPause = false;

    /**
     * Read from ChatGroupSession.group in onCreate, not from the intent. Its groupId keys the
     * message list and filters incoming broadcasts. Its groupType ("1", "2" or "3") chooses the
     * topic and ad layouts and the settings launch.
     */
    public ChatGroupListItem chatGroup; // 群聊bean

    /**
     * Redrawn on every onResume from the stored background path, or from the default drawable when
     * none is stored.
     */
    private ImageView bgImage;

    /**
     * Title of the topic-choice popup, read from the intent. It is also handed to the settings
     * screen, but only for topic groups.
     */
    private String topicAlertTitle;

    /**
     * Static flag that limits the long-press hint overlay to one showing per process.
     * showLongClickCoverage sets it, and the message receiver checks it before calling that
     * method.
     */
    public static boolean isLongClickShown = false;

    /**
     * Appends to the group's list without notifying the adapter, so callers follow with
     * refreshMessages, as sendGreetMessage does. It then reconnects the socket whenever it is
     * down, so adding a message also triggers a reconnect.
     */
    public void addMessage(ChatGroupBaseMessage message) {
        Logger.d("消息上屏");
        MessageFactory.getMessages(chatGroup.groupId).add(message);
        Logger.d("消息列表长度" + MessageFactory.getMessages(chatGroup.groupId).size());
        // socket重连机制
        if (!SocketPresenter.getInstance().isConnected()) {
            Logger.d("socket状态：断开");
            Logger.d("重新连接socket");
            SocketPresenter.getInstance().connect(this, new SocketConnectListener(this));
        }
    }

    /**
     * Topic options from ChatGroupSession. sortOrder is used as the vote count, extra as a color
     * string for Color.parseColor, and label as the key of both view maps and of the selection.
     * value is the display text, and optionId 1 marks the chosen option.
     */
    List<OptionData> options;

    /**
     * 用于更新选项票数
     */
    private Map<String, TextView> topicVoteViews;
    /**
     * 用于更新ProgressBar的结果
     */
    private Map<String, TextView> topicResultViews;

    /**
     * 选择的话题选项
     */
    String selectedTopicId;

    /**
     * Taken from the isSendMsg extra. Together with a non-empty sendMsg it makes onCreate post a
     * greeting message.
     */
    private boolean isSendMsg;

    private String sendMsg;

    /**
     * Builds a type 1019 greeting with an empty sender and the intent text, adds it, and refreshes
     * so it is sorted and scrolled into view. If isSendMsg is false or sendMsg is empty, nothing
     * is added.
     */
    private void sendGreetMessage() {
        if (isSendMsg && !StringUtils.isEmpty(sendMsg)) {
            ChatGroupGreetMessage messageGreet = new ChatGroupGreetMessage();
            messageGreet.build(getActivity(), ((ChatGroupActivity) getActivity()).chatGroup.groupId, 1019, "", sendMsg);
            ((ChatGroupActivity) getActivity()).addMessage(messageGreet);
            ((ChatGroupActivity) getActivity()).refreshMessages();
        }
    }

    /**
     * 广告关闭按钮
     */
    private ImageView adCloseButton;

    /**
     * Shown with scaleBigAnim on the first notice only. Later notices just replace its text while
     * it is already visible.
     */
    TextView noticeText;

    boolean isNoticeShown;

    private Animation scaleBigAnim;

    Animation scaleSmallAnim;

    /**
     * Inflated layout root. It is passed to PanelHelper.collapseInput and to the keyboard-height
     * listener, and it is searched for the notice and cancel views.
     */
    View rootView;

    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;

    /**
     * Built over MessageFactory.getMessages(groupId). Its item count drives scrollToBottom and the
     * choice between scrolling and showing the prompt.
     */
    ChatGroupAdapter adapter;

    /**
     * Banner showing the newest unseen message while the user reads older history. scrollToBottom
     * hides it.
     */
    RelativeLayout promptLayout;

    private TextView promptText;

    private LinearLayout waveLayout;

    private LinearLayout cancelLayout;

    private ProgressBar waveProgress;

    private ImageView waveImage;

    public RelativeLayout bottomLayout;

    /**
     * Input bar fragment. setBottomText writes into its editText, so the fragment's view must
     * exist before that call.
     */
    ChatGroupBottomFragment bottomFragment;

    /**
     * Container for the emoji and expand panels. showKeyBoard makes it visible and hideKeyBoard
     * hides it.
     */
    public RelativeLayout additionLayout;

    private ChatGroupExpandFragment expandFragment;

    private ChatGroupEmojiFragment emojiFragment;

    /**
     * Intent extra kept only so that getCountDown can hand it out.
     */
    private String countDown;

    /**
     * URLs of prop animations waiting to play. The prop broadcast fills it, and
     * showResultAnimation drains it one entry per call. The concurrent queue allows offers and
     * polls without extra locking.
     */
    private ConcurrentLinkedQueue<String> propQueue = new ConcurrentLinkedQueue<>();

    /**
     * Sets the static flag first, so later messages do not show the hint again. It then closes the
     * addition panel and collapses the input before handing an inflated image, padded 15 dp top
     * and bottom, to CoverageManager under the key showGroupOnLongClick.
     */
    private void showLongClickCoverage() {
        isLongClickShown = true;
        View view = View.inflate(this, R.layout.jy_chat_group_coverage_conversationgroup_onlongclick, null);
        ImageView img = (ImageView) view.findViewById(R.id.coverage_group_onlongclick);
        img.setPadding(0, DensityUtils.dpToPx(this, 15), 0, DensityUtils.dpToPx(this, 15));
        hideAdditionLayout();
        PanelHelper.collapseInput(this, rootView);

        CoverageManager.getInstance().show(this, R.id.chat_group_root, view, "showGroupOnLongClick");
    }

    /**
     * 是否有动画在进行中
     */
    boolean isAnimating = false;

    /**
     * Plays the next queued prop animation inside the chat_group_prop_result container.
     * isAnimating guards re-entry: a call made while it is set returns at once and leaves the
     * queue untouched. Once a load has started, this method never clears the flag, so the next URL
     * plays only after the flag is cleared elsewhere and this method is called again.
     */
    final void showResultAnimation() {

        Logger.d("___________________showResultAnimation()______________________");

        if (isAnimating) {
            Logger.d("其他Gif图正在播放...");
            return;
        }

        isAnimating = true;

        Logger.d("即将播放...");

        // poll returns null when the queue is empty, so an empty queue and an empty URL both take
        // the branch below.
        String url = propQueue.poll();
        Logger.d("播放地址:" + url);

        // A null or empty entry clears the flag and then either stops, if nothing is left, or
        // recurses to try the next entry. For example, a queue of ["", url] skips the blank and
        // plays url. Each recursion consumes one entry, so the depth is bounded by the queue
        // length.
        if (TextUtils.isEmpty(url)) {
            Logger.d("地址为空");
            if (propQueue.size() == 0) {
                Logger.d("剩余个数为 0");
                isAnimating = false;
                return;
            } else {
                isAnimating = false;
                showResultAnimation();
                return;
            }
        }

        View promptResult = findViewById(R.id.chat_group_prop_result);

        // The container may start hidden. The first animation reveals it, and this method never
        // hides it again.
        if (promptResult.getVisibility() != View.VISIBLE) {
            promptResult.setVisibility(View.VISIBLE);
        }

        GifImageView giv = new GifImageView(this);
        giv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout promptReuslt = (RelativeLayout) findViewById(R.id.chat_group_prop_result);

        // Removes the previous animation view so only one shows at a time. A fresh GifImageView is
        // created for each play.
        promptReuslt.removeAllViews();
        promptReuslt.addView(giv);

        if (!TextUtils.isEmpty(url)) {
            // 检测后缀
            if (url != null && url.contains(".gif")) {
                com.bumptech.glide.Glide.with(this).load(url).listener(new GifLoadListener(this, promptResult)).into(giv);
            } else {
                com.bumptech.glide.Glide.with(this).load(url).into(giv);
            }
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message, false);
    }

    public String getCountDown() {
        return countDown;
    }

    /**
     * Changes visibility only when the panel is showing, so calling it while the panel is hidden
     * does nothing.
     */
    public void hideAdditionLayout() {
        if (additionLayout.getVisibility() == View.VISIBLE) {
            additionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts before scrolling because scrollToBottom reads the adapter's item count, which must
     * reflect the notified list.
     */
    public void refreshMessages() {
        sortAndNotifyMessages();
        scrollToBottom();
    }

    /**
     * Sorts the shared list in place with MessageComparator and redraws every row. Where a new
     * message lands is therefore decided by the comparator, not by the order in which messages
     * were added.
     */
    public void sortAndNotifyMessages() {
        MessageComparator comparator = new MessageComparator();
        Collections.sort(MessageFactory.getMessages(chatGroup.groupId), comparator);
        adapter.notifyDataSetChanged();
    }

    /**
     * Jumps to the last row: with 20 items the target is position 19. It also hides the
     * unseen-message prompt, since the newest row is now in view.
     */
    public void scrollToBottom() {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        if (promptLayout.getVisibility() == View.VISIBLE) {
            promptLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each call creates a fresh fragment and replaces whatever panel is in the addition container,
     * so the emoji and expand panels never stack. The field always points to the latest instance.
     */
    public void showEmojiPanel() {
        additionLayout.setVisibility(View.VISIBLE);
        emojiFragment = new ChatGroupEmojiFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_group_addition, emojiFragment).commit();
    }

    /**
     * Same pattern as showEmojiPanel, using the expand panel fragment in the same container.
     */
    public void showExpandPanel() {
        additionLayout.setVisibility(View.VISIBLE);
        expandFragment = new ChatGroupExpandFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_group_addition, expandFragment).commit();
    }

    /**
     * Sets optionId to 1 for every option whose label equals selectedTopicId and to 0 for all
     * others. For example, a selection of "B" over labels A, B, C gives 0, 1, 0. selectedTopicId
     * must be set before this is called.
     */
    @Override
    public void updateOptionSelection() {
        for (int i = 0; i < options.size(); i++) {
            OptionData optionData = options.get(i);
            if (selectedTopicId.equals(optionData.label)) {
                optionData.optionId = 1;
            } else {
                optionData.optionId = 0;
            }
        }
    }

    /**
     * EventBus subscriber for the leave tag. Any payload closes the screen, which runs the cleanup
     * in onDestroy.
     */
    @Subscriber(tag = "com.cyvaza.action.chat.group.leave")
    public void groupLeave(String msg) {
        finish();
    }

    /**
     * Hides the addition panel together with the soft keyboard, the reverse of showKeyBoard.
     */
    public void hideKeyBoard(View view) {
        additionLayout.setVisibility(View.GONE);
        KeyboardHelper.hideKeyboard(this, view);
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    /**
     * Callbacks from the settings view contract. They show or dismiss the shared progress dialog
     * bound to this activity.
     */
    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(this);
    }

    /**
     * Replaces the input text, for example to prefill a mention. bottomFragment must already have
     * created editText.
     */
    public void setBottomText(String txt) {
        bottomFragment.editText.setText(txt);
    }

    /**
     * Order matters here. chatGroup and options come first because almost everything below reads
     * groupId, groupType or options. The receiver is registered after every view it touches has
     * been found, and the greeting goes last so the adapter exists when it is added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The group and its options come from the static session, not the intent. Only countDown,
        // topicAlertTitle and the greeting values are intent extras.
        chatGroup = ChatGroupSession.group;
        options = ChatGroupSession.options;
        countDown = IntentHelper.getString("countDown", intent);
        topicAlertTitle = IntentHelper.getString("topicAlertTitle", intent);

        rootView = View.inflate(this, R.layout.jy_chat_group_activity_chat_group, null);
        setContentView(rootView);

        // A stored keyboard height below 100 is treated as not yet measured, and
        // KeyboardLayoutListener is attached to measure it during layout.
        int keyboardHeight = KeyboardHelper.getKeyboardHeight(this);
        if (keyboardHeight < 100) {
            Logger.d("未测量键盘高度，测量键盘高度");
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        } else {
            Logger.d("已测量键盘高度");
        }

        bgImage = (ImageView) findViewById(R.id.chat_group_bg);

        // ActionBar
        JY_BannerPresenter presenter = new JY_BannerPresenter(this, rootView);
        presenter.setTitleColor(Color.WHITE);
        presenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        presenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        presenter.setRightText(R.string.jy_chat_group_more);
        // The cast picks the CharSequence overload of setTitle for the group name.
        presenter.setTitle((CharSequence) chatGroup.groupName);

        // 话题等状态
        LinearLayout topicLayout = (LinearLayout) findViewById(R.id.chat_group_topic_layout);

        // Topic groups (type "2") get vote counts and result bars. For every other type the layout
        // is hidden and both view maps stay null.
        if ("2".equals(chatGroup.groupType)) {
            topicLayout.setVisibility(View.VISIBLE);

            topicVoteViews = new HashMap<>();
            topicResultViews = new HashMap<>();

            LinearLayout top = (LinearLayout) findViewById(R.id.chat_group_topic_top);
            LinearLayout result = (LinearLayout) findViewById(R.id.chat_group_topic_result);
            ImageView midArrow = (ImageView) findViewById(R.id.chat_group_topic_mid_arrow);
            ImageView bottomArrow = (ImageView) findViewById(R.id.ichat_group_topic_bottom_arrow);

            // With no options the topic layout shows only its arrows, and no choice popup appears.
            if (options != null && options.size() > 0) {

                //// 计算总计票数
                int totals = 0;
                // Sums every option's sortOrder to get the denominator for bar widths. For
                // example, votes of 3 and 7 give 10.
                for (int i = 0; i < options.size(); i++) {
                    OptionData optionData = options.get(i);
                    totals += optionData.sortOrder;
                    Logger.d("ChatGroupActivity.optionData.totals=" + optionData.sortOrder);
                }
                Logger.d("ChatGroupActivity.totals=" + totals);

                for (int i = 0; i < options.size(); i++) {

                    OptionData optionData = options.get(i);

                    // top
                    View optionTop = View.inflate(this, R.layout.jy_chat_group_item_option_top, null);

                    // 设置圆形选项的颜色
                    ImageView riv = (ImageView) optionTop.findViewById(R.id.riv_option);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // extra must be a color string that Color.parseColor accepts. Otherwise
                    // parseColor throws IllegalArgumentException and onCreate stops here.
                    gradientDrawable.setColor(Color.parseColor(optionData.extra));
                    gradientDrawable.setShape(GradientDrawable.OVAL); // 形状为椭圆形（圆形）
                    riv.setBackgroundDrawable(gradientDrawable);

                    TextView text = (TextView) optionTop.findViewById(R.id.tv_week_yes);
                    text.setText(String.valueOf(optionData.sortOrder));
                    text.setTextColor(Color.parseColor(optionData.extra));

                    // 放入图集
                    Logger.d("mapTopic.put=" + optionData.label);
                    // Keyed by label so weekly-topic broadcasts can find this option's count view
                    // by the same key. A duplicate label replaces the earlier entry.
                    topicVoteViews.put(optionData.label, text);

                    top.addView(optionTop);

                    // result
                    View optionResult = View.inflate(this, R.layout.jy_chat_group_item_option_result, null);
                    TextView resultText = (TextView) optionResult.findViewById(R.id.tv_view_point_yes);
                    resultText.setText(optionData.value);
                    resultText.setTextColor(Color.parseColor(optionData.extra));

                    TextView process = (TextView) optionResult.findViewById(R.id.pb_week_yes);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) process.getLayoutParams();

                    //// 6分之一界面，5份比例均分
                    if (optionData.sortOrder == 0) {
                        // Usable width is the screen minus 20 dp. A zero-vote option gets a fixed
                        // sixth of it. Any other option gets 20 dp plus its vote share of the
                        // remaining five sixths. At 1080 px wide, with 20 dp = 60 px: 0 votes give
                        // 1020/6 = 170 px, 3 of 10 give 60 + 850 × 0.3 = 315 px, and 10 of 10 give
                        // 910 px. A non-zero sortOrder means totals is at least that value, so
                        // this division never divides by zero.
                        layoutParams.width = (int) ((ScreenUtils.getScreenWidth(this) - DensityUtils.dpToPx(this, 20)) * 1.0 / 6);
                    } else {
                        layoutParams.width = (int) (DensityUtils.dpToPx(this, 20) +
                                ((ScreenUtils.getScreenWidth(this) - DensityUtils.dpToPx(this, 20)) * (5.0 / 6)) * ((optionData.sortOrder * 1.0) / totals));
                    }
                    process.setLayoutParams(layoutParams);

                    // 设置文本框背景颜色与圆角
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(Color.parseColor(optionData.extra));
                    gd.setCornerRadius(DensityUtils.dpToPx(this, 10));
                    process.setBackgroundDrawable(gd);
                    // The bar also shows the raw vote count, the same number shown in the top row.
                    process.setText(String.valueOf(optionData.sortOrder));

                    // 放入图集
                    topicResultViews.put(optionData.label, process);

                    // Options are added in list order, so the top counts and the result bars line
                    // up one to one.
                    result.addView(optionResult);
                }

                top.postInvalidate();

                //// 如果没有作出选择，则弹出提示
                boolean isNotSelected = true;
                // Any option with optionId 1 counts as an existing choice. The popup appears only
                // when no option has it.
                for (int i = 0; i < options.size(); i++) {
                    OptionData optionData = options.get(i);
                    if (optionData.optionId == 1) {
                        isNotSelected = false;
                        break;
                    }
                }

                if (isNotSelected) {
                    // The popup rows are the option values, in the same order as options.
                    List<String> items = new ArrayList<>();
                    items.clear();
                    for (int j = 0; j < options.size(); j++) {
                        items.add(options.get(j).value);
                    }

                    PopupBuilder.with(this).setTitle(topicAlertTitle).setItems(items.toArray(new String[items.size()]), new TopicChoiceListener(this)).show(300);
                }
            }

            // Each arrow's listener is given both arrows and the result row, so either arrow can
            // change all three.
            midArrow.setOnClickListener(new ArrowClickListener(this, midArrow, bottomArrow, result));
            bottomArrow.setOnClickListener(new BottomArrowClickListener(this, bottomArrow, midArrow, result));
        } else {
            topicLayout.setVisibility(View.GONE);
        }

        // 广告
        RatioFrameLayout adCloseLayout = (RatioFrameLayout) findViewById(R.id.chat_group_ad_close_layout);
        BillBoardLayout ad = (BillBoardLayout) findViewById(R.id.chat_group_ad);
        adCloseButton = (ImageView) findViewById(R.id.chat_group_ad_close);
        // Types "1" and "2" show a closable ad, unless the user has unlockAll, in which case the
        // strip is hidden. Type "3" always shows an ad with no close button. Any other type leaves
        // the ad views as the layout defines them.
        if ("1".equals(chatGroup.groupType) || "2".equals(chatGroup.groupType)) {
            if (UserCache.getCurrentUser().unlockAll) {
                adCloseLayout.setVisibility(View.GONE);
            } else {
                // The close listener is attached only on this path. The later performClick in the
                // unlockall branch therefore runs it only when the ad was set up here.
                adCloseButton.setOnClickListener(new AdCloseListener(this, adCloseLayout));
                ad.loadActivityAd(this, "265000_1");
                adCloseButton.setVisibility(View.VISIBLE);
                adCloseLayout.setVisibility(View.VISIBLE);
            }
        } else if ("3".equals(chatGroup.groupType)) {
            ad.loadActivityAd(this, "265000_2");
            adCloseButton.setVisibility(View.GONE);
            adCloseLayout.setVisibility(View.VISIBLE);
        }

        // RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.chat_group_recycler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given the per-group list from MessageFactory, which is the same lookup
        // every add, sort and clear in this class goes through.
        adapter = new ChatGroupAdapter(this, MessageFactory.getMessages(chatGroup.groupId), chatGroup);
        recyclerView.setAdapter(adapter);
        // The touch and scroll listeners get the activity so they can reach its panels and prompt.
        recyclerView.setOnTouchListener(new ListTouchListener(this));
        recyclerView.addOnScrollListener(new ListScrollListener(this));

        // 底部输入框
        bottomLayout = (RelativeLayout) findViewById(R.id.chat_group_bottom);
        bottomFragment = new ChatGroupBottomFragment();
        // commit() runs the transaction later on the main thread, so bottomFragment's views are
        // not ready when this line returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_group_bottom, bottomFragment).commit();

        // 底部加号、表情部分
        additionLayout = (RelativeLayout) findViewById(R.id.chat_group_addition);

        // 通知
        noticeText = (TextView) rootView.findViewById(R.id.chat_group_notice);
        // scaleBigAnim plays on the first group notice. Both animations are loaded once and
        // reused.
        scaleBigAnim = AnimationUtils.loadAnimation(this, R.anim.jy_chat_group_scale_big_anim);
        scaleSmallAnim = AnimationUtils.loadAnimation(this, R.anim.jy_chat_group_scale_small_anim);

        // 消息提示
        promptLayout = (RelativeLayout) findViewById(R.id.chat_group_prompt_layout);
        promptText = (TextView) findViewById(R.id.chat_group_prompt);
        // Tapping the unseen-message prompt is handled by PromptClickListener.
        promptText.setOnClickListener(new PromptClickListener(this));

        // 波
        waveLayout = (LinearLayout) findViewById(R.id.chat_group_anim_wave);
        waveProgress = (ProgressBar) waveLayout.findViewById(R.id.chat_group_anim_wave_progressbar);
        waveImage = (ImageView) waveLayout.findViewById(R.id.chat_group_anim_wave_img);

        // 取消语音按钮
        cancelLayout = (LinearLayout) rootView.findViewById(R.id.chat_group_anim_cancel);

        // 广播接收者
        receiver = new MessageReceiver();
        // Six pushed actions are listened for. Because LocalBroadcastManager delivers on the main
        // thread, onReceive can update views directly.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.cyvaza.re.action.group.msg");
        mFilter.addAction("com.cyvaza.re.action.group.notice");
        mFilter.addAction("com.cyvaza.re.action.group.leave");
        mFilter.addAction("com.cyvaza.re.action.use.prop");
        mFilter.addAction("com.cyvaza.re.action.group.weektopic");
        mFilter.addAction("com.cyvaza.re.action.unlockall");

        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, mFilter);

        // 打招呼信息
        isSendMsg = IntentHelper.getBoolean("isSendMsg", intent, false);
        sendMsg = IntentHelper.getString("sendMsg", intent);
        sendGreetMessage();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private MessageReceiver receiver;

    /**
     * 广播接收器
     */
    class MessageReceiver extends BroadcastReceiver {

        private MessageReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            Logger.d("onReceivedBroadcast");

            String action = intent.getAction();

            if ("CHAT_INFO_SEND_FAILED".equals(action)) {

                // 聊天消息发送失败
                Logger.d("群聊聊天消息发送失败");

            } else if ("com.cyvaza.re.action.group.msg".equals(action)) {

                Logger.d("群聊广播接收者-收到群聊2013消息");

                // 群聊聊天消息
                if (intent.hasExtra("protocol")) {

                    // A missing or null protocol extra makes the branch do nothing.
                    ChatGroupMsgProtocol protocol = (ChatGroupMsgProtocol) intent.getSerializableExtra("protocol");
                    if (protocol != null) {
                        Logger.d("protocol.ack:" + protocol.ackCode);

                        // ackCode 1 marks a server reply to a message sent from this client. Any
                        // other value is a message pushed to the room.
                        if (protocol.ackCode == 1) {

                            // The sent message's time field is compared with each local message's
                            // insk. The first match wins.
                            long targetInsk = protocol.ackMsg.sendMsg.time;

                            Logger.d("ack＝1的消息insk＝" + targetInsk);

                            int targetIndex = -1;

                            for (int i = 0; i < MessageFactory.getMessages(chatGroup.groupId).size(); i++) {

                                ChatGroupMessage msg = MessageFactory.getMessages(chatGroup.groupId).get(i);

                                if (msg.getInsk() == targetInsk) {
                                    // 找到消息
                                    targetIndex = i;
                                    break;
                                }
                            }
                            // If a local message matched, only its delivery status changes.
                            // Otherwise the ack's payload is rebuilt below as a received message.
                            if (targetIndex != -1) {

                                ChatGroupMessage targetMessage = MessageFactory.getMessages(chatGroup.groupId).get(targetIndex);

                                Logger.d("已发消息服务器反馈-code：" + protocol.ackMsg.errorCode);

                                Logger.d("已发消息服务器反馈-chatmsg：" + protocol.ackMsg.sendMsg.content);

                                // Stores the sender uid the server reports on the local copy.
                                targetMessage.setFrom(protocol.ackMsg.from); // 设置自己的uid
                                // Statuses set here: 1 on success and 2 on failure, both for the
                                // listed failure codes and for any unlisted code. -99999 leaves
                                // the status unchanged.
                                switch (protocol.ackMsg.errorCode) {
                                    case 1:
                                        // 消息发送成功
                                        targetMessage.setStatus(1);
                                        break;
                                    case -2:
                                        // Collapses the addition panel and the input first, then
                                        // runs the action the server sent in extra.
                                        hideAdditionLayout();
                                        PanelHelper.collapseInput(ChatGroupActivity.this, rootView);
                                        targetMessage.setStatus(2);
                                        // 执行服务器返回的动作
                                        ActionDispatcher.dispatch(ChatGroupActivity.this, protocol.ackMsg.extra);
                                        break;
                                    case -999999:
                                        // Marked failed without a toast or a server action.
                                        targetMessage.setStatus(2);
                                        break;
                                    case -99999:
                                        break;
                                    case -10:
                                        // 把消息标记为失败，再补发一条系统消息
                                        targetMessage.setStatus(2);
                                        // 发送一条特殊协议消息
                                        try {
                                            // 把协议包装成{cmd}的字符串
                                            JSONObject jsonRootObject = new JSONObject();
                                            jsonRootObject.put("cmd", 2013);
                                            // 把消息协议包装成data
                                            JSONObject jsonDataObject = new JSONObject();
                                            jsonDataObject.put("to", protocol.ackMsg.sendMsg.type);
                                            jsonDataObject.put("ctime", protocol.ackMsg.msgId);
                                            jsonDataObject.put("msgtype", 1004);
                                            jsonDataObject.put("chatmsg", protocol.ackMsg.message);
                                            jsonDataObject.put("ext", protocol.ackMsg.sendMsg.nickname);
                                            jsonRootObject.put("data", jsonDataObject);
                                            String msgBody = jsonRootObject.toString();

                                            Logger.d("反馈消息-10重新包装成系统消息:" + msgBody);

                                            SocketSender.getInstance().send(msgBody);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    default:
                                        ToastUtils.show(protocol.ackMsg.message, false);

                                        targetMessage.setStatus(2);
                                        break;
                                }

                                // Sorts and notifies without scrolling, so a status change does
                                // not move the user's reading position.
                                sortAndNotifyMessages();
                            } else {

                                Logger.log("Coder", "反推消息");

                                // Here sendMsg.status holds the message type. An unlisted type
                                // adds nothing but still refreshes and scrolls.
                                switch (protocol.ackMsg.sendMsg.status) {
                                    case 0: {

                                        Logger.log("Coder", "反推消息-文本消息");

                                        ChatGroupTextMessage text = new ChatGroupTextMessage();
                                        text.setReceived(true);
                                        text.buildWithProtocol(ChatGroupActivity.this, chatGroup.groupId, 0, protocol.ackMsg.from, protocol.ackMsg.sendMsg.content, protocol);
                                        MessageFactory.getMessages(chatGroup.groupId).add(text);
                                    }
                                    break;

                                    case 1: {

                                        Logger.log("Coder", "反推消息-语音消息");

                                        ChatGroupAudioMessage audio = new ChatGroupAudioMessage();
                                        audio.setReceived(true);
                                        // The duration comes from sendMsg.groupId through
                                        // Long.parseLong. A non-numeric value throws
                                        // NumberFormatException out of onReceive.
                                        audio.buildWithDuration(ChatGroupActivity.this, chatGroup.groupId, 1, protocol.ackMsg.from, protocol.ackMsg.sendMsg.extra, Long.parseLong(protocol.ackMsg.sendMsg.groupId));
                                        MessageFactory.getMessages(chatGroup.groupId).add(audio);
                                    }
                                    break;

                                    case 6: {

                                        Logger.log("Coder", "反推消息-图片消息");

                                        ChatGroupImageMessage image = new ChatGroupImageMessage();
                                        image.setReceived(true);
                                        // The image path comes from extra and is set before build,
                                        // with empty content.
                                        image.setImagePath(protocol.ackMsg.sendMsg.extra);
                                        image.build(ChatGroupActivity.this, chatGroup.groupId, 6, protocol.ackMsg.from, "");
                                        MessageFactory.getMessages(chatGroup.groupId).add(image);
                                    }
                                    break;

                                    case 1019:

                                        ChatGroupGreetMessage greet = new ChatGroupGreetMessage();
                                        greet.setReceived(true);
                                        greet.buildWithProtocol(ChatGroupActivity.this, chatGroup.groupId, 1019, protocol.ackMsg.from, protocol.ackMsg.sendMsg.content, protocol);
                                        MessageFactory.getMessages(chatGroup.groupId).add(greet);
                                        break;

                                    case 1000: {
                                        ChatGroupGiftMessage gift = new ChatGroupGiftMessage();
                                        gift.setReceived(true);
                                        gift.buildWithContent(ChatGroupActivity.this, chatGroup.groupId, 1000, protocol.ackMsg.from, protocol.ackMsg.sendMsg.nickname, protocol.ackMsg.sendMsg.content);
                                        MessageFactory.getMessages(chatGroup.groupId).add(gift);
                                    }
                                    break;

                                    case 1013:

                                        ChatGroupTipMessage tip = new ChatGroupTipMessage();
                                        tip.setReceived(true);
                                        // Tip and link messages pass String.valueOf(sendMsg.type)
                                        // as their group argument instead of chatGroup.groupId.
                                        tip.build(ChatGroupActivity.this, String.valueOf(protocol.ackMsg.sendMsg.type), 1013, protocol.ackMsg.from, protocol.ackMsg.sendMsg.nickname);
                                        MessageFactory.getMessages(chatGroup.groupId).add(tip);
                                        break;

                                    case 1001: {

                                        Logger.d("反推消息-动态表情");

                                        ChatGroupGifImageMessage gifImage = new ChatGroupGifImageMessage();
                                        gifImage.setReceived(true);
                                        gifImage.buildWithProtocol(ChatGroupActivity.this, chatGroup.groupId, 1001, protocol.ackMsg.from, protocol.ackMsg.sendMsg.nickname, protocol);
                                        MessageFactory.getMessages(chatGroup.groupId).add(gifImage);

                                    }
                                    break;

                                    case 1010://插入文本链接消息
                                        ChatGroupGoLinkMessage goLinkMessage = new ChatGroupGoLinkMessage();
                                        goLinkMessage.setReceived(true);
                                        goLinkMessage.buildWithContent(ChatGroupActivity.this, String.valueOf(protocol.ackMsg.sendMsg.type), 1010, protocol.ackMsg.from, protocol.ackMsg.sendMsg.nickname, protocol.ackMsg.sendMsg.content);
                                        MessageFactory.getMessages(chatGroup.groupId).add(goLinkMessage);
                                        break;

                                    case 1012:
                                        ChatGroupGoLinkMessage goLinkMessage2 = new ChatGroupGoLinkMessage();
                                        goLinkMessage2.setReceived(true);
                                        // Type 1012 uses the same link bean as 1010 but with empty
                                        // content.
                                        goLinkMessage2.buildWithContent(ChatGroupActivity.this, String.valueOf(protocol.ackMsg.sendMsg.type), 1012, protocol.ackMsg.from, protocol.ackMsg.sendMsg.nickname, "");
                                        MessageFactory.getMessages(chatGroup.groupId).add(goLinkMessage2);
                                        break;
                                }

                                // Rebuilt messages are sorted and scrolled into view.
                                refreshMessages();
                            }
                        } else {

                            // In pushed messages sendMsg.type holds the room id. A message for
                            // another room ends the handler.
                            if (!String.valueOf(protocol.receMsg.sendMsg.type).equals(chatGroup.groupId)) {
                                return;
                            }

                            // The user's own pushed copy is only logged. This branch adds nothing
                            // for it.
                            if (protocol.receMsg.uid == UserCache.getCurrentUser().uid) {

                                Logger.d("ack=0-自己发送的消息：" + protocol.receMsg.sendMsg.content);
                            } else {

                                // Checked before the new message is added. With 4 messages already
                                // in the list, the next incoming message from another user brings
                                // up the hint, at most once per process.
                                if (MessageFactory.getMessages(chatGroup.groupId).size() > 3 && !isLongClickShown) {
                                    showLongClickCoverage();
                                }

                                Logger.log("Coder", "ack=0-其他用户消息：" + protocol.receMsg.sendMsg.content);

                                ChatGroupBaseMessage message = null;
                                // Picks an empty bean by type, and parseProtocol fills it in
                                // below. An unlisted type leaves message null, so nothing is
                                // added.
                                switch (protocol.receMsg.sendMsg.status) {
                                    case 0: {

                                        message = new ChatGroupTextMessage();
                                    }
                                    break;

                                    case 1: {

                                        message = new ChatGroupAudioMessage();
                                    }
                                    break;

                                    case 6: {

                                        message = new ChatGroupImageMessage();
                                    }
                                    break;

                                    case 1019: {

                                        message = new ChatGroupGreetMessage();
                                    }
                                    break;

                                    case 1000: {
                                        message = new ChatGroupGiftMessage();
                                    }
                                    break;

                                    case 1013: {
                                        message = new ChatGroupTipMessage();
                                    }
                                    break;

                                    case 1001: {
                                        message = new ChatGroupGifImageMessage();
                                    }
                                    break;

                                    case 1004: {

                                        // System messages take the content text directly with
                                        // state 0 and skip parseProtocol. Because message stays
                                        // null, the sort-and-notify just below is skipped for
                                        // them.
                                        ChatGroupSystemMessage systemMessage = new ChatGroupSystemMessage();
                                        systemMessage.setText(protocol.receMsg.sendMsg.content);
                                        systemMessage.setState(0);
                                        MessageFactory.getMessages(chatGroup.groupId).add(systemMessage);
                                    }
                                    break;

                                    case 1010:
                                    case 1012: {
                                        message = new ChatGroupGoLinkMessage();
                                    }
                                    break;
                                }

                                if (message != null) {

                                    // Filled from the protocol before being added, so the
                                    // comparator sees complete fields when sorting.
                                    message.parseProtocol(protocol);

                                    MessageFactory.getMessages(chatGroup.groupId).add(message);

                                    sortAndNotifyMessages();
                                }

                                Logger.d("manager.findLastVisibleItemPosition()=" + layoutManager.findLastVisibleItemPosition());
                                Logger.d("manager.findLastCompletelyVisibleItemPosition()=" + layoutManager.findLastCompletelyVisibleItemPosition());
                                Logger.d("adapter.getItemCount()-1=" + (adapter.getItemCount() - 1));
                                Logger.d("manager.getChildCount()=" + layoutManager.getChildCount());

                                Logger.d("manager.findFirstCompletelyVisibleItemPosition()=" + layoutManager.findFirstCompletelyVisibleItemPosition());

                                // A last visible position of 0 is taken as the first entry into
                                // the room, so the list scrolls to the bottom. Otherwise, if the
                                // user is more than one row above the end, a prompt is shown
                                // instead of scrolling. For example, with 20 items and last
                                // visible row 17, 18 < 19 shows the prompt; with last visible row
                                // 18, 19 < 19 is false and the list scrolls.
                                if (layoutManager.findLastVisibleItemPosition() == 0) {

                                    //// 首次进入聊天室，直接滑到底部
                                    Logger.log("Coder", "进入聊天室，滑动到底部。");
                                    scrollToBottom();
                                } else if ((layoutManager.findLastVisibleItemPosition() + 1) < (adapter.getItemCount() - 1)) {

                                    //// 展示历史消息中，不滑动到底，显示提示
                                    Logger.log("Coder", "展示历史消息中，不滑动到底，显示提示。");
                                    // Notifies again, then shows the sender's nickname with the
                                    // content or a type label. Types 1004, 1019 and any unlisted
                                    // type show no prompt.
                                    sortAndNotifyMessages();
                                    switch (protocol.receMsg.sendMsg.status) {
                                        case 0: {

                                            // 文本
                                            promptText.setText(protocol.receMsg.nickname + ":" + protocol.receMsg.sendMsg.content);
                                            promptLayout.setVisibility(View.VISIBLE);
                                        }
                                        break;

                                        case 1: {

                                            // 语音
                                            promptText.setText(protocol.receMsg.nickname + ":[语音]");
                                            promptLayout.setVisibility(View.VISIBLE);
                                        }
                                        break;

                                        case 6: {
                                            promptText.setText(protocol.receMsg.nickname + ":[图片]");
                                            promptLayout.setVisibility(View.VISIBLE);
                                        }
                                        break;

                                        case 1004:
                                            break;

                                        case 1000:
                                            promptText.setText(protocol.receMsg.nickname + ":[礼物消息]");
                                            promptLayout.setVisibility(View.VISIBLE);
                                            break;
                                        case 1013:
                                            promptText.setText(protocol.receMsg.nickname + ":[红包消息]");
                                            promptLayout.setVisibility(View.VISIBLE);
                                            break;

                                        case 1019:
                                            break;

                                        case 1001: {
                                            promptText.setText(protocol.receMsg.nickname + ":[动态表情]");
                                            promptLayout.setVisibility(View.VISIBLE);
                                        }
                                        break;
                                    }
                                } else {

                                    //// 聊天中，滑动到底部。
                                    Logger.d("聊天中，滑动到底部。");
                                    // The user is at or next to the end, so the list follows the
                                    // new message.
                                    scrollToBottom();
                                }
                            }
                        }
                    }
                }
            } else if ("com.cyvaza.re.action.group.notice".equals(action)) {

                Logger.d("收到群聊通知");

                //群聊通知
                if (intent.hasExtra("protocol")) {

                    ChatGroupNoticeProtocol protocol = (ChatGroupNoticeProtocol) intent.getSerializableExtra("protocol");

                    if (protocol != null) {

                        // Notices for other rooms are ignored.
                        if (!(String.valueOf(protocol.roomId).equals(chatGroup.groupId))) {
                            return;
                        }

                        // The text is replaced on every notice. Only the first notice makes the
                        // view visible and plays the grow animation.
                        noticeText.setText(protocol.message);

                        if (!isNoticeShown){

                            noticeText.setVisibility(View.VISIBLE);

                            noticeText.startAnimation(scaleBigAnim);

                        }

                        isNoticeShown = true;

                        // Each notice queues a what=0 message to NoticeHandler 1500 ms later.
                        // Several quick notices therefore queue several messages.
                        handler.sendEmptyMessageDelayed(0,1500);
                    }
                }

            } else if ("com.cyvaza.re.action.group.leave".equals(action)) {

                Logger.d("收到服务器推送的退出聊天室的");

                //退出群聊
                if (intent.hasExtra("protocol")) {

                    ChatGroupLeaveProtocol protocol = (ChatGroupLeaveProtocol) intent.getSerializableExtra("protocol");

                    if (protocol != null) {

                        if (!(String.valueOf(protocol.roomId).equals(chatGroup.groupId))) {
                            return;
                        }

                        // parseInt throws NumberFormatException on a non-numeric groupId, but the
                        // string check above already required groupId to equal the text of an int.
                        if (protocol.roomId == Integer.parseInt(chatGroup.groupId)) {

                            // A non-cancellable popup shows the server's message text. Its row and
                            // its leave button each have their own listener.
                            PopupBuilder.with(ChatGroupActivity.this)
                                    .setTitle(getString(R.string.jy_chat_group_prompt))
                                    .setCancelable(false)
                                    .setItems(new String[]{
                                            protocol.message
                                    }, new LeaveDialogListener(this))
                                    .setButton(getString(R.string.jy_chat_group_leave), new LeaveCancelListener(this))
                                    .show(300);
                        }
                    }
                }

            } else if ("com.cyvaza.re.action.use.prop".equals(action)) {

                Logger.d("收到服务器推送的道具使用信息");

                if (intent.hasExtra("protocol")) {

                    ChatGroupPropsProtocol protocol = (ChatGroupPropsProtocol) intent.getSerializableExtra("protocol");

                    if (protocol != null) {

                        if (!(String.valueOf(protocol.roomId).equals(chatGroup.groupId))) {
                            return;
                        }

                        // Queues the URL, then tries to play it. If an animation is already
                        // playing, the URL waits in the queue.
                        String url = protocol.propGifUrl;
                        propQueue.offer(url);

                        showResultAnimation();
                    }
                }

            } else if ("com.cyvaza.re.action.group.weektopic".equals(action)) {

                Logger.d("收到话题聊天室更改话题人数的消息");

                if (intent.hasExtra("protocol")) {

                    ChatGroupWeekTopicProtocol protocol = (ChatGroupWeekTopicProtocol) intent.getSerializableExtra("protocol");

                    if (protocol != null) {

                        if (!(String.valueOf(protocol.roomId).equals(chatGroup.groupId))) {
                            return;
                        }

                        // 总计
                        int totals = 0;
                        // Sums all counts in the push to get the width denominator. For example,
                        // {A:2, B:6} gives 8.
                        for (Map.Entry<String, Integer> entry : protocol.topicTotals.entrySet()) {
                            totals += entry.getValue();
                        }

                        for (Map.Entry<String, Integer> entry : protocol.topicTotals.entrySet()) {

                            Logger.d("mapTopic.get=" + entry.getKey());

                            // Views are looked up by the same label keys used in onCreate. A key
                            // with no count view is skipped.
                            TextView textVote = topicVoteViews.get(entry.getKey());
                            TextView textResult = topicResultViews.get(entry.getKey());
                            if (textVote != null) {
                                Logger.d("收到话题聊天室更改话题人数的消息.人数＝" + entry.getValue());
                                textVote.setText(entry.getValue() + "");

                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textResult.getLayoutParams();

                                //// 6分之一界面，5份比例均分
                                if (entry.getValue() == 0) {
                                    layoutParams.width = (int) ((ScreenUtils.getScreenWidth(ChatGroupActivity.this) - DensityUtils.dpToPx(ChatGroupActivity.this, 20)) * 1.0 / 6);
                                } else {
                                    layoutParams.width = (int) (DensityUtils.dpToPx(ChatGroupActivity.this, 20) +
                                            ((ScreenUtils.getScreenWidth(ChatGroupActivity.this) - DensityUtils.dpToPx(ChatGroupActivity.this, 20)) * (5.0 / 6)) * ((entry.getValue() * 1.0) / totals));
                                }
                                textResult.setLayoutParams(layoutParams);
                                textResult.setText(entry.getValue() + "");
                            }
                        }
                    }
                }
            } else if ("com.cyvaza.re.action.unlockall".equals(action)) {

                Logger.d("收到购买钻石会员成功的广播");

                // 刷新本地用户钻石属性
                UserInfo userInfo = UserCache.getCurrentUser();
                // Saves the unlocked flag to the cached user first, so later screens and the ad
                // check in onCreate see it.
                userInfo.unlockAll = true;
                UserCache.saveUser(userInfo);

                // For ad types "1" and "2", the close button's click path closes the strip, the
                // same as a user tap.
                if ("1".equals(chatGroup.groupType) || "2".equals(chatGroup.groupType)) {
                    Logger.log("Coder", "收到购买钻石会员成功-关闭广告栏");
                    adCloseButton.performClick();
                }
            }
        }
    }

    /**
     * Unregisters first so no broadcast reaches a dying activity. It then clears the group's
     * shared list so a later visit starts empty, and sends a pause for this group and user unless
     * skipPause is set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);

        MessageFactory.getMessages(chatGroup.groupId).clear();

        if (!skipPause) {
            ChatGroupPauseProtocol pauseProtocol = new ChatGroupPauseProtocol();
            pauseProtocol.setPauseInfo(chatGroup.groupId, UserCache.getCurrentUser().uid);

            ChatGroupPauseMessage pauseMessage = new ChatGroupPauseMessage(pauseProtocol);

            // 当activity因为onDestory()被终止时，通知服务器已经退出该群聊天室
            SocketPresenter.getInstance().send(pauseMessage);
        }
    }

    /**
     * Re-reads the chat background on every resume, so a background changed on another screen
     * shows when the user returns. An empty path falls back to the default drawable.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String path = ChatBackgroundUtils.getBackgroundPath(this, "group");

        if (StringUtils.isEmpty(path)) {
            // 显示默认背景
            bgImage.setImageResource(R.drawable.jy_chat_group_bg_default);
        } else {
            com.bumptech.glide.Glide.with(this).load(path).into(bgImage);
        }
    }

    /**
     * Shows the addition area along with the soft keyboard, the reverse of hideKeyBoard.
     */
    public void showKeyBoard(View view) {
        additionLayout.setVisibility(View.VISIBLE);
        KeyboardHelper.showKeyboard(this, view);
    }

    /**
     * Toggles the cancel-voice hint shown while recording.
     */
    public void setCancelVisible(boolean isVisible) {
        if (isVisible) {
            cancelLayout.setVisibility(View.VISIBLE);
        } else {
            cancelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * From Android M upward, builds a new looping drawable of five 150 ms frames, a 750 ms cycle,
     * on every start. Earlier versions show the progress bar instead. Stopping hides the image,
     * the progress bar and the wave layout together.
     */
    public void setVoiceAnimation(boolean start) {

        if (start) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                AnimationDrawable drawable = new AnimationDrawable();

                drawable.addFrame(getResources().getDrawable(R.drawable.jy_chat_group_animation_voice01), 150);
                drawable.addFrame(getResources().getDrawable(R.drawable.jy_chat_group_animation_voice02), 150);
                drawable.addFrame(getResources().getDrawable(R.drawable.jy_chat_group_animation_voice03), 150);
                drawable.addFrame(getResources().getDrawable(R.drawable.jy_chat_group_animation_voice04), 150);
                drawable.addFrame(getResources().getDrawable(R.drawable.jy_chat_group_animation_voice05), 150);
                drawable.setOneShot(false);
                waveImage.setBackground(drawable);

                if (!drawable.isRunning()) {
                    drawable.start();
                }

                waveImage.setVisibility(View.VISIBLE);
            } else {
                waveProgress.setVisibility(View.VISIBLE);
            }

            waveLayout.setVisibility(View.VISIBLE);
        } else {
            waveImage.setVisibility(View.GONE);
            waveProgress.setVisibility(View.GONE);
            waveLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The left button closes the screen. The right button records a statistics event and opens the
     * settings screen, adding topicAlertTitle only for topic groups.
     */
    @Override
    public void onBannerClick(View view, int index) {

        int id = view.getId();

        if (id == R.id.banner_btn_left1) { // 左侧返回按钮

            finish();

        } else if (id == R.id.banner_text_right1) { // 右侧更多按钮

            StatUtils.recordEvent(this, R.string.jy_statistics_chat_group_more_btn);

            if ("2".equals(chatGroup.groupType)) {

                ActivityLauncher.of(ChatGroupSettingActivity.class).putSerializable("bean", chatGroup).putString("topicAlertTitle", topicAlertTitle).start(this);
            } else {

                ActivityLauncher.of(ChatGroupSettingActivity.class).putSerializable("bean", chatGroup).start(this);
            }
        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Builds the long-press menu for a message. The first four items are always present. The gift
     * item is added only when the sender uid differs from the current user's. A null message or an
     * empty sender counts as another user's, giving five items. Gift is appended last, so the
     * first four indexes are the same in both menus.
     */
    public void canHandleMessage(ChatGroupMessage message) {

        boolean isSelf = false;

        if (message != null && !StringUtils.isEmpty(message.getFromUid())) {
            isSelf = message.getFromUid().equals(UserCache.getCurrentUser().uidString);
        }

        List<String> items = new ArrayList<>();
        items.add("@TA");
        items.add("使用道具");
        items.add("讨厌TA");
        items.add("复制");

        if (!isSelf) {
            items.add("送礼物");
        }

        PopupBuilder.with(this).setTitle("").setItems(items.toArray(new String[items.size()]), new MessageMenuListener(this, message)).show(300);
    }

    /**
     * Builds an upload of the file at path with cmd 2013 and the routing fields, and binds
     * UploadCallback to the message. Type 8 sends msgtype "1" with the audio duration. Type 6
     * sends msgtype "6" with pixel size. Any other type sends no msgtype.
     */
    public void uploadMessageFile(String path, ChatGroupMessage message) {

        DownloadRequest request = DownloadHelper.getInstance().with(this).setUrl(uploadUrl).addFile("stream", new File(path));

        request.addParam("cmd", "2013");

        // 语音要多一个长度
        if (message.getType() == 8) {
            request.addParam("msgtype", "1");
            request.addParam("length", String.valueOf(((ChatGroupAudioMessage) message).getDuration()));
        } else if (message.getType() == 6) {
            request.addParam("msgtype", "6");

            // 图片要多一个宽度和高度
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image header, so no pixel buffer is allocated, then takes the width
            // and height from options.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;

            request.addParam("width", "" + imageWidth);
            request.addParam("height", "" + imageHeight);
        }

        request.addParam("from", String.valueOf(UserCache.getCurrentUser().uid));
        request.addParam("to", String.valueOf(chatGroup.groupId));
        // insk ties the upload to the local message, the same value the ack branch matches on.
        request.addParam("insk", String.valueOf(message.getInsk()));
        request.addParam("clientid", DeviceInfo.getClientId());
        request.addParam("channelid", DeviceInfo.getChannelId());
        request.addParam("ver", AppUtils.getVersionName(this));
        request.addParam("lang", "zh-Hans");
        request.addParam("token", UserCache.getToken());

        request.setCallback(new UploadCallback(this, message));
    }

    /**
     * Settings view callback. It does nothing on this screen.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Created with the activity. The notice branch posts delayed what=0 messages to it.
     */
    Handler handler = new NoticeHandler(this);

}
