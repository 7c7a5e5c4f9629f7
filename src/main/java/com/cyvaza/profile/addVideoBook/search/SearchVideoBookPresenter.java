package com.cyvaza.profile.addVideoBook.search;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.profile.addVideoBook.DoubanVideoBookBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Searches the movies (type 1), music (2) or books (3) whose name or author holds the keyword
 * (Api/Userinfo/searchVideoBook, a path named by us: "list" of "doubanId", "name", "authors",
 * "coverUrl", "extraInfo", "added"), a page of PAGE_SIZE at a time into SearchVideoBookDataManager.
 */
public class SearchVideoBookPresenter {

    /** The page's own rule: fewer results than this end the list. */
    static final int PAGE_SIZE = 20;

    private final SearchVideoBookView view;
    private Activity activity;
    private int type;
    private String keyword;
    private int page;
    private int searchSeq;

    public SearchVideoBookPresenter(SearchVideoBookView view) {
        this.view = view;
    }

    /** A new search: the results so far are dropped and its first page is asked for. */
    public void search(Activity activity, int type, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            view.onSearchCancel();
            return;
        }
        this.activity = activity;
        this.type = type;
        this.keyword = keyword.trim();
        this.page = 1;
        searchSeq++;
        SearchVideoBookDataManager.getInstance().clear();
        request();
    }

    /** The next page of the last search. */
    public void loadMore() {
        if (keyword == null) {
            return;
        }
        page++;
        request();
    }

    private void request() {
        final int seq = searchSeq;
        final int requestPage = page;
        RequestFactory.postWithAgent().bind(activity)
                .setRequestDesc("搜索书影音").setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/searchVideoBook?")
                .addParam("type", String.valueOf(type))
                .addParam("keyword", keyword)
                .addParam("page", String.valueOf(page))
                .addParam("pageSize", String.valueOf(PAGE_SIZE))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject body, JSONObject json) {
                        if (seq != searchSeq) {
                            return;
                        }
                        ArrayList<DoubanVideoBookBean> books = new ArrayList<>();
                        JSONArray list = body == null ? null : body.optJSONArray("list");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            books.add(parse(type, list.optJSONObject(i)));
                        }
                        SearchVideoBookDataManager.getInstance().addAll(books);
                        view.onSearchResult(books);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject body, int requestCode) {
                        if (seq == searchSeq) {
                            page = requestPage - 1;
                        }
                        view.onError(code, msg);
                    }

                    @Override
                    public void showToast(String message) {
                        if (seq == searchSeq) {
                            page = requestPage - 1;
                        }
                        view.onError(-1, message);
                    }
                });
    }

    static DoubanVideoBookBean parse(int type, JSONObject item) {
        DoubanVideoBookBean book = new DoubanVideoBookBean();
        book.itemType = 1;
        book.type = item.optInt("type", type);
        book.doubanId = item.optString("doubanId");
        book.itemId = book.doubanId;
        book.name = item.optString("name");
        book.coverUrl = item.optString("coverUrl");
        book.extraInfo = item.optString("extraInfo");
        book.added = item.optBoolean("added");
        JSONArray authors = item.optJSONArray("authors");
        book.authors = new String[authors == null ? 0 : authors.length()];
        for (int k = 0; k < book.authors.length; k++) {
            book.authors[k] = authors.optString(k);
        }
        return book;
    }
}
