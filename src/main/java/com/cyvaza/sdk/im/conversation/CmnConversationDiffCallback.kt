/*
 * Tells DiffUtil how two snapshots of the conversation list differ. Rows are matched by localId,
 * and a matched row counts as unchanged only when all nine shown fields compared below are equal,
 * so a change in any other entity field causes no rebind.
 */
package com.cyvaza.sdk.im.conversation

import androidx.recyclerview.widget.DiffUtil

import com.cyvaza.sdk.im.db.entity.ConversationEntity

/**
 * 会话列表的diff回调，用于优化RecyclerView更新
 */
class CmnConversationDiffCallback(
    private val oldItems: List<ConversationEntity>,
    private val newItems: List<ConversationEntity>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // localId is the identity key, so a row keeping its localId is reported as moved or
        // changed rather than removed and inserted.
        return oldItem.localId == newItem.localId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // Fields are compared with ==, meaning equals; for example, if only unreadCount goes from
        // 3 to 4, this returns false and DiffUtil reports a change for that row.
        return oldItem.lastMessage == newItem.lastMessage &&
                oldItem.userName == newItem.userName &&
                oldItem.avatar == newItem.avatar &&
                oldItem.icon == newItem.icon &&
                oldItem.unreadCount == newItem.unreadCount &&
                oldItem.draft == newItem.draft &&
                oldItem.isTop == newItem.isTop &&
                oldItem.isMuted == newItem.isMuted &&
                oldItem.isHidden == newItem.isHidden
    }
}
