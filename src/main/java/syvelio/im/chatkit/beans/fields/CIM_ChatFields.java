/*
 * Represents one chat message as a single persistent record. It is an ORMLite entity holding
 * identifiers, sender and receiver details, delivery flags, per-kind payload fields for text,
 * image, audio, web link, location and red-package messages, and generic extension slots. Almost
 * all state is plain fields behind getters and setters, with no validation or cross-field logic;
 * callers fill in the fields that match the message type and leave the rest at their defaults.
 * Storing is delegated: save looks up the category object through the ChatCategoryManager
 * singleton by the stored category string and hands the record to it, so chatCategory must be set
 * before save is called.
 */
package syvelio.im.chatkit.beans.fields;

import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.im.chatkit.manager.category.ChatCategory;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "CIM_ChatFields")
public class CIM_ChatFields implements Serializable {

    /**
     * 消息ID
     */
    @DatabaseField(columnName = "messageId")
    private String messageId;

    /**
     * 所属会话ID
     */
    @DatabaseField(columnName = "conversationId")
    private String conversationId;

    /**
     * 所属聊天类型
     */
    @DatabaseField
    private String chatCategory;

    /**
     * 消息的备用ID，由数据库自动生成。
     */
    @DatabaseField(generatedId = true)
    private int primaryKey;

    /**
     * 时间
     */
    @DatabaseField
    private long time = -1;

    /**
     * 原本的消息时间
     */
    private String originalTime;

    /**
     * 格式化后的时间，用来在消息界面显示用
     */
    @DatabaseField
    private String formatTime;

    /**
     * 是否接收
     */
    @DatabaseField
    private boolean isReceived = false;

    /**
     * 是否需要存储到SQLite
     */
    @DatabaseField
    private boolean needStore = false;

    /**
     * 是否已读
     */
    @DatabaseField
    private boolean hasRead = false;

    /**
     * 是否送到
     */
    @DatabaseField
    private boolean hasDelivered = false;

    /**
     * 接收者是否已读
     */
    @DatabaseField
    private boolean hasReceiverRead = false;

    /**
     * 发送这段消息的用户ID
     */
    @DatabaseField
    private String senderPushId;

    /**
     * 接收这段消息的用户ID
     */
    @DatabaseField
    private String receiverPushId;

    // --------------------------------------
    // 消息类型和状态相关字段

    /**
     * 消息状态
     */
    @DatabaseField
    private int messageStatus = STATUS_UNSENT;

    /**
     * The send-status codes run from 1 to 4, and messageStatus starts at STATUS_UNSENT, so a new
     * record reads as unsent until a setter changes it.
     */
    public static final int STATUS_UNSENT = 1;
    public static final int STATUS_SEND_FAIL = 2;
    public static final int STATUS_SENDING = 3;
    public static final int STATUS_SEND_SUCCESS = 4;
    /**
     * The download-status codes reuse the send-status numbers: DOWNLOADING equals SENDING at 3,
     * DOWNLOAD_FAIL equals SEND_FAIL at 2, DOWNLOAD_SUCCESS equals SEND_SUCCESS at 4, and
     * NOT_DOWNLOAD equals UNSENT at 1. A stored 3 does not say by itself which family it belongs
     * to; only the field it sits in, messageStatus or attachmentStatus, decides how it is read. A
     * switch over these constants cannot list two names with the same value as separate cases.
     */
    public static final int STATUS_DOWNLOADING = 3;
    public static final int STATUS_DOWNLOAD_FAIL = 2;
    public static final int STATUS_DOWNLOAD_SUCCESS = 4;
    /**
     * RECEIVE_SUCCESS, at 5, is the only status value with no twin in the download family.
     */
    public static final int STATUS_RECEIVE_SUCCESS = 5;
    public static final int STATUS_NOT_DOWNLOAD = 1;

    /**
     * Empty marker annotation used on the setMessageStatus parameter. It declares no retention or
     * target, so Java keeps it in the class file but not at runtime, and nothing in this class
     * checks that the passed int is one of the status constants.
     */
    public @interface MessageStatus {
    }

