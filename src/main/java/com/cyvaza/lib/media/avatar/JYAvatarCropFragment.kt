/*
 * Shows a chosen image in a circular crop view, then crops it, saves the result and hands the file
 * paths back to the hosting activity. onResume reads the fragment arguments to pick the layout and
 * crop ratio, then after a delay calls showCropPreview, which decodes a downscaled bitmap off the
 * main thread. onMediaSelected feeds a path into the same preview step. The done button runs
 * cropAndUpload, which compresses the original, crops and writes the crop to a cache file, then
 * sets the activity result and finishes. imagePath is the state shared by preview and crop, and it
 * survives instance-state saving under the key "image_path".
 */
package com.cyvaza.lib.media.avatar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.cyvaza.cmn.media.image.util.ImageUtils
import com.cyvaza.cmn.media.selector.MediaSelectorConfig
import com.cyvaza.cmn.media.selector.entity.Media
import com.cyvaza.cmn.media.selector.ui.compress.MediaCompressor
import com.cyvaza.lib.media.R
import com.cyvaza.lib.media.avatar.crop.BitmapUtils
import com.cyvaza.libs.framework.spm.SpmBean
import com.cyvaza.libs.framework.template.fragment.JYFFragmentTemplate
import com.cyvaza.libs.framework.util.SpmReporter
import syvelio.framework.statusbar.StatusBarUtils
import syvelio.mage.log.Logger
import syvelio.mage.jump.JumpParams
import kotlinx.android.synthetic.main.jy_fragment_avatar_crop.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class JYAvatarCropFragment : JYFFragmentTemplate(), View.OnClickListener {

    /**
     * Path of the image last sent to the preview. cropAndUpload reads it as the original image and
     * returns it as "originPath".
     */
    private var imagePath: String? = ""

    /**
     * Fraction of the crop view's width used as the crop circle's diameter. It is 0.64 normally
     * and 0.8 in full-screen mode, so a 1000 px wide view gives a 640 px or 800 px circle.
     */
    private var cropRatio = 0.64f

    /**
     * Built once, on first access, as JSON holding "upload_source" from the activity intent. If
     * there is no activity or the JSON fails, the empty string is cached and used for every later
     * report.
     */
    private val spmExtent: String by lazy {
        var extend = ""
        activity?.let {
            try {
                val json = JSONObject()
                json.put("upload_source", JumpParams.getString("upload_source", it.intent))
                extend = json.toString()
                Logger.debug("jy_media", "spm Extend: $extend")
            } catch (e: JSONException) {
                e.printStackTrace()
                Logger.debug("jy_media", "spm Extend: Json异常")
            }
        } ?: Logger.debug("jy_media", "spm Extend: activity为空")
        extend
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.jy_fragment_avatar_crop, container, false)
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so the preview is rebuilt each time. Without arguments
        // nothing is shown.
        arguments?.let {
            val fullScreen = it.getBoolean("fullScreen", false)
            setFullScreen(fullScreen)

            // Falls back to the current imagePath, for example a value restored in
            // onViewStateRestored, when no "imagePath" argument is passed.
            val path = it.getString("imagePath", imagePath)

            // 延迟500毫秒后显示裁剪预览
            cropImageView.postDelayed(
                {
                    showCropPreview(path)
                }, 500
            )
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("image_path", imagePath)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            imagePath = it.getString("image_path")
        }
    }

    /**
     * 设置全化屏时的样式
     */
    private fun setFullScreen(fullScreen: Boolean) {
        // Only this branch attaches the cancel and done listeners, so onClick can fire only in
        // full-screen mode.
        if (fullScreen) {
            status_bar.visibility = View.VISIBLE
            status_bar.layoutParams.height = StatusBarUtils.getStatusBarHeight(activity)
            title_bar.visibility = View.VISIBLE
            selectedAlbum.visibility = View.GONE
            btnCancel.setOnClickListener(this)
            btnDone.setOnClickListener(this)

            cropRatio = 0.8f

            sendSpm("16.175.751", "APP.头像拍摄页.裁剪-展示")

        } else {
            status_bar.visibility = View.GONE
            title_bar.visibility = View.GONE

            cropRatio = 0.64f
        }
    }

    /**
     * 根据选择的媒体资源显示裁剪预览
     */
    fun onMediaSelected(media: Media?) {
        media?.let {
            showCropPreview(it.getOriginPath(context))
        }
    }

    /**
     * 显示裁剪预览
     */
    private fun showCropPreview(imagePath: String) {
        // An empty path returns early and leaves whatever preview is already shown.
        if (imagePath.isNullOrEmpty()) {
            return
        }

        if (imagePath != this.imagePath) {
            this.imagePath = imagePath
        }

        Logger.debug("jy_media", "裁剪预览，图片地址: $imagePath")
        // For example, a width of 1080 and a ratio of 0.64 give 691.2, so the crop radius is
        // 345.6.
        val targetHeight: Float = cropImageView.width * cropRatio
        if (targetHeight == 0f) {
            Logger.debug("jy_media", "裁剪预览，出现异常。预览图片高度：" + cropImageView.width)
            return
        }

        // 计算头像裁剪区域的半径
        cropImageView.setCropRadius(targetHeight / 2)

        val loadingJob = lifecycleScope.launch {
            delay(2500)
            showLoading()
        }

        lifecycleScope.launch {

            // Yields null when the reported width or height is 0, and that null leads to the
            // "image not found" toast.
            val smallBitmap = withContext(Dispatchers.IO) {
                // 先获取原图的高度或宽度
                val imageOption = BitmapUtils.getImageSize(imagePath)
                Logger.debug("jy_media", "图片压缩：原图片高度" + imageOption[1] + ", 原图片宽度" + imageOption[0])

                // 根据目标高度对其压缩
                Logger.debug("jy_media", "图片压缩：目标高度" + targetHeight)
                val bitmapWidth = imageOption[0]
                val bitmapHeight = imageOption[1]
                if (bitmapHeight == 0 || bitmapWidth == 0) {
                    Logger.debug("jy_media", "图片异常，原图片宽or高为0，有可能图片不存在")
                    return@withContext null
                }

                // Square images take the landscape path. Both decoders get the target height
                // truncated to an int, for example 691.
                if (bitmapHeight > bitmapWidth) {
                    BitmapUtils.decodeForPortrait(imagePath, targetHeight.toInt())
                } else {
                    BitmapUtils.decodeForLandscape(imagePath, targetHeight.toInt())
                }

            }

            smallBitmap?.let {
                Logger.debug("jy_media", "图片压缩结束：目高度" + it.height + "， 宽度" + it.width)
                cropImageView.showBitmap(it)
                Logger.debug("jy_media", "图片压缩完成并展示")
            } ?: run {
                showMessage("图片未找到", Toast.LENGTH_SHORT)
            }

            // Cancelling first stops the delayed loader from showing after decoding has finished.
            // dismissLoading is called even if the loader never appeared.
            loadingJob.cancel()
            dismissLoading()
        }
    }

    /**
     * 裁剪头像并保存，之后返回结果并关闭页面
     */
    fun cropAndUpload() {
        lifecycleScope.launch {
            // The whole crop flow is skipped when the fragment has no context.
            context?.apply {

                // 开始压缩图片
                val compressPath = withContext(Dispatchers.IO) {
                    // Gives an empty compressPath when imagePath is null or the compressor returns
                    // null. The crop still goes ahead in either case.
                    val originPath = imagePath ?: return@withContext ""
                    MediaCompressor(this@apply).compressImage(originPath) ?: ""
                }

                val savePath = withContext(Dispatchers.IO) {
                    try {
                        // Any exception from cropping or saving is caught below and turns into an
                        // empty savePath.
                        val avatarBitmap = cropImageView.cropBitmap()
                        Logger.debug("jy_media", "剪裁结束，高" + avatarBitmap.height + "，宽" + avatarBitmap.width)

                        val context = context ?: return@withContext ""
                        var cutPath: String
                        // The file name is fixed, so each crop overwrites the previous one in the
                        // same directory.
                        val cutFileName = "avatar_crop_tempt.jpg"
                        // Uses the external cache when external storage is mounted, otherwise the
                        // internal cache. Both paths end in "/jycamera/".
                        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                            cutPath = context.externalCacheDir.toString() + "/jycamera/"
                        } else {
                            cutPath = context.cacheDir.toString() + "/jycamera/"
                        }
                        val saveResult = ImageUtils.saveBitmap(
                            context,
                            avatarBitmap,
                            cutPath,
                            cutFileName
                        )
                        if (saveResult) {
                            cutPath + cutFileName
                        } else {
                            ""
                        }

                    } catch (e: Exception) {
                        Logger.debug("jy_media", "图片裁剪出现异常")
                        e.printStackTrace()
                        ""
                    }

                }

                // The activity result is set only on success. On failure the page stays open and
                // the user gets no message.
                if (savePath.length > 0) {
                    Logger.debug("jy_media", "头像选择完成，原图地址: $imagePath")
                    Logger.debug("jy_media", "头像选择完成，原图压缩地址: $compressPath")
                    Logger.debug("jy_media", "头像选择完成，头像裁剪后地址: $savePath")

                    // 返回，并设置返回参数
                    findActivity()?.let {
                        // The result code comes from the MediaSelectorConfig singleton. The
                        // "originPath" extra may be null if imagePath was cleared by a restore.
                        it.setResult(
                            MediaSelectorConfig.getInstance().resultCode, Intent().apply {
                                putExtra("avatarPath", savePath)
                                putExtra("compressPath", compressPath)
                                putExtra("originPath", imagePath)
                            }
                        )
                        it.finish()
                    }

                } else {
                    Logger.debug("jy_media", "裁剪失败，地址: $savePath")
                }
            }

        }

    }

    /**
     * Cancel pops the navigation back stack instead of finishing the activity, so no result is
     * set.
     */
    override fun onClick(v: View) {
        // 取消的情况
        if (v == btnCancel) {
            findNavController().popBackStack()

        }
        // 确认的情况
        else if (v == btnDone) {

            sendSpm("16.175.752", "APP.头像拍摄页.裁剪-完成")

            cropAndUpload()
        }
    }

    /**
     * 寻找fragment的activity
     */
    private fun findActivity(): Activity? {

        // Looks for an activity in this order: its own, then the parent fragment's, then the first
        // fragment in the parent fragment manager that has one. It returns null if none is found.
        var activity = activity

        if (activity == null) {
            activity = parentFragment?.activity
        }

        if (activity == null && parentFragmentManager != null) {
            for (fragment in parentFragmentManager!!.fragments) {
                if (fragment.activity != null) {
                    activity = fragment.activity
                    break
                }
            }
        }

        Logger.debug("jy_media", "JYAvatarUploadDialog activity： $activity")

        return activity
    }

    /**
     * Reporting is skipped while detached. Each report is type "3" with the given position and
     * description, and is extended with spmExtent.
     */
    private fun sendSpm(pos: String, desc: String) {
        if (this.activity == null) {
            return
        }

        val reportBean: SpmBean? = SpmBean.Builder("3", pos).apply {
            setDesc(desc)
            setExtended(spmExtent)
        }.build()

        SpmReporter.reportSpm(this.activity, reportBean)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
