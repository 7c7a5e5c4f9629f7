/*
 * Shared row holder for received and sent chat bubbles. The layout id stored as the item view's
 * tag decides which half gets bound: received rows get the friend's avatar, badges, name and
 * content area, while sent rows get the user's own avatar, content area and status icons. bindData
 * shows or hides the time header, fills the matching half, then asks the subclass for a content
 * view through createContentView and bindContent. Sent rows run a retry cycle through
 * message.status: a status of 0 is switched to 3 and handed to resend, and clicking the error icon
 * sets it back to 0 and rebinds through the adapter.
 */
package com.cyvaza.baihe.message.holder;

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
import syvelio.mage.router.core.RouteBuilder;
import syvelio.mage.router.core.Router;
import syvelio.mage.utils.DateUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.baihe.message.R;
import com.cyvaza.baihe.message.adapter.ChatBaiheAdapter;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.sockets.protocols.baihe.ChatBaiheBean;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileNavigator;

public abstract class ChatBaseViewHolder extends ChatViewHolder implements View.OnClickListener, View.OnLongClickListener {

    // 从左边接客次消息的外层
    private RelativeLayout receLayout;

    // 左边对方端的总布局
    private RelativeLayout receLeftLayout;

    // 用来展示朋友名字的布局
    private LinearLayout receNicknameLayout;

    // 朋友的头像
    JY_RoundedImageView receAvatar;

    // 朋友的幻彩gm
    private ImageView receGm;

    // 朋友的幻彩zs
    private ImageView receZs;

    // 朋友的幻彩prop
    private ImageView receProp;

    // 朋友的名字
    private TextView receNickname;

    // 朋友消息的内容区域布局
    private FrameLayout receContent;

    // 从右边发出消息的外层
    private RelativeLayout sendLayout;

    // 右边自己的布局
    private RelativeLayout sendRightLayout;

    // 自己的头像
    JY_RoundedImageView sendAvatar;

    // 自己的幻彩
    private ImageView sendZs;

    // 自己的幻彩
    private ImageView sendProp;

    // 消息内容区域的布局
    private FrameLayout sendContent;

    // 消息发送状态区域布局
    private FrameLayout sendStatusLayout;

    // 消息发送时的转圈圈控件区
    private ProgressBar sendProgressBar;

    // 消息发送大李的那个感叹号和撤销icon控件
    private ImageView sendProgressUndo, sendProgressError;

    // 时间外面的那个线性布局
    private LinearLayout groupTimeLayout;

    // 消息的时间text
    private TextView groupTimeText;

    // 当前的消息bean
    protected ChatBaiheBean message;

    // 列表的adapter
    protected ChatBaiheAdapter adapter;

    /**
     * Used by received rows. The adapter stays null here, so onClick never calls
     * notifyDataSetChanged for them.
     */
    public ChatBaseViewHolder(View v) {
        super(v);
    }

    /**
     * Used by sent rows, which need the adapter to rebind after the error icon resets a message to
     * pending.
     */
    public ChatBaseViewHolder(View v, ChatBaiheAdapter adapter) {
        super(v);
        this.adapter = adapter;
    }

    /**
     * 绑定各个view
     */
    @Override
    public void initViews(View v) {
        // Time views are bound for both row kinds, because bindData updates them on every row.
        // Both layouts must therefore contain the time ids.
        bindTimeViews(v);
        bindRowViews(v);
    }

    /**
     * 对时间部分的view进行绑定
     */
    private void bindTimeViews(View v) {

        // 中间的时间显示区
        groupTimeLayout = v.findViewById(R.id.group_msg_time_layout);

        // 消息发送时间
        groupTimeText = v.findViewById(R.id.group_msg_time_tv);

    }

