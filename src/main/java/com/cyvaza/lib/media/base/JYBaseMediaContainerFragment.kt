/*
 * Serves as the shared base for album picker fragments. It shares a MediaListViewModel with the
 * host activity and checks storage permissions in onActivityCreated and in every onResume until a
 * denial. Once the permissions are granted, it asks the model to load albums. The observed album
 * cursor is handed to onAlbumsLoaded, and picking a spinner row loads that album. onResult opens
 * FURecordVideoActivity with request code 200 and tracking extras that depend on the source, and a
 * returned "path" goes to onPhotoCaptured.
 */
package com.cyvaza.lib.media.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import syvelio.framework.activity.permission.PermissionRequest
import syvelio.mage.log.Logger
import syvelio.mage.utils.StringUtil2
import syvelio.mage.jump.JumpParams
import com.cyvaza.cmn.media.selector.MediaSelectorConfig
import com.cyvaza.cmn.media.selector.entity.Album
import com.cyvaza.cmn.media.selector.entity.Media
import com.cyvaza.cmn.media.selector.model.MediaListViewModel
import com.cyvaza.cmn.media.selector.model.albumCursor
import com.cyvaza.cmn.media.selector.ui.permission.CmnNoPermissionFragment
import com.cyvaza.lib.media.album.AlbumFolderPopup
import com.cyvaza.lib.media.album.AlbumListAdapter
import com.cyvaza.lib.media.empty.EmptyActionListener
import com.cyvaza.lib.media.empty.JYMediaEmptyFragment
import com.cyvaza.libs.framework.spm.SpmBean
import com.cyvaza.libs.framework.template.fragment.JYFFragmentTemplate
import com.cyvaza.libs.framework.util.SpmReporter
import com.cyvaza.libs.txvideo.record.FURecordVideoActivity
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.HashMap

/**
 * 相册 Fragment 容器基类（头像和生活照公用）
 *
 * 公共功能：相册列表、无数据提示、无权限提示、相机拍照、SPM工具方法、权限检查
 * 差异化逻辑通过抽象方法由子类实现：
 * - onAlbumsLoaded()：相册列表加载完成
 * - showNoPermission()：展示无权限页面
 * - onPhotoCaptured()：处理拍照得到的文件
 *
 * 权限检查：在 onActivityCreated() 中检查存储权限
 * - 权限获取成功后加载相册列表
 * - 权限被拒绝时展示无权限页面
 */
