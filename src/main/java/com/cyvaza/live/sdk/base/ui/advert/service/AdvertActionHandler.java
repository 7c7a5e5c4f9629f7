package com.cyvaza.live.sdk.base.ui.advert.service;

/**
 * The live adverts' reports and actions (the advert page's name for
 * {@link com.cyvaza.live.sdk.base.ui.advert.handler.AdvertActionHandler}).
 */
public class AdvertActionHandler extends com.cyvaza.live.sdk.base.ui.advert.handler.AdvertActionHandler {
}
