package com.cyvaza.lib.mine.mine.datasource;

import static org.junit.Assert.assertEquals;

import com.cyvaza.lib.mine.mine.model.MineItem;
import com.cyvaza.lib.mine.mine.model.MineItemBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class MineItemNameListTest {

    @Test
    public void subItemsGiveTheirIconsOtherItemsTheirName() {
        MineItem grid = new MineItem();
        grid.name = "常用功能";
        grid.subItems = new ArrayList<>();
        for (String icon : new String[]{"a.png", "b.png"}) {
            MineItemBean bean = new MineItemBean();
            bean.iconUrl = icon;
            grid.subItems.add(bean);
        }
        MineItem notice = new MineItem();
        notice.name = "通知";
        notice.subItems = new ArrayList<>();

        MineItemNameList list = new MineItemNameList();
        list.add(grid);
        list.add(notice);

        assertEquals(Arrays.asList("a.png", "b.png", "通知"), list.collectNames());
    }
}
