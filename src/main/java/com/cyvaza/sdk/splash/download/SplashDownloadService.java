/*
 * Downloads a splash asset in the background when the service is started with an intent that
 * carries a URL, a file name and a directory, then announces the finished file through a local
 * broadcast. onStartCommand copies the extras into a DownloadTask and passes it to startDownload
 * only when the URL and file name are non-empty. startDownload saves the file under a "temp_"
 * prefixed name, and the success callback strips that prefix through renameFile. It then
 * broadcasts ACTION_DOWNLOAD_SUCCESS with the absolute path in EXTRA_FILE_PATH.
 */
package com.cyvaza.sdk.splash.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.mage.download.DownloadListener;
import syvelio.mage.download.entity.DownloadResult;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.cmn.download.CmnDownloader;

import java.io.File;

public class SplashDownloadService extends Service {

    /**
     * Receivers of this local broadcast read the renamed file's absolute path from
     * EXTRA_FILE_PATH.
     */
    public static final String ACTION_DOWNLOAD_SUCCESS = "splash_file_download_success";// 开屏素材下载成功

    public static final String EXTRA_DOWNLOAD_URL = "download_url";// 要下载的文件url

    public static final String EXTRA_FILE_NAME = "file_name";// 下载文件重命名
    /**
     * Passed to the downloader as the save directory; unlike the URL and name, it is not checked
     * for emptiness.
     */
    public static final String EXTRA_FILE_DIR = "file_dir";// 下载文件保存路径
    public static final String EXTRA_FILE_PATH = "file_path";// 下载后的绝对路径

    private static final String TAG = "CmnSplashActivity";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent starts no download.
        if (intent != null) {
            DownloadTask task = new DownloadTask();
            task.url = JumpParams.getString(EXTRA_DOWNLOAD_URL, intent);// 设置需要下载的url
            task.fileName = JumpParams.getString(EXTRA_FILE_NAME, intent);// 设置文件的名称
            task.dir = JumpParams.getString(EXTRA_FILE_DIR, intent);// 设置文件的路径

            // Both the URL and the file name must be non-empty; the directory goes to the
            // downloader as it is.
            if (!StringUtil2.isEmpty(task.url) && !StringUtil2.isEmpty(task.fileName))
                startDownload(task);
        }

        // If the process is killed while the service is started, the system restarts it and
        // redelivers the last intent, so the download is requested again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so the service can only be used through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void startDownload(final DownloadTask task) {

        // For example, a file name of "a.mp4" is saved as "temp_a.mp4" and becomes "a.mp4" in
        // onSuccess.
        CmnDownloader.create()// 下载相关接口
            .setContext(this)// 设置上下文
            .setUrl(task.url)// 设置文件下载地址
            .setSaveDir(task.dir)// 设置文件保存路径
            .setFileName("temp_" + task.fileName)// 设置文件名，加入前缀：temp_. 下载成功时再将文件名重新命名
            .setTaskName("download_splash")// 设置文件下载任务的名字
            .setTitle("下载开屏内容")// 设置文件下载的消息提示
            .start(new DownloadListener() {
                @Override
                public void onSuccess(File file) {
                    super.onSuccess(file);

                    // 下载成功时再将文件名重新命名
                    StringBuffer newName = new StringBuffer(file.getName());
                    // 5 is the length of "temp_"; a name without the prefix is kept, and
                    // renameFile is then called with the same name.
                    if (file.getName().startsWith("temp_")) {// 去掉：temp_
                        newName.delete(0, 5);
                    }

                    // renameFile returns the target File whether or not the rename worked, so the
                    // check below looks at the file on disk.
                    File downloadFile = renameFile(file, newName.toString());// 重命名

                    // This only logs; the broadcast below is sent in either case.
                    if (!downloadFile.exists() || downloadFile.length() == 0) {
                        Logger.debug(TAG, "开屏素材重命名失败");
                    }

                    Logger.debug(TAG, "开屏素材下载成功："+downloadFile.getName());

                    // 发送下载成功的广播消息
                    Intent downloadSuccess = new Intent(ACTION_DOWNLOAD_SUCCESS);
                    downloadSuccess.putExtra(EXTRA_FILE_PATH, downloadFile.getAbsolutePath());
                    // LocalBroadcastManager delivers the intent only to receivers registered
                    // inside this app's process.
                    LocalBroadcastManager.getInstance(SplashDownloadService.this).sendBroadcast(downloadSuccess);

                }

                // A failed download sends no broadcast and writes no log.
                @Override
                public void onFailure(DownloadResult downloadResult, String message) {

                }

                @Override
                public boolean interceptFailure(DownloadResult downloadResult, String message) {
                    return false;
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }
            });
    }

    /**
     * 文件重命名
     */
    public static File renameFile(File oriFile, String newName) {
        // The new file is placed in the same parent directory, and the returned File names the
        // target path whatever renameTo returned.
        File newFile = new File(oriFile.getParent() + "/" + newName);
        oriFile.renameTo(newFile);
        return newFile;
    }

    /**
     * Holds the three extras read in onStartCommand; as a non-static inner class, each instance
     * keeps a reference to the service.
     */
    public class DownloadTask {
        String url;
        String fileName;
        String dir;
    }
}
