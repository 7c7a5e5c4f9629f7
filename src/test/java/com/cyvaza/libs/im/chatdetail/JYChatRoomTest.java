package com.cyvaza.libs.im.chatdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.room.MultiInstanceInvalidationService;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.bean.ChatJumpParams;
import com.cyvaza.libs.im.chatdetail.fragment.JYChatRoomFragment;
import com.cyvaza.libs.im.chatdetail.time.ChatTimeFormat;
import com.cyvaza.sdk.im.db.CmnImDatabase;
import com.cyvaza.sdk.im.db.entity.ChatMessage;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import syvelio.mage.jump.builder.JumpBuilder;

/** The chat page, opened the way the app opens it (ChatRoomLauncher), as user 100001. */
@RunWith(RobolectricTestRunner.class)
public class JYChatRoomTest {

    private static final BackendServer BACKEND = new BackendServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<JYChatRoomActivity>> pages = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Before
    public void logIn() {
        // the IM database of this test's user, not one an earlier test opened
        CmnImDatabase.Companion.clearInstance();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultiInstanceInvalidationService.class),
                Robolectric.buildService(MultiInstanceInvalidationService.class).get().onBind(new Intent()));
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        JYFUser current = new JYFUser();
        current.uid = "100001";
        LoginCache.setCurrentUser(current);
    }

    // The pages are closed after each test, so their broadcast receivers hear no later test.
    @After
    public void closePages() {
        for (ActivityController<JYChatRoomActivity> page : pages) {
            page.pause().stop().destroy();
        }
    }

    private ActivityController<JYChatRoomActivity> launch(ChatJumpParams params) {
        ChatRoomLauncher.openChatRoom(app, params, "");
        pages.add(Robolectric.buildActivity(JYChatRoomActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup());
        return pages.get(pages.size() - 1);
    }

    private JYChatRoomActivity open(String uid, String name) {
        ChatJumpParams params = new ChatJumpParams();
        params.setUserId(uid);
        params.setUserName(name);
        return launch(params).get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View last(RecyclerView list, int id) {
        return list.getChildAt(list.getChildCount() - 1).findViewById(id);
    }

    private static void send(JYChatRoomActivity page, String text) {
        ((TextView) page.findViewById(R.id.lib_message_chat_input)).setText(text);
        page.findViewById(R.id.lib_message_chat_send).performClick();
    }

    @Test
    public void historyShowsAndTextIsSent() throws InterruptedException {
        JYChatRoomActivity page = open("100002", "Bella");
        RecyclerView list = page.findViewById(R.id.chat_message_list);
        await(() -> list.getChildCount() == 3);
        assertEquals("那下次一起去吧", ((TextView) last(list, R.id.lib_ms_text_con2)).getText().toString());

        send(page, "好，周六见");
        await(() -> list.getChildCount() == 4);
        assertEquals("好，周六见", ((TextView) last(list, R.id.lib_ms_text_con)).getText().toString());
    }

    @Test
    public void anotherUsersChatRebindsThePage() throws InterruptedException {
        ChatJumpParams params = new ChatJumpParams();
        params.setUserId("100002");
        ActivityController<JYChatRoomActivity> controller = launch(params);
        RecyclerView list = controller.get().findViewById(R.id.chat_message_list);
        await(() -> list.getChildCount() == 3);

        params.setUserId("100003");
        params.setUserName("Cora");
        ChatRoomLauncher.openChatRoom(app, params, "");
        controller.newIntent(Shadows.shadowOf(app).getNextStartedActivity());
        await(() -> list.getChildCount() == 0);
        assertEquals(0, list.getChildCount());
        assertEquals("Cora", ((TextView) controller.get().findViewById(R.id.lib_ms_u_name)).getText().toString());
    }

    /** A chat button's jump (route JY_ChatDetail with the user's "uid") opens the chat with that user. */
    @Test
    public void chatDetailJumpOpensTheChatWithItsUser() throws InterruptedException {
        Intent intent = JumpBuilder.create("JY_ChatDetail").put("uid", 100002).put("src", 20).buildIntent(app);
        pages.add(Robolectric.buildActivity(JYChatRoomActivity.class, intent).setup());
        JYChatRoomActivity page = pages.get(0).get();
        RecyclerView list = page.findViewById(R.id.chat_message_list);
        await(() -> list.getChildCount() >= 3);
        assertEquals("100002", page.userId);
        assertTrue(list.getChildCount() >= 3); // the history with 100002
    }

    /** The page's settings button ("设置") opens the chat settings page for the chat's user. */
    @Test
    public void settingsButtonOpensTheChatSettingsOfItsUser() {
        JYChatRoomActivity page = open("100002", "Bella");
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, "设置", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(com.cyvaza.libs.im.setting.activity.ChatSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100002", syvelio.mage.jump.JumpParams.getString("to_uid", next));
    }

    /** The smile button opens the expression panel with the shipped set. */
    @Test
    public void expressionPanelShowsTheShippedSet() {
        JYChatRoomActivity page = open("100002", "Bella");
        page.findViewById(R.id.lib_message_chat_smile).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = page.findViewById(R.id.expression_pager);
        assertTrue(pager.getAdapter().getCount() > 0);
    }

    @Test
    public void refusedTextShowsItsErrorIcon() throws InterruptedException {
        JYChatRoomActivity page = open("100009", "Nobody");
        RecyclerView list = page.findViewById(R.id.chat_message_list);
        // the page has its (empty) history before the user types, as on a device
        await(() -> BACKEND.getReceived().stream().anyMatch(call -> call.path.equals("/Api/Msg/record")
                && call.param("xid").equals("100009")));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        send(page, "你好");
        await(() -> list.getChildCount() == 1 && last(list, R.id.lib_ms_error2).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, last(list, R.id.lib_ms_error2).getVisibility());
    }

    /** A row's time: a message of yesterday reads 昨天, and one of a year ago its date, not a weekday. */
    @Test
    public void earlierDaysAreLabelledByTheirDay() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 12);
        assertEquals("昨天", ChatTimeFormat.formatChatTime(yesterday.getTimeInMillis()));

        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.DATE, -364);
        assertTrue(ChatTimeFormat.formatChatTime(yearAgo.getTimeInMillis()).matches("(\\d{4}-)?\\d{2}-\\d{2}"));
    }

    /** A refused message's row that is bound again once the message is sent hides its failure icon. */
    @Test
    public void aRowBoundAgainAsSentHidesTheFailureIcon() throws InterruptedException {
        JYChatRoomActivity page = open("100002", "Bella");
        RecyclerView list = page.findViewById(R.id.chat_message_list);
        await(() -> list.getChildCount() == 3);
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(2));
        JYChatRoomFragment chat = (JYChatRoomFragment) page.getSupportFragmentManager().findFragmentByTag("jy_chat_main");
        ChatMessage message = chat.getChatAdapter().getItems().get(row.getAdapterPosition());
        message.sendStatus = 2;
        list.getAdapter().bindViewHolder(row, row.getAdapterPosition());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.lib_ms_error1).getVisibility());

        message.sendStatus = 1;
        list.getAdapter().bindViewHolder(row, row.getAdapterPosition());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.lib_ms_error1).getVisibility());
    }
}
