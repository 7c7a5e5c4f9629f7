package com.cyvaza.libs.framework.config;

import com.cyvaza.libs.framework.constants.ApiUrls;

/**
 * The server hosts ({@link ApiUrls}: NAPI_HOST, MOBILE_SERVICE_HOST ...) under the name that some
 * callers use.
 */
public class ServerHosts extends ApiUrls {
}
