/*
 * Key strings for cached live-video values, plus liveFlag, a mutable static int shared across the
 * process that starts at 0.
 */
package com.cyvaza.libs.framework.constants;

/**
 * 视频直播缓存用到的key
 */
public class LiveKeys {
    public static final String LIVE_UID_KEY = "jyf_liveuid";
    public static final String LIVE_DOMAIN_NAME_KEY = "jyf_livehyliveDomainName";
    public static final String LIVE_ALL_USER_GROUP_ID_KEY = "jyf_liveallusergroupid";
    public static final String LIVE_IM_SIGN_KEY = "jyf_liveimSign";
    public static final String LIVE_TOKEN_KEY = "jyf_livetoken";
    public static int liveFlag;
}
