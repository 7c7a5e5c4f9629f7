package com.cyvaza.framework.api;

/**
 * The API host under the name the chat socket service uses: the same as
 * {@link com.cyvaza.framework.config.ApiPaths}.
 */
public class ApiPaths {

    public static final String BASE_URL = com.cyvaza.framework.config.ApiPaths.BASE_URL;
}
