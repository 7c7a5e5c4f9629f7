/*
 * Backs the capture card cell. bindCursor reads a Media from the cursor's current row, and a tap
 * anywhere on the cell passes that media and the holder's adapter position to the fragment's click
 * listener.
 */
package com.cyvaza.lib.media.base.holder

import android.database.Cursor
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvaza.cmn.media.selector.entity.Media
import com.cyvaza.lib.media.base.JYMediaListFragment

/** "拍照"卡片的 holder */
class JYGalleryCaptureViewHolder(
    val fragment: JYMediaListFragment,
    itemView: View
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /** 绑定的媒体对象，点击时回调给外部 */
    lateinit var item: Media

    init {
        itemView.setOnClickListener(this)
    }

    fun bindCursor(cursor: Cursor) {
        item = Media.valueOf(cursor)
    }

    override fun onClick(v: View?) {
        // Tapping before bindCursor has run would throw, because item is lateinit.
        fragment.clickListener?.onMediaClick(item, adapterPosition)
    }
}
