/*
 * Base for a media picker page. It asks for storage permissions when created, then has the
 * activity-scoped view model load albums and passes the album cursor to subclasses through
 * onAlbumsLoaded. A pick in the album popup loads that album's media, and a tap in the media list
 * toggles selection only for files that exist on disk. The camera action starts a capture activity
 * with tracking extras chosen by a position string, and a returned photo path reaches
 * onImagePathReady. Subclasses supply onAlbumsLoaded, showNoPermission and onImagePathReady.
 */
package com.cyvaza.lib.square.v2.gallery.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import syvelio.framework.activity.permission.PermissionCallback
import syvelio.mage.log.Logger
import syvelio.mage.util.StringUtil2
import syvelio.mage.jump.JumpParams
import com.cyvaza.cmn.media.selector.entity.Album
import com.cyvaza.cmn.media.selector.entity.Media
import com.cyvaza.cmn.media.selector.MediaSelectorConfig
import com.cyvaza.cmn.media.selector.model.MediaListViewModel
import com.cyvaza.cmn.media.selector.ui.permission.CmnNoPermissionFragment
import com.cyvaza.lib.media.album.AlbumFolderPopup
import com.cyvaza.lib.media.empty.EmptyActionListener
import com.cyvaza.lib.media.empty.JYMediaEmptyFragment
import com.cyvaza.lib.square.R
import com.cyvaza.lib.square.v2.gallery.adapter.AlbumCursorAdapter
import com.cyvaza.libs.framework.spm.SpmBean
import com.cyvaza.libs.framework.template.fragment.JYFFragmentTemplate
import com.cyvaza.libs.framework.util.SpmReporter
import com.cyvaza.libs.txvideo.record.FURecordVideoActivity
import java.io.File
import org.json.JSONException
import org.json.JSONObject

/**
 * The fragment listens to the album popup, the empty page's action and the media list, so all
 * three feed the same view model.
 */
abstract class JYDynamicBaseMediaContainerFragment : JYFFragmentTemplate(), AdapterView.OnItemSelectedListener, EmptyActionListener, JYDynamicMediaListFragment.OnMediaSelectListener {
    /**
     * Set only by the onCreate permission callback; while it is false, each onResume checks the
     * permissions again.
     */
    private var hasPermission = false

    /**
     * Matched in onActivityResult, so only the capture activity started by onResult is handled
     * there.
     */
    private val requestCode: Int = 200

    /**
     * The camera request in onResult also passes this same array.
     */
    private val permissions: Array<String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Scoped to the activity, so other fragments in the same activity share its album and
     * selection state.
     */
    val mediaViewModel: MediaListViewModel by activityViewModels()

    /**
     * Created with the fragment; its select listener is set only in onViewCreated.
     */
    val mediaListFragment = JYDynamicMediaListFragment()

    val emptyFragment by lazy {
        // Passes this fragment as the EmptyActionListener, so the empty page's action calls
        // onResult.
        JYMediaEmptyFragment(this)
    }

    // 无权限
    val permissionFragment by lazy {
        CmnNoPermissionFragment()
    }

    /**
     * Uses requireContext, so it must not be touched before attach; it is first read in
     * onViewCreated.
     */
    val mAlbumsSpinner: AlbumFolderPopup by lazy { AlbumFolderPopup(requireContext()) }

    /**
     * Starts without a cursor, and the adapter gets this fragment as its host.
     */
    val mAlbumsAdapter: AlbumCursorAdapter by lazy { AlbumCursorAdapter(context, null, false, this) }

    /** The popup and its adapter under the picker page's names. */
    val albumsSpinner: AlbumFolderPopup get() = mAlbumsSpinner
    val albumsAdapter: AlbumCursorAdapter get() = mAlbumsAdapter

    /** The view model and the multiple pick setting, as the album rows read them. */
    fun getViewModel(): MediaListViewModel = mediaViewModel

    /**
     * Reads the singleton config on each call, so a change to it is seen at once.
     */
    fun isMultiSelect(): Boolean = MediaSelectorConfig.getInstance().multipleSelect

