/*
 * Lets web pages pick, shrink and upload images through the host browser activity, and checks that
 * the current page is on an allowed host. The constructor registers an activity-result listener;
 * `chooseLocalImage` shows a picker that starts the camera or the gallery for a result. The
 * listener turns that result into a file path and hands it to `executeImageCompress`, which
 * reports the final path back to the page through `callJavaScript`. The camera file and its `Uri`
 * are kept in fields between `openCamera` and the result callback, so the result can only be read
 * after `openCamera` has set them.
 */
package com.cyvaza.live.sdk.base.ui.livewebview.javascript;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import syvelio.framework.activity.result.ActivityResultListener;
import syvelio.framework.popup.PopupBuilder;
import syvelio.framework.popup.dialog.OnItemClickListener;
import syvelio.framework.popup.dialog.PopupDialog;
import syvelio.mage.log.Logger;
import syvelio.mage.net.UploadCallback;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.image.compress.CompressListener;
import com.cyvaza.live.sdk.base.ui.image.compress.ImageCompressor;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.http.HttpRequest;
import com.cyvaza.live.sdk.base.ui.utils.PathUtils;
import com.cyvaza.live.sdk.base.ui.livewebview.LiveWebBrowser;
import com.cyvaza.live.sdk.base.ui.livewebview.adapter.ImagePickerAdapter;

import java.io.File;

/**
 * Js交互通用类，提供一下工具类方法，供交互类使用。
 * <p>
 * 说明：图片处理规定JS一定要捆绑在LiveWebBrowser的子类中使用
 */
public class JS_Common {

    public static final String TAG = "BH_JS";

    /**
     * Request codes that let the shared result listener tell camera results from gallery results.
     */
    private static final int PHOTO_PICKER_TYPE_CAMERA = 1;
    private static final int PHOTO_PICKER_TYPE_FILE = 2;

    // 记录JS运行的context，用于打开activity
    protected LiveWebBrowser activity;

    // 记录JS运行的WebView，用于回调JS的方法
    protected WebView webView;

    // 拍照存放的路径箱
    private File cameraSavePath;

    // Uri数据
    private Uri uri;

