/*
 * Downloads splash ad media into the splash_cache directory, one file at a time, in the
 * background. onStartCommand takes the "adList" extra, and queueAds keeps only ads that have a
 * media URL, are not expired, are not the one currently downloading, and have no non-empty cached
 * file. downloadNext takes ads off that queue until it is empty and then stops the service; each
 * download reports to an AdDownloadCallback holding this service.
 */
package com.cyvaza.welcome.splash;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import syvelio.mage.storage.DirectoryManager;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.util.UrlHashUtil;
import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.framework.download.DownloadHelper;
import com.cyvaza.framework.download.DownloadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class SplashService extends Service {

    private static final String TAG = "SplashService";

    @SuppressWarnings("unchecked")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ArrayList<Advertisement> list = null;

        if (intent != null) {
            list = (ArrayList<Advertisement>) intent.getSerializableExtra("adList");
        }

        queueAds(list);
        // START_REDELIVER_INTENT makes the system restart the service with the same intent after
        // the process is killed, so the list is queued again.
        return START_REDELIVER_INTENT;
    }

    private Queue<Advertisement> pendingAds;

    // Media URL of the ad being downloaded, or null when no download is running.
    private String downloadingUrl;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    // -------------------------------------------------------
    // 依次下载广告
    // -------------------------------------------------------

    private void queueAds(ArrayList<Advertisement> adList) {

        if (adList == null || adList.size() == 0) {
            stopSelf();
            return;
        }

        // Each start replaces the queue, dropping ads left from an earlier list; a download
        // already running keeps going.
        pendingAds = new LinkedBlockingQueue<>();
        for (Advertisement ad : adList) {


            if (StringUtils.isEmpty(ad.mediaUrl) || ad.mediaUrl.equals(downloadingUrl)) {
                continue;
            }

            if (!SplashAdValidator.isNotExpired(ad.validityEndTime)) {
                continue;
            }

            File targetFile = new File(DirectoryManager.getInstance().getDir("splash_cache"), UrlHashUtil.hash(ad.mediaUrl));
            if (targetFile.exists() && targetFile.length() != 0) {
                continue;
            }

            pendingAds.add(ad);
        }

        // Downloading starts here only when no download is running; otherwise the new queue waits
        // for the next downloadNext call.
        if (downloadingUrl == null) {
            downloadNext();
        }
    }

    private void downloadAd(String url) {

        DownloadRequest request = DownloadHelper.getInstance()
                .with(this)
                .setUrl(url)
                .setSaveDir(DirectoryManager.getInstance().getDir("splash_cache"))
                .setFileName("temp_" + UrlHashUtil.hash(url))
                .setTag("download_splash")
                .setTitle("下载开屏内容");
        request.start(new AdDownloadCallback(this));

    }

    /**
     * Takes the next ad from the queue and records its URL as the one downloading. An empty queue
     * clears downloadingUrl and stops the service.
     */
    final void downloadNext() {

        Logger.debug(TAG, "checkNextAD");

        Advertisement ad = pendingAds.poll();
        if (ad != null) {
            downloadingUrl = ad.mediaUrl;
            downloadAd(ad.mediaUrl);
        } else {
            downloadingUrl = null;
            Logger.debug(TAG, "停止下载");
            stopSelf();
        }

    }

}
