/*
 * Builds and drives the chat area of the single live room. onStart inflates the chat layout into
 * the fragment's chat container, sizes it, and wires a RecyclerView whose adapter picks a view
 * holder from each event's type; it then creates the official-message, emotion and overlay
 * sub-presenters. If the layout cannot be created, that setup stops early and the sub-presenter
 * fields stay null, which is why every use of them is null-checked. handleEvent first forwards
 * each event to the overlay, then appends chat-type events to the data model through addMessage,
 * splitting gifts that have no display text. loadHistory seeds the list and resumes the
 * sub-presenters; onStop pauses them and onRelease releases them.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.sub.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.ScreenUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.protocol.LiveEventParser;
import com.cyvaza.common.live.protocol.events.GiftEvent;
import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.protocol.events.msg.LiveSystemEvent;
import com.cyvaza.common.live.protocol.events.msg.UserMsgEvent;
import com.cyvaza.common.live.protocol.events.user.userentrancee.UserEntranceEvent;
import com.cyvaza.common.live.protocol.model.LiveUser;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.BaseLiveRoomPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.fragment.JYSingleLiveRoomFragment;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.JYSingleLiveRoomPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.sub.chat.emotion.EmotionPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.sub.chat.viewholder.JYSingleLiveChatSecretaryMessageHolder;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.sub.chat.viewholder.JYSingleLiveChatSystemMessageHolder;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.sub.chat.viewholder.JYSingleLiveChatUserEnterMessageHolder;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.sub.chat.viewholder.JYSingleLiveChatUserMessageHolder;
import com.cyvaza.common.live.sdk.jy.ui.utils.ChatUtils;
import com.cyvaza.common.live.sdk.middleware.chat.ChatBasePresenter;
import com.cyvaza.common.live.sdk.middleware.chat.model.ChatDataModel;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天区域控制器
 */
public class ChatAreaPresenter extends ChatBasePresenter {
    /**
     * 悬浮操作区域层
     */
    private ChatOverlayPresenter overlayPresenter;

    /**
     * 官方消息Presenter
     */
    private OfficialMessagePresenter officialPresenter;

    /**
     * 表情控件
     */
    private EmotionPresenter emotionPresenter;

    /**
     * 待显示的消息集合
     */
    private List<LiveEvent> pendingMessages = new ArrayList<>();

    public ChatAreaPresenter(JYSingleLiveRoomPresenter presenter) {
        super(presenter);
    }

    @Override
    public BaseLiveRoomPresenter getChatView() {
        return getPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        initChatArea();
    }