    /**
     * 进行消息展示时，需要知道他的类型。
     */
    @DatabaseField
    private int messageType = TYPE_UNKNOWN;

    /**
     * 消息类型常量
     */
    public static final int TYPE_UNKNOWN = 0;
    /**
     * TYPE_SYSTEM, at 1, is the only type outside the sent and received ranges; TYPE_UNKNOWN, at
     * 0, is the starting value of messageType.
     */
    public static final int TYPE_SYSTEM = 1;
    /**
     * Sent types occupy 2 to 20 and received types occupy 21 to 39, in the same order, so each
     * received constant is its sent counterpart plus 19: TEXT goes from 2 to 21, IMAGE from 3 to
     * 22, and EXT_010 from 20 to 39.
     */
    public static final int TYPE_SEND_TEXT = 2;
    public static final int TYPE_SEND_IMAGE = 3;
    public static final int TYPE_SEND_AUDIO = 4;
    public static final int TYPE_SEND_WEB = 5;
    public static final int TYPE_SEND_LOCATION = 6;
    public static final int TYPE_SEND_RED_PACKAGE = 7;
    public static final int TYPE_SEND_RED_FILE = 8;
    public static final int TYPE_SEND_CALL_VOICE = 9;
    public static final int TYPE_SEND_CALL_VIDEO = 10;
    /**
     * The sent EXT types, 11 to 20, carry no fixed meaning in this class; what each one stands for
     * is left to the code that sets and reads messageType.
     */
    public static final int TYPE_SEND_EXT_001 = 11;
    public static final int TYPE_SEND_EXT_002 = 12;
    public static final int TYPE_SEND_EXT_003 = 13;
    public static final int TYPE_SEND_EXT_004 = 14;
    public static final int TYPE_SEND_EXT_005 = 15;
    public static final int TYPE_SEND_EXT_006 = 16;
    public static final int TYPE_SEND_EXT_007 = 17;
    public static final int TYPE_SEND_EXT_008 = 18;
    public static final int TYPE_SEND_EXT_009 = 19;
    public static final int TYPE_SEND_EXT_010 = 20;
    public static final int TYPE_RECEIVED_TEXT = 21;
    public static final int TYPE_RECEIVED_IMAGE = 22;
    public static final int TYPE_RECEIVED_AUDIO = 23;
    public static final int TYPE_RECEIVED_WEB = 24;
    public static final int TYPE_RECEIVED_LOCATION = 25;
    public static final int TYPE_RECEIVED_RED_PACKAGE = 26;
    public static final int TYPE_RECEIVED_RED_FILE = 27;
    public static final int TYPE_RECEIVED_CALL_VOICE = 28;
    public static final int TYPE_RECEIVED_CALL_VIDEO = 29;
    /**
     * The received EXT types mirror the sent ones with the same offset of 19, so EXT_001 is 11
     * when sent and 30 when received.
     */
    public static final int TYPE_RECEIVED_EXT_001 = 30;
    public static final int TYPE_RECEIVED_EXT_002 = 31;
    public static final int TYPE_RECEIVED_EXT_003 = 32;
    public static final int TYPE_RECEIVED_EXT_004 = 33;
    public static final int TYPE_RECEIVED_EXT_005 = 34;
    public static final int TYPE_RECEIVED_EXT_006 = 35;
    public static final int TYPE_RECEIVED_EXT_007 = 36;
    public static final int TYPE_RECEIVED_EXT_008 = 37;
    public static final int TYPE_RECEIVED_EXT_009 = 38;
    /**
     * Rows already in the table hold these raw ints, so changing any number here changes how saved
     * messages are read; a new kind needs a number not yet used, which means above 39.
     */
    public static final int TYPE_RECEIVED_EXT_010 = 39;

