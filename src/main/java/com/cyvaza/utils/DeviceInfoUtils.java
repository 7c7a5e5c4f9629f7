package com.cyvaza.utils;

/** {@link ClientInfoUtils} (client and channel id) under the name the mine page uses. */
public class DeviceInfoUtils extends ClientInfoUtils {
}
