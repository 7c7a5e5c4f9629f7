/*
 * Shows the drift-bottle conversation list. A view model built over the conversation DAO emits
 * lists of conversation entities. The list observer copies each list into a ContactAdvertAdapter
 * data source, and the RecyclerView adapter picks a view holder from each item's itemType.
 * Pull-to-refresh and load-more ask the view model's conversation loader for pages, and list
 * events from the view model end those actions and broadcast tab-count requests. A local broadcast
 * receiver reloads the list on an unlock update and records a matching pay result, which onResume
 * combines with the visibility flags and the selected conversation to start an unlock once. A
 * header adds an advert billboard and a once-a-day dismissible tip, and page enter and exit events
 * are reported for the data and empty states.
 */
package com.cyvaza.libs.im.conversation.driftbottle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.listener.PageLifecycleListener;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.config.ViewHolderConfig;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.log.Logger;
import syvelio.mage.util.JsonUtil;
import syvelio.mage.util.StringUtil;

import com.cyvaza.libs.framework.advert.JYFBillBoardLayout;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.dialog.CommonDialog;
import com.cyvaza.libs.framework.dialog.model.DialogButton;
import com.cyvaza.libs.framework.dialog.model.DialogConfig;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.presenter.LevelPresenter;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.MessageMainFragment;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.conversation.BaseMsgListFragment;
import com.cyvaza.libs.im.conversation.model.ConversationItem;
import com.cyvaza.libs.im.conversation.data.ContactAdvertAdapter;
import com.cyvaza.libs.im.conversation.chat.presenter.UnlockedMessagePresenter;
import com.cyvaza.libs.im.conversation.dialog.ChatDeleteDialog;
import com.cyvaza.libs.im.conversation.driftbottle.data.JYDriftConversViewModel;
import com.cyvaza.libs.im.conversation.driftbottle.data.JYDriftConversViewModelFactory;
import com.cyvaza.libs.im.conversation.viewholder.ConversListNormalViewholder;
import com.cyvaza.libs.im.conversation.viewholder.ConversListStreamAdvertViewholder;
import com.cyvaza.libs.im.conversation.viewholder.ConversListTopAdvertViewholder;
import com.cyvaza.libs.im.conversation.viewholder.DriftBottleEmptyViewholder;
import com.cyvaza.sdk.im.db.CmnImDatabase;
import com.cyvaza.sdk.im.db.ImDatabaseOperator;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriftBottleListFragment extends BaseMsgListFragment {

    private ContactAdvertAdapter dataSource;
    private AdapterForFragment adapter;
    private ConversationItem chatDeleteDialog;
    /**
     * This holds the conversation chosen for unlocking. It is set by setSelectedConversation and
     * read by onResume, by the interceptor dialog's right button and on unlock success, where it
     * is cleared again.
     */
    private ConversationEntity selectedConversation;
    private JYDriftConversViewModel viewModel;
    private String selectedKey;
    private RelativeLayout tipLayout; // 提示布局
    private ImageView tipCloseImage; // 提示关闭图片
    private UnlockedMessagePresenter unlockPresenter;
    private ChatDeleteDialog deleteDialog;
    /**
     * Together with hasEmptyShown, this makes the list observer report each page-enter event only
     * once per refresh cycle. onRefresh resets both flags, and onPageHide reports an exit for
     * whichever state was shown.
     */
    private boolean hasDataShown = false;
    private boolean hasEmptyShown = false;
    private boolean loadingFlag = false;
    private boolean isEmpty = false;//记录列表是否为空
    private boolean skipFlag = false;
    protected int listType = 0;//0：未区分，1：百合，2：佳缘
    private CommonDialog dialog = null;
    /**
     * This is updated from setUserVisibleHint, and onResume starts the pending unlock only while
     * it is true.
     */
    private boolean userVisible = false;
    private boolean unlockPending = true;//是否允许发起解锁的标志
    private boolean payCompleted = false;//是否完成调用支付的标志

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.baihe.conversation.unlockCross.list.update");
        mFilter.addAction("com.cyvaza.pay.result");
        // The receiver is removed again in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver, mFilter);

        // getViewLifecycleOwner is valid here because the fragment's view has already been created
        // when this callback runs.
        initViewModel();

        addLifecycleListener(new PageLifecycleListener() {
            @Override
            public void onPageHide() {
                // 如果展示过有数据的列表，上报退出有数据的列表
                if (hasDataShown) {
                    SpmReporter.reportPageOut(getContext(), "58.402", "漂流瓶有数据列表展示");
                }
                // 如果展示过空白页，上报退出空白页
                if (hasEmptyShown) {
                    SpmReporter.reportPageOut(getContext(), "58.390", "漂流瓶空白页展示");
                }
            }

            @Override
            public void onPageShow() {

            }
        });

    }

    @Override
    public void addHeaderView(FrameLayout frameLayout) {
        super.addHeaderView(frameLayout);

        // This is inflated without a parent, and it is attached at the end only if the tip or the
        // billboard is visible.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.lib_message_new_advert_header, null);
        RatioRelativeLayout newAdvertLayout = headerView.findViewById(R.id.layout_new_advert);
        final JYFBillBoardLayout billBoard = headerView.findViewById(R.id.billboard_layout);
        billBoard.loadFragmentAdvert(this, "100103_0");
        // The surrounding advert layout follows the billboard: it is hidden when there is no
        // advert or the advert is hidden, and shown when an advert appears.
        billBoard.setAdvertShowStatusListener(new JYFBillBoardLayout.AdvertShowStatusListener() {
            @Override
            public void onNoAdvert() {
                newAdvertLayout.setVisibility(View.GONE);

            }

            @Override
            public void onAdvertHidden() {
                newAdvertLayout.setVisibility(View.GONE);

            }

            @Override
            public void onAdvertShown() {
                newAdvertLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onShowCloseChanged(boolean show) {
                // When show is false, the close button keeps whatever state it already had.
                if (show) {
                    newAdvertLayout.findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
                    newAdvertLayout.findViewById(R.id.btn_close).setOnClickListener(new ActivityListener() {
                        @Override
                        public void onClicked(View view) {
                            // Closing hides only the outer layout and reports the close; the
                            // billboard's own visibility is left as it is.
                            newAdvertLayout.setVisibility(View.GONE);
                            billBoard.reportCloseTraces();
                        }
                    });
                }
            }
        });


        tipLayout = headerView.findViewById(R.id.bh_conv_tip_rt);
        // The tip starts visible, and refreshTipVisibility then decides from the stored
        // preferences whether it stays.
        tipLayout.setVisibility(View.VISIBLE);

        tipCloseImage = headerView.findViewById(R.id.bh_conv_tip_close_img);

        refreshTipVisibility();

        // This reads the billboard's state right after loading was requested, so it reflects only
        // this moment. Later listener calls still toggle the layout.
        if (billBoard.getVisibility() == View.GONE) {
            newAdvertLayout.setVisibility(View.GONE);
        }

        // If neither the tip nor the billboard is visible now, the header is not added at all.
        if (tipLayout.getVisibility() != View.GONE || (billBoard.getVisibility() != View.GONE)) {
            frameLayout.addView(headerView);
        }

    }


    // 根据日期和关闭记录刷新提示条的显示
    private void refreshTipVisibility() {
        // The day of the year is compared with the stored day. For example, if the tip was closed
        // on day 40 and the page opens on day 41, the close flag is cleared before it is read, the
        // visibility is set from it, and 41 is stored. Reopening on day 41 then goes through the
        // same-day branch.
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (currentDay != UserPrefs.getLastDay()) { // 隔天
            UserPrefs.setClickClose(false);

            if (UserPrefs.isClickClose()) {
                tipLayout.setVisibility(View.GONE);
            } else {
                tipLayout.setVisibility(View.VISIBLE);
            }

            UserPrefs.setLastDay(currentDay);
        } else { // 当天
            if (UserPrefs.isClickClose()) {
                tipLayout.setVisibility(View.GONE);
            } else {
                tipLayout.setVisibility(View.VISIBLE);
            }
        }

        // Tapping close stores the flag, so the tip stays hidden on every refresh until the day
        // changes.
        tipCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPrefs.setClickClose(true);
                tipLayout.setVisibility(View.GONE);

            }
        });
    }


    /**
     * 创建Adapter
     */
    @Override
    public RecyclerView.Adapter createAdapter() {
        // The data source is created here and filled by the list observer, so the observer and the
        // paging methods depend on this method having run first.
        dataSource = new ContactAdvertAdapter();

        // listType becomes 2 for cyvaza and 1 for baihe, and stays 0 for any other platform.
        if ("cyvaza".equals(LoginCache.getCurrentUser().platform)) {
            listType = 2;
        }

        if ("baihe".equals(LoginCache.getCurrentUser().platform)) {
            listType = 1;
        }
        // Each item's itemType is used directly as its view type. Only types 1, 2, 4 and 5 are
        // bound to view holders.
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int position) {
                return dataSource.getItem(position).itemType;
            }
        }).setDataSource(dataSource)
                .bindViewHolder(2, ConversListNormalViewholder.class)//普通聊天内容
                .bindViewHolder(4, ConversListStreamAdvertViewholder.class)//流广告
                .bindViewHolder(5, DriftBottleEmptyViewholder.class)
                .bindViewHolder(new ViewHolderConfig(1, ConversListTopAdvertViewholder.class))//置顶广告
                .build();
        return adapter;
    }


    @Override
    public void onLoadMore(@NonNull RefreshCallback callback) {
        // 取出最后一条真实对话，用来刷新数据
        int index = -1;
        // Scans backwards for the last normal conversation (type 2) and uses its updateTime as the
        // paging cursor. If none is found, the cursor is 0. For example,
        // [advert, chat t=500, chat t=300] gives lastTime 300.
        for (int i = dataSource.getSize() - 1; i >= 0; --i) {
            if (dataSource.getItems().get(i).itemType == 2) {
                index = i;
                break;
            }
        }
        long lastTime;
        if (index == -1)
            lastTime = 0;
        else {
            // The chosen item's handOnNames is called before its updateTime is read as the cursor.
            dataSource.getItem(index).handOnNames();
            lastTime = dataSource.getItem(index).updateTime;
        }

        // Unlike onRefresh, which passes true and 0, this passes false and the cursor. Load-more
        // is ended by list event 2004, which is handled in observeViewModelData.
        viewModel.getConversationLoader().loadConversations(false, lastTime, 1, 1);


        // 通知主页面刷新
        if (getParentFragment() != null && getParentFragment() instanceof MessageMainFragment) {
            ((MessageMainFragment) getParentFragment()).updateNoNetworkView();
        }


    }

    @Override
    public void onRefresh(@NonNull RefreshCallback callback) {
        // 通知主页面刷新
        if (getParentFragment() != null && getParentFragment() instanceof MessageMainFragment) {
            ((MessageMainFragment) getParentFragment()).updateNoNetworkView();
        }

        // 下拉刷新
        hasDataShown = false;
        // Resetting both flags lets the next list emission report a page-enter event again.
        hasEmptyShown = false;
        refreshData();

        // 刷新List
        viewModel.getConversationLoader().loadConversations(true, 0, 1, 1);
        // After the reload is requested, the message tab counts are asked to refresh as well.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.cyvaza.action.refresh_tab_count_request"));

    }

    private void initViewModel() {
        // The factory gets the conversation DAO and the same 1, 1 that every loadConversations
        // call here passes as its last two arguments.
        viewModel = new ViewModelProvider(this, new JYDriftConversViewModelFactory(
                CmnImDatabase.Companion.getInstance(getActivity()).getConversationDao(),
                1, 1
        )).get(JYDriftConversViewModel.class);

        // Each emission replaces the whole data source. An empty list adds a single empty-string
        // item and sets isEmpty, which loadIfEmpty reads. For example, emitting [] reports the
        // empty page once, leaves one item in the list and sets isEmpty to true.
        viewModel.getConversationList().observe(getViewLifecycleOwner(), new Observer<List<ConversationEntity>>() {
            @Override
            public void onChanged(List<ConversationEntity> conversationEntities) {

                // 如果进入有数据的对话列表，上报进入有数据的列表
                if (conversationEntities.size() > 0 && hasDataShown== false) {
                    SpmReporter.reportPageEnter(getContext(), "58.402", "漂流瓶有数据列表展示");
                    hasDataShown = true;
                }

                // 上报进入空白页
                if (conversationEntities.size() == 0 && hasEmptyShown== false) {
                    SpmReporter.reportPageEnter(getContext(), "58.390", "漂流瓶空白页展示");
                    hasEmptyShown = true;
                }

                dataSource.clear();

                if (conversationEntities.size() == 0) {
                    isEmpty = true;
                    dataSource.addItem("");
                } else {
                    isEmpty = false;
                    dataSource.addItems(conversationEntities);
                }

                //通知列表更新
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        });
        // initData runs only after the list observer is attached, and observeViewModelData then
        // adds the remaining observers.
        viewModel.initData();
        observeViewModelData();
    }

    private void observeViewModelData() {

        // The view model observes the fragment's own lifecycle, while the LiveData observers below
        // are tied to the view lifecycle and stop when the view is destroyed.
        getLifecycle().addObserver(viewModel);
        viewModel.getRefreshing().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRefreshing) {
            }
        });

        viewModel.getRefreshFlag().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer refreshFlag) {
            }
        });

        viewModel.getToastMessage().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String string) {
                // Any message the view model posts is shown as a short toast.
                showMessage(string, Toast.LENGTH_SHORT);
            }
        });

        viewModel.getResponse().observe(getViewLifecycleOwner(), new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject jsonObject) {
            }
        });

        viewModel.getFinishEvent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFinish) {
                if (isFinish) {
                    getActivity().finish();
                }
            }
        });
        viewModel.getEpEvent().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                // Only event 1004 is acted on, and every other value is ignored.
                if (type == 1004) {
                    onEpMore();
                }
            }
        });

        // 处理事件
        viewModel.getListEvent().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                // Event 2005 ends pull-to-refresh. Event 2004 ends load-more as successful and
                // sends a tab-count request flagged as a bottom load.
                if (type == 2005)
                    finishRefresh();
                else if (2004 == type) {

                    getRefreshLayout().finishLoadMore(true);
                    Intent i = new Intent("com.cyvaza.action.refresh_tab_count_request");
                    i.putExtra("isBottomLoad", true);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
                }
            }
        });
    }

    private void refreshData() {
        viewModel.refresh();
    }


    public void unlockMessage(ConversationEntity entity) {

        viewModel.unlockMessage(this,entity);

    }




    /**
     * This handles two actions. An unlock list update requests a tab-count refresh and reloads the
     * list from cursor 0. A pay result sets payCompleted only when its JSON extra has an eventId
     * equal to 58.242. A missing or empty extra, or a parse error, leaves payCompleted unchanged;
     * the exception is caught and printed.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.baihe.conversation.unlockCross.list.update".equals(action)) {

                Intent i = new Intent("com.cyvaza.action.refresh_tab_count_request");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(i);
                viewModel.getConversationLoader().loadConversations(true, 0,  1, 1);

            } else if ("com.cyvaza.pay.result".equals(action)) {
                try {
                    String jsonStr = intent.getStringExtra("extra_params");
                    if (!StringUtil.isEmpty(jsonStr)) {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        if (jsonObject.has("eventId")) {
                            if (JsonUtil.getString("eventId", jsonObject).equals("58.242")) {
                                payCompleted = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the registration made in onActivityCreated.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
        if (dataSource != null)
            dataSource.release();
    }

    @Override
    public AdapterForFragment getAdapter() {
        return this.adapter;
    }

    /**
     * 列表为空时重新加载数据
     */
    public void loadIfEmpty() {
        // isEmpty is set by the list observer. viewModel is null until onActivityCreated has run,
        // so this is a no-op before then.
        if (isEmpty && viewModel != null) {
            viewModel.loadData();
        }
    }

    /**
     * 生命周期方法
     */
    @Override
    public void onResume() {
        super.onResume();
        // The list is refreshed on every resume before the unlock check.
        refreshData();
        loadIfEmpty();
        if (this.getParentFragment() != null) {
            // The unlock starts only when the parent fragment exists and is shown, this page is
            // visible, a pay result was recorded, and a selection is still pending.
            if (!this.getParentFragment().isHidden() && userVisible && payCompleted) {
                Logger.d("messageListshow", "ishow===========================");
                if (this.selectedConversation != null && this.unlockPending) {
                    // The flag is cleared before the call, so a later resume does not start the
                    // same unlock again.
                    unlockPending = false;
                    getUnlockPresenter().unlockFromFragmentDefault(this,selectedConversation.targetUid, -1,
                            "1", selectedConversation.conversationType, selectedConversation.targetPlatform, selectedConversation.targetExtra);
                }
            }
        }
    }

    public void setSelectedConversation(ConversationEntity conversation) {
        this.selectedConversation = conversation;
        // The argument must not be null, since handOnNames is called on it. Setting a selection
        // also re-arms the unlock for the next onResume.
        conversation.handOnNames();
        unlockPending = true;
    }

    public void clearSelection() {
        selectedConversation = null;
        // Clearing the selection also disarms the unlock in onResume.
        unlockPending = false;
    }

    /**
     * 记录当前Fragment是否对用户可见
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
    }


    public UnlockedMessagePresenter getUnlockPresenter() {
        // The presenter is created on first use and reused afterwards.
        if (this.unlockPresenter == null)
            this.unlockPresenter = new UnlockedMessagePresenter(this);
        return this.unlockPresenter;
    }

    @Override
    public void OnUnlockedMessageInterceptor(JSONObject response) {
        // 返回了按钮配置时，显示拦截弹窗
        if (response.has("button")) {
            DialogConfig config = new DialogConfig();
            config.setTitle(JsonUtil.getString("title", response));
            // 按钮配置
            if (JsonUtil.has(response, "button")) {
                List<DialogButton> buttonList = new ArrayList<>();
                JSONArray jsonArray = JsonUtil.getJSONArray(response, "button");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    DialogButton button_left = new DialogButton();
                    button_left.setType(JsonUtil.getString("button_content", object));
                    button_left.setTag(JsonUtil.getString("level_type", object));
                    button_left.setText("");

                    buttonList.add(button_left);
                }
                config.setButtons(buttonList);
                config.setContent("单点使用拦截层-展示|9");
                dialog = new CommonDialog(getActivity(), config, new CommonDialog.ActionListener() {
                    @Override
                    public void onLeftClick(DialogButton button) {
                        dialog.dismiss();

                        // A non-empty tag is parsed as an integer level, and a non-numeric tag
                        // throws NumberFormatException here.
                        if (!StringUtil.isEmpty(button.getTag())) {
                            LevelPresenter levelPresenter = new LevelPresenter();
                            levelPresenter.checkLevelForEvent(getActivity(), Integer.parseInt(button.getTag()), 0, "65.246");
                        }
                    }

                    @Override
                    public void onRightClick(DialogButton button) {
                        dialog.dismiss();

                        // This retries the unlock with different arguments than onResume does, so
                        // selectedConversation must still be set when the button is tapped.
                        getUnlockPresenter().unlockFromFragmentDefault(DriftBottleListFragment.this,selectedConversation.targetUid, 1, "",
                                selectedConversation.conversationType, selectedConversation.targetPlatform, selectedConversation.targetExtra);
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void OnUnlockedMessageSuccess(ConversationEntity conversation) {
        if (conversation != null) {
            conversation.handOnNames();
            // The type is copied from selectedConversation, so a selection must exist when this
            // callback arrives. The selection is cleared after the chat room is opened.
            conversation.conversationType = this.selectedConversation.conversationType;
            updateConversation(conversation, conversation.lastMessageDesc);
            selectedConversation = null;
        }
    }

    private void updateConversation(ConversationEntity conversation, String lastMessage) {
        // 更新数据库和UI
        {
            // When there are unread messages, the tab count is lowered by unreadCount (isAdd is
            // false). For example, unreadCount 3 with conversationType 2 sends type 1 and count 3,
            // while conversationType 0 sends type 0.
            if (conversation.unreadCount > 0) {
                Intent intent = new Intent("com.cyvaza.action.update.message.tab.allcount");

                if (conversation.conversationType == 0) {
                    intent.putExtra("type", 0);
                } else {
                    intent.putExtra("type", 1);
                }
                intent.putExtra("isAdd", false);
                intent.putExtra("count", conversation.unreadCount);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
            ImDatabaseOperator db = new ImDatabaseOperator(getActivity());
            // The database write happens before the chat room opens.
            db.updateUserExposedMessage(conversation.conversationId, conversation.conversationType, lastMessage, conversation.updateTime, false, 0, conversation.messageStatus);
        }

        ChatRoomLauncher.openChatRoom(this, conversation);
    }

    public void showDeleteDialog(String message) {
        // Each call creates a new dialog and replaces the stored reference.
        this.deleteDialog = new ChatDeleteDialog(getActivity(), message);
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.show();
    }
}
