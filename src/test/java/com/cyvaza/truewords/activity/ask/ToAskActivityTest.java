package com.cyvaza.truewords.activity.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.ask.data.AskDataManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Asking a true words question: the suggestions page through, a question asked is kept, asking it again refused. */
@RunWith(RobolectricTestRunner.class)
public class ToAskActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<ToAskActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        AskDataManager.getInstance().clear();
        UserCache.clear();
    }

    private ToAskActivity open() throws InterruptedException {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        AskDataManager.getInstance().clear();
        controller = Robolectric.buildActivity(ToAskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ToAskActivity.class)).setup();
        await(() -> AskDataManager.getInstance().getCount() > 0);
        return controller.get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aQuestionAskedIsKeptAndAskingItAgainRefused() throws InterruptedException {
        ToAskActivity page = open();
        EditText input = page.findViewById(R.id.edit_input);
        assertEquals("你最喜欢的电影是哪一部？", input.getText().toString());
        Thread.sleep(600);
        page.findViewById(R.id.btn_change).performClick();
        assertEquals("你谈过几次恋爱？", input.getText().toString());

        Thread.sleep(600);
        page.findViewById(R.id.btn_ask).performClick();
        await(() -> "提问成功，等待真心回答".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提问成功，等待真心回答", ShadowToast.getTextOfLatestToast());
        await(page::isFinishing);
        controller.destroy();

        ToAskActivity again = open();
        EditText input2 = again.findViewById(R.id.edit_input);
        input2.setText("你谈过几次恋爱？");
        Thread.sleep(600);
        again.findViewById(R.id.btn_ask).performClick();
        await(() -> "你已经问过这个问题了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("你已经问过这个问题了", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }
}
