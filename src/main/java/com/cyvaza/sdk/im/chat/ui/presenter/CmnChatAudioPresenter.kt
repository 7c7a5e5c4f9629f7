/*
 * Plays the audio of chat messages and tracks which message is currently playing. Playback needs
 * storage permissions, so play asks the fragment for them and starts the player only once they are
 * granted. The playing message is recorded in the shared CacheStore as a message id plus a
 * conversation id, and isPlaying matches only when both agree. Callers set this state themselves
 * with setPlayingState or startPlaying, because play does not set it.
 */
package com.cyvaza.sdk.im.chat.ui.presenter

import syvelio.framework.activity.permission.PermissionCallback
import syvelio.mage.audio.listener.AudioPlayListener
import syvelio.mage.exceptions.MageCommonException
import syvelio.mage.store.CacheStore
import com.cyvaza.cmn.media.audio.player.CmnAudioPlayer
import com.cyvaza.sdk.im.chat.model.ChatMessage
import com.cyvaza.sdk.im.chat.ui.fragment.CmnChatFragment

/**
 * IM会话页面：音频播放Presenter。
 */
class CmnChatAudioPresenter(fragment: CmnChatFragment) : CmnChatUiPresenter(fragment) {

    private val player: CmnAudioPlayer = CmnAudioPlayer(fragment.viewLifecycleOwner, fragment.context)

    /**
     * 播放一段音频
     */
    fun play(msg: ChatMessage, listener: AudioPlayListener?) {
        getFragment().requestPermission(object : PermissionCallback(*arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            override fun onPermissionDenied(permissions: Array<String>) {
                // On denial the player is never started, and the listener, if there is one, gets
                // this error instead.
                listener?.onError(MageCommonException("运行时权限被拒绝!"))
            }

            override fun onPermissionGranted() {
                player.play(msg.getAudioUrl(), msg.getAudioFilePath(), listener)
            }
        })
    }

    /**
     * 停止播放
     */
    fun stopPlaying() {
        player.stop()
        // The stored ids are cleared after stopping, so isPlaying no longer matches the stopped
        // message.
        clearPlayingState()
    }

    /**
     * 是否已经在播放
     */
    fun isPlaying(msg: ChatMessage): Boolean {
        return msg.message.msgId == CacheStore.getInstance().getString(PLAYING_MSG_ID_KEY) && msg.message.conversationId == CacheStore.getInstance().getString(PLAYING_CNVR_ID_KEY)
    }

    /**
     * 设置正在播放的状态
     */
    fun setPlayingState(msg: ChatMessage) {
        CacheStore.getInstance().putString(PLAYING_MSG_ID_KEY, msg.message.msgId)
        CacheStore.getInstance().putString(PLAYING_CNVR_ID_KEY, msg.message.conversationId)
    }

    /** The message starts playing: its playing state is set (setPlayingState). */
    fun startPlaying(msg: ChatMessage) = setPlayingState(msg)

    /**
     * 清除正在播放的状态
     */
    fun clearPlayingState() {
        CacheStore.getInstance().putString(PLAYING_MSG_ID_KEY, "")
        CacheStore.getInstance().putString(PLAYING_CNVR_ID_KEY, "")
    }

    companion object {
        const val PLAYING_MSG_ID_KEY = "playing_msg_id"
        const val PLAYING_CNVR_ID_KEY = "playing_cnvr_id"
    }

}
