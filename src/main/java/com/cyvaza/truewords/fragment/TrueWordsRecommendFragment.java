/*
 * Shows the recommended true-words list. When the views are set up, it clears the shared
 * RecommendTrueWordsCache singleton, installs the recommend adapter and an empty page, and asks
 * GetTrueWordsListPresenter for page 1 into that cache. Later calls also re-request page 1 into
 * the same cache and differ only in the boolean flag: refresh, reload, first ready and initData2.
 * Event-bus subscribers keep rows in step with the detail screen: each patches the cache entry at
 * the event's position, then redraws that single adapter row. A tip bar above the list is shown or
 * cleared from the unread message count.
 */
package com.cyvaza.truewords.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.empty.builder.EmptyPageBuilder;
import com.cyvaza.framework.cache.MessageCache;
import com.cyvaza.libs.framework.util.FlagUtil;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.adapter.TrueWordsRecommendAdapter;
import com.cyvaza.truewords.cache.RecommendTrueWordsCache;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.presenter.request.GetTrueWordsListPresenter;

import org.simple.eventbus.Subscriber;

/**
 * 功能描述 :  推荐的真心话列表
 */
public class TrueWordsRecommendFragment extends TrueWordsListFragment {

    /**
     * presenter（3）： 请求真心话列表
     */
    private GetTrueWordsListPresenter presenter3;

    // 真心话推荐列表适配器
    private TrueWordsRecommendAdapter adapter6;

    /**
     * Order matters here. The cache is cleared before the adapter is built, so the first request
     * fills an empty cache. presenter3 is only assigned in this method, so onReady, onReload,
     * onRefreshData and initData2 rely on initViews having run first.
     */
    @Override
    public void initViews() {
        // 清空缓存
        RecommendTrueWordsCache.getInstance().clear();

        // 初始化适配器
        adapter6 = new TrueWordsRecommendAdapter(this);
        setAdapter(adapter6);
        setEmptyView(new EmptyPageBuilder()
                .setShowRefresh(false)
                .setTip(getResString(R.string.jy_truewords_list_nodata_tip))
                .build(getActivity(), null));

        // 初始化加载效果
        initLoader();

        presenter3 = new GetTrueWordsListPresenter(this);
        presenter3.requestList(1, RecommendTrueWordsCache.getInstance(), false);
    }

    @Override
    public void initData2() {
        presenter3.requestList(1, RecommendTrueWordsCache.getInstance(), true);
    }

    @Override
    public void onRefreshData() {
        // Same request as initData2: page 1 with the flag true. initViews, onReload and onReady
        // pass false instead.
        presenter3.requestList(1, RecommendTrueWordsCache.getInstance(), true);
    }

    @Override
    public void onReload() {
        presenter3.requestList(1, RecommendTrueWordsCache.getInstance(), false);
    }

    /**
     * 显示推荐列表的提示条
     */
    @Override
    public void onReady() {
        super.onReady();
        // 检查 未读会话列表 ，如果有未读会话，则显示提示条
        if (!FlagUtil.isFlagSet(4) && MessageCache.getInstance().getUnreadCount() > 0) {
            showRecommendNotice(true);
        } else {
            clearTip();
        }

        // 首次显示页面时缓存数据为空时加载一次数据
        if (RecommendTrueWordsCache.getInstance().getCount() == 0) {
            // Only an empty cache (count 0) triggers this request; a non-empty cache is reused as
            // it is.
            presenter3.requestList(1, RecommendTrueWordsCache.getInstance(), false);
        }
    }

    /**
     * Passing false only clears the tip. Passing true inflates a fresh notice layout on every
     * call, hands taps on its tv_notice text to a NoticeClickListener bound to this fragment, and
     * gives the view to showTip.
     */
    public void showRecommendNotice(boolean recommentNoticeSwitch) {
        if (!recommentNoticeSwitch) {
            clearTip();
        } else {
            View noticeView = View.inflate(getContext(),R.layout.jy_truewords_recomment_notice_layout,null);
            TextView tv_notice = noticeView.findViewById(R.id.tv_notice);
            //点击查看
            tv_notice.setOnClickListener(new NoticeClickListener(this));
            showTip(noticeView);
        }
    }


    /**
     * 检查 “回复消息的未读情况”
     */
    @Override
    public void onActivityCreated(@Nullable Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        // Same unread check as onReady, so the tip state is set when the activity is created and
        // again when the fragment becomes ready. Both checks skip the tip while flag 4 is set.
        if (!FlagUtil.isFlagSet(4) && MessageCache.getInstance().getUnreadCount() > 0) {
            showRecommendNotice(true);
        } else {
            clearTip();
        }
    }

    // ---------------------------------------------------------------------------------------------
    /****  监听数据变化 *****/
    // ---------------------------------------------------------------------------------------------
    @Subscriber(tag = "TrueWordsDetailActivity.update.beexposed.data")
    public void updateListExposedData(TrueWordsBean bean) {
        // Only events with sourceType 1 are applied here. bean.position is used both as the cache
        // index and as the adapter row, so the cache and the adapter must share one ordering.
        if (bean.sourceType == 1) {
            RecommendTrueWordsCache.getInstance().updateExposedData(bean);
            adapter6.notifyItemChanged(bean.position);
        }
    }

    @Subscriber(tag = "TrueWordsDetailActivity.update.likecount.data")
    public void updateListLikeData(TrueWordsBean bean) {
        // Unlike the exposure event, only the position is passed to the cache, which applies the
        // like change itself rather than copying values from the event bean.
        if (bean.sourceType == 1) {
            // 需要修改数据源的数据
            RecommendTrueWordsCache.getInstance().updateLikeCount(bean.position);

            // 刷新列表
            adapter6.notifyItemChanged(bean.position);
        }
    }

    @Subscriber(tag = "TrueWordsDetailActivity.update.listenercount.data")
    public void updateListListenerData(TrueWordsBean bean) {
        if (bean.sourceType == 1) {
            // 需要修改数据源的数据
            RecommendTrueWordsCache.getInstance().updateListenerCount(bean.position);

            // 刷新列表
            adapter6.notifyItemChanged(bean.position);
        }
    }

    @Subscriber(tag = "TrueWordsDetailActivity.update.reviewcount.data")
    public void updateListReviewData(TrueWordsBean bean) {
        // Same pattern as the like and listener handlers: update the cache entry at the position,
        // then redraw only that row.
        if (bean.sourceType == 1) {
            // 需要修改数据源的数据
            RecommendTrueWordsCache.getInstance().updateReviewCount(bean.position);
            // 刷新列表
            adapter6.notifyItemChanged(bean.position);
        }
    }
}