    /**
     * Marker for the setMessageType parameter, with the same lack of runtime retention and
     * checking as MessageStatus, so any int, including values outside 0 to 39, is stored as given.
     */
    public @interface MessageType {
    }

    /**
     * 是否需要更新所属会话，默认是true
     */
    @DatabaseField
    private boolean needUpdateConversation = true;

    // --------------------------------------
    // 发送者信息

    /**
     * 消息发送者的类型
     */
    @DatabaseField
    private int senderRole;

    /**
     * 消息发送者的昵称
     */
    @DatabaseField
    private String senderNickname;

    /**
     * 消息发送者的头像
     */
    @DatabaseField
    private String senderAvatar;

    // --------------------------------------
    // 接收者信息

    /**
     * 消息接收者的类型
     */
    @DatabaseField
    private int receiverRole;

    /**
     * 消息接收者的昵称
     */
    @DatabaseField
    private String receiverNickname;

    /**
     * 消息接收者的头像
     */
    @DatabaseField
    private String receiverAvatar;

    // --------------------------------------
    // 消息的原始内容

    /**
     * 消息的原始内容，以字符串保存。
     */
    @DatabaseField
    private String originalMessage;

    // --------------------------------------
    // 常规消息内容

    /**
     * 当消息类型为文本的时候，会存在这个字段里
     */
    @DatabaseField
    private String textContent;

    /**
     * 文本的伪装内容
     */
    @DatabaseField
    private String textDisguiseContent;

    /**
     * 当消息类型为图片的时候，会存在这个字段里
     */
    @DatabaseField
    private String imageUrl;

    /**
     * 附件的本地文件地址
     */
    @DatabaseField
    private String attachmentPath;

    // --------------------------------------
    // 音频的播放状态

    /**
     * 当前音频文件已播放的时长
     */
    @DatabaseField
    private long runningTime;

    /**
     * 音频是否已经播放过
     */
    @DatabaseField
    private boolean hasPlay = false;

    /**
     * 音频是否正在播放中
     */
    private boolean isPlaying = false;

    // --------------------------------------
    // 图片的路径和尺寸信息

    /**
     * 当消息类型为图片的时候，这个字段存储本地的图片文件的地址。
     */
    @DatabaseField
    private String imagePath;

    /**
     * 当消息类型为图片的时候，这个字段存本地的图片缩略图文件的地址。
     */
    @DatabaseField
    private String thumbImagePath;

    /**
     * 缩略图的远程URL
     */
    @DatabaseField
    private String thumbImageUrl;

    /**
     * 当消息类型为图片的时候，这个字段是图片的宽度。
     */
    @DatabaseField
    private int imageWidth;

    /**
     * 当消息类型为图片的时候，这个字段是图片的高度。
     */
    @DatabaseField
    private int imageHeight;

    /**
     * 当消息类型为图片的时候，这个字段是图片缩略图的宽度。
     */
    @DatabaseField
    private int thumbImageWidth;

    /**
     * 当消息类型为图片的时候，这个字段是图片缩略图的高度。
     */
    @DatabaseField
    private int thumbImageHeight;

    // ------------------------------------------------------
    // 消息内容的细节

    /**
     * 当消息类型为红包信息的时候，这个字段是红包金额的详情。
     */
    @DatabaseField
    private long money;

    /**
     * 当消息类型为红包信息的时候，这个字段是红包ID。
     */
    @DatabaseField
    private String redPackageId;

    /**
     * 当消息类型为网页的时候，这个字段是网页的地址。
     */
    @DatabaseField
    private String webUrl;

    /**
     * 当消息类型为网页的时候，这个字段是网页的标题。
     */
    @DatabaseField
    private String webTitle;

    /**
     * 当消息类型为网页的时候，这个字段是网页显示的摘要。
     */
    @DatabaseField
    private String webSummary;

    /**
     * 当消息类型为网页的时候，这个字段是网页的图标地址。
     */
    @DatabaseField
    private String webIconUrl;

    /**
     * 当消息类型为网页的时候，这个字段是网页的来源说明。
     */
    @DatabaseField
    private String sourceDescription;

