/*
 * Extends the live-room fragment chain so that room events from the message protocol act on this
 * screen. dispatchProtocol lets the parent handle each message first, then reacts to four message
 * types. Two of them can end the room, one updates the user's silence fields, and one refetches
 * room info and merges it into the presenter's room data. The class also builds the real-name and
 * exit-secret-chat dialogs, sends the room's HTTP requests and leaves the IM chat room. The
 * trigger and link panels are created lazily and kept in fields for reuse, and onDestroy dismisses
 * them and clears those fields.
 */
package com.cyvaza.live.sdk.ui.liveroom;

import android.widget.Toast;

import com.cyvaza.live.im.engine.callbacks.ImCallback;
import com.cyvaza.live.im.requests.ExitChatRoomRequest;
import com.cyvaza.live.protocol.LiveMessageParser;
import com.cyvaza.live.protocol.messages.ProtocolMessage;
import com.cyvaza.live.protocol.messages.RoomUpdateMessage;
import com.cyvaza.live.protocol.messages.events.ConnectApplyEvent;
import com.cyvaza.live.protocol.messages.events.LinkStatusEvent;
import com.cyvaza.live.protocol.messages.events.SilenceEvent;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.common.intercepter.panels.RechargePanel;
import com.cyvaza.live.sdk.ui.common.intercepter.runners.InterceptorRunner;
import com.cyvaza.live.sdk.ui.http.HttpRequest;
import com.cyvaza.live.sdk.ui.http.HttpRequestBuilder;
import com.cyvaza.live.sdk.ui.http.RequestCallback;
import com.cyvaza.live.sdk.ui.liveroom.beans.JYLiveRoomTrigger;
import com.cyvaza.live.sdk.ui.liveroom.beans.LiveRoomBean;
import com.cyvaza.live.sdk.ui.liveroom.callbacks.ConnectApplyListCallback;
import com.cyvaza.live.sdk.ui.liveroom.callbacks.RoomInfoCallback;
import com.cyvaza.live.sdk.ui.liveroom.dialog.CommonDialog;
import com.cyvaza.live.sdk.ui.liveroom.dialog.ConfirmDialog;
import com.cyvaza.live.sdk.ui.liveroom.dialog.builders.ConfirmDialogBuilder;
import com.cyvaza.live.sdk.ui.liveroom.dialog.builders.MessageDialogBuilder;
import com.cyvaza.live.sdk.ui.liveroom.panels.link.LinkPanelDialog;
import com.cyvaza.live.sdk.ui.liveroom.panels.trigger.TriggerPanelDialog;

import org.json.JSONObject;

public abstract class JYLiveRoomLinkMacBaseFragment extends JYLiveRoomAlertPanelFragment {

    private RechargePanel sessionDialog;
    private TriggerPanelDialog triggerPanel;
    private LinkPanelDialog linkPanel;

