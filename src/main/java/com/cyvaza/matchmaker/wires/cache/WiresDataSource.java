package com.cyvaza.matchmaker.wires.cache;

import syvelio.mage.data.config.DataConfig;
import syvelio.mage.paging.PageCounter;

import com.cyvaza.matchmaker.wires.bean.WireData;

/** 收到的线（分页，第 1 页起，每页 20）。 */
public class WiresDataSource extends PageCounter<WireData, WiresDataSource> {

    private static WiresDataSource instance;

    private WiresDataSource() {
    }

    public static WiresDataSource getInstance() {
        if (instance == null) {
            instance = new WiresDataSource();
        }
        return instance;
    }

    @Override
    public DataConfig createConfig() {
        DataConfig config = new DataConfig();
        config.setStartPage(1);
        config.setPageSize(20);
        return config;
    }
}
