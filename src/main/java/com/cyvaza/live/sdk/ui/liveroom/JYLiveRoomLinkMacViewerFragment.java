/*
 * Runs the viewer side of a live room's mic-linking flow on top of JYLiveRoomLinkMacBaseFragment.
 * It reports room entry and exit to the server through HttpRequestBuilder calls, turns UI triggers
 * into panels, dialogs or link requests, and reacts to protocol messages passed to
 * dispatchProtocol. Most actions read the shared room state through getPresenter().getRoomInfo().
 * Successful requests update that state, the local wallet and the shared SubscriberManager list,
 * often by feeding LinkStatusUpdate, ViewerCountUpdate or SubscriberUpdate objects back into
 * dispatchProtocol. Exiting goes quitImChatRoom, then notifyServerLeave, then releasePresenter and
 * finishing the activity, and closeRoomPage defers its finish until onResume while the page is
 * stopped.
 */
package com.cyvaza.live.sdk.ui.liveroom;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.Toast;

import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.utils.JsonUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.im.api.callback.ImCallback;
import com.cyvaza.live.im.model.ImMessage;
import com.cyvaza.live.im.model.ImTarget;
import com.cyvaza.live.protocol.LiveMessageParser;
import com.cyvaza.live.protocol.events.ProtocolMessage;
import com.cyvaza.live.protocol.events.SubscriberUpdate;
import com.cyvaza.live.protocol.events.ViewerCountUpdate;
import com.cyvaza.live.protocol.events.link.LinkStatusEvent;
import com.cyvaza.live.protocol.events.link.LinkStatusUpdate;
import com.cyvaza.live.protocol.events.manage.ConnectApplyEvent;
import com.cyvaza.live.protocol.events.manage.SilenceEvent;
import com.cyvaza.live.protocol.events.redpacket.RedEnvelopeMessage;
import com.cyvaza.live.protocol.model.LiveGift;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.common.follow.FollowCallback;
import com.cyvaza.live.sdk.ui.common.follow.FollowPresenter;
import com.cyvaza.live.sdk.ui.common.result.ResultHandler;
import com.cyvaza.live.sdk.ui.http.HttpRequest;
import com.cyvaza.live.sdk.ui.http.HttpRequestBuilder;
import com.cyvaza.live.sdk.ui.http.RequestCallback;
import com.cyvaza.live.sdk.ui.liveroom.beans.GiftItem;
import com.cyvaza.live.sdk.ui.liveroom.beans.JYLiveRoomTrigger;
import com.cyvaza.live.sdk.ui.liveroom.beans.LiveRoomBean;
import com.cyvaza.live.sdk.ui.liveroom.callback.GiftCallback;
import com.cyvaza.live.sdk.ui.liveroom.callback.ListCallback;
import com.cyvaza.live.sdk.ui.liveroom.callback.RoomInfoCallback;
import com.cyvaza.live.sdk.ui.liveroom.callback.SuccessCallback;
import com.cyvaza.live.sdk.ui.liveroom.dialog.CommonDialog;
import com.cyvaza.live.sdk.ui.liveroom.dialog.ConfirmDialog;
import com.cyvaza.live.sdk.ui.liveroom.dialog.builder.ConfirmDialogBuilder;
import com.cyvaza.live.sdk.ui.liveroom.dialog.builder.MessageDialogBuilder;
import com.cyvaza.live.sdk.ui.liveroom.linkmic.handler.LinkMicHandler;
import com.cyvaza.live.sdk.ui.liveroom.manager.SubscriberManager;
import com.cyvaza.live.sdk.ui.liveroom.panels.gift.GiftPanel;
import com.cyvaza.live.sdk.ui.liveroom.panels.link.LinkPanel;
import com.cyvaza.live.sdk.ui.liveroom.panels.mac.MacLinkPanel;
import com.cyvaza.live.sdk.ui.liveroom.panels.subscriber.viewer.SubscriberPanel;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 观众端的连麦管理
 */
public abstract class JYLiveRoomLinkMacViewerFragment extends JYLiveRoomLinkMacBaseFragment {

    /**
     * 连麦面板
     */
    protected LinkPanel linkPanel2;

    /**
     * 连麦列表面板
     */
    private SubscriberPanel subscriberPanel;

    /**
     * 礼物面板
     */
    private GiftPanel giftPanel;

    /**
     * Created on first use by showMacPanel with the bottom-sheet style and reused after that;
     * onDestroy dismisses it if it is showing and clears the reference.
     */
    private MacLinkPanel macLinkPanel;

    /**
     * 连麦逻辑处理者
     */
    private LinkMicHandler linkMicHandler;

    /**
     * 进入房间的时间
     */
    private long enterTime = -1;

    /**
     * 连麦的开始时间
     */
    private long linkStartTime = -1;

    /**
     * 是否正在退出
     */
    private boolean exiting = false;

    /**
     * 是否正在离开
     */
    private boolean leaving = false;

    /**
     * 心动确认框中是否勾选了不再提示
     */
    private boolean dontAskAgain = false;

    /**
     * Tracks whether the page counts as in the foreground: onStop clears it and onResume sets it
     * again. closeRoomPage reads it to decide between finishing now and deferring. It starts true,
     * so a close that comes before any stop runs at once.
     */
    private boolean resumed = true;
    /**
     * Set by closeRoomPage while the page is stopped. onResume clears it and repeats the close,
     * and isPendingFinish exposes it to other code.
     */
    private boolean pendingFinish = false;

    /**
     * Picks an exit path only after three whole minutes in the room and only for a logged-in
     * viewer. A viewer who does not follow the anchor gets the follow prompt, a follower who is
     * not a guard gets the guard prompt, and a guard exits directly; anyone else exits at once.
     * Minutes are integer-divided, so 179 s gives 2 and exits directly while 180 s gives 3. If
     * onRoomInfoReady never set enterTime, it is still -1, so the difference is about the whole
     * current epoch time and passes the test.
     */
    public void requestExit() {
        if ((System.currentTimeMillis() - enterTime) / (1000 * 60) >= 3 && !LiveSdkManager.getInstance().isLoggedOut()) {
            if (!getPresenter().getRoomInfo().getSelf().isHasFollow()) {
                handleNetworkChange();
            } else {
                // A follower who is not a guard sees the requestPermissions dialog; a guard leaves
                // with no prompt.
                if (!getPresenter().getRoomInfo().getSelf().isGuard()) {
                    requestPermissions();
                } else {
                    exitRoom();
                }
            }
        } else {
            exitRoom();
        }
    }

