/*
 * Binds one ImEventBean to a row. findViews caches the six text views and sets a long-click
 * listener. loadData depends on those fields and fills each view by formatting a string resource
 * with one field of the bound event.
 */
package com.cyvaza.live.im.debug;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.live.im.R;

/**
 * 单条消息的holder
 */
public class JYIMHolder extends MageViewHolderForActivity<MageActivity, ImEventBean> {

    public static final int LAYOUT_ID = R.layout.holder_im_event;

    TextView tvMsgDate, tvGroupId, tvSender, tvType, tvMsgId, tvMsgContent;

    public JYIMHolder(@NonNull Activity activity, @NonNull View rootView) {
        super(activity, rootView);
    }

    @Override
    public void findViews() {
        tvMsgDate = (TextView) findViewById(R.id.tv_msg_date);
        tvGroupId = (TextView) findViewById(R.id.tv_group_id);
        tvSender = (TextView) findViewById(R.id.tv_msg_sender);
        tvType = (TextView) findViewById(R.id.tv_msg_type);
        tvMsgId = (TextView) findViewById(R.id.tv_msg_id);
        tvMsgContent = (TextView) findViewById(R.id.tv_msg_content);
        // The listener is given the holder itself rather than the current event, which changes as
        // the holder is reused for other rows.
        itemView.setOnLongClickListener(new HolderLongClickListener(this));
    }

    @Override
    public void loadData() {
        // getData() is read once per bind, so all six views show the same event.
        ImEventBean data = getData();
        tvMsgDate.setText(String.format(getString(R.string.msg_date), data.getDate()));
        tvGroupId.setText(String.format(getString(R.string.msg_group_id), data.getGroupId()));
        tvSender.setText(String.format(getString(R.string.msg_sender), data.getSender()));
        tvType.setText(String.format(getString(R.string.msg_type), data.getType()));
        tvMsgId.setText(String.format(getString(R.string.msg_uid), data.getMsgId()));
        tvMsgContent.setText(String.format(getString(R.string.msg_content), data.getContent()));
    }
}
