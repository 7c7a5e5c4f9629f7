/*
 * Loads another user's life photos and/or videos for a LifePhotoView. Each public load method
 * binds a fresh JYRequest to the given fragment or activity, stores it and the platform in fields,
 * then calls requestPhotoVideo. requestPhotoVideo adds the shared parameters, sets the isphoto and
 * isvideo flags and sends the post. On result code 1, parsePhotos builds a photo list (type 1) and
 * a video list (type 2) and passes them with the user's gender to showPhotos; every failure
 * callback calls onPhotosEmpty instead. The fragment and activity fields are never reset here, so
 * once a fragment has been set, showError keeps choosing it over an activity.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;

import com.cyvaza.lib.profile.callback.LifePhotoView;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import syvelio.mage.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人页-生活照和视频----LifePhotoRequest
 *
 */

public class LifePhotoRequest {

    /**
     * Set by the Fragment overloads. showError tries this before activity.
     */
    private Fragment fragment;

    private Activity activity;

    /**
     * Replaced on each load call. requestPhotoVideo reads it from this field, so a load method
     * must assign it first.
     */
    private JYRequest request;

    /**
     * Sent as the "platform" parameter. It also decides how parsePhotos derives largeUrl.
     */
    private String platform;

    private LifePhotoView listener;

    /**
     * The values sent for the isphoto, isvideo and isall parameters.
     */
    public static final String FLAG_YES = "1";
    public static final String FLAG_NO = "0";

    public LifePhotoRequest(LifePhotoView listener) {
        this.listener = listener;
    }

    /**
     * 分页请求生活照
     *
     * @param quid     他人id
     * @param platform 平台
     * @param pageid   页码
     */
    public void loadPhotosPage(Fragment fragment, String quid, String platform, int pageid) {
        this.fragment = fragment;
        this.request = RequestFactory.postWithAgent().bind(fragment);
        this.platform = platform;
        // The paging parameters go onto the same request before requestPhotoVideo adds the rest.
        // Page size is fixed at 20, and this path sends isphoto "1" and isvideo "0".
        request.addParam("isall", FLAG_NO);
        request.addParam("pageNum", "20");
        request.addParam("pageId", String.valueOf(pageid));

        requestPhotoVideo(quid, FLAG_YES, FLAG_NO);
    }

    /**
     * 只请求生活照，isphoto = 1, isvideo = 0
     */
    public void loadPhotoAndVideo(Fragment fragment, String quid, String platform) {
        this.fragment = fragment;
        this.request = RequestFactory.postWithAgent().bind(fragment);
        this.platform = platform;

        // Sends isphoto "1" and isvideo "0".
        requestPhotoVideo(quid, FLAG_YES, FLAG_NO);
    }

    /**
     * 只请求视频，isphoto = 0, isvideo = 1
     */
    public void loadVideoOnly(Fragment fragment, String quid, String platform) {
        this.fragment = fragment;
        this.request = RequestFactory.postWithAgent().bind(fragment);
        this.platform = platform;

        requestPhotoVideo(quid, FLAG_NO, FLAG_YES);
    }

    /**
     * 只请求视频，isphoto = 0, isvideo = 1
     */
    public void loadPhotoAndVideo(Activity activity, String quid, String platform) {
        // Unlike the Fragment overload of the same name, this one sends isphoto "0" and isvideo
        // "1". It also sets activity, so toasts go to the activity unless a fragment was stored by
        // an earlier call.
        this.activity = activity;
        this.request = RequestFactory.postWithAgent().bind(activity);
        this.platform = platform;

        requestPhotoVideo(quid, FLAG_NO, FLAG_YES);
    }

    /**
     * 请求生活照和视频，生活照和视频都要
     *
     * @param quid     他人id
     * @param platform 从哪个端过来
     */
    public void loadAllPhotosAndVideos(Fragment fragment, String quid, String platform) {
        this.fragment = fragment;
        this.request = RequestFactory.postWithAgent().bind(fragment);
        this.platform = platform;

        // Both flags are "1", so the response may carry both the "photo" and "video" arrays.
        requestPhotoVideo(quid, FLAG_YES, FLAG_YES);
    }

    /**
     * 请求生活照和视频
     */
    private void requestPhotoVideo(String quid, String isPhoto, String isVideo) {
        //获取生活照和视频
        request.setDebugTag("个人资料-获取生活照和视频");
        request.url(ApiUrls.NAPI_HOST + "Api/Userinfo/showVideoPhoto?");
        request.addParam("quid", quid);
        request.addParam("isphoto", isPhoto);
        request.addParam("isvideo", isVideo);
        request.addParam("platform", platform);
        // The token is read from LoginCache at send time and is not kept in this object.
        request.addParam("token", LoginCache.getTokenValue());
        request.withCallbackLogged(new ResponseCallback() {

            // A toast result both shows the message and reports an empty result to the listener.
            @Override
            public void showToast(String message) {
                LifePhotoRequest.this.showError(message);
                listener.onPhotosEmpty();
            }

            @Override
            public void onResultData(int resultCode, String message, JSONObject data, JSONObject allData) {
                // Only code 1 is parsed. Other codes report an empty result without a toast.
                if (resultCode == 1) {
                    parsePhotos(data);
                } else {
                    listener.onPhotosEmpty();
                }
            }

            @Override
            public void onResultCode(int resultCode, String message, JSONObject data, int originCode) {
                listener.onPhotosEmpty();
            }

            @Override
            public void showError(String message) {
                LifePhotoRequest.this.showError(message);
                listener.onPhotosEmpty();
            }

            @Override
            public void showFailure(String message) {
                LifePhotoRequest.this.showError(message);
                listener.onPhotosEmpty();
            }
        });
    }

