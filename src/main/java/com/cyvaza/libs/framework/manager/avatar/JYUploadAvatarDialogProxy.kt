/*
 * Dialog that lets the user pick an avatar through one of two entries, uploads it, and reports the
 * outcome by local broadcast. The tv_camera entry opens the chooser gallery configured by the
 * three avatar callbacks and receives results through MediaPickCallback. The tv_album entry starts
 * JYFAvatarPickerActivity and reads the picked item in onActivityResult from the shared
 * MediaLoaderConfig instance. Both paths end in uploadAvatar, which swaps in a loading view and
 * hands the crop and origin paths to AvatarUploadPresenter. Success broadcasts the new avatar URL,
 * cancel or failure broadcasts the fail action, and each then calls dismiss, which also switches
 * the page tracker.
 */
package com.cyvaza.libs.framework.manager.avatar

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import syvelio.framework.activity.MageActivity
import syvelio.mage.log.Logger
import syvelio.mage.media.beans.MediaElement
import com.cyvaza.cmn.media.selector.MediaLoaderConfig
import com.cyvaza.lib.media.avatar.JYFAvatarPickerActivity
import com.cyvaza.libs.file.chooser.MediaPickCallback
import com.cyvaza.libs.file.chooser.MediaPickerConfig
import com.cyvaza.libs.framework.R
import com.cyvaza.libs.framework.listener2.MessageListener
import com.cyvaza.libs.framework.listener.ActivityListener
import com.cyvaza.libs.framework.pagetrack.PageTracker
import com.cyvaza.libs.framework.presenter.AvatarUploadPresenter

/**
 * 头像上传弹窗
 */
class JYUploadAvatarDialogProxy : DialogFragment {

    /**
     * Bound in onCreateView together with tvAlbum; both are lateinit, so reading them before the
     * view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var tvCamera: TextView

    private lateinit var tvAlbum: TextView

    private var title: String = ""

    /**
     * Stays empty with the one-argument constructor; passed unchanged, with eventDesc, to
     * compressAndUpload.
     */
    private var eventId: String = ""

    private var eventDesc: String = ""

    constructor(titleStr: String) {
        title = titleStr
    }

    /**
     * Delegates the title to the one-argument constructor, then stores the event pair used by the
     * upload.
     */
    constructor(titleStr: String, eventId: String, eventDesc: String) : this(titleStr) {
        this.eventId = eventId
        this.eventDesc = eventDesc
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style applies before the dialog is built; the title text is shown
        // by tv_title in the layout instead.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.jyf_fragment_dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.jy_media_dialog_chooser, null)
        view.findViewById<TextView>(R.id.tv_title).text = title
        tvCamera = view.findViewById(R.id.tv_camera)
        tvAlbum = view.findViewById(R.id.tv_album)
        // All three clickable views share one listener that branches on the view id; other ids are
        // ignored.
        tvCamera.setOnClickListener(clickListener)
        tvAlbum.setOnClickListener(clickListener)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(clickListener)

        return view
    }


    /**
     * Committing with state loss allowed means showing after the host saved its state does not
     * throw; the tracker update pairs with the switch in dismiss.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft: FragmentTransaction = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()

        PageTracker.instance.updateNodePages("custom_1000")
    }

    /**
     * Each close path in this class calls this, so the tracker switch always accompanies closing
     * from here.
     */
    override fun dismiss() {
        PageTracker.instance.switchPage("custom_1000")
        dismissAllowingStateLoss()
    }

    private val clickListener = object : ActivityListener() {
        override fun onViewClick(view: View) {
            when (view.id) {
                R.id.tv_camera -> {
                    openChooser()
                }
                R.id.tv_album -> {
                    startMediaPicker(this@JYUploadAvatarDialogProxy, true)
                }
                R.id.iv_close -> {
                    dismiss()
                }
            }
        }
    }

    /**
     * 启动媒体选择器，单选
     */
    fun startMediaPicker(fragment: Fragment?, cleanInstance: Boolean) {
        // Applies single pick, no camera and no crop to the chosen config, then starts the picker
        // for a result. With a null fragment, or one without an activity, nothing starts, but the
        // config is still changed.
        val config: MediaLoaderConfig
        if (cleanInstance) {
            config = MediaLoaderConfig.getCleanInstance()
            config.setSourceType(3, arrayOf())
        } else {
            config = MediaLoaderConfig.getInstance()
        }
        config.maxCount = 1
        config.showCamera = false
        config.cropEnabled = false
        if (fragment != null && fragment.activity != null) {
            // Started from the fragment rather than its activity, so the result reaches this
            // fragment's onActivityResult.
            fragment.startActivityForResult(Intent(fragment.activity, JYFAvatarPickerActivity::class.java),
                    MediaLoaderConfig.getInstance().avatarRequestCode)
        }
    }

