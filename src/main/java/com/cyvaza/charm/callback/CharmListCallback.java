package com.cyvaza.charm.callback;

import com.cyvaza.charm.bean.CharmRankInfoBean;
import com.cyvaza.framework.beans.user.UserInfo;

import java.util.List;

/** A charm board page hears its loader: the header and rows of a page, or a message. */
public interface CharmListCallback {

    void onDataLoaded(CharmRankInfoBean dataObj, List<UserInfo> dataList);

    void showToast(String msg);
}
