/*
 * Shared row logic for group chat messages. The item view's Integer tag, which must be set before
 * construction, selects the received or the sent layout. initViews then looks up only that side's
 * views and wires their listeners. On each bindData the row shows a timestamp when the gap since
 * the previous message is more than five minutes. It then fills the avatar, prop and badge views,
 * replaces the content area with a fresh view from createContentView, and passes the message to
 * the subclass's bindMessage. Sent rows also show a status indicator and call sendMessage for
 * messages in status 0. Tapping the error icon resets the status to 0 and asks the adapter to
 * rebind, and that rebind performs the resend.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.log.Logger;
import syvelio.mage.router.core.Router;
import syvelio.mage.utils.DateUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.chatgroup.ChatGroupActivity;
import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.adapters.ChatGroupAdapter;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileUtil;

/**
 * 群聊中各种样式的ViewHolder的基类
 */
public abstract class BaseChatViewHolder extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener
{

    /*************************
     * 发送消息需要的基本数据
     ***************************/
    // 数据适配器
    protected ChatGroupAdapter adapter;
    // 数据实体
    protected ChatGroupMessage message;

    /*************************
     * 时间域相关参数
     ****************************/
    // 时间外层容器
    private LinearLayout timeLayout;
    // 时间文字
    private TextView timeText;


    /*************************
     * 对方的消息
     ****************************/
    // 消息气泡接收外层容器
    private RelativeLayout receRootLayout;
    // 消息气泡接收左侧头像外层容器
    private RelativeLayout receLeftLayout;
    // 消息气泡接收左侧头像
    JY_RoundedImageView receAvatar;
    // 消息气泡接收左侧道具图标
    ImageView receProp;
    // 消息气泡接收昵称旁gm图标
    ImageView receGmIcon;
    // 消息气泡接收左侧zs图标
    private ImageView receZsIcon;
    // 消息气泡接收左侧昵称外层容器
    private LinearLayout receNicknameLayout;
    // 消息气泡接收左侧昵称
    private TextView receNickname;
    // 消息气泡接收左侧内容外层容器
    private FrameLayout receContentLayout;


    /*************************
     * 我发出的消息
     ****************************/
    // 消息气泡发送外层容器
    private RelativeLayout sendLayout;
    // 消息气泡发送右侧头像外层容器
    private RelativeLayout sendRightLayout;
    // 消息气泡发送右侧头像
    JY_RoundedImageView sendAvatar;
    // 消息气泡发送右侧道具图标
    ImageView sendProp;
    // 消息气泡发送右侧zs图标
    private ImageView sendZsIcon;
    // 消息气泡发送内容外层容器
    private FrameLayout sendContentLayout;
    // 消息气泡外层发送状态容器
    private FrameLayout sendStatusLayout;
    // 消息气泡未发送状态图标
    private ImageView sendUndoIcon;
    // 消息气泡发送中进度条
    private ProgressBar sendProgressBar;
    // 消息气泡发送失败提示图标
    private ImageView sendErrorIcon;


    /**
     * Leaves adapter null, so tapping the error icon resets the status but no rebind follows.
     */
    public BaseChatViewHolder(View itemView, Activity activity)
    {
        super(itemView, activity);
    }

    public BaseChatViewHolder(View itemView, Activity activity, ChatGroupAdapter chatAdapter)
    {
        super(itemView, activity);
        // Assigned only after super returns, so adapter is still null while initViews runs inside
        // the base constructor.
        this.adapter = chatAdapter;
    }

    /**
     * 初始化时间域Views
     *
     * @param itemView 上层容器
     */
    private void initTimeViews(View itemView)
    {
        timeLayout = (LinearLayout) itemView.findViewById(R.id.group_msg_time_layout);
        timeText = (TextView) itemView.findViewById(R.id.group_msg_time_tv);
    }

