package com.cyvaza.youplus.presenters;

import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.youplus.cache.ContactDataManager;
import com.cyvaza.youplus.listeners.ContactListener;
import com.cyvaza.youplus.model.UPUserInfo;
import com.cyvaza.youplus.presenter.RecentlyViewedPresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Loads a page (ContactDataManager's page) of the users the current user follows, the relation
 * list "我关注的" (Api/Relation/getMyAttention), in the fields RecentlyViewedPresenter reads.
 */
public class ContactPresenter {

    public static final String MY_ATTENTION_URL = ApiPaths.BASE_URL + "Api/Relation/getMyAttention";
    static final int PAGE_SIZE = 10;

    private final ContactListener listener;

    public ContactPresenter(ContactListener listener) {
        this.listener = listener;
    }

    public void request(ContactListener view) {
        listener.needShowProgress();
        DownloadHelper.create().bind(view.getContext()).setUrl(MY_ATTENTION_URL).setRequestDesc("我关注的")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", String.valueOf(ContactDataManager.getInstance().getPage()))
                .addParam("pageSize", String.valueOf(PAGE_SIZE))
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        listener.needDismissProgress();
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            if (answer.optInt("retcode") != 1) {
                                listener.onRefreshFailed();
                                return;
                            }
                            JSONObject data = answer.optJSONObject("data");
                            listener.onDataLoaded(parse(data == null ? null : data.optJSONArray("list")));
                        } catch (JSONException e) {
                            listener.onLoadFailed();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.needDismissProgress();
                        listener.onLoadFailed();
                    }
                });
    }

    /** The rows as users; the relation's time ("lookTime", seconds) as the follow time when given. */
    static List<UPUserInfo> parse(JSONArray rows) throws JSONException {
        List<UPUserInfo> users = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            UPUserInfo user = RecentlyViewedPresenter.parse(row);
            user.followed = row.optInt("followed", user.followed ? 1 : 0) == 1;
            long time = row.optLong("lookTime");
            user.followTime = time > 0
                    ? new java.text.SimpleDateFormat("MM-dd", java.util.Locale.CHINA).format(new java.util.Date(time * 1000)) : "";
            users.add(user);
        }
        return users;
    }
}
