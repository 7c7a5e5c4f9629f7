/*
 * A data source of CharmUser items that also carries a rank title, description and value as text.
 */
package com.cyvaza.lib.mine.charm.item;

import syvelio.mage.data.DataSource;

import com.cyvaza.lib.mine.charm.bean.CharmUser;

/**
 * @ClassName: CharmRankItem
 */
public class CharmRankItem extends DataSource<CharmUser, CharmRankItem> {
    public String rankTitle;
    public String rankDesc;
    public String rankValue;
}
