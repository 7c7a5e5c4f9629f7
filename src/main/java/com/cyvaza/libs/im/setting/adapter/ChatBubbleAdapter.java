/*
 * Shows chat bubble styles in a grid, two to a row, and sends the tapped position to an
 * OnBubbleClickListener. Each item loads a bubble image and a small icon, shows a corner badge
 * when the bean has one, and shows a check mark when its id equals the globally selected bubble id
 * from ChatBubbleHelper. The adapter never changes the selection itself, so the listener has to
 * store the new choice and rebind the items before the check mark can move.
 */
package com.cyvaza.libs.im.setting.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.view.image.RoundedImageView;

import com.bumptech.glide.Glide;
import com.syvelio.ui.util.ScreenUtil;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.bean.ChatBubbleBean;
import com.cyvaza.libs.im.setting.bubble.ChatBubbleHelper;

import java.util.List;

/**
 * 气泡列表适配器
 */
public class ChatBubbleAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private String toUid;
    private List<ChatBubbleBean> bubbles;
    private OnBubbleClickListener listener;

    // 监听接口回调
    public interface OnBubbleClickListener {
        // 点击了气泡列表的一项
        void onBubbleSelected(int position);
    }

    // 监听接口设置
    public void setOnBubbleClickListener(OnBubbleClickListener listener) {
        // Must be set before the first tap, because the item click calls the listener without a
        // null check.
        this.listener = listener;
    }

    public ChatBubbleAdapter(Activity activity, String toUid, List<ChatBubbleBean> bubbles) {
        this.activity = activity;
        this.toUid = toUid;
        this.bubbles = bubbles;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding only happens when a list is present.
        return bubbles == null ? 0 : bubbles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = View.inflate(activity, R.layout.jy_chat_bubble_item_grid, null);
        return new ChatBubbleViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChatBubbleViewHolder viewHolder = (ChatBubbleViewHolder) holder;

        // 获取屏幕宽度
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // 计算每项的宽高（每行两项）
        int w = metrics.widthPixels - ScreenUtil.dp2px(activity, 40);
        int h = w / 2;

        final int ww = h;
        final int hh = (h * 96) / 167;

        // 重新设置外层布局
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ww, hh);
        params.leftMargin = ScreenUtil.dp2px(activity, 10);
        params.bottomMargin = ScreenUtil.dp2px(activity, 5);
        params.topMargin = ScreenUtil.dp2px(activity, 5);
        viewHolder.bubbleBackground.setLayoutParams(params);
        ChatBubbleBean mChatBubbleBean = bubbles.get(position);

        // 重置view状态
        Glide.with(activity).load(mChatBubbleBean.getBubbleUrl()).into(viewHolder.bubbleBackground);

        viewHolder.bubbleFlagTwo.setVisibility(View.VISIBLE);
        Glide.with(activity).load(mChatBubbleBean.getIconUrl()).into(viewHolder.bubbleFlagTwo);

        // Reset first so a reused holder never keeps an earlier item's check mark; the comparison
        // below sets it again.
        viewHolder.bubbleFlag.setVisibility(View.GONE);

        if (mChatBubbleBean.hasBadge()) {
            viewHolder.bubbleFlagThree.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bubbleFlagThree.setVisibility(View.GONE);
        }

        // 判断是否选中
        if (mChatBubbleBean.getBubbleId().equals(ChatBubbleHelper.getSelectedBubbleId())) {
            // 选中
            viewHolder.bubbleFlag.setVisibility(View.VISIBLE);
        } else {
            // 没有选中
            viewHolder.bubbleFlag.setVisibility(View.GONE);
        }

        // 给每个item添加点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the item is bound, so it must be rebound if the
                // list changes order before a tap.
                listener.onBubbleSelected(position);
            }
        });
    }


    /**
     * 气泡项ViewHolder
     */
    public class ChatBubbleViewHolder extends RecyclerView.ViewHolder {

        // 气泡底图
        public RoundedImageView bubbleBackground;

        // 气泡选中后面的√
        public ImageView bubbleFlag;

        // 气泡小图
        public ImageView bubbleFlagTwo;

        // 气泡角标
        public ImageView bubbleFlagThree;

        public ChatBubbleViewHolder(View itemView) {
            super(itemView);
            bubbleBackground = (RoundedImageView) itemView.findViewById(R.id.conversation_bubble_bg);
            bubbleFlag = (ImageView) itemView.findViewById(R.id.conversation_bubble_flag);
            bubbleFlagTwo = (ImageView) itemView.findViewById(R.id.conversation_bubble_flag2);
            bubbleFlagThree = (ImageView) itemView.findViewById(R.id.conversation_bubble_flag3);
        }
    }

}
