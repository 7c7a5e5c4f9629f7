package com.cyvaza.cmn.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.cmn.redpacket.activity.BHMyRedPacketActivity;
import com.cyvaza.cmn.redpacket.activity.MyRedPacketActivity;
import com.cyvaza.cmn.redpacket.activity.OpenRedPacketActivity;
import com.cyvaza.cmn.redpacket.activity.RedPacketDetailActivity;
import com.cyvaza.cmn.redpacket.constant.RedPacketConstants;
import com.cyvaza.cmn.redpacket.fragment.BHMySendRedPacketFragment;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import syvelio.mage.jump.JumpRoutes;
import syvelio.mage.token.TokenManager;

/** The chat's red packets (routes as the chat row opens them): claim, detail, my packets; a change reaches the chat's names. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    private static final BackendServer BACKEND = new BackendServer();
    private final List<Intent> changes = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private <T extends Activity> T open(Class<T> type, String route, String packet) {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        Context app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes.add(intent);
            }
        }, new IntentFilter(RedPacketConstants.ACTION_GIFT_OPENED));
        Intent intent = JumpRoutes.intent(app, route).putExtra("packet_id", packet)
                .putExtra("packet_status", 1).putExtra("message_id", "m-" + packet);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void claimNeedsEightCharactersThenShowsTheAmountAndTellsTheChat() throws InterruptedException {
        OpenRedPacketActivity page = open(OpenRedPacketActivity.class, "OpenRedPacketActivity", "rp1");
        TextView name = page.findViewById(R.id.open_red_packet_name_tv);
        await(() -> name.getText().length() > 0);
        assertEquals("Ben的约聊红包", name.getText().toString());
        EditText reply = page.findViewById(R.id.open_red_packet_send_message_et);
        View get = page.findViewById(R.id.open_red_packet_get_btn);
        reply.setText("谢谢你的红包");
        assertFalse(get.isEnabled());
        reply.setText("谢谢你的红包周末见");
        get.performClick();
        TextView money = page.findViewById(R.id.open_red_packet_money_tv);
        await(() -> money.getText().length() > 0);
        assertEquals("5.20元", money.getText().toString());
        Intent change = changes.get(changes.size() - 1);
        assertEquals("m-rp1", change.getStringExtra(RedPacketConstants.EXTRA_MSG_ID));
        assertEquals(2, change.getIntExtra(RedPacketConstants.EXTRA_LIGHT_STATUS, 0));
    }

    @Test
    public void detailOfAnExpiredPacketEndsWithTheOvertimeRowAndTellsTheChat() throws InterruptedException {
        RedPacketDetailActivity page = open(RedPacketDetailActivity.class, "RedPacketDetailActivity", "rp2");
        RecyclerView list = page.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, list.getAdapter().getItemViewType(1));
        assertEquals(2, changes.get(0).getIntExtra(RedPacketConstants.EXTRA_LIGHT_STATUS, 0));
    }

    @Test
    public void myPacketsListsTheReceivedOnes() throws InterruptedException {
        MyRedPacketActivity page = open(MyRedPacketActivity.class, "MyRedPacketActivity", "");
        TextView summary = page.findViewById(R.id.red_packet_summary_tv);
        await(() -> summary.getText().length() > 0);
        assertTrue(summary.getText().toString().startsWith("共2个红包"));
    }

    @Test
    public void theBaihePageOpensOnTheTabItsSubPageNames() throws InterruptedException {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BHMyRedPacketActivity.class).putExtra("subPage", "redpacket_1004");
        BHMyRedPacketActivity page = Robolectric.buildActivity(BHMyRedPacketActivity.class, intent).setup().get();
        assertEquals(1, page.getViewPager().getCurrentItem());
        TextView summary = page.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof BHMySendRedPacketFragment).findFirst().get()
                .getView().findViewById(R.id.red_packet_summary_tv);
        await(() -> summary.getText().length() > 0);
        assertTrue(summary.getText().toString().startsWith("共"));
    }
}
