/*
 * Connects page script to native image picking, previewing and uploading. Picking goes through one
 * of two pickers. One is the shared MediaSelectorConfig with MediaPickerLauncher, whose result
 * comes back through the activity-result listener registered in the constructor; the other is
 * MediaPickerConfig's gallery, which has its own callback. In both cases the chosen path is sent
 * to the page's onChooseImageEnd. Uploads go through StreamUploadPresenter, PhotoUploadPresenter
 * or a multipart JYRequest built by uploadFileByType or uploadFile, and their results return as
 * calls to page functions or as error 1002 through JsErrorCallback. Every script-facing method
 * returns early unless the domain checker reports the page's domain as verified.
 */
package com.cyvaza.libs.framework.javascript;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.webkit.JavascriptInterface;

import syvelio.framework.activity.result.ActivityResultListener;
import syvelio.framework.compress.CompressListener;
import syvelio.framework.compress.ImageCompressor;
import syvelio.mage.debug.Logger;
import syvelio.mage.jump.activity.ActivityJumper2;
import syvelio.mage.media.beans.MediaElement;
import syvelio.mage.net.NetCallback;
import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.cmn.media.MediaPickerLauncher;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.libs.file.chooser.MediaPickCallback;
import com.cyvaza.libs.file.chooser.MediaPickerConfig;
import com.cyvaza.libs.file.chooser.options.album.AlbumCallback;
import com.cyvaza.libs.file.chooser.options.album.AlbumOptions;
import com.cyvaza.libs.file.chooser.options.compress.CompressCallback;
import com.cyvaza.libs.file.chooser.options.compress.CompressOptions;
import com.cyvaza.libs.file.chooser.options.crop.CropCallback;
import com.cyvaza.libs.file.chooser.options.crop.CropOptions;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.javascript.preview.ImagePreview;
import com.cyvaza.libs.framework.listener2.PhotoListener;
import com.cyvaza.libs.framework.listener.StreamUploadListener;
import com.cyvaza.libs.framework.presenter.PhotoUploadPresenter;
import com.cyvaza.libs.framework.presenter.StreamUploadPresenter;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.sdk.browser.host.BridgeContext;
import com.cyvaza.sdk.browser.jsbridge.JsBridgeInterface;
import com.cyvaza.sdk.browser.jsbridge.callback.JsErrorCallback;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Its single field is the host reference; everything else is created per call or read from shared
 * singletons such as MediaSelectorConfig, LoginCache and LiveRoomConfig.
 */
public class JY_JS_Image extends JsBridgeInterface {

    private final String TAG = "JY_JS_Image";
    /**
     * Set once in the constructor. It supplies the activity, web view, domain checker and loading
     * indicator to every method.
     */
    private BridgeContext browser;

