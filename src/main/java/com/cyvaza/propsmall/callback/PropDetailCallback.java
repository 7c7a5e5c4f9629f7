package com.cyvaza.propsmall.callback;

import android.content.Context;

import com.cyvaza.framework.beans.prop.PropAccountBean;

/**
 * 道具详情请求的回调
 */
public interface PropDetailCallback {

    Context getContext();

    void onRequestStart();

    void needShowLoading();

    void needDismissLoading();

    /** 详情中的道具已存入 PropBagDetailManager */
    void onPropDetailLoaded(PropAccountBean propDetail);

    void onPropDetailEmpty();

    void onPropDetailFailed(String message);
}
