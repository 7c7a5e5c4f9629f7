/*
 * Exposes page-driven sharing to JavaScript: `doShare` turns a JSON array of share entries into
 * share platforms and starts them all through one launcher. Each array element picks its platform
 * through its `platform` field, and the element's full JSON is stored on the platform as its share
 * data. The only listener event that gives feedback is a missing client app, shown as a toast.
 * `getAllImages` only logs the image URLs the page passes in.
 */
package com.cyvaza.live.sdk.base.ui.livewebview.javascript;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import syvelio.app.share.core.ShareLauncher;
import syvelio.app.share.core.ShareTask;
import syvelio.app.share.listener.ShareListener;
import syvelio.app.share.platform.MageSharePlatform;
import syvelio.app.share.platform.PlatformFactory;
import syvelio.app.share.platform.PlatformItem;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.JsonUtils;

import com.cyvaza.live.sdk.base.ui.livewebview.LiveWebBrowser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JYShare {

    private LiveWebBrowser activity;
    private String[] images;


    public JYShare(LiveWebBrowser activity) {
        this.activity = activity;
    }


    @JavascriptInterface
    public void doShare(String hashMap) {
        try {
            // The argument must be a JSON array; if it is not, the exception is caught and printed
            // and nothing is shared.
            JSONArray arrays = new JSONArray(hashMap);
            MageSharePlatform platforms[] = new MageSharePlatform[arrays.length()];
            for (int i = 0; i < arrays.length(); i++) {
                JSONObject object = arrays.getJSONObject(i);
                // The element's `platform` string picks the platform type, and the whole element
                // is stored as its share data, so every field the page sends goes through to that
                // platform.
                MageSharePlatform platform = PlatformFactory.createPlatform(JsonUtils.getString("platform",object));
                platform.shareData = object.toString();
                platforms[i] = platform;
            }
            ShareLauncher launcher = new ShareLauncher();
            // All platforms are passed to a single launcher call, in the same order as the JSON
            // array.
            launcher.share(activity,new ShareListener() {
                @Override
                public void beforeShare(ShareTask shareTask, PlatformItem platformItem) {

                }

                @Override
                public void onStart(ShareTask shareTask, PlatformItem platformItem) {

                }

                @Override
                public void onClientNotInstall(ShareTask shareTask, PlatformItem platformItem) {
                    // Only a missing client app gives visible feedback; success, failure and
                    // cancel are ignored.
                    Toast.makeText(activity,"未安装"+platformItem.getName()+"！",Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onShareSuccess(ShareTask shareTask, PlatformItem platformItem) {

                }

                @Override
                public void onShareFailed(ShareTask shareTask, PlatformItem platformItem, String s) {

                }

                @Override
                public void onSharedCancel(ShareTask shareTask, PlatformItem platformItem) {

                }
            },platforms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getAllImages(String[] imgList){
        Logger.info("uu","网页所有图片 start");
        // Each URL is logged on its own line between the start and end markers.
        for (String url:imgList) {
            Log.d("uu",url);
        }
        Logger.info("uu","网页所有图片 end");
    }

}
