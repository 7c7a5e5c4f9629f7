package com.cyvaza.cmn.sdk;

/**
 * {@link com.cyvaza.cmn.core.CmnSDK} under the package the media pages, the IM database, the red
 * packet page and the common request import it from: one configuration, as getInstance() is the
 * core's.
 */
public class CmnSDK extends com.cyvaza.cmn.core.CmnSDK {
}
