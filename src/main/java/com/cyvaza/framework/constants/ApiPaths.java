package com.cyvaza.framework.constants;

/** The baihe chat's upload address (a picture or voice clip of a message), on the app's API host. */
public class ApiPaths {

    public static final String BAIHE_CHAT_UPLOAD = com.cyvaza.framework.config.ApiPaths.BASE_URL + "Api/Baihe/chatUpload";
}
