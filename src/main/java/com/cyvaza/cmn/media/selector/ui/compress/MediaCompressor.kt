/*
 * Compresses image files larger than 2097152 bytes and leaves smaller ones unchanged. It works
 * either on every entry in the selector's shared selected-media list or on one path given by the
 * caller. Both suspend functions use the same size check and CompressEngine call, writing into a
 * file from CmnMediaImageCropper.createCompressFile. compressSelectedMedias writes its results
 * back onto each media entry, while compressImage returns the resulting path.
 */
package com.cyvaza.cmn.media.selector.ui.compress

import android.content.Context
import syvelio.framework.compress.CompressEngine
import syvelio.mage.log.Logger
import syvelio.mage.util.StringUtil2
import com.cyvaza.cmn.media.selector.MediaSelectorConfig
import com.cyvaza.cmn.media.selector.utils.MediaPathResolver
import com.cyvaza.cmn.media.selector.ui.avatar.CmnMediaImageCropper
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * 图片压缩
 */
class MediaCompressor(val context: Context) {

    /**
     * Held weakly so the compressor does not keep the context reachable; every use reads it
     * through get(), which returns null once the context is collected.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)

    companion object {
        const val TAG = "CmnMediaCompress"
    }

    /**
     * 将用户选择的视频照片进行压缩
     */
    suspend fun compressSelectedMedias() {
        val config = MediaSelectorConfig.getInstance()
        if (contextRef.get() == null) {
            Logger.d(TAG, "上下文为空")
            return
        }

        // Entries are handled one by one in list order; each gets sourcePath set to the resolved
        // path and compressedPath set to either the compressed copy or the source itself.
        config.selectedMedias.asFlow().collect { media ->
            val path = MediaPathResolver.resolvePath(contextRef.get(), media.path)

            // When the path cannot be resolved the entry is skipped, leaving its sourcePath and
            // compressedPath as they were.
            if (!StringUtil2.isEmpty(path)) {
                media.sourcePath = path
                val file = File(media.sourcePath)
                try {
                    Logger.d(TAG, "开始压缩")
                    // File.length() is in bytes and is 0 for a missing file, so a 3,000,000-byte
                    // file is compressed while a 1,000,000-byte or absent file keeps its source
                    // path.
                    if (file.length() > 2097152) {
                        val compressedFile = CompressEngine(
                            file,
                            CmnMediaImageCropper.createCompressFile(contextRef.get())
                        ).compress()
                        media.compressedPath =
                            compressedFile.absolutePath
                    } else {
                        Logger.d(TAG, "不需要压缩")
                        media.compressedPath =
                            media.sourcePath
                    }
                    Logger.d(TAG, "压缩结束")
                    Logger.d(TAG, "原始图:${media.sourcePath} ")
                    Logger.d(TAG, "压缩图:${media.compressedPath} ")
                } catch (e: IOException) {
                    e.printStackTrace()
                    // On an I/O failure the entry falls back to its uncompressed source path, so
                    // compressedPath is still set.
                    media.compressedPath =
                        media.sourcePath
                }
            }
        }
    }

    /**
     * 将用户指定的图片进行压缩
     */
    suspend fun compressImage(path: String?): String {
        // Stays empty, which is what the caller gets for a null or empty path or when compression
        // throws before a result is assigned.
        var compressPath = ""
        if (path == null || StringUtil2.isEmpty(path)) {
            Logger.d(TAG, "图片压缩异常，传入path为空or Null： $path")
            return compressPath
        }
        try {
            Logger.d(TAG, "开始压缩")
            val file = File(path)
            if (file.length() > 2097152) {
                val compressedFile = CompressEngine(
                    file,
                    CmnMediaImageCropper.createCompressFile(contextRef.get())
                ).compress()
                compressPath = compressedFile.absolutePath
            } else {
                Logger.d(TAG, "不需要压缩")
                compressPath = path
            }
            Logger.d(TAG, "压缩结束")
            Logger.d(TAG, "原始图:$path ")
            Logger.d(TAG, "压缩图:$compressPath ")
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return compressPath
    }
}