    /**
     * 初始化内容域Views
     *
     * @param itemView 上层容器
     */
    private void initContentViews(View itemView)
    {
        // Unboxes the Integer tag, so a missing tag throws NullPointerException. A tag matching
        // neither layout leaves every side-specific field null, and bindData then skips both
        // branches as well.
        if ((Integer) (this.itemView.getTag()) == R.layout.jy_chat_group_chat_msg_base_rece)
        {
            receRootLayout = (RelativeLayout) itemView.findViewById(R.id.group_msg_rece);
            receLeftLayout = (RelativeLayout) receRootLayout.findViewById(R.id.group_msg_rece_left);
            receAvatar = (JY_RoundedImageView) receLeftLayout.findViewById(R.id.group_msg_rece_avater);
            receZsIcon = (ImageView) receLeftLayout.findViewById(R.id.group_msg_rece_zs);
            receProp = (ImageView) receLeftLayout.findViewById(R.id.group_msg_rece_prop);
            receNicknameLayout = (LinearLayout) receRootLayout.findViewById(R.id.group_msg_rece_nickname_layout);
            receGmIcon = (ImageView) receNicknameLayout.findViewById(R.id.group_msg_rece_gm);
            receNickname = (TextView) receNicknameLayout.findViewById(R.id.group_msg_rece_nickname);
            receContentLayout = (FrameLayout) receRootLayout.findViewById(R.id.group_msg_rece_content);

            // Listeners are attached once per holder, because these views persist across rebinds.
            // Only the content container is covered here, not the content view that each bind
            // recreates.
            bindReceListeners();
        }
        else if ((Integer) (this.itemView.getTag()) == R.layout.jy_chat_group_chat_msg_base_send)
        {
            sendLayout = (RelativeLayout) itemView.findViewById(R.id.group_msg_send);
            sendRightLayout = (RelativeLayout) sendLayout.findViewById(R.id.group_msg_send_right);
            sendAvatar = (JY_RoundedImageView) sendRightLayout.findViewById(R.id.group_msg_send_avater);
            sendZsIcon = (ImageView) sendRightLayout.findViewById(R.id.group_msg_send_zs);
            sendProp = (ImageView) sendRightLayout.findViewById(R.id.group_msg_send_prop);
            sendContentLayout = (FrameLayout) sendLayout.findViewById(R.id.group_msg_send_content);
            sendStatusLayout = (FrameLayout) sendLayout.findViewById(R.id.group_msg_send_status);
            sendUndoIcon = (ImageView) sendStatusLayout.findViewById(R.id.group_msg_send_progress_undo);
            sendProgressBar = (ProgressBar) sendStatusLayout.findViewById(R.id.group_msg_send_progress_bar);
            sendErrorIcon = (ImageView) sendStatusLayout.findViewById(R.id.group_msg_send_progress_error);

            // The error icon is the only clickable view on the sent side, and onClick uses it to
            // trigger a resend.
            bindSendListeners();
        }
    }

    @Override
    public void initViews(View itemView)
    {
        // Looked up for every row because bindData always calls showTimeIfNeeded, so both message
        // layouts must contain the time views.
        initTimeViews(itemView);
        initContentViews(itemView);
    }

    /**
     * 绑定接收消息的Views
     *
     * @param receMsg 接收消息
     */
    private void bindReceMessage(ChatGroupMessage receMsg)
    {
        // 绑定昵称
        if (receMsg.getSex() == 1)
        {
            // A sex value of 1 gets the highlighted nickname colour and shows the gm icon. Every
            // other value gets the grey colour and hides the icon.
            receNickname.setTextColor(Color.parseColor("#de214e"));
            receGmIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            receNickname.setTextColor(Color.parseColor("#565656"));
            receGmIcon.setVisibility(View.GONE);
        }

        // An empty or missing nickname is written as an empty string, so a recycled row never
        // keeps the previous sender's name.
        if (!StringUtils.isEmpty(receMsg.getNickname()))
        {
            receNickname.setText(receMsg.getNickname());
        }
        else
        {
            receNickname.setText("");
        }

        // 绑定头像
        com.bumptech.glide.Glide.with(activity)
                .load(receMsg.getAvatarUrl())
                .listener(new ReceAvatarLoadListener(this))
                .placeholder(R.drawable.jy_default_unlogin_image)     // 加载时图像
                .error(R.drawable.jy_default_unlogin_image)     // 加载失败时图像
                .into(receAvatar);

        // 绑定道具
        if (!StringUtils.isEmpty(receMsg.getPropUrl()))
        {
            // Visibility is set on both branches because holders are recycled; otherwise the prop
            // view would keep the previous message's state.
            receProp.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(activity)
                    .load(receMsg.getPropUrl())     // 加载图像URL
                    .listener(new ReceImageLoadListener(this))
                    .into(receProp);
        }
        else
        {
            receProp.setVisibility(View.GONE);
        }

        // 绑定zs图标
        receZsIcon.setVisibility(View.GONE);
        // The icon was reset to GONE just above, so on a recycled row it shows only when isZs() is
        // true for this message.
        if (receMsg.isZs())
        {
            receZsIcon.setVisibility(View.VISIBLE);
        }

        // 绑定消息
        receContentLayout.removeAllViews();
        // A new content view replaces the old one on every bind, and createContentView reassigns
        // the subclass's view fields. It must therefore run before bindMessage, which fills those
        // fields.
        receContentLayout.addView(createContentView());
        bindMessage(receMsg);
    }

