/*
 * Shows the local media picker with two tabs: albums of photos and videos, and a video-only list.
 * It reacts to loader and list callbacks by swapping the child fragment in list_container and
 * keeping the Done button in step with the selected count. Taps route to the in-app preview, to
 * the video cut or preview pages, or to the host activity's confirmation. The video tab clears the
 * selection and rewrites the shared loader config before reloading. Picking an album writes the
 * launcher's query back into that config, so the two tabs take turns owning that shared state.
 */
package com.cyvaza.lib.square.v2.gallery

import android.annotation.SuppressLint
import android.database.Cursor
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import syvelio.framework.activity.MageActivity
import syvelio.framework.statusbar.StatusBarUtil
import syvelio.mage.jump.JumpParams
import syvelio.mage.jump.activity.ActivityJumper
import syvelio.mage.utils.DensityUtil

import com.cyvaza.cmn.media.selector.MediaLoaderConfig
import com.cyvaza.cmn.media.selector.entity.Media
import com.cyvaza.cmn.media.selector.utils.MediaPathResolver
import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.v2.gallery.base.JYDynamicBaseMediaContainerFragment
import com.cyvaza.lib.square.v2.gallery.base.JYDynamicMediaListFragment
import com.cyvaza.libs.framework.util.SpmReporter

import kotlinx.android.synthetic.main.jy_square_gallery_fragment_photo_selector.*

/**
 * 本地相册选择界面
 */
