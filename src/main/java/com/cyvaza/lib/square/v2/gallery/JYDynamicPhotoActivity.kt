/*
 * Runs a themed media selector page that sends its selection on by how many items were picked and
 * what kind. onCreate sets the theme, makes the status bar transparent, logs the upload source,
 * loads the layout and registers for a local broadcast that closes the page. Confirming reads the
 * picks from the view model's tracker into the shared MediaSelectorConfig. A single video opens a
 * trim or preview page. Any other selection gets local paths filled in, and the page then finishes
 * with the config's result code.
 */
package com.cyvaza.lib.square.v2.gallery

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import syvelio.mage.log.Logger
import syvelio.mage.utils.StringUtil2
import syvelio.framework.statusbar.StatusBarHelper
import syvelio.mage.jump.builder.ActivityJumper
import com.cyvaza.cmn.core.CmnSDK
import com.cyvaza.cmn.media.selector.MediaSelectorConfig
import com.cyvaza.cmn.media.selector.util.MediaPathResolver
import com.cyvaza.cmn.media.selector.model.MediaListViewModel
import com.cyvaza.cmn.media.selector.model.tracker
import com.cyvaza.cmn.media.selector.ui.preview.MediaPreviewActivity
import com.cyvaza.cmn.media.selector.ui.selector.MediaSelectorBaseActivity
import com.cyvaza.lib.media.base.MediaSpmReporter
import com.cyvaza.lib.square.R

/**
 *
 * 页面功能：相册模块选择页面
 *
 */

class JYDynamicPhotoActivity : MediaSelectorBaseActivity() {
    private val mediaViewModel: MediaListViewModel by viewModels()
    private val presenter: MediaSpmReporter by lazy { MediaSpmReporter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        val themeColors = CmnSDK.getInstance().theme
        // The theme is set before super.onCreate so that the window and views created during that
        // call use it.
        setTheme(themeColors.themeRes)
        super.onCreate(savedInstanceState)
        prepareWindow()
        prepareSelector()

        setContentView(R.layout.jy_square_gallery_activity_gallery_selector)

        //添加本地广播
        registerLocalBroadcast("com.cyvaza.action.releasenewstate.localvideo.edit.refresh")
    }

    override fun onLocalBroadcast(action: String?, intent: Intent?) {
        super.onLocalBroadcast(action, intent)
        // The page closes on this broadcast only; every other action is left to the base class.
        if ("com.cyvaza.action.releasenewstate.localvideo.edit.refresh" == action) {
            finish()
        }
    }


    /**
     * 确定选择
     */
    /** The selector's own done button finishes as the preview's apply does. */
    override fun finishSelection() = confirmSelection()

    override fun confirmSelection() {
        val mediaSelector = MediaSelectorConfig.getInstance()
        mediaSelector.selectedMedia = mediaViewModel.tracker?.asList()
        if (mediaSelector.selectedMedia.isEmpty()) {
            return
        }
        //只选择了一个视频的时候，直接跳转到裁剪或预览页面
        if (mediaSelector.selectedMedia.size == 1) {
            val media = mediaSelector.selectedMedia[0]
            if (media.isVideo()) {
                val realPath =
                    MediaPathResolver.getRealPath(activity, media.path);

                // The duration is in milliseconds, so 20000 opens the trim page while exactly
                // 15000 opens the preview page.
                if (media.duration > 15000) { // 大于15秒的视频进入裁剪页面
                    ActivityJumper.target("JYCutAndGenerateVideoActivity")
                        .putString("videoPath", realPath)
                        .start(this)
                } else {
                    ActivityJumper.target("JYPreviewVideoActivity")
                        .putString("videoPath", realPath)
                        .putLong("videoDuration", media.duration)
                        .start(this)
                }
                // Returning here skips setResult and finish, so the selector stays open underneath
                // the video page.
                return
            }
        }
        mediaViewModel.tracker?.let {
            //更新一下里面所有对象的路径
            mediaSelector.selectedMedia.clear()
            mediaSelector.selectedMedia.addAll(it.asList())
            for (i in 0 until mediaSelector.selectedMedia.size) {
                val media = mediaSelector.selectedMedia[i]
                //已经是本地路径，不需要更新路径了
                if (!StringUtil2.isEmpty(media.realPath)) {
                    continue
                }
                val realPath =
                    MediaPathResolver.getRealPath(activity, media.path);
                // A path that resolves to empty leaves realPath as it was and does not overwrite
                // it.
                if (!StringUtil2.isEmpty(realPath)) {
                    media.realPath = realPath;
                }
            }
        }
        // The result code comes from the shared config, so the page that launched this one decides
        // what a confirmed selection reports.
        activity.setResult(mediaSelector.resultCode);
        activity.finish();
    }

    /**
     * 打开预览页面
     */
    fun openPreview() {
        val config = MediaSelectorConfig.getInstance()
        // The preview page has no list passed to it, so the current selection is written into the
        // shared config before the preview opens.
        config.applySelection(mediaViewModel.tracker!!.asList())

        val intent = Intent(activity, MediaPreviewActivity::class.java)
        intent.putExtra("selected", false)
        intent.putExtra("startPosition", 0)
        // The config's request code is reused so the preview's result returns to this page.
        activity!!.startActivityForResult(intent, MediaSelectorConfig.getInstance().requestCode);
    }

    /**
     * The page lays out under a transparent status bar, as the selector's other pages.
     */
    private fun prepareWindow() {
        StatusBarHelper.setTransparentStatusBar(this)
    }

    /**
     * The selection starts from the launcher's settings in the shared config; the upload source
     * is logged with it.
     */
    private fun prepareSelector() {
        // Only the upload_source extra is read here, and it is only logged.
        Logger.log("jy_media", "动态相册：upload_source=" + intent.getStringExtra("upload_source"))
    }

}
