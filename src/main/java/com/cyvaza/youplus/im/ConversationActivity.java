/*
 * Shows the conversation list of one chat category and keeps it in step with loads, deletes, edits
 * and resumes. onCreate wires the banner, an adapter bound to the category's data source, a
 * load-more footer and a broadcast receiver, then starts a refresh load. The loader reports back
 * through onConversationsLoaded, which appends the results and, on page 1, posts a message to the
 * handler. Deletes go through ConversationDeleter and come back in onConversationDeleted or
 * onDeleteFail. onDestroy clears ConversationCache, posts two unread-update events on EventBus,
 * and unregisters both the receiver and the bus.
 */
package com.cyvaza.youplus.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.dialog.PopupBuilder;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.data.ConversationDataSource;
import syvelio.im.chatkit.manager.ChatCategoryManager;
import syvelio.mage.jump.IntentHelper;
import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.jump.launcher.EventTrackerSimple;
import syvelio.mage.log.Logger;

import com.syvelio.ui.adapters.CJ_AdapterForActivity;
import com.syvelio.ui.adapters.types.ViewHolderType;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.urls.ApiPaths;
import com.cyvaza.im.status.ImPageState;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.im.cache.ConversationCache;
import com.cyvaza.youplus.im.holder.UP_ConversationHolder;
import com.cyvaza.youplus.im.holder.UP_ConversationTopHolder;
import com.cyvaza.youplus.im.listeners.ConversationDeleteListener;
import com.cyvaza.youplus.im.listeners.ConversationListener;
import com.cyvaza.youplus.im.presenters.ConversationDeleter;
import com.cyvaza.youplus.im.presenters.ConversationLoader;
import com.cyvaza.youplus.im.sort.ConversationComparator;

import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Conversation list page. The list is the data source of the "com.cyvaza.im.uplus" chat category,
 * and every change to it ends in refreshConversations so the order and the empty flag stay in
 * step.
 */
public class ConversationActivity extends JY_Activity implements BannerCallback, RefreshCallback, ConversationListener, ConversationDeleteListener {
    /**
     * These are view type ids: onCreate maps TYPE_TOP to UP_ConversationTopHolder and
     * TYPE_CONVERSATION to UP_ConversationHolder in the adapter.
     */
    public static final int TYPE_TOP = 0;
    public static final int TYPE_CONVERSATION = 1;
    public static final int MSG_START_COUNTDOWN = 864000;

    CJ_AdapterForActivity conversationAdapter;
    private JY_BannerPresenter bannerPresenter;
    LoadMoreAdapter loadMoreAdapter;
    private RecyclerView recyclerView;
    boolean destroyed = false;
    /**
     * The handler is built with this activity; onConversationsLoaded sends MSG_START_COUNTDOWN to
     * it when the first page arrives.
     */
    private Handler mHandler = new MessageHandler(this);

    /**
     * The receiver is created with this activity, registered in onCreate for five actions, and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

    /**
     * 获取会话 管理器
     */
    final ConversationDataSource getConversationManager() {
        // The category is looked up through the ChatCategoryManager singleton on every call
        // instead of being cached in a field; onCreate hands the same data source to the adapter.
        return ChatCategoryManager.getInstance().getCategory("com.cyvaza.im.uplus").getConversationDataSource();
    }

    /**
     * 刷新消息
     */
    final void refreshConversations() {

        // An empty list sets the ConversationCache empty flag to true and any other size sets it
        // to false, so the flag follows the list on every refresh.
        List<CIM_Conversation> conversations = getConversationManager().getConversations();

        // 刷新空视图
        if (conversations.size() == 0)
            ConversationCache.getInstance().setEmpty(true);
        else
            ConversationCache.getInstance().setEmpty(false);

        // 排序
        Collections.sort(conversations, new ConversationComparator());
        // Collections.sort reorders the list returned by the data source in place before the
        // adapter is told to redraw everything.
        conversationAdapter.notifyDataSetChanged();

    }

    /**
     * 对 intExt2 为 1 的会话，将非负的 intExt3 减一
     */
    final void decrementUnreadCounts() {
        // Only entries with intExt2 equal to 1 change: an intExt3 of 3 becomes 2 and 0 becomes -1,
        // and once it is -1 later calls leave it alone; other entries are untouched.
        List<CIM_Conversation> conversations = getConversationManager().getConversations();
        for (int i = 0; i < conversations.size(); i++) {
            CIM_Conversation conversation = conversations.get(i);
            if (conversation.getIntExt2() == 1 &&
                    conversation.getIntExt3() >= 0) {
                conversation.setIntExt3(conversation.getIntExt3() - 1);
            }
        }
        // There is one refresh after all entries change rather than one per entry, so the list is
        // re-sorted and redrawn once.
        refreshConversations();
    }

