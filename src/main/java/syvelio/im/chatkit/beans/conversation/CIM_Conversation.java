/*
 * Holds one chat conversation as an ORMLite row plus some in-memory state. Every data operation
 * (save, delete, history loading, adding or removing messages, marking messages read) goes to the
 * ChatCategory looked up from the chatCategory string. The category therefore has to be set before
 * those calls. It also has to be set before setOtherSidePushId when no conversation id exists yet,
 * because that setter asks the category to derive one. The background comes from one of three
 * sources, which the setters keep exclusive, and loadBackground applies the active one to the
 * bound CIM_ChatTemplate, whose destruction unbinds it, empties the message cache and releases the
 * category manager.
 */
package syvelio.im.chatkit.beans.conversation;

import androidx.annotation.ColorInt;

import syvelio.framework.lifecycle.LifecycleListener;
import syvelio.im.chatkit.cache.ChatFieldsCache;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.im.chatkit.manager.category.ChatCategory;
import syvelio.im.chatkit.template.activities.CIM_ChatTemplate;
import syvelio.mage.utils.StringUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * Only fields annotated with DatabaseField are stored. islock, originalTime, quid, platform, the
 * message cache and the bound template live only in memory, and they are back at their initial
 * values on an instance read from the table. Numeric appearance fields use -1 to mean unset.
 */
@DatabaseTable(tableName = "CIM_Conversation")
public class CIM_Conversation implements Serializable {

    //=======================聊天标签管理=====================================

    // 聊天标签
    @DatabaseField
    private String chatCategory;

    //=======================基础字段========================================

    // 本地数据库id
    @DatabaseField(generatedId = true)
    private int id;

    // 会话id
    @DatabaseField
    private String conversationId;

    // 对方推送id
    @DatabaseField
    private String otherSidePushId;

    // 登陆会话 推送
    @DatabaseField
    private String loginPushId;

    // 是否可以被删除
    @DatabaseField
    private boolean canDelete = true;

    // 固定的位置
    @DatabaseField
    private int fixPosition = -1;

    // 是否已经上锁
    private boolean islock;

    // 聊天名称
    @DatabaseField
    private String nickName;

    // 文字聊天内容
    @DatabaseField
    private String textContent;

    // 伪装的聊天内容
    @DatabaseField
    private String textDisguiseContent;

    // 聊天的对方头像
    @DatabaseField
    private String avatar;

    // 聊天未读数量
    @DatabaseField
    private int unReadCount = 0;

    // 最近聊天时间
    @DatabaseField
    private long time = DEFAULT_TIME;

    // 原始时间
    private String originalTime;

    // 格式化以后的时间
    @DatabaseField
    private String formatTime;

    // 最后一条消息
    @DatabaseField(foreign = true, foreignColumnName = "messageId")
    private CIM_ChatFields lastMessage;

    // 缓存的消息列表
    private ChatFieldsCache chatFieldsCache = new ChatFieldsCache();

    //==========================样式定制==============================

    // 背景图片URL
    @DatabaseField
    private String backgroundUri;

    /**
     * 背景图片资源
     */
    @DatabaseField
    private int backgroundDrawableId = -1;

    // 通信人的聊天气泡图片url
    @DatabaseField
    private String bubbleLeftUri;

    // 本人的聊天气泡图片url
    @DatabaseField
    private String bubbleRightUri;

    /**
     * 背景颜色值
     */
    @DatabaseField
    private int backgroundColor = -1;

    /**
     * 聊天气泡资源
     */
    @DatabaseField
    private int bubbleLeftDrawableId = -1;

    /**
     * 聊天气泡资源
     */
    @DatabaseField
    private int bubbleRightDrawableId = -1;

    //===========================预留字段===============================

    @DatabaseField
    private int intExt;

    @DatabaseField
    private int intExt2;

    @DatabaseField
    private int intExt3;

    @DatabaseField
    private int intExt4;

    @DatabaseField
    private String stringExt;

    @DatabaseField
    private String stringExt1;

    @DatabaseField
    private boolean booleanExt;

