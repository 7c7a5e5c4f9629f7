package com.cyvaza.sdk.vc.appointment.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.framework.util.VCTimeUtil;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import syvelio.mage.token.TokenManager;

/** The appointment lists: the backend's waiting and confirmed dates; an accept or refusal is sent and kept. */
@RunWith(RobolectricTestRunner.class)
public class VCAppointmentFragmentsTest {

    private BackendServer backend;
    private ActivityController<AppCompatActivity> controller;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private RecyclerView show(VCAppointmentListFragment fragment, int rows) throws InterruptedException {
        if (controller == null) {
            controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        }
        controller.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, (Fragment) fragment).commitNow();
        RecyclerView list = fragment.getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        assertEquals(rows, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void acceptingAnInvitationMovesItToTheConfirmedList() throws InterruptedException {
        VCWatingAppointmentFragment waiting = new VCWatingAppointmentFragment();
        RecyclerView list = show(waiting, 2);
        assertEquals("Ben", text(list, 0, R.id.user_name));
        assertEquals("周末一起视频聊聊？", text(list, 0, R.id.tv_msg));
        assertEquals("等待对方确认", text(list, 1, R.id.tv_state));

        list.getChildAt(0).findViewById(R.id.accept_tv).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        RecyclerView confirmed = show(new VCConfirmedAppointmentFragment(), 2);
        assertTrue(text(confirmed, 0, R.id.tv_time).startsWith("还有"));
    }

    @Test
    public void aRefusalSendsThePickedReason() throws InterruptedException {
        VCWatingAppointmentFragment waiting = new VCWatingAppointmentFragment();
        RecyclerView list = show(waiting, 2);
        list.getChildAt(0).findViewById(R.id.refuse_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup reasons = dialog.findViewById(R.id.rg_reasons);
        ((RadioButton) reasons.getChildAt(0)).setChecked(true);
        dialog.findViewById(R.id.btn_refuse_confirm).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("这个时间没空", backend.getReceived().stream()
                .filter(call -> call.path.endsWith("/vdate/operatedate")).findFirst().get().param("reason"));

        show(new VCWatingAppointmentFragment(), 1);
    }

    @Test
    public void aFailedLoadMoreLeavesThatPageToAskForAgain() throws InterruptedException {
        VCWatingAppointmentFragment waiting = new VCWatingAppointmentFragment();
        show(waiting, 2);
        backend.stop();
        waiting.loadData(false);
        waitFor(() -> waiting.getModel().getPage() == 1);
        assertEquals(1, waiting.getModel().getPage());
    }

    @Test
    public void theRemainingTimeCountsToTheStartThenThroughTheCall() {
        long start = 1_830_000_000_000L;
        assertEquals("还有1天01:00:00开始", VCTimeUtil.getRemainingText(start, start - 25 * 3_600_000L));
        assertEquals("约会中 14:00", VCTimeUtil.getRemainingText(start, start + 60_000));
        assertEquals("", VCTimeUtil.getRemainingText(start, start + 15 * 60_000));
    }
}
