/*
 * Sends the location last saved in LocationStore to the server in one request. The three
 * uploadLocation overloads ignore their first argument and all go through uploadLocationInternal.
 * That method packs the coordinates and looked-up region keys into a JSON string and passes the
 * reply to the given UploadCallback.
 */
package com.cyvaza.lib.location;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.store.LocationStore;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationUploader {


    /**
     * 上传地址的接口
     */
    public final static String UPLOAD_URL = ApiUrls.API2_HOST + "geo/userGeoInfo.php?";


    /**
     * 请求对象
     */
    private JYRequest requestManager = RequestFactory.getWithAgent();


    public void uploadLocation(Activity activity, UploadCallback callback) {
        uploadLocationInternal(callback);
    }


    public void uploadLocation(Fragment fragment, UploadCallback callback) {
        uploadLocationInternal(callback);
    }


    public void uploadLocation(Context context, UploadCallback callback) {
        uploadLocationInternal(callback);
    }


    /**
     * 上传用户位置信息
     */
    public void uploadLocationInternal(UploadCallback callback) {
        // Reads what was saved before this call; the location is not taken from the caller.
        UserLocation userLocation = LocationStore.loadLocation();

        try {

            JSONObject locationObj = new JSONObject();
            // The getters return text, so lng and lat go out as strings, for example "116.4"
            // rather than a number.
            locationObj.put("lng", userLocation.getLongitude());
            locationObj.put("lat", userLocation.getLatitude());

            if (userLocation.getLongitude().equals("0.0000") && userLocation.getLatitude().equals("0.0000")) {
                return;
            }
            // The city is looked up under 100 and the district under 101 in PListManager. The
            // server receives the returned keys, not the names.
            String city_key = PListManager.getInstance().findKey(100, userLocation.address.city);
            String beat_key = PListManager.getInstance().findKey(101, userLocation.address.district);
            locationObj.put("location", city_key);
            locationObj.put("subLocation", beat_key);

            // The loc parameter carries the whole JSON object as one string, and uid carries the
            // session key from LoginCache. The reply goes to callback.
            requestManager.setRequestDesc("上传地理位置信息请求")
                    .setUrl(UPLOAD_URL)
                    .setTag("JYFUploadLocationPresenter")
                    .addAdParams(true)
                    .addParam("uid", LoginCache.getSessionKey())
                    .addParam("loc", locationObj.toString())
                    .withCallbackLogged(callback);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
