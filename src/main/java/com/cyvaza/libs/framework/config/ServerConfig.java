package com.cyvaza.libs.framework.config;

import com.cyvaza.libs.framework.constants.ApiUrls;

/** The server hosts under the names the version check reads. */
public class ServerConfig {

    public static final String API_HOST = ApiUrls.API_HOST;
}
