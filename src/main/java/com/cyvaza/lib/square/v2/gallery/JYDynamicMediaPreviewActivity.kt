/*
 * Finishes media selection with special routing. A single selected video goes to a cutting screen
 * if it is longer than 15 seconds, or to a video preview otherwise. Any other selection is either
 * compressed off the main thread under a loading timeout, or given its resolved original paths.
 * The screen then returns the config's result code.
 */
package com.cyvaza.lib.square.v2.gallery

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import syvelio.mage.log.Logger
import syvelio.mage.util.StringUtil2
import syvelio.mage.jump.activity.ActivityJumper

import com.cyvaza.cmn.media.selector.MediaSelectorConfig
import com.cyvaza.cmn.media.selector.util.MediaPathResolver
import com.cyvaza.cmn.media.selector.model.MediaListViewModel
import com.cyvaza.cmn.media.selector.ui.compress.MediaCompressor
import com.cyvaza.cmn.media.selector.ui.preview.MediaPreviewActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JYDynamicMediaPreviewActivity : MediaPreviewActivity() {

    private val viewModel: MediaListViewModel by viewModels()

    /**
     * The selection is stored in the shared MediaSelectorConfig singleton first, because every
     * later branch reads it from there.
     */
    override fun finishSelection() {

        // 如果为空，直接不做处理
        MediaSelectorConfig.getInstance().selectedMedias = viewModel.getTracker()?.getSelectedMedias()
        if (MediaSelectorConfig.getInstance().selectedMedias.isEmpty()) return

        // 这里需要做一些特殊处理
        // 如果不超过15S，跳转到视频预览，否则就进入剪裁视频
        if (MediaSelectorConfig.getInstance().selectedMedias.size == 1) {

            val media = MediaSelectorConfig.getInstance().selectedMedias[0]
            if (media.isVideo) {
                var originPath = MediaPathResolver.resolve(getActivity(), media.path)
                // Duration is in milliseconds, so the limit is 15 * 1000 = 15000. A 20000 ms clip
                // goes to cutting, while one of exactly 15000 ms goes to preview.
                if (media.duration > 15 * 1000) {
                    //与视频编辑相关
                    ActivityJumper.create("JYCutAndGenerateVideoActivity")
                        .put("videoPath", originPath)
                        .start(this)
                } else {
                    ActivityJumper.create("JYPreviewVideoActivity")
                        .put("videoPath", originPath)
                        .put("videoDuration", media.duration)
                        .start(this)
                }
                // Only a single video ends here, without setting a result code. A single image
                // falls through to the compress-or-forward logic.
                finish()
                return
            }
        }

        // 如果不需要压缩，那么就进行转发处理
        if (MediaSelectorConfig.getInstance().needCompress) {

            Logger.log("\u56fe\u7247\u9009\u62e9\u5668\uff1a\u9700\u8981\u538b\u7f29")

            // 加载loading延时操作
            val loadingTimeout = lifecycleScope.launch {
                // If compression is still running after 2500 ms, onLoadingTimeout fires.
                // Cancelling this job afterwards stops a late callback.
                delay(2500)
                onLoadingTimeout()
            }

            val mediaCompressor = MediaCompressor(this)
            lifecycleScope.launch {
                // Only the compression runs on the IO dispatcher. The coroutine resumes on
                // lifecycleScope's main dispatcher, so hideLoading, setResult and finish run on
                // the UI thread.
                withContext(Dispatchers.IO) {
                    mediaCompressor.compressSelectedMedias()
                }

                // 关闭收回loading
                loadingTimeout.cancel()
                hideLoading()

                // 压缩成功之后，需要返回
                Logger.log("\u56fe\u7247\u9009\u62e9\u5668\uff1a\u7ed3\u675f\u9009\u56fe")
                setResult(MediaSelectorConfig.getInstance().resultCode)
                finish()
            }

        } else {

            // 不需要压缩，那么所有的选中媒体文件的压缩文件路径为原始路径
            for (media in MediaSelectorConfig.getInstance().selectedMedias) {

                // 获取路径
                val originPath = MediaPathResolver.resolve(this, media.path)

                // 绑定进去
                if (StringUtil2.isEmpty(originPath)) continue
                // Media whose resolved path is empty are skipped and keep their previous
                // compressedPath.
                media.compressedPath = originPath
            }

            // 返回
            setResult(MediaSelectorConfig.getInstance().resultCode)
            finish()
        }
    }

}
