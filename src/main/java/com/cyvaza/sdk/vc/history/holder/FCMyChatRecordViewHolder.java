package com.cyvaza.sdk.vc.history.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.history.FCFlahChatRecordAcitivity;
import com.cyvaza.sdk.vc.history.bean.ChatRecordItem;
import com.cyvaza.sdk.vc.widget.AvatarFrameImageView;

/**
 * A row of the video chat record list: the other user's avatar and name, when and how long; a
 * long press asks to delete the record.
 */
public class FCMyChatRecordViewHolder extends MageViewHolderForActivity<Activity, ChatRecordItem> {

    public static final int LAYOUT_ID = R.layout.lib_vc_item_chat_record;

    private AvatarFrameImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView durationView;

    public FCMyChatRecordViewHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        avatarView = (AvatarFrameImageView) findViewById(R.id.lib_flash_record_avatar);
        nameView = (TextView) findViewById(R.id.lib_flash_name_tv);
        timeView = (TextView) findViewById(R.id.lib_flash_time_tv);
        durationView = (TextView) findViewById(R.id.lib_flash_chat_duration);
    }

    @Override
    public void loadData() {
        ChatRecordItem data = getData();
        avatarView.loadAvatar(getActivity(), data.getAvatar());
        nameView.setText(data.getNickname());
        timeView.setText(data.getChatTime());
        durationView.setText(data.getChatDuration());
        getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getActivity() instanceof FCFlahChatRecordAcitivity) {
                    ((FCFlahChatRecordAcitivity) getActivity()).showDeleteConfirm(getAdapterPosition());
                }
                return true;
            }
        });
    }
}