    /**
     * 当消息类型为网页的时候，这个字段是网页来源的图标地址。
     */
    @DatabaseField
    private String sourceLogoUrl;

    /**
     * 当消息类型为地理位置的时候，这个字段是地址。
     */
    @DatabaseField
    private String address;

    /**
     * 当消息类型为地理位置的时候，这个字段是经度。
     */
    @DatabaseField
    private double longitude;

    /**
     * 当消息类型为地理位置的时候，这个字段是纬度。
     */
    @DatabaseField
    private double latitude;

    // ------------------------------------------------------
    // 消息关联的文件状态

    /**
     * 附件状态，仅针对于图片、文件和音频等有附属文件的消息来说的。
     */
    @DatabaseField
    private int attachmentStatus = STATUS_NOT_DOWNLOAD;

    /**
     * Marker for the setAttachmentStatus parameter; attachmentStatus starts at
     * STATUS_NOT_DOWNLOAD, which is 1, the same number as STATUS_UNSENT.
     */
    public @interface AttachmentStatus {
    }

    /**
     * 附件下载的进度。
     */
    @DatabaseField
    private float downloadProgress;

    /**
     * 附件的远程URL。
     */
    @DatabaseField
    private String attachmentUrl;

    // ------------------------------------------------------
    // 扩展字段

    @DatabaseField
    private String stringExt;

    /**
     * The string, int and boolean extension slots are stored columns with no meaning fixed in this
     * class. Each is reached only through its own getter and setter, and an unset slot keeps the
     * Java default: null, 0 or false.
     */
    @DatabaseField
    private String stringExt1;

    @DatabaseField
    private String stringExt2;

    @DatabaseField
    private String stringExt3;

    @DatabaseField
    private String stringExt4;

    /**
     * The numbered suffixes stop at 4 for strings and ints and at 2 for booleans; each added slot
     * is one more column in the table.
     */
    @DatabaseField
    private int intExt;

    @DatabaseField
    private int intExt1;

    @DatabaseField
    private int intExt2;

    @DatabaseField
    private int intExt3;

    @DatabaseField
    private int intExt4;

    @DatabaseField
    private boolean booleanExt;

    @DatabaseField
    private boolean booleanExt1;

    @DatabaseField
    private boolean booleanExt2;

    // ------------------------------------------------------
    // 公开方法

    public ChatCategory getChat() {
        // Looks up the category object on every call instead of caching it, so a change made with
        // setChatCategory takes effect on the next getChat or save.
        return ChatCategoryManager.getInstance().getChat(chatCategory);
    }

    /**
     * Passes this record to the category found by getChat. The category string must be set first,
     * and because the result of getChat is dereferenced directly, a lookup that yields null ends
     * in a NullPointerException here.
     */
    public void save() {
        // Which store receives the record, and whether it is inserted or updated, is decided by
        // the category's save, not by this class.
        getChat().save(this);
    }

    // ------------------------------------------------------
    // Getter

    public String getConversationId() {
        return conversationId;
    }

    /**
     * Reads 0 on a record not yet inserted; because the field is generatedId, ORMLite fills it
     * with the database-generated key when the record is created.
     */
    public int getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Returns -1, the field's starting value, until setTime is called.
     */
    public long getTime() {
        return time;
    }

    /**
     * originalTime is not a database column, so this returns null on any record loaded from the
     * table, even if it was set before saving.
     */
    public String getOriginalTime() {
        return originalTime;
    }

    /**
     * formatTime is stored as given and is never recomputed from time; each of the two changes
     * only through its own setter.
     */
    public String getFormatTime() {
        return formatTime;
    }

    /**
     * ORMLite reads the field directly, so the column is named isReceived, while the accessors are
     * isReceived and setReceived.
     */
    public boolean isReceived() {
        return isReceived;
    }

