package com.cyvaza.live.sdk.faceunity.ui.dialog;

/** The beauty level an anchor picked (0 none to 5), which the camera's beauty filter applies. */
public class BeautyParams {

    public static final int DEFAULT_LEVEL = 3;

    public int level = DEFAULT_LEVEL;
}
