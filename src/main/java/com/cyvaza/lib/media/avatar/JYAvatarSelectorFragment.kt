/*
 * Runs the embedded avatar picking page: a title bar with album switcher, cancel and done, and a
 * crop preview above a list area whose child fragment is swapped among placeholder, empty and
 * media list. The base container calls its hooks for missing permission, loaded albums and a
 * captured photo, and this class maps them to showPlaceholder, onCursorLoaded and navigateToCrop.
 * Tapping a picture leaves exactly one selection in the album loader and feeds it to the embedded
 * crop fragment. Done asks that crop fragment to crop and upload, while a captured photo navigates
 * to a separate full-screen crop. Most actions send paired SPM events.
 */
package com.cyvaza.lib.media.avatar

import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import syvelio.framework.statusbar.StatusBarHelper
import com.cyvaza.cmn.media.selector.MediaLoaderConfig
import com.cyvaza.cmn.media.selector.entity.Media
import com.cyvaza.cmn.media.selector.model.AlbumLoader
import com.cyvaza.lib.media.R
import com.cyvaza.lib.media.base.JYBaseMediaContainerFragment
import com.cyvaza.lib.media.base.JYMediaListFragment
import com.cyvaza.lib.media.base.setClickListener
import com.cyvaza.lib.media.base.setSource
import com.cyvaza.cmn.media.selector.model.albumLoader

/**
 * 头像选择页——嵌入式 Fragment
 *
 * - 标题栏：相册名，取消 / 完成
 * - 中部：媒体列表区域 + 裁剪容器
 */
