package com.cyvaza.adventure.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.activity.DoTaskActivity;
import com.cyvaza.adventure.manager.AudioListManager;
import com.cyvaza.adventure.manager.ImageListManager;
import com.cyvaza.adventure.manager.ReleaseTaskStore;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The task page: another user's task with the state of one's answer; a photo answer made on the
 * page is sent and kept; an accepted answer's red packet is opened and its reward taken.
 */
@RunWith(RobolectricTestRunner.class)
public class DoTaskFragmentTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<DoTaskActivity> page;
    private DoTaskFragment fragment;

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        backend.stop();
        ImageListManager.getInstance().clear();
        AudioListManager.getInstance().clear();
        ReleaseTaskStore.getInstance().clear();
        UserCache.clear();
    }

    private void open(String taskId) throws Exception {
        if (page == null) {
            PageTests.startBackend(backend);
            PageTests.logIn(100001);
        } else {
            page.pause().stop().destroy();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoTaskActivity.class)
                .putExtra("taskid", taskId).putExtra("isrule", 1);
        page = Robolectric.buildActivity(DoTaskActivity.class, intent).setup();
        fragment = (DoTaskFragment) page.get().getSupportFragmentManager().getFragments().get(0);
        PageTests.await(() -> fragment.taskPresenter.getState() != null);
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void aPhotoAnswerIsSentAndKept() throws Exception {
        open("7005");
        assertEquals("todo", fragment.taskPresenter.getState());
        assertEquals("The view from your window", text(R.id.tv_task_detail_title));
        assertEquals("Ben", text(R.id.tv_nick_name));

        PhotoItem photo = new PhotoItem();
        photo.setPath("/sdcard/window.jpg");
        new GalleryPickCallback(fragment).onPhotosPicked(Collections.singletonList(photo));
        assertEquals(2, fragment.mediaAdapter.getItemCount());
        Thread.sleep(600);
        fragment.finishButton.performClick();
        PageTests.await(() -> "submitted".equals(fragment.taskPresenter.getState()));
        assertFalse(fragment.finishButton.isEnabled());

        open("7005");
        assertEquals("submitted", fragment.taskPresenter.getState());
        assertEquals("已提交，等待对方确认", text(R.id.tv_status_msg));
        assertEquals("/sdcard/window.jpg", ImageListManager.getInstance().get(0).getPath());
    }

    @Test
    public void anAcceptedAnswersRewardIsTaken() throws Exception {
        open("7003");
        assertEquals("accepted", fragment.taskPresenter.getState());
        Thread.sleep(600);
        fragment.getView().findViewById(R.id.iv_do_task_red_packet).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PageTests.await(() -> "received".equals(fragment.taskPresenter.getState()));
        assertEquals("30", text(R.id.tv_reward));
    }
}
