/*
 * Lets the user pick life photos. On completion, it reports the event and copies the tracker's
 * selection into the shared selector config. It then compresses the selected media off the main
 * thread and opens an upload dialog with the chosen paths. A loading indicator appears only if
 * compression runs past 2.5 seconds. Both coroutines run in lifecycleScope, so they are cancelled
 * when the activity is destroyed.
 */
package com.cyvaza.lib.media.lifephoto

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import syvelio.framework.statusbar.StatusBarHelper
import syvelio.mage.log.Logger

import com.cyvaza.cmn.sdk.CmnSDK
import com.cyvaza.cmn.media.selector.MediaSelectorConfig
import com.cyvaza.cmn.media.selector.model.AlbumLoader
import com.cyvaza.cmn.media.selector.model.MediaListViewModel
import com.cyvaza.cmn.media.selector.ui.compress.MediaCompressor
import com.cyvaza.cmn.media.selector.ui.selector.MediaSelectorBaseActivity
import com.cyvaza.lib.media.R
import com.cyvaza.lib.media.base.MediaSpmReporter
import com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JYLifePhotoSelectorActivity : MediaSelectorBaseActivity(), PageSpmSource {

    private val viewModel: MediaListViewModel by viewModels()
    private val spmPresenter: MediaSpmReporter by lazy {
        MediaSpmReporter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that the window and the inflated views pick it
        // up.
        val themeColors = CmnSDK.getInstance().theme
        setTheme(themeColors.getThemeRes())

        super.onCreate(savedInstanceState)

        initWindow()
        initPageParams();
        setContentView(R.layout.jy_activity_life_photo_selector)

    }

    /** The selector's "done" ([finishSelection]) is this page's [done]. */
    override fun finishSelection() = done()

    override fun done() {
        // 完成
        spmPresenter.report("16.167.621", "APP.生活照上传.完成")
        // 把当前选中的图片同步到选择器配置
        val config = MediaSelectorConfig.getInstance()
        // If the view model has no tracker, the config keeps whatever selection it already held.
        val albumLoader: AlbumLoader? = viewModel.getTracker()
        if (albumLoader != null) {
            // The list is cleared first so that the config holds exactly the tracker's list, with
            // no earlier entries.
            config.selectedMedias.clear()
            config.selectedMedias.addAll(albumLoader.asList())
        }

        Logger.log("jy_media","图片选择器：需要压缩");
        // 压缩耗时超过2.5秒时才显示加载框
        val loading = lifecycleScope.launch {
            delay(2500)
            showLoading()
        }

        // 把选中的图片都进行压缩处理
        val compressor = MediaCompressor(this)
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                compressor.compressSelectedMedias()
            }
            // The delayed loader is cancelled before hiding, so a fast compression never shows it;
            // hideLoading also covers the case where it has already appeared.
            loading.cancel()
            hideLoading()

            // The tracker is read again after compression. Null items are dropped, and each
            // remaining item contributes its path.
            val albumLoader: AlbumLoader? = viewModel.getTracker()
            val paths:Array<String>? = albumLoader?.asList()?.filterNotNull()?.map {
                Logger.log("jy_media","已选生活照：${it.path}");
                it.path
            }?.toTypedArray();

            // 有选中的图片时弹出上传对话框
            if (paths != null && paths.isNotEmpty()){
                val uploadDialog = JYLifePhotoUploadDialog(paths)
                uploadDialog.show(supportFragmentManager, "JYLifePhotoUploadDialog")
            }
        }


    }

    /**
     * The page lays out under a transparent status bar, as the selector's other pages.
     */
    private fun initWindow() {
        StatusBarHelper.setTransparentStatusBar(this)
    }

    /**
     * The upload source that the reports carry is read from the intent when first reported.
     */
    private fun initPageParams() {
        Logger.log("jy_media", "生活照选择器：upload_source=" + intent.getStringExtra("upload_source"))
    }

    override fun getPageId(): String {
        // Fixed page id for page tracking; getExtended supplies no extra data.
        return "album_2001"
    }

    override fun getExtended(): String? {
        return null
    }


}
