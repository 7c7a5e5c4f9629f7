package com.cyvaza.youplus.vod.list;

import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.youplus.vod.base.AbstractVodMediator;
import com.cyvaza.youplus.vod.bean.VodBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.data.PageCounter;
import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Loads the youplus video list page by page (Api/Uplus/vodList, named by us; with a target id that
 * user's videos alone) into its source and tells the page.
 */
public class VideoListController {

    public static final String LIST_URL = ApiPaths.BASE_URL + "Api/Uplus/vodList";

    private final VideoListListener listener;

    private final PageCounter<VodBean, ?> source;

    private final String targetId;

    private boolean loading;

    public VideoListController(VideoListListener listener, PageCounter<VodBean, ?> source) {
        this(listener, source, "");
    }

    public VideoListController(VideoListListener listener, PageCounter<VodBean, ?> source, String targetId) {
        this.listener = listener;
        this.source = source;
        this.targetId = targetId;
    }

    /** The first page, shown from the given row. */
    public void start(int position) {
        load(true, position);
    }

    public void refresh() {
        load(true, 0);
    }

    public void loadMore() {
        if (!source.hasMore()) {
            listener.onVideosLoaded(false, false, -1);
            return;
        }
        load(false, -1);
    }

    private void load(boolean refresh, int position) {
        if (loading) {
            return;
        }
        loading = true;
        int page = refresh ? 1 : source.getPage() + 1;
        DownloadHelper.create().setUrl(LIST_URL).setRequestDesc("优加视频列表")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("targetId", targetId)
                .addParam("page", page)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        loading = false;
                        JSONObject data;
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            data = answer.optJSONObject("data");
                            if (answer.optInt("retcode") != 1 || data == null) {
                                listener.onLoadFailed(refresh, answer.optString("msg"));
                                return;
                            }
                        } catch (Exception e) {
                            listener.onLoadFailed(refresh, "");
                            return;
                        }
                        List<VodBean> videos = new ArrayList<>();
                        JSONArray list = data.optJSONArray("list");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            videos.add(AbstractVodMediator.parse(list.optJSONObject(i)));
                        }
                        if (refresh) {
                            source.clear();
                        }
                        source.addAll(videos);
                        source.setPage(page);
                        source.setHasMore(data.optInt("hasMore") == 1);
                        if (source.isEmpty()) {
                            listener.onNoVideo();
                        } else {
                            listener.onVideosLoaded(refresh, source.hasMore(),
                                    position < source.size() ? position : source.size() - 1);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        loading = false;
                        listener.onLoadFailed(refresh, message);
                    }
                });
    }
}
