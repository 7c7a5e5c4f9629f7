/*
 * Builds a JYDriftConversViewModel from the conversation DAO, user id and platform held since
 * construction, for any requested ViewModel class.
 */
package com.cyvaza.libs.im.conversation.driftbottle.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyvaza.sdk.im.db.dao.ConversationDao

class JYDriftConversViewModelFactory : ViewModelProvider.Factory {

    private val conversationDao: ConversationDao
    private val userId: Int
    private val platform: Int

    constructor(conversationDAO: ConversationDao, userId: Int, platform: Int) : super() {
        this.conversationDao = conversationDAO
        this.userId = userId
        this.platform = platform
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked, so a modelClass that JYDriftConversViewModel does not match fails
        // only where the result is used.
        return JYDriftConversViewModel(conversationDao, userId, platform) as T
    }

}