    /**
     * 启动 Chooser 库，单图裁切
     */
    private fun openChooser() {
        // The host must be a MageActivity, since the cast is unchecked.
        val activity = activity as MageActivity
        // The callbacks give one image of at least 320 by 320, cropped, with compression off.
        MediaPickerConfig.createForGallery()
                .setAlbumCallback(AvatarSingleSelectConfig)
                .setCropCallback(AvatarCropConfig)
                .setCompressCallback(AvatarCameraOffConfig)
                .startGallery(activity, object : MediaPickCallback {
                    override fun onCancel() {
                        Logger.log("Picker", "onCancel()")
                        // Cancel is reported with the same fail action as a failed upload, then
                        // the dialog closes.
                        val failIntent = Intent("com.cyvaza.action.upload.avatar.fail")
                        val act = this@JYUploadAvatarDialogProxy.activity
                        if (act is MageActivity) {
                            act.sendLocalBroadcast(failIntent)
                        }
                        dismiss()
                    }

                    override fun onResult(result: java.util.ArrayList<MediaElement>) {
                        Logger.log("Picker", "onResult()," + "共选择 ${result.size} 张")
                        // Only the first element is used; an empty result uploads nothing and
                        // leaves the dialog open.
                        if (result.size > 0) {
                            val cropPath = result.get(0).resultPath
                            // resultPath is passed as the cropped path and stringExt2 as the
                            // original, matching uploadAvatar's parameter order.
                            val originPath = result.get(0).stringExt2
                            uploadAvatar(cropPath, originPath)
                        }
                    }

                    override fun onPermissionDenied(permissions: Array<String>) {
                        // Denial is only logged: no broadcast is sent and the dialog stays open.
                        Logger.log("Picker", "onPermissionDenied() " + "权限被拒绝")
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must match the values on the shared config instance. A request and result
        // code of 0 each is handled as a cancel below; any other pair does nothing.
        if (requestCode == MediaLoaderConfig.getInstance().avatarRequestCode
                && resultCode == MediaLoaderConfig.getInstance().avatarResultCode) {
            // The pick is read from the shared config, not from the returned Intent; when it is
            // null, the toast and fail broadcast happen only for a MageActivity host, but the
            // dialog closes either way.
            if (MediaLoaderConfig.getInstance().selectAvatar == null) {
                val act = activity
                if (act is MageActivity) {
                    act.showToast("头像选择有问题", 0)

                    val intent = Intent("com.cyvaza.action.upload.avatar.fail")
                    act.sendLocalBroadcast(intent)
                }
                dismiss()
                return
            }
            val media = MediaLoaderConfig.getInstance().selectAvatar
            val cropPath = media.cropPath
            val originPath = media.originPath
            uploadAvatar(cropPath, originPath)
        } else if (requestCode == 0 && resultCode == 0) {
            // 取消时，发送上传失败广播
            val intent = Intent("com.cyvaza.action.upload.avatar.fail")
            val act = activity
            if (act is MageActivity) {
                act.sendLocalBroadcast(intent)
            }
            dismiss()
        }
    }

    companion object {
        const val TAG: String = "JYAvatarUploadDialogProxy"
    }

    /**
     * avatarPath is the cropped image and extraPath the original. A new presenter is created for
     * each call, and each outcome broadcasts, only when the host is a MageActivity, and then
     * dismisses.
     */
    private fun uploadAvatar(avatarPath: String, extraPath: String) {
        showLoadingDialog()
        AvatarUploadPresenter(this@JYUploadAvatarDialogProxy,
                object : MessageListener {
                    override fun onSuccess(avatarUrl: String) {
                        // 上传成功后，广播
                        val updateInfoIntent = Intent("com.cyvaza.action.update.avatar")
                        // Receivers read the new URL under the avatarUrl key.
                        updateInfoIntent.putExtra("avatarUrl", avatarUrl)
                        val act = activity
                        if (act is MageActivity) {
                            act.sendLocalBroadcast(updateInfoIntent)
                        }
                        dismiss()
                    }

                    override fun onFailure(msg: String) {
                        val failIntent = Intent("com.cyvaza.action.upload.avatar.fail")
                        val act = activity
                        if (act is MageActivity) {
                            act.sendLocalBroadcast(failIntent)
                        }
                        dismiss()
                    }
                })
                .compressAndUpload(avatarPath, extraPath, eventId, eventDesc)
    }

    private fun showLoadingDialog() {
        // Replaces the whole dialog content with the loading layout, so the picker entries
        // disappear. When there is no dialog, nothing happens.
        val view: View = LayoutInflater.from(context).inflate(R.layout.abt_dialog_loading, null)
        super.getDialog()?.setContentView(view)
    }

}
