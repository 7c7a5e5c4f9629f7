/*
 * Opens the life-photo and avatar picker activities from a MageActivity, a MageFragment or an
 * AndroidX Fragment, with one overload for each caller type. Each overload first writes its limits
 * onto the given MediaLoaderConfig, which by default is a fresh one from getCleanInstance. It then
 * puts the caller's upload source in the intent under "upload_source" and starts the activity for
 * a result. The request code comes from MediaLoaderConfig.getInstance(). The avatar overloads also
 * narrow the media query through applyImageFilter.
 */
package com.cyvaza.lib.media

import android.content.Intent
import androidx.fragment.app.Fragment
import syvelio.framework.activity.MageActivity
import syvelio.framework.fragment.MageFragment
import com.cyvaza.cmn.media.selector.MediaLoaderConfig
import com.cyvaza.lib.media.avatar.JYAvatarSelectorActivity
import com.cyvaza.lib.media.lifephoto.JYLifePhotoSelectorActivity

/**
 * 多媒体调用的入口类
 * - 启动各种多媒体选择器
 * - launchLifePhotoSelector：生活照选择器，使用 JYLifePhotoSelectorActivity
 * - launchAvatarSelector：头像选择器，使用 JYAvatarSelectorActivity
 */
object MediaLauncher {

    /**
     * Logger tag for this module; the upload dialog logs under it.
     */
    const val MODULE_TAG: String = "jy_media"

    // ════════════════════════════════════════════════════
    // 生活照选择器
    // ════════════════════════════════════════════════════

    /** MageActivity 调用生活照选择器 */
    fun launchLifePhotoSelector(
        activity: MageActivity,
        config: MediaLoaderConfig = MediaLoaderConfig.getCleanInstance(),
        uploadSource: String
    ) {
        // Life-photo limits are filter type 3, up to 9 items, and camera entry, preview and crop
        // all on. They are written onto the passed config, so a caller-supplied config is changed
        // in place.
        config.setFilterTypes(3)
        config.maxCount = 9
        config.isShowCamera = true
        config.isShowPreview = true
        config.isEnableCrop = true

        val intent = Intent(activity, JYLifePhotoSelectorActivity::class.java).apply {
            putExtra("upload_source", uploadSource)
        }
        // The request code is read from getInstance() rather than from config, and the caller must
        // match this code when it handles the result.
        activity.startActivityForResult(intent, MediaLoaderConfig.getInstance().requestCode)
    }

    /** MageFragment 调用生活照选择器 */
    fun launchLifePhotoSelector(
        fragment: MageFragment,
        config: MediaLoaderConfig = MediaLoaderConfig.getCleanInstance(),
        uploadSource: String
    ) {
        // Same limits as the MageActivity overload.
        config.setFilterTypes(3)
        config.maxCount = 9
        config.isShowCamera = true
        config.isShowPreview = true
        config.isEnableCrop = true

        val intent = Intent(fragment.context, JYLifePhotoSelectorActivity::class.java).apply {
            putExtra("upload_source", uploadSource)
        }
        // Starting through the fragment routes the result to that fragment's onActivityResult
        // instead of the activity's.
        fragment.startActivityForResult(intent, MediaLoaderConfig.getInstance().requestCode)
    }

    /** AndroidX Fragment 调用生活照选择器 */
    fun launchLifePhotoSelector(
        fragment: Fragment,
        config: MediaLoaderConfig = MediaLoaderConfig.getCleanInstance(),
        uploadSource: String
    ) {
        // Same limits as the MageActivity overload.
        config.setFilterTypes(3)
        config.maxCount = 9
        config.isShowCamera = true
        config.isShowPreview = true
        config.isEnableCrop = true

        val intent = Intent(fragment.context, JYLifePhotoSelectorActivity::class.java).apply {
            putExtra("upload_source", uploadSource)
        }
        // The result returns to this AndroidX fragment's onActivityResult.
        fragment.startActivityForResult(intent, MediaLoaderConfig.getInstance().requestCode)
    }

    // ════════════════════════════════════════════════════
    // 头像选择器
    // ════════════════════════════════════════════════════

    /** MageActivity 调用头像选择器 */
    fun launchAvatarSelector(
        activity: MageActivity,
        config: MediaLoaderConfig = MediaLoaderConfig.getCleanInstance(),
        uploadSource: String
    ) {
        // The filter goes first, then the avatar limits: one item only, with crop on. Camera and
        // preview flags are left as the config already has them.
        applyImageFilter(config)
        config.maxCount = 1
        config.isEnableCrop = true

        val intent = Intent(activity, JYAvatarSelectorActivity::class.java).apply {
            putExtra("upload_source", uploadSource)
        }
        // The request code again comes from getInstance(), as with the life-photo selector.
        activity.startActivityForResult(intent, MediaLoaderConfig.getInstance().requestCode)
    }

    /** MageFragment 调用头像选择器 */
    fun launchAvatarSelector(
        fragment: MageFragment,
        config: MediaLoaderConfig = MediaLoaderConfig.getCleanInstance(),
        uploadSource: String
    ) {
        applyImageFilter(config)
        config.maxCount = 1
        config.isEnableCrop = true

        val intent = Intent(fragment.context, JYAvatarSelectorActivity::class.java).apply {
            putExtra("upload_source", uploadSource)
        }
        fragment.startActivityForResult(intent, MediaLoaderConfig.getInstance().requestCode)
    }

    /** AndroidX Fragment 调用头像选择器 */
    fun launchAvatarSelector(
        fragment: Fragment,
        config: MediaLoaderConfig = MediaLoaderConfig.getCleanInstance(),
        uploadSource: String
    ) {
        applyImageFilter(config)
        config.maxCount = 1
        config.isEnableCrop = true

        val intent = Intent(fragment.context, JYAvatarSelectorActivity::class.java).apply {
            putExtra("upload_source", uploadSource)
        }
        fragment.startActivityForResult(intent, MediaLoaderConfig.getInstance().requestCode)
    }

    // ════════════════════════════════════════════════════
    // 内部工具
    // ════════════════════════════════════════════════════

    /** 只查询不小于 320x320 的非 GIF 图片 */
    private fun applyImageFilter(config: MediaLoaderConfig) {
        // Filter type 0 is combined with an explicit selection. The two bound args fill the
        // placeholders in order, giving media_type=1 and mime_type!='image/gif'. For example, a
        // 320x320 PNG passes, while a 319x500 image, any GIF or a row with _size 0 is left out.
        config.setFilterTypes(0)
        config.setSelection(
            "media_type=? AND mime_type!=? AND width>=320 AND height>=320 AND _id>0 AND _size>0",
            1.toString(),
            "image/gif"
        )
    }
}
