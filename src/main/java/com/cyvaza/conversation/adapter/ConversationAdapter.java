/*
 * Feeds the shared ConversationCache into a RecyclerView, with one fixed advert row at position 0
 * followed by one row per cached conversation. getItemViewType picks a view type from each
 * conversation's lock flag and itemType. onCreateViewHolder inflates the holder for that type.
 * onBindViewHolder reads the conversation at position - 1 and copies the adapter's edit mode onto
 * it before binding. setEditMode rebinds every row, but only when the mode actually changes.
 */
package com.cyvaza.conversation.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;
import syvelio.framework.viewholder.MageBaseViewHolder;

import com.cyvaza.conversation.viewholder.ConverAdvert;
import com.cyvaza.conversation.viewholder.ConverAdvertFlow;
import com.cyvaza.conversation.viewholder.ConverLockVH;
import com.cyvaza.conversation.viewholder.ConverRemindVH;
import com.cyvaza.conversation.viewholder.ConverSuberVH;
import com.cyvaza.conversation.viewholder.ConverUnLockVH;
import com.cyvaza.framework.cache.ConversationCache;
import com.cyvaza.framework.db.data.Conversation;

/**
 * 陌生人列表适配器
 */
public class ConversationAdapter extends MageAdapterForFragment<Conversation> {

    private static final int TYPE_LOCK = 0;
    private static final int TYPE_UNLOCK = 1;
    // 消息提醒类
    private static final int TYPE_REMIND = 2;
    // 订阅消息提醒类
    private static final int TYPE_SUBER = 3;
    // 消息广告类
    public static final int TYPE_ADVERT = 4;

    /**
     * View type values only need to be unique, because they are used solely as switch keys in
     * getItemViewType and onCreateViewHolder; numeric order carries no meaning.
     */
    public static final int TYPE_ADVERT_FLOW = 6;
    // 解锁类
    private static final int TYPE_UNLOCK_ALT = 5;

    /**
     * 是否处于编辑模式
     */
    private boolean editMode = false;


    public ConversationAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * 设置编辑模式
     *
     * @param editMode {@code true} 编辑模式
     *                 {@code false} 非编辑模式
     */
    public void setEditMode(boolean editMode) {
        if (this.editMode != editMode) {
            this.editMode = editMode;
            notifyDataSetChanged();
        }
    }

    /**
     * 查询当前编辑模式
     *
     * @return {@code true} ：当前为编辑模式
     * {@code false} ：当前不为编辑模式
     */
    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getItemCount() {
        // 会话总数加上顶部广告
        return ConversationCache.getInstance().getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ADVERT;
        }
        // A missing conversation at that index is shown as a locked row rather than failing.
        Conversation conversation = ConversationCache.getInstance().getConversation(position - 1);
        if (conversation == null) {
            return TYPE_LOCK;
        }
        if (conversation.isLock) {
            return TYPE_LOCK;
        }
        // Only itemType values 0, -1, -2, -4 and -5 get their own types; any other value, such as
        // -3, falls through to TYPE_LOCK.
        switch (conversation.itemType) {
            case 0:
                return TYPE_UNLOCK;

            case -1:
                return TYPE_REMIND;

            case -2:
                return TYPE_SUBER;

            case -4:
                return TYPE_UNLOCK_ALT;

            case -5:
                return TYPE_ADVERT_FLOW;
            default:
                break;
        }
        return TYPE_LOCK;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed here so that each branch can cast the holder to the class
        // onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_ADVERT) {
            (((ConverAdvert) holder)).setData(null);
        } else if (viewType == TYPE_ADVERT_FLOW) {
            // Binding reads from getConversations() at index position - 1, the same offset
            // getItemViewType used for the advert row.
            Conversation conversation = ConversationCache.getInstance().getConversations().get(position - 1);
            (((ConverAdvertFlow) holder)).setData(conversation.ad);
        } else if (holder instanceof MageBaseViewHolder) {
            Conversation data = ConversationCache.getInstance().getConversations().get(position - 1);
            // Edit mode is written onto the cached Conversation object itself. This is why
            // setEditMode's notifyDataSetChanged is needed: it rebinds every row so each one picks
            // up the new flag.
            data.isPatch = editMode;
            ((MageBaseViewHolder<Conversation>) holder).setData(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_UNLOCK:
                view = inflateView(parent, ConverUnLockVH.LAYOUT_ID);
                return new ConverUnLockVH(fragment, view);

            case TYPE_SUBER:
                // Subscription rows reuse the reminder layout but are bound by ConverSuberVH.
                view = inflateView(parent, ConverRemindVH.LAYOUT_ID);
                return new ConverSuberVH(fragment, view);

            case TYPE_REMIND:
                view = inflateView(parent, ConverRemindVH.LAYOUT_ID);
                return new ConverRemindVH(fragment, view);

            case TYPE_LOCK:
                view = inflateView(parent, ConverLockVH.LAYOUT_ID);
                return new ConverLockVH(fragment, view);

            case TYPE_ADVERT:
                view = inflateView(parent, ConverAdvert.LAYOUT_ID);
                // Only the advert holder is also given the adapter itself.
                return new ConverAdvert(this, fragment, view);

            case TYPE_UNLOCK_ALT:
                view = inflateView(parent, ConverUnLockVH.LAYOUT_ID);
                // TYPE_UNLOCK_ALT builds the same holder as TYPE_UNLOCK, but because its view type
                // is separate, RecyclerView pools its holders apart from the others.
                return new ConverUnLockVH(fragment, view);

            case TYPE_ADVERT_FLOW:
                view = inflateView(parent, ConverAdvertFlow.LAYOUT_ID);
                return new ConverAdvertFlow(fragment, view);
        }
        // Every value getItemViewType returns has a case above, so this null is reached only for a
        // type outside those seven.
        return null;
    }
}
