/*
 * Starts JYDynamicPhotoActivity for a result in one of two modes, passing the upload source as an
 * extra in both. Photo mode first writes photo settings and a query into the given loader config.
 * Video mode sets a video filter and the isSelectVideo extra. Both take the request code from
 * MediaLoaderConfig.getInstance(), not from the config passed in. The selector fragment reads
 * selectionQuery and selectionArgs again whenever an album is picked.
 */
package com.cyvaza.lib.square.v2.gallery

import android.content.Intent
import android.provider.MediaStore

import syvelio.framework.activity.MageActivity
import com.cyvaza.cmn.media.selector.MediaLoaderConfig

/**
 * 实现相册的跳转逻辑
 */
object DynamicPhotoLauncher {

    const val MEDIA_TAG = "jy_media"

    /**
     * Keeps images whose MIME type differs from the second argument and videos longer than the
     * fourth argument, and drops rows with a non-positive id or size. The four placeholders bind
     * to selectionArgs in order, so the two must change together.
     */
    var selectionQuery = "((${MediaStore.Files.FileColumns.MEDIA_TYPE}=?" +
            " AND ${MediaStore.MediaColumns.MIME_TYPE}!=?)" +
            " OR (${MediaStore.Files.FileColumns.MEDIA_TYPE}=?" +
            " AND ${MediaStore.MediaColumns.DURATION}>?))" +
            " AND ${MediaStore.MediaColumns._ID}>0" +
            " AND ${MediaStore.MediaColumns.SIZE}>0"

    var selectionArgs =
        arrayOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            "image/gif",
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString(),
            "5000"
        )

    /** The photo pick under the name the publish page's add-picture row calls. */
    object GalleryIcons {
        @JvmStatic
        fun open(activity: MageActivity, config: MediaLoaderConfig, uploadSource: String) =
            launchPhotoSelector(activity, config, uploadSource)
    }

    fun launchPhotoSelector(
        activity: MageActivity,
        config: MediaLoaderConfig = MediaLoaderConfig.getCleanInstance(),
        uploadSource: String
    ) {

        // The passed config is changed in place, so a caller-supplied instance keeps these
        // settings after the launch.
        config.apply {
            setMediaFilter(0, *arrayOf<String>())
            maxSelectCount = 9
            multipleSelect = true
            imageEnabled = true
            cameraEnabled = false
            // 查询条件
            querySelection = selectionQuery
            // This is qualified because inside apply a bare selectionArgs would name the config's
            // own property.
            selectionArgs = this@DynamicPhotoLauncher.selectionArgs
        }

        val intent = Intent(activity, JYDynamicPhotoActivity::class.java)
        intent.putExtra("upload_source", uploadSource)
        activity.startActivityForResult(
            intent,
            MediaLoaderConfig.getInstance().requestCode
        )
    }

    fun launchVideoSelector(
        activity: MageActivity,
        config: MediaLoaderConfig = MediaLoaderConfig.getCleanInstance(),
        uploadSource: String
    ) {
        config.apply {
            // Video mode leaves the config's count limit, camera flag and query selection as they
            // already were.
            setMediaFilter(5, "5000")
            imageEnabled = false
        }

        val intent = Intent(activity, JYDynamicPhotoActivity::class.java)
        intent.putExtra("upload_source", uploadSource)
        // The selector fragment reads this flag from its activity's intent to open on the video
        // tab.
        intent.putExtra("isSelectVideo", true)
        activity.startActivityForResult(
            intent,
            MediaLoaderConfig.getInstance().requestCode
        )
    }
}
