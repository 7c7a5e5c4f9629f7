// Stand-in for the Baidu map SDK's marker (no registry serves the SDK): an icon at a point of the
// map, drawn and hit-tested by MapView.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    final MarkerOptions options;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map);
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public int getZIndex() {
        return options.zIndex;
    }

    public Bundle getExtraInfo() {
        return options.extraInfo;
    }
}
