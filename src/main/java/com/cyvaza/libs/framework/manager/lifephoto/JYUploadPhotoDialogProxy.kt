/*
 * Lets the user pick photos through a camera and gallery picker or a multi-select media selector,
 * uploads each picked photo, and closes or moves on when every upload has finished. Picked media
 * become JYFLifePhotoBean entries in curPhoto, and uploadPhotos starts one PhotoUploadPresenter
 * upload per entry. onPhotoLoaded and onEmpty count successes and failures until their sum equals
 * curPhoto.size. Then the cached user's extra JSON is updated and a photo-update broadcast is
 * sent. Outside the profile path the dialog closes; on it, the collected ids feed a max-index
 * request and then a description request, and onMessage closes both dialogs.
 */
package com.cyvaza.libs.framework.manager.lifephoto

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import syvelio.app.base.activities.ABActivity
import syvelio.framework.activity.MageActivity
import syvelio.mage.log.Logger
import syvelio.mage.media.beans.MediaElement
import com.cyvaza.cmn.media.MediaPickerLauncher
import com.cyvaza.cmn.media.selector.MediaSelectorConfig
import com.cyvaza.lib.profile.callback.ActionCallback
import com.cyvaza.lib.profile.callback.MessageCallback
import com.cyvaza.lib.profile.dialog.PhotoIntroDialog
import com.cyvaza.lib.profile.request.LifeDescRequest
import com.cyvaza.lib.profile.request.PhotoPercentageRequest
import com.cyvaza.libs.file.chooser.MediaPickCallback
import com.cyvaza.libs.file.chooser.MediaPickerConfig
import com.cyvaza.libs.file.chooser.options.album.AlbumCallback
import com.cyvaza.libs.file.chooser.options.album.AlbumOptions
import com.cyvaza.libs.file.chooser.options.compress.CompressCallback
import com.cyvaza.libs.file.chooser.options.compress.CompressOptions
import com.cyvaza.libs.file.chooser.options.crop.CropCallback
import com.cyvaza.libs.file.chooser.options.crop.CropOptions
import com.cyvaza.libs.framework.R
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.listener2.PhotoListener
import com.cyvaza.libs.framework.listener.ActivityListener
import com.cyvaza.libs.framework.presenter.PhotoUploadPresenter
import com.cyvaza.libs.framework.util.ToastUtil2
import com.cyvaza.libs.framework.util.UserJsonUtils
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 照片上传
 */
class JYUploadPhotoDialogProxy : DialogFragment, MessageCallback, ActionCallback, PhotoListener {

    companion object {
        const val TAG = "JYAvatarUploadDialogProxy"
    }

    /**
     * The framework recreates fragments through this constructor, so after recreation title is
     * empty, fromMyInfo is false and eventId and eventDesc are empty.
     */
    constructor() : this("")

    constructor(titleStr: String) {
        this.title = titleStr
    }

    /*
     * 标题
     */
    private var title: String

    /*
     * 是否来自我的资料
     */
    private var fromMyInfo: Boolean = false

    /**
     * fromMyInfo decides in onPhotoLoaded whether successful uploads are collected and the max
     * index submitted (true), or the dialog closes right after the broadcast (false).
     */
    constructor(titleStr: String, isFromMyInfo: Boolean) : this(titleStr) {
        this.fromMyInfo = isFromMyInfo
    }

    private lateinit var tvCamera: TextView
    private lateinit var tvAlbum: TextView

    /**
     * 上传失败数
     */
    private var failCount = 0

    /*
     * 上传成功的照片中最大的序号
     */
    var maxPicId = 0

    /*
     * 照片描述对话框
     */
    private var descDialog: AlertDialog? = null

    /**
     * 选中的照片
     */
    private var curPhoto: ArrayList<JYFLifePhotoBean> = ArrayList()

    /**
     * 上传成功的照片
     */
    private var tempListPic: ArrayList<JYFLifePhotoBean> = ArrayList()