    /**
     * 构造器
     */
    public JS_Common(final LiveWebBrowser activity, WebView webView) {
        // The activity is also where the result listener is registered, so every result it
        // receives passes through this instance.
        this.activity = activity;
        this.webView = webView;

        // 添加activity回调处理
        activity.addActivityResultListener(new ActivityResultListener() {
            // Only results with request code 1 or 2 and `RESULT_OK` produce a path; on any other
            // result `imagePath` stays empty and the page gets no callback.
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);

                // 定义变量，用于接收图片文件
                String imagePath = "";

                // 相机返回
                if (requestCode == PHOTO_PICKER_TYPE_CAMERA && resultCode == Activity.RESULT_OK) {
                    // From API 24 on, `uri` is a FileProvider content URI whose path is not a
                    // filesystem path, so the file saved by `openCamera` is used instead.
                    if (Build.VERSION.SDK_INT >= 24) {
                        imagePath = String.valueOf(cameraSavePath);
                    } else {
                        imagePath = uri.getEncodedPath();
                    }
                    Log.d(TAG, "拍照返回图片路径:" + imagePath);
                }
                // 图库
                else if (requestCode == PHOTO_PICKER_TYPE_FILE && resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    // The gallery returns a content URI, which `PathUtils` resolves to a file
                    // path; if it cannot be resolved, the user is asked to pick from the album
                    // instead.
                    imagePath = PathUtils.getPath(activity, uri);
                    Log.d(TAG, "图库返回图片路径:" + imagePath);

                    if (StringUtils.isEmpty(imagePath)) {
                        Toast.makeText(activity, "请从相册中选取", Toast.LENGTH_SHORT).show();
                    }
                }

                // 图片路径不为空时才执行压缩
                if (!StringUtils.isEmpty(imagePath)) {
                    // Both camera and gallery results join here, so compression and the JS
                    // callback follow the same path for either source.
                    executeImageCompress(imagePath);
                }
            }
        });
    }

    /**
     * 打开相册
     */
    private void goPhotoAlbum() {
        Intent photoAlbum = new Intent();
        //设置Action
        photoAlbum.setAction(Intent.ACTION_PICK);
        //设置type
        photoAlbum.setType("image/*");
        //打开系统相册
        activity.startActivityForResult(photoAlbum, PHOTO_PICKER_TYPE_FILE);
    }

    /**
     * 打开系统相机
     */
    private void openCamera() {
        //SDCard根目录
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        //启动系统相机的Action
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            //设置FileProvider的Uri
            uri = FileProvider.getUriForFile(activity, "com.miai.fileProvider", cameraSavePath);
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Older versions pass the plain file URI; the result handler depends on this to read
            // the path back from `uri`.
            uri = Uri.fromFile(cameraSavePath);
        }
        //指定图片存储位置
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        //启动Activity并等待结果
        activity.startActivityForResult(openCameraIntent, PHOTO_PICKER_TYPE_CAMERA);
    }

    /**
     * 调用JavaScript
     */
    public void callJavaScript(final String js) {
        // If there is no WebView the script is silently dropped.
        if (webView != null) {
            // JavascriptInterface methods and network callbacks may run off the UI thread, but
            // WebView calls must run on it, so the load is posted.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Loading a `javascript:` URL runs the script in the current page rather than
                    // navigating away.
                    webView.loadUrl(js);
                }
            });
        }
    }

    /**
     * 转义反斜杠、单引号及换行，避免破坏JS中单引号包裹的字符串
     */
    protected static String escapeJs(String value) {
        // Null passes through unchanged, and string concatenation then puts the text `null` inside
        // the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again; for example `it's` becomes `it\'s` and a line break becomes `\n`.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Js发起选择本地图片
     */
    public void chooseLocalImage() {

        // The adapter's first item opens the camera; any other index opens the gallery, and the
        // popup is dismissed in both cases.
        PopupBuilder.create(activity, 2).setGravity(Gravity.BOTTOM)
                .setAdapter(new ImagePickerAdapter(activity, true))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(PopupDialog popup, Object object, View view, int itemIndex) {
                        if (itemIndex == 0) {
                            openCamera();
                        } else {
                            goPhotoAlbum();
                        }

                        popup.dismiss();
                    }
                }).build().show();
    }


    /**
     * 执行图片压缩
     */
    public void executeImageCompress(final String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image bounds are decoded, so no pixel memory is allocated just to read the
        // size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        Logger.debug("Coder", "Bitmap.width = " + options.outWidth);
        Logger.debug("Coder", "Bitmap.height = " + options.outHeight);

        // Images wider or taller than 1080 px are compressed: 4000×3000 goes through
        // `ImageCompressor`, while 1080×720 is sent to the page as is. A file that cannot be
        // decoded reports -1 for both sizes and is also sent as is.
        if (options.outWidth > 1080 || options.outHeight > 1080) {
            ImageCompressor.with(activity)
                    .load(new File(path))
                    .setCompressListener(new CompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // The compressed size is read again with a bounds-only decode just to
                            // log it; the page then receives the new file's path.
                            Logger.debug("Coder", "压缩后文件路径＝" + file.getAbsolutePath());

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                            Logger.debug("Coder", "Bitmap.width = " + options.outWidth);
                            Logger.debug("Coder", "Bitmap.height = " + options.outHeight);

                            callJavaScript("javascript:onChooseImageEnd('" + escapeJs(file.getAbsolutePath()) + "')");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // If compression fails, the page still receives the original,
                            // uncompressed path, so `onChooseImageEnd` is called on every path
                            // through this method.
                            callJavaScript("javascript:onChooseImageEnd('" + escapeJs(path) + "')");
                        }
                    })
                    .launch();
        } else {
            callJavaScript("javascript:onChooseImageEnd('" + escapeJs(path) + "')");
        }

    }

    /**
     * 获取当前Url的Host
     */
    protected String getCurrentUrlHost() {
        String currentUrl = activity.getCurrentUrl();
        // Only the host part of the page URL is used for the allow-list check.
        return Uri.parse(currentUrl).getHost();
    }

    /**
     * 如果当前链接中的主机地址为可用主机地址
     */
    public boolean isAuthSuccess() {

        // The size check uses the static list, but the loop below reads the list through the
        // activity.
        if (LiveWebBrowser.getUrlList().size() <= 0) return false;
        String currentUrlHost = getCurrentUrlHost();
        if (StringUtils.isEmpty(currentUrlHost)) return false;
        for (int i = 0; i < activity.getUrlList().size(); i++) {
            String domain = activity.getUrlList().get(i);
            // A host matches a domain exactly or as a subdomain: with `apph5.example`,
            // `m.apph5.example` matches but `xapph5.example` does not, because the suffix must
            // start with a dot.
            if (currentUrlHost.equals(domain) || currentUrlHost.endsWith(domain.startsWith(".") ? domain : "." + domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 域名是否有效
     */
    public boolean isHostValid() {
        return isAuthSuccess();
    }

    /**
     * 上传文件到服务器
     */
    public void uploadMediaFile(String action, String src, String path, UploadCallback callback) {
        // An empty action returns without calling the callback, so neither success nor error
        // reaches the page.
        if (StringUtils.isEmpty(action))
            return;

        ((HttpRequest) HttpClient.createRequest()
                .bind(activity)
                .setRequestDesc("浏览器上传文件")
                .setUrl(action)
                .addFile(LiveSdkManager.getInstance().isNewUploadApi() ? "img" : "imgInfo", new File(path))
        ).send(callback);
    }
}
