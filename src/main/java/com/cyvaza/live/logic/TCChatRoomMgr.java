/*
 * Manages one group chat room through the IM SDK: it joins or creates the group, leaves or deletes
 * it, sends chat traffic and turns incoming messages into listener callbacks. Plain chat commands
 * go out as a JSON object inside a text element, keyed by "userAction". Gifts, shares, follows,
 * mutes and removals go out as UTF-8 JSON inside a custom element, keyed by "msgType". The
 * singleton holds shared state: the room id, the group conversation, one listener and a static
 * sender id. joinGroup or createGroup must succeed before any send, because sends are dropped
 * while no conversation is set.
 */
package com.cyvaza.live.logic;

import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtil;

import com.cyvaza.util.ToastUtil;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.live.beans.GiftInfo;
import com.cyvaza.live.beans.IMBaseBean;
import com.cyvaza.live.beans.IMChatEntity;
import com.cyvaza.live.beans.IMDiamondMsg;
import com.cyvaza.live.beans.IMGiftMsg;
import com.cyvaza.live.beans.IMOperateMsg;
import com.cyvaza.live.beans.IMRedEnvelopeMsg;
import com.cyvaza.live.beans.IMSysMsg;
import com.cyvaza.live.beans.IMUserLikeMsg;
import com.cyvaza.live.beans.LiveDiamondGiftBean;
import com.cyvaza.live.beans.UserInfo2;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Registered with the SDK as a message listener, so incoming batches arrive in onNewMessages. It
 * also sends the room's outgoing messages through the stored group conversation.
 */
public class TCChatRoomMgr implements TIMMessageListener {
    /**
     * Single receiver of every callback. It is null-checked before each use because quitGroup,
     * deleteGroup and removeMsgListener set it back to null.
     */
    private TCChatRoomListener mTCChatRoomListener;
    /**
     * Id of the current group. joinGroup sets it before the join request and resets it to null if
     * the join fails; createGroup sets it from the SDK result. parseIMMessage uses it to filter
     * incoming group traffic, and the member and mute calls use it as their target group.
     */
    private String mRoomId;
    /**
     * Static, and rebuilt from the cached uid with the "JY_" prefix on every getInstance call.
     * parseIMMessage compares each sender to it so the user's own messages are skipped.
     */
    private static String mUserId;
    /**
     * Null until a join or create succeeds, and reset to null by quitGroup. While it is null,
     * sendTIMMessage does nothing and the send callback never runs.
     */
    private TIMConversation mGroupConversation;

    /**
     * Private so that only the holder class creates the single instance.
     */
    private TCChatRoomMgr() {
    }

