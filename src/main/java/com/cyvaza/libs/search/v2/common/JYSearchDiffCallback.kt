/*
 * Tells DiffUtil how two snapshots of search rows differ. Rows are matched by uid. A matched row
 * counts as unchanged only when userData, info, subtitle, type and extra are all equal, and the
 * sizes come straight from the two lists.
 */
package com.cyvaza.libs.search.v2.common

import androidx.recyclerview.widget.DiffUtil

import com.cyvaza.libs.search.v2.bean.SearchResultBean

class JYSearchDiffCallback(private val oldItems: List<SearchResultBean>, private val newItems: List<SearchResultBean>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // 比较唯一标识 uid
        return oldItems[oldItemPosition].uid == newItems[newItemPosition].uid
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // Fields not compared here, such as isMatchMode, isHighlighted and rankPosition, never
        // cause a content change on their own.
        return oldItem.userData == newItem.userData && oldItem.info == newItem.info && oldItem.subtitle == newItem.subtitle && oldItem.type == newItem.type && oldItem.extra == newItem.extra
    }

}
