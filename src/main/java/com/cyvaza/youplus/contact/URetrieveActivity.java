/*
 * Shows missed-match conversations as a two-column grid with a full-width top row. The rows are
 * kept in the RetrieveDataManager singleton, which the adapter uses as its data provider. onCreate
 * sets up the banner, installs the list view, registers a broadcast receiver for three actions,
 * creates RetrievePresenter and asks for the first load. Results arrive in onConversationsLoaded:
 * on page 1 it rebuilds the data with a top item first, appends the loaded rows, and then either
 * refreshes the adapter or swaps in an empty view. The receiver and the unlock callback send
 * changed conversations to updateConversation, which updates the matching row in place. The
 * receiver is unregistered in onDestroy.
 */
package com.cyvaza.youplus.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.mage.navigation.launcher.ActivityLauncher;

import com.syvelio.ui.adapters.CJ_AdapterForActivity;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.url.ApiPaths;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.listener.RetrieveListener;
import com.cyvaza.youplus.im.model.ConversationItem;
import com.cyvaza.youplus.im.data.RetrieveDataManager;
import com.cyvaza.youplus.im.presenter.RetrievePresenter;
import com.cyvaza.youplus.im.holder.ChatRetrieveHolder;
import com.cyvaza.youplus.im.holder.ChatRetrieveTopHolder;

import java.util.List;

/**
 * 错过异性
 */
public class URetrieveActivity extends JY_Activity implements BannerCallback, RefreshCallback, RetrieveListener {
    /**
     * These view types match the registerHolder keys in showListView and the span lookup: 0 is the
     * full-width top row and 1 is a grid cell.
     */
    public static final int TYPE_TOP = 0;
    public static final int TYPE_ITEM = 1;

    /**
     * Holds either the list view or the empty view. showListView and showEmptyView each clear it
     * before adding theirs.
     */
    private FrameLayout contentContainer;
    private RecyclerView retrieveList; // 列表
    /**
     * Created in showListView. The span lookup reads this field on every layout pass.
     */
    CJ_AdapterForActivity adapter; // 列表适配器。
    LoadMoreAdapter loadMoreAdapter;

    private RetrievePresenter imLoader; // IM的会话列表获取类。
    private TextView emptyText;
    private ImageView emptyIcon;
    public int src;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View activityView = View.inflate(this, R.layout.up_activity_retrieve, null);
        setContentView(activityView);

        // 配置banner
        JY_BannerPresenter bp = new JY_BannerPresenter(this, activityView);
        bp.setBannerColor(Color.WHITE);
        bp.setProgressColor(getResources().getColor(R.color.deep_red));
        bp.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bp.setTitle(R.string.up_retrieve);
        bp.showRightButton1Drawable(R.drawable.ic_uplus_plus, true);

        // 获取界面跳转过来的来源
        src = getIntent().getIntExtra("src", 330007);

        contentContainer = (FrameLayout) activityView.findViewById(R.id.retrieve_content);
        showListView();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyvaza.action.uplus.chat");
        filter.addAction("com.cyvaza.action.uplus.userinfo.update");
        filter.addAction("com.cyvaza.action.plus.vip");
        // The receiver field is set by its initializer when the activity object is built, so it
        // already exists when this runs.
        registerReceiver(receiver, filter);

        imLoader = new RetrievePresenter(this);

        // Passes true as the refresh flag for the first load.
        loadConversations(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void notifyListeners(View view, int leftButtonCount) {

        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        } else if (view.getId() == R.id.banner_btn_right1) {
            ActivityLauncher
                    .forPage(289000)
                    .putString("url", ApiPaths.getUrl(this, 330007))
                    .start(this);
        }
    }

    /**
     * 获取IM的会话列表成功后的回调。
     * 1）imClient: 收取会话的IM客户端
     * 2）conversations: 会话列表。
     */
    @Override
    public void onConversationsLoaded(int imClient, List<ConversationItem> conversations) {

        //判断是否有数据。若有：添加头部信息。
        if (conversations.size() > 0) {

            // The top item is added only on page 1. The data is cleared first so the top item sits
            // at index 0, and later pages append after it.
            if (RetrieveDataManager.getInstance().getPage() == 1) {

                //添加头部数据。
                RetrieveDataManager.getInstance().clearData();
                ConversationItem item = new ConversationItem();
                item.imClient = imClient;
                // the top row shows the missed count, which the loader hands in here
                item.missedCount = imClient;
                RetrieveDataManager.getInstance().addData(item);
            }

            //设置分页器
            if (conversations.size() < RetrieveDataManager.getInstance().getPageSize()) {
                RetrieveDataManager.getInstance().setHasMore(false);
            }

            // Appends directly to the list that getDataList returns.
            RetrieveDataManager.getInstance().getDataList().addAll(conversations);

            resetConversations();
        } else {
            // An empty result beyond page 1 leaves the current list and view as they are.
            if (RetrieveDataManager.getInstance().getPage() == 1) {
                showEmptyView();
            }
        }
    }

