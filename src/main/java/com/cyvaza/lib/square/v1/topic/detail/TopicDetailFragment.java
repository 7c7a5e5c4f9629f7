/*
 * Shows one topic's posts as a list with a topic header. Pull-to-refresh and load-more both go
 * through loadTopic, which sets the paging state in this page's TopicDetailManager and makes a new
 * TopicDetailLoader post the request. The loader calls back onTopicLoaded, which rebuilds or
 * extends the manager's rows and tells the adapter, since the adapter reads those same rows. Like,
 * comment and delete broadcasts patch single rows found by post id. The topic title and id come
 * from the fragment arguments and are kept in CacheStore across a restore. A floating release
 * button opens the post editor, and a successful return triggers a refresh.
 */
package com.cyvaza.lib.square.v1.topic.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.effect.quickretuen.enums.QuickReturnViewType;
import syvelio.app.effect.quickretuen.listeners.QuickReturnRecyclerViewOnScrollListener;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.layout.RefreshCallback;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.launcher.ActivityJumper2;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.activity.ReleaseDynamicActivity;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicCommentBean;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.bean.HotTopicItemBean;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicAdvertBannerViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicAdvertImageViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicAdvertVideoViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicHotTopicViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicImageViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicLinkViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicLiveAVViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicTextViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicVideoViewHolder;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.List;

import org.json.JSONObject;

/**
 * Topic detail list page. The rows live in the page's own TopicDetailManager that the adapter is
 * bound to, so a manager index is also the adapter position. Row 0 is a header placeholder with
 * viewType 10.
 */
public class TopicDetailFragment extends JYFFragmentListTemplate implements TopicDetailCallback {

    /**
     * Created in initFloatLayer and read by the quick-return scroll listener built in
     * onActivityCreated, so it must already be inflated when that listener is built.
     */
    private View releaseFloatView;

    // 发布按钮requestCode
    private static final int REQUEST_CODE_RELEASE = 201;

    // 顶部组件
    private ImageView headerBgView;
    /**
     * These three views are only assigned in createEmptyView and point into the no-data layout, so
     * bindHeader can only fill them after that method has run.
     */
    private TextView headerTitleView;
    private TextView headerDescView;

    /**
     * Set from the arguments on a fresh start or from CacheStore after a restore. topicId is sent
     * as the request's activeid and is part of the cache key.
     */
    private String topicTitle;
    private String topicId;

    // This page's own rows and header, so a topic page opened from this one leaves them as they are
    private final TopicDetailManager manager = new TopicDetailManager();

    public TopicDetailManager getManager() {
        return manager;
    }

