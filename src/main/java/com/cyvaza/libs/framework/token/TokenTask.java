package com.cyvaza.libs.framework.token;

/** The app's token refresh ({@link RefreshTokenTask}) under the name the application adds it. */
public class TokenTask extends RefreshTokenTask {
}
