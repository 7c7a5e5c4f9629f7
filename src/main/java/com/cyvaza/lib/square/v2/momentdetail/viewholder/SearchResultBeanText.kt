package com.cyvaza.lib.square.v2.momentdetail.viewholder

import com.cyvaza.libs.search.v2.bean.SearchResultBean

/**
 * The recommended user's distance as the backend gives it (text, km), the field that the
 * guess-you-like parser fills.
 */
val SearchResultBean.distance: String
    get() = distanceText
