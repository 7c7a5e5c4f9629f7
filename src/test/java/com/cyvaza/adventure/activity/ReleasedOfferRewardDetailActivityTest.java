package com.cyvaza.adventure.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.bean.OfferRewardDetail;
import com.cyvaza.adventure.manager.AdventureConfig;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * One's published offer task: the task with its responses from the backend; a response accepted
 * is rewarded, one refused carries the reason chosen; a task nobody answered can be cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleasedOfferRewardDetailActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<ReleasedOfferRewardDetailActivity> page;
    private RecyclerView list;

    @After
    public void stop() {
        page.pause().stop().destroy();
        backend.stop();
        AdventureConfig.getInstance().clear();
        UserCache.clear();
    }

    private void open(String taskId) throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleasedOfferRewardDetailActivity.class)
                .putExtra("taskid", taskId);
        page = Robolectric.buildActivity(ReleasedOfferRewardDetailActivity.class, intent).setup();
        list = page.get().findViewById(R.id.recycler_view);
    }

    private String text(int position, int id) {
        PageTests.layOut(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private void tap(int position, int id) throws InterruptedException {
        PageTests.layOut(list);
        Thread.sleep(600);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    @Test
    public void responsesAreAcceptedAndRefusedForAReason() throws Exception {
        open("7001");
        PageTests.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("Photos of the old town", text(0, R.id.tv_title));
        assertEquals("悬赏：50钻石", text(0, R.id.tv_task_award));
        assertEquals("Ben", text(1, R.id.tv_nickname));
        assertEquals("完成后赠送50钻石", text(1, R.id.tv_award));

        tap(1, R.id.tv_confirm_finish);
        PageTests.await(() -> "赠送成功".equals(text(1, R.id.tv_award)));
        assertEquals("赠送成功", text(1, R.id.tv_award));

        tap(2, R.id.tv_not_satisfied);
        PageTests.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.tv_ok).performClick();
        PageTests.await(() -> text(2, R.id.tv_award).startsWith("拒绝原因"));
        assertEquals("拒绝原因：内容不符合要求", text(2, R.id.tv_award));
    }

    @Test
    public void aTaskNobodyAnsweredIsCancelled() throws Exception {
        open("7002");
        PageTests.await(() -> list.getAdapter() != null);
        assertEquals("未完成", text(0, R.id.tv_status));

        tap(0, R.id.btn_cancel_task);
        PageTests.await(() -> "已取消".equals(text(0, R.id.tv_status)));
        assertEquals("已取消", text(0, R.id.tv_status));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_cancel_task).getVisibility());
    }

    @Test
    public void aResponseThatFailedTheAuditSaysSo() throws Exception {
        open("7001");
        PageTests.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        AdventureConfig.getInstance().set(OfferRewardDetail.parse(new JSONObject().put("taskid", "7001").put("status", 1)
                .put("responses", new JSONArray().put(new JSONObject().put("responseId", "r1").put("uid", "100002").put("status", "7")))));
        list.getAdapter().notifyDataSetChanged();
        assertEquals("审核未通过", text(1, R.id.tv_award));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_bottom).getVisibility());
    }
}
