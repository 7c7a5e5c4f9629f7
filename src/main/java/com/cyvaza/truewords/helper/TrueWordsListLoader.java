package com.cyvaza.truewords.helper;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.templates.list.list001.JY_TP_List001A;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 真心话的列表请求（我的问题、一个问题的回答、我的回答）：从 offset 起取一页，第一页先清空列表；
 * 取完后停下刷新，没有更多时不再加载，列表空时显示空页；失败时提示后台的原因。
 */
public class TrueWordsListLoader {

    private TrueWordsListLoader() {
    }

    /**
     * @param firstPage run after the first page is in the list, before it is shown
     */
    public static void load(final JY_TP_List001A page, String path, String qid, final List<TrueWordsBean> data,
            final int offset, final Runnable firstPage) {
        RequestFactory.postWithAgent()
                .bind(page)
                .setRequestDesc("真心话列表")
                .setUrl(ApiUrls.NAPI_HOST + path)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("qid", qid == null ? "" : qid)
                .addParam("offset", String.valueOf(offset))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject result, JSONObject body) {
                        JSONArray list = result == null ? null : result.optJSONArray("list");
                        if (offset == 0) {
                            data.clear();
                        }
                        for (int i = 0; list != null && i < list.length(); i++) {
                            data.add(TrueWordsBean.from(list.optJSONObject(i), result.optLong("serverTime")));
                        }
                        if (offset == 0 && firstPage != null) {
                            firstPage.run();
                        }
                        done(page);
                        page.setHasMore(result != null && result.optInt("hasMore") == 1);
                        if (data.isEmpty()) {
                            page.showEmptyPage();
                        }
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject result, int retCode) {
                        done(page);
                        ToastUtils.show(msg, false);
                    }

                    @Override
                    public void showFailure(String msg) {
                        done(page);
                        ToastUtils.show(msg, false);
                    }
                });
    }

    private static void done(JY_TP_List001A page) {
        page.dismissLoading2();
        page.stopRefresh();
        page.notifyDataSetChanged();
    }
}
