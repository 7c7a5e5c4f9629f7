/*
 * Shows the empty state of the drift bottle list with a send button, and serves as the
 * MessageSendCallback for the send it starts. A click reports the click and passes this holder to
 * a new DriftBottleSendMorePresenter, whose success callback turns the button grey, relabels it
 * and makes it unclickable. loadData puts the button back in its white, clickable state on every
 * bind, so binding again after a success shows it as ready to send.
 */
package com.cyvaza.libs.im.conversation.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.conversation.BaseMsgListFragment;
import com.cyvaza.libs.im.conversation.listener.MessageSendCallback;
import com.cyvaza.libs.im.conversation.driftbottle.sendmore.DriftBottleSendMorePresenter;
import com.cyvaza.libs.im.conversation.model.ConversationItem;

public class DriftBottleEmptyViewholder extends MageViewHolderForFragment<BaseMsgListFragment, ConversationItem> implements MessageSendCallback {

    public final static int LAYOUT_ID = R.layout.lib_message_item_driftbottle_empty;

    private TextView baihe_conversation_null_send;


    public DriftBottleEmptyViewholder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {

        baihe_conversation_null_send.setText("点我点我");
        baihe_conversation_null_send.setTextColor(Color.parseColor("#FFFFFF"));
        // Activity.getDrawable with a resource id needs API level 21 or later.
        baihe_conversation_null_send.setBackground(
                getFragment().getActivity().getDrawable(R.drawable.lib_msg_baihe_shape_btn));
        baihe_conversation_null_send.setClickable(true);
    }

    @Override
    public void findViews() {
        baihe_conversation_null_send = findViewById(R.id.baihe_conversation_null_send);

        baihe_conversation_null_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmReporter.reportClickFromPipe(getFragment().getActivity(), "漂流瓶空白页-点击点我点我|84.369");
                // A new presenter is made for each click, and nothing here blocks a second click
                // while a send is still running, because the button becomes unclickable only on
                // success.
                new DriftBottleSendMorePresenter(DriftBottleEmptyViewholder.this).sendMore(getFragment());
            }
        });
    }

    @Override
    public void onSendSuccess() {
        baihe_conversation_null_send.setText("发送完成");
        baihe_conversation_null_send.setTextColor(Color.parseColor("#9B9FA2"));
        baihe_conversation_null_send.setBackground(
                getFragment().getActivity().getDrawable(R.drawable.lib_msg_baihe_send_group_gray));
        // Disabling clicks stops a second send after success, until the next loadData turns clicks
        // back on.
        baihe_conversation_null_send.setClickable(false);
    }
}
