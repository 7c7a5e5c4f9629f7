package com.cyvaza.youplus.presenter;

import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.youplus.contract.MomentView;
import com.cyvaza.youplus.manager.MomentListManager;
import com.cyvaza.youplus.manager.VideoListManager;
import com.cyvaza.youplus.model.MomentBean;
import com.cyvaza.youplus.model.MomentFilterSetting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.data.PageCounter;
import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Loads the moment grid's pages (Api/Uplus/vodList, named by us, as the video player's list does)
 * into the video list's or the moment list's manager: a refresh the first page, else the manager's
 * page; with the filter's target id that user's moments alone.
 */
public class MomentPresenter {

    public static final String LIST_URL = ApiPaths.BASE_URL + "Api/Uplus/vodList";

    private final MomentView view;

    public MomentPresenter(MomentView view) {
        this.view = view;
    }

    public void loadVideoList(boolean refresh, MomentFilterSetting params) {
        load(VideoListManager.getInstance(), refresh, params);
    }

    public void loadMomentList(boolean refresh, MomentFilterSetting params) {
        load(MomentListManager.getInstance(), refresh, params);
    }

    private void load(final PageCounter<MomentBean, ?> source, final boolean refresh, MomentFilterSetting params) {
        if (refresh) {
            source.setPage(1);
            view.needShowLoading();
        }
        final int page = source.getPage();
        DownloadHelper.create().setUrl(LIST_URL).setRequestDesc("优加动态列表")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("targetId", params.targetId)
                .addParam("minAge", params.minAge)
                .addParam("maxAge", params.maxAge)
                .addParam("gender", params.gender)
                .addParam("location", params.location)
                .addParam("page", page)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        view.needDismissLoading();
                        JSONObject data;
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            data = answer.optJSONObject("data");
                            if (answer.optInt("retcode") != 1 || data == null) {
                                view.showErrorMsg(answer.optString("msg"));
                                return;
                            }
                        } catch (Exception e) {
                            view.showErrorMsg(e.getMessage());
                            return;
                        }
                        if (refresh) {
                            source.clear();
                        }
                        List<MomentBean> moments = new ArrayList<>();
                        JSONArray list = data.optJSONArray("list");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            moments.add(MomentBean.parse(list.optJSONObject(i), source.size() + i));
                        }
                        source.addAll(moments);
                        source.setHasMore(data.optInt("hasMore") == 1);
                        view.onDataLoaded(moments);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.needDismissLoading();
                        view.showErrorMsg(message);
                    }
                });
    }
}
