/*
 * Pages through media in a PreviewViewPager, with a check control for the current item and top and
 * bottom toolbars that slide out of view. On view creation the arguments pick the data: "selected"
 * set to true pages the tracker's list, and otherwise the view model's current cursor is used.
 * Without arguments nothing loads. Each load refreshes the adapter, sets up the check control,
 * jumps to "startPosition" and subscribes to the activity-scoped MediaListViewModel. A tap on the
 * check control goes to toggleSelection, and the selected-count LiveData then calls
 * refreshCheckState, which reads the result back from the tracker. currentPosition remembers the
 * last page so that onPageSelected can reset the page being left.
 */
package com.cyvaza.cmn.media.selector.ui.preview

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager

import syvelio.app.base.template.universal.ABUniversalFragment

import com.welveto.lib_golink.GoLink
import com.cyvaza.cmn.media.R
import com.cyvaza.cmn.media.selector.MediaSelectorConfig
import com.cyvaza.cmn.media.selector.entity.Media
import com.cyvaza.cmn.media.selector.model.MediaListViewModel
import com.cyvaza.cmn.media.selector.model.tracker
import com.cyvaza.cmn.media.selector.ui.selector.MediaSelectorBaseActivity
import com.cyvaza.cmn.media.widget.CheckView
import com.cyvaza.cmn.media.widget.PreviewViewPager

import org.json.JSONObject

/**
 * 预览片断
 */
