package com.cyvaza.cmn.media.selector.ui.preview

import android.database.Cursor
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.cyvaza.cmn.media.selector.entity.Media

/**
 * The preview's pages, one PreviewItemFragment per media: of a list (the picks) or of an album's
 * cursor, whose capture row gets no page. Each page hands its taps to the controller.
 */
class PreviewPagerAdapter(manager: FragmentManager, private val controller: PreviewToolbarController?) :
    FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val items = ArrayList<Media>()

    /** Whether the cursor began with the capture row, so its pages sit one below the list's. */
    var hasLeadingItem = false
        private set

    fun setMediaList(mediaList: List<Media>?) {
        items.clear()
        hasLeadingItem = false
        mediaList?.let { items.addAll(it) }
    }

    fun setCursor(cursor: Cursor) {
        items.clear()
        hasLeadingItem = false
        if (cursor.moveToFirst()) {
            do {
                val media = Media.valueOf(cursor)
                if (media.isCapture) hasLeadingItem = true else items.add(media)
            } while (cursor.moveToNext())
        }
    }

    fun getMediaItem(position: Int): Media = items[position]

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Fragment =
        PreviewItemFragment.newInstance(items[position]).apply { setCallback(controller) }
}
