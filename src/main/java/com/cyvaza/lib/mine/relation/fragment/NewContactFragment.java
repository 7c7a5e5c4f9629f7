/*
 * Lists new contacts page by page. StartConversationLoader holds the items and page number, and
 * NewChatFriendsLoader fetches them through the ConversationListView callbacks. The isRefresh and
 * isLoadMore flags are set before each request so the callback knows which load ended. It also
 * runs an unlock flow: setPendingUnlock records a bean and its row, a local payment broadcast
 * marks payment as done, and the next onResume asks UnlockedMessagePresenter to unlock.
 * OnUnlockedMessageSuccess then updates the row and the local IM database and opens the chat room.
 * The broadcast receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.cyvaza.lib.mine.relation.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.callback.FragmentVisibilityCallback;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.log.Logger;
import syvelio.mage.util.JsonUtil;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.contract.ConversationListView;
import com.cyvaza.lib.mine.relation.pager.StartConversationLoader;
import com.cyvaza.lib.mine.relation.bean.MyStartConversationBean;
import com.cyvaza.lib.mine.relation.request.NewChatFriendsLoader;
import com.cyvaza.lib.mine.relation.holder.NewContactViewHolder;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;
import com.cyvaza.libs.im.conversation.listener.UnlockedMessageListener;
import com.cyvaza.libs.im.conversation.chat.presenter.UnlockedMessagePresenter;
import com.cyvaza.sdk.im.db.ImDatabaseOperator;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Function: 新联系人列表的Fragment
 *
 */
public class NewContactFragment extends JYFFragmentListTemplate implements ConversationListView, UnlockedMessageListener
{
    private AdapterForFragment adapter;

    /**
     * Source for both the adapter rows and the page number sent by loadPage.
     */
    private StartConversationLoader dataManager;
    /**
     * Set by onRefresh and by the bad-network retry. Callbacks check it before isLoadMore, so if
     * both are set the result is treated as a refresh.
     */
    private boolean isRefresh = false;
    /**
     * Set by onLoadMore; cleared by whichever callback handles the result.
     */
    private boolean isLoadMore = false;

    /**
     * Its uid and name are what onResume sends to the unlock presenter.
     */
    private MyStartConversationBean pendingBean; // 准备解锁的bean

    /**
     * Created lazily by getUnlockPresenter; one per fragment.
     */
    private UnlockedMessagePresenter unlockPresenter; // 发起会话解锁

    /**
     * Allows one unlock per pending bean: setPendingUnlock sets it, and onResume clears it before
     * requesting, as does clearPendingUnlock.
     */
    private boolean needActivate = true; // 是否需要激活
    /**
     * Row index recorded by setPendingUnlock, with -1 meaning none; success callbacks are ignored
     * while it is -1.
     */
    private int currentRequestPosition = -1; //正在解锁的
    /**
     * Set by payResultReceiver and consumed in onResume, so the unlock waits until this fragment
     * is resumed.
     */
    private boolean payResultReceived = false; // 支付结果是否已收到
    private boolean retryLoading = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        dataManager = new StartConversationLoader();

