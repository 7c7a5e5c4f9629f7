package com.cyvaza.cmn.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import syvelio.mage.download.DownloadListener;
import syvelio.mage.download.entity.DownloadResult;
import syvelio.mage.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file on a background thread into saveDir/fileName and reports to its listener on
 * the main thread.
 */
public class CmnDownloader {

    private Context context;
    private String url;
    private String saveDir;
    private String fileName;
    private String taskName;
    private String title;

    public static CmnDownloader create() {
        return new CmnDownloader();
    }

    public CmnDownloader setContext(Context context) {
        this.context = context;
        return this;
    }

    public CmnDownloader setUrl(String url) {
        this.url = url;
        return this;
    }

    /** Directory to save into; empty means the context's cache directory. */
    public CmnDownloader setSaveDir(String saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    /** {@link #setSaveDir} under the advert gif row's name. */
    public CmnDownloader setDir(String saveDir) {
        return setSaveDir(saveDir);
    }

    public CmnDownloader setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public CmnDownloader setTaskName(String taskName) {
        this.taskName = taskName;
        return this;
    }

    /** Title of the task, shown in the log. */
    public CmnDownloader setTitle(String title) {
        this.title = title;
        return this;
    }

    public void start(final DownloadListener listener) {
        final File dir = saveDir == null || saveDir.length() == 0 ? context.getCacheDir() : new File(saveDir);
        final File target = new File(dir, fileName);
        final Handler main = new Handler(Looper.getMainLooper());
        Logger.debug("CmnDownloader", taskName + " " + title + ": " + url);
        new Thread(() -> {
            int code = 0;
            String error = null;
            HttpURLConnection connection = null;
            try {
                dir.mkdirs();
                connection = (HttpURLConnection) new URL(url).openConnection();
                code = connection.getResponseCode();
                if (code / 100 != 2) {
                    error = "HTTP " + code;
                } else {
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            } catch (Exception e) {
                error = String.valueOf(e.getMessage());
                target.delete();
            } finally {
                if (connection != null) connection.disconnect();
            }
            final int httpCode = code;
            final String message = error;
            main.post(() -> {
                if (message == null) {
                    listener.onSuccess(target);
                } else {
                    DownloadResult result = new DownloadResult(url, httpCode, target.getAbsolutePath());
                    if (!listener.interceptFailure(result, message)) {
                        listener.onFailure(result, message);
                    }
                }
                listener.onComplete();
            });
        }, "CmnDownloader").start();
    }
}
