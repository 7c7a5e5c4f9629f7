package com.cyvaza.baihe.message.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.baihe.message.R;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.sockets.protocols.baihe.ChatBaiheBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The old baihe chat list: a sent message whose send failed goes back to sending when its error icon is tapped. */
@RunWith(RobolectricTestRunner.class)
public class ChatBaiheAdapterTest {

    @After
    public void clear() {
        UserCache.clear();
    }

    @Test
    public void tappingTheErrorIconOfAFailedSendSendsItAgain() {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatBaiheBean failed = new ChatBaiheBean();
        failed.itemType = 2;
        failed.content = "周末见";
        failed.time = System.currentTimeMillis();
        failed.status = 2;
        List<ChatBaiheBean> messages = new ArrayList<>();
        messages.add(failed);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ChatBaiheAdapter(activity, messages));
        activity.setContentView(list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);

        View error = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.group_msg_send_progress_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);

        // rebound: the message is handed to the row's send again and shows as sending
        assertEquals(3, failed.status);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.group_msg_send_progress_error).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.group_msg_send_progress_bar).getVisibility());
    }
}
