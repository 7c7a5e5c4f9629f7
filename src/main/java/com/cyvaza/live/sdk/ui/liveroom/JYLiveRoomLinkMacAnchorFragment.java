/*
 * Adds the anchor side of a link-mic live room on top of the viewer fragment. Once room info
 * arrives it creates the focus presenter, network monitor and link manager. It then routes UI
 * triggers to bottom-sheet panels and reacts to protocol messages about audience actions and link
 * status. Most audience-changing events end in loadSubscribers, which refetches the audience list,
 * replaces the shared SubscriberManager contents, broadcasts a change intent and dispatches a
 * count message. Anchor actions such as connecting, hanging up, kicking, muting and random linking
 * are HTTP requests bound to this fragment, and ending the live is guarded by flags so a repeated
 * tap does not send a second request.
 */
package com.cyvaza.live.sdk.ui.liveroom;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.utils.StringUtils;
import syvelio.mage.jump.builders.JumpBuilder;

import com.cyvaza.live.im.chat.callback.ImCallback;
import com.cyvaza.live.protocol.messages.ProtocolMessage;
import com.cyvaza.live.protocol.messages.SubscriberCountMessage;
import com.cyvaza.live.protocol.messages.mic.LinkStatusMessage;
import com.cyvaza.live.protocol.messages.mic.UserActionMessage;
import com.cyvaza.live.protocol.messages.mic.UserActionRequest;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.http.HttpRequest;
import com.cyvaza.live.sdk.ui.http.HttpRequestBuilder;
import com.cyvaza.live.sdk.ui.http.RequestCallback;
import com.cyvaza.live.sdk.ui.network.NetworkMonitor;
import com.cyvaza.live.sdk.ui.liveroom.beans.JYLiveRoomTrigger;
import com.cyvaza.live.sdk.ui.liveroom.beans.LiveRoomBean;
import com.cyvaza.live.sdk.ui.liveroom.cache.SubscriberManager;
import com.cyvaza.live.sdk.ui.liveroom.controller.link.LinkManager;
import com.cyvaza.live.sdk.ui.liveroom.dialog.CommonDialog;
import com.cyvaza.live.sdk.ui.liveroom.dialog.builder.CommonDialogBuilder;
import com.cyvaza.live.sdk.ui.liveroom.callbacks.SubscriberListCallback;
import com.cyvaza.live.sdk.ui.liveroom.callbacks.SuccessCallback;
import com.cyvaza.live.sdk.ui.liveroom.panels.link.LinkPanel;
import com.cyvaza.live.sdk.ui.liveroom.panels.option.OptionPanel;
import com.cyvaza.live.sdk.ui.liveroom.panels.gift.GiftPanel;
import com.cyvaza.live.sdk.ui.liveroom.panels.subscriber.anchor.SubscriberPanel;
import com.cyvaza.live.sdk.ui.livestart.music.MusicDialog;
import com.cyvaza.live.sdk.ui.livestart.beans.BackgroundMusicItem;
import com.cyvaza.live.sdk.ui.livestart.callbacks.LiveStartCallback;
import com.cyvaza.live.sdk.ui.livestart.presenter.FocusPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 连麦房间主播界面，主要负责处理连麦相关信息
 */
public abstract class JYLiveRoomLinkMacAnchorFragment extends JYLiveRoomLinkMacViewerFragment implements NetworkMonitor.Listener, MusicDialog.Listener, LiveStartCallback {

    /**
     * 防止重复退出
     */
    private boolean exiting2 = false;

    /**
     * Music dialog created on first use by openSettingsPanel, with this fragment registered as its
     * listener.
     */
    private MusicDialog bottomPanel;


    /**
     * Shared by openSubscriberPanel and openSubscriberPanelAt, which create it on first use.
     * onDestroy dismisses it, releases it and sets it to null.
     */
    private SubscriberPanel subscriberPanel2;

    /**
     * Shared by openGiftPanel and showGiftPanelForUser. Like the subscriber panel, it is released
     * and nulled in onDestroy.
     */
    private GiftPanel giftPanel2;


    /**
     * Created in onRoomInfoReady and nulled in onDestroy. inviteUser and forbidUserComment check
     * it for null, but the link-status branch of dispatchProtocol calls it directly, so that
     * branch relies on room info having arrived first.
     */
    private LinkManager linkManager;

