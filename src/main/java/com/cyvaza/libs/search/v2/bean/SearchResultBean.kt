package com.cyvaza.libs.search.v2.bean

import com.cyvaza.lib.database.db.history.SearchHistoryEntity
import com.cyvaza.libs.framework.advert.beans.JYFAdvert
import java.io.Serializable

/**
 * 搜索结果中的一位用户, or one other row of the search v2 list (rankPosition: its kind).
 */
open class SearchResultBean : Serializable {
    @JvmField var uid: String = ""
    @JvmField var platform: String = ""
    @JvmField var nickname: String = ""
    @JvmField var avatarUrl: String = ""
    @JvmField var workLocation: String = ""
    @JvmField var workSubLocation: String = ""
    @JvmField var age: Int = 0
    @JvmField var height: String = ""

    /**
     * The distance as the backend gives it ("dis", km), written and read so by the Java code. The
     * Kotlin readers take `distance` through their own package's extension: text in the square's
     * recommended rows (distanceText), a list position in the search list's view model
     * (distancePosition, kept by setDistance).
     */
    @Deprecated("read through the package's distance extension", level = DeprecationLevel.HIDDEN)
    @JvmField var distance: String = ""
    @JvmField var canSayHi: Boolean = false

    // The guess-you-like loader (square GuessYouLikeLoader) fills these: numbered profile fields,
    // the avatar, the name colour, status icons and tags (read as photoList and specialtyTags).
    @JvmField var avatar: String = ""
    @JvmField var profile21: Int = 0
    @JvmField var profile100: String = ""
    @JvmField var profile101: String = ""
    @JvmField var profile112: String = ""
    @JvmField var profile274: String = ""
    private var color: String = ""
    val icons: ArrayList<String> = ArrayList()
    private var labels: List<SearchUserDataBean.SpecialtyTag> = ArrayList()

    // The search v2 requester and rows: numbered profile fields under their names, the greeting
    // state (canCall: a greeting can still be sent; callValue: what the batch greeting sends),
    // the row's kind (viewType, itemType, cardStyle) and its selection in the list's edit mode.
    @JvmField var level: Int = 0
    @JvmField var sex: String = ""
    @JvmField var relation: String = ""
    @JvmField var tagLabel: String = ""
    @JvmField var profileItem2: String = ""
    @JvmField var profileItem21: Int = 0
    @JvmField var profileItem100: String = ""
    @JvmField var profileItem101: String = ""
    @JvmField var profileItem104: Int = 0
    @JvmField var profileItem112: String = ""
    @JvmField var profileItem113: String = ""
    @JvmField var profileItem114: Int = 0
    @JvmField var profileItem274: String = ""
    @JvmField var degreeCode: String = ""
    @JvmField var heightCode: String = ""
    @JvmField var salaryCode: String = ""
    @JvmField var distanceKm: String = ""
    @JvmField var canCall: Boolean = true
    @JvmField var callValue: String = ""
    @JvmField var highlighted: Boolean = false
    var viewType: Int = 0
    var itemType: Int = 0
    var cardStyle: Int = 0
    var isTop: Boolean = false
    var isChecked: Boolean = false
    var isMatchMode: Boolean = false
    var position: Int = 0
    var avatarLabel: SearchAvatarLabelBean? = null
    var highDimensions: ArrayList<SearchHighDimensionBean> = ArrayList()
    private var historyRecords: List<SearchHistoryEntity>? = ArrayList()

    /** The accurate search's history row (none until the page's records have come in). */
    fun setHistoryRecords(records: List<SearchHistoryEntity>?) {
        historyRecords = records
    }

    val searchHistories: List<SearchHistoryEntity>?
        get() = historyRecords

    fun setHighDimensionTags(tags: ArrayList<SearchHighDimensionBean>) {
        highDimensions = tags
    }

    /** The tag row's labels (high dimensions), under the names its holders read. */
    val autoScrollItems: ArrayList<SearchHighDimensionBean>
        get() = highDimensions
    val hotTags: ArrayList<SearchHighDimensionBean>
        get() = highDimensions

    /** The status icons' addresses ("icons"). */
    fun getLabels(): List<String> = icons

    /** The nickname's colour ("color"). */
    val summary: String
        get() = color

    val socialTags: List<SearchUserDataBean.SpecialtyTag>
        get() = labels

    // An advert row's advert.
    lateinit var advert: JYFAdvert
    var rankPosition: Int = 0
    var distancePosition: Int = 0
        private set
    @JvmField var isAd: Boolean = false
    @JvmField var visible: Boolean = true
    var isHighlighted: Boolean
        get() = highlighted
        set(value) {
            highlighted = value
        }
    var userData: SearchUserDataBean? = null
    var info: String = ""
    var subtitle: String = ""
    var extra: String = ""
    var type: Int = 0

    val distanceText: String
        get() = SearchResultBeans.distanceText(this)

    fun setDistance(distancePosition: Int) {
        this.distancePosition = distancePosition
    }

    fun isVisible(): Boolean = visible

    fun setColor(color: String) {
        this.color = color
    }

    val photoList: MutableList<String>
        get() = icons

    fun setLabels(labels: List<SearchUserDataBean.SpecialtyTag>) {
        this.labels = labels
    }

    val specialtyTags: List<SearchUserDataBean.SpecialtyTag>
        get() = labels
}
