package com.cyvaza.youplus.presenter;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.youplus.contract.MomentView;
import com.cyvaza.youplus.model.MomentFilterSetting;

/** Keeps the video list's filter for the logged-in user (the moment fragment reads it back). */
public class MomentLoader {

    private final MomentView view;

    public MomentLoader(MomentView view) {
        this.view = view;
    }

    public void saveFilterSetting(MomentView page, MomentFilterSetting setting) {
        if (UserCache.getUser() != null) {
            ExpressLayoutConfig.setFilterJson(String.valueOf(UserCache.getUser().uid), setting.toJson());
        }
    }
}
