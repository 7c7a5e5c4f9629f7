package com.cyvaza.framework.video.download;

import com.cyvaza.framework.db.data.OnLookersDetailVideoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The videos fetched in this run, by their task id (the onlooker download service puts each one
 * that is done); a row finds its video here before it asks the service for it again.
 */
public class VideoDownloadManager {

    private static final VideoDownloadManager INSTANCE = new VideoDownloadManager();

    private final Map<String, OnLookersDetailVideoBean> videos = new HashMap<>();

    public static VideoDownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized OnLookersDetailVideoBean getVideoInfo(String taskId) {
        return taskId == null ? null : videos.get(taskId);
    }

    public synchronized void put(OnLookersDetailVideoBean bean) {
        if (bean != null && bean.taskId != null) {
            videos.put(bean.taskId, bean);
        }
    }
}
