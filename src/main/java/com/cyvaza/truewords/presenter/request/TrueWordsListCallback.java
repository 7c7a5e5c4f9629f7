package com.cyvaza.truewords.presenter.request;

import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * A page of a true words list: its rows go into the list's counter (a refresh first drops the
 * rows before), the refresh stops, no more loads when the backend has no more, and the empty page
 * shows when the list has no rows; a refusal shows the backend's message.
 */
public class TrueWordsListCallback extends ResponseCallback {

    private final GetTrueWordsListPresenter presenter;
    private final boolean isRefresh;
    private final GetTrueWordsListPresenter.PageCounter counter;

    public TrueWordsListCallback(GetTrueWordsListPresenter presenter, boolean isRefresh, GetTrueWordsListPresenter.PageCounter counter) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
        this.counter = counter;
    }

    @Override
    public void onResponse(DownloadResult response, String responseText) {
        try {
            JSONObject result = new JSONObject(responseText);
            if (result.optInt("retcode") != 1) {
                onFailure(result.optInt("err"), result.optString("msg"));
                return;
            }
            JSONObject data = result.optJSONObject("data");
            JSONArray list = data == null ? null : data.optJSONArray("list");
            List<TrueWordsBean> rows = new ArrayList<>();
            for (int i = 0; list != null && i < list.length(); i++) {
                rows.add(TrueWordsBean.from(list.getJSONObject(i), data.optLong("serverTime")));
            }
            counter.onPage(isRefresh || counter.getPage() == 1, rows, data != null && data.optInt("hasMore") == 1);
            presenter.listView.stopRefresh();
            presenter.listView.setHasMore(counter.hasMore());
            if (presenter.listView.getRecyclerView().getAdapter() != null
                    && presenter.listView.getRecyclerView().getAdapter().getItemCount() == 0) {
                presenter.listView.showEmptyPage();
            }
        } catch (JSONException e) {
            onFailure(0, e.getMessage());
        }
    }

    @Override
    public void onFailure(int code, String message) {
        presenter.listView.stopRefresh();
        ToastUtils.show(message, false);
    }
}
