/*
 * Downloads a track's url into the dynamic_music_cache directory under one fixed file name, then
 * records the saved path on the bean and hands it to the fragment as the selected music. Since
 * every call targets video_bgMusic.mp3 in the same directory, all downloads share one local path.
 * Toast and error messages go to the fragment's onError; failures, result codes and raw responses
 * are ignored.
 */
package com.cyvaza.libs.txvideo.record.music.presenter;

import com.cyvaza.libs.txvideo.record.music.bean.MusicBean;
import com.cyvaza.libs.txvideo.record.music.fragment.MusicListFragment;

import java.io.File;

import org.json.JSONObject;

import syvelio.mage.directory.CacheDirProvider;
import syvelio.mage.net.download.DownloadResult;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

/**
 * 下载背景音乐，完成后回调所选音乐
 */
public class MusicDownloader {

    public void download(final MusicListFragment fragment, final MusicBean bean) {
        RequestFactory
                .download()
                .withCallback(fragment)
                .setRequestDesc("下载背景音乐")
                .setUrl(bean.url)
                .setSaveDir(CacheDirProvider.getInstance().getDirPath("dynamic_music_cache"))//路径
                .setFileName("video_bgMusic.mp3")//自定义文件名
                .setRequestTag("download_video_music")
                .send(new ResponseCallback() {
                    @Override
                    public void onResultCode(int code, String message, JSONObject result, int result_code) {
                    }

                    @Override
                    public void onResultData(int code, String message, JSONObject data, JSONObject json) {
                    }

                    @Override
                    public void showToast(String message) {
                        fragment.onError(message);
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        super.onDownloadSuccess(file);
                        // The path is set before onMusicSelected so the broadcast bean carries the
                        // local file location.
                        bean.path = file.getPath();
                        fragment.onMusicSelected(bean);
                    }

                    @Override
                    public void showError(String message) {
                        // Routed to the same onError as toasts, so the fragment shows both the
                        // same way.
                        fragment.onError(message);
                    }

                    @Override
                    public void showFailure(String message) {
                    }

                    @Override
                    public void handleResponse(DownloadResult downloadResult, String filePath) {
                    }
                });
    }
}