    /**
     * The stored host is cast to its Mage base type, so callers must pass MageFragment or
     * MageActivity instances. When neither field is set, the message is dropped.
     */
    private void showError(String message) {
        if (fragment != null) {
            ((MageFragment) fragment).showToast(message, 0);
        } else if (activity != null) {
            ((MageActivity) activity).showToast(message, 0);
        }
    }

    private void parsePhotos(JSONObject data) {
        ArrayList<JYFLifePhotoBean> photos = new ArrayList();
        ArrayList<JYFLifePhotoBean> videos = new ArrayList<>();

        // A JSONException on any item skips both showPhotos and onPhotosEmpty, so the listener
        // gets no call for that response.
        try {
            String gender = JsonUtil.getString("sex", data);
            JSONArray jsonArrayVideo = JsonUtil.getJSONArray(data, "video");
            // A missing or empty "video" array leaves videos empty, and the empty list is still
            // passed to showPhotos.
            if (null != jsonArrayVideo && jsonArrayVideo.length() > 0) {
                for (int i = 0; i < jsonArrayVideo.length(); i++) {
                    JSONObject objItem = (JSONObject) jsonArrayVideo.get(i);
                    JYFLifePhotoBean jyfLifePhotoBean = new JYFLifePhotoBean();
                    jyfLifePhotoBean.setPhotoUrl(JsonUtil.getString("photo", objItem));
                    jyfLifePhotoBean.setStatus(JsonUtil.getString("ischeck", objItem));

                    // Video items put the "id", "img" and "url" keys into the thumbUrl,
                    // largeUrl/localPath and auditStatus fields. Code reading a type 2 bean must
                    // use the fields as mapped here.
                    jyfLifePhotoBean.thumbUrl = JsonUtil.getString("id", objItem);
                    jyfLifePhotoBean.largeUrl = JsonUtil.getString("img", objItem);
                    jyfLifePhotoBean.localPath = JsonUtil.getString("img",
                            objItem);
                    jyfLifePhotoBean.auditStatus = JsonUtil.getString("url", objItem);

                    jyfLifePhotoBean.setType(2);
                    videos.add(jyfLifePhotoBean);
                }
            }

            JSONArray arrayPhotos = JsonUtil.getJSONArray(data, "photo");
            if (null != arrayPhotos && arrayPhotos.length() > 0) {
                for (int i = 0; i < arrayPhotos.length(); i++) {
                    JSONObject objItem = (JSONObject) arrayPhotos.get(i);

                    JYFLifePhotoBean jyfLifePhotoBean = new JYFLifePhotoBean();

                    String aphoto1 = JsonUtil.getString("photo", objItem);
                    jyfLifePhotoBean.setPhotoUrl(aphoto1);

                    // For platform "cyvaza", the large URL is derived from the photo URL. Every
                    // "d_iphone" becomes "t", then every "d.jpg" becomes "t.jpg":
                    // ".../d_iphone/abcd.jpg" becomes ".../t/abct.jpg". Other platforms use
                    // "photo_s".
                    if ("cyvaza".equals(platform)) {
                        String aphoto = aphoto1.replace("d_iphone", "t");
                        String photo = aphoto.replace("d.jpg", "t.jpg");
                        jyfLifePhotoBean.largeUrl = photo;
                    } else {
                        jyfLifePhotoBean.largeUrl = JsonUtil.getString("photo_s", objItem);
                    }

                    // For photos, thumbUrl holds the item's "pid" value.
                    jyfLifePhotoBean.thumbUrl = JsonUtil.getString("pid", objItem);
                    jyfLifePhotoBean.setStatus(JsonUtil.getString("status", objItem));
                    jyfLifePhotoBean.setDescription(JsonUtil.getString("photo_desc", objItem));
                    jyfLifePhotoBean.setPhotoNum(JsonUtil.getInt("photo_num", objItem));
                    // isCover is the negation of isDian and is written only when the key is
                    // present. Otherwise the bean keeps whatever value it was created with.
                    if (objItem.has("isDian")) {
                        jyfLifePhotoBean.isCover = !JsonUtil.getBoolean("isDian", objItem);
                    }
                    jyfLifePhotoBean.setScore(JsonUtil.getInt("score", objItem));
                    // Type 1 marks photos and type 2 marks videos, so one bean class can carry
                    // both lists.
                    jyfLifePhotoBean.setType(1);
                    photos.add(jyfLifePhotoBean);
                }
            }

            // Gender comes from the top-level "sex" key and is passed on unchanged.
            listener.showPhotos(photos, videos, gender);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
