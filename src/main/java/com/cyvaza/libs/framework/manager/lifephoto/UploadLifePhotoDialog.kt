/*
 * Shows a centred upload dialog whose title, subtitle, button text and icon come from the
 * "lifephoto" object in cached JSON, and reports show, close and upload events with the upload
 * source attached. onCreate builds extendJson before onCreateView creates the click handlers that
 * send it. onStart sizes the window. The upload button opens a life-photo selector, and
 * onActivityResult takes its result: on success it calls the callback and closes the dialog.
 */
package com.cyvaza.libs.framework.manager.lifephoto

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import syvelio.mage.store.CacheStore
import syvelio.mage.utils.DisplayUtil
import syvelio.mage.utils.JsonUtil
import com.bumptech.glide.Glide
import com.cyvaza.cmn.media.selector.MediaLoaderConfig
import com.cyvaza.lib.media.MediaLauncher
import com.cyvaza.libs.framework.R
import com.cyvaza.libs.framework.listener.ActivityListener
import com.cyvaza.libs.framework.util.SpmReporter
import org.json.JSONException
import org.json.JSONObject

class UploadLifePhotoDialog(var callback: UploadCallback?, var uploadSource: String) : DialogFragment() {
    /**
     * Set only after super.show, so it stays null when the dialog is shown by any other route.
     */
    var hostManager: FragmentManager? = null

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        hostManager = manager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.jyf_fragment_dialog)
        val eventData = JSONObject()
        try {
            eventData.put("upload_source", uploadSource)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Assigned here because onCreate runs before onCreateView, whose click handlers read it;
        // if put throws, the event still goes out without upload_source.
        extendJson = eventData.toString()
        SpmReporter.reportCustomEvent(context, "16.173.373", "APP.生活照上传弹层.展示", extendJson)
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        val window = dialog?.window
        val windowParams = window?.attributes
        // Width is 80% of the screen, truncated: for example, 1080 px gives 864 px, while the
        // height wraps its content.
        windowParams?.width = (DisplayUtil.getScreenWidth(requireContext()) * 0.8).toInt()
        windowParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        windowParams?.gravity = Gravity.CENTER
        // Writing the attributes back to the window is what applies the edited width, height and
        // gravity.
        dialog?.window?.attributes = windowParams
    }

    private lateinit var extendJson: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no parent passed, the window sizing set in onStart governs the dialog's size.
        val view = inflater.inflate(R.layout.jy_dialog_upload_life_photo_layer, null)

        val ivClose = view.findViewById<ImageView>(R.id.iv_close)

        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                SpmReporter.reportClickWithExtended(activity, "16.173.222", "APP.生活照上传弹层.关闭", extendJson)
                dismiss()
            }
        })

        // The !! throws if the layout lacks one of these ids.
        tvTitle = view.findViewById(R.id.tv_title)!!
        tvSubTitle = view.findViewById(R.id.tv_sub_title)!!
        imageView = view.findViewById(R.id.image_view)!!
        tvUpload = view.findViewById(R.id.tv_upload)!!

        // If the cached value does not parse as a JSON object, the constructor throws and no view
        // is created.
        val json = CacheStore.getInstance().getString("cyvaza", "avatarLayerInfo")
        val lifePhotoJson = JsonUtil.getJSONObject(JSONObject(json), "lifephoto")

        tvTitle.text = JsonUtil.getString("title", lifePhotoJson)
        tvUpload.text = JsonUtil.getString("button", lifePhotoJson)
        tvSubTitle.text = JsonUtil.getString("subtitle", lifePhotoJson)

        Glide.with(this).load(JsonUtil.getString("icon", lifePhotoJson)).into(imageView)

        tvUpload.setOnClickListener(object : ActivityListener() {
            override fun onSingleClick(v: View?) {
                SpmReporter.reportClickWithExtended(activity, "16.173.260", "APP.生活照上传弹层.上传", extendJson)
                // This dialog is passed as the launcher, so the selector's result is delivered to
                // onActivityResult below.
                MediaLauncher.launchLifePhotoSelector(this@UploadLifePhotoDialog, MediaLoaderConfig.getCleanInstance(), uploadSource)
            }
        })
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Success needs the request code from the shared MediaLoaderConfig instance, RESULT_OK and
        // non-null data; only then does the callback fire, before the dialog closes.
        if (requestCode == MediaLoaderConfig.getInstance().requestCode && resultCode == Activity.RESULT_OK && data != null) {
            callback?.onUploaded()
            dialog?.dismiss()
        } else if (requestCode == 0 && resultCode == 0) {
            dismiss()
        }
    }

    /**
     * Called at most once per successful selection, before the dialog is dismissed.
     */
    interface UploadCallback {
        fun onUploaded()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Assigned in onCreateView; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var imageView: ImageView
    private lateinit var tvUpload: TextView
}
