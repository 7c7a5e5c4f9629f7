package com.cyvaza.lib.media.lifephoto

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import syvelio.mage.log.Logger
import com.cyvaza.framework.listeners.UploadLifePhotoListener
import com.cyvaza.framework.presenters.UploadLifePhotoPresenter
import com.cyvaza.libs.framework.loading.LoadingDialog
import com.cyvaza.libs.framework.util.ToastUtil2
import java.io.File

/**
 * 生活照上传中的等待弹窗：逐张上传选中的生活照，全部成功后选择器以 RESULT_OK 关闭（data 带上传的路径）；
 * 一张失败时提示并关闭弹窗，选择器留下以便重选。
 */
class JYLifePhotoUploadDialog(private val paths: Array<String>) : DialogFragment(), UploadLifePhotoListener {

    private var next = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        LoadingDialog(requireContext(), "生活照上传中")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uploadNext()
    }

    private fun uploadNext() {
        val host = activity ?: return
        Logger.log("jy_media", "上传生活照：${paths[next]}")
        UploadLifePhotoPresenter(this).uploadPhoto(host, File(paths[next]))
    }

    override fun onUploadSuccess(response: String?) {
        next++
        if (next < paths.size) {
            uploadNext()
            return
        }
        val host = activity ?: return
        dismissAllowingStateLoss()
        host.setResult(Activity.RESULT_OK, Intent().putExtra("paths", paths))
        host.finish()
    }

    override fun onUploadFinish() {
    }

    override fun onRequestError(requestCode: Int, errorCode: Int, errorMsg: String?) {
        onUploadFailed(errorMsg)
    }

    override fun onUploadFailed(errorMsg: String?) {
        activity?.let { ToastUtil2.showToast(it, errorMsg ?: "生活照上传失败") }
        dismissAllowingStateLoss()
    }
}
