/*
 * Shows the chat list screen: a title bar with contacts and drift-bottle entries, an offline
 * banner, a header billboard ad, a notification banner with a floating ad, and a RecyclerView fed
 * from a DriftAdvertAdapter. The JYChatConversViewModel is built in onActivityCreated; its
 * conversation LiveData clears and refills the shared list, and its other LiveData show toasts,
 * finish the activity, and stop refresh or load-more. A local broadcast receiver handles remind
 * updates, unlock-list refreshes and payment results. A matching payment result sets a flag that
 * refreshContent consumes on the next page show, to resume unlocking the conversation stored by
 * setPendingMessage. Remind data is cached in CacheStore and turned into a remind conversation
 * both at start-up and after the remind list loads.
 */
package com.cyvaza.libs.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.binding.ViewHolderBinding;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.jump.core.ActivityJumper;
import syvelio.mage.log.Logger;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.advert.JYFBillBoardLayout;
import com.cyvaza.libs.framework.advert.JYFFloatAdvertLayout;
import com.cyvaza.libs.framework.advert.beans.JYFBillBoardModel;
import com.cyvaza.libs.framework.dialog.CommonDialog;
import com.cyvaza.libs.framework.dialog.model.DialogButton;
import com.cyvaza.libs.framework.dialog.model.DialogConfig;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.pagetrack.contract.PageVisibilityListener;
import com.cyvaza.libs.framework.presenter.LevelPresenter;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.conversation.BaseMsgListFragment;
import com.cyvaza.libs.im.conversation.model.ConversationItem;
import com.cyvaza.libs.im.conversation.data.DriftAdvertAdapter;
import com.cyvaza.libs.im.conversation.chat.data.JYChatConversViewModel;
import com.cyvaza.libs.im.conversation.chat.data.JYChatConversViewModelFactory;
import com.cyvaza.libs.im.conversation.chat.presenter.UnlockedMessagePresenter;
import com.cyvaza.libs.im.conversation.dialog.ChatDeleteDialog;
import com.cyvaza.libs.im.conversation.presenter.NotificationBannerHolder;
import com.cyvaza.libs.im.conversation.viewholder.ChoicenessContactViewholder;
import com.cyvaza.libs.im.conversation.viewholder.ConversListCSJAdvertViewholder;
import com.cyvaza.libs.im.conversation.viewholder.ConversListEmptyViewholder;
import com.cyvaza.libs.im.conversation.viewholder.ConversListNormalViewholder;
import com.cyvaza.libs.im.conversation.viewholder.ConversListRemindViewholder;
import com.cyvaza.libs.im.conversation.viewholder.ConversListStreamAdvertViewholder;
import com.cyvaza.libs.im.conversation.viewholder.ConversListSubscribeViewholder;
import com.cyvaza.libs.im.conversation.viewholder.ConversListTopAdvertViewholder;
import com.cyvaza.libs.im.util.TabCountStore;
import com.cyvaza.libs.im.remind.RemindCallback;
import com.cyvaza.libs.im.remind.RemindItem;
import com.cyvaza.libs.im.remind.list.RemindListLoader;
import com.cyvaza.libs.im.view.JYNext7Dialog;
import com.cyvaza.sdk.im.db.CmnImDatabase;
import com.cyvaza.sdk.im.db.ImDatabaseOperator;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

/**
 * 我的聊天列表主页
 *
 */
public class MessageMainFragment extends BaseMsgListFragment implements PageVisibilityListener, RemindCallback {

    ////////////////
    // 基本属性
    ////////////////
    private AdapterForFragment adapter;
    /**
     * Assigned only in initViewModel. onRemindLoaded, the broadcast receiver, onLoadMore,
     * onRefresh and onItemHidden use it without a null check, so they rely on onActivityCreated
     * having run first.
     */
    private JYChatConversViewModel viewModel;

    /**
     * Backing list shared by the adapter and the conversation observer. Each item's itemType picks
     * the view holder bound in createAdapter.
     */
    private DriftAdvertAdapter conversationList;
    private TextView driftBottleTv;
    private LinearLayout noNetworkLayout;
    /**
     * Badge attached to the drift-bottle title. It is set from TabCountStore when the title is
     * built and again on every page show through updateBadgeCount.
     */
    private QBadgeView badgeView;
    /**
     * Holds the cached title, or the built-in default label when the cache returns an empty
     * string.
     */
    private String driftBottleTitle = "";
    private boolean bottomLoading = false;
    private ArrayList<Integer> pendingIds = null;

