package com.cyvaza.libs.search.v2.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvaza.libs.search.v2.bean.SearchResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JYSearchViewModelTest {

    private static SearchResultBean user(String uid) {
        SearchResultBean bean = new SearchResultBean();
        bean.uid = uid;
        return bean;
    }

    @Test
    public void advertTakesItsDistanceAsListPositionShiftedPastAVisibleHeader() throws Exception {
        JYSearchViewModel model = new JYSearchViewModel();
        model.getResults().add(user("1"));
        model.getResults().add(user("2"));
        model.getResults().add(user("3"));
        SearchResultBean header = user("header");
        SearchResultBean advert = user("advert");
        advert.setDistance(1);
        model.setHeaderBean(header);
        model.setAdvertBean(advert);
        model.setShowFooter(true);

        model.onDataChanged();
        for (int i = 0; i < 500 && model.getResultLiveData().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<SearchResultBean> rows = model.getResultLiveData().getValue();
        // header, user 1, the advert (position 1 moved one right past the header), users 2 and 3,
        // then the footer row
        assertEquals(6, rows.size());
        assertSame(header, rows.get(0));
        assertSame(advert, rows.get(2));
        assertEquals("3", rows.get(4).uid);
        assertEquals(5, rows.get(5).getRankPosition());
    }

    /**
     * The fragments' addItem: a first-row advert (rank 9) stands as the header, the tag row (rank
     * 1) at its distance; the edit mode (the batch greeting) reaches every row.
     */
    @Test
    public void addedRowsTakeTheirPlacesAndTheEditModeReachesTheRows() throws Exception {
        JYSearchViewModel model = new JYSearchViewModel();
        model.getDataList().add(user("1"));
        model.getDataList().add(user("2"));
        SearchResultBean firstAdvert = user("advert");
        firstAdvert.setRankPosition(9);
        SearchResultBean tags = user("tags");
        tags.setRankPosition(1);
        tags.setDistance(1);
        model.addItem(firstAdvert);
        model.addItem(tags);
        model.setEditMode(true);

        model.notifyDataChanged();
        for (int i = 0; i < 500 && model.getLiveData().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<SearchResultBean> rows = model.getLiveData().getValue();
        assertEquals(4, rows.size());
        assertSame(firstAdvert, rows.get(0));
        assertSame(tags, rows.get(2));
        assertEquals(true, rows.get(3).isMatchMode());
    }
}
