package com.cyvaza.live.sdk.jy.ui.liveroom.presenters.subPresenter.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.template.FragmentTemplateAdapter;
import syvelio.framework.adapter.template.TemplateAdapter;
import syvelio.mage.utils.DensityUtils;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.live.protocol.message.GiftMessage;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.chat.LiveSystemChatMessage;
import com.cyvaza.live.protocol.message.chat.LiveUserChatMessage;
import com.cyvaza.live.protocol.model.LiveGift;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.GiftInfo;
import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.LiveRoomInputDialog;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.LiveSharePanel;
import com.cyvaza.live.sdk.base.ui.liveroom.viewholders.livechatholder.LiveChatGiftMessageHolder;
import com.cyvaza.live.sdk.base.ui.liveroom.viewholders.livechatholder.LiveChatSystemMessageHolder;
import com.cyvaza.live.sdk.base.ui.liveroom.viewholders.livechatholder.LiveChatUserMessageHolder;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.base.ui.liveroom.presenter.GiftController;
import com.cyvaza.live.sdk.jy.ui.liveroom.panels.gift.JYLiveUIViewerGiftPanel;
import com.cyvaza.live.sdk.jy.ui.liveroom.presenters.subPresenter.liveroomemotionlist.JYLiveRoomEmotionListAdapter;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;

/**
 * The room's chat: its lines (notices, users' chat and gifts given) in the chat container, the
 * bottom bar with the chat entry, the gift panel's button and the emoticon wall, and the input
 * dialog. The user's chat goes to the room's
 * IM group (Tencent IM, live-room group) and, once sent, shows as a line.
 */
public class JYLiveRoomChatPresenter implements LiveRoomInputDialog.InputListener, GiftController {

    private static final int TYPE_SYSTEM = 0;
    private static final int TYPE_USER = 1;
    private static final int TYPE_GIFT = 2;

    private final LiveRoomConfig config;
    private final ArrayList<ProtocolMessage> lines = new ArrayList<>();
    private RecyclerView chatList;
    private TemplateAdapter chatAdapter;
    private JYLiveRoomEmotionListAdapter emotionAdapter;
    private LiveRoomInputDialog inputDialog;
    private JYLiveUIViewerGiftPanel giftPanel;
    private String draft = "";
    private String groupId;
    private String pendingGroupId;

    public JYLiveRoomChatPresenter(LiveRoomConfig config) {
        this.config = config;
    }

    private void attach() {
        if (chatList != null || config.getChatContainer() == null || config.getBottomLayout() == null) {
            return;
        }
        chatList = new RecyclerView(config.getLiveActivity());
        chatList.setLayoutManager(new LinearLayoutManager(config.getLiveActivity()));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DensityUtils.dip2px(config.getLiveActivity(), 280), DensityUtils.dip2px(config.getLiveActivity(), 260));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = DensityUtils.dip2px(config.getLiveActivity(), 64);
        config.getChatContainer().addView(chatList, params);
        chatAdapter = new FragmentTemplateAdapter(config.getLiveRoomFragment()) {
            @Override
            public int getViewType(int position) {
                return lines.get(position) instanceof LiveUserChatMessage ? TYPE_USER
                        : lines.get(position) instanceof GiftMessage ? TYPE_GIFT : TYPE_SYSTEM;
            }
        }.bindData(lines).addHolder(TYPE_SYSTEM, LiveChatSystemMessageHolder.class)
                .addHolder(TYPE_USER, LiveChatUserMessageHolder.class)
                .addHolder(TYPE_GIFT, LiveChatGiftMessageHolder.class).build();
        chatList.setAdapter(chatAdapter);