    /**
     * 绑定发送消息的Views
     * 如果是发送消息没有Send到服务期的消息，发送之
     *
     * @param sendMsg 发送消息
     */
    private void bindSendMessage(ChatGroupMessage sendMsg)
    {
        // 绑定头像

        com.bumptech.glide.Glide.with(activity)
                .load(sendMsg.getAvatarUrl())
                .listener(new SendAvatarLoadListener(this))
                .placeholder(R.drawable.jy_default_unlogin_image)     // 加载时图像
                .error(R.drawable.jy_default_unlogin_image)     // 加载失败时图像
                .into(sendAvatar);

        // 绑定道具
        if (!StringUtils.isEmpty(sendMsg.getPropUrl()))
        {
            sendProp.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(activity)
                    .load(sendMsg.getPropUrl())     // 加载图像URL
                    .listener(new SendImageLoadListener(this))
                    .into(sendProp);
        }
        else
        {
            sendProp.setVisibility(View.GONE);
        }

        // 绑定zs图标
        sendZsIcon.setVisibility(View.GONE);
        if (sendMsg.isZs())
        {
            sendZsIcon.setVisibility(View.VISIBLE);
        }

        // 绑定消息
        sendContentLayout.removeAllViews();
        // Same order as the received side: the new content view is created first, then bindMessage
        // fills it.
        sendContentLayout.addView(createContentView());
        bindMessage(sendMsg);

        // Shows the stored status before any send attempt; for status 0 this is the grey undo
        // icon.
        updateSendStatus(sendMsg.getStatus());
        Logger.d("message.getStatus()=" + sendMsg.getStatus());

        // Status 3 is stored before sendMessage runs, so a rebind during sending does not enter
        // this branch again for the same message.
        if (sendMsg.getStatus() == 0)
        {
            sendMsg.setStatus(3);

            // 如果状态是未发送，那么，发送之
            Logger.d("BaseChatViewHolder.sendMessage()");
            // 发送
            sendMessage(sendMsg);
            // Reflects whatever status sendMessage left on the message: 3 keeps the progress bar,
            // 1 hides the indicator and 2 shows the error icon.
            updateSendStatus(sendMsg.getStatus());
        }
    }

    /**
     * 绑定消息内容
     *
     * @param message 消息数据
     */
    public abstract void bindMessage(Object message);


    /**
     * 创建消息内容
     *
     * @return 消息内容View
     */
    public abstract View createContentView();

    /**
     * 发送到服务器
     *
     * @param message 待发送的消息
     */
    public abstract void sendMessage(ChatGroupMessage message);

    /**
     * 消息待发送（其 sendMessage 交给它的行在此发送；接收的行不发送）
     *
     * @param message 待发送的消息
     */
    public void onMessageStatusChanged(ChatGroupMessage message)
    {
    }

    @Override
    public void bindData(Object data, long timeBefore)
    {
        // Throws ClassCastException for any item that is not a ChatGroupMessage. The click
        // handlers read this field, so they always act on the most recently bound message.
        message = (ChatGroupMessage) data;
        // 显示时间
        showTimeIfNeeded(message.getTime(), timeBefore);

        // 类型
        if ((Integer) (itemView.getTag()) == R.layout.jy_chat_group_chat_msg_base_rece)
        {
            bindReceMessage(message);
        }
        else if ((Integer) (itemView.getTag()) == R.layout.jy_chat_group_chat_msg_base_send)
        {
            bindSendMessage(message);
        }
    }

    /**
     * 绑定接收Views Listeners
     */
    private void bindReceListeners()
    {
        // The content container gets only a long-click listener, so plain taps on message content
        // are left to the subclass's own listeners.
        receLeftLayout.setOnLongClickListener(this);
        receAvatar.setOnLongClickListener(this);
        receGmIcon.setOnLongClickListener(this);
        receZsIcon.setOnLongClickListener(this);
        receProp.setOnLongClickListener(this);
        receContentLayout.setOnLongClickListener(this);

        receLeftLayout.setOnClickListener(this);
        receAvatar.setOnClickListener(this);
        receGmIcon.setOnClickListener(this);
        receZsIcon.setOnClickListener(this);
        receProp.setOnClickListener(this);
    }

    /**
     * 绑定发送Views Listeners
     */
    private void bindSendListeners()
    {
        sendErrorIcon.setOnClickListener(this);
    }

