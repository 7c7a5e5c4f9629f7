/*
 * Wraps one CIM_ChatFields record and exposes it as a message: every getter reads straight from
 * that record and every setter writes into it, so the message holds no copy of its own data and
 * anyone else holding the same record sees the changes. The generic parameter T lets setters
 * return the concrete subclass, so calls like setTime(..).setMessageType(..) chain without casts.
 * buildBaseMessage serialises a common subset of the fields into a JSONObject supplied by a
 * subclass, and save hands persistence to the record itself.
 */
package syvelio.im.chatkit.beans.messages;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.mage.exceptions.MageRuntimeException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CIM_BaseMessage<T extends CIM_BaseMessage> implements Serializable
{
    // 聊天字段
    private CIM_ChatFields chatFields;

    /**
     * Accepts null without a check; every getter and setter then fails with a
     * NullPointerException, while save reports it with its own exception.
     */
    public CIM_BaseMessage(CIM_ChatFields chatFields)
    {
        this.chatFields = chatFields;
    }

    /**
     * Fills the caller's JSONObject in place instead of returning a new one, so subclasses can
     * merge several builders into one object. Only these ten keys are written; conversation id,
     * chat category, message status, delivery and read flags, receiver push id, original message
     * and most extension slots stay out. Primitive values always appear, while null String values
     * are omitted because org.json's put removes a key given null. A JSONException is printed and
     * stops the remaining puts, so the object may be partly filled.
     */
    protected void buildBaseMessage(JSONObject jObj)
    {
        try
        {
            jObj.put("messageId",getMessageId());
            jObj.put("time",getTime());
            jObj.put("formatTime",getFormatTime());
            jObj.put("needStore",isNeedStore());
            jObj.put("messageType",getMessageType());
            jObj.put("sourceLogoUrl",getSourceLogoUrl());
            jObj.put("sourceDescription",getSourceDescription());
            jObj.put("senderPushId", getSenderPushId());
            jObj.put("textDisguiseContent",getTextDisguiseContent());

            // stringExt is the only extension slot included; booleanExt, intExt and the numbered
            // extension slots are not written.
            jObj.put("stringExt",getStringExt());
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    // 获取：消息将要存放的聊天记录的主键值
    public String getConversationId()
    {
        return this.getChatFields().getConversationId();
    }

    // 获取：聊天类型
    public String getChatCategory()
    {
        return this.getChatFields().getChatCategory();
    }

    // 获取：当前消息的唯一ID
    public String getMessageId()
    {
        return this.getChatFields().getMessageId();
    }

    // 获取：消息的时间戳，用于指定消息的发送时间
    public long getTime()
    {
        return this.getChatFields().getTime();
    }

    // 获取：消息的时间戳的格式化
    public String getFormatTime()
    {
        return this.getChatFields().getFormatTime();
    }

    // 获取：关于当前消息是否将被保存到本地的标记
    public boolean isNeedStore()
    {
        return this.getChatFields().isNeedStore();
    }

    // 获取：消息将用于更新会话列表的标记，如果为true，代表消息将刷新当前会话的聊天简报
    public boolean isNeedUpdateConversation()
    {
        return this.getChatFields().isNeedUpdateConversation();
    }

    // 获取：消息的类型
    public int getMessageType()
    {
        // The constructors of CIM_TextMessage, CIM_ImageMessage and CIM_WebMessage do not set the
        // message type, so the JSON carries whatever value the record already holds unless a
        // caller sets it.
        return this.getChatFields().getMessageType();
    }

    // 获取：用于标记当前消息专属的Logo
    public String getSourceLogoUrl()
    {
        return this.getChatFields().getSourceLogoUrl();
    }

    // 获取：在会话列表中该条消息的简介
    public String getSourceDescription()
    {
        return this.getChatFields().getSourceDescription();
    }

    // 获取：消息状态
    public int getMessageStatus()
    {
        return this.getChatFields().getMessageStatus();
    }

    // 获取: 是否已被送达
    public boolean isHasDelivered()
    {
        return getChatFields().isHasDelivered();
    }

    // 获取：是否已被阅读
    public boolean isHasRead()
    {
        return this.getChatFields().isHasRead();
    }

    // 获取：拓展字段booleanExt
    public boolean isBooleanExt()
    {
        return this.getChatFields().isBooleanExt();
    }

    // 获取：拓展字段intExt
    public int getIntExt()
    {
        return this.getChatFields().getIntExt();
    }

    // 获取：拓展字段stringExt
    public String getStringExt()
    {
        return this.getChatFields().getStringExt();
    }

    // 获取：拓展字段stringExt1
    public String getStringExt1()
    {
        return this.getChatFields().getStringExt1();
    }

    // 获取：外部聊天服务器消息体
    public String getOriginalMessage()
    {
        return getChatFields().getOriginalMessage();
    }

    // 获取：是否已被接收
    public boolean isReceived()
    {
        return getChatFields().isReceived();
    }

    // 获取：主键
    public int getPrimaryKey()
    {
        return getChatFields().getPrimaryKey();
    }

    // 获取：消息发送方推送ID
    public String getSenderPushId()
    {
        return getChatFields().getSenderPushId();
    }

    // 获取：消息接收方的推送ID
    public String getReceiverPushId()
    {
        return getChatFields().getReceiverPushId();
    }

    // 获取：boolean型的拓展位1
    public boolean isBooleanExt1()
    {
        return getChatFields().isBooleanExt1();
    }

    // 获取：Int型的拓展位1
    public int getIntExt1()
    {
        return getChatFields().getIntExt1();
    }

    // 获取：String类型的拓展位2
    public String getStringExt2()
    {
        return getChatFields().getStringExt2();
    }

    // 获取：消息文字转语音的播报内容
    public String getTextDisguiseContent()
    {
        // Written under textDisguiseContent by buildBaseMessage, so it reaches the JSON for every
        // message type, unlike textContent, which only the text and web builders write.
        return getChatFields().getTextDisguiseContent();
    }

    // 获取：boolean型的拓展位2
    public boolean isBooleanExt2()
    {
        return getChatFields().isBooleanExt2();
    }

    // 获取：int型的拓展位2
    public int getIntExt2()
    {
        return this.getChatFields().getIntExt2();
    }

    // 获取：String型的拓展位3
    public String getStringExt3()
    {
        return this.getChatFields().getStringExt3();
    }

    // 获取：关于当前消息接收方是否已读的标记
    public boolean isHasReceiverRead()
    {
        return this.getChatFields().isHasReceiverRead();
    }

    // 设置：消息将要存放的聊天记录的主键值
    public T setConversationId(String saveToPrimaryKey)
    {
        this.getChatFields().setConversationId(saveToPrimaryKey);
        // The cast is unchecked and erased at run time; it returns this same object typed as the
        // subclass, for example CIM_TextMessage on a text message, so setters chain. Every setter
        // below follows the same pattern.
        return (T)this;
    }

    // 设置：聊天类型
    public T setChatCategory(String chatCategory)
    {
        this.getChatFields().setChatCategory(chatCategory);
        return (T)this;
    }

    // 设置：当前消息的唯一ID
    public T setMessageId(String id)
    {
        this.getChatFields().setMessageId(id);
        return (T)this;
    }

    // 设置：消息的时间戳，用于指定消息的发送时间
    public T setTime(long time)
    {
        this.getChatFields().setTime(time);
        return (T)this;
    }

    // 设置：消息的时间戳的格式化
    public T setFormatTime(String formatTime)
    {
        this.getChatFields().setFormatTime(formatTime);
        return (T)this;
    }

    // 设置：关于当前消息是否将被保存到本地的标记
    public T setNeedStore(boolean isNeedStore)
    {
        this.getChatFields().setNeedStore(isNeedStore);
        return (T)this;
    }

    // 设置：消息将用于更新会话列表的标记，如果为true，代表消息将刷新当前会话的聊天简报
    public T setNeedUpdateConversation(boolean needUpdate)
    {
        this.getChatFields().setNeedUpdateConversation(needUpdate);
        return (T)this;
    }

    // 设置：消息的类型
    public T setMessageType(int messageType)
    {
        this.getChatFields().setMessageType(messageType);
        return (T)this;
    }

    // 设置：用于标记当前消息专属的Logo
    public T setSourceLogoUrl(String url)
    {
        this.getChatFields().setSourceLogoUrl(url);
        return (T)this;
    }

    // 设置：在会话列表中该条消息的简介
    public T setSourceDescription(String description)
    {
        this.getChatFields().setSourceDescription(description);
        return (T)this;
    }

    // 设置：消息状态
    public T setMessageStatus(int messageStatus)
    {
        this.getChatFields().setMessageStatus(messageStatus);
        return (T)this;
    }

    // 设置: 是否已被送达
    public T setHasDelivered(boolean hasDelivered)
    {
        this.getChatFields().setHasDelivered(hasDelivered);
        return (T)this;
    }

    // 设置：是否已被阅读
    public T setHasRead(boolean isReaded)
    {
        this.getChatFields().setHasRead(isReaded);
        return (T)this;
    }

    // 设置：拓展字段booleanExt
    public T setBooleanExt(boolean booleanExt)
    {
        this.getChatFields().setBooleanExt(booleanExt);
        return (T)this;
    }

    // 设置：拓展字段intExt
    public T setIntExt(int intExt)
    {
        this.getChatFields().setIntExt(intExt);
        return (T)this;
    }

    // 设置：拓展字段StringExt
    public T setStringExt(String stringExt)
    {
        this.getChatFields().setStringExt(stringExt);
        return (T)this;
    }

    // 设置：String类型的拓展字段1
    public T setStringExt1(String stringExt1)
    {
        this.getChatFields().setStringExt1(stringExt1);
        return (T)this;
    }

    // 设置：外部聊天服务器消息体
    public T setOriginalMessage(String invokeMessage)
    {
        this.getChatFields().setOriginalMessage(invokeMessage);
        return (T)this;
    }

    // 设置：是否已被接收
    public T setReceived(boolean received)
    {
        this.getChatFields().setReceived(received);
        return (T)this;
    }

    // 设置：消息发送方的推送ID
    public T setSenderPushId(String senderPushId)
    {
        this.getChatFields().setSenderPushId(senderPushId);
        return (T)this;
    }

    // 设置：消息接收方的推送ID
    public T setReceiverPushId(String receiverPushId)
    {
        this.getChatFields().setReceiverPushId(receiverPushId);
        return (T)this;
    }

    // 设置：boolean型的拓展位1
    public T setBooleanExt1(boolean booleanExt1)
    {
        this.getChatFields().setBooleanExt1(booleanExt1);
        return (T)this;
    }

    // 设置：Int型的拓展位1
    public T setIntExt1(int intExt1)
    {
        this.getChatFields().setIntExt1(intExt1);
        return (T)this;
    }

    // 设置：String类型的拓展位2
    public T setStringExt2(String stringExt2)
    {
        this.getChatFields().setStringExt2(stringExt2);
        return (T)this;
    }

    // 设置：String类型的拓展位3
    public T setStringExt3(String stringExt3)
    {
        this.getChatFields().setStringExt3(stringExt3);
        return (T)this;
    }

    // 设置：String类型的拓展位4
    public T setStringExt4(String stringExt4)
    {
        this.getChatFields().setStringExt4(stringExt4);
        return (T)this;
    }

    // 设置：文本内容
    public T setTextContent(String url)
    {
        // Declared here so any message can store text; CIM_TextMessage and CIM_WebMessage override
        // it with their own return type, and the matching getter exists only in those subclasses.
        this.getChatFields().setTextContent(url);
        return (T)this;
    }

    // 设置：消息文字转语音的播报内容
    public T setTextDisguiseContent(String textDisguiseContent)
    {
        this.getChatFields().setTextDisguiseContent(textDisguiseContent);
        return (T)this;
    }

    // 设置：boolean型的拓展位2
    public T setBooleanExt2(boolean booleanExt2)
    {
        this.getChatFields().setBooleanExt2(booleanExt2);
        return (T)this;
    }

    // 设置：int型的拓展位2
    public T setIntExt2(int intExt2)
    {
        this.getChatFields().setIntExt2(intExt2);
        return (T)this;
    }

    // 设置：关于当前消息接收方是否已读的标记
    public T setHasReceiverRead(boolean isRead)
    {
        this.getChatFields().setHasReceiverRead(isRead);
        return (T)this;
    }

    // 保存聊天字段
    public void save()
    {
        // Checks the record before delegating so that a missing record fails with a
        // MageRuntimeException carrying a readable message instead of a NullPointerException; how
        // the record is stored is up to CIM_ChatFields.save.
        if(this.getChatFields() == null)
        {
            throw new MageRuntimeException("无法保存聊天消息，chatFields为空!");
        }

        this.getChatFields().save();
    }

    // 获取：聊天字段
    public CIM_ChatFields getChatFields()
    {
        // Returns the live record held in the field, not a copy, so changes made through it show
        // up in every getter of this message.
        return chatFields;
    }
}
