/*
 * Tells DiffUtil how two ChatMessage lists differ, so an adapter can rebind only the rows that
 * changed and move the rest.
 */
package com.cyvaza.sdk.im.chat

import androidx.recyclerview.widget.DiffUtil
import com.cyvaza.sdk.im.db.entity.ChatMessage

class CmnChatMsgDiffCallback(
    private val oldItems: List<ChatMessage>,
    private val newItems: List<ChatMessage>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        // 如果旧消息和新消息的localId不为空，且相同，就是同一条消息
        if (!oldItem.localId.isNullOrEmpty() && oldItem.localId == newItem.localId) {
            return true
        }

        // 如果旧消息和新消息的msgId不为空，且相同，就是同一条消息
        return !oldItem.msgId.isNullOrEmpty() && oldItem.msgId == newItem.msgId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        // 对比消息的各个字段
        return oldItem.content == newItem.content &&
                oldItem.extra == newItem.extra &&
                oldItem.status == newItem.status &&
                oldItem.readFlag == newItem.readFlag &&
                oldItem.sendFlag == newItem.sendFlag &&
                oldItem.time == newItem.time &&
                oldItem.msgType == newItem.msgType &&
                oldItem.recalled == newItem.recalled

    }
}