    @Override
    public void loadHistory() {
        // The intro message is added on its own before the batch below, so it sits above the
        // history and the notice.
        addMessage(ChatUtils.buildIntroMessage());

        // 加入历史消息
        try {
            // Each history entry is rebuilt as a type-1000 UserMsgEvent, the type registered with
            // JYSingleLiveChatUserMessageHolder, so history rows render the same way as live
            // public messages.
            JSONArray msgArray = getPresenter().getHistoryMessages();
            for (int i = 0; i < msgArray.length(); i++) {
                JSONObject jsonObject = msgArray.getJSONObject(i);

                UserMsgEvent msg = new UserMsgEvent();
                msg.setType(1000);
                msg.text = JsonUtil.getString("text", jsonObject);
                msg.time = JsonUtil.getString("time", jsonObject);
                LiveUser user = new LiveUser();
                // getJSONObject throws when "userInfo" is missing; the catch below then ends the
                // loop and skips the notice, but entries already queued in pendingMessages are
                // still shown.
                JSONObject userObject = jsonObject.getJSONObject("userInfo");
                user.setUid(JsonUtil.getString("uid", userObject));
                user.setOriginalUid(JsonUtil.getString("originalUid", userObject));
                user.setBrandId(JsonUtil.getString("brandId", userObject));
                user.setNickName(JsonUtil.getString("nickName", userObject));
                user.setAvatar(JsonUtil.getString("avatar", userObject));
                user.setShow(JsonUtil.getInt("isShow", userObject));
                user.setSex(JsonUtil.getString("sex", userObject));
                msg.user = user;

                pendingMessages.add(msg);
            }

            // The room notice is appended after all history entries, so it appears last in this
            // batch.
            pendingMessages.add(ChatUtils.buildNoticeMessage(LiveRoomManager.getInstance().getLiveRoom().getRoomInfo().getNotice()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // All history and the notice go to the data model in a single addMessages call instead of
        // one addMessage per item.
        if (pendingMessages != null && pendingMessages.size() > 0) {
            addMessages(pendingMessages);
        }

        // Sub-presenters are resumed here, after the history is in place, rather than in onResume,
        // which is empty.
        if (officialPresenter != null) officialPresenter.onResume();

        if (overlayPresenter != null) overlayPresenter.onResume();

        if (emotionPresenter != null) emotionPresenter.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (overlayPresenter != null) overlayPresenter.onPause();

        if (officialPresenter != null) officialPresenter.onPause();

        if (emotionPresenter != null) emotionPresenter.onPause();
    }

    @Override
    protected RecyclerView findRecyclerView() {
        // chatView stays null until createChatRootView succeeds in initChatArea, so callers must
        // handle a null list.
        if (chatView == null)
            return null;
        return chatView.findViewById(R.id.live_ui_chat_recycler_view);
    }

    @Override
    protected View createChatRootView() {
        // The layout is inflated against the chat container with attachToRoot false, so it gets
        // the container's layout params without being added; initChatArea adds it.
        RelativeLayout chatContainer = ((JYSingleLiveRoomFragment) getPresenter().getFragment()).getChatContainer();
        if (chatContainer == null)
            return null;

        return LayoutInflater
                .from(((JYSingleLiveRoomFragment) getPresenter().getFragment()).getLiveRoomActivity())
                .inflate(R.layout.jy_single_live_chat_area, chatContainer, false);
    }

    @Override
    protected AdapterForFragment createAdapter() {

        // The view type is the event's own getType value, so types 1000, 1002, 1001 and 4003 each
        // map to the holder registered below.
        AdapterForFragment adapter = AdapterFactory.create(getPresenter().getFragment(), new ItemViewTypeProvider() {
            @Override
            public int getViewType(int position) {
                // Reads dataModel at bind time, so dataModel must already exist when this adapter
                // is built; initChatArea creates it first.
                return ((LiveEvent) dataModel.getItem(position)).getType();
            }
        })
                .registerHolder(1000, JYSingleLiveChatUserMessageHolder.class)
                .registerHolder(1002, JYSingleLiveChatSystemMessageHolder.class)
                .registerHolder(1001, JYSingleLiveChatUserEnterMessageHolder.class)
                .registerHolder(4003, JYSingleLiveChatSecretaryMessageHolder.class)
                .setDataSource(dataModel)
                .build();

        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(((JYSingleLiveRoomFragment) getPresenter().getFragment()).getLiveRoomActivity());
    }

    @Override
    protected ChatDataModel createDataSource() {
        return new ChatDataModel();
    }

    @Override
    protected void attachChatView() {
        // Returns quietly when the room presenter or its fragment is gone, leaving chatView
        // detached.
        if (getPresenter() == null || getPresenter().getFragment() == null)
            return;

        // 加载Root
        RelativeLayout anchorView = ((JYSingleLiveRoomFragment) getPresenter().getFragment()).getChatContainer();
        anchorView.addView(chatView);
    }

    @Override
    protected FrameLayout createFooter() {
        return null;
    }

    @Override
    protected void initSubPresenters() {
        // 官方公告
        officialPresenter = new OfficialMessagePresenter(ChatAreaPresenter.this);
        officialPresenter.initView();

        // 表情
        emotionPresenter = new EmotionPresenter(ChatAreaPresenter.this);
        emotionPresenter.initView();

        // 弹窗
        overlayPresenter = new ChatOverlayPresenter(this);
        overlayPresenter.initView();
    }

    @Override
    public boolean handleEvent(LiveEvent event) {

        // The overlay sees every event before any filtering, including those that end early below.
        if (overlayPresenter != null) {
            overlayPresenter.handleEvent(event);
        }


        // Type 1 is consumed without adding a chat line or reaching the base handler.
        if (event.getType() == 1) {
            return true;
        }

        // 公屏消息
        else if (event.getType() == 1000) {
            addMessage(event);
            return true;
        }

        // 系统消息，显示方式为1时不加入公屏
        else if (event.getType() == 1002) {
            // Display mode 1 keeps the system event off the chat list, but the event still counts
            // as handled.
            if (((LiveSystemEvent) event).getDisplayMode() != 1)
                addMessage(event);
            return true;
        }

        // 用户进入提示
        else if (event.getType() == 1001) {
            LiveUser enterUser = ((UserEntranceEvent) event).user;
            // When the current user is the anchor, the entrance shows only if getAnchorEnterFlag
            // is 1; for other viewers, getEnterFlag decides. If the flag is not 1, false is
            // returned without calling the base handler.
            if (LiveRoomManager.getInstance().getLiveRoom().getCurrentUser().getUid()
                    .equals(LiveRoomManager.getInstance().getLiveRoom().getAnchor().getUid())) {
                if (enterUser.getAnchorEnterFlag() == 1) {
                    addMessage(event);
                    return super.handleEvent(event);
                }
                return false;
            }
            if (enterUser.getEnterFlag() == 1) {
                addMessage(event);
                return super.handleEvent(event);
            }
            return false;
        }
        // 礼物消息
        else if (event.getType() == 1004) {

            // With no display text, a gift event holding 3 items becomes three GiftEvents, each
            // built from JSON with one item. Only those that end up with display text are added,
            // and any item whose rebuild throws is skipped silently.
            GiftEvent giftEvent = (GiftEvent) event;

            // 没有显示文本时按单个礼物拆分显示
            if (StringUtil2.isEmpty(giftEvent.getDisplayText())) {
                for (int i = 0; i < giftEvent.giftItems.size(); i++) {
                    ArrayList giftItem = new ArrayList<>();
                    giftItem.add(giftEvent.giftItems.get(i));
                    try {
                        GiftEvent new_event = new GiftEvent(new JSONObject(LiveEventParser.buildGiftJson(giftEvent.sender, giftEvent.receiver, giftItem, giftEvent.getExtra())));
                        if (!StringUtil2.isEmpty(new_event.getDisplayText()))
                            addMessage(new_event);
                    } catch (Exception ignored) {

                    }
                }
            } else {
                // A gift that already has display text is added once, unsplit.
                addMessage(event);
            }
            return true;
        }


        return super.handleEvent(event);
    }

    private void initChatArea() {

        // Runs from onStart. When the container is missing, nothing below runs and no
        // sub-presenters are created.
        chatView = createChatRootView();
        if (chatView == null)
            return;
        RelativeLayout anchorView = ((JYSingleLiveRoomFragment) getPresenter().getFragment()).getChatContainer();

        if (anchorView != null) {
            anchorView.setVisibility(View.VISIBLE);
            anchorView.addView(chatView);

            // 设置高度为固定值
            ViewGroup.LayoutParams layoutParams = anchorView.getLayoutParams();
            // The container gets a fixed height of 361dp, whatever the layout declared.
            layoutParams.height = DensityUtil.dpToPx(((JYSingleLiveRoomFragment) getPresenter().getFragment()).getLiveRoomActivity(), 361f);
            anchorView.setLayoutParams(layoutParams);
        }

        /////////////////////////////////////////////////////////////
        // 初始化聊天列表
        /////////////////////////////////////////////////////////////
        recyclerView = chatView.findViewById(R.id.live_ui_chat_recycler_view);

        // 聊天列表宽度取屏幕宽度的514/750
        int screenWidth = ScreenUtil.getScreenWidth((Context) ((JYSingleLiveRoomFragment) getPresenter().getFragment()).getLiveRoomActivity());
        ViewGroup.LayoutParams chatViewParams = recyclerView.getLayoutParams();
        if (screenWidth > 0) {
            // Example: a 1080 px wide screen gives 1080 * 514 / 750 = 740 px after integer
            // division.
            chatViewParams.width = screenWidth * 514 / 750;
        } else {
            chatViewParams.width = screenWidth - DensityUtil.dpToPxInt(recyclerView.getContext(), 100f);
        }
        recyclerView.setLayoutParams(chatViewParams);

        // Order matters: dataModel must exist before createAdapter, because the view-type provider
        // reads it.
        dataModel = createDataSource();
        layoutManager = createLayoutManager();
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // Sub-presenters are created after the list is wired, because
        // OfficialMessagePresenter.initView needs getOfficialContainer, which depends on chatView.
        onChatListCreated();

        // 初始化子模块
        initSubPresenters();
    }

    @Override
    public void onResume() {

    }

    /**
     * Each container getter returns null until chatView exists and looks the view up on every
     * call.
     */
    public FrameLayout getOfficialContainer() {
        if (chatView == null)
            return null;

        return chatView.findViewById(R.id.jy_single_live_chat_area_official_container);
    }

    public ViewGroup getUserEnterContainer() {
        if (chatView == null) {
            return null;
        }
        return chatView.findViewById(R.id.jy_single_live_chat_area_user_enter_container);
    }

    public FrameLayout getEffectContainer() {
        if (chatView == null)
            return null;

        return chatView.findViewById(R.id.jy_single_live_chat_area_effect_container);
    }

    public FrameLayout getEmotionContainer() {
        if (chatView == null)
            return null;

        return chatView.findViewById(R.id.jy_single_live_emotion_container);
    }

    /**
     * The base presenter field is cast on each call; constructing this class with a
     * JYSingleLiveRoomPresenter keeps the cast valid.
     */
    public JYSingleLiveRoomPresenter getPresenter() {
        return (JYSingleLiveRoomPresenter) presenter;
    }

    @Override
    public View getView() {
        return chatView;
    }

    @Override
    public void onRelease() {
        // The base release runs first; each sub-presenter is then released only if
        // initSubPresenters created it.
        super.onRelease();

        if (overlayPresenter != null) overlayPresenter.release();

        if (officialPresenter != null) officialPresenter.release();

        if (emotionPresenter != null) emotionPresenter.release();
    }
}