class JYDynamicPhotoSelectorFragment : JYDynamicBaseMediaContainerFragment(),
    View.OnClickListener,
    JYDynamicMediaListFragment.OnMediaActionListener {

    override fun onImagePathReady(filePath: String) {

    }

    // Cleared and passed to the loader config each time the video tab is reset.
    var selectedMedia = ArrayList<Media>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.jy_square_gallery_fragment_photo_selector, container, false)
    }

    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The video tab is used only when the host intent carries isSelectVideo=true. With no
        // activity or no flag, the album tab is used.
        if (activity?.let { JumpParams.getBoolean("isSelectVideo", it.intent, false) } ?: false) {
            selectedAlbum.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            selectedVideo.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            selectedAlbum.isSelected = false
            selectedVideo.isSelected = true
            resetMediaSelector()
            // The bottom bar is hidden in video mode, so the list's bottom margin is zeroed to
            // fill that space.
            bottom_layout.isVisible = false
            val layoutParams = list_container.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = 0
        } else {
            selectedAlbum.text = getString(R.string.jy_gallery_album_all)
            selectedAlbum.isSelected = true
            selectedVideo.isSelected = false
            selectedAlbum.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            selectedVideo.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    // Empties the selection, switches the shared config to the video filter with images off, then
    // reloads. The reload comes last so that it runs against the new filter.
    private fun resetMediaSelector() {
        selectedMedia.clear()
        MediaLoaderConfig.getInstance().apply {
            setSelectedMedia(selectedMedia)
            setMediaFilter(5, "5000")
            imageEnabled = false
        }
        mediaViewModel.reloadMedia()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SpmReporter.reportCustomEvent(requireContext(), "56.105.373", "缘分圈.本地相册.展示", "")

        list_container.layoutParams.apply {
            this as ConstraintLayout.LayoutParams
            // Reserves room below the list for the bottom bar. The video tab sets this margin to
            // 0, and the album tab restores the same 57 dp.
            bottomMargin = DensityUtil.dp2px(requireContext(), 57F)
        }
        status_bar.layoutParams.apply {
            height = StatusBarUtil.getStatusBarHeight(activity)
        }
        mediaListFragment.setOnMediaActionListener(this)
        mediaListFragment.setDynamicFrom("lifephoto")
        // The album dropdown is anchored to the album tab title and opens from its click handler.
        albumsSpinner.setContentView(title_bar)
        albumsSpinner.bindAnchorView(selectedAlbum)
        selectedAlbum.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
        selectedVideo.setOnClickListener(this)
        btnPreview.setOnClickListener(this)
        btnDone.setOnClickListener(this)
    }

    override fun observeAlbums() {
        super.observeAlbums()
        // Done is enabled only when at least one item is selected. For example, a count of 3 gives
        // "完成(3)" and an enabled button, while 0 gives plain "完成" and a disabled one.
        mediaViewModel.selectedCount().observe(
            viewLifecycleOwner,
            Observer {
                if (it > 0) {
                    btnDone.isEnabled = true
                    btnDone.text = "完成(" + it + ")"
                } else {
                    btnDone.isEnabled = false
                    btnDone.text = "完成"
                }
            }
        )
    }

    override fun onAlbumsLoaded(cursor: Cursor) {
        // An empty cursor shows the empty fragment and leaves the adapter's current cursor in
        // place. Otherwise the adapter gets the cursor before the list fragment is shown.
        if (cursor.count == 0) {
            showFragment(emptyFragment)
        } else {
            albumsAdapter.swapCursor(cursor)
            showFragment(mediaListFragment)
        }
    }

    override fun showNoPermission() {
        btnDone.isEnabled = false
        showFragment(permissionFragment)
    }

    // Replaces whatever child sits in list_container. commit schedules the change rather than
    // running it immediately.
    private fun showFragment(fragment: Fragment) {
        val trans = childFragmentManager.beginTransaction()
        trans.replace(R.id.list_container, fragment)
        trans.commit()
    }

    override fun onClick(v: View?) {
        when (v) {
            btnCancel -> {
                // If selectionSpec() is null, this throws NullPointerException and the activity is
                // not finished. The two branches differ only in the click id reported for video
                // and photo mode.
                if (mediaViewModel.selectionSpec()?.isVideoSelect() ?: throw NullPointerException())
                    SpmReporter.reportClick(requireContext(), "56.105.48", "缘分圈.本地相册.取消")
                else
                    SpmReporter.reportClick(requireContext(), "56.105.874", "缘分圈.本地相册.取消")
                activity?.finish()
            }
            selectedAlbum -> {
                SpmReporter.reportClick(requireContext(), "56.105.750", "缘分圈.本地相册.所有照片")
                selectedAlbum.isSelected = true
                selectedVideo.isSelected = false
                selectedAlbum.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                selectedVideo.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                // The loader config is not changed here. The photo query is written back only when
                // an album is picked, in onItemSelected.
                albumsSpinner.show(v)
                bottom_layout.isVisible = true
                list_container.layoutParams.apply {
                    this as ConstraintLayout.LayoutParams
                    bottomMargin = DensityUtil.dp2px(requireContext(), 57F)
                }
            }
            selectedVideo -> {
                SpmReporter.reportClick(requireContext(), "56.105.885", "缘分圈.本地相册.视频tab")
                selectedAlbum.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                selectedVideo.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                selectedAlbum.isSelected = false
                selectedVideo.isSelected = true
                resetMediaSelector()
                bottom_layout.isVisible = false
                val layoutParams = list_container.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.bottomMargin = 0
            }
            btnDone -> {
                val activity = activity
                // Only JYDynamicPhotoActivity can confirm the selection; under any other host this
                // tap does nothing.
                if (activity is JYDynamicPhotoActivity) {
                    SpmReporter.reportClick(requireContext(), "56.105.621", "缘分圈.本地相册.完成")
                    activity.confirmSelection()
                }
            }
            btnPreview -> {
                val spec = mediaViewModel.selectionSpec()
                // Previewing the current selection is offered only outside video mode, and it
                // starts at the first selected item.
                if (spec != null && !spec.isVideoSelect()) {
                    SpmReporter.reportClick(requireContext(), "56.105.886", "缘分圈.本地相册.预览")
                    val bundle = bundleOf("selected" to true, "startPosition" to 0)
                    findNavController().navigate(R.id.list_to_preview, bundle)
                }
            }
        }
    }

    override fun onMediaClicked(media: Media?, i: Int) {
        // When selectedMediaType() returns 1, tapping a video shows a toast instead of opening it.
        val isVideoOnly = mediaViewModel.selectionSpec()?.selectedMediaType() == 1

        // A null media throws NullPointerException. Photos open the in-app preview at the tapped
        // position, while videos open a separate activity.
        if (media?.isVideo() ?: throw NullPointerException()) {
            if (isVideoOnly) {
                (activity as MageActivity).showToast("不能同时上传图片和视频哦", 0)
            } else {
                // 视频处理 如果视频超过15秒 则处理
                SpmReporter.reportClick(activity, "56.105.867", "缘分圈.本地相册.跳转视频确认页")
                val videoPath = MediaPathResolver.resolvePath(activity, media!!.getUri())
                // Strictly greater than 15000 opens the cut page. For example, 20000 goes to
                // cutting, while exactly 15000 goes to preview along with its duration.
                if (media.duration > 15000) {
                    ActivityJumper.create("JYCutAndGenerateVideoActivity")
                        .putString("videoPath", videoPath)
                        .launch(mediaListFragment)
                } else {
                    ActivityJumper.create("JYPreviewVideoActivity")
                        .putString("videoPath", videoPath)
                        .putLong("videoDuration", media.duration)
                        .launch(mediaListFragment)
                }
            }
        } else {
            val bundle = bundleOf("selected" to false, "startPosition" to i)
            findNavController().navigate(R.id.list_to_preview, bundle)
        }
    }

    override fun onMediaSelectionChanged(media: Media?, i: Int) {
        super.onMediaSelectionChanged(media, i)
        // This applies the same Done-button rule as observeAlbums. The observer is bound to
        // viewLifecycleOwner, so it stops with the view.
        mediaViewModel.selectedCount().observe(viewLifecycleOwner, Observer {
            if (it > 0) {
                btnDone.isEnabled = true
                btnDone.text = "完成(" + it + ")"
            } else {
                btnDone.isEnabled = false
                btnDone.text = "完成"
            }
        })
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Before the base class loads the picked album, the shared config's query is set back to
        // the launcher's photo-and-video selection. This way an album picked after visiting the
        // video tab queries with that selection again.
        MediaLoaderConfig.getInstance().apply {
            querySelection = DynamicPhotoLauncher.selectionQuery
            querySelectionArgs = DynamicPhotoLauncher.selectionArgs
        }
        super.onItemSelected(parent, view, position, id)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
