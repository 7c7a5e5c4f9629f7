package com.cyvaza.live.sdk.faceunity.ui.panel;

/**
 * The anchor's beauty panel in a started room; the start page keeps a place for it and chooses the
 * level in its beauty dialog ({@link com.cyvaza.live.sdk.faceunity.ui.dialog.BeautyDialog}).
 */
public class BeautyPanel {
}
