package com.cyvaza.cmn.route;

/**
 * A page's route information, which RedPacketRouter.openPageFromActivity takes (no caller reads a
 * member of it).
 */
public class PageRouteInfo {
}
