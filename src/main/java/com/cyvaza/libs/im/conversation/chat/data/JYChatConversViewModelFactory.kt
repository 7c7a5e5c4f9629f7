/*
 * Builds a JYChatConversViewModel from the conversation DAO, user id and platform given to the
 * constructor, whatever class is requested.
 */
package com.cyvaza.libs.im.conversation.chat.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyvaza.sdk.im.db.dao.ConversationDao

class JYChatConversViewModelFactory : ViewModelProvider.Factory {

    private val conversationDao: ConversationDao
    private val userId: Int
    private val platform: Int

    constructor(conversationDAO: ConversationDao, uid: Int, platform: Int) : super() {
        this.conversationDao = conversationDAO
        this.userId = uid
        this.platform = platform
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The modelClass argument is not read, so callers must request a type that
        // JYChatConversViewModel can be cast to.
        return JYChatConversViewModel(conversationDao, userId, platform) as T
    }

}
