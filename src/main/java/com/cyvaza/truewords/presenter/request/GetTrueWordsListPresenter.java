package com.cyvaza.truewords.presenter.request;

import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.templates.list.list002.JY_TP_List002F;

import syvelio.mage.data.BaseDataList;

/**
 * Requests one page of the list. The result goes to TrueWordsListCallback along with the refresh
 * flag and the counter.
 */
public class GetTrueWordsListPresenter {

    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_NEWEST = 2;
    public static final int TYPE_ANONYMOUS = 3;

    /**
     * TYPE_* runs from 1 to 3 and is sent as listtype. It is a different numbering from the 0 to 2
     * PAGE_* values.
     */
    public @interface SearchType {
    }

    JY_TP_List002F listView;

    public GetTrueWordsListPresenter(JY_TP_List002F _listView) {
        this.listView = _listView;
    }

    public void requestList(@SearchType int type, PageCounter counter, boolean isRefresh) {

        // A load-more call sends nothing when counter.hasMore() is false; a refresh always sends.
        if (isRefresh == false && counter.hasMore() == false) {
            return;
        }

        if (isRefresh) {
            // This runs before the pageNo parameter is read from counter.getPage().
            counter.setPage(1);
        }

        DownloadHelper.newRequest()
                .bind(listView)
                .setUrl(ApiPaths.API_HOST + "app_new.php?")
                .setRequestDesc("真心话列表请求")
                .addParam("uid", UserCache.getUser().uid + "")
                .addParam("token", UserCache.getToken())
                .addParam("m", "truewords")
                .addParam("c", "wordslist")
                .addParam("a", "alllist")
                .addParam("listtype", type + "")
                .addParam("pageNo", counter.getPage() + "")
                .send(new TrueWordsListCallback(this, isRefresh, counter));
    }

    /**
     * The page counter that a list hands in (its cache): getPage() is the page to ask for, setPage(int)
     * sets it, hasMore() tells whether the backend has more pages.
     */
    public interface PageCounter {
        int getPage();

        void setPage(int page);

        boolean hasMore();

        /** A page came in: its rows go after the others (first drops those), then page + 1. */
        void onPage(boolean first, java.util.List<com.cyvaza.truewords.bean.TrueWordsBean> rows, boolean hasMore);
    }
}
