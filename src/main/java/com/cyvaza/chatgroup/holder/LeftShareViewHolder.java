/*
 * Shows a received share message as an image loaded with Glide plus the sharer's nickname, and
 * sends a tap on the avatar through RouteBuilder with the sharer's uid. createContentView stores
 * the activity as context and looks up the views. bindMessage and onClick both depend on those, so
 * the content view must be created first.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupShareMessage;

import syvelio.mage.jump.route.RouteBuilder;
import syvelio.mage.utils.StringUtils;

/**
 * 内容：收到的分享消息
 */

public class LeftShareViewHolder extends BaseChatViewHolder {

    /**
     * 布局文件里的控件声明
     */
    private LinearLayout rootLayout;    // 本体
    private LinearLayout timeLayout2;   // Time容器
    private TextView timeText2;         // Time显示
    private ImageView avatarImage;      // 头像
    private TextView nicknameText;      // 昵称
    private ImageView avatarProp;       // 头像特效
    private LinearLayout contentLayout; // 内容容器
    private ImageView contentImage;     // 图片
    private TextView contentText;       // 文字
    /**
     * Holds the activity, set in createContentView; it is null until then, and both Glide and the
     * route use it.
     */
    private Context context;

    private ChatGroupShareMessage shareMessage;

    public LeftShareViewHolder(View convertView, Activity activity) {
        super(convertView, activity);
    }

    @Override
    public void bindMessage(Object msg) {
        this.shareMessage = (ChatGroupShareMessage) msg;
        // The image is reloaded on every bind, but the text changes only when a nickname is
        // present; otherwise the text view keeps its previous text.
        Glide.with(context).load(shareMessage.getImageUrl()).into(contentImage);
        if (!StringUtils.isEmpty(shareMessage.getNickname())) {
            contentText.setText(shareMessage.getNickname());
        }
    }

    @Override
    public View createContentView() {
        context = activity;
        // 加载布局文件，并获取控件
        View view = View.inflate(context, R.layout.jy_chat_group_chat_msg_receive_share, null);
        rootLayout = (LinearLayout) view.findViewById(R.id.group_share_rece);
        timeLayout2 = (LinearLayout) view.findViewById(R.id.group_time_layout);
        timeText2 = (TextView) view.findViewById(R.id.group_time_tv);
        avatarImage = (ImageView) view.findViewById(R.id.share_rece_avater_img);
        // Only the avatar gets a click listener; the other views looked up here are not used
        // further in this class.
        avatarImage.setOnClickListener(this);
        nicknameText = (TextView) view.findViewById(R.id.share_rece_nickname);
        avatarProp = (ImageView) view.findViewById(R.id.share_rece_avater_prop);
        contentLayout = (LinearLayout) view.findViewById(R.id.share_rece_content_layout);
        contentImage = (ImageView) view.findViewById(R.id.share_rece_content_img);
        contentText = (TextView) view.findViewById(R.id.share_rece_content_txt);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Passes the uid together with sex and src params. Unlike the other holders, this onClick
        // does not call super.onClick, so base click handling is skipped.
        if (v.getId() == R.id.share_rece_avater_img) {
            RouteBuilder.create("").param("uid", shareMessage.getUid()).param("sex", "").param("src", "").go(context);
        }
    }

    @Override
    public void onMessageStatusChanged(ChatGroupMessage message) {

    }

    /**
     * Sending only forwards to onMessageStatusChanged, which is empty here.
     */
    @Override
    public void sendMessage(ChatGroupMessage message) {
        onMessageStatusChanged(message);
    }
}
