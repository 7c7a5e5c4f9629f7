package com.cyvaza.framework.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingDeque;

import syvelio.mage.log.Logger;
import syvelio.mage.net.config.NetworkConfig;

/**
 * The queue of the download service: tasks wait here (a task stays findable until its download
 * ends) and are downloaded one at a time, in the order they came.
 */
public class DownloadTaskManager {

    private static final DownloadTaskManager instance = new DownloadTaskManager();

    private final LinkedBlockingDeque<DownTaskBean> queue = new LinkedBlockingDeque<>();
    private volatile DownTaskBean running;

    public static DownloadTaskManager getInstance() {
        return instance;
    }

    public boolean contains(DownTaskBean bean) {
        return bean != null && (bean.equals(running) || queue.contains(bean));
    }

    public void add(DownTaskBean bean) {
        if (bean != null && bean.url != null) queue.offer(bean);
    }

    /** The waiting or running task of the url, or null. */
    public DownTaskBean find(String url) {
        DownTaskBean current = running;
        if (current != null && url.equals(current.url)) return current;
        for (DownTaskBean bean : queue) {
            if (url.equals(bean.url)) return bean;
        }
        return null;
    }

    /** Waits for the next task and downloads it into savePath/fileName. */
    public void executeNext() {
        DownTaskBean bean;
        try {
            bean = queue.take();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        running = bean;
        File target = new File(bean.savePath, bean.fileName);
        HttpURLConnection connection = null;
        try {
            target.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(NetworkConfig.getInstance().resolve(bean.url)).openConnection();
            if (connection.getResponseCode() / 100 != 2) throw new java.io.IOException("HTTP " + connection.getResponseCode());
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Logger.log("DownloadTaskManager", bean.url + " failed: " + e);
            target.delete();
        } finally {
            if (connection != null) connection.disconnect();
            running = null;
        }
    }
}
