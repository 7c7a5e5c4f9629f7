package com.cyvaza.matchmaker.golddiamond.data;

/** 掏金拉线 收到的线: the list of type "received". */
public class GoldReceiveData extends GoldWiresData {

    private static GoldReceiveData instance;

    private GoldReceiveData() {
        super("received");
    }

    public static GoldReceiveData getInstance() {
        if (instance == null) {
            instance = new GoldReceiveData();
        }
        return instance;
    }
}
