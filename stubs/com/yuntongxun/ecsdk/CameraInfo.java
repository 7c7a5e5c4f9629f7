// Stand-in for the ECSDK camera description (calls are not available; none is listed).
package com.yuntongxun.ecsdk;

public class CameraInfo {
    public int index;
    public CameraCapability[] caps = new CameraCapability[0];
}
