package com.cyvaza.libs.login.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountStoreTest {

    @Test
    public void savedAccountsAreUpdatedInPlaceAndDeleted() {
        AccountStore store = AccountStore.getInstance(RuntimeEnvironment.getApplication());
        int before = store.listAccounts().size(); // the store is the app's one, which other tests' logins fill
        store.saveAccount("13800000000", "old");
        store.saveAccount("13800000000", "new");
        store.saveAccount("a@b.example", "pw");

        assertEquals(before + 2, store.listAccounts().size());
        assertEquals("new", store.queryAccount("13800000000").password);
        assertFalse(store.hasAccount(""));

        store.deleteAccount("13800000000");
        assertFalse(store.hasAccount("13800000000"));
        assertTrue(store.hasAccount("a@b.example"));
    }
}
