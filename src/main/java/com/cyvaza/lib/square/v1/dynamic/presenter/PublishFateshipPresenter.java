/*
 * Sends the fateship publish request for the release page. It takes the topic, link path,
 * mentioned users and location choice from the activity, and the photo and video parameters from
 * its caller. On success it shows an icon toast, sets RESULT_OK and closes the activity; a
 * non-success code only shows the server message. In onFinish the activity is told the request has
 * ended. toJsonArrayString turns the mentioned-user ids into a bracketed, comma-separated string.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.lib.square.v1.dynamic.activity.ReleaseDynamicActivity;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.ToastUtil;
import com.cyvaza.libs.framework.util.UserPrefs;

import syvelio.mage.network.result.DownloadResult;
import syvelio.mage.utils.DeviceUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 发布动态
 */

public class PublishFateshipPresenter {

    /**
     * Owns the request and supplies most of its input; it also receives every result.
     */
    private ReleaseDynamicActivity activity;

    public PublishFateshipPresenter(ReleaseDynamicActivity activity) {
        this.activity = activity;
    }

    /**
     * dynamic_msg is the post text, data the uploaded photo ids string and param the video
     * parameters string; either of the last two may be empty.
     */
    public void publishFateship(String dynamic_msg, String data, String param) {
        JYRequest request = RequestFactory.postWithAgent()
                .with(activity)
                .setDesc("发布动态")
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addHeader("User-Agent", UserPrefs.getWebUa())
                .applyCommonParams()
                .addParam("uid", LoginCache.getCurrentUser().uid)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("action", "fateshipwrite") // 缘分圈
                .addParam("fun", "publishfateship")
                .addParam("photomodel", DeviceUtil.getPhotoModel())
                .addParam("message", dynamic_msg) // 动态内容
                .addParam("soundid", "")
                .addParam("link", "")
                .addParam("activeid", activity.getTopicId())
                .addParam("link_path", activity.getLinkPath());

        // With no mentioned users, atuid is sent as an empty string rather than "[]".
        if (activity.getReleasePresenter().getAtUserIds().size() > 0) {
            // Ids 12 and 34 give [12,34].
            request.addParam("atuid", toJsonArrayString(activity.getReleasePresenter().getAtUserIds()));
        } else {
            request.addParam("atuid", "");
        }

        // Both are sent even when empty, so the server always gets both keys.
        request.addParam("photoid", data);
        request.addParam("video", param);

        // Read straight from the activity's field at send time.
        if (activity.showLocation) {
            UserLocation location = LocationStore.loadLocation();
            request.addParam("loc", "{\"lng\":" + location.getLongitude() + ",\"lat\":" + location.getLatitude() + "}");
            // City and district are joined with no separator, as in PublishDynamicPresenter.
            request.addParam("locdesc", (LocationStore.loadLocation().address.city + LocationStore.loadLocation().address.district));
        }

        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int code, String msg, JSONObject data, JSONObject extra) {
                // The toast comes first, then the result is set, then the page finishes, so the
                // caller gets RESULT_OK.
                ToastUtil.showIconToast(activity, msg, Toast.LENGTH_SHORT);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onResultCode(int code, String msg, JSONObject data, int type) {
                // The page stays open so the user can try again.
                activity.showToast(msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void showToast(String toast) {

            }

            @Override
            public void showError(String error) {

            }

            @Override
            public void showFailure(String failure) {

            }

            @Override
            public void onResponse(DownloadResult downloadResult) {
                super.onResponse(downloadResult);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after the base class's onFinish, whatever the result was.
                activity.onPublishFinished();
            }
        });
    }

    /**
     * 将集合转换成字符串
     */
    public String toJsonArrayString(ArrayList<String> list) {
        // An empty list gives "[]". Elements are appended as they are, with no quotes or escaping,
        // so the output is a valid JSON array only when every id is numeric.
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i != list.size() - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
