package com.cyvaza.lib.profile.data;

import syvelio.mage.data.config.DataConfig;
import syvelio.mage.data.BaseDataList;

import com.cyvaza.lib.profile.bean.YanZhiPKBean;

public class YanZhiPKData extends BaseDataList<YanZhiPKBean, YanZhiPKData> {
    /**
     * Each call returns a new DataConfig built with the values 1 and 10.
     */
    @Override
    public DataConfig createConfig() {
        DataConfig config = new DataConfig();
        config.setStartPage(1);
        config.setPageSize(10);
        return config;
    }
}
