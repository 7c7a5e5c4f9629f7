package com.cyvaza.search.presenter;

import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.search.callback.SearchResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/** The result page's type 31: the users near the asker's last known place (Api/Search/near, "loc"). */
public class LocationLoader extends ResultPageLoader {

    public LocationLoader(SearchResultCallback callback) {
        super(callback);
    }

    public void load(SearchResultCallback view) {
        send(view);
    }

    @Override
    JYRequest request() {
        UserLocation location = LocationStore.loadLocation();
        JSONObject loc = new JSONObject();
        try {
            loc.put("lng", Double.parseDouble(location.getLongitude()))
                    .put("lat", Double.parseDouble(location.getLatitude()));
        } catch (JSONException | RuntimeException e) {
            // no known place: the backend answers that loc is required
        }
        return post("Api/Search/near").addParam("loc", loc.toString());
    }
}
