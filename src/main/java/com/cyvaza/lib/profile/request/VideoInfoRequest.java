/*
 * Saves video info for either a Fragment or an Activity. Each saveVideo stores its host and puts a
 * newly bound request in the request field, then postVideoInfo adds the parameters and sends that
 * request. postVideoInfo therefore depends on the field having just been set. A data result passes
 * the returned vid to onTextClick and a code result calls onClick. Framework toasts go to
 * whichever host is stored, checking the Fragment first.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;

import com.cyvaza.lib.profile.callback.ClickCallback;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import syvelio.mage.json.JsonUtil;

import org.json.JSONObject;

public class VideoInfoRequest {
    private Fragment fragment;
    private Activity activity;

    /**
     * Holds the bound request between saveVideo and postVideoInfo; each call replaces it with a
     * new one.
     */
    private JYRequest request;

    private ClickCallback callback;

    public VideoInfoRequest(ClickCallback callback) {
        this.callback = callback;
    }

    /**
     * 保存视频信息
     *
     * @param videoid  视频id
     * @param imageid  封面id
     * @param bean     视频信息
     */
    public void saveVideo(Fragment fragment, int videoid, int imageid, JYFLifePhotoBean bean) {
        // Only the fragment field is set here. An activity left by an earlier call on this
        // instance stays set, but showMessage checks the fragment first.
        this.fragment = fragment;

        request = RequestFactory.postWithAgent().bindFragment(fragment);

        postVideoInfo(videoid, imageid, bean);
    }

    /**
     * 保存视频信息
     *
     * @param videoid  视频id
     * @param imageid  封面id
     * @param bean     视频信息
     */
    public void saveVideo(Activity activity, int videoid, int imageid, JYFLifePhotoBean bean) {
        this.activity = activity;

        request = RequestFactory.postWithAgent().bindActivity(activity);

        postVideoInfo(videoid, imageid, bean);
    }

    private void postVideoInfo(int videoid, int imageid, JYFLifePhotoBean bean) {
        // time, vidw and vidh are filled from the bean's getAuditCode, getReviewTime and
        // getReviewMsg as they stand, and bean must be non-null.
        request.setDebugTag("保存视频信息接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/saveVideo?")
                .addParam("videoid", String.valueOf(videoid))
                .addParam("imageid", String.valueOf(imageid))
                .addParam("time", String.valueOf(bean.getAuditCode()))
                .addParam("vidw", bean.getReviewTime())
                .addParam("vidh", bean.getReviewMsg())
                .addParam("token", LoginCache.getTokenValue())
                .send(new ResponseCallback() {
                    @Override
                    public void onResultData(int retCode, String retMsg, JSONObject retData, JSONObject rawData) {
                        // resultCode is not checked; vid is whatever JsonUtil.getString returns
                        // from resultData.
                        String vid = JsonUtil.getString("vid", retData);

                        callback.onTextClick(vid);
                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject resultData, int rank) {
                        // onClick takes no arguments, so the code and message are not passed on.
                        callback.onClick();
                    }

                    @Override
                    public void showToast(String message) {
                        showMessage(message);
                    }

                    @Override
                    public void showError(String message) {

                    }

                    @Override
                    public void showFailure(String message) {

                    }
                });
    }

    /**
     * Each host is cast to its Mage type, so a host of another type would throw
     * ClassCastException; with neither host set, the message is dropped.
     */
    private void showMessage(String message) {
        if (fragment != null) {
            ((MageFragment) fragment).showToast(message, Toast.LENGTH_SHORT);
        } else if (activity != null) {
            ((MageActivity) activity).showToast(message, Toast.LENGTH_SHORT);
        }
    }
}
