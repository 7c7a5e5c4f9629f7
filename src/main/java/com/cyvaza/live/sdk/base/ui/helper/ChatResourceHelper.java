package com.cyvaza.live.sdk.base.ui.helper;

import android.content.Context;

import syvelio.mage.MageContext;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.protocol.model.LiveUserServices;
import com.cyvaza.live.sdk.base.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The local pictures of the live room's chat lines: the icons of a user's services and the images a
 * system line names.
 */
public class ChatResourceHelper {

    /**
     * The icons of the services a user has, in the list's order: guard, heartbeat and, when asked
     * for, the super diamond member; other services have no icon here.
     */
    public static List<Integer> getServiceIconIds(List<LiveUserServices> services, boolean withDiamondVip) {
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; services != null && i < services.size(); i++) {
            String id = services.get(i).getServiceId();
            if (LiveUser.GUARDIAN.equals(id)) {
                icons.add(R.drawable.live_ui_base_icon_service_guard);
            } else if (LiveUser.HEARTBEAT.equals(id)) {
                icons.add(R.drawable.live_ui_base_icon_service_heartbeat);
            } else if (withDiamondVip && LiveUser.SUPER_DIAMOND_VIP.equals(id)) {
                icons.add(R.drawable.live_ui_base_icon_service_diamond);
            }
        }
        return icons;
    }

    /** The drawable of the app named so, 0 when there is none. */
    public static int getImageResId(String imageName) {
        if (imageName == null || imageName.isEmpty()) {
            return 0;
        }
        Context context = MageContext.getInstance().getContext();
        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }
}
