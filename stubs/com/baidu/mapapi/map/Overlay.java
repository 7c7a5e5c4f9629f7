// Stand-in for the Baidu map SDK's overlay (no registry serves the SDK): a thing drawn on the map;
// remove() takes it off the map.
package com.baidu.mapapi.map;

public abstract class Overlay {

    final BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
