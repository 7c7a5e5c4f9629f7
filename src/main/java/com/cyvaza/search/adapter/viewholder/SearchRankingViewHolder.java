/*
 * Renders the search ranking header as a four-column, non-scrolling grid fed by a RankingAdapter
 * over the bound list of RankingBean. setData stores the list in header before passing it on.
 * loadData builds a fresh adapter over that field and wires item taps. Position 0 is the ranking
 * entrance, which opens the URL from UrlHelper in the web browser route once the network and login
 * checks pass. Every other position is treated as a user: its uid is recorded on the hosting
 * SearchSubFragment and the profile opens. The holder also implements InterceptorCallback so an
 * interceptor request made with "8" can end in a jump.
 */
package com.cyvaza.search.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.utils.DisplayUtil;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.ScreenUtil;
import syvelio.mage.utils.StringUtil;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.listener.InterceptorCallback;
import com.cyvaza.framework.view.JY_NotScrollGridView;
import com.cyvaza.interceptor.core.InterceptorManager;
import com.cyvaza.interceptor.jump.InterceptorJump;
import com.cyvaza.search.R;
import com.cyvaza.search.adapter.RankingAdapter;
import com.cyvaza.search.beans.RankingBean;
import com.cyvaza.search.fragment.SearchSubFragment;
import com.cyvaza.util.StatHelper;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.util.UrlHelper;

import java.util.List;

import org.json.JSONObject;

public class SearchRankingViewHolder extends MageViewHolderForFragment<Fragment, List<RankingBean>> implements InterceptorCallback {
    public static int LAYOUT_ID = R.layout.jy_search_item_ranking_header;
    private JY_NotScrollGridView mGridView;
    private ImageView mGridViewBg;
    /**
     * Holds the same list as getData(). The click listener indexes it with the grid position, so
     * grid positions and list indices must match one to one.
     */
    private List<RankingBean>header;
    private RankingAdapter rankingAdapter;

    public SearchRankingViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {

        mGridViewBg = (ImageView) findViewById(R.id.iv_bg);
        mGridView = (JY_NotScrollGridView) findViewById(R.id.grid_view);

    }

    @Override
    public void loadData() {
        // A null list hides the row, but the grid below is still configured and given an adapter.
        if (getData() == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        //屏幕宽度减去边距后按4列平分
        int width = (ScreenUtil.getScreenWidth(getFragment().getContext()) - DisplayUtil.dpToPx(getFragment().getContext(), 105.0F)) / 4;
        // Column width example: a 1080 px screen at density 3 gives 105dp = 315 px, so (1080 -
        // 315) / 4 = 191 px per column after integer division. The 25dp horizontal spacing there
        // is 75 px.
        mGridView.setNumColumns(4);
        mGridView.setColumnWidth(width);
        mGridView.setHorizontalSpacing(DisplayUtil.dpToPx(getFragment().getContext(), 25.0F));
        mGridView.setVerticalSpacing(DisplayUtil.dpToPx(getFragment().getContext(), 1.0F));
        // A new adapter is created on every loadData, so the grid shows whatever list header holds
        // at that moment.
        rankingAdapter = new RankingAdapter(getFragment().getContext(), header);
        mGridView.setAdapter(rankingAdapter);

        //头像点击事件
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The rank stat is logged before isJump runs its network and login checks, so it
                // is counted even when the jump is refused. An empty URL from UrlHelper leaves the
                // tap without effect.
                if (position ==0){
                    //第一项为排行榜入口
                    StatHelper.onEvent(getFragment(),R.string.jy_stat_search_item_rank);
                    if (isJump()){
                        String url = UrlHelper.getUrl(getFragment().getContext());
                        if (!StringUtil.isEmpty(url)) {
                            JumpBuilder.create("JY_WebBrowser")
                                    .put("url", url)
                                    .go(getFragment());
                        }
                    }
                }else{
                    // User items are checked in order. With no network, a toast is shown and the
                    // tap stops. With no cached uid, login opens. Otherwise the avatar stat is
                    // logged and the profile jump follows.
                    if (!NetworkUtil.isNetworkAvailable(getFragment().getContext())) {
                        ToastUtil.show(R.string.jy_network_not_available, false);
                        return;
                    }
                    if (StringUtil.isEmpty(UserCache.getUid())) {
                        JumpBuilder.create("JY_Login").go(getFragment());
                    } else {

                        StatHelper.onEvent(getFragment(), R.string.jy_stat_search_item_avatar);
                        if (!NetworkUtil.isNetworkAvailable(getFragment().getContext())) {
                            ToastUtil.show(R.string.jy_network_not_available, false);
                            return;
                        }
                        // position is used directly as the list index. The cast requires the host
                        // fragment to be a SearchSubFragment, or a ClassCastException is thrown.
                        // The uid goes through Long.valueOf before setTargetUserId receives it.
                        RankingBean bean = header.get(position);
                        ((SearchSubFragment) getFragment()).setTargetUserId(Long.valueOf(bean.uid));
                        JumpBuilder.create("JY_Profile")
                                .put("uid", "" + bean.uid)//用户ID
                                .put("sex", bean.sex)
                                .put("src", 2)//跳转资料详情的时候的标识
                                .put("tagView", bean.tagView)
                                .put("fromSearchToProfileOrChatDetail", true)
                                .go(getFragment());
                    }
                }
            }
        });
    }


    @Override
    public void setData(List<RankingBean> data) {
        // Stores the list before super.setData, so header is already set whenever the base class
        // holds the data.
        header = data;
        super.setData(data);
    }

    /**
     * 请求跳转拦截器
     */
    private void getLevelInfo() {
        // Sends the request with this holder as the callback, so the outcome returns through the
        // InterceptorCallback methods below.
        InterceptorManager.getInstance().request(getFragment(), "8", this);
    }

    /**
     * On success, a new InterceptorManager is built for the returned url and given the result as
     * params. It is then cast to InterceptorJump and jumps from the fragment.
     */
    @Override
    public void onRequestInterceptorSuccess(String url, JSONObject result) {
        ((InterceptorJump) new InterceptorManager<>(url).setParams(result)).jump(getFragment());
    }

    /**
     * The has-service and failure outcomes are ignored, with no toast or retry.
     */
    @Override
    public void onRequestInterceptorHasService() {

    }

    @Override
    public void onRequestInterceptorFail() {

    }
    /**
     * Shared gate for the entrance item. It returns false after showing the no-network toast, or
     * after opening login for a user with no cached uid. It returns true only when both checks
     * pass.
     */
    private boolean isJump(){
        if (!NetworkUtil.isNetworkAvailable(getFragment().getContext())) {
            ToastUtil.show(R.string.jy_network_not_available, false);
            return false;
        }
        if (StringUtil.isEmpty(UserCache.getUid())) {
            JumpBuilder.create("JY_Login").go(getFragment());
            return false;
        }
        return true;
    }
}
