package com.cyvaza.lib.profile.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.R;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import syvelio.mage.token.TokenManager;

/** The credit promote page: the user's credit, its reachable target and the steps still open. */
@RunWith(RobolectricTestRunner.class)
public class CreditScorePromoteActivityTest {

    @Test
    public void showsTheCreditAndTheOpenSteps() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        UserPrefs.setCurUid("100001");
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        CreditScorePromoteActivity page = Robolectric.buildActivity(CreditScorePromoteActivity.class).setup().get();
        PageTests.await(() -> page.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
        // verified ID card (30), sesame (20) and member (15); no Alipay check, no avatar
        assertEquals("565", ((TextView) page.findViewById(R.id.tv_credit_number)).getText().toString());
        assertEquals("600", ((TextView) page.findViewById(R.id.tv_credit_target)).getText().toString());
        RecyclerView group = ((RecyclerView) page.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.recycler_view);
        assertEquals(2, group.getAdapter().getItemCount());
        backend.stop();
    }
}
