package com.cyvaza.libs.framework.constants;

/**
 * The request hosts ({@link ApiUrls}) under the name the moment detail's guess-you-like loader reads.
 */
public class HostConfig extends ApiUrls {
}
