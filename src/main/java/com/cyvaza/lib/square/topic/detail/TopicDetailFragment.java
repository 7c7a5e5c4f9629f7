/*
 * Shows the list of posts for one topic, using the singleton TopicDataManager as the adapter's
 * data source, with a header item of view type 10 at index 0. A pull to refresh or a load-more
 * resets or advances the manager's paging in requestPage, and then TopicDetailLoader fetches the
 * page and calls back onDataLoaded through TopicDetailCallback. Praise, comment and delete notices
 * from other pages update single rows in place. A floating release button hides as the list
 * scrolls, and after a successful release the list reloads from the top. The topic title and id
 * are kept across recreation in MageStore, in the same way as the activity does it.
 */
package com.cyvaza.lib.square.topic.detail;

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
import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.ViewTypeTemplate;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.mage.jump.IntentExtras;
import syvelio.mage.jump.builder.ActivityJumpBuilder;
import syvelio.mage.store.MageStore;
import syvelio.mage.util.DensityUtils;
import syvelio.mage.util.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.dynamic.activity.ReleaseDynamicActivity;
import com.cyvaza.lib.square.dynamic.bean.DynamicCommentBean;
import com.cyvaza.lib.square.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.dynamic.bean.HotTopicItemBean;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicAdvertBannerViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicAdvertImageViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicAdvertVideoViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicHotTopicViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicImageViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicLinkViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicLiveAVViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicTextViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicVideoViewHolder;
import com.cyvaza.libs.framework.listener.OnSingleClickListener;
import com.cyvaza.libs.framework.util.StatisticsUtils;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;

import java.util.List;

import org.json.JSONObject;

/**
 * 话题详情列表
 */
public class TopicDetailFragment extends JYFFragmentListTemplate implements TopicDetailCallback {

    /**
     * 话题标题
     */
    private String topicTitle;

    /**
     * 话题id
     */
    private String topicId;


    @Override
    public View createLoadingView(PageStatusLayout pageStatusLayout) {
        // No custom loading view is supplied.
        return null;
    }

    @Override
    public void onNoticeReceived(String action, Intent pageIntent) {
        super.onNoticeReceived(action, pageIntent);

        if ("com.cyvaza.action.dynamic.notice.praise_change".equals(action)) {
            // Praise notices that carry a listType of 4 are ignored here.
            if (IntentExtras.getInt("listType", pageIntent) == 4) {
                return;
            }
            String dynamicId = IntentExtras.getString("dynamic_id", pageIntent);
            boolean isAdd = IntentExtras.getBoolean("add", pageIntent, false);

            // The index is used directly as an adapter position, because the adapter reads its
            // items from the same manager. A value of -1 means the post is not in this topic's
            // list, and nothing is updated.
            int index = TopicDataManager.getInstance().indexOfDynamic(dynamicId);
            if (index != -1) {
                TopicDataManager.getInstance().togglePraise(dynamicId, isAdd);
                getAdapter().notifyItemChanged(index);
            }

        } else if ("com.cyvaza.action.dynamic.notice.comment_change".equals(action)) {
            String dynamicId = IntentExtras.getString("dynamic_id", pageIntent);
            // The comment arrives as an object extra and is cast to DynamicCommentBean before the
            // manager merges it into the post.
            DynamicCommentBean commentBean = (DynamicCommentBean) IntentExtras.getObject("comment", pageIntent);

            int index = TopicDataManager.getInstance().indexOfDynamic(dynamicId);
            if (index != -1) {
                TopicDataManager.getInstance().updateComment(dynamicId, commentBean);
                getAdapter().notifyItemChanged(index);
            }

        } else if ("com.cyvaza.action.dynamic.notice.delete.dynamic".equals(action)) {
            String dynamicId = IntentExtras.getString("dynamic_id", pageIntent);

            int index = TopicDataManager.getInstance().indexOfDynamic(dynamicId);
            if (index != -1) {
                // The item is removed from the data before the adapter is told, so the adapter's
                // count matches the data when it rebinds.
                TopicDataManager.getInstance().removeAt(index);
                getAdapter().notifyItemRemoved(index);
                // Items after the removed one are rebound, because their positions shifted. For
                // example, removing index 3 with a last index of 9 rebinds 7 items starting at 3.
                if (index <= TopicDataManager.getInstance().getLastIndex()) {
                    getAdapter().notifyItemRangeChanged(index, TopicDataManager.getInstance().getLastIndex() - index + 1);
                }
            }
        }
    }