    // 通告栏
    private View notificationLayout;
    /**
     * Created in addNotificationView; refreshNotification checks it for null because it does not
     * exist until that callback has run.
     */
    private NotificationBannerHolder notificationView;
    /**
     * Kept as a field so the dialog's own button callbacks can reach it and dismiss it.
     */
    private CommonDialog dialog = null;

    ////////////////
    // 消息解锁
    ////////////////
    private UnlockedMessagePresenter unlockedPresenter;
    /**
     * Conversation waiting to be unlocked. setPendingMessage sets it; clearPendingMessage and a
     * successful unlock reset it to null. The intercept dialog, the Next7 dialog and
     * refreshContent dereference it, so those paths need it set first.
     */
    private ConversationEntity viewTemporarily;
    private ChatDeleteDialog loadingDialog;

    /**
     * One-shot gate for the post-payment unlock in refreshContent. setPendingMessage re-arms it,
     * and refreshContent disarms it before unlocking, so a second page show does not unlock the
     * same conversation again.
     */
    private boolean isViewTemporarily = true;
    /**
     * Set by the payment broadcast only when its extra params carry the matching event id. It is
     * cleared only after refreshContent has actually resumed an unlock.
     */
    private boolean payResultReceived = false;

    ///////////////
    // 管理销毁，创建的方法
    ///////////////

