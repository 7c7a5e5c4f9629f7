package com.cyvaza.truewords.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.google.android.material.tabs.TabLayout;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.TrueWordsMainActivity;
import com.cyvaza.truewords.cache.AnonymousTrueWordsCache;
import com.cyvaza.truewords.cache.NewestTrueWordsCache;
import com.cyvaza.truewords.cache.RecommendTrueWordsCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.interceptor.dispatch.InterceptorDispatcher;

/** The true words lists, the first tab of the main page that the discover tile (208000) opens: the backend's answers, a like and an exposure kept. */
@RunWith(RobolectricTestRunner.class)
public class TrueWordsListsTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<AppCompatActivity> discover;
    private ActivityController<TrueWordsMainActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
        discover.pause().stop().destroy();
        backend.stop();
        RecommendTrueWordsCache.getInstance().clear();
        NewestTrueWordsCache.getInstance().clear();
        AnonymousTrueWordsCache.getInstance().clear();
        UserCache.clear();
    }

    private <T extends TrueWordsListFragment> T openTab(int index, Class<T> tab) throws Exception {
        discover = Robolectric.buildActivity(AppCompatActivity.class).setup();
        InterceptorDispatcher.dispatch(discover.get(), new JSONObject().put("go", "208000"));
        Intent opened = Shadows.shadowOf(discover.get()).getNextStartedActivity();
        controller = Robolectric.buildActivity(TrueWordsMainActivity.class, opened).setup();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TrueWordsFragment) {
                ((TabLayout) fragment.getView().findViewById(R.id.tab_layout)).getTabAt(index).select();
            }
        }
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return tab.cast(fragment);
            }
        }
        throw new AssertionError(tab + " not shown");
    }

    private static View row(TrueWordsListFragment tab) {
        RecyclerView list = tab.getRecyclerView();
        PageTests.layOut(list);
        return list.getChildAt(0);
    }

    @Test
    public void theRecommendTabShowsOthersAnswersAndALikeIsKept() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100003);
        TrueWordsRecommendFragment tab = openTab(0, TrueWordsRecommendFragment.class);
        PageTests.await(() -> RecommendTrueWordsCache.getInstance().getCount() > 0);
        assertEquals(1, RecommendTrueWordsCache.getInstance().getCount());
        assertEquals("一起去看一场老电影", ((TextView) row(tab).findViewById(R.id.tv_content)).getText().toString());

        row(tab).findViewById(R.id.ll_like).performClick();
        PageTests.await(() -> RecommendTrueWordsCache.getInstance().getItem(0).isLiked());
        RecommendTrueWordsCache.getInstance().clear();
        tab.onRefreshData();
        PageTests.await(() -> RecommendTrueWordsCache.getInstance().getCount() == 1);
        assertEquals(true, RecommendTrueWordsCache.getInstance().getItem(0).isLiked());
        assertEquals("1", ((TextView) row(tab).findViewById(R.id.tv_like_count)).getText().toString());
    }

    @Test
    public void anAnonymousAnswererIsExposedToTheOneWhoAsksAndStaysSo() throws Exception {
        String host = PageTests.startBackend(backend);
        String sent = PageTests.post(host + "/Api/TrueWords/answer", "token=token-100002&qid=q2&type=1&anonymous=1&content=%E6%B5%B7%E8%BE%B9");
        assertEquals(1, new JSONObject(sent).getInt("retcode"));
        PageTests.logIn(100003);
        TrueWordsAnonymousFragment tab = openTab(2, TrueWordsAnonymousFragment.class);
        PageTests.await(() -> AnonymousTrueWordsCache.getInstance().getCount() > 0);
        assertEquals(1, AnonymousTrueWordsCache.getInstance().getCount());
        TextView name = row(tab).findViewById(R.id.nickname);
        assertEquals("匿名用户", name.getText().toString());

        name.performClick();
        PageTests.await(() -> !"匿名用户".equals(AnonymousTrueWordsCache.getInstance().getItem(0).getNickname()));
        String exposed = AnonymousTrueWordsCache.getInstance().getItem(0).getNickname();
        assertEquals(exposed, ((TextView) row(tab).findViewById(R.id.nickname)).getText().toString());
        AnonymousTrueWordsCache.getInstance().clear();
        tab.onRefreshData();
        PageTests.await(() -> AnonymousTrueWordsCache.getInstance().getCount() == 1);
        assertEquals(exposed, AnonymousTrueWordsCache.getInstance().getItem(0).getNickname());
    }
}
