/*
 * Shows one list of search results, paged, and picks the request by the "rid" and "jump" intent
 * extras: recent visitors, a preset list, people nearby (which needs a location before its first
 * page), or a keyword search. requestResults is the single entry point for first load, refresh and
 * loadMore. Results are drawn by SearchResultAdapter over resultItems. On resume, each item's
 * favorite flag is read again from the favorite store.
 */
package com.cyvaza.re.ui.activity.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.R;
import com.cyvaza.j_libs.framework.RequestListener;
import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.db.api.FavoriteStore;
import com.cyvaza.re.db.impl.FavoriteStoreFactory;
import com.cyvaza.re.location.LocationManager2;
import com.cyvaza.re.remote.net.SearchRequester;
import com.cyvaza.re.ui.activity.AbsRefreshActivity;
import com.cyvaza.re.ui.adapter.SearchResultAdapter;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;

import java.util.ArrayList;

public class SearchResultActivity extends AbsRefreshActivity implements AdapterView.OnItemClickListener {
    ArrayList<ListItemBean> resultItems = new ArrayList<ListItemBean>();
    SearchResultAdapter resultAdapter;
    TextView emptyText;
    ImageView emptyImage;
    SearchRequester resultRequester;
    private String keyword;
    private String rid;
    private int jumpType;

    private void initEmptyView() {
        View emptyView = View.inflate(this, 2130903388, null);
        emptyImage = (ImageView) emptyView.findViewById(R.id.iv_search_clear);
        emptyImage.setImageResource(2130838183);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_search_item);
        emptyText.setText(2131428603);
        setEmptyView(emptyView);
    }

    @Override
    protected String getTitleString() {
        return getString(2131428536);
    }

    private final int TYPE_FIRST_PAGE = 1, TYPE_NEXT_PAGE = 2;
    int source = 0;
    /**
     * Gates the first page of the nearby list: until it is true, a location request is made
     * instead of a search.
     */
    boolean locationRequested = false;
    private RequestListener requestListener = new ResultRequestListener(this);

    private void requestResults() {
        resultRequester = new SearchRequester(this, requestListener);
        // The three special lists apply only when jumpType is 1. Any other pair, such as rid "31"
        // with the default jump of -1, goes to the keyword search with the inherited page counter.
        if ("30".equals(rid) && jumpType == 1) {
            resultRequester.searchRecentVisitors(page);
        } else if ("29".equals(rid) && jumpType == 1) {
            resultRequester.searchPreset(page);
        } else if ("31".equals(rid) && jumpType == 1) {// 附近的人
            // Later pages skip the location check and search directly.
            if (page == 1) {// 首页：尚未定位时先请求定位
                if (locationRequested) {
                    resultRequester.searchNearby(page);
                } else {
                    checkNetworkAndNotify();
                }
            } else {
                resultRequester.searchNearby(page);
            }
        } else {
            resultRequester.searchByKeyword(rid, keyword, page);
        }
        // Set after every branch, including the one that only asks for a location.
        loading = true;
    }

    public void checkNetworkAndNotify() {
        Logger.debug("SSS", "requestLocation()");
        LocationManager2.getInstance().requestLocation(new LocationResultListener(this));
    }

    @Override
    protected void setupTitleButtons(TextView backBtn, ImageView rightImageButton) {
        backBtn.setVisibility(View.GONE);
        rightImageButton.setVisibility(View.GONE);
    }

    @Override
    protected void isAdvertShadeTransition() {
        super.isAdvertShadeTransition();
        keyword = getIntent().getStringExtra("keyword");
        rid = getIntent().getStringExtra("rid");//标签
        // -1 is the fallback when no "jump" extra is sent, so those extras select the keyword
        // search by default.
        jumpType = getIntent().getIntExtra("jump", -1);
        if (getIntent().hasExtra("title")) {
            setTitle2(getIntent().getStringExtra("title"));
        }
        setFastScroll(true);
        resultAdapter = new SearchResultAdapter(resultItems, keyword, this);
        int source = getIntent().getIntExtra("source", 0);
        resultAdapter.setSource(source);
        setupListView();
        setAdapter2(resultAdapter);
        initEmptyView();
        // At least one of keyword or rid is required; with neither, the page shows a toast and
        // closes without sending a request.
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(rid)) {
            ToastUtil.show("请选择关键字或标签", false);
            onBackPressed();
        } else {
            showDefaultLoading();
            requestResults();
        }
    }

    @Override
    protected void initTitleBar() {
        StatisticsUtil.onEvent(116000, 2131427657);
        // Both this override and setup call requestResults, using whatever page value is current
        // at the time.
        requestResults();
    }

    @Override
    protected void loadMore() {
        requestResults();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatisticsUtil.onEvent(116000, 2131427655);
        ProfileNavigator.openProfile(this, resultAdapter.getBean(position).uid, 2, resultAdapter.getBean(position).nickname, Boolean.valueOf(resultAdapter.getBean(position).isFavorite), resultAdapter.getBean(position).source);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.onPage(2131427988, 116000, true);
        LocationManager2.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.onPage(2131427988, 116000, false);
        // The favorite state can change while the page is paused, so every item's flag is read
        // again and the list is redrawn.
        if (resultItems != null && !resultItems.isEmpty()) {
            FavoriteStore favoriteStore = FavoriteStoreFactory.getStore();
            for (ListItemBean itemBean : resultItems) {
                itemBean.isFavorite = favoriteStore.isFavorite(itemBean.uid);
            }
            resultAdapter.notifyDataSetChanged();

        }
        // Location updates are paused in onPause and resumed here, following the page's lifecycle.
        LocationManager2.getInstance().resume();
    }
}
