package com.cyvaza.adventure.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.release.fragment.ReleaseOfferRewardFragment;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.utils.ExpressLayoutConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The publish page (the adventure page's "发布任务"): an offer task filled in is published and kept
 * as one's own; a count of people past the limits is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTaskActivityTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<PublishTaskActivity> page;
    private String host;
    private ReleaseOfferRewardFragment form;

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        backend.stop();
        ExpressLayoutConfig.setEnabled(true);
        UserCache.clear();
    }

    private void open() throws Exception {
        host = PageTests.startBackend(backend);
        PageTests.logIn(100001);
        ExpressLayoutConfig.setEnabled(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishTaskActivity.class);
        page = Robolectric.buildActivity(PublishTaskActivity.class, intent).setup();
        for (Fragment fragment : page.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReleaseOfferRewardFragment) {
                form = (ReleaseOfferRewardFragment) fragment;
            }
        }
        PageTests.await(() -> "Your breakfast today".equals(text(R.id.check_release_offer_content_1))
                && form.rewardInfo != null);
    }

    private String text(int id) {
        return ((TextView) form.getView().findViewById(id)).getText().toString();
    }

    private void fill(String people, String each) {
        ((EditText) form.getView().findViewById(R.id.et_people_number)).setText(people);
        ((EditText) form.getView().findViewById(R.id.et_per_money)).setText(each);
    }

    private String published() throws Exception {
        return PageTests.post(host + "/Api/Adventure/myPublished", "token=" + LoginCache.getTokenValue());
    }

    @Test
    public void anOfferTaskIsPublishedAndKept() throws Exception {
        open();
        assertTrue(((CheckBox) form.getView().findViewById(R.id.check_release_offer_content_1)).isChecked());
        fill("3", "20");
        assertEquals("总计：60", text(R.id.tv_total_money));
        Thread.sleep(600);
        form.getView().findViewById(R.id.btn_submit).performClick();
        PageTests.await(() -> page.get().isFinishing());
        assertTrue(published().contains("Your breakfast today"));
    }

    @Test
    public void peoplePastTheLimitAreRefusedBeforeSending() throws Exception {
        open();
        fill("11", "20");
        Thread.sleep(600);
        form.getView().findViewById(R.id.btn_submit).performClick();
        Thread.sleep(300);
        assertFalse(page.get().isFinishing());
        assertFalse(published().contains("Your breakfast today"));
    }
}
