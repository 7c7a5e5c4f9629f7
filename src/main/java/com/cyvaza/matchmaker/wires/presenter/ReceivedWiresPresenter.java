package com.cyvaza.matchmaker.wires.presenter;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.matchmaker.wires.cache.WiresDataSource;
import com.cyvaza.matchmaker.wires.fragment.ReceivedWiresFragment;

import org.json.JSONObject;

import java.util.List;

/**
 * 收到的线：Api/Matchmaker/receivedWires 按页收进 {@link WiresDataSource}（refresh 时从第一页重来）；
 * 没有一条时显示空页，拒绝时提示后台的话。
 */
public class ReceivedWiresPresenter {

    private final ReceivedWiresFragment fragment;

    public ReceivedWiresPresenter(ReceivedWiresFragment fragment) {
        this.fragment = fragment;
    }

    public void loadData(boolean refresh) {
        WiresDataSource source = WiresDataSource.getInstance();
        if (refresh) {
            source.resetPage();
        }
        int page = source.getPage();
        TokenPost.post(fragment.getActivity(), "收到的线", ApiUrls.NAPI_HOST + "Api/Matchmaker/receivedWires", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                List<com.cyvaza.matchmaker.wires.bean.WireData> rows = RecommendPresenter.parse(data.optJSONArray("list"));
                if (page == source.getConfig().getStartPage()) {
                    source.clear();
                }
                source.addAll(rows);
                source.nextPage();
                fragment.setHasMore(rows.size() >= source.getPageSize());
                if (source.getSize() == 0) {
                    fragment.showEmptyPage();
                }
            }

            @Override
            public void onFail(String msg) {
                fragment.showToast(msg);
            }
        }, "page", String.valueOf(page));
    }
}
