/*
 * Uploads a life photo and turns the server's reply into a JYFLifePhotoBean for a PhotoListener.
 * Both host overloads bind a new request to the Activity or Fragment and pass the file to
 * doUpload. On success the response fields are copied into the bean; every failure path calls
 * listener.onEmpty, and all except onResultCode first show a toast through the application
 * context.
 */
package com.cyvaza.libs.framework.presenter;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.listener2.PhotoListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import syvelio.mage.ContextHolder;
import syvelio.mage.utils.JsonUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 用户照片上传，一个简单工具类
 */
public class PhotoUploadPresenter {

    // 类别：生活照
    public static final String TYPE_PHOTO = "photo";

    // 请求
    private JYRequest request;
    // 监听
    private PhotoListener listener;
    // 显示消息的Fragment
    private Fragment fragment;
    // 显示消息的Activity
    private Activity activity;

    /**
     * 构造器
     *
     * @param listener 引用创建此类的监听，当出现错误码，空数据，和错误时，可以提醒用户errorCode处理
     */
    public PhotoUploadPresenter(PhotoListener listener) {
        // The listener may be null; every callback checks it before use.
        this.listener = listener;
    }

    /**
     * 上传照片
     *
     * @param activity 使用此方法的Activity
     * @param file     图片文件
     */
    public void uploadPhoto(Activity activity, File file) {
        // The stored host is only used to bind the request; toasts go through ContextHolder rather
        // than this activity.
        this.activity = activity;
        this.request = RequestFactory.uploadWithAgent().bind(activity);
        doUpload(file);
    }

    /**
     * 上传照片
     *
     * @param fragment 使用此方法的Fragment
     * @param file     图片文件
     */
    public void uploadPhoto(Fragment fragment, File file) {
        this.fragment = fragment;
        this.request = RequestFactory.uploadWithAgent().bind(fragment);
        doUpload(file);
    }

    /**
     * 执行照片上传操作
     *
     * @param file 照片文件
     */
    private void doUpload(File file) {
        // Uses the same endpoint as the avatar upload, told apart only by type "photo".
        request.setDescription("上传生活照接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/uploadPhoto?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("type", TYPE_PHOTO);

        request.addFile("upload_file", file).withCallbackLogged(new ResponseCallback() {

            @Override
            public void onResultData(int errorCode, String errorMessage, JSONObject resultData, JSONObject targetUser) {
                // Only errorCode 1 builds a bean; other codes reaching onResultData produce no
                // listener call.
                if (errorCode == 1) {
                    JYFLifePhotoBean bean = new JYFLifePhotoBean();
                    bean.thumbUrl = JsonUtil.getString("pid", resultData);
                    bean.cacheKey = JsonUtil.getString("fate_pid", resultData);
                    // photoId is taken from the "status" key, and fileId copies the same value.
                    bean.photoId = JsonUtil.getString("status", resultData);
                    bean.fileId = bean.photoId;
                    // storageUrl starts empty; when both keys exist, "url" wins because it is
                    // checked last.
                    String storageUrl = "";
                    if (resultData.has("photo")) {
                        storageUrl = JsonUtil.getString("photo", resultData);
                    }
                    if (resultData.has("url")) {
                        storageUrl = JsonUtil.getString("url", resultData);
                    }
                    int score = JsonUtil.getInt("score", resultData);
                    bean.selectedIndex = score;
                    bean.localPath = storageUrl;
                    // Every occurrence is replaced, e.g. "p/d_iphone/1d.jpg" becomes "p/t/1t.jpg";
                    // an empty storageUrl stays empty.
                    bean.largeUrl = storageUrl.replace("d_iphone", "t").replace("d.jpg", "t.jpg");
                    bean.index = 1;
                    // The raw response JSON is kept in ext so callers can read fields not mapped
                    // above.
                    bean.ext = resultData.toString();
                    if (listener != null) listener.onPhotoLoaded(bean);
                }
            }

            @Override
            public void onResultCode(int errorCode, String errorMessage, JSONObject resultInfo, int bannerType) {
                // 不再提示，回调失败给listener
                if (listener != null) {
                    // Result codes produce no toast, only the empty callback.
                    listener.onEmpty();
                }
            }

            @Override
            public void showToast(String message) {
                // The outer class's showToast is called explicitly because the callback's own
                // showToast would otherwise call itself.
                PhotoUploadPresenter.this.showToast(message);
                // 回调失败给listener
                if (listener != null) {
                    listener.onEmpty();
                }
            }

            @Override
            public void showError(String message) {
                PhotoUploadPresenter.this.showToast(message);
                // 回调失败给listener
                if (listener != null) {
                    listener.onEmpty();
                }
            }

            @Override
            public void showFailure(String message) {
                // 提示接口返回的信息
                PhotoUploadPresenter.this.showToast(message);
                // 回调失败给listener
                if (listener != null) {
                    listener.onEmpty();
                }
            }
        });
    }

    /**
     * 显示错误信息
     *
     * @param message 要展示的内容
     */
    private void showToast(String message) {
        // The application context from ContextHolder keeps the toast independent of whether the
        // host is still attached.
        Toast.makeText(ContextHolder.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
