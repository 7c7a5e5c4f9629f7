/*
 * Runs a one-to-one chat page on a QQ-style chat template. initChatData reads the partner uid,
 * source, session and brand from the intent, fills conversation defaults, starts a user-info load
 * and registers the broadcast receivers. onUserInfoLoaded stores the partner's info, sends the
 * start protocol over the socket service and requests the first history page; loadHistory2 reads
 * userInfo.avatar, so history paging only works after that callback. Outgoing messages are built
 * by BaiheMessageFactory and added to the conversation. sendMessage pushes text over the socket
 * and uploads audio and image files. Chat broadcasts either update the status of a message already
 * in the list, matched by numeric message id, or append an incoming message and send a read
 * receipt.
 */
package com.cyvaza.baihe.message;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.compress.ImageCompressor;
import syvelio.framework.dialog.PopupBuilder;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.beans.messages.CIM_BaseMessage;
import syvelio.im.chatkit.database.dao.ChatFieldsDao;
import syvelio.im.chatkit.helper.ChatTemplateHelper;
import syvelio.im.chatkit.panel.tools.item.ToolsItem;
import syvelio.im.chatkit.styleQQ.CIM_QQTemplate;
import syvelio.im.chatkit.styleQQ.settings.QQStyleSettings;
import syvelio.im.chatkit.template.activities.ChatAudioDownloadCallback;
import syvelio.im.chatkit.tools.ChatDataBinder;
import syvelio.im.chatkit.tools.ExpressionToolButton;
import syvelio.im.chatkit.tools.VoiceToolButton;
import syvelio.mage.DirectoryManager;
import syvelio.mage.audio.record.AudioRecordResult;
import syvelio.mage.download.FileDownloadTask;
import syvelio.mage.jump.IntentHelper;
import syvelio.mage.jump.route.PageRouter;
import syvelio.mage.log.Logger;
import syvelio.mage.service.ServiceHelper;
import syvelio.mage.utils.StringUtils;

import com.syvelio.ui.image.select.SelectedImageHolder;
import com.cyvaza.baihe.message.callback.ChatActionCallback;
import com.cyvaza.baihe.message.callback.ChatHistoryCallback;
import com.cyvaza.baihe.message.helper.BaiheMessageConverter;
import com.cyvaza.baihe.message.helper.BaiheMessageFactory;
import com.cyvaza.baihe.message.holder.ChatSystemViewHolder;
import com.cyvaza.baihe.message.holder.ChatUIAudioReceHolder;
import com.cyvaza.baihe.message.holder.ChatUIAudioSendHolder;
import com.cyvaza.baihe.message.holder.ChatUIImageReceHolder;
import com.cyvaza.baihe.message.holder.ChatUIImageSendHolder;
import com.cyvaza.baihe.message.holder.ChatUITextReceHolder;
import com.cyvaza.baihe.message.holder.ChatUITextSendHolder;
import com.cyvaza.baihe.message.nio.ChatBaiheNio;
import com.cyvaza.baihe.message.nio.ChatBaiheReadNio;
import com.cyvaza.baihe.message.nio.ChatBaiheStartNio;
import com.cyvaza.baihe.message.presenter.ChatHistoryLoader;
import com.cyvaza.config.SessionHelper;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.constants.ApiPaths;
import com.cyvaza.framework.listener.DataLoadListener;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.framework.net.DownloadRequest;
import com.cyvaza.framework.presenter.userinfo.AuthInfoLoader;
import com.cyvaza.framework.sockets.beans.SendNioData;
import com.cyvaza.framework.sockets.protocols.baihe.ChatBaiheBean;
import com.cyvaza.framework.sockets.protocols.baihe.ChatBaiheMsgProtocol;
import com.cyvaza.framework.sockets.protocols.baihe.ChatBaiheStartProtocol;
import com.cyvaza.gallery.builder.GalleryBuilder;
import com.cyvaza.im.ImSocketConnection;
import com.cyvaza.im.ImSocketRunnable;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.simple.eventbus.EventBus;

/**
 * 百合聊天界面
 */
