/*
 * Shows one received love encouragement in ReceiveLoveEncourageFragment's list. Some of the bean
 * fields it reads were filled by the presenter with other values: avatar holds the send time,
 * city3 the record text, and name the record id. The action button depends on isFollowed. When
 * set, it shows the thank-you style and sends an encouragement back through LoveEncourager, and
 * onSendLoveEncourageSuccess then switches the button to chat. When clear, it opens the chat room.
 * A tap anywhere else on the row always opens the chat.
 */
package com.cyvaza.lib.mine.love;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.bean.UserRelationBean;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;

public class ReceiveLoveEncourageViewHolder extends MageViewHolderForFragment<JYFFragmentListTemplate, UserRelationBean> implements LoveEncourageSendCallback {

    public static int LAYOUT_ID = R.layout.jy_mine_holder_relation_love;

    private CircleImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvInfo;
    private TextView tvTime;
    private TextView tvAction;

    public ReceiveLoveEncourageViewHolder(@NonNull Fragment fragment, @NonNull View containerView) {
        super(fragment, containerView);
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, getData().photoUrl);
        tvNickname.setText(getData().nickname);

        // The location parts are already display text, converted by the presenter, and are joined
        // with no separator.
        tvInfo.setText(getData().age + "岁 | " + getData().height + "cm | " + getData().workLocation + getData().workSubLocation);
        // avatar and city3 carry the send time and the record text as the presenter filled them
        // in.
        tvTime.setText(getData().avatar + " " + getData().city3);

        // A set flag shows the thank-you button, and a clear flag shows the chat button in its own
        // colour and background.
        if (getData().isFollowed) {
            tvAction.setBackgroundResource(R.drawable.jy_mine_shape_love_answer);
            tvAction.setTextColor(Color.parseColor("#D166FB"));
            tvAction.setText("答谢");
        } else {
            tvAction.setBackgroundResource(R.drawable.jy_mine_shape_love_chat);
            tvAction.setTextColor(Color.parseColor("#8560FF"));
            tvAction.setText("聊聊");
        }
    }

    @Override
    public void findViews() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvInfo = findViewById(R.id.tv_info);
        tvTime = findViewById(R.id.tv_time);
        tvAction = findViewById(R.id.tv_action);

        ivAvatar.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                SpmReporter.reportClick(getFragment().getContext(),"70.301.201","互动结果页.爱的鼓励.头像");
                OtherInfoNavigator.openOtherInfo(getFragment(), getData().uid, getData().platform);
            }
        });

        tvAction.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                if(getData().isFollowed){
                    SpmReporter.reportClick(getFragment().getContext(),"70.301.1064","互动结果页.爱的鼓励.回谢");
                    // The sender takes this holder as its LoveEncourageSendCallback.
                    // getData().name is the record id the presenter stored there.
                    LoveEncourager loveEncourager = new LoveEncourager(ReceiveLoveEncourageViewHolder.this);
                    loveEncourager.sendEncourage(getFragment(), getData().uid, getData().name);
                }else{
                    SpmReporter.reportClick(getFragment().getContext(),"70.301.1065","互动结果页.爱的鼓励.聊聊");
                    ChatJumpParams publicChatParmas = new ChatJumpParams();
                    publicChatParmas.setUserId(getData().uid + "");
                    publicChatParmas.setUserName(getData().nickname);
                    publicChatParmas.setUserAvatar(getData().photoUrl);
                    publicChatParmas.setPlatform(getData().platform);
                    publicChatParmas.setFromOtherInfo(false);
                    ChatRoomLauncher.openChatRoom(getFragment(), publicChatParmas, "70.301.1065");
                }
            }
        });


        // A tap elsewhere on the row opens the same chat as the chat button and reports the same
        // click code, whatever the flag says.
        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                SpmReporter.reportClick(getFragment().getContext(),"70.301.1065","互动结果页.爱的鼓励.聊聊");
                ChatJumpParams publicChatParmas = new ChatJumpParams();
                publicChatParmas.setUserId(getData().uid + "");
                publicChatParmas.setUserName(getData().nickname);
                publicChatParmas.setUserAvatar(getData().photoUrl);
                publicChatParmas.setPlatform(getData().platform);
                publicChatParmas.setFromOtherInfo(false);
                ChatRoomLauncher.openChatRoom(getFragment(), publicChatParmas, "70.301.1065");
            }
        });

    }

    @Override
    public void onSendLoveEncourageSuccess() {
        // After the thank-you is sent, the flag is cleared, so the else branch below runs and the
        // button becomes the chat button. Rebinding from the same bean keeps it that way.
        getData().isFollowed = false;

        if(getData().isFollowed){
            tvAction.setBackgroundResource(R.drawable.jy_mine_shape_love_answer);
            tvAction.setTextColor(Color.parseColor("#D166FB"));
            tvAction.setText("答谢");
        }else{
            tvAction.setBackgroundResource(R.drawable.jy_mine_shape_love_chat);
            tvAction.setTextColor(Color.parseColor("#8560FF"));
            tvAction.setText("聊聊");
        }
    }
}
