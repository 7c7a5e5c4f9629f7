/*
 * Shows a loading dialog while an avatar file uploads and then reacts to the outcome. Calling
 * show() adds the dialog and starts the upload through AvatarUploadPresenter2, with this dialog as
 * its MessageListener. On success the dialog is dismissed and the host activity is finished. On
 * failure the message is shown as a toast and the dialog is dismissed. The FragmentManager passed
 * to show() is kept so the host activity can still be found through it.
 */
package com.cyvaza.lib.media.avatar

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import syvelio.mage.log.Logger
import com.cyvaza.lib.media.MediaLauncher
import com.cyvaza.libs.framework.listener2.MessageListener
import com.cyvaza.libs.framework.loading.LoadingDialog
import com.cyvaza.libs.framework.presenter.AvatarUploadPresenter2
import com.cyvaza.libs.framework.util.ToastUtil2
import java.io.File

/**
 * 头像上传中的等待弹窗
 */
class JYAvatarUploadDialog(private val avatarPath: String) : DialogFragment(), MessageListener {

    companion object {
        const val TAG = "JYAvatarUploadDialog"
    }

    /**
     * Set only in show(), and it stays null if the dialog is shown some other way.
     */
    var dialogManager: FragmentManager? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        LoadingDialog(requireContext(), "头像上传中")

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        dialogManager = manager

        // Starting the upload here ties it to show(), so each show() call sends one upload of
        // avatarPath.
        val msgListener: MessageListener = this

        // 调用上传接口进行头像上传
        AvatarUploadPresenter2(msgListener)
            .uploadAvatar(this, File(avatarPath))
    }

    override fun onSuccess(message: String?) {
        dismiss()
        // A finished upload closes the dialog and finishes the host activity, if one is found.
        findHostActivity()?.finish()
    }

    override fun onFailure(message: String?) {
        // The toast is shown before dismiss while the dialog is still attached, since
        // requireContext throws otherwise. A null message shows no toast.
        message?.let { ToastUtil2.showToast(requireContext(), it) }
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun findHostActivity(): Activity? {
        // The lookup tries this dialog's activity first, then the parent fragment's, then the
        // first fragment in the kept manager that has an activity. It gives null if none is found,
        // and then onSuccess finishes nothing.
        return (activity
            ?: parentFragment?.activity
            ?: dialogManager
                ?.fragments
                ?.firstNotNullOfOrNull { it.activity })
            .also { Logger.log(MediaLauncher.MODULE_TAG, "JYAvatarUploadDialog activity： $it") }
    }
}
