package com.cyvaza.live.viewholders;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.cyvaza.live.R;
import com.cyvaza.live.logic.TCChatEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The room's system line: a broadcast shows title, sending group and content; a notice the sender. */
@RunWith(RobolectricTestRunner.class)
public class LiveSysChatViewHolderTest {

    @Test
    public void showsBroadcastsAndNotices() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(activity);
        text.setId(R.id.live_chat_text);
        LiveSysChatViewHolder holder = new LiveSysChatViewHolder(activity, text);
        holder.findViews();

        TCChatEntity broadcast = new TCChatEntity();
        broadcast.type = 6;
        broadcast.title = "公告";
        broadcast.grpSendName = "红娘团<1>";
        broadcast.context = "今晚八点开播";
        holder.setData(broadcast);
        assertEquals("[公告][红娘团<1>]今晚八点开播", text.getText().toString());

        TCChatEntity notice = new TCChatEntity();
        notice.type = 1;
        notice.setSenderName("小美");
        notice.context = "进入了直播间";
        holder.setData(notice);
        assertEquals("小美进入了直播间", text.getText().toString());
    }
}
