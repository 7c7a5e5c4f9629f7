package com.cyvaza.lib.database.db.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.room.MultiInstanceInvalidationService;

import com.cyvaza.lib.database.db.history.SearchHistoryEntity;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CachedRecordLoaderTest {

    @After
    public void logOut() {
        LoginCache.clearLoginInfo();
    }

    /**
     * A search of one tab (nickname, type 1) is kept for that tab and for "all" (type 0); deleting
     * the tab's history leaves the copy under "all".
     */
    @Test
    public void aTabsRecordIsAlsoKeptUnderAllAndOutlivesTheTabsDelete() throws Exception {
        PageTests.logInCurrent(100001);
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultiInstanceInvalidationService.class),
                Robolectric.buildService(MultiInstanceInvalidationService.class).get().onBind(new Intent()));
        MutableLiveData<List<SearchHistoryEntity>> all = new MutableLiveData<>();
        MutableLiveData<List<SearchHistoryEntity>> nickname = new MutableLiveData<>();
        CachedRecordLoader allLoader = new CachedRecordLoader(app, all, 20);
        CachedRecordLoader nicknameLoader = new CachedRecordLoader(app, nickname, 20);
        allLoader.loadByType(0);
        nicknameLoader.loadByType(1);

        SearchHistoryEntity record = new SearchHistoryEntity();
        record.keyword = "Ben";
        record.type = 1;
        record.timestamp = System.currentTimeMillis();
        nicknameLoader.addRecord(record);
        PageTests.await(() -> size(all) == 1 && size(nickname) == 1);
        assertEquals("Ben", all.getValue().get(0).keyword);
        assertEquals("Ben", nickname.getValue().get(0).keyword);

        nicknameLoader.deleteRecords(1);
        PageTests.await(() -> size(nickname) == 0);
        assertEquals(0, size(nickname));
        assertEquals(1, size(all));
        assertTrue(all.getValue().get(0).type == 0);

        // The same search in the tab again comes back there; "all" still holds it once.
        List<SearchHistoryEntity> before = all.getValue();
        SearchHistoryEntity again = new SearchHistoryEntity();
        again.keyword = "Ben";
        again.type = 1;
        again.timestamp = System.currentTimeMillis();
        nicknameLoader.addRecord(again);
        PageTests.await(() -> size(nickname) == 1 && all.getValue() != before);
        assertEquals(1, size(nickname));
        assertEquals(1, size(all));
    }

    private static int size(MutableLiveData<List<SearchHistoryEntity>> records) {
        return records.getValue() == null ? -1 : records.getValue().size();
    }
}
