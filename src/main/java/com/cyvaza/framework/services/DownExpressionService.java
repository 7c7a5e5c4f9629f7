/*
 * Downloads emoji expression packages and installs them. onStartCommand passes the package info to
 * startDownload, which skips duplicates and unsafe ids. It then records the package in a static
 * list that findPackage searches, and starts a download with an ExpressionDownloadCallback holding
 * this service and the info. downloadPackage runs an ExpressionUnzipFunc on an io thread and
 * reports back on the main thread. unzipPackage extracts a zip into a folder, registers that
 * folder with EmojiPackageCache, deletes the zip and posts a change event.
 */
package com.cyvaza.framework.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;
import com.cyvaza.framework.cache.EmojiPackageCache;
import com.cyvaza.framework.cache.JY_CacheManager;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.utils.FileOpenUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.lingala.zip4j.exception.ZipException;

import org.simple.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DownExpressionService extends Service {

    /**
     * Static so findPackage works without a service reference; each onCreate replaces it with an
     * empty list.
     */
    public static ArrayList<ExpressionPackageInfo> expressionPackages;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        expressionPackages = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            ExpressionPackageInfo info = (ExpressionPackageInfo) intent.getSerializableExtra("expressionPackageInfo");
            startDownload(info);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload(ExpressionPackageInfo info) {

        if (info == null) {
            return;
        }

        if (expressionPackages == null) {
            expressionPackages = new ArrayList<>();
        }

        // contains uses ExpressionPackageInfo.equals, so a package already listed is not
        // downloaded twice.
        if (expressionPackages.contains(info)) {
            return;
        }

        String savePath = JY_CacheManager.getInstance().getCachePath(JY_CacheManager.CacheType.ZIP);
        // The package id becomes the file name, so it must resolve to a path strictly inside the
        // zip cache folder.
        if (!isInsideFolder(savePath, info.packageId)) {
            return;
        }

        // Recorded before the download starts, so repeat requests are dropped while the download
        // is still running.
        expressionPackages.add(info);

        DownloadHelper.createDownload()
                .setContext(getApplicationContext())
                .setUrl(info.downloadUrl)
                .setSavePath(savePath)
                .setFileName(info.packageId)
                .setTag("DownExpressionService")
                .start(new ExpressionDownloadCallback(this, info));
    }

    private static boolean isInsideFolder(String folder, String name) {
        if (folder == null || StringUtils.isEmpty(name)) {
            return false;
        }
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder, name).getCanonicalPath();
            // The trailing separator stops a sibling such as /cache/zip2 from matching the base
            // /cache/zip. A name of .. resolves outside the folder, and a name of . resolves to
            // the base itself; both give false.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static ExpressionPackageInfo findPackage(String id) {

        if (StringUtils.isEmpty(id)) {
            return null;
        }

        if (expressionPackages != null) {
            for (ExpressionPackageInfo info : expressionPackages) {

                if (id.equals(info.packageId)) {
                    return info;
                }
            }
        }

        return null;
    }

    final void downloadPackage(final ExpressionPackageInfo info) {

        // The second Action1 is the onError handler for subscribe; without it, RxJava 1 would
        // throw OnErrorNotImplementedException after doOnError runs.
        Observable.just(info)
                .subscribeOn(Schedulers.io())
                .map(new ExpressionUnzipFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new ExpressionErrorAction(this))
                .subscribe(new ExpressionResultAction(this), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Already handled by ExpressionErrorAction in doOnError.
                    }
                });
    }

    final void unzipPackage(File packageFolder, File cacheZip) {

        try {
            FileOpenUtils.unzip(cacheZip, packageFolder.getAbsolutePath(), "");

            EmojiPackageCache.getInstance().add(packageFolder);

            // Only reached when unzip succeeds. On ZipException the zip is kept, the cache is
            // untouched and no change event is posted.
            cacheZip.delete();

            EventBus.getDefault().post("", "com.cyvaza.action.expression.package.change");
        } catch (ZipException e) {
            e.printStackTrace();
        }

    }
}
