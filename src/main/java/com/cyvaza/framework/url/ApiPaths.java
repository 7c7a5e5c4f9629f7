package com.cyvaza.framework.url;

/** {@link com.cyvaza.framework.urls.ApiPaths} under the name the retrieve page uses. */
public class ApiPaths extends com.cyvaza.framework.urls.ApiPaths {
}