    @Override
    public void onReceiveBroadcast(String s, Intent intent) {
        super.onReceiveBroadcast(s, intent);
        // Only a row that is present on this page is patched. Broadcasts carrying listType 4 are
        // ignored here.
        if ("com.cyvaza.action.dynamic.notice.praise_change".equals(s)) {// 动态点赞或者取消赞
            if (JumpParams.getInt("listType", intent) == 4) {
                return;
            }
            String dynamicId = JumpParams.getString("dynamic_id", intent);
            boolean add = JumpParams.getBoolean("add", intent, false);
            // -1 means the post is not in this page's list, so the broadcast leaves the page
            // unchanged.
            int index = manager.indexOfId(dynamicId);
            if (index != -1) {// 找到了需要刷新的位置
                manager.updateLike(dynamicId, add);
                // A manager index is also an adapter position, so the changed row can be redrawn
                // on its own.
                getAdapter().notifyItemChanged(index);
            }
        } else if ("com.cyvaza.action.dynamic.notice.comment_change".equals(s)) {// 评论变化的notice
            String dynamicId = JumpParams.getString("dynamic_id", intent);
            DynamicCommentBean commentBean = (DynamicCommentBean) JumpParams.getObject("comment", intent);
            int index = manager.indexOfId(dynamicId);
            if (index != -1) {// 找到了需要刷新的位置
                manager.updateComment(dynamicId, commentBean);
                getAdapter().notifyItemChanged(index);
            }
        } else if ("com.cyvaza.action.dynamic.notice.delete.dynamic".equals(s)) {// 删除动态的广播
            // 用户删除了某条动态
            String dynamicId = JumpParams.getString("dynamic_id", intent);
            int index = manager.indexOfId(dynamicId);
            if (index != -1) {// 找到了存在的位置
                // After a removal the later rows move up by one. For example, with 6 rows and
                // index 2, the list has 5 rows left, so positions 2 to 4 (3 items) are rebound. If
                // the last row was removed, index equals the new size and there is nothing to
                // rebind.
                manager.removeAt(index);
                getAdapter().notifyItemRemoved(index);
                if (index != manager.getSize()) {// 需要刷新删除后面的数据
                    int itemCount = manager.getSize() - index;
                    getAdapter().notifyItemRangeChanged(index, itemCount);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 页面初始化参数
        if (isRecovered()) {
            if (StringUtil2.isEmpty(topicId)) {
                // topicId为空时不做处理
            }
        } else {
            // On a fresh start this reads the launch arguments, so getArguments() must not be null
            // there. After a restore the values come from onRestoreCache instead.
            topicTitle = getArguments().getString("topic_title");
            topicId = getArguments().getString("topic_id");
        }

    }

    @Override
    public void onRestoreCache(Bundle mmkvCache) {
        super.onRestoreCache(mmkvCache);
        // The bundle holds only the cache name. The title and id themselves are read back from
        // CacheStore under that name.
        String mmkvName = mmkvCache.getString("mmkvName");
        if (!StringUtil2.isEmpty(mmkvName)) {// 恢复现场
            topicTitle = CacheStore.getInstance().getString(mmkvName, "topic_title");
            topicId = CacheStore.getInstance().getString(mmkvName, "topic_id");
        }
    }

    @Override
    public void onSaveCache(Bundle outState) {
        super.onSaveCache(outState);

        // The cache name is the class name followed by the topic id. For topic "88" that is
        // "com.cyvaza.lib.square.v1.topic.detail.TopicDetailFragment88", so each topic gets its
        // own entry. A null id adds the text "null" to the name.
        String mmkvName = this.getClass().getName() + topicId;

        outState.putString("mmkvName", mmkvName);

        CacheStore.getInstance().putString(mmkvName, "topic_title", topicTitle)
                .putString(mmkvName, "topic_id", topicId);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 初始化悬浮按钮
        QuickReturnRecyclerViewOnScrollListener.Builder listener = new QuickReturnRecyclerViewOnScrollListener.Builder(QuickReturnViewType.FOOTER);
        // The floating release button is the footer that the listener moves on scroll. Its
        // translation bound is 150dp converted to pixels for the screen density.
        listener.setFooterView(releaseFloatView).setMinFooterTranslation(DensityUtil.dp2px(getContext(), 150.0F));
        getRecyclerView().addOnScrollListener(listener.build());

        // These are the three actions handled in onReceiveBroadcast. They are only delivered after
        // this registration.
        registerBroadcast("com.cyvaza.action.dynamic.notice.praise_change",// 点赞或取消赞
                "com.cyvaza.action.dynamic.notice.comment_change",// 评论变化
                "com.cyvaza.action.dynamic.notice.delete.dynamic");// 删除动态

    }

    @Override
    public void initFloatLayer(FrameLayout holder) {
        super.initFloatLayer(holder);

        // 初始化悬浮按钮的View
        releaseFloatView = LayoutInflater.from(getActivity()).inflate(R.layout.lib_square_release_float_layout, null);
        releaseFloatView.findViewById(R.id.iv_float).setOnClickListener(new ActivityListener() {
            @Override
            public void onClickView(View view) {
                SpmReporter.reportClickFromPipe(TopicDetailFragment.this.getActivity(), "话题内容列表页-点击发布|35.125");
                // The topic name and id sent to the editor are read from the host activity's
                // intent, not from this fragment's fields. Starting it for result with
                // REQUEST_CODE_RELEASE lets onActivityResult refresh the list after a post.
                ActivityJumper2.create(ReleaseDynamicActivity.class)
                        .putString("topicName", JumpParams.getString("topic_title", TopicDetailFragment.this.getActivity().getIntent()))
                        .putString("topicId", JumpParams.getString("topic_id", TopicDetailFragment.this.getActivity().getIntent()))
                        .startForResult(TopicDetailFragment.this, REQUEST_CODE_RELEASE);
            }
        });
        holder.addView(releaseFloatView);

    }

    @Override
    public View createErrorView(PageStatusLayout statusLayout) {
        return null;
    }

    @Override
    public View createEmptyView(PageStatusLayout statusLayout) {
        // The empty layout has its own copy of the topic header, so a topic with no posts still
        // shows its image and title.
        View topicDatailNoDataLayout = View.inflate(getActivity(), R.layout.lib_square_topic_detail_nodata, null);
        headerBgView = topicDatailNoDataLayout.findViewById(R.id.holder_topic_detail_header_bg);
        headerTitleView = topicDatailNoDataLayout.findViewById(R.id.holder_topic_detail_header_title);
        headerDescView = topicDatailNoDataLayout.findViewById(R.id.holder_topic_detail_header_desc);

        // 进行数据赋值
        bindHeader();

        return topicDatailNoDataLayout;
    }

    private void bindHeader() {

        // The header bean is null until a first page has loaded, or after refresh() clears it. In
        // that case the views keep their layout defaults.
        HotTopicItemBean detailBean = manager.getHeaderBean();

        if (detailBean != null) {

            // An empty subtitle selects the plain topic look: default picture, default subtitle,
            // and the description hidden. Otherwise the activity picture, subtitle and description
            // are shown. For example, a subtitle of "" shows defaultSubtitle and hides
            // headerDescView.
            if (StringUtil2.isEmpty(detailBean.subtitle)) {
                // 说明没有活动信息
                Glide.with(this).load(detailBean.defaultPicUrl).into(headerBgView);
                headerTitleView.setText(detailBean.defaultSubtitle);
                headerDescView.setVisibility(View.GONE);
            } else {
                Glide.with(this).load(detailBean.mediumPicUrl).into(headerBgView);
                headerTitleView.setText(detailBean.subtitle);
                headerDescView.setText(detailBean.description);
                headerDescView.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void initTopBanner(FrameLayout holder) {
        View topBanerLayout = View.inflate(getActivity(), R.layout.cr_top_banner_layout_right, null);
        ImageView leftArrow = topBanerLayout.findViewById(R.id.banner_title_left_arrow);
        TextView title = topBanerLayout.findViewById(R.id.banner_title);

        // The listener only finishes the activity when the clicked view has the left arrow's id.
        leftArrow.setOnClickListener(backClickListener);

        // topicTitle must already be set by onCreate or onRestoreCache, because the banner text is
        // set only once here.
        title.setText(topicTitle);
        holder.addView(topBanerLayout);
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // 清空管理者的动态清单数据
        manager.refresh();

        return AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                // Each row's own viewType chooses its holder. The header placeholder inserted with
                // type 10 maps to TopicDeatilHeaderHolder below.
                return manager.getItem(position).viewType;
            }
        })
                .bindData(manager)
                .addViewHolder(1, DynamicTextViewHolder.class)
                .addViewHolder(2, DynamicImageViewHolder.class)
                .addViewHolder(3, DynamicVideoViewHolder.class)
                .addViewHolder(4, DynamicLinkViewHolder.class)
                .addViewHolder(8, DynamicLiveAVViewHolder.class)
                .addViewHolder(5, DynamicAdvertImageViewHolder.class)
                .addViewHolder(6, DynamicAdvertVideoViewHolder.class)
                .addViewHolder(7, DynamicAdvertBannerViewHolder.class)
                .addViewHolder(9, DynamicHotTopicViewHolder.class)
                .addViewHolder(10, TopicDeatilHeaderHolder.class)
                .build();
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshLayout) {
        loadTopic(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout) {
        loadTopic(true);
    }

    private void loadTopic(boolean isRefresh) {

        // A refresh starts paging over and turns load-more back on. A load-more only prepares the
        // manager for the next page.
        if (isRefresh) {
            manager.resetPage();
            setNoMoreData(false);
        } else {
            manager.prepareLoadMore();
        }

        // 发出请求
        requestTopicDetail(isRefresh);

    }

    private void requestTopicDetail(boolean isRefresh) {

        // A new loader is made for each request. It reads the manager's paging state through this
        // fragment and reports back to it.
        TopicDetailLoader loader = new TopicDetailLoader(this);
        loader.fetchTopicDetail(isRefresh, topicId);

    }

    @Override
    public void onTopicLoaded(HotTopicItemBean headerBean, List<DynamicDataBean> dynamicDataList) {

        // Page 1 is the manager's configured start page. Its result replaces every row, stores the
        // new header and puts the type-10 placeholder at index 0.
        if (manager.getCurrentPage() == 1) {
            // 第一页的时候，重置数据并设置头部信息
            manager.clearList();
            manager.setHeaderBean(headerBean);

            // 在第一个位置上增加一个header
            DynamicDataBean bean = new DynamicDataBean();
            bean.viewType = 10;
            manager.getList().add(0, bean);
        }


        // An empty first page switches to the no-data view and fills its header copy. An empty
        // later page ends load-more for this topic.
        if (dynamicDataList.size() == 0) {
            if (manager.getCurrentPage() == 1) {
                showEmptyPage();// 修改页面状态为nodata页面
                bindHeader();
            } else {
                setNoMoreData(true);
                manager.setHasMore(false);
            }
        } else {
            // onPageLoaded updates the manager's last id, which the loader sends as the cursor for
            // the next page.
            manager.addAll(dynamicDataList);
            manager.onPageLoaded();
        }

        // A full rebind is used because page 1 replaces the whole list, including the header row.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void handleJson(JSONObject jsonObject) {

    }

    @Override
    public void onLoadError() {

    }

    /**
     * This is shared with the top banner's left arrow so that back closes the host activity.
     */
    ActivityListener backClickListener = new ActivityListener() {
        @Override
        public void onClickView(View v) {
            if (v.getId() == R.id.banner_title_left_arrow) {
                TopicDetailFragment.this.getActivity().finish();
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful post return shows the content page and starts an automatic refresh, which
        // goes through onRefresh to loadTopic(true).
        if (requestCode == REQUEST_CODE_RELEASE && resultCode == Activity.RESULT_OK) {
            // 说明返回的是发动态的requestCode，刷新
            this.showContentPage();
            this.getRefreshLayout().autoRefresh();
        }
    }
}
