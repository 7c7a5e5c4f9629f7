/*
 * Shows a bottom panel in the video live room with one seek bar for microphone volume and one for
 * speaker volume. setupVolumeBars registers a receiver for system volume changes, shows the
 * microphone row only when the current user is among the room users, and restores both bars.
 * bindSeekBarListeners applies a bar's value once the user lets go. dismiss must run after
 * setupVolumeBars so that the registered receiver is removed again.
 */
package com.cyvaza.common.live.sdk.hw.ui.videoliveroom.panel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout

import syvelio.app.effect.audio.volume.AudioVolumeHelper
import syvelio.mage.store.CacheStore

import com.cyvaza.common.live.hw.ui.R
import com.cyvaza.common.live.sdk.base.ui.core.LiveUISDK
import com.cyvaza.common.live.sdk.base.ui.framework.panels.LiveBottomPanelForFragment
import com.cyvaza.common.live.sdk.hw.ui.liveroom.manager.HWLiveRoomInfoManager
import com.cyvaza.common.live.sdk.hw.ui.liveroom.service.HWLiveStreamOperationService
import com.cyvaza.common.live.sdk.hw.ui.videoliveroom.fragment.HWVideoLiveRoomFragment

/**
 * 视频直播间--音量设置面板
 */
class HwVideoLiveVolumeSettingPanel(fragment: HWVideoLiveRoomFragment) : LiveBottomPanelForFragment(fragment) {

    /**
     * Used both to read the speaker bar's value and to apply a new one, each time with the stream
     * type from defaultSpeakerVolume.
     */
    var volumeHelper = AudioVolumeHelper()

    /**
     * 音量调整改变监听
     */
    private val volumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Keeps the speaker bar in step with volume changes made outside the panel, such as
            // hardware keys.
            if ("android.media.VOLUME_CHANGED_ACTION" == intent.action) {
                //媒体音量改变通知
                findViewById<AppCompatSeekBar>(R.id.hw_ui_seek_volume_loudspeaker)!!.progress = volumeHelper.getVolume(defaultSpeakerVolume)
            }
        }
    }


    /**
     * 音量设置面板被关闭
     */
    override fun dismiss() {
        // Unregistering a receiver that is not registered throws on Android, for example on a
        // second dismiss, so the error is swallowed to let super.dismiss still run.
        try {
            //销毁广播
            getFragment().context?.unregisterReceiver(volumeReceiver)
        } catch (e: Exception) {

        }
        super.dismiss()
    }

    override fun setupVolumeBars() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION")
        getFragment().context?.registerReceiver(volumeReceiver, intentFilter)
        val manager = HWLiveRoomInfoManager.getInstance()
        // The microphone row is hidden when the current user is not found among the room users.
        if (manager.findRoomUser(LiveUISDK.getInstance().userManager.getUserId()) == null) {
            findViewById<ConstraintLayout>(R.id.hw_ui_seek_volume_mic_layout)!!.visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.hw_ui_seek_volume_mic_layout)!!.visibility = View.VISIBLE
        }
        //恢复seekbar的数值
        findViewById<AppCompatSeekBar>(R.id.hw_ui_seek_volume_mic)!!.progress = micVolume
        findViewById<AppCompatSeekBar>(R.id.hw_ui_seek_volume_loudspeaker)!!.progress = volumeHelper.getVolume(defaultSpeakerVolume)
    }

    override fun bindSeekBarListeners() {
        //监听麦克风音量调节
        findViewById<AppCompatSeekBar>(R.id.hw_ui_seek_volume_mic)!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                //调整推流音量并保存
                HWLiveStreamOperationService.reportVolume("", seekBar!!.progress)
                saveMicVolume(seekBar.progress)
            }
        })

        //监听音效设置--扬声器音量调节
        findViewById<AppCompatSeekBar>(R.id.hw_ui_seek_volume_loudspeaker)!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                volumeHelper.setVolume(seekBar!!.progress, defaultSpeakerVolume, 0)
            }
        })
    }


    override fun getLayoutId(): Int {
        return R.layout.hw_video_room_volume_control_panel
    }

    /**
     * 获取扬声器音量对应的音频流类型
     */
    val defaultSpeakerVolume: Int
        get() = if (HWLiveRoomInfoManager.getInstance().packagingGroup?.users != null && HWLiveRoomInfoManager.getInstance().findRoomUser(LiveUISDK.getInstance().userManager.getUserId()) != null && HWLiveRoomInfoManager.getInstance().packagingGroup?.users?.size!! >= 2) 0 else 3

    /**
     * 获取麦克风音量
     */
    private val micVolume: Int
        get() {
            // The value is cached per user under the user id followed by "AgoraVolume". -1 marks a
            // value that was never saved.
            var volume = CacheStore.getInstance().getInt("${LiveUISDK.getInstance().userManager?.getUserId()}AgoraVolume", -1)
            if (volume == -1) {
                // On first read the getter has side effects: it reports 30 to the stream service
                // and saves it. Later reads then return the cached 30.
                volume = 30
                HWLiveStreamOperationService.reportVolume("", volume)
                saveMicVolume(volume)
            }
            return volume
        }

    /**
     * 保存麦克风音量
     */
    private fun saveMicVolume(volume: Int) {
        CacheStore.getInstance().putInt("${LiveUISDK.getInstance().userManager?.getUserId()}AgoraVolume", volume)
    }
}
