/*
 * A paged BaseDataList of ReceiveOrSendGift records whose paging starts at page 1.
 */
package com.cyvaza.lib.profile.data;

import syvelio.mage.data.config.DataConfig;
import syvelio.mage.data.BaseDataList;

import com.cyvaza.lib.profile.bean.ReceiveOrSendGift;

public class GiftRecordData extends BaseDataList<ReceiveOrSendGift, GiftRecordData> {

    @Override
    public DataConfig createConfig() {
        DataConfig config = new DataConfig();
        // The other DataConfig settings keep their defaults.
        config.setStartPage(1);
        return config;
    }
}