    /**
     * 图片ID
     */
    var statusIds = JSONArray()
    /**
     * Filled in step with statusIds, one entry per successful upload, from each bean's cacheKey;
     * its JSON text is the last argument of saveLifeDesc.
     */
    var statusSrcs = JSONArray()
    /**
     * Gets each successful bean's ext parsed as a JSONObject; this parse is outside the try block
     * in onPhotoLoaded, so an ext that is not JSON text throws from there.
     */
    var statusExts = JSONArray()

    /*
     * 构造参数
     */
    private var eventId: String = ""
    private var eventDesc = ""

    constructor(titleStr: String, eventId: String, eventDesc: String) : this(titleStr) {
        this.eventId = eventId
        this.eventDesc = eventDesc
    }

    /**
     * 初始化Fragment
     *
     * @param savedInstanceState 存储的参数Bundle对象
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The style has to be set here, before the dialog is created, for STYLE_NO_TITLE and the
        // custom theme to apply.
        super.onCreate(savedInstanceState)
        // 设置自己定义的主题
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.jyf_fragment_dialog)
    }

    /**
     * 绘出Fragment界面
     *
     * @param inflater           Inflater对象
     * @param container          容器ViewGroup
     * @param savedInstanceState 保存的Bundle
     * @return 返回布局的View
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.jy_media_dialog_chooser, null)

        contentView.findViewById<TextView>(R.id.tv_title).text = title

        tvCamera = contentView.findViewById(R.id.tv_camera)
        tvAlbum = contentView.findViewById(R.id.tv_album)

        // The camera, album and close views share one listener, which dispatches on the view id.
        tvCamera.setOnClickListener(clickListener)
        tvAlbum.setOnClickListener(clickListener)

        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(clickListener)

        return contentView
    }

    //在创建选择照片的Callback中进行配置
    private fun openFileChooser() {
        // If the host activity is not a MageActivity, this returns without opening anything, so
        // the camera entry does nothing.
        val ctx = this.activity as? MageActivity ?: return
        // Album limits, crop and compress settings are applied in the chain before
        // requestCameraPermission starts picking with the callback below.
        MediaPickerConfig.createForGallery()
            //配置相册（选择相册）
            .applyAlbumConfig(SelectLimitConfig)
            //配置剪切（裁剪选中的照片）
            .applyCropConfig(FirstFlagDisabler)
            //配置压缩（压缩裁剪后的照片）
            .applyCompressConfig(SecondFlagDisabler)
            .requestCameraPermission(ctx, object : MediaPickCallback {
                override fun onCancel() {
                    Logger.log("Picker", "onCancel()")
                }

                override fun onResult(result: ArrayList<MediaElement>) {
                    Logger.log("Picker", "onResult(),共选择 ${result.size} 张")
                    // An empty result leaves curPhoto as it was and starts no upload, so the
                    // dialog stays open.
                    if (result.size > 0) {
                        // Clearing keeps an earlier pick out of curPhoto.size, which the
                        // completion check in onPhotoLoaded and onEmpty compares against.
                        curPhoto.clear()
                        for (galleryPhoto in result) {
                            curPhoto.add(JYFLifePhotoBean().apply {
                                localPath = galleryPhoto.getPath()
                                largeUrl = galleryPhoto.getPath()
                                // Every picked photo gets index 1; maxPicId is taken later from
                                // selectedIndex on the uploaded beans, not from this field.
                                index = 1
                            })
                        }
                        //上传选中的照片
                        uploadPhotos()
                    }
                }

                override fun onPermissionDenied(permissions: Array<String>) {
                    Logger.log("Picker", "onPermissionDenied() 权限被拒绝")
                }
            })
    }

    /**
     * A selection is only accepted for the selector's request code together with result code 100,
     * the value set as config.resultCode in the album branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //多媒体选择器返回了选中的结果
        if (requestCode == MediaSelectorConfig.instance().requestCode && resultCode == 100) {
            val list = MediaSelectorConfig.instance().selectedMedia
            // A null selection shows a toast and closes the dialog without uploading.
            if (list == null) {
                ToastUtil2.showToast(requireContext(), "图片选择有问题")
                this.dismiss()
                return
            }
            curPhoto = ArrayList()
            for (media in list) {
                //将选中的照片写到curPhoto中去
                val lifePhotoBean = JYFLifePhotoBean()
                lifePhotoBean.localPath = media.path
                lifePhotoBean.largeUrl = media.path
                lifePhotoBean.index = 1
                curPhoto.add(lifePhotoBean)

            }
            uploadPhotos()
        } else if (requestCode == 0 && resultCode == 0) {
            //否则，如果是在选择照片界面点击返回，则直接关闭
            this.dismiss()
        }
    }

    /**
     * 上传照片
     */
    private fun uploadPhotos() {
        //显示一个加载框
        showLoading()
        // A copy of curPhoto is iterated, so a change to the list while uploads start cannot break
        // the loop.
        for (item: JYFLifePhotoBean in curPhoto.toList()) {
            // A new presenter is made for each file, and this fragment is passed to it twice.
            PhotoUploadPresenter(this).uploadPhoto(this, File(item.localPath))
        }
    }

