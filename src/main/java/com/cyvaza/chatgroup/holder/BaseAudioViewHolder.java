/*
 * Shared logic for audio message rows: it sizes the audio bubble from the clip length, builds a
 * cache filename from the audio URL scoped to the current group, and starts a framework download.
 * The download result reaches the caller's AudioDownloadCallback through an AudioDownloadListener
 * bound to this holder. Subclasses use the filename to look for a cached copy before downloading.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.view.View;

import syvelio.mage.utils.DensityUtils;

import com.cyvaza.chatgroup.ChatGroupActivity;
import com.cyvaza.chatgroup.adapters.ChatGroupAdapter;
import com.cyvaza.framework.download.DownloadRequest;
import com.cyvaza.framework.download.Downloader;
import com.cyvaza.util.HashUtil;

import java.io.File;

/**
 * 聊天语音基类
 */
public abstract class BaseAudioViewHolder extends BaseChatViewHolder
{

    public BaseAudioViewHolder(View itemView, Activity activity, ChatGroupAdapter adapter1)
    {
        super(itemView, activity, adapter1);
    }

    /**
     * 根据音频长度计算宽度
     * 最小60dp（1s）
     * 最大240dp（60s）
     * 每增长1s，增长宽度为(240 - 60) / 60
     *
     * @param audioDuration 音频毫秒
     */
    protected int computeAudioWidth(long audioDuration)
    {
        int minWidth = DensityUtils.dp2px(activity, 60);
        int maxWidth = DensityUtils.dp2px(activity, 240);
        // 每1s增量
        int minInc = (maxWidth - minWidth) / 60;
        // Example at 3 px per dp: min is 180, max is 720 and minInc is 540 / 60 = 9. Integer
        // division turns 10 500 ms into 10 s, giving 180 + 90 = 270. An input of 60 000 ms gives
        // 720, which is not below max, so the max branch returns it. Zero or negative durations
        // return min.
        int incWidth = (int) (minWidth + (audioDuration / 1000) * minInc);

        if (incWidth <= minWidth)
        {
            return minWidth;
        }
        else if (incWidth > minWidth && incWidth < maxWidth)
        {
            return incWidth;
        }
        else
        {
            return maxWidth;
        }
    }

    /**
     * 根据URL制作对应的文件名
     */
    protected String url2Filename(String url)
    {
        // Requires the activity to be a ChatGroupActivity. The same URL in the same group always
        // gives the same name, so callers can find an earlier download.
        return "group_" + ((ChatGroupActivity) activity).chatGroup.groupId + "_" + HashUtil.hash(url) + ".amr";
    }

    /**
     * 下载声音
     */
    protected void downloadAudio(String downloadUrl, String targetDir, String targetFilename, final AudioDownloadCallback listener)
    {
        // 采用框架的文件下载
        ((DownloadRequest) Downloader.create().bind(activity)
                .setUrl(downloadUrl)
                .setDirectory(targetDir)
                .setFilename(targetFilename)
                .setTaskName("download_cache_chat_audio_group"))
                .start(new AudioDownloadListener(this, listener));
    }

    /**
     * 音频下载回调
     */
    public interface AudioDownloadCallback
    {
        void onDownloadSuccess(File audioFile);

        void onDownloadFail(String errorMessage);
    }

}
