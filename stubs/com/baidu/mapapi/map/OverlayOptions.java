// Stand-in for the Baidu map SDK's overlay options (no registry serves the SDK): what
// BaiduMap.addOverlay makes an Overlay from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay create(BaiduMap map);
}