    /**
     * Sends a chat command with a default callback that reports the result through
     * onSendMsgCallback. Incoming messages from this user are skipped, so a successful text
     * message (cmd 1) is echoed to the listener here. Without this echo the sender would never see
     * their own line.
     */
    private void sendMessage(final int cmd, final String param) {
        sendMessage(cmd, param, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // On failure the SDK error code is passed on with a null message.
                Logger.debug("Coder", "send cmd , error:" + desc);
                if (mTCChatRoomListener != null) {
                    mTCChatRoomListener.onSendMsgCallback(code, null);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (mTCChatRoomListener != null) {
                    mTCChatRoomListener.onSendMsgCallback(0, timMessage);
                    // Only text (cmd 1) is echoed. The join (2), quit (3) and praise (4) notices
                    // are not shown locally.
                    if (cmd == 1) {
                        String username = UserCache.getUserId();
                        String nickname = UserCache.getInstance().nickname;
                        String headPic = UserCache.getInstance().avatarUrl;
                        // An empty nickname falls back to the user id, the same rule
                        // handleCustomTextMsg applies to other senders.
                        nickname = StringUtil.isEmpty(nickname) ? username : nickname;
                        mTCChatRoomListener.onReceiveMsg(1,
                                new TCSimpleUserInfo(username, nickname, headPic, UserCache.getInstance().sex), param);
                    }
                }
            }
        });
    }

    /**
     * Refreshes mUserId from the current cached uid on every call, then returns the holder's
     * instance. A change of logged-in user is therefore picked up at the next getInstance call.
     */
    public static TCChatRoomMgr getInstance() {
        mUserId = "JY_" + UserCache.getInstance().uid;
        return TCChatRoomMgrHolder.instance;
    }


    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // Every batch the SDK delivers goes through parseIMMessage, which filters and dispatches
        // it element by element.
        parseIMMessage(msgs);
        return false;
    }

    /**
     * onReceiveMsg carries the "userAction" code of a text command together with the sender.
     * onReceiveCusTomMsg carries a parsed custom-message bean. onGroupDelete fires when a
     * group-delete system element arrives.
     */
    public interface TCChatRoomListener {
        void onSendMsgCallback(int error, TIMMessage message);

        void onJoinGroupCallback(int error, String errorInfo);

        void onReceiveMsg(int cmd, TCSimpleUserInfo senderUserInfo, String userInfo);

        void onReceiveCusTomMsg(IMChatEntity imMessage);

        void onGroupDelete();
    }

    /**
     * Call this before joining so that join results and incoming messages have a receiver.
     * removeMsgListener undoes both steps.
     */
    public void setMessageListener(TCChatRoomListener listener) {
        mTCChatRoomListener = listener;
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * With no conversation the message is silently dropped, and neither onSuccess nor onError
     * runs.
     */
    private void sendTIMMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        if (mGroupConversation != null) {
            mGroupConversation.sendMessage(msg, callback);
        }
    }

    /**
     * Builds the text payload. For example, sendMessage(1, "hi") sends
     * {"userAction":1,"userId":"JY_<uid>","nickName":...,"headPic":...,"msg":"hi","sex":...}.
     * Receivers read this back in handleCustomTextMsg. There the sender id comes from the SDK
     * profile, not from "userId".
     */
    private void sendMessage(int cmd, String msgContent, TIMValueCallBack<TIMMessage> msgCallback) {
        JSONObject body = new JSONObject();
        try {
            body.put("userAction", cmd);
            body.put("userId", "JY_" + UserCache.getInstance().uid);
            body.put("nickName", UserCache.getInstance().nickname);
            body.put("headPic", TCUserInfoMgr.getInstance().getHeadPic());
            body.put("msg", msgContent);
            body.put("sex", UserCache.getInstance().sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = body.toString();
        if (mGroupConversation != null) {
            Logger.debug("Coder", "send cmd : " + cmd + "|" + content + "|" + mGroupConversation.toString());
            Logger.debug("Coder", "send txt cmd : " + cmd + "|" + content + "|" + mGroupConversation.toString());
        }
        TIMMessage Nmsg = new TIMMessage();

        //将文本内容添加到消息实例
        TIMTextElem elem = new TIMTextElem();
        elem.setText(content);
        // A non-zero result from addElement means the element was rejected. The method then
        // returns without sending and without calling msgCallback.
        if (Nmsg.addElement(elem) != 0) {
            Logger.debug("Coder", "addElement failed");
            return;
        }
        sendTIMMessage(Nmsg, msgCallback);
    }

    /**
     * Marks the batch as read, then handles each element. Own messages and messages from other
     * groups are skipped. Group-delete system elements, custom elements and text elements each go
     * to their own handler.
     */
    private void parseIMMessage(List<TIMMessage> msgs) {
        if (msgs.size() > 0) {
            if (null != mGroupConversation) {
                // Only the first message of the batch is passed to setReadMessage.
                mGroupConversation.setReadMessage(msgs.get(0));
            }
            Logger.debug("Coder", "parseIMMessage readMessage " + msgs.get(0).timestamp());
        }
        // Walks the batch from the last index to the first. For three messages it visits 2, then
        // 1, then 0.
        for (int i = msgs.size() - 1; i >= 0; --i) {
            TIMMessage msg = msgs.get(i);
            for (int j = 0; j < msg.getElementCount(); ++j) {
                if (msg.getElement(j) != null) {
                    TIMElem elem = msg.getElement(j);
                    TIMElemType elemType = elem.getType();
                    String sender = msg.getSender();
                    TIMUserProfile senderProfile = msg.getSenderProfile();
                    // Skips anything this user sent. Local display of own messages comes from the
                    // success callbacks in the send methods instead.
                    if (sender.equals(mUserId)) {
                        Logger.debug("Coder", "recevie a self-msg type:" + elemType.name());
                        continue;
                    }
                    Logger.debug("Coder", "recevie msg type:" + elemType.name());
                    // Only group conversations are filtered. A group message whose peer is not
                    // mRoomId is skipped, and nothing is filtered while mRoomId is null.
                    if (msg.getConversation() != null && msg.getConversation().getPeer() != null
                            && TIMConversationType.Group == msg.getConversation().getType()) {
                        if (mRoomId != null && !mRoomId.equals(msg.getConversation().getPeer())) {
                            continue;
                        }
                    }

                    // A group-delete system element notifies the listener. It is neither Custom
                    // nor Text, so no other branch below handles it.
                    if (elemType == TIMElemType.GroupSystem && TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE == ((TIMGroupSystemElem) elem).getSubtype()) {
                        if (mTCChatRoomListener != null) {
                            mTCChatRoomListener.onGroupDelete();
                        }
                    }

                    /*只处理： 自定义消息,系统消息,文本 */
                    if (elemType == TIMElemType.Custom) {
                        handleCustomElem(elem, senderProfile);
                    }

                    // Text is handled only when the message has a conversation with a peer.
                    if (msg.getConversation() != null && msg.getConversation().getPeer() != null && elemType == TIMElemType.Text) {
                        handleCustomTextMsg(elem, senderProfile);
                    }
                }
            }
        }
    }

    /**
     * Used for received elements and local replays that carry no extra gift value. The gift's
     * extra field is set to null in that case.
     */
    private void handleCustomElem(TIMElem elem, TIMUserProfile senderProfile) {
        handleCustomElem(elem, senderProfile, null);
    }

    /**
     * Decodes the element's bytes as JSON and chooses a bean by "msgType": 1 red envelope, 2 gift,
     * 3–5 operate, 6–8 system, 9 like, 10 diamond. Any other value leaves msg null, and nothing is
     * delivered. A missing or non-integer "msgType" throws JSONException, which is caught and
     * logged, and the element is dropped.
     */
    private void handleCustomElem(TIMElem elem, TIMUserProfile senderProfile, String uid) {
        byte[] data = ((TIMCustomElem) elem).getData();
        String content = new String(data);
        Logger.debug("Coder", "获得自定义消息 " + content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            int msgType = jsonObject.getInt("msgType");
            IMBaseBean msg = null;
            switch (msgType) {
                case 1:
                    msg = new IMRedEnvelopeMsg(jsonObject);
                    break;
                case 2:
                    IMGiftMsg giftMsg = new IMGiftMsg(jsonObject);
                    // For gifts the caller's uid argument is stored in gift.extra. sendGiftMessage
                    // passes the bean's extra; received gifts get null.
                    giftMsg.gift.extra = uid;
                    msg = giftMsg;
                    break;
                case 3:
                case 4:
                case 5:
                    msg = new IMOperateMsg(jsonObject);
                    break;
                case 6:
                case 7:
                case 8:
                    msg = new IMSysMsg(jsonObject);
                    break;
                case 9:
                    msg = new IMUserLikeMsg(jsonObject);
                    break;
                case 10:
                    msg = new IMDiamondMsg(jsonObject);
                    break;
            }

            // Delivered only when the type was recognised and a listener is set.
            if (msg != null && mTCChatRoomListener != null) {
                mTCChatRoomListener.onReceiveCusTomMsg(msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears the listener, unregisters from the SDK and deletes the local conversation for
     * mRoomId. mRoomId and mGroupConversation keep their values.
     */
    public void removeMsgListener() {
        mTCChatRoomListener = null;
        TIMManager.getInstance().removeMessageListener(this);
        TIMManager.getInstance().deleteConversation(TIMConversationType.Group, mRoomId);
    }


    /**
     * Turns a text element into an onReceiveMsg call. Example:
     * {"userAction":1,"nickName":"","msg":"hi"} from sender X gives onReceiveMsg(1, user(X, X, "",
     * ""), "hi"). Text that is not a JSON object goes to the catch block and is treated as plain
     * chat.
     */
    private void handleCustomTextMsg(TIMElem elem, TIMUserProfile senderProfile) {
        try {
            if (elem.getType() == TIMElemType.Text) {
                TIMTextElem timTextElem = (TIMTextElem) elem;
                String msg = timTextElem.getText();
                Logger.debug("Coder", "lg---- Text " + msg);

                //判断是否是 json数据
                Object obj = new JSONTokener(msg).nextValue();
                JSONObject jsonObj = (JSONObject) obj;
                // A missing "userAction" throws JSONException, and a non-integer value throws
                // ClassCastException. Both fall into the plain-text path.
                int cmd = (Integer) jsonObj.get("userAction");
                // The sender id comes from the SDK profile, not from the JSON body.
                String userId = senderProfile.getIdentifier();

                String headPic;
                String nickname = "";
                if (jsonObj.has("nickName")) {
                    nickname = (String) jsonObj.get("nickName");
                }
                if (StringUtil.isEmpty(nickname)) {
                    nickname = userId;
                }
                if (jsonObj.has("headPic")) {
                    headPic = (String) jsonObj.get("headPic");
                } else {
                    headPic = "";
                }
                String gender;
                if (jsonObj.has("sex")) {
                    gender = jsonObj.getString("sex");
                } else {
                    gender = "";
                }
                // Codes 1 and 5 carry the "msg" text. Codes 2, 3 and 4 (join, quit, praise as sent
                // by this class) pass null content. Other codes are ignored.
                switch (cmd) {
                    case 1:
                    case 5:
                        String content;
                        if (jsonObj.has("msg")) {
                            content = (String) jsonObj.get("msg");
                        } else {
                            content = "";
                        }
                        if (mTCChatRoomListener != null) {
                            mTCChatRoomListener.onReceiveMsg(cmd, new TCSimpleUserInfo(userId, nickname, headPic, gender), content);
                        }
                        break;

                    case 2:
                    case 3:
                    case 4:
                        if (mTCChatRoomListener != null) {
                            mTCChatRoomListener.onReceiveMsg(cmd, new TCSimpleUserInfo(userId, nickname, headPic, gender), null);
                        }
                        break;
                    default:
                        break;
                }

            }
        } catch (ClassCastException | JSONException e) {
            // 文本不是 JSON 对象时按普通文本处理
            String userId = senderProfile.getIdentifier();
            // For plain text, name and avatar come from the sender's SDK profile, and gender is
            // empty.
            String nickname = senderProfile.getNickName();
            String headPic = senderProfile.getFaceUrl();

            if (StringUtil.isEmpty(nickname)) {
                nickname = userId;
            }
            if (mTCChatRoomListener != null) {
                // Plain text is always reported as cmd 1 with the raw element text.
                mTCChatRoomListener.onReceiveMsg(1, new TCSimpleUserInfo(userId, nickname, headPic, ""), ((TIMTextElem) elem).getText());
            }
        }

    }


    /**
     * Holder idiom: the instance is built when the holder class is first initialised, which the
     * JVM does once, on first use in getInstance.
     */
    private static class TCChatRoomMgrHolder {
        private static TCChatRoomMgr instance = new TCChatRoomMgr();
    }

    /**
     * Ensures an IM login, then requests to join the group. mRoomId is set before the request, so
     * filtering already uses the new room. On success the conversation is fetched first, then the
     * join notice (cmd 2) is sent. In the reverse order the notice would be dropped by
     * sendTIMMessage.
     */
    public void joinGroup(final String roomId) {
        checkLoginState(new TCLoginMgr.TCLoginCallback() {
            @Override
            public void onSuccess() {
                // Both outcomes remove the login callback from TCLoginMgr once it has fired.
                TCLoginMgr.getInstance().removeTCLoginCallback();
                mRoomId = roomId;
                TIMGroupManager.getInstance().applyJoinGroup(roomId, "", new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        Logger.debug("Coder", "Joing roup failed, code:" + code + ",msg:" + desc);
                        // A failed join leaves mRoomId null, so incoming group messages are no
                        // longer filtered by room.
                        mRoomId = null;
                        if (mTCChatRoomListener != null) {
                            mTCChatRoomListener.onJoinGroupCallback(code, desc);
                        } else {
                            Logger.debug("Coder", "mPlayerListener not init");
                        }
                    }

                    @Override
                    public void onSuccess() {
                        Logger.debug("Coder", "Join group success, groupid:" + roomId);
                        mGroupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
                        sendMessage(2, "");
                        if (mTCChatRoomListener != null) {
                            mTCChatRoomListener.onJoinGroupCallback(0, roomId);
                        } else {
                            Logger.debug("Coder", "mPlayerListener not init");
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String error) {
                Logger.debug("Coder", "relogin fail. code: " + code + " errmsg: " + error);
                TCLoginMgr.getInstance().removeTCLoginCallback();
                if (mTCChatRoomListener != null) {
                    // Login failure is reported as a join failure with code 1265 and a fixed text,
                    // not the login error.
                    mTCChatRoomListener.onJoinGroupCallback(1265, "no login cache, user has been kicked out");
                }
            }
        });
    }

    /**
     * Sends the quit notice (cmd 3) while the conversation is still set, then leaves the group.
     * Both outcomes drop the listener and the conversation, but only the error path also deletes
     * the local conversation. mRoomId is kept.
     */
    public void quitGroup(final String roomId) {
        sendMessage(3, "");
        TIMGroupManager.getInstance().quitGroup(roomId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.debug("Coder", "Quit Group failed, code:" + code + ",msg:" + desc);
                mTCChatRoomListener = null;
                mGroupConversation = null;
                TIMManager.getInstance().deleteConversation(TIMConversationType.Group, roomId);
            }

            @Override
            public void onSuccess() {
                Logger.debug("Coder", "Quit Group success, groupid:" + roomId);
                mTCChatRoomListener = null;
                mGroupConversation = null;
            }
        });
    }

    /**
     * Sends the quit notice, deletes the local conversation and then the group itself. Both
     * outcomes clear mRoomId and the listener. With a null mRoomId only the notice is attempted.
     */
    public void deleteGroup() {
        sendMessage(3, "");
        if (mRoomId != null) {
            TIMManager.getInstance().deleteConversation(TIMConversationType.Group, mRoomId);
            TIMGroupManager.getInstance().deleteGroup(mRoomId, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    Logger.debug("Coder", "delete av group failed. code: " + code + " errmsg: " + desc);
                    mRoomId = null;
                    mTCChatRoomListener = null;
                }

                @Override
                public void onSuccess() {
                    // Logged before mRoomId is reset on the next line, so the id is still
                    // available to print.
                    Logger.debug("Coder", "delete av group succ. groupid: " + mRoomId);
                    mRoomId = null;
                    mTCChatRoomListener = null;
                }
            });
        }
    }

    /**
     * With no logged-in SDK user, it starts a login through TCLoginMgr and registers a callback
     * that forwards both outcomes to tcLoginCallback. With a user already logged in, onSuccess
     * runs at once on the calling thread.
     */
    private void checkLoginState(final TCLoginMgr.TCLoginCallback tcLoginCallback) {

        final TCLoginMgr loginMgr = TCLoginMgr.getInstance();
        String curloginId = TIMManager.getInstance().getLoginUser();
        if (StringUtil.isEmpty(curloginId)) {
            loginMgr.setTCLoginCallback(tcLoginCallback);
            loginMgr.checkCacheAndLogin();
            loginMgr.imLogin("JY_" + UserCache.getInstance().uid, UserCache.getInstance().userSig);
            // Replaces the callback registered above with a wrapper that forwards success and
            // failure unchanged.
            TCLoginMgr.TCLoginCallback cb = new TCLoginMgr.TCLoginCallback() {
                @Override
                public void onSuccess() {
                    tcLoginCallback.onSuccess();

                }

                @Override
                public void onFailure(int code, String desc) {
                    tcLoginCallback.onFailure(code, desc);
                }
            };
            loginMgr.setTCLoginCallback(cb);
        } else {
            // The null check applies only to the already-logged-in path.
            if (tcLoginCallback != null) {
                tcLoginCallback.onSuccess();
            }
        }
    }

    /**
     * Ensures login, then creates an AV chat room group named "TVShow". The SDK-assigned id
     * becomes mRoomId and its conversation is stored. The result is reported through
     * onJoinGroupCallback, and unlike joinGroup no join notice is sent.
     */
    public void createGroup() {
        checkLoginState(new TCLoginMgr.TCLoginCallback() {
            @Override
            public void onSuccess() {
                TCLoginMgr.getInstance().removeTCLoginCallback();
                TIMGroupManager.getInstance().createAVChatroomGroup("TVShow", new TIMValueCallBack<String>() {
                    @Override
                    public void onError(int code, String desc) {
                        Logger.debug("Coder", "createAVChatroomGroup.onError.code=" + code);
                        Logger.debug("Coder", "createAVChatroomGroup.onError.errmsg=" + desc);
                        if (mTCChatRoomListener != null) {
                            mTCChatRoomListener.onJoinGroupCallback(code, desc);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        Logger.debug("Coder", "createAVChatroomGroup.onSuccess.roomId=" + s);
                        mRoomId = s;
                        mGroupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group,
                                s);
                        if (mTCChatRoomListener != null) {
                            mTCChatRoomListener.onJoinGroupCallback(0, s);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String error) {
                TCLoginMgr.getInstance().removeTCLoginCallback();
                if (mTCChatRoomListener != null) {
                    mTCChatRoomListener.onJoinGroupCallback(1265, "no login cache, user has been kicked out");
                }
            }
        });
    }

    /**
     * Praise is userAction 4 with empty content, and it is not echoed locally.
     */
    public void sendPraiseMessage() {
        sendMessage(4, "");
    }

    /**
     * Sends a msgType 2 custom message with the gift and sender fields, with repeatCount in
     * "rpCounts". On success the same element is replayed through handleCustomElem with the bean's
     * extra. This lets the local listener show the user's own gift, which parseIMMessage would
     * otherwise skip.
     */
    public void sendGiftMessage(LiveDiamondGiftBean liveDiamondGiftBean, int repeatCount) {
        if (liveDiamondGiftBean == null) {
            Logger.debug("lg----send gift liveDiamondGiftBean is null");
            return;
        }
        // Final so the success callback can replay this same element.
        final TIMCustomElem elem = new TIMCustomElem();
        Logger.debug("lg----send gift liveDiamondGiftBean is repeatCount " + repeatCount);
        Logger.debug("lg----send gift liveDiamondGiftBean " + repeatCount);
        try {

            final IMGiftMsg imGiftMsg = changeGiftToMsg(liveDiamondGiftBean, repeatCount);
            JSONObject gift = new JSONObject();
            gift.put("giftId", imGiftMsg.gift.giftId);
            gift.put("giftName", imGiftMsg.gift.giftName);
            gift.put("giftPic", imGiftMsg.gift.giftPic);
            gift.put("giftAeURL", imGiftMsg.gift.giftAeUrl);
            gift.put("surpriseGiftName", imGiftMsg.gift.surpriseGiftName);

            JSONObject giftSUser = new JSONObject();
            giftSUser.put("uid", "JY_" + UserCache.getInstance().uid);
            Logger.info("lg----SharedPreUtil",UserCache.getInstance().uid+"");
            giftSUser.put("nickName", UserCache.getInstance().nickname);
            giftSUser.put("avatarURL", UserCache.getInstance().avatarUrl);
            giftSUser.put("sex", UserCache.getInstance().sex);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgType", 2);
            jsonObject.put("rpCounts", imGiftMsg.rpCounts);
            jsonObject.put("gift", gift);
            jsonObject.put("giftSUser", giftSUser);
            String sender = jsonObject.toString();
            byte[] sendData = sender.getBytes("UTF-8");
            elem.setData(sendData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final TIMMessage message = new TIMMessage();
        message.addElement(elem);
        sendTIMMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                Logger.debug("------Group errors");
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Logger.debug("lg----Group onSuccess");
                // The replayed element keeps the bean's extra value in gift.extra.
                handleCustomElem(elem, new TIMUserProfile(null), liveDiamondGiftBean.extra);
            }
        });
    }

    /**
     * Sends a msgType 9 custom message carrying the user and a behavior object, then replays it
     * locally on success. Here the "uid" field is the raw uid, without the "JY_" prefix the other
     * senders add.
     */
    public void sendShareMessage() {
        final TIMCustomElem elem = new TIMCustomElem();
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgType", 9);


            JSONObject jsonUser = new JSONObject();
            jsonUser.put("uid", String.valueOf(UserCache.getInstance().uid));
            jsonUser.put("nickName", UserCache.getInstance().nickname);
            jsonUser.put("avatarURL", UserCache.getInstance().avatarUrl);


            JSONObject jsBehavior = new JSONObject();
            // Behavior holds a description text and a hex colour string.
            jsBehavior.put("desc", "分享了直播");
            jsBehavior.put("color", "#188cff");

            jsonObject.put("user", jsonUser);
            jsonObject.put("behavior", jsBehavior);

            Logger.debug("jsonObject.toString()＝"+jsonObject.toString());
            byte[] sendData = jsonObject.toString().getBytes("UTF-8");
            elem.setData(sendData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final TIMMessage message = new TIMMessage();
        message.addElement(elem);
        sendTIMMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                Logger.debug("------Group errors");
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Logger.debug("lg----Group onSuccess");
                handleCustomElem(elem, new TIMUserProfile(null));
            }
        });
    }

    /**
     * Copies the five display fields of the gift and the current user's id, nickname and avatar
     * into a msgType 2 bean. Sex is not set on the sender object.
     */
    public IMGiftMsg changeGiftToMsg(LiveDiamondGiftBean liveDiamondGiftBean, int repeatCount) {
        GiftInfo gift = new GiftInfo();
        gift.giftId = liveDiamondGiftBean.giftId;
        gift.giftName = liveDiamondGiftBean.giftName;
        gift.giftPic = liveDiamondGiftBean.giftPic;
        gift.giftAeUrl = liveDiamondGiftBean.giftAeUrl;
        gift.surpriseGiftName = liveDiamondGiftBean.surpriseGiftName;
        UserInfo2 _user = new UserInfo2();
        _user.uid = "JY_" + UserCache.getInstance().uid;
        _user.nickName = UserCache.getInstance().nickname;
        _user.avatarUrl = UserCache.getInstance().avatarUrl;

        IMGiftMsg imGiftMsg = new IMGiftMsg();
        imGiftMsg.msgType = 2;
        imGiftMsg.rpCounts = repeatCount;
        imGiftMsg.gift = gift;
        imGiftMsg.giftSender = _user;
        return imGiftMsg;
    }

    /**
     * Text chat uses userAction 1. After a successful send, the callback in sendMessage(int,
     * String) echoes it to the listener.
     */
    public void sendTextMessage(String msg) {
        sendMessage(1, msg);
    }

    //获取群成员信息
    public void getGroupMembersInfo(TCChatEntity user) {
        // Looks up one member of mRoomId by chatUid. The result is only logged, and errors are
        // ignored.
        List<String> list = new ArrayList<>();
        list.add(user.chatUid);
        TIMGroupManager.getInstance().getGroupMembersInfo(mRoomId, list, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                Logger.debug(timGroupMemberInfos.toString());
            }
        });
    }

    //禁言判断
    public void forbidSpeak(final TCChatEntity user) {
        // Checks whether the user is already muted. Zero or negative silence seconds lead to a
        // mute request, and a positive value shows a toast instead. A failed lookup still sends
        // the mute request, and an empty result does nothing.
        List<String> list = new ArrayList<>();
        list.add(user.chatUid);
        TIMGroupManager.getInstance().getGroupMembersInfo(mRoomId, list, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
                forbidSpeakRequest(user);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> list) {
                Logger.debug(list.toString());
                if (list.size() > 0) {
                    TIMGroupMemberInfo info = list.get(0);
                    long seconds = info.getSilenceSeconds();
                    if (seconds <= 0) {
                        forbidSpeakRequest(user);
                    } else ToastUtil.show("该用户已被禁言！", false);
                }
            }
        });
    }

    /**
     * Mutes the member in mRoomId for 60 * 60 = 3600 seconds (one hour). On success it shows a
     * toast and broadcasts a msgType 4 notice.
     */
    public void forbidSpeakRequest(final TCChatEntity user) {
        TIMGroupManager.getInstance().modifyGroupMemberInfoSetSilence(mRoomId, user.chatUid, 60 * 60,
                new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        Logger.debug("lg---- onError");
                        ToastUtil.show("禁言失败！", true);
                    }

                    @Override
                    public void onSuccess() {
                        Logger.debug("lg---- Success");
                        ToastUtil.show("禁言成功！", true);
                        sendCusForbidSpeak(user);
                    }
                });
    }

    /**
     * Announces the mute as msgType 4 with the muted user's id, name, avatar and sex. The local
     * replay on success becomes an IMOperateMsg, the bean handleCustomElem uses for types 3–5.
     */
    public void sendCusForbidSpeak(TCChatEntity user) {
        final TIMCustomElem elem = new TIMCustomElem();
        try {

            JSONObject spectator = new JSONObject();
            spectator.put("uid", user.chatUid);
            spectator.put("nickName", user.getSenderName());
            spectator.put("avatarURL", user.picUrl);
            spectator.put("sex", user.sex);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgType", 4);
            jsonObject.put("spectator", spectator);
            String sender = jsonObject.toString();
            byte[] sendData = sender.getBytes("UTF-8");
            elem.setData(sendData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final TIMMessage message = new TIMMessage();
        message.addElement(elem);
        sendTIMMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                Logger.debug("------Group errors");
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Logger.debug("lg----Group onSuccess");
                handleCustomElem(elem, new TIMUserProfile(null));
            }
        });
    }

    /**
     * Sends a msgType 3 notice with the current user as the spectator, then replays it locally on
     * success.
     */
    public void attention() {
        final TIMCustomElem elem = new TIMCustomElem();
        try {

            JSONObject spectator = new JSONObject();
            spectator.put("uid", "JY_" + UserCache.getInstance().uid);
            String nickname = UserCache.getInstance().nickname;
            // A null nickname falls back to the uid text. For uid 42 that gives "nickName":"42"
            // while "uid" is "JY_42".
            spectator.put("nickName", nickname == null ? UserCache.getInstance().uid + "" : nickname);
            spectator.put("avatarURL", UserCache.getInstance().avatarUrl);
            spectator.put("sex", UserCache.getInstance().sex);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgType", 3);
            jsonObject.put("spectator", spectator);
            String sender = jsonObject.toString();
            byte[] sendData = sender.getBytes("UTF-8");
            elem.setData(sendData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final TIMMessage message = new TIMMessage();
        message.addElement(elem);
        sendTIMMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                Logger.debug("------Group errors");
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Logger.debug("lg----Group onSuccess");
                handleCustomElem(elem, new TIMUserProfile(null));
            }
        });
    }

    /**
     * Sends a msgType 5 removal notice for the target user and shows a toast with the result. It
     * does not call the SDK to remove the member from the group.
     */
    public void forceOut(TCChatEntity user) {
        final TIMCustomElem elem = new TIMCustomElem();
        try {

            JSONObject spectator = new JSONObject();
            spectator.put("uid", user.chatUid);
            spectator.put("nickName", user.getSenderName());
            spectator.put("avatarURL", user.picUrl);
            spectator.put("sex", user.sex);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgType", 5);
            jsonObject.put("spectator", spectator);
            String sender = jsonObject.toString();
            byte[] sendData = sender.getBytes("UTF-8");
            elem.setData(sendData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final TIMMessage message = new TIMMessage();
        message.addElement(elem);
        sendTIMMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                Logger.debug("------Group error" + s);
                ToastUtil.show("移除失败！" + s, false);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Logger.debug("lg----Group onSuccess");
                // The local replay delivers the notice to this client's listener, since its own
                // message is skipped on receipt.
                handleCustomElem(elem, new TIMUserProfile(null));
                ToastUtil.show("移除成功！", true);
            }
        });
    }

}
