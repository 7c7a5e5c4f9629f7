package com.cyvaza.profile.addVideoBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.profile.R;
import com.cyvaza.profile.addVideoBook.search.SearchVideoBookDataManager;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The search for movies, music and books to add to one's own, and the adding of one. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndAddVideoBookActivityTest {
    private final BackendServer backend = new BackendServer();
    private ActivityController<SearchAndAddVideoBookActivity> controller;
    private String host;

    @Before
    public void start() throws Exception {
        host = PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        controller = Robolectric.buildActivity(SearchAndAddVideoBookActivity.class,
                new Intent().putExtra(SearchAndAddVideoBookActivity.TYPE_KEY, "1")).setup();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        backend.stop();
        SearchVideoBookDataManager.getInstance().clear();
        UserCache.clear();
        LoginCache.clearLoginInfo();
    }

    private RecyclerView search(String keyword) throws InterruptedException {
        SearchAndAddVideoBookActivity page = controller.get();
        ((EditText) page.findViewById(R.id.et_search)).setText(keyword);
        page.findViewById(R.id.tv_search).performClick();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        PageTests.await(() -> backend.getReceived().stream().anyMatch(call -> call.path.equals("/Api/Userinfo/searchVideoBook")
                && call.param("keyword").equals(keyword)) && SearchVideoBookDataManager.getInstance().size() > 0);
        PageTests.layOut(list);
        return list;
    }

    @Test
    public void searchShowsTheMoviesAndAddingOneIsKept() throws Exception {
        RecyclerView list = search("miyazaki");
        assertEquals(2, SearchVideoBookDataManager.getInstance().size());
        View held = list.getChildAt(0);
        assertEquals("Spirited Away", ((TextView) held.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已添加", ((TextView) held.findViewById(R.id.tv_add)).getText().toString());
        View totoro = list.getChildAt(1);
        assertEquals("Hayao Miyazaki/1988", ((TextView) totoro.findViewById(R.id.tv_author)).getText().toString());
        assertEquals("添加", ((TextView) totoro.findViewById(R.id.tv_add)).getText().toString());

        totoro.performClick();
        PageTests.await(() -> controller.get().isFinishing());
        assertTrue(controller.get().isFinishing());
        String books = PageTests.post(host + "/Api/Userinfo/videoBookList", "touid=100001&token=token-100001");
        assertTrue(books, books.contains("\"itemId\":\"m2\""));
    }

    @Test
    public void aKeywordThatFindsNothingShowsTheEmptyPage() throws Exception {
        SearchAndAddVideoBookActivity page = controller.get();
        ((EditText) page.findViewById(R.id.et_search)).setText("no such film");
        page.findViewById(R.id.tv_search).performClick();
        PageTests.await(() -> backend.getReceived().stream().anyMatch(call -> call.path.equals("/Api/Userinfo/searchVideoBook")));
        PageTests.await(() -> findText(page.findViewById(R.id.page_status_container), "没有找到相关结果"));
        assertTrue(findText(page.findViewById(R.id.page_status_container), "没有找到相关结果"));
    }

    private static boolean findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
