/*
 * Asks the server whether the logged-in user may view another user's circle, and where to go next,
 * then passes the answer to a DynamicActionListener. checkCanLookFateship posts the target uid and
 * a pay value. A success that carries a user object goes to onUserAction with a destination code
 * from getGo. A -2 rejection goes to onDynamicAction with the raw response. request calls the same
 * method.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import syvelio.app.base.fragments.ABFragment;

import com.cyvaza.lib.square.v1.dynamic.listener.DynamicActionListener;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.util.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缘分圈-查看缘分圈判断，去对应的缘分圈
 */

public class FateShipLookPresenter {

    private ABFragment fragment;
    private DynamicActionListener callback;

    public FateShipLookPresenter(ABFragment fragment, DynamicActionListener dynamicActionListener) {
        this.fragment = fragment;
        this.callback = dynamicActionListener;
    }

    /**
     * pay is sent as its decimal string, so 1 becomes "1".
     */
    public void checkCanLookFateship(final String uid, int pay) {
        RequestFactory.postWithAgent()
                .withCallback(fragment)
                .setRequestDesc("查看是否可以进入他的缘分圈")
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addHeader("User-Agent", UserPrefs.getWebUa())
                .addDeviceParams()
                .addParam("uid", LoginCache.getCurrentUser().uid)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("action", "fateshipwrite")
                .addParam("fun", "checklookfateship")
                .addParam("lookuid", uid)
                .addParam("pay", pay + "")
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String tips, JSONObject json, JSONObject data) {
                        try {

                            // A success without a user object is ignored, and the listener is not
                            // called.
                            if (data.has("user")) {
                                JYFUser user = new JYFUser();
                                JSONObject json_user = data.getJSONObject("user");
                                user.uid = json_user.optString("uid");
                                user.extra = json_user.optString("3");

                                // Here the destination is read from the data object; in the -2
                                // branch below it is read from the top-level json.
                                String go = getGo(data);

                                // 需要判断是查看自己的缘分圈，还是别人的缘分圈
                                // 查看自己的缘分圈要改为250000
                                if (LoginCache.getSessionKey().equals(user.uid) && go.equals("251000")){
                                    go = "250000";
                                }

                                callback.onUserAction(go, user);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResultCode(int code, String tips, JSONObject json, int errorCode) {
                        // Code -2 is handed to the listener with the looked-up uid, the
                        // destination and the full response, so the listener decides what to show;
                        // every other code only toasts the tips.
                        if (code == -2){
                            callback.onDynamicAction(uid, getGo(json), json);
                        }else{
                            fragment.showToast(tips, 0);
                        }
                    }

                    // Messages from these three hooks are dropped, and the listener is not called.
                    @Override
                    public void showToast(String tips) {

                    }

                    @Override
                    public void showError(String tips) {

                    }

                    @Override
                    public void showFailure(String tips) {

                    }
                });
    }

    /**
     * go_13 takes precedence over go, and a response with neither key gives an empty string.
     */
    public String getGo(JSONObject data){
        String go = "";
        if (data.has("go_13")){
            go = data.optString("go_13");
        }else{
            if (data.has("go")){
                go = data.optString("go");
            }
        }
        return go;
    }


    /** checkCanLookFateship, under the name the moment detail calls. */
    public void request(String uid, int pay) {
        checkCanLookFateship(uid, pay);
    }
}