    /**
     * 对每一行两边部分的view进行绑定
     */
    private void bindRowViews(View v) {
        // The tag is the Integer layout id set by ChatBaiheAdapter; a view with no tag would fail
        // the unboxing here. Only the matching side's fields are assigned, and the other side's
        // stay null.
        if ((int) (itemView.getTag()) == R.layout.holder_baihe_chat_base_rece) {

            // 从左边接客次消息的外层
            receLayout = v.findViewById(R.id.group_msg_rece);

            // 左边对方端的总布局
            receLeftLayout = receLayout.findViewById(R.id.group_msg_rece_left);

            // 朋友的头像
            receAvatar = receLeftLayout.findViewById(R.id.group_msg_rece_avater);

            // 朋友的幻彩zs
            receZs = receLeftLayout.findViewById(R.id.group_msg_rece_zs);

            // 朋友的幻彩prop
            receProp = receLeftLayout.findViewById(R.id.group_msg_rece_prop);

            // 用来展示朋友名字的布局控件
            receNicknameLayout = receLayout.findViewById(R.id.group_msg_rece_nickname_layout);

            // 朋友的幻彩gm
            receGm = receNicknameLayout.findViewById(R.id.group_msg_rece_gm);

            // 朋友的名字
            receNickname = receNicknameLayout.findViewById(R.id.group_msg_rece_nickname);

            // 消息内容区域
            receContent = receLayout.findViewById(R.id.group_msg_rece_content);

            // 设置各消息长按和点击监听
            setLongClickListeners();

        } else if ((int) (itemView.getTag()) == R.layout.holder_baihe_chat_base_send) {

            // 从右边发出消息的外层
            sendLayout = v.findViewById(R.id.group_msg_send);

            // 右半边自己的布局
            sendRightLayout = sendLayout.findViewById(R.id.group_msg_send_right);

            // 自己的头像
            sendAvatar = sendRightLayout.findViewById(R.id.group_msg_send_avater);

            // 自己的幻彩zs
            sendZs = sendRightLayout.findViewById(R.id.group_msg_send_zs);

            // 自己的幻彩prop
            sendProp = sendRightLayout.findViewById(R.id.group_msg_send_prop);

            // 消息内容的控件区域
            sendContent = sendLayout.findViewById(R.id.group_msg_send_content);

            // 中间的那个感叹号出现的layout
            sendStatusLayout = sendLayout.findViewById(R.id.group_msg_send_status);

            // 撤销icon总控件
            sendProgressUndo = sendStatusLayout.findViewById(R.id.group_msg_send_progress_undo);

            // 消息发送时，还不是失败，而是那个转圈圈的进度条
            sendProgressBar = sendStatusLayout.findViewById(R.id.group_msg_send_progress_bar);

            // 感叹号icon总控件
            sendProgressError = sendStatusLayout.findViewById(R.id.group_msg_send_progress_error);

            // 设置点击监听
            setErrorClickListener();
        }
    }

    /**
     * 给该消息项设置数据
     *
     * @param lastUpdateTime 上条消息的时间
     */
    @Override
    public void bindData(Object dataBean, long lastUpdateTime) {
        // Kept in the base field so that onClick can reach the current message's user, platform
        // and status.
        message = (ChatBaiheBean) dataBean;
        // 更新时间区域
        updateTimeVisibility(message.time, lastUpdateTime);
        if ((int) (itemView.getTag()) == R.layout.holder_baihe_chat_base_rece) {
            bindRece(message);
        } else if ((int) (itemView.getTag()) == R.layout.holder_baihe_chat_base_send) {
            bindSend(message);
        }
    }