    /**
     * Kept so showGuardDialog can skip building a second guard prompt while one is still on
     * screen.
     */
    private CommonDialog guardDialog;

    /**
     * Created and bound to the host activity in onRoomInfoReady.
     */
    private FocusPresenter startPresenter;

    /**
     * Created in onRoomInfoReady with this fragment as its listener. It is protected so subclasses
     * can reach it.
     */
    protected NetworkMonitor networkMonitor;

    @Override
    public void onRoomInfoReady(LiveRoomBean roomInfo) {
        // The parent runs first, so the presenter holds the room info before the anchor check and
        // the link manager below use it.
        super.onRoomInfoReady(roomInfo);
        // Only the anchor fetches the audience list here. The presenter, monitor and link manager
        // are created whatever the role.
        if (getPresenter().isAnchor()) {
            loadSubscribers(false);
        }
        startPresenter = new FocusPresenter(this);
        networkMonitor = new NetworkMonitor();
        networkMonitor.setListener(this);
        startPresenter.bind(getActivity());

        // The link manager gets both this fragment and the presenter. Code that uses it therefore
        // depends on this callback having run.
        linkManager = new LinkManager(this, getPresenter());
    }

    @Override
    public void handleTrigger(JYLiveRoomTrigger trigger) {
        // The parent handles each trigger first. The ids below then add anchor actions, and any
        // other id gets nothing extra here.
        super.handleTrigger(trigger);
        if (trigger.getTriggerId() == 1201) {
            // When the SDK manager asks to intercept, the interceptor receives the activity and
            // ending the live is skipped. The panel openers below use the same guard.
            if (LiveSdkManager.getInstance().shouldIntercept()) {
                LiveSdkManager.getInstance().getInterceptor().intercept(getActivity());
                return;
            }

            getUiController().getEndLiveHandler().endLive();
        } else if (trigger.getTriggerId() == 1501) {
            showLinkPanel();
        } else if (trigger.getTriggerId() == 1102) {
            openSubscriberPanel();
        } else if (trigger.getTriggerId() == 1001) {
            openGiftPanel();
        } else if (trigger.getTriggerId() == 1601) {
            openSettingsPanel();
        } else if (trigger.getTriggerId() == 1900) {
            openOptionPanel();
        }
    }

    @Override
    public void dispatchProtocol(ProtocolMessage protocolMessage) {
        // The parent always sees the message. The anchor-only handling follows only when a
        // presenter exists and reports the anchor role.
        super.dispatchProtocol(protocolMessage);

        if (getPresenter() == null || !getPresenter().isAnchor()) {
            return;
        }

        // Messages of type 1009 are cast to UserActionMessage, and the action value chooses the
        // reply. Requests built below are passed back into this same method, so they go through
        // the parent and these type checks again.
        if (protocolMessage.getType() == 1009) {
            UserActionMessage msg = (UserActionMessage) protocolMessage;
            if (msg.getAction() == 1) {
                // The guard prompt is checked before the reload, so it reads the mic users still
                // held in the room info.
                checkGuardOnMic(msg.user);
                loadSubscribers(false);
            } else if (msg.getAction() == 3) {
                // A reply with action 2 is sent only when the user is not among the mic users. For
                // example, a user whose id is not on mic gets an action-2 request, while a mic
                // user gets none. The list reloads in both cases.
                if (!getPresenter().isMicUser(msg.user.getUserId())) {
                    UserActionRequest request = new UserActionRequest();
                    request.setAction(2);
                    request.setUser(msg.user);
                    dispatchProtocol(request);
                }
                loadSubscribers(false);
            } else if (msg.getAction() == 4) {
                // Action 4 is always answered with an action-3 request for the same user, followed
                // by a reload.
                UserActionRequest request = new UserActionRequest();
                request.setAction(3);
                request.setUser(msg.user);
                dispatchProtocol(request);
                loadSubscribers(false);
            } else if (msg.getAction() == 6) {
                //更新观众列表
                loadSubscribers(false);
            }
        } else if (protocolMessage.getType() == 1010) {
            loadSubscribers(false);
        } else if (protocolMessage.getType() == 1014) {
            // Link status 1 is passed on as 1 and status 2 as 4, always with false as the third
            // argument. Any other status is ignored.
            LinkStatusMessage linkStatusMsg = (LinkStatusMessage) protocolMessage;
            if (linkStatusMsg.status == 1) {
                linkManager.updateLinkStatus(linkStatusMsg.user, 1, false);
            } else if (linkStatusMsg.status == 2) {
                linkManager.updateLinkStatus(linkStatusMsg.user, 4, false);
            }
        } else if (protocolMessage.getType() == 1018) {
        }
    }

