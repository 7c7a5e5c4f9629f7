/*
 * Keeps the drift-bottle conversation list by merging conversations read from the local database
 * through a flow with feed adverts into one list, which it posts on conversationsLiveData. Server
 * sync goes through syncPresenter, whose callbacks write pages into the database and report
 * loading through the inherited show and hide events. New rows therefore reach the page through
 * the database flow rather than directly. Adverts are fetched again on each onResume, and deletion
 * waits for DeleteConversationPresenter's callback before removing rows locally.
 */
package com.cyvaza.libs.im.conversation.driftbottle.data

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import syvelio.app.base.fragments.ABFragment
import com.cyvaza.libs.framework.advert.listener.AdvertDataCallback
import com.cyvaza.libs.framework.advert.beans.JYFAdvert
import com.cyvaza.libs.framework.advert.loader.FeedAdvertRequestPresenter
import com.cyvaza.libs.im.util.TabCountStore
import com.cyvaza.libs.im.conversation.bean.ConversationItem
import com.cyvaza.libs.im.conversation.chat.presenter.UnlockedMessagePresenter
import com.cyvaza.libs.im.conversation.driftbottle.DriftBottleListFragment
import com.cyvaza.libs.im.conversation.listener.ConversationView
import com.cyvaza.libs.im.conversation.listener.RefreshCallback
import com.cyvaza.libs.im.conversation.presenter.ConversationListPresenter
import com.cyvaza.libs.im.conversation.presenter.DeleteConversationPresenter
import com.cyvaza.sdk.im.conversation.CmnConversationViewModel
import com.cyvaza.sdk.im.db.entity.ConversationEntity
import com.cyvaza.sdk.im.db.dao.ConversationDao
import com.cyvaza.sdk.im.utils.ChatLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transform

class JYDriftConversViewModel(conversationDAO: ConversationDao, source: Int, attribute: Int) : CmnConversationViewModel(conversationDAO, source, attribute) {

    /**
     * Holds the latest non-empty advert batch, where each advert's index is its position in the
     * built list.
     */
    val adverts = mutableListOf<JYFAdvert>()

    /**
     * Holds the rows built by refreshData, which mix conversations and advert items.
     */
    val conversationsLiveData = MutableLiveData<List<ConversationEntity>>()

    // The sync callbacks' names of the hide (2004, 2005) and show (1004) events and of the toast.
    private fun postErrorStatus(code: Int) = sendHideEvent(code)

    private fun postStatus(code: Int) = sendShowEvent(code)

    private fun postMessage(msg: String) = showToast(msg)

    val syncPresenter: ConversationListPresenter by lazy {
        ConversationListPresenter(object : ConversationView {
            // Runs on IO. A first page replaces every stored conversation of this source, and
            // later pages are merged in. A null list writes nothing, and when isEnd is false the
            // 2004 hide event is still sent.
            override fun showMessages(list: List<ConversationEntity>?, isFirstLoad: Boolean, isEnd: Boolean) {
                viewModelScope.launch(Dispatchers.IO) {
                    if (isFirstLoad) {
                        list?.let { conversationDAO.replaceConversationsBySource(source, list) }
                    } else {
                        list?.let { conversationDAO.upsertConversations(list) }
                    }
                    if (!isEnd) {
                        postErrorStatus(2004)
                    }
                }
            }

            override fun showMessage(msg: String) {
                postMessage(msg)
            }

            // Passing true sends show event 1004, and passing false sends hide event 2005.
            override fun setLoading(loading: Boolean) {
                if (loading)
                    postStatus(1004)
                else
                    postErrorStatus(2005)
            }

            override fun showError(message: String?) {}

        })
    }

    // The list page's names of this model's loader and data
    val conversationLoader get() = syncPresenter
    val conversationList get() = conversationsLiveData
    val refreshing get() = loadingState
    val refreshFlag get() = statusCode
    val response get() = goLink
    val epEvent get() = refreshStatus
    val listEvent get() = loadMoreStatus

    /**
     * Each call starts another database collector, because loadDataFromDB launches a new coroutine
     * every time.
     */
    fun initData() = loadDataFromDB()

    fun refresh() = applyRefreshData()

