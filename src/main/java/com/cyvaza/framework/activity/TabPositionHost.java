package com.cyvaza.framework.activity;

/** A screen of tabs that tells its tab fragments which tab is selected (TabBaseFragment). */
public interface TabPositionHost {

    int getTabPosition();
}