    /**
     * 根据条件显示时间
     *
     * @param nowTime     当前时间
     * @param previewTime 前一条时间
     */
    private void showTimeIfNeeded(long nowTime, long previewTime)
    {
        // Example: a previous message at 600 000 ms and this one at 1 000 000 ms gives 400 000,
        // which exceeds 300 000, so the time row shows. A gap of exactly 300 000 ms, or a negative
        // gap, hides it.
        long duration = nowTime - previewTime;
        if (duration > 5 * 60 * 1000)
        {
            // 大于5分钟，显示
            timeLayout.setVisibility(View.VISIBLE);
            timeText.setText(DateUtils.format(nowTime, "yyyy.MM.dd HH:mm"));
        }
        else
        {
            // 不大于5分钟，不显示
            timeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新发送进度图标
     *
     * @param sendStatus 0：未发送，1：不显示状态，2：发送失败，3：发送中
     */
    private void updateSendStatus(int sendStatus)
    {
        // Statuses 0 and 3 both show the container but swap the grey undo icon for the progress
        // bar. Any value outside 0 to 3 leaves the indicator unchanged, which on a recycled row
        // may be the previous message's state.
        if (sendStatus == 0)
        {
            sendStatusLayout.setVisibility(View.VISIBLE);
            sendUndoIcon.setImageResource(R.drawable.jy_chat_group_msg_status_undo_gray);
            sendUndoIcon.setVisibility(View.VISIBLE);
            sendProgressBar.setVisibility(View.GONE);
            sendErrorIcon.setVisibility(View.GONE);
        }
        else if (sendStatus == 3)
        {
            sendStatusLayout.setVisibility(View.VISIBLE);
            sendUndoIcon.setVisibility(View.GONE);
            sendProgressBar.setVisibility(View.VISIBLE);
            sendErrorIcon.setVisibility(View.GONE);
        }
        else if (sendStatus == 1)
        {
            // Status 1 hides the whole container, so the visibility of its children does not
            // matter.
            sendStatusLayout.setVisibility(View.GONE);
        }
        else if (sendStatus == 2)
        {
            sendStatusLayout.setVisibility(View.VISIBLE);
            sendUndoIcon.setVisibility(View.GONE);
            sendProgressBar.setVisibility(View.GONE);
            sendErrorIcon.setImageResource(R.drawable.jy_chat_group_msg_status_error);
            sendErrorIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Tapping any view in the sender's avatar or nickname area opens the profile of the user
        // from the last bound message.
        if (v.getId() == R.id.group_msg_rece_left
                || v.getId() == R.id.group_msg_rece_avater
                || v.getId() == R.id.group_msg_rece_gm
                || v.getId() == R.id.group_msg_rece_zs
                || v.getId() == R.id.group_msg_rece_prop)
        {
            // 点击头像或者背景或者图标
            openUserHome(message.getUid(), message.getUserName(), 47);
        }
        else if (v.getId() == R.id.group_msg_send_progress_error)
        {
            // 点击发送失败图标
            if (sendErrorIcon.getVisibility() == View.VISIBLE)
            {
                // The visibility check ignores taps while the icon is hidden, so only a row
                // currently showing status 2 resends.
                Logger.d("点击错误icon重新发送消息");
                // Resetting to 0 and rebinding makes bindSendMessage send the message again;
                // nothing is sent directly from here.
                message.setStatus(0);
                // adapter is null for holders built with the two-argument constructor; in that
                // case only the status field changes and the row is not redrawn.
                if (adapter != null)
                {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 进入用户空间
     *
     * @param userId 用户id
     */
    protected void openUserHome(long userId, String nickname, final int source)
    {
        // Compares against the logged-in user's uid: the user's own id routes to MyHomeActivity,
        // and any other id opens that user's profile.
        if (UserCache.getUser().uid == userId)
        {
            // 点击自己的头像进入我的主页
            Router.build("MyHomeActivity").go(activity);
        }
        else
        {
            // 否则打开该用户的资料
            ProfileUtil.openProfile(activity, userId, "cyvaza");
        }
    }

    @Override
    public boolean onLongClick(View v)
    {
        // Long-pressing the avatar area, the badges, the prop or the content area passes the
        // message to the activity's canHandleMessage. The activity must be a ChatGroupActivity, or
        // the cast throws.
        if (v.getId() == R.id.group_msg_rece_left
                || v.getId() == R.id.group_msg_rece_avater
                || v.getId() == R.id.group_msg_rece_zs
                || v.getId() == R.id.group_msg_rece_prop
                || v.getId() == R.id.group_msg_rece_content)
        {
            // 长按左侧头像或者内容
            ((ChatGroupActivity) activity).canHandleMessage(message);
        }

        // Returns true for every view, so a long press is consumed and no click fires afterwards,
        // even when no id matched.
        return true;
    }
}
