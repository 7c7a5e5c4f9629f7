/*
 * A data source of CharmBaseBean items whose config sets its mode to CharmTypeItem.TYPE_HEADER,
 * the mode CharmTypeItem also uses.
 */
package com.cyvaza.lib.mine.charm.item;

import syvelio.mage.data.DataSource;
import syvelio.mage.data.config.DataSourceConfig;

import com.cyvaza.lib.mine.charm.bean.CharmBaseBean;

public class CharmHeaderItem extends DataSource<CharmBaseBean, CharmHeaderItem> {
    @Override
    public DataSourceConfig createConfig() {
        DataSourceConfig config = new DataSourceConfig();
        config.setMode(CharmTypeItem.TYPE_HEADER);
        return config;
    }
}
