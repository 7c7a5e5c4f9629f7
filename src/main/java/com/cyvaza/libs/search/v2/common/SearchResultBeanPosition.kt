package com.cyvaza.libs.search.v2.common

import com.cyvaza.libs.search.v2.bean.SearchResultBean

/**
 * The search list's rows read distance as a list position (an advert's place, a tag row's count),
 * the one SearchResultBean.setDistance keeps.
 */
val SearchResultBean.distance: Int
    get() = distancePosition
