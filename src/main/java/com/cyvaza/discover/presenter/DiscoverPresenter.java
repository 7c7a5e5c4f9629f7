package com.cyvaza.discover.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.discover.contract.DiscoverView;
import com.cyvaza.framework.beans.DiscoverBean;
import com.cyvaza.framework.beans.DiscoverMoudleBean;
import com.cyvaza.framework.cache.DiscoverCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the discover modules (Api/Discover/modules): each module's type under "title" ("1" head,
 * "2" hot, "3" activity, "4" recommend, "client_advert"), its more link and its entries, kept in
 * {@link DiscoverCache}. A refresh (setRefresh) shows no loading layer.
 */
public class DiscoverPresenter {

    private final DiscoverView view;
    private boolean refresh;

    public DiscoverPresenter(DiscoverView view) {
        this.view = view;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void request(Fragment fragment) {
        if (fragment.getContext() == null) {
            return;
        }
        final boolean showLoading = !refresh;
        refresh = false;
        if (showLoading) {
            view.needShowLoading();
        }
        TokenPost.post(fragment.getContext(), "发现页模块", ApiUrls.NAPI_HOST + "Api/Discover/modules?",
                new TokenPost.Answer() {
                    @Override
                    public void onData(JSONObject data) {
                        if (showLoading) {
                            view.needDismissLoading();
                        }
                        ArrayList<DiscoverMoudleBean> modules = parse(data.optJSONArray("list"));
                        DiscoverCache.getInstance().setModules(modules);
                        if (modules.isEmpty()) {
                            view.onLoadEmpty();
                        } else {
                            view.onLoadSuccess();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (showLoading) {
                            view.needDismissLoading();
                        }
                        view.onLoadFailed(msg);
                    }
                });
    }

    static ArrayList<DiscoverMoudleBean> parse(JSONArray list) {
        ArrayList<DiscoverMoudleBean> modules = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject row = list.optJSONObject(i);
            if (row == null) {
                continue;
            }
            DiscoverMoudleBean module = new DiscoverMoudleBean();
            module.title = row.optString("type");
            module.moreUrl = row.optString("more");
            JSONArray items = row.optJSONArray("items");
            for (int j = 0; items != null && j < items.length(); j++) {
                JSONObject item = items.optJSONObject(j);
                DiscoverBean bean = new DiscoverBean();
                bean.title = item.optString("title");
                bean.subtitle = item.optString("subtitle");
                bean.subtitleColor = item.optString("subtitleColor");
                bean.iconUrl = item.optString("icon");
                bean.cornerText = item.optString("corner");
                bean.go = item.optString("go");
                bean.link = item.optString("link");
                bean.pageId = item.optString("pageId");
                bean.unreadNum = item.optInt("unread");
                bean.noticeAvatar = item.optString("noticeAvatar");
                module.discoverBeans.add(bean);
            }
            modules.add(module);
        }
        return modules;
    }
}
