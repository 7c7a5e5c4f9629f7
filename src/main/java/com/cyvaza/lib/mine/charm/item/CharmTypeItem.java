/*
 * A data source of CharmUser items. It defines three mode constants numbered 1 to 3 (header, item
 * and footer), and its createConfig always picks TYPE_HEADER.
 */
package com.cyvaza.lib.mine.charm.item;

import syvelio.mage.data.DataSource;
import syvelio.mage.data.config.DataSourceConfig;

import com.cyvaza.lib.mine.charm.bean.CharmUser;

/**
 * @ClassName: CharmTypeItem
 */
public class CharmTypeItem extends DataSource<CharmUser, CharmTypeItem> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_FOOTER = 3;

    @Override
    public DataSourceConfig createConfig() {
        DataSourceConfig config = new DataSourceConfig();
        // Always header mode; TYPE_ITEM and TYPE_FOOTER are not set by this config.
        config.setMode(TYPE_HEADER);
        return config;
    }
}