    /**
     * Computed once: a JSON object holding upload_source from the activity's intent. A JSON error
     * or a missing activity gives an empty string. Because it is lazy, an empty string from a
     * first read while detached is kept for the fragment's life.
     */
    val spmExtent by lazy {
        activity?.let {
            var extend: String?
            try {
                val jsonObject = JSONObject()
                jsonObject.put("upload_source", JumpParams.getString("upload_source", it.intent))
                extend = jsonObject.toString()
                Logger.log("jy_media", "spm Extend: $extend")
            } catch (e: JSONException) {
                extend = ""
                e.printStackTrace()
                Logger.log("jy_media", "spm Extend: Json异常")
            }
            extend
        } ?: run {
            Logger.log("jy_media", "spm Extend: activity为空")
            ""
        }
    }

    /**
     * Asks for the permissions here, before any view exists. Granting loads albums, and a denial
     * marks the fragment as without permission and lets the subclass show its page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissionCallback = object : PermissionCallback(permissions) {
            override fun onPermissionDenied(permissions: Array<String>) {
                Logger.log("CmnMediaLoader", "AvatarPickerFragment onActivityCreated 权限被拒绝，展示无权限页面")
                hasPermission = false
                showNoPermission()
            }

            override fun onPermissionGranted() {
                Logger.log("CmnMediaLoader", "AvatarPickerFragment onActivityCreated 权限获取成功，展示数据")
                hasPermission = true
                loadMediaData()
            }
        }
        // The rationale step is turned off for this request.
        permissionCallback.setShowRationale(false)
        requestPermission(permissionCallback)
    }

    // 数据加载完成事件
    abstract fun onAlbumsLoaded(cursor: Cursor)

    open val isPermissionRequired: Boolean
        get() = true

    /**
     * Wires the list listener and popup before observing, so the first cursor finds the popup
     * ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mediaListFragment.setOnMediaSelectListener(this)
        mAlbumsSpinner.setOnItemSelectedListener(this)
        mAlbumsSpinner.setAdapter(mAlbumsAdapter)

        observeAlbums()
    }

    // 视图ViewModel数据与UI绑定
    open fun observeAlbums() {
        // Bound to viewLifecycleOwner, so no cursor reaches a destroyed view, and a recreated view
        // observes again.
        mediaViewModel.getAlbumCursor().observe(viewLifecycleOwner, Observer { cursor ->
            Logger.log("jy_media", "相册加载结束，共${cursor.count}个相册")
            onAlbumsLoaded(cursor)
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Covers a return from system settings. Every permission must be granted, for example 1 of
        // 2 gives count 1, which is not 2, so nothing loads.
        if (!hasPermission) {
            Logger.log("CmnMediaLoader", "AvatarPickerFragment onResume 重新判断是否有权限")
            var count = 0
            permissions.forEach {
                if (ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED) {
                    count++
                }
            }
            if (count == permissions.size) {
                Logger.log("CmnMediaLoader", "AvatarPickerFragment onResume 权限获取成功，展示数据")
                loadMediaData()
            } else Logger.log("CmnMediaLoader", "AvatarPickerFragment onResume 权限未全部获取")
        }
    }

    // 加载相册数据
    private fun loadMediaData() {
        // Album results come back through the cursor observed in observeAlbums.
        mediaViewModel.loadAlbums()
    }

    // 权限被拒绝时展示无权限页面
    abstract fun showNoPermission()

    /**
     * Only position 0 sends the click report. The position is not used to move the cursor:
     * Album.valueOf reads whichever row the adapter's cursor points at now.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position == 0) {
            val eventId = "56.105.887"
            val eventDesc = "缘分圈.本地相册.选择相册"
            SpmReporter.reportClick(context, eventId, eventDesc)
        }
        mediaViewModel.loadAlbum(Album.valueOf(mAlbumsAdapter.cursor))
        // 更改标题视图
        val tvAlbum = requireView().findViewById<TextView>(R.id.selectedAlbum)
        tvAlbum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        val tvVideo = requireView().findViewById<TextView>(R.id.selectedVideo)
        tvVideo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * 拍照
     */
    override fun onResult(position: String) {
        // The position string picks the tracking extras. The request passes the storage permission
        // array, and a denial only shows a message.
        val cameraCallback = object : PermissionCallback(permissions) {
            override fun onPermissionDenied(permissions: Array<String>) {
                Logger.log("jy_media", "相机权限获取失败")
                showMessage("权限被拒绝", 0)
            }

            override fun onPermissionGranted() {
                Logger.log("jy_media", "相机权限获取成功，开始拍照")
                context?.let { it ->
                    val targetFile = "${it.externalCacheDir}/jycamera/${System.currentTimeMillis()}_temp.jpg"
                    val intent = Intent()
                    try {
                        // Front camera, photo capture only and no beauty filter, written to
                        // targetFile.
                        intent.putExtra("openFront", true)
                        intent.putExtra("onlyCapture", true)
                        intent.putExtra("isNeedBeauty", false)
                        intent.putExtra("targetFile", targetFile)
                        // The when has no else, so other position strings start the capture with
                        // no tracking extras.
                        when (position) {
                            "avatar" // 头像
                            -> {
                                val eventId = "16.175.373"
                                val eventDesc = "APP.头像拍摄页.展示"
                                // Each case builds two beans: type "1" for the page display and
                                // type "3" for the capture, both carrying spmExtent.
                                SpmBean.Builder("1", eventId).apply {
                                    setDesc(eventDesc)
                                    setExtend(spmExtent)
                                }.build().also {
                                    intent.putExtra("displaySpmInfo", it as Parcelable)
                                }
                                val catureId = "16.175.199"
                                val catureDesc = "APP.头像拍摄页.拍摄"
                                SpmBean.Builder("3", catureId).apply {
                                    setDesc(catureDesc)
                                    setExtend(spmExtent)
                                }.build().also {
                                    intent.putExtra("captureSpmInfo", it as Parcelable)
                                }
                            }
                            "lifePhoto" //缘分圈照片
                            -> {
                                val eventId = "16.47.373"
                                val eventDesc = "APP.照片拍摄.展示"
                                SpmBean.Builder("1", eventId).apply {
                                    setDesc(eventDesc)
                                    setExtend(spmExtent)
                                }.build().also {
                                    intent.putExtra("displaySpmInfo", it as Parcelable)
                                }
                                val catureId = "16.47.199"
                                val catureDesc = "APP.照片拍摄.拍摄"
                                SpmBean.Builder("3", catureId).apply {
                                    setDesc(catureDesc)
                                    setExtend(spmExtent)
                                }.build().also {
                                    intent.putExtra("captureSpmInfo", it as Parcelable)
                                }
                                // Only lifePhoto also passes preview and done event ids and the
                                // raw extend string.
                                intent.putExtra("previewEventId", "16.47.754")
                                intent.putExtra("previewEventDesc", "APP.照片拍摄.提交-展示")
                                intent.putExtra("doneEventId", "16.47.753")
                                intent.putExtra("doneEventDesc", "APP.照片拍摄.提交-完成")
                                intent.putExtra("spmExtented", spmExtent)
                            }
                        }
                        intent.setClass(it, FURecordVideoActivity::class.java)
                        // The result comes back to onActivityResult under requestCode.
                        startActivityForResult(intent, requestCode)
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        cameraCallback.setShowSettingGuide(false)
        requestPermission(cameraCallback)
    }

    /**
     * Both select callbacks share the same handling.
     */
    override fun onMediaSelect(media: Media?, position: Int) = onMediaSelected(media, position)

    /**
     * 处理图片选中叠加
     */
    override fun onMediaSelected(item: Media?, position: Int) {
        // Does nothing while detached, because the file path needs the activity. A null item or a
        // file missing from disk is ignored, so such media never enters the selection.
        val act = activity ?: return
        if (item != null && File(item.getPath(act)).exists()) {
            mediaViewModel.toggleSelection(item)
        }
    }

    /**
     * 拍照返回结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, cancelled results and null data are ignored; an empty path shows a
        // failure toast.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            data?.also {
                val capturePath = it.getStringExtra("path")
                if (!StringUtil2.isEmpty(capturePath)) {
                    onImagePathReady(capturePath)
                } else showMessage("拍照失败!", Toast.LENGTH_SHORT)
            }
        }
    }

    // 处理目标图片的函数
    abstract fun onImagePathReady(capturePath: String)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sends one type "3" tracking event with spmExtent as its extend. Nothing is sent while
     * detached.
     */
    fun trackSpmEvent(eventId: String, eventDesc: String) {
        activity?.let {
            SpmBean.Builder("3", eventId).apply {
                setDesc(eventDesc)
                setExtend(spmExtent)
            }.build().also { bean ->
                SpmReporter.reportSpm(it, bean)
            }
        }
    }

}
