package com.cyvaza.libs.search.v2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cyvaza.libs.search.v2.bean.SearchOptionBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import syvelio.framework.activity.MageActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchFilterDataManagerTest {

    @Test
    public void ageBoundsOutsideEighteenToSeventyOrReversedAreDropped() throws Exception {
        MageActivity host = Robolectric.buildActivity(MageActivity.class).setup().get();
        SearchFilterDataManager manager = new SearchFilterDataManager(host);
        SearchOptionBean age = manager.getAgeItem();
        age.setSelected(true);
        age.setHint("30");
        age.setRemark("25");
        assertEquals("[1,[-1,25]]", new JSONObject(manager.buildCondition()).getString("age"));
        age.setHint("20");
        age.setRemark("80");
        assertEquals("[1,[20,-1]]", new JSONObject(manager.buildCondition()).getString("age"));
    }

    /** A saved condition's age range that no preset holds comes back as the typed range. */
    @Test
    public void aSavedAgeRangeIsRestored() throws Exception {
        MageActivity host = Robolectric.buildActivity(MageActivity.class).setup().get();
        SearchFilterDataManager manager = new SearchFilterDataManager(host);
        manager.applyJsonCondition("{\"age\":[1,[22,33]]}");
        assertEquals("[1,[22,33]]", new JSONObject(manager.buildCondition()).getString("age"));
    }
}
