package com.cyvaza.matchmaker.golddiamond.data;

/** 掏金拉线 拉线成功: the list of type "finished". */
public class FinishedWireData extends GoldWiresData {

    private static FinishedWireData instance;

    private FinishedWireData() {
        super("finished");
    }

    public static FinishedWireData getInstance() {
        if (instance == null) {
            instance = new FinishedWireData();
        }
        return instance;
    }
}
