/*
 * Shows the selector's media in a RecyclerView grid backed by AlbumMediaAdapter and redraws it
 * from LiveData held in an activity-scoped MediaListViewModel. Once the activity is created,
 * setupRecyclerView builds the adapter, column count, layout manager and spacing. Only after that
 * does observeViewModel subscribe, because its observers call the adapter. A new cursor is handed
 * to the adapter, and every change of the selected count refreshes the grid. Tap and check
 * callbacks are nullable fields set from outside, for example through setClickListener.
 */
package com.cyvaza.cmn.media.selector.ui.media

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syvelio.framework.fragment.MageFragment
import com.cyvaza.cmn.media.R
import com.cyvaza.cmn.media.selector.MediaSelectorConfig
import com.cyvaza.cmn.media.selector.utils.ScreenUtils
import com.cyvaza.cmn.media.selector.entity.Media
import com.cyvaza.cmn.media.selector.model.MediaListViewModel
import com.cyvaza.cmn.media.selector.model.albumCount
import com.cyvaza.cmn.media.selector.model.mediaCursor
import com.cyvaza.cmn.media.selector.model.selectedCount
import com.cyvaza.cmn.media.widget.MediaGridInset

class CmnMediaListFragment : MageFragment() {

    /**
     * Callback for a single tap on a grid cell; it receives the tapped media, which may be null,
     * and its position.
     */
    interface OnMediaClickListener {
        /**
         * 单击事件
         */
        fun onMediaClicked(album: Media?, position: Int)
    }

    /**
     * Callback for checking a cell, with the same media-and-position arguments as the tap
     * callback.
     */
    interface OnMediaCheckListener {
        fun onMediaChecked(album: Media?, position: Int)
    }

    var clickListener: OnMediaClickListener? = null
    var checkListener: OnMediaCheckListener? = null
    /**
     * Assigned in setupRecyclerView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: AlbumMediaAdapter
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cmn_fragment_media_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before observeViewModel because the observers use adapter, and both rely on
        // requireView(), which only succeeds once onCreateView has returned a view.
        setupRecyclerView()
        observeViewModel()
    }

    /**
     * Scoped to the host activity, so other fragments of the same activity share this cursor and
     * these counts.
     */
    val viewModel by activityViewModels<MediaListViewModel>()


    fun setupRecyclerView() {
        adapter = AlbumMediaAdapter(
            this,
            requireView().findViewById(R.id.recyclerView)
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)

//        columnWidth 优先级最高
        val spanCount =
            if (MediaSelectorConfig.getInstance().columnWidth > 0) {
                // The column count comes from the configured column width and the screen;
                // columnCount is used only when columnWidth is 0 or below.
                ScreenUtils.calculateColumnCount(
                    context,
                    MediaSelectorConfig.getInstance().columnWidth
                )
            } else {
                MediaSelectorConfig.getInstance().columnCount
            }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            GridLayoutManager(context, spanCount)
        val spacing = resources.getDimensionPixelSize(R.dimen.media_grid_spacing)
        // The same spanCount feeds both the GridLayoutManager and MediaGridInset, so the spacing
        // lines up with the columns.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            MediaGridInset(
                spanCount,
                spacing,
                false
            )
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    fun observeViewModel() {
        viewModel.albumCount.observe(viewLifecycleOwner, object : Observer<Int?> {
            override fun onChanged(integer: Int?) {

            }
        })
        // Observers are bound to viewLifecycleOwner, so they stop delivering once the fragment's
        // view is destroyed.
        viewModel.mediaCursor.observe(
            viewLifecycleOwner,
            object : Observer<Cursor?> {
                override fun onChanged(data: Cursor?) {
                    adapter.applyCursor(data)
                }
            })
        viewModel.selectedCount.observe(viewLifecycleOwner, object : Observer<Int?> {
            override fun onChanged(integer: Int?) {
                // Rebinds every cell rather than a single item, so the whole grid reflects the new
                // selected count.
                adapter.notifyDataSetChanged()
            }
        })
    }

}

/** The tap listener, under the setter name the avatar picker calls. */
fun CmnMediaListFragment.setClickListener(listener: CmnMediaListFragment.OnMediaClickListener?) {
    clickListener = listener
}
