package com.cyvaza.libs.framework.thirdsdk.baidulocation;

/** The page's locating under the framework's name: {@link com.cyvaza.lib.location.LocationHelper}. */
public class LocationHelper extends com.cyvaza.lib.location.LocationHelper {
}
