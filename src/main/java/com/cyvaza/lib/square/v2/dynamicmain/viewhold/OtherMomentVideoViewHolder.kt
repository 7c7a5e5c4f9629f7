/*
 * Shows a moment's video inside a list item. findViews hides the praise count and reveals the
 * bottom tools and the addition area. loadData builds a VideoTemplate into that area from the
 * model's video info. The caller then drives playback and the cover through that template.
 */
package com.cyvaza.lib.square.v2.dynamicmain.viewhold

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.cyvaza.lib.square.v2.model.NSquareDynamicModel
import com.cyvaza.lib.square.v2.viewholdtemplate.presenter.BaseImageTemplate
import com.cyvaza.lib.square.v2.viewholdtemplate.presenter.VideoTemplate
import com.tencent.rtmp.TXVodPlayer

class OtherMomentVideoViewHolder(fragment: Fragment, itemView: View) :
    MomentSmallListBaseViewHolder(fragment, itemView) {

    /**
     * Null until loadData runs. The playback and cover methods cast it to VideoTemplate, so
     * calling them before loadData throws.
     */
    private var presenter: BaseImageTemplate? = null

    override fun findViews() {
        super.findViews()
        tvPraise.visibility = View.GONE
        bottomTools.visibility = View.VISIBLE
        additionContent.visibility = View.VISIBLE
    }

    override fun loadData() {

        super.loadData()

        val activity = (fragment.activity as Activity)

        presenter = VideoTemplate(
            activity,
            additionContent,
            (getData() as NSquareDynamicModel).videoInfo,
        ).apply {
            build()
        }

        // The template's container is the frame that holds the video view.
        val videoLayout = (presenter as VideoTemplate).container
        setVideoLayout(videoLayout);
    }

    private fun setVideoLayout(videoLayout: FrameLayout) {
    }

    /**
     * 销毁视频
     */
    fun onDestroy() {
        (presenter as VideoTemplate).release()
    }

    /**
     * The player comes from the caller and may be null; it is passed straight to the template.
     */
    fun startPlay(txVodPlayer: TXVodPlayer?) {
        (presenter as VideoTemplate).play(txVodPlayer)
    }

    fun showCover() {
        (presenter as VideoTemplate).showOverlay()
    }

    fun hideCover() {
        (presenter as VideoTemplate).hideOverlay()
    }
}
