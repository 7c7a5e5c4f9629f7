/*
 * Parses group chat traffic into one of two shapes chosen by the ack flag: ack 1 goes into ackMsg,
 * anything else into receMsg, each with a fresh nested ChatGroupSendMsg whose extra fields depend
 * on msgtype. fillSendMsg separately fills the sendMsg field from arguments. Server keys land in
 * bean fields whose names differ from the keys, so the mappings below follow the code rather than
 * the names.
 */
package com.cyvaza.framework.sockets.protocols.group;

import syvelio.mage.log.Logger;

import com.cyvaza.framework.sockets.protocols.SocketProtocol;
import com.cyvaza.framework.sockets.protocols.group.bean.ChatGroupAckMsg;
import com.cyvaza.framework.sockets.protocols.group.bean.ChatGroupReceMsg;
import com.cyvaza.framework.sockets.protocols.group.bean.ChatGroupSendMsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职责：群组，聊天
 */

public class ChatGroupMsgProtocol extends SocketProtocol {


    /**
     * 消息类型
     * **/
    //文本消息
    public final static int TYPE_TEXT = 0;
    //文件消息
    public final static int TYPE_FILE = 6;
    //多媒体
    public final static int TYPE_MEDIA = 1;
    //送礼物
    public final static int TYPE_GIFT = 1000;
    //用户加入
    public final static int TYPE_JOIN = 1001;
    //用户离开
    public final static int TYPE_LEAVE = 1002;
    //系统消息
    public final static int TYPE_SYSTEM = 1004;
    //道具
    public final static int TYPE_PROP = 1010;
    //点赞
    public final static int TYPE_PRAISE = 1011;
    //话题
    public final static int TYPE_TOPIC = 1012;
    //喇叭
    public final static int TYPE_NOTICE = 1013;
    //红包
    public final static int TYPE_RED_PACKET = 1019;


    private String action = "com.cyvaza.re.action.group.msg";

    /** 普通消息 **/
    public ChatGroupSendMsg sendMsg = new ChatGroupSendMsg();

    /** 发送消息回执 **/
    public int ackCode;
    /**
     * Filled only when ack is 1; errorCode is written only when the data carries code, otherwise
     * it keeps its earlier value.
     */
    public ChatGroupAckMsg ackMsg = new ChatGroupAckMsg();

    /** 接收到的消息 **/
    public ChatGroupReceMsg receMsg = new ChatGroupReceMsg();

    /**
     * Copies the arguments into sendMsg as given: cmd lands in status and the avatar argument in
     * nickname, while the bean's avatar, groupId and extra are not touched.
     */
    public void fillSendMsg(int type, int cmd, String message, long time, String avatar){
        this.sendMsg.type = type;
        this.sendMsg.status = cmd;
        this.sendMsg.content = message;
        this.sendMsg.time = time;
        this.sendMsg.nickname = avatar;
    }

