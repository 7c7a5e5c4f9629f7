package com.cyvaza.libs.mapsocial.bean;

/**
 * 地图交友-行为
 */

public class MapSocialAction implements java.io.Serializable {
    /**
     * Read with optInt from the "action" object, so a missing cmd gives 0.
     */
    public int cmd;
    public String params;
    /** cmd and params, under the names the map page reads */
    public int actionCmd;
    public String actionParams;
}