    private val clickListener: ActivityListener = object : ActivityListener() {
        override fun onViewClick(view: View) {
            when (view.id) {
                //相机拍摄
                R.id.tv_camera -> {
                    openFileChooser()
                }

                //从相册选择
                R.id.tv_album -> {
                    // The album branch sets up the shared MediaSelectorConfig for multi-select
                    // with up to 9 items, a camera entry and preview; results come back through
                    // onActivityResult.
                    val config = MediaSelectorConfig.create()
                    //选择模式，选择多张
                    config.setMode(2)
                    //最多选择9个
                    config.maxCount = 9
                    //显示照相机入口
                    config.showCamera = true
                    //显示预览入口
                    config.showPreview = true
                    //设置多媒体结果对应的resultCode
                    config.resultCode = 100
                    //启动多媒体选择器
                    MediaPickerLauncher
                        .launchGallery(this@JYUploadPhotoDialogProxy)
                }

                //关闭
                R.id.iv_close ->
                    this@JYUploadPhotoDialogProxy.dismiss()
            }
        }
    }

    /* ------------------------- 选择图片类型 -------------*/
    /**
     * 在这里，配置选择的图片数目
     * 最多为 9 个，最小宽度为 500 px，最小高度为 500 px。
     */
    private object SelectLimitConfig : AlbumCallback {
        /**
         * At most 9 items may be picked, each at least 500 px wide and 500 px high.
         */
        override fun accept(options: AlbumOptions) {
            options.setMaxSelection(9)
                .setMinWidth(500)
                .setMinHeight(500)
        }
    }

    /**
     * 裁剪的配置
     */
    private object FirstFlagDisabler : CropCallback {
        override fun accept(options: CropOptions) {
            // Circle crop is switched off.
            options.setCircleCrop(false)
        }
    }

    /**
     * 压缩的配置
     */
    private object SecondFlagDisabler : CompressCallback {
        override fun accept(options: CompressOptions) {
            // Compression is switched off.
            options.setCompressEnabled(false)
        }
    }

