package com.cyvaza.libs.search.v2.bean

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
    private var labels: List<SearchUserDataBean.Label> = ArrayList()

    // An advert row's advert.
    lateinit var advert: JYFAdvert
    var rankPosition: Int = 0
    var distancePosition: Int = 0
        private set
    var isAd: Boolean = false
    @JvmField var visible: Boolean = true
    var isHighlighted: Boolean = false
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

    fun setLabels(labels: List<SearchUserDataBean.Label>) {
        this.labels = labels
    }

    val specialtyTags: List<SearchUserDataBean.Label>
        get() = labels
}
