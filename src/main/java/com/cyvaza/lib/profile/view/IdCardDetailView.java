package com.cyvaza.lib.profile.view;

import com.cyvaza.lib.profile.callback.AuthServiceView;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;

/**
 * The identity detail page of lib-profile's activity package: the ID card's verification
 * ({@link com.cyvaza.lib.profile.request.DetailRequest}) as it arrives.
 */
public interface IdCardDetailView extends AuthServiceView {

    void onAuthDetailLoaded(JYFAuthServiceBean bean);

    @Override
    default void showAuthService(JYFAuthServiceBean service) {
        onAuthDetailLoaded(service);
    }
}