    /** The first page from the server. */
    fun loadData() = syncPresenter.sync(true, 0, 1, 1)

    /** Opens a locked conversation of the list: the page keeps it and asks for its unlock. */
    fun unlockMessage(fragment: DriftBottleListFragment, entity: ConversationEntity) {
        // The selected conversation is set on the page before the unlock request starts.
        fragment.setSelectedConversation(entity)
        fragment.unlockPresenter.unlockFromFragmentDefault(fragment, entity.userId, UnlockedMessagePresenter.TYPE_NORMAL, "",
            entity.source, entity.conversationId, entity.platform)
    }

    override fun onResume() {
        super.onResume()
        requestAdverts()
    }

    fun requestAdverts() {
        FeedAdvertRequestPresenter(object : AdvertDataCallback {
            override fun onFinished(message: String?, isSuccess: Boolean) {}
            // A null list gives null != 0, which passes the check, but data?.apply then skips it.
            // So null and empty results both leave the current adverts in place, and only a
            // non-empty batch replaces them and rebuilds the list.
            override fun onListLoaded(data: ArrayList<JYFAdvert>?, isRefresh: Boolean) {
                if (data?.size != 0) {
                    data?.apply {
                        adverts.clear()
                        adverts.addAll(this)
                        refreshData()
                    }
                }
            }
        }).requestStreamAd("100103_2")
    }

    override fun refreshData() {
        // Adds pinned rows first and then the conversations, then inserts each advert whose index
        // is below the conversation count at that index. For example, five conversations with
        // adverts at index 2 and 7 put the first advert at position 2 and drop the second, since 7
        // is not below 5.
        viewModelScope.launch {
            val result = arrayListOf<Any>()
            result.addAll(getTopConversations())
            result.addAll(conversations)
            adverts.asFlow().filter { it.index < conversations.size }.transform {
                emit(ConversationItem().apply {
                    this.itemType = 4
                    this.advert = it
                })
            }.collect { result.add(it.advert.index, it) }
            conversationsLiveData.postValue(result as List<ConversationEntity>)
        }
    }

    //获取置顶的会话
    open fun getTopConversations(): List<ConversationEntity> {
        // Returns an empty list, so in this class no pinned rows come before the conversations.
        return arrayListOf()
    }

    /**
     * Collects on IO but switches to Main for each emission, so the conversations list is cleared,
     * refilled and rebuilt on the main thread. Each emission fully replaces the previous rows.
     */
    @ExperimentalCoroutinesApi
    fun loadDataFromDB() {
        viewModelScope.launch(Dispatchers.IO) {
            conversationDao.observeDefaultConversations(conversationSource).collect {
                withContext(Dispatchers.Main) {
                    conversations.clear()
                    conversations.addAll(it)
                    refreshData()
                }
            }
        }
    }

    /**
     * 插入一条会话
     * @param conversation 插入的会话
     */
    fun insertConversation(conversation: ConversationEntity) {
        ChatLogger.log("插入一条会话", conversation)
        viewModelScope.launch(Dispatchers.IO) {
            conversationDao.insertConversation(conversation)
        }
    }

    /**
     * 删除会话
     * @param abFragment 会话页的Fragment
     * @param conversation 需要删除的会话
     */
    fun deleteConversation(abFragment: ABFragment, conversation: ConversationEntity) {
        ChatLogger.log("删除会话", conversation)
        // Taken as the application context before the delete request starts. If the fragment has
        // no context, this is null and the broadcast later is skipped.
        val appContext = abFragment.context?.applicationContext
        DeleteConversationPresenter(object : RefreshCallback {
            override fun onRefresh() {
                // Runs only once the presenter calls onRefresh, then removes the conversation and
                // its messages on IO. The tab count drops by exactly the conversation's unread
                // count, and the broadcast is sent, only when that count is above zero.
                viewModelScope.launch(Dispatchers.IO) {
                    conversationDao.deleteConversationWithMessages(conversation)
                    if (conversation.unreadCount > 0) {
                        TabCountStore.decrementDriftBottleListCount(conversation.unreadCount)
                        //更新未读数
                        val intent = Intent("action_delete_conversation_change_unread")
                        appContext?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
                    }
                }
            }
        }).deleteConversations(abFragment, conversation)
    }
}
