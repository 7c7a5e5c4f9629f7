/*
 * Adds JavaScript bridges for voice recording and playback (JYVoice) and for a voice chat room
 * (TeamRoomBridge) on top of the image bridge class. Bridge methods run on the WebView's
 * JavaScript thread. JYVoice posts each action to webView so it runs on the UI thread.
 * TeamRoomBridge calls its RoomClient directly and returns that client's int result, or -1 when
 * checkAuth fails. JoinTeamRoom records the client and room id in volatile fields shared with the
 * UI thread. onDestroy stops recording and playback and quits that room if it is still recorded.
 */
package com.cyvaza.webbrowser;

import android.Manifest;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.AudioRecorder;
import syvelio.mage.audio.callback.PlayCompletionCallback;
import syvelio.mage.audio.listener.PlayListener;
import syvelio.mage.audio.listener.RecordListener;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.libs.txvideo.gcloudvoice.RoomClient;
import com.cyvaza.libs.txvideo.gcloudvoice.VoiceListener;

import java.io.File;

/**
 * 浏览器音频录制播放相关处理
 */
public class JY_JS_Audio
        extends JY_JS_Image
{
    RecordListener           recordListener           = new RecordListenerImpl(this);
    PlayListener             playListener             = new PlayListenerImpl(this);
    private VoiceListener    voiceListener            = new VoiceListenerImpl(this);
    /**
     * volatile because JoinTeamRoom and quitRoom write these on the bridge thread while onDestroy
     * reads them on the UI thread. Both are set together, so a non-null joinedRoomId means
     * joinedRoomClient is set.
     */
    private volatile RoomClient joinedRoomClient      = null;
    private volatile String  joinedRoomId             = null;

    /**
     * 停止音频播放
     */
    public void pickGalleryImage()
    {
        // Stops the shared AudioPlayer instance; onDestroy calls this to end any playback when the
        // screen closes.
        AudioPlayer.getInstance(this).stop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        AudioRecorder.getInstance().stop();
        pickGalleryImage();
        // Only the room still recorded by JoinTeamRoom is quit; a room already left through
        // quitRoom with the same id has been cleared and is skipped.
        if (joinedRoomId != null)
        {
            joinedRoomClient.quitRoom(joinedRoomId);
        }
    }

    /**
     * 播放音频
     */
    public void playAudioFile(String path, PlayCompletionCallback completionListener)
    {
        // An empty path is ignored silently, while a path to a missing file shows a short toast;
        // only an existing file reaches the player.
        if (StringUtils.isEmpty(path))
        {
            return;
        }
        File file = new File(path);
        if(!file.exists()){
            showToast("语音文件未找到!", Toast.LENGTH_SHORT);
            return;
        }
        AudioPlayer.getInstance(this).setCompletionCallback(completionListener).play(path);
    }

    /**
     * =========================================================
     * 音频区
     * =========================================================
     */

    /**
     * 提供录音功能
     */
    public class JYVoice
    {

        private String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        /**
         * 初始化录音, 开始录制
         */
        @JavascriptInterface
        public void startRecord()
        {
            // Refuses pages outside the whitelist when needAuth is on; the actual work is posted
            // to the UI thread.
            if (!checkAuth())
            {
                Logger.debug(TAG, "Js--> 需要域名认证!");
                return;
            }
            webView.post(new StartRecordRunnable(this));
        }

        /**
         * 初始化录音, 开始录制
         */
        @JavascriptInterface
        public void startRecord(int mode, int duration)
        {
            if (!checkAuth())
            {
                Logger.debug(TAG, "Js--> 需要域名认证!");
                return;
            }
            // Same as startRecord() but passes mode and duration on to
            // StartRecordWithArgsRunnable.
            webView.post(new StartRecordWithArgsRunnable(this, mode, duration));
        }

        /**
         * 停止录制
         */
        @JavascriptInterface
        public void stopRecord()
        {
            // Stopping needs no domain check, so it works even where startRecord would be refused;
            // stopPlayVoice below behaves the same way.
            webView.post(new StopRecordRunnable(this));
        }

        /**
         * 播放语音文件
         *
         * @param mp3Path
         * 语音文件路径
         */
        @JavascriptInterface
        public void playVoice(String mp3Path)
        {
            if (!checkAuth())
            {
                Logger.debug(TAG, "Js--> 需要域名认证!");
                return;
            }
            webView.post(new PlayVoiceRunnable(this, mp3Path));
        }

        /**
         * 停止语音播放
         */
        @JavascriptInterface
        public void stopPlayVoice()
        {
            webView.post(new StopPlayVoiceRunnable(this));
        }

        @JavascriptInterface
        public void uploadVoice(final String voicePath, final boolean is_private)
        {
            if (!checkAuth())
            {
                Logger.debug(TAG, "Js--> 需要域名认证!");
                return;
            }
            // Posts RoomListLoadListener with the path and the is_private flag; uploadVoiceWithSrc
            // below also passes src, through AdvertCloseClickListener.
            webView.post(new RoomListLoadListener(this, voicePath, is_private));
        }

        @JavascriptInterface
        public void uploadVoiceWithSrc(final String voicePath, final boolean is_private, String src)
        {
            if (!checkAuth())
            {
                Logger.debug(TAG, "Js--> 需要域名认证!");
                return;
            }
            webView.post(new AdvertCloseClickListener(this, voicePath, src, is_private));
        }
    }


    /**
     * =========================================================
     * 语音房间
     * =========================================================
     */
    public class TeamRoomBridge
    {
        /**
         * Created lazily by whichever bridge method runs first, always with voiceListener, and
         * reused by later calls on this bridge object.
         */
        private RoomClient roomClient = null;

        /**
         * 加入房间
         */
        @JavascriptInterface
        public int JoinTeamRoom(String roomId, String avToken)
        {
            if (!checkAuth())
            {
                Logger.debug(TAG, "Js--> 需要域名认证!");
                // Returns -1 without creating or touching the RoomClient.
                return -1;
            }

            if (roomClient==null)
            {
                roomClient = new RoomClient(getActivity(),voiceListener);
            }

            // Recorded before joining and whatever joinTeamRoom returns, so onDestroy quits this
            // room even if the page never calls quitRoom. A second join replaces the recorded
            // room.
            joinedRoomClient = roomClient;
            joinedRoomId = roomId;
            return roomClient.joinTeamRoom(roomId, avToken);
        }

        /**
         * 打开麦克风
         */
        @JavascriptInterface
        public int openMic()
        {
            if (!checkAuth())
            {
                Logger.debug(TAG, "Js--> 需要域名认证!");
                return -1;
            }

            if (roomClient==null)
            {
                roomClient = new RoomClient(getActivity(),voiceListener);
            }

           return roomClient.openMic();
        }

        /**
         * 关闭麦克风
         */
        @JavascriptInterface
        public int closeMic()
        {
            if (!checkAuth())
            {
                Logger.debug(TAG, "Js--> 需要域名认证!");
                return -1;
            }

            if (roomClient==null)
            {
                roomClient = new RoomClient(getActivity(),voiceListener);
            }

           return roomClient.closeMic();
        }

        @JavascriptInterface
        public int openSpeaker()
        {
            if (!checkAuth())
            {
                Logger.debug(TAG, "Js--> 需要域名认证!");
                return -1;
            }

            if (roomClient==null)
            {
                roomClient = new RoomClient(getActivity(),voiceListener);
            }

           return roomClient.openSpeaker();
        }

        @JavascriptInterface
        public int closeSpeaker()
        {
            if (!checkAuth())
            {
                Logger.debug(TAG, "Js--> 需要域名认证!");
                return -1;
            }

            if (roomClient==null)
            {
                roomClient = new RoomClient(getActivity(),voiceListener);
            }

           return roomClient.closeSpeaker();
        }

        @JavascriptInterface
        public int quitRoom(String roomId)
        {
            if (!checkAuth())
            {
                Logger.debug(TAG, "Js--> 需要域名认证!");
                return -1;
            }

            if (roomClient==null)
            {
                roomClient = new RoomClient(getActivity(),voiceListener);
            }

            // Clears the recorded id only when it matches, so quitting some other room leaves the
            // joined one to be quit in onDestroy.
            if (roomId != null && roomId.equals(joinedRoomId))
            {
                joinedRoomId = null;
            }
            return roomClient.quitRoom(roomId);
        }

    }

}