class JYAvatarSelectorFragment : JYBaseMediaContainerFragment(), View.OnClickListener,
    JYMediaListFragment.OnMediaClickListener {

    /** 裁剪页 Fragment */
    private val cropFragment = JYAvatarCropFragment()

    /**
     * The view is inflated with attachToRoot false because the fragment manager attaches it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.jy_fragment_avatar_selector, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 动态调整状态栏高度
        requireView().findViewById<View>(R.id.status_bar).layoutParams.height =
            StatusBarHelper.getStatusBarHeight(activity)

        // 绑定列表点击/选中回调
        listFragment.setClickListener(this)
        // Tagging the list with the source "avatar" sets it apart from other pickers that share
        // JYMediaListFragment.
        listFragment.setSource("avatar")

        // 配置相册下拉 Popup
        mAlbumsSpinner.setAnchorView(view.findViewById(R.id.title_bar))
        mAlbumsSpinner.bindTitleView(view.findViewById(R.id.selectedAlbum))

        // All three views route to onClick, which tells them apart by comparing view identity.
        requireView().findViewById<TextView>(R.id.selectedAlbum).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnDone).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnCancel).setOnClickListener(this)

        // 头像选择场景：强制显示固定标题
        requireView().findViewById<TextView>(R.id.selectedAlbum)
            .setText(getString(R.string.jy_gallery_album_all))

        // 初始化裁剪 Fragment
        childFragmentManager.beginTransaction().apply {
            // Arguments are set before replace, so the embedded crop fragment starts with
            // fullScreen=false. navigateToCrop passes true instead.
            cropFragment.arguments = bundleOf("fullScreen" to false)
            replace(R.id.cropContainer, cropFragment)
            commit()
        }
    }

    // The container's hooks, handed on to this picker's names for them.
    override fun showNoPermission() = showPlaceholder()

    override fun onAlbumsLoaded(cursor: Cursor) = onCursorLoaded(cursor)

    override fun onPhotoCaptured(path: String) = navigateToCrop(path)

    /** The empty page's camera goes through setSource (its SPM); setSource's own call opens the camera. */
    override fun onResult(position: String) = if (position == "avatar") super.onResult(position) else setSource(position)

    /**
     * Reached through showNoPermission. Done is disabled so nothing can be cropped, and the crop
     * container's visibility is left unchanged.
     */
    override fun showPlaceholder() {
        requireView().findViewById<TextView>(R.id.btnDone).isEnabled = false
        replaceListFragment(placeholderFragment)
    }

    /**
     * A cursor with 0 rows always gives the empty state. With crop enabled in getInstance(), 1 row
     * also does: count 1 with isEnableCrop true goes to emptyFragment, while count 2 renders the
     * list.
     */
    override fun onCursorLoaded(cursor: Cursor) {
        // 无图片，或仅1张且开启裁剪时，显示空状态
        if (cursor.count == 0 || (cursor.count == 1 && MediaLoaderConfig.getInstance().isEnableCrop)) {
            requireView().findViewById<FrameLayout>(R.id.cropContainer).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btnDone).isEnabled = false
            // Each state sends two SPM events with the same label, one under an album_ id and one
            // under a dotted id.
            sendSpm("album_2002", "APP.头像上传-空白页.展示")
            sendSpm("16.168.373", "APP.头像上传-空白页.展示")
            replaceListFragment(emptyFragment)
            return
        }

        // 正常渲染媒体列表
        requireView().findViewById<FrameLayout>(R.id.cropContainer).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.btnDone).isEnabled = true
        // The new cursor is given to the adapter before the list fragment is put in place.
        cursorAdapter.swapCursor(cursor)
        sendSpm("album_1001", "APP.头像上传.展示")
        sendSpm("16.166.373", "APP.头像上传.展示")
        replaceListFragment(listFragment)
    }

    override fun onMediaClick(media: Media?, position: Int) {
        if (media == null) return

        // A folder item does not get selected. It takes the "mediaList" path of setSource, which
        // sends the camera SPM and then calls the base setSource with "avatar".
        if (media.isFolder()) {
            setSource("mediaList")
            return
        }

        // 点击图片：选中媒体并切换裁剪内容
        onMediaSelected(media, position)
    }

    override fun onMediaSelected(media: Media?, position: Int) {
        if (media == null) return
        val loader: AlbumLoader = mediaModel.albumLoader ?: return
        // Tapping the already-selected picture again returns here, so the crop preview is not
        // reset.
        if (loader.isSelected(media)) return // 避免重复选中同一媒体重新裁剪

        // 更新裁剪区域预览
        cropFragment.onMediaSelected(media)

        // 更新选中状态并刷新列表 UI
        loader.clear()
        // Clearing before select keeps the selection at a single item. The list is refreshed so
        // the old item's mark disappears.
        loader.select(media)
        listFragment.refreshAdapter()
    }

    override fun onClick(v: View) {
        when {
            v == requireView().findViewById<TextView>(R.id.btnCancel) -> {
                // Cancel finishes the host activity without setting a result, and does nothing if
                // the fragment is detached.
                activity?.finish()
            }

            v == requireView().findViewById<TextView>(R.id.selectedAlbum) -> {
                sendSpm("16.166.750", "APP.头像上传.所有照片")
                mAlbumsSpinner.showPopup(v)
            }

            v == requireView().findViewById<TextView>(R.id.btnDone) -> {
                sendSpm("16.166.621", "APP.头像上传.完成")
                // Cropping and uploading are handed entirely to the embedded crop fragment.
                cropFragment.cropAndUpload()
            }
        }
    }

    override fun isFullScreen(): Boolean = false

    override fun setSource(position: String) {
        // 根据位置下发对应的 SPM 标识
        when (position) {
            "mediaList" -> sendSpm("16.166.238", "APP.头像上传.拍照")
            "empty" -> sendSpm("16.168.238", "APP.头像上传-空白页.拍照")
        }
        // Only "mediaList" and "empty" send SPM events. Whatever position arrives, the base class
        // always receives "avatar".
        super.setSource("avatar")
    }

    override fun navigateToCrop(filePath: String) {
        // 全屏裁剪，通过 arguments 传入 imagePath
        val args = bundleOf("fullScreen" to true, "imagePath" to filePath)
        // The full-screen crop is a separate navigation destination. The image path goes there
        // only through arguments.
        findNavController().navigate(R.id.list_to_crop, args)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // ── 工具方法 ────────────────────────────────────────────────────────────

    /** 将列表区域替换为给定 Fragment（占位/空/列表） */
    private fun replaceListFragment(fragment: Fragment) {
        // commit() runs the swap asynchronously, and each call replaces whatever list_container
        // currently holds.
        childFragmentManager.beginTransaction()
            .replace(R.id.list_container, fragment)
            .commit()
    }

}
