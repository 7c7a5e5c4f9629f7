package com.cyvaza.jychatmsg.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.db.data.ChatInfo;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.manager.ChatDbManager;
import com.cyvaza.jychatmsg.viewholders.chatmsg.CenterAdvertViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.CenterIntroTextViewViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.LeftAudioMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.LeftTextMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.RightImageMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.RightTextMsgViewHolder;
import com.cyvaza.jychatmsg.viewholders.chatmsg.SystemMsgViewHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The chat page's message rows: each message of the open chat shows in the row its side and type pick. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgAdapterTest {

    private ActivityController<JY_Activity> page;

    @After
    public void tearDown() {
        ChatDbManager.getInstance().getMessageList().clear();
        if (page != null) page.pause().stop().destroy();
    }

    private static ChatInfo message(int source, int type, String content) {
        ChatInfo info = new ChatInfo();
        info.source = source;
        info.type = type;
        info.content = content;
        info.dateline = System.currentTimeMillis();
        return info;
    }

    @Test
    public void messagesShowInTheRowsOfTheirSideAndType() {
        ChatInfo received = message(2, 10, "你好");
        received.isShowtime = true;
        ChatInfo sent = message(1, 10, "晚上好");
        sent.sendStatus = 102;
        ChatInfo voice = message(2, 20, "");
        voice.fileProperty = "3300";
        ChatInfo picture = message(1, 30, "");
        ChatInfo intro = message(2, 80, "<b>她</b>也喜欢旅行");
        intro.g_type = 1;
        ChatInfo advert = message(2, 130, "");
        ChatInfo notice = message(3, 10, "对方已通过认证");
        ChatDbManager.getInstance().getMessageList().add(received);
        ChatDbManager.getInstance().getMessageList().add(sent);
        ChatDbManager.getInstance().getMessageList().add(voice);
        ChatDbManager.getInstance().getMessageList().add(picture);
        ChatDbManager.getInstance().getMessageList().add(intro);
        ChatDbManager.getInstance().getMessageList().add(advert);
        ChatDbManager.getInstance().getMessageList().add(notice);

        page = Robolectric.buildActivity(JY_Activity.class).setup();
        RecyclerView list = new RecyclerView(page.get());
        list.setLayoutManager(new LinearLayoutManager(page.get()));
        ChatMsgAdapter adapter = new ChatMsgAdapter(page.get(), "http://127.0.0.1/avatar/100002.jpg");
        final int[] endReached = {0};
        adapter.setEndListener(view -> endReached[0]++);
        list.setAdapter(adapter);
        page.get().setContentView(list);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(7, adapter.getItemCount());
        RecyclerView.ViewHolder row = row(list, adapter, 0);
        assertTrue(row instanceof LeftTextMsgViewHolder);
        assertEquals("你好", text(row, R.id.tv_left_text));
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.t_time).getVisibility());

        row = row(list, adapter, 1);
        assertTrue(row instanceof RightTextMsgViewHolder);
        assertEquals("晚上好", text(row, R.id.tv_right_text));
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_fail).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.t_time).getVisibility());

        row = row(list, adapter, 2);
        assertTrue(row instanceof LeftAudioMsgViewHolder);
        assertEquals("3''", text(row, R.id.text_audio_length));
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.image_voice_tag).getVisibility());

        assertTrue(row(list, adapter, 3) instanceof RightImageMsgViewHolder);
        row = row(list, adapter, 4);
        assertTrue(row instanceof CenterIntroTextViewViewHolder);
        assertEquals("她也喜欢旅行", text(row, R.id.text_intro_content));
        // an advert is centred whichever side sent it; a message of neither side is a notice
        assertTrue(row(list, adapter, 5) instanceof CenterAdvertViewHolder);
        row = row(list, adapter, 6);
        assertTrue(row instanceof SystemMsgViewHolder);
        assertEquals("对方已通过认证", text(row, R.id.tv_system));
        assertTrue(endReached[0] > 0);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, ChatMsgAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder((com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.MyBaseViewHolder) holder, position);
        return holder;
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
