/*
 * Shows one hot topic: a collapsing banner with its cover, title and description, a list of posts
 * loaded page by page, and a bottom button that opens the publish screen for the topic. Refresh
 * and load-more both go through requestData to HotTopicDetailLoader, which answers through the
 * HotTopicDetailCallback methods. Results are appended to the HotTopicDetailDataManager singleton,
 * which also backs the adapter, so list positions and adapter positions match. A local broadcast
 * receiver keeps rows in step with comment, praise, delete and greeting changes, and the singleton
 * is released when the activity is destroyed.
 */
package com.cyvaza.lib.square.v2.hottopic.deail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.activity.ActivityJumper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.hottopic.deail.viewhold.HotTopicDetailImageViewHolder;
import com.cyvaza.lib.square.v2.hottopic.deail.viewhold.HotTopicDetailLinkViewHolder;
import com.cyvaza.lib.square.v2.hottopic.deail.viewhold.HotTopicDetailTextHolder;
import com.cyvaza.lib.square.v2.hottopic.deail.viewhold.HotTopicDetailVideoViewHolder;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.libs.framework.click.ScrollToTopClick;
import com.cyvaza.libs.framework.template.activity.JYFABTCoordinatorCollapsingTitleRefreshLoadMoreActivity;
import com.cyvaza.libs.framework.util.JYFItemDecorationPowerful;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.ArrayList;

/**
 * 热门话题详情页面
 */
public class HotTopicDetailActivity extends JYFABTCoordinatorCollapsingTitleRefreshLoadMoreActivity implements View.OnClickListener, HotTopicDetailCallback {
    private String TAG = "HotTopicDetailActivity";

    /**
     * 列表
     */
    private LinearLayoutManager layoutManager;

    /**
     * 适配器对象
     */
    private AdapterForActivity adapter;

    /**
     * Replaced by a new loader on every requestData call.
     */
    private HotTopicDetailLoader presenter;

    /**
     * 话题Id
     */
    private String topicId;

    /**
     * 网络不佳页面
     */
    private View badNetView;

    /**
     * 当前页面为空页面
     */
    private View emptyView;

    /**
     * 顶部图片控件
     */
    private ImageView coverImage;

    /**
     * 话题标题
     */
    private TextView topicTitle;

    /**
     * 话题描述标题
     */
    private TextView topicDesc;

    /**
     * 话题活动标题
     */
    private TextView topicSubtitle;

    /**
     * 话题内容
     */
    private TextView topicContent;

    /**
     * 发送按钮
     */
    private TextView sendButton;

    private ImageView backButton;

    private TextView titleText;

    /**
     * 话题名称
     */
    private String topicName = "";

    /**
     * Holds the banner wrapper passed to createTopBanner, not the inflated banner view, because a
     * local of the same name shadows this field there.
     */
    private FrameLayout topLayout;

