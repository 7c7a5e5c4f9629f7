/*
 * A grid of gallery media for picking. The view model shared with the host activity supplies a
 * media cursor and a selected count. The adapter built from this fragment shows the cursor in a
 * grid whose column count comes from the selector config. Each new cursor is swapped into the
 * adapter, and any change in the selected count rebinds every cell. Hosts set their callbacks on
 * the public listener fields, either one at a time or all together through
 * setOnMediaActionListener. The source must be set with setDynamicFrom before onActivityCreated,
 * because that is when the adapter is built.
 */
package com.cyvaza.lib.square.v2.gallery.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvaza.cmn.media.selector.MediaSelectorConfig
import com.cyvaza.cmn.media.selector.entity.Media
import com.cyvaza.cmn.media.selector.model.MediaListViewModel
import com.cyvaza.cmn.media.selector.model.mediaCursor
import com.cyvaza.cmn.media.selector.model.selectedCount
import com.cyvaza.lib.media.base.JYGalleryItemDecoration
import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.v2.gallery.JYDynamicMediaAdapter
import com.cyvaza.libs.framework.template.fragment.JYFFragmentTemplate

class JYDynamicMediaListFragment : JYFFragmentTemplate() {

    /**
     * Scoped to the activity, so the same instance, with its cursor and selection, is shared with
     * the host and with any other fragment of that activity that asks for it.
     */
    val mediaViewModel: MediaListViewModel by activityViewModels()
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: JYDynamicMediaAdapter
    private var pendingRefresh = false
    var selectListener: OnMediaSelectListener? = null
    var previewListener: OnMediaPreviewListener? = null
    var mediaCheckListener: OnMediaCheckListener? = null
    var mediaClickListener: OnMediaClickListener? = null
    // Set by the publish screen's gallery, whose taps are reported as the publish page's.
    var attachedToActivity = false
    /**
     * Handed to the adapter only once, when onActivityCreated builds it, so a change made after
     * that does not reach the adapter.
     */
    var mediaType: String = "default"
    var multiSelectEnabled: Boolean? = false

    interface OnMediaSelectListener {
        fun onMediaSelect(media: Media?, position: Int)
        fun onMediaSelected(media: Media?, position: Int)
    }

    interface OnMediaPreviewListener {
        fun onMediaPreview(media: Media?, position: Int)
    }

    interface OnMediaCheckListener {
        fun onMediaCheck(media: Media?, position: Int)
    }

    interface OnMediaClickListener {
        fun onMediaClick(media: Media?, position: Int)
    }

    fun setOnMediaCheckListener(listener: OnMediaCheckListener?) {
        mediaCheckListener = listener
    }

    fun setOnMediaClickListener(listener: OnMediaClickListener?) {
        mediaClickListener = listener
    }

    fun isFromPublish(): Boolean = attachedToActivity

    /** The picker page's hooks: a tap on a cell is its click; a check toggles the pick through
     * [selectListener], then tells it the selection changed. */
    interface OnMediaActionListener {
        fun onMediaClicked(media: Media?, i: Int)
        fun onMediaSelectionChanged(media: Media?, i: Int) {}
    }

    /**
     * Replaces both the click and the check listener set before. A check reads selectListener at
     * the moment of the check, so a select listener set after this call still gets it, and it is
     * called before the action listener.
     */
    fun setOnMediaActionListener(listener: OnMediaActionListener) {
        mediaClickListener = object : OnMediaClickListener {
            override fun onMediaClick(media: Media?, position: Int) = listener.onMediaClicked(media, position)
        }
        mediaCheckListener = object : OnMediaCheckListener {
            override fun onMediaCheck(media: Media?, position: Int) {
                selectListener?.onMediaSelected(media, position)
                listener.onMediaSelectionChanged(media, position)
            }
        }
    }

    fun setOnMediaSelectListener(listener: OnMediaSelectListener?) {
        selectListener = listener
    }

    /** The page the grid serves (the adapter's source), e.g. "lifephoto". */
    fun setDynamicFrom(from: String) {
        mediaType = from
    }

    /**
     * Only inflates the layout and keeps the grid. The adapter and observers come later, in
     * onActivityCreated, so refreshAdapter must not be called before then: adapter is lateinit.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.jy_media_fragment_media_list, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupRecyclerView()
        observeMediaData()
    }


    private fun setupRecyclerView() {
        adapter = JYDynamicMediaAdapter(this, recyclerView, mediaType)
        // Tells the grid that its own size does not depend on the adapter's contents, so data
        // changes do not trigger a relayout of the whole list.
        recyclerView.setHasFixedSize(true)
        val spanCount = MediaSelectorConfig.getInstance().spanCount
        recyclerView.layoutManager = GridLayoutManager(context, spanCount)
        
        // 设置 ItemDecoration 来管理间距
        val spacing = resources.getDimensionPixelSize(R.dimen.media_grid_spacing)
        // Always 0 here, so the decoration spaces the grid as if every position held media.
        val headerCount = getItemSpacing()
        recyclerView.addItemDecoration(JYGalleryItemDecoration(spanCount, spacing, headerCount))
        
        recyclerView.adapter = adapter
    }

    /** The rows before the media (none), and the picks' view model, under the rows' names. */
    fun getHeaderCount(): Int = getItemSpacing()

    fun getMediaSelector(): MediaListViewModel = mediaViewModel

    fun getItemSpacing(): Int {
        return 0
    }

    /**
     * Both observers follow the view's lifecycle. They stop at onDestroyView and are added again
     * when the view is recreated and onActivityCreated runs.
     */
    private fun observeMediaData() {
        // 监听数据变化
        mediaViewModel.mediaCursor.observe(viewLifecycleOwner, Observer { cursor ->
            adapter.swapData(cursor)
        })

        // 监听选中状态变化
        mediaViewModel.selectedCount.observe(viewLifecycleOwner, Observer {
            // The count alone does not say which cells changed, so every cell is rebound rather
            // than a single item.
            refreshAdapter()
        })
    }

    // 刷新适配器
    fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