        View bar = LayoutInflater.from(config.getLiveActivity()).inflate(R.layout.live_ui_jy_room_bottom,
                config.getBottomLayout(), false);
        config.getBottomLayout().addView(bar);
        bar.findViewById(R.id.live_ui_jy_bottom_chat).setOnClickListener(v -> showInput());
        bar.findViewById(R.id.live_ui_jy_bottom_gift).setOnClickListener(v -> showGiftPanel());
        bar.findViewById(R.id.live_ui_jy_bottom_share).setOnClickListener(
                v -> new LiveSharePanel(config.getLiveRoomFragment()).show());
        RecyclerView emotions = bar.findViewById(R.id.live_ui_jy_bottom_emotions);
        emotions.setLayoutManager(new LinearLayoutManager(config.getLiveActivity(), RecyclerView.HORIZONTAL, false));
        emotionAdapter = new JYLiveRoomEmotionListAdapter(config.getLiveRoomFragment());
        emotions.setAdapter(emotionAdapter);
    }

    /** The room was entered: its notices are its first lines, its emoticon wall shows, its group is joined. */
    public void onRoomEntered(String roomId, String chatRoomId, ArrayList<LiveSystemChatMessage> notices) {
        attach();
        if (chatList == null) {
            return;
        }
        lines.clear();
        lines.addAll(notices);
        chatAdapter.notifyDataSetChanged();
        emotionAdapter.notifyDataSetChanged();
        joinGroup(chatRoomId);
    }

    /** Logs the user in to the IM (its token as the signature) and joins the room's group. */
    private void joinGroup(final String chatRoomId) {
        quitGroup();
        pendingGroupId = chatRoomId;
        TIMManager.getInstance().login(LoginCache.getUid(), LoginCache.getTokenValue(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                config.showMessage(desc, 0);
            }

            @Override
            public void onSuccess() {
                if (!chatRoomId.equals(pendingGroupId)) {
                    return;
                }
                TIMGroupManager.getInstance().applyJoinGroup(chatRoomId, "", new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        config.showMessage(desc, 0);
                    }

                    @Override
                    public void onSuccess() {
                        if (!chatRoomId.equals(pendingGroupId)) {
                            TIMGroupManager.getInstance().quitGroup(chatRoomId, new TIMCallBack() {
                                @Override
                                public void onError(int code, String desc) {
                                }

                                @Override
                                public void onSuccess() {
                                }
                            });
                            return;
                        }
                        groupId = chatRoomId;
                    }
                });
            }
        });
    }

    /** Leaves the room's group, if one was joined. */
    public void quitGroup() {
        pendingGroupId = null;
        if (groupId == null) {
            return;
        }
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        groupId = null;
    }

    /** Opens the viewer's gift panel (made once a room page). */
    private void showGiftPanel() {
        if (giftPanel == null) {
            giftPanel = new JYLiveUIViewerGiftPanel((LiveRoomBaseFragment) config.getLiveRoomFragment());
        }
        giftPanel.show();
    }

    /** The gift panel with the user picked as the receiver (the visit card's gift button). */
    @Override
    public void openForAudience(LiveUser user) {
        showGiftPanel();
        giftPanel.updateGiftUser(user);
    }

    /** This room has only the viewer's panel (the anchor's belongs to the listed start page). */
    @Override
    public void openForAnchor(LiveUser user) {
        openForAudience(user);
    }

    /** A gift the user gave shows as the user's gift line. */
    public void addGiftLine(GiftInfo gift) {
        if (chatList == null) {
            return;
        }
        LiveGift given = new LiveGift();
        given.giftId = gift.getId();
        given.giftName = gift.getName();
        given.giftPic = gift.getIconUrl();
        lines.add(new GiftMessage(groupId, me(), given));
        chatAdapter.notifyItemInserted(lines.size() - 1);
        chatList.scrollToPosition(lines.size() - 1);
    }

    /** Opens the input dialog with the draft left in it last time. */
    public void showInput() {
        if (inputDialog == null) {
            inputDialog = new LiveRoomInputDialog(config.getLiveActivity(), this);
        }
        inputDialog.showWithText(draft, config.getLiveActivity().getString(R.string.live_ui_jy_room_chat_hint));
    }

    @Override
    public void onTextChanged(LiveRoomInputDialog dialog, String text) {
        draft = text == null ? "" : text;
    }

    /** Sends the text to the room's group; once sent it shows as the user's line and the input closes. */
    @Override
    public void onSend(final LiveRoomInputDialog dialog, final String text) {
        if (groupId == null) {
            config.showMessage(R.string.live_ui_jy_room_chat_not_joined, 0);
            return;
        }
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                config.showMessage(desc, 0);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                lines.add(new LiveUserChatMessage(groupId, me(), text));
                chatAdapter.notifyItemInserted(lines.size() - 1);
                chatList.scrollToPosition(lines.size() - 1);
                dialog.getEditText().setText("");
                dialog.dismiss();
            }
        });
    }

    /** The user as a live user (the logged-in user's id, nickname, avatar and sex). */
    private static LiveUser me() {
        LiveUser user = new LiveUser();
        JYFUser login = LoginCache.getUser();
        user.setUserId(LoginCache.getUid());
        user.setNickName(login == null || login.nickname == null ? LoginCache.getUid() : login.nickname);
        user.setAvatarUrl(login == null ? "" : login.avatarUrl);
        if (login != null && login.sex != null) {
            user.setSex(login.sex);
        }
        return user;
    }
}
