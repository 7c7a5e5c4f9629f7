/*
 * Variant of the ranking header that uses a horizontal RecyclerView built with the framework's
 * AdapterBuilder instead of a grid. Its item provider returns type 0 and a newly built
 * ranking-entrance bean (rank icon plus label strings) for every position. Types 0 and 1 are both
 * bound to SearchRankingSubViewHolder, which draws that bean from its iconRes. The adapter is
 * built once and kept in adapterForFragment, while a new horizontal LinearLayoutManager is set on
 * each loadData. Like SearchRankingViewHolder, it implements InterceptorCallback for an
 * interceptor request made with "8".
 */
package com.cyvaza.search.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.base.AdapterForFragment;
import syvelio.framework.adapter.base.ItemProvider;
import syvelio.framework.adapter.config.ViewHolderConfig;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.framework.listener.InterceptorCallback;
import com.cyvaza.interceptor.core.InterceptorManager;
import com.cyvaza.interceptor.jump.InterceptorJump;
import com.cyvaza.search.R;
import com.cyvaza.search.beans.RankingBean;
import com.cyvaza.search.config.AdapterConfig;

import java.util.List;

import org.json.JSONObject;

public class SearchRankingViewHolderCopy extends MageViewHolderForFragment<Fragment, RankingBean> implements InterceptorCallback {
    public static int LAYOUT_ID = R.layout.jy_search_item_ranking_header;
    private RecyclerView mRecyclerView;
    private ImageView mGridViewBg;
    private AdapterForFragment adapterForFragment;
    private List<RankingBean> header;

    public SearchRankingViewHolderCopy(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {

        mGridViewBg = (ImageView) findViewById(R.id.iv_bg);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

    }

    @Override
    public void loadData() {
        // Turns off nested scrolling so the horizontal list takes no part in the enclosing list's
        // nested scroll.
        mRecyclerView.setNestedScrollingEnabled(false);
        // The null check means the adapter is built only on the first loadData, and later calls
        // reuse it.
        if (adapterForFragment == null) {
            adapterForFragment = AdapterBuilder.forFragment(getFragment(), new ItemProvider() {
                @Override
                public int getItemType(int position) {
                    // Every position reports type 0, which the builder binds to
                    // SearchRankingSubViewHolder.
                    return 0;
                }

                @Override
                public Object getItem(int position) {
                    //排行榜入口项
                    RankingBean bean = new RankingBean();
                    // age carries the ranking label text and iconRes the big rank icon. avatarUrl
                    // is not set here, so the sub holder shows the icon and writes age without the
                    // 岁 suffix.
                    bean.age = getString(R.string.jy_search_sex_ranking);
                    bean.iconRes = R.drawable.jy_search_icon_rank_big;
                    bean.name = getString(R.string.jy_search_rank_ahead);
                    return bean;
                }
            })
                    .withConfig(AdapterConfig.getDefault())
                    .bindHolder(0, SearchRankingSubViewHolder.class)
                    .addConfig(new ViewHolderConfig(1, SearchRankingSubViewHolder.class))
                    .build();
        }

        // A new LinearLayoutManager is made on each call while the adapter is reused. HORIZONTAL
        // lays the items out in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(getFragment().getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapterForFragment);
    }

    @Override
    public void setData(RankingBean data) {
        super.setData(data);
    }

    /**
     * 请求跳转拦截器
     */
    private void getLevelInfo() {
        // Sends the request with this holder as the callback, so its outcome comes back through
        // the callback methods below.
        InterceptorManager.getInstance().request(getFragment(), "8", this);
    }

    /**
     * On success, the returned url and result are wrapped in a new InterceptorManager, cast to
     * InterceptorJump, and jumped from the fragment.
     */
    @Override
    public void onRequestInterceptorSuccess(String url, JSONObject result) {
        ((InterceptorJump) new InterceptorManager<>(url).setParams(result)).jump(getFragment());
    }

    @Override
    public void onRequestInterceptorHasService() {

    }

    @Override
    public void onRequestInterceptorFail() {

    }

}