    /**
     * needStore is itself a stored column that starts false; save in this class does not consult
     * it.
     */
    public boolean isNeedStore() {
        return needStore;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public boolean isHasDelivered() {
        return hasDelivered;
    }

    public boolean isHasReceiverRead() {
        return hasReceiverRead;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    /**
     * Returns 0, TYPE_UNKNOWN, until setMessageType is called.
     */
    public int getMessageType() {
        return messageType;
    }

    /**
     * Starts true and stays true unless setNeedUpdateConversation(false) is called.
     */
    public boolean isNeedUpdateConversation() {
        return needUpdateConversation;
    }

    public int getSenderRole() {
        return senderRole;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOriginalMessage() {
        return originalMessage;
    }

    public String getTextDisguiseContent() {
        return textDisguiseContent;
    }

    /**
     * Returns the raw string that getChat passes to ChatCategoryManager for the lookup.
     */
    public String getChatCategory() {
        return chatCategory;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getSenderPushId() {
        return senderPushId;
    }

    public String getReceiverPushId() {
        return receiverPushId;
    }

    public int getReceiverRole() {
        return receiverRole;
    }

    public String getReceiverNickname() {
        return receiverNickname;
    }

    public String getReceiverAvatar() {
        return receiverAvatar;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getThumbImagePath() {
        return thumbImagePath;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getThumbImageWidth() {
        return thumbImageWidth;
    }

    public int getThumbImageHeight() {
        return thumbImageHeight;
    }

    public long getMoney() {
        return money;
    }

    public String getRedPackageId() {
        return redPackageId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public String getWebSummary() {
        return webSummary;
    }

    public String getWebIconUrl() {
        return webIconUrl;
    }

    public String getSourceDescription() {
        return sourceDescription;
    }

    public String getSourceLogoUrl() {
        return sourceLogoUrl;
    }

    public String getAddress() {
        return address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getAttachmentStatus() {
        return attachmentStatus;
    }

    /**
     * No range is enforced on this float; setDownloadProgress stores any value, negatives
     * included.
     */
    public float getDownloadProgress() {
        return downloadProgress;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public String getAttachmentPath() {
        return attachmentPath;
    }

    public String getStringExt() {
        return stringExt;
    }

    public String getStringExt1() {
        return stringExt1;
    }

    public String getStringExt2() {
        return stringExt2;
    }

    public String getStringExt3() {
        return stringExt3;
    }

    public String getStringExt4() {
        return stringExt4;
    }

    public int getIntExt() {
        return intExt;
    }

    public int getIntExt1() {
        return intExt1;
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

    public boolean isBooleanExt() {
        return booleanExt;
    }

    public boolean isBooleanExt1() {
        return booleanExt1;
    }

    public boolean isBooleanExt2() {
        return booleanExt2;
    }

    public long getRunningTime() {
        return runningTime;
    }

    public boolean isHasPlay() {
        return hasPlay;
    }

    /**
     * isPlaying is not a column, so it is false on every loaded record and on every new one until
     * setPlaying is called; it holds in-memory state only.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    // ---------------------------------------------
    // 下面是setter

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * ORMLite identifies the row by this id field on update or delete, so the value set here
     * decides which row those calls touch.
     */
    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The value set here lives only in memory and is lost on a database round trip.
     */
    public void setOriginalTime(String originalTime) {
        this.originalTime = originalTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public void setReceived(boolean received) {
        isReceived = received;
    }

    public void setNeedStore(boolean needStore) {
        this.needStore = needStore;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setHasDelivered(boolean hasDelivered) {
        this.hasDelivered = hasDelivered;
    }

    public void setHasReceiverRead(boolean hasReceiverRead) {
        this.hasReceiverRead = hasReceiverRead;
    }

    /**
     * The annotation does not restrict the argument. Send and download codes both fit, since they
     * share the numbers 1 to 4, and RECEIVE_SUCCESS is 5.
     */
    public void setMessageStatus(@MessageStatus int messageStatus) {
        this.messageStatus = messageStatus;
    }

    /**
     * Nothing here ties the type to isReceived, so a received type such as 21 can sit on a record
     * whose isReceived is false unless callers keep the two in step.
     */
    public void setMessageType(@MessageType int messageType) {
        this.messageType = messageType;
    }

    public void setNeedUpdateConversation(boolean needUpdateConversation) {
        this.needUpdateConversation = needUpdateConversation;
    }

    public void setSenderRole(int senderRole) {
        this.senderRole = senderRole;
    }

    public void setSenderNickname(String senderNickname) {
        this.senderNickname = senderNickname;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOriginalMessage(String originalMessage) {
        this.originalMessage = originalMessage;
    }

    public void setTextDisguiseContent(String textDisguiseContent) {
        this.textDisguiseContent = textDisguiseContent;
    }

    /**
     * Changing the category after creation sends the next getChat and save to a different category
     * object; the string is passed unchanged to ChatCategoryManager.
     */
    public void setChatCategory(String chatCategory) {
        this.chatCategory = chatCategory;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setSenderPushId(String senderPushId) {
        this.senderPushId = senderPushId;
    }

    public void setReceiverPushId(String receiverPushId) {
        this.receiverPushId = receiverPushId;
    }

    public void setReceiverRole(int receiverRole) {
        this.receiverRole = receiverRole;
    }

    public void setReceiverNickname(String receiverNickname) {
        this.receiverNickname = receiverNickname;
    }

    public void setReceiverAvatar(String receiverAvatar) {
        this.receiverAvatar = receiverAvatar;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setThumbImagePath(String thumbImagePath) {
        this.thumbImagePath = thumbImagePath;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setThumbImageWidth(int thumbImageWidth) {
        this.thumbImageWidth = thumbImageWidth;
    }

    public void setThumbImageHeight(int thumbImageHeight) {
        this.thumbImageHeight = thumbImageHeight;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setRedPackageId(String redPackageId) {
        this.redPackageId = redPackageId;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public void setWebSummary(String webSummary) {
        this.webSummary = webSummary;
    }

    public void setWebIconUrl(String webIconUrl) {
        this.webIconUrl = webIconUrl;
    }

    public void setSourceDescription(String sourceDescription) {
        this.sourceDescription = sourceDescription;
    }

    public void setSourceLogoUrl(String sourceLogoUrl) {
        this.sourceLogoUrl = sourceLogoUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Accepts any int; because the download constants overlap the send ones, the value is
     * meaningful only when read as an attachment status.
     */
    public void setAttachmentStatus(@AttachmentStatus int attachmentStatus) {
        this.attachmentStatus = attachmentStatus;
    }

    public void setDownloadProgress(float downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }

    public void setStringExt(String stringExt) {
        this.stringExt = stringExt;
    }

    public void setStringExt1(String stringExt1) {
        this.stringExt1 = stringExt1;
    }

    public void setStringExt2(String stringExt2) {
        this.stringExt2 = stringExt2;
    }

    public void setStringExt3(String stringExt3) {
        this.stringExt3 = stringExt3;
    }

    public void setStringExt4(String stringExt4) {
        this.stringExt4 = stringExt4;
    }

    public void setIntExt(int intExt) {
        this.intExt = intExt;
    }

    public void setIntExt1(int intExt1) {
        this.intExt1 = intExt1;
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

    public void setBooleanExt(boolean booleanExt) {
        this.booleanExt = booleanExt;
    }

    public void setBooleanExt1(boolean booleanExt1) {
        this.booleanExt1 = booleanExt1;
    }

    public void setBooleanExt2(boolean booleanExt2) {
        this.booleanExt2 = booleanExt2;
    }

    /**
     * runningTime is a stored long with no unit or bound checked here.
     */
    public void setRunningTime(long runningTime) {
        this.runningTime = runningTime;
    }

    /**
     * hasPlay is a column and survives a reload, while the isPlaying flag set by setPlaying does
     * not.
     */
    public void setHasPlay(boolean hasPlay) {
        this.hasPlay = hasPlay;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
