package com.cyvaza.lib.profile.data;

import syvelio.mage.a.b.a_2;
import syvelio.mage.a.d_2;

import com.cyvaza.lib.profile.bean.ReceiveOrSendGift;

public class GiftRecordData extends d_2<ReceiveOrSendGift, GiftRecordData> {

    @Override
    public a_2 i() {
        a_2 config = new a_2();
        config.a(1);
        return config;
    }
}
