package com.cyvaza.re.net.result;

/** {@link com.cyvaza.re.net.response.ProfileResponse} under the name the profile's info tab reads. */
public class ProfileResult extends com.cyvaza.re.net.response.ProfileResponse {
}