open class MediaPreviewFragment : ABUniversalFragment(), View.OnClickListener,
    ViewPager.OnPageChangeListener, PreviewToolbarController {
    /**
     * Assigned in onViewCreated before any load. Calling loadCursor or loadMediaList earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PreviewPagerAdapter
    /**
     * False means both toolbars are in place. toggleToolbars flips it after it starts the
     * animations.
     */
    private var toolbarsHidden = false

    /**
     * Scoped to the host activity, so the selection and cursor are shared with that activity's
     * other fragments and outlive this one.
     */
    private val viewModel: MediaListViewModel by activityViewModels()
    /**
     * -1 means no page is recorded yet, and onPageSelected then only stores the new page.
     */
    private var currentPosition = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_media_preview, container,false)
    }

    /**
     * A null object is ignored. A non-null one navigates using this fragment's context, which
     * throws if the fragment is detached.
     */
    override fun handleGoLink(o: JSONObject?) {
        if (o != null) {
            GoLink.navigate(requireContext(), o)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.btn_back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_apply).setOnClickListener(this)
        requireView().findViewById<PreviewViewPager>(R.id.viewPager).addOnPageChangeListener(this)
        adapter = PreviewPagerAdapter(childFragmentManager, this)
        requireView().findViewById<PreviewViewPager>(R.id.viewPager).adapter = adapter
        arguments?.let{
            val selectedOnly = it.getBoolean("selected", false)

            if (selectedOnly) {
                loadMediaList(
                    requireViewModel().tracker?.asList()
                )
            } else {
                // Takes the cursor's value once. If that value is null, loadCursor skips
                // everything, including the observers.
                loadCursor(requireViewModel().getMediaCursor().value)
            }
        }
    }

    /**
     * 加载游标数据
     *
     * 此方法用于将数据库查询返回的Cursor对象加载到适配器中
     * 它主要关注于处理Cursor的有效性，并在数据加载完成后更新UI以展示最新的数据
     *
     * @param cursor 数据库查询返回的Cursor对象，可能包含有效的数据行或为null
     */
    fun loadCursor(cursor: Cursor?) {
        // A null cursor leaves the pager as it was, with no check-control setup and no observers
        // registered.
        if (cursor != null) {
            adapter.setCursor(cursor)
            refreshPreview()
        }
    }

    /**
     * 加载媒体预览
     *
     * 该方法用于加载媒体信息列表，通过刷新预览来展示这些媒体项
     * 它不直接处理数据显示，而是调用另一个方法来完成实际的预览刷新操作
     *
     * @param mediaList 媒体信息的列表，每个元素代表一个媒体项的详细信息，可为null
     */
    fun loadMediaList(mediaList: List<Media>?) {
        adapter.setMediaList(mediaList)
        refreshPreview()
    }

    /**
     * 刷新预览视图
     *
     * 该方法用于更新预览界面的数据展示，确保用户看到最新的内容
     * 它不接受任何参数，也不返回任何值，专注于执行数据刷新操作
     */
    private fun refreshPreview() {
        adapter.notifyDataSetChanged()
        // The config's countable flag chooses between a numbered badge and a plain tick. The same
        // flag is read again in refreshCheckState.
        requireView().findViewById<CheckView>(R.id.checkView).setCountable(MediaSelectorConfig.getInstance().countable)
        // 刷新按钮
        if (MediaSelectorConfig.getInstance().countable) {
            // This opening state does not depend on the item. With LiveData, observing a count
            // that already has a value delivers it at once, so refreshCheckState corrects the
            // state right after observeViewModel.
            requireView().findViewById<CheckView>(R.id.checkView).setCheckedNum(1)
        } else {
            requireView().findViewById<CheckView>(R.id.checkView).setChecked(true)
        }
        requireView().findViewById<CheckView>(R.id.checkView).setOnClickListener {
            val previewAdapter: PreviewPagerAdapter = adapter
            val media: Media = previewAdapter.getMediaItem(requireView().findViewById<PreviewViewPager>(R.id.viewPager).currentItem)
            val tracker = requireViewModel().tracker
            // True only when a tracker exists and its collectionType() is 1. A tap on a video then
            // shows a message and skips toggleSelection.
            val maxSelectablePerType = tracker != null && tracker.collectionType() == 1
            if (media.isVideo() && maxSelectablePerType
            ) {
                requireViewModel().showMessage("\u4e0d\u80fd\u540c\u65f6\u4e0a\u4f20\u56fe\u7247\u548c\u89c6\u9891\u54e6")
                return@setOnClickListener
            }
            // 设置勾选状态值
            requireViewModel().toggleSelection(media)
        }
        // 跳转到起始位置
        arguments?.let{
            // Missing "startPosition" defaults to 0. The resulting page is also stored as the page
            // that onPageSelected will treat as previous.
            currentPosition = it.getInt("startPosition", 0)
            // The argument is shifted when the adapter has a leading item: a startPosition of 5
            // becomes page 4, and without a leading item it stays 5. The shifted value is stored
            // first, so a selection callback that follows sees equal positions and resets nothing.
            val i = if (adapter.hasLeadingItem) currentPosition - 1 else currentPosition
            currentPosition = i
            requireView().findViewById<PreviewViewPager>(R.id.viewPager).setCurrentItem(i, false)
        }
        // The observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        observeViewModel()
    }

    /**
     * 观察视图模型状态的方法
     * 本方法用于订阅视图模型中的游标和选中数量变化，以更新UI
     */
    fun observeViewModel() {
        // 观察游标变化，当游标数据更新时处理游标数据
        requireViewModel().getMediaCursor().observe(viewLifecycleOwner, CursorObserver.instance)

        // 观察选中媒体数量变化，当数量更新时刷新界面
        requireViewModel().getSelectedCount().observe(viewLifecycleOwner, {
             refreshCheckState()
        })
    }

    override fun onClick(v: View?) {
        if (v != null) {
            if (v.id == R.id.btn_apply) {
                val activity = requireActivity()
                // Apply does nothing unless the host activity is a MediaSelectorBaseActivity.
                if (activity is MediaSelectorBaseActivity) {
                    activity.confirmSelection()
                }
            } else if (v.id == R.id.btn_back) {
                // 关闭页面
                try {
                    // popBackStack's lookup throws IllegalStateException when this fragment has no
                    // NavController. The catch then falls back to the activity's back handling.
                    findNavController().popBackStack()
                }catch (e:java.lang.IllegalStateException){
                    // 导航不可用时直接返回
                    this.activity?.onBackPressed()
                }
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * 当页面被选中时调用此方法
     *
     * @param position 页面的索引位置
     *
     * 此方法用于处理页面选中的逻辑，具体包括：
     * - 获取当前ViewPager的适配器
     * - 如果之前选中了其他页面，则重置该页面的ItemFragment
     * - 刷新复选框的状态，以反映新的页面选择
     */
    override fun onPageSelected(position: Int) {
        // 获取当前ViewPager的适配器
        val pagerAdapter = requireView().findViewById<PreviewViewPager>(R.id.viewPager).adapter as PreviewPagerAdapter
        // Example: with currentPosition 2 and a new position of 3, page 2's fragment is reset, the
        // check control is refreshed for page 3, and 3 is stored.
        val i = currentPosition

        // 没有上一页或页码未变化时只记录当前位置
        if (i == -1 || i == position) {
            // This branch skips refreshCheckState, so the first selection relies on the count
            // observer for the check state.
            currentPosition = position
        } else {
            // 获取上一页的Fragment，并进行UI重置操作
            val itemFragment = pagerAdapter.instantiateItem(requireView().findViewById<PreviewViewPager>(R.id.viewPager), currentPosition) as PreviewItemFragment
            itemFragment.resetView()
            // 刷新复选框状态
            this.refreshCheckState()
            // 更新当前页面索引
            currentPosition = position
        }

    }

    override fun onPageScrollStateChanged(state: Int) {}

    private fun refreshCheckState() {
        // An empty adapter has no item at currentItem to look up, so the check control is left
        // untouched.
        if (adapter.count == 0) {
            return
        }
        val tracker = requireViewModel().tracker
        if (tracker != null) {
            val media: Media = adapter.getMediaItem(requireView().findViewById<PreviewViewPager>(R.id.viewPager).currentItem)
            if (MediaSelectorConfig.getInstance().countable) {
                // 更新复选框状态信息
                val f = tracker.checkedNumOf(media)
                requireView().findViewById<CheckView>(R.id.checkView).setCheckedNum(f)
                if (f > 0) {
                    requireView().findViewById<CheckView>(R.id.checkView).isEnabled = true
                } else {
                    requireView().findViewById<CheckView>(R.id.checkView).isEnabled = !tracker.maxSelectableReached()
                }
            } else {
                // The same rule applies to the plain tick: a selected item can always be unticked,
                // and an unselected one is disabled when the limit is reached.
                val c = tracker.isSelected(media)
                // 更新复选框状态信息
                requireView().findViewById<CheckView>(R.id.checkView).setChecked(c)
                if (c) {
                    requireView().findViewById<CheckView>(R.id.checkView).isEnabled = true
                } else {
                    requireView().findViewById<CheckView>(R.id.checkView).isEnabled = !tracker.maxSelectableReached()
                }
            }
        }
    }

    /**
     * 切换顶部和底部工具栏的显示和隐藏状态
     *
     * 该方法通过平移动画来改变工具栏的位置，实现显示和隐藏的视觉效果
     * 如果工具栏当前是隐藏的，则通过平移使其可见；反之，则平移使其不可见
     */
    override fun toggleToolbars() {
        // Moves each bar by its own measured height relative to where it is now. Example: with a
        // height of 120 px, hiding moves the top bar by -120 and the bottom bar by +120, and
        // showing reverses both. The flag is flipped after the animations start.
        if (toolbarsHidden) {
            // 平移顶部工具栏，使其变为可见
            requireView().findViewById<FrameLayout>(R.id.topToolbar).animate().setInterpolator(FastOutSlowInInterpolator())
                .translationYBy(requireView().findViewById<android.widget.FrameLayout>(R.id.topToolbar).measuredHeight.toFloat()).start()
            // 平移底部工具栏，使其变为可见
            requireView().findViewById<android.widget.FrameLayout>(R.id.bottomToolbar).animate()
                .translationYBy(-requireView().findViewById<android.widget.FrameLayout>(R.id.bottomToolbar).measuredHeight.toFloat())
                .setInterpolator(FastOutSlowInInterpolator()).start()
        } else {
            // 平移顶部工具栏，使其变为不可见
            requireView().findViewById<android.widget.FrameLayout>(R.id.topToolbar).animate().setInterpolator(FastOutSlowInInterpolator())
                .translationYBy(-requireView().findViewById<android.widget.FrameLayout>(R.id.topToolbar).measuredHeight.toFloat()).start()
            // 平移底部工具栏，使其变为不可见
            requireView().findViewById<android.widget.FrameLayout>(R.id.bottomToolbar).animate()
                .translationYBy(requireView().findViewById<android.widget.FrameLayout>(R.id.bottomToolbar).measuredHeight.toFloat())
                .setInterpolator(FastOutSlowInInterpolator()).start()
        }

        // 更新工具栏显示状态的标记
        toolbarsHidden = !toolbarsHidden

    }

    /**
     * 获取媒体列表视图模型实例
     *
     * @return MediaListViewModel 媒体列表视图模型实例，非空约束保证了其可用性
     */
    private fun requireViewModel(): MediaListViewModel {
        // 通过委托方式获取视图模型实例，确保了视图模型在不同组件间的共享和持久化
        return viewModel
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A single shared instance passes each value, cast to Cursor?, to handleCursor, whose body is
     * empty, so cursor changes have no effect here.
     */
    private class CursorObserver private constructor() : Observer<Any?> {
        companion object {
            val instance = CursorObserver()
        }

        override fun onChanged(t: Any?) {
            handleCursor(t as Cursor?)
        }

        // 游标变化时无需额外处理
        fun handleCursor(t: Cursor?) {

        }

    }
}
