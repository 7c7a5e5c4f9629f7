/*
 * Lets the user pick an avatar image from the device's albums, once storage read and write
 * permissions are granted. The permission result decides which child fragment fills the list
 * container: the media list or a no-permission page. The activity-scoped view model's album cursor
 * feeds the album popup's adapter, and choosing an album asks the view model to load that album.
 * Tapping a media item resolves its real path, stores it in the selector config and navigates to
 * the crop screen. hasPermission is set by the two show methods and read in onResume, so a later
 * resume with both permissions granted brings up the list.
 */
package com.cyvaza.cmn.media.selector.ui.avatar

import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import syvelio.app.base.template.universal.ABUniversalFragment
import syvelio.framework.activity.permission.PermissionRequest
import syvelio.framework.statusbar.StatusBarHelper
import syvelio.mage.log.Logger
import com.welveto.lib_golink.GoLink
import com.cyvaza.cmn.media.R
import com.cyvaza.cmn.media.selector.MediaSelectorConfig
import com.cyvaza.cmn.media.selector.util.MediaPathResolver
import com.cyvaza.cmn.media.selector.entity.Album
import com.cyvaza.cmn.media.selector.entity.Media
import com.cyvaza.cmn.media.selector.model.MediaListViewModel
import com.cyvaza.cmn.media.selector.model.albumCursor
import com.cyvaza.lib.media.album.AlbumListAdapter as AlbumsAdapter
import com.cyvaza.lib.media.album.AlbumFolderPopup as AlbumsSpinner
import com.cyvaza.cmn.media.selector.ui.media.CmnMediaListFragment
import com.cyvaza.cmn.media.selector.ui.media.setClickListener
import com.cyvaza.cmn.media.selector.ui.permission.CmnNoPermissionFragment
import org.json.JSONObject

/**
 * Serves as both the album popup's item-selection listener and the media list's click listener; it
 * is open so subclasses can override observeAlbumCursor.
 */
open class AvatarPickerFragment : ABUniversalFragment(), AdapterView.OnItemSelectedListener, CmnMediaListFragment.OnMediaClickListener {

    /**
     * 标识是否已有权限
     */
    private var hasPermission: Boolean = false

    /**
     *  依赖的权限
     */
    private val permissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

    /**
     * 媒体列表的 ViewModel
     */
    val mediaViewModel: MediaListViewModel by activityViewModels()

    /**
     * 媒体列表界面
     */
    val mediaListFragment: CmnMediaListFragment = CmnMediaListFragment()

    /**
     * 没有权限的显示界面
     */
    private val permissionFragment by lazy { CmnNoPermissionFragment() }

    /**
     * 显示相册列表文件夹名称的 Spinner
     */
    private val mAlbumsSpinner: AlbumsSpinner by lazy { AlbumsSpinner(requireContext()) }