    public JY_JS_Image(BridgeContext browser) {
        super(browser);
        this.browser = browser;

        // 监听拍照结束事件
        browser.getActivity().addActivityResultListener(new ActivityResultListener() {
            // Registered once per bridge instance. Because it sees every activity result of the
            // host, it filters on the request and result codes before reading any data.
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Request code 0 with result code 2002 carries the path in the "picture_path"
                // extra, which is forwarded to onChooseImageEnd inside single quotes.
                if (requestCode == 0
                        && resultCode == 2002) {

                        /* 接收段数据 */
                    String path = data.getStringExtra("picture_path");

                    Logger.debug("path = " + path);

                        /* 发生给 H5 */
                    browser.getWebView().loadJavascript(
                            "javascript:onChooseImageEnd('" + path + "')");
                } else if (requestCode == MediaSelectorConfig.getInstance().requestCode &&
                        resultCode == MediaSelectorConfig.getInstance().resultCode) {
                    // This branch matches the codes held by MediaSelectorConfig, which
                    // openImageSelector and openPhotoSelector fill in before launching. Only the
                    // first selected item is used, and the page is not called when the list is
                    // null or empty.
                    if (MediaSelectorConfig.getInstance().selectedMedia != null && MediaSelectorConfig.getInstance().selectedMedia.size() > 0) {
                        String path = MediaSelectorConfig.getInstance().selectedMedia.get(0).path;

                        Logger.debug("展示: path = " + path);

                        // JSONObject.quote turns the path into a double-quoted, escaped string
                        // literal, so a path such as a"b arrives as the single argument "a\"b".
                        browser.getWebView().loadJavascript(
                                "javascript:onChooseImageEnd(" + JSONObject.quote(path) + ")");
                    }
                }
            }

        });

    }


    // ----------------------------------------------------------------------------------------------
    //
    //   常量定义区
    //
    // ----------------------------------------------------------------------------------------------

    public static final int UPLOAD_TYPE_AVATAR = 1;
    public static final int UPLOAD_TYPE_IMAGE = 1;
    /**
     * Sent as the msgtype by uploadImageWithSrc, in its string form "6".
     */
    public static final int UPLOAD_TYPE_LIFE_PHOTO = 6;

    /**
     * 媒体类型注解
     */
    public @interface MediaType {
    }

    // ----------------------------------------------------------------------------------------------
    //
    //   其他方法定义区
    //
    // ----------------------------------------------------------------------------------------------

    /**
     * 上传文件
     *
     * @param type      上传类型，作为 msgtype 参数
     * @param uploadUrl 上传地址
     * @param srcType   来源类型
     * @param pathFile  要上传的文件地址
     */
    public void uploadFileByType(int type, String uploadUrl, String srcType, String pathFile, NetCallback callback) {
        // With an empty upload URL the method returns silently and the callback is never invoked,
        // so the page gets no reply.
        if (StringUtil2.isEmpty(uploadUrl)) {
            return;
        }
        // Builds a multipart request bound to the activity. It sends uid and token from
        // LoginCache, type as msgtype, srcType as srctype, and the file under the field "stream";
        // for example, type 1 gives msgtype "1".
        JYRequest request = RequestFactory.createUploadRequest().bindActivity(browser.getActivity()).setRequestDesc("浏览器新上传文件 type = " + type)
                .setUrl(uploadUrl).addParam("uid", LoginCache.getUid())
                .addParam("msgtype", String.valueOf(type))
                .addParam("srctype", srcType)
                .addParam("token", LoginCache.getTokenValue())
                .addFile("stream", new File(pathFile));

        // The outcome reaches the caller only through callback; this method returns before the
        // request completes.
        request.send(callback);
    }

   /**
    * Unlike uploadFileByType, this sends only the file, under the field name given by key, with no
    * uid, token or type parameters.
    */
   public void uploadFile(String uploadUrl, String key, String srcType, String pathFile, NetCallback callback) {
        if (StringUtil2.isEmpty(uploadUrl)) {
            return;
        }

        // The request description is a fixed label, so entries from this method cannot be told
        // apart by type.
        JYRequest request = RequestFactory.createUploadRequest().bindActivity(browser.getActivity()).setRequestDesc("浏览器上传文件")
                .setUrl(uploadUrl)
                .addFile(key, new File(pathFile));

        request.send(callback);
    }

    // ----------------------------------------------------------------------------------------------
    //
    //   接入层
    //
    // ----------------------------------------------------------------------------------------------

    @Override
    public String getName() {
        return "JYImage";
    }

    /**
     * 打开图片选择器
     * <p>
     * 注意：暂时不实现裁剪，选择后返回照片的路径，让
     * H5 压缩，再上传
     */
    @JavascriptInterface
    public void chooseImage() {
        // Here the domain check runs on the calling thread, and only the picker launch is posted
        // to the UI thread.
        Logger.debug("JY_JS_Image", "Js--> JYImage.chooseImage()");

        if (!browser.getDomainChecker().isDomainVerified()) {
            Logger.debug("JY_JS_Image", "Js--> 需要域名认证!");
            return;
        }

        browser.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // No path is returned here; it reaches the page later through the activity-result
                // listener set up in the constructor.
                openImageSelector();

            }
        });
    }

    /**
     * 浏览图片
     * <p>
     * 指定图片的地址，进行浏览
     *
     * @param path 浏览地址
     */
    @JavascriptInterface
    public void previewLocalImage(final String path) {
        // The local path is handed to ImagePreview under the extra "path". previewNetworkImage
        // uses the extra "url" instead.
        Logger.debug("JY_JS_Image", "Js--> JYImage.previewLocalImage(): path = " + path);

        if (!browser.getDomainChecker().isDomainVerified()) {
            Logger.debug("JY_JS_Image", "Js--> 需要域名认证!");
            return;
        }

        // 预览本地的图片
        ActivityJumper2.create(ImagePreview.class).putString("path", path).go(browser.getActivity());
    }


    /**
     * 浏览图片
     * <p>
     * 指定图片的地址，进行浏览
     *
     * @param url 浏览地址
     */
    @JavascriptInterface
    public void previewNetworkImage(final String url) {
        // Like previewLocalImage, the preview screen is started directly from the calling thread,
        // with no runnable posted.
        Logger.debug("JY_JS_Image", "Js--> JYImage.previewNetworkImage(): url = " + url);

        if (!browser.getDomainChecker().isDomainVerified()) {
            Logger.debug("JY_JS_Image", "Js--> 需要域名认证!");
            return;
        }

        // 预览远程的图片
        ActivityJumper2.create(ImagePreview.class).putString("url", url).go(browser.getActivity());
    }

    /**
     * 上传照片
     *
     * @param filePath 图片路径
     */
    @JavascriptInterface
    public void uploadImage(String filePath, boolean showProgress) {
        // Forwards to uploadImageWithSrc with an empty source type, so the domain check runs a
        // second time there.
        Logger.debug("JY_JS_Image", "Js--> JYImage.uploadImage(): path = " + filePath + " , showProgress = " + showProgress);

        if (!browser.getDomainChecker().isDomainVerified()) {
            Logger.debug("JY_JS_Image", "Js--> 需要域名认证!");
            return;
        }

        uploadImageWithSrc(filePath, showProgress, "");

    }

  /**
     * 上传照片（生活照)
     *
     * @param path 图片路径
     */
    @JavascriptInterface
    public void uploadImageAsLifePhoto(final String path, boolean showProgress) {
        Logger.debug("JY_JS_Image", "Js--> JYImage.uploadImage(): path = " + path + " , showProgress = " + showProgress);

        if (!browser.getDomainChecker().isDomainVerified()) {
            Logger.debug("JY_JS_Image", "Js--> 需要域名认证!");
            return;
        }

        // The presenter is created on the UI thread. The resulting file id reaches the page
        // through onImageUploaded, the same function used by uploadImageWithSrc.
        browser.getActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        uploadLifePhoto(path);
                    }
                });

    }

    /**
     * 上传照片
     *
     * @param filePath 图片路径
     */
    @JavascriptInterface
    public void uploadImageWithSrc(String filePath, boolean showProgress, String srcType) {
        // Unlike uploadImageAsLifePhoto, this runs on the calling thread and creates the presenter
        // without posting to the UI thread.
        Logger.debug("JY_JS_Image", "Js--> JYImage.uploadImageWithSrc(): path = " + filePath + " , showProgress = " + showProgress + " , src = " + srcType);

        if (!browser.getDomainChecker().isDomainVerified()) {
            Logger.debug("JY_JS_Image", "Js--> 需要域名认证!");
            return;
        }

        // A new presenter is created per call. On success the numeric id is sent quoted, so fid 42
        // gives onImageUploaded('42'). On failure only a log line is written, and the page
        // receives nothing.
        StreamUploadPresenter msgPresenter = new StreamUploadPresenter(new StreamUploadListener() {
            @Override
            public void onUploadFail() {
                Logger.debug("JY_JS_Image", "Js--> JYVoice.uploadImageWithSrc.uploadFail()");
            }

            @Override
            public void onUploadSuccess(int fid, String message) {
                Logger.debug("JY_JS_Image", "Js--> JYVoice.uploadImageWithSrc.uploadSuccess(): fid = " + fid);

                browser.getWebView().loadJavascript(
                        "javascript:onImageUploaded('" + fid + "')");
            }
        });

        // The upload type is sent as the string of UPLOAD_TYPE_LIFE_PHOTO, which is "6", together
        // with the caller's srcType.
        msgPresenter.uploadStream(browser.getActivity(), filePath, srcType, String.valueOf(UPLOAD_TYPE_LIFE_PHOTO));
    }

    /**
     * 上传照片
     *
     * @param filePath 图片路径
     */
    @JavascriptInterface
    public void commonUploadImageWithSrc(String uploadUrl, String filePath, boolean showProgress, String srcType) {
        if (!browser.getDomainChecker().isDomainVerified()) {
            Logger.debug("JY_JS_Image", "Js--> 需要域名认证!");
            return;
        }

        // Sends UPLOAD_TYPE_IMAGE as the msgtype. handleResponse forwards the raw response text,
        // quoted, to onImageCommonUploaded, while onResultCode and handleError each report error
        // 1002 through JsErrorCallback.
        uploadFileByType(UPLOAD_TYPE_IMAGE, uploadUrl, srcType, filePath, new ResponseCallback() {
            @Override
            public void onResultCode(int httpCode, String tips, JSONObject rt, int rc) {
                JsErrorCallback.sendError(browser.getWebView(), 1002);
            }

            @Override
            public void onResultData(int httpCode, String tips, JSONObject data, JSONObject rd) {

            }

            @Override
            public void handleResponse(DownloadResult downloadResult, String response) {
                // The whole response body is escaped into one string literal, so the page must
                // parse it itself if it contains JSON.
                browser.getWebView().loadJavascript(
                        "javascript:onImageCommonUploaded(" + JSONObject.quote(response) + ")");
            }

            @Override
            public void handleError(int type, String errorMessage) {
                JsErrorCallback.sendError(browser.getWebView(), 1002);
            }
            @Override
            public void showToast(String toast) {
            }

            @Override
            public void showError(String errorMsg) {
            }

            @Override
            public void showFailure(String failureMsg) {
            }
        });

    }

    /**
     * 上传照片
     *
     * @param filePath 图片路径
     */
    @JavascriptInterface
    public void commonUploadImage(String uploadUrl, String filePath, boolean showProgress, String srcType, String key) {
        // The file goes to the caller's URL under the field name key. Each terminal callback first
        // hides the loading indicator when LiveRoomConfig's progress option is on, then reports to
        // the page.
        Logger.debug("JY_JS_Image", "Js--> JYImage.commonUploadImageWithSrc(): path = " + filePath + " , showProgress = " + showProgress + " , src = " + srcType);

        if (!browser.getDomainChecker().isDomainVerified()) {
            Logger.debug("JY_JS_Image", "Js--> 需要域名认证!");
            return;
        }

        uploadFile(uploadUrl, key, srcType, filePath, new ResponseCallback() {
            @Override
            public void showToast(String toast) {
            }

            @Override
            public void showError(String errorMsg) {

            }

            @Override
            public void showFailure(String failureMsg) {
            }

            @Override
            public void onResultCode(int httpCode, String tips, JSONObject rt, int rc) {
                // The loading indicator is hidden only when LiveRoomConfig's options report
                // progress enabled; the same check is repeated in all three terminal callbacks.
                if (LiveRoomConfig.getInstance().getOptions().isProgressEnabled()) {
                    browser.hideLoading();
                }
                Logger.debug("JY_JS_Image", "Js--> JYImage.commonUploadImage.uploadFail()");
                JsErrorCallback.sendError(browser.getWebView(), 1002);
            }

            @Override
            public void onResultData(int httpCode, String tips, JSONObject data, JSONObject rd) {

                if (LiveRoomConfig.getInstance().getOptions().isProgressEnabled()) {
                    browser.hideLoading();
                }
                // rd is serialised to JSON text and then quoted, so the page receives a string.
                // For example, {"a":1} arrives as "{\"a\":1}".
                browser.getWebView().loadJavascript(
                        "javascript:onJssdkCommonImageUploaded(" + JSONObject.quote(rd.toString()) + ")");
            }

            @Override
            public void handleError(int httpCode, String tips) {
                if (LiveRoomConfig.getInstance().getOptions().isProgressEnabled()) {
                    browser.hideLoading();
                }
                Logger.debug("JY_JS_Image", "Js--> JYImage.commonUploadImage.uploadFail()");
                JsErrorCallback.sendError(browser.getWebView(), 1002);
            }
        });
    }

    @JavascriptInterface
    public void chooseImageFrom(final String from) {
        // from is compared as a string: "1" opens the media selector, "2" opens the gallery
        // chooser with circular crop, and "3" or any other value does nothing.
        Logger.debug("JY_JS_Image", "Js--> JYImage.chooseImageFrom().from=" + from);

        if (!browser.getDomainChecker().isDomainVerified()) {
            Logger.debug("JY_JS_Image", "Js--> 需要域名认证!");
            return;
        }

        browser.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calling equals on the literal keeps a null from on the do-nothing path instead
                // of failing.
                if ("1".equals(from)) {
                    openPhotoSelector();
                } else if ("2".equals(from)) {
                    openFileChooser();
                } else if ("3".equals(from)) {
                    // 不处理
                }
            }
        });
    }


    // ----------------------------------------------------------------------------------------------
    //
    //   工具
    //
    // ----------------------------------------------------------------------------------------------

    /**
     * 图片宽或高超过 1080 时先压缩
     * <p>
     * 如果图片压缩了,就按照压缩后的返回
     *
     * @param path 图片路径
     */
    private void compressImageIfLarge(final String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        Logger.debug("Coder", "Bitmap.width = " + options.outWidth);
        Logger.debug("Coder", "Bitmap.height = " + options.outHeight);

        if (options.outWidth > 1080
                || options.outHeight > 1080) {
            // 压缩图片
            ImageCompressor.with(browser.getActivity())
                    .load(new File(path))
                    .setCompressListener(new CompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {

                            Logger.debug("Coder", "压缩后文件路径＝" + file.getAbsolutePath());

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                            Logger.debug("Coder", "Bitmap.width = " + options.outWidth);
                            Logger.debug("Coder", "Bitmap.height = " + options.outHeight);

                            browser.getWebView().loadJavascript(
                                    "javascript:onChooseImageEnd(" + JSONObject.quote(file.getAbsolutePath()) + ")");

                        }

                        @Override
                        public void onError(Throwable e) {
                            browser.getWebView().loadJavascript(
                                    "javascript:onChooseImageEnd(" + JSONObject.quote(path) + ")");
                        }
                    })
                    .launch();

        } else {

            browser.getWebView().loadJavascript(
                    "javascript:onChooseImageEnd(" + JSONObject.quote(path) + ")");

        }
    }

    // ----------------------------------------------------------------------------------------------
    //
    //   选择器
    //
    // ----------------------------------------------------------------------------------------------

    public void openImageSelector() {
        // The config comes from getCleanInstance and is set to one item with the camera allowed
        // before launch. The constructor's listener later reads the selection back through
        // getInstance().
        MediaSelectorConfig config = MediaSelectorConfig.getCleanInstance();
        config.setMediaType(2, new String[0]);
        config.maxSelectNum = 1;
        config.enableCamera = true;
        MediaPickerLauncher.launch(browser.getActivity());
    }

    /**
     * Configures the selector exactly as openImageSelector does, so both picker paths return their
     * result through the same activity-result branch.
     */
    public void openPhotoSelector() {
        MediaSelectorConfig config = MediaSelectorConfig.getCleanInstance();
        config.setMediaType(2, new String[0]);
        config.maxSelectNum = 1;
        config.enableCamera = true;
        MediaPickerLauncher.launch(browser.getActivity());
    }

    public void openFileChooser() {
        // Opens the gallery for one item with a 320×320 preview, a circular crop at an equal
        // 320:320 aspect and compression off. Its result comes to the MediaPickCallback below, not
        // to the activity-result listener.
        MediaPickerConfig
                .createForGallery()
                .setAlbumConfig(new AlbumCallback() {
                    @Override
                    public void accept(AlbumOptions options) {
                        options
                                .setMaxCount(1)
                                .setPreviewHeight(320)
                                .setPreviewWidth(320);
                    }
                })
                .setCropConfig(new CropCallback() {
                    @Override
                    public void accept(CropOptions options) {
                        options.setCircleCrop(true)
                                .setAspectY(320)
                                .setAspectX(320);
                    }
                })
                .setCompressConfig(new CompressCallback() {
                    @Override
                    public void accept(CompressOptions options) {
                        options.setCompressEnabled(false);
                    }
                })
                .startGallery(browser.getActivity(), new MediaPickCallback() {
                    @Override
                    public void onCancel() {
                        Logger.debug("Picker", "onCancel()");
                    }

                    @Override
                    public void onResult(ArrayList<MediaElement> resultList) {

                        Logger.debug("Picker", "onResult(),共选择 " + resultList.size() + " 张");

                        // Only the first element's path is sent to the page. Cancel and the
                        // permission result only log, so in those cases the page gets no reply.
                        if (resultList != null && resultList.size() > 0) {

                            String path = resultList.get(0).getPath();

                            Logger.debug("path = " + path);

                            browser.getWebView().loadJavascript(
                                    "javascript:onChooseImageEnd(" + JSONObject.quote(path) + ")");

                        }
                    }

                    @Override
                    public void onPermissionResult(String[] permissions) {
                        Logger.debug("Picker", "onPermissionDenied() 权限被拒绝");
                    }
                });
    }

    // ----------------------------------------------------------------------------------------------
    //
    //   主动业务
    //
    // ----------------------------------------------------------------------------------------------

    private void uploadLifePhoto(String filePath) {
        // A new presenter is created per call. onPhotoLoaded sends the bean's fileId to
        // onImageUploaded, and onEmpty sends nothing to the page.
        PhotoUploadPresenter presenter = new PhotoUploadPresenter(new PhotoListener() {
            @Override
            public void onEmpty() {

            }

            @Override
            public void onPhotoLoaded(JYFLifePhotoBean bean) {

                Logger.debug("JY_JS_Image", "Js--> JYVoice.uploadImageWithSrc.uploadSuccess(): fid = " + bean.fileId + "；" + "score=" + bean.score);

                browser.getWebView().loadJavascript(
                        "javascript:onImageUploaded('" + bean.fileId + "')");
            }
        });

        // The File is built from the path exactly as the page supplied it.
        presenter.uploadPhoto(browser.getActivity(), new File(filePath));
    }
}