    /**
     * 初始化广播监听
     *
     * @param savedInstanceState 系统bundle参数
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Calling super first lets the base fragment finish its own setup before the receiver and
        // view model are attached.
        super.onActivityCreated(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyvaza.action.update.cyvaza.remind");
        filter.addAction("com.cyvaza.conversation.unluck.list.update"); // 刷新服务
        filter.addAction("com.cyvaza.pay.result");
        // Unregisters before registering so that a repeated onActivityCreated does not leave the
        // same receiver registered twice and handle each broadcast twice.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageReceiver);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                messageReceiver,
                filter
        );

        // 初始化ViewModel
        initViewModel();
    }


    /**
     * 头部标题布局
     *
     * @param titleContainerView 标题总容器
     */
    @Override
    public void addTitleView(FrameLayout titleContainerView) {

        // Inflated without a parent; the finished view is attached to titleContainerView at the
        // end of this method.
        View v = View.inflate(getActivity(), R.layout.lib_message_fragment_main_title, null);

        TextView contactsTv = v.findViewById(R.id.contacts_tv);
        driftBottleTv = v.findViewById(R.id.driftbottle_tv);

        contactsTv.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {

                // Reports the click before routing, so the report goes out even though the
                // fragment may lose focus right after.
                SpmReporter.reportClickFromPipe(getActivity(), "消息-点击联系人|10.158");

                ActivityJumper.route("ContactsActivity").go(MessageMainFragment.this);
            }
        });

        // An empty cached title falls back to the default label. The field is updated in both
        // branches, so it always matches the displayed text.
        driftBottleTitle = CacheStore.getInstance().getString("cyvaza", "JYDriftBottleTitle");
        if (!StringUtil2.isEmpty(driftBottleTitle)) {
            driftBottleTv.setText(driftBottleTitle);
        } else {
            driftBottleTitle = "漂流瓶";
            driftBottleTv.setText("漂流瓶");
        }

        noNetworkLayout = v.findViewById(R.id.no_network_layout);
        noNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system wireless settings, where the user can reconnect. The banner is
                // refreshed by updateNoNetworkView on the next refresh, load-more or page show.
                getActivity().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        });

        // The badge is built shown, not hidden; its number is filled in just below.
        badgeView = new QBadgeView(getContext());
        badgeView.bindTarget(driftBottleTv)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setExactMode(false)
                .setBadgeTextSize(8.0F, true)
                .setGravityOffset(0.0F, 3.0F, true)
                .setShowShadow(false)
                .setBadgeBackgroundColor(getResources().getColor(R.color.redColor))
                .setBadgeTextColor(getResources().getColor(R.color.whiteColor))
                .hide(false);

        // Negative counts are clamped, so a stored count of -3 shows the same as 0.
        int count = TabCountStore.getDriftBottleListCount();

        // 小于等于0 时让其等于0
        if (count <= 0) {
            badgeView.setBadgeNumber(0);
        } else {
            badgeView.setBadgeNumber(count);
        }

        // Tapping the drift-bottle title only routes to the list screen; the badge is recalculated
        // when this page is shown again.
        driftBottleTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ActivityJumper.route("DriftBottleListActivity").go(MessageMainFragment.this);
            }
        });

        titleContainerView.addView(v);
    }

    @Override
    public void addHeaderView(FrameLayout headerContainerView) {
        // Calling super first keeps the base class's header content ahead of the advert header
        // added below.
        super.addHeaderView(headerContainerView);

        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.lib_message_new_advert_header, null);

        final RatioRelativeLayout advertLayout = view.findViewById(R.id.layout_new_advert);
        final JYFBillBoardLayout billBoardLayout = view.findViewById(R.id.billboard_layout);

        // Starts loading the billboard for this location id; the listener registered below decides
        // whether the wrapping container is shown.
        billBoardLayout.loadFragmentAdvert(MessageMainFragment.this, "100003_4");

        // Keeps the container's visibility in step with the billboard: hidden when there is no ad
        // or the ad hides, visible when it is shown.
        billBoardLayout.setAdvertShowStatusListener(new JYFBillBoardLayout.AdvertShowStatusListener() {
            @Override
            public void onNoAdvert() {
                advertLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdvertHidden() {
                advertLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdvertShown() {
                advertLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShowCloseChanged(boolean showClose) {
                // The close button is only ever made visible here. A later call with false does
                // not hide a button that was already shown.
                if(showClose) {
                    advertLayout.findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
                    advertLayout.findViewById(R.id.btn_close).setOnClickListener(new ActivityListener() {
                        @Override
                        public void onViewClick(View v) {
                            // Closing hides the whole container and reports the close through the
                            // billboard, so the ad is not just hidden visually.
                            advertLayout.setVisibility(View.GONE);
                            billBoardLayout.reportCloseTraces();
                        }
                    });
                }
            }
        });

        headerContainerView.addView(view);
    }

    @Override
    public RecyclerView.Adapter createAdapter()
    {
        // 数据适配器
        conversationList = new DriftAdvertAdapter();
        // The adapter is built over a freshly reset list, so no items from a previous view survive
        // into the new adapter.
        conversationList.reset();

        // 页面适配器
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int position) {
                // The view type comes straight from the item's itemType. Types 1 through 8 are
                // mapped to holders in the bind chain below.
                return conversationList.getItem(position).itemType;
            }
        }).setData(conversationList)
                .bind(2, ConversListNormalViewholder.class)
                .bind(3, ConversListRemindViewholder.class)
                .bind(4, ConversListStreamAdvertViewholder.class)
                .bind(5, ConversListEmptyViewholder.class)
                .bind(6, ChoicenessContactViewholder.class)
                .bind(7, ConversListCSJAdvertViewholder.class)
                .bind(8, ConversListSubscribeViewholder.class)
                .bind(new ViewHolderBinding(1, ConversListTopAdvertViewholder.class)).build();

        // Kept in the adapter field as well, so getAdapter and the conversation observer refer to
        // this same instance.
        return adapter;
    }

    /**
     * 初始化ViewModel，加载会话并注册观察
     */
    private void initViewModel() {

        //创建JYChatConversationViewModel的ViewModel工厂方法
        viewModel = new ViewModelProvider(
                this,
                new JYChatConversViewModelFactory(
                        CmnImDatabase.Companion.getInstance(getActivity()).getConversationDao(),
                        0,
                        0
                )
        ).get(JYChatConversViewModel.class);

        // Observes with the view lifecycle owner, so updates stop when the view is destroyed, even
        // if the fragment itself lives on.
        viewModel.getConversationsLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object data) {
                updateConversationList((List<ConversationEntity>) data);
            }

            public void updateConversationList(List<ConversationEntity> myDatas) {
                // Each emission replaces the whole list; the observer does not merge new data with
                // the old rows.
                conversationList.clear();
                // An empty result becomes a single placeholder item from addEmpty, so the list
                // shows a placeholder row instead of nothing.
                if (myDatas.size() == 0) {
                    conversationList.addEmpty("");
                } else {
                    conversationList.addAll(myDatas);
                }

                // The adapter may not exist yet if data arrives before createAdapter; the list is
                // still filled and shows once the adapter binds it.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        });

        // 同步消息
        viewModel.getSyncPresenter().sync(true, 0L, 1, 0);
        // Starts a first-page sync with a zero timestamp, the same call onRefresh makes, and then
        // loads the latest messages.
        viewModel.loadLatestMessage();

        // 订阅服务
        viewModel.getSubscribePresenter().refresh();

        // 广告位置
        viewModel.refreshAdverts(this);

        // The local database load runs after the network sync has been requested, so cached
        // conversations can fill the list while the sync is in flight.
        viewModel.loadDataFromDB();

        // 提醒读取本地存储
        if (CacheStore.getInstance().getBoolean("cyvaza", "JYRemind")) {
            // Restores a remind entry saved by an earlier onRemindLoaded, so the remind row
            // appears before the remind list is requested again.
            int unreadNum = CacheStore.getInstance().getInt("cyvaza", "JYRemindUnreadNum");
            viewModel.addRemindConversation(unreadNum,
                    CacheStore.getInstance().getString("cyvaza", "JYRemindTitle"),
                    CacheStore.getInstance().getLong("cyvaza", "JYRemindTime"));
        }

        // 变化，状态，错误
        observeViewModel();
    }

    /**
     * 观察ViewModel的各种状态
     */
    private void observeViewModel() {

        // Registering the view model as a lifecycle observer ties its lifecycle callbacks to this
        // fragment's lifecycle, not to the view's.
        getLifecycle().addObserver(viewModel);
        viewModel.getSyncState().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object data) {
                handleFlag((Boolean) data);
            }

            public void handleFlag(Boolean flag) {

            }

        });


        viewModel.getCountData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object data) {
                handleCount((Integer) data);
            }

            public void handleCount(Integer am) {

            }

        });

        // 有需要展示的提示
        viewModel.getToastMessage().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object data) {
                handleMessage((String) data);
            }

            public void handleMessage(String message) {
                // Passes every toast text from the view model through showMessage with a fixed
                // second argument of 0.
                showMessage(message, 0);
            }

        });

        viewModel.getJsonEvent().observe(getViewLifecycleOwner(), new Observer() {

            @Override
            public void onChanged(Object data) {
                handleJson((JSONObject) data);
            }

            public void handleJson(JSONObject json) {

            }

        });

        // 关闭页面
        viewModel.getFinishEvent().observe(getViewLifecycleOwner(), new Observer() {

            @Override
            public void onChanged(Object data) {
                handleFinish((Boolean) data);
            }

            public void handleFinish(Boolean isSend) {
                // Finishes the host activity only when the event is true and the fragment is still
                // attached; false is ignored.
                if (isSend && getActivity() != null) getActivity().finish();
            }

        });

        viewModel.getRefreshStatus().observe(getViewLifecycleOwner(), new Observer() {

            @Override
            public void onChanged(Object data) {
                handleCode((Integer) data);
            }

            public void handleCode(Integer code) {
                // Only refresh status 1004 stops the refresh animation; any other code leaves it
                // running.
                if (code.intValue() == 1004) {
                    stopRefresh();
                }
            }

        });

        viewModel.getLoadMoreStatus().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object data) {
                handleEvent((Integer) data);
            }

            public void handleEvent(Integer code) {
                // Status 2005 just ends the current load-more. Status 2004 also marks the bottom
                // as reached, turns off further load-more and asks for a tab count refresh with
                // isBottomLoad set.
                if (code.intValue() == 2005) {
                    stopLoadMore();
                } else if (code.intValue() == 2004) {
                    bottomLoading = true;
                    getRefreshLayout().setNoMoreData(true);

                    Intent i = new Intent("com.cyvaza.action.refresh_tab_count_request");
                    i.putExtra("isBottomLoad", true);
                    LocalBroadcastManager.getInstance(MessageMainFragment.this.getActivity()).sendBroadcast(i);
                }
            }

        });
    }

    ///////////////
    // 高级事件
    ///////////////

    @Override
    public AdapterForFragment getAdapter()
    {
        return adapter;
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshLayout)
    {
        // 找出最后一条数据的消息时间发送过去
        int lastP = conversationList.size() - 1;
        // Walks back from the last row to the nearest item of type 2, the type bound to
        // ConversListNormalViewholder, and calls handOnNames on every row it passes. Example:
        // types [1, 2(t=500), 2(t=300), 4] start at index 3, move to index 2 and stop there, so
        // 300 is sent.
        for (; lastP >= 0; lastP--) {
            conversationList.getList().get(lastP).handOnNames();
            if (conversationList.getList().get(lastP).itemType == 2) {
                break;
            }
        }

        // No match leaves lastP at -1, which means there is no anchor, so 0L is sent. It is then
        // clamped to 0.
        long timeStamp = lastP >= 0 ? conversationList.getItem(lastP).messageTime : 0L;
        lastP = lastP < 0 ? 0 : lastP;
        // Passing false requests the next page before the anchor timestamp, while refresh passes
        // true with 0L.
        viewModel.getSyncPresenter().sync(false, timeStamp, 1, 0);

        // Refreshing the offline banner here means a load-more attempt made while offline reveals
        // the banner.
        updateNoNetworkView();
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout)
    {
        // A pull-to-refresh updates the offline banner, reloads the adverts, syncs the first page,
        // and asks for a tab count refresh without the isBottomLoad extra.
        updateNoNetworkView();

        viewModel.refreshAdverts(this);
        viewModel.getSyncPresenter().sync(true, 0L, 1, 0);

        Intent i = new Intent("com.cyvaza.action.refresh_tab_count_request");
        LocalBroadcastManager.getInstance(MessageMainFragment.this.getActivity()).sendBroadcast(i);
    }

    public void openConversation(ConversationEntity bean) {
        // Passes the entity and this fragment to the view model's deleteConversation.
        viewModel.deleteConversation(this, bean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the fragment may already be detached when onDestroy runs. Resetting the
        // list drops its items along with the fragment.
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageReceiver);
        }
        if (conversationList != null) {
            conversationList.reset();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 110 reloads the remind list with "0", and its result arrives in onRemindLoaded.
        // Request 111 refreshes the subscriptions only if the view model exists. Other request
        // codes are ignored.
        if (requestCode == 110) {
            new RemindListLoader(this).requestList(getActivity(), "0");
        } else if (requestCode == 111) {
            if (viewModel != null) viewModel.getSubscribePresenter().refresh();
        }
    }

    @Override
    public void onRemindLoaded(List<RemindItem> data) {

        // With no items, the remind flag is cleared. Otherwise the items are sorted by time,
        // oldest first, so the last one is the newest, and their unread counts are summed.
        // Example: times 30, 10, 20 with unread counts 2, 0, 5 sort to 10, 20, 30, and the cache
        // stores the title and time of the item at 30 with a total of 7.
        int am = data.size();

        // 没有提醒数据
        if (am == 0) {
            CacheStore.getInstance().put("cyvaza", "JYRemind", false);

            // 有提醒
        } else {
            // 根据时间排序，默认最新时间在后面
            Collections.sort(data, new Comparator<RemindItem>() {
                @Override
                public int compare(RemindItem t1, RemindItem t2) {
                    // Comparing values rather than subtracting them avoids overflow when two times
                    // lie far apart.
                    if (t1.time == t2.time) {
                        return 0;
                    }
                    return t1.time > t2.time ? 1 : -1;
                }
            });

            // 提醒总的展示内容修改
            int unreadCount = 0;
            for (int i = 0; i < data.size(); i++) {
                unreadCount += data.get(i).unreadCount;
            }

            CacheStore.getInstance().put("cyvaza", "JYRemind", true);
            CacheStore.getInstance().put("cyvaza", "JYRemindTitle", data.get(data.size() - 1).title);
            CacheStore.getInstance().put("cyvaza", "JYRemindTime", data.get(data.size() - 1).time);
            CacheStore.getInstance().put("cyvaza", "JYRemindUnreadNum", unreadCount);

        }

        // Both branches meet here by re-reading the cache. When the flag was just cleared, no
        // remind conversation is added by this method.
        if (CacheStore.getInstance().getBoolean("cyvaza", "JYRemind")) {
            int unreadNum = CacheStore.getInstance().getInt("cyvaza", "JYRemindUnreadNum");
            viewModel.addRemindConversation(unreadNum,
                    CacheStore.getInstance().getString("cyvaza", "JYRemindTitle"),
                    CacheStore.getInstance().getLong("cyvaza", "JYRemindTime"));
        }

    }

    public void setPendingMessage(ConversationEntity conversationEntity) {
        // Stores the conversation for the unlock paths and re-arms the gate, so a later payment
        // result can resume this unlock once.
        this.viewTemporarily = conversationEntity;
        conversationEntity.handOnNames();
        this.isViewTemporarily = true;
    }

    public void clearPendingMessage() {
        // Clearing both fields stops refreshContent from resuming an unlock, even if a payment
        // result arrives afterwards.
        this.viewTemporarily = null;
        this.isViewTemporarily = false;
    }


    public UnlockedMessagePresenter getUnlockedPresenter()
    {
        // Created lazily and then reused, so every unlock call from this fragment goes through one
        // presenter bound to it.
        if (unlockedPresenter == null)
            unlockedPresenter = new UnlockedMessagePresenter(this);
        return unlockedPresenter;
    }

    @Override
    public void OnUnlockedMessageInterceptor(JSONObject data) {
        // Does nothing unless the payload has a button key. Each element of the button array
        // becomes a dialog button: button_content sets its type and level_type its tag, with empty
        // text.
        if (data.has("button")) {
            DialogConfig dialogConfig = new DialogConfig();
            dialogConfig.setTitle(JsonUtil.getString("title", data));
            if (JsonUtil.hasValue(data, "button")) {
                List<DialogButton> buttons = new ArrayList<>();
                JSONArray jsonArray = JsonUtil.getArray(data, "button");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonobj = jsonArray.optJSONObject(i);

                    DialogButton button = new DialogButton();
                    button.setType(JsonUtil.getString("button_content", jsonobj));
                    button.setTag(JsonUtil.getString("level_type", jsonobj));
                    button.setText("");
                    buttons.add(button);
                }

                dialogConfig.setButtons(buttons);
                dialogConfig.setContent("单点使用拦截层-展示|9");
                dialog = new CommonDialog(getActivity(), dialogConfig, new CommonDialog.ActionListener() {
                    @Override
                    public void onLeftClick(DialogButton button) {
                        // The left button dismisses the dialog and, when the tag is not empty,
                        // parses it as an integer level for the level check.
                        dialog.dismiss();

                        if (!StringUtil2.isEmpty(button.getTag())) {
                            new LevelPresenter().checkLevelForEvent(getActivity(),
                                    Integer.parseInt(button.getTag()),
                                    0,
                                    "65.246");
                        }
                    }

                    @Override
                    public void onRightClick(DialogButton button) {
                        // The right button unlocks the pending conversation with 1 and an empty
                        // string, so viewTemporarily must have been set by setPendingMessage.
                        dialog.dismiss();
                        getUnlockedPresenter().unlockFromFragmentDefault(MessageMainFragment.this,
                                viewTemporarily.targetUid,
                                1,
                                "",
                                viewTemporarily.chatType,
                                viewTemporarily.conversationId,
                                viewTemporarily.sourceTag);
                    }
                });

                dialog.show();
            }
        }
    }

    public void showNext7Dialog(JSONObject object) {
        String title = JsonUtil.getString("title", object);
        String content = JsonUtil.getString("desc", object);
        Boolean expire = JsonUtil.getBoolean("expire", object);
        String content_button = JsonUtil.getString("button", object);

        // The expire flag is read once and captured, so it decides the click behaviour for the
        // whole life of this dialog.
        JYNext7Dialog dialog = new JYNext7Dialog(getContext(), title, content, content_button, expire);

        dialog.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 过期无需再解锁
                if (expire) {
                    return;
                }

                getUnlockedPresenter().unlockFromFragment(MessageMainFragment.this,
                        viewTemporarily.targetUid,
                        1,
                        "",
                        viewTemporarily.chatType,
                        viewTemporarily.conversationId,
                        viewTemporarily.sourceTag,
                        viewTemporarily.messageTime,
                        1);
            }
        }).show();
    }

    @Override
    public void OnUnlockedMessageSuccess(ConversationEntity data) {
        // A null result is ignored and keeps the pending conversation. On success, the chatType of
        // the pending conversation overwrites the returned one before the chat opens, and the
        // pending reference is then cleared.
        if (data != null) {
            data.handOnNames();
            data.chatType = viewTemporarily.chatType;
            onMessageUnlocked(data, data.friendTitle);
            viewTemporarily = null;
        }
    }

    private void onMessageUnlocked(ConversationEntity conversationEntity, String friendTitle) {

        // Unread messages are subtracted from the message tab count (isAdd false). chatType 0
        // sends type 0, and any other value sends type 1. Example: chatType 2 with 3 unread sends
        // type 1, count 3.
        if (conversationEntity.unreadCount > 0) {
            Intent i = new Intent("com.cyvaza.action.update.message.tab.allcount");
            if (conversationEntity.chatType == 0) {
                i.putExtra("type", 0);
            } else {
                i.putExtra("type", 1);
            }

            i.putExtra("isAdd", false);
            i.putExtra("count", conversationEntity.unreadCount);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
        }

        // The database row is updated before the chat room opens, so the room reads the unlocked
        // state.
        ImDatabaseOperator helper = new ImDatabaseOperator(getActivity());
        helper.updateUserExposedMessage(
                conversationEntity.conversationId,
                conversationEntity.chatType,
                friendTitle,
                conversationEntity.messageTime,
                false,
                0,
                conversationEntity.messageId,
                conversationEntity.extraInfo
        );

        ChatRoomLauncher.openChatRoom(this, conversationEntity);
    }

    @Override
    public void addNotificationView(FrameLayout notificationContainerView) {

        // The base container is set up first, then the banner and the floating ad are added to it
        // in that order.
        super.setupNotificationContainer(notificationContainerView);
        notificationLayout = LayoutInflater.from(getContext())
                .inflate(R.layout.lib_framework_new_notification_layout, notificationContainerView, false);
        notificationView = new NotificationBannerHolder(notificationLayout);
        notificationContainerView.addView(notificationLayout);

        // The banner loads right away; refreshNotification reloads it on every page show.
        notificationView.loadBanner(this);

        /** 悬浮窗功能 start */
        final View floatAdsLayout = LayoutInflater.from(getContext()).inflate(R.layout.jy_message_advert_float, notificationContainerView, false);
        JYFFloatAdvertLayout floatAdsView = floatAdsLayout.findViewById(R.id.billboard_layout);
        ImageView floatAdsCover = floatAdsLayout.findViewById(R.id.ad_img);
        ImageView floatAdsClose = floatAdsLayout.findViewById(R.id.ad_iv_close);

        JYFBillBoardModel model = new JYFBillBoardModel();
        model.setLocation("100003_3");
        // Loads the floating ad for its location id; it stays on screen only once the listener
        // below receives a media URL.
        floatAdsView.loadFromFragment(this, model);

        floatAdsClose.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Closing hides the floating layout and reports the close through the ad view.
                floatAdsLayout.setVisibility(View.GONE);
                floatAdsView.reportCloseTraces();
            }
        });

        floatAdsView.setAdvertShowStatusListener(new JYFFloatAdvertLayout.ShowStatusListener() {
            @Override
            public void onLoadFailed() {
                floatAdsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onHidden() {
                floatAdsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onMediaUrlReady(String url) {
                // The layout becomes visible only when a media URL is ready, and Glide loads that
                // URL into the cover image.
                floatAdsLayout.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(url).into(floatAdsCover);
            }

            @Override
            public void onCloseVisibility(boolean visible) {
                // Like the billboard, the close button is only ever shown here, never hidden.
                if (visible) {
                    floatAdsClose.setVisibility(View.VISIBLE);
                }
            }
        });

        // Added after the banner, so the FrameLayout draws the floating ad on top of it.
        notificationContainerView.addView(floatAdsLayout);
        /** 悬浮窗功能 end */

    }

    /**
     * 刷新通告栏
     */
    public void refreshNotification() {
        // Safe to call before addNotificationView has run; until then it does nothing.
        if (notificationView != null) notificationView.loadBanner(this);
    }

    /**
     * 更新网络状态
     */
    public void updateNoNetworkView() {
        // Does nothing while detached. Otherwise the banner is hidden when connected and shown
        // when offline.
        if (getActivity() != null) {
            if (NetworkUtil.isConnected(getActivity())) {
                if (noNetworkLayout != null) {
                    noNetworkLayout.setVisibility(View.GONE);
                }
            } else {
                if (noNetworkLayout != null) {
                    noNetworkLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onRemindError(String errorMessage) {

    }

    /***广播接收类**/
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All three actions arrive through LocalBroadcastManager and are filtered by the
            // IntentFilter built in onActivityCreated.
            String action = intent.getAction();

            if ("com.cyvaza.action.update.cyvaza.remind".equals(action)) {
                String title = intent.getStringExtra("title");
                // A missing ctime extra defaults to 0. The title and time are cached, but the
                // remind flag and unread total are not, and the remind row is added with an unread
                // count of 1.
                Long ctime = intent.getLongExtra("ctime", 0L);

                CacheStore.getInstance().put("cyvaza", "JYRemindTitle", title);
                CacheStore.getInstance().put("cyvaza", "JYRemindTime", ctime.longValue());
                viewModel.addRemindConversation(1, title, ctime.longValue());

            } else if ("com.cyvaza.conversation.unluck.list.update".equals(action)) {
                Logger.d("ChatListFragment", "刷新服务");

                // An unlock-list update asks for a tab count refresh and then runs the same
                // first-page sync as pull-to-refresh.
                Intent i = new Intent("com.cyvaza.action.refresh_tab_count_request");
                LocalBroadcastManager.getInstance(MessageMainFragment.this.getActivity()).sendBroadcast(i);

                viewModel.getSyncPresenter().sync(true, 0L, 1, 0);

            } else if ("com.cyvaza.pay.result".equals(action)) {
                Logger.d("ChatListFragment", "收到了支付的成功的广播");

                // Malformed extra params are caught and only logged. The flag is set only when the
                // eventId equals the expected value; any other payment result leaves it unchanged.
                try {
                    String extra_params = intent.getStringExtra("extra_params");
                    Logger.d("ChatListFragment", "extra_params==" + extra_params);

                    if (!StringUtil2.isEmpty(extra_params)) {
                        JSONObject jobj = new JSONObject(extra_params);

                        if (jobj.has("eventId")) {
                            String eventId = JsonUtil.getString("eventId", jobj);
                            Logger.d("ChatListFragment", "eventId==" + eventId);
                            if (eventId.equals("10.414")) {
                                payResultReceived = true;
                            }

                        }
                    }

                } catch (Exception je) {
                    je.printStackTrace();
                }


            }
        }
    };

    public void showLoadingDialog(String titleContent) {
        // A new dialog is created on each call and replaces the field's previous reference;
        // touching outside closes it.
        loadingDialog = new ChatDeleteDialog(getActivity(), titleContent);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    public void resetPendingMessage() {
        // Delegates to clearPendingMessage, so both names have the same effect.
        clearPendingMessage();
    }


    ////////////////
    // 页面显示时的刷新
    ////////////////

    /**
     * 每次切换回来的时候刷新所有的广告
     */
    @Override
    public void onPageShow() {

        Logger.log("m");

        // Every show updates the badge first, then refreshes the network banner, the notification,
        // the adverts and any pending post-payment unlock.
        updateBadgeCount();
        refreshContent();
    }

    @Override
    public void onPageHide() {

    }

    /**
     * 刷新网络状态、通告栏和广告
     */
    public void refreshContent() {

        updateNoNetworkView();
        refreshNotification();

        // The view model may be null if the page is shown before onActivityCreated has run.
        if (viewModel != null) {
            viewModel.refreshAdverts(this);
        }


        Logger.d("ChatListFragment", "ture3==" + payResultReceived);
        // 支付成功后继续解锁
        if (payResultReceived) {
            Logger.d("messageListshow", "ishow===========================");
            if (viewTemporarily != null && isViewTemporarily) {
                isViewTemporarily = false;
                getUnlockedPresenter().unlockFromFragmentDefault(MessageMainFragment.this,
                        viewTemporarily.targetUid,
                        -1,
                        "1",
                        viewTemporarily.chatType,
                        viewTemporarily.conversationId,
                        viewTemporarily.sourceTag);
                payResultReceived = false;
            }
        }
    }

    /**
     * 移除指定位置前一项的广告
     */
    public void onItemHidden(int adHeight) {

        // Removes the item at index adHeight - 1. Example: adHeight 3 with 5 items removes index 2
        // if it is a ConversationItem. adHeight 0, a list whose size is at most adHeight, a null
        // item or another item type all return without removing anything.
        if (conversationList.size() <= adHeight
                || adHeight - 1 < 0) return;

        if (conversationList.getItem(adHeight - 1) == null
                || !(conversationList.getItem(adHeight - 1) instanceof ConversationItem)) return;

        viewModel.removeAdvert((ConversationItem) conversationList.getItem(adHeight - 1));
    }

    /**
     * 更新badge数量
     */
    public void updateBadgeCount() {

        // Same clamping as in addTitleView, with a null check because this can run before the
        // title view has created the badge.
        int count = TabCountStore.getDriftBottleListCount();

        // 小于等于0 时让其等于0
        if (count <= 0) {
            if (badgeView != null) {
                badgeView.setBadgeNumber(0);
            }
        } else {
            if (badgeView != null) {
                badgeView.setBadgeNumber(count);
            }
        }
    }
}
