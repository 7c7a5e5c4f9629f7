/*
 * Shows one media item as a page of the preview. newInstance stores the Media in the fragment's
 * arguments, and onViewCreated reads it back before setting up the zoomable image and the video
 * play button. A single tap on the image is passed to the controller given through setCallback,
 * and that controller is cleared on detach. The view model is shared with the host activity, which
 * receives a toast message when no app can play the video. resetZoom lets the pager restore the
 * zoom when the page is left.
 */
package com.cyvaza.cmn.media.selector.ui.preview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.cyvaza.cmn.media.R
import com.cyvaza.cmn.media.image.ImageLoader
import com.cyvaza.cmn.media.selector.utils.ImageSizeUtils
import com.cyvaza.cmn.media.selector.entity.Media
import com.cyvaza.cmn.media.selector.model.MediaListViewModel

import it.sephiroth.android.library.imagezoom.ImageViewTouch
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase

/**
 * 预览的切页类
 */
class PreviewItemFragment : Fragment() {

    /**
     * This view model is scoped to the host activity, so a message posted to toastMessage reaches
     * the activity's observers, not only this page's.
     */
    private val viewModel: MediaListViewModel by activityViewModels()

    private lateinit var item: Media // 数据源
    /**
     * The controller may be null: it is null until setCallback runs and again after onDetach, and
     * in both cases taps are ignored.
     */
    private var callback: PreviewToolbarController? = null // 预览控制器的回调

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cmn_fragment_preview_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // If the arguments hold no item, this returns early and neither setup runs, so the
            // setup methods only ever see an assigned item.
            item = it.getParcelable(ARGS_ITEM) ?: return
            setupImageView()
            setupVideoButton()
        }
    }

    /** 设置显示图片 */
    private fun setupImageView() {
        requireView().findViewById<ImageViewTouch>(R.id.imageView).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        requireView().findViewById<ImageViewTouch>(R.id.imageView).displayType = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
        requireView().findViewById<ImageViewTouch>(R.id.imageView).setSingleTapListener(object : ImageViewTouch.OnImageViewTouchSingleTapListener {
            // 图片单击事件
            override fun onSingleTapConfirmed() {
                callback?.onImageTapped()
            }
        })


        // 显示图片
        // 计算图片显示尺寸
        val tempSize = ImageSizeUtils.computeSize(item.path, activity)
        // 如果是gif，那么使用gif显示专用方法，否则使用图片显示专用方法
        if (item.isGif()) {
            // The computed size is passed as the target width and height, x then y, for both the
            // GIF path and the still image path.
            ImageLoader.loadGif(this, requireView().findViewById<ImageViewTouch>(R.id.imageView), item.path, tempSize.x, tempSize.y)
        } else {
            ImageLoader.loadImage(this, requireView().findViewById<ImageViewTouch>(R.id.imageView), item.path, tempSize.x, tempSize.y)
        }
    }

    /** 设置视频按钮的显示 */
    private fun setupVideoButton() {
        // 如果是视频则显示播放按钮，否则将其隐藏
        if (item.isVideo) {
            requireView().findViewById<ImageView>(R.id.videoPlayButton).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.videoPlayButton).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(item.uri, "video/*")
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // startActivity throws when no app handles the intent, so the message is
                        // shown through the shared view model instead of crashing the page.
                        viewModel.toastMessage.postValue(
                            "没有支持视频预览的应用")
                    }

                }
            })
        } else {
            requireView().findViewById<ImageView>(R.id.videoPlayButton).visibility = View.GONE
        }
    }

    /** The page left: its zoom goes back (as [resetZoom]). */
    fun resetView() = resetZoom()

    /** 重置缩放至恢复原状 */
    fun resetZoom() {
        // The safe calls make this do nothing when the page's view is not created yet or is
        // already destroyed.
        view?.findViewById<ImageViewTouch>(R.id.imageView)?.resetMatrix()
    }

    /**
     * 设置回调
     *
     * @param toolbarController 工具条的控制器
     */
    fun setCallback(toolbarController: PreviewToolbarController?) {
        callback = toolbarController
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the controller keeps the detached fragment from holding it and stops stray taps
        // from reaching it.
        callback = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARGS_ITEM = "args_item"

        @JvmStatic
        fun newInstance(item: Media?): PreviewItemFragment {
            return PreviewItemFragment().apply {
                // A null item is stored as it is, and onViewCreated then returns before any setup
                // runs.
                arguments = Bundle().apply { putParcelable(ARGS_ITEM, item) }
            }
        }
    }
}
