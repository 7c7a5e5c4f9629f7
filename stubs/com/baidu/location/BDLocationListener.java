// Stand-in for Baidu's location SDK (not served; see LocationClient): told of each location found.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
