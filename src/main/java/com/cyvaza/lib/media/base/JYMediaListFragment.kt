/*
 * Shows the gallery's media in a grid fed by a cursor from a MediaListViewModel that is shared
 * with the host activity. Once the activity is created, it builds the grid and then observes both
 * the cursor and the selected count. Each new cursor goes to the adapter. One time only, when the
 * tracker asks for auto-select, the first media that is not a capture entry is reported to
 * firstMediaListener. The listeners and source are fields that the host sets, and source must be
 * set before onActivityCreated because its value goes into the adapter there.
 */
package com.cyvaza.lib.media.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import syvelio.mage.log.Logger
import com.cyvaza.cmn.media.selector.MediaSelectorConfig
import com.cyvaza.cmn.media.selector.entity.Media
import com.cyvaza.cmn.media.selector.model.MediaListViewModel
import com.cyvaza.cmn.media.selector.model.mediaCursor
import com.cyvaza.cmn.media.selector.model.selectedCount
import com.cyvaza.cmn.media.selector.model.tracker
import com.cyvaza.lib.media.R
import com.cyvaza.libs.framework.template.fragment.JYFFragmentTemplate
import kotlinx.android.synthetic.main.jy_media_fragment_media_list.*

/**
 * 图库媒体列表 Fragment。
 */
class JYMediaListFragment : JYFFragmentTemplate() {

    /** 媒体格子点击监听 */
    var clickListener: OnMediaClickListener? = null
    /** 首次加载时回调找到的第一张照片 */
    var firstMediaListener: OnFirstMediaListener? = null
    /** 来源标记（如 "lifephoto" / "avatar"），传给列表适配器 */
    var source: String = "default"

    // This is assigned only in initRecyclerView, so calling refreshAdapter or using the observers
    // before onActivityCreated would throw an uninitialized-property error.
    private lateinit var adapter: JYGalleryMediaAdapter
    /** 是否已回调过第一张照片，避免重复回调 */
    private var firstMediaFound = false

    // This is scoped to the activity, so the cursor, tracker and selected count are the same
    // instances that other fragments of that activity see.
    val viewModel: MediaListViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.jy_media_fragment_media_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The grid must come first, because the observers registered next call into the adapter
        // that initRecyclerView creates.
        initRecyclerView()
        observeViewModel()
    }

    private fun initRecyclerView() {
        adapter = JYGalleryMediaAdapter(this, recyclerView, source)
        recyclerView.setHasFixedSize(true)
        val config = MediaSelectorConfig.getInstance()
        val spanCount = config.spanCount
        // With a spanCount of 4, each row holds four ordinary cells, and the span lookup below
        // lets position 0 fill a whole row.
        val layoutManager = GridLayoutManager(context, spanCount)
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 首项独占一行
                return if (position == 0) spanCount else 1
            }
        })
        recyclerView.layoutManager = layoutManager
        val spacing = resources.getDimensionPixelSize(R.dimen.media_grid_spacing)
        // The spacing mode is always 1 here, so every grid built by this fragment gets the same
        // decoration mode.
        recyclerView.addItemDecoration(JYGalleryItemDecoration(spanCount, spacing, getSpacingMode()))
        recyclerView.adapter = adapter
    }

    fun observeViewModel() {
        // Observing with viewLifecycleOwner ties the observer to the view's lifetime, so a
        // recreated view does not pile up duplicate observers.
        viewModel.mediaCursor.observe(viewLifecycleOwner, Observer { cursor ->
            // 首次加载时，向外回报第一张照片
            val tracker = viewModel.tracker
            // The search runs only while a tracker exists, nothing has been reported yet and the
            // tracker asks for auto-select, so later cursors skip it.
            if (tracker != null && !firstMediaFound && tracker.shouldAutoSelect()) {
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    // The loop walks rows from the start and stops at the first non-capture row;
                    // if row 0 is a capture card and row 1 is a photo, the photo is reported with
                    // position 1.
                    do {
                        Logger.log("jy_media", "遍历寻找第一张照片， 当前位置：" + cursor.position)
                        val media = Media.valueOf(cursor)
                        if (!media.isCapture) {
                            // The flag is set only when a listener is present, so a cursor that
                            // arrives before a listener is attached leaves the search to run again
                            // on the next cursor.
                            firstMediaListener?.let {
                                it.onFirstMedia(media, cursor.position)
                                firstMediaFound = true
                            }
                            break
                        }
                    } while (cursor.moveToNext())
                }
            }
            // The adapter receives the cursor even when the search ran, with the cursor still
            // positioned on the row where the loop stopped.
            adapter.setCursor(cursor)
        })
        viewModel.selectedCount.observe(viewLifecycleOwner, Observer {
            // Any change in the selected count rebinds the whole grid, not just the cells that
            // changed.
            refreshAdapter()
        })
    }

    fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }

    /** 网格间距模式，传给 [JYGalleryItemDecoration] */
    fun getSpacingMode(): Int = 1

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** 画廊媒体格子点击回调。 */
    interface OnMediaClickListener {
        fun onMediaClick(media: Media?, adapterPosition: Int)
    }

    /** 首次加载时回调第一张照片。 */
    interface OnFirstMediaListener {
        fun onFirstMedia(media: Media?, adapterPosition: Int)

        /** 点击格子的选中区域 */
        fun onCheckClick(media: Media?, adapterPosition: Int)
    }
}

/** The first media's listener, under the setter name the pickers call. */
fun JYMediaListFragment.setFirstMediaListener(listener: JYMediaListFragment.OnFirstMediaListener?) {
    firstMediaListener = listener
}

/** The tap listener and the source, under the setter names the avatar picker calls. */
fun JYMediaListFragment.setClickListener(listener: JYMediaListFragment.OnMediaClickListener?) {
    clickListener = listener
}

fun JYMediaListFragment.setSource(source: String) {
    this.source = source
}
