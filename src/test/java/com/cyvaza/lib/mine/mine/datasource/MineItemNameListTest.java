package com.cyvaza.lib.mine.mine.datasource;

import static org.junit.Assert.assertEquals;

import com.cyvaza.lib.mine.mine.model.MineItem;
import com.cyvaza.lib.mine.mine.model.MineItemBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class MineItemNameListTest {

    @Test
    public void gridItemsGiveTheirIconsOtherItemsTheirTitle() {
        MineItem grid = new MineItem();
        grid.title = "常用功能";
        grid.gridItems = new ArrayList<>();
        for (String icon : new String[]{"a.png", "b.png"}) {
            MineItemBean bean = new MineItemBean();
            bean.iconUrl = icon;
            grid.gridItems.add(bean);
        }
        MineItem notice = new MineItem();
        notice.title = "通知";
        notice.gridItems = new ArrayList<>();

        MineItemNameList list = new MineItemNameList();
        list.add(grid);
        list.add(notice);

        assertEquals(Arrays.asList("a.png", "b.png", "通知"), list.collectNames());
    }
}