    /**
     * 显示相册文件夹的列表数据源
     */
    val mAlbumsAdapter by lazy { AlbumsAdapter(context, null, false) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 设置状态栏
        val statusBar = requireView().findViewById<View>(R.id.status_bar)
        // Sizes the placeholder view to the system status bar height so the toolbar is drawn below
        // the status bar.
        statusBar.layoutParams.height = StatusBarHelper.getStatusBarHeight(getActivity())

        // 隐藏 toolbar 上的标题
        val activity = requireActivity()
        // Toolbar setup, title hiding and white tinting of the back arrow only happen when the
        // host is an AppCompatActivity.
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(requireView().findViewById(R.id.toolbar))
            val actionBar = activity.getSupportActionBar()
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false)
                actionBar.setDisplayHomeAsUpEnabled(true)
            }

            // 设置返回按钮颜色
            run { requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon!!.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN) }
        }

        // 获取数据列表，需要检查权限
        object : PermissionRequest(permissions) {
            override fun onDenied(permissions: Array<String>) {
                Logger.log("CmnMediaLoader", "AvatarPickerFragment onActivityCreated 权限被拒绝，展示无权限页面")
                showNoPermissionPage()
            }

            override fun onGranted() {
                Logger.log("CmnMediaLoader", "AvatarPickerFragment onActivityCreated 权限获取成功，展示数据")
                showMediaList()
            }
        }.also {
            it.setForceRequest(false)
        }.also {
            // The request is issued only after setForceRequest(false) has been applied; its
            // callbacks then choose which child page is shown.
            requestPermission(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.cmn_fragment_avatar_picker_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 给列表界面设置点击监听
        mediaListFragment.setClickListener(this)

        // The popup and observeAlbumCursor share the same adapter, so each cursor swap from the
        // view model updates the rows in the popup.
        mAlbumsSpinner.setOnItemSelectedListener(this)
        mAlbumsSpinner.setSelectedTextView(requireView().findViewById(R.id.selected_album))
        mAlbumsSpinner.setPopupAnchorView(requireView().findViewById(R.id.toolbar))
        mAlbumsSpinner.setAdapter(mAlbumsAdapter)

        // 默认展示主标题为 全部
        requireView().findViewById<TextView>(R.id.selected_album).text = "全部"

        observeAlbumCursor()
    }

    open fun observeAlbumCursor() {
        // Observing with viewLifecycleOwner ends the observer with the view, so a re-created view
        // does not add a second observer.
        mediaViewModel.albumCursor.observe(viewLifecycleOwner, Observer {
            mAlbumsAdapter.swapCursor(it)
        })
    }

    override fun onResume() {
        super.onResume()

        // 如果还没有权限，就重新检查，全部授权了就显示媒体列表
        if (!hasPermission) {
            Logger.log("CmnMediaLoader", "AvatarPickerFragment onResume 重新判断是否有权限")
            // Counts the granted permissions; the list is shown only when the count equals the
            // array size, which is 2. For example, read granted and write denied gives 1, so the
            // list stays hidden and the check runs again on the next resume.
            var hasPermissionCount = 0
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(
                                requireContext(),
                                permission
                        ) == PackageManager.PERMISSION_GRANTED
                ) {
                    hasPermissionCount++
                }
            }
            if (hasPermissionCount == permissions.size) {
                Logger.log("CmnMediaLoader", "AvatarPickerFragment onResume 权限获取成功，展示数据")
                showMediaList()
            } else {
                Logger.log("CmnMediaLoader", "AvatarPickerFragment onResume 权限未全部获取")
            }
        }
    }

    /**
     * 展示多媒体数据
     */
    private fun showMediaList() {
        // The flag is set before loading so that later onResume calls skip the recheck; loadAlbums
        // is what drives the albumCursor updates observed above.
        hasPermission = true
        mediaViewModel.loadAlbums()

        // 展示媒体列表界面
        childFragmentManager.beginTransaction().also {
            // replace keeps a single child in list_container, and calling it again reuses the same
            // mediaListFragment instance.
            it.replace(R.id.list_container, mediaListFragment)
        }.commit()
    }

    /**
     * 显示权限被拒页面
     */
    private fun showNoPermissionPage() {
        // The flag is cleared so onResume checks the permissions again after the user returns, for
        // example from system settings.
        hasPermission = false

        // 展示无权限界面
        childFragmentManager.beginTransaction().also {
            it.replace(R.id.list_container, permissionFragment)
        }.commit()
    }

    override fun onLinkSelected(link: JSONObject?) {
        // A null link is ignored.
        link?.let {
            GoLink.open(requireContext(), link)
        }
    }

    override fun onMediaClicked(media: Media?, position: Int) {
        // 确认媒体数据不等于 null
        media?.let {
            // 设置数据真实路径
            val realPath = MediaPathResolver.resolvePath(requireContext(), media.path)
            // 封装数据
            media.realPath = realPath
            // 保存选中的媒体数据
            MediaSelectorConfig.getInstance().currentMedia = media
            // 跳转到裁剪界面
            this.findNavController().navigate(R.id.list_to_crop)
        }
    }

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // 获取当前被选中的相册
        val currentAlbum: Album = Album.valueOf(mAlbumsAdapter.cursor)
        mediaViewModel.loadAlbum(currentAlbum)
    }

    /**
     * Intentionally empty; the current album stays loaded.
     */
    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
