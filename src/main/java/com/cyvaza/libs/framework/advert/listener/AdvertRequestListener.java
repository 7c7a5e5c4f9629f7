package com.cyvaza.libs.framework.advert.listener;

/** The advert listener ({@link AdvertLoadListener}) under the name the splash's ad request uses. */
public interface AdvertRequestListener extends AdvertLoadListener {
}
