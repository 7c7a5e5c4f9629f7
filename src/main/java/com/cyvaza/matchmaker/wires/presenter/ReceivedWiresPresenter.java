package com.cyvaza.matchmaker.wires.presenter;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.matchmaker.golddiamond.data.GoldWiresData;
import com.cyvaza.matchmaker.wires.cache.WiresDataSource;
import com.cyvaza.matchmaker.wires.fragment.ReceivedWiresFragment;
import com.cyvaza.templates.list.list002.JY_TP_List002F;

import org.json.JSONObject;

import java.util.List;

/**
 * 收到的线：Api/Matchmaker/receivedWires 按页收进 {@link WiresDataSource}（refresh 时从第一页重来）；
 * 没有一条时显示空页，拒绝时提示后台的话。
 */
public class ReceivedWiresPresenter {

    private final ReceivedWiresFragment fragment;

    /** A list of the gold diamond page, which loadWires fills. */
    private JY_TP_List002F page;

    public ReceivedWiresPresenter(ReceivedWiresFragment fragment) {
        this.fragment = fragment;
    }

    public ReceivedWiresPresenter(JY_TP_List002F page) {
        this.fragment = null;
        this.page = page;
    }

    /** The gold diamond page's list of its kind ({@link GoldWiresData#of}); more: its next page. */
    public void loadWires(boolean more) {
        GoldWiresData source = GoldWiresData.of(page);
        if (!more) {
            source.resetPage();
        }
        int pageNo = source.getPage();
        TokenPost.post(page.getActivity(), "掏金拉线", ApiUrls.NAPI_HOST + "Api/Matchmaker/receivedWires", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                List<com.cyvaza.matchmaker.wires.bean.WireData> rows = RecommendPresenter.parse(data.optJSONArray("list"));
                if (pageNo == source.getConfig().getStartPage()) {
                    source.clear();
                }
                source.addAll(rows);
                source.nextPage();
                page.stopRefresh();
                page.setHasMore(rows.size() >= source.getPageSize());
                if (source.getSize() == 0) {
                    page.showEmptyPage();
                }
            }

            @Override
            public void onFail(String msg) {
                page.stopRefresh();
                page.showToast(msg);
            }
        }, "page", String.valueOf(pageNo), "type", source.getType());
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
