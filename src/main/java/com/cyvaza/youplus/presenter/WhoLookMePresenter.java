package com.cyvaza.youplus.presenter;

import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.youplus.data.UPlusDataManager;
import com.cyvaza.youplus.listener.FollowListener;
import com.cyvaza.youplus.model.UPUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Loads a page (UPlusDataManager's page) of the users who looked at the current user, the relation
 * list "谁看过我" (Api/Relation/getWhoLookedMe): for a user with the service (isSer 1) the rows
 * (as RecentlyViewedPresenter reads them, the look's time as the row's time text); without it the
 * answer's "go" and data, the prompt to buy the service.
 */
public class WhoLookMePresenter {

    public static final String WHO_LOOKED_URL = ApiPaths.BASE_URL + "Api/Relation/getWhoLookedMe";

    private final FollowListener listener;

    public WhoLookMePresenter(FollowListener listener) {
        this.listener = listener;
    }

    public void load(FollowListener view) {
        listener.needShowProgress();
        DownloadHelper.create().bind(view.getContext()).setUrl(WHO_LOOKED_URL).setRequestDesc("谁看过我")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", String.valueOf(UPlusDataManager.getInstance().getPage()))
                .addParam("pageSize", String.valueOf(RecentlyViewedPresenter.PAGE_SIZE))
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            JSONObject data = answer.optJSONObject("data");
                            if (answer.optInt("retcode") != 1 || data == null) {
                                listener.onLoadError();
                            } else if (data.optInt("isSer") != 1) {
                                listener.onBuyServicePrompt(data.optString("go"), data);
                            } else {
                                JSONArray rows = data.optJSONArray("list");
                                List<UPUserInfo> users = new ArrayList<>();
                                for (int i = 0; rows != null && i < rows.length(); i++) {
                                    UPUserInfo user = RecentlyViewedPresenter.parse(rows.getJSONObject(i));
                                    user.signature = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                                            .format(new Date(rows.getJSONObject(i).optLong("lookTime") * 1000));
                                    users.add(user);
                                }
                                if (users.isEmpty()) {
                                    listener.onLoadEmpty();
                                } else {
                                    listener.onUserListLoaded(users);
                                }
                            }
                        } catch (JSONException e) {
                            listener.onLoadError();
                        }
                        // after the rows: the page's progress end also ends (or starts) its refresh
                        listener.needDismissProgress();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onLoadError();
                        listener.needDismissProgress();
                    }
                });
    }
}
