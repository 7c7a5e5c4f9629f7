package com.cyvaza.matchmaker.golddiamond.data;

/** 掏金拉线 人力拉线: the list of type "manpower". */
public class ManPowerWireData extends GoldWiresData {

    private static ManPowerWireData instance;

    private ManPowerWireData() {
        super("manpower");
    }

    public static ManPowerWireData getInstance() {
        if (instance == null) {
            instance = new ManPowerWireData();
        }
        return instance;
    }
}
