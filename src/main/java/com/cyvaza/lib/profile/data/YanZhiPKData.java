package com.cyvaza.lib.profile.data;

import syvelio.mage.a.b.a_2;
import syvelio.mage.a.d_2;

import com.cyvaza.lib.profile.bean.YanZhiPKBean;

public class YanZhiPKData extends d_2<YanZhiPKBean, YanZhiPKData> {
    /**
     * Each call returns a new a_2 built with the values 1 and 10.
     */
    @Override
    public a_2 i() {
        a_2 config = new a_2();
        config.a(1);
        config.b(10);
        return config;
    }
}