    @Override
    public SocketProtocol parse(JSONObject object) {
        // data must be present; ack 1 selects the receipt path, and any other value, including a
        // missing ack, selects the received path.
        JSONObject obj = object.optJSONObject("data");
        this.ackCode = obj.optInt("ack");
        //判断ack是否为1
        if (this.ackCode == 1) {
            Logger.print("服务器ack=1消息:" + object.toString());
            // Receipt mapping: ctime goes into msgId, isgm into type, propavatar into from and the
            // from key into time, while extra keeps the whole data object.
            this.ackMsg.msgId = obj.optLong("ctime");
            this.ackMsg.type = obj.optInt("isgm");
            this.ackMsg.from = obj.optString("propavatar");
            if(obj.has("code")) this.ackMsg.errorCode = obj.optInt("code");
            this.ackMsg.message = obj.optString("msg");
            this.ackMsg.time = obj.optLong("from");
            this.ackMsg.extra = obj;

            ChatGroupSendMsg sendMsg = new ChatGroupSendMsg();
            // 接收方
            sendMsg.type = obj.optInt("to");
            // 消息类型
            sendMsg.status = obj.optInt("msgtype");
            // 消息内容
            sendMsg.content = obj.optString("chatmsg");
            // 时间
            long insk = obj.optLong("insk");
            // A zero or missing insk is replaced by the local clock in milliseconds.
            if (insk == 0) {
                sendMsg.time = System.currentTimeMillis();
            } else {
                sendMsg.time = insk;
            }

            // Text and the gift, join, topic, notice, prop and red packet types read ext into
            // nickname; media reads keycode, url and msglength into avatar, extra and groupId;
            // file reads only keycode and url. Other types, such as 1004 here, get only type,
            // status and content.
            switch (obj.optInt("msgtype")) {
                case 0:
                    //文本消息
                    sendMsg.nickname = obj.optString("ext");
                    break;
                case 1:
                    //多媒体
                    sendMsg.avatar = obj.optString("keycode");
                    sendMsg.extra = obj.optString("url");
                    sendMsg.groupId = obj.optString("msglength");
                    break;
                case 6:
                    //文件消息
                    sendMsg.avatar = obj.optString("keycode");
                    sendMsg.extra = obj.optString("url");
                    break;
                case 1000:
                    //送礼物
                case 1001:
                    //用户加入群组
                case 1012:
                    //话题
                case 1013:
                    //大喇叭
                case 1010:
                    //道具
                case 1019:
                    //红包
                    sendMsg.nickname = obj.optString("ext");
                    break;
            }
            this.ackMsg.sendMsg = sendMsg;
            System.out.println("haha"+this.ackMsg.sendMsg);
            //接收数据
        } else {
            Logger.print("服务器ack＝0消息:" + object.toString());

            // Received mapping: the from key fills both msgId and uid, fromnick fills both
            // senderName and nickname, fromavatar goes to content and fromsex to senderAvatar.
            this.receMsg.msgId = obj.optLong("from");
            this.receMsg.senderName = obj.optString("fromnick");
            this.receMsg.uid = this.receMsg.msgId;
            this.receMsg.nickname = this.receMsg.senderName;
            this.receMsg.content = obj.optString("fromavatar");
            this.receMsg.senderAvatar = obj.optString("fromsex");
            // isRead becomes true when any fromservices entry equals 40 and is never set back to
            // false here, so a reused instance keeps it; a non-integer entry throws JSONException,
            // which is printed and skipped.
            if(obj.has("fromservices")){
                JSONArray array = obj.optJSONArray("fromservices");
                for(int i=0;i < array.length();i++){
                    try {
                        if(array.getInt(i) == 40){
                            this.receMsg.isRead = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            this.receMsg.time = obj.optLong("ctime");
            this.receMsg.type = obj.optInt("isgm");
            this.receMsg.extra = obj.optString("propavatar");
            this.receMsg.status = obj.optInt("width");
            this.receMsg.count = obj.optInt("height");

             // Unlike the receipt path, no time is set on this nested message.
             ChatGroupSendMsg sendMsg = new ChatGroupSendMsg();
            // 接收方
            sendMsg.type = obj.optInt("to");
            // 消息类型
            sendMsg.status = obj.optInt("msgtype");
            // 消息内容
            sendMsg.content = obj.optString("chatmsg");

            // Same field choices as the receipt switch, except that 1004 is also handled and reads
            // ext into nickname.
            switch (obj.optInt("msgtype")) {
                case 0:
                    //文本消息
                    sendMsg.nickname = obj.optString("ext");
                    break;
                case 1:
                    //多媒体
                    sendMsg.avatar = obj.optString("keycode");
                    sendMsg.extra = obj.optString("url");
                    sendMsg.groupId = obj.optString("msglength");
                    break;
                case 6:
                    //文件消息
                    sendMsg.avatar = obj.optString("keycode");
                    sendMsg.extra = obj.optString("url");
                    break;
                case 1004:
                    //系统消息
                case 1000:
                    //送礼物
                case 1012:
                    //话题
                case 1013:
                    //大喇叭
                case 1010:
                    //道具
                case 1019:
                    //红包
                case 1001:
                    //用户加入群组
                    sendMsg.nickname = obj.optString("ext");
                    break;
            }
            this.receMsg.sendMsg = sendMsg;


        }
        return this;
    }

    @Override
    public String getAction() {
        return this.action;
    }

}
