/*
 * Handles socket frames of type "msg". It acknowledges a frame when its JSON content asks for a
 * report, and saves the parsed chat messages to the local database off the calling thread. For
 * each message it builds a conversation key from the other party's id and platform, then stores
 * the message. It then updates that conversation's summary and unread state, depending on whether
 * the user is chatting in it right now. If there is no usable local conversation, it asks the
 * server through SearchConversationPresenter and merges the first result, and received non-system
 * messages produce local broadcasts.
 */
package com.cyvaza.libs.im.protobuf.parser

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import syvelio.mage.util.JsonUtil
import syvelio.mage.util.StringUtil
import syvelio.protobuf.MessageReporter
import syvelio.protobuf.frame.SocketFrame
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.im.conversation.listener.MessageListCallback
import com.cyvaza.libs.im.conversation.presenter.SearchConversationPresenter
import com.cyvaza.sdk.im.ImChatState
import com.cyvaza.sdk.im.parser.FrameHandler
import com.cyvaza.sdk.im.parser.MessageParser
import com.cyvaza.sdk.im.db.CmnImDatabase
import com.cyvaza.sdk.im.db.entity.ChatMessage
import com.cyvaza.sdk.im.db.entity.ConversationEntity
import com.cyvaza.sdk.im.utils.ChatLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MessageFrameHandler : FrameHandler() {

    /**
     * The parser is created on first use and the same instance is reused for every getParser call;
     * Kotlin's default lazy initialisation is synchronized, so concurrent first calls still get
     * one instance.
     */
    private val parserLazy = lazy { EmptyMessageParser() }

    override fun accepts(frame: SocketFrame.Frame): Boolean {
        return frame.type == "msg"
    }

    /**
     * Runs the base handling first, then reads the frame content as JSON. A report is sent only
     * when "waitReport" is true and the frame's msgId is non-empty, pairing the msgId with the
     * cached login session key.
     */
    override fun handleFrame(context: Context?, frame: SocketFrame.Frame) {
        super.handleFrame(context, frame)
        try {
            val jsonObject = JSONObject(frame.content)
            if (JsonUtil.getBoolean("waitReport", jsonObject)) {
                val sessionKey = frame.msgId
                if (!StringUtil.isEmpty(sessionKey)) {
                    MessageReporter.report(
                        context,
                        LoginCache.getSessionKey(),
                        sessionKey
                    )
                }
            }
        } catch (e: JSONException) {
            // Content that is not valid JSON is only logged, so no report is sent, but the base
            // handling has already run.
            e.printStackTrace()
        }
    }

    override fun getParser(): MessageParser {
        return getDefaultParser()
    }

    /**
     * Returns at once: all work runs in a GlobalScope coroutine on the IO dispatcher. Messages are
     * handled one at a time in list order, so later messages in a batch see the database changes
     * made by earlier ones.
     */
    override fun saveMessages(context: Context, msgs: ArrayList<ChatMessage>, frame: SocketFrame.Frame) {
        GlobalScope.launch(Dispatchers.IO) {
            val database = CmnImDatabase.getDatabase(context)

            msgs.asFlow()
                .buffer()
                .collect {
                    // The key is always built from the other party: the recipient for messages
                    // this user sent, and the sender for messages received.
                    var authorId = ""
                    var authorPlatform = ""
                    if (it.isSend) {
                        authorId = it.toUserId
                        authorPlatform = it.toUserPlatform
                    } else {
                        authorId = it.fromUserId
                        authorPlatform = it.fromUserPlatform
                    }

                    // Example: other party id "42" on platform "2" gives the key "42_2_0".
                    val conversationKey = "${authorId}_$authorPlatform" + "_0"
                    // Messages without a local id go through refreshMessageState; those with one
                    // are upserted under that local id.
                    if (StringUtil.isEmpty(it.localId)) {
                        database.messageDao.refreshMessageState(it)
                    } else {
                        database.messageDao.upsertMessage(it.localId, it)
                    }
                    val conversationInDB = database.conversationDao.findByLocalId(conversationKey)
                    // Stays true, so the server is searched, unless the branches below decide the
                    // local conversation can be updated directly.
                    var needSearchConversation = true

                    if (conversationInDB != null) {

                        // Local handling is skipped only when the message is unread but the stored
                        // conversation is marked read. For example, isRead=false with a stored
                        // isRead=true keeps needSearchConversation true, so the server copy is
                        // fetched instead.
                        if (!(!it.isRead && conversationInDB.isRead)) {
                            needSearchConversation = false
                            // Messages with needUnread false change neither the summary nor the
                            // unread state here, and they also suppress the server search.
                            if (it.needUnread) {
                                // This branch runs when no chat is open, or the open chat has a
                                // different key, so the conversation is not on screen.
                                if (!ImChatState.getInstance().isChatting || !ImChatState.getInstance().chattingKey.equals(conversationKey)) {
                                    // 当前聊天列表没有被聊天中，更新列表未读数
                                    if (it.isSend) {
                                        // A sent message only refreshes the summary with its own
                                        // description, time, read flag and extension.
                                        database.conversationDao.updateLastMessageAddInfo(
                                            conversationKey,
                                            0,
                                            it.conversationMessageDesc,
                                            it.sendTime,
                                            it.isRead,
                                            it.extension
                                        )
                                    } else {
                                        // A newer received message replaces the summary. An older
                                        // one (equal or earlier sendTime) goes through the same
                                        // DAO call with the stored description, time, read flag
                                        // and extra info, so it cannot overwrite a newer summary.
                                        if (it.sendTime > conversationInDB.lastMessageTime) {
                                            database.conversationDao.incrementUnreadWithAddInfo(
                                                conversationKey,
                                                0,
                                                it.conversationMessageDesc,
                                                it.sendTime,
                                                it.isRead,
                                                it.extension
                                            )
                                        } else {
                                            database.conversationDao.incrementUnreadWithAddInfo(
                                                conversationKey,
                                                0,
                                                conversationInDB.lastMessageDesc,
                                                conversationInDB.lastMessageTime,
                                                conversationInDB.isRead,
                                                conversationInDB.userAddInfo
                                            )
                                        }
                                    }
                                } else {
                                    // While the user is chatting in this conversation, the summary
                                    // is updated only by a strictly newer message, and no unread
                                    // method is called.
                                    if (it.sendTime > conversationInDB.lastMessageTime) {
                                        // 更新会话的描述内容
                                        database.conversationDao.updateLastMessageAddInfo(
                                            conversationKey,
                                            0,
                                            it.conversationMessageDesc,
                                            it.sendTime,
                                            it.isRead,
                                            it.extension
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // With no local conversation, the server is searched only for messages
                        // that count as unread.
                        needSearchConversation = it.needUnread
                    }


                    if (needSearchConversation) {
                        val otherUserId = if (it.isSend) it.toUserId else it.fromUserId
                        val userIdJsonAry = JSONArray()
                        userIdJsonAry.put(otherUserId)
                        val conversationIdJsonAry = JSONArray()
                        conversationIdJsonAry.put(it.conversationId)

                        // The callback can run after the loop has moved on; it starts its own IO
                        // coroutine and reads the conversation again, because the row may have
                        // been created or changed since the first lookup.
                        SearchConversationPresenter(object : MessageListCallback {
                            override fun onMessagesLoaded(messages: List<ConversationEntity>?) {
                                if (messages != null) {
                                    GlobalScope.launch(Dispatchers.IO) {
                                        // An empty result leaves the local data untouched; only
                                        // the first returned conversation is used.
                                        if (messages.isEmpty()) return@launch

                                        val conversation = messages[0]
                                        ChatLogger.log("Socket 会话查询成功，更新本地会话")
                                        val conversationInDB =
                                            database.conversationDao.findByLocalId(conversationKey)
                                        if (conversationInDB != null) {
                                            // Same split as the local path: sent messages update
                                            // the summary, and received ones call the
                                            // unread-incrementing variant; both also store the
                                            // server's user name.
                                            if (it.isSend) {
                                                database.conversationDao.updateLastMessageAddInfoWithUserName(
                                                    conversationKey,
                                                    0,
                                                    conversation.lastMessageDesc,
                                                    conversation.lastMessageTime,
                                                    conversation.isRead,
                                                    conversation.userAddInfo,
                                                    conversation.userName
                                                )
                                            } else {
                                                database.conversationDao.incrementUnreadWithUserName(
                                                    conversationKey,
                                                    0,
                                                    conversation.lastMessageDesc,
                                                    conversation.lastMessageTime,
                                                    conversation.isRead,
                                                    conversation.userAddInfo,
                                                    conversation.userName
                                                )
                                            }
                                        } else {
                                            // A new conversation from the server gets readState 0
                                            // if this user sent the message and 1 otherwise, and
                                            // is then inserted with upsertConversation.
                                            conversation.readState =
                                                if (it.isSend) 0 else 1
                                            database.conversationDao.upsertConversation(
                                                conversation
                                            )
                                        }
                                    }
                                }
                            }
                        }).searchConversations(
                            userIdJsonAry.toString(),
                            conversationIdJsonAry.toString(),
                            it.tabType,
                            1
                        )
                    }

                    // 发送广播，通知界面显示新消息
                    if (!it.isSend) {
                        // 如果是系统消息，表示不是真实的消息就不通知
                        if (it.systemFlag == 0) {
                            // Broadcasts only for received messages whose systemFlag is 0,
                            // carrying the message id, conversation id and the sender's user id.
                            val i = Intent("com.cyvaza.action.receive.chat.new.msg")
                            i.putExtra("msgID", it.messageId)
                            i.putExtra("conID", it.conversationId)
                            if (it.isSend) {
                                i.putExtra("userID", it.toUserId)
                            } else {
                                i.putExtra("userID", it.fromUserId)
                            }

                            // 给激活的Activity发送消息
                            LocalBroadcastManager.getInstance(context).sendBroadcast(i)

                            // 给 im 基础页面发消息更新聊天消息数
                            // 如果当前没有聊天或者不是当前聊天的会话发送这条广播
                            if ((!ImChatState.getInstance().isChatting || !ImChatState.getInstance().chattingKey.equals(conversationKey)) && it.needUnread) {
                                val tabIntent = Intent("com.cyvaza.action.update.message.tab.allcount")
                                // 消息的类型：0、聊天消息
                                tabIntent.putExtra("type", 0)
                                tabIntent.putExtra("isAdd", true)
                                tabIntent.putExtra("count", 1)

                                // 给激活的Activity发送消息
                                LocalBroadcastManager.getInstance(context).sendBroadcast(tabIntent)
                            }
                        }
                    }
                }
        }
    }

    /**
     * Gives the handler's single shared EmptyMessageParser to the base class through getParser.
     */
    private fun getDefaultParser(): EmptyMessageParser {
        return parserLazy.value
    }

    /**
     * Parser that produces blank ChatMessage instances with type 0; fillMessage and applyJson do
     * nothing, so it adds no fields from the JSON.
     */
    internal class EmptyMessageParser : MessageParser() {
        override fun createMessage(): ChatMessage {
            return ChatMessage()
        }

        override fun getType(): Int {
            return 0
        }

        override fun fillMessage(message: ChatMessage, jsonObject: JSONObject) {
        }

        override fun applyJson(jsonObject: JSONObject) {
        }

    }

}
