/*
 * Chat room screen for one target user, built on the base chat fragment. ChatInputController
 * (chatHelper) owns the message list, refresh layout, input field and panels, and most getters
 * here delegate to it, while JYChatViewModel, created lazily by getViewModel, sends messages and
 * loads or syncs history. A local broadcast receiver registered in onCreate and removed in
 * onDestroy marks incoming messages read, resyncs the list and updates opened gifts in the
 * database. onActivityCreated wires these pieces in a fixed order; afterwards the history observer
 * drives gift effects and read marking. The hosting JYChatRoomActivity supplies page ids and the
 * partner's name and avatar.
 */
package com.cyvaza.libs.im.chatdetail.fragment;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.app.effect.expressions.classify.bean.AEExpressionClassify;
import syvelio.app.effect.expressions.classify.image.ImageExpression;
import syvelio.app.effect.expressions.widget.AEExpressionSpanEditText;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.mage.audio.record.AudioRecordResult;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.welveto.lib_golink.GoLink;
import com.bumptech.glide.Glide;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.redpacket.constant.RedPacketConstants;
import com.cyvaza.libs.framework.advert.JYFBillBoardLayout;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.dialog.CommonDialog;
import com.cyvaza.libs.framework.dialog.model.DialogButton;
import com.cyvaza.libs.framework.dialog.model.DialogConfig;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.chatdetail.JYChatRoomActivity;
import com.cyvaza.libs.im.listener.ChatDetailSelectListener;
import com.cyvaza.libs.im.chatdetail.input.ChatEntryLauncher;
import com.cyvaza.libs.im.chatdetail.input.ChatInputController;
import com.cyvaza.libs.im.chatdetail.input.MessageSender;
import com.cyvaza.libs.im.chatdetail.input.SyncPresenter;
import com.cyvaza.libs.im.chatdetail.tab.TabItem;
import com.cyvaza.libs.im.chatdetail.factory.JYChatViewModel;
import com.cyvaza.libs.im.chatdetail.factory.JYChatViewModelFactory;
import com.cyvaza.libs.im.chatdetail.view.gift.ChatGiftPlayer;
import com.cyvaza.libs.im.chatdetail.view.imageview.TestImageView;
import com.cyvaza.libs.im.setting.bubble.ChatBackgroundPrefs;
import com.cyvaza.libs.im.view.giftshow.MsgGiftEvent;
import com.cyvaza.libs.im.view.giftshow.MsgGiftShow;
import com.cyvaza.sdk.im.chat.CmnChatViewModel;
import com.cyvaza.sdk.im.chat.ui.MessageCache;
import com.cyvaza.sdk.im.db.CmnImDatabase;
import com.cyvaza.sdk.im.db.ImDatabaseOperator;
import com.cyvaza.sdk.im.db.entity.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JYChatRoomFragment extends JYBaseMessageDetailFragment implements ChatDetailSelectListener {
    private FrameLayout contentContainer;
    private TestImageView chatBackground;
    private RelativeLayout greyUserLayout;
    private TextView greyUserText;
    private LinearLayout inputPanel;
    private FrameLayout externalPanelContainer;
    /**
     * Created in onActivityCreated and used by the list, refresh, adapter and input getters below,
     * so those getters need onActivityCreated to have run first.
     */
    private ChatInputController chatHelper;
    private View rootView;

    /**
     * 礼物弹幕
     */
    private MsgGiftShow giftShow;

    /**
     * 大礼物
     */
    private ChatGiftPlayer giftView;

    /**
     * 大礼物的容器
     */
    private FrameLayout giftContainer;
    /**
     * Set only by getViewModel and then reused; sendImageMessage and sendMessage do nothing while
     * it is still null.
     */
    private JYChatViewModel viewModel;

    /**
     * 系统弹窗
     */
    private CommonDialog commonDialog;

    /*滚屏公告*/
    private JYFBillBoardLayout billBoardLayout;

    /**
     * Handles the five actions registered in onCreate, using the fragment's targetUserId,
     * conversationKey and conversationType to decide what the broadcast applies to.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.cyvaza.action.receive.chat.new.msg".equals(action)) {
                String userId = intent.getStringExtra("userID");
                String msgId = intent.getStringExtra("msgID");
                String conid = intent.getStringExtra("conID");
                // Only messages from the user this page is chatting with are marked read, and
                // equals also rejects a missing userID extra. This branch passes 0 and an empty
                // key to markRead; the drift branch below passes 1 and conversationKey.
                if (targetUserId.equals(userId)) {
                    //收到当前聊天对象的新消息，标记为已读
                    viewModel.getChatSetReadPresenter().markRead(false, userId, conid, msgId, 0, "");
                }
            } else if ("com.cyvaza.action.receive.drift.new.msg".equals(action)) {
                String userId = intent.getStringExtra("userID");
                String msgId = intent.getStringExtra("msgID");
                String conid = intent.getStringExtra("conID");
                if (targetUserId.equals(userId)) {
                    //收到当前聊天对象的新消息，标记为已读
                    viewModel.getChatSetReadPresenter().markRead(false, userId, conid, msgId, 1, conversationKey);
                }
            } else if ("com.cyvaza.conversation.unluck.list.update".equals(action) ||
                    "com.baihe.conversation.unlockCross.list.update".equals(action)) {
                // Either unlock update triggers a resync of this conversation's message list with
                // the same fixed arguments.
                viewModel.syncMessageList(targetUserId, true, "0", 1, conversationType);
            } else if (action.equals(RedPacketConstants.ACTION_GIFT_OPENED)) {
                //收到拆礼物的通知
                String msgId = intent.getStringExtra(RedPacketConstants.EXTRA_MSG_ID);
                String con_id = intent.getStringExtra(RedPacketConstants.EXTRA_CON_ID);
                int lightStatus = JumpParams.getInt(RedPacketConstants.EXTRA_LIGHT_STATUS, intent);

                try {
                    ImDatabaseOperator imDatabaseOperator = new ImDatabaseOperator(context);
                    // The message is loaded by id, its JSON content gets the new lightStatus, and
                    // it is saved back through a new ImDatabaseOperator; content that is not JSON
                    // leaves the stored record unchanged.
                    imDatabaseOperator.getMessageById(msgId, new Function1<ChatMessage, Unit>() {
                        @Override
                        public Unit invoke(ChatMessage message) {
                            try {
                                JSONObject dataJson = new JSONObject(message.content);
                                //修改该礼物状态
                                dataJson.put("lightStatus", lightStatus);
                                message.content = dataJson.toString();
                                ImDatabaseOperator imDatabaseOperator = new ImDatabaseOperator(context);
                                imDatabaseOperator.updateMessage(message);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    };

    @Override
    public EditText getInputEditText() {
        return getEditText();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are the same five actions handled by receiver. It stays registered from here until
        // onDestroy, so it keeps working for the fragment's whole life, not just while its view
        // exists.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyvaza.action.receive.chat.new.msg");
        intentFilter.addAction("com.cyvaza.action.receive.drift.new.msg");
        intentFilter.addAction("com.cyvaza.conversation.unluck.list.update");
        intentFilter.addAction("com.baihe.conversation.unlockCross.list.update");
        intentFilter.addAction(RedPacketConstants.ACTION_GIFT_OPENED);

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only looks up views here; panels, gifts and the billboard are set up later in
        // onActivityCreated, after chatHelper exists.
        rootView = inflater.inflate(R.layout.lib_message_chatroom_main2, container, false);

        contentContainer = rootView.findViewById(R.id.layout_main);
        chatBackground = rootView.findViewById(R.id.lib_ms_chat_bg);
        greyUserLayout = rootView.findViewById(R.id.grey_user_rt);
        greyUserText = rootView.findViewById(R.id.grey_user_tv);

        inputPanel = rootView.findViewById(R.id.input_panel);
        externalPanelContainer = rootView.findViewById(R.id.external_panel_container);

        return rootView;
    }


    @Override
    public void openGoLink(JSONObject itemJsonObject) {
        GoLink.open(getContext(), itemJsonObject);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // chatHelper must exist before super.onActivityCreated and every later step, since the
        // list, refresh, adapter and input getters all delegate to it.
        chatHelper = new ChatInputController(rootView, JYChatRoomFragment.this);

        //参数有效时，在父类初始化之前设置同步处理器
        if (isParamsValid()) {
            // When params are valid, getViewModel creates and caches viewModel here, which is why
            // the field can be used directly further down; the sync presenter is attached before
            // super runs.
            JYChatViewModel vm = (JYChatViewModel) getViewModel();
            vm.setSyncPresenter(new SyncPresenter(this));
        }

        super.onActivityCreated(savedInstanceState);

        //参数不完整时不再继续初始化
        if (!isParamsValid()) {
            if (getActivity() != null) {
                return;
            }
        }

        // 设置主面板
        chatHelper.initPanels();

        //设置表情面板
        expressionPanel = chatHelper.getExpressionPanel();

        //设置发送监听
        chatHelper.setSendListener(new ChatInputController.SendListener() {
            @Override
            public void onSendRequest(int type, String content, int duration, EditText editText) {
                // Empty content is ignored for every type. Type 1 sends text and clears the input,
                // type 2 treats content as an image file path, and type 3 treats it as an audio
                // file path sent with the given duration.
                if (!TextUtils.isEmpty(content)) {
                    if (type == 1) {  //发送文本消息
                        viewModel.sendTextMessage(content);
                        editText.setText("");
                    } else if (type == 2) {  //发送图片消息

                        viewModel.sendFileMessage(content);
                    } else if (type == 3) { //发送语音消息
                        AudioRecordResult audioRecordResult = new AudioRecordResult();
                        audioRecordResult.setPath(content);
                        audioRecordResult.setDuration(duration);
                        viewModel.sendAudioMessage(audioRecordResult);
                    }
                }
            }
        });

        //设置发送消息的处理器
        viewModel.setSendIMPresenter(new MessageSender(this, ((JYChatRoomActivity) getActivity()).getPageId(), getPrePageId()));

        //礼物弹幕
        View giftRoot = LayoutInflater.from(getContext()).inflate(R.layout.jy_message_chat_room_left_gift, contentContainer, false);
        giftShow = giftRoot.findViewById(R.id.gift_show);
        // giftRoot is inflated with contentContainer as parent but not attached, so it already
        // carries FrameLayout.LayoutParams that can be adjusted before addView; the banner is
        // placed 200dp below the top.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) giftRoot.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dp2px(getContext(), 200f);//动画离顶部的距离
        contentContainer.addView(giftRoot);

        // 滚屏公告
        billBoardLayout = rootView.findViewById(R.id.jy_match_billboard_layout);
        // Every visibility change of the billboard is followed by refreshPanelLayout, so the input
        // panel's layout is recomputed for the space the billboard takes or frees.
        billBoardLayout.setAdvertShowStatusListener(new JYFBillBoardLayout.AdvertShowStatusListener() {
            @Override
            public void onNoAdvert() {
                billBoardLayout.setVisibility(View.GONE);
                getInputPresenter().refreshPanelLayout();
            }

            @Override
            public void onAdvertHidden() {
                billBoardLayout.setVisibility(View.GONE);
                getInputPresenter().refreshPanelLayout();
            }

            @Override
            public void onAdvertShown() {
                billBoardLayout.setVisibility(View.VISIBLE);
                getInputPresenter().refreshPanelLayout();
            }

            @Override
            public void onShowCloseChanged(boolean showClose) {
                if (showClose) {
                    // The close button is only wired when showClose is true; a click reports the
                    // close and hides billboard_layout, which is a different view from
                    // billBoardLayout.
                    rootView.findViewById(R.id.btn_advert_close).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.btn_advert_close).setOnClickListener(new ActivityListener() {
                        @Override
                        public void onViewClick(View v) {
                            billBoardLayout.reportCloseTraces();
                            rootView.findViewById(R.id.billboard_layout).setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        billBoardLayout.loadFragmentAdvert(this, "122000_1");//配置滚屏公告


        //监听历史消息
        viewModel.getHistoryLiveData().observe(getViewLifecycleOwner(), new Observer<List<ChatMessage>>() {
            @Override
            public void onChanged(List<ChatMessage> chatMessages) {
                formatMessages(chatMessages);
            }

            private void formatMessages(List<ChatMessage> chatMessages) {
                // Only the first message of each delivered list is checked for a gift animation.
                // An empty list does nothing, and a first message whose content is not JSON throws
                // before markMessagesRead, so that list is not marked read.
                if (chatMessages.size() > 0) {
                    try {
                        JSONObject dataJson = new JSONObject(chatMessages.get(0).content);
                        String giftAnimationURL = JsonUtil.getString("giftAnimationURL", dataJson);
                        //有大礼物动画时展示礼物
                        if (!StringUtil2.isEmpty(giftAnimationURL)) {
                            // A gift message with a giftAnimationURL gets both effects: banner
                            // entries via showGiftMessage and the queued animation via
                            // playGiftAnimation.
                            showGiftMessage(chatMessages.get(0), giftAnimationURL);
                            playGiftAnimation(giftAnimationURL);
                        }

                        viewModel.markMessagesRead(chatMessages);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        JYChatRoomActivity fromActivity = (JYChatRoomActivity) getActivity();
        // The partner's details are fetched only when the host has neither a name nor an avatar;
        // onUserInfoLoaded later writes them back.
        if (StringUtil2.isEmpty(fromActivity.userName) && StringUtil2.isEmpty(fromActivity.userAvatar)) {
            // 缺少对方的名字和头像时请求用户信息
            ChatEntryLauncher entry = new ChatEntryLauncher(this);
            entry.requestUserInfo(getActivity(), targetUserId, conversationKey);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The chat background is reloaded on every resume for the current target user, so a
        // background changed elsewhere shows up when returning to this page.
        Glide.with(this)
                .load(ChatBackgroundPrefs.getBackground(getActivity(), targetUserId))
                .into(chatBackground);

        //用户id为数字时，取消该用户对应的通知
        if (getContext() != null && !StringUtil2.isEmpty(targetUserId) && TextUtils.isDigitsOnly(targetUserId)) {
            try {
                NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(Integer.parseInt(targetUserId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ViewGroup getExpressionContainer() {
        return externalPanelContainer;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return chatHelper.getRefreshLayout();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return chatHelper.getMessageList();
    }

    @Override
    public AdapterForFragment getMessageAdapter() {
        return chatHelper.getMessageAdapter();
    }

    public AEExpressionSpanEditText getEditText() {
        return chatHelper.getInputEdit();
    }

    @Override
    public View getPanelView() {
        return inputPanel;
    }

    @Override
    public CmnChatViewModel getViewModel() {
        // Returns null when params are invalid and an activity is attached. Otherwise it creates
        // the view model once through ViewModelProvider scoped to this fragment, passing the
        // target user, conversation key, conversation type and the shared database, and caches it
        // in viewModel.
        if (!isParamsValid()) {
            if (getActivity() != null) {
                return null;
            }
        }

        if (viewModel == null) {
            viewModel = new ViewModelProvider(
                    this,
                    new JYChatViewModelFactory(
                            targetUserId,
                            conversationKey,
                            conversationType,
                            CmnImDatabase.Companion.getInstance(getActivity())
                    )).get(JYChatViewModel.class);
        }

        return viewModel;
    }

    @Override
    @NonNull
    public ViewGroup getContainerView() {
        return contentContainer;
    }

    @NonNull
    @Override
    public MessageCache<ChatMessage> getChatAdapter() {
        return chatHelper.getMessageData();
    }

    @Override
    public void onRefreshRequested(RefreshLayout refreshLayout) {
        // Both refresh entry points end in loadMoreHistory; this overload casts its argument and
        // forwards it.
        onRefreshRequested((RefreshCallback) refreshLayout);
    }

    @Override
    public void onRefreshRequested(RefreshCallback refreshCallback) {
        viewModel.loadMoreHistory();
    }

    /**
     * 设置礼物动画
     */
    public void playGiftAnimation(String giftAnimationUrl) {

        // Runs only on a JYChatRoomActivity host and for a non-empty URL. The container is added
        // to contentContainer once, starting as GONE, and the player is created once around it;
        // later calls only enqueue more URLs.
        if (getActivity() != null && getActivity() instanceof JYChatRoomActivity) {

            if (!StringUtil2.isEmpty(giftAnimationUrl)) {

                if (giftContainer == null) {
                    giftContainer = new FrameLayout(getActivity());
                    giftContainer.setVisibility(View.GONE);
                    contentContainer.addView(giftContainer);
                }

                if (giftView == null) {
                    giftView = new ChatGiftPlayer(getActivity(), giftContainer);
                }

                giftView.enqueue(giftAnimationUrl);
            }
        }
    }

    /**
     * 设置礼物消息
     */
    public void showGiftMessage(ChatMessage giftMessage, String giftAnimationURL) {
        try {
            if (JsonUtil.isJson(giftMessage.content)) {
                JSONObject dataJson = new JSONObject(giftMessage.content);
                String giftCount = JsonUtil.getString("giftCount", dataJson);
                /**
                 * 每次展示一个礼物
                 */
                int count = Integer.parseInt(StringUtil2.isEmpty(giftCount) ? "1" : giftCount);
                for (int i = 0; i < count; i++) {
                    JSONObject gift = new JSONObject();
                    gift.put("giftName", JsonUtil.getString("giftName", dataJson));
                    gift.put("giftPic", JsonUtil.getString("giftImageURL", dataJson));

                    JSONObject oj = new JSONObject();
                    oj.put("rpCounts", count);
                    oj.put("gift", gift);

                    MsgGiftEvent msgGiftEvent = new MsgGiftEvent(oj);
                    msgGiftEvent.rpCounts = i + 1;
                    Logger.debug("dy number" + msgGiftEvent.rpCounts);
                    giftShow.enqueueGift(msgGiftEvent);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the registration from onCreate, then stops whichever gift effects were created.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);

        if (giftShow != null) {
            giftShow.stopShowing(); //停止礼物动画
        }

        if (giftView != null) {
            giftView.clear();//停止大礼物动画
        }
    }

    /**
     * 发送图片消息
     */
    public void sendImageMessage(String filepath) {
        if (viewModel != null)
            viewModel.sendFileMessage(filepath);
    }


    /**
     * 刷新指定位置的消息
     *
     * @param position 消息位置
     */
    public void notifyItemChangedAt(int position) {
        getMessageAdapter().notifyItemChanged(position);
    }

    /**
     * 发送消息
     */
    public void sendMessage(ChatMessage message) {
        // Passes "0" to sendMessageWithPay; the two buttons of showConfirmDialog resend the same
        // message with "1" (left) or "2" (right).
        if (viewModel != null)
            viewModel.sendMessageWithPay(message, "0");
    }

    /**
     * 弹窗
     */
    public void showConfirmDialog(DialogConfig config, ChatMessage message) {
        // The dialog is kept in commonDialog so each button listener can dismiss it before
        // sending; each call replaces the stored dialog.
        commonDialog = new CommonDialog(getActivity(), config, new CommonDialog.ActionListener() {
            @Override
            public void onLeftClick(DialogButton btn) {
                commonDialog.dismiss();
                viewModel.sendMessageWithPay(message, "1");//继续发送
            }

            @Override
            public void onRightClick(DialogButton btn) {
                commonDialog.dismiss();
                viewModel.sendMessageWithPay(message, "2");
            }
        });

        commonDialog.show();
    }

    /**
     * 展示灰名单用户提示
     *
     * @param message 提示语
     */
    public void showGreyUser(String message, JSONObject eventData) {
        // When eventData.data.is_delete is true, the chat history is cleared first. In either case
        // the notice bar is shown with the message, and nothing here hides it again.
        if (JsonUtil.getBoolean("is_delete", JsonUtil.getJSONObject(eventData, "data"))) {
            viewModel.deleteHistory(); //需要删除会话，清空聊天记录
        }

        greyUserLayout.setVisibility(View.VISIBLE);
        greyUserText.setText(message);

    }

    @Override
    public AEExpressionSpanEditText observeViewModel() {
        return chatHelper.getInputEdit();
    }

    @Override
    public ABUniversalActivity getHostActivity() {
        return (ABUniversalActivity) getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //图片选取
        if (requestCode == MediaSelectorConfig.getInstance().requestCode && resultCode == MediaSelectorConfig.getInstance().resultCode) {
            if (MediaSelectorConfig.getInstance().selectedMedia != null && MediaSelectorConfig.getInstance().selectedMedia.size() > 0) {
                sendImageMessage(MediaSelectorConfig.getInstance().selectedMedia.get(0).path);
            }
        }
    }

    @Override
    public void onUserInfoLoaded(JYFUser user) {
        // Ignored until chatHelper exists. The partner's nickname and avatar are copied into the
        // host activity's fields, then the title and all rows are redrawn so they pick up the new
        // values.
        if (chatHelper != null) {
            JYChatRoomActivity fromActivity = (JYChatRoomActivity) getActivity();
            fromActivity.userName = user.nickName;
            fromActivity.userAvatar = user.avatar;
            fromActivity.avatarUrl = fromActivity.avatar = user.avatar;
            chatHelper.refreshTitle();
            getMessageAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onExpressionSelected(ImageExpression expression) {
        // super puts the expression into the input first; the rest only updates the recently used
        // list, and any exception there is caught and printed.
        super.onExpressionSelected(expression);

        try {
            // The recent list is kept in CacheStore as a JSON array under the pair "JyLastUseEmj",
            // "LastUseEmj" and is turned back into expressions by chatHelper.parseEmojiList.
            String historyData = CacheStore.getInstance().getString("JyLastUseEmj", "LastUseEmj");

            // 获取最近常用
            List<ImageExpression> recentList = new ArrayList<ImageExpression>(chatHelper.parseEmojiList(historyData));

            // 判断当前表情是否是常用表情，并保存索引
            int index = -1;
            // Matching is by mapping text, and the loop keeps the last matching index. The chosen
            // expression then moves to the front, so [A, B, C] with B chosen becomes [B, A, C],
            // and a new choice on a full list of 7 drops the last entry.
            for (int i = 0; i < recentList.size(); i++) {
                if (recentList.get(i).getMappingText().equals(expression.getMappingText())) {
                    index = i;
                }
            }

            // 将该表情从常用集合中移除
            if (index != -1) {
                recentList.remove(index);
            }

            // 将该表情放入常用集合
            recentList.add(0, expression);

            // 只存储前7个常用表情
            if (recentList.size() > 7) {
                recentList = recentList.subList(0, 7);
            }

            // 将常用数据用jsonArray格式存入缓存
            JSONArray jsonArray = new JSONArray();
            for (int j = 0; j < recentList.size(); j++) {
                JSONObject obj = new JSONObject();
                obj.put("fileUri", recentList.get(j).getFileUri());
                obj.put("resourceId", recentList.get(j).getResourceId());
                obj.put("mappingText", recentList.get(j).getMappingText());
                obj.put("classifyName", recentList.get(j).getClassifyName());
                obj.put("pattern", recentList.get(j).getPattern());
                jsonArray.put(obj);
            }
            CacheStore.getInstance().putString("JyLastUseEmj", "LastUseEmj", jsonArray.toString());

            // The panel's own recent record is updated too; if the expression is not an
            // AEExpressionClassify, the cast throws ClassCastException, which the catch below
            // absorbs.
            chatHelper.getEmojiPanel().recordRecentEmoji((AEExpressionClassify) expression);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChatDetailSelected(TabItem item) {
        chatHelper.onChatDetailSelected(item);
    }

    public ChatInputController getChatHelper() {
        return chatHelper;
    }
}
