/*
 * Receives one authentication service bean for display through showAuthService.
 */
package com.cyvaza.lib.profile.callback;

import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;

public interface AuthServiceView {
    void showAuthService(JYFAuthServiceBean service);
}
