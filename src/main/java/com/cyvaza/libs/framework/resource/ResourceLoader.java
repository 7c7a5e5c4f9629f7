/*
 * Fetches and unpacks a resource package when the server says one is due. load asks
 * ResourceUpdater, which calls back with the download URL and version; downloadPackage saves the
 * file as res_package in the RES_PACKAGE cache directory, unzips it, records the version under
 * bubbleVersion only if unzipping succeeded, and then caches the package's data.json text under
 * resourceJson. Download errors, cancels and progress are ignored.
 */
package com.cyvaza.libs.framework.resource;

import android.content.Context;

import syvelio.mage.store.CacheStore;

import com.cyvaza.cmn.media.download.ZipUtil;
import com.cyvaza.cmn.media.download.callback.DownloadCallback;
import com.cyvaza.cmn.media.download.task.FileDownloader;
import com.cyvaza.libs.framework.cache.JYFCacheManager;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

public class ResourceLoader {
    /**
     * Resolved once per instance, when the loader is created.
     */
    String cacheDir = JYFCacheManager.getInstance().getCachePath(JYFCacheManager.CacheType.RES_PACKAGE);

    public ResourceLoader() {

    }

    public void load(Context mContext) {
        new ResourceUpdater(new ResourceCallback() {
            @Override
            public void onResult(String downloadUrl, String bubble) {
                downloadPackage(downloadUrl, bubble);
            }
        }).checkUpdate(mContext);
    }

    private void downloadPackage(String downloadUrl, final String bubble) {
        new FileDownloader(cacheDir, "res_package").download(downloadUrl, new DownloadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file, String id, String saveName) {
                // A failed unzip leaves bubbleVersion unchanged, so the next update check sends
                // the old version; data.json is read in either case.
                if (ZipUtil.unzip(file.getAbsolutePath(), id) && bubble != null) {
                    CacheStore.getInstance().putString("bubbleVersion", bubble);
                }
                cacheResourceJson();
            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }

    //缓存资源包中的data.json
    private void cacheResourceJson() {
        try {
            File resourceFile = new File(cacheDir + "/data.json");
            // A missing data.json throws here and the outer catch skips storing anything.
            FileInputStream fInputStream = new FileInputStream(resourceFile);
            String resourceJson = null;
            try {
                //向内存映射文件
                FileChannel fileChannel = fInputStream.getChannel();
                // Maps the whole file read-only and decodes it with the platform default charset;
                // if mapping or decoding fails, resourceJson stays null and that null is still
                // passed to the store below.
                MappedByteBuffer buffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size());
                resourceJson = Charset.defaultCharset().decode(buffer).toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fInputStream.close();
            }
            CacheStore.getInstance().putString("resourceJson", resourceJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
