// Stand-in for the ECSDK camera capture size (calls are not available; none is listed).
package com.yuntongxun.ecsdk;

public class CameraCapability {
    public int index;
    public int width;
    public int height;
}