    /**
     * 加载会话列表
     */
    final void loadConversations(boolean isRefresh) {
        // A refresh resets the page to 1 and empties the list before the loader runs.
        // onConversationsLoaded only appends results, and page 1 is what starts the countdown there.
        if (isRefresh) {
            getConversationManager().setPage(1);
            getConversationManager().getConversations().clear();
        }
        // The loader gets this activity, which implements the listener callbacks below; without a
        // refresh the current page and list are kept as they are.
        new ConversationLoader().load(ConversationActivity.this);
    }

    @Override
    public void onConversationsChanged() {
        refreshConversations();
    }

    /**
     * 关闭加载框
     */
    @Override
    public void needDismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * 显示加载框
     */
    @Override
    public void needShowLoading() {
        showLoadingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bus is registered at the start of creation and unregistered as the last step of
        // onDestroy.
        EventBus.getDefault().register(this);
        View rootView = View.inflate(this, R.layout.up_activity_conversation, null);
        setContentView(rootView);

        // 设置标题
        bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.up_im_message);

        // The retrieve button appears only when the cached sex is "m"; the literal comes first in
        // the comparison, so a null value just skips the button.
        if ("m".equals(UserCache.getInstance().sex)) {
            bannerPresenter.showRightButton1Image(R.drawable.ic_uplus_retrieve);
        }
        bannerPresenter.showRightButton2Drawable(R.drawable.ic_uplus_plus, true);

        // 设置RecyleView的Header和适配器
        recyclerView = rootView.findViewById(R.id.up_conversation_content);
        recyclerView.setTag("refresh_target"); // 标记为刷新目标
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is built before the load-more step because LoadMoreHelper wraps this adapter
        // and installs the wrapper into the RecyclerView.
        conversationAdapter = new ConversationAdapter(this, this)
                .setDataSource(getConversationManager())
                .addHolderType(new ViewHolderType(TYPE_TOP, UP_ConversationTopHolder.class))
                .registerHolder(TYPE_CONVERSATION, UP_ConversationHolder.class)
                .build();

        // 设置LoadMore
        loadMoreAdapter = LoadMoreHelper
                .with(conversationAdapter)
                .setFooterView(R.layout.load_more_base_footer)
                .setNoMoreView(R.layout.load_more_base_no_more)
                .setListener(new RoomListLoadListener(this))
                .into(recyclerView);

        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyvaza.action.uplus.chat");
        filter.addAction("com.cyvaza.action.uplus.chat.start");
        filter.addAction("com.cyvaza.action.uplus.conversation.update");
        filter.addAction("com.cyvaza.action.uplus.userinfo.update");
        filter.addAction("com.cyvaza.action.plus.vip");
        // The receiver is registered before the first load, so broadcasts sent while that load
        // runs reach updateReceiver.
        registerReceiver(updateReceiver, filter);