    @Override
    public View createNoDataView(PageStatusLayout pageStatusLayout) {
        // The no-data layout has its own copy of the header widgets. The header fields are pointed
        // at them here, so updateHeader fills this view rather than a list row.
        View noDataView = View.inflate(getActivity(), R.layout.lib_square_topic_detail_nodata, null);

        // 获取Header中的控件
        headerBg = (ImageView) noDataView.findViewById(R.id.holder_topic_detail_header_bg);
        headerTitle = (TextView) noDataView.findViewById(R.id.holder_topic_detail_header_title);
        headerDesc = (TextView) noDataView.findViewById(R.id.holder_topic_detail_header_desc);

        // 更新header
        updateHeader();

        return noDataView;
    }

    /**
     * Uses the same rules as TopicDeatilHeaderHolder.loadData, but loads the image with Glide
     * bound to this fragment. If there is no topic yet, the views are left untouched.
     */
    private void updateHeader() {
        HotTopicItemBean topicBean = TopicDataManager.getInstance().getHotTopic();

        if (topicBean == null) {
            return;
        }

        if (StringUtils.isEmpty(topicBean.title)) {
            Glide.with(this).load(topicBean.fallbackImageUrl).into(headerBg);
            headerTitle.setText(topicBean.fallbackTitle);
            headerDesc.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(topicBean.imageUrl).into(headerBg);
            headerTitle.setText(topicBean.title);
            headerDesc.setText(topicBean.description);
            headerDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These widgets belong to the no-data view and are assigned only in createNoDataView.
     */
    private ImageView headerBg;
    private TextView headerTitle;
    private TextView headerDesc;

    // 当前列表的浮标
    private View floatView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is recreated, the fields are filled only by restoreState; the
        // arguments are read only on first creation.
        if (isRecreated()) {
            if (StringUtils.isEmpty(topicId)){
                return;
            }
        } else {
            /**
             * 页面第一次启动
             */
            topicTitle = getArguments().getString("topic_title");
            topicId = getArguments().getString("topic_id");
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        String mmkvName = savedInstanceState.getString("mmkvName");

        // An empty key leaves the title and id empty.
        if (!StringUtils.isEmpty(mmkvName)) {
            this.topicTitle = MageStore.getInstance().getString(mmkvName, "topic_title");
            this.topicId = MageStore.getInstance().getString(mmkvName, "topic_id");
        }
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

        // The key differs from the activity's because the class name differs, so the two entries
        // do not overwrite each other even for the same topic.
        String mmkvName = this.getClass().getName() + topicId;

        outState.putString("mmkvName", mmkvName);

        MageStore.getInstance()
                .putString(mmkvName, "topic_title", topicTitle)
                .putString(mmkvName, "topic_id", topicId);
    }

    /**
     * 初始化完毕
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The release button acts as a quick-return footer: it slides out while the list scrolls
        // down and comes back when the list scrolls up. Its travel is 150dp converted to pixels.
        QuickReturnRecyclerViewOnScrollListener.Builder listener = new QuickReturnRecyclerViewOnScrollListener.Builder(QuickReturnViewType.FOOTER);

        listener.footer(floatView).minFooterTranslation(DensityUtils.dp2px(getContext(), 150.0F));

        getRecyclerView().addOnScrollListener(listener.build());

        // Subscribes to exactly the three actions handled in onNoticeReceived.
        registerNoticeActions("com.cyvaza.action.dynamic.notice.praise_change", "com.cyvaza.action.dynamic.notice.comment_change", "com.cyvaza.action.dynamic.notice.delete.dynamic");
    }

    /**
     * 添加发布按钮浮标
     *
     * @param container
     */
    @Override
    public void addFloatButton(FrameLayout container) {
        super.addFloatButton(container);

        floatView = LayoutInflater.from(getActivity()).inflate(R.layout.lib_square_release_float_layout, null);
        floatView.findViewById(R.id.iv_float).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Records a statistics event before opening the release page.
                StatisticsUtils.onEvent(getActivity(),"话题内容列表页-点击发布|35.125");
                // The topic name and id passed to the release page are read from the activity's
                // intent, not from this fragment's fields.
                ActivityJumpBuilder.create(ReleaseDynamicActivity.class)
                        .putString("topicName",IntentExtras.getString("topic_title",getActivity().getIntent()))
                       .putString("topicId",IntentExtras.getString("topic_id",getActivity().getIntent()))
                       .startForResult(TopicDetailFragment.this, REQUEST_CODE_RELEASE);
            }
        });
        container.addView(floatView);
    }


    OnSingleClickListener backArrowListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // The listener acts only on the left arrow, so attaching it to other views has no
            // effect.
            if (v.getId() == R.id.banner_title_left_arrow) {
                getActivity().finish();
            }
        }
    };

    /**
     * 添加标题栏
     *
     * @param container
     */
    @Override
    public void addTitleBar(FrameLayout container) {
        View bannerLayout = View.inflate(getActivity(), R.layout.cr_top_banner_layout_right, null);
        ImageView view = (ImageView) bannerLayout.findViewById(R.id.banner_title_left_arrow);
        TextView title = (TextView) bannerLayout.findViewById(R.id.banner_title);
        view.setOnClickListener(backArrowListener);
        // Shows the title taken from the arguments or from the restored state.
        title.setText(topicTitle);
        container.addView(bannerLayout);
    }

    /**
     * 实现这个方法：构建列表的LayoutManager
     *
     * @return 普通列表/线性列表/网格列表
     */
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * 实现这个方法：创建Adapter
     *
     * @return 返回构建好的Adapter
     */
    @Override
    public RecyclerView.Adapter createAdapter() {

        // The shared manager is emptied before the adapter binds to it, so the new adapter starts
        // with no items.
        TopicDataManager.getInstance().clearAll();

        return AdapterBuilder
                .create(this, new ViewTypeTemplate() {
                    @Override
                    public int getViewType(int position) {
                        // The view type is the item's visibility field, and each number is mapped
                        // to a holder below. Type 10 is the header item that onDataLoaded inserts
                        // at index 0.
                        return ((DynamicDataBean) TopicDataManager.getInstance().getItem(position)).visibility;
                    }
                })
                .setDataSource(TopicDataManager.getInstance())
                .bindViewHolder(1, DynamicTextViewHolder.class)
                .bindViewHolder(2, DynamicImageViewHolder.class)
                .bindViewHolder(3, DynamicVideoViewHolder.class)
                .bindViewHolder(4, DynamicLinkViewHolder.class)
                .bindViewHolder(8, DynamicLiveAVViewHolder.class)
                .bindViewHolder(5, DynamicAdvertImageViewHolder.class)
                .bindViewHolder(6, DynamicAdvertVideoViewHolder.class)
                .bindViewHolder(7, DynamicAdvertBannerViewHolder.class)
                .bindViewHolder(9, DynamicHotTopicViewHolder.class)
                .bindViewHolder(10, TopicDeatilHeaderHolder.class)
                .build();
    }

    /**
     * 这个方法在下拉刷新时回调
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        requestPage(true);
    }

    /**
     * 这个方法在上拉加载下一页时回调
     *
     * @param refreshlayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        requestPage(false);
    }

    @Override
    public void onRetry() {

    }

    private void requestPage(boolean isRefresh) {

        // A refresh resets the manager's paging and clears the no-more-data flag so that loading
        // more works again. A load-more prepares the manager for the next page.
        if (isRefresh) {
            TopicDataManager.getInstance().resetForRefresh();
            setNoMoreData(false);
        } else {
            TopicDataManager.getInstance().prepareLoadMore();
        }

        requestTopicDetail(isRefresh);
    }


    /**
     * 发布动态请求码
     */
    private static final int REQUEST_CODE_RELEASE = 201;

    /**
     * 请求话题详情
     */
    private void requestTopicDetail(boolean isRefresh) {
        // A new loader is made for each request; it reports back to this fragment through
        // onDataLoaded or onJsonLoaded.
        new TopicDetailLoader(this).load(isRefresh, topicId);
    }

    @Override
    public void onDataLoaded(HotTopicItemBean topicData, List<DynamicDataBean> data) {

        // 如果是第一页
        if (TopicDataManager.getInstance().getPage() == 1) {
            TopicDataManager.getInstance().clearData();
            TopicDataManager.getInstance().setHotTopic(topicData);

            // 添加一个header
            DynamicDataBean headerBean = new DynamicDataBean();
            headerBean.visibility = 10;
            TopicDataManager.getInstance().getDataList().add(0, headerBean);
        }

        // An empty first page switches to the no-data view and refreshes its header. An empty
        // later page stops further loading.
        if (data.size() == 0) {
            if (TopicDataManager.getInstance().getPage() == 1) {
                showNoDataPage();
                updateHeader();
            } else {
                setNoMoreData(true);
                TopicDataManager.getInstance().setHasMore(false);
            }
        } else {
            // markLoaded is called only when items arrived.
            TopicDataManager.getInstance().addAll(data);
            TopicDataManager.getInstance().markLoaded();
        }

        // The whole list is rebound in every case, because the header and the page contents may
        // both have changed.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onJsonLoaded(JSONObject json) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful release, the list scrolls to the top and refreshes automatically,
        // which goes through onRefresh and reloads page 1 with the new post.
        if (requestCode == REQUEST_CODE_RELEASE && resultCode == Activity.RESULT_OK) {
            scrollToTop();
            getRefreshLayout().autoRefresh();
        }
    }
}
