package com.cyvaza.libs.login.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvaza.libs.framework.g.Sha1;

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
        assertEquals(Sha1.digestString("new", "SHA-256"), store.queryAccount("13800000000").password);
        assertFalse(store.hasAccount(""));

        store.deleteAccount("13800000000");
        assertFalse(store.hasAccount("13800000000"));
        assertTrue(store.hasAccount("a@b.example"));
    }

    @Test
    public void aSavedPasswordIsKeptOnlyAsItsDigest() {
        AccountStore store = AccountStore.getInstance(RuntimeEnvironment.getApplication());
        store.saveAccount("13800000001", "anna-pass-1"); // a password login
        store.saveAccount("13800000002", "");            // a code login saves none

        assertNotEquals("anna-pass-1", store.queryAccount("13800000001").password);
        assertEquals("", store.queryAccount("13800000002").password);
    }
}