    /**
     * 单张照片上传成功
     */
    override fun onPhotoLoaded(lifePhotoBean: JYFLifePhotoBean?) {
        // A null bean adds nothing, so onEmpty can call this method just to run the completion
        // path.
        lifePhotoBean?.let {
            tempListPic.add(it)
        }
        // Runs only once every upload has reported: with 3 picked, 2 successes and 1 failure give
        // 2 + 1 = 3, and earlier calls only record the result.
        if (tempListPic.size + failCount == curPhoto.size) {
            //所有照片都已处理完毕
            ToastUtil2.showToast(requireContext(), "上传成功")
            //更新缓存中的用户资料
            val user = LoginCache.getCurrentUser()
            try {
                // A JSONException from parsing extraJson skips the cache update, but the toast,
                // broadcast and closing still run.
                val picJson = JSONObject(user.extraJson)
                picJson.put(260.toString(), 1)
                LoginCache.setCurrentUser(UserJsonUtils.parseUserJson(user, picJson.toString()))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // On this branch the dialog stays open; onMessage or the description dialog's cancel
            // closes it later.
            if (fromMyInfo) {
                // 来自我的资料页
                for (item: JYFLifePhotoBean in tempListPic.toList()) {
                    // statusIds takes the thumbUrl of each successful bean, in the same order as
                    // statusSrcs and statusExts.
                    statusIds.put(item.thumbUrl)
                    statusSrcs.put(item.cacheKey)
                    statusExts.put(JSONObject(item.ext))
                    // 记录最大的序号
                    if (item.selectedIndex > maxPicId) {
                        // Keeps the highest selectedIndex; beans with 2, 5 and 3 leave maxPicId at
                        // 5, unless it already held more.
                        maxPicId = item.selectedIndex
                    }
                }
                // maxPicId is submitted as a string; onUpload later passes the same value to the
                // description dialog.
                submitMaxPicId()
                // 发送广播通知刷新照片数据
                var intent = Intent("com.cyvaza.action.update.photo")
                // The broadcast is only sent when the host is a MageActivity; otherwise nothing is
                // sent.
                if (requireActivity() is MageActivity)
                    (requireActivity() as MageActivity).broadcastIntent(intent)
            } else {
                var intent = Intent("com.cyvaza.action.update.photo")
                if (requireActivity() is MageActivity)
                    (requireActivity() as MageActivity).broadcastIntent(intent)
                this@JYUploadPhotoDialogProxy.dismiss()
            }
        }
    }

    /**
     * 单张照片上传失败
     */
    override fun onEmpty() {
        // A failure counts toward the same total as the successes, so a mix of outcomes still ends
        // the batch.
        failCount++
        // 上传图片期间，统计失败数，当成功与失败相加等于总数时，提示上传失败
        if (tempListPic.size + failCount == curPhoto.size) {
            // If any upload succeeded, the success path runs: 3 picked, 1 success and 2 failures
            // still show the success toast. "Upload failed" appears only when every upload failed.
            if (tempListPic.isNotEmpty()) {
                onPhotoLoaded(null)
                return
            }
            ToastUtil2.showToast(requireContext(), "上传失败")
            dismiss()
        }
    }

    /**
     * 提交最大值ID
     */
    private fun submitMaxPicId() {
        // The request gets this fragment twice and maxPicId as its decimal string.
        PhotoPercentageRequest(this).requestScore(this, maxPicId.toString())
    }

    /**
     * 设置图片描述
     */
    override fun onUpload(photoId: String?, desc: String?) {
        //弹窗让用户填写照片描述
        PhotoIntroDialog(requireContext(), object : PhotoIntroDialog.PhotoIntroListener {
            override fun onSave(dialog: PhotoIntroDialog?, text: String, status: Int) {
                // The dialog is stored so that onMessage can dismiss it once the description
                // request answers.
                descDialog = dialog
                sendDescription(text, status)
            }

            override fun onCancel(dialog: PhotoIntroDialog?) {
                // Cancelling closes the description dialog and this fragment together.
                dialog?.dismiss()
                dismiss()
            }
        }, maxPicId.toString(), desc).show()
    }

    override fun onCancel2() {
        this@JYUploadPhotoDialogProxy.dismiss()
    }

    /**
     * 点击照片描述的确定。
     */
    private fun sendDescription(text: String, status: Int) {
        // Sends the JSON text of statusIds and statusSrcs along with the entered text and the
        // status chosen in the description dialog.
        LifeDescRequest(this).saveLifeDesc(this, statusIds.toString(), text, status, statusSrcs.toString())
    }

    /**
     * 网络返回的消息，显示到界面
     */
    override fun onMessage(string: String?) {
        // requireActivity throws if the fragment is no longer attached. The toast is shown only
        // for an ABActivity host, but both dialogs are closed in every case.
        if (requireActivity() is ABActivity) {
            (requireActivity() as ABActivity).showToast(string, 0)
        }
        //描述对话框关闭
        descDialog?.dismiss()
        //关闭当前对话框
        dismiss()
    }

    /**
     * 显示加载动画
     */
    private fun showLoading() {
        //加载布局
        val cv = LayoutInflater.from(this.context).inflate(R.layout.abt_dialog_loading, null)
        //显示布局
        dialog?.setContentView(cv)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
