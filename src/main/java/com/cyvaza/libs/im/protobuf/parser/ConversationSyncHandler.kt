/*
 * Reacts to a socket "login" frame. On retcode 1 it starts two HTTP syncs of conversation lists,
 * type 0 (same-site) and type 1 (drift bottle). Each sync sends the lastMessageCreateTime of a
 * stored conversation as updateTime. While a chat detail screen is open, it also fetches that
 * conversation's history after its last local message. Both list requests bump the shared syncStep
 * in onComplete, and the second to finish triggers finishSync, which hands a timestamp to
 * ProtobufManager.sync. Every database and request step reads the context stored by handle, so
 * handle must run first.
 */
package com.cyvaza.libs.im.protobuf.parser

import android.content.Context
import syvelio.mage.log.Logger
import syvelio.mage.store.CacheStore
import syvelio.mage.utils.JsonUtil
import syvelio.mage.utils.StringUtil2
import syvelio.protobuf.ProtobufManager
import syvelio.protobuf.frame.SocketFrame
import syvelio.protobuf.parser.BaseFrameParser
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.callback.ResponseCallback
import com.cyvaza.libs.im.chatdetail.callback.ChatDetailCallback
import com.cyvaza.libs.im.chatdetail.input.ChatInputPresenter
import com.cyvaza.sdk.im.ImChatState
import com.cyvaza.sdk.im.db.ImDatabaseOperator
import com.cyvaza.sdk.im.db.entity.ChatMessage
import com.cyvaza.sdk.im.db.entity.ConversationEntity
import com.cyvaza.sdk.im.parser.EntityParser
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ConversationSyncHandler : BaseFrameParser() {

    /**
     * Set only in handle; any private sync method called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * Counts finished conversation-list requests, shared by both onComplete callbacks; finishSync
     * acts only when it reaches 2.
     */
    private var syncStep = 0

    /**
     * 登录的请求头是否支持
     *
     * @param frame 请求头
     */
    override fun canHandle(frame: SocketFrame.Frame): Boolean {
        // Only an exact "login" command is accepted; every other frame goes to other parsers.
        return frame.command == "login"
    }

    override fun handle(context: Context, frame: SocketFrame.Frame) {

        log("登录响应: " + frame.content)

        // Kept in a field because the database and request callbacks below run later and read it
        // from here.
        this.context = context

        try {
            val jsonObject = JSONObject(frame.content)
            val code = JsonUtil.getInt("retcode", jsonObject)
            // Only retcode 1 starts syncing; any other value just logs a failure and nothing is
            // requested.
            if (code == 1) {
                log("登录成功!")
                syncChatConversations()
                syncDriftConversations()
                // History is refreshed only while ImChatState says the user is inside a chat
                // detail screen.
                if (ImChatState.getInstance().inChatDetail) {
                    syncLocalChatHistory()
                }
            } else {
                log("登录失败!")
            }
        } catch (e: JSONException) {
            // Content that is not valid JSON is printed and dropped, so no sync starts for that
            // frame.
            e.printStackTrace()
        }
    }

    /**
     * 同步本地聊天历史
     */
    private fun syncLocalChatHistory() {
        // The conversation is taken from ImChatState at call time, not from the frame.
        val conversationId = ImChatState.getInstance().conversationId

        ImDatabaseOperator(context).getLastMessage(conversationId) {
            // With no stored message, 0 is sent as updateTime, which also changes the before
            // parameter chosen in loadChatHistory.
            val lastTime: Long = it?.createTime ?: 0L

            this.loadChatHistory(lastTime, conversationId)
        }

    }


    private fun loadChatHistory(updateTime: Long, conversationId: String) {
        val r = RequestFactory
                .postWithAgent()
        val conversationType = ImChatState.getInstance().conversationType
        val xid = ImChatState.getInstance().xid
        // before depends on conversationType and updateTime: type 0 sends "1" for updateTime 0 and
        // "2" otherwise; type 1 sends "-1" for 0 and "1" otherwise; any other type sends an empty
        // string. Example: type 1 with updateTime 1700 sends before "1".
        var before: String? = "1"
        if (conversationType == 0) {
            r.setRequestDesc("获取聊天详情聊天记录")
                    .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/record?")
            if (updateTime != 0.toLong()) {
                before = "2"
            }
        } else if (conversationType == 1) {
            r.setRequestDesc("获取漂流瓶详情聊天记录")
                    .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/BHRecord?")
            if (updateTime == 0.toLong()) {
                before = "-1"
            }
        } else before = ""
        // For a conversationType other than 0 or 1 no URL is set on the request before the
        // parameters are added.
        r.addParam("token", LoginCache.getTokenValue())
                .addParam("xid", xid)
                .addParam("before", before)
                .addParam("updateTime", updateTime.toString())
                .setRequestTag("GetIMHistoryPresenter")
                .setSilent(true)
                .withCallbackLogged(object : ResponseCallback() {
                    override fun onResultData(code: Int, message: String, dataJson: JSONObject, originJson: JSONObject) {
                        try {
                            // When is_delete is true, the parsed messages replace that
                            // conversation's stored messages; otherwise they are inserted
                            // alongside the existing ones.
                            val isLocateHandle = JsonUtil.getBoolean("is_delete", dataJson)
                            val hasMore = JsonUtil.getBoolean("hasMore", dataJson)
                            val messages = entityParser.parseResponseStruct(dataJson)
                            // A null parse result skips both the database write and the screen
                            // reload.
                            if (messages != null) {
                                if (isLocateHandle) {
                                    ImDatabaseOperator(context).replaceMessages(messages, conversationId)
                                } else {
                                    ImDatabaseOperator(context).insertMessages(messages)
                                }
                                // Reloads the open chat through detailPresenter using the current
                                // ImChatState values, which may differ from the conversationId
                                // captured when the request started.
                                detailPresenter.loadMessages(false, ImChatState.getInstance().xid, "", "", ImChatState.getInstance().conversationType, ImChatState.getInstance().extra)
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                        } catch (e: InstantiationException) {
                            e.printStackTrace()
                        }
                    }

                    // The remaining callbacks are empty and the request is silent, so errors
                    // produce no user-visible message.
                    override fun onResultCode(code: Int, message: String, originJson: JSONObject, extraCode: Int) {
                    }

                    override fun showToast(message: String) {
                    }

                    override fun showError(message: String) {
                    }

                    override fun showFailure(message: String) {
                    }

                })
    }

    /**
     * 同步同站聊天列表，从接口获取数据放进数据库
     */
    private fun syncChatConversations() {
        // These two fixed conversation ids are left out when picking the conversation whose time
        // drives the type-0 request.
        val conversationIds = ArrayList<String>()
        conversationIds.clear()
        conversationIds.add("-notcovr10000111_cyvaza_0")
        conversationIds.add("-notcovr10000112_cyvaza_0")

        // A null result (no matching type-0 conversation) gives updateTime 0.
        ImDatabaseOperator(context).getFirstConversationExcluding(0, conversationIds) {
            val lastTime = it?.lastMessageCreateTime ?: 0L
            loadChatConversations(lastTime)
        }
    }

    private fun loadChatConversations(updateTime: Long) {
        RequestFactory.postWithAgent()
                .bind(context)
                .setRequestDesc("断线重连-获取同站会话列表")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/getConversationList?")
                .addParam("token", LoginCache.getTokenValue())
                .apply { if (updateTime == 0.toLong()) addParam("before", "1") else addParam("before", "0") }
                .addParam("updateTime", updateTime.toString())
                .withCallbackLogged(object : ResponseCallback() {
                    override fun onResultData(code: Int, message: String, dataJson: JSONObject, originJson: JSONObject) {
                        // hasFault true replaces all stored type-0 conversations with this list;
                        // false inserts the list into what is already stored.
                        var hasFault = JsonUtil.getBoolean("hasFault", dataJson)
                        // Without a conversations key nothing is written, but onComplete still
                        // counts this request toward syncStep.
                        if (JsonUtil.hasKey(dataJson, "conversations")) {
                            val jArr = JsonUtil.getJSONArray(dataJson, "conversations")
                            try {
                                // A JSONException from any element drops the whole batch; none of
                                // it is written.
                                val list = this@ConversationSyncHandler.parseConversations(jArr, 0)
                                Logger.d("CmnConversationEntity-size=     ", "" + list.size.toString())
                                if (hasFault) {
                                    ImDatabaseOperator(context).replaceConversations(0, list)
                                } else {
                                    ImDatabaseOperator(context).insertConversations(list)
                                }

                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // Counted in onComplete rather than onResultData, so a response with no
                        // usable data still lets finishSync reach 2.
                        syncStep = syncStep + 1
                        finishSync()
                    }

                    override fun onResultCode(code: Int, message: String, originJson: JSONObject, extraCode: Int) {
                    }

                    override fun showToast(message: String) {
                    }

                    override fun showError(message: String) {
                    }

                    override fun showFailure(message: String) {
                    }

                })
    }

    /**
     * 同步漂流瓶会话列表，从接口获取数据放进数据库
     */
    private fun syncDriftConversations() {
        // Reads a type-1 conversation; when none exists, updateTime 0 makes the request send
        // before "1".
        ImDatabaseOperator(context).getFirstConversation(1) {
            val lastTime = it?.lastMessageCreateTime ?: 0L

            loadDriftConversations(lastTime)
        }
    }

    private fun loadDriftConversations(updateTime: Long) {
        RequestFactory.postWithAgent()
                .bind(context)
                .setRequestDesc("初始化聊天-获取跨站会话列表")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/BHgetConversationList?")
                .addParam("token", LoginCache.getTokenValue())
                .apply { if (updateTime == 0.toLong()) addParam("before", "1") else addParam("before", "0") }
                .addParam("updateTime", updateTime.toString())
                .withCallbackLogged(object : ResponseCallback() {
                    override fun onResultData(code: Int, message: String, dataJson: JSONObject, originJson: JSONObject) {
                        // hasFault chooses between replacing every stored type-1 conversation and
                        // inserting into the existing set.
                        var hasFault = JsonUtil.getBoolean("hasFault", dataJson)
                        if (JsonUtil.hasKey(dataJson, "conversations")) {
                            val jArr = JsonUtil.getJSONArray(dataJson, "conversations")
                            try {
                                val list = parseConversations(jArr, 1)
                                Logger.d("CmnConversationEntity-size=     ", "" + list.size.toString())
                                ImDatabaseOperator(context).insertConversations(list)
                                if (hasFault) {
                                    ImDatabaseOperator(context).replaceConversations(1, list)
                                } else {
                                    ImDatabaseOperator(context).insertConversations(list)
                                }

                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            // The title is cached only when the response carries a conversations
                            // key, and it is stored even when parsing that array threw.
                            val title = JsonUtil.getString("title", dataJson)
                            CacheStore.getInstance().putString("cyvaza", "JYDriftBottleTitle", title)

                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // Whichever of the two list requests finishes second brings syncStep to 2
                        // and runs the final step.
                        syncStep = syncStep + 1
                        finishSync()
                    }

                    override fun onResultCode(code: Int, message: String, originJson: JSONObject, extraCode: Int) {
                    }

                    override fun showToast(message: String) {
                    }

                    override fun showError(message: String) {
                    }

                    override fun showFailure(message: String) {
                    }

                })


    }

    /**
     * 完成同步执行
     */
    private fun finishSync() {
        // Reset before the database read so that the next login counts two new completions from
        // zero.
        if (syncStep == 2) {
            syncStep = 0
            // No conversation type is passed here, unlike the two list syncs.
            ImDatabaseOperator(context).getFirstConversation {
                it?.let {
                    // The sync is skipped when the session key is empty; otherwise it gets the
                    // found conversation's lastMessageCreateTime, or 0 when none exists.
                    if (!StringUtil2.isEmpty(LoginCache.getSessionKey())) {
                        ProtobufManager.sync(context, LoginCache.getSessionKey(), it.lastMessageCreateTime)
                    }
                } ?: run {
                    if (!StringUtil2.isEmpty(LoginCache.getSessionKey())) {
                        ProtobufManager.sync(context, LoginCache.getSessionKey(), 0L)
                    }
                }
            }
        }
    }

    /**
     * 解析会话json数据
     */
    @Throws(JSONException::class)
    private fun parseConversations(conversationsJson: JSONArray, conversationType: Int): ArrayList<ConversationEntity> {
        // Each array element becomes one entity tagged with the given conversationType and
        // sourceType 2; entries failing isValid are dropped, so the result can be shorter than the
        // array or empty.
        val conversations = ArrayList<ConversationEntity>()
        val length = conversationsJson.length()
        for (i in 0 until length) {
            val conversation = ConversationEntity()
            // A non-object element throws JSONException here, aborting the whole parse for the
            // caller to catch.
            val obj = conversationsJson.getJSONObject(i)
            conversation.conversationId = JsonUtil.getString("conversationID", obj)
            conversation.userId = JsonUtil.getString("userID", obj)
            conversation.userPlatform = JsonUtil.getString("userPlatform", obj)
            conversation.userAvatar = JsonUtil.getString("userAvatar", obj)
            conversation.userName = JsonUtil.getString("userName", obj)
            conversation.userNameColor = JsonUtil.getString("userNameColor", obj)
            conversation.recommendReason = JsonUtil.getString("recommendReason", obj)
            conversation.lastMessageDesc = JsonUtil.getString("lastMessageDesc", obj)
            conversation.lastMessageCreateTime = JsonUtil.getLong("lastMessageCreateTime", obj)
            conversation.isLock = JsonUtil.getBoolean("isLock", obj)
            conversation.unread = JsonUtil.getInt("unread", obj)
            conversation.isTop = JsonUtil.getBoolean("isTop", obj)
            conversation.conversationType = conversationType
            conversation.userAddInfo = JsonUtil.getString("userAddInfo", obj)
            conversation.sourceType = 2

            if (conversation.isValid()) {
                conversations.add(conversation)
            }
        }

        return conversations
    }

    /**
     * Created on first use. It creates plain ChatMessage objects with message type 0, and its
     * parseEntity and parseStatus hooks do nothing.
     */
    private val entityParserImpl by lazy {
        object : EntityParser() {
            override fun createEntity(): ChatMessage {
                return ChatMessage()
            }

            override fun getMessageType(): Int {
                return 0
            }

            override fun parseEntity(message: ChatMessage, jsonObject: JSONObject) {

            }

            override fun parseStatus(jsonObject: JSONObject) {

            }

        }
    }

    /**
     * loadChatHistory parses response bodies through this shared parser instance.
     */
    val entityParser: EntityParser
        get() = entityParserImpl

    /**
     * Created on first access from a history response; its message-sent callback is empty, so it
     * is used here only to reload messages.
     */
    val detailPresenter by lazy {
        ChatInputPresenter(object : ChatDetailCallback {
            override fun onMessageSent(messageId: String, success: Boolean) {

            }

        })
    }

}