    /**
     * 加载观众列表
     */
    private void loadSubscribers(boolean openPanel) {
        // The callback clears the singleton before adding the new users, so the cache holds
        // exactly the latest list and no entries from earlier loads.
        requestSubscriberList(new SubscriberListCallback() {
            @Override
            public void onListLoaded(ArrayList<LiveUser> users) {
                //更新列表
                SubscriberManager.getInstance().clear();
                SubscriberManager.getInstance().addAll(users);
                //通知更新
                Intent intent = new Intent("jy.live.sdk.room.anchor.subscriber.change");
                // This is a normal activity broadcast, not a LocalBroadcastManager one, so
                // receivers must register for this action string through the activity context.
                getActivity().sendBroadcast(intent);

                //发送协议更新观众人数
                SubscriberCountMessage msg = new SubscriberCountMessage();
                msg.setCount(users.size());
                // The count message goes through dispatchProtocol, so the parent also handles it.
                // For example, a list of 5 users sends a count of 5.
                dispatchProtocol(msg);
                // Only the guard dialog's "去看看" button passes true, so the panel opens after the
                // fresh list has been stored.
                if (openPanel) {
                    openSubscriberPanel();
                }
            }
        });
    }


    /**
     * 退出聊天室并结束直播
     */
    public synchronized void showMacPanel() {
        // The synchronized flag lets only the first call start leaving the chat room. Later calls
        // just show a toast until requestPermissions clears the flag.
        if (!exiting2) {
            exiting2 = true;
            // Both the success and error callbacks continue to requestPermissions, so the end-live
            // request is sent even when leaving the IM chat room fails.
            quitImChatRoom(new ImCallback() {
                @Override
                public void onSuccess() {
                    //调用结束直播接口
                    requestPermissions();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    requestPermissions();
                }
            });
        } else {
            showToast("正在退出,请稍候!", 0);
        }
    }

    /**
     * Guard flag for showGuardJoinPrompt. It is separate from exiting2, so this flow and
     * showMacPanel do not block each other.
     */
    private boolean ending = false;

