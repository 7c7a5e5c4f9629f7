package com.cyvaza.matchmaker.wires.model;

import org.json.JSONObject;

/** A wire's user ({@link com.cyvaza.matchmaker.wires.bean.WireData}) under the name the gold diamond page's recommend list uses. */
public class WireData extends com.cyvaza.matchmaker.wires.bean.WireData {

    public static WireData parse(JSONObject item) {
        WireData data = new WireData();
        data.read(item);
        return data;
    }
}
