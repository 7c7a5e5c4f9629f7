package com.cyvaza.lib.square.v1.dynamic.cache;

import static org.junit.Assert.assertEquals;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.bean.HotTopicGroupBean;

import org.junit.Test;

public class HotTopicGroupListTest {

    private static HotTopicGroupBean group(int position) {
        HotTopicGroupBean bean = new HotTopicGroupBean();
        bean.position = position;
        return bean;
    }

    @Test
    public void everyGroupMovedIntoTheCacheLeavesTheList() {
        DynamicDataCache cache = DynamicDataCache.getInstance();
        cache.clear();
        for (int i = 0; i < 5; i++) {
            cache.add(new DynamicDataBean());
        }
        HotTopicGroupList groups = HotTopicGroupList.getInstance();
        groups.reset();
        groups.add(group(2));
        groups.add(group(4));

        groups.moveStaleGroups();

        assertEquals(7, cache.size());
        assertEquals(0, groups.size());
    }
}
