// Stand-in for the Baidu map SDK's map state change (no registry serves the SDK): the centre and
// the zoom to move to; a part left unset keeps the map's current one.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