    /**
     * 把每个部分可点击区域的长按监听和点击监听都设为本类
     */
    private void setLongClickListeners() {
        // receGm and receContent get only long-press listeners. Of the click listeners, only those
        // on the left layout and the avatar lead anywhere in onClick.
        receLeftLayout.setOnLongClickListener(this);
        receAvatar.setOnLongClickListener(this);
        receGm.setOnLongClickListener(this);
        receZs.setOnLongClickListener(this);
        receProp.setOnLongClickListener(this);
        receContent.setOnLongClickListener(this);
        receLeftLayout.setOnClickListener(this);
        receAvatar.setOnClickListener(this);
        receZs.setOnClickListener(this);
        receProp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 点击了朋友头像以及他的头像布局区
        if (v.getId() == R.id.group_msg_rece_left || v.getId() == R.id.group_msg_rece_avater) {
            // Casts the holder's context to Activity, so the row must have been inflated with an
            // Activity context.
            ProfileNavigator.open(((Activity) context), message.userId, message.platform);
        } else if (v.getId() == R.id.group_msg_send_progress_error) {
            // Only acts while the error icon is showing, which updateSendStatus does only for
            // status 2.
            if (sendProgressError.getVisibility() == View.VISIBLE) {
                Logger.d("点击错误icon重新发送消息");
                // Setting the status to 0 makes the next bindSend treat the message as pending and
                // call resend. notifyDataSetChanged forces that rebind.
                message.status = 0;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.group_msg_rece_left) {

        } else if (v.getId() == R.id.group_msg_rece_avater) {

        } else if (v.getId() == R.id.group_msg_rece_zs) {

        } else if (v.getId() == R.id.group_msg_rece_prop) {

        } else if (v.getId() == R.id.group_msg_rece_content) {

        }
        // Returning true marks every long press as handled, so the view does not also fire its
        // click afterwards.
        return true;
    }

    /**
     * 重新填充朋友发送的消息的相关信息
     */
    private void bindRece(ChatBaiheBean message) {

        // 用来展示朋友名字的布局控件
        receNickname.setTextColor(Color.parseColor("#565656"));

        // 朋友的幻彩gm
        receGm.setVisibility(View.GONE);

        // The placeholder and the error image are the same default picture, so a missing or
        // failing avatar URL still shows an avatar.
        Glide.with(context)
                .load(message.avatar)
                .listener(new ReceAvatarListener(this))
                .placeholder(R.drawable.jy_default_unlogin_image)
                .error(R.drawable.jy_default_unlogin_image)
                .into(receAvatar);

        // 将消息体的内容显示区里面塞上对应内容的视图控件
        receContent.removeAllViews();
        // The content area is cleared first because holders are reused; without that, each bind
        // would stack another content view. The view must be created before bindContent, since
        // subclasses assign their text view inside createContentView.
        receContent.addView(createContentView());

        // 绑定内容
        bindContent(message);
    }

    /**
     * 由子类自己解析自己的内容，然后自己设置信息
     */
    public abstract void bindContent(Object message);

    /**
     * 由子类根据自己的结构创建出对应的消息内容视图
     */
    public abstract View createContentView();

    /**
     * 重新填充自己发送的消息的相关信息
     */
    private void bindSend(ChatBaiheBean message) {

        // The sender's avatar comes from the cached logged-in user, not from the message.
        Glide.with(context).load(UserCache.getUser().avatar)
                .listener(new SendAvatarListener(this))
                .placeholder(R.drawable.jy_default_unlogin_image).error(R.drawable.jy_default_unlogin_image)
                .into(sendAvatar);

        // 将消息体的内容显示区里面塞上对应内容的视图控件
        sendContent.removeAllViews();
        sendContent.addView(createContentView());

        // 绑定内容
        bindContent(message);

        // 根据消息的发送状态对显示区进行同步更新
        updateSendStatus(message.status);
        // The status is first drawn as it stands; for 0 that briefly means the undo icon.
        Logger.d("message.getStatus()=" + message.status);
        // Status 0 is moved to 3 before resend, so a rebind while the message is sending does not
        // send it again. For example, 0 first shows the undo icon, then becomes 3, resend runs,
        // and the spinner replaces the undo icon.
        if (message.status == 0) {
            message.status = 3;
            Logger.d("BaseChatViewHolder.sendMessage()");
            // 开始发送消息
            resend(message);
            // 重新更新消息发送状态
            updateSendStatus(message.status);
        }
    }

    /**
     * 由子类进行内容的发送
     */
    public abstract void resend(ChatBaiheBean message);

    /**
     * 与上条消息相隔超过5分钟时显示时间区域，否则隐藏
     */
    private void updateTimeVisibility(long updateTime, long lastUpdateTime) {
        // Gap between this message and the previous one, treated as milliseconds. For example,
        // 10:00:00 then 10:06:00 is 360000 > 300000, so the header shows; a gap of exactly 300000
        // hides it.
        if (updateTime - lastUpdateTime > 5 * 60 * 1000) {
            groupTimeLayout.setVisibility(View.VISIBLE);
            groupTimeText.setText(DateUtils.format(updateTime, "yyyy.MM.dd HH:mm"));
        } else {
            groupTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据消息状态对消息状态提示进行更新
     */
    private void updateSendStatus(int messageStatus) {
        // 待发送的消息
        if (messageStatus == 0) {
            // 展示消息状态区域
            sendStatusLayout.setVisibility(View.VISIBLE);
            // 显示有撤销图标的显示区
            sendProgressUndo.setImageResource(R.drawable.jy_chat_group_msg_status_undo_gray);
            sendProgressUndo.setVisibility(View.VISIBLE);
            // 去掉转圈圈
            sendProgressBar.setVisibility(View.GONE);
            // 去掉感叹号icon
            sendProgressError.setVisibility(View.GONE);
        } else if (messageStatus == 3) {
            // 展示消息状态区域
            sendStatusLayout.setVisibility(View.VISIBLE);
            // Status 3 shows only the spinner. Any status not handled below leaves the icons as
            // the previous bind of this recycled view left them.
            sendProgressUndo.setVisibility(View.GONE);
            sendProgressBar.setVisibility(View.VISIBLE);
            sendProgressError.setVisibility(View.GONE);
        } else if (messageStatus == 1) {
            // Status 1 hides the whole status area.
            sendStatusLayout.setVisibility(View.GONE);
        } else if (messageStatus == 2) {
            // 显示消息状态区域的方框
            sendStatusLayout.setVisibility(View.VISIBLE);
            // Status 2 shows only the error icon, which is the one send-side view with a click
            // listener.
            sendProgressUndo.setVisibility(View.GONE);
            sendProgressBar.setVisibility(View.GONE);
            sendProgressError.setImageResource(R.drawable.jy_chat_group_msg_status_error);
            sendProgressError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 给右边发出的消息状态icon设置点击监听
     */
    private void setErrorClickListener() {
        // Clicks on this icon reach onClick, which resets a failed message to pending.
        sendProgressError.setOnClickListener(this);
    }

    /**
     * If uid matches the cached logged-in user, opens the user's own home page; any other uid
     * opens the profile page with the sex and src values passed through.
     */
    protected void openProfile(long uid, String groupSex, int group_msg_rece_content) {
        if (UserCache.getUser().uid == uid) {
            Router.activity("MyHomeActivity")
                    .start(context);
        } else {
            RouteBuilder.page("JY_Profile")
                    .put("uid", uid)
                    .put("sex", groupSex)
                    .put("src", group_msg_rece_content)
                    .start(context);
        }
    }
}