public class ChatUIBaiheActivity
        extends CIM_QQTemplate
        implements DataLoadListener, ChatHistoryCallback, ChatActionCallback {
    // 面板按钮的动作编号
    private int ACTION_GALLERY = 0; // 选图的扳机词
    /**
     * ACTION_GALLERY and ACTION_CAMERA go into the panel's ChatDataBinder tools in
     * applyStyleSettings, but bindChatData switches on the literals 0 and 1, so changing these
     * values alone makes those buttons do nothing.
     */
    private int ACTION_CAMERA = 1;  // 调用摄像头的扳机词
    private int ACTION_VOICE = 2;   // 调用语音的扳机词

    /**
     * Both actions are registered for the ChatBroadcastReceiver in initChatData and unregistered
     * in onDestroy.
     */
    public static final String SEND_SUCCESS_ACTION = "com.bhjy.chat.send.success";
    public static final String SEND_FAIL_ACTION = "com.bhjy.chat.send.fail";

    // 音频文件在本地的存放路径
    public String audioDirPath = DirectoryManager.getInstance().getDirectory("baihe_chat_audio");

    boolean isProcessing = false;

    /**
     * 来源
     */
    private int sourceType;

    /**
     * 相亲对象的id
     */
    public String uid;
    private String sessionId;

    /**
     * 相亲品牌标识
     */
    String brandId;

    /**
     * 相亲对象的基本信息
     */
    private UserInfo userInfo;
    /**
     * Created in setBanner. onUserInfoLoaded null-checks it before updating the title, and
     * refreshMessage posts its delayed row refresh through this view, so refreshMessage needs
     * setBanner to have run first.
     */
    private TextView titleView;

    /**
     * Reads the intent extras and starts the async user-info load whose callback,
     * onUserInfoLoaded, drives the rest of the start-up.
     */
    @Override
    public void initChatData() {
        // 获取传递过来的uid等数据
        sourceType = IntentHelper.getInt("src", getIntent());
        uid = IntentHelper.getString("uid", getIntent());
        // This is a static field on the protocol class, so it is shared process-wide and holds the
        // uid of whichever chat page initialised last.
        ChatBaiheMsgProtocol.currentChatUser = uid;
        sessionId = IntentHelper.getString("sessionID", getIntent());
        brandId = IntentHelper.getString("brandID", getIntent());
        // quid and platform are only filled when empty, so values the conversation already holds
        // win over the intent extras.
        if (StringUtils.isEmpty(getConversation().getQuid())) {
            getConversation().setQuid(uid);
        }
        if (StringUtils.isEmpty(getConversation().getPlatform())) {
            getConversation().setPlatform(brandId);
        }

        Logger.debug("Coder", "src=" + sourceType);
        Logger.debug("Coder", "toUid=" + uid);
        Logger.debug("Coder", "brandID=" + brandId);
        Logger.debug("Coder", "sessionID=" + sessionId);

        // A null uid is sent as 0, but a non-numeric uid makes Long.parseLong throw.
        // String.valueOf on a null brandId yields the text "null".
        new AuthInfoLoader(this).load(this, Long.parseLong(uid == null ? "0" : uid),
                sourceType, "", SessionHelper.getAppSource(), String.valueOf(brandId));

        // The receiver field is set by its initialiser when the activity is constructed, so it
        // already exists by the time it is registered here.
        IntentFilter filter = new IntentFilter();
        filter.addAction(SEND_SUCCESS_ACTION);
        filter.addAction(SEND_FAIL_ACTION);
        registerReceiver(receiver, filter);

        // These two actions are handled in onBroadcastReceived below: the start ack and chat
        // messages.
        registerBroadcastActions(new String[]{"com.cyvaza.action.baihe.chat", "com.cyvaza.action.baihe.chat.start"});
    }

    // 更新缓存中消息的状态
    final void updateMessageStatus(String messageID, int status) {
        // indexOf returns the row position for the message id, or -1 when no cached message has
        // it.
        int position = getConversation().getChatFieldsCache().indexOf(messageID);
        CIM_ChatFields fields = getConversation().getChatFieldsCache().get(position);
        // Only the cached object's status changes here. No adapter refresh is issued, just a debug
        // line.
        if (fields != null) {
            fields.setMessageStatus(status);
        }
        if (position != -1) {
            Logger.debug("Coder", "refreshItem=" + position);
        }
    }

    // 加载下一页数据
    @Override
    public void onLoadMore() {
        // The request is keyed on the time of the first cached message.
        Logger.debug("CIM_ChatKit", "加载下一页数据");
        List<CIM_ChatFields> messageList = getConversation().getChatFieldsCache().getAll();
        if (messageList != null && messageList.size() > 0) {
            // Message times are in milliseconds and the loader takes seconds; for example,
            // 1500000000123 ms becomes 1500000000. An empty cache sends no request.
            long time = messageList.get(0).getTime() / 1000;
            Logger.debug("Coder", "加载下一页数据ctime=" + time);
            loadHistory2(true, time);
        }
    }

    // 加载历史记录
    private void loadHistory2(boolean isLoadMore, long ctime) {
        // userInfo.avatar is dereferenced, so this must only run after onUserInfoLoaded has set
        // userInfo. This page is passed as the loader's callback.
        new ChatHistoryLoader(this)
                .loadHistory(brandId, uid, userInfo.avatar, isLoadMore, ctime);
    }

    // 发送文本消息
    @Override
    public void addTextMessage(String contents, long detailTime) {
        // The factory builds the full message from the conversation and brand. Only its chat
        // fields are added to the conversation; the image and audio variants below follow the same
        // pattern.
        CIM_BaseMessage message = BaiheMessageFactory.createTextMessage(this, contents, detailTime, getConversation(), brandId);
        getConversation().addNewMessage(message.getChatFields());
    }

    @Override
    public void addImageMessage(String filePath, long detailTime) {
        CIM_BaseMessage message = BaiheMessageFactory.createImageMessage(ChatUIBaiheActivity.this, filePath, detailTime, getConversation(), brandId);
        getConversation().addNewMessage(message.getChatFields());
    }

    @Override
    public void addAudioMessage(AudioRecordResult result, long detailTime) {
        CIM_BaseMessage message = BaiheMessageFactory.createAudioMessage(ChatUIBaiheActivity.this, result, detailTime, getConversation(), brandId);
        getConversation().addNewMessage(message.getChatFields());
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        // Restricts the pick to one jpeg, jpg or png image, with GIFs excluded and no cropping.
        // The result goes to GallerySelectListener.
        GalleryBuilder.newBuilder().setMaxCount(1).setSupportFormats(new String[]{"jpeg", "jpg", "png"}).setExcludeFormats(new String[]{"gif"}).setCrop(false).startGallery(getActivity(), new GallerySelectListener(this));
    }

    /**
     * 打开摄像头
     */
    private void openCamera() {
        // The picker's own camera entry is hidden and no crop is applied. The capture result goes
        // to CameraCaptureListener.
        GalleryBuilder.newBuilder().setShowCameraEntry(false).setCrop(false).startCamera(this, new CameraCaptureListener(this), true);
    }

    private void initListeners() {
    }

    // 聊天列表界面点击某条消息内容的回调
    @Override
    public void onMessageContentClick(CIM_ChatFields chatField) {
        // Types 23 and 4 are played as audio. Types 22 and 3 are shown as a picture, matching the
        // 4 = audio and 3 = image split used in uploadAttachment. Any other type does nothing on
        // tap.
        if (chatField.getMessageType() == 23 ||
                chatField.getMessageType() == 4) {
            ChatTemplateHelper.getInstance().onAudioClick(chatField, ChatUIBaiheActivity.this);
        } else if (chatField.getMessageType() == 22
                || chatField.getMessageType() == 3) {
            ArrayList<String> picList = new ArrayList<>();
            // A local image path is preferred; the remote URL is used only when no local path is
            // stored.
            if (StringUtils.isEmpty(chatField.getImagePath())) {
                picList.add(chatField.getImageUrl());
            } else {
                picList.add(chatField.getImagePath());
            }
            // The preview page gets a one-element list, so the selected index is always 0.
            PageRouter.to("JY_PhotoPreview")
                    .putStringList("photoList", picList)
                    .putInt("selected_index", 0)
                    .go(this);
        }
    }

    // 聊天列表界面点击头像回调
    @Override
    public void onAvatarClick(ImageView avatarView) {

    }

    // 聊天列表界面长按某条消息内容回调
    @Override
    public void onMessageLongClick(CIM_ChatFields chatField) {
    }

    // 聊天列表界面点击扩展面板上扩展按钮的回调
    @Override
    public void onPanelToolClick(ToolsItem toolsItem) {
    }

    // 注销广播接收器
    @Override
    protected void onDestroy() {
        // Undoes the registerReceiver made in initChatData; both calls use the same receiver
        // object.
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    // 聊天的错误信息回调，Activity可以回调给前端
    @Override
    public void showTip(String tip) {
        // 显示一段时间后消失的tips
        ToastUtils.show(tip, false);
    }

    // 聊天的错误信息回调，Activity可以回调给前端
    @Override
    public void showLongTip(String tip) {
        // 显示一段时间后消失的tips
        ToastUtils.show(tip, true);
    }

    // 聊天的错误信息回调，Activity可以回调给前端
    @Override
    public void showToastAndFinish(String tip) {
        // 显示一段时间后消失的tips,并关闭页面
        ToastUtils.show(tip, false);
        // The page closes right after the short toast is shown.
        finish();
    }

    @Override
    public void needShowLoading() {
    }

    @Override
    public void needDismissLoading() {
    }

    @Override
    public void onAudioStopped(String filePath, boolean hasMore) {
        setHasMore(hasMore);
    }

    @Override
    public void setBanner(FrameLayout bannerLayout) {
        // 一般要为bannerLayout定制一个导航栏
        View customView = LayoutInflater.from(ChatUIBaiheActivity.this).inflate(R.layout.chat_navigation2, bannerLayout, false);
        // Inflating with the parent but attachToRoot false gives the view bannerLayout's layout
        // params, and the explicit addView attaches it once.
        bannerLayout.addView(customView);

        //返回按钮
        ImageView backBtn = (ImageView) customView.findViewById(R.id.banner_btn_left1);
        backBtn.setImageResource(R.drawable.chat_btn_back);
        backBtn.setOnClickListener(new BackClickListener(ChatUIBaiheActivity.this));

        titleView = (TextView) customView.findViewById(R.id.banner_title);
        // This shows whatever nickname the conversation holds at build time; onUserInfoLoaded
        // replaces it when the loaded nickname is non-empty.
        titleView.setText(getConversation().getNickName());

        TextView moreBtn = (TextView) customView.findViewById(R.id.banner_text_right1);
        moreBtn.setText(R.string.jy_more);
        moreBtn.setOnClickListener(new MoreClickListener(ChatUIBaiheActivity.this));
    }

    // 处理收到的广播
    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        // The template's own handling runs before this page's handling.
        super.onBroadcastReceived(action, intent);

        Logger.debug("Coder", "ChatUIBaiheActivity.onReceivedBroadcast");

        // Start ack: cleanCount is posted as a string on the unread-delete EventBus tag, then a
        // conversation update is broadcast carrying the protocol's session id.
        if ("com.cyvaza.action.baihe.chat.start".equals(action)) {
            if (intent.hasExtra("protocol")) {
                ChatBaiheStartProtocol protocol = (ChatBaiheStartProtocol) intent.getSerializableExtra("protocol");
                String protocolSessionId = protocol.sessionId;
                int cleanUnreadNum = protocol.cleanCount;
                Logger.debug("Coder", "cleanUnreadNum=" + cleanUnreadNum);
                EventBus.getDefault().post(String.valueOf(cleanUnreadNum),
                        "com.cyvaza.action.update.conversation.baihe.unread.del");
                Intent intent2 = new Intent();
                intent2.setAction("com.cyvaza.action.baihe.conversation.update");
                intent2.putExtra("sessionID", protocolSessionId);
                sendBroadcastIntent(intent2);
            }
        } else if ("com.cyvaza.action.baihe.chat".equals(action)) {
            if (intent.hasExtra("protocol")) {
                final ChatBaiheMsgProtocol protocol = (ChatBaiheMsgProtocol) intent.
                        getSerializableExtra("protocol");

                // A chat message is turned into chat fields first, so both branches below work on
                // the template's message model.
                if (protocol != null) {
                    ChatBaiheBean chatBean = protocol.chatBean;
                    CIM_ChatFields newChatField = BaiheMessageConverter.toChatFields(chatBean);

                    // A message not marked received is an ack for one of this side's sends. It is
                    // matched against the cached list by comparing message ids as longs, so a
                    // non-numeric id on either side makes Long.parseLong throw.
                    if (!newChatField.isReceived()) {
                        // 查找本地发送的消息位置
                        int status = -1;
                        long protocolInsk = Long.parseLong(newChatField.getMessageId());
                        for (int i = 0; i < getChatFieldsList().size(); i++) {
                            long insk = Long.parseLong(getChatFieldsList().get(i).getMessageId());
                            if (insk == protocolInsk) {
                                status = i;
                                break;
                            }
                        }
                        if (status != -1) {
                            CIM_ChatFields chatFields = getChatFieldsList().get(status);
                            // sendStatus maps onto the row status as follows. -1 sets 2 and toasts
                            // errorMessage. 1 sets 4. Any other value sets 2 and hands goCode and
                            // goLink to ActionDispatcher; for example, sendStatus 0 marks the row
                            // 2 and runs the dispatch.
                            if (chatBean.sendStatus != -1) {
                                if (chatBean.sendStatus != 1) {
                                    chatFields.setMessageStatus(2);
                                    try {
                                        ActionDispatcher.dispatch(ChatUIBaiheActivity.this, chatBean.goCode, chatBean.goLink, "");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    chatFields.setMessageStatus(4);
                                }
                            } else {
                                chatFields.setMessageStatus(2);
                                ToastUtils.show(chatBean.errorMessage, false);
                            }
                            // Only the matched row is redrawn, not the whole list.
                            getAdapter().notifyItemChanged(status);
                        }
                    } else {
                        // Incoming branch: the message's receiver push id must equal the open
                        // partner's uid, so messages meant for other chats are dropped here.
                        if (!String.valueOf(newChatField.getReceiverPushId()).equals(uid)) {
                            return;
                        }

                        // The message is also dropped when that same id equals the logged-in
                        // user's uid, which, after the check above, happens only if uid is the
                        // user's own id.
                        long myPushId = UserCache.getUser().uid;
                        long sendId = Long.parseLong(newChatField.getReceiverPushId());
                        if (myPushId == sendId) {
                            return;
                        }

                        // Only messages whose intExt1 is 0 are handled; any other value is
                        // silently skipped. Baihe type 1004 is only logged and never added to the
                        // list.
                        if (newChatField.getIntExt1() == 0) {
                            if (BaiheMessageConverter.toBaiheMessageType(newChatField.getMessageType())
                                    == 1004) {
                                Logger.debug("Coder", "桃花栈系统消息");
                            } else {
                                // The message is appended to the list. A read receipt then goes
                                // out through the socket service, built from the partner uid,
                                // message time, message id and brand.
                                getConversation().addNewMessage(newChatField);

                                SendNioData nio = new ChatBaiheReadNio(Long.parseLong(uid),
                                        newChatField.getTime(), newChatField.getMessageId(), brandId);
                                ImSocketConnection connection = new ImSocketConnection(this, nio.toJson());
                                ServiceHelper.execute("NioSocketService", this, new ImSocketRunnable(connection));

                                // The unread count drops by exactly one per shown message. The
                                // conversation update uses the session id held in stringExt.
                                EventBus.getDefault().post("1",
                                        "com.cyvaza.action.update.conversation.baihe.unread.del");
                                Intent intent2 = new Intent();
                                intent2.setAction("com.cyvaza.action.baihe.conversation.update");
                                intent2.putExtra("sessionID", newChatField.getStringExt());
                                sendBroadcastIntent(intent2);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Field initialisers run before initChatData, so this is already set when it is registered.
     */
    private BroadcastReceiver receiver = new ChatBroadcastReceiver(ChatUIBaiheActivity.this);

    @Override
    public void sendMessage(CIM_ChatFields chatField) {
        // Type 2 (text) goes straight over the socket. Types 4 (audio) and 3 (image) go through
        // the HTTP upload, and any other type is not sent here.
        if (chatField.getMessageType() == 2) {
            SendNioData cimBaiheNio = new ChatBaiheNio(chatField, 0, 0);
            ImSocketConnection connection = new ImSocketConnection(this, cimBaiheNio.toJson());
            ServiceHelper.execute("NioSocketService", this, new ImSocketRunnable(connection));
        } else if (chatField.getMessageType() == 4) {
            uploadAttachment(chatField);
        } else if (chatField.getMessageType() == 3) {
            uploadAttachment(chatField);
        }
    }

    @Override
    public void bindChatData(ChatDataBinder binder) {
        // Action 0 opens the gallery and action 1 the camera. SelectedImageHolder is cleared first
        // so an earlier pick is not reused. Other actions are ignored.
        Logger.debug("CIM_ChatKit", "触发按钮被点击: action = " + binder.getAction());

        switch (binder.getAction()) {
            case 0:
                // 选择图片
                SelectedImageHolder.clear();
                openGallery();
                break;
            case 1:
                // 调起摄像头
                SelectedImageHolder.clear();
                openCamera();
                break;
            default:
                break;
        }
    }

    public void playAudio(CIM_ChatFields chatFields) {
        // With no remote URL, the attachment status is set to 2 and the row is refreshed without a
        // database write.
        if (StringUtils.isEmpty(chatFields.getAttachmentUrl())) {
            chatFields.setAttachmentStatus(2);
            refreshMessage(chatFields, false);
        } else {
            // Each play downloads to a new file named with the current milliseconds, so the same
            // clip tapped twice is fetched twice. The result goes to ChatAudioDownloadCallback.
            FileDownloadTask.create(getActivity().getClass().getSimpleName(),
                    audioDirPath,
                    "IM_Audio_" + System.currentTimeMillis() + ".amr")
                    .setUrl(chatFields.getAttachmentUrl())
                    .bindActivity(getActivity())
                    .start(new ChatAudioDownloadCallback(ChatUIBaiheActivity.this, chatFields));
        }
    }

    private void refreshMessage(final CIM_ChatFields chatFields, final boolean isUpdateDB) {
        // The database is written before the row is looked up, so the stored copy is updated even
        // when the message is not in the visible cache.
        if (isUpdateDB) {
            ChatFieldsDao.getInstance(getActivity()).update(chatFields);
        }
        final int refreshItem = getConversation()
                .getChatFieldsCache().indexOf(chatFields.getMessageId());
        if (refreshItem != -1) {
            Logger.debug("Coder", "refreshItem=" + refreshItem);
            // The refresh runs 20 ms later on the UI thread through titleView, and only when the
            // message is found in the cache.
            titleView.postDelayed(new RefreshItemRunnable(ChatUIBaiheActivity.this, refreshItem), 20);
        }
    }

    /**
     * 上传音频或图片消息
     *
     * @param chatFields
     */
    public void uploadAttachment(CIM_ChatFields chatFields) {
        // The message type picks the payload. Audio (4) sends the file at attachmentPath with
        // msgtype 1 and its running time. Image (3) sends imagePath with msgtype 6 and its pixel
        // size.
        int attachmentType = chatFields.getMessageType();
        DownloadRequest request = DownloadHelper.createRequest().bindActivity(ChatUIBaiheActivity.this).setUrl(ApiPaths.BAIHE_CHAT_UPLOAD);
        if (attachmentType == 4) {
            //音频
            request.addFile("stream", new File(chatFields.getAttachmentPath()));
            request.addParam("msgtype", String.valueOf(1));
            request.addParam("length", String.valueOf(chatFields.getRunningTime()));
        } else if (attachmentType == 3) {
            request.addFile("stream", new File(chatFields.getImagePath()));
            request.addParam("msgtype", String.valueOf(6));
            int width = 0;
            int height = 0;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeFile read only the image header and fill outWidth and
            // outHeight, without allocating a bitmap.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(chatFields.getImagePath(), opts);
            width = opts.outWidth;
            height = opts.outHeight;

            request.addParam("width", String.valueOf(width));
            request.addParam("height", String.valueOf(height));
        }
        // These parameters are sent for every upload. insk carries the local message id, the same
        // id the chat broadcast handler matches acks against.
        request.addParam("from", String.valueOf(UserCache.getUser().uid));
        request.addParam("to", chatFields.getReceiverPushId());
        request.addParam("cmd", String.valueOf(2033));
        request.addParam("brandID", chatFields.getStringExt1());
        request.addParam("token", UserCache.getToken());
        request.addParam("insk", chatFields.getMessageId());
        request.send(new AttachmentUploadCallback(this, chatFields));
    }

    final String compressImage(final String path) {
        // Compresses at quality 100 into a new file and returns that file's path.
        return new ImageCompressor(this).setQuality(100).build().compressToFile(new File(path)).getPath();
    }

    @Override
    public void onVoiceClick(CIM_ChatFields chatFields) {
        playAudio(chatFields);
    }

    @Override
    public void onHistoryLoaded(List<CIM_ChatFields> delBatches, boolean hasMore) {
        // The page passes the loaded batch to the conversation and forwards hasMore, which
        // controls whether pull-to-load stays active.
        getConversation().loadHistory(delBatches, hasMore);
        setHasMore(hasMore);
    }

    @Override
    public void onMessageFailed(CIM_ChatFields chatField) {

    }

    @Override
    public void showPreventDialog(int isPrevent) {
        // isPrevent 0 shows the "prevent" label, and any other value shows the "done" label. The
        // second item is always the report entry, and MoreDialogItemListener receives the same
        // isPrevent.
        String itemName = getResString(isPrevent == 0 ? R.string.jy_message_baihe_prevent : R.string.jy_message_baihe_prevent_done);
        String[] items = new String[]{itemName, getResString(R.string.jy_message_baihe_inform)};
        PopupBuilder.create(ChatUIBaiheActivity.this)
                .setItems(items, new MoreDialogItemListener(ChatUIBaiheActivity.this, isPrevent))
                .show();
    }

    /**
     * Returns the conversation cache's list, which the broadcast handler indexes by position and
     * passes to notifyItemChanged.
     */
    private List<CIM_ChatFields> getChatFieldsList() {
        return getConversation().getChatFieldsCache().getAll();
    }

    private void sendStartProtocol() {
        // A null uid is sent as 0, as in the user-info load. The start message uses the same
        // NioSocketService path as text and read receipts.
        SendNioData cimBaiheStartNio = new ChatBaiheStartNio(Long.parseLong(uid == null ? "0" : uid), sourceType, brandId);
        ImSocketConnection connection = new ImSocketConnection(ChatUIBaiheActivity.this, cimBaiheStartNio.toJson());
        ServiceHelper.execute("NioSocketService", ChatUIBaiheActivity.this, new ImSocketRunnable(connection));
    }

    @Override
    public void applyStyleSettings(QQStyleSettings styleSettings) {
        // Colours come from app resources. The recorder is limited to between 1 s and 60 s, with
        // the timer refreshed every 500 ms.
        int colorPrimary = getResources().getColor(R.color.colorPrimary);
        int colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
        int tabLine = getResources().getColor(android.R.color.darker_gray);
        int colorAccent = getResources().getColor(R.color.colorAccent);

        // registerHolder binds view types 0 to 6 to the system, text, audio and image holders,
        // with send and receive holders alternating. The ChatDataBinder tools carry ACTION_GALLERY
        // and ACTION_CAMERA into bindChatData.
        styleSettings.setThemeColor(colorPrimaryDark)
                .recordSettings()
                .setMaxDuration(60000L)
                .setMinDuration(1000L)
                .setRefreshInterval(500L)
                .done()
                .recordPanelSettings()
                .setPrimaryColor(colorPrimary)
                .setLineColor(tabLine)
                .setAccentColor(colorAccent)
                .setDeleteIcon(R.drawable.cim_ic_delete_white_48dp)
                .setPlayIcon(R.drawable.cim_ic_play_arrow_white_48dp)
                .setMicIcon(R.drawable.cim_ic_mic_none_white_48dp)
                .setStopIcon(R.drawable.cim_ic_stop_white_48dp)
                .done()
                .inputSettings()
                .setCursorDrawable(R.drawable.edt_cursor)
                .setHint("请输入消息内容...")
                .setHintColor(tabLine)
                .setTextColor(Color.WHITE)
                .setFocusColor(colorPrimary)
                .setSendButtonBackground(R.drawable.jy_selector_btn_gradient_bkg)
                .setSendButtonText("发送")    // 发送按钮的汉字
                .setSendButtonTextColor(Color.WHITE)
                .setSendButtonRadius(25) //发送按钮的圆角
                .setIndicatorHeight(32) // 翻动图标的高度
                .setIndicatorWidth(4) // 翻动图标的宽度

                .addTool(new VoiceToolButton().setIcon(R.drawable.chat_btn_voice))
                .addTool(new ChatDataBinder(ACTION_GALLERY).setIcon(R.drawable.chat_btn_gallery))
                .addTool(new ChatDataBinder(ACTION_CAMERA).setIcon(R.drawable.chat_btn_camera).setSelectable(false))
                .addTool(new ExpressionToolButton().setIcon(R.drawable.chat_btn_expressions))
                .done()
                .listSettings()
                .setBackgroundColor(Color.parseColor("#ebebeb"))
                .setHeaderColor(Color.parseColor("#f8f8f8"))
                .setHintTextColor(getResources().getColor(R.color.secondary_text))
                .setLoadingText(">>加载中...")
                .setReleaseText(">>松开加载")
                .setPullText(">>下拉加载更多")
                .setNoMoreText("没有更多数据了")
                .setPullRefreshListener(new PullRefreshListener(ChatUIBaiheActivity.this))
                .registerHolder(0, ChatSystemViewHolder.class)
                .registerHolder(1, ChatUITextSendHolder.class)
                .registerHolder(2, ChatUITextReceHolder.class)
                .registerHolder(3, ChatUIAudioSendHolder.class)
                .registerHolder(4, ChatUIAudioReceHolder.class)
                .registerHolder(5, ChatUIImageSendHolder.class)
                .registerHolder(6, ChatUIImageReceHolder.class)
                .done()
                .panelSettings()
                .setEnabled(true)
                .done()
                .albumSettings()
                .setCountFormat("[共%1d张]")    // 相册下侧的提示语：显示已加载的图片数量
                .setSelectedFormat("已勾选%1d张")    // 相册下侧的提示语：显示已选择的图片数量
                .setDoneTextColor(-0xff0100) //选择完成的按钮的字体颜色
                .setBackgroundColor(-0x1000000) //相册的背景色
                .setCheckBorderColor(-0x10000)   //未选择的小钩的边框的颜色
                .setTitle("所有图片") // 相册的Title
                .setMaxSelectCount(5)       //可选择图片的张数
                .setSpanCount(6)       //一行的条目数
                .setCheckPadding(1)       //小钩的内边距
                .setCheckBackground(R.drawable.jy_selector_btn_gradient_bkg) //小钩和完成选择的按钮的背景
                .setDoneText("biubiu")   //完成选择的按钮的文案
                .setTitleColor(Color.WHITE)  //Title的字体颜色
                .setFullTip("最多选6张") //照片选择满了之后的提示语
                .done()
                .audioHistorySettings()
                .setPlayableBackground(R.drawable.cim_black_radius)       // 可播录音历史的背景
                .setUnplayableBackground(R.drawable.cim_white_radius)          // 不可播录音历史的背景
                .setShowSeconds(true)         // 是否显示秒数
                .done();
    }

    ///////////////////////////////////////////////////
    // 以下是加载会话的userinfo之后的回调
    /////////////////////////////////////////////////////
    /** A message the page has shown as sent goes out (the socket, or an upload). */
    @Override
    public void onMessageSent(CIM_ChatFields fields) {
        // Routes to sendMessage, which picks the socket or the upload by message type.
        sendMessage(fields);
    }

    @Override
    public void onMessageSendFailed(CIM_ChatFields fields) {
        // Delegates to onMessageFailed, which does nothing on this page.
        onMessageFailed(fields);
    }

    @Override
    public void onMessageReceived(CIM_ChatFields fields) {
    }

    @Override
    public void onMessageUpdated(CIM_ChatFields fields) {
    }

    @Override
    public void onMessageRead(CIM_ChatFields fields) {
    }

    /** A panel tool's action, handed on to this page's tools (the gallery and camera ones). */
    @Override
    public void bindChatData(syvelio.im.chatkit.binder.ChatDataBinder binder) {
        // The cast picks the tools overload at compile time, so this call does not recurse.
        // Binders of any other class are ignored.
        if (binder instanceof ChatDataBinder) {
            bindChatData((ChatDataBinder) binder);
        }
    }

    /** A row's content tapped: the voice played, the picture shown. */
    @Override
    public void onMessageClick(CIM_ChatFields fields) {
        // Delegates to onMessageContentClick, which chooses between audio playback and picture
        // preview by message type.
        onMessageContentClick(fields);
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        // userInfo must be set before loadHistory2 below, which reads its avatar. An empty
        // nickname leaves the current title unchanged.
        this.userInfo = userInfo;
        getConversation().setAvatar(userInfo.avatar);
        if (!StringUtils.isEmpty(userInfo.nickName)) {
            getConversation().setNickName(userInfo.nickName);
            if (titleView != null) {
                titleView.setText(getConversation().getNickName());
            }
        }

        initListeners();
        // The start protocol is sent before the first history page, which is requested with ctime
        // 0 and isLoadMore false.
        sendStartProtocol();

        loadHistory2(false, 0L);
    }
}
