/*
 * Keeps a chat conversation list that merges stored conversations, one pinned contact row and feed
 * adverts into a single LiveData for the screen. Server sync results are written into the database
 * through the conversation DAO. The database flow then refills the base class's conversations list
 * and asks for a rebuild. Each rebuild (onDataChanged) puts allConversations first, then
 * conversations, then splices in each advert at its own index. Advert loads are throttled by
 * lastAdLoadTime. Retries reuse the presenter and abFragment stored by refreshAdverts, so
 * refreshAdverts must run before any advert callback can retry.
 */
package com.cyvaza.libs.im.conversation.chat.data

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DiffUtil
import syvelio.app.base.fragments.ABFragment
import syvelio.framework.fragment.MageFragment
import syvelio.mage.utils.StringUtil2
import com.cyvaza.libs.framework.advert.AdvertManager
import com.cyvaza.libs.framework.advert.listener.AdvertDataCallback
import com.cyvaza.libs.framework.advert.beans.JYFAdvert
import com.cyvaza.libs.framework.advert.loader.CsjAdLoader
import com.cyvaza.libs.framework.advert.loader.FeedAdvertRequestPresenter
import com.cyvaza.libs.framework.util.AdUtil
import com.cyvaza.libs.im.util.TabCountStore
import com.cyvaza.libs.im.conversation.bean.ConversationItem
import com.cyvaza.libs.im.conversation.listener.ContactListCallback
import com.cyvaza.libs.im.conversation.listener.ConversationView
import com.cyvaza.libs.im.conversation.listener.MessageItemCallback
import com.cyvaza.libs.im.conversation.listener.RefreshCallback
import com.cyvaza.libs.im.conversation.chat.presenter.ContactsPresenter
import com.cyvaza.libs.im.conversation.chat.presenter.SubscribePresenter
import com.cyvaza.libs.im.conversation.presenter.ConversationListPresenter
import com.cyvaza.libs.im.conversation.presenter.DeleteConversationPresenter
import com.cyvaza.sdk.im.conversation.CmnConversationDiffCallback
import com.cyvaza.sdk.im.conversation.CmnConversationViewModel
import com.cyvaza.sdk.im.db.entity.ConversationEntity
import com.cyvaza.sdk.im.db.dao.ConversationDao
import com.cyvaza.sdk.im.utils.ChatLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Calendar

