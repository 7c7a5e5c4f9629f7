package com.cyvaza.re.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;


import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.GiftInfo;
import com.cyvaza.re.data.beans.GiftRow;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Part re's page of a user's received gifts: the program's gift records of that user, three to a row. */
@RunWith(RobolectricTestRunner.class)
public class ProfileReceivedGiftActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<ProfileReceivedGiftActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginCache.clearLoginInfo();
    }

    @Test
    public void showsTheGiftsTheUserReceived() throws Exception {
        PageTests.logInCurrent(100001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileReceivedGiftActivity.class)
                .putExtra("toUid", 100001L).putExtra("nickName", "Anna");
        controller = Robolectric.buildActivity(ProfileReceivedGiftActivity.class, intent).setup();
        ProfileReceivedGiftActivity page = controller.get();
        PageTests.await(() -> !page.giftRows.isEmpty());
        assertEquals("Anna收到的礼物", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        TextView cell = (TextView) page.giftAdapter.getView(0, null, page.getListView()).findViewById(R.id.gift_name);
        assertEquals(page.giftRows.get(0).getFirst().name + " x2", cell.getText().toString());
    }

    @Test
    public void groupsGiftsThreeToARowWithTheLastRowShort() {
        controller = Robolectric.buildActivity(ProfileReceivedGiftActivity.class);
        ProfileReceivedGiftActivity page = controller.get();
        page.gifts = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            GiftInfo gift = new GiftInfo();
            gift.id = String.valueOf(i);
            page.gifts.add(gift);
        }
        page.groupGiftsIntoRows();
        assertEquals(2, page.giftRows.size());
        GiftRow last = page.giftRows.get(1);
        assertEquals("3", last.getFirst().id);
        assertEquals("4", last.getSecond().id);
        assertNull(last.getThird());
        controller = null;
    }
}