        // 注册支付结果广播
        IntentFilter filter = new IntentFilter();
        // Must match the action string checked inside payResultReceiver.
        filter.addAction("com.cyvaza.pay.result");
        // Paired with unregisterReceiver in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(payResultReceiver, filter);
        addVisibilityCallback(new FragmentVisibilityCallback(this)
        {
            @Override
            public void onPageVisible()
            {
                if(getHostPage() != null)
                    SpmReporter.reportPageEnter(getContext(), getHostPage().getPageId(), "联系人-新联系人");

                // Refresh only when nothing is loaded; isAutoRefreshEnabled is false, so this
                // starts the first load.
                if (dataManager.getSize() == 0)
                {
                    getRefreshLayout().autoRefresh();
                }
            }

            @Override
            public void onPageInvisible()
            {
                if(getHostPage() != null)
                    SpmReporter.reportPageOut(getContext(), getHostPage().getPageId(), "联系人-新联系人");
            }
        });
    }

    @Override
    public View createBadNetView(PageStatusLayout parent)
    {
        View badnetView = LayoutInflater.from(getActivity()).inflate(R.layout.cr_bad_net_layout, null, false);
        TextView tv_reload = badnetView.findViewById(R.id.tv_reload);
        tv_reload.setOnClickListener(new ActivityListener()
        {
            @Override
            public void onViewClick(View view)
            {
                showContentView();
                setNoMoreData(false);
                retryLoading = true;
                // Marking this as a refresh makes a successful result replace the list. The page
                // is not reset, so the stored page is reloaded.
                isRefresh = true;
                loadPage();

            }
        });
        return badnetView;
    }

    @Override
    public View createEmptyView(PageStatusLayout parent)
    {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.cr_ui_error_layout, parent, false);
        TextView tv_error = contentView.findViewById(R.id.tv_error);
        tv_error.setText("暂无新联系人");
        TextView tv_reload = contentView.findViewById(R.id.tv_reload);
        tv_reload.setVisibility(View.GONE);
        return contentView;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager()
    {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter()
    {
        adapter = AdapterFactory.forFragment(this, new ItemViewTypeProvider()
        {
            @Override
            public int getItemViewType(int position)
            {
                // Every row uses the same type, registered below as NewContactViewHolder.
                return 0;
            }
        }).setDataSource(dataManager)
                .registerViewHolder(0, NewContactViewHolder.class)
                .build();
        return adapter;
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshCallback)
    {
        // The flag is set before the page advances so the callback finishes load-more rather than
        // refresh.
        isLoadMore = true;
        dataManager.nextPage();
        loadPage();
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshCallback)
    {
        // Page 1 together with isRefresh makes showConversations clear the old rows before adding.
        isRefresh = true;
        dataManager.setPage(1);
        setNoMoreData(false);
        loadPage();
    }

    private void loadPage()
    {
        NewChatFriendsLoader newChatFriendsLoader = new NewChatFriendsLoader(this);

        newChatFriendsLoader.loadPage(this, dataManager.getPage());
    }

    // 获取数据成功的回调
    @Override
    public void showConversations(ArrayList<MyStartConversationBean> beanList)
    {
        // A refresh clears the list before appending; a load-more appends. If neither flag is set,
        // the beans are still appended.
        if (isRefresh) //刷新中的回调
        {
            isRefresh = false;
            finishRefresh();
            SpmReporter.reportCustomEventFromPipe(getActivity(), "新联系人tab有数据展示|88.400");
            dataManager.clear();
        } else if (isLoadMore) //加载中
        {
            isLoadMore = false;
            finishLoadMore();
        }
        dataManager.addAll(beanList);
        adapter.notifyDataSetChanged();
    }

    // 获取数据错误的回调
    @Override
    public void showError(String errCode)
    {
        // On refresh the empty view is shown; on load-more paging stops. With neither flag set,
        // nothing changes.
        if (isRefresh) //刷新中的回调
        {
            isRefresh = false;
            finishRefresh();
            showEmptyView();
        } else if (isLoadMore) //加载中
        {
            isLoadMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    // 暂无数据的回调
    @Override
    public void onLoadMoreComplete()
    {
        // Same handling as showError, plus the blank-page event on refresh.
        if (isRefresh) //刷新中的回调
        {
            isRefresh = false;
            SpmReporter.reportCustomEventFromPipe(getActivity(), "新联系人tab空白页展示|88.399");
            finishRefresh();
            showEmptyView();
        } else if (isLoadMore) //加载中
        {
            isLoadMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void showLoading()
    {
        // Treated exactly like showError.
        if (isRefresh) //刷新中的回调
        {
            isRefresh = false;
            finishRefresh();
            showEmptyView();
        } else if (isLoadMore) //加载中
        {
            isLoadMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    // 网络异常,内容区加载错误的回调
    @Override
    public void onRefreshComplete()
    {
        // Only a failed refresh shows the full bad-network view; a failed load-more keeps the rows
        // and stops paging.
        if (isRefresh) //刷新中的回调
        {
             isRefresh = false;
             finishRefresh();
             showBadNetView();
        } else if (isLoadMore) //加载中
        {
            isLoadMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    // 解锁消息成功后回调
    @Override
    public void OnUnlockedMessageSuccess(ConversationEntity entity)
    {
        // Does nothing unless setPendingUnlock recorded a row.
        if (dataManager != null && currentRequestPosition != -1)
        {
            // Uses the index saved when the unlock began, so it expects the list not to have
            // shifted in the meantime.
            MyStartConversationBean updatedBean = dataManager.get(currentRequestPosition);
            updatedBean.nickname = entity.userName;
            updatedBean.isRead = false;
            updatedBean.unreadCount = 0;

            // Removing and re-inserting at the same index keeps the row in place, so
            // notifyItemChanged only has to redraw that one row.
            dataManager.remove(currentRequestPosition);  // 先删除
            dataManager.add(currentRequestPosition, updatedBean);  // 再插入更新后的 bean

            if(getListAdapter() != null)
                getListAdapter().notifyItemChanged(currentRequestPosition); // 刷新这一项UI
            // Saves the unlocked state with read set to false and unread count 0, matching the
            // values just written to the bean.
            ImDatabaseOperator database = new ImDatabaseOperator(getActivity());
            database.updateUserExposedMessage(entity.localId, entity.source, entity.lastMessageDesc, entity.lastMessageTime, false, 0,entity.userName);
            ChatJumpParams params = new ChatJumpParams();
            params.setUserId((entity.userId));
            params.setUserName(entity.userName);
            params.setUserAvatar(entity.avatarUrl);
            params.setPlatform(entity.platform);
            params.setFromOtherInfo(false);
            // 收到回调后立即重置，避免下次意外触发
            clearPendingUnlock();
            currentRequestPosition = -1;
            // 进入聊天室
            ChatRoomLauncher.openChatRoom(this, params,"88.419");
        }
    }

    public UnlockedMessagePresenter getUnlockPresenter()
    {
        // Created on first use so it exists only once an unlock is requested.
        if (unlockPresenter == null)
        {
            unlockPresenter = new UnlockedMessagePresenter(this);
        }
        return unlockPresenter;
    }
    /**
     * Starting point for an unlock: stores the bean and its row and re-arms needActivate. The
     * actual unlock waits for a payment broadcast and the next onResume.
     */
    public void setPendingUnlock(MyStartConversationBean bean,int requestPosition)
    {
        pendingBean = bean;
        needActivate = true;
        currentRequestPosition = requestPosition;
    }
    /**
     * Keeps currentRequestPosition; the success callback resets that separately.
     */
    public void clearPendingUnlock()
    {
        pendingBean = null;
        needActivate = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // 如果支付成功且有缓存的数据，立即执行解锁
        if (payResultReceived && pendingBean != null && needActivate)
        {
            // All three checks must pass. For example, a payment broadcast that arrives while
            // another screen covers this one is acted on once, when this fragment resumes.
            // Disarming first stops a second resume from unlocking again.
            needActivate = false; // 这里支付完成周期就关闭后续支付解锁流程

            getUnlockPresenter().unlockFromFragmentDefault(this, pendingBean.uid, -1, "1", 0, pendingBean.name, "");

            // 清理状态
            payResultReceived = false;
        }
    }

    @Override
    public void OnUnlockedMessageInterceptor(JSONObject response)
    {

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // 注销广播接收器
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(payResultReceiver);
    }

    /**
     * Created with the fragment instance, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if ("com.cyvaza.pay.result".equals(intent.getAction()))
            {
                Logger.debug("NewContactFragment", "收到了支付的成功的广播");

                try
                {
                    // Payment is marked as received only when the extras are non-empty JSON whose
                    // eventId matches the value below.
                    String extraParams = intent.getStringExtra("extra_params");
                    Logger.debug("NewContactFragment", "extra_params==" + extraParams);

                    if (!StringUtil2.isEmpty(extraParams))
                    {
                        // Malformed JSON throws and is caught below, so the broadcast is ignored.
                        JSONObject arguments = new JSONObject(extraParams);
                        if (arguments.has("eventId"))
                        {
                            String eventId = JsonUtil.getString("eventId", arguments);
                            Logger.debug("NewContactFragment", "eventId==" + eventId);

                            if (eventId.equals("88.418"))
                            {
                                // 支付成功，收到广播后标记支付成功状态，不立即执行解锁
                                payResultReceived = true;
                            }
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void initHeaderLayout(FrameLayout parent)
    {
    }

    @Override
    public boolean isAutoRefreshEnabled()
    {
        // The first load comes from onPageVisible instead.
        return false;
    }

    @Override
    public void needShowLoading() {
        if (retryLoading) {
            // The dialog appears only for the bad-network retry.
            showLoadingDialog();
        }
    }

    @Override
    public void needDismissLoading() {
        if (retryLoading) {
            dismissLoadingDialog();
        }
        // Reset on every dismiss so later loads show no dialog.
        retryLoading = false;
    }
}