    @Override
    public void onLoadError(String errorMessage) {
        // Shows the error message as a toast. The list is not changed.
        ToastUtils.show(errorMessage, false);
    }

    @Override
    public void onRefresh() {
        // This does not clear the rows itself. The page-1 branch of onConversationsLoaded clears
        // and rebuilds them when results arrive.
        loadConversations(true);
    }

    /**
     * 重置会话列表。
     */
    final void resetConversations() {
        RetrieveDataManager.getInstance().getDataList();
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载会话
     */
    final void loadConversations(boolean refresh) {
        imLoader.load(refresh);
    }

    /**
     * 显示空页面
     */
    private void showEmptyView() {
        // Removes the list so the empty view fills the container. Only showListView builds the
        // list again.
        contentContainer.removeAllViews();
        View emptyView = View.inflate(this, R.layout.view_retrieve_null, null);
        emptyIcon = (ImageView) emptyView.findViewById(R.id.iv_empty);
        emptyIcon.setImageResource(R.drawable.jy_framework_icon_no_data);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        emptyText.setText("暂无错过异性~");

        contentContainer.addView(emptyView);
    }

    /**
     * 显示普通列表
     */
    private void showListView() {
        contentContainer.removeAllViews();

        View listView = View.inflate(this, R.layout.view_retrieve_list, null);
        retrieveList = (RecyclerView) listView.findViewById(R.id.retrieve_list);
        // 指定刷新对象
        retrieveList.setTag("refresh_target");

        // 顶部项占两列
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Makes the top row span both columns while every other item takes one. For example,
        // positions 0 (top), 1 and 2 lay out as 0 across the full width, then 1 and 2 side by
        // side.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == TYPE_TOP) {
                    return 2;
                }

                return 1;
            }
        });

        retrieveList.setLayoutManager(manager);

        // 设置数据加载Adapter
        adapter = new RetrieveAdapterBuilder(this, this).setDataProvider(RetrieveDataManager.getInstance())
                .registerHolder(0, ChatRetrieveTopHolder.class).registerHolder(1, ChatRetrieveHolder.class).build();
        // Wraps the adapter with a loading footer and a no-more footer, and attaches it to
        // retrieveList. The load-more listener holds this activity.
        loadMoreAdapter = LoadMoreHelper.with(adapter)
                .setFooterLayout(R.layout.load_more_base_footer)
                .setNoMoreLayout(R.layout.load_more_base_no_more)
                .setOnLoadMoreListener(new RetrieveLoadMoreListener(this))
                .into(retrieveList);

        contentContainer.addView(listView);
    }

    /**
     * 监听会话、用户信息和VIP变化的广播
     */
    private BroadcastReceiver receiver = new RetrieveBroadcastReceiver(this);

    /**
     * 更新会话列表中对应的会话
     */
    public void updateConversation(CIM_Conversation conversation) {
        // Does a linear search that compares the conversation's quid with each row's uid as a
        // string. Only the first match is updated; for example, quid "1024" matches the row whose
        // uid is 1024.
        List<ConversationItem> conversations = RetrieveDataManager.getInstance().getDataList();
        int needChangePosition = -1;
        for (int i = 0; i < conversations.size(); i++) {
            String quid = conversation.getQuid();
            if (quid.equals(String.valueOf(conversations.get(i).uid))) {
                needChangePosition = i;
                break;
            }
        }
        //存在改变本地数据
        if (needChangePosition != -1){
            ConversationItem item = conversations.get(needChangePosition);
            item.nickName = conversation.getNickName();
            item.avatar = conversation.getAvatar();
            item.ext1 = conversation.getStringExt1();
            item.formatTime = conversation.getFormatTime();
            item.content = conversation.getTextDisguiseContent();
            item.unreadCount = conversation.getUnReadCount();
            item.lockState = (conversation.islock()?1:0);
            // Copies the conversation's fields onto the row and turns the lock flag into 1 or 0.
            item.time = conversation.getTime();
            // the rows read these names
            item.nickname = item.nickName;
            item.avatarUrl = item.avatar;
            item.lockStatus = item.lockState;
            item.lastSendTime = item.time;
        }
        // Refreshes the whole adapter, not just the changed row.
        resetConversations();
    }

    @Override
    public void onBannerCustomAction() {

    }

    /** A conversation the row unlocked: its row shows it open. */
    public void onConversationUnlocked(CIM_Conversation conversation) {
        // Sends the unlocked conversation through updateConversation so its row picks up the new
        // lock state and the other fields.
        updateConversation(conversation);
    }
}