    //==========================其他字段===========================

    private String quid;

    private String platform; //平台

    // 是否置顶
    @DatabaseField
    private boolean stick;

    /**
     * 时间的默认值
     */
    public static int DEFAULT_TIME = -1;

    // 绑定的界面模板
    private CIM_ChatTemplate template;

    //===========================方法区===============================

    public ChatCategory getChat() {
        // Resolves the category on every call rather than caching it, so changing chatCategory
        // redirects all later delegated calls. What comes back for an unset or unknown name
        // depends on ChatCategoryManager.
        return ChatCategoryManager.getInstance().getCategory(chatCategory);
    }

    /**
     * No-arg constructor, which ORMLite needs to build instances when reading rows.
     */
    public CIM_Conversation() {
    }

    /**
     * Filled in by the database on insert (generatedId), so it is 0 on an instance that has been
     * neither stored nor given an id through setId.
     */
    public int getId() {
        return id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getOtherSidePushId() {
        return otherSidePushId;
    }

    public String getLoginPushId() {
        return loginPushId;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public int getFixPosition() {
        return fixPosition;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getTextDisguiseContent() {
        return textDisguiseContent;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    /**
     * Starts at DEFAULT_TIME (-1) until a real time is set.
     */
    public long getTime() {
        return time;
    }

    public String getFormatTime() {
        return formatTime;
    }

    /**
     * Stored as a foreign reference through the messageId column of CIM_ChatFields, and checkValid
     * depends on it being non-null.
     */
    public CIM_ChatFields getLastMessage() {
        return lastMessage;
    }

    public String getBackgroundUri() {
        return backgroundUri;
    }

    public int getBackgroundDrawableId() {
        return backgroundDrawableId;
    }

    public String getBubbleLeftUri() {
        return bubbleLeftUri;
    }

    public String getBubbleRightUri() {
        return bubbleRightUri;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBubbleLeftDrawableId() {
        return bubbleLeftDrawableId;
    }

    public int getBubbleRightDrawableId() {
        return bubbleRightDrawableId;
    }

    public int getIntExt() {
        return intExt;
    }

    public int getIntExt2() {
        return intExt2;
    }

    public int getIntExt3() {
        return intExt3;
    }

    public int getIntExt4() {
        return intExt4;
    }

    public String getStringExt() {
        return stringExt;
    }

    public String getStringExt1() {
        return stringExt1;
    }

    public boolean isBooleanExt() {
        return booleanExt;
    }

    /**
     * The same cache instance for the object's lifetime; the template's destroy callback empties
     * it rather than replacing it.
     */
    public ChatFieldsCache getChatFieldsCache() {
        return this.chatFieldsCache;
    }

    /**
     * Reads only from the in-memory cache, so it sees just the messages that a load or add has put
     * there; out-of-range handling is left to ChatFieldsCache.
     */
    public CIM_ChatFields getMessage(int index) {
        return this.chatFieldsCache.get(index);
    }

    public boolean isStick() {
        return stick;
    }

    public String getQuid() {
        return quid;
    }

    public String getPlatform() {
        return platform;
    }

    public String getChatCategory() {
        return chatCategory;
    }

    /**
     * Null until bindChatTemplate runs, and null again after the bound template is destroyed.
     */
    public CIM_ChatTemplate getChatTemplate() {
        return this.template;
    }

    public boolean islock() {
        return islock;
    }

    public String getOriginalTime() {
        return originalTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOtherSidePushId(String otherSidePushId) {
        this.otherSidePushId = otherSidePushId;

        // An id that is already set is kept, and only an empty one is derived from the push id
        // through the category. Calling setConversationId first therefore wins, and
        // setChatCategory must come before this call. Example: with conversationId null and push
        // id p, conversationId becomes whatever the category maps p to.
        if (StringUtils.isEmpty(this.conversationId))
            this.conversationId = this.getChat().getConversationIdByPushId(otherSidePushId);
    }

    public void setLoginPushId(String loginPushId) {
        this.loginPushId = loginPushId;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setFixPosition(int fixPosition) {
        this.fixPosition = fixPosition;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setTextDisguiseContent(String textDisguiseContent) {
        this.textDisguiseContent = textDisguiseContent;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public void setLastMessage(CIM_ChatFields lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * Clearing first makes the URI the only background source. Example: after
     * setBackgroundColor(c) then setBackgroundUri(u), the color is back to -1 and loadBackground
     * uses u.
     */
    public void setBackgroundUri(@androidx.annotation.NonNull String backgroundUri) {
        clearBackgroundParams();
        this.backgroundUri = backgroundUri;
    }

    /**
     * Same exclusivity rule: a URI or color set earlier is dropped.
     */
    public void setBackgroundDrawableId(@androidx.annotation.DrawableRes int backgroundDrawableId) {
        clearBackgroundParams();
        this.backgroundDrawableId = backgroundDrawableId;
    }

    /**
     * Bubble setters do not clear one another, so a URI and a drawable for the same side can both
     * be set at once.
     */
    public void setBubbleLeftUri(@androidx.annotation.NonNull String bubbleLeftUri) {
        this.bubbleLeftUri = bubbleLeftUri;
    }

    public void setBubbleRightUri(@androidx.annotation.NonNull String bubbleRightUri) {
        this.bubbleRightUri = bubbleRightUri;
    }

    /**
     * Also resets the URI and drawable, so loadBackground reaches the color branch unless the
     * value passed here is -1.
     */
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        clearBackgroundParams();
        this.backgroundColor = backgroundColor;
    }

    public void setBubbleLeftDrawableId(@androidx.annotation.DrawableRes int bubbleLeftDrawableId) {
        this.bubbleLeftDrawableId = bubbleLeftDrawableId;
    }

    public void setBubbleRightDrawableId(@androidx.annotation.DrawableRes int bubbleRightDrawableId) {
        this.bubbleRightDrawableId = bubbleRightDrawableId;
    }

    public void setIntExt(int intExt) {
        this.intExt = intExt;
    }

    public void setIntExt2(int intExt2) {
        this.intExt2 = intExt2;
    }

    public void setIntExt3(int intExt3) {
        this.intExt3 = intExt3;
    }

    public void setIntExt4(int intExt4) {
        this.intExt4 = intExt4;
    }

    public void setStringExt(String stringExt) {
        this.stringExt = stringExt;
    }

    public void setStringExt1(String stringExt1) {
        this.stringExt1 = stringExt1;
    }

    public void setBooleanExt(boolean booleanExt) {
        this.booleanExt = booleanExt;
    }

    public void setStick(boolean stick) {
        this.stick = stick;
    }

    public void setQuid(String quid) {
        this.quid = quid;
    }

    /**
     * Changing the category changes which ChatCategory receives later save, delete and message
     * calls.
     */
    public void setChatCategory(String chatCategory) {
        this.chatCategory = chatCategory;
    }

    public void setIslock(boolean islock) {
        this.islock = islock;
    }

    public void setOriginalTime(String originalTime) {
        this.originalTime = originalTime;
    }

    //=======================数据方法====================================================

    public void delete() {

        // Removal is entirely up to the category; this object's fields and cache are left as they
        // are.
        this.getChat().deleteConversation(this);
    }

    public void save() {

        // Persists through the category rather than a DAO held here, so the category named by
        // chatCategory decides how the row is written.
        this.getChat().saveConversation(this);
    }

    // 清除背景参数
    private void clearBackgroundParams() {

        // Lets each background setter leave exactly one source active. Without it, a URI set
        // earlier would still win over a later setBackgroundColor because of loadBackground's
        // order.
        this.backgroundUri = null;
        this.backgroundColor = -1;
        this.backgroundDrawableId = -1;
    }

    // 绑定聊天界面模板
    public void bindChatTemplate(final CIM_ChatTemplate im_activity) {

        // Replaces any previous binding. The earlier template's listener stays registered, but its
        // destroy callback no longer matches and does nothing.
        this.template = im_activity;

        // 监听模板的生命周期
        this.template.addLifecycleListener(new LifecycleListener() {
            // State changes are ignored; only destruction triggers cleanup.
            @Override
            public void onLifecycleChange(int state) {

            }

            @Override
            public void onDestroy() {
                // On destroy of the bound template, drop the reference so the conversation does not
                // keep it alive. Empty the message cache and release the category manager.
                super.onDestroy();

                // Guards against a stale callback: if another template has been bound since, this
                // one's destruction must not unbind it or clear the cache it is using.
                if (CIM_Conversation.this.template != im_activity)
                    return;

                // 模板销毁后释放对它的引用
                CIM_Conversation.this.template = null;

                // 缓存也得被清空
                CIM_Conversation.this.chatFieldsCache.clear();

                // 聊天标签管理器也释放掉
                ChatCategoryManager.getInstance().release();
            }
        });
    }

    /**
     * 检查会话是否可用
     */
    public boolean checkValid() {

        // A conversation counts as usable only when it has a last message; content, time and ids
        // are not checked.
        return this.getLastMessage() != null;
    }

    public void loadBackground() {

        // Without a bound template nothing is applied, so this belongs after bindChatTemplate. The
        // order of precedence is URI, then drawable resource, then color, then the category
        // default, and each branch returns so only one is applied.
        if (template == null)
            return;

        // 设置背景
        if (!StringUtils.isEmpty(this.getBackgroundUri())) {
            template.setBackgroundImage(this.getBackgroundUri());
            return;
        }

        // -1 marks that no drawable resource was chosen.
        if (this.getBackgroundDrawableId() != -1) {
            template.setBackgroundImageRes(this.getBackgroundDrawableId());
            return;
        }

        // Example: with an empty URI, backgroundDrawableId -1 and backgroundColor set to c, this
        // branch applies c. With all three unset, the category default is used instead.
        if (this.getBackgroundColor() != -1) {
            template.setBackgroundColorValue(this.getBackgroundColor());
            return;
        }

        // 设置默认的背景
        template.setBackgroundColorValue(this.getChat().getDefaultBackgroundColor());
    }

    /**
     * 将所有未读消息置为已读
     */
    public void setAllMessageRead() {

        // Marking messages read is done by the category; this method does not touch unReadCount
        // itself.
        this.getChat().setAllMessageRead(this);
    }

    /**
     * 加载历史记录
     */
    public void loadHistory(int count, boolean isNext) {

        // Passes count and isNext straight through; how many records arrive and in which direction
        // is decided by the category.
        this.getChat().loadHistory(this, count, isNext);
    }

    /**
     * 加载历史记录
     */
    public void loadHistory(List<CIM_ChatFields> list, boolean isNext) {

        // Hands already-fetched records to the category instead of asking it to fetch a count.
        this.getChat().loadHistory(this, list, isNext);
    }

    /**
     * 向会话中添加一条新消息
     *
     * @param message 聊天实体
     */
    public void addNewMessage(CIM_ChatFields message) {

        // Adding goes through the category, so this object's cache and lastMessage change only if
        // the category updates them.
        this.getChat().addMessage(this, message);
    }

    /**
     * 删除对应聊天会话的所有聊天记录
     */
    public void removeAllMessages() {

        // Clearing the records is done entirely by the category; nothing on this object is reset
        // here.
        this.getChat().removeAllMessages(this);
    }

    /**
     * 加载对应聊天会话的所有聊天记录
     */
    public void loadAllMessages() {

        this.getChat().loadAllMessages(this);
    }

    /**
     * 从会话中移除这条消息
     *
     * @param message_bean 聊天bean
     */
    public void removeMessage(@androidx.annotation.NonNull CIM_ChatFields message_bean) {

        // Removal by bean; matching the bean against stored messages is left to the category.
        this.getChat().removeMessage(this, message_bean);
    }

    /**
     * 从会话中移除指定位置的消息
     *
     * @param pos 第几个消息
     */
    public void removeMessage(int pos) {

        // Removal by index; pos is passed to the category without a range check here.
        this.getChat().removeMessage(this, pos);
    }
}
