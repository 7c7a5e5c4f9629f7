package com.cyvaza.lib.square.v1.dynamic.cache;

import static org.junit.Assert.assertEquals;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DynamicSyncListTest {

    private static DynamicDataBean dynamic(String id, int sortOrder) {
        DynamicDataBean bean = new DynamicDataBean();
        bean.dynamicId = id;
        bean.sortOrder = sortOrder;
        return bean;
    }

    @Test
    public void insertedDynamicsLandAtTheirSortOrderOnlyOnce() {
        DynamicDataCache cache = DynamicDataCache.getInstance();
        cache.clear();
        cache.addAll(Arrays.asList(dynamic("a", 0), dynamic("b", 0), dynamic("c", 0)));
        DynamicSyncList sync = new DynamicSyncList();
        sync.addAll(Arrays.asList(dynamic("ad2", 2), dynamic("ad0", 0), dynamic("ad9", 9)));

        sync.sortByPosition();
        sync.syncTo(cache);
        sync.syncTo(cache);

        List<String> ids = new ArrayList<>();
        for (int i = 0; i < cache.size(); i++) {
            ids.add(cache.get(i).dynamicId);
        }
        assertEquals(Arrays.asList("ad0", "a", "ad2", "b", "c"), ids);
    }
}
