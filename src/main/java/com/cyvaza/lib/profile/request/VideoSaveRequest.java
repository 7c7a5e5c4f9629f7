/*
 * Posts a certification video's ids, time and ispublic flag from a Fragment to the saveVideo
 * endpoint and reports through a ClickCallback. A data result with code 1 is checked a second time
 * on resultData's own retcode: 1 sends the id to onTextClick, and any other value calls onClick.
 * Code results and framework toasts only show a toast on the Fragment.
 */
package com.cyvaza.lib.profile.request;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import syvelio.framework.fragment.MageFragment;

import com.cyvaza.lib.profile.callback.ClickCallback;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

public class VideoSaveRequest {

    /**
     * Must be non-null by the time a code-1 result arrives, since handleSaveResult calls it
     * without a check.
     */
    private ClickCallback callback;

    public VideoSaveRequest(ClickCallback callback) {
        this.callback = callback;
    }

    /**
     * 保存视频信息
     *
     * @param videoid   视频id
     * @param imageid   封面id
     * @param bean      视频信息
     * @param ispublic  是否公开
     */
    public void saveVideo(Fragment fragment, int videoid, int imageid, JYFLifePhotoBean bean, int ispublic) {
        // Unlike VideoInfoRequest, this sends ispublic and no vidw or vidh; time again comes from
        // bean.getAuditCode().
        RequestFactory.postWithAgent()
                .bindFragment(fragment)
                .setDebugTag("个人资料页-保存实人认证视频")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/saveVideo?")
                .addParam("videoid", String.valueOf(videoid))
                .addParam("imageid", String.valueOf(imageid))
                .addParam("time", String.valueOf(bean.getAuditCode()))
                .addParam("ispublic", String.valueOf(ispublic))
                .addParam("token", LoginCache.getTokenValue())
                .send(new ResponseCallback() {

                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject resultData, JSONObject response) {
                        //保存成功。
                        if (resultCode == 1) {
                            // onResultData ignores results with any other code.
                            handleSaveResult(resultData);
                        }
                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject resultData, int rank) {
                        // fragment is the captured argument; no callback method runs for code
                        // results.
                        if (fragment != null) {
                            ((MageFragment) fragment).showToast(resultMsg, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void showToast(String string) {
                        if (fragment != null) {
                            ((MageFragment) fragment).showToast(string, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void showError(String string) {

                    }

                    @Override
                    public void showFailure(String string) {

                    }

                });

    }

    private void handleSaveResult(JSONObject resultData) {
        // optInt returns 0 when retcode is missing or not a number, so such data falls through to
        // onClick. For {"retcode":1,"id":7}, onTextClick receives "7"; a missing id gives "0".
        if (resultData.optInt("retcode") == 1) {
            //成功
            int id = resultData.optInt("id");
            callback.onTextClick(String.valueOf(id));
        } else {
            callback.onClick();
        }
    }

}