    /**
     * Handles the local broadcast actions registered in onCreate. Most branches look the row up by
     * did and do nothing when the lookup returns -1.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.cyvaza.action.dynamic.notice.comment_change".equals(intent.getAction())) // 有人评论
            {
                // Only comments from this source are marked. The mark is set before the notify so
                // the rebound row sees it, and it is cleared 4000 ms later with no further notify,
                // so the row only changes on its next bind.
                if ("square_2504".equals(JumpParams.getString("commentSource", intent))) {
                    final String did = intent.getStringExtra("did");
                    HotTopicDetailDataManager.getInstance().markCommented(did);

                    int position = HotTopicDetailDataManager.getInstance().findPositionByDid(did);
                    if (position != -1) {
                        adapter.notifyItemChanged(position);
                    }

                    // 延迟执行取消标记的任务
                    getRecyclerView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HotTopicDetailDataManager.getInstance().unmarkCommented(did);
                        }
                    }, 4000);
                }
            } else if ("com.cyvaza.action.dynamic.notice.praise_change".equals(intent.getAction())) {
                JumpParams.getInt("listType", intent);

                String did = intent.getStringExtra("did");

                int position = HotTopicDetailDataManager.getInstance().findPositionByDid(did);

                String pageId = JumpParams.getString("page_id", intent);

                if (position != -1) {

                    // Broadcasts carrying this page's own id are ignored.
                    if (getPageId().equals(pageId)) {
                        return;
                    }

                    // A broadcast without the add flag is passed to updatePraiseState as false.
                    boolean isadd = JumpParams.getBoolean("add", intent, false);
                    // 刷新点赞数量
                    HotTopicDetailDataManager.getInstance().updatePraiseState(did, isadd);
                    // 刷新列表
                    adapter.notifyItemChanged(position);
                }
            } else if ("com.cyvaza.action.dynamic.notice.delete.dynamic".equals(intent.getAction())) // 动态删除

            {
                String did = intent.getStringExtra("did");

                // 获取当前id所在的列表的位置
                int position = HotTopicDetailDataManager.getInstance().findPositionByDid(did);
                if (position == -1) {
                    return;
                }

                // 先执行移除操作
                HotTopicDetailDataManager.getInstance().remove(position);
                // 刷新适配器
                adapter.notifyItemRemoved(position);
                // Rows behind the removed one shift up and are rebound. Removing position 2 of 5
                // leaves size 4 and rebinds 2 rows starting at 2. Removing the last row makes the
                // position equal the new size, so this is skipped.
                if (position != HotTopicDetailDataManager.getInstance().getSize()) {
                    // 刷新position位置之后的位置
                    if (adapter != null) {
                        adapter.notifyItemRangeChanged(position, HotTopicDetailDataManager.getInstance().getSize() - position);
                    }
                }
            } else if ("com.cyvaza.action.dynamic.notice.sayhi.dynamic".equals(intent.getAction())) {
                String did = intent.getStringExtra("did");
                int position = HotTopicDetailDataManager.getInstance().findPositionByDid(did);

                String pageId = JumpParams.getString("page_id", intent);
                if (position != -1) {
                    if (getPageId().equals(pageId)) {
                        return;
                    }
                    // Same rule as praise: a broadcast from this page is ignored; otherwise
                    // greeting is turned off for that post and its row is redrawn.
                    HotTopicDetailDataManager.getInstance().disableSayHi(did);
                    adapter.notifyItemChanged(position);
                }
            } else if ("com.cyvaza.square.dynamic.publish_video_STATE".equals(intent.getAction()))
            {
                // A video publish state broadcast closes this screen.
                finish();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every data request for this screen uses this topic id.
        topicId = JumpParams.getString("topic_id", getIntent());
        getRecyclerView().setBackgroundColor(getResources().getColor(R.color.whiteColor));
        // Draws a 1dp divider between list rows.
        getRecyclerView().addItemDecoration(new JYFItemDecorationPowerful(RecyclerView.VERTICAL, ContextCompat.getColor(getActivity(), R.color.lib_square_dynamic_topic_list_diver_color), DensityUtil.dp2px(getActivity(), 1F)));
        getCollapsingToolbarLayout().setContentScrimColor(Color.WHITE);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyvaza.action.dynamic.notice.comment_change");
        filter.addAction("com.cyvaza.action.dynamic.notice.praise_change");
        filter.addAction("com.cyvaza.action.dynamic.notice.delete.dynamic");
        filter.addAction("com.cyvaza.action.dynamic.notice.sayhi.dynamic");
        filter.addAction("com.cyvaza.square.dynamic.publish_video_STATE");
        // Registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scrim color is set again on every resume, as in onCreate.
        getCollapsingToolbarLayout().setContentScrimColor(Color.WHITE);
    }

    @Override
    public void createTitleBar(FrameLayout titleLayoutWrapper) {
        View titleView = LayoutInflater.from(this).inflate(R.layout.lib_square_dynamic_common_title, titleLayoutWrapper, false);
        backButton = titleView.findViewById(R.id.square_left_img);
        titleText = titleView.findViewById(R.id.square_common_title);
        backButton.setImageResource(R.drawable.jy_square_v2_moment_icon_back);
        backButton.setOnClickListener(this);

        // 返回按钮
        backButton.setVisibility(View.VISIBLE);

        // 默认不展示到上方话题标题
        titleText.setVisibility(View.GONE);

        // 点击标题栏返回列表的顶部位置
        new ScrollToTopClick.Builder(titleText, getRecyclerView()).build();

        // 添加到外层的Layout中
        titleLayoutWrapper.addView(titleView);
    }

    @Override
    public void createBottomBar(CoordinatorLayout rootLayout) {
        View bottomLayout = LayoutInflater.from(getActivity()).inflate(R.layout.lib_square_topic_details_bottom, rootLayout, false);
        sendButton = (TextView) findView(bottomLayout, R.id.topic_detail_send_tv);
        sendButton.setOnClickListener(this);
        // 添加到外层的Layout中
        rootLayout.addView(bottomLayout);
    }

    @Override
    public void createTopBanner(FrameLayout layout) {
        View topLayout = LayoutInflater.from(this).inflate(R.layout.lib_square_hot_topic_detail_top_layout, layout, false);
        coverImage = (ImageView) topLayout.findViewById(R.id.jy_square_topic_detail_pic_iv);
        topicTitle = (TextView) topLayout.findViewById(R.id.jy_square_topic_detail_topic_title_tv);
        topicDesc = (TextView) topLayout.findViewById(R.id.jy_square_topic_detail_topic_desc_tv);
        topicContent = (TextView) topLayout.findViewById(R.id.jy_square_topic_detail_topic_content_tv);

        this.topLayout = layout;

        // 添加到外层的Layout中
        layout.addView(topLayout);
    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int i) {
                // Each model's viewType picks its holder: 1 text, 2 image, 3 video, 4 link.
                return ((NSquareDynamicModel) HotTopicDetailDataManager.getInstance().getItem(i)).viewType;
            }
        }).setDataSource(HotTopicDetailDataManager.getInstance()).registerViewHolder(1, HotTopicDetailTextHolder.class).registerViewHolder(2, HotTopicDetailImageViewHolder.class).registerViewHolder(3, HotTopicDetailVideoViewHolder.class).registerViewHolder(4, HotTopicDetailLinkViewHolder.class).build();

        // 添加
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void createBadNetView(FrameLayout badNetLayout) {
        // 网络不佳视图
        badNetView = LayoutInflater.from(getActivity()).inflate(R.layout.jy_square_dynamic_main_bad_net_layout, null, false);
        ImageView iv_bad_net = (ImageView) badNetView.findViewById(R.id.iv_bad_net);
        iv_bad_net.setImageResource(R.drawable.jy_square_dynamic_main_list_error_bad_net);
        ((TextView) badNetView.findViewById(R.id.tv_bad_net)).setText("当前网络较慢，请稍候…");

        TextView tv_reload = (TextView) badNetView.findViewById(R.id.tv_reload);
        tv_reload.setVisibility(View.VISIBLE);
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(true);
            }
        });

        // 空数据视图
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.jy_square_dynamic_main_bad_net_layout, null, false);
        ImageView iv_bad_net1 = (ImageView) emptyView.findViewById(R.id.iv_bad_net);
        iv_bad_net1.setImageResource(R.drawable.jy_square_dynamic_main_list_error_img); // 替换图片
        ((TextView) emptyView.findViewById(R.id.tv_bad_net)).setText("暂无动态，您可先查看其他内容");
        // 隐藏
        badNetView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        // 添加到页面中
        badNetLayout.addView(badNetView);
        badNetLayout.addView(emptyView);

        // The wrapper gets a 48dp bottom margin only when its layout params support margins.
        if (badNetLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) badNetLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(this, 48));
            badNetLayout.requestLayout();
        }
    }

    @Override
    public void onExpandedProgress(float v) {
        Logger.debug(TAG, "onExpandedProgress : " + v);
    }

    @Override
    public void onExpanded() {
        // When expanded, the banner back icon is used and the small title is hidden; onCollapsed
        // swaps the icon and shows the title, so the title appears only once the banner has
        // scrolled away.
        Logger.debug(TAG, "onExpanded ");

        if (backButton != null) {
            backButton.setImageResource(R.drawable.jy_square_v2_moment_icon_back);
        }

        if (titleText != null) {
            titleText.setVisibility(View.GONE);
        }

        applyExpandedStyle();
    }

    @Override
    public void onCollapsed() {
        Logger.debug(TAG, "onCollapsed ");

        if (backButton != null) {
            backButton.setImageResource(R.drawable.jy_square_dynamic_left_img);
        }
        if (titleText != null) {
            titleText.setVisibility(View.VISIBLE);
        }

        applyCollapsedStyle();
    }

    /**
     * The page counter is bumped before the request, and showResult and showError later read it to
     * tell page 1 from later pages.
     */
    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshLayout) {
        // 分页加1
        HotTopicDetailDataManager.getInstance().increasePage();
        // 请求数据
        requestData(false);
    }

    /**
     * An offline refresh with rows on screen keeps them and only shows a message. Otherwise the
     * counter is reset and page 1 is requested again, including offline with an empty list.
     */
    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout) {
        // 没网，同时当前页存在数据
        if (!NetworkUtil.isConnected(getActivity()) && HotTopicDetailDataManager.getInstance().getSize() > 0) {
            // 提示网络错误
            showMessage("网络错误", 0);
            // 关闭刷新
            finishRefresh();
        } else {
            // 重置页码数
            HotTopicDetailDataManager.getInstance().reset();
            // 请求数据
            requestData(true);
        }
    }

    private void requestData(boolean isRefresh) {
        // The loader gets this activity as its callback, along with the topic id, the refresh
        // flag, the page id and the request tag.
        presenter = new HotTopicDetailLoader(this);
        presenter.loadTopicDetail(this, topicId, isRefresh, getPageId(), getRequestTag());
    }

    @Override
    public void onClick(View view) {
        // The send button passes topicName, which stays empty until a result has been bound.
        if (view.getId() == R.id.square_left_img) {
            // 点击左侧返回按钮
            this.finish();
        } else if (view.getId() == R.id.topic_detail_send_tv) {
            // 点击发送按钮
            SpmReporter.report(this.getActivity(), "缘分圈.话题详情.参与话题|56.40.833");

            // 跳转至发布热门
            ActivityJumper.create("ReleaseDynamicNewActivity").putExtra("activeid", topicId).putExtra("topicName", topicName).go(this);
        }
    }

    /**
     * Topic info is rebound on every result, including load-more pages; a null info leaves the
     * banner as it is.
     */
    @Override
    public void showResult(boolean reset, HotTopicActiveInfo result, ArrayList<NSquareDynamicModel> data) {
        // 绑定顶部
        bindTopicInfo(result);

        // 关闭列表刷新逻辑
        if (reset) {
            finishRefresh();
        } else {
            finishLoadMore();
        }

        // An empty page 1 switches to the empty state after 1000 ms, which also disables refresh
        // and load more. An empty later page only marks the end of the list.
        if (data.size() == 0) {
            if (HotTopicDetailDataManager.getInstance().getPage() == 1) {
                if (emptyView != null) {
                    emptyView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showPageStatus("page_status_error");
                        }
                    }, 1000);
                }
            } else {
                // 更新adapter
                setNoMoreData(true);
                adapter.notifyDataSetChanged();
            }
        } else {
            // For a non-empty result, page 1 returns to the normal state after 1000 ms, with the
            // page read when the delay ends. The new items are appended to the singleton and the
            // whole list is redrawn.
            emptyView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (HotTopicDetailDataManager.getInstance().getPage() == 1) {
                        showPageStatus("page_status_normal");
                    }
                }
            }, 1000);

            // 添加数据
            HotTopicDetailDataManager.getInstance().addAll(data);
            // 更新adapter
            adapter.notifyDataSetChanged();
        }
    }

    private void bindTopicInfo(HotTopicActiveInfo info) {
        // Glide loads the banner without an animation.
        if (info != null) {
            topicName = info.topicName;
            // 热门话题名称
            titleText.setText(info.topicName);

            // 顶部宣传图
            ((RequestBuilder) Glide.with(this).load(info.topicUrl).dontAnimate()).into(coverImage);
            // 热门话题主题
            topicTitle.setText(info.topicName);
            // 话题内容
            topicDesc.setText(info.topicDesc);
            // The content line is hidden when the description is empty.
            if (StringUtil2.isEmpty(info.topicDescription)) {
                topicContent.setVisibility(View.GONE);
            } else {
                topicContent.setVisibility(View.VISIBLE);
                topicContent.setText(info.topicDescription);
            }
        }
    }

    /**
     * Switches between three page states by name; an unknown name changes nothing. The empty and
     * normal states keep the banner expanded with nested scrolling on, while bad network collapses
     * it and turns nested scrolling off. Only the normal state re-enables refresh and load more.
     */
    private synchronized void showPageStatus(String status) {
        if ("page_status_error".equals(status)) // 空白页面
        {
            // 显示空视图
            emptyView.setVisibility(View.VISIBLE);
            badNetView.setVisibility(View.GONE);

            getAppBarLayout().setExpanded(true);
            getRecyclerView().setNestedScrollingEnabled(true);

            // 屏蔽刷新和加载更多
            getRefreshLayout().setEnableRefresh(false);
            getRefreshLayout().setEnableLoadMore(false);
        } else if ("page_status_bad_net".equals(status)) // 网络不佳
        {
            // 隐藏空视图区域
            emptyView.setVisibility(View.GONE);
            badNetView.setVisibility(View.VISIBLE);

            // 屏蔽话题区域的滑动效果
            getAppBarLayout().setExpanded(false);
            getRecyclerView().setNestedScrollingEnabled(false);

            // 屏蔽刷新和加载更多
            getRefreshLayout().setEnableRefresh(false);
            getRefreshLayout().setEnableLoadMore(false);
        } else if ("page_status_normal".equals(status)) // 隐藏页面
        {
            emptyView.setVisibility(View.GONE);
            badNetView.setVisibility(View.GONE);

            // 开启话题区域的滑动效果
            getAppBarLayout().setExpanded(true);
            getRecyclerView().setNestedScrollingEnabled(true);

            // 开启刷新和加载更多
            getRefreshLayout().setEnableRefresh(true);
            getRefreshLayout().setEnableLoadMore(true);
        }
    }

    /**
     * Existing rows are cleared and redrawn before the bad-network state is shown, so stale posts
     * are dropped.
     */
    @Override
    public void showBadNet(boolean isRefresh) {
        // 清除以前的数据
        if (HotTopicDetailDataManager.getInstance().getList().size() > 0) {
            HotTopicDetailDataManager.getInstance().clear();

            // 更新adapter
            adapter.notifyDataSetChanged();
        }

        if (isRefresh) {
            finishRefresh();
        } else {
            finishLoadMore();
        }

        // 关闭顶部滑动区域
        if (badNetView != null) {
            // The state switch is delayed by 1000 ms, like the other delayed status changes.
            badNetView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPageStatus("page_status_bad_net");
                }
            }, 1000);
        }
    }

    /**
     * After closing the indicator, an error on a later page keeps the current rows; only page 1
     * switches to the empty state.
     */
    @Override
    public void showError(boolean isRefresh) {
        // 刷新状态的关闭
        if (isRefresh) {
            finishRefresh();
        } else {
            finishLoadMore();
        }

        // 第一页时显示空白页
        if (HotTopicDetailDataManager.getInstance().getPage() == 1) {
            if (emptyView != null) {
                emptyView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPageStatus("page_status_error");
                    }
                }, 1000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared list and unregisters the receiver registered in onCreate.
        HotTopicDetailDataManager.getInstance().release();

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @Override
    protected boolean isImmersive() {
        return true;
    }
}
