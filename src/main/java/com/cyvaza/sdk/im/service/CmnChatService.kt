package com.cyvaza.sdk.im.service

import android.app.IntentService
import android.content.Intent
import com.cyvaza.sdk.im.db.CmnImDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CmnChatService : IntentService("CmnChatService") {

    companion object {

        /**
         * 进入单聊页面
         */
        const val ACTION_CONVERSATION_START = "com.cyvaza.cmn.chat.conversation_start"

        /**
         * 离开单聊页面，需要一并将所有的对话都清除为已读
         */
        const val ACTION_CONVERSATION_CLOSE = "com.cyvaza.cmn.chat.conversation_close"

        /**
         * 会话的本地唯一编号
         */
        const val EXTRA_LOCAL_CONVERSATION_ID = "localConversationId"

        /**
         * 会话所属的平台
         */
        const val EXTRA_CONVERSATION_SOURCE = "conversationSource"

        /**
         * 是否需要进行对话的清除未读
         */
        const val EXTRA_NEED_READ_ALL = "needReadAll"
    }

    /**
     * The handler returns as soon as the coroutine is launched; the database work runs on the IO
     * dispatcher, outside the service's lifetime.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (null == intent) return

        when (intent.action) {
            ACTION_CONVERSATION_START -> {
                GlobalScope.launch(Dispatchers.IO) {
                    // needReadAll defaults to true, so an intent without it clears this
                    // conversation's unread count; the conversation id extra must then be present.
                    if (intent.getBooleanExtra(EXTRA_NEED_READ_ALL, true)) {
                        markConversationRead(intent.getStringExtra(EXTRA_LOCAL_CONVERSATION_ID)!!, intent.getIntExtra(EXTRA_CONVERSATION_SOURCE, -1))
                    }
                }
            }
            ACTION_CONVERSATION_CLOSE -> {
                GlobalScope.launch(Dispatchers.IO) {
                    if (intent.getBooleanExtra(EXTRA_NEED_READ_ALL, true)) {
                        markConversationRead(intent.getStringExtra(EXTRA_LOCAL_CONVERSATION_ID)!!, intent.getIntExtra(EXTRA_CONVERSATION_SOURCE, -1))
                    }
                    // Runs even when needReadAll is false, and only after the single-conversation
                    // clear, in the same coroutine.
                    markAllConversationsRead()
                }
            }
        }
    }

    private suspend fun markConversationRead(localConversationId: String, conversationSource: Int) {
        // A missing source arrives as -1 and an empty id is rejected, so either case skips the
        // update.
        if (conversationSource >= 0 && localConversationId.isNotEmpty()) {
            CmnImDatabase.getInstance(this).conversationDao.clearUnreadCount(localConversationId, conversationSource, 0)
        }
    }

    private suspend fun markAllConversationsRead() {
        CmnImDatabase.getInstance(this).messageDao.clearAllUnreadCount()
    }
}
