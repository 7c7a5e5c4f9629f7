/*
 * Posts one paged track-list request for a category and feeds the parsed tracks to
 * MusicListFragment. Each call sends the page, the category and a fixed page size of 20, which the
 * fragment uses to decide whether more pages exist. isRefresh only chooses whether the fragment's
 * refresh or load-more indicator is finished afterwards. Result-code messages are shown on the
 * fragment; toasts, errors and failures are ignored.
 */
package com.cyvaza.libs.txvideo.record.music.presenter;

import com.cyvaza.libs.txvideo.record.music.bean.MusicBean;
import com.cyvaza.libs.txvideo.record.music.fragment.MusicListFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

public class MusicListFetcher {

    private MusicListFragment fragment;

    public MusicListFetcher(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 获取某分类的音乐列表
     */
    public void fetch(final boolean isRefresh, final int musicKindID, final int curPage) {
        // Page and category are sent as strings; curPage is expected to start at 1.
        RequestFactory
                .postWithAgent()
                .setRequestDesc("获取小视频音乐列表数据, kindId = " + musicKindID)
                .withCallback(fragment)
                .setUrl(ApiUrls.APP_NEW_API_URL)
                .addParam("uid", LoginCache.getSessionKey())
                .addParam("token", LoginCache.getTokenValue())
                .addParam("m", "searchnew")
                .addParam("c", "live_list")
                .addParam("a", "musicList")
                .addParam("page", "" + curPage)
                .addParam("category", "" + musicKindID)
                .addParam("pagenum", "20")
                .send(new ResponseCallback() {
                    @Override
                    public void onResultCode(int code, String msg, JSONObject data, int result_code) {
                        fragment.showMessage(msg, 0);
                    }

                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject json) {

                        try {

                            // Read from the full json; items with missing fields get opt defaults
                            // rather than failing.
                            JSONArray jsonArray = json.optJSONArray("data");
                            if (jsonArray != null) {
                                int musicArrayLength = jsonArray.length();
                                ArrayList<MusicBean> musics = new ArrayList<>();
                                for (int i = 0; i < musicArrayLength; i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    MusicBean bean = new MusicBean();
                                    // Only id, name and url are filled; path and fromPage are set
                                    // later by the downloader and the fragment.
                                    bean.id = jsonObject.optString("id");
                                    bean.name = jsonObject.optString("name");
                                    bean.url = jsonObject.optString("url");
                                    musics.add(bean);
                                }
                                // Delivered even when empty; the fragment treats an empty page
                                // after the first as the end.
                                fragment.onMusicsLoaded(musics);
                            } else {
                                // A missing array on page 1 sets no end marker, matching how an
                                // empty first page is handled.
                                if (curPage != 1) {
                                    fragment.setNoMoreData(true);
                                }
                            }

                            // 下拉刷新则结束刷新，否则结束加载更多
                            if (isRefresh) {
                                fragment.finishRefresh();
                            } else {
                                fragment.finishLoadMore();
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void showToast(String msg) {

                    }

                    @Override
                    public void showError(String msg) {

                    }

                    @Override
                    public void showFailure(String message) {

                    }
                });
    }
}
