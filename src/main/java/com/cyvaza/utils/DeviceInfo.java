package com.cyvaza.utils;

/** {@link ClientInfoUtils} under the name the chat group's uploads use. */
public class DeviceInfo extends ClientInfoUtils {
}
