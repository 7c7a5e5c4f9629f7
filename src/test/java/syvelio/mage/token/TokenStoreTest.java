package syvelio.mage.token;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import syvelio.mage.MageContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenStoreTest {

    @Test
    public void storedTokenIsReadBackUntilItExpiresAndClearDropsIt() {
        MageContext.getInstance().init(RuntimeEnvironment.getApplication());
        TokenStore store = TokenStore.getInstance().getTokenManager("mage_token_store");
        store.setToken("t1", 60_000);
        store.setLongToken("l1", -1);
        assertEquals("t1", TokenManager.getInstance().getStore("mage_token_store").getToken().getValue());
        assertEquals("", store.getLongToken().getValue());
        store.clear();
        assertEquals("", store.getToken().getValue());
    }
}
