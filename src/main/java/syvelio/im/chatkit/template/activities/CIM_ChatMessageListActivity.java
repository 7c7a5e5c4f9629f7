/*
 * Owns the message list: a RecyclerView with a LinearLayoutManager and an adapter built from the
 * message list settings, whose data source is the conversation's chat fields cache. Changes are
 * reported by position through notify methods that keep the adapter in step with that cache.
 * addMessage records whether the user was away from the bottom, then hands the message to
 * MessageInsertRunnable 100 ms later. This layer also owns the chat background view, which can
 * take a colour, a resource, a bitmap or a URL image, and declares the message event callbacks
 * that subclasses implement.
 */
package syvelio.im.chatkit.template.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.Pair;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.im.chatkit.R;
import syvelio.im.chatkit.interfaces.AudioSendListener;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.views.CIM_ChatBackground;
import syvelio.im.chatkit.widgets.CIM_MessageUiContainer;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public abstract class CIM_ChatMessageListActivity<T extends CIM_ChatFields> extends CIM_Pull2LoadMoreActivity
        implements AudioSendListener
{
    /**
     * 消息列表，这里是所有消息的容器。
     */
    private RecyclerView messageList;

    /**
     * 消息列表的布局管理器
     */
    private LinearLayoutManager layoutManager;

    /**
     * 整个视图的大容器，用于给各个面板做父容器
     */
    private CIM_MessageUiContainer messageContainer;

    /**
     * 消息列表的适配器，用于提供各种消息卡片特征码
     */
    private AdapterForActivity adapter;

    /**
     * 消息列表背景
     */
    private CIM_ChatBackground chatBackground;

    /**
     * Package-visible and rewritten by every addMessage call before the delayed insert runs.
     */
    boolean userScrolledUp = false;

    private boolean isValidPosition(int position)
    {
        // Bounds check against the adapter's count; for example, -1 from an indexOf miss and 10 in
        // a 10-item list both fail.
        return position >= 0 && position < adapter.getItemCount();
    }

    /**
     * 创建消息列表的适配器
     *
     * @return 消息列表的适配器
     */
    private AdapterForActivity createAdapter()
    {
        // Built once. Card view types are registered from the settings' (view type, class) pairs,
        // then the adapter is bound to the conversation cache, so loadConversation must have
        // succeeded before initViews.
        if (adapter == null)
        {
            adapter = AdapterBuilder.create(this, getStyleSettings().getMessageListSettings().getAdapterConfig());

            // 根据消息注册配置，注册消息卡片类型
            ArrayList<Pair<Integer, Class>> cardsInfo = getStyleSettings().getMessageListSettings().getMessageCards();
            for (int i = 0; i < cardsInfo.size(); i++)
            {
                Pair<Integer, Class> cardInfo = cardsInfo.get(i);
                adapter.registerViewHolder(cardInfo.first, cardInfo.second);
            }

            adapter.setDataSource(getConversation().getChatFieldsCache()).build();

        }
        return adapter;
    }

    /**
     * 初始化消息列表
     */
    private void initRecyclerView()
    {
        // The layout must contain the list. The adapter is created here, so the notify methods
        // work only after initViews.
        messageList = (RecyclerView) findViewById(R.id.chat_message_list);

        layoutManager = new LinearLayoutManager(this);
        messageList.setLayoutManager(layoutManager);

        adapter = createAdapter();

        // 绑定适配器
        messageList.setAdapter(adapter);

        // Touches on the list are handled by a MessageListTouchListener built with this activity.
        messageList.setOnTouchListener(new MessageListTouchListener(this));

    }

    /**
     * 当有消息被删除的时候，进行消息的刷新处理
     *
     * @param position 被删除消息的index
     */
    public void notifyMessageRemoved(int position)
    {
        // After the removal, every position from the removed index to the end is rebound so those
        // rows refresh. For example, with 10 cached items left and position 3, rows 3 to 9 (count
        // 7) rebind. The count is read now, so the cache must already exclude the removed message.
        adapter.notifyItemRemoved(position);

        // 当前消息以下的所有位置都重新绑定一遍
        adapter.notifyItemRangeChanged(position, getConversation().getChatFieldsCache().getCount() - position);
    }

    /**
     * 当有消息被改动的时候，进行消息的刷新处理
     *
     * @param position 被改动消息的index
     */
    public void notifyMessageChanged(int position)
    {
        // Invalid positions are ignored, so callers can pass indexOf results straight in.
        if (!isValidPosition(position))
            return;

        adapter.notifyItemChanged(position);
    }

    /**
     * 直接使用Bitmap来改动聊天界面背景
     *
     * @param bitmap
     */
    public void setBackgroundBitmap(Bitmap bitmap)
    {
        // Null or recycled bitmaps are ignored, and the current background stays.
        if (bitmap == null)
            return;

        if (bitmap.isRecycled())
            return;

        chatBackground.setImageBitmap(bitmap);
    }

    /**
     * 使用图片资源来改动聊天界面背景
     *
     * @param imageRes
     */
    public void setBackgroundImageRes(@DrawableRes int imageRes)
    {
        chatBackground.setImageResource(imageRes);
    }

    /**
     * 直接使用ColorInt来改动聊天界面背景
     *
     * @param colorInt
     */
    public void setBackgroundColorValue(@ColorInt int colorInt)
    {
        // The bitmap is cleared first so the colour drawable behind it shows.
        chatBackground.setImageBitmap(null);
        chatBackground.setBackgroundDrawable(new ColorDrawable(colorInt));
    }

    /**
     * 初始化MageActivity的视图
     */
    @Override
    public void initViews()
    {
        // super runs first, so the refresh container is set up before the list, and the settings'
        // background colour is applied before any image is set.
        super.initViews();
        // 初始化消息容器
        messageContainer = (CIM_MessageUiContainer) findViewById(R.id.chat_message_list_root);
        // 初始化聊天背景控件
        chatBackground = (CIM_ChatBackground) findViewById(R.id.chat_background);
        // 设置背景色
        chatBackground.setBackgroundColor(getStyleSettings().getMessageListSettings().getBackgroundColor());

        // The list is set up last, after the container and background views are found.
        initRecyclerView();
    }

    /**
     * 获取消息列表的布局管理器
     *
     * @return 布局管理器
     */
    public LinearLayoutManager getLayoutManager()
    {
        return layoutManager;
    }

    /**
     * 返回消息列表的适配器
     *
     * @return 消息列表的适配器
     */
    public AdapterForActivity getAdapter()
    {
        return adapter;
    }

    /**
     * 获得消息容器
     *
     * @return 消息容器
     */
    public CIM_MessageUiContainer getMessageContainer()
    {
        return messageContainer;
    }

    /**
     * 为消息列表的刷新预留的方法
     */
    public void refreshAdapter()
    {
        adapter.notifyDataSetChanged();
    }

    /**
     * 列表滑到最底部，这关系着用户面板的正常使用
     */
    public void scrollToLatest()
    {
        // Does nothing until the list and its adapter exist, or while the cache is empty; with 0
        // items the target is -1 and the method returns.
        if (messageList == null)
            return;

        if (messageList.getAdapter() == null)
            return;

        // 预设index不能为负数
        int position = getConversation().getChatFieldsCache().getCount() - 1;
        if (position < 0)
            return;

        // Jumps to the last message without animation.
        messageList.scrollToPosition(position);
    }

    /**
     * 插入一条新消息。
     * 记录插入前列表是否未处于最底部，0.1秒之后再处理这条消息。
     *
     * @param fields
     */
    public void addMessage(T fields)
    {
        // 新消息的位置超出最后一个可见位置时，说明用户没有停留在列表最底部

        int index = getConversation().getChatFieldsCache().getList().size() - 1;
        // The cache must already hold the new message at its end, index size - 1. The user counts
        // as scrolled up when that index is more than one past the last visible position. For
        // example, 20 items give index 19: a last visible position of 17 sets the flag (19 > 18),
        // while 18 clears it (19 > 19 is false).
        if (index > layoutManager.findLastVisibleItemPosition() + 1)
            userScrolledUp = true;
        else
            userScrolledUp = false;

        // 更新列表，让控件为消息开辟内存
        adapter.notifyItemInserted(index);

        // The message itself goes to MessageInsertRunnable 100 ms after the insert notification,
        // posted through the list view.
        messageList.postDelayed(
                new MessageInsertRunnable(this, fields),
                100);
    }

    /**
     * 设置消息栏的背景图片
     *
     * @param imgUrl
     */
    public void setBackgroundImage(String imgUrl)
    {
        // Empty URLs are ignored; otherwise Glide loads the image into the background view.
        if (StringUtils.isEmpty(imgUrl))
            return;

        Glide.with(this).load(imgUrl).into(chatBackground);
    }

    /**
     * 有消息刚被发送出去，子类集成该方法来获取发送后的消息
     *
     * @param fields 发送出去的消息
     */
    public abstract void onMessageSent(T fields);

    /**
     * 有消息发送失败了，子类集成该方法来获取发送失败的消息
     *
     * @param fields 发送失败的消息
     */
    public abstract void onMessageSendFailed(T fields);

    /**
     * 有消息刚被接收，子类集成该方法来获取刚被接收的消息
     *
     * @param fields 接收的消息
     */
    public abstract void onMessageReceived(T fields);

    /**
     * 有消息更新，子类集成该方法来获取消息更新后的最新数据
     *
     * @param fields 更新后的消息数据
     */
    public abstract void onMessageUpdated(T fields);

    /**
     * 有消息已被阅读，子类集成该方法来获取消息阅读后的最新数据
     *
     * @param fields 阅读后的消息数据
     */
    public abstract void onMessageRead(T fields);

}
