package com.cyvaza.cmn.module;

/**
 * {@link com.cyvaza.cmn.core.CmnSDK} under the package the red packet module imports it from: one
 * configuration, as getInstance() is the core's.
 */
public class CmnSDK extends com.cyvaza.cmn.core.CmnSDK {
}