    /**
     * Shows a cancellable confirm dialog to a follower who is not a guard. The left button exits
     * the room. The right button passes the anchor's user id to runInterceptor and does not exit.
     */
    private void requestPermissions() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
        builder.setLeftText("\u6682\u65f6\u4e0d\u7528")
                .setRightText("\u5b88\u62a4TA")
                .setMessage("\u559c\u6b22TA\u5c31\u6210\u4e3aTA\u7684\u5b88\u62a4\u5427!\n\u7545\u4eab\u76f4\u63a5\u4e0a\u9ea6\u3001\u5173\u7a97\u5bc6\u804a\u7b49\u8d85\u591a\u6743\u76ca\u3002\n\u662f\u5426\u613f\u610f\u5b88\u62a4TA\uff1f")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setListener(new ConfirmDialogBuilder.ConfirmListener() {
                    @Override
                    public void onLeftClick(ConfirmDialog dialog, Object object) {
                        // The dialog is dismissed first because exitRoom works asynchronously and
                        // finishes the activity only after the server answers.
                        dialog.dismiss();
                        exitRoom();
                    }

                    @Override
                    public void onRightClick(ConfirmDialog dialog, Object object) {
                        dialog.dismiss();
                        // No exit follows this choice, so the viewer stays in the room after
                        // runInterceptor is called with the anchor id.
                        runInterceptor(getPresenter().getRoomInfo().getAnchor().getUserId());
                    }
                });
        // Each call builds a fresh dialog from the builder and keeps no reference to it, so
        // repeated exits show new dialogs.
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), builder);
        dialog.show();
    }

    /*
     * 非关注者，退出房间，需要弹框
     */
    private void handleNetworkChange() {
        // Builds the prompt for a viewer who does not follow the anchor: the left button exits at
        // once and the right button follows and then exits through followAndExit.
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
        builder.setLeftText("\u9000\u51fa")
                .setRightText("\u5173\u6ce8\u5e76\u9000\u51fa")
                .setMessage("\u5173\u6ce8Ta\n\u4e0d\u9519\u8fc7\u6bcf\u4e00\u6b21\u76f8\u4eb2\u4ea4\u53cb")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setListener(new ConfirmDialogBuilder.ConfirmListener() {
                    @Override
                    public void onLeftClick(ConfirmDialog dialog, Object object) {
                        dialog.dismiss();
                        exitRoom();
                    }

                    @Override
                    public void onRightClick(ConfirmDialog dialog, Object object) {
                        dialog.dismiss();
                        // The exit happens only from onFollowed in followAndExit, so if the follow
                        // does not report success the room stays open.
                        followAndExit();
                    }
                });
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), builder);
        dialog.show();
    }

    /*
     * 未关注当前主播，则做关注处理，并退出房间
     */
    private void followAndExit() {
        // Follows the anchor, passing this fragment along with the anchor's id and the current
        // room id, and calls exitRoom only from onFollowed.
        new FollowPresenter().follow(
                this,
                getPresenter().getRoomInfo().getAnchor().getUserId(),
                getPresenter().getRoomInfo().getRoomId(),
                new FollowCallback() {
                    @Override
                    public void onFollowed(String message) {
                        exitRoom();
                    }
                }
        );
    }

    /**
     * Tells the server this viewer entered. It sends the room id, the viewer's id, nickname and
     * avatar, isReal fixed at 1, and the order source and other params from the base fragment. On
     * success it refreshes the presenter's room and input panel. When the reply carries a
     * redPacket object, it also turns that object into a local message.
     */
    public void reportEnterRoom() {
        // 发送进入房间的请求
        HttpRequestBuilder.create("hylive/into_room")
                .setContext(this)
                .setTitle("\u89c2\u4f17\u8fdb\u5165\u76f4\u64ad\u95f4")
                .addParam("roomId", getPresenter().getRoomInfo().getRoomId())
                .addParam("gzUid", getPresenter().getRoomInfo().getSelf().getUserId())
                .addParam("nickname", getPresenter().getRoomInfo().getSelf().getNickName())
                .addParam("avatar", getPresenter().getRoomInfo().getSelf().getAvatarUrl())
                .addParam("isReal", "1")
                .addParam("orderSource", getOrderSource())
                .addParam("otherParams", getOtherParams())
                .setCallback(new RoomInfoCallback() {
                    @Override
                    public void onSuccess(LiveRoomBean room, JSONObject result) {
                        // The reply can arrive after the presenter is gone, so all handling is
                        // skipped when getPresenter() returns null.
                        if (getPresenter() != null) {
                            getPresenter().refreshRoom();
                            if (getPresenter().getInputPanel() != null) {
                                getPresenter().getInputPanel().refresh();
                            }
                            // 如果返回了红包信息，派发一条红包消息
                            try {
                                // The red-packet message is assembled by hand: msgType 1015, this
                                // room's id, an empty sender object, and the server's redPacket
                                // object under redEnvelope. It is passed only to the presenter's
                                // message dispatcher; nothing is sent to the server or over IM
                                // here.
                                if (result.has("redPacket")) {
                                    JSONObject redEnvelopeJson = JsonUtils.getJSONObject(result, "redPacket");

                                    JSONObject data = new JSONObject();
                                    data.put("msgType", 1015);
                                    data.put("roomId", getPresenter().getRoomInfo().getRoomId());
                                    data.put("sender", new JSONObject());
                                    data.put("redEnvelope", redEnvelopeJson);
                                    RedEnvelopeMessage itemBean = new RedEnvelopeMessage(data);
                                    getPresenter().getMessageDispatcher().dispatch(itemBean);
                                }
                            } catch (Exception e) {
                                // JSON errors are printed and dropped, so a malformed red packet
                                // never undoes the room and input refresh that already ran above.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Quits the IM chat room first, then tells the server through notifyServerLeave, which also
     * finishes the activity. The exiting flag is checked and set under this object's lock. A
     * second call while the first is still in progress only shows a toast. notifyServerLeave
     * clears the flag once the server answers, or at once when there is no presenter or room info.
     */
    synchronized public void exitRoom() {
        if (!exiting) {
            exiting = true;
            quitImChatRoom(new ImCallback() {
                @Override
                public void onSuccess() {
                    notifyServerLeave();
                }

                @Override
                public void onError(int code, String message) {
                    // 即便失败，也通知服务器自己退出了
                    notifyServerLeave();
                }
            });
        } else {
            // This toast covers repeated taps while the IM quit and server call from the first
            // exitRoom are still pending.
            showToast("\u6b63\u5728\u9000\u51fa,\u8bf7\u7a0d\u5019!", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 离开房间，通知服务器后关闭页面
     */
    synchronized public void leaveRoom() {
        // The leaving flag is set before the checks and cleared on every path: at once when there
        // is no presenter or room info, or later in either HTTP callback. In the early case no
        // request is sent and the activity stays open. Unlike exitRoom, this method does not quit
        // the IM chat room, and a repeated call while one is pending is ignored without a toast.
        if (!leaving) {
            leaving = true;
            if (getPresenter() == null) {
                leaving = false;
            } else if (getPresenter().getRoomInfo() == null) {
                leaving = false;
            } else {
                // 通知服务器
                HttpRequestBuilder.create("hylive/out_room")
                        .setContext(this)
                        .setTitle("\u89c2\u4f17\u9000\u51fa\u76f4\u64ad\u95f4")
                        .addParam("roomId", getPresenter().getRoomInfo().getRoomId())
                        .addParam("gzUid", getPresenter().getRoomInfo().getSelf().getUserId())
                        .addParam("isReal", "1")
                        .addParam("orderSource", getOrderSource())
                        .setCallback(new RequestCallback() {
                            @Override
                            public void onSuccess(HttpRequest request, JSONObject root) {
                                // Both callbacks run the same teardown, so a failed out_room
                                // request still releases the presenter and closes the page.
                                // getActivity() is checked because the fragment may be detached by
                                // the time the answer arrives.
                                releasePresenter();
                                leaving = false;
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onError(int code, String error) {
                                releasePresenter();
                                leaving = false;
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        });
            }
        }
    }

    /**
     * 通知服务器退出了
     */
    public void notifyServerLeave() {
        // Posts the same out_room request that leaveRoom sends. When the presenter or its room
        // info is already gone, it only clears exiting and sends nothing. The activity then stays
        // open, and a later exitRoom can run again.
        if (getPresenter() == null) {
            exiting = false;
        } else if (getPresenter().getRoomInfo() == null) {
            exiting = false;
        } else {
            // 通知服务器
            HttpRequestBuilder.create("hylive/out_room")
                    .setContext(this)
                    .setTitle("\u89c2\u4f17\u9000\u51fa\u76f4\u64ad\u95f4")
                    .addParam("roomId", getPresenter().getRoomInfo().getRoomId())
                    .addParam("gzUid", getPresenter().getRoomInfo().getSelf().getUserId())
                    .addParam("isReal", "1")
                    .addParam("orderSource", getOrderSource())
                    .setCallback(new RequestCallback() {
                        @Override
                        public void onSuccess(HttpRequest request, JSONObject root) {
                            releasePresenter();
                            // exiting is cleared only after the server answers, so exitRoom keeps
                            // refusing new attempts until this request finishes either way.
                            exiting = false;
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onError(int code, String error) {
                            // 失败和成功一体，不影响流程
                            releasePresenter();

                            exiting = false;
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
        }
    }

    @Override
    public void onRoomInfoReady(LiveRoomBean room) {
        // Nothing starts if the presenter is already released. Otherwise it stamps enterTime for
        // requestExit, loads the queue without opening a panel, and creates linkMicHandler.
        if (!getPresenter().isReleased()) {
            // 当前在房间里面的时间设为当前时间
            enterTime = System.currentTimeMillis();
            // 刷下列表
            refreshSubscribers(false, false);
            // linkMicHandler stays null until this point, which is why status-5 handling,
            // handleLinkEnter and handleLinkExit all check it for null.
            linkMicHandler = new LinkMicHandler(this, getPresenter());
        }
    }

    @Override
    public void handleTrigger(JYLiveRoomTrigger trigger) {
        // The base class handles every trigger first. This class then maps the ids it knows to
        // actions, and any other id has no further effect here.
        super.handleTrigger(trigger);
        if (trigger.getTriggerId() == 1101) {
            // Trigger 1101 applies for the queue when room info does not mark the viewer as
            // queued, and opens the queue list otherwise. Once room info marks the viewer as
            // queued, the same trigger shows the list instead of applying again.
            if (!getPresenter().getRoomInfo().getSelf().isInSubscribeQueue()) {
                // 没有申请连麦，则申请连麦
                applyLinkMic();
            } else {
                showSubscriberPanel();
            }
        } else if (trigger.getTriggerId() == 1301) {
            // 直接上麦
            applyDirectLinkMic();
        } else if (trigger.getTriggerId() == 1401) {
            // 心动
            requestBeckoning();
        } else if (trigger.getTriggerId() == 1000) {
            // 礼物面板
            showGiftPanel();
        } else if(trigger.getTriggerId() == 1502){
            showMacPanel();
        } else if(trigger.getTriggerId() == 1900) {
            showLinkPanel2();
        }
    }

    /**
     * 新版的连麦面板
     */
    private void showLinkPanel2() {
        // 检测是否已经登录
        if (!LiveSdkManager.getInstance().isLoggedOut()) {
            // The panel is created once and reused, and only for a logged-in viewer; while logged
            // out this method does nothing.
            if (linkPanel2 == null) {
                linkPanel2 = new LinkPanel(this, R.style.TransBottomSheetDialogStyle);
            }
            // The isShowing check keeps a second trigger from calling show on a panel that is
            // already open; the other panel openers use the same check.
            if (!linkPanel2.isShowing()) {
                linkPanel2.show();
            }
        }
    }

    private void showMacPanel() {
        // 检测是否已经登录
        if (LiveSdkManager.getInstance().isLoggedOut()) {
            // A logged-out viewer goes to the login screen instead, and the panel is neither
            // created nor shown.
            LiveSdkManager.getInstance().getLoginHelper().showLogin(getActivity());
        } else {
            if (macLinkPanel == null) {
                macLinkPanel = new MacLinkPanel(this, R.style.TransBottomSheetDialogStyle);
            }
            if (!macLinkPanel.isShowing()) {
                macLinkPanel.show();
            }
        }
    }

    @Override
    public void dispatchProtocol(ProtocolMessage protocol) {
        // Every message reaches the base handler first. That includes the LinkStatusUpdate,
        // ViewerCountUpdate and SubscriberUpdate objects this class builds and dispatches itself,
        // so those also pass through the base class.
        super.dispatchProtocol(protocol);
        // presenter不存在或已被释放时不处理
        if (getPresenter() != null && !getPresenter().isReleased()) {
            // 连麦状态变更
            if (protocol.getMsgType() == 1009) {
                // A message of type 1009 must be a LinkStatusEvent, or this cast throws
                // ClassCastException.
                LinkStatusEvent linkStatusEvent = (LinkStatusEvent) protocol;
                // Status 2 leads to joinLinkMic only when isOnMic holds for the event's user;
                // otherwise the event is ignored here.
                if (linkStatusEvent.getStatus() == 2) {
                    // 自己被上麦，则加入连麦
                    if (getPresenter().isOnMic(linkStatusEvent.user.getUserId())) {
                        // joinLinkMic reads the stored quick-link params and clears them, so they
                        // go out with this join only.
                        joinLinkMic();
                    }
                } else if (linkStatusEvent.getStatus() == 1) {
                    // 刷新队列
                    refreshSubscribers(false, false);
                } else if (linkStatusEvent.getStatus() == 3) {
                    // For status 3, if isOnMic is false for the event's user, a LinkStatusUpdate
                    // with status 2 for that user goes back through dispatchProtocol, followed by
                    // a plain queue refresh. Otherwise the queue refresh runs with notifyUpdate
                    // true, so a SubscriberUpdate is dispatched when the list arrives.
                    if (!getPresenter().isOnMic(linkStatusEvent.user.getUserId())) {
                        LinkStatusUpdate linkStatusUpdate = new LinkStatusUpdate();
                        linkStatusUpdate.setStatus(2);
                        linkStatusUpdate.setUser(linkStatusEvent.user);
                        dispatchProtocol(linkStatusUpdate);

                        // 刷新队列
                        refreshSubscribers(false, false);
                    } else {
                        refreshSubscribers(false, true);
                    }
                } else if (linkStatusEvent.getStatus() == 4) {
                    // Status 4 always re-dispatches a LinkStatusUpdate with status 3 for the
                    // event's user and refreshes the queue. The link controller is reset only when
                    // isOnMic holds for that user.
                    LinkStatusUpdate linkStatusUpdate = new LinkStatusUpdate();
                    linkStatusUpdate.setStatus(3);
                    linkStatusUpdate.setUser(linkStatusEvent.user);
                    dispatchProtocol(linkStatusUpdate);

                    // 刷新队列
                    refreshSubscribers(false, false);

                    if (getPresenter().isOnMic(linkStatusEvent.user.getUserId())) {
                        // 断开连接
                        getPresenter().getLinkController().reset();
                    }
                } else if (linkStatusEvent.getStatus() == 5) {
                    // Status 5 starts the link handler for an on-mic user. If onRoomInfoReady has
                    // not created the handler yet, the message has no effect.
                    if (getPresenter().isOnMic(linkStatusEvent.user.getUserId())) {
                        if (linkMicHandler != null) {
                            linkMicHandler.start();
                        }
                    }
                } else if (linkStatusEvent.getStatus() == 6) {
                    // Status 6 refreshes the queue with a SubscriberUpdate only when the event's
                    // user is not on mic; an on-mic user gets no action.
                    if (!getPresenter().isOnMic(linkStatusEvent.user.getUserId())) {
                        // 刷新队列
                        refreshSubscribers(false, true);
                    }
                }
            } else if (protocol.getMsgType() == 1010) {
                // 连麦队列改变，只需要队列刷新即可
                refreshSubscribers(false, false);
            } else if (protocol.getMsgType() == 1011) {
                ConnectApplyEvent connectApplyEvent = (ConnectApplyEvent) protocol;
                // Only type 11 is acted on here. onKickedFromRoom then compares the user with self
                // before exiting.
                if (connectApplyEvent.type == 11) {
                    // 被主播踢出房间
                    onKickedFromRoom(connectApplyEvent.user, connectApplyEvent.reason);
                }
            } else if (protocol.getMsgType() == 1012) {
                // 禁言与解除禁言
                SilenceEvent silenceEvent = (SilenceEvent) protocol;
                // Only users for whom isOnMic holds are handled. Type 11 goes to
                // onForbiddenComment with the reason, and type 12 goes to
                // onForbiddenCommentLifted; any other type is ignored.
                if (getPresenter().isOnMic(silenceEvent.user.getUserId())
                        && (silenceEvent.type == 11 || silenceEvent.type == 12)
                ) {
                    if (silenceEvent.type == 11) {
                        onForbiddenComment(silenceEvent.user, silenceEvent.reason);
                    } else if (silenceEvent.type == 12) {
                        onForbiddenCommentLifted(silenceEvent.user);
                    }
                }
            }
        }
    }

    /**
     * 请求心动
     */
    public void requestBeckoning() {
        LiveSdkManager manager = LiveSdkManager.getInstance();
        // A logged-out viewer is sent to login. Everyone else sends a first request with _confirm
        // false; the confirmed resend with true comes from showBeckoningConfirm.
        if (manager.isLoggedOut()) {
            manager.getLoginHelper().showLogin(getActivity());
        } else {
            sendBeckoning(false);
        }
    }

    /**
     * 发送心动
     *
     * @param confirm 确认标记
     */
    public void sendBeckoning(boolean confirm) {
        // Posts the request to the anchor with _confirm as the text true or false. On success
        // GiftCallback hands back the gift item. That item is turned into a gift message with
        // count 1 from self, shown through dispatchLocal, sent to the room's IM group, and charged
        // to the local wallet by subtracting its cost.
        HttpRequestBuilder.create("hylive/props/beckoning")
                .setContext(this)
                .setLabel("\u53d1\u9001\u5fc3\u52a8")
                .addParam("roomId", getRoomId())
                .addParam("toUid", getPresenter().getRoomInfo().getAnchor().getUserId())
                .addParam("_confirm", String.valueOf(confirm))
                .addParam("orderSource", getOrderSource())
                .setCallback(new GiftCallback() {
                    @Override
                    public void onGiftSelected(GiftItem data) {
                        // 发送成功后，需要发送一条通知给其他观众
                        LiveGift liveGift = new LiveGift();
                        liveGift.giftName = data.getGiftName();
                        liveGift.giftPic = data.getGiftPic();
                        // One JSON string serves both uses: it is parsed for local display and
                        // sent raw through sendRoomMessage, so local and remote copies carry
                        // identical content.
                        String message = LiveMessageParser.buildGiftMessage(liveGift, 1, getPresenter().getRoomInfo().getSelf());
                        getPresenter().dispatchLocal(LiveMessageParser.parse(message));
                        // 发送通知给其他人
                        sendRoomMessage(message);
                        // 代币变化
                        getPresenter().getWallet().addBalance(-data.getCost());
                    }
                });
    }

    /**
     * 显示心动的确认框
     *
     * @param message 消息
     */
    public void showBeckoningConfirm(String message) {
        // A stored value of exactly "true" skips the dialog and sends a confirmed request at once;
        // any other value shows the dialog. getPreference must not return null here, because
        // equals is called on its result.
        String preferenceCheckValue = getPreference("skipBeckoningDialog");
        if (preferenceCheckValue.equals("true")) {
            sendBeckoning(true);
        } else {
            MessageDialogBuilder builder = new MessageDialogBuilder();
            builder.setTitle("\u786e\u5b9a")
                    .setMessage(message)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .setCheckListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Mirrors the check box into the dontAskAgain field, which onConfirm
                            // reads when the user confirms.
                            if (isChecked) {
                                dontAskAgain = true;
                            } else {
                                dontAskAgain = false;
                            }
                        }
                    })
                    .setListener(new MessageDialogBuilder.MessageListener() {
                        @Override
                        public void onConfirm(CommonDialog dialog, Object object) {
                            dialog.dismiss();
                            // Confirming writes true or false every time, so confirming with the
                            // box unticked turns the skip back off. Cancelling writes nothing and
                            // sends nothing.
                            if (dontAskAgain) {
                                savePreference("skipBeckoningDialog", "true");
                            } else {
                                savePreference("skipBeckoningDialog", "false");
                            }
                            sendBeckoning(true);
                        }

                        @Override
                        public void onCancel(CommonDialog dialog, Object object) {
                            dialog.dismiss();
                        }
                    });
            CommonDialog dialog = new CommonDialog(getActivity(), builder);
            dialog.show();
        }
    }

    /**
     * 发送消息到聊天室
     */
    private void sendRoomMessage(String json) {
        // 直播间im组id
        ImTarget imTarget = new ImTarget();
        // Targets the room's IM group id from room info and puts the raw JSON string in the
        // message body. Both callbacks are empty, so a failed send is not reported, and the
        // caller's local display and wallet change stay as they are.
        imTarget.targetId = getPresenter().getRoomInfo().getImGroupId();
        ImMessage message = new ImMessage();
        message.content = json;
        LiveSdkManager.getInstance().getImManager().sendMessage(imTarget, message, new ImCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * 申请连麦
     */
    public void applyLinkMic() {
        if (getPresenter() != null) {
            // Clears any stored quick-link params before applying, so a plain application never
            // carries params from an earlier quick-link flow. The request then goes out with an
            // empty parameter string.
            if (getPresenter().getQuickLinkState() != null && !StringUtils.isEmpty(getPresenter().getQuickLinkState().getParams())) {
                getPresenter().getQuickLinkState().setParams("");
            }
        }
        applyLinkMicWithParams("");
    }

    /**
     * 带额外参数的申请连麦
     *
     * @param params 额外的参数信息
     */
    public void applyLinkMicWithParams(String params) {
        LiveSdkManager manager = LiveSdkManager.getInstance();
        // A logged-out viewer goes to login. A viewer whose pusher-forbidden flag is set gets a
        // toast and no request is sent; the toast shows the stored reason, or a fixed text when
        // the reason is empty. Everyone else sends an unconfirmed application with cost 0.
        if (manager.isLoggedOut()) {
            manager.getLoginHelper().showLogin(getActivity());
        } else {
            if (!getPresenter().getRoomInfo().getSelf().isPusherForbiddenComment()) {
                sendLinkApply(false, 0, params);
            } else {
                String message = getPresenter().getRoomInfo().getSelf().getPusherForbiddenCommentReason();
                showToast(TextUtils.isEmpty(message) ? "\u6682\u65f6\u65e0\u6cd5\u7533\u8bf7\u8fde\u9ea6\uff01" : message, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 默认的请求连麦
     */
    public void sendLinkApplyDefault(boolean confirm, int cost) {
        // Unlike applyLinkMic, this keeps the stored quick-link params and sends them without
        // clearing them; a missing state or empty params give an empty string. confirm and cost
        // come from the calling dialog: cost 0 from showSpendCountDialog, 1000 from
        // showDiamondLinkDialog.
        String defaultParams = "";
        if (getPresenter() != null) {
            if (getPresenter().getQuickLinkState() != null && !StringUtils.isEmpty(getPresenter().getQuickLinkState().getParams())) {
                defaultParams = getPresenter().getQuickLinkState().getParams();
            }
        }
        sendLinkApply(confirm, cost, defaultParams);
    }


    /**
     * 发送申请连麦请求
     *
     * @param confirm 确认标记
     */
    public void sendLinkApply(boolean confirm, int cost, String linkParams) {
        // Posts the application with the current uid, the anchor as forUid, _confirm as text, and
        // the quick-link params. On success it shows a toast and loads the queue with the panel
        // opening. It also subtracts a positive cost from the local wallet and sends
        // checkFreeLiveCount through LocalBroadcastManager. The attached ResultHandler returns
        // false from intercept and does nothing in onResult.
        HttpRequestBuilder.create("hylive/connect_apply")
                .setContext(this)
                .setLabel("\u7533\u8bf7\u8fde\u9ea6")
                .addParam("roomId", getRoomId())
                .addParam("gzUid", LiveSdkManager.getInstance().getCurrentUid())
                .addParam("_confirm", String.valueOf(confirm))
                .addParam("forUid", getPresenter().getRoomInfo().getAnchor().getUserId())
                .addParam("orderSource", getOrderSource())
                .addParam("quickLinkMicParams", linkParams)
                .setCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        showToast("\u5df2\u6392\u961f\uff01\u53ef\u5728\u7533\u8bf7\u5217\u8868\u4e2d\u67e5\u770b!", Toast.LENGTH_SHORT);
                        // 直接请求队列信息，显示名单
                        refreshSubscribers(true, false);
                        // 报名成功后，更新代币
                        if (cost > 0) {
                            getPresenter().getWallet().addBalance(-cost);
                        }
                        // 报名成功后，刷新免费连麦次数
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("checkFreeLiveCount"));
                    }
                }.setResultHandler(new ResultHandler() {
                    @Override
                    public boolean intercept(String ecode, String error, JSONObject data) {
                        return false;
                    }

                    @Override
                    public void onResult(String ecode, String error, JSONObject root) {

                    }
                }));
    }

    /**
     * 刷新订阅列表
     */
    public void refreshSubscribers(boolean showPanel, boolean notifyUpdate) {
        // Fetches the queue through requestSubscribers and stores the result in the shared
        // SubscriberManager, clearing it before setting the new list. It then broadcasts the
        // change, dispatches a ViewerCountUpdate with the list size, and optionally opens the
        // queue panel and dispatches a SubscriberUpdate. For example, 3 queued users give a count
        // of 3.
        requestSubscribers(new ListCallback() {
            @Override
            public void onListLoaded(ArrayList<LiveUser> users) {
                SubscriberManager.getInstance().clear();
                SubscriberManager.getInstance().setSubscribers(users);
                // 广播订阅列表变更
                Intent intent = new Intent("jy.live.sdk.room.viewer.subscriber.change");
                // This broadcast goes through the activity's sendBroadcast, not
                // LocalBroadcastManager, and getActivity() must be non-null when the list arrives.
                getActivity().sendBroadcast(intent);
                // 派发订阅人数
                ViewerCountUpdate viewerCountUpdate = new ViewerCountUpdate();
                viewerCountUpdate.setCount(users.size());
                dispatchProtocol(viewerCountUpdate);
                // 显示订阅列表
                if (showPanel) {
                    showSubscriberPanel();
                }
                // 更新订阅列表的需要派发消息
                if (notifyUpdate) {
                    SubscriberUpdate update = new SubscriberUpdate();
                    dispatchProtocol(update);
                }
            }
        });
    }

    /**
     * 加入连麦
     */
    public void joinLinkMic() {
        // Takes the stored quick-link params and clears them in the same step, so they are sent
        // once, with this join. On success it marks self as linked, resets the link controller and
        // dispatches a LinkStatusUpdate with status 1 and no user. It then starts the timer that
        // showGuardJoinPrompt measures and broadcasts checkFreeLiveCount.
        String linkParams = "";
        if (getPresenter() != null) {
            if (getPresenter().getQuickLinkState() != null && !StringUtils.isEmpty(getPresenter().getQuickLinkState().getParams())) {
                linkParams = getPresenter().getQuickLinkState().getParams();
                getPresenter().getQuickLinkState().setParams("");
            }
        }
        HttpRequestBuilder.create("hylive/gz_connect_add")
                .setContext(this)
                .setLabel("\u52a0\u5165\u8fde\u9ea6")
                .addParam("roomId", getRoomId())
                .addParam("gzUid", LiveSdkManager.getInstance().getCurrentUid())
                .addParam("orderSource", getOrderSource())
                .addParam("quickLinkMicParams", linkParams)
                .setCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // 连麦成功
                        showToast("\u8fde\u9ea6\u6210\u529f!", Toast.LENGTH_SHORT);
                        // 去刷新下订阅列表
                        refreshSubscribers(false, false);
                        // 添加到已连麦标记
                        getPresenter().getRoomInfo().getSelf().setMacLinked(true);
                        getPresenter().getLinkController().reset();
                        // 发送消息要求开始连麦
                        LinkStatusUpdate linkStatusUpdate = new LinkStatusUpdate();
                        linkStatusUpdate.setStatus(1);
                        dispatchProtocol(linkStatusUpdate);
                        // 连麦计时开始
                        linkStartTime = System.currentTimeMillis();
                        // 连麦成功后，刷新免费连麦次数
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("checkFreeLiveCount"));
                    }
                });
    }

    /**
     * 确认是否取消
     */
    public void confirmCancelApply() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
        // The left button cancels the queued application and then closes; the right button only
        // closes, leaving the viewer in the queue.
        builder.setLeftText("\u786e\u5b9a\u53d6\u6d88")
                .setRightText("\u7ee7\u7eed\u7533\u8bf7")
                .setMessage("\u53d6\u6d88\u7533\u8bf7\u8fde\u9ea6\u540e\uff0c\u518d\u7533\u8bf7\u9700\u91cd\u65b0\u6392\u961f\u3002\n\u786e\u5b9a\u53d6\u6d88\u5417\uff1f")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setListener(new ConfirmDialogBuilder.ConfirmListener() {
                    @Override
                    public void onLeftClick(ConfirmDialog dialog, Object object) {
                        cancelLinkApply();
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(ConfirmDialog dialog, Object object) {
                        dialog.dismiss();
                    }
                });

        ConfirmDialog dialog = new ConfirmDialog(getActivity(), builder);
        dialog.show();
    }

    /**
     * 确认是否断开
     */
    public void confirmDisconnect() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
        // The button roles are the reverse of confirmCancelApply: here the left button only
        // closes, and the right button closes and calls disconnectLink.
        builder.setLeftText("\u53d6\u6d88").setRightText("\u6302\u65ad").setMessage("\u786e\u5b9a\u6302\u65ad\u672c\u6b21\u8fde\u9ea6\u5417\uff1f").setCancelable(true).setCanceledOnTouchOutside(true).setListener(new ConfirmDialogBuilder.ConfirmListener() {
            @Override
            public void onLeftClick(ConfirmDialog dialog, Object object) {
                dialog.dismiss();
            }

            @Override
            public void onRightClick(ConfirmDialog dialog, Object object) {
                dialog.dismiss();
                disconnectLink();
            }
        });
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), builder);
        dialog.show();
    }

    /**
     * 开始密聊
     */
    public void startSecretChat(boolean confirm) {
        // Posts the request with the anchor as forUid and _confirm as text. The success callback
        // and onResult are empty and intercept returns false, so this method changes no local
        // state. showSecretChatDialog calls it with true.
        HttpRequestBuilder.create("hylive/start_secret_chat")
                .setContext(this)
                .setTitle("\u5f00\u59cb\u5bc6\u804a")
                .setLabel("\u5f00\u59cb\u5bc6\u804a")
                .addParam("roomId", getRoomId())
                .addParam("forUid", getPresenter().getRoomInfo().getAnchor().getUserId())
                .addParam("_confirm", String.valueOf(confirm))
                .addParam("orderSource", getOrderSource())
                .setCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess() {

                    }
                }.setResultHandler(new ResultHandler() {
                    @Override
                    public boolean intercept(String ecode, String error, JSONObject data) {
                        return false;
                    }

                    @Override
                    public void onResult(String ecode, String error, JSONObject root) {

                    }
                }));
    }

    /**
     * 取消连麦申请
     */
    public void cancelLinkApply() {
        // Sends only the room id and order source, with no uid. On success the queue is reloaded
        // without opening the panel.
        HttpRequestBuilder.create("hylive/cancel_connect_apply")
                .setContext(this)
                .setLabel("\u53d6\u6d88\u8fde\u9ea6\u7533\u8bf7")
                .addParam("roomId", getRoomId())
                .addParam("orderSource", getOrderSource())
                .setCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // 刷新下订阅列表
                        refreshSubscribers(false, false);
                    }
                });
    }

    /**
     * 断开连麦
     */
    public void disconnectLink() {
        // On success it clears self's linked flag, dispatches a LinkStatusUpdate with status 3 for
        // self, and reloads the queue. For a viewer who is not a guard it then calls
        // showGuardJoinPrompt, which checks the link duration itself.
        HttpRequestBuilder.create("hylive/gz_connect_out")
                .setContext(this)
                .setLabel("\u65ad\u5f00\u8fde\u9ea6")
                .addParam("roomId", getRoomId())
                .addParam("gzUid", LiveSdkManager.getInstance().getCurrentUid())
                .addParam("orderSource", getOrderSource())
                .setCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // 从已连麦标记中删除
                        showToast("\u65ad\u5f00\u6210\u529f!", Toast.LENGTH_SHORT);
                        getPresenter().getRoomInfo().getSelf().setMacLinked(false);
                        // 发送消息要求关闭连麦
                        LinkStatusUpdate linkStatusUpdate = new LinkStatusUpdate();
                        linkStatusUpdate.setStatus(3);
                        linkStatusUpdate.setUser(getPresenter().getRoomInfo().getSelf());
                        dispatchProtocol(linkStatusUpdate);
                        // 去更新订阅队列
                        refreshSubscribers(false, false);
                        // 显示是否加入守护的提示框
                        if (!getPresenter().getRoomInfo().getSelf().isGuard()) {
                            showGuardJoinPrompt();
                        }
                    }
                });
    }

    /**
     * 显示守护加入提示
     */
    private void showGuardJoinPrompt() {
        // 检测连麦时间，只有连麦超过3分钟后，才显示
        long duration = System.currentTimeMillis() - linkStartTime;
        // Whole minutes must reach 3: a link of 2 min 59 s gives 2 and no dialog. If linkStartTime
        // was never set, it is -1, so duration is about the current epoch time and the dialog
        // appears.
        if (duration / (1000 * 60) >= 3) {
            // 显示加入守护的提示框，需要格式化连麦持续时间
            String durationString = formatDuration(duration);
            MessageDialogBuilder builder = new MessageDialogBuilder();
            builder.setTitle("\u52a0\u5165\u5b88\u62a4")
                    .setMessage("\u60a8\u5df2\u8fde\u9ea6\u7ed3\u675f,\n\u672c\u6b21\u8fde\u9ea6\u65f6\u957f" + durationString + ",\n\u5b88\u62a4\u6709\u7279\u6743\u4e0b\u6b21\u53ef\u76f4\u63a5\u4e0a\u9ea6\u54e6!\n\u5f00\u901a\u5b88\u62a4\u8bd5\u8bd5\u5427!")
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false)
                    .setListener(new MessageDialogBuilder.MessageListener() {
                        @Override
                        public void onConfirm(CommonDialog dialog, Object object) {
                            dialog.dismiss();
                            // Confirming passes the anchor id to runInterceptor; onCancel is empty
                            // and does not dismiss the dialog.
                            runInterceptor(getPresenter().getRoomInfo().getAnchor().getUserId());
                        }

                        @Override
                        public void onCancel(CommonDialog dialog, Object object) {

                        }
                    });
            CommonDialog dialog = new CommonDialog(getActivity(), builder);
            dialog.show();
        }
    }

    /**
     * 格式化连麦时长
     *
     * @param time 持续时长（毫秒）
     * @return 格式化后的时间：00:00:00
     */
    public static String formatDuration(long time) {
        // Converts milliseconds to whole seconds and derives every field from that total. For
        // example, 3725000 ms is 3725 s, which gives hours 1, minutes 62 reduced mod 60 to 2, and
        // seconds 5, printed as 01:02:05. Hours are reduced mod 24, so 90000 s (25 h) prints as
        // 01:00:00.
        long second = (time / 1000);
        int hours = (int) (second / 3600);
        int minutes = (int) (second / 60);
        int seconds = (int) (second % 60);

        int hour = hours % 24;
        int minute = minutes % 60;
        return String.format("%02d:%02d:%02d", hour, minute, seconds);
    }

    /**
     * 申请直接上麦
     */
    public void applyDirectLinkMic() {
        if (getPresenter() != null) {
            // Like applyLinkMic, clears the stored quick-link params so a plain direct request
            // never sends them, then continues with empty params.
            if (getPresenter().getQuickLinkState() != null && !StringUtils.isEmpty(getPresenter().getQuickLinkState().getParams())) {
                getPresenter().getQuickLinkState().setParams("");
            }
        }
        applyDirectLinkMicWithParams("");
    }

    /**
     * 带参数的直接上麦流程
     *
     * @param params 其它参数
     */
    public void applyDirectLinkMicWithParams(String params) {
        LiveSdkManager manager = LiveSdkManager.getInstance();
        // Uses the same gates as applyLinkMicWithParams: login first, then the pusher-forbidden
        // flag with its stored reason or a fixed toast. Otherwise it sends an unconfirmed direct
        // request with cost 0.
        if (manager.isLoggedOut()) {
            manager.getLoginHelper().showLogin(getActivity());
        } else {
            if (!getPresenter().getRoomInfo().getSelf().isPusherForbiddenComment()) {
                sendDirectLinkMic(false, 0, params);
            } else {
                String message = getPresenter().getRoomInfo().getSelf().getPusherForbiddenCommentReason();
                showToast(TextUtils.isEmpty(message) ? "\u6682\u65f6\u65e0\u6cd5\u76f4\u63a5\u4e0a\u9ea6\uff01" : message, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 默认的直接上麦
     *
     * @param confirm 是否确认
     * @param cost    花费
     */
    public void sendDirectLinkDefault(boolean confirm, int cost) {
        // Keeps the stored quick-link params and sends them without clearing them. It is called
        // with confirm true from showCountConfirmDialog (cost 0) and from showDiamondJoinDialog
        // (cost 1000).
        String defaultParams = "";
        if (getPresenter() != null) {
            if (getPresenter().getQuickLinkState() != null && !StringUtils.isEmpty(getPresenter().getQuickLinkState().getParams())) {
                defaultParams = getPresenter().getQuickLinkState().getParams();
            }
        }
        sendDirectLinkMic(confirm, cost, defaultParams);
    }

    /**
     * 发送直接上麦请求
     *
     * @param confirm 是否确认本次操作
     */
    public void sendDirectLinkMic(boolean confirm, int cost, String linkParams) {
        // On success it repeats what joinLinkMic does after joining: toast, queue refresh, linked
        // flag, controller reset, status-1 update, link timer and count broadcast. It also
        // subtracts a positive cost from the local wallet.
        HttpRequestBuilder.create("hylive/gz_connect_multi")
                .setContext(this)
                .setLabel("\u7533\u8bf7\u76f4\u63a5\u4e0a\u9ea6")
                .addParam("roomId", getRoomId())
                .addParam("gzUid", LiveSdkManager.getInstance().getCurrentUid())
                .addParam("roomId", getRoomId())
                .addParam("forUid", getPresenter().getRoomInfo().getAnchor().getUserId())
                .addParam("_confirm", String.valueOf(confirm))
                .addParam("orderSource", getOrderSource())
                .addParam("quickLinkMicParams", linkParams)
                .setCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // 申请直接上麦成功
                        showToast("\u4e0a\u9ea6\u6210\u529f!", Toast.LENGTH_SHORT);
                        refreshSubscribers(false, false);
                        // 如果申请成功，那么需要更新下余额
                        if (cost > 0) {
                            getPresenter().getWallet().addBalance(-cost);
                        }
                        // 标记加入连麦
                        getPresenter().getRoomInfo().getSelf().setMacLinked(true);
                        getPresenter().getLinkController().reset();
                        // 发送消息要求开始连麦
                        LinkStatusUpdate linkStatusUpdate = new LinkStatusUpdate();
                        linkStatusUpdate.setStatus(1);
                        dispatchProtocol(linkStatusUpdate);
                        // 连麦计时开始
                        linkStartTime = System.currentTimeMillis();
                        // 连麦成功后，刷新免费连麦次数
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("checkFreeLiveCount"));
                    }
                });
    }

    /**
     * 显示连麦列表面板
     */
    public void showSubscriberPanel() {
        LiveSdkManager manager = LiveSdkManager.getInstance();
        // A logged-out viewer goes to login. Otherwise the panel opens only when SubscriberManager
        // holds at least one user; a count of 0 shows a toast instead. The count comes from the
        // last refreshSubscribers result.
        if (manager.isLoggedOut()) {
            manager.getLoginHelper().showLogin(getActivity());
        } else {
            // 没有申请连麦的用户时只做提示
            if (SubscriberManager.getInstance().getCount() == 0) {
                showToast("\u76ee\u524d\u6ca1\u6709\u7533\u8bf7\u8fde\u9ea6\u7684\u7528\u6237", Toast.LENGTH_SHORT);
            } else {
                if (subscriberPanel == null) {
                    subscriberPanel = new SubscriberPanel(this, R.style.TransBottomSheetDialogStyle);
                }
                if (!subscriberPanel.isShowing()){
                    subscriberPanel.show();
                }
            }
        }
    }

    /**
     * 显示礼物面板
     */
    public void showGiftPanel() {
        LiveSdkManager manager = LiveSdkManager.getInstance();
        // Uses the same login check and lazy create-and-reuse as the other panel openers.
        if (manager.isLoggedOut()) {
            manager.getLoginHelper().showLogin(getActivity());
        } else {
            if (giftPanel == null) {
                giftPanel = new GiftPanel(this, R.style.TransBottomSheetDialogStyle);
            }
            if (!giftPanel.isShowing()) {
                giftPanel.show();
            }
        }
    }

    /**
     * 提供指定用户显示出礼物面板，该指定用户的信息可显示在面板中
     * @param user 指定用户
     */
    public void showGiftPanelForUser(LiveUser user) {
        // Opens the shared gift panel without a login check, then calls showForUser every time,
        // including when the panel was already showing.
        if (giftPanel == null) {
            giftPanel = new GiftPanel(this, R.style.TransBottomSheetDialogStyle);
        }
        if (!giftPanel.isShowing()) {
            giftPanel.show();
        }
        giftPanel.showForUser(user);
    }

    /**
     * 显示直播间次数消耗的确认框（申请连麦）
     *
     * @param message 消息
     */
    public void showSpendCountDialog(String message) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
        // The right button resends the queued application confirmed with cost 0, keeping the
        // quick-link params; the left button only closes.
        builder.setLeftText("\u53d6\u6d88")
                .setRightText("\u4f7f\u7528\u6b21\u6570")
                .setMessage(message)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setListener(new ConfirmDialogBuilder.ConfirmListener() {
                    @Override
                    public void onLeftClick(ConfirmDialog dialog, Object object) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(ConfirmDialog dialog, Object object) {
                        dialog.dismiss();
                        sendLinkApplyDefault(true, 0);
                    }
                });

        ConfirmDialog dialog = new ConfirmDialog(getActivity(), builder);
        dialog.show();
    }

    /**
     * 显示钻石连麦的确认框
     *
     * @param message 消息
     */
    public void showDiamondLinkDialog(String message) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
        // The left button resends the application confirmed with cost 1000, which sendLinkApply
        // subtracts from the wallet on success; the right button opens the recharge dialog
        // instead.
        builder.setRightText("\u5f00\u901a\u8d85\u94bb")
                .setLeftText("\u7528\u94bb\u8fde\u9ea6")
                .setButtonTextColor(R.color.live_ui_live_white)
                .setButtonBackground(R.drawable.live_ui_common_dialog_btn1_bg)
                .setMessage(message)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setListener(new ConfirmDialogBuilder.ConfirmListener() {
                    @Override
                    public void onLeftClick(ConfirmDialog dialog, Object object) {
                        dialog.dismiss();
                        sendLinkApplyDefault(true, 1000);
                    }

                    @Override
                    public void onRightClick(ConfirmDialog dialog, Object object) {
                        dialog.dismiss();
                        showRechargeDialog();
                    }
                });

        ConfirmDialog dialog = new ConfirmDialog(getActivity(), builder);
        dialog.show();
    }

    /**
     * 显示开启密聊的提示框
     * @param message 消息
     */
    public void showSecretChatDialog(String message) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
        // The right button starts the secret chat with confirm true; the left button only closes.
        builder.setLeftText("\u53d6\u6d88")
                .setRightText("\u5f00\u59cb\u5bc6\u804a")
                .setMessage(message)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setListener(new ConfirmDialogBuilder.ConfirmListener() {
                    @Override
                    public void onLeftClick(ConfirmDialog dialog, Object object) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(ConfirmDialog dialog, Object object) {
                        dialog.dismiss();
                        startSecretChat(true);
                    }
                });

        ConfirmDialog dialog = new ConfirmDialog(getActivity(), builder);
        dialog.show();
    }

    /**
     * 显示次数消耗的确认框（直接上麦）
     *
     * @param message 消息
     */
    public void showCountConfirmDialog(String message) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
        // Direct-mic counterpart of showSpendCountDialog: the right button resends the direct
        // request confirmed with cost 0.
        builder.setLeftText("\u53d6\u6d88")
                .setRightText("\u4f7f\u7528\u6b21\u6570")
                .setMessage(message)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setListener(new ConfirmDialogBuilder.ConfirmListener() {
                    @Override
                    public void onLeftClick(ConfirmDialog dialog, Object object) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(ConfirmDialog dialog, Object object) {
                        dialog.dismiss();
                        sendDirectLinkDefault(true, 0);
                    }
                });

        ConfirmDialog dialog = new ConfirmDialog(getActivity(), builder);
        dialog.show();
    }

    /**
     * 显示直接上麦的确认框
     *
     * @param message 消息
     */
    public void showDiamondJoinDialog(String message) {
        MessageDialogBuilder builder = new MessageDialogBuilder();
        // onConfirm resends the direct request confirmed with cost 1000, and onCancel opens the
        // recharge dialog; both callbacks dismiss first.
        builder.setTitle("\u94bb\u77f3\u8fde\u9ea6")
                .setButtonText("\u52a0\u5165\u4f1a\u5458")
                .setMessage(message)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setListener(new MessageDialogBuilder.MessageListener() {
                    @Override
                    public void onConfirm(CommonDialog dialog, Object object) {
                        dialog.dismiss();
                        sendDirectLinkDefault(true, 1000);
                    }

                    @Override
                    public void onCancel(CommonDialog dialog, Object object) {
                        dialog.dismiss();
                        showRechargeDialog();
                    }
                });

        CommonDialog dialog = new CommonDialog(getActivity(), builder);
        dialog.show();
    }

    /**
     * 显示守护开通的提示框
     * @param message 消息
     */
    public void showGuardOpenDialog(String message) {
        MessageDialogBuilder builder = new MessageDialogBuilder();
        // Confirming passes the anchor id to runInterceptor; onCancel is empty.
        builder.setTitle("\u5f00\u901a\u5b88\u62a4")
                .setMessage(message)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setListener(new MessageDialogBuilder.MessageListener() {
                    @Override
                    public void onConfirm(CommonDialog dialog, Object object) {
                        dialog.dismiss();
                        runInterceptor(getPresenter().getRoomInfo().getAnchor().getUserId());
                    }

                    @Override
                    public void onCancel(CommonDialog dialog, Object object) {

                    }
                });
        CommonDialog dialog = new CommonDialog(getActivity(), builder);
        dialog.show();
    }

    /**
     * 处理连麦列表上麦消息
     * @param message 消息
     */
    public void handleLinkEnter(String message) {
        // Before onRoomInfoReady or after onDestroy the handler is null and the message has no
        // effect.
        if (linkMicHandler != null) {
            linkMicHandler.enter(message);
        }
    }

    /**
     * 处理连麦列表的下麦消息
     * @param message 消息
     */
    public void handleLinkExit(String message) {
        // Follows the same null rule as handleLinkEnter.
        if (linkMicHandler != null) {
            linkMicHandler.exit(message);
        }
    }

    /**
     * 显示针对指定用户的守护开通提示框
     * @param message 消息
     * @param userId 用户ID
     */
    public void showGuardOpenDialogFor(String message, String userId) {
        // Same as showGuardOpenDialog, except that the listener captures the given userId and
        // passes it to runInterceptor instead of the anchor's id.
        MessageDialogBuilder builder = new MessageDialogBuilder();
        builder.setTitle("\u5f00\u901a\u5b88\u62a4")
                .setMessage(message)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setListener(new MessageDialogBuilder.MessageListener() {
                    @Override
                    public void onConfirm(CommonDialog dialog, Object object) {
                        dialog.dismiss();
                        runInterceptor(userId);
                    }

                    @Override
                    public void onCancel(CommonDialog dialog, Object object) {

                    }
                });
        CommonDialog dialog = new CommonDialog(getActivity(), builder);
        dialog.show();
    }

    /**
     * 显示通用的弹框
     * @param message 消息
     */
    public void showConfirmDialog(String message) {
        // Confirming only dismisses and onCancel is empty, so this dialog shows a message and
        // triggers no action.
        MessageDialogBuilder builder = new MessageDialogBuilder();
        builder.setTitle("\u786e\u5b9a")
                .setMessage(message)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setListener(new MessageDialogBuilder.MessageListener() {
                    @Override
                    public void onConfirm(CommonDialog dialog, Object object) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(CommonDialog dialog, Object object) {

                    }
                });
        CommonDialog dialog = new CommonDialog(getActivity(), builder);
        dialog.show();
    }

    /**
     * 设置连麦的开始时间
     * @param time 开始时间（毫秒）
     */
    public void setLinkStartTime(long time) {
        // Replaces the start time that joinLinkMic and sendDirectLinkMic record, which changes
        // whether showGuardJoinPrompt passes its three-minute check.
        linkStartTime = time;
    }

    @Override
    public void onDestroy() {
        // After the base teardown, each open panel is dismissed and its reference cleared; the
        // subscriber and gift panels also get release. The link handler is released and nulled
        // last, so later handleLinkEnter, handleLinkExit or status-5 messages do nothing.
        super.onDestroy();
        if (subscriberPanel != null) {
            if (subscriberPanel.isShowing()) {
                subscriberPanel.dismiss();
            }
            subscriberPanel.release();
            subscriberPanel = null;
        }
        if (giftPanel != null) {
            if (giftPanel.isShowing()) {
                giftPanel.dismiss();
            }
            giftPanel.release();
            giftPanel = null;
        }
        if (macLinkPanel != null) {
            if (macLinkPanel.isShowing()) {
                macLinkPanel.dismiss();
            }
            macLinkPanel = null;
        }
        if (linkPanel2 != null) {
            if (linkPanel2.isShowing()) {
                linkPanel2.dismiss();
            }
            linkPanel2 = null;
        }
        if (linkMicHandler != null) {
            linkMicHandler.release();
            linkMicHandler = null;
        }
    }

    /**
     * 关闭当前的房间，页面不在前台时延后到onResume执行
     */
    public void closeRoomPage() {
        // While stopped it only records pendingFinish, and onResume repeats the call later. When
        // resumed it jumps to the viewer end page with the channel, room, tag and order source,
        // then finishes the host activity.
        if (!resumed) {
            pendingFinish = true;
        } else {
            JumpBuilder.create("LSDKOver_Viewer")
                    .addParam("channelId", getChannelId())
                    .addParam("roomId", getRoomId())
                    .addParam("tagId", getTagId())
                    .addParam("orderSource", getOrderSource())
                    .go(getJumpParams());
            getHostActivity().finish();
        }
    }

    public boolean isPendingFinish() {
        return pendingFinish;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // pendingFinish is cleared before the call, and resumed is already true, so closeRoomPage
        // takes the jump path instead of deferring again.
        if (pendingFinish) {
            pendingFinish = false;
            closeRoomPage();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the page as stopped so closeRoomPage defers. Because this happens in onStop rather
        // than onPause, a paused but still visible page closes at once.
        resumed = false;
    }

    /**
     * 角色被踢出
     *
     * @param user   那个被踢掉的用户
     * @param reason 被踢原因
     */
    public void onKickedFromRoom(LiveUser user, String reason) {
        // Nothing happens unless the user, presenter, room info and self are all non-null. Only
        // when the id matches self does the viewer exit with a toast. The queue is reloaded
        // whichever user was removed.
        if (user != null && getPresenter() != null && getPresenter().getRoomInfo() != null && getPresenter().getRoomInfo().getSelf() != null) {
            if (getPresenter().getRoomInfo().getSelf().getUserId().equals(user.getUserId())) {
                // 被踢出的是自己，退出房间并提示
                exitRoom();
                // exitRoom returns at once because its work is asynchronous, so this toast shows
                // while the exit is still in progress.
                showToast(StringUtils.isEmpty(reason) ? "\u60a8\u5df2\u88ab\u623f\u4e3b\u8bf7\u51fa\u623f\u95f4" : reason, Toast.LENGTH_SHORT);
            }
            refreshSubscribers(false, false);
        }
    }

    /**
     * 角色被禁言
     *
     * @param user   那个被禁言的用户
     * @param reason 禁言原因
     */
    public void onForbiddenComment(LiveUser user, String reason) {
        // Uses the same null guard. For self it stores the flag and reason that
        // applyLinkMicWithParams and applyDirectLinkMicWithParams read to block requests, and
        // shows the reason or a fixed text. The queue is reloaded whichever user was muted.
        if (user != null && getPresenter() != null && getPresenter().getRoomInfo() != null && getPresenter().getRoomInfo().getSelf() != null) {
            LiveUser self = getPresenter().getRoomInfo().getSelf();
            if (self.getUserId().equals(user.getUserId())) {
                // 标记禁言
                self.setPusherForbiddenComment(true);
                self.setPusherForbiddenCommentReason(reason);
                // 显示提示信息
                showToast(TextUtils.isEmpty(reason) ? "\u60a8\u5df2\u88ab\u623f\u4e3b\u9650\u5236\u53d1\u8a00" : reason, Toast.LENGTH_SHORT);
            }

            refreshSubscribers(false, false);
        }
    }

    /**
     * 角色禁言被解除
     *
     * @param user 用户
     */
    public void onForbiddenCommentLifted(LiveUser user) {
        // For self it clears the flag and sets the reason to an empty string, so any later block
        // would fall back to the fixed toast text. The queue is reloaded whichever user is named.
        if (user != null && getPresenter() != null && getPresenter().getRoomInfo() != null && getPresenter().getRoomInfo().getSelf() != null) {
            LiveUser self = getPresenter().getRoomInfo().getSelf();
            if (self.getUserId().equals(user.getUserId())) {
                // 解除禁言标记
                self.setPusherForbiddenComment(false);
                self.setPusherForbiddenCommentReason("");
            }

            refreshSubscribers(false, false);
        }
    }
}
