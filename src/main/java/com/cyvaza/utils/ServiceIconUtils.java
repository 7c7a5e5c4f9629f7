package com.cyvaza.utils;

import com.cyvaza.R;

/** 个人中心已开通服务的图标：每种服务一个（占位图，同一个）。 */
public class ServiceIconUtils {

    public static int getIconRes(int serviceId) {
        return R.drawable.jy_mine_service_icon;
    }
}