abstract class JYBaseMediaContainerFragment : JYFFragmentTemplate(),
    AdapterView.OnItemSelectedListener,
    JYMediaListFragment.OnFirstMediaListener,
    EmptyActionListener {

  /** 与 Activity 共享的 ViewModel */
  val mediaViewModel: MediaListViewModel by activityViewModels()

  // ========== 各个部分的 Fragment ==========

  /** 相册列表 Fragment */
  val mediaListFragment =  JYMediaListFragment()

  /** 无媒体文件空白页（懒加载，只在需要时创建） */
  val emptyFragment: JYMediaEmptyFragment by lazy {
    // This fragment is passed as the EmptyActionListener, so actions on the empty page call back
    // into it.
    JYMediaEmptyFragment(this)
  }

  /** 无权限提示页（懒加载，只在需要时创建） */
  val permissionFragment: CmnNoPermissionFragment by lazy {
    CmnNoPermissionFragment()
  }

  // ========== 数据源 ==========

  /** 相册下拉选择器 */
  val mAlbumsSpinner: AlbumFolderPopup by lazy {
    // requireContext throws if the popup is first touched while detached; onViewCreated is its
    // first use here.
    AlbumFolderPopup(requireContext())
  }

  /** 相册 Spinner 的 Adapter */
  val mAlbumsAdapter: AlbumListAdapter by lazy {
    // The adapter starts with no cursor. onItemSelected reads whatever cursor the adapter holds at
    // the moment of selection.
    AlbumListAdapter(context, null, false, this)
  }

  /**
   * SPM Extend 字段，从 Activity intent 中获取 upload_source 参数动态生成
   */
  val spmExtent: String by lazy {
    // lazy keeps the first result, so a first read while detached fixes the value at "" for the
    // fragment's lifetime. For example, upload_source "mine" gives {"upload_source":"mine"}. A
    // null upload_source makes JSONObject.put drop the key, which gives "{}".
    val activity = activity
    if (activity == null) {
      Logger.debug("jy_media", "spm Extend: activity为空")
      return@lazy ""
    }
    try {
      val uploadSource: String? = JumpParams.getString("upload_source", activity.intent)
      val result: String = JSONObject().put("upload_source", uploadSource).toString()
      Logger.debug("jy_media", "spm Extend: $result")
      result
    } catch (e: JSONException) {
      e.printStackTrace()
      Logger.debug("jy_media", "spm Extend: Json异常")
      ""
    }
  }

  // ========== 生命周期 ==========

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // 设置相册列表的首图回调
    mediaListFragment.setFirstMediaListener(this)

    // 设置相册 Spinner 的选中事件监听
    mAlbumsSpinner.setOnItemSelectedListener(this)
    mAlbumsSpinner.setAdapter(mAlbumsAdapter)

    // 观察相册列表
    observeAlbums()
  }

  open fun observeAlbums() {
    // Tied to viewLifecycleOwner, so the observer is removed with the view and added again on the
    // next onViewCreated. Each new cursor reaches onAlbumsLoaded.
    mediaViewModel.albumCursor.observe(viewLifecycleOwner, Observer { cursor ->
      Logger.debug("jy_media", "相册加载结束，共" + cursor.count + "个相册")
      onAlbumsLoaded(cursor)
    })
  }

  /**
   * 相册列表加载完成后的回调，由子类实现
   *
   */
  abstract fun onAlbumsLoaded(cursor: Cursor)

  /** 权限是否被拒绝，拒绝后显示无权限提示，拒绝后每次 onResume 都不再重新检查权限 */
  private var permissionDenied = false

  /** 存储权限 */
  private val permissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
  )

  open fun isAutoLoadEnabled(): Boolean = true

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // 检查读写存储权限
    val request = object : PermissionRequest(*permissions) {
      // Setting permissionDenied stops onResume from rechecking until a later grant clears it.
      override fun onDenied(permissions: Array<String>) {
        Logger.debug("CmnMediaLoader", "AvatarPickerFragment onActivityCreated 权限被拒绝，展示无权限页面")
        permissionDenied = true
        showNoPermission()
      }

      override fun onGranted() {
        Logger.debug("CmnMediaLoader", "AvatarPickerFragment onActivityCreated 权限获取成功，展示数据")
        permissionDenied = false
        // Albums may load twice: once from here and once from onResume when the permissions are
        // already held.
        loadAlbums()
      }
    }
    request.setShowRationale(false)
    requestPermission(request)
  }

  override fun onResume() {
    super.onResume()

    // Each permission that is held adds 1 to sum. With both permissions held, sum is 2, which
    // equals permissions.size, so albums load; with only one held, sum is 1 and nothing happens.
    if (!permissionDenied) {
      Logger.debug("CmnMediaLoader", "AvatarPickerFragment onResume 重新判断是否有权限")
      var sum = 0
      for (perm in permissions) {
        if (ContextCompat.checkSelfPermission(requireContext(), perm) == PackageManager.PERMISSION_GRANTED) {
          sum += 1
        }
      }
      if (sum == permissions.size) {
        Logger.debug("CmnMediaLoader", "AvatarPickerFragment onResume 权限获取成功，展示数据")
        loadAlbums()
      } else {
        Logger.debug("CmnMediaLoader", "AvatarPickerFragment onResume 权限未全部获取")
      }
    }
  }

  /** 加载相册列表 */
  private fun loadAlbums() {
    mediaViewModel.loadAlbums()
  }

  /**
   * 权限被拒绝时的回调，由子类展示无权限页面
   */
  abstract fun showNoPermission()

  // ---- the avatar picker's names for the parts and hooks of this container ----
  val listFragment get() = mediaListFragment
  /**
   * These aliases return the same instances as the fields above; the open hooks below do nothing
   * unless a subclass overrides them.
   */
  val placeholderFragment get() = permissionFragment
  val cursorAdapter get() = mAlbumsAdapter
  val mediaModel get() = mediaViewModel

  open fun showPlaceholder() {}

  open fun onCursorLoaded(cursor: Cursor) {}

  open fun onMediaSelected(media: Media?, position: Int) {}

  /** Whether the crop takes the whole screen (the avatar picker crops in its own part). */
  open fun isFullScreen(): Boolean = true

  /** The camera, opened for this source (onResult). */
  open fun setSource(position: String) = onResult(position)

  open fun navigateToCrop(filePath: String) {}

  /**
   * Requests the same storage permission array as the album check before it opens the capture
   * screen. A denial here only shows a toast and leaves permissionDenied unchanged.
   */
  override fun onResult(position: String) {
    // 权限判断，有权限就去调起相机
    val request = object : PermissionRequest(*permissions) {
      override fun onDenied(permissions: Array<String>) {
        // 无权限回调
        Logger.debug("jy_media", "相机权限获取失败")
        showMessage("权限被拒绝", Toast.LENGTH_SHORT)
      }

      override fun onGranted() {
        // 有权限回调
        Logger.debug("jy_media", "相机权限获取成功，开始拍照")
        // If the fragment is already detached, the grant is dropped without launching anything.
        val context = context ?: return

        // With externalCacheDir at /x/cache, this builds /x/cache/jycamera/<millis>_temp.jpg, so
        // each capture gets a new name.
        val targetFile: String =
          context.externalCacheDir.toString() + "/jycamera/" + System.currentTimeMillis() + "_temp.jpg"

        val intent = Intent()
        try {
          intent.putExtra("openFront", true)
          intent.putExtra("onlyCapture", true)
          intent.putExtra("isNeedBeauty", false)
          intent.putExtra("targetFile", targetFile)

          // Only "lifePhoto" and "avatar" add tracking extras. Any other source launches with just
          // the four base extras.
          when (position) {
            "lifePhoto" -> {
              intent.putExtra(
                "displaySpmInfo", SpmBean.Builder("1", "16.47.373").apply {
                  setDesc("APP.照片拍摄.展示")
                  setExtended(spmExtent)
                }.build() as Parcelable
              )
              intent.putExtra(
                "captureSpmInfo", SpmBean.Builder("3", "16.47.199").apply {
                  setDesc("APP.照片拍摄.拍摄")
                  setExtended(spmExtent)
                }.build() as Parcelable
              )
              // Only the life photo flow passes preview and done event ids, plus the raw spmExtent
              // string.
              intent.putExtra("previewEventId", "16.47.754")
              intent.putExtra("previewEventDesc", "APP.照片拍摄.提交-展示")
              intent.putExtra("doneEventId", "16.47.753")
              intent.putExtra("doneEventDesc", "APP.照片拍摄.提交-完成")
              intent.putExtra("spmExtented", spmExtent)
            }

            "avatar" -> {
              intent.putExtra(
                "displaySpmInfo", SpmBean.Builder("1", "16.175.373").apply {
                  setDesc("APP.头像拍摄页.展示")
                  setExtended(spmExtent)
                }.build() as Parcelable
              )
              intent.putExtra(
                "captureSpmInfo", SpmBean.Builder("3", "16.175.199").apply {
                  setDesc("APP.头像拍摄页.拍摄")
                  setExtended(spmExtent)
                }.build() as Parcelable
              )
            }
          }

          intent.setClass(context, FURecordVideoActivity::class.java)
          // The request code 200 comes from photoRequestCode, the same value onActivityResult
          // matches to route the captured path.
          startActivityForResult(intent, photoRequestCode)
        } catch (e: ClassNotFoundException) {
          e.printStackTrace()
        }
      }
    }
    request.setShowSettingsDialog(false)
    requestPermission(request)
  }

  /**
   * 处理相机拍照得到的文件路径，由子类实现
   *
   */
  abstract fun onPhotoCaptured(path: String)

  /**
   * The Album is built from the adapter's cursor at whatever row it currently sits on; position
   * and id are not read.
   */
  override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    // 选中某个相册，获取到相册实体类，加载里面的媒体文件列表
    val cursor = mAlbumsAdapter.cursor
    val album = Album.valueOf(cursor)
    mediaViewModel.loadAlbum(album)
  }

  override fun onNothingSelected(parent: AdapterView<*>?) {
  }

  /**
   * Toggles the first media only when it is non-null, the fragment is attached, and its file
   * exists on disk. Otherwise nothing changes.
   */
  override fun onFirstMedia(media: Media?, pos: Int) {
    if (media == null) return
    val activity = activity ?: return

    val imageFile = File(media.getFilePath(activity))
    if (imageFile.exists()) {
      mediaViewModel.toggleSelection(media)
    }
  }

  /** A tap on a cell's check area picks or drops that media. */
  override fun onCheckClick(media: Media?, pos: Int) {
    if (media != null) mediaViewModel.toggleSelection(media)
  }

  /** Whether the album list shows how many of each album's media are picked (countable mode). */
  open fun isShowSelectedCount(): Boolean = MediaSelectorConfig.getInstance().countable

  /**
   * Reacts only to request code 200 with RESULT_OK and data. An empty "path" extra shows a failure
   * toast instead of calling onPhotoCaptured.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    if (requestCode == photoRequestCode && resultCode == Activity.RESULT_OK && data != null) {
      val searchFilePath: String = data.getStringExtra("path")
      if (!StringUtil2.isEmpty(searchFilePath)) {
        onPhotoCaptured(searchFilePath)
      } else showMessage("拍照失败!", Toast.LENGTH_SHORT)
    }
  }

  /**
   * 发送SPM
   *
   */
  fun sendSpm(eventId: String, eventDesc: String) = trackSpmEvent(eventId, eventDesc)

  /**
   * Every event goes out with type "3" and the same spmExtent. Nothing is reported while the
   * fragment is detached.
   */
  fun trackSpmEvent(eventId: String, eventDesc: String) {
    val activity = activity ?: return

    val builder = SpmBean.Builder("3", eventId).apply {
      setDesc(eventDesc)
      setExtended(spmExtent)
    }
    SpmReporter.reportSpm(activity, builder.build())
  }

  /**
   * This is the request code for the capture screen, shared by onResult and onActivityResult.
   */
  private val photoRequestCode: Int = 200

  // ========== 视图缓存 ==========

  /** 视图缓存 Map */
  private var viewCache: HashMap<Int, View>? = null

  /**
   * 获取缓存的视图，避免重复 findViewById，提高性能
   *
   */
  fun getCachedView(id: Int): View? {
    // Unlike a cache that stores misses, this one stores only found views: it returns null before
    // the view exists or when the id is missing, and caches nothing in either case.
    if (viewCache == null) viewCache = HashMap()
    var cachedView = viewCache!![id]
    if (cachedView == null) {
      val rootView = view ?: return null
      cachedView = rootView.findViewById(id)
      viewCache!![id] = cachedView ?: return null
    }
    return cachedView
  }

  /**
   * 清理视图缓存
   */
  open fun clearViewCache() {
    viewCache?.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cached views belong to the destroyed hierarchy. Clearing them keeps the next view from
    // getting back stale ones.
    clearViewCache()
  }
}
