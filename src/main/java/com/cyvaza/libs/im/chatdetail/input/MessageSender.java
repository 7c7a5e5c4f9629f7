/*
 * Sends one chat message to the server and reports the outcome through a MessageCallback.
 * sendMessage chooses a plain post or an upload request by message type and chooses the endpoint
 * by chat type. It then adds the shared tracking parameters plus text, file or size fields for
 * that type, and attachCallback wires the response handlers. The last message and callback given
 * to sendMessage are kept in fields. The response handlers and the lazily built parser read those
 * fields, so a later call changes what an earlier pending request will see.
 */
package com.cyvaza.libs.im.chatdetail.input;

import syvelio.app.base.fragments.ABFragment;
import syvelio.mage.net.result.DownloadResult;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.dialog.model.DialogButton;
import com.cyvaza.libs.framework.dialog.model.DialogConfig;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.chatdetail.callback.MessageCallback;
import com.cyvaza.libs.im.chatdetail.fragment.JYChatRoomFragment;
import com.cyvaza.sdk.im.parser.MessageParser;
import com.cyvaza.sdk.im.db.entity.ChatMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageSender
{


    /**
     * Host used for the request lifecycle and for toasts. onAction also casts it to
     * JYChatRoomFragment, so showing a dialog needs that subclass.
     */
    private ABFragment fragment;

    /**
     * Page ids are fixed at construction and sent with every request as page_id and pre_page_id.
     */
    private String pageId;

    private String prePageId;

    /**
     * The most recent message passed to sendMessage. The parser reads its chatType when it parses
     * a reply.
     */
    private ChatMessage message;

    private MessageParser messageParser;

    /**
     * Callback from the most recent sendMessage call. Every response handler reads this field
     * rather than a captured parameter.
     */
    private MessageCallback callback;

    public MessageSender(ABFragment fragment, String page_id, String pre_page_id)
    {
        this.fragment = fragment;
        this.pageId = page_id;
        this.prePageId = pre_page_id;
    }

    public void sendMessage(final ChatMessage chatMessage, final String pay, final MessageCallback messageCallback) throws JSONException
    {
        // Both fields are overwritten before the request is built. Handlers of any earlier request
        // still pending will now report to this callback, and the parser will see this message's
        // chatType.
        this.message = chatMessage;
        this.callback = messageCallback;

        JYRequest jyRequest;

        // 带图片的用上传接口
        if ("MessageTypeText".equals(chatMessage.messageType))
        {
            // Only text goes as a plain post. Audio, image and any other type use the upload
            // request, which can carry a file part.
            jyRequest = RequestFactory.postWithAgent();
        }
        else
            jyRequest = RequestFactory.uploadWithAgent();

        jyRequest
                .setDebugTag("发消息接口请求")
                .withFragment(fragment)
                .setEventName("Im_Send_Message");

        // Chat type 0 goes to sendMsg. Any other value goes to BHSendMsg and also sends the
        // message's platform.
        if(chatMessage.chatType == 0){
            jyRequest.setUrl(ApiUrls.NAPI_HOST+"Api/Msg/sendMsg?");
        }else{
            jyRequest.setUrl(ApiUrls.NAPI_HOST+"Api/Msg/BHSendMsg?").addParam("platform",chatMessage.platform);
        }
        // These parameters are common to every type. localId is turned into a string by
        // concatenation, and the page-tracker id for the "chat" node is looked up at send time.
        jyRequest.addParam("token",LoginCache.getTokenValue())
                .addParam("xid", chatMessage.xid)
                .addParam("pay", pay)   // 付费标识
                .addParam("msgtype", chatMessage.messageType)
                .addParam("bubbleID", chatMessage.bubbleId) // 气泡id
                .addParam("localID", "" + chatMessage.localId) // 本地消息id
                .addParam("eventId", "91.405")
                .addParam("page_id", pageId)
                .addParam("pre_page_id", prePageId)
                .addParam("ent_page_id", PageTracker.Companion.getInstance().getNodePageId("chat"));

        // For text, malformed content makes the JSONObject constructor throw a JSONException out
        // of sendMessage, before attachCallback runs.
        if (chatMessage.messageType.equals("MessageTypeText"))
        {
            // 文本消息的 content 格式为 {"text":""}
            JSONObject jsonObject = new JSONObject(chatMessage.content);
            jyRequest.addParam("chatmsg", JsonUtil.getString("text", jsonObject));
        }
        else if (chatMessage.messageType.equals("MessageTypeAudio"))
        {
            // The audio file is sent as the "stream" part. For example, content {"audioTime":7}
            // adds length=7, while empty or unparsable content just leaves length out.
            jyRequest.addFile("stream", new File(chatMessage.filePath));
            try
            {
                if (!StringUtil2.isEmpty(chatMessage.content))
                {
                    JSONObject contentJO = new JSONObject(chatMessage.content); // content 里面存的是音频长度
                    long audioTime = JsonUtil.getInt("audioTime", contentJO);
                    jyRequest.addParam("length", "" + audioTime);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        }
        else if (chatMessage.messageType.equals("MessageTypeImage"))
        {
            // For images, width and height come from the largeImage object in content. For
            // example, {"largeImage":{"width":640,"height":480}} adds width=640 and height=480. A
            // parse error is only logged, and the image is sent without sizes.
            jyRequest.addFile("stream", new File(chatMessage.filePath));
            try
            {
                if (!StringUtil2.isEmpty(chatMessage.content))
                {
                    JSONObject jsonObject = JsonUtil.getJSONObject(new JSONObject(chatMessage.content), "largeImage");
                    int width = JsonUtil.getInt("width", jsonObject);
                    int height = JsonUtil.getInt("height", jsonObject);
                    jyRequest.addParam("width", "" + width)
                            .addParam("height", "" + height);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        // Handlers are attached only after every parameter and file has been added.
        attachCallback(chatMessage, jyRequest);
    }

    /**
     * 添加请求回调
     */
    private void attachCallback(final ChatMessage chatMessage, JYRequest jyRequest)
    {
        jyRequest.withCallbackLogged(new ResponseCallback()
        {
            @Override
            public void onSuccess(DownloadResult result)
            {
                // Completion is reported with the original local message, not a parsed server
                // copy.
                super.onSuccess(result);
                if (callback != null)
                    callback.onSendComplete(chatMessage);
            }

            @Override
            public void onResultData(int resultCode, String message, JSONObject data, JSONObject headers) {
                try {
                    // The reply data goes through the cached parser, and only the first parsed
                    // message is reported as the sent version. An empty result reports nothing.
                    // Any exception while parsing is reported as a failure with the server's
                    // message.
                    ArrayList<ChatMessage> chatMessages = getParser().parseMessages(data);
                    if (chatMessages != null && chatMessages.size() > 0) {
                        ChatMessage sentMessage = chatMessages.get(0);
                        callback.onSendSuccess(sentMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onSendFailure(chatMessage,message);
                    }
                }
            }

            @Override
            public void onResultCode(int code, String message, JSONObject data, int position) {
                // Failure is reported to the callback first. The error-icon toast appears only
                // when data carries err equal to 1018.
                if (callback != null) {
                    callback.onSendFailure(chatMessage,message);
                }
                if(fragment != null  && data.has("err")){
                    if (JsonUtil.getInt("err",data) == 1018)
                        ToastUtil2.showIconTextToast(R.drawable.jy_action_error,message);
                }
            }

            @Override
            public void onAction(int code, JSONObject data, JSONObject headers)
            {
                super.onAction(code, data, headers);
                // A dialog is shown only when data has "button". Its title comes from "title".
                // Each array entry becomes a button with type from button_content, tag from
                // level_type and empty text. If "button" is not an array, the dialog has the title
                // but no buttons set here.
                if(data.has("button")){
                    DialogConfig dialogConfig = new DialogConfig();
                    dialogConfig.setTitle(JsonUtil.getString("title", data));
                    if (JsonUtil.isArray(data,"button")) {
                        List<DialogButton> buttonList = new ArrayList<>();
                        JSONArray jsonArray = JsonUtil.getJSONArray(data,"button");
                        for (int i =0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            DialogButton button = new DialogButton();
                            button.setType(JsonUtil.getString("button_content", object));
                            button.setTag(JsonUtil.getString("level_type", object));
                            button.setText("");
                            buttonList.add(button);
                        }
                        dialogConfig.setButtons(buttonList);
                    }
                    ((JYChatRoomFragment)fragment).showConfirmDialog(dialogConfig,chatMessage);
                }
            }

            @Override
            public void showToast(String message)
            {
                // showToast and showError behave the same way: report failure, then show a plain
                // toast if the fragment exists.
                if (callback != null)
                    callback.onSendFailure(chatMessage, message);
                if (fragment != null)
                    fragment.showToast(message, 0);
            }

            @Override
            public void showError(String message) {
                if (callback != null)
                    callback.onSendFailure(chatMessage, message);
                if (fragment != null)
                    fragment.showToast(message, 0);
            }

            @Override
            public void showFailure(String message) {
                // Only this handler sets sendStatus to 2, and it does so before notifying, so the
                // callback sees the updated status.
                chatMessage.sendStatus = 2;
                if (callback != null)
                    callback.onSendFailure(chatMessage,message);
                if (fragment != null)
                    fragment.showToast(message, 0);
            }

        });
    }

    /**
     * The parser is built once and reused. getChatType reads the message field at parse time, so
     * it follows the latest sendMessage call. createMessage returns a plain ChatMessage, and
     * fillMessage and onParsed add nothing.
     */
    private MessageParser getParser() {
        if (messageParser == null) {
            messageParser = new MessageParser() {
                @Override
                public int getChatType() {
                    return message.chatType;
                }

                @Override
                public ChatMessage createMessage()
                {
                    // 默认返回父类对象
                    return new ChatMessage();
                }

                @Override
                public void fillMessage(ChatMessage message, JSONObject itemData)
                {

                }

                @Override
                public void onParsed(JSONObject parsedJson)
                {

                }
            };
        }

        return messageParser;
    }

}
