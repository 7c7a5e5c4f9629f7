/*
 * Adds sender and receiver identity (avatar, nickname, role) to the base message, all stored in
 * the shared CIM_ChatFields, with setters that return this as T for chaining. The buildMessage
 * methods of the text, image and web messages call buildAvatarMessage between their own builder
 * and buildBaseMessage to fill one JSONObject.
 */
package syvelio.im.chatkit.beans.messages;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

import org.json.JSONException;
import org.json.JSONObject;

public class CIM_AvatarMessage<T extends CIM_AvatarMessage> extends CIM_BaseMessage<T>
{
    public CIM_AvatarMessage(CIM_ChatFields fields){super(fields);}

    /**
     * Only sender fields go into the JSON; receiver avatar, nickname and role are kept in the
     * record but never written here. Roles are ints, so they are always present, while a null
     * avatar or nickname drops its key. If a put throws, the error is printed and the keys after
     * it are skipped, while the ones already added stay.
     */
    protected void buildAvatarMessage(JSONObject jObj)
    {
        try
        {
            jObj.put("senderAvatar",getSenderAvatar());
            jObj.put("senderNickname",getSenderNickname());
            jObj.put("senderRole",getSenderRole());
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    // 获取：聊天对象的头像
    public String getReceiverAvatar()
    {
        return getChatFields().getReceiverAvatar();
    }

    // 获取：聊天对象的昵称
    public String getReceiverNickname()
    {
        return getChatFields().getReceiverNickname();
    }

    // 获取：聊天对象的角色
    public int getReceiverRole()
    {
        return getChatFields().getReceiverRole();
    }

    // 获取：消息发送方头像
    public String getSenderAvatar()
    {
        return getChatFields().getSenderAvatar();
    }

    // 获取：消息发送方昵称
    public String getSenderNickname()
    {
        return getChatFields().getSenderNickname();
    }

    // 获取：消息直接发送方角色
    public int getSenderRole()
    {
        return getChatFields().getSenderRole();
    }

    // 设置：聊天对象的头像
    public T setReceiverAvatar(String receiverAvatar)
    {
        this.getChatFields().setReceiverAvatar(receiverAvatar);
        return (T)this;
    }

    // 设置：聊天对象的昵称
    public T setReceiverNickname(String receiverNickname)
    {
        this.getChatFields().setReceiverNickname(receiverNickname);
        return (T)this;
    }

    // 设置：聊天对象的角色
    public T setReceiverRole(int receiverRole)
    {
        this.getChatFields().setReceiverRole(receiverRole);
        return (T)this;
    }

    // 设置：消息发送方头像
    public T setSenderAvatar(String senderAvatar)
    {
        this.getChatFields().setSenderAvatar(senderAvatar);
        return (T)this;
    }

    // 设置：消息发送方昵称
    public T setSenderNickname(String senderNickname)
    {
        this.getChatFields().setSenderNickname(senderNickname);
        return (T)this;
    }

    // 设置：消息直接发送方角色
    public T setSenderRole(int senderRole)
    {
        this.getChatFields().setSenderRole(senderRole);
        return (T)this;
    }
}
