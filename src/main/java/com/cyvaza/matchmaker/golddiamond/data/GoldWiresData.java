package com.cyvaza.matchmaker.golddiamond.data;

import androidx.fragment.app.Fragment;

import syvelio.mage.data.config.DataConfig;
import syvelio.mage.paging.PageCounter;

import com.cyvaza.matchmaker.golddiamond.fragment.FinishedWireFragment;
import com.cyvaza.matchmaker.golddiamond.fragment.ManPowerWireFragment;
import com.cyvaza.matchmaker.wires.bean.WireData;

/**
 * One list of the gold diamond page (paged from 1, 20 a page): its wires of one kind, the backend's
 * "type" of Api/Matchmaker/receivedWires (named by us): "received" (those who wired the user),
 * "manpower" (those the user wired, not wired back), "finished" (wired both ways).
 */
public class GoldWiresData extends PageCounter<WireData, GoldWiresData> {

    private final String type;

    GoldWiresData(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /** The list that a tab of the gold diamond page shows. */
    public static GoldWiresData of(Fragment page) {
        if (page instanceof ManPowerWireFragment) {
            return ManPowerWireData.getInstance();
        }
        if (page instanceof FinishedWireFragment) {
            return FinishedWireData.getInstance();
        }
        return GoldReceiveData.getInstance();
    }

    @Override
    public DataConfig createConfig() {
        DataConfig config = new DataConfig();
        config.setStartPage(1);
        config.setPageSize(20);
        return config;
    }
}
