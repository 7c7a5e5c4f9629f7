/*
 * Plays gift animations one at a time inside a container, queuing later requests. playFirst picks
 * a player by file suffix. SVGA ends through its callback and GIF through a fixed timer. Both then
 * pop the queue head and call playNext, which plays the next entry or clears and hides the
 * container. Every end or failure resets playing before playNext.
 */
package com.cyvaza.libs.im.chatdetail.view.gift

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import syvelio.mage.log.Logger
import com.bumptech.glide.Glide
import com.cyvaza.libs.im.setting.bubble.ChatBubbleHelper
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.FileInputStream
import java.net.MalformedURLException
import java.net.URL
import java.util.LinkedList
import pl.droidsonroids.gif.GifImageView

class ChatGiftPlayer(private val context: Context, private val container: FrameLayout) {

    private val tag = "ChatGift"

    /**
     * The head is the entry now playing; it is removed only when that entry ends, fails or is
     * unsupported.
     */
    private val queue = LinkedList<String>()

    /**
     * Guards playFirst, so an enqueue during playback only waits in the queue.
     */
    private var playing = false

    private val svgaView by lazy { SVGAImageView(context) }

    private val gifView by lazy { GifImageView(context) }

    private val layoutParams by lazy {
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    init {
        layoutParams.gravity = Gravity.CENTER
        svgaView.callback = object : SVGACallback {
            override fun onPause() {

            }

            override fun onRepeat() {
            }

            // With loops set to 1 this fires after a single pass; popping the head before playNext
            // advances to the next gift.
            override fun onFinished() {
                svgaView.stopAnimation()
                playing = false
                if (!queue.isEmpty()) queue.removeFirst()
                playNext()
            }

            override fun onStep(frame: Int, percentage: Double) {

            }

        }
    }

    /**
     * 入播放队列
     */
    fun enqueue(path: String) {
        // Empty paths are ignored.
        if (path.isNotEmpty()) {
            queue.add(path)
            playFirst()
        }
    }

    private fun playFirst() {
        if (playing) return
        if (queue.isNotEmpty()) {
            val path = queue.first
            Logger.log(tag, "有新的动画需要展示")
            when {
                // Only the suffix decides the player: for example, "x.gif" goes to playGif, while
                // "x.webp" is dropped.
                path.endsWith(".svga") || path.endsWith(".svg") -> {
                    playSvga(path)
                }
                path.endsWith(".gif") -> {
                    playGif(path)
                }
                else -> {
                    Logger.log(tag, "不支持的动画")
                    // Drop the unsupported entry so the queue can move on
                    queue.removeFirst()
                }
            }
        }
        // If the queue is empty, this hides the container; if a player just set playing, the
        // nested playFirst returns at its guard.
        playNext()
    }

    private fun playNext() {
        if (queue.isNotEmpty()) {
            playFirst()
        } else {
            // Nothing is left, so reset the state and remove and hide the gift view.
            playing = false
            container.removeAllViews()
            container.visibility = View.GONE
        }
    }

    private fun playSvga(path: String) {
        Logger.log(tag, "播放SVGA动画")
        val callback = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                Logger.log(tag, "svg onComplete")
                container.removeAllViews()
                svgaView.visibility = View.VISIBLE
                svgaView.loops = 1
                svgaView.setVideoItem(videoItem)
                svgaView.startAnimation()
                container.addView(svgaView)
                container.visibility = View.VISIBLE
            }

            override fun onError() {
                Logger.log(tag, "svg解析失败了")
                playing = false
                if (!queue.isEmpty()) queue.removeFirst()
                playNext()
            }
        }
        // Set before parsing, because parsing may finish asynchronously, and enqueue calls in
        // between must not start another gift.
        playing = true
        val parser = SVGAParser(context)
        try {
            // A non-empty local path is read from file; otherwise the path is parsed as a URL.
            val localPath = ChatBubbleHelper.getGiftPath(context, path)
            if (localPath.isNotEmpty()) {
                parser.parse(FileInputStream(localPath), localPath, callback)
                Logger.log(tag, "localPath=" + localPath)
            } else {
                parser.parse(URL(path), callback)
                Logger.log(tag, "path=" + path)
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            Logger.log(tag, "异常为1=" + e.message)
            playing = false
            if (!queue.isEmpty()) queue.removeFirst()
            playNext()
        }

    }

    private fun playGif(path: String) {
        Logger.log(tag, "播放Gif动画")
        playing = true
        container.removeAllViews()
        val localPath = ChatBubbleHelper.getGiftPath(context, path)
        if (localPath.isNotEmpty()) {
            // Local GIFs are scaled to the container's current width; remote ones load through
            // Glide.
            val drawable = ScaledGifDrawable(container.width, localPath)
            gifView.setImageDrawable(drawable)
            Logger.log(tag, "localPath=" + localPath)
        } else {
            Glide.with(context).load(path).into(gifView)
            Logger.log(tag, "path=" + path)
        }
        gifView.visibility = View.VISIBLE
        container.addView(gifView)
        container.visibility = View.VISIBLE

        //延时5秒释放
        Handler().postDelayed({
            playing = false
            if (!queue.isEmpty()) queue.removeFirst()
            playNext()
        }, 5000)
    }

    /**
     * 停止并清空礼物队列
     */
    fun clear() {
        // Stops playback and empties the queue; the container's visibility is left unchanged.
        if (svgaView.isAnimating) svgaView.stopAnimation()
        queue.clear()
        playing = false
        container.removeAllViews()
    }
}
