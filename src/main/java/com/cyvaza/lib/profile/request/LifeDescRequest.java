/*
 * Saves the description of a life photo through the user-info saveLifeDesc endpoint, bound to a
 * Fragment. The server message goes to a MessageCallback when the result code is 1. isfate is sent
 * as decimal text and fphotoid is passed on unchanged. Framework toasts are shown on the Fragment,
 * which must be a MageFragment.
 */
package com.cyvaza.lib.profile.request;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import syvelio.framework.fragment.MageFragment;

import com.cyvaza.lib.profile.callback.MessageCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

public class LifeDescRequest {

    /**
     * Used only on a code-1 result; this request sends it no loading events.
     */
    private MessageCallback callback;

    public LifeDescRequest(MessageCallback callback) {
        this.callback = callback;
    }

    public void saveLifeDesc(Fragment fragment,
                             String photoid,
                             String desc,
                             int isfate,
                             String fphotoid) {

        // desc is sent under the parameter name description, and isfate 0 goes out as "0".
        RequestFactory.postWithAgent()
                .bindFragment(fragment)
                .setDebugTag("保存生活照描述")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/saveLifeDesc?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("photoid", photoid)
                .addParam("description", desc)
                .addParam("isfate", String.valueOf(isfate))
                .addParam("fphotoid", fphotoid)
                .send(new ResponseCallback() {

                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject resultData, JSONObject response) {
                        if (resultCode == 1) {
                            // The caller receives the server's message text, not resultData.
                            callback.onMessage(resultMsg);
                        }
                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject resultData, int rank) {
                    }

                    @Override
                    public void showToast(String string) {
                        // fragment is the captured method argument, so this check covers a null
                        // argument; a non-MageFragment would fail the cast.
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
}
