/*
 * Acts as a short-lived host for picking and uploading an avatar: onCreate opens the avatar
 * selector with result code 111, registers two broadcast actions and shows a
 * JYUploadAvatarDialogProxy. When the selector returns with 111 and data, the avatar file is
 * uploaded; if a compressed path also came back, that file is uploaded as a life photo too. The
 * activity finishes when the avatar upload succeeds, when either registered broadcast arrives, or
 * on a result whose request and result codes are both 0.
 */
package com.cyvaza.lib.media.avatar

import android.content.Intent
import android.os.Bundle
import android.view.View
import syvelio.framework.activity.MageActivity
import syvelio.mage.log.Logger
import syvelio.mage.utils.StringUtil2
import syvelio.mage.jump.JumpParams
import com.cyvaza.cmn.media.selector.MediaSelectorConfig
import com.cyvaza.lib.media.MediaLauncher
import com.cyvaza.lib.pay.R
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean
import com.cyvaza.libs.framework.listener2.MessageListener
import com.cyvaza.libs.framework.listener2.PhotoListener
import com.cyvaza.libs.framework.manager.avatar.JYUploadAvatarDialogProxy
import com.cyvaza.libs.framework.presenter.AvatarUploadPresenter2
import com.cyvaza.libs.framework.presenter.PhotoUploadPresenter
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate
import java.io.File
import java.util.HashMap

class JYUploadAvatarProxyActivity: JYFActivityTemplate() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setStatusBarColor(getResColor(R.color.transparent))

    // A missing or empty upload_source is passed on to the selector as the empty string.
    var uploadSource = JumpParams.getString("upload_source", intent)
    if (StringUtil2.isEmpty(uploadSource)) uploadSource = ""

    MediaLauncher.launchAvatarSelector(
      this,
      MediaSelectorConfig.newInstance().apply {
        // 111 is the same result code onActivityResult checks before it starts any upload.
        resultCode = 111
      },
      uploadSource
    )

    // Both actions are matched in onBroadcastReceived, where either one finishes the activity.
    registerBroadcast(
      "com.cyvaza.complete.task",
      "com.cyvaza.action.upload.avatar.fail"
    )

    val dialog = JYUploadAvatarDialogProxy("上传头像")
    dialog.show(supportFragmentManager, "mine")
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    //头像
    if (requestCode == MediaSelectorConfig.getInstance().requestCode && resultCode == 111 && data != null) {
      //返回头像，进行上传
      val avatarPath = data.getStringExtra("avatarPath")

      Logger.debug("jy_media", "头像上传成功 avatarPath： $avatarPath")
      // Only onSuccess closes the activity here; onFailure leaves it open.
      val avatarPresenter = AvatarUploadPresenter2(object : MessageListener {
        override fun onSuccess(msg: String) {
          finish()
        }

        override fun onFailure(avatarUrl: String) {
        }
      })
      avatarPresenter.uploadAvatar(this, File(avatarPath))

      // 同步上传一张生活照
      data.getStringExtra("compressPath").let {
        // The life photo upload starts only when compressPath is non-empty, and it runs alongside
        // the avatar upload rather than after it.
        if (!StringUtil2.isEmpty(it)) {
          val photoPresenter = PhotoUploadPresenter(object : PhotoListener {
            override fun onPhotoLoaded(photoBean: JYFLifePhotoBean) {
              // Once the uploaded photo comes back, a local broadcast with action
              // com.cyvaza.action.update.photo is sent through the MageActivity cast.
              activity?.let { activity ->
                val sendIntent = Intent("com.cyvaza.action.update.photo")
                (activity as MageActivity).sendLocalBroadcast(sendIntent)
              }
            }

            override fun onEmpty() {
            }
          })
          photoPresenter.uploadPhoto(this, File(it))
        }
      }

    } else if (requestCode == 0 && resultCode == 0) {
      finish()
    }
  }

  override fun onBroadcastReceived(action: String, intent: Intent?) {
    super.onBroadcastReceived(action, intent)

    if ("com.cyvaza.complete.task" == action || "com.cyvaza.action.upload.avatar.fail" == action) {
      finish()
    }
  }

  /**
   * Created on first use. Because null results are stored as well, an id whose view is missing is
   * looked up again on every call.
   */
  private var viewCache: HashMap<Int, View?>? = null

  fun getCachedView(id: Int): View? {
    if (viewCache == null) viewCache = HashMap()

    var view = viewCache!![id]
    if (view == null) {
      view = findViewById(id)
      viewCache!![id] = view
    }

    return view
  }

  fun clearViewCache() {
    viewCache?.clear()
  }
}
