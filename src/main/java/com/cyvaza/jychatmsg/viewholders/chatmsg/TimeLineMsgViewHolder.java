/*
 * Shows a centred time divider between chat messages, displaying the ChatInfo content string as it
 * is, with no date formatting of its own. The layout comes straight from getLayoutRes rather than
 * a LAYOUT_ID constant. tv_date is bound during construction by the centred base class.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.CenterMsgBaseViewHolder;

public class TimeLineMsgViewHolder extends CenterMsgBaseViewHolder {

    private TextView tv_date;

    public TimeLineMsgViewHolder(JY_Activity context, View onlyOneView) {
        super(context, onlyOneView);
    }

    @Override
    protected void findSecViewsByIds() {
        tv_date = (TextView) findViewById(R.id.tv_date);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.adapter_chat_msg_center_time;
    }

    @Override
    protected void setCenterData(Object... datas) {
        Log.e("TimeLineMsg","setCenterData "+chatInfo.content);
        tv_date.setText(chatInfo.content);
    }
}