        // 加载聊天记录
        loadConversations(true);
    }

    @Override
    public void onDeleteFail(String toastMsg) {
        ToastUtils.show(toastMsg, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;

        // 清理缓存
        ConversationCache.getInstance().getMainCache().clear();
        ConversationCache.getInstance().getSubCache().clear();
        ConversationCache.getInstance().getExtraCache().clear();

        // 更新未读
        EventBus.getDefault().post("", "com.cyvaza.action.update.uplus.unread");
        // Like the post above, this sends an empty string; subscribers are picked by tag, not by
        // payload.
        EventBus.getDefault().post("", "com.cyvaza.action.update.discover.uplus.unread");

        // 移除广播
        if (updateReceiver != null)
            unregisterReceiver(updateReceiver);

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is cleared on pause and set on resume, so other code can tell whether the list
        // is currently in front.
        ImPageState.conversationShowing = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImPageState.conversationShowing = true;
        // Each resume re-sorts and redraws the list, picking up changes made to conversations
        // while another page was in front.
        refreshConversations();
    }

    /**
     * 当显示错误信息时
     */
    @Override
    public void onShowError(String toastMsg) {
        ToastUtils.show(toastMsg, false);
    }

    // 删除会话
    void deleteConversation(CIM_Conversation conversation) {
        // The peer's push id is sent as a string together with stringExt1; onConversationDeleted
        // later finds the row to remove by stringExt1.
        new ConversationDeleter(this).delete(String.valueOf(conversation.getOtherSidePushId()), conversation.getStringExt1());
    }

    @Override
    public void onConversationsLoaded(List<CIM_Conversation> conversations) {
        // Results are appended, never merged: a refresh empties the list first in
        // loadConversations, and later pages add to the end until the sort in refreshConversations
        // reorders them.
        getConversationManager().getConversations().addAll(conversations);
        if (getConversationManager().getPage() == 1) {
            Logger.debug("Coder", "开启倒计时");
            // Only page 1 posts MSG_START_COUNTDOWN, so loading further pages does not send it
            // again.
            mHandler.sendEmptyMessage(MSG_START_COUNTDOWN);
        }
        refreshConversations();
    }

    public void showDeleteMenu(CIM_Conversation conversation) {
        // This is a one-item menu; DeleteMenuListener holds the chosen conversation for the delete
        // step.
        String[] menuItems = new String[]{getActivity().getString(R.string.jy_menu_delete)};
        PopupBuilder.create(getActivity())
                .setItems(menuItems, new DeleteMenuListener(this, conversation))
                .show();
    }

    @Override
    public void onRefreshEmpty() {
    }

    @Override
    public void onReload() {
        // 加载聊天记录
        loadConversations(true);
    }

    @Override
    public void onItemClicked(View view, int position) {
        // Banner buttons are told apart by view id; any other id falls through with no action.
        int viewId = view.getId();
        // 左上角的返回按钮
        if (viewId == R.id.banner_btn_left1) {
            finish();
        } else if (viewId == R.id.banner_btn_right1) { // 右上角的检索聊天
            EventTrackerSimple.create("URetrieveActivity").launch(this);
        } else if (viewId == R.id.banner_btn_right2) { // 最右上角，打开网页
            // The web page URL comes from ApiPaths with the numeric key shown and is passed to the
            // launcher under "url".
            ActivityLauncher.create(289000)
                    .putExtra("url", ApiPaths.getUrl(this, 330000))
                    .launch(this);
        }
    }

    /**
     * 打开聊天页
     */
    public void openChat(CIM_Conversation item) {
        // The "src" extra is copied from this activity's own launch intent, so ChatActivity gets
        // the same source value.
        ActivityLauncher
                .create(ChatActivity.class)
                .putExtra("uid", item.getQuid())
                .putExtra("chat_category", item.getChatCategory())  // 聊天通道号、会话号
                .putExtra("conversationId", item.getConversationId())
                .putExtra("src", IntentHelper.getInt("src", getIntent()))
                .putExtra("reserve", true)
                .launch(getActivity());
    }

    @Override
    public void onConversationDeleted(String toastMsg, String uid) {
        ToastUtils.show(toastMsg, true);
        List<CIM_Conversation> conversations = getConversationManager().getConversations();
        // The first row whose stringExt1 equals uid is removed; if none matches, index stays -1
        // and only a refresh runs. uid must be non-null because equals is called on it.
        int index = -1;
        for (int i = 0; i < conversations.size(); i++) {
            CIM_Conversation conversation = conversations.get(i);
            if (uid.equals(conversation.getStringExt1())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            getConversationManager().removeConversation(index);
        }
        refreshConversations();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 更新会话
     */
    public void updateConversation(CIM_Conversation conversation) {
        List<CIM_Conversation> conversations = getConversationManager().getConversations();
        // Rows are matched by stringExt1, so conversation.getStringExt1() must be non-null; with
        // no match nothing is added and the list is only re-sorted.
        int index = -1;
        for (int i = 0; i < conversations.size(); i++) {
            CIM_Conversation e = conversations.get(i);
            if (conversation.getStringExt1().equals(e.getStringExt1())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            // Fields are copied into the existing object rather than replacing it, so the list
            // keeps the instance it already holds; the refresh afterwards moves it to its new
            // sorted place.
            CIM_Conversation target = conversations.get(index);
            target.setQuid(conversation.getQuid());
            target.setStringExt1(conversation.getStringExt1());
            target.setIntExt(conversation.getIntExt());
            target.setFormatTime(conversation.getFormatTime());
            target.setTime(conversation.getTime());
            target.setTextDisguiseContent(conversation.getTextDisguiseContent());
            target.setUnReadCount(conversation.getUnReadCount());
            target.setIntExt2(conversation.getIntExt2());
            target.setIntExt3(conversation.getIntExt3());
            target.setIntExt4(conversation.getIntExt4());
            target.setIslock(conversation.islock());
        }
        refreshConversations();
    }
}
