/*
 * Gif card holder for Activity lists. It takes the last path segment of mediaUrl as a file name
 * and, only for names ending in gif, downloads the file into the gif_cache storage directory
 * through DownloadHelper. Download results go to a GifDownloadListener built around this holder.
 */
package com.cyvaza.advert.viewholders;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import syvelio.mage.storage.StorageManager;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.framework.R;
import com.cyvaza.framework.download.DownloadHelper;
import com.cyvaza.framework.download.DownloadRequest;

import pl.droidsonroids.gif.GifImageView;

public class GifViewHolderForActivity extends AdvertViewHolderForActivity<AppCompatActivity, Advertisement> {

    /**
     * The Fragment gif holder uses the same layout resource.
     */
    public static final int LAYOUT_ID = R.layout.jy_advert_view_gif;

    /**
     * Gif大图
     */
    GifImageView gifImageView;

    /**
     * 构造方法
     */
    public GifViewHolderForActivity(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        gifImageView = (GifImageView) findViewById(R.id.ad_gif);
    }

    @Override
    public void loadData() {

        // 取链接最后一段作为文件名，只下载gif
        String[] array = getData().mediaUrl.split("/");
        // split drops trailing empty strings, so a mediaUrl made only of slashes gives a
        // zero-length array. A null mediaUrl throws at split.
        int count = array.length;
        // Stops before indexing array[-1] when nothing was split out.
        if (count == 0) return;
        // For example, a/b/Anim.GIF gives the file name Anim.GIF.
        String gifName = array[count - 1];
        // Lowercasing first lets Anim.GIF pass. Only the ending is tested, so a.png returns here
        // without downloading.
        if (!gifName.toLowerCase().endsWith("gif")) return;

        // 下载到gif缓存目录
        DownloadRequest downloadRequest = (DownloadRequest) DownloadHelper.create()
                .setTag("加载广告Gif图") // 添加标记
                .setUrl(getData().mediaUrl) // 文件下载URL
                .setContext(getActivity()) // 设置上下文
                .setDir(StorageManager.getInstance().getDirPath("gif_cache")) // 设置本地文件路径
                .setFileName(gifName); // 设置一个文件名字
        // setFileName's return value is cast to DownloadRequest to reach start, which gets a
        // listener wrapping this holder.
        downloadRequest.start(new GifDownloadListener(this)); // 添加下载事件回调
    }

}