    @Override
    public void dispatchProtocol(ProtocolMessage message) {
        // The parent handles every message before this class does, including type 3001, where this
        // class then finishes the activity.
        super.dispatchProtocol(message);

        // Each branch casts to the event class that goes with its type number, so a message whose
        // type and class don't match would throw ClassCastException here.
        if (message.getType() == 1011) {
            ConnectApplyEvent event = (ConnectApplyEvent) message;
            // Only the current user's event, and only when b is 1, ends the room; a is passed to
            // quitWithMessage, which shows it as toast text.
            if (presenter().isCurrentUser(event.c.getUserId()) && event.b == 1) {
                quitWithMessage(event.a);
            }
        } else if (message.getType() == 3001) {
            // Type 3001 ends the room for any user, with no check on who the event is about; the
            // presenter is released before the activity finishes.
            releasePresenter();
            getActivity().finish();
        } else if (message.getType() == 1012) {
            SilenceEvent event = (SilenceEvent) message;
            // 如果是自己的禁言状态变化，则更新房间信息里的禁言字段
            if (presenter().isCurrentUser(event.c.getUserId()) && (event.a == 1 || event.a == 2)) {
                // 记录禁言状态
                presenter().getRoomData().getRoomInfo().setSilence(event.a);
                // The outer check lets only the values 1 and 2 through, so any other value leaves
                // the silence flag and the reason untouched; 2 clears the reason to an empty
                // string.
                if (event.a == 1) {
                    presenter().getRoomData().getRoomInfo().setSilenceReason(event.b);
                } else if (event.a == 2) {
                    presenter().getRoomData().getRoomInfo().setSilenceReason("");
                }
            }
        } else if (message.getType() == 1013) {
            LinkStatusEvent event = (LinkStatusEvent) message;
            if (presenter().isCurrentUser(event.c.getUserId())) {
                if (event.a == 1) {
                    // When a is 1, the value "s10" only shows a tip and skips the refetch; every
                    // other value of b fetches room info again.
                    if (event.b.equals("s10")) {
                        presenter().getToastManager().showTip();
                    } else {
                        requestRoomInfo(new RoomInfoCallback() {
                            @Override
                            public void onRoomInfoReady(LiveRoomBean data, JSONObject jsonData) {
                                // The result arrives later through a callback, so the presenter is
                                // checked again here; when it is null the fetched data is dropped
                                // and room data stays as it was.
                                if (presenter() != null) {
                                    // 需要把这些信息保留下来
                                    data.getRoomInfo().setPushStreamUrl(presenter().getRoomData().getRoomInfo().getPushStreamUrl());
                                    data.getRoomInfo().setYfScore(presenter().getRoomData().getRoomInfo().getYfScore());
                                    data.getRoomInfo().setMacLinked(presenter().getRoomData().getRoomInfo().isMacLinked());

                                    // 更新房间信息
                                    presenter().getRoomData().setRoomInfo(data.getRoomInfo());
                                    // 有守护更新，且刷新界面
                                    if (event.b.equals("s7")) {
                                        // Only "s7" copies the guard count and refreshes the view;
                                        // other values of b still replace room info and broadcast,
                                        // but leave the view unrefreshed.
                                        presenter().getRoomData().getGuardInfo().setGuardCount(data.getGuardInfo().getGuardCount());
                                        presenter().getViewHelper().refresh();
                                    }

                                    // 广播一次
                                    RoomUpdateMessage message = new RoomUpdateMessage();
                                    // One new RoomUpdateMessage is broadcast each time fetched
                                    // info is applied, whatever the value of b.
                                    presenter().broadcastRoomUpdate(message);
                                }
                            }
                        });
                    }
                } else if (event.a == 2) {
                    // When a is 2, room info is refetched for every value of b, including "s10",
                    // with the same merge as the branch above.
                    requestRoomInfo(new RoomInfoCallback() {
                        @Override
                        public void onRoomInfoReady(LiveRoomBean data, JSONObject jsonData) {
                            if (presenter() != null) {
                                // 需要把这些信息保留下来
                                data.getRoomInfo().setPushStreamUrl(presenter().getRoomData().getRoomInfo().getPushStreamUrl());
                                data.getRoomInfo().setYfScore(presenter().getRoomData().getRoomInfo().getYfScore());
                                data.getRoomInfo().setMacLinked(presenter().getRoomData().getRoomInfo().isMacLinked());

                                // 更新房间信息
                                presenter().getRoomData().setRoomInfo(data.getRoomInfo());
                                // 有守护更新，且刷新界面
                                if (event.b.equals("s7")) {
                                    presenter().getRoomData().getGuardInfo().setGuardCount(data.getGuardInfo().getGuardCount());
                                    presenter().getViewHelper().refresh();
                                }

                                // 广播一次
                                RoomUpdateMessage message = new RoomUpdateMessage();
                                presenter().broadcastRoomUpdate(message);
                            }
                        }
                    });
                }
            } else {
                // 不是自己，但是有守护变化，则也要拉取
                if (event.b.equals("s7")) {
                    // Events about other users refetch only for "s7"; any other value of b is
                    // ignored for them.
                    requestRoomInfo(new RoomInfoCallback() {
                        @Override
                        public void onRoomInfoReady(LiveRoomBean data, JSONObject jsonData) {
                            if (presenter() != null) {
                                // 需要把这些信息保留下来
                                data.getRoomInfo().setPushStreamUrl(presenter().getRoomData().getRoomInfo().getPushStreamUrl());
                                data.getRoomInfo().setYfScore(presenter().getRoomData().getRoomInfo().getYfScore());
                                data.getRoomInfo().setMacLinked(presenter().getRoomData().getRoomInfo().isMacLinked());

                                presenter().getRoomData().setRoomInfo(data.getRoomInfo());
                                presenter().getRoomData().getGuardInfo().setGuardCount(data.getGuardInfo().getGuardCount());
                                // Unlike the current user's branches, this one also replaces the
                                // anchor user and refreshes the view every time.
                                presenter().getRoomData().setAnchorUser(data.getAnchorUser());
                                presenter().getViewHelper().refresh();

                                // 广播一次
                                RoomUpdateMessage message = new RoomUpdateMessage();
                                presenter().broadcastRoomUpdate(message);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 显示实名认证弹窗
     */
    public void showRealNameDialog(String message) {
        MessageDialogBuilder dialogBuilder = new MessageDialogBuilder();
        // The back key can close this dialog, but a tap outside it cannot.
        dialogBuilder.setConfirmText("去实名认证")
                .setMessage(message)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setButtonListener(new MessageDialogBuilder.ButtonListener() {
                    @Override
                    public void onConfirm(CommonDialog dialog, Object tag) {
                        dialog.dismiss();

                        // 跳到实名认证
                        if (LiveSdkManager.getInstance().isRealNameAuthed()) {
                            LiveSdkManager.getInstance().getAuthManager().verifyRealName(getActivity());
                        } else {
                            LiveSdkManager.getInstance().getAuthManager().verifyRealName(getActivity(), "");
                        }
                    }

                    @Override
                    public void onCancel(CommonDialog dialog, Object tag) {

                    }
                });
        CommonDialog dialog = new CommonDialog(getActivity(), dialogBuilder);
        dialog.show();
    }

    /**
     * 提示消息后退出直播间
     */
    public void quitWithMessage(String message) {
        // The toast is shown before teardown, and the presenter is released before the activity
        // finishes.
        showToast(message, Toast.LENGTH_SHORT);
        releasePresenter();
        getActivity().finish();
    }

    @Override
    public void handleTrigger(JYLiveRoomTrigger trigger) {
        // Only 1801 and 1701 are handled here, and both are in JYLiveRoomTrigger's reserved list;
        // any other id is ignored by this class.
        if (trigger.getTriggerId() == 1801) {
            showTriggerPanel(1801);
        }
        else if (trigger.getTriggerId() == 1701) {
            showLinkPanel();
        }
    }

    /**
     * 拉取连麦申请列表
     */
    public void fetchConnectApplyList(ConnectApplyListCallback callback) {
        // The request is tied to this fragment as its context and sends the current room id; the
        // caller's callback receives the result.
        HttpRequestBuilder.create("hylive/connect_apply_user_list")
                .withContext(this)
                .withTitle("获取直播间待连麦列表")
                .addParam("roomId", getRoomId())
                .execute(callback);
    }

    @Override
    public void onDestroy() {
        // Each panel is dismissed only if it is showing and is then set to null, so a later show
        // call builds a new one.
        super.onDestroy();
        if (sessionDialog != null) {
            if (sessionDialog.isShowing()) {
                sessionDialog.dismiss();
            }
            sessionDialog = null;
        }

        if (triggerPanel != null) {
            if (triggerPanel.isShowing()) {
                triggerPanel.dismiss();
            }
            triggerPanel = null;
        }

        if (linkPanel != null) {
            if (linkPanel.isShowing()) {
                linkPanel.dismiss();
            }
            linkPanel = null;
        }
    }

    /**
     * 调用IM引擎退出聊天室
     */
    public void quitImChatRoom(ImCallback callback) {
        // The public entry point simply delegates to the private method below.
        exitImChatRoom(callback);
    }

    /**
     * 调用IM引擎退出聊天室
     */
    private void exitImChatRoom(ImCallback callback) {
        final ExitChatRoomRequest request = new ExitChatRoomRequest();
        // Both ids are read from the presenter's room data at call time, so the presenter must not
        // be null when this runs.
        request.chatRoomId = presenter().getRoomData().getChatRoomId();
        request.userId = presenter().getRoomData().getImAccount();
        LiveSdkManager.getInstance().getImManager().exitChatRoom(request, presenter().getCurrentUser(), new ImCallback() {
            @Override
            public void onSuccess() {
                syvelio.mage.log.Logger.debug("TIMEngine", "IM退出聊天室成功。聊天室：" + request.chatRoomId);
                // 分发退出群事件
                dispatchProtocol(LiveMessageParser.buildQuitMessage(request.chatRoomId));
                callback.onSuccess();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                syvelio.mage.log.Logger.debug("TIMEngine", "IM退出聊天室失败。聊天室：" + request.chatRoomId + "， desc:" + errMsg);
                // On failure the code and message are passed on unchanged, and no quit message is
                // dispatched.
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    public void runInterceptor(String rechargeType) {
        // A new InterceptorRunner is created on each call and given this fragment, the room id and
        // the recharge type.
        new InterceptorRunner().run(this, getRoomId(), rechargeType);
    }

    /**
     * 跳转到购买会员界面
     */
    public void runBuyVipInterceptor() {
        // Unlike runInterceptor, this passes the fixed "buyVip" value and no room id.
        new InterceptorRunner().run(this, "buyVip");
    }

    /**
     * 弹出退出密聊Dialog
     */
    public void showExitSecretChatDialog() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
        builder
                .setConfirmText("退出")
                .setCancelText("取消")
                .setMessage("确定退出本次密聊吗？")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setButtonListener(new ConfirmDialogBuilder.ButtonListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog, Object tag) {
                        dialog.dismiss();
                        // Confirm closes the dialog and then sends the end request; cancel, back
                        // and an outside tap only close it.
                        endSecretChat();
                    }

                    @Override
                    public void onCancel(ConfirmDialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                });
        ConfirmDialog exitSecretChatDialog = new ConfirmDialog(getActivity(), builder);
        exitSecretChatDialog.show();
    }

    /**
     * 结束密聊
     */
    public void endSecretChat() {
        // This request uses the activity as its context, not the fragment, and adds a tip; its
        // success callback is empty, so nothing local changes when it succeeds.
        HttpRequestBuilder.create("hylive/end_secret_chat")
                .withContext(getActivity())
                .withTip("结束密聊")
                .withTitle("结束密聊")
                .addParam("roomId", getRoomId())
                .execute(new RequestCallback() {
                    @Override
                    public void onSuccess(HttpRequest request, JSONObject jsonData) {
                    }
                });
    }

    /**
     * 显示连麦弹窗
     */
    public void showLinkPanel() {
        // A user who is not verified is sent to real-name verification and the panel is not shown,
        // so the user must open it again afterwards.
        if (!LiveSdkManager.getInstance().isRealNameAuthed()) {
            LiveSdkManager.getInstance().getAuthManager().verifyRealName(getActivity());
        } else {
            if (linkPanel == null) {
                linkPanel = new LinkPanelDialog(this);
            }
            // The isShowing check keeps a repeated call from showing the same dialog a second
            // time.
            if (!linkPanel.isShowing()) {
                linkPanel.show();
            }
        }
    }

    /**
     * 显示触发面板弹窗
     */
    public void showTriggerPanel(int triggerId) {
        if (!LiveSdkManager.getInstance().isRealNameAuthed()) {
            LiveSdkManager.getInstance().getAuthManager().verifyRealName(getActivity());
        } else {
            // triggerId is used only when the panel is first built; later calls with a different
            // id reuse that same panel until onDestroy clears the field.
            if (triggerPanel == null) {
                triggerPanel = new TriggerPanelDialog(triggerId, this);
            }
            if (!triggerPanel.isShowing()) {
                triggerPanel.show();
            }
        }
    }
}
