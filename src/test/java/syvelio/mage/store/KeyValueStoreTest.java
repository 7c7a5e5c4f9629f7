package syvelio.mage.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import syvelio.mage.MageContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyValueStoreTest {

    @Before
    public void init() {
        MageContext.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesComeBackWithTheirTypeAndSpacesStayApart() {
        CacheStore store = CacheStore.getInstance();
        store.put("cyvaza", "JYRemind", true).put("cyvaza", "JYRemindTime", 1234L).put("cyvaza", "unread", 3);
        assertTrue(store.getBoolean("cyvaza", "JYRemind"));
        assertEquals(1234L, store.getLong("cyvaza", "JYRemindTime"));
        assertEquals("3", store.getString("cyvaza", "unread"));
        assertFalse(store.getBoolean("JYRemind"));
        assertTrue(MageStore.getInstance().getBoolean("cyvaza", "JYRemind"));
        store.putDouble("loc", "lat", 31.5);
        assertEquals("31.5", store.getString("loc", "lat"));
        assertEquals(31, store.getInt("loc", "lat"));
        assertEquals(7, store.getInt("volume", 7));
    }

    @Test
    public void listsRoundTripAndRemoveDropsKeys() {
        KeyValueStore store = KeyValueStore.getInstance();
        store.putList("cond_1", "edu", Arrays.asList("3", "4")).putString("cond_1", "sex", "f");
        List<String> edu = store.getList("cond_1", "edu");
        assertEquals(Arrays.asList("3", "4"), edu);
        store.remove("cond_1", new String[]{"edu", "sex"});
        assertTrue(store.getList("cond_1", "edu").isEmpty());
        assertEquals("", store.getString("cond_1", "sex"));
    }
}