    /**
     * 结束直播并关闭页面
     */
    public synchronized void showGuardJoinPrompt() {
        // The flag is set first. It is reset on the early returns when the presenter or room info
        // is missing, so a later call can try again.
        if (!ending) {
            ending = true;
            if (getPresenter() == null) {
                ending = false;
                return;
            }
            LiveRoomBean roomBean = getPresenter().getRoomInfo();

            if (roomBean == null) {
                ending = false;
                return;
            }
            //调用结束直播接口
            HttpRequest request = HttpRequestBuilder.create("hylive/end_live");
            ((HttpRequest) request.bind(JYLiveRoomLinkMacAnchorFragment.this).setRequestName("主播结束直播").addParam("roomId", roomBean.getRoomId())).addParam("orderSource", getOrderSource());
            // Success and failure run the same steps: release the presenter, clear the flag, and
            // finish the activity if it is still attached. No end page is opened on this path.
            request.send(new RequestCallback() {
                @Override
                public void onResponse(HttpRequest request1, JSONObject response) {
                    // If the presenter or room info is gone by the time the reply arrives, the
                    // callback returns without touching the flag or the activity.
                    if (getPresenter() == null || getPresenter().getRoomInfo() == null) {
                        return;
                    }
                    releasePresenter();
                    ending = false;
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    if (getPresenter() == null || getPresenter().getRoomInfo() == null) {
                        return;
                    }
                    releasePresenter();
                    ending = false;
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }


    /**
     * 调用结束直播接口，之后跳转到主播结束页并关闭页面
     */
    private void requestPermissions() {
        // Without a presenter or room info, exiting2 is cleared so that showMacPanel can be used
        // again.
        if (getPresenter() == null) {
            exiting2 = false;
            return;
        }
        LiveRoomBean roomBean = getPresenter().getRoomInfo();

        if (roomBean == null) {
            exiting2 = false;
            return;
        }
        //调用结束直播接口
        HttpRequest request = HttpRequestBuilder.create("hylive/end_live");
        ((HttpRequest) request.bind(JYLiveRoomLinkMacAnchorFragment.this).setRequestName("主播结束直播").addParam("roomId", roomBean.getRoomId())).addParam("orderSource", getOrderSource());
        // Both outcomes open the anchor end page, release the presenter, clear exiting2 and finish
        // the activity.
        request.send(new RequestCallback() {
            @Override
            public void onResponse(HttpRequest request, JSONObject response) {
                if (getPresenter() == null || getPresenter().getRoomInfo() == null) {
                    return;
                }
                // The extras are read from the presenter while it is still held, which is why the
                // jump comes before releasePresenter.
                JumpBuilder.create("LSDKOver_Anchor")
                        .putExtra("roomId", getPresenter().getRoomInfo().getRoomId())
                        .putExtra("orderSource", getPresenter().getLiveConfig().getOrderSource())
                        .go(JYLiveRoomLinkMacAnchorFragment.this);
                releasePresenter();
                exiting2 = false;
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (getPresenter() == null || getPresenter().getRoomInfo() == null) {
                    return;
                }
                // The failure path passes only roomId to the end page, without the orderSource
                // extra.
                JumpBuilder.create("LSDKOver_Anchor")
                        .putExtra("roomId", getPresenter().getRoomInfo().getRoomId())
                        .go(JYLiveRoomLinkMacAnchorFragment.this);
                releasePresenter();
                exiting2 = false;
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onCloseRequested(MusicDialog musicDialog) {
        // Dismisses whichever dialog raised the request. When opened through openSettingsPanel,
        // that dialog is bottomPanel.
        musicDialog.dismiss();
    }

    /**
     * 显示踢出连麦对话框
     */
    public void showKickOutDialog(final LiveUser user) {
        // The positive button dismisses the dialog and hangs up this user through disconnectMic.
        // The negative button and a tap outside only close the dialog.
        CommonDialogBuilder builder = new CommonDialogBuilder();
        builder.setPositiveText(getString(R.string.live_ui_screen_anchor_kick_out_link_mic)).setNegativeText("取消")
                .setContent(getString(R.string.live_ui_screen_anchor_kick_out_link_mic_tips_conten, user.getNickName()))
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .setOnButtonClickListener(new CommonDialogBuilder.OnButtonClickListener() {
                    @Override
                    public void onPositiveClick(CommonDialog dialog, Object tag) {
                        dialog.dismiss();
                        disconnectMic(user.getUserId());
                    }

                    @Override
                    public void onNegativeClick(CommonDialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                });
        CommonDialog dialog = new CommonDialog(getActivity(), builder);
        dialog.show();
    }

    /**
     * 确认再踢出连麦
     *
     * @param userId
     */
    private void disconnectMic(final String userId) {
        // Posts the hang-up with roomId, gzUid and orderSource. Only success is handled here: it
        // shows a toast and reloads the audience list.
        HttpRequest request = HttpRequestBuilder.create("hylive/gz_connect_shot_off");
        ((HttpRequest) request.bind(JYLiveRoomLinkMacAnchorFragment.this).setRequestDesc("挂断连麦，用户ID为" + userId).addParam("roomId", getRoomId()).addParam("gzUid", userId)).addParam("orderSource", getOrderSource());
        request.send(new SuccessCallback() {
            @Override
            public void onRequestSuccess() {
                showToast("挂断成功!", 0);
                loadSubscribers(false);
            }
        });
    }

    /**
     * 接通用户连麦
     */
    public void showGiftPanelFor(LiveUser user) {
        // Room mode 1 uses the plain three-seat rule in connectMic. Other modes treat guard and
        // non-guard applicants differently.
        if (getPresenter().getRoomInfo().getRoomMode() == 1) {
            connectMic(user);
        } else {
            if (user.isGuard()) {
                // A guard applicant may take a full room. With 3 or more mic users, the dialog
                // offers to replace the current linking user, or the first mic user when nobody is
                // linking.
                if (getPresenter().getRoomInfo().getMicUsers().size() >= 3) {
                    LiveUser currentUser = getPresenter().isLinking() ? getPresenter().getLinkingUser() : getPresenter().getRoomInfo().getMicUsers().get(0);
                    showReplaceMicDialog(user, currentUser);
                } else {
                    sendConnectRequest(user.getUserId(), "");
                }
            } else {
                // A non-guard applicant is connected directly when the mic list is empty.
                if (getPresenter().getRoomInfo().getMicUsers().size() > 0) {
                    // While someone is linking, replacing that linking user is offered whatever
                    // the mic count is.
                    if (getPresenter().isLinking()) {
                        LiveUser currentUser = getPresenter().getLinkingUser();
                        showReplaceMicDialog(user, currentUser);
                    } else {
                        // Without a linking user, a full room is refused. For example, 3 mic users
                        // show the full-room toast and return, while 2 mic users send a plain
                        // connect request.
                        if (getPresenter().getRoomInfo().getMicUsers().size() >= 3) {
                            showToast("抱歉，房间已满员，无法接通(ó﹏ò｡)", 0);
                            return;
                        }
                        //在没有守护的情况下
                        sendConnectRequest(user.getUserId(), "");
                    }
                } else {
                    //在没有守护的情况下
                    sendConnectRequest(user.getUserId(), "");
                }
            }

        }
    }

    /**
     * 接通麦克风
     */
    public void connectMic(LiveUser user) {
        // At 3 or more mic users the first mic user, at index 0, is offered for replacement. Below
        // that, the applicant is connected with an empty replacement id.
        if (getPresenter().getRoomInfo().getMicUsers().size() >= 3) {
            LiveUser currentUser = getPresenter().getRoomInfo().getMicUsers().get(0);
            showReplaceMicDialog(user, currentUser);
        } else {
            sendConnectRequest(user.getUserId(), "");
        }
    }

    /**
     * 显示替换上麦用户的对话框
     */
    private void showReplaceMicDialog(final LiveUser applicant, final LiveUser micUser) {
        // The content names the mic user who would be replaced. Confirming sends the applicant's
        // connect request with that user as the one to shot off.
        CommonDialogBuilder builder = new CommonDialogBuilder();
        builder.setPositiveText(getString(R.string.live_ui_screen_anchor_kick_out_link_mic)).setNegativeText("取消")
                .setContent(getString(R.string.live_ui_screen_anchor_kick_out_link_mic_tips_conten_when_connect, micUser.getNickName()))
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .setOnButtonClickListener(new CommonDialogBuilder.OnButtonClickListener() {
                    @Override
                    public void onPositiveClick(CommonDialog dialog, Object tag) {
                        // A null mic user gives a null shotOffUid, which leaves out the
                        // replacement parameters in sendConnectRequest.
                        String shotOffUid = (micUser != null) ? micUser.getUserId() : null;
                        sendConnectRequest(applicant.getUserId(), shotOffUid);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(CommonDialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                });
        CommonDialog dialog = new CommonDialog(getActivity(), builder);
        dialog.show();
    }

    /**
     * 真实发送上麦数据
     *
     * @param userId 连麦用户ID
     */
    private void sendConnectRequest(final String userId, String shotOffUserId) {
        HttpRequest request = HttpRequestBuilder.create("hylive/zb_select_apply_user");
        ((HttpRequest) request.bind(JYLiveRoomLinkMacAnchorFragment.this).setRequestDesc("主播接通连麦，用户ID为" + userId).addParam("roomId", getRoomId()).addParam("gzUid", userId)).addParam("orderSource", getOrderSource());
        // Callers pass an empty id for a plain connect. A non-empty id adds isShotOff=1 and
        // shotOffUid, which name the mic user to be replaced.
        if (!StringUtils.isEmpty(shotOffUserId)) {
            request.addParam("isShotOff", "1");
            request.addParam("shotOffUid", shotOffUserId);
        }
        // On success a toast is shown and the audience list reloads, so the panels reflect the new
        // mic state.
        request.send(new SuccessCallback() {
            @Override
            public void onRequestSuccess() {
                showToast("接通成功!", 0);
                loadSubscribers(false);
            }
        });
    }

    /**
     * 显示观众列表面板
     */
    public void openSubscriberPanel() {
        if (LiveSdkManager.getInstance().shouldIntercept()) {
            LiveSdkManager.getInstance().getInterceptor().intercept(getActivity());
            return;
        }
        // The panel is created once and reused, so repeated triggers do not build new dialogs.
        if (subscriberPanel2 == null) {
            subscriberPanel2 = new SubscriberPanel(this, R.style.TransBottomSheetDialogStyle);
        }
        // Tab 1 is selected only when the panel was hidden. A call while it is visible leaves the
        // current tab as it is.
        if (!subscriberPanel2.isShowing()) {
            subscriberPanel2.show();
            subscriberPanel2.selectTab(1);
        }
    }

    /**
     * 显示在某个标签下的观众列表
     */
    public void openSubscriberPanelAt(int type) {
        // Unlike openSubscriberPanel, there is no interceptor check. The requested tab applies
        // only if the panel was not already showing.
        if (subscriberPanel2 == null) {
            subscriberPanel2 = new SubscriberPanel(this, R.style.TransBottomSheetDialogStyle);
        }
        if (!subscriberPanel2.isShowing()) {
            subscriberPanel2.show();
            subscriberPanel2.selectTab(type);
        }
    }

    /**
     * 显示礼物赠送面板
     */
    public void openGiftPanel() {
        if (LiveSdkManager.getInstance().shouldIntercept()) {
            LiveSdkManager.getInstance().getInterceptor().intercept(getActivity());
            return;
        }
        // The panel is created on first use. Calling this while the panel is visible does nothing.
        if (giftPanel2 == null) {
            giftPanel2 = new GiftPanel(this, R.style.TransBottomSheetDialogStyle);
        }
        if (!giftPanel2.isShowing()) {
            giftPanel2.show();
        }
    }

    /**
     * 显示礼物赠送面板
     */
    public void showGiftPanelForUser(LiveUser user) {
        // No interceptor check here, unlike openGiftPanel.
        if (giftPanel2 == null) {
            giftPanel2 = new GiftPanel(this, R.style.TransBottomSheetDialogStyle);
        }
        // The target user is set before the visibility check, so a panel already on screen
        // switches its recipient.
        giftPanel2.setTargetUser(user);
        if (!giftPanel2.isShowing()) {
            giftPanel2.show();
        }
    }

    /**
     * Created by showLinkPanel on first use and reused afterwards.
     */
    private LinkPanel linkPanel3;

    /**
     * 显示连麦界面
     */
    private void showLinkPanel() {
        // Reached through trigger 1501 in handleTrigger.
        if (LiveSdkManager.getInstance().shouldIntercept()) {
            LiveSdkManager.getInstance().getInterceptor().intercept(getActivity());
            return;
        }
        if (linkPanel3 == null) {
            linkPanel3 = new LinkPanel(this, R.style.TransBottomSheetDialogStyle);
        }
        if (!linkPanel3.isShowing()) {
            linkPanel3.show();
        }
    }


    /**
     * 显示开播面板
     */
    public void openSettingsPanel() {
        if (LiveSdkManager.getInstance().shouldIntercept()) {
            LiveSdkManager.getInstance().getInterceptor().intercept(getActivity());
            return;
        }
        if (bottomPanel == null) {
            // The host activity must be a MageActivity, or this cast throws ClassCastException.
            // The listener is set once, when the dialog is built.
            bottomPanel = new MusicDialog((MageActivity) getActivity(), false);
            bottomPanel.setListener(this);
        }
        if (!bottomPanel.isShowing()) {
            bottomPanel.show();
        }
    }

    /**
     * Loaded music lists are not used by this fragment.
     */
    @Override
    public void onMusicListLoaded(List<BackgroundMusicItem> list) {

    }


    /**
     * 显示操作界面
     */
    public void openOptionPanel() {
        if (LiveSdkManager.getInstance().shouldIntercept()) {
            LiveSdkManager.getInstance().getInterceptor().intercept(getActivity());
            return;
        }
        // linkPanel2 holds the OptionPanel, created on first open and then reused.
        if (linkPanel2 == null) {
            linkPanel2 = new OptionPanel(this, R.style.TransBottomSheetDialogStyle);
        }
        if (!linkPanel2.isShowing()) {
            linkPanel2.show();
        }
    }

    /**
     * 获取操作面板
     *
     * @return 如果有值，说明已经初始化
     */
    public OptionPanel getOptionPanel() {
        // Returns null until openOptionPanel has run once.
        return linkPanel2 != null ? linkPanel2 : null;
    }

    /**
     * 查看守护的情况
     */
    public void checkGuardOnMic(LiveUser user) {
        // The prompt appears only when the mic list is null or empty and the user is a guard. For
        // example, a guard applying while one user is on mic gets no dialog.
        if ((getPresenter().getRoomInfo().getMicUsers() == null || getPresenter().getRoomInfo().getMicUsers().size() <= 0) && user != null && user.isGuard()) {
            showGuardDialog(user);
        }
    }

    /**
     * 显示申请连麦的守护弹框
     */
    public void showGuardDialog(final LiveUser guardMic) {
        // A null user, or a guard dialog already showing, skips building a new one.
        if (guardMic != null && (guardDialog == null || !guardDialog.isShowing())) {
            CommonDialogBuilder builder = new CommonDialogBuilder();
            // The positive button is labelled "取消" and only dismisses. The negative "去看看" button
            // reloads the list with openPanel true, so the audience panel opens on fresh data.
            builder.setPositiveText("取消")
                    .setNegativeText("去看看")
                    .setContent("您的守护 " + guardMic.getNickName() + " 在申请上麦了\n快去看看吧～")
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setOnButtonClickListener(new CommonDialogBuilder.OnButtonClickListener() {
                        @Override
                        public void onPositiveClick(CommonDialog dialog, Object tag) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick(CommonDialog dialog, Object tag) {
                            loadSubscribers(true);
                            dialog.dismiss();
                        }
                    });
            guardDialog = new CommonDialog(getActivity(), builder);
            guardDialog.show();
        }
    }

    /**
     * 显示随机连麦确认对话框
     *
     * @param message 对话框内容
     */
    public void sendRoomMessage(String message) {
        // The message passed in is shown as-is. The negative button asks for a random link with
        // forcePay true and 0 diamonds, so the wallet is not changed locally.
        CommonDialogBuilder builder = new CommonDialogBuilder();
        builder.setPositiveText("取消").setNegativeText("使用次数")
                .setContent(message)
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .setOnButtonClickListener(new CommonDialogBuilder.OnButtonClickListener() {
                    @Override
                    public void onPositiveClick(CommonDialog dialog, Object tag) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(CommonDialog dialog, Object tag) {
                        dialog.dismiss();
                        requestRandomConnect(true, 0);
                    }
                });
        CommonDialog dialog = new CommonDialog(getActivity(), builder);
        dialog.show();
    }

    /**
     * 显示开通超钻的对话框
     */
    public void showOpenDiamondDialog(String msg) {
        CommonDialogBuilder builder = new CommonDialogBuilder();
        // "用钻连麦" is the positive button and requests a random link with 1000 diamonds to deduct on
        // success. The negative "开通超钻" button calls openSuperDiamond instead.
        builder.setNegativeText("开通超钻").setPositiveText("用钻连麦").setPositiveTextColor(R.color.live_ui_live_white).setPositiveBackground(R.drawable.live_ui_common_dialog_btn1_bg)
                .setContent(msg)
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .setOnButtonClickListener(new CommonDialogBuilder.OnButtonClickListener() {
                    @Override
                    public void onPositiveClick(CommonDialog dialog, Object tag) {
                        dialog.dismiss();
                        requestRandomConnect(true, 1000);
                    }

                    @Override
                    public void onNegativeClick(CommonDialog dialog, Object tag) {
                        dialog.dismiss();
                        openSuperDiamond();
                    }
                });
        CommonDialog dialog = new CommonDialog(getActivity(), builder);
        dialog.show();
    }

    /**
     * 请求随机连麦
     */
    public void requestRandomConnect(boolean forcePay, final int diamondCount) {
        // forcePay is sent as its text form, "true" or "false", through string concatenation in
        // the _confirm parameter.
        HttpRequest request = HttpRequestBuilder.create("hylive/zb_connect_random_apply");
        ((HttpRequest) ((HttpRequest) request.bind(this).setRequestName("随机连麦申请").setRequestDesc("随机连麦申请")
                .addParam("roomId", getRoomId())).addParam("_confirm", forcePay + "")).addParam("orderSource", getOrderSource());

        // Only the success reply is handled. It refreshes the link-mic helper, adjusts the wallet
        // and sends a local broadcast.
        request.send(new RequestCallback() {
            @Override
            public void onResponse(HttpRequest request, JSONObject response) {
                getPresenter().getLinkMicHelper().refresh();
                //扣除连麦钻石
                if (diamondCount > 0) {
                    getPresenter().getWallet().addDiamonds(-diamondCount);
                }

                //发送广播刷新
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("checkFreeLiveCount"));
            }
        });
    }

    /**
     * 邀请用户连麦
     */
    public void inviteUser(LiveUser user) {
        // Does nothing before onRoomInfoReady has created the link manager or after onDestroy has
        // released it.
        if (linkManager != null) {
            linkManager.invite(getRoomId(), user);
        }
    }

    /**
     * 踢出用户
     */
    public void kickOutUser(LiveUser user) {
        // Sends roomId, gzUid and orderSource. On success a toast is shown and the audience list
        // reloads.
        HttpRequest request = HttpRequestBuilder.create("hylive/pusher_shotoff");
        ((HttpRequest) ((HttpRequest) request.bind(this).setRequestName("主播踢出用户").setRequestDesc("主播踢出用户")
                .addParam("roomId", getRoomId())).addParam("gzUid", user.getUserId())).addParam("orderSource", getOrderSource());

        request.send(new RequestCallback() {
            @Override
            public void onResponse(HttpRequest request, JSONObject response) {
                showToast("踢出成功!", 0);
                loadSubscribers(false);
            }
        });
    }

    /**
     * 禁言用户
     */
    public void forbidUserComment(final LiveUser user) {
        // Muting uses the same roomId, gzUid and orderSource parameters as kicking.
        HttpRequest request = HttpRequestBuilder.create("hylive/pusher_forbidden_comment");
        ((HttpRequest) ((HttpRequest) (request.bind(this).setRequestName("主播禁言观众").setRequestDesc("主播禁言观众"))
                .addParam("roomId", getRoomId()))
                .addParam("gzUid", user.getUserId()))
                .addParam("orderSource", getOrderSource());

        request.send(new RequestCallback() {
            @Override
            public void onResponse(HttpRequest request, JSONObject response) {
                showToast("禁言成功!", 0);
                loadSubscribers(false);
                // Besides the reload, the muted user's link status is set to 4, the same value
                // used for status 2 in link-status messages.
                if (linkManager != null) {
                    linkManager.updateLinkStatus(user, 4, false);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // The parent is destroyed first. Each panel is dismissed if showing, released and nulled,
        // so the lazy openers would build new ones.
        super.onDestroy();

        if (subscriberPanel2 != null) {
            if (subscriberPanel2.isShowing()) {
                subscriberPanel2.dismiss();
            }
            subscriberPanel2.release();
            subscriberPanel2 = null;
        }

        if (giftPanel2 != null) {
            if (giftPanel2.isShowing()) {
                giftPanel2.dismiss();
            }
            giftPanel2.release();
            giftPanel2 = null;
        }

        // Releasing the link manager and nulling it makes the null checks in inviteUser and
        // forbidUserComment skip it afterwards.
        if (linkManager != null) {
            linkManager.release();
            linkManager = null;
        }
    }

    /**
     * This and the following callbacks have empty bodies, so mic, room and subscription updates
     * and raw messages get no extra handling in this class.
     */
    @Override
    public void onMicUpdated() {
    }

    @Override
    public void onRoomUpdated() {
    }

    @Override
    public void onSubscribeUpdated() {

    }


    @Override
    public void onMessageReceived(String s) {

    }
}
