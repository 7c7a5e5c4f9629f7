package com.cyvaza.cmn.media.selector.ui.selector

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import com.cyvaza.cmn.media.selector.MediaLoaderConfig
import com.cyvaza.cmn.media.selector.utils.MediaPathResolver
import com.cyvaza.cmn.media.selector.model.AlbumCollection
import com.cyvaza.cmn.media.selector.model.AlbumLoader
import com.cyvaza.cmn.media.selector.model.AlbumMediaCollection
import com.cyvaza.cmn.media.selector.model.MediaListViewModel
import com.cyvaza.cmn.media.selector.ui.compress.MediaCompressor
import com.cyvaza.cmn.mvvm.base.CmnMvvmBaseActivity
import com.cyvaza.cmn.mvvm.vm.UiBaseViewModel

import syvelio.mage.log.Logger
import syvelio.mage.utils.StringUtil2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class MediaSelectorBaseActivity : CmnMvvmBaseActivity() {

    private val viewModel: MediaListViewModel by viewModels()

    open override fun onCreate(savedInstanceState: Bundle?) {
        MediaLoaderConfig.getInstance().takeFieldNames()
        super.onCreate(savedInstanceState)
        // 初始化加载其他集合
        // 1. 加载专辑集合
        val albumCollection = AlbumCollection()
        albumCollection.load(this, viewModel)
        viewModel.setAlbumCollection(albumCollection)

        // 2. 加载媒体集合
        val mediaCollection = AlbumMediaCollection()
        mediaCollection.load(this, viewModel)
        viewModel.setAlbumMediaCollection(mediaCollection)

        // 3. 已选媒体的追踪类
        val tracker = AlbumLoader(this)
        // No saved state is passed, so any preset selection comes only from MediaLoaderConfig
        // below.
        tracker.onCreate(null)
        viewModel.setTracker(tracker)
        // 初始化已选的中的图片
        val selectedMedias = MediaLoaderConfig.getInstance().selectedMedias
        // Only a non-empty preset selection is copied into the tracker and its count published.
        if (!selectedMedias.isEmpty()) {
            tracker.setSelectedMedias(MediaLoaderConfig.getInstance().selectedMedias)
            viewModel.getSelectedCount().postValue(tracker.selectedCount)
        }
    }


    override fun getBaseViewModel(): UiBaseViewModel {
        return viewModel
    }

    /** The picks are done ([finishSelection]), under the life photo page's name. */
    open fun done() = finishSelection()

    open fun finishSelection() {
        val config = MediaLoaderConfig.getInstance()

        // 检查数据合法性
        config.selectedMedias = viewModel.getTracker()?.getSelectedMedias()
        // The tracker's selection replaces the config's; with nothing selected, or fewer than the
        // least count (minCount / minSelect), the activity stays open and sets no result.
        if (config.selectedMedia.isEmpty() || config.selectedMedia.size < maxOf(config.minCount, config.minSelect)) return

        if (config.needCompress) {
            Logger.log("图片选择器：需要压缩")
            // Shows a tip if compression takes longer than 2500 ms; it is cancelled when
            // compression returns, and lifecycleScope cancels both jobs if the activity is
            // destroyed.
            val timeOutJob = lifecycleScope.launch {
                delay(2500)
                showTimeoutTip()
            }
            val compressor = MediaCompressor(this)
            lifecycleScope.launch {
                // Compression runs on this dispatcher; the result is set and the activity finishes
                // only after it returns.
                withContext(Dispatchers.IO) {
                    compressor.compressSelectedMedias()
                }
                timeOutJob.cancel()
                dismissLoading()
                Logger.log("图片选择器：结束选图")
                setResult(config.resultCode)
                finish()
            }
        } else {
            val rawMedias = MediaLoaderConfig.getInstance().selectedMedias
            for (media in rawMedias) {
                // Without compression, compressPath is still filled with the resolved path so
                // readers can use it in both branches; an empty result keeps the existing value.
                val path = MediaPathResolver.resolve(this, media.path)
                if (!StringUtil2.isEmpty(path)) {
                    media.compressPath = path
                }
            }
            setResult(config.resultCode)
            finish()
        }


    }

    /** Finishes the pick with what is selected (the preview's apply button). */
    open fun confirmSelection() = finishSelection()

    /**
     * The tip for a slow compression is the loading dialog, which dismissLoading closes.
     */
    private fun showTimeoutTip() {
        showLoading()
    }

    /** A slow compression's tip, under the name the moment gallery's preview calls. */
    open fun onLoadingTimeout() = showTimeoutTip()

}
