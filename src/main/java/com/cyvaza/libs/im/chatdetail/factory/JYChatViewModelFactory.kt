/*
 * Builds a JYChatViewModel from the uid, platform, source and database it holds. Whatever
 * modelClass is requested, that view model is returned cast to T.
 */
package com.cyvaza.libs.im.chatdetail.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyvaza.sdk.im.db.CmnImDatabase

class JYChatViewModelFactory(
    private val uid:String,
    private val platform:String,
    private val source: Int,
    private val database: CmnImDatabase
    ) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return JYChatViewModel(
            uid,platform,source,database
        ) as T
    }

}