class JYChatConversViewModel(conversationDAO: ConversationDao, source: Int, attribute: Int) :
    CmnConversationViewModel(conversationDAO, source, attribute), AdvertDataCallback {

    /** The base's conversationDao, under the name this model's functions use. */
    private val conversationDAO: ConversationDao get() = conversationDao

    /**
     * Assigned only in refreshAdverts; the failure retry in onListLoaded calls it again, so it
     * must be set before adverts come back.
     */
    lateinit var presenter: FeedAdvertRequestPresenter
    lateinit var abFragment: ABFragment
    /**
     * Holds the reminder row built by setJYRemind so a refreshing sync, which replaces every row
     * of the source, can write it back afterwards.
     */
    var currentConversation: ConversationEntity? = null
    var advertBean: ConversationItem? = null
    var syncError = false
    /**
     * Set by every sync result; onDataChanged strips the trailing fixed-id rows only while this is
     * false.
     */
    var loadError = false
    /**
     * Starts at 0, so the first refreshAdverts call always passes the interval check, since any
     * current time minus 0 exceeds 2000.
     */
    var lastAdLoadTime = 0L
    val refreshInterval = 2000

    // 同步会话列表的 Presenter
    val syncPresenter by lazy {
        // Each sync result arrives here and is routed to OnGetConversListSuccess, which persists
        // it; the list itself is rebuilt later from the database flow.
        ConversationListPresenter(object : ConversationView {
            override fun showMessages(conversations: List<ConversationEntity>?, refresh: Boolean, success: Boolean) =
                OnGetConversListSuccess(conversations, refresh, success)

            override fun OnGetConversListSuccess(
                conversations: List<ConversationEntity>?,
                refresh: Boolean,
                success: Boolean
            ) {
                // Runs on IO because every branch writes through the DAO.
                viewModelScope.launch(Dispatchers.IO) {
                    if (!success) {
                        sendHideEvent(2004)
                        loadError = true
                    } else {
                        loadError = false
                    }

                    // A non-refresh result is merged row by row, so rows already stored stay in
                    // place.
                    if (!refresh) {
                        conversations?.let {
                            conversationDAO.upsertConversations(it)
                        }
                    } else {
                        // A null refresh result leaves the table untouched and skips the
                        // subscription request below.
                        if (conversations == null) {
                            return@launch
                        }
                        conversationDAO.replaceConversationsBySource(source, conversations)

                        // The replace above can drop the reminder row written by setJYRemind, so
                        // it is written again here after the replace.
                        if (currentConversation != null) {
                            viewModelScope.launch(Dispatchers.IO) {
                                conversationDAO.upsertConversation(currentConversation!!)
                            }
                        }

                        // 替换会话后，去请求订阅
                        subscribePresenter.loadSubscribeInfo()
                    }
                }
            }

            override fun showMessage(msg: String) {
                showToast(msg)
            }

            override fun showError(s: String?) {

            }

            override fun setLoading(show: Boolean) {
                if (show) {
                    sendShowEvent(1004)
                } else {
                    sendHideEvent(2005)
                }
            }
        })
    }

    val adverts = mutableListOf<JYFAdvert>()
    /**
     * With isPrepend true, existing adverts are dropped before the new ones are added. A null or
     * empty list still triggers a rebuild, so a clear alone also refreshes the screen.
     */
    fun addAdverts(list: ArrayList<JYFAdvert>?, isPrepend: Boolean) {
        if (isPrepend) adverts.clear()
        if (list != null && list.size > 0) {
            adverts.addAll(list)
        }
        applyRefreshData()
    }

    val subscribePresenter by lazy {
        // Every item that the subscription load reports as changed is upserted. The database flow
        // then carries the change back into the list.
        SubscribePresenter(object : MessageItemCallback {
            override fun onItemChanged(bean: ConversationItem) {
                viewModelScope.launch(Dispatchers.IO) {
                    conversationDAO.upsertConversation(bean)
                }
            }
        })
    }

    val datas = MutableLiveData<List<ConversationEntity>>()
    val allConversations = mutableListOf<ConversationEntity>()
    /**
     * Returns the live list, not a copy, so items added by loadLatestMessage show up at the next
     * rebuild.
     */
    override fun getConversations2(): List<ConversationEntity> {
        return allConversations
    }

    fun loadLatestMessage() {
        // Only the first loaded contact is kept; it gets position 0 and is appended to
        // allConversations, which onDataChanged places ahead of the stored conversations. An empty
        // result adds nothing.
        val presenter = ContactsPresenter(object : ContactListCallback {
            override fun onContactsLoaded(messageListBeans: List<ConversationItem>) {
                if (messageListBeans.size > 0) {
                    messageListBeans[0].position = 0
                    allConversations.add(messageListBeans[0])
                }
            }
        })
        presenter.loadChoicenessContacts()
    }

    /**
     * 刷新数据
     */
    override fun refreshData() = onDataChanged()

    override fun onDataChanged() {
        viewModelScope.launch {
            val newData: MutableList<ConversationEntity> = ArrayList()
            newData.addAll(getConversations2())
            if (!loadError) {
                // This trims the base conversations list itself, not just the copy being built.
                // With more than two rows and no load error, it removes up to two trailing rows
                // whose localId is one of the two fixed ids. The first of these ids is the one
                // setJYRemind assigns.
                if (conversations.size > 2) {
                    if (conversations[conversations.size - 1].localId
                            .equals("-notcovr10000111_cyvaza_0") ||
                        conversations[conversations.size - 1].localId
                            .equals("-notcovr10000112_cyvaza_0")
                    ) {
                        conversations.removeAt(conversations.size - 1)
                    }
                    if (conversations[conversations.size - 1].localId
                            .equals("-notcovr10000111_cyvaza_0") ||
                        conversations[conversations.size - 1].localId
                            .equals("-notcovr10000112_cyvaza_0")
                    ) {
                        conversations.removeAt(conversations.size - 1)
                    }
                }
            }
            newData.addAll(conversations)
            // 在会话 List 中加入广告
            for (advert in adverts) {
                if (advert.index < conversations.size) {
                    val advertise = ConversationItem()
                    advertise.advert = advert
                    // Adverts whose ad_server is "sdk_chuanshanjia" get type 7 and all others get
                    // type 4; itemType mirrors type.
                    advertise.type =
                        if ("sdk_chuanshanjia"
                                .equals(advert.ad_server)
                        ) 7 else 4
                    advertise.itemType = advertise.type
                    newData.add(advert.index, advertise)
                }
            }
            // The diff is computed only when a previous list exists, and its result is not used;
            // the screen receives the new list through postValue.
            val oldList = datas.value
            if (oldList != null) {
                val callback = CmnConversationDiffCallback(oldList, newData)
                DiffUtil.calculateDiff(callback, false)
            }
            datas.postValue(newData)
        }
    }


    /**
     * 从本地数据库中加载数据
     */
    @ExperimentalCoroutinesApi
    fun loadDataFromDB() {
        // Collection keeps running for as long as viewModelScope is active. Each emission for
        // conversationSource replaces the whole conversations list on the main thread before
        // applyRefreshData is called.
        viewModelScope.launch(Dispatchers.IO) {
            conversationDAO
                .observeDefaultConversations(conversationSource)
                .collect { conversationsList ->
                    withContext(Dispatchers.Main) {
                        conversations.clear()
                        conversations.addAll(conversationsList)
                        applyRefreshData()
                    }
                }
        }
    }


    /**
     * 添加一个提醒会话
     */
    override fun setJYRemind(source: Int, title: String, time: Long) {
        // Builds a type-3 row for the given source with attribute 0, its unread count taken from
        // remindUnreadCount and a fixed localId reused as remoteId. Because the id is fixed,
        // repeated calls upsert the same row instead of adding new ones.
        val conversation = ConversationEntity()
        currentConversation = conversation
        conversation.type = 3
        conversation.itemType = conversation.type
        conversation.source = source
        conversation.title = title
        conversation.time = time
        conversation.attribute = 0
        conversation.unread = remindUnreadCount
        conversation.localId = "-notcovr10000112_cyvaza_0"
        conversation.remoteId = conversation.localId
        viewModelScope.launch(Dispatchers.IO) {
            conversationDAO.upsertConversation(currentConversation!!)
        }
    }

    /**
     * 插入一条会话
     */
    fun insertConversation(conversation: ConversationEntity) {
        ChatLogger.log("插入一条会话", conversation)
        viewModelScope.launch(Dispatchers.IO) {
            conversationDAO.upsertConversation(conversation)
        }
    }

    fun deleteConversation(abFragment: ABFragment, conversation: ConversationEntity) {
        ChatLogger.log("删除会话", conversation)
        // The database delete happens only once the presenter reports success through
        // DeleteCallback.onRefresh.
        val presenter = DeleteConversationPresenter(DeleteCallback(conversation, abFragment))
        presenter.deleteConversations(abFragment, conversation)
    }

    /**
     * 删除回调
     */
    inner class DeleteCallback(
        private val item: ConversationEntity,
        private val baseFragment: ABFragment
    ) : RefreshCallback {
        /**
         * Removes the row and its messages on IO. Only rows with a positive source also decrement
         * that source's tab count and send the local unread-change broadcast; source 0 or below
         * stops after the delete.
         */
        override fun onRefresh() {
            viewModelScope.launch(Dispatchers.IO) {
                conversationDAO.deleteConversationWithMessages(item)
            }
            if (item.source > 0) {
                TabCountStore.decrementChatListCount(item.source)
                val intent = Intent("action_delete_conversation_change_unread")
                LocalBroadcastManager.getInstance(baseFragment.requireActivity()).sendBroadcast(intent)
            }
        }
    }

    /**
     * 刷新广告
     */
    fun refreshAdverts(abFragment: ABFragment) {
        // The fragment is kept for the failure retries in onListLoaded, which cast it to
        // MageFragment.
        this.abFragment = abFragment
        // The current adverts are cleared even when the interval check below skips the new
        // request.
        adverts.clear()
        // 获取当前时间戳
        val now = Calendar.getInstance().timeInMillis
        // 如果距离上次广告加载超过 refreshInterval，
        // 则进行广告位加载，否则不加载
        if (now - lastAdLoadTime > refreshInterval) {
            // Every entry held by AdvertManager is cancelled before the new request starts.
            val drawAdvertises = AdvertManager.getInstance().entries
            if (drawAdvertises != null) {
                val count = drawAdvertises.size
                for (i in 0 until count) {
                    drawAdvertises[i].cancel()
                }
            }
            lastAdLoadTime = now
            presenter = FeedAdvertRequestPresenter(this)
            presenter.requestAd(abFragment as MageFragment, "100003_2_1")
        }
    }


    /**
     * Mirrors onListLoaded's mapping: isPrepend true keeps the current adverts and false clears
     * them. Either way a rebuild follows.
     */
    override fun onFinished(msg: String, isPrepend: Boolean) {
        if (isPrepend) {
            addAdverts(null, false)
        } else {
            addAdverts(null, true)
        }
    }


    override fun onListLoaded(adverts: ArrayList<JYFAdvert>, isPrepend: Boolean) {
        // 头条广告
        val csjAdList: ArrayList<JYFAdvert> = ArrayList()
        // 其他广告
        val jyAdList: ArrayList<JYFAdvert> = ArrayList()
        jyAdList.clear()
        csjAdList.clear()
        val len = adverts.size
        if (len > 0) {
            for (advert in adverts) {
                // Adverts are split by ad_server. "sdk_chuanshanjia" adverts need their own
                // loader, while all others can be shown right away.
                if ("sdk_chuanshanjia"
                        .equals(advert.ad_server)
                ) {
                    csjAdList.add(advert)
                } else {
                    jyAdList.add(advert)
                }
            }
            if (jyAdList.size > 0) {
                // The same mapping as onFinished applies: isPrepend false clears existing adverts
                // before adding these.
                if (isPrepend) {
                    addAdverts(jyAdList, false)
                } else {
                    addAdverts(jyAdList, true)
                }
            }
            if (csjAdList.size > 0) {
                for (i in csjAdList.indices) {
                    // Each such advert gets its own loader. A successful load is appended without
                    // clearing, so it joins any adverts already shown.
                    val csjAdLoader = CsjAdLoader()
                    csjAdLoader.loadAd(csjAdList[i])
                    csjAdLoader.setListener(object :
                        CsjAdLoader.AdLoadCallback {
                        override fun onAdLoaded(advert: JYFAdvert) {
                            val advList: ArrayList<JYFAdvert> =
                                ArrayList()
                            advList.clear()
                            advList.add(advert)
                            addAdverts(advList, false)
                        }

                        override fun onAdFailed(advert: JYFAdvert) {
                            // Null or empty values from AdUtil are normalised before they go into
                            // the retry JSON.
                            var boot = AdUtil.getBoot()
                            if (StringUtil2.isEmpty(boot)) {
                                boot = ""
                            }
                            var update = AdUtil.getUpdate()
                            if (StringUtil2.isEmpty(update)) {
                                update = ""
                            }
                            // 如果请求失败了，再请求
                            if (advert.requestNum < 3) {
                                val json = JSONObject()
                                json.put("index", advert.index)
                                json.put(
                                    "page_position_ad",
                                    advert.page_position_ad
                                )
                                json.put("req_no", advert.requestNum)
                                json.put("update_mark", update)
                                json.put("boot_mark", boot)
                                advert.requestNum++
                                presenter.requestAd(
                                    abFragment as MageFragment,
                                    "100003_2_1",
                                    json.toString(),
                                    true
                                )
                            }
                        }
                    })
                }
            }
        } else {
            // An empty list is passed through, so with isPrepend false the adverts are cleared and
            // the screen is rebuilt without them.
            if (isPrepend) {
                addAdverts(adverts, false)
            } else {
                addAdverts(adverts, true)
            }
        }
    }

    /**
     * 删除广告
     */
    /** The message tab hands the row under the model package's name (each such row is made here as a bean row). */
    fun removeAdvert(advertise: com.cyvaza.libs.im.conversation.model.ConversationItem) =
        removeAdvert(advertise as ConversationItem)

    /**
     * Rows without an advert are ignored. Otherwise the advert is removed from adverts so later
     * rebuilds no longer insert it, and the list is refreshed right away.
     */
    fun removeAdvert(advertise: ConversationItem) {
        if (advertise.advert != null) {
            adverts.remove(advertise.advert)
            applyRefreshData()
        }
    }

    /** The message tab's names for the conversations, the sync's loading state, the count and the jump. */
    fun getConversationsLiveData() = datas

    /**
     * Loading state, item count and goLink are the base class's values, returned unchanged.
     */
    fun getSyncState() = loadingState

    fun getCountData() = itemCount

    fun getJsonEvent() = goLink
}
