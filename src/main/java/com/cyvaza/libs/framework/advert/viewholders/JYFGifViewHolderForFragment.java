package com.cyvaza.libs.framework.advert.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.mage.net.DownloadCallback;
import syvelio.mage.net.result.DownloadResult;
import syvelio.mage.storage.CacheDirProvider;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.request.RequestFactory;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 类的介绍：展示gif图片的广告
 */
public class JYFGifViewHolderForFragment extends JYFAdvertViewHolderForFragment<Fragment, JYFAdvert> {
    public static final int LAYOUT_ID = R.layout.lib_framework_advert_view_gif;

    private GifImageView gifImageView;

    private GifDrawable gifDrawable;

    public JYFGifViewHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        gifImageView = (GifImageView) findViewById(R.id.ad_gif);
    }

    @Override
    public void loadData() {
        // The last path segment is both the cache file name and the type check. "a/b/Banner.GIF"
        // yields "Banner.GIF", which passes. A URL made only of slashes splits to nothing and
        // returns.
        String[] split = getData().media_url.split("/");
        int length = split.length;
        if (length == 0) {
            return;
        }
        String gifName = split[length - 1];
        // The check ignores case and does not require a dot. Other files are not downloaded and
        // nothing is loaded.
        if (gifName.toLowerCase().endsWith("gif")) {
            // The file is saved in the "gif_live_cache" directory under the segment name taken
            // above.
            RequestFactory.download().setRequestDesc("加载广告Gif图").setUrl(getData().media_url).bind(getFragment().getActivity()).
                    setDownloadDir(CacheDirProvider.getInstance().getCacheDir("gif_live_cache")).
                    setFileName(gifName).send(new DownloadCallback() {
                @Override
                public void onDownloaded(File file) {
                    super.onDownloaded(file);
                    try {
                        // An unreadable file only prints the IOException, and the view keeps its
                        // previous background.
                        GifDrawable newDrawable = new GifDrawable(file.getAbsolutePath());
                        gifImageView.setBackgroundDrawable(newDrawable);
                        if (gifDrawable != null) {
                            gifDrawable.recycle();
                        }
                        gifDrawable = newDrawable;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public boolean interceptResponse(DownloadResult downloadResult, String response) {
                    // interceptResponse returns false and onResponse does nothing. The GIF is
                    // shown only from onDownloaded.
                    return false;
                }

                @Override
                public void onResponse(DownloadResult downloadResult, String response) {

                }
            });
        }
    }

}
